/*
 * Yes-button handler for the purchase confirmation dialog. It keeps the SKU the dialog was built
 * for and starts that purchase through VideosFragment.startPurchase.
 */
package com.jalmeno.videos;

import android.content.DialogInterface;

class PurchaseDialogListener implements DialogInterface.OnClickListener {

    private final VideosFragment fragment;
    private final String itemSku;
    PurchaseDialogListener(VideosFragment fragment, String itemSku) {
        this.fragment = fragment;
        this.itemSku = itemSku;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.startPurchase(itemSku);
    }
}
