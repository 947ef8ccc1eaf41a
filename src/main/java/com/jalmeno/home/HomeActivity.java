package com.jalmeno.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalmeno.app.BaseActivity;
import com.jalmeno.app.R;
import com.jalmeno.feed.FeedCallback;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.videos.VideosFragment;

/**
 * Launcher: loads the feed and offers the free and the paid lessons
 */
public class HomeActivity extends BaseActivity implements FeedCallback, View.OnClickListener {

    private Button freeButton;
    private Button paidButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        freeButton = findViewById(R.id.btnFreeVideos);
        paidButton = findViewById(R.id.btnPaidVideos);
        freeButton.setOnClickListener(this);
        paidButton.setOnClickListener(this);

        FeedManager feedManager = FeedManager.getInstance();
        if (feedManager.needsSync()) {
            // The lists open once the feed is ready.
            freeButton.setEnabled(false);
            paidButton.setEnabled(false);
            feedManager.loadFeed(this);
        }
    }

    @Override
    public void onFeedReady() {
        freeButton.setEnabled(true);
        paidButton.setEnabled(true);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        startActivity(VideosFragment.createIntent(this, view == freeButton));
    }
}
