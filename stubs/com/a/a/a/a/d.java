/*
 * Stand-in for the in-app billing library's helper, which talks to the store's billing service.
 * No store is here, so it answers unpaid: the inventory owns nothing, and a purchase started with
 * a(activity, ...) ends, when its result comes back to a(requestCode, ...), with a failed result.
 * Only a test's own call may own a SKU (own) or let a purchase succeed (letPurchasesSucceed).
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class d {
    /** The store's purchase screen; no app here answers it. */
    private static final String ACTION_PURCHASE = "com.a.a.a.a.PURCHASE";

    private static final Set<String> owned = new HashSet<String>();
    private static boolean purchasesSucceed = false;

    private int requestCode;
    private String sku;
    private h listener;

    public static void own(String sku) {
        owned.add(sku);
    }

    public static void letPurchasesSucceed(boolean succeed) {
        purchasesSucceed = succeed;
    }

    public static void reset() {
        owned.clear();
        purchasesSucceed = false;
    }

    // Queries the owned SKUs.
    public void a(j listener) {
        listener.a(new k(0), new l(owned));
    }

    // Starts the store's purchase screen; its result comes back through the activity.
    public void a(Activity activity, String sku, int requestCode, h listener) {
        this.sku = sku;
        this.requestCode = requestCode;
        this.listener = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
    }

    // Ends the purchase that waits for this request code; false when none does.
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (listener == null || requestCode != this.requestCode) {
            return false;
        }
        h done = listener;
        listener = null;
        if (purchasesSucceed && resultCode == Activity.RESULT_OK) {
            owned.add(sku);
            done.a(new k(0), new m(sku));
        } else {
            done.a(new k(1), null);
        }
        return true;
    }
}
