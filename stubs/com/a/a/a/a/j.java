/* Stand-in for the in-app billing library: listener for the end of an inventory query. */
package com.a.a.a.a;

public interface j {
    void a(k result, l inventory);
}
