/*
 * Shows the driver's loads in a list and opens the origin or destination screen for a tapped row.
 * The list is rebuilt from CommonManager when that screen returns or a notification changes data.
 * If the assignment data is not yet in memory, it is read from the database, and onDBReceived both
 * redraws the list and starts a location fetch. That fetch needs the GoogleApiClient connected in
 * onStart. It requests fused updates and arms a one-second timer. Whichever comes first, a fix or
 * the timer's STOP_REQ, removes the updates and hands the coordinates to the list adapter.
 */
package com.ralvarix.screens.carinspections;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.IntentPassingConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.screens.destination.DestinationActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.MLog;
import com.ralvarix.widget.BriefListAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists the loads of the driver's assignments for the origin (all loads) or the destination
 * (receipted loads) side, as the "IsFromOrigin" extra says. Opening a load starts the origin or
 * destination screen of that load; the list is rebuilt when that screen returns.
 */
public class BriefActivity extends BaseActivity implements DBListener, LocationListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code for the Play services resolution started in onConnectionFailed; its result
	 * lands in onActivityResult, which only rebuilds the list.
	 */
	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 123;
	private static final int OPEN_LOAD_REQUEST = 9;
	protected static final int STOP_REQ = 100;

	private ListView mBriefList;
	private BriefListAdapter mBriefListAdapter;
	private List<Load> mLoads;
	private boolean mIsFromOrigin;

	private GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	private Location mLastLocation;
	/**
	 * Set by sendCheckLatLongWS and not cleared here, so onConnected re-issues a pending request
	 * while isLocReceived is still false.
	 */
	private boolean sendRequest = false;
	private boolean isLocReceived;
	/**
	 * timerCount is written on the timer's own thread, one increment per second.
	 */
	private Timer locBgTimer;
	protected int timerCount;
	/**
	 * Last delivered position, 0,0 until a fix arrives or when none is available; handed to each
	 * newly built adapter.
	 */
	double latitude = 0;
	double longitude = 0;

	/**
	 * The timer thread posts STOP_REQ here; on timeout the last known fix is used instead.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == STOP_REQ) {
				MLog.d("", "Loc timer expired>>>");
				// Updates are removed before the fallback and isLocReceived is set, so a fix
				// arriving afterwards is ignored by onLocationChanged.
				cancelTimer();
				disconnectLocClient();
				if (sendRequest) {
					sendLocation(getLastKnownLocation());
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.des_brief);
		// A missing extra means the origin side.
		mIsFromOrigin = getIntent().getBooleanExtra(IntentPassingConstants.IS_FROM_ORIGIN, true);
		LocationPermission();
		((TextView) findViewById(R.id.des_brief_title)).setText(getString(mIsFromOrigin
				? R.string.origin_brief_title : R.string.destination_brief_title));
		mBriefList = (ListView) findViewById(R.id.des_brief_list_view);
		mBriefList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(view);
			}
		});
		// The list may start a database read whose callback calls reqLocationUpdate before the
		// client exists; that method returns early on a null or unconnected client, and
		// onConnected resumes the request.
		getValuesFromCommonManager();
		setupLocationClient();
	}

	/**
	 * Opens the load of the clicked row with its load number and assignment id.
	 */
	public void onListItemClick(View view) {
		// getPositionForView gives -1 for a view no longer in the list, and the bounds check also
		// covers a list shortened by a refresh.
		int position = mBriefList.getPositionForView(view);
		if (mLoads == null || position < 0 || position >= mLoads.size()) {
			return;
		}
		Load load = mLoads.get(position);
		Intent intent = new Intent(this, mIsFromOrigin ? OriginFragmentActivity.class : DestinationActivity.class);
		intent.putExtra(getString(R.string.selected_load_id_key), load.getLoadNumber());
		intent.putExtra(getString(R.string.selected_assignment_id_key), load.getAssignmentId());
		// Only the return matters: onActivityResult rebuilds the list whatever the result.
		startActivityForResult(intent, OPEN_LOAD_REQUEST);
	}

	/**
	 * Without assignment data in memory it is read from the database first and onDBReceived calls
	 * back here. An empty list closes the screen.
	 */
	private void getValuesFromCommonManager() {
		CommonManager commonManager = CommonManager.getInstance();
		if (commonManager.get_assignmentDetails() != null) {
			mLoads = mIsFromOrigin ? commonManager.getAllLoads() : commonManager.getReceiptedLoads();
			if (mLoads != null && mLoads.size() != 0) {
				mBriefListAdapter = new BriefListAdapter(this, mLoads, mIsFromOrigin);
				// Passes the current coordinates so a rebuilt list keeps the last fix.
				mBriefListAdapter.setLaLng(latitude, longitude);
				mBriefList.setAdapter(mBriefListAdapter);
			} else {
				// No loads for this side leaves nothing to show, so the screen closes.
				onBackPressed();
				finish();
			}
		} else {
			showProgres();
			// The result comes back through onDBReceived.
			commonManager.getData(this);
		}
	}

	@Override
	public void onDBReceived(Object response, int requestType) {
		// Only request type 1 reloads the list; the location fetch starts for every callback type.
		if (requestType == 1) {
			hideProgress();
			getValuesFromCommonManager();
		}
		sendCheckLatLongWS();
	}

	/**
	 * Called when a notification added or removed data: the list is rebuilt and the notification
	 * is cleared.
	 */
	public void showNotificationRefreshDialog() {
		getValuesFromCommonManager();
		FCMDialogScreen.clearNotificationDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code and result code rebuilds the list, including a cancelled load screen.
		getValuesFromCommonManager();
	}

	/**
	 * With GPS on, asks for a fresh fix; the first one (or the last known one after 30 seconds)
	 * becomes the position sent with the print log.
	 */
	public void sendCheckLatLongWS() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// GPS must be on even though a balanced-power fused request is used.
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			sendRequest = true;
			reqLocationUpdate();
		}
	}

	private void setupLocationClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
	}

	private boolean hasLocationPermission() {
		// Either fine or coarse permission is enough.
		return ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	private void reqLocationUpdate() {
		// Deferred: with sendRequest set and isLocReceived false, onConnected calls back here once
		// connected.
		if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
			isLocReceived = false;
			return;
		}
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		mLocationRequest.setInterval(1000L);
		// Without permission no updates and no timer start, so this request delivers no position.
		if (hasLocationPermission()) {
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
			startBgTimer();
			isLocReceived = false;
		}
	}

	private void startBgTimer() {
		// Any earlier countdown is dropped so only one timer runs, and the count starts again.
		cancelTimer();
		timerCount = 0;
		locBgTimer = new Timer();
		locBgTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				timerCount++;
				// Equality makes STOP_REQ fire once, though the timer keeps ticking until
				// cancelled. The first tick runs at delay 0, so with a limit of 5 the message goes
				// out about 4 seconds after start.
				if (timerCount == Constants.TIME_LIMIT_FOR_LOCATION_FETCHER) {
					msgHandler.sendEmptyMessage(STOP_REQ);
				}
			}
		}, 0, 1000L);
	}

	private void cancelTimer() {
		if (locBgTimer != null) {
			locBgTimer.cancel();
			locBgTimer.purge();
			locBgTimer = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop() {
		// Cancelling here keeps the fallback from firing while the screen is stopped.
		cancelTimer();
		mGoogleApiClient.disconnect();
		super.onStop();
	}

	@Override
	public void onLocationChanged(Location location) {
		// The first fix after a request wins; later ones find isLocReceived set.
		if (!isLocReceived && sendRequest) {
			cancelTimer();
			disconnectLocClient();
			sendLocation(location);
		}
	}

	private void disconnectLocClient() {
		isLocReceived = true;
		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
	}

	private void sendLocation(Location location) {
		if (location != null) {
			locationReceived(location.getLatitude(), location.getLongitude());
		} else {
			// A missing fix is sent as 0,0.
			locationReceived(0, 0);
		}
	}

	private void locationReceived(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		// The adapter may not exist yet while data loads; the fields keep the position for when it
		// is built.
		if (mBriefListAdapter != null) {
			mBriefListAdapter.setLaLng(latitude, longitude);
		}
	}

	/**
	 * The fused provider's last fix, else the one kept from the last connect.
	 */
	private Location getLastKnownLocation() {
		Location loc = null;
		if (hasLocationPermission()) {
			loc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		}
		// Falls back to the fix cached in onConnected when the provider has none.
		return loc != null ? loc : mLastLocation;
	}

	@Override
	public void onConnected(Bundle bundle) {
		if (hasLocationPermission()) {
			// Cached so the timeout fallback has a position even if the provider later returns
			// null.
			mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		}
		if (sendRequest && !isLocReceived) {
			reqLocationUpdate();
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A resolvable failure opens the Play services dialog; otherwise the error code is shown
		// in a toast.
		if (connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
			} catch (IntentSender.SendIntentException e) {
				MLog.e("", "location resolution failed " + e.getMessage());
			}
		} else {
			Toast.makeText(this, "Location services connection failed with code "
					+ connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();
		}
	}
}
