/*
 * FragmentActivity counterpart of BaseActivity with the same session timeout, pause time, progress
 * dialog and connectivity logic, but it neither starts the signal service nor takes a strength
 * reading on create. On resume it registers itself as the current activity and asks
 * BaseActivity.showNotificationDialog to show queued notifications, then rewrites the session
 * times. It keeps its own static current-activity field, exposed as getContext and setContext,
 * separate from the fields in BaseActivity and ATLIApplication.
 */
package com.ralvarix;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralvarix.constants.Constants;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;
import com.ralvarix.widget.CustomProgressDialog;
import com.tallania.log.LogUtilities;

import java.util.Calendar;

public class BaseFragmentActivity extends FragmentActivity {

	ATLIApplication mPATLifecycleCallback;
	private boolean _isProgress = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=this;
		LogUtilities.configureLogbackDirectly(this);
		mPATLifecycleCallback = (ATLIApplication)this.getApplication();
		mPATLifecycleCallback.onActivityCreated(this,
				savedInstanceState);

		ATLIApplication.setActivity(this);
	}

	private void showProgres(final String progressTitle) {
		MLog.e("", "is progress vales : " + _isProgress);
		// Checking the flag first means repeated calls open at most one dialog until hideProgres
		// clears it.
		if (!_isProgress) {
			CustomProgressDialog.showProgressDialog(this, progressTitle);
			_isProgress = true;
		}
	}

	@Override
	protected void onDestroy() {
		hideProgres();
		super.onDestroy();
	}


	public void showProgres() {
		showProgres("Please wait...");
		_isProgress = true;
	}

	public void hideProgres() {
			_isProgress = false;
			CustomProgressDialog.hideProgressDialog();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.genie_effect_right,
				R.anim.genie_effect_out_right);
	}

	protected void setCustomTitleBar(String title) {
		TextView animTitle = (TextView) findViewById(R.id.title_text);
		animTitle.setText(title);
	}

	@Override
	protected void onResume() {


		ATLIApplication.setAppBack(false);

		// Must run before writePrevTouchTime below, which would otherwise reset the elapsed time
		// to zero.
		if(checkSessionTimeOut()) {
			Utility.onSessionTimeOut(this);
		}
		ATLIApplication.setActivity(this);
		mActivity=this;
		// With isResume false, the inspection-screen branches in that method also delegate to the
		// screen itself.
		BaseActivity.showNotificationDialog(this,false);

		// 0 marks the foreground; the signal listener skips background uploads while the stored
		// time is 0.
		Utility.writePrevTime(this, 0);
		Utility.writePrevTouchTime(this, (System.currentTimeMillis() / 1000));
		super.onResume();

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Each touch either times out the session or moves the last-touch time to now.
		if (checkSessionTimeOut()) {
			Utility.onSessionTimeOut(this);
		} else {
			Utility.writePrevTouchTime(this, (System.currentTimeMillis() / 1000));
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean checkSessionTimeOut() {
		long CurrentTime = System.currentTimeMillis() / 1000;
		long prevtime = Utility.readPrevTouchTime(this);
		// Strictly greater: a gap exactly equal to SESSION_TIMEOUT does not time out.
		if ((CurrentTime - prevtime) > Constants.SESSION_TIMEOUT){
			return true;
		}
		else
			return false;
	}


	/**
	 * Same logic as BaseActivity.setCurrentValues; none of this class's lifecycle methods call it.
	 */
	public void setCurrentValues()
	{

		ConnectivityManager cm =
				(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null &&
				activeNetwork.isConnectedOrConnecting();
		if(isConnected)
		{
			// WIFI STRENGTH
			WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

				WifiInfo info = wifi.getConnectionInfo();
				int rssi= info.getRssi();
				// For example -70 dBm gives (-70 + 100) * 2 = 60.
				int per= (rssi +100)*2;
				ATLIApplication.setWifiStrength(per);
				ATLIApplication.setNetworkStrength(0);

			}
			else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				// MOBILE STRENGTH handled in listner class

				ATLIApplication.setWifiStrength(0);

			}
			else
			{
				ATLIApplication.setWifiStrength(0);
				ATLIApplication.setNetworkStrength(0);
			}
		}
		else
		{
			ATLIApplication.setWifiStrength(0);
			ATLIApplication.setNetworkStrength(0);
		}

		MLog.e("", "mobile "+ATLIApplication.getNetworkStrength()+" wifi"+ ATLIApplication.getWifiStrength());
	}



	@Override
	protected void onPause() {
		mActivity=this;
		ATLIApplication.setAppBack(true);
		// Stored in seconds; the signal listener compares now minus this time with
		// BG_UPLOAD_TIME_LIMIT.
		Utility.writePrevTime(this, Calendar.getInstance().getTimeInMillis() / 1000);
		super.onPause();

	}

	public boolean checkIsOnline(Context context) {
		ConnectivityManager connectivityManager;
		boolean connected = false;

		if (context != null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
			if (connected) {
				MLog.i("NET", "^^^ connected");
			} else {
				MLog.i("NET", "^^^ not connected");
			}
		}

		return connected;
	}

	/**
	 * Written on create, resume and pause; separate from BaseActivity's field of the same name.
	 */
	private static Activity mActivity;

	public static Activity getContext() {
		return mActivity;
	}

	public static void setContext(Activity context) {
		mActivity=context;
	}



}
