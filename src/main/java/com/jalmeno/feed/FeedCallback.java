/*
 * Receiver told when feed loading ends, and supplier of its Context.
 */
package com.jalmeno.feed;

import android.content.Context;

public interface FeedCallback {
    void onFeedReady();

    Context getContext();
}
