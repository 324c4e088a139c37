/*
 * Lists a day's events as rows of description and start value, where the category type given to
 * the constructor decides which start value shows. For "hour" the row shows the start time plus
 * the date line in tv3; any other type shows the start date. An inner AsyncTask sends a
 * remove-event request for day_event_id under the associate id from StaticData, with a blocking
 * progress dialog until the request returns.
 */
package com.android.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.util.StaticData;
import com.jalrofen.evenue.R;
import com.gati.data.DayEvents;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Day_eventAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DayEvents> list;
	private String description;
	private String from_date;
	private String day_event_id;
	/**
	 * Compared with "hour" on every bind, so it must not be null.
	 */
	private String CAT_TYPE;
	PrefrencesShared shared;

	public Day_eventAdapter(Context c, ArrayList<DayEvents> list, String cat_type) {
		mContext = c;
		this.list = list;
		CAT_TYPE = cat_type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Changes the backing list only; the caller must call notifyDataSetChanged for the list view
	 * to show the change.
	 */
	public Object removeItem(int position) {
		return list.remove(position);
	}

	public class ViewHolder {
		TextView tv1, tv2,tv3;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		LayoutInflater l_Inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			convertView = l_Inflater.inflate(R.layout.day_event_item,null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.event_des);
			holder.tv2 = (TextView) convertView.findViewById(R.id.event_from_date);
			holder.tv3 = (TextView) convertView.findViewById(R.id.event_dateon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DayEvents gs = (DayEvents) getItem(position);
		description = gs.getDescription();
		// CAT_TYPE is fixed for the adapter's lifetime, so every row takes the same branch and tv3
		// never needs hiding in the other case.
		if(CAT_TYPE.equals("hour"))
		{
			holder.tv3.setVisibility(View.VISIBLE);
			from_date = gs.getTimeFrom();
			holder.tv3.setText(gs.getDateon());
		}
		
		else
		{
		from_date = gs.getDatefrom();
		}
	
		holder.tv1.setText(description);
		holder.tv2.setText(from_date);

		return convertView;
	}
	public class Day_eventDeleteBackground extends AsyncTask<Void, Void, String> {

		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
		
			super.onPreExecute();
			// Shown on the UI thread before the request starts, so mContext must be an Activity
			// context for the dialog to attach.
			progress = ProgressDialog.show(mContext, "", "Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... param) {
			String url = "http://api.example/associateapi/removeeventapi.aspx?associateid="
					+ StaticData.ASSOCIATE_ID + "&eventid=" + day_event_id;
			String Response = Webservice.getResponse(url);
			Log.i("response", Response);
			try {
				JSONObject obj = new JSONObject(Response);
				// getBoolean throws when status is missing or not a boolean; that is caught and
				// only printed, so the raw response is returned either way.
				boolean status = obj.getBoolean("status");
				Log.i("status", "" + status);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return Response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Dismissed whatever the response held.
			progress.dismiss();
		}

	}
	
}
