package com.android.task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Parsing {

	/** The values of key in the rows of an answer whose status is true; else an empty list. */
	public static ArrayList<String> Parsing(String obj, String key) {
		ArrayList<String> list = new ArrayList<String>();
		if (obj != null && !obj.equals("null")) {
			try {
				JSONObject jsonObj = new JSONObject(obj);
				if (jsonObj.getBoolean("status")) {
					JSONArray jarray = jsonObj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						list.add(jarray.getJSONObject(i).optString(key));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
