/*
 * Loads remote images into ImageViews through ImageLoadTask, backed by an in-memory LRU map and a
 * disk directory under the app cache. Lookups try memory, then disk, then HTTP. setCacheDirectory
 * has to run first so that disk paths point into the images directory.
 */
package com.jalmeno.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class ImageCache {
	/**
	 * An access-ordered LruMap that evicts its least recently used entry when a 16th bitmap is
	 * inserted, so at most 15 stay in memory; reads happen on worker threads and writes in
	 * onPostExecute, hence the synchronized blocks.
	 */
	private static final HashMap memoryCache = new LruMap(7, 0.75f, true);
	private static String cacheDir = null;

	public static void setCacheDirectory(Context context) {
		cacheDir = getCacheDirectory(context);
	}

	public static void loadImage(String url, ImageView imageView) {

		ImageLoadTask task = new ImageLoadTask(imageView);
		// Setting the placeholder before execute lets a later loadImage on the same view replace
		// it, so ImageLoadTask.showBitmap drops the earlier task's result.
		imageView.setImageDrawable(new PlaceholderDrawable(task));
		task.execute(url);
	}

	/*
	 * Returns the cached bitmap or downloads it.
	 */
	static Bitmap downloadBitmap(String url) {
		// Spaces are encoded before lookup and download, so ".../my pic.png" is requested as
		// ".../my%20pic.png".
		url = url.replace(" ", "%20");
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap == null) {
			final HttpClient client = AndroidHttpClient.newInstance("Android");
			final HttpGet getRequest = new HttpGet(url);

			try {
				HttpResponse response = client.execute(getRequest);
				final int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
					// The finally block still closes the client on this early return.
					return null;
				}

				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					try {
						inputStream = entity.getContent();
						bitmap = BitmapFactory.decodeStream(inputStream);


					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						entity.consumeContent();
					}
				}
			} catch (IOException e) {
				getRequest.abort();
				Log.w("AssetCache", "I/O error while retrieving bitmap from " + url, e);
				bitmap = null;
			} catch (IllegalStateException e) {
				getRequest.abort();
				Log.w("AssetCache", "Incorrect URL: " + url);
				bitmap = null;
			} catch (Exception e) {
				getRequest.abort();
				Log.w("AssetCache", "Error while retrieving bitmap from " + url, e);
				bitmap = null;
			} finally {
				if ((client instanceof AndroidHttpClient)) {
					((AndroidHttpClient) client).close();
				}
			}
		}
		return bitmap;
	}

	static ImageLoadTask getTaskFromView(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof PlaceholderDrawable) {
				// Returns null for a view that shows a real bitmap or whose task has been garbage
				// collected.
				return ((PlaceholderDrawable) drawable).getTask();
			}
		}
		return null;
	}

	private static String getCacheDirectory(Context context) {
		File cache = context.getCacheDir();

		// create directory if not exists
		File file = new File(cache, "images");

		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getAbsolutePath();
	}

	/*********************************************************
	 * Saves bitmap to the in-memory and disk cache.
	 *
	 * @param url
	 * @param bitmap
	 */
	static void saveBitmap(String url, Bitmap bitmap) {
		if (bitmap != null)
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}

		if (bitmap != null) {
			int index = url.lastIndexOf('/');
			// Disk entries are named by the last path segment only: ".../a/x.png" and
			// ".../b/x.png" share the file "x.png".
			String fileName = url.substring(index + 1);
			File file = new File(cacheDir + File.separator + fileName);
			// An existing file is never overwritten, so the first bitmap saved under a name stays
			// on disk.
			if (!file.exists()) {
				FileOutputStream outStream = null;
				try {
					file.createNewFile();
					outStream = new FileOutputStream(file);
					// PNG is lossless, so the quality value of 50 is ignored.
					bitmap.compress(Bitmap.CompressFormat.PNG, 50, outStream);
					outStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/***************************************************************
	 * Tries to get bitmap from memory first or disk second
	 *
	 * @param url
	 * @return cachedBitmap or null if not in cache.
	 */
	private static Bitmap getCachedBitmap(String url) {
		synchronized (memoryCache) {
			Bitmap bitmap = (Bitmap) memoryCache.get(url);
			// Move URL to end of LRU to prevent from being
			// discarded.
			if (bitmap != null) {
				memoryCache.remove(url);
				memoryCache.put(url, bitmap);
				return bitmap;
			}
		}

		int index = url.lastIndexOf('/');
		String fileName = url.substring(index + 1);
		File file = new File(cacheDir + File.separator + fileName);
		if (file.exists()) {
			Log.d("AssetCache", "Returning from cache for url " + url);
			// A disk hit is decoded but not put into memory here; ImageLoadTask later passes it to
			// saveBitmap, which adds it to memory.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		}

		return null;
	}

}
