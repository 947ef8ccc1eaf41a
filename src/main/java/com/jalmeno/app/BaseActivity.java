package com.jalmeno.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalmeno.feed.ImageCache;

/**
 * Base of every screen
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageCache.setCacheDirectory(this);
    }
}
