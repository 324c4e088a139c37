/*
 * Shows the associate's photos in a grid and removes the ones the user has checked. onCreate
 * starts Photo_GallaryBackground, which refills the shared photo_list from the server, then builds
 * the adapter and binds the grid. The remove button runs Delete_photoBackground. It walks
 * photo_list, sends one removal request per checked photo and drops each photo the server
 * confirms, then refreshes the adapter. Both tasks use the same photo_list and adapter, and the
 * delete task relies on the adapter that the load task creates.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.android.adapter.Custom_gridAdapter;
import com.android.bean.GetSet;
import com.android.util.StaticData;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery extends ParrentClass{
	Custom_gridAdapter adapter;
	ArrayList<GetSet>photo_list;
	PrefrencesShared shared;
	GetSet detail;
	GridView grid;
	private String photo_id;
	private Button remove_photo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		shared=new PrefrencesShared(this);
		
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true,getTitle().toString());
		Setlogo();
		photo_list=new ArrayList<GetSet>();
		Log.i("Gallary_get_associate_id", StaticData.ASSOCIATE_ID);
		// The grid is found after this call. That works because the grid is used only in
		// onPostExecute, which runs on the UI thread after onCreate has returned.
		new Photo_GallaryBackground().execute();
		
		grid=(GridView)findViewById(R.id.grid);
		remove_photo=(Button)findViewById(R.id.remove_photo);
		remove_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Delete_photoBackground().execute();
			}
		});

	}
	public class Delete_photoBackground extends AsyncTask<Void, Void, String>{
		String associate_id;
		ProgressDialog progress;
		private String status;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress=ProgressDialog.show(Gallery.this, "", "Please wait....", true);
		}
		@Override
		protected String doInBackground(Void... params) {
			 String Response = null;
			 // An explicit Iterator lets it.remove() drop items during the loop. Removing through
			 // the list itself would throw ConcurrentModificationException.
			 Iterator<GetSet> it = photo_list.iterator();
			 while(it.hasNext()){
			
			GetSet gs = it.next();
			// Only photos with the check flag set are sent, one request each; two checked out of
			// five means two calls.
			if(gs.isCheck_value())
			{
				photo_id=gs.getPhoto_id();
			String url = "http://bookings.example/associateapi/removephotoapi.aspx?associateid="+StaticData.ASSOCIATE_ID+"&"+"photoid="+photo_id;
		    Response = Webservice.getResponse(url);
			Log.i("response",Response);
			try {
				JSONObject jobj = new JSONObject(Response);
				// getBoolean throws when "status" is missing or not a boolean, which skips the
				// removal and keeps the photo in the list.
				boolean status = jobj.getBoolean("status");
				Log.i("status",status+"");
				if(status==true)
				{
					it.remove();
				}
			     
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}}
			// Holds only the last request's reply, or null when no photo was checked.
			return Response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			// Refreshes the grid from the same list, now without the removed photos.
			adapter.notifyDataSetChanged();

		}
		
	}

	public class Photo_GallaryBackground extends AsyncTask<Void, Void, String>{
		String associate_id;
		ProgressDialog progress;
		private String status;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress=ProgressDialog.show(Gallery.this, "", "Please wait....", true);
		}
		@Override
		protected String doInBackground(Void... params) {
			

			String url = "http://bookings.example/associateapi/photolistapi.aspx?associateid="+StaticData.ASSOCIATE_ID;
		    String Response = Webservice.getResponse(url);
			Log.i("response",Response);
			// Emptied before parsing so a reload does not duplicate earlier entries.
			photo_list.clear();
			try {
				JSONObject jobj = new JSONObject(Response);
				status=jobj.optString("status");
				  Log.i("status",status);
				  JSONArray jarray=jobj.getJSONArray("data");
				  for (int i = 0; i < jarray.length(); i++) {
						 detail=new GetSet();
					  JSONObject jobj1=jarray.getJSONObject(i);
					  detail.setPhoto_id(jobj1.optString("photoid"));
					  Log.i("photo_id", jobj1.optString("photoid"));
					  
					  detail.setPhoto_url(jobj1.optString("url"));
					  Log.i("photo_url", jobj1.optString("url"));
					  // Every loaded photo starts unchecked, so nothing is removed until the user
					  // checks it.
					  detail.setCheck_value(false);
					  photo_list.add(detail);
					 
				  }
				  
				  Log.i("photo_list_size",photo_list.size()+"");
			     
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return Response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			
			
			// A new adapter is made on each load, and this is the adapter the delete task later
			// refreshes.
			adapter=new Custom_gridAdapter(Gallery.this, photo_list);
			grid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
		}
		
	}
}
