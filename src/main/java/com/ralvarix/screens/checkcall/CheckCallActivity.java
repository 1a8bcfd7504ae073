package com.ralvarix.screens.checkcall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.AssignmentDetailsRequest;
import com.ralvarix.requestmodel.CheckCallDetailsRequestPOJO;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.CheckCall;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.UploadDataUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This activity is responsible for all user actions related to check call.
 */
public class CheckCallActivity extends BaseActivity implements DBListener,
		ResponseListener, DialogListener, View.OnClickListener {
	
	// widgets
	private TextView mAmCheckCall;
	private TextView mPmCheckCall;

	/** Widget for available hours. */
	private EditText mAvailableHours;

	/** The widget for getting remarks for check call. */
	private EditText mRemark;

	/** The widget for calling save. */
	private ImageButton mSave;

	/** The widget for cancelling the request. */
	private ImageButton mCancel;

	/** The check call object. */
	private CheckCall mCheckCall;

	/** The reference for this driver. */
	private String mDriverRef = "";

	/** The check call which we need to store in cache for further use. */
	private UploadDataRQ mSyncUpload;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_call);
		initViews();
		sendCheckCallWS();

		LocationPermission();

	}

	/**
	 * Send check call WS to server.
	 */
	private void sendCheckCallWS() {
		// Reads the first login row's User_Ref; this fails with an index error if the login table
		// returns no values.
		mDriverRef = new LocalDBStorage(this).getValues(
				"login", new String[] { "User_Ref" },
				null, null)[0];

		CheckCallDetailsRequestPOJO request = new CheckCallDetailsRequestPOJO();

		AssignmentDetailsRequest detailsRequest = new AssignmentDetailsRequest();
		detailsRequest.setDriverRef(mDriverRef);
		request.setGetCheckCallDetails(detailsRequest);
		showProgres();
		// Request type 16 asks for the driver's check call details, and the reply comes back to
		// onResponseReceived with the same type. The progress shown here is hidden there.
		new RequestManager().baseReq(this, WSConstants.CHECK_CALL_RQ, request);

	}

	/**
	 * Initial views and functioning for check call activity.
	 */
	private void initViews() {
		mAmCheckCall = (TextView) findViewById(R.id.am_check_call);
		mPmCheckCall = (TextView) findViewById(R.id.pm_check_call);
		mAvailableHours = (EditText) findViewById(R.id.available_hours);
		mRemark = (EditText) findViewById(R.id.remark);
		mSave = (ImageButton) findViewById(R.id.save);
		mSave.setOnClickListener(this);
		mCancel = (ImageButton) findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);
		setCustomTitleBar(getString(R.string.check_call_title));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			saveButtonClick();
			break;
		case R.id.cancel:
			cancelButtonClick();
			break;
		default:
			break;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvarix.sqlite.DBListener#onDBReceived(java.lang.Object, int)
	 */
	@Override
	public void onDBReceived(Object response, int requestType) {
		// Only DB request type 1 ends the progress display; other DB callbacks leave it as it is.
		if (requestType == SQLiteConstants.GET_ASSIGNMENT) {
			hideProgress();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvarix.webservice.ResponseListener#onResponseReceived(java.lang
	 * .Object, int)
	 */
	@Override
	public void onResponseReceived(Object response, int requestType) {
		hideProgress();

		// The uploading background flag is cleared on every response, including the mutex reply
		// that can start a new upload.
		Utility.setUploadingBg(this, false);
		// 10 is the mutex id response, 16 the check call details, 22 the upload result
		if (requestType != WSConstants.GET_MUTEX_RQ) {
			if (Utility.ValidateResponse(this, this, response, requestType)) {
				switch (requestType) {
				case WSConstants.CHECK_CALL_RQ:
					System.out.println("$$$ response received....");
					mCheckCall = (CheckCall) response;
					setData();

					break;
				case WSConstants.CHECK_CALL_UPLOAD_DATA_RQ:
	                // After the server accepts the upload, the cached check call is cleared.
	                CommonManager.getInstance().set_checkCall(null);
					PreTripUtility.showMessage(this, this,
							R.string.check_call_success,
							getString(R.string.check_call_title),
							getString(R.string.check_call_success),
							R.integer.priority_default_type);
					break;
				default:
					System.out
							.println("$$$ Nothing received from server..." + response);
					break;
				}
			}
		} else {
			// The mutex reply must yield a non-empty id before the upload is sent. An empty id
			// stops the save and no request 22 is made.
			String id = UploadDataUtil.parseGetMutex(this, this, this,
					response, 0);
			if (!id.isEmpty()) {
				// This depends on mSyncUpload, which saveButtonClick builds through setSyncUpload
				// before it asks for the mutex.
				sendUploadDataWs(id);
				showProgres();
			}
		}

		System.out.println("$$$ response is null");

	}

	/**
	 * Fills the form from the server's check call, then stamps the current server time into the AM
	 * or PM field by the hour.
	 */
	private void setData() {

		String CurrenttimeString = Utility.getCurrentServerDateandTime(this);
		try {

			// Only the calendar day is compared, so stored AM and PM checks from earlier days are
			// hidden. Both sides are parsed to the start of their day with the same pattern.
			long currentTime = new SimpleDateFormat("MM-dd-yyyy")
					.parse(CurrenttimeString).getTime();

			if (mCheckCall != null) {
				if ((null != mCheckCall.getAmCheck())
						&& (mCheckCall.getAmCheck().length() > 0)) {
					long amChkTime = new SimpleDateFormat(
							"MM-dd-yyyy")
							.parse(mCheckCall.getAmCheck()).getTime();
					if (amChkTime == currentTime)// Show the AM check only when
													// it is in the server's
													// current day.
					{
						mAmCheckCall.setText(mCheckCall.getAmCheck());
					}
				}

				mAvailableHours.setText(mCheckCall.getAvailableHours());

				if ((null != mCheckCall.getPmCheck())
						&& (mCheckCall.getPmCheck().length() > 0)) {
					long pmChkTime =  new SimpleDateFormat(
							"MM-dd-yyyy")
							.parse(mCheckCall.getPmCheck()).getTime();
					if (pmChkTime == currentTime)// Show the PM check only when
													// it is in the server's
													// current day.
					{
						mPmCheckCall.setText(mCheckCall.getPmCheck());
					}
				}

				mRemark.setText(mCheckCall.getRemark());
			}

			// This overwrites the AM or PM value set above with the current server time. Before
			// 12:00 it goes to AM, otherwise to PM; for example, 11:59 gives AM and 12:00 gives
			// PM.
			if (new SimpleDateFormat("MM-dd-yyyy HH:mm:ss")
					.parse(CurrenttimeString).getHours() < 12) {
				mAmCheckCall.setText(CurrenttimeString);
			}
			else {
				mPmCheckCall.setText(CurrenttimeString);
			}
		} catch (Exception pe) {

			MLog.e("", "Server Time error");

		}
	}

	/**
	 * Sending upload data to server.
	 * 
	 * @param id
	 *            upload data id..
	 */
	private void sendUploadDataWs(String id) {
		showProgres();
		UploadDataReqPojo pojo = new UploadDataReqPojo();
		// Stamps the mutex id onto the cached upload so the server can tie request 22 to this
		// save.
		mSyncUpload.setId(id);
		pojo.setUploadDataRQ(mSyncUpload);
		Utility.setUploadingBg(this, true);
		RequestManager manager = new RequestManager();
		manager.baseReq(this, WSConstants.CHECK_CALL_UPLOAD_DATA_RQ, pojo);
	}

	/**
	 * Save button actions when we click.
	 */
	private void saveButtonClick() {
		// Saving needs the details reply first; before request 16 succeeds, Save does nothing.
		if (mCheckCall != null) {
			mCheckCall.setAvailableHours(mAvailableHours.getText().toString()
					.trim());
			mCheckCall.setRemark(mRemark.getText().toString().trim());
			mCheckCall.setAmCheck(mAmCheckCall.getText().toString().trim());
			mCheckCall.setPmCheck(mPmCheckCall.getText().toString().trim());
			mCheckCall.setDriverRef(mDriverRef);
			setSyncUpload();
			// The upload is cached before the mutex request, so it can be used again if the send
			// does not finish.
			CommonManager.getInstance().set_checkCall(mSyncUpload);
			if (UploadDataUtil.sendMutexIdReq(this, this, this)) {
				showProgres();
			}
		}
	}

	/**
	 * Initialising the sync upload for storing in cache.
	 */
	private void setSyncUpload() {
		// The keys tell getSyncUploadDataReq which part each value holds: 100 for the driver info,
		// 22 for the check call, and 101 for the truck and trailer ids.
		ConcurrentHashMap<Integer, Object> syncRequestFiledsCarrier = new ConcurrentHashMap<Integer, Object>();
		DriverInfo info = OriginUtil.getDriverInfo(this);
		syncRequestFiledsCarrier.put(WSConstants.DRIVER_INFO, info);
		syncRequestFiledsCarrier.put(WSConstants.CHECK_CALL_UPLOAD_DATA_RQ, mCheckCall);
		String[] truck_details = new LocalDBStorage(this).getValues(
				"login", new String[] { "Truck_Id",
						"Trailer_Id" }, null, null);
		syncRequestFiledsCarrier.put(WSConstants.TRUCK_INFO, truck_details);
		UploadDataReqPojo pojo = PreTripUtility.getSyncUploadDataReq(
				WSConstants.CHECK_CALL_UPLOAD_DATA_RQ,
				syncRequestFiledsCarrier);
		// Loads and pre-trip data are removed so that only the check call goes into this upload.
		pojo.getUploadDataRQ().setLoads(null);
		pojo.getUploadDataRQ().setPretripInspection(null);
		mSyncUpload = pojo.getUploadDataRQ();
	}

	/**
	 * Cancel button actions after clicking.
	 */
	private void cancelButtonClick() {
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvarix.dialog.DialogListener#okButtonClicked(java.lang.String,
	 * int)
	 */
	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// Dialog 16 and the success dialog both close the screen, whether the user presses OK or
		// Cancel.
		if (dialogIdentifier == R.string.check_call_success
				|| dialogIdentifier == WSConstants.CHECK_CALL_RQ) {
			finish();
		}  else if (dialogIdentifier == WSConstants.CHECK_CALL_UPLOAD_DATA_RQ) {
			// Dialog 22 only logs; it dereferences mCheckCall, which is still null if the details
			// never arrived.
			MLog.e("", "avil " + mCheckCall.getAvailableHours());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvarix.dialog.DialogListener#cancelButtonCLicked(int)
	 */
	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
		if (dialogIdentifier == R.string.check_call_success
				|| dialogIdentifier == WSConstants.CHECK_CALL_RQ) {
			finish();
		}
	}

}
