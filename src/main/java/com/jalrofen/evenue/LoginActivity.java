/*
 * Login screen for associates, with three buttons handled by one listener class that switches on
 * the view id. Login checks that both fields are non-empty, then runs Login_Background, which
 * fetches the reply in the background and parses it on the UI thread. On success it stores the
 * associate id in StaticData and in preferences and opens AssociateHomeActivity. Forgot-password
 * sends only the username text and shows the result; register opens RegistrationActivity. The
 * tasks read get_useremail and get_password, which the click handler sets just before execute.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.customtool.CircleImage;
import com.android.util.StaticData;
import com.android.util.Util;
import com.android.validation.Validation;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ParrentClass {

	private Button btnLogin, btnForgot, btnRegister;
	private EditText txtUsername, txtPassword;
	private String get_useremail, get_password,ass_id;
	private CircleImage imageview;
	private Context baseContext;
	private PrefrencesShared shared;
	/**
	 * Holds the "isdisplayevent" value from the last login reply; it is saved under "FLAG".
	 */
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		shared = new PrefrencesShared(this);
		baseContext = getBaseContext();
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		imageview = (CircleImage) findViewById(R.id.imageView1);
		txtUsername = (EditText) findViewById(R.id.login_edit_UserName);
		txtPassword = (EditText) findViewById(R.id.login_edit_Password);

		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnForgot = (Button) findViewById(R.id.btnForgotPassword);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		
		Bitmap icon=BitmapFactory.decodeResource(getResources(), R.drawable.userpointicon);
		imageview.setImageBitmap(icon);


	}
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		btnLogin.setOnClickListener(new ButtonClick());
		btnForgot.setOnClickListener(new ButtonClick());
		btnRegister.setOnClickListener(new ButtonClick());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so this method adds no menu items.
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

	/**
	 * Both checks always run so each field gets its Validation call; the result is true only when
	 * both are non-empty.
	 */
	private boolean checkValidation() {
		boolean ret = true;

		if (!Validation.hasText(txtUsername))
			ret = false;
		if (!Validation.hasText(txtPassword))
			ret = false;

		return ret;
	}

	private class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnLogin:

				if (checkValidation()) {
					get_useremail = txtUsername.getText().toString();
					get_password = txtPassword.getText().toString();
					new Login_Background().execute();

				} else

					Toast.makeText(LoginActivity.this, "Form contains error",
							Toast.LENGTH_LONG).show();

				break;

			// This path skips validation, so an empty username is sent as it is.
			case R.id.btnForgotPassword:

				get_useremail = txtUsername.getText().toString();
				new ForgotPassword_Background().execute();

				break;

			case R.id.btnRegister:

				startActivity(new Intent(baseContext, RegistrationActivity.class));

				break;

			default:
				break;

			}

		}

	}

	public class Login_Background extends AsyncTask<Void, Void, String> {

		ProgressDialog progress;
		String Response = null;
		/**
		 * Set in doInBackground to mean "a request was made", then overwritten in onPostExecute
		 * with the server's login result.
		 */
		private boolean status;
		String message;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(LoginActivity.this, "",
					"Please wait....", true);

		}

		@Override
		protected String doInBackground(Void... params) {

			if (CheckInternetConection.isInternetConnection(LoginActivity.this)) {
				String url = "http://associates.example/associateapi/checklogin.aspx?username="
						+ Uri.encode(get_useremail)
						+ "&password="
						+ Uri.encode(get_password);

				Response = Webservice.getResponse(url);
				Log.i("response", Response);
				status = true;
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

				try {
					// If "data" holds several entries, each pass overwrites ASSOCIATE_ID and flag.
					// With two entries, the second entry's id and flag are the ones kept.
					JSONObject jobj = new JSONObject(result);
					status = jobj.optBoolean("status");
					message = jobj.optString("msg");
					Log.i("status", ""+status);
					// getJSONArray throws when "data" is missing or is not an array, and the catch
					// below then fails the login even if "status" was true.
					JSONArray jarray=jobj.getJSONArray("data");
					for(int i=0;i<jarray.length();i++){
						JSONObject jobj1=jarray.getJSONObject(i);
						StaticData.ASSOCIATE_ID=jobj1.optString("associateid");
						flag=jobj1.optInt("isdisplayevent");
						Log.i("login_associateid", StaticData.ASSOCIATE_ID);
						
					}
					
					
				} catch (JSONException e) {
					// The failure dialog shows message as it was before the exception: the
					// server's "msg" if the body parsed, or null if it did not.
					status = false;
					e.printStackTrace();
				}
				// the server's status decides whether the login succeeded
				if (status) {
					// The id is also written to preferences so it outlives the static field; this
					// activity is not finished, so it stays under the home screen.
					shared.setPrefrenceString("ASSOCIATE_ID_ID", StaticData.ASSOCIATE_ID);
					shared.setPrefrenceInt("FLAG", flag);
					Intent intent = new Intent(baseContext, AssociateHomeActivity.class);
					startActivity(intent);
				} else {
					Util.show_Dialog(LoginActivity.this, message, "Opps!");
				}

			}

			else {
				Util.show_Dialog(LoginActivity.this, message, "Opps!");

			}
		}

	}

	public class ForgotPassword_Background extends AsyncTask<Void, Void, String> {

		ProgressDialog progress;
		String Response = null;
		/**
		 * Defaults to false; a reply that does not parse leaves it false and shows message, which
		 * is then still null.
		 */
		private boolean status;
		String message;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(LoginActivity.this, "",
					"Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {

			if (CheckInternetConection.isInternetConnection(LoginActivity.this)) {
				String url = "http://associates.example/associateapi/forgetpassword.aspx?username="
						+ Uri.encode(get_useremail);

				Response = Webservice.getResponse(url);
				Log.i("response", Response);
				try {

					// Unlike Login_Background, this task parses on the background thread, and
					// onPostExecute only reads the results.
					JSONObject jobj = new JSONObject(Response);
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
			// On success a fixed text is shown; the server's "msg" is shown only on failure.
			if (status) {
				Util.show_Dialog(LoginActivity.this,
						"Password send sucessfully your registered Mobile No.",
						"");

			} else {
				Util.show_Dialog(LoginActivity.this, message, "Opps!");

			}
		}

	}
}
