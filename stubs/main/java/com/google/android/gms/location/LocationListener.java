// Plain stand-in for Google Play services location (com.google.android.gms:play-services-location), which cannot be had here; it hands on to android.location.LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
