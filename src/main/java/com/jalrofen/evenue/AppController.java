/*
 * The application class keeps itself in a static field so any code can reach it, and lazily builds
 * one volley image loader. That loader is backed by a 4 MiB in-memory bitmap cache and shared by
 * every caller.
 */
package com.jalrofen.evenue;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: one volley request queue and image loader for the whole app.
 */
public class AppController extends Application {

	private static AppController instance;
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until the application's onCreate has run.
		instance = this;
	}

	public static AppController getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() {
		// Built on first use only; later calls return the same loader, queue and cache.
		if (imageLoader == null) {
			RequestQueue queue = Volley.newRequestQueue(this);
			// The limit is in bytes because sizeOf reports each bitmap's byte count; the least
			// recently used bitmaps are evicted once their total passes 4 MiB.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
			imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}
}
