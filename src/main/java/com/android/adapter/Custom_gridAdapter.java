/*
 * Supplies a grid of photos with a check box each, backed by a list of GetSet beans. Bitmaps
 * returned by the image loader are cached by position in arrBmp, so a cell that is bound again
 * reuses them instead of loading again. The check box writes its state straight into the bean, and
 * each later bind reads it back from there.
 */
package com.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.android.bean.GetSet;
import com.jalrofen.evenue.R;
import com.evanue.lazyloading.ImageLoader;

import java.util.ArrayList;

public class Custom_gridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GetSet> list;
	private String image_url;
	private String photo_id;
	/**
	 * Indexed in parallel with list and sized once in the constructor, so the list must not grow
	 * afterwards or a position past the original size overflows the array.
	 */
	private Bitmap[] arrBmp;
	private boolean[] chkstatus;
	ImageLoader imageLoader;

	public Custom_gridAdapter(Context c, ArrayList<GetSet> list) {
		mContext = c;
		this.list = list;
		arrBmp = new Bitmap[list.size()];
		chkstatus = new boolean[list.size()];
		initBitmapArray();
	}

	private void initBitmapArray() {
		for (int i = 0; i < list.size(); i++) {
			arrBmp[i] = null;
			chkstatus[i] = false;
		}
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
		ImageView image;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		imageLoader = new ImageLoader(mContext);
		ViewHolder holder = new ViewHolder();
		LayoutInflater l_Inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			
			// Inflated without a parent because the grid attaches the returned view itself.
			convertView = l_Inflater.inflate(R.layout.grid_single, null);
			holder.chk = (CheckBox) convertView.findViewById(R.id.grid_checkBox1);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_image);
			convertView.setTag(holder);
		}
		 else {
			 holder = (ViewHolder) convertView.getTag();
		}
		
			final GetSet gs = (GetSet) getItem(position);
			// On the first bind of a position the launcher icon stands in as a placeholder and
			// DisplayImage's return is stored; if that return is null the slot stays empty and the
			// next bind asks the loader again.
			if (arrBmp[position] == null) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.ic_launcher));
				image_url = gs.getPhoto_url();
				 arrBmp[position] = imageLoader.DisplayImage(image_url, 100, holder.image);
			} 
			else {
				holder.image.setImageBitmap(arrBmp[position]);
			}
			
			photo_id = gs.getPhoto_id();

			// a recycled cell still holds the listener of the photo it showed before
			holder.chk.setOnCheckedChangeListener(null);
			// Checked state comes from the bean rather than the view because one cell is reused
			// for many positions.
			holder.chk.setChecked(gs.isCheck_value());
			holder.chk
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Writes to the bean captured for this bind, so the value stays with
							// the photo even after the cell is recycled.
							gs.setCheck_value(isChecked);
							String select_photo_id = gs.getPhoto_id();
							Log.i("photo_id", ""+select_photo_id);

						} 
						
			});
	 		
		return convertView;
	}

}
