/*
 * Writes the feed to a local file on a background thread. It serializes whatever videos the
 * FeedManager singleton holds at the moment it runs, using FeedParser.buildFeedJson, and stores
 * the JSON text at the path given as the first execute argument. FeedFetchTask starts it after a
 * successful download, and FeedManager.loadFeed reads the same file back when offline.
 */
package com.jalmeno.feed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

///////////////////////////////////////////////////////////////////////////////////////
//
// Task for writing feed json to the local file system.

// Started by FeedFetchTask.
class FeedArchiveTask extends AsyncTask<String, Void, Void> {
	protected Void archiveFeed(String... params) {
		String path = params[0];

		JSONObject json = FeedParser.buildFeedJson(FeedManager.getInstance());
		if (json == null) {
			Log.d("FeedManager", "Feed archive failed...");

		}
		else {
			FileOutputStream outputStream = null;
			try {
				Log.e("FeedManager", "Archiving feed to " + path);
				File file = new File(path);
				if (!file.exists()) {
					file.createNewFile();
				}

				// FileOutputStream truncates an existing file, so each archive fully replaces the
				// previous one.
				outputStream = new FileOutputStream(file);
				Log.e("FeedManager", "Archiving feed " + json.toString());
				outputStream.write(json.toString().getBytes());

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		return null;
	}

	@Override
	protected Void doInBackground(String... params) {
		return archiveFeed(params);
	}

	@Override
	protected void onPreExecute() {
		Log.e("FeedManager", "Saving feed.....");
	}
}
