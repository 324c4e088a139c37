/*
 * Fetches an associate's photo list from the venue API on a background thread and turns each entry
 * of the JSON "data" array into a GetSet holding the photo id, the url and an unchecked flag. A
 * blocking progress dialog is shown in onPreExecute and dismissed in onPostExecute, and callers
 * read the parsed entries through getList.
 */
package com.android.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.bean.GetSet;
import com.android.util.StaticData;
import com.gati.webservice.Webservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery_Task extends AsyncTask<Void, Void, String> {

	String associate_id;
	private String status;
	private Context mcontaxt;
	GetSet detail;
	/**
	 * getList returns this same list object, so callers see the entries that doInBackground clears
	 * and refills.
	 */
	private ArrayList<GetSet> list = new ArrayList<GetSet>();
	ProgressDialog progress;
	
	public Gallery_Task(String associate_id, Context context) {
		this.mcontaxt = context;
		this.associate_id = associate_id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = ProgressDialog.show(mcontaxt, "", "Please wait....", true);
	}

	@Override
	protected String doInBackground(Void... params) {
		// The id in the query is read from StaticData.ASSOCIATE_ID when the task runs.
		String url = "http://venue-api.example/associateapi/photolistapi.aspx?associateid="+ StaticData.ASSOCIATE_ID;		
		String Response = Webservice.getResponse(url);
		Log.i("response", Response);
		list.clear();
		JSONObject jobj;
		try {
			jobj = new JSONObject(Response);
			status = jobj.optString("status");
			Log.i("status", status);
			JSONArray jarray = jobj.getJSONArray("data");
			for (int i = 0; i < jarray.length(); i++) {
				detail=new GetSet();
				JSONObject jobj1 = jarray.getJSONObject(i);
				detail.setPhoto_id(jobj1.optString("photoid"));
				Log.i("photo_id", jobj1.optString("photoid"));
				detail.setPhoto_url(jobj1.optString("url"));
				Log.i("photo_url", jobj1.optString("url"));
				// Every new entry starts unchecked.
				detail.setCheck_value(false);
				list.add(detail);
			}
			Log.i("photo_list_size", ""+list.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Response;
	}
	public ArrayList<GetSet> getList() {
		return list;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progress.dismiss();
	}
	
	
}
