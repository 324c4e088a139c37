/*
 * Loads the list of call enquiries for the current associate and shows it in a list view. onCreate
 * sets up the screen, creates user_list and starts Enquery_Background. Its doInBackground fetches
 * and parses the server's JSON into user_list on a worker thread. onPostExecute then runs on the
 * UI thread: it reverses the list and binds it through UserDetailAdapter, or shows a dialog when
 * the reply's status flag is false.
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

public class Call_Detail  extends ParrentClass {
	private ArrayList<UserGetSet>user_list;
	private UserDetailAdapter adapter;
	private ListView list;
	private UserGetSet bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		list=(ListView)findViewById(R.id.user_detail_list);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true,getTitle().toString());
		Setlogo();
		// The list must exist before the task runs, because doInBackground appends to it directly.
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
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}




	public class Enquery_Background extends AsyncTask<Void, Void, String>{
		String Response=null,associate_id,asss_id;
		ProgressDialog progress;
		/**
		 * Defaults to false, so a failed parse or a missing network sends onPostExecute to its "no
		 * enquiry" branch.
		 */
		private boolean status;
		String message;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress=ProgressDialog.show(Call_Detail.this, "", "Please wait....", true);

		}
		@Override
		protected String doInBackground(Void... params) {
			if(CheckInternetConection.isInternetConnection(Call_Detail.this)) {
				
				Webservice.mcontext=Call_Detail.this;
				try {
					// The associate id from StaticData is put into the query unencoded, and
					// etype=CALL limits the reply to call enquiries.
					String url ="http://bookings.example/associateapi/enquirylistapi.aspx?associateid="+StaticData.ASSOCIATE_ID+"&"+"etype=CALL";
					
					Response = Webservice.getResponse(url); 
					Log.i("search_response",Response);
					JSONObject jobj=new JSONObject(Response);
					status=jobj.optBoolean("status");
					message=jobj.optString("msg");
					// status and msg are read first, so they keep their values even when "data" is
					// missing and getJSONArray throws into the catch.
					JSONArray jarray=jobj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						// A fresh bean is made for each row. Reusing one object would make every
						// list entry the same item.
						bean=new UserGetSet();
						JSONObject jobjItem=jarray.getJSONObject(i);
						bean.setUser_name(jobjItem.optString("Name"));;
						bean.setUser_mobile(jobjItem.optString("Mobileno"));;
						bean.setUser_state(jobjItem.optString("State"));;
						bean.setUser_city(jobjItem.optString("City"));;
						bean.setUser_email(jobjItem.optString("Emailid"));;
						bean.setUser_dateon(jobjItem.optString("Dateon"));;
						bean.setUser_cat(jobjItem.optString("Category"));;

						user_list.add(bean);

					}
					Log.i("size of user list",user_list.size()+"");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				// doInBackground runs off the UI thread, so the dialog is posted back through
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Util.show_Dialog(Call_Detail.this, "Please ! check your Internet Connection", "Error");
					}
				});	
			}
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(status)
			{


				// Reverses the server's order before display, so rows A, B, C appear as C, B, A.
				Collections.reverse(user_list);
				adapter=new UserDetailAdapter(Call_Detail.this, user_list);
				list.setAdapter(adapter);

			}
			else
			{
				Util.show_Dialog(Call_Detail.this, "there is no user enquery", "sorry");
			}
			// The progress dialog from onPreExecute is dismissed on both branches.
			progress.dismiss();

		}
	}

}
