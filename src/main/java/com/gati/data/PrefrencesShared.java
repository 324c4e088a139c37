/*
 * Reads and writes typed values in the app's private "evenue" preferences file, fetched once per
 * instance.
 */
package com.gati.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrencesShared {

	private final SharedPreferences preferences;

	public PrefrencesShared(Context context) {
		preferences = context.getSharedPreferences("evenue", Context.MODE_PRIVATE);
	}

	public String getPrefrenceString(String key) {
		// A missing key gives "" here, false for booleans and 0 for ints, so an unset value looks
		// the same as a stored default.
		return preferences.getString(key, "");
	}

	public void setPrefrenceString(String key, String value) {
		// commit() writes to disk synchronously on the calling thread before returning.
		preferences.edit().putString(key, value).commit();
	}

	public boolean getPrefrenceBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void setPrefrenceBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public int getPrefrenceInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void setPrefrenceInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
