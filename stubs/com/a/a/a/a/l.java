/* Stand-in for the in-app billing library: the inventory, the SKUs that the user owns. */
package com.a.a.a.a;

import java.util.HashSet;
import java.util.Set;

public class l {
    private final Set<String> skus;

    l(Set<String> skus) {
        this.skus = new HashSet<String>(skus);
    }

    public boolean a(String sku) {
        return skus.contains(sku);
    }
}
