/*
 * Callback GPSLocation uses to hand each fix to its screen.
 */
package com.ralvarix.location;

import android.location.Location;

public interface LocationChangedInterface {

    void onCustomLocationChanged(Location location);
}
