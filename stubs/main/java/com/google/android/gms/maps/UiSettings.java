// Plain stand-in for Google Maps (com.google.android.gms:play-services-maps), which cannot be had here: a renderer not rebuilt, it draws nothing.
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
