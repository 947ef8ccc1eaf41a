/*
 * Holds the single in-memory list of feed videos and decides where it comes from. loadFeed starts
 * a FeedFetchTask when a network is connected; otherwise it reads the feed.json archive
 * synchronously. Both paths end in updateFeed, which replaces the list and stamps lastSyncTime
 * only for a non-empty parse, and needsSync reads that stamp. Static helpers build media,
 * thumbnail and API addresses from one base address.
 */
package com.jalmeno.feed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.jalmeno.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***************************************************************************************

 Allows external entities to load and query the feed.

 * */
public class FeedManager {

	private static FeedManager		instance		= null;
	/**
	 * Zero means no successful update has happened in this process, which needsSync treats as
	 * needing a sync.
	 */
	private long					lastSyncTime	= 0;
	private List					videos			= new ArrayList();

	/*******************************************
	 * Construct via getInstance().
	 */
	private FeedManager() {
	}

	public static String videoUrl(Video video) {
		return "http://media.example/videoapp/" + video.getVideoFile();
	}

	public static String buildApiUrl(String fileName) {
		return "http://media.example/videoapp/" + fileName;
	}

	void updateFeed(FeedParser parser) {
		// update our arraylist with new feed.
		List products = parser.parseVideos();
		// A null list (parse failure or a false success flag) or an empty one leaves the current
		// videos and sync time untouched.
		boolean success = products != null && !products.isEmpty();

		if (success) {
			lastSyncTime = System.currentTimeMillis();
			this.videos = products;
		}
	}

	public static FeedManager getInstance() {
		// lazy init here.
		if (instance == null)
			instance = new FeedManager();

		return instance;
	}

	public static String getThumbnailUrl(Video video) {
		return "http://media.example/videoapp/" + video.getImageFile();
	}

	private static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public static String getApiProductsUrl() {
		return "http://media.example/videoapp/apiproducts.php";
	}

	static String getCacheFilePath(Context context) {
        // The same path serves FeedArchiveTask for writing and openCacheStream for reading.
        return context.getFilesDir() + "/feed.json";
	}

	private InputStream openCacheStream(Context context) throws FileNotFoundException {
		File file = new File(getCacheFilePath(context));
		Log.e("FeedManager", "Loading from cache " + file.getAbsolutePath());
		// Returns null instead of throwing when no archive exists yet; loadFromStream ignores a
		// null stream.
		return file.exists() ? new FileInputStream(file) : null;
	}

    public List filterVideos(boolean free) {
        List videos = new ArrayList();
        for (Iterator iterator = this.videos.iterator(); iterator.hasNext();) {
            Video video = (Video) iterator.next();
            // Keeps videos whose free flag equals the argument: with two free and three paid
            // videos, filterVideos(true) returns the two free ones in feed order, in a new list.
            boolean showVideo = (free == video.isFree());
            if (showVideo) {
                videos.add(video);
            }
        }
        return videos;
    }

    public void loadFromStream(InputStream inputStream, Context context) {
		if (inputStream != null) {
			FeedParser parser = new FeedParser();
			if (parser.parseStream(inputStream)) {
				updateFeed(parser);
			}
		}
	}

	public boolean needsSync() {
		// only sync once every 5 hours...
		Log.e("FeedManager", "last sync @ " + lastSyncTime + " Delta " + (System.currentTimeMillis() - lastSyncTime) + " > (" + (5 * 60 * 60 * 1000) + ")");
		boolean needsSync = false;
		if (lastSyncTime == 0) {
			needsSync = true;
		}
		else if (System.currentTimeMillis() - lastSyncTime > (5 * 60 * 60 * 1000)) {
			needsSync = true;
		}
		Log.e("FeedManager", "NeedsSync " + (needsSync ? "YES" : "NO"));
		return needsSync;
	}

	public boolean loadFeed(FeedCallback callback) {
		final boolean started;
		// load the default url.
		String url = getApiProductsUrl();

		if (isOnline(callback.getContext())) {
			// download from url.
			Log.e("FeedManager", "Fetching feed from " + url);
			new FeedFetchTask(callback).execute(url);
			started = true;
		}
		else {
			// show error
			Toast.makeText(callback.getContext(), callback.getContext().getString(R.string.no_connectivity), Toast.LENGTH_SHORT).show();
			try {
				// load archived data instead.
				loadFromStream(openCacheStream(callback.getContext()), callback.getContext());
			} catch (IOException e) {
			}
			// Offline, the callback fires at once with whatever list the cache produced (or the
			// previous list if it produced none), and false tells the caller that no fetch is
			// pending.
			callback.onFeedReady();
			started = false;
		}
		return started;
	}

	/*******************************************
	 * Returns the loaded videos.
	 */
	public List getVideos() {
		return videos;
	}

}
