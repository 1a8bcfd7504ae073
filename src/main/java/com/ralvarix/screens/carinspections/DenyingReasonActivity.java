/*
 * Lets a driver pick a reason for denying a car from a spinner, reports that denial to the server,
 * and on success records the car locally as skipped before closing the screen. Control runs from
 * the OK button through validation, which tags the activity type as denied, to the web request.
 * The server reply comes back through onResponseReceived, which supplies the processed time stored
 * with the local row. A push notification about deleted data is matched against the assignment,
 * load and car held here, and confirming the resulting dialog sends the driver to the origin list.
 */
package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.requestmodel.addskippeddropped.AddDropSkipLog;
import com.ralvarix.requestmodel.addskippeddropped.AddDroppedSkippedRequestBase;
import com.ralvarix.responsemodel.AddDroppedSkippedResponse;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

public class DenyingReasonActivity extends BaseActivity implements DialogListener, ResponseListener {

	private Spinner mDenySpinner;
	private ImageButton mDenyOk;
	/**
	 * Starts empty, so confirming with no non-blank spinner choice fails validation; only a
	 * non-blank selection overwrites it.
	 */
	private String mDenyReasonText = "";
	private Car mCar;
	private int mAssignmentId;
	private int mLoadNo;
	private int mDriverId;
	private Load mSelectedLoad;
	private String mSelectedVin;
	/**
	 * Taken from the server's add response and written into the local skipped-car row; it stays
	 * null until a successful response arrives.
	 */
	private String mProcessedTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.denying_reason_layout);
		setCustomTitleBar(getString(R.string.deny));
		this.getBundle();

	}

	// Get Bundle data
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		// Views and listeners are wired only when extras exist, so without a bundle the spinner
		// and OK button never get listeners.
		if (bundle != null) {
			mLoadNo = bundle.getInt("loadNo");
			mDriverId = bundle.getInt("driverId");
			mAssignmentId = bundle.getInt("assignmentNo");
			mCar = (Car) bundle.getSerializable("car");
			mSelectedLoad = (Load) bundle.getSerializable("load");
			mSelectedVin = bundle.getString("vin");
			initViews();
		}
	}

	// Init ui views
	private void initViews() {
		mDenySpinner = (Spinner) this.findViewById(R.id.deny_spinner);
		mDenyOk = (ImageButton) this.findViewById(R.id.deny_reason_ok);
		mDenySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				mDenySpinner.setSelection(0);
			}
		});
		denyOkButton();
	}

	// Handling ok button click
	private void denyOkButton() {
		mDenyOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				okButtonClicked();
			}
		});
	}

	// Handling ok button click
	private void okButtonClicked() {
		if (mDenySpinner.getSelectedItem().toString().trim().length() > 0) {
			mDenyReasonText = mDenySpinner.getSelectedItem().toString().trim();
		}

		if (mDenyReasonText.length() < 1) {
			PreTripUtility.onValidationFailed(this, this, R.string.deny_reason_invalid, getString(R.string.error_title), getString(R.string.deny_reason_invalid));
		} else {
			// The type must be set before sending, because the request reads it back through
			// OriginUtil.getActivityType() as the log's type.
			OriginUtil.setActivityType(Constants.DENIED);
			sendDeniedCarDetailToServer();
		}

	}

	// Store the denied car locally and close the screen
	private void setResultIntent() {
		// Each car in the selected load whose VIN equals the chosen VIN gets its own row, so
		// duplicate VINs give duplicate rows; the reason is stored with a leading colon, e.g.
		// Damaged becomes ': Damaged'.
		for (int i = 0; i < mSelectedLoad.getListOfCars().size(); i++) {
			if (mSelectedLoad.getListOfCars().get(i).getVin().equals(mSelectedVin)) {
				LocalDBStorage lStorage = new LocalDBStorage(this);
				lStorage.insertSkippedCarDetails(String.valueOf(mSelectedLoad.getListOfCars().get(i).getCarId()), mSelectedLoad.getListOfCars().get(i).getVin(), ": " + mDenyReasonText, mSelectedLoad,
						mProcessedTime, "");
			}
		}
		// Runs after the loop, so the screen closes only once the local rows are written.
		onBackPressed();
		this.finish();
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// Dialog ids come from showNotificationRefreshDialog; only a deleted VIN passes true to
		// the origin list, while a deleted load or assignment passes false.
		switch (dialogIdentifier) {
		case R.string.notification_current_vin_deleted:
			Utility.callOriginListActivity(this, true, mLoadNo, mAssignmentId);
			break;
		case R.string.notification_current_load_deleted:
			Utility.callOriginListActivity(this, false, mLoadNo, mAssignmentId);
			break;
		case R.string.notification_current_assignment_deleted:
			Utility.callOriginListActivity(this, false, mLoadNo, mAssignmentId);
			break;

		default:
			break;
		}

	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		hideProgress();

		// Only a validated response with error code 0 sets the processed time and stores the car;
		// any other outcome skips the local store and the close.
		if (Utility.ValidateResponse(this, this, response, requestType)) {
			switch (requestType) {

			// add dropped/skipped car request
			case WSConstants.ADD_DROPPED_SKIPPED_REQUEST:
				AddDroppedSkippedResponse addDropCarResponse = (AddDroppedSkippedResponse) response;
				if (addDropCarResponse.getErrorCode() == 0) {
					mProcessedTime = addDropCarResponse.getProcessedTime();
					setResultIntent();
				}
				break;

			}
		}
	}

	// send denied car detail to server, or warn when offline
	private void sendDeniedCarDetailToServer() {
		if (checkIsOnline(this)) {
			showProgres();

			AddDroppedSkippedRequestBase addDropCarRequest = new AddDroppedSkippedRequestBase();
			AddDropSkipLog addDropSkipLog = new AddDropSkipLog();
			// Without a car the log is sent with none of its fields set.
			if (mCar != null) {
				addDropSkipLog.setAssignmentId(mAssignmentId);
				addDropSkipLog.setCarId(mCar.getCarId());
				addDropSkipLog.setDriverId(mDriverId);
				addDropSkipLog.setVin(mSelectedVin);
				addDropSkipLog.setLoadNumber(mLoadNo);
				addDropSkipLog.setNoAddReason(mDenyReasonText);
				addDropSkipLog.setType(OriginUtil.getActivityType());
			}
			addDropCarRequest.setAddDropSkipLog(addDropSkipLog);
			RequestManager requestManager = new RequestManager();
			requestManager.baseReq(this, WSConstants.ADD_DROPPED_SKIPPED_REQUEST, addDropCarRequest);

		} else {
			PreTripUtility.showMessage(this, this, R.string.response_null, getString(R.string.warning_title), getString(R.string.response_null), R.integer.priority_default_type);
		}
	}

	/**
	 * 
	 * @param mAssignmentNo
	 *            mLoadNo mCarId if they are more then zero,it means some data
	 *            is deleted ..then show dialog
	 */
	public void showNotificationRefreshDialog(int mAssignmentNo, int mLoadNo, int mCarId) {
		// Branches run from most to least specific: with assignment 5, load 12 and car 0 the
		// second branch compares the current load with 12. The parameter mLoadNo hides the field,
		// hence this.mLoadNo below; an assignment number of zero or less does nothing.
		if (mAssignmentNo > 0 && mLoadNo > 0 && mCarId > 0) {
			if (mCar != null && mCar.getCarId() == mCarId)
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted, getString(R.string.notification_current_vin_deleted));
			else
				FCMDialogScreen.clearNotificationDialog();

		} else if (mAssignmentNo > 0 && mLoadNo > 0) {
			if (this.mLoadNo == mLoadNo)
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, getString(R.string.notification_current_load_deleted));
			else
				FCMDialogScreen.clearNotificationDialog();

		} else if (mAssignmentNo > 0) {
			if (this.mAssignmentId == mAssignmentNo)
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
			else
				FCMDialogScreen.clearNotificationDialog();

		}
	}

}
