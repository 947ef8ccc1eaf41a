/*
 * Turns the VideosFragment's video list into grid cells. It reads the fragment's videos field on
 * each call, so changes appear after notifyDataSetChanged, which InventoryListener calls once
 * inventory loads. Each cell shows a title, a description, a thumbnail and a badge based on the
 * item's free or purchased state.
 */
package com.jalmeno.videos;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeno.billing.BillingManager;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.feed.ImageCache;
import com.jalmeno.feed.Video;
import com.jalmeno.app.R;

public class VideosAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final VideosFragment fragment;

    VideosAdapter(VideosFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return fragment.videos != null ? fragment.videos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return fragment.videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Recycled cells are reused, so every view below is set again for the new item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_item, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.imageView);
        ImageView lockImageView = convertView.findViewById(R.id.lockImageView);
        TextView titleView = convertView.findViewById(R.id.sessionTitleView);
        TextView detailView = convertView.findViewById(R.id.sessionDetailView);

        Video video = (Video)fragment.videos.get(pos);
        detailView.setText(video.getDescription());
        titleView.setText(video.getTitle());

        if (video.isFree()) {
            lockImageView.setImageResource(R.drawable.free);
        }
        else {
            String videoId = video.getVideoId();

            // A paid item with a null or empty ID counts as purchased, so it shows no lock.
            boolean purchased = true;
            if (videoId != null && videoId.length() > 0) {
                purchased = BillingManager.getInstance().isPurchased(videoId);
            }

            Log.e("VideosFragment", videoId + " Purchased ? " + (purchased ? "YES" : "NO"));

            if (!purchased) {
                lockImageView.setImageResource(R.drawable.lock);
            } else {
                // Clearing the badge matters for recycled cells, which may still hold a lock or
                // free icon from an earlier item.
                lockImageView.setImageDrawable(null);
            }
        }
        ImageCache.loadImage(FeedManager.getThumbnailUrl(video), imageView);
        // Cells alternate shade by position: position 0 is light grey, position 1 is white, and
        // position 2 is grey again.
        convertView.setBackgroundColor(pos % 2 == 0 ? Color.parseColor("#F5F5F5") : Color.WHITE);

        return convertView;
    }
}
