/*
 * Takes a driver's signature and uploads a pre-trip inspection in two requests. On creation it
 * reads the odometer extras from the intent and the driver details from the local "login" table,
 * then restores its fields and the PreTripController state after recreation. Finish needs a
 * non-empty signature. It saves the signature image, builds the upload from the controller's
 * shared PreTripInspectionReq plus driver data and the file's contents, and then asks for a mutex.
 * The mutex response's message becomes the upload's id. Utility's uploading flag marks the
 * exchange as busy. Responses are shown in dialogs whose callbacks go home or, when the truck
 * odometer is missing, open NewOdoMeterScreen.
 */
package com.ralvarix.screens.pretripinspection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.controllers.PreTripController;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.CommonReqParams;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.MutexReq;
import com.ralvarix.requestmodel.PreTripInspectionReq;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.view.SignatureView;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.concurrent.ConcurrentHashMap;

public class PreTripSignature extends BaseActivity implements ResponseListener, DialogListener {

	private SignatureView mSignatureView;
	private ImageButton mClear;
	/**
	 * File name under Utility.getSignPath(); the finish handler saves the image to it and
	 * fetchSignToServer reads it back.
	 */
	private String mSignPath;
	/**
	 * Taken from the intent extras. When getSyncData finds no truck reading, it overwrites both
	 * fields with the controller's values.
	 */
	private String mTrackOdometer;
	private String mTrailerOdometer;
	private String driverId = null, driverRef = null, driverType = null, driverName = null;
	/**
	 * Set true when a request is sent and false on every response; it is only read through
	 * isReqSent().
	 */
	private boolean isReqSent = false;
	private String oldTruckId = null, oldTrailerId = null;
	private TextView mDriverNameHolder;
	/**
	 * Built by getSyncData and sent by syncDataWithServer once a mutex id arrives; while it is
	 * null, syncDataWithServer does nothing.
	 */
	private UploadDataReqPojo uploadReq = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the restore below, which replaces it with the saved value.
		mSignPath = "driver_sign.jpg";
		setContentView(R.layout.pre_trip_signature);
		collectInitialData();
		initViews();

		setCustomTitleBar(getString(R.string.pod_title));

		// Runs after collectDriverDetails, so the saved values replace the ones just read from the
		// login table; driverType is not saved and keeps its table value.
		if (savedInstanceState != null) {
			PreTripController.getInstance().setOnRestoreSavedInstanceData(savedInstanceState);
			restoreOnsaveInstanceData(savedInstanceState);
		}

	}

	/**
	 * Only non-empty extras are stored; otherwise the fields stay null and getSyncData falls back
	 * to the controller's values.
	 */
	private void collectInitialData() {
		Intent prevData = getIntent();
		if (prevData != null) {
			String dataKey = getString(R.string.truck_odo_key), odoReading;
			if (prevData.hasExtra(dataKey)) {
				odoReading = prevData.getStringExtra(dataKey);
				if (odoReading != null && odoReading.length() > 0) {
					mTrackOdometer = odoReading;
				}
			}
			dataKey = getString(R.string.trailor_odo_key);
			if (prevData.hasExtra(dataKey)) {
				odoReading = prevData.getStringExtra(dataKey);
				if (odoReading != null && odoReading.length() > 0) {
					mTrailerOdometer = odoReading;
				}
			}
		}
	}

	private void initViews() {
		collectDriverDetails();
		mDriverNameHolder = (TextView) findViewById(R.id.driver_name_holder);
		((ImageButton) findViewById(R.id.pre_trip_finish_button)).setOnClickListener(preTripSignatureEvent);
		((ImageButton) findViewById(R.id.pre_trip_cancel_button)).setOnClickListener(preTripSignatureEvent);
		mSignatureView = (SignatureView) findViewById(R.id.signature_view);
		mClear = (ImageButton) findViewById(R.id.clear);

		mClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MLog.v("log_tag", "Panel Cleared");
				// Marking the view empty makes the finish button ask for a signature again.
				mSignatureView.clear();
				mSignatureView.setSignatureEmpty(true);
			}
		});
		mDriverNameHolder.setText(driverName);

	}

	private void getMutex() {
		// If an upload is already flagged, only a message is shown. Otherwise the flag is set
		// before sending, so a second finish tap before the response takes this first branch.
		if (Utility.isUploadingBg(this)) {
			PreTripUtility.showMessage(this, this, R.string.is_uploading_bg, getString(R.string.message_title),
					getString(R.string.is_uploading_bg), R.integer.priority_default_type);
		} else {
			MutexReq mutex = new MutexReq();
			CommonReqParams comm = new CommonReqParams();
			mutex.setGetMutex(comm);
			Utility.setUploadingBg(this, true);
			final int reqId = WSConstants.GET_MUTEX_RQ;
			new RequestManager().baseReq(this, reqId, mutex);
			CustomProgressDialog.showProgressDialog(this, "Please Wait...");
			setReqSent(true);
		}
	}

	/**
	 * guid is the message of the successful mutex response.
	 */
	private void syncDataWithServer(String guid) {
		if (uploadReq != null) {
			uploadReq.getUploadDataRQ().setId(guid);
			final int reqId = WSConstants.PRE_TRIP_INSPECTION_RQ;
			new RequestManager().baseReq(this, reqId, uploadReq);
			CustomProgressDialog.showProgressDialog(this, "Please Wait...");
			setReqSent(true);
		}
	}

	@SuppressLint("LongLogTag")
	private boolean getSyncData() {
		PreTripInspectionReq preTripReq = PreTripController.getInstance().getPreTripReq();
		if (mTrackOdometer != null && mTrackOdometer.length() > 0) {
			preTripReq.setOdometer(mTrackOdometer);
		}
		if (mTrailerOdometer != null && mTrailerOdometer.length() > 0) {
			preTripReq.setTrailerOdometer(mTrailerOdometer);
		}
		Log.d("Intent Odo Meter values ------------> Truck Odo Meter",
				mTrackOdometer + " \n Trailer Odo Meter " + mTrailerOdometer);
		String odoMeterTruck = preTripReq.getOdometer();
		String odoMeterTrailer = preTripReq.getTrailerOdometer();
		Log.d("Controller Odo Meter values --------> Truck Odo Meter",
				odoMeterTruck + " \n Trailer Odo Meter " + odoMeterTrailer);

		boolean result;

		if (odoMeterTruck != null && odoMeterTruck.length() != 0) {
			// proceed to upload
			ConcurrentHashMap<Integer, Object> uploadFieldsCarrier = new ConcurrentHashMap<>();
			DriverInfo driverInfo = new DriverInfo();
			driverInfo.setDriverId(driverId);
			driverInfo.setDriverRef(driverRef);
			driverInfo.setDriverType(driverType);
			driverInfo.setDriverName(driverName);
			uploadFieldsCarrier.put(WSConstants.DRIVER_INFO, driverInfo);
			// An empty or null driverId makes parseInt throw NumberFormatException, which aborts
			// the whole submission with a toast.
			try {
				preTripReq.setDriverID(Integer.parseInt(driverId));
			} catch (NumberFormatException e) {
				Toast.makeText(this, "No driver details", Toast.LENGTH_LONG).show();
				return false;
			}
			preTripReq.setDriverRef(driverRef);
			// Timestamp.toString gives the JDK form yyyy-mm-dd hh:mm:ss.fffffffff.
			preTripReq.setTimeStamp((new Timestamp(System.currentTimeMillis())).toString());
			// Reads the image that the finish handler saved just before this call; a missing file
			// yields "".
			preTripReq.setSign(fetchSignToServer(mSignPath));
			preTripReq.setOldTruckNo(oldTruckId);
			preTripReq.setOldTrailerNo(oldTrailerId);
			final int reqId = WSConstants.PRE_TRIP_INSPECTION_RQ;
			uploadFieldsCarrier.put(reqId, preTripReq);
			if (!uploadFieldsCarrier.isEmpty()) {
				uploadReq = PreTripUtility.getSyncUploadDataReq(reqId, uploadFieldsCarrier);
				if (uploadReq != null) {
					uploadReq.getUploadDataRQ().setCheckCall(null);
					uploadReq.getUploadDataRQ().setLoads(null);
					// The built request is kept in CommonManager with the driver info and is
					// cleared there only after a successful inspection response.
					CommonManager.getInstance().setDriverInfo(driverInfo);
					CommonManager.getInstance().setPretripInspectionReq(uploadReq.getUploadDataRQ());
				}
			}
			result = true;
		} else {
			// Truck odometer missing: ask for it before uploading
			mTrackOdometer = odoMeterTruck;
			mTrailerOdometer = odoMeterTrailer;
			PreTripUtility.showMessage(this, this, R.string.sign_odometer_empty, getString(R.string.error_title),
					getString(R.string.sign_odometer_empty), R.integer.priority_default_type);
			result = false;
		}

		return result;
	}

	/**
	 * Same lookup as the odometer screen but with six columns; a null result or a short array
	 * leaves every field at its earlier value.
	 */
	private void collectDriverDetails() {
		String[] driverDetails = new LocalDBStorage(this).getValues("login",
				new String[] { "User_Id", "User_Ref", "Truck_Id", "Trailer_Id", "User_Name", "User_Type" },
				null, null);
		if (driverDetails == null) {
			Toast.makeText(this, "No driver details", Toast.LENGTH_LONG).show();
			return;
		}
		if (6 > driverDetails.length) {
			Toast.makeText(this, "No driver details", Toast.LENGTH_LONG).show();
			return;
		}

		if ((driverId = driverDetails[0]) == null) {
			driverId = "";
		}

		if ((driverRef = driverDetails[1]) == null) {
			driverRef = "";
		}

		if ((oldTruckId = driverDetails[2]) == null) {
			oldTruckId = "";
		}

		if ((oldTrailerId = driverDetails[3]) == null) {
			oldTrailerId = "";
		}

		if ((driverName = driverDetails[4]) == null) {
			driverName = "";
		}

		if ((driverType = driverDetails[5]) == null) {
			driverType = "";
		}
	}

	/**
	 * Only FileNotFoundException is caught, and it returns "".
	 */
	private String fetchSignToServer(String filePath) {
		String signature = "";
		FileInputStream mFileInStream;
		try {
			File signFile = new File(Utility.getSignPath() + File.separator + filePath);
			mFileInStream = new FileInputStream(signFile);
			signature = PreTripUtility.convertToStream(mFileInStream);
		} catch (FileNotFoundException e) {
			MLog.e("", "file: " + filePath + " is not found");
		}
		return signature;
	}

	/**
	 * Reads the whole stream as UTF-8 in 2048-char chunks and closes the input even if reading
	 * fails; a null stream gives "".
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		// Loads the whole content of the stream into memory.
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[2048];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			return writer.toString();
		} else {
			return "";
		}

	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		// Busy state is reset before anything else, so any outcome allows another finish tap.
		setReqSent(false);
		Utility.setUploadingBg(this, false);
		CustomProgressDialog.hideProgressDialog();

		if (response == null) {
			MLog.i("", "No Connectivity");
			PreTripUtility.showMessage(this, this, requestType, getString(R.string.error_title),
					getString(R.string.response_null), R.integer.priority_default_type);
		} else if (ViewPreTripInspectionActivity.isErrorFromServer((ResponseHeader) response, this)) {
			// A server error on the mutex request calls getMutex again at once, which sends a new
			// request because the flag was just cleared; this repeats for each error response.
			if (WSConstants.GET_MUTEX_RQ == requestType) {
				getMutex();
			} else {
				PreTripUtility.showMessage(this, this, R.integer.server_error_identifier,
						getString(R.string.error_title), ((ResponseHeader) response).getMessage(),
						R.integer.priority_default_type);
			}

		} else {
			switch (requestType) {
			case WSConstants.GET_MUTEX_RQ:
				// Set again because the upload follows in the same exchange; its own response
				// clears the flag.
				Utility.setUploadingBg(this, true);
				syncDataWithServer(((ResponseHeader) response).getMessage());
				break;
			case WSConstants.PRE_TRIP_INSPECTION_RQ:
				CommonManager.getInstance().setPretripInspectionReq(null);
				PreTripUtility.showMessage(this, this, R.string.pre_trip_success, getString(R.string.pre_trip_title),
						getString(R.string.pre_trip_success), R.integer.priority_default_type);
				break;
			default:
				break;
			}
		}

	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverRef() {
		return driverRef;
	}

	public void setDriverRef(String driverRef) {
		this.driverRef = driverRef;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public boolean isReqSent() {
		return isReqSent;
	}

	public void setReqSent(boolean isReqSent) {
		this.isReqSent = isReqSent;
	}

	private void gotToHome() {
		Intent homeActivity = new Intent(this, HomeActivity.class);
		homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeActivity);
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// A null response uses requestType as the dialog id, so a failed upload with no connection
		// goes home. A null mutex response has GET_MUTEX_RQ, matches no case and stays on this
		// screen.
		switch (dialogIdentifier) {
		case R.string.pre_trip_success:
		case R.integer.server_error_identifier:
		case WSConstants.PRE_TRIP_INSPECTION_RQ:
			gotToHome();
			break;
		case R.string.sign_odometer_empty:
			moveToNxtScreen(mTrackOdometer, mTrailerOdometer);
			break;

		default:
			break;
		}
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
		// Only the success dialog's cancel navigates; other dialogs just close.
		switch (dialogIdentifier) {
		case R.string.pre_trip_success:
			gotToHome();
			break;
		}
	}

	/**
	 * Uses the literal keys "odoTrack" and "odoTrailer", not the string-resource keys read in
	 * collectInitialData.
	 */
	private void moveToNxtScreen(String trackOdometer, String trailerOdometer) {
		Intent nextScreen = new Intent(this, NewOdoMeterScreen.class);
		Bundle odoBundle = new Bundle();

		odoBundle.putString("odoTrack", trackOdometer);
		odoBundle.putString("odoTrailer", trailerOdometer);
		nextScreen.putExtras(odoBundle);
		startActivity(nextScreen);
	}

	/**
	 * Stores the controller's pre-trip data and this screen's fields so they
	 * can be restored in {@link #onCreate}.
	 *
	 * @param outState
	 *            Bundle in which to place your saved state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The controller writes its own data into outState and returns a bundle, which this
		// activity's fields are then added to.
		if (outState != null) {
			fillOnSaveInstanceData(PreTripController.getInstance().getOnSaveInstanceData(outState));
		}
	}

	/**
	 * This method called at the time of creation of activity , if activity is
	 * started not from scratch.
	 * 
	 * @param savedInstanceState
	 *            contains the stored data.
	 */

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Only non-null fields are written, so restoring reads null for any absent key. The odometer
	 * readings and driverType are not saved.
	 */
	private Bundle fillOnSaveInstanceData(Bundle outState) {
		if (outState != null) {
			if (mSignPath != null) {
				outState.putString("PRETRIP_SIGN_PATH", mSignPath);
			}
			if (oldTruckId != null) {
				outState.putString("PRETRIP_OLDTRUCKID", oldTruckId);
			}
			if (driverRef != null) {
				outState.putString("PRETRIP_DRIVER_REF", driverRef);
			}
			if (driverId != null) {
				outState.putString("PRETRIP_TRUCK_DRIVERID", driverId);
			}
			if (driverName != null) {
				outState.putString("PRETRIP_TRUCK_DRIVERNAME", driverName);
			}
			if (oldTrailerId != null) {
				outState.putString("PRETRIP_OLDTRAILORID", oldTrailerId);
			}
		}
		return outState;
	}

	/**
	 * Keys must match those in fillOnSaveInstanceData.
	 */
	private void restoreOnsaveInstanceData(Bundle outState) {
		if (outState != null) {
			mSignPath = outState.getString("PRETRIP_SIGN_PATH");
			oldTruckId = outState.getString("PRETRIP_OLDTRUCKID");
			driverRef = outState.getString("PRETRIP_DRIVER_REF");
			driverId = outState.getString("PRETRIP_TRUCK_DRIVERID");
			driverName = outState.getString("PRETRIP_TRUCK_DRIVERNAME");
			oldTrailerId = outState.getString("PRETRIP_OLDTRAILORID");
		}
	}

	/*
	 * Handles the finish and cancel buttons of the signature screen.
	 */
	private View.OnClickListener preTripSignatureEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The order matters: check for an empty signature, save the image, build the request,
			// then request the mutex; getSyncData reads the file saved one step earlier.
			if (v.getId() == R.id.pre_trip_finish_button) {
				if (mSignatureView.isSignatureEmpty()) {
					PreTripUtility.showMessage(PreTripSignature.this, PreTripSignature.this, R.string.empty_signature,
							null, getString(R.string.empty_signature), R.integer.priority_default_type);
				} else {
					Utility.saveSignature(mSignatureView, mSignPath);
					if (getSyncData()) {
						getMutex();
					}
				}
			} else if (v.getId() == R.id.pre_trip_cancel_button) {
				finish();
			}
		}
	};
}
