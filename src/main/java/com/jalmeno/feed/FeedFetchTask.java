/*
 * Downloads the feed on a background thread; when the response parses as JSON, it hands the parser
 * to the FeedManager singleton and starts an archive. Back on the UI thread, the callback's
 * onFeedReady runs whether or not the download succeeded.
 */
package com.jalmeno.feed;

import android.os.AsyncTask;
import android.util.Log;

/////////////////////////////////////////////////////////////////////////////////////
//
// Uses FeedParser to get feed data over http.
//
// Called by FeedManager.loadFeed
class FeedFetchTask extends AsyncTask<String, Void, Void> {

	private final FeedCallback	callback;

	FeedFetchTask(FeedCallback callback) {
		this.callback = callback;
	}

	protected Void fetchFeed(String... params) {
		final String url = params[0];

		FeedParser parser = new FeedParser();
		boolean success = parser.parseUrl(url);
		if (success) {
			// success only means the JSON parsed: updateFeed keeps the old list when the new one
			// is empty or unreadable, yet the archive below still runs.
			FeedManager.getInstance().updateFeed(parser);
			// archive the downloaded data we have a new file.
			Log.e("FeedManager", "Archiving new data...");
			new FeedArchiveTask().execute(FeedManager.getCacheFilePath(callback.getContext()));
		}

		return null;
	}

	protected void onFeedFetched(Void result) {
		callback.onFeedReady();
	}

	@Override
	protected Void doInBackground(String... params) {
		return fetchFeed(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onFeedFetched(result);
	}

	@Override
	protected void onPreExecute() {
		Log.e("FeedManager", "Fetching feed.....");
	}
}
