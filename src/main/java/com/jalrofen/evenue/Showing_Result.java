/*
 * Shows venue search results as a list and, behind a toggle, as map markers with a swipeable card
 * pager. The results come from a static list of another screen or, for TYPE 2 and for a repeat
 * search, from the search web service parsed in Search_Background. When the GPS tracker reports a
 * fix, setdistance adds one marker per venue that has coordinates, fills new_arr_list and the
 * marker-to-page map, and stores a distance string on each bean. Opening a venue copies its fields
 * into shared fields, sends a view enquiry and starts the detail screen.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.adapter.Result_adapter;
import com.android.bean.ResultBean;
import com.android.util.CustomDialog;
import com.android.util.Util;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.GPSTracker;
import com.gati.webservice.Webservice;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Showing_Result extends ParrentClass implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Scratch fields filled from one ResultBean at a time by startDetailActivity and the pager;
	 * Enquiry_Background reads ass_id and category from here on its worker thread, so they must be
	 * set before that task runs.
	 */
	private String ass_id, venue_name, category, capcity, mobile, facility,
			suitable, location, address, city, speciality, profile_url,
			average, total_rating, category_type, cityloc;
	private int type, isevent;
	private String get_name, get_mobile, get_state, get_city, get_email;
	private String v_name;
	Result_adapter adapter;
	ListView list;
	View header;
	private LinearLayout layoutHeader;
	private GoogleMap googleMap;
	private LinearLayout mapLayout;
	private PrefrencesShared shared;
	private GPSTracker gpslocation;
	private double latitude1;
	private double longitude1;
	private double current_lat;
	private double current_lng;
	private LatLng cur_latlog=null;
	/**
	 * arr_list holds every result and backs the ListView; new_arr_list holds only the venues that
	 * got a marker and backs the pager, so a page index equals a marker index.
	 */
	private ArrayList<ResultBean> arr_list,new_arr_list;
	/**
	 * Maps each placed marker to its page in new_arr_list, so a marker tap can move the pager.
	 */
	private HashMap<Marker, Integer> map;
	private ViewPager viewPager;
	private RelativeLayout relative_layout;
	private MyPagerAdapter myPagerAdapter;
	private double pre_lat;
	private double pre_lng;
    private double lat,log;
	private LocationManager locationManager;
	private boolean isprovide;
	private Locationss locationListener;
	private boolean isNeworkProvider;
	/**
	 * Index of the last marker placed; it starts at -1 so the first marker maps to page 0, and it
	 * is reset to -1 whenever the markers are cleared.
	 */
	private int markerspos=-1;
	private FrameLayout frame;private ImageView home_icon;

	/**
	 * String.valueOf turns a null preference into the text "null", so a missing value is sent as
	 * that word rather than failing. UTF-8 is a charset every Java platform must support, so the
	 * catch only rethrows in theory.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showing__result);
		
		// The map must exist before any location fix arrives, because setdistance draws on it.
		googleMap=((MapFragment)getFragmentManager().findFragmentById(R.id.venuemap)).getMap();
		map=new HashMap<Marker, Integer>();
		shared = new PrefrencesShared(this);
		// a call-us enquiry from the pager names the user before any details screen opens
		get_name = shared.getPrefrenceString("USER_NAME");
		get_mobile = shared.getPrefrenceString("USER_MOBILE");
		get_email = shared.getPrefrenceString("USER_EMAIL");
		get_state = shared.getPrefrenceString("USER_STATE");
		get_city = shared.getPrefrenceString("USER_CITY");
		mapLayout = (LinearLayout) findViewById(R.id.mapLayout);
		frame=(FrameLayout)findViewById(R.id.framelayout);home_icon=(ImageView)findViewById(R.id.home_icon_show);
		viewPager=(ViewPager)findViewById(R.id.myviewpager);
		relative_layout=(RelativeLayout)findViewById(R.id.venue_relative);
		myPagerAdapter=new MyPagerAdapter();
		// CITYLOC and TYPE are required extras; getExtras() is not checked for null, so starting
		// this screen without extras fails here.
		cityloc = getIntent().getExtras().getString("CITYLOC");
		SetDisableTitle(false, cityloc);
		SetBack(true);
		locationListener=new Locationss();
		layoutHeader = (LinearLayout) findViewById(R.id.layoutHeader);
		list = (ListView) findViewById(R.id.list_result);
		type = getIntent().getExtras().getInt("TYPE");
		// t_btn and btnSearch are not assigned in this class, so they must already be set by
		// ParrentClass once setContentView has run.
		t_btn.setOnCheckedChangeListener(this);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(Showing_Result.this,
						SeacrhActivity.class);
				// Request code 1 is the only one onActivityResult handles.
				startActivityForResult(inte, 1);
			}
		});
		new_arr_list=new ArrayList<ResultBean>();
	 
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			 
				// The list position indexes arr_list directly, because the list adapter is built
				// on that same list.
				ResultBean bean = arr_list.get(position);
				startDetailActivity(bean, position);

			}

		});
	}

	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// TYPE 0 and 1 reuse a list already loaded by another screen and only need a location fix
		// to place markers; TYPE 2 fetches its own results, and Search_Background starts the
		// tracker once the data has arrived.
		if (type == 0) {
			gpslocation = new GPSTracker(this,locationListener);
			arr_list = Venue_Search.result_list;
			implementData();
			
		} else if (type == 1) {
			gpslocation = new GPSTracker(this,locationListener);
			arr_list = Result_Description.array_list;
			implementData();
		} else if (type == 2) {
			btnSearch.setVisibility(View.GONE);
			new Search_Background().execute();
		}

		// The home icon restarts the search screen and closes this one, so pressing back from
		// there does not return here.
		home_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Showing_Result.this,Venue_Search.class);
				startActivity(intent);
				finish();
				
			}
		});
	}

	/**
	 * An empty result shows only the header; otherwise both adapters are attached. The pager count
	 * comes from new_arr_list, which stays empty until setdistance runs.
	 */
	private void implementData() {
	
		if (arr_list.size() == 0) {
			layoutHeader.setVisibility(View.VISIBLE);
		} else {
			adapter = new Result_adapter(Showing_Result.this, arr_list);
			list.setAdapter(adapter);
			viewPager.setAdapter(myPagerAdapter);
			adapter.notifyDataSetChanged();
		}
	}
	
		public boolean onOptionsItemSelected(MenuItem item) {

			boolean directReturn = false;
			switch (item.getItemId()) {
			// The action bar up arrow just closes this screen.
			case android.R.id.home:
				finish();
				directReturn = true;
				break;
			default:
				directReturn = super.onOptionsItemSelected(item);
				break;
			}
			return directReturn;
		}
		
		/**
		 * Location.distanceTo gives metres, shown to two decimals. Example: 850.456 m gives
		 * "850.46 M", while 1534.2 m is over 1000, is divided to 1.5342 and gives "1.53 KM".
		 */
		private String getDistance(LatLng my_latlong, LatLng frnd_latlong) {

			Location l1 = new Location("One");
			l1.setLatitude(my_latlong.latitude);
			l1.setLongitude(my_latlong.longitude);

			Location l2 = new Location("Two");
			l2.setLatitude(frnd_latlong.latitude);
			l2.setLongitude(frnd_latlong.longitude);

			float distance = l1.distanceTo(l2);
			String strDouble = String.format("%.2f", distance);
			System.out.println(strDouble);
			 String dist = strDouble + " M";

		    if(distance > 1000.0f){

		        distance = distance / 1000.0f;

		        String strDouble1 = String.format("%.2f", distance);

		         dist = strDouble1 + " KM";

		    }


			return dist;
		}
		private void getLocation()
		{
			// Asks for updates from Util.getProvider() with zero minimum time and distance, then
			// uses the last known fix at once if there is one, so markers can appear before a
			// fresh fix.
			locationManager.requestLocationUpdates(Util.getProvider(), 0, 0,new Locationss());			
				if (locationManager != null) {
					Location location = locationManager
							.getLastKnownLocation(Util.getProvider());
					if (location != null) {
						setdistance(location);
					}
				}
		}

		private void setdistance(Location loc)
		{   
			// With a null fix the previous current_lat and current_lng stay in use; before any fix
			// they are 0.0, so distances are measured from 0,0.
			if(loc!=null){
			current_lat=loc.getLatitude();
			current_lng=loc.getLongitude();
			}
			cur_latlog=new LatLng(current_lat,current_lng);
			// Each call appends to new_arr_list, the markers and the map without clearing them, so
			// callers clear those first when the results change.
			for (int pos = 0; pos < arr_list.size(); pos++) {
				ResultBean resb = arr_list.get(pos);
				latitude1 = resb.getR_latitude();
				longitude1 = resb.getR_longitude();
				v_name=resb.getR_venuename();
				String lat_value=String.valueOf(latitude1);
				String lon_val=String.valueOf(longitude1);
              // venues without coordinates get no marker
              if(lat_value.equalsIgnoreCase("NaN") && lon_val.equalsIgnoreCase("NaN")){
				
            	 googleMap.setMyLocationEnabled(true);
			}else{

				new_arr_list.add(resb);
				Log.i("new_list_size","" + new_arr_list.size());
				markerspos++;
				googleMap.setMyLocationEnabled(true);
			LatLng per_latlog = new LatLng(latitude1, longitude1);
			Marker marker= googleMap.addMarker(new MarkerOptions()
			.position(per_latlog).icon(
					BitmapDescriptorFactory
							.fromResource(R.drawable.marker)).title(v_name));
			marker.setTitle(v_name);
			map.put(marker, markerspos);						
			// The camera moves for every marker, so it ends on the last venue that has
			// coordinates, at zoom level 10.
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(per_latlog));
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(10.0f));
			resb.setDistance(getDistance(cur_latlog, per_latlog));
			
			
			
			// Only one marker listener exists on the map, so setting it again for each venue
			// replaces it with an equal one.
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker mrk) {
					relative_layout.setVisibility(View.VISIBLE);
					int pos=map.get(mrk);
					viewPager.setCurrentItem(pos);
					// Returning false keeps the map's default marker handling (info window and
					// camera move) after the pager jumps to that venue.
					return false;
				}
			});
			
				}
		}
			// the rows and the pager show the distances just set
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			myPagerAdapter.notifyDataSetChanged();
		}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checked shows the map and hides the list; the card pager stays hidden on both sides
		// until a marker is tapped.
		if (isChecked) {
			mapLayout.setVisibility(View.VISIBLE);
			relative_layout.setVisibility(View.GONE);
			list.setVisibility(View.GONE);
			myPagerAdapter.notifyDataSetChanged();
		} else {
			list.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.GONE);
			relative_layout.setVisibility(View.GONE);
		}
	}

	private void startDetailActivity(ResultBean RB, int pos) {
		
		// Fields are copied in before Enquiry_Background is started, since its background thread
		// reads ass_id, category and the user fields when it runs.
		ResultBean bean = RB;
		String fav_id = bean.getR_favid();
		Log.i("fav_id", "" + fav_id);
		ass_id = bean.getR_associateid();
		venue_name = bean.getR_venuename();
		category = bean.getR_category();
		capcity = bean.getR_capacity();
		mobile = bean.getR_mobile();
		facility = bean.getR_facility();
		suitable = bean.getR_functiontype();
		location = bean.getR_loaction();
		address = bean.getR_address();
		city = bean.getR_city();
		suitable = bean.getR_functiontype();
		speciality = bean.getR_speciality();
		latitude1 = bean.getR_latitude();
		longitude1 = bean.getR_longitude();
		average = bean.getR_avg();
		total_rating = bean.getR_total();
		profile_url = bean.getR_profile_photo();
		category_type = bean.getR_category_type();
		isevent=bean.getIsevent();

		// The user details are read again from preferences so the enquiry sends current values
		// even if they changed after onCreate.
		get_name = shared.getPrefrenceString("USER_NAME");
		get_mobile = shared.getPrefrenceString("USER_MOBILE");
		get_email = shared.getPrefrenceString("USER_EMAIL");
		get_state = shared.getPrefrenceString("USER_STATE");
		get_city = shared.getPrefrenceString("USER_CITY");

		Intent intent = new Intent(this, Result_Description.class);
		intent.putExtra("ASSOCIATE_ID_R", ass_id);
		intent.putExtra("VENUE_NAME", venue_name);
		intent.putExtra("CATEGORY_R", category);
		intent.putExtra("CAPACITY_R", capcity);
		intent.putExtra("MOBILE_R", mobile);
		intent.putExtra("SUITABLE_R", suitable);
		intent.putExtra("LOCATION_R", location);
		intent.putExtra("ADDRESS_R", address);
		intent.putExtra("CITY_R", city);
		intent.putExtra("FACILITY_R", facility);
		intent.putExtra("SUITABLE_R", suitable);
		intent.putExtra("SPECIALITY_R", speciality);
		intent.putExtra("LATITUDE", latitude1);
		intent.putExtra("LONGITUDE", longitude1);
		intent.putExtra("AVG", average);
		intent.putExtra("RATING", total_rating);
		intent.putExtra("URL", profile_url);
		intent.putExtra("CAT_TYPE", category_type);
		intent.putExtra("TYPE", type);
		intent.putExtra("flag", isevent);
		
		// Each open of a venue first logs a VIEWS enquiry for it, then opens the detail screen;
		// the two do not wait for each other.
		new Enquiry_Background().execute();

		startActivity(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// This local type hides the TYPE field, so the field used for the detail intent stays
			// unchanged. Type 1 opens the venue at POS in arr_list; type 2 runs the search again.
			int type = data.getIntExtra("type", 0);
			switch (type) {
			case 1:
				int pos = data.getIntExtra("POS", 0);
				ResultBean bean = arr_list.get(pos);
				startDetailActivity(bean, pos);
				break;
			case 2:
				// A new Search_Background reads the search preferences when it is constructed, so
				// it uses whatever selections are stored at this moment.
				new Search_Background().execute();
				break;
			default:
				break;
			}
		}
	}

	public class Search_Background extends AsyncTask<Void, Void, String> {

		ProgressDialog progress;
		String Response = null;
		String associate_id, asss_id, message;
		private boolean status, status1;
		/**
		 * These initialisers run on the UI thread when the task is created, not when it executes.
		 */
		private String selected_state = shared.getPrefrenceString("STATE");
		private String selected_city = shared.getPrefrenceString("CITY");
		private String selected_location = shared.getPrefrenceString("LOCATION");
		private String selected_event = shared.getPrefrenceString("EVENT");
		private String selected_category = shared.getPrefrenceString("CATAGORY");

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Showing_Result.this, "",
					"Please wait....", true);

		}

		@Override
		protected String doInBackground(Void... params) {

			// Response stays null when there is no connection or when the request throws, and
			// onPostExecute then stops after closing the progress dialog.
			if (CheckInternetConection.isInternetConnection(Showing_Result.this)) {
				Webservice.mcontext = Showing_Result.this;
				try {
					StringBuilder search_url = new StringBuilder();
					search_url.append("http://api-host.example/associateapi/");
					search_url.append("searchassociateapi.aspx?");
					search_url.append("state=");
					search_url.append(encodeParam(selected_state));
					search_url.append("&city=");
					search_url.append(encodeParam(selected_city));
					search_url.append("&location=");
					search_url.append(encodeParam(selected_location));
					search_url.append("&functiontype=");
					search_url.append(encodeParam(selected_event));
					search_url.append("&category=");
					search_url.append(encodeParam(selected_category));

					String url = search_url.toString();
					Response = Webservice.getResponse(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Views may only be touched on the UI thread, so the error dialog is posted there
				// from the worker thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Util.show_Dialog(Showing_Result.this,"Please !"+" check your Internet Connection","Error");
					}
				});
			}

			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			if (result == null) {
				return;
			}
			Log.i("search_response", Response);
			try {
				JSONObject jobj = new JSONObject(result);
				 // Only a true status builds a new result list; a false status keeps the old list
				 // and shows the empty header.
				 status = jobj.optBoolean("status");
				 message=jobj.optString("msg");
				if (status) {

					JSONArray jarray = jobj.getJSONArray("data");
					arr_list = new ArrayList<ResultBean>();
					// use for loop and set value to model class and at last
					// add in array list
					for (int i1 = 0; i1 < jarray.length(); i1++) {

						ResultBean bean = new ResultBean();
						JSONObject jobj2 = jarray.getJSONObject(i1);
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
						// optDouble yields NaN when a coordinate is absent, and setdistance uses
						// that to skip the venue's marker.
						bean.setR_latitude(jobj2.optDouble("latitude"));
						bean.setR_longitude(jobj2.optDouble("longitude"));
						bean.setR_star(jobj2.optString("stars"));
						bean.setR_avg(jobj2.optString("avgrating"));
						bean.setR_total(jobj2.optString("totalrating"));
						// optInt returns 0 when the flag is absent; the value is passed to the
						// detail screen as "flag".
						bean.setIsevent(jobj2.optInt("isdisplayevent"));
						arr_list.add(bean);
					}
					// the venues of an earlier search leave the pager and the map
					new_arr_list.clear();
					markerspos = -1;
					map.clear();
					googleMap.clear();
					// A new tracker gives a fresh fix, which redraws markers for the new list
					// through setdistance.
					gpslocation = new GPSTracker(Showing_Result.this,locationListener);
					// The title becomes "city,location" from the stored search selections, whether
					// or not venues were found.
					cityloc=selected_city+","+selected_location;
					SetDisableTitle(false, cityloc);
					implementData();
				} else {
					layoutHeader.setVisibility(View.VISIBLE);
					cityloc=selected_city+","+selected_location;
					SetDisableTitle(false, cityloc);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class Locationss implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			// Markers and distances are built from this fix first, then stopUsingGPSLocation is
			// called on the tracker, so one fix per tracker normally drives one round of markers.
			setdistance(location);
			gpslocation.stopUsingGPSLocation();
		}

		/**
		 * Provider state changes are ignored; only new fixes matter here.
		 */
		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}
	/**
	 * Builds one venue card per entry in new_arr_list, so page N always matches the marker stored
	 * under N in the map.
	 */
	private class MyPagerAdapter extends PagerAdapter{
		
		Result_adapter.ViewHolder holder = null;
		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		String image_url;
	
		@Override
		public int getCount() {
			return new_arr_list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its root view, as returned by instantiateItem.
			return view == object;
		}
		
		public Object getItem(int position){
			 
			return new_arr_list.get(position);
		}

		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.list_item, container, false);
			NetworkImageView image = (NetworkImageView) v.findViewById(R.id.profileimg_garden);
			TextView venue_name = (TextView) v.findViewById(R.id.txt_venue_name);
			RatingBar myrating_bar=(RatingBar)v.findViewById(R.id.result_ratingBar);
			// Layer 2 of a RatingBar's progress drawable is the filled-star layer, tinted with an
			// opaque yellow.
			LayerDrawable stars = (LayerDrawable)myrating_bar.getProgressDrawable();	
			stars.getDrawable(2).setColorFilter(0xffffff00, PorterDuff.Mode.SRC_ATOP);
			TextView gar_location= (TextView)v.findViewById(R.id.txt_gardn_location);
			TextView gar_category = (TextView) v.findViewById(R.id.txt_category);
			TextView gar_capacity = (TextView) v.findViewById(R.id.txt_capacity);
			TextView gar_distance= (TextView)v.findViewById(R.id.txt_distance);
			TextView event = (TextView) v.findViewById(R.id.txt_suitable);
			Button call = (Button)v.findViewById(R.id.btn_call);
			Button call_us = (Button)v.findViewById(R.id.btn_callus);
			myrating_bar.setFocusable(false);
			
			
			
			v.setTag(holder);
			final ResultBean rb=(ResultBean) getItem(position);
		    // A local placeholder image is shown first; NetworkImageView then loads the profile
		    // photo through the shared Volley ImageLoader.
		    image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.venue_img));
			image_url = rb.getR_profile_photo();
			image.setImageUrl(image_url,imageLoader);
		    final ResultBean resb=(ResultBean) getItem(position);
		    // Building a page also overwrites the activity's ass_id and category, so these fields
		    // follow whichever page was built last.
		    ass_id = resb.getR_associateid();
					category = resb.getR_category();
					// The dialog is built once per page with that page's venue id and category.
					final CustomDialog dialog = new CustomDialog(Showing_Result.this,
							ass_id, category);
						venue_name.setText(resb.getR_venuename());
						gar_location.setText(resb.getR_loaction());
						gar_capacity.setText(resb.getR_capacity());
						gar_category.setText(resb.getR_category());
						gar_distance.setText(resb.getDistance()+" from current location by Air");
						event.setText(resb.getR_functiontype());
					// The average rating must be numeric text; Float.parseFloat throws on anything
					// else.
					float rating=Float.parseFloat(resb.getR_avg());
				myrating_bar.setRating(rating);
				call.setOnClickListener(new View.OnClickListener() {
					
									@Override
									public void onClick(View v) {
										// Dials the mobile number of the venue this page was built
										// for, which the closure keeps.
										Util.call(Showing_Result.this, resb.getR_mobile());
									}
								});
						
			
						call_us.setOnClickListener(new View.OnClickListener() {
			
									@Override
									public void onClick(View v) {
										// the enquiry is for this page's venue, not the last page built
										ass_id = resb.getR_associateid();
										category = resb.getR_category();
										dialog.show();
										// The enquiry is sent when the dialog closes, using the
										// ass_id and category set just above.
										dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
									public void onDismiss(DialogInterface dialog) {
														
										new Enquiry_Background().execute();
											}
										});
										
									}
								});
				container.addView(v);
			
			 v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				 
					// Tapping a card opens the same detail screen as tapping a list row, passing
					// the page's own bean.
					startDetailActivity(rb, position);
					
				}
			});
	     
			return v;
		}
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast requires the root view of list_item to be a LinearLayout.
			container.removeView((LinearLayout) object);
		}
	}
	/**
	 * Sends one VIEWS enquiry built from the user fields and the current ass_id and category; its
	 * reply is only logged.
	 */
	public class Enquiry_Background extends AsyncTask<Void, Void, String> {

		ProgressDialog progress;
		String opt_code;
		private boolean status;
		
     
      
		@Override
		protected void onPreExecute() {
		    super.onPreExecute();
		    progress = ProgressDialog.show(Showing_Result.this, "", "Please wait....", true);
		   
		
		}

		@Override
		protected String doInBackground(Void... params) {
		
			// All values are read from the activity's fields when the background work runs, so
			// they must already hold the intended venue and user.
			String url = "http://api-host.example/associateapi/enquiryapi.aspx?name=" + encodeParam(get_name) + "&mobileno="
					+ encodeParam(get_mobile) + "&state=" + encodeParam(get_state)
					+ "&city=" + encodeParam(get_city) + "&emailid=" + encodeParam(get_email)
					+ "&associateid=" + encodeParam(ass_id)
					+ "&category=" + encodeParam(category) + "&etype=VIEWS";
			String Response = Webservice.getResponse(url);
			Log.i("enuery_response", Response);
			try {
				JSONObject jobj = new JSONObject(Response);
				// The parsed status is only logged; nothing else depends on it.
				status = jobj.optBoolean("status");
				Log.i("status", "" + status);
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);
				
					// Closing the progress dialog is the only UI work after an enquiry.
					progress.dismiss();
				
		    }
    }
}
