/*
 * Light gray placeholder holding a weak reference to the ImageLoadTask that fills its view, so
 * ImageCache.getTaskFromView can match the task to the view without keeping the task alive.
 */
package com.jalmeno.feed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/*******************************************************
 * 
 * Temporary drawable shown while the bitmap is loaded.
 * 
 */
class PlaceholderDrawable extends ColorDrawable {
	private final WeakReference	imageTaskRef;

	public PlaceholderDrawable(ImageLoadTask imageLoadTask) {
		super(Color.LTGRAY);
		imageTaskRef = new WeakReference(imageLoadTask);
	}

	public ImageLoadTask getTask() {
		return (ImageLoadTask) imageTaskRef.get();
	}
}
