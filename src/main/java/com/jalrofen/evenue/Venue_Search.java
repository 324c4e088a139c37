/*
 * Drives a venue search screen that turns five spinner choices into one web search and hands the
 * results to another screen. onCreate starts Event_Background, which fills the event and category
 * spinners, and State_Background, which fills the state spinner and then wires the state, city and
 * location listeners. Those listeners chain lookups through LocationTask: a state choice loads
 * cities, and a city choice loads locations. Each choice is kept twice, as a spinner position in
 * the get_ fields and as text in the selected_ fields. The Search button needs all five positions
 * nonzero, then runs Search_Background, which fills the static result_list and search_list and
 * opens Showing_Result.
 */
package com.jalrofen.evenue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.android.bean.Response;
import com.android.bean.ResultBean;
import com.android.bean.SearchBean;
import com.android.task.LocationTask;
import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Venue_Search extends ParrentClass implements OnClickListener {
	private Button search, associate_login;
	private ToggleButton slider;
	private Spinner state, city, location, event, category;
	private String[] locat;
	private ArrayList<String> event_list, search_state_list, category_list;
	public ArrayList<String> location_list;
	private String get_ass_id;
	/**
	 * arr_cate starts as an empty array, so the copy loop in Search_Background.onPostExecute adds
	 * nothing if categories never parsed. arr_location stays null until the location spinner
	 * reports a selection.
	 */
	private SearchBean[] arr_location, arr_cate = new SearchBean[0];
	/**
	 * Spinner positions of the current choices. Position 0 is the placeholder row in every
	 * spinner, so a value of 0 means nothing real is chosen, and onClick refuses to search.
	 */
	private int get_state, get_city, get_location, get_event, get_category;

	/**
	 * Text of the chosen rows. It is sent URL-encoded as query parameters and saved to preferences
	 * before a search.
	 */
	private String selected_state, selected_city, selected_location, selected_event, selected_category;
	private LinearLayout layout, rate_us, share, about_us, facebook, more;
	private PrefrencesShared shared;

	private String s_state, s_city, s_loc, s_cat, s_event;
	private ResultBean bean;

	/**
	 * Static fields, so they outlive this instance. onCreate creates them empty, each search
	 * clears them, and Search_Background fills them.
	 */
	public static ArrayList<SearchBean> search_list;
	public static ArrayList<ResultBean> result_list;
	private int loc_pos, cat_pos;
	private String s_loc_name, s_cat_name;
	private String cityloc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue__search);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();
		shared = new PrefrencesShared(this);
		// Read once here, so a later change to this preference is not seen by the associate login
		// button until the activity is created again.
		get_ass_id = shared.getPrefrenceString("ASSOCIATE_ID_ID");

		loc_pos = getIntent().getIntExtra("LOC_POS", 0);
		cat_pos = getIntent().getIntExtra("CAT_POS", 0);

		// Fresh lists on every create, replacing any left by an earlier instance.
		result_list = new ArrayList<ResultBean>();
		search_list = new ArrayList<SearchBean>();
		search = (Button) findViewById(R.id.btn_Venue_Search);
		associate_login = (Button) findViewById(R.id.btn_associate_login);

		state = (Spinner) findViewById(R.id.sp_search_state);
		city = (Spinner) findViewById(R.id.sp_search_city);
		// City and location start disabled, each holding a single placeholder row, until the
		// chained lookups give them real data.
		city.setEnabled(false);
		location = (Spinner) findViewById(R.id.sp_search_Location);
		String stt[] = { "Select City" };
		String ltt[] = { "Select Location" };
		city.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stt));
		location.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ltt));
		location.setEnabled(false);

		event = (Spinner) findViewById(R.id.sp_search_event);
		category = (Spinner) findViewById(R.id.sp_search_catagory);
		slider = (ToggleButton) findViewById(R.id.togBtnSlide);
		layout = (LinearLayout) findViewById(R.id.sidebar);

		rate_us = (LinearLayout) findViewById(R.id.imageView_rating_layout);
		share = (LinearLayout) findViewById(R.id.imageView_sharing_layout);
		about_us = (LinearLayout) findViewById(R.id.imageView_about_layout);
		facebook = (LinearLayout) findViewById(R.id.imageView_fb_layout);
		more = (LinearLayout) findViewById(R.id.imageView_more_layout);
		slider.setOnClickListener(this);
		rate_us.setOnClickListener(this);
		share.setOnClickListener(this);
		facebook.setOnClickListener(this);
		more.setOnClickListener(this);
		// Both tasks show their own progress dialog. State_Background installs the state, city and
		// location listeners only in its onPostExecute, so those spinners react only after the
		// states have loaded.
		new Event_Background().execute();

		new State_Background().execute();
		associate_login.setOnClickListener(this);
		search.setOnClickListener(this);
		about_us.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity is finished, and the key is still passed to super, so the default back
			// handling also runs.
			this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	// parsing methode
	private ArrayList<String> Parsing(String obj, String key, boolean bool) {
		ArrayList<String> list = new ArrayList<String>();
		if (obj != null && !obj.equals("null")) {
			try {
				JSONObject jsonObj = new JSONObject(obj);
				boolean status = jsonObj.getBoolean("status");
				if (status) {

					JSONArray jarray = jsonObj.getJSONArray("data");
					if (bool) {
						// Sized from the server array before the loop, so arr_cate matches the
						// number of server entries with no placeholder rows.
						arr_cate = new SearchBean[jarray.length()];
					}
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject objJson = jarray.getJSONObject(i);
						String str = objJson.optString(key);
						Log.i("strrrrr", "" + str);
						list.add(str);
						if (bool) {
							arr_cate[i] = new SearchBean();
							arr_cate[i].setName(str);
							arr_cate[i].setType("Event");
							arr_cate[i].setPos(i);
						}
					}
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.togBtnSlide:

			// While the sidebar is open, search and login are disabled so they can't be tapped
			// through it.
			if (slider.isChecked()) {
				layout.setVisibility(View.VISIBLE);
				search.setEnabled(false);
				associate_login.setEnabled(false);
			} else {
				layout.setVisibility(View.GONE);
				search.setEnabled(true);
				associate_login.setEnabled(true);

			}
			break;

		case R.id.btn_Venue_Search:
			boolean bool = false;
			String msg = null;
			// Positions are checked in screen order and only the first missing one is reported.
			// For example, with state and city chosen but location still 0, the message asks for a
			// location.
			if (get_state == 0) {
				bool = true;
				msg = "Please ! Select a State";
			} else if (get_city == 0) {
				bool = true;
				msg = "Please ! Select a City";
			} else if (get_location == 0) {
				bool = true;
				msg = "Please ! Select a Location";
			} else if (get_event == 0) {
				bool = true;
				msg = "Please ! Select an Event";
			} else if (get_category == 0) {
				bool = true;
				msg = "Please ! Select a Category";
			} else {
				// Old results and search entries are dropped before the new search appends to the shared static lists.
				result_list.clear();
				search_list.clear();
				// These preference keys hold the text of the last search that passed validation.
				shared.setPrefrenceString("STATE", selected_state);
				shared.setPrefrenceString("CITY", selected_city);
				shared.setPrefrenceString("LOCATION", selected_location);
				shared.setPrefrenceString("EVENT", selected_event);
				shared.setPrefrenceString("CATAGORY", selected_category);

				new Search_Background().execute();

			}
			if (bool) {
				Util.show_Dialog(this, msg, "Error");
			}

			break;

		case R.id.btn_associate_login:
			// A stored id equal to StaticData.ASSOCIATE_ID opens the associate home screen
			// directly; any other value goes through login.
			if (get_ass_id.equalsIgnoreCase(StaticData.ASSOCIATE_ID)) {
				Intent intent1 = new Intent(this, AssociateHomeActivity.class);
				startActivity(intent1);
			} else {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);

			}
			break;

		case R.id.imageView_rating_layout:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&hl=en"));
			startActivity(intent);
			break;
		case R.id.imageView_sharing_layout:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Hey check out my app at:"
									+ "https://play.google.com/store/apps/details?id=com.example.app&hl=en");
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			break;

		case R.id.imageView_about_layout:
			Intent intent_abt = new Intent(this, AboutUs.class);
			startActivity(intent_abt);
			break;
		case R.id.imageView_fb_layout:
			Intent intentfb = new Intent(Intent.ACTION_VIEW);
			intentfb.setData(Uri.parse("https://www.facebook.com/exampleapp"));
			startActivity(intentfb);
			break;
		case R.id.imageView_more_layout:

			// The popup is anchored to the "more" row. Icons are forced on before the menu is
			// inflated.
			PopupMenu popup = new PopupMenu(Venue_Search.this, more);
			Venue_Search.setForceShowIcon(popup);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.popup_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
					case R.id.feed:
						Intent intent_more = new Intent(Venue_Search.this, Feedback.class);
						startActivity(intent_more);
						break;
					case R.id.help:
						Intent intent_help = new Intent(Venue_Search.this, HelpUs.class);
						startActivity(intent_help);
						break;

					default:
						break;
					}
					return true;
				}
			});
			popup.show();

			break;
		}

	}

	/**
	 * Choosing Settings sets the provider to "gps" at once, without waiting to see what the user
	 * does in settings. Cancel sets "network". onActivityResult only calls super, so request code
	 * 1 is not acted on.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Venue_Search.this);
		alertDialog.setTitle("Location SETTINGS");
		alertDialog.setMessage("GPS is not enabled! Want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Venue_Search.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
				Util.setProvider("gps");
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				Util.setProvider("network");
			}
		});
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Background methode
	class State_Background extends AsyncTask<Void, Void, Response> {
		ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			_ProgressDialog = ProgressDialog.show(Venue_Search.this, "", "Loading...", true, false);
		}

		@Override
		protected Response doInBackground(Void... params) {
			// Webservice.mcontext is static and is set before each call, because every task here
			// shares it.
			Webservice.mcontext = Venue_Search.this;
			Response res = new Response();

			String url = "http://venues.example/associateapi/usedstatelistapi.aspx";
			res.setStr_search_state(Webservice.Connection(url));
			return res;

		}

		@Override
		protected void onPostExecute(final Response result) {
			super.onPostExecute(result);
			_ProgressDialog.dismiss();
			search_state_list = Parsing(result.getStr_search_state(), "state", false);
			// The placeholder goes in at index 0, so server states occupy positions 1 and up,
			// which matches the get_state == 0 check in onClick.
			search_state_list.add(0, "Select State");
			state.setAdapter(new ArrayAdapter<>(Venue_Search.this, android.R.layout.simple_spinner_dropdown_item,
					search_state_list));
			// get_state is 0 on first load, so the placeholder row is selected.
			state.setSelection(get_state);

			state.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					// Position 0 still records "Select State" as selected_state, but no city
					// lookup starts. For example, picking position 3 stores the third server state
					// and loads its cities.
					selected_state = (String) parent.getItemAtPosition(position);
					Log.i(" selected_state", "" + selected_state);
					String urlmethod = "usedcitylistapi.aspx?state=" + Uri.encode(selected_state);
					get_state = position;

					if (position > 0) {
						new LocationTask(city, urlmethod, "city", Venue_Search.this).execute();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			city.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					selected_city = (String) parent.getItemAtPosition(position);
					Log.i("selected_city", "" + selected_city);
					// The location lookup needs both the state and the city text, so a city row is
					// only useful after a state has been chosen.
					String urlmethod = "locationlistapi.aspx?state=" + Uri.encode(selected_state) + "&city=" + Uri.encode(selected_city);
					get_city = position;
					if (position > 0) {
						new LocationTask(location, urlmethod, "location", Venue_Search.this).execute();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}

			});

			location.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					selected_location = (String) parent.getItemAtPosition(position);
					Log.i("selected location", "" + selected_location);
					get_location = position;
					@SuppressWarnings("unchecked")
					ArrayAdapter<String> adap = (ArrayAdapter<String>) location.getAdapter();
					arr_location = new SearchBean[adap.getCount()];
					for (int i = 0; i < adap.getCount(); i++) {
						arr_location[i] = new SearchBean();
						arr_location[i].setName(adap.getItem(i));
						arr_location[i].setType("location");
						arr_location[i].setPos(i);
					}

				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			// With no stored provider, GPS is used if it is enabled and the user is prompted
			// otherwise. A stored GPS provider that is now disabled prompts again. Any other
			// stored provider is switched to GPS once GPS is enabled.
			if (Util.getProvider() == null) {

				LocationManager locationManager = (LocationManager) Venue_Search.this
						.getSystemService(Context.LOCATION_SERVICE);
				boolean isprovide = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				if (isprovide) {
					Util.setProvider(LocationManager.GPS_PROVIDER);
				} else {
					showSettingsAlert();
				}
			} else {

				LocationManager locationManager = (LocationManager) Venue_Search.this
						.getSystemService(Context.LOCATION_SERVICE);
				if (Util.getProvider().equals(LocationManager.GPS_PROVIDER)) {
					boolean isprovide = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					if (!isprovide) {
						showSettingsAlert();
					}

				} else {
					boolean isprovide = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					if (isprovide) {
						Util.setProvider(LocationManager.GPS_PROVIDER);
					}
				}
			}

		}

	}

	/**
	 * Fetches event types and venue categories one after the other on the background thread, then
	 * fills and wires the event and category spinners.
	 */
	class Event_Background extends AsyncTask<Void, Void, Response> {
		ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(Venue_Search.this, "", "Loading...", true, false);
		}

		@Override
		protected Response doInBackground(Void... params) {
			Webservice.mcontext = Venue_Search.this;
			Response res = new Response();

			String url = "http://venues.example/associateapi/associateapi.aspx?requesttype=functiontype";
			res.setStr_suitable(Webservice.Connection(url));

			res.setStr_venue_cat(Webservice.Connection("http://venues.example/associateapi/eventlistapi.aspx"));
			return res;

		}

		@Override
		protected void onPostExecute(final Response result) {
			super.onPostExecute(result);
			_ProgressDialog.dismiss();
			event_list = Parsing(result.getStr_suitable(), "functiontype", false);
			// bool is true only for categories, so arr_cate mirrors the server categories exactly,
			// with no placeholder rows.
			category_list = Parsing(result.getStr_venue_cat(), "eventcategory", true);

			event_list.add(0, new String("Select Event"));
			// After these inserts, server categories start at position 2 while arr_cate keeps its
			// own 0-based pos. For example, a server list ["W"] becomes ["Select
			// Category","All","W"], but arr_cate[0] still has pos 0.
			category_list.add(0, new String("Select Category"));
			// "All" sits at position 1, so it passes the get_category check and is sent to the
			// server as the category text.
			category_list.add(1, new String("All"));

			event.setAdapter(new ArrayAdapter<String>(Venue_Search.this, android.R.layout.simple_spinner_dropdown_item,
					event_list));
			category.setAdapter(new ArrayAdapter<String>(Venue_Search.this, android.R.layout.simple_spinner_dropdown_item,
					category_list));
			event.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The text comes from event_list by position, which matches the adapter
					// because the adapter was built from this same list.
					selected_event = ((event_list.get(position)).toString());
					Log.i("get_event", "" + selected_event);

					get_event = position;
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			category.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					selected_category = ((category_list.get(position)).toString());
					Log.i("get_category", "" + selected_category);

					get_category = position;
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

		}
	}

	/**
	 * Runs the search request, turns each result into a ResultBean plus a SearchBean, and opens
	 * Showing_Result only when a response came back.
	 */
	public class Search_Background extends AsyncTask<Void, Void, String> {

		ProgressDialog progress;
		/**
		 * Stays null when there is no connection, and onPostExecute uses that to stay on this
		 * screen.
		 */
		String Response = null;
		String asss_id, associate_id, message;
		private boolean status, status1;

		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Venue_Search.this, "", "Please wait....", true);
		}

		protected String doInBackground(Void... params) {

			// When offline, the error dialog is posted to the UI thread because doInBackground
			// cannot touch views, and null is returned.
			if (CheckInternetConection.isInternetConnection(Venue_Search.this)) {

				Webservice.mcontext = Venue_Search.this;

				try {

					String url;
					url = "http://venues.example/associateapi/searchassociateapi.aspx?" + "state=" + Uri.encode(selected_state)
							+ "&city=" + Uri.encode(selected_city) + "&location=" + Uri.encode(selected_location) + "&functiontype="
							+ Uri.encode(selected_event) + "&category=" + Uri.encode(selected_category);

					Response = Webservice.getResponse(url);
					Log.i("search_response", Response);
					// chk if venue avlble

					JSONObject jobj = new JSONObject(Response);

					status = jobj.optBoolean("status");

					message = jobj.optString("msg");

					// A missing "data" array throws and is caught. Entries appended before any
					// exception stay in the lists, and the raw response is still returned.
					JSONArray jarray = jobj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						// A new bean for each result, assigned to the activity field, so after the
						// loop the field holds the last result.
						bean = new ResultBean();
						JSONObject jobj2 = jarray.getJSONObject(i);
						bean.setR_associateid(jobj2.optString("associateid"));
						bean.setR_venuename(jobj2.optString("venuename"));
						bean.setR_ownername(jobj2.optString("ownername"));
						bean.setR_mobile(jobj2.optString("mobile"));
						bean.setR_email(jobj2.optString("email"));
						bean.setR_pin(jobj2.optString("epin"));
						bean.setR_loaction(jobj2.optString("location"));
						bean.setR_address(jobj2.optString("address"));
						bean.setR_pincode(jobj2.optString("pincode"));
						bean.setR_city(jobj2.optString("city"));
						bean.setR_state(jobj2.optString("state"));
						bean.setR_website(jobj2.optString("website"));
						bean.setR_speciality(jobj2.optString("speciality"));
						bean.setR_facility(jobj2.optString("facility"));
						bean.setR_functiontype(jobj2.optString("functiontype"));
						bean.setR_category(jobj2.optString("category"));
						bean.setR_capacity(jobj2.optString("capacity"));
						bean.setR_category_type(jobj2.optString("categorytype"));
						bean.setR_profile_photo(jobj2.optString("profilephoto"));
						// optDouble yields NaN when latitude or longitude is missing or not
						// numeric.
						bean.setR_latitude(jobj2.optDouble("latitude"));
						bean.setR_longitude(jobj2.optDouble("longitude"));
						bean.setR_star(jobj2.optString("stars"));
						bean.setR_avg(jobj2.optString("avgrating"));
						bean.setR_total(jobj2.optString("totalrating"));
						bean.setIsevent(jobj2.optInt("isdisplayevent"));

						SearchBean srbean = new SearchBean();

						// optInt gives 0 when associateid isn't numeric. pos is the loop index, so
						// each venue's SearchBean lines up with its ResultBean at the same index
						// in result_list.
						srbean.setId(jobj2.optInt("associateid"));
						srbean.setName(jobj2.optString("venuename"));
						srbean.setType("Venue");
						srbean.setPos(i);
						search_list.add(srbean);

						result_list.add(bean);
					}
					Log.i("size of list", "" + result_list.size());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Util.show_Dialog(Venue_Search.this, "Please ! check your Internet Connection", "Error");

					}
				});

			}

			return Response;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// offline, or no answer from the server: the search screen stays
			if (result == null || result.equals("null")) {
				return;
			}
			// For example, city "X" and location "Y" give "X, Y".
			cityloc = selected_city + "," + " " + selected_location;

			// arr_cate holds only the server's categories (no placeholder), so the copy starts at 0.
			for (int i = 0; i < arr_cate.length; i++) {
				search_list.add(arr_cate[i]);
			}
			// Starts at 1 to skip the "Select Location" placeholder. search_list ends up ordered
			// as venues, then categories, then locations.
			for (int i = 1; i < arr_location.length; i++) {
				search_list.add(arr_location[i]);
			}
			Intent intent = new Intent(Venue_Search.this, Showing_Result.class);
			// TYPE 0 is the only value this screen sends.
			intent.putExtra("TYPE", 0);
			intent.putExtra("CITYLOC", cityloc);
			startActivity(intent);
		}
	}

	// Uses reflection to make the popup menu show its item icons.
	public static void setForceShowIcon(PopupMenu popupMenu) {
		try {
			Field[] fields = popupMenu.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					@SuppressWarnings("rawtypes")
					Class classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
					@SuppressWarnings("unchecked")
					Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
}
