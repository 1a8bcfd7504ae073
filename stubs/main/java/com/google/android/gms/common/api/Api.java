// Plain stand-in for Google Play services location (com.google.android.gms:play-services-location), which cannot be had here; it hands on to android.location.LocationManager.
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public final class Api {
}
