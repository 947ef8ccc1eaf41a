package com.jalmeno.home;

import com.jalmeno.feed.Video;

public interface OnMenuClickListener {
    void onPdfSelected(Video video);
}
