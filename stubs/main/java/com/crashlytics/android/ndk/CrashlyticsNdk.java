// Plain stand-in for Crashlytics / Fabric (com.crashlytics.sdk.android), which cannot be had here: it accepts the calls and reports nothing.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
