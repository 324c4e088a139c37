/*
 * Supplies a grid of video thumbnails with a check box each over a list of GetSet beans.
 * Thumbnails load through the application's Volley image loader into a NetworkImageView. The check
 * box mirrors and updates each bean's check value, so a selection survives cell recycling.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.bean.GetSet;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalrofen.evenue.AppController;
import com.jalrofen.evenue.R;

import java.util.ArrayList;

public class Custom_vedioAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GetSet> list;
	private String vedio_url;
	private String photo_url;
	private String vedio_id;
	/**
	 * Indexed by position and sized once from the list in the constructor, so the list must not
	 * grow later.
	 */
	private Bitmap[] bmp;
	private ImageLoader imageLoader;
	 
	public Custom_vedioAdapter(Context c ,ArrayList<GetSet> list) {
		mContext = c;
		this.list = list;
		bmp =  new Bitmap[list.size()];
		// Taken once from the application singleton rather than on every bind.
		imageLoader=AppController.getInstance().getImageLoader();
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
	public class ViewHolder {
		CheckBox chk;
		NetworkImageView video;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		LayoutInflater l_Inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
		
			convertView = l_Inflater.inflate(R.layout.grid_single_video, null);
			holder.chk = (CheckBox) convertView.findViewById(R.id.grid_videoview_chk);
			holder.video = (NetworkImageView) convertView.findViewById(R.id.grid_single_video);
			convertView.setTag(holder);
		} else {

			 holder = (ViewHolder) convertView.getTag();
		}
			
		final GetSet gs = (GetSet) getItem(position);	
		vedio_url = gs.getVedio_url();
		vedio_id = gs.getVedio_id();
        // The old listener is removed before setChecked so restoring this bean's value does not
        // fire the listener of the position the cell showed before and overwrite that bean.
        holder.chk.setOnCheckedChangeListener(null);
        holder.chk.setChecked(gs.isCheck_value());
        holder.video.setImageUrl(gs.getPhotourl(), imageLoader);
        // Only a non-null cached bitmap replaces the image requested on the line above.
        bmp[position] = holder.video.getDrawingCache();
        if (bmp[position] != null)
            holder.video.setImageBitmap(bmp[position]);
        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
        {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// Writes to the bean captured for this bind, the same one setChecked read from.
				gs.setCheck_value(isChecked);
				String select_vedio_id = gs.getVedio_id();
				Log.i("selected_vedio_id", ""+select_vedio_id);
				
			}
		});
        
		return convertView;
	}
}
