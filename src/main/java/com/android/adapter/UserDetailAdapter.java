/*
 * Binds a list of UserGetSet records to rows of the user_item layout, filling seven text views per
 * row with the record's name, mobile, state, city, email, date-on and category values. Rows are
 * recycled through a ViewHolder stored as the view's tag, and the position doubles as the item id.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.bean.UserGetSet;
import com.jalrofen.evenue.R;

import java.util.ArrayList;

public class UserDetailAdapter extends BaseAdapter{
	
	private Context mContext;	
	/**
	 * Held by reference, so removeItem changes the caller's list too; the ListView only reflects
	 * that after notifyDataSetChanged.
	 */
	private ArrayList<UserGetSet> list;  
	
	public UserDetailAdapter(Context c,ArrayList<UserGetSet> list) {
		mContext = c;
		this.list=list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {       
			return list.get(position);
	}
	
	public Object removeItem(int position)  
	{  
	  return list.remove(position);  
	}  

	
	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder {
	    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
	}
	

	/**
	 * A fresh inflate fills a new holder with seven lookups; otherwise the tag from an earlier
	 * inflate is reused, so every row view must come from user_item.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		LayoutInflater l_Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			convertView = l_Inflater.inflate(R.layout.user_item, null);
			holder = new ViewHolder();
			
			holder.tv1 = (TextView)convertView.findViewById(R.id.d_user_name);
			holder.tv2 = (TextView)convertView.findViewById(R.id.d_user_mobile);
			holder.tv3 = (TextView)convertView.findViewById(R.id.d_user_state);
			holder.tv4 = (TextView)convertView.findViewById(R.id.d_user_city);
			holder.tv5 = (TextView)convertView.findViewById(R.id.d_user_email);
			holder.tv6 = (TextView)convertView.findViewById(R.id.d_user_dateon);
			holder.tv7=(TextView)convertView.findViewById(R.id.d_user_cat);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final UserGetSet gs = (UserGetSet) getItem(position);	
        
		// All seven fields are rewritten on each bind, so a recycled row shows nothing left over
		// from the user it showed before.
		holder.tv1.setText(gs.getUser_name());
		holder.tv2.setText(gs.getUser_mobile());
		holder.tv3.setText(gs.getUser_state());
		holder.tv4.setText(gs.getUser_city());
		holder.tv5.setText(gs.getUser_email());
		holder.tv6.setText(gs.getUser_dateon());
		holder.tv7.setText(gs.getUser_cat());
		
		
		
					return convertView;
	}
	
}
