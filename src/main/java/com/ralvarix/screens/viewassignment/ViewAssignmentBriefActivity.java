/*
 * Lists the driver's loads from CommonManager in a ListView and tracks the device position through
 * the fused location API so that the list adapter can show coordinates. Tapping a row reads the
 * assignment number from the row text and asks the server whether a car is still pending; if none
 * is, the ViewAssignment screen opens. The second checkIfAnyCarIsPending overload leads to a print
 * path instead: the server generates a PDF, it is downloaded and opened in Activity_PrintPdf, and
 * a print log is posted. The location client is built in onCreate and connected in onStart, while
 * sendCheckLatLongWS arms a one-shot fix that ends at the first update or at the timer limit,
 * whichever comes first.
 */
package com.ralvarix.screens.viewassignment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.GeneratePDFForAssignment;
import com.ralvarix.requestmodel.GetAssignment;
import com.ralvarix.requestmodel.LoadRecommendatonReq;
import com.ralvarix.requestmodel.LoadRecommendatonReqPojo;
import com.ralvarix.requestmodel.PrintPODLogDetails;
import com.ralvarix.requestmodel.PrintPODLogDetailsReq;
import com.ralvarix.responsemodel.CheckCarIsPendingRS;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.view.CustomProgressView;
import com.ralvarix.webservice.DownloadPdfFileFromUrl;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;
import com.ralvarix.widget.ViewBriefListAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpRequest;

public class ViewAssignmentBriefActivity extends BaseActivity implements
		DBListener, LocationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code passed to startResolutionForResult; onActivityResult ignores the code and
	 * reloads the list for any result.
	 */
	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 123;
	/**
	 * Row text is split on this marker, so "X ASSIGNMENT #1234" gives ["X", "1234"]; the text must
	 * contain it for index 1 to exist.
	 */
	private static final String ASSIGNMENT_PREFIX=" ASSIGNMENT #";
	private ListView mViewBriefList;

	/**
	 * Common manager class object for view assignment activity
	 */
	private CommonManager mCommonManagerobj = null;

	private List<Load> mLoads;
	
	private GoogleApiClient mGoogleApiClient;
	/**
	 * True until the first successful onConnected starts continuous updates, then false so later
	 * reconnects do not start them again through startLocationUpdates.
	 */
	private boolean mRequestingLocationUpdates=true;
	private Location mLastLocation;
	private Location mCurrentLocation;
	private LocationRequest mLocationRequest;
	private String mLastUpdateTime;
	/**
	 * Set only by sendCheckLatLongWS when the GPS provider is enabled; without it neither a fix
	 * nor a timeout is pushed to the adapter.
	 */
	private boolean sendRequest = false;

	private CustomProgressView progressView;
	
	/**
	 * Stay 0 until locationReceived runs, and are sent as-is in the print log.
	 */
	double latitude=0;
	double longitude=0;
	
	private Timer locBgTimer;
	protected int timerCount;
	protected static final int STOP_REQ = 100;
	/**
	 * False while a one-shot fix is awaited, true once a fix or the timeout has been handled, so
	 * only one result is delivered per request.
	 */
	private boolean isLocReceived;
	private ViewBriefListAdapter viewBriefListAdapter;

	/**
	 * Created on the main thread, so STOP_REQ posted from the Timer thread is handled on the UI
	 * thread where the adapter can be touched.
	 */
	private Handler msgHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == STOP_REQ)
			{
				MLog.d("","Loc timer expired>>>");
				cancelTimer();

				disconnectLocClient();

				if (sendRequest)
				{
					// Timeout fallback: uses the cached last location, and sendLocation turns null
					// into 0,0.
					sendLocation(getLastKnownLocation());
				}
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set Content View
		setContentView(R.layout.des_brief);
		progressView = new CustomProgressView(this);
		LocationPermission();
		initViews();

		 // Only builds the client; connect happens in onStart and location is requested once
		 // onConnected and sendCheckLatLongWS allow it.
		 setupLocationClient();
	}

	/**
	 * Init views
	 */
	private void initViews() {
		((TextView) findViewById(R.id.des_brief_title))
				.setText(getString(R.string.view_ass_brief_title));
		mViewBriefList = (ListView) findViewById(R.id.des_brief_list_view);
		getValuesFromCommonManager();
	}
	
	/**
	 * on any list item click
	 * 
	 * @param view
	 */
	public void onListItemClick(View view) {
		RelativeLayout tempView = (RelativeLayout) view;
		TextView loadText = (TextView) tempView.findViewById(R.id.load_text);

		String[] loadNumber=loadText.getText().toString().split(ASSIGNMENT_PREFIX);
		
		// An empty suffix after the marker is skipped; a non-numeric one fails parseInt and the
		// swallowed exception makes the tap do nothing.
		if(loadNumber[1].length() > 0) {
			try {
				int loadNo=Integer.parseInt(loadNumber[1]);
				checkIfAnyCarIsPending(loadNo);

			} catch (Exception e) {
			}
		}
	}

	private void checkIfAnyCarIsPending(final int loadNumber) {
		LoadRecommendatonReq loadRecommendatonReq = new LoadRecommendatonReq();
		loadRecommendatonReq.setLoadNumber(loadNumber);
		// This overload sets the type "AssignNo"; the Load overload leaves the type unset.
		loadRecommendatonReq.setType("AssignNo");

		LoadRecommendatonReqPojo loadRecommendatonReqPojo = new LoadRecommendatonReqPojo();
		loadRecommendatonReqPojo.setLoadRecommendatonReq(loadRecommendatonReq);

		progressView.showProgressDialog("Please wait...");
		RequestManager requestManager = new RequestManager();
		requestManager.baseReq(new ResponseListener() {

			@Override
			public void onResponseReceived(Object response, int requestType) {

				progressView.hideProgressDialog();

				CheckCarIsPendingRS resp = (CheckCarIsPendingRS) response;

				// Response code 1 is treated as success; a pending car shows a dialog whose
				// buttons do nothing, otherwise the next screen opens.
				if (resp != null && resp.getResponseCode() == 1) {

					if (resp.isPending()) {

						PreTripUtility
								.showErrorMessage(ViewAssignmentBriefActivity.this,
										new DialogListener() {
											@Override
											public void okButtonClicked(
													String resultExpecting,
													int dialogIdentifier) {
											}

											@Override
											public void cancelButtonCLicked(
													int dialogIdentifier) {
											}
										},
										getString(R.string.car_pending_msg),
										R.string.car_pending_msg);

					} else {
						startNextScreen(loadNumber);
					}

				} else {

					// A failed or null response falls back to a fixed message when the server
					// gives none.
					String text;
					if (resp != null && resp.getMessage() != null) {
						text = resp.getMessage();
					} else {
						text = "Something went wrong. Please try later.";
					}

					Toast.makeText(ViewAssignmentBriefActivity.this, text,
							Toast.LENGTH_SHORT).show();
				}
			}

		}, WSConstants.CHECK_IF_CAR_IS_PENDING_RQ,
				loadRecommendatonReqPojo);

	}
	
	private void startNextScreen(int assignmentNumber){
		Intent i = new Intent(this,ViewAssignment.class);
		i.putExtra(getString(R.string.selected_assignment_id_key), assignmentNumber);
		// Request code 9 is not checked on return; any result reloads the list.
		getActivity().startActivityForResult(i, 9);
	}

	/**
	 * This method get assignment,Load is DB
	 * 
	 */
	private void getValuesFromCommonManager() {

		mCommonManagerobj = CommonManager.getInstance();

		// With no assignment details yet, the data is loaded through CommonManager and
		// onDBReceived calls back into this method to build the list.
		if (mCommonManagerobj.get_assignmentDetails() != null) {

				mLoads = mCommonManagerobj.getAllLoads();

				if (mLoads != null) {

					// Both the loads and the assignment ids must be non-empty; otherwise the
					// screen is closed.
					if (mLoads.size() != 0
							&& CommonManager.getInstance()
									.getAllAssignmentIds().size() != 0) {

						viewBriefListAdapter = new ViewBriefListAdapter(
								ViewAssignmentBriefActivity.this, mLoads);
						// Coordinates may still be 0,0 here; locationReceived updates the adapter
						// later.
						viewBriefListAdapter.setLaLng(latitude,longitude);
						
						mViewBriefList.setAdapter(viewBriefListAdapter);
					} else {
						onBackPressed();
						finish();

					}
				}else {
					onBackPressed();
					finish();

				}
		} else {
			showProgres();
			mCommonManagerobj.getData(this);
		}

	}

	/**
	 * This method get notification from common manager on DB completion
	 */
	@Override
	public void onDBReceived(Object response, int requestType) {
		if (requestType == SQLiteConstants.GET_ASSIGNMENT) {
			hideProgress();

			getValuesFromCommonManager();
		}
		// Runs for every DB callback, not only GET_ASSIGNMENT, so each one re-arms a one-shot
		// location request.
		sendCheckLatLongWS();
	}

	private void setupLocationClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addApi(LocationServices.API)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.build();

	}

	/**
	 * One-shot request at balanced power and a 1000 ms interval; it does nothing unless the client
	 * is connected and a location permission is granted, and then starts the timeout timer and
	 * resets isLocReceived.
	 */
	private void reqLocationUpdate() {
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		mLocationRequest.setInterval(1000L);

		int permissionLoc1 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
		int permissionLoc2 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		if(mGoogleApiClient.isConnected() && (permissionLoc1 == PackageManager.PERMISSION_GRANTED || permissionLoc2 == PackageManager.PERMISSION_GRANTED)){
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
			startBgTimer();
			isLocReceived = false;
		}
	}

	/**
	 * 10*100 is 1000 ms at high accuracy; used only when startLocationUpdates finds no request
	 * built yet.
	 */
	protected LocationRequest createLocationRequest() {
		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(10*100);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		return mLocationRequest;
	}

	private void startBgTimer()
	{
		timerCount = 0;
		locBgTimer = new Timer();
		// The first tick runs at once (delay 0), then one each second, so with a limit of 30 the
		// count hits 30 after about 29 seconds.
		locBgTimer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				timerCount++;
				// Equality fires STOP_REQ once; the timer keeps ticking until cancelTimer runs in
				// the handler.
				if (timerCount == Constants.TIME_LIMIT_FOR_LOCATION_FETCHER)
				{
					msgHandler.sendEmptyMessage(STOP_REQ);
				}

			}
		}, 0, 1000L);
	}

	private void cancelTimer() {
		if (locBgTimer != null) {
			locBgTimer.cancel();
			// A cancelled Timer cannot be rescheduled, so the field is cleared and startBgTimer
			// makes a new one.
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
		mGoogleApiClient.disconnect();
		super.onStop();		
	}


	@Override
	public void onLocationChanged(Location location)
	{
		// A null location leaves mCurrentLocation and mLastUpdateTime unchanged but still ends a
		// pending one-shot request, giving 0,0.
		if (location != null)
		{
			mCurrentLocation = location;
			mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
		}
		// Only the first update after reqLocationUpdate is forwarded; later updates only refresh
		// mCurrentLocation.
		if (!isLocReceived && sendRequest)
		{
			cancelTimer();
			disconnectLocClient();
			sendLocation(location);
		}
	}

	/**
	 * Hides the global progress dialog and marks the fix as handled; the Google API client stays
	 * connected.
	 */
	private void disconnectLocClient()
	{
		CustomProgressDialog.hideProgressDialog();
		isLocReceived = true;
		
		
	}

	private void sendLocation(Location location)
	{
		if (location != null)
		{
			locationReceived(location.getLatitude(), location.getLongitude());
		}
		else
		{
			locationReceived(0, 0);
		}
	}

	/**
	 * Stores the coordinates for setPrintDetails and forwards them to the adapter if the list has
	 * been built.
	 */
	private void locationReceived(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		
		if (viewBriefListAdapter != null)
		{
			viewBriefListAdapter.setLaLng(latitude, longitude);
		}
	}
	
	/**
	 * Returns the fused provider's last fix, falls back to the cached mLastLocation when that is
	 * null, and returns null without a location permission or any fix.
	 */
	private Location getLastKnownLocation()
	{
		Location loc = null;
		int permissionLoc1 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
		if(permissionLoc1 == PackageManager.PERMISSION_GRANTED 
				|| ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			loc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

			if(loc != null)
			{
				MLog.d("","last known location " + loc.getLatitude());
				// The cache is replaced only by a fix at least as recent that also carries speed;
				// a newer fix without speed is still returned but not cached.
				if (mLastLocation == null || loc.getTime() >= mLastLocation.getTime())
				{
					if (loc.hasSpeed())
					{
						mLastLocation = loc;
					}
				}
			}
			else if (mLastLocation!= null)
			{
				loc = mLastLocation;
				return loc;
			}
			MLog.d("","unable to get last known location");
		}
		return loc;
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		/*
		 * Google Play services can resolve some errors it detects. If the error
		 * has a resolution, try sending an Intent to start a Google Play
		 * services activity that can resolve error.
		 */
		if (connectionResult.hasResolution()) {
			// A failed resolution intent is ignored, so no message is shown in that case.
			try {
				// Start an Activity that tries to resolve the error
				connectionResult.startResolutionForResult(this,
						CONNECTION_FAILURE_RESOLUTION_REQUEST);
			
			} catch (IntentSender.SendIntentException e) {
			}
		} else {
			/*
			 * If no resolution is available, show a toast to the user with
			 * the error.
			 */
			String errorCode = "Location services connection failed with code "
					+ connectionResult.getErrorCode();
			Toast.makeText(this, errorCode, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onConnected(Bundle bundle) {
		// Caches the last fix and, on the first connection only, starts continuous updates with
		// the high-accuracy request.
		int permissionLoc1 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
		if(permissionLoc1 == PackageManager.PERMISSION_GRANTED 
				|| ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			mLastLocation = LocationServices.FusedLocationApi
					.getLastLocation(mGoogleApiClient);

			if (mRequestingLocationUpdates) {
				startLocationUpdates();
				mRequestingLocationUpdates =false;
			}
		}
		// A fix asked for before the client had connected is asked for again now.
		if (sendRequest && !isLocReceived) {
			reqLocationUpdate();
		}

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	protected void startLocationUpdates() {
		if(mLocationRequest == null)
		{
			mLocationRequest = createLocationRequest();
		}

		int permissionLoc1 = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
		if(permissionLoc1 == PackageManager.PERMISSION_GRANTED 
				|| ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
		}
	}
	
	protected void stopLocationUpdates() 
	{
		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
	}
	
	/**
	 * Restores the update flag, current location and update time from a saved bundle under fixed
	 * keys, leaving any missing key's field unchanged.
	 */
	private void updateValuesFromBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Update the value of mRequestingLocationUpdates from the Bundle.
			if (savedInstanceState.keySet().contains("requestingLocationUpdatesKey")) {
				mRequestingLocationUpdates = savedInstanceState.getBoolean(
						"requestingLocationUpdatesKey");

			}

			// Update the value of mCurrentLocation from the Bundle.
			if (savedInstanceState.keySet().contains("locationKey")) {
				mCurrentLocation = savedInstanceState.getParcelable("locationKey");
			}

			// Update the value of mLastUpdateTime from the Bundle.
			if (savedInstanceState.keySet().contains("lastUpdateTime")) {
				mLastUpdateTime = savedInstanceState.getString("lastUpdateTime");
			}

		}
	}
	
	//Gps status check
		public void sendCheckLatLongWS() 
		{
				// Only the GPS provider is checked; if it is off, sendRequest stays false and the
				// stored coordinates keep their previous values.
				LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				{
					sendRequest = true;
					reqLocationUpdate();
				}
		}
		
		/**
		 * Same pending check as the tap path but without a type, and on "not pending" it shows a
		 * toast and starts the print flow for the given load.
		 */
		private void checkIfAnyCarIsPending(final int loadNumber,final Load load) {
			LoadRecommendatonReq loadRecommendatonReq = new LoadRecommendatonReq();
			loadRecommendatonReq.setLoadNumber(loadNumber);

			LoadRecommendatonReqPojo loadRecommendatonReqPojo = new LoadRecommendatonReqPojo();
			loadRecommendatonReqPojo.setLoadRecommendatonReq(loadRecommendatonReq);

			progressView.showProgressDialog("Please wait...");
			RequestManager requestManager = new RequestManager();
			requestManager.baseReq(new ResponseListener() {

				@Override
				public void onResponseReceived(Object response, int requestType) {

					progressView.hideProgressDialog();

					CheckCarIsPendingRS resp = (CheckCarIsPendingRS) response;

					if (resp != null && resp.getResponseCode() == 1) {

						if (resp.isPending()) {

							PreTripUtility
									.showErrorMessage(ViewAssignmentBriefActivity.this,
											new DialogListener() {
												@Override
												public void okButtonClicked(
														String resultExpecting,
														int dialogIdentifier) {
												}

												@Override
												public void cancelButtonCLicked(
														int dialogIdentifier) {
												}
											},
											getString(R.string.car_pending_msg),
											R.string.car_pending_msg);

						} else {
							Toast.makeText(ViewAssignmentBriefActivity.this, "Brief assignment event has data", Toast.LENGTH_SHORT).show();
							navigateToPrintAssignment(load);
						}

					} else {

						String text;
						if (resp != null && resp.getMessage() != null) {
							text = resp.getMessage();
						} else {
							text = "Something went wrong. Please try later.";
						}

						Toast.makeText(ViewAssignmentBriefActivity.this, text,
								Toast.LENGTH_SHORT).show();
					}
				}

			}, WSConstants.CHECK_IF_CAR_IS_PENDING_RQ,
					loadRecommendatonReqPojo);

		}
	
	private void navigateToPrintAssignment(final Load mLoad)
	 {
		    // Derived once and reused for the local file, the server file name and the download.
		    final String fileName = getDownloadFileName(mLoad);	    

		    // Re-arms a location fix, but the print log uses whatever coordinates are stored when
		    // the generate response arrives.
		    sendCheckLatLongWS();
		    	    
		    File file = new File(Utility.getPdfPath() + File.separator + fileName);
		    // Removes a stale copy so the download that follows writes a fresh file.
		    if (file.exists())
		    {
		      file.delete();
		    }
		    
		    GeneratePDFForAssignment genPDF = new GeneratePDFForAssignment();
		    GetAssignment dealerChkList = new GetAssignment();
		    dealerChkList.setASSIGNMENTID(mLoad.getAssignmentId());
		    dealerChkList.setLOADNO(mLoad.getLoadNumber());
		    // The server gets the name without ".pdf"; if the suffix were "_a.pdf", id 12 and load
		    // 34 give "12_34_a.pdf" and then "12_34_a".
		    dealerChkList.setFILENAME(fileName.replace(".pdf", ""));			    

		    genPDF.setDealerCheckList(dealerChkList);
		    
		    RequestManager manager = new RequestManager();

		    progressView.showProgressDialog("Please wait...");
		    manager.baseReq(new ResponseListener()
		    {
		      @Override
		      public void onResponseReceived(Object response, int reqCode)
		      {
		        progressView.hideProgressDialog();
		        ResponseHeader baseRs = (ResponseHeader)response;
		        if ((baseRs != null) && (baseRs.getResponseCode() == 1))
		        {
		          downloadAssignmentPDF(mLoad);
		        }
		        else
		        {
		          String msg = "Failed to generate pdf. Please try again later.";
		          if ((baseRs != null) && (baseRs.getMessage() != null)) {
		            msg = baseRs.getMessage() + " : " + msg;
		          }
		          Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		        }
		         // Runs after both branches, so the print log is sent even when PDF generation
		         // failed.
		         sendPrintPodDetails(mLoad);
		      }
		    }, WSConstants.GENERATE_ASSIGNMENT_PDF_RQ, genPDF);
		  }

	private String getDownloadFileName(Load mLoad) {
		// Builds "<assignmentId>_<loadNumber>" followed by the string resource suffix.
		StringBuffer fileName = new StringBuffer();
		fileName.append(mLoad.getAssignmentId());
		fileName.append('_');
		fileName.append(mLoad.getLoadNumber());
		fileName.append(getApplicationContext().getString(
				R.string.assign_pdf_file_suffix));
		return fileName.toString();
	}
	
	private void downloadAssignmentPDF(final Load mLoad){
		final String fileName = getDownloadFileName(mLoad);
	    HttpRequest[] params = null;
	    PDFDownloadListener onClickExecution = new PDFDownloadListener()
	    {
	      @Override 
	      public void onFileDownloaded(String localFilePath, boolean isDownloaded)
	      {
	        // The dialog shown before execute is hidden whatever the outcome; a successful
	        // download opens the print screen with the local path.
	        progressView.hideProgressDialog();
	        if (!isDownloaded)
	        {
	          Utility.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.failed_to_download_file));
	        }
	        else
	        {
	          openPrintScreen(localFilePath);
	        }
	      }
	    };
	    progressView.showProgressDialog("Please wait...");
	    new DownloadPdfFileFromUrl(onClickExecution, fileName).execute(params);
	}
	
	private void openPrintScreen(String localFilePath)
	  {
	    Intent intent = new Intent(this, Activity_PrintPdf.class);
	    intent.putExtra("fileName", localFilePath);
	    startActivity(intent);
	  }
	
	//Send print details to server
		private void sendPrintPodDetails(final Load load)
		{
			// Logging happens after the generate response; its reply is ignored apart from hiding
			// the dialog.
			progressView.showProgressDialog("Please wait...");
			RequestManager requestManager = new RequestManager();
			PrintPODLogDetailsReq printPODLogDetailsReq = new PrintPODLogDetailsReq();
			PrintPODLogDetails  printPODLogDetails = new PrintPODLogDetails();
			setPrintDetails(printPODLogDetails,load);
			
			printPODLogDetailsReq.setPrintPODLogDetails(printPODLogDetails);	
			
			requestManager.baseReq(new ResponseListener()
			{
				@Override
				public void onResponseReceived(Object response, int requestType)
				{
					progressView.hideProgressDialog();
				}
			}, WSConstants.PRINT_POD_LOG, printPODLogDetailsReq);
		}

		private void setPrintDetails(PrintPODLogDetails podLogDetails,Load load)
		{
			// A missing package leaves pInfo null, and the version is then sent as an empty
			// string.
			PackageInfo pInfo = null;
			try {
				pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			DriverInfo driverInfo = OriginUtil.getDriverInfo(getApplicationContext());
			
			podLogDetails.setAssignmentId(load.getAssignmentId());
			// The load number is sent as 0 rather than the load's own number, and the device id is
			// the fixed value 200.
			podLogDetails.setlOadNumber(0);
			podLogDetails.setDeviceId(200);
			podLogDetails.setEmpRef(driverInfo .getDriverRef());
			podLogDetails.setHandHeldUserType(driverInfo.getDriverType());
			if(pInfo!=null){
				podLogDetails.setMobileVersionNo(pInfo.versionName);
			}else{
				podLogDetails.setMobileVersionNo("");
			}
			// Coordinates last stored by locationReceived, or 0,0 if no fix or timeout has been
			// handled yet.
			podLogDetails.setLatitude(latitude);
			podLogDetails.setLongitude(longitude);

			podLogDetails.setPrintType(Constants.ASSIGNMENT_SHEET);
		}
		
		/**
		 * Matches the argument against each load's assignment id, not its load number, and returns
		 * the first match or null for a null or empty list.
		 */
		private Load getSelectedLoad(int loadNo){
			
			if(mLoads != null && !mLoads.isEmpty()){
				
				for(Load load:mLoads){
					if(load != null && 
							(loadNo == load.getAssignmentId())){
						return load;
					}
				}
			}
			return null;
		}
		
		/**
		 * The argument is not used; the list is rebuilt from CommonManager and the notification
		 * dialog is cleared.
		 */
		public void refreshAssignmentFromNotification(int assignmentNo) {
			getValuesFromCommonManager();
			FCMDialogScreen.clearNotificationDialog();
		}		  
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity, including the location resolution flow, triggers a reload.
		refreshAssignmentFromNotification( 0);
	}	
}
