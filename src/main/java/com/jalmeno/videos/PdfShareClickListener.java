/*
 * Click handler for the PDF share button, and each tap calls PdfFragment.shareDocument.
 */
package com.jalmeno.videos;

import android.view.View;

class PdfShareClickListener implements View.OnClickListener {
    private final PdfFragment fragment;

    PdfShareClickListener(PdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareDocument();
    }
}
