// Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which cannot be had here: a renderer not rebuilt, it only keeps what is set on it.
package com.google.android.gms.maps.model;

/** A marker icon: here the hue of the default marker. */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
