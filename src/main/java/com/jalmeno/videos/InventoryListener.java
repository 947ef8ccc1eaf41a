/*
 * Runs once billing inventory has loaded. It passes the result and inventory to BillingManager,
 * refreshes the videos grid so its lock icons update, and closes the loading dialog.
 */
package com.jalmeno.videos;

import android.util.Log;

import com.a.a.a.a.j;
import com.a.a.a.a.k;
import com.a.a.a.a.l;
import com.jalmeno.billing.BillingManager;

class InventoryListener implements j {

    private final VideosFragment fragment;
    InventoryListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(k result, l inventory) {
        BillingManager.getInstance().updateInventory(result, inventory);
        Log.e("VideosFragment", "notifyDataSetChanged");
        fragment.adapter.notifyDataSetChanged();
        fragment.showProgress(false);
    }
}
