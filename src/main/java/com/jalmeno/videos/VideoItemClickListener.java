/*
 * Grid tap handler that finds the tapped Video by position in the fragment's list. The PDF wins,
 * so an item with both opens its PDF, and an item with neither does nothing.
 */
package com.jalmeno.videos;

import android.view.View;
import android.widget.AdapterView;

import com.jalmeno.feed.Video;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    private final VideosFragment fragment;

    VideoItemClickListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Video video = (Video)fragment.videos.get(position);
        if (video.hasPdf()) {
            fragment.onVideoViewed(video);
        }
        else if (video.hasVideo()) {
            fragment.onVideoSelected(video);
        }
    }
}
