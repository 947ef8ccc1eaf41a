package com.jalmeno.billing;

import android.app.Activity;
import android.content.Intent;

import com.a.a.a.a.d;
import com.a.a.a.a.h;
import com.a.a.a.a.j;
import com.a.a.a.a.k;
import com.a.a.a.a.l;

/**
 * Drives the in-app billing helper and keeps the inventory of owned items.
 */
public class BillingManager {

    private static BillingManager instance = null;
    private final d helper = new d();
    private l inventory = null;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        if (instance == null)
            instance = new BillingManager();

        return instance;
    }

    // Queries the owned items through the billing helper; the listener gets the inventory.
    public void setup(j listener) {
        helper.a(listener);
    }

    public void updateInventory(k result, l inventory) {
        if (result != null && result.b()) {
            this.inventory = inventory;
        }
    }

    public boolean isPurchased(String sku) {
        return inventory != null && inventory.a(sku);
    }

    public void startPurchase(Activity activity, String sku, int requestCode, h listener) {
        helper.a(activity, sku, requestCode, listener);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return helper.a(requestCode, resultCode, data);
    }
}
