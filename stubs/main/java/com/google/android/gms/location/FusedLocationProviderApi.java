// Plain stand-in for Google Play services location (com.google.android.gms:play-services-location), which cannot be had here; it hands on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The last location is the newest one known to the enabled providers; updates are requested
 * from every enabled provider but the passive one.
 */
public class FusedLocationProviderApi {

    private final Map<LocationListener, Registration> registrations = new HashMap<>();

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        return last;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        Registration registration = new Registration(client);
        LocationManager manager = locationManager(client);
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                android.location.LocationListener forwarder = forwarder(listener);
                manager.requestLocationUpdates(provider, request.getInterval(), 0, forwarder, Looper.getMainLooper());
                registration.forwarders.add(forwarder);
            }
        }
        registrations.put(listener, registration);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Registration registration = registrations.remove(listener);
        if (registration != null) registration.remove();
    }

    /** Called by GoogleApiClient.disconnect. */
    public void removeAllLocationUpdates(GoogleApiClient client) {
        for (Iterator<Registration> it = registrations.values().iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.client == client) {
                registration.remove();
                it.remove();
            }
        }
    }

    /** One per provider, as the platform keeps a single request per listener. */
    private static android.location.LocationListener forwarder(final LocationListener listener) {
        return new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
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
        };
    }

    private static final class Registration {
        final GoogleApiClient client;
        final List<android.location.LocationListener> forwarders = new ArrayList<>();

        Registration(GoogleApiClient client) {
            this.client = client;
        }

        void remove() {
            for (android.location.LocationListener forwarder : forwarders) locationManager(client).removeUpdates(forwarder);
        }
    }
}
