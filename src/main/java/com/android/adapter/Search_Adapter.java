/*
 * Shows search suggestions as SearchBean names and types and filters them in place by a
 * case-insensitive substring of the name. The constructor copies the full list into arraylist, and
 * filter rebuilds srch_list from that copy, so the list passed in is emptied and refilled. Tapping
 * a row acts by type: a venue returns its position to the calling activity, while a location or
 * event stores its name in preferences and opens Showing_Result.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.bean.SearchBean;
import com.jalrofen.evenue.R;
import com.jalrofen.evenue.Showing_Result;
import com.gati.data.PrefrencesShared;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Search_Adapter extends BaseAdapter {
	private PrefrencesShared shared;
	
	private Context mContext;
	/**
	 * The caller's own list object; filter clears and refills it, so the caller sees the filtered
	 * contents too.
	 */
	private List<SearchBean> srch_list = null;
	private LayoutInflater inflater;
	/**
	 * The unfiltered copy taken once at construction; items added to srch_list later are not in it
	 * and disappear on the next filter.
	 */
	private ArrayList<SearchBean> arraylist;
	public Search_Adapter(Context context, List<SearchBean> srch_list) {
		mContext = context;
		this.srch_list = srch_list;
		inflater = LayoutInflater.from(mContext);
		arraylist = new ArrayList<SearchBean>();
		arraylist.addAll(srch_list);
	}

	public class ViewHolder {
		TextView tv1, tv2;
	}


	@Override
	public int getCount() {
		return srch_list.size();
	}
	@Override
	public Object getItem(int position) {
		return srch_list.get(position);
	}


	public Object removeItem(int position) {
		return srch_list.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		shared = new PrefrencesShared(mContext);
		ViewHolder holder = new ViewHolder();
		inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.search_item, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.v_name);
			holder.tv2 = (TextView) convertView.findViewById(R.id.v_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchBean gs = (SearchBean) getItem(position);


		holder.tv1.setText(gs.getName().toString());
		holder.tv2.setText(gs.getType().toString());
		// A new listener is set on every bind so a recycled row acts on the bean it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Types are matched case-sensitively as "Venue", "location" and "Event"; any other
				// type does nothing on tap.
				if(gs.getType().equals("Venue"))
				{
					// The caller reads type 1 and POS from the result, and mContext must be an
					// Activity because it is cast, given the result and finished.
					Intent intent= new Intent();
					int pos = gs.getPos();
					intent.putExtra("type", 1);
					intent.putExtra("POS", pos);
					((Activity) mContext).setResult(Activity.RESULT_OK,intent);
		    		((Activity) mContext).finish();
				}
				else if(gs.getType().equals("location"))
				{
					Intent intent = new Intent(mContext,Showing_Result.class);
					int pos = gs.getPos();
					String loc_name = gs.getName();
					// The location name travels through preferences, while the intent carries only
					// TYPE 2.
					shared.setPrefrenceString("LOCATION", loc_name);
					intent.putExtra("TYPE", 2);
					mContext.startActivity(intent);
				}
				else if(gs.getType().equals("Event"))
				{
					Intent intent = new Intent(mContext,Showing_Result.class);
					String cat_name = gs.getName();
					int pos = gs.getPos();
					shared.setPrefrenceString("CATAGORY", cat_name);
					intent.putExtra("TYPE", 2);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
		
	}
	// Filter Class
	public void filter(String charText) {
	    // Both sides are lowercased in the default locale, so the match ignores case; for example,
	    // "hall" matches "City Hall".
	    charText = charText.toLowerCase(Locale.getDefault());
	    srch_list.clear();
	    // Empty text restores the full copy.
	    if (charText.length() == 0) {
	    	srch_list.addAll(arraylist);
	    } else {
	        for (SearchBean srch : arraylist) {
	            if (srch.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
	            	srch_list.add(srch);
	            }
	        }
	    }
	    // Needed because srch_list changed in place and the list view must redraw from it.
	    notifyDataSetChanged();
	}

	
}
