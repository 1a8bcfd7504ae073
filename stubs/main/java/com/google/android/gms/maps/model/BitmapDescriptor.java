// Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which cannot be had here: a renderer not rebuilt, it draws nothing.
package com.google.android.gms.maps.model;

/** A marker icon. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
