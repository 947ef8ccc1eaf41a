/*
 * Receives a purchase outcome. On success it records the purchase, opens the progress dialog and
 * reloads inventory, which InventoryListener later closes. Every outcome then reaches
 * onPurchaseFinished.
 */
package com.jalmeno.videos;

import android.util.Log;

import com.a.a.a.a.h;
import com.a.a.a.a.k;
import com.a.a.a.a.m;
import com.jalmeno.AppUtils;

class PurchaseResultListener implements h {

    private final VideosFragment fragment;
    PurchaseResultListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(k result, m purchase) {
        if (result != null && result.b()) {
            Log.e("VideosFragment", "Purchase Complete");

            AppUtils.trackPurchase(purchase.b());
            fragment.showProgress(true);
            fragment.loadInventory();
        }
        fragment.onPurchaseFinished(result);
    }
}
