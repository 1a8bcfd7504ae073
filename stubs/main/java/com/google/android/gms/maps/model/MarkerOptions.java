// Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which cannot be had here: a renderer not rebuilt, it draws nothing.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng latLng) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        return this;
    }
}
