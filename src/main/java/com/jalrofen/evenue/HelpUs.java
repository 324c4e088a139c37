/*
 * Collects an event-help request and sends it to a web endpoint. Some values come from shared
 * preferences and are shown in read-only fields; the user types the rest. onCreate reads the
 * preferences and binds the views, and onAttachedToWindow fills the fields and installs the
 * listeners, so the click handlers rely on both having run first. On submit, checkValidation gates
 * the request, and the typed values are copied into fields. HelpUsTask then reads those fields on
 * its background thread and closes the screen when the server reports success.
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
import com.android.validation.Validation;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpUs extends ParrentClass
{
	private TextView name, mobile, state, city, date;
	private EditText email, location, capacity, budget, event_detail;

	private Button submit;
	/**
	 * These values are sent to the server. The profile ones are set in onCreate, the form ones
	 * only when a submit passes validation, and HelpUsTask reads all of them.
	 */
	private String get_name, get_mobile, get_email, get_location, get_capacity,
			get_budget, get_event_detail, get_state, get_city, get_user_id,get_date;
	private PrefrencesShared shared;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_us);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();
		shared = new PrefrencesShared(this);
		// These keys must match the ones used wherever the profile was stored; the values read
		// here are both displayed and sent unchanged.
		get_name = shared.getPrefrenceString("USER_NAME");
		get_mobile = shared.getPrefrenceString("USER_MOBILE");
		get_user_id = shared.getPrefrenceString(StaticData.USER_ID);
		get_state = shared.getPrefrenceString("STATE");
		get_city = shared.getPrefrenceString("CITY");

		name = (TextView) findViewById(R.id.help_user_name);
		mobile = (TextView) findViewById(R.id.help_user_contact);
		state = (TextView) findViewById(R.id.help_user_state);
		city = (TextView) findViewById(R.id.help_user_city);
		email = (EditText) findViewById(R.id.help_user_email);
		location = (EditText) findViewById(R.id.help_user_location);
		capacity = (EditText) findViewById(R.id.help_user_capacity);
		budget = (EditText) findViewById(R.id.help_user_budget);
		date=(TextView)findViewById(R.id.help_date);
		event_detail = (EditText) findViewById(R.id.help_details);

		submit = (Button) findViewById(R.id.help_btnSubmit);

	}
	/**
	 * Text and listeners are set here instead of in onCreate; the views they use were already
	 * bound in onCreate, which runs before the window attaches.
	 */
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		name.setText(get_name);
		mobile.setText(get_mobile);
		state.setText(get_state);
		city.setText(get_city);

		submit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (checkValidation())
				{

					// The form is copied into fields only after validation passes, so the
					// background task sends a snapshot taken at click time rather than reading the
					// views.
					get_location = location.getText().toString();
					get_capacity = capacity.getText().toString();
					get_date=date.getText().toString();
					get_budget = budget.getText().toString();
					get_email = email.getText().toString();
					get_event_detail = event_detail.getText().toString();

					new HelpUsTask().execute();

				} else
				{
					Toast.makeText(HelpUs.this, "Form contains error",
							Toast.LENGTH_LONG).show();

				}

			}
		});
		// date is a TextView, not an EditText, so its value comes only from the picker, which
		// writes the chosen date into it; that is why checkValidation checks it with hasText_Text.
		date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			Util.DatepickerDialog(HelpUs.this, date);	
			}
		});
	}
	



	/**
	 * Each check runs even after an earlier one fails, so every field gets its Validation call;
	 * the result is true only when all six pass.
	 */
	private boolean checkValidation()
	{
		boolean ret = true;

		if (!Validation.isEmailAddress(email, true))
			ret = false;
		if (!Validation.hasText(location))
			ret = false;
		if (!Validation.hasText(capacity))
			ret = false;
		if (!Validation.hasText(budget))
			ret = false;
		if (!Validation.hasText_Text(date))
			ret = false;
		
		if (!Validation.hasText(event_detail))
			ret = false;

		return ret;
	}

	public class HelpUsTask extends AsyncTask<Void, Void, String>
	{

		ProgressDialog progress;
		String Response = null;
		/**
		 * status stays false unless a response parses as JSON with a true "status", so no
		 * connection and malformed replies both end on the error branch.
		 */
		private boolean status;
		String message;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progress = ProgressDialog.show(HelpUs.this, "", "Please wait....",
					true);

		}

		@Override
		protected String doInBackground(Void... params)
		{
			if (CheckInternetConection.isInternetConnection(HelpUs.this))
			{
				Webservice.mcontext = HelpUs.this;
				try
				{
					// Most values go through Uri.encode so that spaces or '&' cannot split the
					// query; the date and the user id are appended as they are.
					String url = "http://associates.example/associateapi/helpus.aspx?"
							+ "name="
							+ Uri.encode(get_name)
							+ "&mobileno="
							+ Uri.encode(get_mobile)
							+ "&state="
							+ Uri.encode(get_state)
							+ "&city="
							+ Uri.encode(get_city)
							+ "&emailid="
							+ Uri.encode(get_email)
							+ "&location="
							+ Uri.encode(get_location)
							+ "&capacity="
							+ Uri.encode(get_capacity)
							+ "&budget="
							+ Uri.encode(get_budget)
							+ "&dateofevent="+get_date
							+ "&userid="
							+ get_user_id
							+ "&eventdetail="
							+ Uri.encode(get_event_detail);

					Response = Webservice.getResponse(url);
					Log.i("help_response", Response);
					JSONObject jobj = new JSONObject(Response);
					// optBoolean gives false when the key is missing or not a boolean; message is
					// stored but onPostExecute does not read it.
					status = jobj.optBoolean("status");
					message = jobj.optString("msg");

				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			} else
			{

				// doInBackground cannot touch the UI, so the dialog is posted to the UI thread;
				// status is still false, so onPostExecute then shows its own dialog as well.
				HelpUs.this.runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						Util.show_Dialog(HelpUs.this,
								"Please ! check your Internet Connection",
								"Error");

					}
				});

			}
			return Response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progress.dismiss();
			// Any false status, whatever the cause, leads to the same fixed message.
			if (status)
			{
				finish();

			} else
			{
				Util.show_Dialog(HelpUs.this, "please registered first",
						"Opps!");

			}

		}

	}

}
