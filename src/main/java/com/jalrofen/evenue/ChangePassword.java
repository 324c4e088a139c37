/*
 * Lets the user set a new password for the current associate. The button listener is attached in
 * onAttachedToWindow. Once checkValidation passes, it copies the email and new password into
 * fields that Background reads on its worker thread. Background sends them to the server and
 * records the status and message from the reply. onPostExecute then opens the login screen on
 * success, or shows that message in a dialog.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.util.StaticData;
import com.android.util.Util;
import com.android.validation.Validation;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends ParrentClass {
	EditText email, change_pass, conf_pass;
	String get_pass, getconf_pass, get_email;
	Button btn_change_pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);

		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		email = (EditText) findViewById(R.id.change_edit_email);
		change_pass = (EditText) findViewById(R.id.change_edit_password);
		conf_pass = (EditText) findViewById(R.id.change_edit_CPassword);
		btn_change_pass = (Button) findViewById(R.id.btnchange_pass);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The views are found in onCreate, which runs before the window is attached, so
		// btn_change_pass is already set here.
		btn_change_pass.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkValidation()) {
					// Captured on the UI thread before the task starts, since doInBackground reads
					// these fields rather than the views.
					get_email = email.getText().toString();
					get_pass = change_pass.getText().toString();
					new Background().execute();
				} else
					Toast.makeText(ChangePassword.this,
							"Form contains error", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Runs every check instead of stopping at the first failure. It returns true only when all
	 * three fields have text and the two passwords are equal; for example, "abc" and "abd" give
	 * false.
	 */
	private boolean checkValidation() {
		boolean ret = true;

		if (!Validation.hasText(email))
			ret = false;
		if (!Validation.hasText(change_pass))
			ret = false;
		if (!Validation.hasText(conf_pass))
			ret = false;
		// the confirmation has to match the new password
		if (!change_pass.getText().toString().equals(conf_pass.getText().toString()))
			ret = false;
		return ret;
	}

	public class Background extends AsyncTask<Void, Void, String> {
		private boolean status;
		ProgressDialog progress;
		String Response, message, associate_id;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(ChangePassword.this, "",
					"Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {
			if (CheckInternetConection.isInternetConnection(ChangePassword.this)) {

				// Password and username are URL-encoded, so characters like & or spaces stay
				// inside their parameters. The associate id is appended unencoded.
				String url = "http://bookings.example/associateapi/changepasswordapi.aspx?associateid="
						+ StaticData.ASSOCIATE_ID
						+ "&password="
						+ Uri.encode(get_pass)
						+ "&username="
						+ Uri.encode(get_email);
				Response = Webservice.getResponse(url);
				Log.i("response", Response);

				JSONObject jobj;
				try {
					jobj = new JSONObject(Response);
					// A missing or non-boolean "status" reads as false and leads to the dialog in
					// onPostExecute.
					status = jobj.optBoolean("status");
					message = jobj.optString("msg");
					Log.i("status", status + "");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// With no connection, no request is made, and this message is what onPostExecute
				// shows in its dialog.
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

				Intent intent = new Intent(ChangePassword.this,
						LoginActivity.class);
				startActivity(intent);
				
				Toast.makeText(getApplicationContext(),
						"Your password Changed successfully", Toast.LENGTH_LONG)
						.show();

			} else {

				Util.show_Dialog(ChangePassword.this, message, "oops!");

			}

		}
	}
}
