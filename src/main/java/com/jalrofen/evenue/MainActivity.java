/*
 * Registration screen: the user types a name, mobile number and email and picks a state, and
 * picking a state starts a lookup that fills the city spinner. On submit, checkValidation gates an
 * AsyncTask that sends all five values to a registration endpoint. The fields name, mobile, email,
 * selected_state and selected_city are set on the UI thread and read by that task on its worker
 * thread. A successful reply stores the profile and the returned id in preferences and passes the
 * mobile number to Public_profile for verification. A toggle opens a sidebar of share, rate, about
 * and link actions and disables submit while it is open.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.customtool.CircleImage;
import com.android.task.LocationTask;
import com.android.util.StaticData;
import com.android.util.Util;
import com.android.validation.Validation;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ParrentClass implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private EditText et_user_name;
	private EditText et_user_mobile;
	private EditText et_user_email;
	private Spinner sp_user_city;
	private Spinner sp_user_state;
	private Button submit;
	private ArrayList<String> city_list;
	private CircleImage image;
	PrefrencesShared shared;
	String name, email, mobile, selected_city, selected_state;
	boolean user_id=true;

	private ToggleButton slider;
	private LinearLayout layout;
	private ImageView rate_us, share, about_us, facebook, more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The base class binds the title-bar views in its onCreate, so these helpers must run
		// after super.onCreate.
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		shared = new PrefrencesShared(this);
		city_list = Util.getCity();

		image = (CircleImage) findViewById(R.id.user_profile);
		image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.userpointicon));

		submit = (Button) findViewById(R.id.btn_submit);

		et_user_name = (EditText) findViewById(R.id.edit_user_name);
		et_user_mobile = (EditText) findViewById(R.id.edit_user_mobile);
		et_user_email = (EditText) findViewById(R.id.edit_user_email);

		sp_user_city = (Spinner) findViewById(R.id.sp_user_city1);
		// The city spinner starts disabled and holds only a placeholder until a state is chosen.
		sp_user_city.setEnabled(false);

		sp_user_state = (Spinner) findViewById(R.id.sp_user_state1);

		slider = (ToggleButton) findViewById(R.id.togBtnSlide);
		layout = (LinearLayout) findViewById(R.id.sidebar);
		rate_us = (ImageView) findViewById(R.id.imageView_rating);
		share = (ImageView) findViewById(R.id.imageView_sharing);
		about_us = (ImageView) findViewById(R.id.imageView_about);
		facebook = (ImageView) findViewById(R.id.imageView_fb);
		more = (ImageView) findViewById(R.id.imageView_more);

		slider.setOnClickListener(this);
		submit.setOnClickListener(this);

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_SEND with type text/plain lets the system offer every app that accepts
				// plain text.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Hey check out my app at:https://play.google.com/store/apps/details?id=com.mobiknight.evenue&hl=en");
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
				
			}
		});

		rate_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.mobiknight.evenue&hl=en"));
				startActivity(i);
			}
		});

		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentfb = new Intent(Intent.ACTION_VIEW);
				intentfb.setData(Uri.parse("https://www.facebook.com/evenueapp"));
				startActivity(intentfb);
			}
		});

		about_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.this, AboutUs.class);
				startActivity(intent);

			}
		});

		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extra menu is not offered before registration; a dialog says so instead.
				Util.show_Dialog(MainActivity.this,
						"First You Complete Your Registraion", "Oops!");

			}
		});

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The city spinner starts with one placeholder entry, so its position 0 is never a real
		// city, which is what checkValidation relies on.
		String[] stt = { "Select city" };
		String[] arr = { "Select Location" };
		sp_user_city
				.setAdapter(new ArrayAdapter(this,
						android.R.layout.simple_spinner_dropdown_item, stt));
		ArrayList<String> arrStates = Util.getState();
		sp_user_state.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_dropdown_item, arrStates));
		// Listeners are attached after both adapters are set; choosing state position 0 stores the
		// value but starts no city lookup.
		sp_user_state.setOnItemSelectedListener(this);
		sp_user_city.setOnItemSelectedListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		// While the sidebar is open, submit is disabled, so a form cannot be sent from behind it.
		if (v.getId() == R.id.togBtnSlide) {
			if (slider.isChecked()) {
				layout.setVisibility(View.VISIBLE);
				submit.setEnabled(false);
			} else {
				layout.setVisibility(View.GONE);
				submit.setEnabled(true);
			}
		}

		else if (v.getId() == R.id.btn_submit) {

			// extract data here
			name = et_user_name.getText().toString();
			mobile = et_user_mobile.getText().toString();
			email = et_user_email.getText().toString();

			Log.i("name", "" + name);
			Log.i("mobile", "" + mobile);
			Log.i("email", "" + email);
			Log.i("state", "" + selected_state);
			Log.i("city", "" + selected_city);
			if (checkValidation()) {

				// The task reads these fields on its worker thread, so they must be set before
				// execute is called.
				name = et_user_name.getText().toString();
				mobile = et_user_mobile.getText().toString();
				email = et_user_email.getText().toString();

				// network is checked inside the task
				new Background().execute();

			}

		} else {
			Toast.makeText(this, "Form contains error", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Collects the value under key from each object in the reply's "data" array. For example,
	 * {"status":true,"data":[{"city":"A"},{"city":"B"}]} with key "city" gives [A, B]. A null
	 * reply, the literal text "null", a false status or a JSON error all give an empty list.
	 */
	private ArrayList<String> Parsing(String obj, String key) {
		ArrayList<String> list = new ArrayList<String>();
		if (obj != null && !obj.equals("null")) {
			try {
				JSONObject jsonObj = new JSONObject(obj);
				boolean status = jsonObj.getBoolean("status");
				if (status) {
					JSONArray jarray = jsonObj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject objJson = jarray.getJSONObject(i);
						// optString returns an empty string when the key is absent, so such an
						// object still adds an empty row.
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
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == R.id.sp_user_state1) {
			selected_state = (String) parent.getItemAtPosition(position);
			shared.setPrefrenceString("USER_STATE", selected_state);
			Log.i(" selected_state", "" + selected_state);
			// Uri.encode escapes the state name for the query string, so "New Delhi" becomes
			// "New%20Delhi".
			String urlmethod = "citylistapi.aspx?state=" + Uri.encode(selected_state);

			// Position 0 is the placeholder, so only a real state starts a city lookup.
			if (position > 0) {
				new LocationTask(sp_user_city, urlmethod, "city", this)
						.execute();
			}

		} else if (parent.getId() == R.id.sp_user_city1) {

			selected_city = (String) parent.getItemAtPosition(position);
			shared.setPrefrenceString("USER_CITY", selected_city);
			Log.i("selected_city", "" + selected_city);

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Every check runs even after an earlier one fails, and the result is false if any single
	 * check fails.
	 */
	private boolean checkValidation() {
		boolean ret = true;

		if (!Validation.isEmailAddress(et_user_email, true))
			ret = false;
		if (!Validation.hasText(et_user_name))
			ret = false;
		if (!Validation.hasText(et_user_mobile))
			ret = false;
		// the spinners' first entries are placeholders, not a state or a city
		if (sp_user_state.getSelectedItemPosition() < 1 || sp_user_city.getSelectedItemPosition() < 1) {
			Toast.makeText(this, "Please ! Select a State and a City", Toast.LENGTH_LONG).show();
			ret = false;
		}

		return ret;
	}

	/**
	 * Sends the registration request. status stays false unless a parsed reply sets it, so offline
	 * or unparseable replies fall through to the error dialog.
	 */
	public class Background extends AsyncTask<Void, Void, String> {

		private boolean status;
		ProgressDialog progress;
		String message, user_id, Response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(MainActivity.this, "",
					"Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// The connection check runs here on the worker thread; when offline, no request is
			// made and a fixed message is shown instead.
			if (CheckInternetConection.isInternetConnection(MainActivity.this)) {
				String url = "http://evenue.example/associateapi/registeruser.aspx?name="
						+ Uri.encode(name)
						+ "&mobileno="
						+ Uri.encode(mobile)
						+ "&state="
						+ Uri.encode(selected_state)
						+ "&city="
						+ Uri.encode(selected_city)
						+ "&emailid=" + Uri.encode(email);

				Response = Webservice.getResponse(url);
				Log.i("response", Response);

				try {
					JSONObject jobj = new JSONObject(Response);
					// optBoolean yields false when "status" is missing; getString("msg") throws
					// when "msg" is missing, but status and user_id are already set by then.
					status = jobj.optBoolean("status");
					user_id=  jobj.optString("data");
					message = jobj.getString("msg");
					Log.i("status", "" + status);
					Log.i("opt_code", "" + user_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				status = false;
				message = "Please ! Check your internet Connection";
			}

			// onPostExecute decides from the status and message fields, not from this returned
			// text.
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is dismissed first in both outcomes, before navigating or showing the
			// error.
			progress.dismiss();
			if (status) {

				// set data into shared prefrences.
				shared.setPrefrenceString("USER_NAME", name);
				shared.setPrefrenceString("USER_MOBILE", mobile);
				shared.setPrefrenceString("USER_EMAIL", email);
				shared.setPrefrenceString(StaticData.USER_ID,user_id);
				shared.setPrefrenceString("STATE", selected_state);
				shared.setPrefrenceString("CITY", selected_city);

				// Calling finish removes this screen, so pressing Back on the verification screen
				// does not return to the form.
				Intent i = new Intent(MainActivity.this, Public_profile.class);
				i.putExtra("mobile", mobile);
				startActivity(i);
				finish();
			} else {

				Util.show_Dialog(MainActivity.this, message, "Opps!");
			}
		}
	}

	/**
	 * Fills any spinner from an endpoint: key names both the JSON field to read and the
	 * placeholder text.
	 */
	class CityBackground extends AsyncTask<Void, Void, String> {

		Spinner spn;
		String urlmethod, key;
		ProgressDialog _ProgressDialog;
		boolean status;

		public CityBackground(Spinner spn, String urlmethod, String key) {
			this.spn = spn;
			this.urlmethod = urlmethod;
			this.key = key;
		}

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(MainActivity.this, "",
					"Loading...", true, false);
		}

		@Override
		protected String doInBackground(Void... params) {
			Webservice.mcontext = MainActivity.this;
			String url = "http://evenue.example/associateapi/" + urlmethod;
			String res = Webservice.Connection(url);

			try {
				// A JSON error leaves status false, so onPostExecute shows only the placeholder
				// and disables the spinner.
				status = new JSONObject(res).optBoolean("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			_ProgressDialog.dismiss();

			ArrayList<String> ls = Parsing(result, key);
			if (status) {
				if (ls.size() > 0) {
					// The placeholder goes at index 0; for key "city" and two results the list
					// becomes ["select city", A, B].
					ls.add(0, "select " + key);

					spn.setAdapter(new ArrayAdapter(MainActivity.this,
							android.R.layout.simple_spinner_dropdown_item, ls));
					spn.setEnabled(true);

				} else {
					// With no entries, the spinner shows only the placeholder and is disabled, so
					// nothing can be picked.
					ls.clear();
					ls.add(0, "select " + key);
					spn.setAdapter(new ArrayAdapter(MainActivity.this,
							android.R.layout.simple_spinner_dropdown_item, ls));

					spn.setEnabled(false);
					spn.setOnItemSelectedListener(MainActivity.this);

				}
			} else {
				ls.clear();
				ls.add(0, "select " + key);
				spn.setAdapter(new ArrayAdapter(MainActivity.this,
						android.R.layout.simple_spinner_dropdown_item, ls));
				spn.setEnabled(false);
			}

		}
	}

}
