/*
 * Web-view fragment that shows a PDF through an embedded online viewer page instead of loading the
 * file directly. newInstance packs the URL and title into arguments with the inherited
 * createArguments, and loadPage builds the viewer URL. onActivityCreated reveals the host's share
 * button and wires it through PdfShareClickListener to shareDocument.
 */
package com.jalmeno.videos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalmeno.about.WLWebViewFragment;
import com.jalmeno.app.R;

public class PdfFragment extends WLWebViewFragment {

    public static PdfFragment newInstance(String url, String title) {
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(createArguments(url, title, true));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdfview_fragment, container, false);
    }

    // Shows the PDF through the Google Docs viewer
    @Override
    public void loadPage(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Uri.encode escapes the PDF address, so its own ? and & characters stay inside the single
        // url parameter and do not split the viewer's query.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button belongs to the host activity's layout, so it is looked up there and only set
        // up if that layout has it.
        View shareBtn = getActivity().findViewById(R.id.btnSharePdf);
        if (shareBtn != null) {
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setOnClickListener(new PdfShareClickListener(this));
        }
        TextView titleView = getActivity().findViewById(R.id.titleView);
        titleView.setText("Description");

    }

    public void shareDocument() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The share_pdf text holds a "%@" placeholder, which is replaced by the inherited pageUrl
        // before sending as plain text.
        String message = getActivity().getString(R.string.share_pdf).replace("%@", pageUrl);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share Jalmeno Pdf"));
    }
}
