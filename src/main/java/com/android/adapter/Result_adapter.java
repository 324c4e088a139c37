/*
 * Lists venue search results, each row with a Volley-loaded photo, a rating, details and two
 * buttons. The call button dials the venue's mobile number and then, through Call_Background,
 * sends a call enquiry built from the user's stored profile and the venue's associate id and
 * category; the call-us button opens a dialog built for that row. Adapter fields carry the profile
 * and the current venue between getView, the click handler and the background task, so the click
 * must set associate_id and category before the task starts.
 */
package com.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.bean.ResultBean;
import com.android.util.CustomDialog;
import com.android.util.Util;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalrofen.evenue.AppController;
import com.jalrofen.evenue.R;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Result_adapter extends BaseAdapter {

	private Context context;
	private ArrayList<ResultBean> list;
	String image_url;
	/**
	 * The initialiser runs at construction, so the AppController instance must exist before the
	 * adapter is created.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	String category;
	String ass_id;
	String distance;
	private String associate_id, name, mobile, email, state, city, cat;
	private CustomDialog dialog;
	private PrefrencesShared shared;

	public Result_adapter(Context con, ArrayList<ResultBean> list) {
		context = con;
		this.list = list;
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
		NetworkImageView image;
		Button call, call_us;
		RatingBar myrating_bar;
		TextView venue_name, event1, event2, gar_distance, gar_location,
				gar_category, gar_capacity;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		// The profile is read from preferences again on every bind, so Call_Background sends the
		// values current at the latest bind.
		shared = new PrefrencesShared(context);
		name = shared.getPrefrenceString("USER_NAME");
		mobile = shared.getPrefrenceString("USER_MOBILE");
		email = shared.getPrefrenceString("USER_EMAIL");
		state = shared.getPrefrenceString("USER_STATE");
		city = shared.getPrefrenceString("USER_CITY");
		// These copy what the previous bind left in ass_id and category; the call click sets them
		// again for its own row before any request.
		associate_id = ass_id;
		cat = category;

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater l_Inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = l_Inflater.inflate(R.layout.list_item, null);

			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.profileimg_garden);
			holder.venue_name = (TextView) convertView
					.findViewById(R.id.txt_venue_name);
			holder.myrating_bar = (RatingBar) convertView
					.findViewById(R.id.result_ratingBar);

			// Layer 2 of the progress drawable is tinted yellow once per inflated row; the filter
			// stays on the drawable, so recycled rows keep it.
			LayerDrawable stars = (LayerDrawable) holder.myrating_bar
					.getProgressDrawable();
			PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
			stars.getDrawable(2).setColorFilter(Color.YELLOW, mMode);

			holder.gar_location = (TextView) convertView
					.findViewById(R.id.txt_gardn_location);
			holder.gar_category = (TextView) convertView
					.findViewById(R.id.txt_category);
			holder.gar_capacity = (TextView) convertView
					.findViewById(R.id.txt_capacity);
			holder.gar_distance = (TextView) convertView
					.findViewById(R.id.txt_distance);
			holder.event1 = (TextView) convertView
					.findViewById(R.id.txt_suitable);
			holder.call = (Button) convertView.findViewById(R.id.btn_call);
			holder.call_us = (Button) convertView.findViewById(R.id.btn_callus);
			
			// Kept non-focusable so the rating bar does not take focus inside the row.
			holder.myrating_bar.setFocusable(false);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultBean rb = (ResultBean) getItem(position);
		// The local placeholder shows first, then setImageUrl loads the real photo through Volley.
		holder.image.setImageBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.venue_img));
		image_url = rb.getR_profile_photo();
		Log.i("profile pic urlk", "" + image_url);
		holder.image.setImageUrl(image_url, imageLoader);
		final ResultBean resb = (ResultBean) getItem(position);
		holder.venue_name.setText(resb.getR_venuename());
		holder.gar_location.setText(resb.getR_loaction());
		holder.gar_capacity.setText(resb.getR_capacity());
		holder.gar_category.setText(resb.getR_category());
		// For example, a distance of "12.4" displays as "12.4 from current location by Air".
		holder.gar_distance.setText(resb.getDistance()
				+ " from current location by Air");
		holder.event1.setText(resb.getR_functiontype());
		ass_id = resb.getR_associateid();
		category = resb.getR_category();
		// A new dialog is built on each bind with this row's associate id and category.
		dialog = new CustomDialog(context, ass_id, category);
		// keep this row's dialog, the field is overwritten by later rows
		final CustomDialog rowDialog = dialog;
		// parseFloat throws on a missing or non-numeric average, which fails the bind; for
		// example, "3.5" sets a rating of 3.5.
		float rating = Float.parseFloat(resb.getR_avg());
		holder.myrating_bar.setRating(rating);
		
		holder.call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the enquiry must name the venue of the clicked row
				associate_id = resb.getR_associateid();
				category = resb.getR_category();
				// Dials first, then starts the enquiry task, which reads the fields set just
				// above.
				Util.call(context, resb.getR_mobile());
				new Call_Background().execute();
			}
		});
		holder.call_us.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rowDialog.show();
				
			}
		});
		
		return convertView;
	}

	public class Call_Background extends AsyncTask<Void, Void, String> {
		private boolean status;
		String opt_code;

		@Override
		protected String doInBackground(Void... param) {
			// Each value goes through Uri.encode, so spaces or ampersands in names cannot split
			// the query into wrong parameters.
			String url = "http://api.example/associateapi/enquiryapi.aspx?name=" + Uri.encode(name)
					+ "&mobileno=" + Uri.encode(mobile) + "&state=" + Uri.encode(state) + "&city="
					+ Uri.encode(city) + "&emailid=" + Uri.encode(email) + "&associateid="
					+ Uri.encode(associate_id) + "&category=" + Uri.encode(category) + "&etype=CALL";
			String Response = Webservice.getResponse(url);
			Log.i("response", Response);
			try {
				JSONObject obj = new JSONObject(Response);
				// optBoolean gives false for a missing or non-boolean status, and a parse failure
				// leaves the field false, so both cases show the error dialog.
				status = obj.optBoolean("status");
				Log.i("status", "" + status);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(!status)
			{
				Util.show_Dialog(context, "Invalid Request", "Opps!");
			}

		}

	}
}
