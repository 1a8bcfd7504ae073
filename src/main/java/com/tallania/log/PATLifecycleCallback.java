/*
 * Records the activity from every lifecycle callback in one static field. When an activity is
 * created for the first time, it also installs CustomExceptionHandler as the default
 * uncaught-exception handler.
 */
package com.tallania.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralvarix.util.MLog;

public class PATLifecycleCallback extends Application implements com.tallania.log.ActivityLifecycleCallbacks {

    /**
     * Holds whichever activity passed through any callback most recently, including paused,
     * stopped or destroyed ones.
     */
    private static Activity mActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MLog.e("", "@@@ activity created : " + activity.getLocalClassName());
        mActivity = activity;
        // install the crash handler only once
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        mActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivity = activity;
    }

}
