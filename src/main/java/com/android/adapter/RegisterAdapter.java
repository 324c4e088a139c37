/*
 * Shows a list of GetSet beans as rows of names, reusing the category row layout with its check
 * box hidden.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.bean.GetSet;
import com.jalrofen.evenue.R;

import java.util.ArrayList;

public class RegisterAdapter extends ArrayAdapter<GetSet> {
	private int res;
	private Context con;
	private ArrayList<GetSet> list;
	private LayoutInflater inflater;
	

	public RegisterAdapter(Context context, int resource, ArrayList<GetSet> objects) 
	{
		// The resource goes to the superclass only; getView below always inflates cat_row.
		super(context, resource, objects);
		con = context;
		res = resource;
		list = objects;
		inflater = LayoutInflater.from(con);
		
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		Holder holder;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.cat_row, parent, false);
			holder = new Holder();
			holder.lblName = (TextView) convertView.findViewById(R.id.textView1);
			holder.chk = (CheckBox) convertView.findViewById(R.id.checkBox1);
			// Hidden once when the row is created, and nothing shows it again, so recycled rows
			// stay hidden too.
			holder.chk.setVisibility(CheckBox.GONE);
			convertView.setTag(holder);
		} else 
		{
			
			holder = (Holder) convertView.getTag();
		}
		
		final GetSet sd = getItem(position);
		
		// Reads the public strName field directly; a null name leaves the text empty.
		holder.lblName.setText(sd.strName);
		

		
		return convertView;
	}
	
	private class Holder {
		
		TextView lblName;
		CheckBox chk;
		
	}
	
	
	}
