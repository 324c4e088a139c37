/*
 * Shows the details of one venue, taken mostly from the launching intent's extras: text fields, an
 * average-star bar, a map marker, a photo and video pager, a breakdown of ratings by star level,
 * view and enquiry counts, and a favourite toggle. onCreate reads the user profile from
 * preferences, binds the views and listeners, and starts the gallery and favourite-check tasks.
 * onAttachedToWindow fills the text and map, subscribes to location updates, and starts the
 * view-count and rating tasks. Each inner AsyncTask calls a web service, parses the JSON on the
 * background thread, and writes its results into outer fields. These are photo_list, Allrate_list,
 * array_list, data, des_view and des_enq, and the task's onPostExecute then uses them to update
 * the views. The favourite toggle relies on the shared data field: a value above zero means the
 * venue is already a favourite.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.adapter.ImageAdapter;
import com.android.adapter.View_RateAdapter;
import com.android.bean.Photo_Video_Data;
import com.android.bean.RateBean;
import com.android.bean.ResultBean;
import com.android.util.Call_Dialog;
import com.android.util.CustomDialog;
import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself for location updates in onAttachedToWindow and unregisters in onDestroy. One
 * onClick switch handles every view given this listener in onCreate.
 */
public class Result_Description extends ParrentClass implements
		LocationListener, View.OnClickListener {
	private TextView venuename, category, capacity, address, total_view,
			facility, suitablefor, speciality, exe_txt, vrygood_txt, good_txt,
			avg_txt, poor_txt, total_enquery;
	/**
	 * FavList_Background fills this with the user's favourite venues just before it starts
	 * Showing_Result with TYPE 1.
	 */
	public static ArrayList<ResultBean> array_list;
	private TextView rating_r;
	private LinearLayout call, call_us, map, rate_this, fav, share;
	private Button call_us_button, view_all_rate, cal, chk_availability;
	private ImageAdapter adapter;
	private String photo_url;
	private ToggleButton add_fav;
	/**
	 * Comes from the TYPE extra. Only 0 lets the favourites button load the list, and the value is
	 * passed on to View_All_Rating.
	 */
	private int type;
	private ScrollView scroll;
	/**
	 * des_view and des_enq are written by View_Background off the main thread and shown in its
	 * onPostExecute. onAttachedToWindow also sets total_view from des_view, which may still be
	 * null at that point.
	 */
	private String des_view, loc, add, city, des_enq;
	/**
	 * Holds the "data" value from the add-favourite response.
	 */
	private int get_fav_id;
	private PrefrencesShared shared;
	private String get_name, get_mobile, get_email, get_state, get_city,get_user_id;
	private FrameLayout frame;
	private ImageView home_icon;
	private Call_Dialog dialog1;
	private CustomDialog dialog;
	private String associate_id, mobile, avg, t_rate, cat, cate_type, venue_name;
	/**
	 * Each Rate_Background run clears and refills this list, and its size is the divisor in
	 * calculat_pre.
	 */
	public static ArrayList<RateBean> Allrate_list;
	/**
	 * Reused as the rating currently being parsed in Rate_Background.
	 */
	private RateBean bean;
	private Bundle b;
	private LinearLayout item;
	/**
	 * Holds the favourite venue currently being parsed in FavList_Background.
	 */
	private ResultBean rbean;
	private View child1, child2;
	private double lat, lon;
	/**
	 * Comes from the "flag" extra. A value of 1 sends the availability buttons to
	 * AvailabilityActivity, and any other value opens the call dialog instead.
	 */
	private int flag;
	private View_RateAdapter rate_adapter;
	private Photo_Video_Data profile_photo;
	private ViewPager viewPager;
	/**
	 * Favourite indicator from the check and remove responses. Above zero means the venue is in
	 * the list, so the toggle removes it; zero or below means the toggle adds it.
	 */
	private int data;
	private RatingBar ratebar, rate1, rate2;
	private ProgressBar exe_progressbar, vrygood_progressbar, good_progressbar,
			avg_progressbar, poor_progressbar;
	/**
	 * Gallery items: photos first, then videos, with the profile photo put at index 0 once both
	 * lists are parsed.
	 */
	public static ArrayList<Photo_Video_Data> photo_list;
	private GoogleMap googleMap;

	/**
	 * Reads the user profile and the venue extras, binds every view, and starts the gallery and
	 * favourite-check tasks. Filling the views with content is left to onAttachedToWindow.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result__description);
		setDisablemap(true);
		SetBack(true);
		shared = new PrefrencesShared(this);

		get_name = shared.getPrefrenceString("USER_NAME");
		get_mobile = shared.getPrefrenceString("USER_MOBILE");
		get_email = shared.getPrefrenceString("USER_EMAIL");
		get_state = shared.getPrefrenceString("USER_STATE");
		get_city = shared.getPrefrenceString("USER_CITY");
		// The user id is stored under the StaticData.USER_ID key, while the other profile values
		// use literal keys.
		get_user_id=shared.getPrefrenceString(StaticData.USER_ID);
		scroll = (ScrollView) findViewById(R.id.scroll);

		Log.i("USER_ID", "" + get_user_id);

		// Takes the map from the MapFragment in the layout; onAttachedToWindow later adds the
		// venue marker to it.
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(
				R.id.loc_map)).getMap();

		googleMap.getUiSettings();
		photo_list = new ArrayList<Photo_Video_Data>();

		Allrate_list = new ArrayList<RateBean>();
		// The intent must carry extras, because getExtras() is dereferenced directly. A missing
		// TYPE reads as 0, and the following getIntExtra gets the same value because the first
		// read is its default.
		type = getIntent().getExtras().getInt("TYPE");
		type = getIntent().getIntExtra("TYPE", type);

		// The extras Bundle is kept in a field so onAttachedToWindow can read the remaining venue
		// fields later.
		b = getIntent().getExtras();
		associate_id = b.getString("ASSOCIATE_ID_R");
		cat = b.getString("CATEGORY_R");
		mobile = b.getString("MOBILE_R");
		avg = b.getString("AVG");
		t_rate = b.getString("RATING");
		photo_url = b.getString("URL");
		cate_type = b.getString("CAT_TYPE");
		venue_name = b.getString("VENUE_NAME");
		flag = b.getInt("flag");

		setDisableSearch(true);
		SetDisableTitle(false, venue_name);
		// Wraps the URL extra as a gallery item, which Photo_GallaryBackground later puts first in
		// the pager.
		profile_photo = new Photo_Video_Data();
		profile_photo.setUrl(photo_url);

		Log.i("Resulut_Des_id", ""+associate_id);
		Log.i("AVG", "" + avg);

		venuename = (TextView) findViewById(R.id.des_gardern_name);
		category = (TextView) findViewById(R.id.des_category);
		capacity = (TextView) findViewById(R.id.des_capacity_number);
		address = (TextView) findViewById(R.id.des_address);
		total_view = (TextView) findViewById(R.id.des_totalview);
		total_enquery = (TextView) findViewById(R.id.total_enquery);
		facility = (TextView) findViewById(R.id.des_facility);
		suitablefor = (TextView) findViewById(R.id.des_suitable);
		speciality = (TextView) findViewById(R.id.des_speciality);
		call = (LinearLayout) findViewById(R.id.img_call_layout);
		call_us = (LinearLayout) findViewById(R.id.img_callus_layout);
		map = (LinearLayout) findViewById(R.id.img_map_layout);
		share = (LinearLayout) findViewById(R.id.img_share_layout);
		rate_this = (LinearLayout) findViewById(R.id.img_rate_layout);
		fav = (LinearLayout) findViewById(R.id.img_fav_layout);
		call_us_button = (Button) findViewById(R.id.call_button);
		view_all_rate = (Button) findViewById(R.id.view_all_rating_button);
		cal = (Button) findViewById(R.id.chkavailabilty_button);
		chk_availability = (Button) findViewById(R.id.chk_availability);
		item = (LinearLayout) findViewById(R.id.linear_view_rating);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		ratebar = (RatingBar) findViewById(R.id.des_ratingBar1);
		// Layer index 2 of the standard RatingBar drawable is the filled-star layer, so only the
		// stars that are lit get the yellow tint.
		LayerDrawable stars = (LayerDrawable) ratebar.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(Color.YELLOW,
				PorterDuff.Mode.SRC_ATOP);

		exe_progressbar = (ProgressBar) findViewById(R.id.progressBar_exe);
		vrygood_progressbar = (ProgressBar) findViewById(R.id.progressBar_vrygood);
		good_progressbar = (ProgressBar) findViewById(R.id.progressBar_good);
		avg_progressbar = (ProgressBar) findViewById(R.id.progressBar_avg);
		poor_progressbar = (ProgressBar) findViewById(R.id.progressBar_poor);

		exe_txt = (TextView) findViewById(R.id.exe_textView);
		vrygood_txt = (TextView) findViewById(R.id.vrygood_textView);
		good_txt = (TextView) findViewById(R.id.good_textView);
		avg_txt = (TextView) findViewById(R.id.avg_textView);
		poor_txt = (TextView) findViewById(R.id.poor_textView);

		rating_r = (TextView) findViewById(R.id.des_rating);
		add_fav = (ToggleButton) findViewById(R.id.togleBtn);
		frame = (FrameLayout) findViewById(R.id.framelayout_des);
		home_icon = (ImageView) findViewById(R.id.home_icon_des);
		// dialog1 serves the availability buttons when flag is not 1, and dialog serves both
		// call-us controls. Both need the venue id and category already read from the extras.
		dialog1 = new Call_Dialog(this, associate_id, cat, mobile);
		dialog = new CustomDialog(this, associate_id, cat);

		fav.setOnClickListener(this);
		cal.setOnClickListener(this);

		home_icon.setOnClickListener(this);
		// Both tasks show a modal progress dialog while they run. The gallery task fills the
		// pager, and the check task sets the favourite toggle.
		new Photo_GallaryBackground().execute();
		new ChkFav_Background().execute();

		share.setOnClickListener(this);
		call.setOnClickListener(this);
		chk_availability.setOnClickListener(this);
		call_us.setOnClickListener(this);
		call_us_button.setOnClickListener(this);
		rate_this.setOnClickListener(this);
		view_all_rate.setOnClickListener(this);
		add_fav.setOnClickListener(this);
		map.setOnClickListener(this);

	}

	/**
	 * Fills the detail views from the saved extras, centres the map on the venue, and subscribes
	 * to location updates. It then starts the view-count and rating tasks.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		venuename.setText(venue_name);
		category.setText(b.getString("CATEGORY_R"));
		capacity.setText(b.getString("CAPACITY_R"));
		loc = b.getString("LOCATION_R");
		add = b.getString("ADDRESS_R");
		city = b.getString("CITY_R");
		// Joins location, address and city with commas; a missing extra appears as the text "null"
		// through string concatenation.
		address.setText(loc+ "," + add+"," + city);
		total_view.setText(des_view);
		// FACILITY_R and SUITABLE_R must be present, because replace is called on them directly.
		// Each ", " becomes a line break, so "AC, Parking" shows on two lines.
		String fac1 = b.getString("FACILITY_R").replace(", ", "\n");
		facility.setText(fac1);
		String suit1 = b.getString("SUITABLE_R").replace(", ", "\n");
		suitablefor.setText(suit1);
		speciality.setText(b.getString("SPECIALITY_R"));
		lat = b.getDouble("LATITUDE");
		lon = b.getDouble("LONGITUDE");

		// AVG must hold numeric text: "3.5" fills three and a half stars, while a null or
		// non-numeric value throws.
		float rating = Float.parseFloat(avg);
		ratebar.setRating(rating);
		rating_r.setText(t_rate + " Rating");

		// Adds the device's own location dot to the map alongside the venue marker.
		googleMap.setMyLocationEnabled(true);
		LatLng latlng = new LatLng(lat, lon);
		
		// Missing LATITUDE or LONGITUDE extras read as 0.0, which places the marker at that
		// coordinate.
		googleMap.addMarker(new MarkerOptions()
				.position(latlng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
		// Centres the camera on the venue, then animates the zoom to level 10.
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));

		// Getting LocationManager object from System Service LOCATION_SERVICE
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		// Creating a criteria object to retrieve provider
		Criteria criteria = new Criteria();

		// Getting the name of the best provider
		String provider = locationManager.getBestProvider(criteria, false);

		// Getting the last known location from that provider
		Location location = locationManager.getLastKnownLocation(provider);

		// Passes the last known fix on straight away when the provider has one, instead of waiting
		// for the first update.
		if (location != null) {
			onLocationChanged(location);
		}

		// Asks for updates every 20000 ms with no minimum distance; onDestroy removes this
		// subscription.
		locationManager.requestLocationUpdates(provider, 20000, 0, this);

		new View_Background().execute();
		new Rate_Background().execute();
	}

	/**
	 * The action-bar home item closes the screen, and every other item goes to the parent class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean status;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			status = true;
			break;

		default:
			status = super.onOptionsItemSelected(item);
			break;
		}

		return status;
	}

	/**
	 * Drops the location subscription made in onAttachedToWindow so no more updates reach this
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
	}

	/**
	 * Receives the last known fix from onAttachedToWindow and every later update from the
	 * 20-second subscription.
	 */
	@Override
	public void onLocationChanged(Location location) {

		// Getting latitude of the current location
		double latitude = location.getLatitude();

		// Getting longitude of the current location
		double longitude = location.getLongitude();

		// Creating a LatLng object for the current location
		LatLng latLng = new LatLng(latitude, longitude);
	}

	/**
	 * Provider status callbacks required by LocationListener; these take no action.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * URL-encodes a query value as UTF-8, so "New Delhi" becomes "New+Delhi". String.valueOf turns
	 * null into the text "null", which is then sent. The catch branch returns the raw text,
	 * although UTF-8 support is required on every Java platform.
	 */
	private static String enc(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Gives the integer percentage of all fetched ratings that fall into one star level.
	 * Multiplying before dividing keeps precision: 3 of 8 gives 300 / 8 = 37. Callers only reach
	 * this with a non-empty list, and truncation means the five shares can add up to less than
	 * 100.
	 */
	public int calculat_pre(int vval) {
		int per;
		per = (vval * 100) / Allrate_list.size();
		return per;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Starts the dialler with the venue number, then records a CALL enquiry in the background.
		case R.id.img_call_layout:
			Util.call(this, mobile);
			new Call_Background().execute();
			break;

		case R.id.call_button:
		case R.id.img_callus_layout:
			dialog.show();
			break;

		// Scrolls the page to its bottom.
		case R.id.img_map_layout:
			scroll.fullScroll(ScrollView.FOCUS_DOWN);
			break;

		case R.id.img_share_layout:

			// The id, category and category type are joined into the link as they are, without
			// enc.
			String url = "http://venue-portal.example/new/"
					+ "venuedetails.aspx?associateid=" + associate_id
					+ "&category=" + cat + "&categorytype=" + cate_type;
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my venue at:"
					+ url);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			break;

		// Opens the rating screen for this venue. Returning here triggers onRestart, which fetches
		// the ratings again.
		case R.id.img_rate_layout:
			Intent i = new Intent(Result_Description.this, Rate_This.class);
			i.putExtra("ASSOCIATE_ID", associate_id);
			i.putExtra("CATEGORY", cat);
			i.putExtra("STAR", avg);
			i.putExtra("Rating", t_rate);
			i.putExtra("VENUE_NAME", venue_name);
			i.putExtra("TYPE", "cr");
			startActivity(i);
			break;

		// The favourite list is fetched only when TYPE was 0.
		case R.id.img_fav_layout:
			if (type == 0) {
				new FavList_Background().execute();
			}
			break;

		// The action depends on the last value of data. A ChkFav task is started after each add or
		// remove to set the toggle from the server's answer.
		case R.id.togleBtn:
			if (data <= 0) {
				new AddFav_Background().execute();
				new ChkFav_Background().execute();
			} else {
				new RemoveFav_Background().execute();
				new ChkFav_Background().execute();
			}
			break;

		case R.id.chkavailabilty_button:
		case R.id.chk_availability:

			// Only flag 1 opens the availability screen; any other value falls back to the call
			// dialog.
			if (flag == 1) {
				Intent i1 = new Intent(this, AvailabilityActivity.class);
				i1.putExtra("ass_id", associate_id);
				i1.putExtra("cat_Type", cate_type);
				startActivity(i1);
			} else {
				dialog1.show();
			}
			break;

		// Passes the venue and rating details on, with TYPE sent as the int read in onCreate.
		case R.id.view_all_rating_button:
			Intent j = new Intent(Result_Description.this, View_All_Rating.class);
			j.putExtra("R_ASSOCIATE_ID", associate_id);
			j.putExtra("USER_CATAGORY", cat);
			j.putExtra("STAR", avg);
			j.putExtra("Rating", t_rate);
			j.putExtra("MOBILE_R", mobile);
			j.putExtra("cate_TYPE", cate_type);
			j.putExtra("TYPE", type);
			j.putExtra("VENUE_NAME", venue_name);
			startActivity(j);
			break;


		// Opens a fresh search and closes this screen; being the last case, it needs no break.
		case R.id.home_icon_des:
			Intent intent = new Intent(this, Venue_Search.class);
			startActivity(intent);
			finish();

		}
	}

	/**
	 * Fetches the ratings again when the user comes back to this screen, for example after
	 * submitting one on Rate_This.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		new Rate_Background().execute();
	}

	// --------------------Favorite List---------------------------

	public class FavList_Background extends AsyncTask<Void, Void, String> {

		/**
		 * status comes from the favourite-list response, and status1 from each venue's
		 * rating-total response.
		 */
		private boolean status, status1;
		String opt_code, message, Response;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Result_Description.this, "",
					"Please wait....", true);

		}

		/**
		 * Offline, it sets status false with a message and returns a null Response. Online, it
		 * builds a new array_list and fetches the user's favourites. It then sends one more
		 * request per favourite to get that venue's rating totals, so n favourites cost n + 1
		 * requests.
		 */
		@Override
		protected String doInBackground(Void... params) {

			if (CheckInternetConection.isInternetConnection(Result_Description.this)) {
				array_list = new ArrayList<ResultBean>();
				String url;

				url = "http://venue-portal.example/associateapi/viewfavoriteapi.aspx?" + "userid="+enc(get_user_id);
				Response = Webservice.getResponse(url);
				Log.i("favlist_response", Response);

				try {
					JSONObject jobj = new JSONObject(Response);
					status = jobj.optBoolean("status");
					message = jobj.getString("msg");
					Log.i("status", "" + status);

					// getJSONArray throws when "data" is absent. Parsing then jumps to the catch,
					// and the list keeps the venues added so far.
					JSONArray jarray = jobj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						rbean = new ResultBean();
						JSONObject jobj2 = jarray.getJSONObject(i);

						rbean.setR_associateid(jobj2
								.optString("associateid"));
						rbean.setR_venuename(jobj2.optString("venuename"));
						rbean.setR_ownername(jobj2.optString("ownername"));
						rbean.setR_mobile(jobj2.optString("mobile"));
						rbean.setR_email(jobj2.optString("email"));
						rbean.setR_pin(jobj2.optString("epin"));
						rbean.setR_loaction(jobj2.optString("location"));
						rbean.setR_address(jobj2.optString("address"));
						rbean.setR_pincode(jobj2.optString("pincode"));
						rbean.setR_city(jobj2.optString("city"));
						rbean.setR_state(jobj2.optString("state"));
						rbean.setR_website(jobj2.optString("website"));
						rbean.setR_speciality(jobj2.optString("speciality"));
						rbean.setR_facility(jobj2.optString("facility"));
						rbean.setR_functiontype(jobj2
								.optString("functiontype"));
						rbean.setR_category(jobj2.optString("category"));
						rbean.setR_capacity(jobj2.optString("capacity"));
						rbean.setR_category_type(jobj2.optString("categorytype"));
						rbean.setR_profile_photo(jobj2.optString("profilephoto"));
						rbean.setR_latitude(jobj2.optDouble("latitude"));
						rbean.setR_longitude(jobj2.optDouble("longitude"));
						rbean.setR_star(jobj2.optString("stars"));
						rbean.setR_favid(jobj2.optString("favoriteid"));

						// Rating totals of this favorite venue
						url = "http://venue-portal.example/associateapi/gettotalrating.aspx?" + "associateid="
								+ jobj2.optString("associateid");
						Response = Webservice.getResponse(url);

						JSONObject jobj_new = new JSONObject(Response);
						status1 = jobj_new.optBoolean("status");
						JSONArray jarray1 = jobj_new.getJSONArray("data");
						for (int j = 0; j < jarray1.length(); j++) {

							JSONObject jobj_new1 = jarray1.getJSONObject(j);
							String avg = jobj_new1.optString("Average");
							Log.i("Average", "" + avg);
							rbean.setR_avg(jobj_new1.optString("Average"));
							rbean.setR_total(jobj_new1.optString("Total"));
						}

						array_list.add(rbean);

					}
					Log.i("size of fav_list", "" + array_list.size());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				status = false;
				message = "Please ! Check your internet Connection";

			}
			return Response;
		}

		/**
		 * A true status with venues opens Showing_Result with TYPE 1, and a true status with an
		 * empty list shows the server's msg. Any false status, including the offline case, shows
		 * the fixed no-venue text.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			if (status) {
				if (array_list.size() > 0) {

					Intent intent = new Intent(Result_Description.this,
							Showing_Result.class);

					intent.putExtra("TYPE", 1);
					Result_Description.this.startActivity(intent);
				} else {
					Util.show_Dialog(Result_Description.this, message, "Opps!");

				}
			}

			else {

				Util.show_Dialog(Result_Description.this, "There is no venue in favourite list",
						"Sorry!");
			}

		}

	}

	// ---------------------------------Add Favorite-----------------------------------
	public class AddFav_Background extends AsyncTask<Void, Void, String> {

		/**
		 * status stays false unless the response reports true, so a parse failure counts as a
		 * failure.
		 */
		private boolean status;
		String opt_code, message, Response;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Result_Description.this, "",
					"Please wait....", true);

		}

		/**
		 * Sends the user's profile fields, the venue id and category, and the user id, with etype
		 * MOBILE. Offline, it sets a connection message and makes no request.
		 */
		@Override
		protected String doInBackground(Void... arg0) {
			if (CheckInternetConection.isInternetConnection(Result_Description.this)) {

				String url;

				url = "http://venue-portal.example/associateapi/favoriteapi.aspx?" + "name=" + enc(get_name)
						+ "&mobileno=" + enc(get_mobile) + "&state=" + enc(get_state)
						+ "&city=" + enc(get_city) + "&emailid=" + enc(get_email)
						+ "&associateid=" + enc(associate_id) + "&category=" + enc(cat)
						+ "&etype=MOBILE&userid="+enc(get_user_id);

				Response = Webservice.getResponse(url);
				Log.i("fav_response", Response);
				try {
					JSONObject jobj = new JSONObject(Response);
					status = jobj.optBoolean("status");
					// The "data" field of the response is stored as the favourite id.
					get_fav_id = jobj.optInt("data");

					message = jobj.getString("msg");
					Log.i("status", "" + status);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				status = false;
				message = "Please ! Check your internet Connection";

			}
			return Response;
		}

		/**
		 * Shows only failures. The toggle's checked state is left to the ChkFav task started at
		 * the same time.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			if (!status) {
				Util.show_Dialog(Result_Description.this, message, "Opps!");
			}

		}

	}

	// ----------------------------------Check Favorite------------------------------

	public class ChkFav_Background extends AsyncTask<Void, Void, String> {

		/**
		 * Holds the raw response; it stays null when the device is offline.
		 */
		String Response;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = ProgressDialog.show(Result_Description.this, "",
					"Please wait....", true);
		}

		/**
		 * Builds the check URL from venue id, user id and category, but requests it only when
		 * connected; offline, it returns null.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String url;

			url = "http://venue-portal.example/associateapi/chkfavoriteapi.aspx?" + "associateid=" + enc(associate_id)
					+ "&userid="+enc(get_user_id)+"&category=" + enc(cat) ;

			if (CheckInternetConection.isInternetConnection(Result_Description.this)) {

				Response = Webservice.getResponse(url);
			}
			return Response;
		}

		/**
		 * Sets data from the response and checks the toggle when data is above zero. A null
		 * result, meaning offline, leaves both unchanged.
		 */
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			progress.dismiss();
			// No response when offline
			if (result == null) {
				return;
			}
			Log.i("chkfav_response", Response);

			try {
				JSONObject jobj = new JSONObject(result);
				data = jobj.optInt("data");
				Log.i("data", "" + data);

				if (data > 0) {
					add_fav.setChecked(true);
				} else {
					add_fav.setChecked(false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	// -------------------------------Call----------------------------------

	public class Call_Background extends AsyncTask<Void, Void, String> {

		/**
		 * Defaults to false, so a failed parse is reported the same way as a rejected request.
		 */
		private boolean status;
		String opt_code;

		/**
		 * Records a CALL enquiry with the user's profile and the venue id and category. Unlike the
		 * other tasks, it shows no progress dialog.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String url;

			url = "http://venue-portal.example/associateapi/enquiryapi.aspx?" + "name=" + enc(get_name)
					+ "&mobileno=" + enc(get_mobile) + "&state=" + enc(get_state)
					+ "&city=" + enc(get_city) + "&emailid=" + enc(get_email)
					+ "&associateid=" + enc(associate_id) + "&category=" + enc(cat)
					+ "&etype=CALL";

			String Response = Webservice.getResponse(url);
			Log.i("response", Response);
			try {
				JSONObject jobj = new JSONObject(Response);
				status = jobj.optBoolean("status");
				Log.i("status", "" + status);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return Response;
		}

		/**
		 * Shows "Invalid Request" whenever status is not true after the request.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (!status) {
				Util.show_Dialog(Result_Description.this, "Invalid Request", "Opps!");
			}

		}

	}

	// ---------------------------------------photo gallery--------------------------------------

	public class Photo_GallaryBackground extends AsyncTask<Void, Void, Void> {

		/**
		 * status becomes true once any list response reports true, and stays false offline.
		 */
		private boolean status;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = ProgressDialog.show(Result_Description.this, "",
					"Please wait....", true);
		}

		/**
		 * Parses photos first and videos second into the shared photo_list, reading each item's id
		 * under "photoid" or "videoid".
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if (CheckInternetConection
					.isInternetConnection(Result_Description.this)) {

				String url = "http://venue-portal.example/associateapi/photolistapi.aspx?" + "associateid="
						+ associate_id;
				String Response = Webservice.getResponse(url);
				listParsing(Response, "photoid");

				url = "http://venue-portal.example/associateapi/videolistapi.aspx?" + "associateid="
						+ associate_id;

				Response = Webservice.getResponse(url);
				listParsing(Response, "videoid");

			} else {
				status = false;
			}

			return null;
		}

		/**
		 * Puts the profile photo first only when status is true, then sets a new adapter on the
		 * pager. When both list responses fail, the pager is never given an adapter.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progress.dismiss();
			if (status) {

				photo_list.add(0, profile_photo);

				adapter = new ImageAdapter(Result_Description.this, photo_list);
				viewPager.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * Appends one item per "data" entry. The video key also marks items as videos. status is
		 * only set while it is still false, so a true photo status survives a false video one.
		 */
		private void listParsing(String Response, String key) {
			try {
				JSONObject jobj = new JSONObject(Response);
				if (!status)
					status = jobj.optBoolean("status");

				JSONArray jarray = jobj.getJSONArray("data");
				for (int i = 0; i < jarray.length(); i++) {
					Photo_Video_Data detail = new Photo_Video_Data();

					JSONObject jobj1 = jarray.getJSONObject(i);
					detail.setId(jobj1.optString(key));
					detail.setUrl(jobj1.optString("url"));
					if (key.equals("videoid")) {
						detail.setVideo(true);
					}

					photo_list.add(detail);
				}

				Log.i("photo_list_size", "" + photo_list.size());
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	// ------------------------------------Rating &
	// review---------------------------------------------------------------

	public class Rate_Background extends AsyncTask<Void, Void, String> {

		/**
		 * status from the rating response decides whether the breakdown and review rows are drawn.
		 */
		private boolean status;
		ProgressDialog progress;

		/**
		 * Per-level counters: poor is 1 star, ravg 2, good 3, vgood 4 and excellent 5. Each run
		 * uses a new task, so they start at zero.
		 */
		int ravg, good, poor, excellent, vgood;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Result_Description.this, "",
					"Please wait....", true);
		}

		/**
		 * Clears the shared list before each fetch so a rerun from onRestart does not double it. A
		 * false status or a parse error returns "No Data Found".
		 */
		@Override
		protected String doInBackground(Void... params) {
			// Gives Webservice this activity as its context before the request.
			Webservice.mcontext = Result_Description.this;
			Allrate_list.clear();
			try {
				String url = "http://venue-portal.example/associateapi/ratingmembersapi.aspx?" + "associateid=" + associate_id;
				String Response = Webservice.getResponse(url);
				Log.i("rate_response", Response);
				JSONObject jobj = new JSONObject(Response);
				status = jobj.optBoolean("status");
				if (status) {
					JSONArray jarray = jobj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						bean = new RateBean();
						JSONObject jobj2 = jarray.getJSONObject(i);
						bean.setRate(jobj2.optDouble("Rating"));

						// The cast truncates, so a rating of 4.5 counts as very good. Values
						// outside 1–5 match no case but stay in the list, which lowers every
						// percentage.
						switch ((int) bean.getRate()) {
						case 1:
							poor++;
							break;
						case 2:
							ravg++;
							break;
						case 3:
							good++;
							break;
						case 4:
							vgood++;
							break;
						case 5:
							excellent++;
							break;
						}

						bean.setDate(jobj2.optString("dateon"));
						bean.setReview(jobj2.optString("review"));
						bean.setName(jobj2.optString("Name"));
						bean.setMobileno(jobj2.optString("mobileno"));

						Allrate_list.add(bean);
					}
					return Response;
				} else {
					return "No Data Found";
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return "No Data Found";
			}
		}

		/**
		 * Draws the five level percentages and up to two review rows, and only when the fetch
		 * reported true and returned at least one rating. That condition is also what keeps
		 * calculat_pre from dividing by zero.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();

			// a venue without ratings has nothing to share out
			if (status && Allrate_list.size() > 0) {
				int val = (excellent / Allrate_list.size()) * 100;
				Log.i("exe_val", "" + val);

				int temp;

				// Each bar and label shows its level's share: 4 excellent out of 10 ratings gives
				// 40 and "40%".
				temp = calculat_pre(excellent);
				exe_progressbar.setProgress(temp);
				exe_txt.setText(temp + "%");

				temp = calculat_pre(vgood);
				vrygood_progressbar.setProgress(temp);
				vrygood_txt.setText(temp + "%");

				temp = calculat_pre(good);
				good_progressbar.setProgress(temp);
				good_txt.setText(temp + "%");

				temp = calculat_pre(ravg);
				avg_progressbar.setProgress(temp);
				avg_txt.setText(temp + "%");

				temp = calculat_pre(poor);
				poor_progressbar.setProgress(temp);
				poor_txt.setText(temp + "%");

				// Show at most the first two ratings
				int a;
				// Orders the list by RateBean's own comparison, reversed, so the top two rows come
				// from that end.
				Collections.sort(Allrate_list, Collections.reverseOrder());
				// Shows the smaller of the list size and 2: one rating gives one row, five give
				// two.
				if (Allrate_list.size() < 2) {
					a = Allrate_list.size();
				} else {
					a = 2;

				}

				// Removes the rows from an earlier run before adding new ones.
				item.removeAllViews();

				for (int i = 0; i < a; i++) {

					// Inflates one review row per shown rating; it is attached afterwards with
					// addView.
					child1 = getLayoutInflater().inflate(R.layout.view_rating,
							null);

					RatingBar rate1 = (RatingBar) child1.findViewById(R.id.rating_rate);
					LayerDrawable stars = (LayerDrawable) rate1
							.getProgressDrawable();
					// Tints the row's filled stars yellow, the same way as the main bar.
					stars.getDrawable(2).setColorFilter(Color.YELLOW,
							PorterDuff.Mode.SRC_ATOP);

					TextView txt = (TextView) child1
							.findViewById(R.id.rate_place_name);
					TextView name = (TextView) child1
							.findViewById(R.id.rate_review_name);
					TextView number = (TextView) child1
							.findViewById(R.id.rate_review_number);
					TextView date = (TextView) child1
							.findViewById(R.id.rate_date);
					RateBean bean = (RateBean) Allrate_list.get(i);

					float rating = (float) (bean.getRate());
					txt.setText(Allrate_list.get(i).getReview());
					name.setText(Allrate_list.get(i).getName());
					String s = Allrate_list.get(i).getMobileno();
					// Mask part of the reviewer's mobile number
					String nubers = Util.maskMobile(s);
					number.setText(nubers);
					date.setText(Allrate_list.get(i).getDate());
					rate1.setRating(rating);
					item.addView(child1);

				}
			} else {

				Log.i("msg", "msg");
			}

		}

	}

	// ------------------------------- View----------------------------------

	public class View_Background extends AsyncTask<String, Void, String> {

		/**
		 * Reflects the enquiry-count response, because the second parse overwrites the value set
		 * by the first.
		 */
		private boolean status;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = ProgressDialog.show(Result_Description.this, "",
					"Please wait....", true);
		}

		/**
		 * Fetches the total views and the total enquiries one after the other. Each loop keeps the
		 * last entry's value, and a parse error in one response does not stop the other from being
		 * parsed.
		 */
		@Override
		protected String doInBackground(String... arg0) {

			String url;

			url = "http://venue-portal.example/associateapi/gettotalenquiryviews.aspx?" + "associateid="
					+ associate_id;
			String url1 = "http://venue-portal.example/associateapi/gettotalenquiryapi.aspx?" + "associateid="
					+ associate_id;

			String Response = Webservice.getResponse(url);
			String Response1 = Webservice.getResponse(url1);
			Log.i("response", Response);
			try {
				JSONObject jobj = new JSONObject(Response);
				status = jobj.optBoolean("status");
				Log.i("status", "" + status);
				JSONArray jarray = jobj.getJSONArray("data");

				for (int i = 0; i < jarray.length(); i++) {

					JSONObject jobj1 = jarray.getJSONObject(i);
					des_view = jobj1.optString("totalviews");
					Log.i("total_view", "" + des_view);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				JSONObject jobj = new JSONObject(Response1);
				status = jobj.optBoolean("status");
				Log.i("status", "" + status);
				JSONArray jarray = jobj.getJSONArray("data");

				for (int i = 0; i < jarray.length(); i++) {

					JSONObject jobj1 = jarray.getJSONObject(i);
					des_enq = jobj1.optString("totalenquiry");
					Log.i("total_enquery", "" + des_enq);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Shows both counts only when the enquiry response reported true.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			if (status) {
				total_view.setText(des_view);
				total_enquery.setText(des_enq);

			}

		}

	}


	// --------------------Remove Favorite---------------

	public class RemoveFav_Background extends AsyncTask<Void, Void, String> {

		/**
		 * Holds the raw response; it stays null when offline.
		 */
		String Response;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Result_Description.this, "",
					"Please wait....", true);

		}

		/**
		 * Offline, it returns null and leaves data unchanged. Online, data takes the response's
		 * "data" value, and the ChkFav task started with this one sets it again.
		 */
		@Override
		protected String doInBackground(Void... params) {
			if (CheckInternetConection.isInternetConnection(Result_Description.this)) {

				String url = "http://venue-portal.example/associateapi/removefavoriteapi.aspx?" + "userid="
						+ enc(get_user_id) + "&associateid=" + enc(associate_id) + "&category="
						+ enc(cat);

				Response = Webservice.getResponse(url);
				Log.i("removefav_response", Response);
				try {
					JSONObject jobj = new JSONObject(Response);
					data = jobj.optInt("data");
					Log.i("data", "" + data);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return Response;
		}

		/**
		 * Only dismisses the progress dialog; no result or error is shown here.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
		}

	}


}
