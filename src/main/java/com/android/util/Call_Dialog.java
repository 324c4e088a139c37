/*
 * Shows a call dialog that, on OK, starts a phone call to the associate's number and logs a "CALL"
 * enquiry with the venue API. The user's name, mobile, email, state and city are read from shared
 * preferences once in the constructor and joined with the associate id and category into the
 * enquiry query. The inner Background task sends the enquiry and dismisses the dialog when the
 * response's status is true, otherwise it shows an "Invalid Request" alert.
 */
package com.android.util;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalrofen.evenue.R;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

public class Call_Dialog extends Dialog implements
		android.view.View.OnClickListener {

	public Button btnok;
	private Context context;
	private PrefrencesShared shared;
	private String name;
	private String mobile;
	private String email;
	private String state;
	private String city;
	private String associate_id;
	private String category;
	private String ass_mobile;

	public Call_Dialog(Context context, String ass_id, String cate,
			String ass_mobile) {
		super(context);
		this.context = context;
		shared = new PrefrencesShared(context);

		// Read once at construction, so preference changes made while the dialog exists are not
		// picked up.
		name = shared.getPrefrenceString("USER_NAME");
		mobile = shared.getPrefrenceString("USER_MOBILE");
		email = shared.getPrefrenceString("USER_EMAIL");
		state = shared.getPrefrenceString("USER_STATE");
		city = shared.getPrefrenceString("USER_CITY");
		associate_id = ass_id;
		category = cate;
		this.ass_mobile = ass_mobile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_call);
		btnok = (Button) findViewById(R.id.call_ok);
		btnok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.call_ok) {
			// The call starts before the enquiry is sent, so it is placed whatever the server
			// answers.
			Util.call(context, ass_mobile);
			new Background().execute();
		}
	}

	private void closeDialog() {
		dismiss();
	}

	public class Background extends AsyncTask<Void, Void, String> {
		String opt_code;
		private boolean status;

		@Override
		protected String doInBackground(Void... params) {
			// Each user value goes through Uri.encode so that spaces and symbols do not break the
			// query string.
			String url = "http://venue-api.example/associateapi/enquiryapi.aspx?name="
					+ Uri.encode(name)
					+ "&mobileno="
					+ Uri.encode(mobile)
					+ "&state="
					+ Uri.encode(state)
					+ "&city="
					+ Uri.encode(city)
					+ "&emailid="
					+ Uri.encode(email)
					+ "&associateid="
					+ Uri.encode(associate_id)
					+ "&category=" + Uri.encode(category) + "&etype=CALL";
			String Response = Webservice.getResponse(url);
			Log.i("response", Response);
			JSONObject jobj;
			try {
				jobj = new JSONObject(Response);
				// optBoolean gives false when "status" is absent, and on a parse failure status
				// keeps its default false; either way the alert is shown.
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
			if (status) {
				closeDialog();
			} else {
				Util.show_Dialog(context, "Invalid Request", "Opps!");
			}
		}
	}
}
