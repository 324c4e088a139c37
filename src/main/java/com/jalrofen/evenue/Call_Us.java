/*
 * Sends a "call us" enquiry for one associate, built from the user profile saved in preferences
 * plus the associate id and category passed in the launching intent. onCreate reads these values
 * into fields. Tapping the OK button starts Background, which sends them as query parameters and
 * reads back a status flag. On success the screen closes; otherwise an error dialog is shown.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.util.Util;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

public class Call_Us extends ParrentClass{
	private String name,mobile,state,email,city,category,associate_id;
	PrefrencesShared shared;
	private Button call_btn;
	private ImageView home_icon;
	private FrameLayout frame;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call__us);
		SetDisableTitle(true,getTitle().toString());
		setDisablemap(true);
		Setlogo();
		shared=new PrefrencesShared(this);
		
		name=shared.getPrefrenceString("USER_NAME");
		mobile=shared.getPrefrenceString("USER_MOBILE");
		email=shared.getPrefrenceString("USER_EMAIL");
		state=shared.getPrefrenceString("USER_STATE");
		city=shared.getPrefrenceString("USER_CITY");
		
		// getExtras returns null when the intent carries no extras, so this screen has to be
		// launched with ASSOCIATE_ID and USER_CATAGORY set.
		Bundle b=getIntent().getExtras();
		associate_id=b.getString("ASSOCIATE_ID");
		category=b.getString("USER_CATAGORY");
		
		
		Log.i("name",name+"");
		Log.i("mobile",mobile+"");
		Log.i("email", email+"");
		Log.i("state", state+"");
		Log.i("city", city+"");
		Log.i("associate_id", associate_id+"");
		Log.i("category", category+"");
		
		call_btn=(Button)findViewById(R.id.callus_ok);
		call_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new task is made per click, since an AsyncTask instance can be executed only
				// once.
				new Background().execute();
				
			}
		});
		// home_icon is never bound to a view here
		if (home_icon != null) {
		home_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Call_Us.this, Venue_Search.class);
				startActivity(intent);
				finish();
				
			}
		});
		}
		

	}

	public class Background extends AsyncTask<Void, Void, String>{
	 
		        String opt_code;
				ProgressDialog progress;
				private boolean status;

				@Override
		        protected void onPreExecute() {
		                super.onPreExecute();
		                progress=ProgressDialog.show(Call_Us.this, "", "Please wait....", true);
		        }
				@Override
		        protected String doInBackground( Void... arg0 ) {
					// User values go through Uri.encode, so spaces or & in them stay inside their
					// own parameter. associate_id is appended as is.
					String url="http://bookings.example/associateapi/enquiryapi.aspx?name="+Uri.encode(name)+"&"+"mobileno="+Uri.encode(mobile)+"&"+"state="+Uri.encode(state)+"&city="+Uri.encode(city)+"&emailid="+Uri.encode(email)+"&associateid="+associate_id+"&category="+Uri.encode(category)+"&"+"etype="+"CALL US";
					String Response = Webservice.getResponse(url);
					Log.i("response",Response);
					JSONObject jobj = null;
					try {
				    jobj = new JSONObject(Response);
					// optBoolean gives false when "status" is missing or not a boolean, so any
					// unexpected reply ends in the error dialog.
					status=jobj.optBoolean("status");
					Log.i("status",status+"");
					
					} catch (JSONException e) {
				    e.printStackTrace();
					}
					return Response;
		        	 
		        }
				@Override
		        protected void onPostExecute( String result ) {
		                super.onPostExecute(result);
		                // Dismissed before the branch, so the progress dialog is gone in both
		                // outcomes.
		                progress.dismiss();
		                if(status)
						{
							// Closing the activity returns the user to the previous screen after a
							// successful enquiry.
							finish();
						}
						else
						{
							Util.show_Dialog(Call_Us.this, "Invalid Request", "Opps!");
						}
		                
		        }
		}
	

}
