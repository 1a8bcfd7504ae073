/*
 * The screen creates an instance with its listener, then calls startLocationRequest. The client's
 * connection triggers onConnected, which passes on any cached fix and registers this object for
 * high-accuracy updates. The first update disconnects the client and is passed on, so the listener
 * may hear twice per request. The listener can be swapped or set to null at any time; each
 * delivery checks it first.
 */
package com.ralvarix.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Fetches the device position for a screen through the fused location provider: once connected,
 * the last known fix is handed on at once, then the first fresh fix, after which updates stop.
 */
public class GPSLocation implements LocationListener, GoogleApiClient.ConnectionCallbacks {

	/**
	 * Update interval in milliseconds passed to the request; only the first update is used.
	 */
	private static final long MIN_UPDATE_TIME = 1000L;
	private final Context mContext;
	private final GoogleApiClient mGoogleApiClient;
	private LocationChangedInterface mLocationChangedInterface;

	public GPSLocation(Context context, LocationChangedInterface locationChangedInterface) {
		mContext = context;
		mLocationChangedInterface = locationChangedInterface;
		mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
				.addConnectionCallbacks(this).build();
	}

	public void setLocationChangedInterface(LocationChangedInterface locationChangedInterface) {
		mLocationChangedInterface = locationChangedInterface;
	}

	/**
	 * Without either location permission the client never connects, so the listener is never
	 * called.
	 */
	public void startLocationRequest() {
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Null when the provider has no cached fix; the fresh update below still follows.
		Location lastKnown = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		if (lastKnown != null && mLocationChangedInterface != null) {
			mLocationChangedInterface.onCustomLocationChanged(lastKnown);
		}
		LocationRequest request = LocationRequest.create();
		request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		request.setInterval(MIN_UPDATE_TIME);
		// Updates come back to onLocationChanged on this object.
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, this);
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onLocationChanged(Location location) {
		// Disconnecting first stops further updates, so only one fresh fix is delivered; calling
		// startLocationRequest again repeats the whole cycle.
		mGoogleApiClient.disconnect();
		if (mLocationChangedInterface != null) {
			mLocationChangedInterface.onCustomLocationChanged(location);
		}
	}
}
