/*
 * Binds a list of GetSet records to rows of the hour_event_item layout, showing each record's
 * date, description and time, and lets the user delete a row by tapping its cross image. A tap
 * copies the record's event id into the shared hour_event_id field, removes the row from the
 * backing list, starts Time_eventDeleteBackground and refreshes the list. The background task
 * reads hour_event_id when it runs, so the field must be set before execute() is called. The row
 * leaves the list whatever the server answers.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bean.GetSet;
import com.android.util.StaticData;
import com.jalrofen.evenue.R;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Time_eventAdapter extends BaseAdapter{
	
	private Context mContext;	
	private String event_date;
	private String description;
	private String event_time;
	private String hour_event_id;
	PrefrencesShared shared;

	/**
	 * Held by reference from the constructor, so removeItem also removes the row from the caller's
	 * list.
	 */
	private ArrayList<GetSet> list;  
	public Time_eventAdapter(Context c,ArrayList<GetSet> list) {
		mContext = c;
		this.list=list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {       
			return list.get(position);
	}
	
	/**
	 * Returns the removed record; the ListView only drops the row after notifyDataSetChanged,
	 * which the delete click calls next.
	 */
	public Object removeItem(int position)  
	{  
	  return list.remove(position);  
	}  

	
	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder {
	    TextView tv1,tv2,tv3;
	    ImageView img;
	}
	

	/**
	 * A recycled convertView reuses the ViewHolder in its tag, so the findViewById lookups run
	 * once per inflated row.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		shared=new PrefrencesShared(mContext);
		final ViewHolder holder;
		LayoutInflater l_Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			convertView = l_Inflater.inflate(R.layout.hour_event_item, null);
			holder = new ViewHolder();
			
			holder.tv1 = (TextView)convertView.findViewById(R.id.hour_event_date);
			holder.tv2 = (TextView)convertView.findViewById(R.id.hour_event_des);
			holder.tv3=(TextView)convertView.findViewById(R.id.event_time);
			holder.img=(ImageView) convertView.findViewById(R.id.hour_cross);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GetSet gs = (GetSet) getItem(position);
		
		event_date=gs.getHour_eventdate();
		description=gs.getHour_eventdes();
		event_time=gs.getHour_eventtime();
        
		holder.tv1.setText(event_date);
        
		holder.tv2.setText(description);
		
		holder.tv3.setText(event_time);
		
		
		// The listener is set again on every bind, so a recycled row's cross acts on the record
		// and position of its latest bind.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in a field rather than passed to the task, because doInBackground builds
				// its request from this field.
				hour_event_id=gs.getHour_event_id();
				
				removeItem(position);
				new Time_eventDeleteBackground().execute();
				Toast.makeText(mContext, "eventID"+hour_event_id, Toast.LENGTH_LONG).show();
				notifyDataSetChanged();
			}
		});
		
					return convertView;
	}
	
	
	/**
	 * Sends the delete request off the UI thread; a modal dialog opened in onPreExecute stays up
	 * until onPostExecute dismisses it.
	 */
	public class Time_eventDeleteBackground extends AsyncTask<Void, Void, String> {
    	ProgressDialog progress;    
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		progress = ProgressDialog.show(mContext, "", "Please wait....", true);
        	
    	}

    	@Override
    	protected String doInBackground(Void... params) {
    		
    		String url="http://venues.example/associateapi/removeeventapi.aspx?associateid="+StaticData.ASSOCIATE_ID+
    				"&eventid="+hour_event_id;
    		String Response=Webservice.getResponse(url);
    		Log.i("response", Response);
    		
    		JSONObject json;
			try {
				json = new JSONObject(Response);
				// The status flag is only logged; a false value or a JSONException does not put
				// the removed row back.
				boolean status=json.getBoolean("status");
				Log.i("status", ""+status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The raw response is returned in every case; onPostExecute uses the call only to
			// dismiss the dialog.
			return Response;
    	}

    	@Override
    	protected void onPostExecute(String result) {
    		super.onPostExecute(result);
    		progress.dismiss();
    		
    	}
    }
	
	
}
