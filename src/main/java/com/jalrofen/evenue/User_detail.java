/*
 * Activity listing the call-us enquiries for the current associate. onCreate sets up the list and
 * starts Enquery_Background. That task shows a progress dialog, downloads the enquiry JSON off the
 * UI thread and fills the shared user_list with one UserGetSet per data item. In onPostExecute it
 * either binds the reversed list to a UserDetailAdapter or shows a no-enquiry dialog. user_list
 * must exist before the task runs, since doInBackground appends to it.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.adapter.UserDetailAdapter;
import com.android.bean.UserGetSet;
import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_detail extends ParrentClass {
	private ListView list;
	private UserGetSet bean;
	private ArrayList<UserGetSet> user_list;
	private  UserDetailAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		list=(ListView)findViewById(R.id.user_detail_list);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();
		user_list=new ArrayList<UserGetSet>();
		new Enquery_Background().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);

	}
	public class Enquery_Background extends
	AsyncTask<Void, Void, String> {
		String Response = null,message;
		/**
		 * Defaults to false, so the offline path and a parse failure before the status line both
		 * end in the no-enquiry dialog.
		 */
		private boolean status;
		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(User_detail.this, "",
					"Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {

			if (CheckInternetConection
					.isInternetConnection(User_detail.this)) {
				Webservice.mcontext = User_detail.this;
				try {
					// Asks for enquiries of type CALL US for StaticData.ASSOCIATE_ID, whose value
					// is read when the task runs.
					String url = "http://api-host.example/associateapi/enquirylistapi.aspx?associateid="
							+ StaticData.ASSOCIATE_ID+"&etype="+"CALL US";
					Response = Webservice.getResponse(url);
					Log.i("search_response", Response);
					JSONObject jobj=new JSONObject(Response);
					status=jobj.optBoolean("status");
					message=jobj.optString("msg");
					// If data is missing, getJSONArray throws after status has already been read,
					// so a true status can still reach onPostExecute with an empty list.
					JSONArray jarray=jobj.getJSONArray("data");
					for(int i=0;i<jarray.length();i++){
						bean=new UserGetSet();
						JSONObject jobj2=jarray.getJSONObject(i);
						bean.setUser_name(jobj2.optString("Name"));
						bean.setUser_mobile(jobj2.optString("Mobileno"));
						bean.setUser_state(jobj2.optString("State"));
						bean.setUser_city(jobj2.optString("City"));
						bean.setUser_email(jobj2.optString("Emailid"));
						bean.setUser_dateon(jobj2.optString("Dateon"));
						bean.setUser_cat(jobj2.optString("Category"));
						user_list.add(bean);
					}
					Log.i("size of user list", user_list.size()+"");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Util.show_Dialog(User_detail.this,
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

			if(status){
				// Reverses the server order before display; for example, a received [A, B, C] is
				// shown as C, B, A.
				Collections.reverse(user_list);
				adapter=new UserDetailAdapter(User_detail.this,user_list);
				list.setAdapter(adapter);
			}else{
				Util.show_Dialog(User_detail.this, "there is no user enquery", "sorry");
			}
			// Dismissed on both branches, so the dialog opened in onPreExecute is closed on both
			// outcomes.
			progress.dismiss();
		}
	} 
}
