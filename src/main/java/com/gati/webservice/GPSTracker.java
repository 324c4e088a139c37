package com.gati.webservice;

import android.content.Context;

import com.jalrofen.evenue.AppLocationService;
import com.jalrofen.evenue.Showing_Result;

/**
 * Sends the fixes of the provider Util holds to locationListener until stopUsingGPSLocation.
 */
public class GPSTracker extends AppLocationService {

	private final Showing_Result.Locationss locationListener;

	public GPSTracker(Context context, Showing_Result.Locationss locationListener) {
		super(context);
		this.locationListener = locationListener;
		getLocation(locationListener);
	}

	public void stopUsingGPSLocation() {
		removeUpdate(locationListener);
	}
}
