/*
 * Ties the driver's session to the server. On creation it reads the driver's id, reference and
 * type from the login row, requests the assignments and sends any logs. On each resume it asks for
 * the unread count and tells the grid whether an upload is pending. Each server reply arrives in
 * onResponseReceived under its request type, and each DB result arrives in onDBReceived. Uploading
 * takes two steps that share countMutex: a mutex id request, then the upload carrying that id.
 * Confirmations report OK to okButtonClicked, with the message string id serving as the dialog
 * identifier.
 */
package com.ralvarix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.IntentPassingConstants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.BackGroundUploadData;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.LogoutDetails;
import com.ralvarix.requestmodel.LogoutRequest;
import com.ralvarix.requestmodel.MessageCountRequest;
import com.ralvarix.requestmodel.MessageCountRequestBase;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.AssignmentDetails;
import com.ralvarix.responsemodel.LoadDetail;
import com.ralvarix.responsemodel.MessageCountResponse;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.accidentreport.AccidentMainActivity;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.checkcall.CheckCallActivity;
import com.ralvarix.screens.message.MessageActivity;
import com.ralvarix.screens.pretripinspection.OdometerActivity;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.screens.viewassignment.ViewAssignmentBriefActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.HomeUtil;
import com.ralvarix.util.LoginUtil;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.UploadDataUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.util.ZipUpload;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.HomeGridAdapter;
import com.tallania.log.CompressManager;
import com.tallania.log.FilesToCompress;
import com.tallania.log.LogUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The hub after login: a grid of the Menu_Options modules, the unread message badge, the accident
 * report, and the refresh, log off and upload actions. On creation it greets the driver with a
 * motivational message, fetches the driver's assignments and sends any crash and app logs.
 */
public class HomeActivity extends BaseActivity implements ResponseListener, DBListener,
		DialogListener, AdapterView.OnItemClickListener {

	/**
	 * Grid positions, in the order of the Menu_Options array and of HomeGridAdapter's icons.
	 */
	private static final int ORIGIN = 0, CHECK_CALL = 1, VIEW_ASSIGNMENT = 2, DESTINATION = 3,
			PRE_TRIP = 4, VIEW_PRE_TRIP = 5, REFRESH = 6, LOG_OFF = 7, UPLOAD_DATA = 8;

	private HomeGridAdapter mHomeGridAdapter;
	private TextView mCount;
	/**
	 * Stays 0 when the login row has no user id, and getMessageCountFromSrerver then sends
	 * nothing.
	 */
	private int mDriverId;
	/**
	 * These start empty rather than null, so the requests always get strings even when the login
	 * row lacks a value.
	 */
	private String mDriverRef = "";
	private String mType = "";
	/**
	 * Attempt number passed to parseGetMutex. uploadData resets it to 1, and each mutex reply
	 * without an id raises it by one.
	 */
	private int countMutex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		// Must run before the requests below, which read the driver fields it sets.
		getDriverDetails();

		GridView homeGrid = (GridView) findViewById(R.id.home_grid);
		mHomeGridAdapter = new HomeGridAdapter(this);
		homeGrid.setAdapter(mHomeGridAdapter);
		homeGrid.setOnItemClickListener(this);

		mCount = (TextView) findViewById(R.id.count);
		findViewById(R.id.msg_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.startNewActivityWithIntent(HomeActivity.this, new Intent(HomeActivity.this, MessageActivity.class));
			}
		});

		findViewById(R.id.accident_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openScreen(AccidentMainActivity.class);
			}
		});

		LocationPermission();
		sendGetAssignmentReq();
		uploadLogs();
		// Only on a fresh start, so recreating the screen, for example on rotation, does not show
		// the greeting again.
		if (savedInstanceState == null) {
			PreTripUtility.showMotivationalMessage(this, this, R.string.motivational_msg,
					getString(R.string.message_title), null, R.integer.priority_default_type, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMessageCountFromSrerver();
		// The stored pending upload can change while this screen is away, so the grid is updated
		// again on each resume.
		mHomeGridAdapter.setAvailableData(isPendingUpload());
	}

	/**
	 * The login row gives user id, reference and type in that order.
	 */
	private void getDriverDetails() {
		String[] values = new LocalDBStorage(this).getValues("login",
				new String[]{"User_Id", "User_Ref", "User_Type"}, null, null);
		// A null result or fewer than three values leaves all three fields at their defaults.
		if (values != null && values.length > 2) {
			// An empty or null id is skipped, but a non-numeric one makes parseInt throw
			// NumberFormatException.
			if (values[0] != null && !values[0].isEmpty()) {
				mDriverId = Integer.parseInt(values[0]);
			}
			if (values[1] != null) {
				mDriverRef = values[1];
			}
			if (values[2] != null) {
				mType = values[2];
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the grid cell index, matched against the constants above; any other position
		// does nothing.
		switch (position) {
			case ORIGIN:
				openBrief(true);
				break;
			case CHECK_CALL:
				openScreen(CheckCallActivity.class);
				break;
			case VIEW_ASSIGNMENT:
				openScreen(ViewAssignmentBriefActivity.class);
				break;
			case DESTINATION:
				openBrief(false);
				break;
			case PRE_TRIP:
				openScreen(OdometerActivity.class);
				break;
			case VIEW_PRE_TRIP:
				openScreen(ViewPreTripInspectionActivity.class);
				break;
			case REFRESH:
				// Refresh and log off only ask at this point. The action runs later from
				// okButtonClicked, keyed by the same message string id.
				showConfirmation(R.string.fetch_get_assignment_from_server);
				break;
			case LOG_OFF:
				// Pending data is not sent by logging off, so the driver is warned about it.
				showConfirmation(isPendingUpload() ? R.string.upload_logout_message : R.string.logout_message);
				break;
			case UPLOAD_DATA:
				uploadData();
				break;
			default:
				break;
		}
	}

	private void openScreen(Class<?> screen) {
		Utility.startNewActivityWithIntent(this, new Intent(this, screen));
	}

	private void openBrief(boolean isFromOrigin) {
		Intent intent = new Intent(this, BriefActivity.class);
		intent.putExtra(IntentPassingConstants.IS_FROM_ORIGIN, isFromOrigin);
		Utility.startNewActivityWithIntent(this, intent);
	}

	private void showConfirmation(int messageId) {
		PreTripUtility.showMessage(this, this, messageId, getString(R.string.message_title),
				getString(messageId), R.integer.priority_default_type);
	}

	private boolean isPendingUpload() {
		// Reads the whole stored object just to check that it exists.
		return Utility.readObject(Constants.PENDING_UPLOAD_DATA) != null;
	}

	/**
	 * Sends the saved pending upload: a mutex id (request 10), then the upload itself (24).
	 */
	private void uploadData() {
		if (!isPendingUpload()) {
			PreTripUtility.showMessage(this, this, R.string.no_data_to_upload, getString(R.string.message_title),
					getString(R.string.no_data_to_upload), R.integer.priority_default_type);
			return;
		}
		// Each upload starts counting mutex attempts from 1 again.
		countMutex = 1;
		// Progress appears only when sendMutexIdReq reports that the request was sent.
		if (UploadDataUtil.sendMutexIdReq(this, this, this)) {
			showProgres();
		}
	}

	private void sendUploadDataWs(String id) {
		UploadDataReqPojo dataReqPojo = new UploadDataReqPojo();
		// The pending upload is read from disk again here, so what goes out is whatever is stored
		// when the mutex id arrives.
		dataReqPojo.setUploadDataRQ((UploadDataRQ) Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		// The stored driver info is replaced by the current login's before sending.
		dataReqPojo.getUploadDataRQ().setDriverInfo(OriginUtil.getDriverInfo(this));
		showProgres();
		Utility.setUploadingBg(this, true);
		UploadDataUtil.sendUploadDataWs(this, this, dataReqPojo, id, WSConstants.HOME_UPLOAD_DATA_RQ);
	}

	/**
	 * An accepted upload (error code 2: some loads were already delivered) updates the loads and
	 * clears what was sent, as the background uploader does.
	 */
	private void onUploadReply(Object response) {
		ResponseHeader header = (ResponseHeader) response;
		// A null reply counts as failed. Example: RESPONSECODE 0 with
		// LOAD_ALREADY_DELEVERED_ERR_CODE is still accepted.
		boolean isAccepted = header != null && (header.getResponseCode() == 1 || header.getErrorCode() == WSConstants.LOAD_ALREADY_DELEVERED_ERR_CODE);
		if (isAccepted) {
			// A new BackGroundUploadData receives the reply under HOME_UPLOAD_DATA_RQ, so its own
			// handler does the updating and clearing.
			new BackGroundUploadData(this).onResponseReceived(response, WSConstants.HOME_UPLOAD_DATA_RQ);
		}
		int message = isAccepted ? R.string.upload_success : R.string.uploading_failed;
		PreTripUtility.showMessage(this, this, message, getString(R.string.message_title), getString(message),
				isAccepted ? R.integer.priority_medium_type : R.integer.priority_high_type);
		// Updated after the handoff, so the grid shows whether anything is still pending.
		mHomeGridAdapter.setAvailableData(isPendingUpload());
	}

	/**
	 * Zips and sends the crash and app logs (request 28) when HomeUtil finds any.
	 */
	private void uploadLogs() {
		// Nothing is compressed or sent unless createXmlFile returns true for the crash file.
		if (HomeUtil.createXmlFile(Constants.CRASH_FILE_NAME + ".txt")) {
			CompressManager.getInstance(this).compressFilesAndGetPath(FilesToCompress.CRASH);
			new ZipUpload(this, 2).execute();
		}
	}

	private void sendGetAssignmentReq() {
		showProgres();
		new RequestManager().baseReq(this, WSConstants.GETASSIGNMENT_RQ, HomeUtil.getAssignmentDetailsRequestPojo(mDriverRef, mType));
	}

	public void getMessageCountFromSrerver() {
		// When no user id was read, no count is requested and the badge keeps its current text.
		if (mDriverId != 0) {
			MessageCountRequest request = new MessageCountRequest();
			request.setDriverId(mDriverId);
			request.setUserType(mType);
			MessageCountRequestBase base = new MessageCountRequestBase();
			base.setMessageCountRequest(request);
			new RequestManager().baseReq(this, WSConstants.MESSAGE_COUNT, base);
		}
	}

	private void showMessageCount(int unreadMsgCount) {
		// A count of zero gets the black border and any other count gets the highlighted one; for
		// example, 3 unread shows "3" highlighted.
		mCount.setBackgroundResource(unreadMsgCount == 0 ? R.drawable.black_home_count_border : R.drawable.home_count_border);
		mCount.setText(String.valueOf(unreadMsgCount));
	}

	private void sendLogoutReq() {
		showProgres();
		LogoutRequest request = new LogoutRequest();
		// LogoutDetails has no fields, so the request body holds only the wrapper.
		request.setLogoutDetails(new LogoutDetails());
		new RequestManager().baseReq(this, WSConstants.LOGOUT_REQUEST, request);
	}

	/**
	 * Clears the assignments, pending upload and login of this driver before the login screen.
	 */
	private void logOut() {
		// Memory is cleared before the database. NEW_TASK with CLEAR_TASK then replaces the task,
		// so Back cannot return to this screen.
		CommonManager.getInstance().clearAll();
		LoginUtil.clearDB(this);
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		switch (requestType) {
			case WSConstants.MESSAGE_COUNT:
				// A reply that fails validation leaves the badge unchanged.
				if (Utility.ValidateResponse(this, this, response, requestType)) {
					showMessageCount(((MessageCountResponse) response).getCount());
				}
				break;
			case WSConstants.GET_MUTEX_RQ:
				// This ends the progress that uploadData started, and sendUploadDataWs shows it
				// again for the upload itself.
				hideProgress();
				Utility.setUploadingBg(this, false);
				String id = UploadDataUtil.parseGetMutex(this, this, this, response, countMutex);
				// An empty id means this reply brought none, so countMutex rises and the next
				// reply counts as the next attempt.
				if (id.isEmpty()) {
					countMutex++;
				} else {
					sendUploadDataWs(id);
				}
				break;
			case WSConstants.HOME_UPLOAD_DATA_RQ:
				hideProgress();
				Utility.setUploadingBg(this, false);
				onUploadReply(response);
				break;
			case WSConstants.LOGOUT_REQUEST:
				// The driver is logged off even when the server could not record it.
				hideProgress();
				logOut();
				break;
			case WSConstants.GETASSIGNMENT_RQ:
				hideProgress();
				// Progress is hidden before validation, so a rejected reply leaves no spinner on
				// screen.
				if (Utility.ValidateResponse(this, this, response, requestType)) {
					// The served assignments replace what the device holds, as the DB read does; those
					// the server no longer sends leave the DB, as a dropped assignment's push does.
					CommonManager.getInstance().clearAssignmentData();
					CommonManager.getInstance().set_assignmentDetails((AssignmentDetails) response);
					// Compares the assignments stored in the DB with the map just filled from the
					// reply, and deletes by number each one the reply lacks.
					for (LoadDetail held : new LocalDBStorage(this).getAssignmentDetails().getAssignmentDetail()) {
						if (!CommonManager.getInstance().getDriverAssignments().containsKey(held.getAssignmentNumber())) {
							CommonManager.getInstance().writeData(SQLiteConstants.DELETE_ASSIGNMENT, new String[]{String.valueOf(held.getAssignmentNumber())},
									new HashMap<String, Object>(), this);
						}
					}
					// Shown again for the DB write; onDBReceived hides it when
					// GET_ASSIGNMENT_WRITE arrives.
					showProgres();
					CommonManager.getInstance().writeAssignmentDetails(this);
				}
				break;
			case WSConstants.LOG_ZIP_REQ:
				// The server has the zipped logs: the files listed for them are removed, so the next
				// opening sends only what was logged since. patlog.txt is emptied, as its appender
				// keeps writing to it.
				if (response != null && ((ResponseHeader) response).getResponseCode() == 1) {
					String logDir = LogUtilities.getSDCardPathToSaveCrash();
					Utility.deleteFile(logDir + File.separator + Constants.CRASH_FILE_NAME + ".txt");
					Utility.deleteFile(logDir + File.separator + "screenshot.txt");
					try {
						// Opening without append truncates the file to zero length, and closing it
						// at once leaves patlog.txt present but empty.
						new FileOutputStream(new File(logDir, "patlog.txt"), false).close();
					} catch (IOException e) {
						MLog.e("", "app log not emptied: " + e.getMessage());
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDBReceived(Object object, int requestID) {
		// Only the assignment write is handled here; other DB results are ignored.
		if (requestID == SQLiteConstants.GET_ASSIGNMENT_WRITE) {
			hideProgress();
			mHomeGridAdapter.setAvailableData(isPendingUpload());
		}
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		switch (dialogIdentifier) {
			case R.string.fetch_get_assignment_from_server:
				sendGetAssignmentReq();
				break;
			// Both logout messages lead to the same request; only the warning text differs.
			case R.string.logout_message:
			case R.string.upload_logout_message:
				sendLogoutReq();
				break;
			default:
				break;
		}
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}
}
