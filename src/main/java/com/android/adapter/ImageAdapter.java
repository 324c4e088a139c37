package com.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.bean.Photo_Video_Data;
import com.android.volley.toolbox.NetworkImageView;
import com.jalrofen.evenue.AppController;
import com.jalrofen.evenue.R;

import java.util.ArrayList;

/**
 * The venue's photo pager: a page per photo; a video page plays the video when tapped.
 */
public class ImageAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<Photo_Video_Data> list;

	public ImageAdapter(Context context, ArrayList<Photo_Video_Data> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The page count follows the list passed in, so changes to that list show only after the
		// pager is told its data changed.
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Final so the click listener below can still read this entry's URL when tapped later.
		final Photo_Video_Data data = list.get(position);
		View page;
		if (data.isVideo()) {
			ImageView image = new ImageView(context);
			// A video page loads no thumbnail; every video shows the same launcher icon.
			image.setImageResource(R.drawable.ic_launcher);
			image.setContentDescription("video");
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The URL is parsed at tap time, so an entry whose URL changes afterwards
					// opens the new one.
					intent.setDataAndType(Uri.parse(data.getUrl()), "video/*");
					context.startActivity(intent);
				}
			});
			page = image;
		} else {
			NetworkImageView image = new NetworkImageView(context);
			// Shown until the network image has arrived.
			image.setDefaultImageResId(R.drawable.venue_img);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageUrl(data.getUrl(), AppController.getInstance().getImageLoader());
			page = image;
		}
		// The page has to be in the container before it is returned; destroyItem later removes
		// exactly this view.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
