/* Stand-in for the in-app billing library: listener for the end of a purchase. */
package com.a.a.a.a;

public interface h {
    void a(k result, m purchase);
}
