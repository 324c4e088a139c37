/*
 * Renders the rating entries held in the static View_All_Rating.Allrate_list as view_rating rows,
 * each with a date, review text, name, masked mobile number and star rating. The adapter keeps no
 * list of its own: getCount and getView read the static list directly, so it must be filled before
 * the ListView asks for rows, and later changes show only after notifyDataSetChanged. getItem
 * returns null and getItemId returns 0 for every position.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrofen.evenue.R;
import com.jalrofen.evenue.View_All_Rating;

import java.util.List;

public class View_RateAdapter extends BaseAdapter {

	Context context;
	List<String> list;

	public View_RateAdapter(Context con) {
		this.context = con;
	}

	public class ViewHolder {
		TextView date_tv, place_tv,name_tv,nmbr_tv;
		RatingBar myrating_bar;

	}

	@Override
	public int getCount() {
		return View_All_Rating.Allrate_list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.view_rating, null);
			
			holder.date_tv=(TextView) convertView.findViewById(R.id.rate_date); 
			holder.place_tv=(TextView) convertView.findViewById(R.id.rate_place_name); 
			holder.name_tv=(TextView) convertView.findViewById(R.id.rate_review_name); 
			holder.nmbr_tv=(TextView) convertView.findViewById(R.id.rate_review_number); 
			holder.myrating_bar=(RatingBar) convertView.findViewById(R.id.rating_rate);
			
			//for change rating bar color
			LayerDrawable stars = (LayerDrawable) holder.myrating_bar.getProgressDrawable();
			// Layer 2 of the rating bar's LayerDrawable gets a yellow SRC_ATOP filter; this runs
			// only on inflation, and recycled rows keep the tint.
			stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
			
			convertView.setTag(holder);

			
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// getRate() is cast to float because RatingBar.setRating takes a float.
		float rating=(float) (View_All_Rating.Allrate_list.get(position).getRate());
		
		//for mobile partial hide
			String s=View_All_Rating.Allrate_list.get(position).getMobileno();
			// Keeps characters 0 to 2 and everything from index 6, replacing indices 3 to 5 with
			// two asterisks: 1234567890 becomes 123**7890. A value shorter than six characters
			// throws StringIndexOutOfBoundsException.
			s = s.substring(0, 3) + "**" + s.substring(6);
			
		
		holder.date_tv.setText(View_All_Rating.Allrate_list.get(position).getDate());
		// The place text view is filled from getReview(), not from a place field.
		holder.place_tv.setText(View_All_Rating.Allrate_list.get(position).getReview());
		holder.name_tv.setText(View_All_Rating.Allrate_list.get(position).getName());
		holder.nmbr_tv.setText(s);
		holder.myrating_bar.setRating(rating);
		
		return convertView;
	}

}
