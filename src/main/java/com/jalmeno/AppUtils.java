/*
 * Static helpers used from activities: opening the app's store page, playing a feed video in an
 * external player, reporting errors in a dialog, and passing view and purchase events to a.a as
 * string maps. openPlayStore and playVideo both launch intents through tryStartActivity, which
 * turns a missing handler into a false result instead of an exception.
 */
package com.jalmeno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.b.a.a;
import com.jalmeno.feed.FeedManager;
import com.jalmeno.feed.Video;

import java.util.HashMap;

public class AppUtils {

	public static void openPlayStore(Activity activity) {
		// The flag ends true only when neither the market scheme nor the web page could be opened,
		// because each successful launch clears it.
		boolean tryMarket = true;
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		if (tryMarket) {
			// Check if Market installed
			if (!tryStartActivity(marketIntent, activity)) {
				// When no app handles the market scheme, falls back to the web store page for the
				// same package id.
				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
				if (tryStartActivity(marketIntent, activity)) {
					tryMarket = false;
				}
			} else {
				tryMarket = false;
			}
		}
		if (tryMarket) {

			Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
		}
	}

	public static void showMessageDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		builder.create().show();
	}

	public static void trackVideoView(Video video) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A video with a non-empty PDF file is reported as "ViewingPDF" under key "PDF", otherwise
		// as "ViewingVideo" under "VIDEO"; the title is the value either way.
		if (video.hasPdf()) {
			params.put("PDF", video.getTitle());
			a.a("ViewingPDF", params);
		}
		else {
			params.put("VIDEO", video.getTitle());
			a.a("ViewingVideo", params);
		}

	}

	/********************************************************
	 * Starts a video player activity.
	 *
	 * @param video
	 * @param activity
	 */
	public static void playVideo(Video video, Activity activity) {

		AppUtils.trackVideoView(video);

		String url = FeedManager.videoUrl(video);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// setDataAndType sets the same URI together with the video/mp4 type, so only activities
		// that handle that type match; a false result from tryStartActivity is ignored here.
		intent.setDataAndType(Uri.parse(url), "video/mp4");
		tryStartActivity(intent, activity);
	}

	public static void trackPurchase(String itemId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ItemID", itemId);
		a.a("PurchasedItem", params);
	}


	private static boolean tryStartActivity(Intent intent, final Activity activity) {
		boolean hasActivity = true;
		try {
			// Only ActivityNotFoundException is caught; any other failure from startActivity
			// reaches the caller.
			activity.startActivity(intent);

		} catch (final ActivityNotFoundException e) {
			hasActivity = false;
		}
		return hasActivity;
	}

	public static void logError(Context context, String message) {
		Log.e(context.getPackageName(), message);
		AppUtils.showMessageDialog(context, "Error: " + message);
	}
}
