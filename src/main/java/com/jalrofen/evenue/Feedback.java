/*
 * Collects a design rating, a feature rating and free-text remarks, and submits them with the
 * user's saved profile as one feedback request. Ratings arrive through onCheckedChanged as the
 * user picks radio buttons. onClick reads the text fields and calls validate, which runs its
 * checks in order and starts FeedBackTask only when all pass. The task sends the request on a
 * worker thread and reads back a status flag. onPostExecute closes the screen on success or shows
 * a dialog otherwise.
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
import android.widget.RadioGroup;

import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends ParrentClass implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup rdgDesign, rdgFeature;
	private EditText txtIssue, txtFeedback;
	private Button btnSubmit;
	private String strIssue, strFeedback, get_name, get_mobile, get_state,
			get_city, get_email;
	private String get_user_id;
	PrefrencesShared shared;
	/**
	 * 0 means not rated yet; onCheckedChanged sets it to a value from 1 to 5. The same holds for
	 * Feature_rank.
	 */
	private int design_Rank = 0;
	private int Feature_rank = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		shared = new PrefrencesShared(this);
		get_name = shared.getPrefrenceString("USER_NAME");
		get_mobile = shared.getPrefrenceString("USER_MOBILE");
		get_email = shared.getPrefrenceString("USER_EMAIL");
		get_user_id = shared.getPrefrenceString(StaticData.USER_ID);
		get_state = shared.getPrefrenceString("STATE");
		get_city = shared.getPrefrenceString("CITY");

		txtIssue = (EditText) findViewById(R.id.txtIssue);
		txtIssue.setSelected(false);
		txtFeedback = (EditText) findViewById(R.id.txtFeedback);
		txtFeedback.setSelected(false);
		rdgDesign = (RadioGroup) findViewById(R.id.radioGroup1);
		rdgFeature = (RadioGroup) findViewById(R.id.radioGroup2);
		btnSubmit = (Button) findViewById(R.id.btnFeedBackSubmit);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The listeners are attached here, after the views were found in onCreate.
		btnSubmit.setOnClickListener(this);
		rdgDesign.setOnCheckedChangeListener(this);
		rdgFeature.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups share this listener, so the group's id decides which rank is updated.
		if (group.getId() == R.id.radioGroup1) {
			switch (checkedId) {
			// The five buttons map in order to ranks 1 to 5; for example, radio2 gives a design
			// rank of 3.
			case R.id.radio0:
				design_Rank = 1;
				break;
			case R.id.radio1:
				design_Rank = 2;
				break;
			case R.id.radio2:
				design_Rank = 3;
				break;
			case R.id.radio3:
				design_Rank = 4;
				break;
			case R.id.radio4:
				design_Rank = 5;
				break;

			// Any other id, such as -1 when a group's selection is cleared, leaves the rank
			// unchanged.
			default:
				break;
			}
		} else if (group.getId() == R.id.radioGroup2) {
			switch (checkedId) {
			case R.id.radio10:
				Feature_rank = 1;
				break;
			case R.id.radio11:
				Feature_rank = 2;
				break;
			case R.id.radio12:
				Feature_rank = 3;
				break;
			case R.id.radio13:
				Feature_rank = 4;
				break;
			case R.id.radio14:
				Feature_rank = 5;
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Text is read here on the UI thread so the task can later use these strings.
		strFeedback = txtFeedback.getText().toString();
		strIssue = txtIssue.getText().toString();

		validate();

	}

	/**
	 * Only the first failing check is reported, so an unrated design hides every later problem.
	 * The feedback text needs at least three characters, so "ok" is rejected, while the issue text
	 * may be empty.
	 */
	private void validate() {
		boolean bool = false;
		String msg = "";
		if (design_Rank == 0) {
			bool = true;
			msg = "Rate Our App Design";
		} else if (Feature_rank == 0) {
			bool = true;
			msg = "Rate Our App Features";
		}

		else if (strFeedback.length() < 3) {
			bool = true;
			msg = "please enter a feedback";
		} else if (!Util.isDeviceOnline(this)) {
			bool = true;
			// This check comes after the form checks, so a complete form with no connection shows
			// this message and starts no request.
			msg = StaticData.NO_INTERNET;
		}
		if (bool)
			Util.show_Dialog(this, msg, "oops");
		else {

			new FeedBackTask().execute();
		}
	}

	public class FeedBackTask extends AsyncTask<Void, Void, String> {

		ProgressDialog progress;
		String Response = null, message;

		private boolean status,status1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Feedback.this, "",
					"Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {
			if (CheckInternetConection.isInternetConnection(Feedback.this)) {
				Webservice.mcontext = Feedback.this;
				try {

					// The text values are URL-encoded, while both ranks and the user id are
					// appended as they are.
					String url = "http://bookings.example/associateapi/feedback.aspx?name="
							+ Uri.encode(get_name)
							+ "&mobileno="
							+ Uri.encode(get_mobile)
							+ "&state="
							+ Uri.encode(get_state)
							+ "&city="
							+ Uri.encode(get_city)
							+ "&emailid="
							+ Uri.encode(get_email)
							+ "&Design="
							+ design_Rank
							+ "&feature="
							+ Feature_rank
							+ "&remark1="
							+ Uri.encode(strIssue)
							+ "&remark2="
							+ Uri.encode(strFeedback)
							+ "&userid=" + get_user_id;

					Response = Webservice.getResponse(url);
					Log.i("search_response", Response);
					JSONObject jobj = new JSONObject(Response);
					// optBoolean yields false for a missing or non-boolean status, which leads to
					// the dialog in onPostExecute.
					status = jobj.optBoolean("status");
					message = jobj.optString("msg");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Posted to the UI thread because doInBackground runs on a worker thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Util.show_Dialog(Feedback.this,
								"Please ! check your Internet Connection",
								"Error");
					}
				});
			}
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progress.dismiss();
			if (status) {

				finish();

			} else {

				Util.show_Dialog(Feedback.this, "please registered first",
						"Opps!");

			}

		}
	}

}
