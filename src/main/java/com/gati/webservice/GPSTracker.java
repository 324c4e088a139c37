package com.gati.webservice;

import android.content.Context;

import com.jalrofen.evenue.AppLocationService;
import com.jalrofen.evenue.Showing_Result;

/**
 * Sends the fixes of the provider Util holds to lott until stopUsingGPSLocation.
 */
public class GPSTracker extends AppLocationService {

	private final Showing_Result.Locationss lott;

	public GPSTracker(Context context, Showing_Result.Locationss lott) {
		super(context);
		this.lott = lott;
		getLocation(lott);
	}

	public void stopUsingGPSLocation() {
		removeUpdate(lott);
	}
}
