/* Stand-in for the in-app billing library: a purchase; b() is its SKU. */
package com.a.a.a.a;

public class m {
    private final String sku;

    m(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }
}
