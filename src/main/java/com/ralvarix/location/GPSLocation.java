package com.ralvarix.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.ralvarix.util.MLog;

/**
 * Fetches the device position for a screen: the last known fix is handed on at once, then the
 * first fresh fix from the GPS (or, with GPS off, the network) provider, after which updates stop.
 */
public class GPSLocation implements LocationListener {

	private static final long MIN_UPDATE_TIME = 1000L;
	private final Context mContext;
	private final LocationManager mLocationManager;
	private LocationChangedInterface mLocationChangedInterface;

	public GPSLocation(Context context, LocationChangedInterface locationChangedInterface) {
		mContext = context;
		mLocationChangedInterface = locationChangedInterface;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationChangedInterface(LocationChangedInterface locationChangedInterface) {
		mLocationChangedInterface = locationChangedInterface;
	}

	public void startLocationRequest() {
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (!mLocationManager.isProviderEnabled(provider)) {
			MLog.d("", "no location provider enabled");
			return;
		}
		Location lastKnown = mLocationManager.getLastKnownLocation(provider);
		if (lastKnown != null && mLocationChangedInterface != null) {
			mLocationChangedInterface.onCustomLocationChanged(lastKnown);
		}
		mLocationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME, 0, this);
	}

	@Override
	public void onLocationChanged(Location location) {
		mLocationManager.removeUpdates(this);
		if (mLocationChangedInterface != null) {
			mLocationChangedInterface.onCustomLocationChanged(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
