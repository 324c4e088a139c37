/*
 * Wraps LocationManager around the Context given to the constructor. getLocation registers the
 * given Showing_Result.Locationss listener with the provider from Util.getProvider(), and also
 * returns the last known fix. removeUpdate unregisters that listener. onBind returns null, so the
 * class offers no binding.
 */
package com.jalrofen.evenue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.android.util.Util;

public class AppLocationService extends Service {

	private Location location;
	private String prov;
	private Context context;

	private static final long MIN_DISTANCE_FOR_UPDATE = 0;
	private static final long MIN_TIME_FOR_UPDATE = 0;
	protected LocationManager locationManager;
	private boolean pro;

	public AppLocationService(Context context) {
		this.context = context;

	}

	/**
	 * Returns the last known fix at once, which may be null; later fixes go only to locationListener.
	 */
	public Location getLocation(Showing_Result.Locationss locationListener) {

		locationManager = (LocationManager) context
				.getSystemService(LOCATION_SERVICE);
		// Both thresholds are 0, so the listener gets every update the provider delivers, with no
		// minimum time or distance.
		locationManager.requestLocationUpdates(Util.getProvider(),
				MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, locationListener);
		return getLastKnownLocation(Util.getProvider());
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private Location getLastKnownLocation(String prov) {
		// If there is no manager yet, the fix cached in the location field is returned, which is
		// null until one has been read.
		if (locationManager != null) {
			location = locationManager.getLastKnownLocation(prov);
		}
		return location;
	}

	/**
	 * Needs an earlier getLocation call, because that call is what sets locationManager.
	 */
	public void removeUpdate(Showing_Result.Locationss locationListener) {
		locationManager.removeUpdates(locationListener);
	}

}
