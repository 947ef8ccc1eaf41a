/*
 * Hosts the videos grid. It implements OnMenuClickListener so VideosFragment can ask it to open a
 * PDF. Purchase results arrive here because the purchase flow starts from this activity, so they
 * are passed on to the fragment.
 */
package com.jalmeno.videos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jalmeno.app.BaseActivity;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.feed.Video;
import com.jalmeno.app.R;
import com.jalmeno.home.OnMenuClickListener;

/**
 * Videos activity
 */
public class VideosActivity extends BaseActivity implements OnMenuClickListener {

    public VideosActivity() {
        super();
    }

    @Override
    public void onPdfSelected(Video video) {
        // The video's PDF path becomes a full URL here, so PDFActivity receives it ready to load.
        String pdf = FeedManager.buildApiUrl(video.getPdfFile());
        Intent intent = PDFActivity.createIntent(this, pdf);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass purchase results on to the videos fragment
        if (requestCode == 6789) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.videoFragment);
            Log.e("VideosActivity ", "onActivityResult............");
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
