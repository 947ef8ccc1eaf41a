package com.jalmeno.feed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/*****************************************************
 * 
 *         An async task for loading bitmaps
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	/**
	 * Weak, so a pending load does not keep a discarded view alive.
	 */
	private final WeakReference<ImageView>	imageViewRef;
	private String							url;

	public ImageLoadTask(ImageView view) {
		imageViewRef = new WeakReference(view);
	}

	protected Bitmap loadBitmap(String... params) {
		url = params[0];
		return ImageCache.downloadBitmap(url);
	}

	/**
	 * The bitmap reaches the view only while the view's placeholder still points at this task.
	 */
	protected void showBitmap(Bitmap bitmap) {
		if (isCancelled()) {
			bitmap = null;
		}

		ImageCache.saveBitmap(url, bitmap);
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			ImageLoadTask bitmapWorkerTask = ImageCache.getTaskFromView(imageView);
			// Change bitmap only if this process is still associated with it
			if (this == bitmapWorkerTask) {
				// imageView is non-null here, because getTaskFromView returns null for a null
				// view.
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	// Decode image in background.
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	// Once complete, see if ImageView is still around and set bitmap.
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}
}
