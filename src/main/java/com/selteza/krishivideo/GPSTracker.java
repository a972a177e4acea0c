/*
 * Reads the device position from the platform's LocationManager on every call, with nothing
 * cached, so getLatitude and getLongitude may come from different fixes if a provider updates
 * between the two calls.
 */
package com.selteza.krishivideo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Position of the device: the last known fix of the platform's LocationManager, read each time it
 * is asked for. 0.0 while no provider has a fix.
 */
public class GPSTracker {

	private final LocationManager locationManager;

	public GPSTracker(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	private Location lastFix() {
		// Only enabled providers are tried, in the order the platform lists them, and the first
		// one that holds a last known location wins.
		for (String provider : locationManager.getProviders(true)) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				return location;
			}
		}
		return null;
	}

	public double getLatitude() {
		Location location = lastFix();
		return location == null ? 0.0 : location.getLatitude();
	}

	public double getLongitude() {
		Location location = lastFix();
		return location == null ? 0.0 : location.getLongitude();
	}
}
