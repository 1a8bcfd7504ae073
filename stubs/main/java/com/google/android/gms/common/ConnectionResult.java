// Plain stand-in for Google Play services location (com.google.android.gms:play-services-location), which cannot be had here; it hands on to android.location.LocationManager.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/** Why a GoogleApiClient could not connect; the stand-in offers no resolution activity. */
public class ConnectionResult {

    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    /** Without a resolution there is nothing to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
