package com.jalmeno.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.jalmeno.app.R;

/**
 * Shows a web page in the fragment's WebView
 */
public class WLWebViewFragment extends Fragment {

    protected String pageUrl;

    public static Bundle createArguments(String url, String title, boolean flag) {
        Bundle args = new Bundle();
        args.putString("kWebUrl", url);
        args.putString("kTitle", title);
        args.putBoolean("kFlag", flag);
        return args;
    }

    public void loadPage(WebView webView, String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webView = getView().findViewById(R.id.webView);
        // A fragment from a layout has no arguments: the URL then comes with the activity's intent.
        Bundle args = getArguments();
        if (args == null) {
            args = getActivity().getIntent().getExtras();
        }
        pageUrl = args.getString("kWebUrl");
        loadPage(webView, pageUrl);
    }
}
