/*
 * Collects a description and a from/to date, then submits them as a day event for the associate in
 * StaticData.ASSOCIATE_ID. The two date buttons open Util.DatepickerDialog, which writes into the
 * matching text views. Submit copies the description and both date texts into fields, and
 * Background builds the request from those fields off the main thread. The response's status
 * decides between a success toast that closes the screen and an error dialog.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.webservice.Webservice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Booking_Description extends ParrentClass {
	private EditText des;
	private Button from_button, to_button, des_submit;
	private String from_value, to_value, description;
	private TextView from_textview, to_textview;
	Calendar myCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking__description);
		myCalendar = Calendar.getInstance();
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		des = (EditText) findViewById(R.id.edit_description);
		from_button = (Button) findViewById(R.id.date_from);
		to_button = (Button) findViewById(R.id.date_to);
		des_submit = (Button) findViewById(R.id.submit_Description);
		from_textview = (TextView) findViewById(R.id.from_date_textview);
		to_textview = (TextView) findViewById(R.id.to_date_textview);

		from_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Util.DatepickerDialog(Booking_Description.this, from_textview);
			}
		});
		to_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Util.DatepickerDialog(Booking_Description.this, to_textview);
			}
		});

		des_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The values are read from the views on the main thread before the task starts,
				// because doInBackground reads only these fields.
				description = des.getText().toString();
				from_value = from_textview.getText().toString();
				to_value = to_textview.getText().toString();
				Log.i("description", "" + description);
				Log.i("aa", "" + from_value);
				Log.i("bb", "" + to_value);
				Log.i("associate_id", "" + StaticData.ASSOCIATE_ID);
				new Background().execute();

			}
		});

	}

	public class Background extends AsyncTask<Void, Void, String> {
		ProgressDialog progress;
		private boolean status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Booking_Description.this, "",
					"Please wait....", true);

		}

		@Override
		protected String doInBackground(Void... unused) {
			// Falls back to the raw description if encoding throws. Only the description is
			// encoded; the date texts go into the query as the views show them.
			String descriptionParam = description;
			try {
				descriptionParam = URLEncoder.encode(description, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String url = "http://bookings.example/associateapi/adddayeventapi.aspx?associateid="
					+ StaticData.ASSOCIATE_ID + "&description="
					+ descriptionParam + "&datefrom=" + from_value + "&dateto="
					+ to_value + "&category=day";
			String Response = Webservice.getResponse(url);
			Log.i("booking_response", Response);
			JSONObject jobj;
			// status is set here in the background and read in onPostExecute. It stays false when
			// the response is not JSON or has no status, which leads to the error dialog.
			try {
				jobj = new JSONObject(Response);
				status = jobj.optBoolean("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return Response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			if (status) {

				Toast.makeText(getApplicationContext(),
						"Event create sucessfully", Toast.LENGTH_LONG).show();
				// After a successful create the screen closes, returning to whatever opened it.
				finish();

			} else {
				Util.show_Dialog(Booking_Description.this, "Invalid request",
						"Oops!");
			}

		}

	}

}
