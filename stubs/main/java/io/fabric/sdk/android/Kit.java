// Plain stand-in for Crashlytics / Fabric (com.crashlytics.sdk.android), which cannot be had here: it accepts the calls and reports nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
