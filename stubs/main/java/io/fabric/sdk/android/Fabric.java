// Plain stand-in for Crashlytics / Fabric (com.crashlytics.sdk.android), which cannot be had here: it accepts the calls and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
