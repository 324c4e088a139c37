/*
 * Loads bitmaps by URL on a shared pool of worker threads. Each result is shrunk so its longer
 * side is at most the size asked for, cached by URL, and posted to the main thread to fill the
 * ImageView. A later call with the same URL is answered from the cache at once.
 */
package com.evanue.lazyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL in the background and keeps them in memory, scaled down to about the size
 * asked for.
 */
public class ImageLoader {

	/**
	 * Static and synchronized: every loader shares one cache, and pool threads write to it while
	 * the main thread reads.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at once across all loaders; further requests wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler;

	public ImageLoader(Context context) {
		// Posting through the main looper lets pool threads hand bitmaps to views, which may only
		// be touched on the main thread.
		handler = new Handler(Looper.getMainLooper());
	}

	/** The cached bitmap; else null, and the view gets the bitmap once it has loaded. */
	public Bitmap DisplayImage(final String url, final int size, final ImageView imageView) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return bitmap;
		}
		// On a miss each call queues its own download, so two quick requests for one URL both
		// fetch it.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url, size);
				// A failed load leaves the view showing whatever it had before.
				if (loaded != null) {
					cache.put(url, loaded);
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(loaded);
						}
					});
				}
			}
		});
		return null;
	}

	private static Bitmap load(String url, int size) {
		try {
			// Spaces are encoded, since a raw space is not valid in a URL.
			InputStream in = new URL(url.replace(" ", "%20")).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Only larger bitmaps are shrunk. A 1000x500 image with size 250 gives a scale of 0.25
			// and a result of 250x125; smaller images are never enlarged.
			if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > size) {
				float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
				// max(1, ...) keeps very thin images at least one pixel wide and tall.
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
						Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			}
			return bitmap;
		} catch (Exception e) {
			// Any failure, such as a bad URL, network error or undecodable data, is logged and
			// gives null.
			Log.e("ImageLoader", url, e);
			return null;
		}
	}
}
