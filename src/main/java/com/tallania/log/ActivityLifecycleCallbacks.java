package com.tallania.log;

import android.app.Application;

/**
 * The activity lifecycle callbacks of the log library; being Application's own interface, an
 * implementation can be registered with registerActivityLifecycleCallbacks.
 */
public interface ActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
}
