/*
 * Splash activity that loads the saved registration flag and associate id, then starts a
 * LocationTask for the state list once the window is attached. It passes itself to that task as
 * the SplashTask. setEvent, the SplashTask callback, forwards to Venue_Search or MainActivity. The
 * inner Background task and Parsing form a second path that fetches the same state list and gives
 * the parsed names to Util.setState.
 */
package com.jalrofen.evenue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.bean.Response;
import com.android.task.LocationTask;
import com.android.task.SplashTask;
import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Screen extends Activity implements SplashTask {

	private static int SPLASH_TIME_OUT = 3000;
	PrefrencesShared shared;
	private boolean registered = false;
	private String otp;
	private String name;
	private String city;
	private String state;
	private String email;
	private String mobile;
	private String get_ass_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash__screen);
		shared=new PrefrencesShared(this);
		// Read here so setEvent can choose the next screen from the flag; Android calls onCreate
		// before onAttachedToWindow, so the flag is loaded before the task starts.
		registered = shared.getPrefrenceBoolean(StaticData.IS_REGISTER);
		get_ass_id=shared.getPrefrenceString("ASS_ID");
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		String url = "associateapi.aspx?requesttype=state";
		// The activity is handed in as the SplashTask, which gives the task a reference for
		// reaching setEvent; this url is relative, unlike the full address used in Background.
		LocationTask task = new LocationTask(url, "state", Splash_Screen.this, true);
		task.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash__screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	class Background extends AsyncTask<Void, Void, Response> {
		ProgressDialog _ProgressDialog;

		@Override
		protected Response doInBackground(Void... arg0) {
			Response res = new Response();
				if (CheckInternetConection.isInternetConnection(Splash_Screen.this)) {
					Webservice.mcontext = Splash_Screen.this;
					String url = "http://api-host.example/associateapi/associateapi.aspx?requesttype=state";
					res.setStr_state(Webservice.Connection(url));
			} else {
				// Dialogs must be shown on the UI thread. res is still returned with no state
				// string, and Parsing turns that into an empty list.
				runOnUiThread(new Runnable() {
					public void run() {
						Util.show_Dialog(Splash_Screen.this,"Please ! check your Internet Connection", "Error");
					}
				});
			}
			return res;
		}

		@Override
		protected void onPostExecute(Response result) {
			super.onPostExecute(result);
			ArrayList<String> ls = Parsing(result.getStr_state(),
					"state");
			Util.setState(ls);
		}
	}

	/**
	 * Returns the key field of each element of the data array when status is true, and an empty
	 * list otherwise. Example: {"status":true,"data":[{"state":"A"},{}]} with key state gives
	 * ["A", ""], since optString yields an empty string for a missing key. Null input, the text
	 * null, status false, a missing status or malformed JSON all give an empty list.
	 */
	private ArrayList<String> Parsing(String obj, String key) {
		ArrayList<String> list = new ArrayList<String>();
		if (obj != null && !obj.equals("null")) {
			JSONArray jarray;
			try {
				JSONObject jsonObj = new JSONObject(obj);
				if (jsonObj.getBoolean("status")) {
					jarray = jsonObj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject objJson = jarray.getJSONObject(i);
						String str = objJson.optString(key);
						Log.i("strrrrr", "" + str);
						list.add(str);
					}
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	@Override
	public void setEvent() {
		if (registered) {
			Intent i = new Intent(Splash_Screen.this, Venue_Search.class);
			startActivity(i);
			// finish removes the splash from the back stack so Back cannot return to it; both
			// branches do this.
			finish();
		} else {
			Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
			startActivity(intent);
			finish();
		}

	}

}
