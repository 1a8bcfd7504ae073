/*
 * Base Activity that ties each screen into shared app state: on create it starts the
 * signal-strength service, takes a first Wi-Fi or mobile strength reading and registers itself as
 * the current activity in ATLIApplication. On resume and on every touch it compares the last touch
 * time with the session timeout, calling the timeout handler when it is exceeded and otherwise
 * recording the touch time. onPause records a pause time that onResume later resets to 0. It also
 * queues push notification data in a static list and shows the first queued item in a dialog,
 * letting three inspection screens show it themselves.
 */
package com.ralvarix;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralvarix.constants.Constants;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.responsemodel.notifications.Data;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.screens.SplashScreen;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.screens.carinspections.OEMCarInspectionActivity;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;
import com.ralvarix.widget.CustomProgressDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tallania.log.LogUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaseActivity extends Activity {

	ATLIApplication mPATLifecycleCallback;
	private boolean _isProgress = false;
	private static Activity mActivity;
	/**
	 * Shared queue of received notifications; showNotificationDialog only reads element 0 and no
	 * method in this class removes items.
	 */
	public static List<Data> mNotificationDataLis = new ArrayList<Data>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The token is only printed to standard output when present; it is not stored.
		String mRefreshedToken = FirebaseInstanceId.getInstance().getToken();
		mActivity = this;
		if(mRefreshedToken!=null){
			System.out.println("FCM ------" + mRefreshedToken );
		}


		/**
		 * initializing Mobile strength service
		 */
		initiseMobileStrengthReceiver();

		// Takes an immediate reading, because the service listener only writes mobile strength
		// when the signal changes.
		setCurrentValues();

		LogUtilities.configureLogbackDirectly(this);
		// The application object must be an ATLIApplication, or this cast throws
		// ClassCastException.
		mPATLifecycleCallback = (ATLIApplication)this.getApplication();
		mPATLifecycleCallback.onActivityCreated(this,
				savedInstanceState);

		ATLIApplication.setActivity(this);
	
	}

	/**
	 * Shows the oldest queued notification, returning with no dialog when activity is null, the
	 * queue is empty, the activity is a login or splash screen, or a notification dialog is
	 * already showing. The three inspection screens get the dialog through their own method, but
	 * only when isResume is false.
	 */
	public static void showNotificationDialog(Activity activity,boolean isResume) {



		if (activity == null)
			return;

		if (getNotificationDataLis().size() == 0) {
			return;
		}

		// Runs before the screen checks below, so status-bar notifications are cleared even on the
		// login and splash screens.
		NotificationManager nMgr = (NotificationManager)
				activity.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nMgr != null) {
			nMgr.cancelAll();
		}



		if (activity instanceof LoginActivity)
			return;
		if (activity instanceof SplashScreen)
			return;

		if (FCMDialogScreen.isDialogShowing())
			return;

		if (activity instanceof OriginFragmentActivity) {
			if (isResume)
				return;
			OriginFragmentActivity fragmentActivity = (OriginFragmentActivity) activity;
			fragmentActivity.showNotificationDialog(activity);
			return;
		}

		if (activity instanceof InspectionFragmentActivity) {
			if (isResume)
				return;
			InspectionFragmentActivity fragmentActivity = (InspectionFragmentActivity) activity;
			fragmentActivity.showNotificationDialog(activity);
			return;
		}

		if (activity instanceof OEMCarInspectionActivity) {
			if (isResume)
				return;
			OEMCarInspectionActivity fragmentActivity = (OEMCarInspectionActivity) activity;
			fragmentActivity.showNotificationDialog(activity);
			return;
		}

		// Index 0 is the first notification added; it stays in the list after being shown.
		FCMDialogScreen dialog = FCMDialogScreen.newInstance(getNotificationDataLis().get(0), 0, activity);
		dialog.show(activity.getFragmentManager(), "FCMDialogScreen");
	}

	private void showProgress(String progressTitle) {
		// The flag stops a second call from opening another dialog until hideProgress clears it.
		if (!_isProgress) {
			CustomProgressDialog.showProgressDialog(this, progressTitle);
			_isProgress = true;
		}
	}

	public void showProgres() {
		showProgress("Please wait...");
	}

	public void hideProgress() {
		_isProgress = false;
		CustomProgressDialog.hideProgressDialog();

	}
	/**
	 * Passing true hides the dialog but keeps the flag set, so later showProgres calls do nothing
	 * until hideProgress runs.
	 */
	public void hideProgressWithValue(boolean value) {
		_isProgress = value;
		CustomProgressDialog.hideProgressDialog();

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.genie_effect_right,
				R.anim.genie_effect_out_right);
	}

	@Override
	protected void onDestroy() {
		hideProgress();
		super.onDestroy();
	}

	/**
	 * Initialising Intent  for background service to  register mobile strength recever
	 */

	private void initiseMobileStrengthReceiver(){
		Intent startServiceIntent = new Intent(this, MobileStrengthListener.class);
		startService(startServiceIntent);
	}

	public void  setCurrentValues()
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

			// On mobile, mobile strength is left to MobileStrengthListener and only Wi-Fi is
			// zeroed; any other connection type, or no connection, zeroes both.
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

				WifiInfo info = wifi.getConnectionInfo();
				int rssi= info.getRssi();
				// Maps RSSI in dBm linearly: -100 gives 0, -75 gives 50, -50 gives 100; stronger
				// signals give values above 100.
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


	protected void setCustomTitleBar(String title) {
		TextView animTitle = (TextView) findViewById(R.id.title_text);
		animTitle.setText(title);
	}

	@Override
	protected void onResume() {
		mActivity = this;
		ATLIApplication.setActivity(this);
		ATLIApplication.setAppBack(false);

		// Checked before the touch time is rewritten below, since writing it first would always
		// make the elapsed time zero.
		if (checkSessionTimeOut()) {
			Utility.onSessionTimeOut(this);
		}
		// Writing 0 marks the app as in the foreground; MobileStrengthListener skips background
		// uploads while this stored time is 0.
		Utility.writePrevTime(this, 0);
		Utility.writePrevTouchTime(this, (System.currentTimeMillis() / 1000));

		super.onResume();
		// Compares the default toString text, which starts with the class name, so any class whose
		// name contains SplashScreen is skipped.
		if(!mActivity.toString().contains("SplashScreen"))
			showNotificationDialog(this,false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch either calls the timeout handler or moves the session window forward; the
		// event is dispatched in both cases.
		if (checkSessionTimeOut()) {
			Utility.onSessionTimeOut(this);
		} else {
			Utility.writePrevTouchTime(this, (System.currentTimeMillis() / 1000));
      

		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Checking if elapsed time between last activity and the current one exceed the sessiontime out which is 8*60*60 seconds
	 * @return
	 */
	private boolean checkSessionTimeOut() {
		// Times are in seconds. With a last touch at 1000, a current time of 1000 +
		// SESSION_TIMEOUT gives false and one second later gives true.
		long CurrentTime = System.currentTimeMillis() / 1000;
		long prevtime = Utility.readPrevTouchTime(this);
		if ((CurrentTime - prevtime) > Constants.SESSION_TIMEOUT){
			return true;
		}
		else
			return false;
	}


	@Override
	protected void onPause() {
		ATLIApplication.setAppBack(true);
		// Pause time in seconds, read by MobileStrengthListener to decide when to start a
		// background upload.
		Utility.writePrevTime(this, Calendar.getInstance().getTimeInMillis() / 1000);
		super.onPause();


	}

	public void LocationPermission() {
		// If any one of the five permissions is missing, all five are requested again together.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
				ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				 || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {


			requestLocationPermission();

		}


	}

	public void requestLocationPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
				 Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE,Manifest.permission.BLUETOOTH}, Constants.REQUEST_LOCATION);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results for this request code lead to no action; other request codes go to the
		// superclass.
		if (requestCode == Constants.REQUEST_LOCATION) {
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}



	public boolean checkIsOnline(Context context) {
		ConnectivityManager connectivityManager;
		boolean connected = false;

		if (context != null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing connectivity service is treated as offline.
			if (connectivityManager == null) {
				return connected;
			}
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


	public static Activity getActivity() {
		return mActivity;
	}

	public static void setActivity(Activity mActivity) {
		BaseActivity.mActivity = mActivity;
	}

	public static List<Data> getNotificationDataLis() {
		// A null list is replaced lazily, so callers always get a non-null list.
		if (mNotificationDataLis == null) {
			mNotificationDataLis = new ArrayList<Data>();
		}
		return mNotificationDataLis;
	}

	/**
	 * Appends one notification to the queue rather than replacing it.
	 */
	public static void setNotificationDataLis(Data notification) {
		if (mNotificationDataLis == null) {
			mNotificationDataLis = new ArrayList<Data>();
		}

		mNotificationDataLis.add(notification);

	}
}
