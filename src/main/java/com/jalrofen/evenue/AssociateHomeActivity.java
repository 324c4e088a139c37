/*
 * The associate's home screen routes each button to its screen through one click handler. The
 * preference FLAG decides whether the two booking buttons are shown at all.
 */
package com.jalrofen.evenue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gati.data.PrefrencesShared;

/**
 * The associate's home: opens the profile, photos, videos, bookings (for a venue that shows its
 * events, pref FLAG 1), enquiries and change of password.
 */
public class AssociateHomeActivity extends ParrentClass implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_associate_home);
		// Header setup provided by ParrentClass, done before the buttons are wired.
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		// An unset FLAG reads as 0, so the booking buttons stay hidden until FLAG is stored as 1.
		boolean showsEvents = new PrefrencesShared(this).getPrefrenceInt("FLAG") == 1;
		int[] buttons = { R.id.btnProfile, R.id.btnPhotos, R.id.btnVideos, R.id.btnDayBooking,
				R.id.btnHourBooking, R.id.btnEnquiries, R.id.btnChangePassword };
		// Every button, including the ones hidden below, sends its clicks to onClick.
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		// Hidden with GONE, so the buttons take no space and cannot be tapped.
		if (!showsEvents) {
			findViewById(R.id.btnDayBooking).setVisibility(View.GONE);
			findViewById(R.id.btnHourBooking).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case R.id.btnProfile:
			screen = ReristrationActivity2.class;
			break;
		case R.id.btnPhotos:
			screen = Gallery.class;
			break;
		case R.id.btnVideos:
			screen = Video_Gallery.class;
			break;
		case R.id.btnDayBooking:
			screen = Booking_Description.class;
			break;
		case R.id.btnHourBooking:
			screen = Hour_BookingDescription.class;
			break;
		case R.id.btnEnquiries:
			screen = User_View.class;
			break;
		// Any id not matched above, which here means the change-password button, opens
		// ChangePassword.
		default:
			screen = ChangePassword.class;
			break;
		}
		// Nothing is passed in the intent; each screen finds what it needs itself.
		startActivity(new Intent(this, screen));
	}
}
