/*
 * Screen for a lesson's PDF. Callers build its Intent with createIntent, which stores the document
 * URL as the "kWebUrl" extra, and onCreate only inflates pdf_activity.
 */
package com.jalmeno.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalmeno.app.BaseActivity;
import com.jalmeno.app.R;

/**
 * Lesson or session description activity
 */
public class PDFActivity extends BaseActivity {

    public PDFActivity() {
        super();
    }

    /**
     * The URL is stored unchanged, and VideosActivity passes one already built by
     * FeedManager.buildApiUrl.
     */
    public static Intent createIntent(Activity activity, String url) {
        Intent intent = new Intent(activity, PDFActivity.class);
        intent.putExtra("kWebUrl", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity);
    }
}
