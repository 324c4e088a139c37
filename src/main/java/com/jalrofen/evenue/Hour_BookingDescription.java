/*
 * Lets an associate create an hour-category booking. The user picks a date and start and end times
 * through picker dialogs that write into text views, then types a description. Submit reads the
 * four values and starts Background, which sends them with StaticData.ASSOCIATE_ID as query
 * parameters. The screen finishes if the server answers with a true status. No input check runs
 * before sending, so empty values are sent as they are.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.net.Uri;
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

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Hour_BookingDescription extends ParrentClass
{

	private TextView from_textview, to_textview, date_text;
	private Button from_button, to_button, des_submit, date_btn;
	Calendar myCalendar;
	private EditText des;
	private String description, from_value, to_value, date_value;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hour_booking_des);
		myCalendar = Calendar.getInstance();
		setDisableSearch(true);
		setDisablemap(true);

		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		des = (EditText) findViewById(R.id.hour_edit_description);

		from_button = (Button) findViewById(R.id.hour_from_btn);
		to_button = (Button) findViewById(R.id.hour_to_btn);

		des_submit = (Button) findViewById(R.id.submit_Description_hourbtn);

		date_btn = (Button) findViewById(R.id.hour_date);

		from_textview = (TextView) findViewById(R.id.hour_from_textview);
		to_textview = (TextView) findViewById(R.id.hour_to_textview);
		date_text = (TextView) findViewById(R.id.date_textview);
		// Each picker gets the TextView it should fill, so the chosen values exist only as view
		// text until submit reads them back.
		date_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Util.DatepickerDialog(Hour_BookingDescription.this, date_text);

			}
		});

		from_button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				Util.TimepickerDialog(Hour_BookingDescription.this, from_textview);
			}
		});
		to_button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				Util.TimepickerDialog(Hour_BookingDescription.this, to_textview);
			}
		});
		des_submit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				
				// The values are copied into fields on the UI thread so the background task uses
				// what the views held at click time.
				description = des.getText().toString();
				from_value = from_textview.getText().toString();
				to_value = to_textview.getText().toString();
				date_value = date_text.getText().toString();
				Log.i("description", "" + description);
				Log.i("from_time", "" + from_value);
				Log.i("to_time", "" + to_value);
				Log.i("select date", "" + date_value);
				// StaticData.ASSOCIATE_ID is a static set by LoginActivity when it parses a login
				// response; whatever value it holds at this point is the one sent.
				Log.i("associate_id", "" + StaticData.ASSOCIATE_ID);
				new Background().execute();
				
				
			}
		});

	}
	public class Background extends AsyncTask<Void, Void, String>
	{
		ProgressDialog progress;
		/**
		 * Defaults to false and stays false if the response does not parse, which leads to the
		 * "invalid request" dialog.
		 */
		private boolean status;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progress = ProgressDialog.show(Hour_BookingDescription.this, "", "Please wait....",
					true);

		}
		@Override
		protected String doInBackground(Void... params)
		{
			// Only the description is URL-encoded; the date and the two times go in exactly as the
			// text views show them, and category is fixed to "hour".
			String url="http://associates.example/associateapi/addtimeeventapi.aspx?"
					+ "associateid="+StaticData.ASSOCIATE_ID
					+ "&description="+Uri.encode(description)
					+"&dateon="+date_value
					+"&timefrom="+from_value
					+"&timeto="+to_value
					+"&category="+"hour";
			
			// No connectivity check comes before this call; the returned text is parsed directly.
			String Response=Webservice.getResponse(url);
			Log.i("hour_booking_response", Response);
			try
			{
				JSONObject jobj=new JSONObject(Response);
				status=jobj.optBoolean("status");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			return Response;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progress.dismiss();
			if(status)
			{
				// The toast uses the application context because finish() follows immediately, and
				// the toast must still show after this activity closes.
				Toast.makeText(getApplicationContext(), "Event create sucessfully", Toast.LENGTH_LONG).show();
				finish();
			} else
			{
				Util.show_Dialog(Hour_BookingDescription.this, "invalid request", "opps!");
				
			}
			
		}

	}

}
