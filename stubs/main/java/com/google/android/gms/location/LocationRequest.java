// Plain stand-in for Google Play services location (com.google.android.gms:play-services-location), which cannot be had here; it hands on to android.location.LocationManager.
package com.google.android.gms.location;

/** Update interval for the providers; the priority is accepted, every enabled provider is used. */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
