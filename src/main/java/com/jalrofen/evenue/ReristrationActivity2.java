/*
 * Loads a venue associate's saved profile and lets the user edit and resubmit it. onCreate starts
 * Profile_Background, which fetches the profile into the pro_* fields and fills the text boxes.
 * onAttachedToWindow wires the listeners and starts State_Background, which fetches the facility,
 * function-type, day-category and hour-category lists and builds one checkbox row per entry,
 * pre-checking rows that match the profile. Choosing a state and then a city loads the next
 * spinner's choices through LocationTask. Submitting validates the form, copies every value into
 * fields and sends them as an encoded query to the update endpoint, opening AssociateHomeActivity
 * on success.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.bean.GetSet;
import com.android.bean.Response;
import com.android.task.LocationTask;
import com.android.util.StaticData;
import com.android.util.Util;
import com.android.validation.Validation;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own spinner listener, so one onItemSelected serves all three spinners and
 * tells them apart by the spinner's view id.
 */
public class ReristrationActivity2 extends ParrentClass implements AdapterView.OnItemSelectedListener {

	// declare variable
	private EditText txtVenueName, txtOwnername, txtMobile, txtEmail, txtAddress,
	txtpinCode, txtWebsite, txtSpeciality, txtCapMGarden,
	txtCapAuditorium, txtCapPartLawn, txtCapResort, txtCapRestro,
	txtCapExibtHall, txtCapACBqtHall, txtCapNonACBqtHall, txtCapConferenceHall,
	txtCapSeminar;
	private Spinner  spnState;
	private Spinner spnLocation,spnCity,spnFacility,spnSuitableFor;
	private ToggleButton togbtndayWise, togbtnHourWise,tobtnSuitable,tobtnFacility;
	private LinearLayout radGroupByDay, radGroupByHoure,lineSuitable,lineFacility;
	private CheckBox chkMarigGarden,chkAuditorium,chkPartyLawn,chkRestorent,chkResort,chkExibitHall,
			chkACBaqutHall,chkNonACBaqtHall,chkConferenceHall,chkSeminarHall,chkbox;
	private Button btnSubmit;
	TextView userNames;
	String state_value,suitable_value,facility_value,city_value,location_value,Day_value;
	String get_vanuename,get_ownername,get_mobilenumber,get_email,get_address,get_pincode,get_regnumber,
	get_website,get_speciality, get_location_value, get_city_value, get_statevalue,get_facility_value,
	get_suitablevalue,get_dayvalue,get_day_cap,get_hourvalue,get_hour_cap;
	EditText day_edit_chk[];
	CheckBox day_chk[];
	String mobile, email, reg_pin, owner_name, venue_name;
	String selected_state,selected_city,selected_location;
	// Class Variable Declaration...............................................
	String pro_venuename, pro_ownername, pro_mobile,pro_location,pro_address,pro_pincode,pro_city,pro_state,pro_website,pro_speciality,pro_facility,pro_function_type,pro_day_category,pro_day_capacity,pro_hour_category,pro_hourcapacity,pro_email;
	/**
	 * Index into daywise_list or hourwise_list of the one checked row in each capacity panel, or
	 * -1 when no row is checked; submit reads these to pick the category and its capacity.
	 */
	int day_last_chk_pos=-1,hour_last_chk_pos=-1;
	/**
	 * The profile's comma-split facility and function-type values; they stay null until
	 * Profile_Background finishes, and State_Background pre-checks rows only when they are set.
	 */
	String[] facilityList, functionTypeList;
	/**
	 * Filled by State_Background from the server; setSubView or setSubView_Day later attaches each
	 * entry's view references.
	 */
	ArrayList<GetSet> hourwise_list,daywise_list,suitable_list,facility_list;
	/**
	 * Rebuilt on each submit as the checked names, each followed by ", ".
	 */
	String fac_chk_values = "",suit_chk_values = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reristration_activity2);
		// set disable title//
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true,getTitle().toString());
		Setlogo();
		// find id from layout
		txtVenueName = (EditText) findViewById(R.id.edit_RegVenueName);
		txtOwnername = (EditText) findViewById(R.id.edit_RegOwnerName);
		txtMobile = (EditText) findViewById(R.id.edit_RegMobile);
		txtEmail = (EditText) findViewById(R.id.edit_RegEmail);
		txtAddress = (EditText) findViewById(R.id.edit_RegAddress);

		txtpinCode = (EditText) findViewById(R.id.edit_RegPinCode);
		txtWebsite = (EditText) findViewById(R.id.edit_RegWebsite);
		txtSpeciality = (EditText) findViewById(R.id.edit_RegSpeciality);

		togbtndayWise = (ToggleButton) findViewById(R.id.toggleDayWise);
		togbtnHourWise = (ToggleButton) findViewById(R.id.toggleHoureWise);
		tobtnSuitable = (ToggleButton) findViewById(R.id.toggleSuitableFor);
		tobtnFacility = (ToggleButton) findViewById(R.id.toggleFacility);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		radGroupByDay = (LinearLayout) findViewById(R.id.radGroupByDay);
		radGroupByHoure = (LinearLayout) findViewById(R.id.radGroupByHr);
		lineSuitable = (LinearLayout) findViewById(R.id.linearSuitable);
		lineFacility = (LinearLayout) findViewById(R.id.linearFacility);
		spnState = (Spinner) findViewById(R.id.spn_RegState);
		spnLocation = (Spinner) findViewById(R.id.spn_RegLocation);
		spnCity = (Spinner) findViewById(R.id.spn_RegCity);
		// City and location start disabled, showing placeholder items until a state and then a
		// city is chosen.
		spnCity.setEnabled(false);
		spnLocation.setEnabled(false);

		// Started before State_Background, which onAttachedToWindow launches; pre-checking of
		// option rows and restoring of saved capacities both depend on the pro_* fields this task
		// sets.
		new Profile_Background().execute();
	}
	// view created
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// click events
		togbtndayWise.setOnCheckedChangeListener(new ButtonClick());
		togbtnHourWise.setOnCheckedChangeListener(new ButtonClick());
		tobtnFacility.setOnCheckedChangeListener(new ButtonClick());
		tobtnSuitable.setOnCheckedChangeListener(new ButtonClick());
		btnSubmit.setOnClickListener(new ButtonClick());

		String[] stt = {"Select city"};
		String[] ltt = {"Select Location"};

		// Placeholder adapters let the listeners be attached before any real city or location list
		// arrives; the state names come from Util.getState().
		spnState.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Util.getState()));
		spnCity.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, stt));
		spnLocation.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ltt));
		// Spinners also report their initial selection through this listener; onItemSelected loads
		// no cities for state position 0.
		spnState.setOnItemSelectedListener(this);
		spnCity.setOnItemSelectedListener(this);
		spnLocation.setOnItemSelectedListener(this);
		// Started on every attach, so the option panels are built only after the listeners above
		// exist.
		new  State_Background().execute();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu resource.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	// uncheck Category Day Wise Checkbox
	private void UnCheckDWCat()
	{
		chkMarigGarden.setChecked(false);
		chkAuditorium.setChecked(false);
		chkPartyLawn.setChecked(false);
		chkRestorent.setChecked(false);
		chkResort.setChecked(false);
		chkExibitHall.setChecked(false);
	}
	// uncheck Category Hour Wise Checkbox
	private void UnCheckDHCat()
	{
		chkACBaqutHall.setChecked(false);
		chkNonACBaqtHall.setChecked(false);
		chkConferenceHall.setChecked(false);
		chkSeminarHall.setChecked(false);
	}
	// inflater view for Facility & Suitable For
	private void setSubView(final ArrayList<GetSet> list,LinearLayout contentview)
	{
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < list.size(); i++) {
			GetSet gs = list.get(i);
			View childNames = inflater.inflate(R.layout.child_item, null);
			gs.name = (TextView)childNames.findViewById(R.id.text_title);
			gs.chk_value = (CheckBox)childNames.findViewById(R.id.chk_box_id);
			// The tag holds the row's position in list, so a checkbox callback can find its own
			// entry.
			gs.chk_value.setTag(new Integer(i));
			//Show the value
			gs.name.setText(gs.strName);
			contentview.addView(childNames);
			gs.chk_value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int k = (Integer) buttonView.getTag();
					String name = "";
				   for (int l = 0; l < list.size(); l++) {
						GetSet gg = list.get(l);
						if (gg.chk_value.isChecked()) {
							name += gg.strName + "" + "\n";
						}
					}
				}
			});
		}
	}
	/**
	 * Works like the two-argument overload, but also checks a row when its name equals any value
	 * in suggest_array; matching is exact, with no trimming or case folding.
	 */
	private void setSubView(final ArrayList<GetSet> list,LinearLayout contentview,String[] suggest_array)
	{
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < list.size(); i++) {
			GetSet gs = list.get(i);
			View childNames = inflater.inflate(R.layout.child_item, null);
			gs.name = (TextView)childNames.findViewById(R.id.text_title);
			gs.chk_value = (CheckBox)childNames.findViewById(R.id.chk_box_id);
			gs.chk_value.setTag(new Integer(i));
			//Show the value
			gs.name.setText(gs.strName);
			contentview.addView(childNames);
			for (String stt: suggest_array){
				if (gs.strName.equals(stt)){
					// The box is checked before its listener is attached, so restoring saved
					// values fires no callback.
					gs.chk_value.setChecked(true);
				}
			}

			gs.chk_value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int k = (Integer) buttonView.getTag();
					String name = "";
					for (int l = 0; l < list.size(); l++) {
						GetSet gg = list.get(l);
						if (gg.chk_value.isChecked()) {
							name += gg.strName + "" + "\n";
						}
					}
				}
			});
		}
	}

	// inflater view for Day Wise & Hour Wise Capacity

	int current_pos;
	@SuppressWarnings("unused")
	private void setSubView_Day(final ArrayList<GetSet> list,LinearLayout contentview,final int val){

		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < list.size(); i++) {
			final GetSet gs = list.get(i);
			View childNames = inflater.inflate(R.layout.day_hour_layout, null);
			gs.name = (TextView)childNames.findViewById(R.id.txt_garden);
			gs.chk_value = (CheckBox)childNames.findViewById(R.id.chk_Garden);
			gs.capacity_value = (EditText) childNames.findViewById(R.id.edit_capGarden);
			gs.capacity_value.setEnabled(false);
			gs.chk_value.setTag(new Integer(i));
			//Show the value
			gs.name.setText(gs.strName);
		
			// A row whose name matches the saved category starts checked with its saved capacity.
			// Its index is stored directly because the listener is not attached yet.
			// pro_day_category is null only while Profile_Background has not set it.
			if (pro_day_category != null){
				if (val == 0){
				if (gs.strName.equals(pro_day_category)){
					gs.chk_value.setChecked(true);
					gs.capacity_value.setEnabled(true);
					day_last_chk_pos=i;
					gs.capacity_value.setText(pro_day_capacity);
				}}
			}
			if (pro_hour_category != null){
				if (val == 1){
				if (gs.strName.equals(pro_hour_category)){
					gs.chk_value.setChecked(true);
					gs.capacity_value.setEnabled(true);
					hour_last_chk_pos = i;
					gs.capacity_value.setText(pro_hourcapacity);
				}}
			}
			contentview.addView(childNames);

			gs.chk_value
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
                            if (val == 0) {
								int k = (Integer) buttonView.getTag();
								current_pos = k;
								Log.i("current_position",""+current_pos);
								// Day branch example: with row 2 checked (last = 2), checking row
								// 4 unchecks row 2, clears and disables its capacity box, enables
								// row 4's box and sets last to 4. Unchecking row 4 itself takes
								// the else branch and ends with last at -1.
								if (day_last_chk_pos >=0 && day_last_chk_pos != k){
									GetSet ggs = list.get(day_last_chk_pos);
									// setChecked(false) re-enters this listener for the old row,
									// which resets the position to -1 and re-enables that row's
									// box, so the clear and disable steps must come after this
									// call.
									ggs.chk_value.setChecked(false);
									ggs.capacity_value.setText("");
									ggs.capacity_value.setEnabled(false);
								}else{
									day_last_chk_pos = -1;
								}
								gs.capacity_value.setEnabled(true);
								// The final state is decided here: a checked row becomes the
								// selection, and an unchecked one leaves no selection.
								day_last_chk_pos = isChecked ? k : -1;
							} else if (val == 1) {
								int k = (Integer) buttonView.getTag();
								current_pos = k;
								Log.i("current_position",""+current_pos);
								if (hour_last_chk_pos >=0 && hour_last_chk_pos != k){
									GetSet ggs = list.get(hour_last_chk_pos);
									ggs.chk_value.setChecked(false);
									ggs.capacity_value.setText("");
									ggs.capacity_value.setEnabled(false);
								}
								else{
									hour_last_chk_pos = -1;
								}
								gs.capacity_value.setEnabled(true);
								hour_last_chk_pos = isChecked ? k : -1;
							}
						}
					});
		}
	}
	/**
	 * Builds display-only rows from plain strings, with no listeners and no entry objects, so
	 * nothing created here is read back on submit.
	 */
	private void setSubView_Hour(ArrayList<String> list,LinearLayout contentview)
	{
		LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < list.size(); i++) {
			View childNames = inflater.inflate(R.layout.day_hour_layout, null);
			userNames = (TextView)childNames.findViewById(R.id.txt_garden);
			CheckBox chk = (CheckBox)childNames.findViewById(R.id.chk_Garden);
			EditText text = (EditText) childNames.findViewById(R.id.edit_capGarden);
			chk.setTag(new Integer(i));
			//Show the value
			userNames.setText(list.get(i));
			Log.i("day_category", ""+list.get(i));
			contentview.addView(childNames);
		}
	}


	// -------Spinner Implementation----------

	private ArrayList<GetSet> Parsing(String str, String key, int index) {
		ArrayList<GetSet> arr_manuftr = new ArrayList<GetSet>();
		if (str != null && !str.equals("null")) {
			try {
				JSONObject jsonObj = new JSONObject(str);
				boolean status = jsonObj.getBoolean("status");

				if (status) {

					JSONArray jarray = jsonObj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject objJson = jarray.getJSONObject(i);
						String strId = objJson.optString(key);
						Log.i("strrrrr", "" +strId);
						GetSet gs = new GetSet();
						gs.strName = strId;
						arr_manuftr.add(gs);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arr_manuftr;
	}

	/**
	 * Same parsing as the three-argument overload, but it returns the bare strings for use as
	 * spinner items.
	 */
	private ArrayList<String> Parsing(String str, String key) {
		ArrayList<String> arr_manuftr = new ArrayList<String>();
		if (str != null && !str.equals("null")) {
			try {
				JSONObject jsonObj = new JSONObject(str);
				boolean status = jsonObj.getBoolean("status");

				if (status) {

					JSONArray jarray = jsonObj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject objJson = jarray.getJSONObject(i);
						String strId = objJson.optString(key);
						Log.i("strrrrr", "" +strId);
						   arr_manuftr.add(strId);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arr_manuftr;
	}
	/**
	 * Loads spinner choices from the relative urlmethod path. It reads "status" on the worker
	 * thread and parses the items on the UI thread.
	 */
	class Background extends AsyncTask<Void, Void, String> {
		ProgressDialog _ProgressDialog;
		String urlmethod,key;
		Spinner spn;
		boolean status;

		public Background(Spinner spn, String urlmethod, String key) {
			this.spn = spn;
			this.urlmethod = urlmethod;
			this.key = key;
		}

		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(ReristrationActivity2.this, "", "Loading...", true, false);
		}

		@Override
		protected String doInBackground(Void... arg0) {

			Webservice.mcontext = ReristrationActivity2.this;
			String url= "http://bookings.example/associateapi/"+urlmethod;
			String res=Webservice.Connection(url);
			try {
				JSONObject js= new JSONObject(res);
			 // If the body is not JSON, status keeps its default of false and onPostExecute
			 // disables the spinner.
			 status=	js.optBoolean("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return res;
		}
		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);

			_ProgressDialog.dismiss();

			ArrayList<String> ls= Parsing(str, key);
			if (status){
				if (ls.size()>0){
					// The prompt "select " plus the key goes in at index 0, so real items start at
					// position 1; for example, key "city" with two cities gives three items.
					ls.add(0,"select "+key);
					spn.setAdapter(new ArrayAdapter<String>(ReristrationActivity2.this, android.R.layout.simple_spinner_dropdown_item, ls));
					spn.setEnabled(true);
				}

				else{
					ls.clear();
					ls.add(0,"select "+key);
					spn.setAdapter(new ArrayAdapter<String>(ReristrationActivity2.this, android.R.layout.simple_spinner_dropdown_item, ls));
					spn.setEnabled(false);
				}

			}
			else{
				ls.clear();
				ls.add(0,"select "+key);
				spn.setAdapter(new ArrayAdapter<String>(ReristrationActivity2.this, android.R.layout.simple_spinner_dropdown_item, ls));
				spn.setEnabled(false);
			}
			}
	}
	private class ButtonClick implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			// Each toggle shows or hides its panel; GONE also removes the panel's space from the
			// layout.
			switch (buttonView.getId())
			{
			case R.id.toggleFacility:
				if (isChecked){
					lineFacility.setVisibility(View.VISIBLE);
				}else{
					lineFacility.setVisibility(View.GONE);
				}

				break;
			case R.id.toggleSuitableFor:
				if (isChecked){
					lineSuitable.setVisibility(View.VISIBLE);}
				else{
					lineSuitable.setVisibility(View.GONE);
				}
				break;
			case R.id.toggleDayWise:
				if (isChecked){
					radGroupByDay.setVisibility(View.VISIBLE);}
				else{
					radGroupByDay.setVisibility(View.GONE);
				}
				break;
			case R.id.toggleHoureWise:
				if (isChecked){
					radGroupByHoure.setVisibility(View.VISIBLE);}
				else{
					radGroupByHoure.setVisibility(View.GONE);
				}
				break;


			default:
				break;
			}
		}
		// Validate button click listener
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btnSubmit:
				if (checkValidation()) {
                        get_vanuename = txtVenueName.getText().toString();
						get_ownername = txtOwnername.getText().toString();
						get_mobilenumber = txtMobile.getText().toString();
						get_email = txtEmail.getText().toString();
				      	get_address = txtAddress.getText().toString();
						get_pincode = txtpinCode.getText().toString();
						get_website = txtWebsite.getText().toString();
						get_speciality = txtSpeciality.getText().toString();
						// start from empty lists so a repeated submit does not append twice
						fac_chk_values = "";
						suit_chk_values = "";
				       	for (int l = 0; l < facility_list.size(); l++) {
								GetSet gg = facility_list.get(l);
								if (gg.chk_value.isChecked()) {
								// Checking "A" and "B" yields "A, B, ", with a trailing separator.
								fac_chk_values +=  gg.strName +", ";
								}
							Log.i(""+fac_chk_values,""+fac_chk_values);
							}

						for (int i = 0; i < suitable_list.size(); i++) {
							GetSet gg = suitable_list.get(i);
							if (gg.chk_value.isChecked()) {
							    suit_chk_values += gg.strName+", ";
							}
							Log.i(""+suit_chk_values, ""+suit_chk_values);
							}

				       // A position of -1 sends the category "Not Available" with capacity "0".
				       // Otherwise the checked row's name is sent with whatever its capacity box
				       // holds, which may be empty.
				       if (hour_last_chk_pos >=0){
				    	   GetSet hgs = hourwise_list.get(hour_last_chk_pos);
				       	get_hourvalue = hgs.strName;
				       	get_hour_cap = hgs.capacity_value.getText().toString();
				       	}else{
				       		get_hourvalue = "Not Available";
				       		get_hour_cap = "0";
				       	}
					    if (day_last_chk_pos >=0){
					    GetSet dgs = daywise_list.get(day_last_chk_pos);
					    get_dayvalue = dgs.strName;
					    get_day_cap = dgs.capacity_value.getText().toString();
                         	}else{
                         		get_dayvalue = "Not Available";
                         		get_day_cap = "0";
                         	}
					Log.i("get_vanuename", ""+get_vanuename);
					Log.i("get_ownername", ""+get_ownername);
					Log.i("get_mobile", ""+get_mobilenumber);
					Log.i("get_email", ""+get_email);
					Log.i("get_address", ""+get_address);
					Log.i("get_pincode", ""+get_pincode);
					Log.i("get_website", ""+get_website);
					Log.i("get_speciality", ""+get_speciality);
					Log.i("get_location_value", ""+selected_location);
					Log.i("get_city_value", ""+selected_city);
					Log.i("get_statevalue", ""+selected_state);
					Log.i("get_facility_value", ""+fac_chk_values);
					Log.i("get_suitable_value", ""+suit_chk_values);
					Log.i("get_hourvalue", ""+get_hourvalue);
					Log.i("get_hour_cap", ""+get_hour_cap);
					Log.i("get_dayvalue", ""+get_dayvalue);
					Log.i("get_day_cap", ""+get_day_cap);
					// All values are stored in fields before the task starts, because the task
					// reads them on its worker thread.
					new UpdateProfile_Background().execute();

				} else {
					//  Validation failed
					Toast.makeText(ReristrationActivity2.this, "Form contains error",Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
	}
	/**
	 * Fetches the profile for StaticData.ASSOCIATE_ID. It stores each value in the pro_* fields on
	 * the worker thread and copies them into the views in onPostExecute.
	 */
	public class Profile_Background extends AsyncTask<Void, Void, String> {
		ProgressDialog progress;
		String associate_id ;
		private String status;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(ReristrationActivity2.this, "", "Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String Response;
			String url="http://bookings.example/associateapi/associatedataapi.aspx?associateid="+StaticData.ASSOCIATE_ID;
			Response=Webservice.getResponse(url);
            JSONObject jobj1=new JSONObject();
			try {
				JSONObject jo= new JSONObject(Response);
				status = jo.optString("status");
				Log.i("status value", ""+status);
				JSONArray jarray=jo.getJSONArray("data");
				// Each pass overwrites jobj1, so only the last element of "data" is used; with no
				// elements or a parse failure, jobj1 stays an empty object.
				for(int i1=0;i1<jarray.length();i1++){
					try {
						jobj1=jarray.getJSONObject(i1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}


			// optString returns "" for an absent key, so after any failure every pro_* value is an
			// empty string, not null.
			pro_venuename = jobj1.optString("venuename");
			pro_ownername = jobj1.optString("ownername");
			pro_mobile = jobj1.optString("mobile");
			pro_email = jobj1.optString("email");
			pro_location = jobj1.optString("location");
			pro_address = jobj1.optString("address");
			pro_pincode = jobj1.optString("pincode");
			pro_city = jobj1.optString("city");
			pro_state = jobj1.optString("state");
			pro_website = jobj1.optString("website");
			pro_speciality = jobj1.optString("speciality");
			pro_facility = jobj1.optString("facility");
			pro_function_type = jobj1.optString("functiontype");
			pro_day_category = jobj1.optString("DayCategory");
			pro_day_capacity = jobj1.optString("DayCapacity");
			pro_hour_category = jobj1.optString("HourCategory");
			pro_hourcapacity = jobj1.optString("HourCapacity");
			Log.i("pro_venuename",""+pro_venuename);
			Log.i("pro_ownername",""+pro_ownername);
			Log.i("pro_email",""+pro_email);
			Log.i("pro_mobile",""+pro_mobile);
			Log.i("pro_location",""+pro_location);
			Log.i("pro_address",""+pro_address);
			Log.i("pro_pincode",""+pro_pincode);
			Log.i("pro_city",""+pro_city);
			Log.i("pro_state",""+pro_state);
			Log.i("pro_website",""+pro_website);
			Log.i("pro_speciality",""+pro_speciality);
			Log.i("pro_facility",""+pro_facility);
			Log.i("pro_function_type",""+pro_function_type);
			Log.i("pro_day_category",""+pro_day_category);
			Log.i("pro_day_capacity",""+pro_day_capacity);
			Log.i("pro_hour_category",""+pro_hour_category);
			Log.i("pro_hourcapacity",""+pro_hourcapacity);
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			Log.i("createpro_venuename", "" +pro_venuename);
			Log.i("createpro_ownername", "" + pro_ownername);
			Log.i("createpro_email", "" + pro_email);
			Log.i("createpro_mobile", "" + pro_mobile);
			txtVenueName.setText(pro_venuename);
			txtOwnername.setText(pro_ownername);
			txtMobile.setText(pro_mobile);
			txtEmail.setText(pro_email);
			txtAddress.setText(pro_address);
			txtpinCode.setText(pro_pincode);
			txtWebsite.setText(pro_website);
			txtSpeciality.setText(pro_speciality);
			 // Selecting the saved state by its adapter position triggers onItemSelected when the
			 // selection changes, and that starts the city load for the state.
			 spnState.setSelection(((ArrayAdapter<String>)spnState.getAdapter()).getPosition(pro_state));
			// These arrays switch State_Background to the pre-checking overload of setSubView.
			// String.split drops trailing empty strings, so "A,B," gives ["A", "B"].
			facilityList = pro_facility.split(",");
			functionTypeList = pro_function_type.split(",");


		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()){
			case R.id.spn_RegState:
				selected_state = (String) parent.getItemAtPosition(position);
				Log.i(" selected_state", ""+selected_state);
				// Values are URL-encoded so that names containing spaces or & stay inside their
				// own parameter.
				String urlmethod= "citylistapi.aspx?state="+encodeParam(selected_state);
				// Position 0 loads nothing, so the placeholder never triggers a city request.
				if (position>0){
				new LocationTask(spnCity,urlmethod,"city",ReristrationActivity2.this,pro_city).execute();}
				break;
			case R.id.spn_RegCity:
				selected_city = (String) parent.getItemAtPosition(position);
				Log.i("selected_city", ""+selected_city);
				String urlmethod1 = "locationlistallapi.aspx?state="+encodeParam(selected_state)+"&city="+encodeParam(selected_city);
				if (position > 0){
					// Restores the saved location in the current location adapter before the new
					// list loads; getPosition returns -1 when the saved value is absent.
					spnLocation.setSelection(((ArrayAdapter<String>) spnLocation.getAdapter()).getPosition(pro_location));
				}
				// Runs for every city selection, including position 0.
				new LocationTask(spnLocation,urlmethod1,"location",ReristrationActivity2.this,pro_location).execute();
				break;
			case R.id.spn_RegLocation:
				selected_location = (String) parent.getItemAtPosition(position);
				Log.i("selected location", ""+selected_location);
				break;

			default:
				break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	// encode a value for use in a query string
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	// Validation
	private boolean checkValidation()
	{    boolean ret = true;
		if(!Validation.isEmailAddress(txtEmail, true)) ret = false;
		if(!Validation.hasText(txtVenueName)) ret = false;
		if(!Validation.hasText(txtOwnername)) ret = false;
		if(!Validation.hasText(txtMobile)) ret = false;
		if(!Validation.hasText(txtAddress)) ret = false;
		if(!Validation.hasText(txtpinCode)) ret = false;
		if(!Validation.hasText(txtWebsite)) ret = false;
		if(!Validation.hasText(txtSpeciality)) ret = false;
		return ret;
	}
	class State_Background extends AsyncTask<Void, Void, Response>{


		ProgressDialog _ProgressDialog;
		@Override
		protected void onPreExecute() {

			_ProgressDialog = ProgressDialog.show(ReristrationActivity2.this, "", "Loading...", true, false);
		}

		@Override
		protected Response doInBackground(Void... arg0) {
			// The four lists are fetched one after another on the same worker thread and returned
			// together in one Response.
			Response res = new Response();
			String url= "http://bookings.example/associateapi/associateapi.aspx?requesttype=facility";
			res.setStr_facility(Webservice.Connection(url));
			res.setStr_suitable(Webservice.Connection("http://bookings.example/associateapi/associateapi.aspx?requesttype=functiontype"));
			res.setStr_day(Webservice.Connection("http://bookings.example/associateapi/associateapi.aspx?requesttype=DayCategory"));
			res.setStr_hour(Webservice.Connection("http://bookings.example/associateapi/associateapi.aspx?requesttype=HourCategory"));
			return res;

		}
		@Override
		protected void onPostExecute(Response res) {
			super.onPostExecute(res);
			_ProgressDialog.dismiss();
			facility_list = Parsing(res.getStr_facility(),"facility",0);
			suitable_list = Parsing(res.getStr_suitable(),"functiontype",0);
			daywise_list = Parsing(res.getStr_day(),"DayCategory",0);
			hourwise_list = Parsing(res.getStr_hour(),"HourCategory",0);
			// The pre-checking overload is used only when Profile_Background has already split the
			// saved values; otherwise every row starts unchecked.
			if (facilityList != null){
				setSubView(facility_list,lineFacility,facilityList);
			}else{
				setSubView(facility_list,lineFacility);
			}
			if (functionTypeList != null){
				setSubView(suitable_list,lineSuitable,functionTypeList);
			}else{
				setSubView(suitable_list,lineSuitable);
			}

			// Flag 0 builds the day-wise panel and flag 1 the hour-wise panel; the flag picks
			// which saved category and which position field each panel uses.
			setSubView_Day(daywise_list,radGroupByDay,0);
			setSubView_Day(hourwise_list,radGroupByHoure,1);
		}
	}
	public class UpdateProfile_Background extends AsyncTask<Void, Void, String> {
		ProgressDialog progress;
		String associate_id ;
		String Response,message;
		private boolean status;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(ReristrationActivity2.this, "", "Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// When offline, no request is made: status is false, the message asks the user to
			// check the connection, and null is returned.
			if (CheckInternetConection.isInternetConnection(ReristrationActivity2.this)){
				// Every user-entered value passes through encodeParam; only the associate id is
				// appended as it is.
				String url="http://bookings.example/associateapi/updateassociateprofile.aspx?associateid="+StaticData.ASSOCIATE_ID+
						"&venuename="+encodeParam(get_vanuename)+
						"&ownername="+encodeParam(get_ownername)+
						"&mobile="+encodeParam(get_mobilenumber)+
						"&emailid="+encodeParam(get_email)+
						"&location="+encodeParam(selected_location)+
						"&address="+encodeParam(get_address)+
						"&pincode="+encodeParam(get_pincode)+
						"&city="+encodeParam(selected_city)+
						"&state="+encodeParam(selected_state)+
						"&website="+encodeParam(get_website)+
						"&facility="+encodeParam(fac_chk_values)+
						"&speciality="+encodeParam(get_speciality)+
						"&functiontype="+encodeParam(suit_chk_values)+
						"&DayCategory="+encodeParam(get_dayvalue)+
						"&DayCapacity="+encodeParam(get_day_cap)+
						"&HourCategory="+encodeParam(get_hourvalue)+
						"&HourCapacity="+encodeParam(get_hour_cap);


				Response=Webservice.getResponse(url);
				try {
					JSONObject jobj = new JSONObject(Response);
					// A reply that is not JSON leaves status false and message null.
					status = jobj.optBoolean("status");
					message = jobj.optString("msg");
					Log.i("status", ""+ status);
					Log.i("update_profile",Response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else{
				status = false;
				message = "Please ! Check your internet Connection";
			}

			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			if (status){
				// Success opens AssociateHomeActivity without finishing this activity.
				startActivity(new Intent(ReristrationActivity2.this, AssociateHomeActivity.class));
			} else {
				// Shows the server's "msg" text or the offline notice.
				Util.show_Dialog(ReristrationActivity2.this, message, "Opps!");
			}

		}
	}
}
