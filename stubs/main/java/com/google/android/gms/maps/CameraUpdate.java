// Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which cannot be had here: a renderer not rebuilt, it only keeps what is set on it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A move of the camera to a target, a zoom level, or both. */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
