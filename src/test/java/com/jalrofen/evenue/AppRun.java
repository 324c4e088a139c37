package com.jalrofen.evenue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrofen.evenue.stub.VenueApiServer;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * One run of the app under Robolectric against a fresh API stand-in, reached through the JVM's
 * proxy setting: starts screens as the app does and lets their tasks and the main looper run.
 */
public class AppRun {

	public final VenueApiServer api;
	private final PausedExecutorService executor = new PausedExecutorService();

	public AppRun() throws Exception {
		api = VenueApiServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(api.port()));
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Runs the queued tasks and the main looper until nothing is left to do. */
	public void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	public <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen that from started last, started as Android would start it. */
	@SuppressWarnings("unchecked")
	public Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	public void stop() {
		api.stop();
	}
}
