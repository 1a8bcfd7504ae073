// Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which cannot be had here: a renderer not rebuilt, it draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

/** Takes the map's settings, markers and camera moves; the layers draw nothing. */
public class GoogleMap {

    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final UiSettings uiSettings = new UiSettings();

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setIndoorEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }
}
