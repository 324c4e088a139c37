/*
 * Verification screen: it reads the mobile number passed by the registration screen and waits for
 * a code, which the user types or an SMS broadcast fills in. On submit, a non-empty code starts an
 * AsyncTask that sends the code and number to an approval endpoint. On success it sets the
 * registered flag in preferences and opens Venue_Search; otherwise it shows the server's message
 * or an offline notice. The broadcast receiver is registered in onResume and unregistered in
 * onPause, so the field is only filled while the screen is in the foreground.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.customtool.CircleImage;
import com.android.util.StaticData;
import com.android.util.Util;
import com.android.validation.Validation;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

public class Public_profile extends ParrentClass {
	CircleImage image;
	private EditText verification_code;
	private PrefrencesShared shared;
	private Button submit;
	private String opt_code, code, mobile_no;
	protected static final String EXTRA_MESSAGE = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_profile);

		shared = new PrefrencesShared(this);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		Bundle b = getIntent().getExtras();
		// The mobile number identifies the user in the approval request.
		mobile_no = b.getString("mobile");
		code = b.getString("OTP");
		Log.i("mobile_number", "" + mobile_no);

		submit = (Button) findViewById(R.id.btn_ver_code_submit);

		image = (CircleImage) findViewById(R.id.img_user_dp);
		verification_code = (EditText) findViewById(R.id.edit_verification_code);

		image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.userpointicon));

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				opt_code = verification_code.getText().toString();

				if (checkValidation())
					new Background().execute();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registered in onResume and unregistered in onPause, so the two calls always come in
		// pairs.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"SmsMessage.intent.MAIN"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mHandleMessageReceiver);
	}

	// fills the code field from the incoming verification SMS
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				String newMessage = intent.getExtras().getString("get_msg");

				// The code is taken as the four characters after the last "is" and its following
				// space: in "Your code is 4821", pos is at "is", so pos + 3 to pos + 7 gives
				// "4821". A missing extra or a message too short throws, and the catch leaves the
				// field unchanged.
				int pos = newMessage.lastIndexOf("is");

				String otp = newMessage.substring(pos + 3, pos + 7);
				verification_code.setText(otp.trim());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Only checks that the field is not empty; the server decides whether the code is correct.
	 */
	private boolean checkValidation() {
		boolean ret = true;

		if (!Validation.hasText(verification_code))
			ret = false;

		return ret;
	}

	public class Background extends AsyncTask<Void, Void, String> {

		private boolean status;
		ProgressDialog progress;
		String message, Response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Public_profile.this, "",
					"Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// When offline, no request is made and status stays false, so the dialog shows the
			// connection message.
			if (CheckInternetConection.isInternetConnection(Public_profile.this)) {

				String url = "http://evenue.example/associateapi/approvecustomer.aspx?"
						+ "otpcode="
						+ opt_code
						+ "&mobileno="
						+ mobile_no;

				Response = Webservice.getResponse(url);
				Log.i("varification_response", Response);

				try {
					JSONObject jobj = new JSONObject(Response);
					// A missing "status" reads as false, so an incomplete reply is treated as a
					// failed verification.
					status = jobj.optBoolean("status");
					message = jobj.optString("msg");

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

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progress.dismiss();
			if (status) {
				
				// status is true on this branch, so the registered flag is stored as true.
				shared.setPrefrenceBoolean(StaticData.IS_REGISTER, status);

				Intent i = new Intent(Public_profile.this, Venue_Search.class);
				i.putExtra("from", false);
				startActivity(i);
				// Calling finish removes this screen, so Back from the search screen does not
				// return to verification.
				finish();
			} else {

				Util.show_Dialog(Public_profile.this, message, "Opps!");
			}
		}
	}
}
