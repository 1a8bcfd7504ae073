/*
 * Holds process-wide static state shared by the whole app: inspection and timeout settings,
 * current Wi-Fi and mobile signal strength, download status, the current activity and the
 * application context. The base activities write the foreground flag and the current activity on
 * resume and pause, and refresh the strength values. The signal listener service writes mobile
 * strength and reads the download flags to decide whether to restart a broken download. getContext
 * returns null until onCreate or setContext has stored a context.
 */
package com.ralvarix;

import android.app.Activity;
import android.content.Context;

import com.ralvarix.print.common.CustomLogger;
import com.ralvarix.util.MLog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.tallania.log.PATLifecycleCallback;

import io.fabric.sdk.android.Fabric;

public class ATLIApplication extends PATLifecycleCallback {


	/**
	 * Set true by the base activities' onPause and false by their onResume, so it tracks whether
	 * the app's screens are in the background.
	 */
	private static boolean isAppBack;
	

	private static int inspectionTimeOem = 180;
	private static int inspectionTimeNonOem = 120;
	private static int pretripInspectionTime = 60;
	private static int wsConnectionTimeOut = 4;
	/**
	 * Both strengths start at 0; each writer zeroes the strength that does not match the active
	 * connection.
	 */
	private static int wifiStrength=0;
	private static int networkStrength=0;

	/**
	 * Read together by the signal listener: it restarts the download from downloadUrl only when
	 * broken is true and downloading is false.
	 */
	private static boolean isDownloading=false;
	private static boolean isDownloadbroken = false;
	private static String downloadUrl = null;
	public static int strengthThreshold = 10;

	public static int getPretripInspectionTime() {
		return pretripInspectionTime;
	}

	public static void setPretripInspectionTime(int pretripInspectionTime) {
		ATLIApplication.pretripInspectionTime = pretripInspectionTime;
	}

	public static int getStrengthThreshold() {
		return strengthThreshold;
	}

	public static void setStrengthThreshold(int strengthThreshold) {
		ATLIApplication.strengthThreshold = strengthThreshold;
	}


	private static Activity mActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// Crash reporting is registered first, so the context and log setup that follow already
		// run under it.
		Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
		// Stored before the log files are initialised, which receive the same application
		// instance.
		mContext = this;
		MLog.initFile(this);
		CustomLogger.initFile(this);
	}

	private static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	public static int getInspectionTimeOem() {
		return inspectionTimeOem;
	}

	public static void setInspectionTimeOem(int inspectionTimeOem) {
		ATLIApplication.inspectionTimeOem = inspectionTimeOem;
	}

	public static int getInspectionTimeNonOem() {
		return inspectionTimeNonOem;
	}

	public static void setInspectionTimeNonOem(int inspectionTimeNonOem) {
		ATLIApplication.inspectionTimeNonOem = inspectionTimeNonOem;
	}

	public static int getWsConnectionTimeOut() {
		return wsConnectionTimeOut;
	}

	public static void setWsConnectionTimeOut(int wsConnectionTimeOut) {
		ATLIApplication.wsConnectionTimeOut = wsConnectionTimeOut;
	}

	/**
	 * Returns the same field as getContext.
	 */
	public static Context getmContext() {
		return mContext;
	}

	public static void setContext(Context mContext) {
		ATLIApplication.mContext = mContext;
	}

	public static boolean isAppBack() {
		return isAppBack;
	}

	public static void setAppBack(boolean isAppBack) {
		ATLIApplication.isAppBack = isAppBack;
	}

	public static int getWifiStrength() {
		return wifiStrength;
	}

	public static void setWifiStrength(int wifiStrength) {
		ATLIApplication.wifiStrength = wifiStrength;
	}


	public static int getNetworkStrength() {
		return networkStrength;
	}

	public static void setNetworkStrength(int networkStrength) {
		ATLIApplication.networkStrength = networkStrength;
	}
	public static void setDownloadUrl(String url){
		ATLIApplication.downloadUrl = url;
	}

	public static String getDownloadUrl(){
		return ATLIApplication.downloadUrl;
	}

	public static void setDownloading(boolean isDownloading) {
		ATLIApplication.isDownloading = isDownloading;

	}
	public static boolean isDownloading(){
		return ATLIApplication.isDownloading;
	}

	public static void setDownloadbroken(boolean isDownloadbroken) {
		ATLIApplication.isDownloadbroken = isDownloadbroken;

	}
	public static boolean isDownloadbroken(){
		return ATLIApplication.isDownloadbroken;
	}

	public static Activity getActivity() {
		return mActivity;
	}

	public static void setActivity(Activity mActivity) {
		ATLIApplication.mActivity = mActivity;
	}

}
