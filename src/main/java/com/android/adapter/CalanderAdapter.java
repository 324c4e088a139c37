/*
 * Binds an array of calendar day records to grid cells, each showing the day's date on a toggle
 * button plus a marker image. Each bind reuses a recycled row where possible, resets the button
 * and marker to their defaults, then applies the day's state code and whether it has an event.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jalrofen.evenue.R;
import com.gati.data.CalanderData;

public class CalanderAdapter extends ArrayAdapter<CalanderData> {
	private CalanderData list[];
	private Context con;
	private int res;
	private LayoutInflater inflater;
	
	public CalanderAdapter(Context context, int resource,
			CalanderData[] objects) {
		// The superclass receives the fixed calrow layout, but getView below inflates rows from
		// the resource stored in res.
		super(context, R.layout.calrow, objects);
		res = resource;
		list = objects;
		con = context;
		inflater = LayoutInflater.from(con);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View row = convertView;
		if (row == null) {
			
			// The parent is passed so layout params apply, with attach false because the adapter
			// returns the row and the list attaches it.
			row = inflater.inflate(res, parent, false);
			holder = new Holder();
			holder.toggle = (Button) row.findViewById(R.id.toggleButton1);
			holder.imgCurrent = (ImageView)row.findViewById(R.id.imageView1);
			row.setTag(holder);
		
		} else {
			
			holder = (Holder) row.getTag();
			
		}
		CalanderData cal = getItem(position);
		holder.toggle.setText(cal.getDate());
		// a recycled cell may come from a disabled day or from today
		holder.toggle.setEnabled(true);
		holder.imgCurrent.setVisibility(View.INVISIBLE);
		
		// States 1 and 4 disable the day and state 3 shows the marker; any other value keeps the
		// defaults set just above.
		switch(cal.getState())
		{
			case 1:
				holder.toggle.setEnabled(false);
				break;
			case 3:
				holder.imgCurrent.setVisibility(View.VISIBLE);
				break;
			case 4:
				holder.toggle.setEnabled(false);
				break;	
		}
		// Both branches set a background, so a recycled cell never keeps the colour of the day it
		// showed before.
		if(cal.getDayEvent()!=null)
		{
			holder.toggle.setBackgroundColor(con.getResources().getColor(R.color.text_color));
		}
		else
		{
			holder.toggle.setBackgroundColor(con.getResources().getColor(android.R.color.white));
		}
		return row;
	}
	private class Holder{
		Button toggle;
		ImageView imgCurrent;
		
	}
}
