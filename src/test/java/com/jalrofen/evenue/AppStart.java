/*
 * Runs the app from Splash_Screen and prints a text outline of every screen it reaches. The test
 * loop prints each activity's class name and title, dumps its view tree through print, then asks
 * AppRun.next for the following screen, stopping when that returns null.
 */
package com.jalrofen.evenue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app from its launcher screen, Splash_Screen, against the
 * API stand-in and prints each screen it reaches, with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void run() throws Exception {
		System.out.println("API stand-in on 127.0.0.1:" + run.api.port());
		Activity screen = run.start(Splash_Screen.class);
		while (screen != null) {
			System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
			print(screen.getWindow().getDecorView(), "   ");
			screen = run.next(screen);
		}
	}

	private static void print(View view, String indent) {
		// Returning on any view that is not visible also skips its whole subtree, so hidden panels
		// print nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			StringBuilder items = new StringBuilder();
			// The adapter null check sits in the loop condition, so a list without an adapter
			// prints as empty brackets; items print through their toString, separated by commas.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				items.append(i > 0 ? ", " : "").append(list.getAdapter().getItem(i));
			}
			System.out.println(indent + "[" + items + "]");
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text prints nothing, except in an EditText with a hint, where the hint
			// prints in parentheses.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: view instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (shown.length() > 0) {
				System.out.println(indent + shown);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
