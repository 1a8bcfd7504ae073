/*
 * Runs the sign-in screen. It checks the entered credentials and sends a login request. On the
 * response it saves driver settings to preferences and the local database, then leads the driver
 * through a chain of follow-ups: a check that this account matches the driver stored locally,
 * unread communicator messages one dialog at a time, an optional bonus dialog, and a comparison of
 * server and local OEM data versions. That comparison ends by either fetching fresh OEM data or
 * opening the home screen. Each step resumes from onResponseReceived, keyed by request type, or
 * from the dialog callbacks, keyed by dialog identifier, and they all share mLoginRSPojo,
 * mDriverId, mType and the communicator counters.
 */
package com.ralvarix.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.datamodel.OEMModel;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.BonusReqPojo;
import com.ralvarix.requestmodel.BonusRq;
import com.ralvarix.requestmodel.OEMVersionInfoReq;
import com.ralvarix.requestmodel.OEMVersionInfoReqPojo;
import com.ralvarix.responsemodel.LoginRS;
import com.ralvarix.responsemodel.LoginRSPojo;
import com.ralvarix.responsemodel.MessageDetails;
import com.ralvarix.responsemodel.Messages;
import com.ralvarix.responsemodel.OEMDataDetails;
import com.ralvarix.responsemodel.PostLoginDataVersionInfo;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.HomeUtil;
import com.ralvarix.util.LoginUtil;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity implements
		ResponseListener, DialogListener, View.OnClickListener {
	private EditText mUsername;
	private EditText mPassword;
	private ImageButton mLoginButton;
	/**
	 * Maps the driver id, as a string, to the ids of messages that driver has read; the whole map
	 * is saved through LoginUtil.writeCommunicatorObj after each acknowledged message.
	 */
	private HashMap<String, List<String>> mCommunicatorIds = new HashMap<>();
	/**
	 * Ids of messages already read by the current driver, loaded in processLoginResponse; messages
	 * with these ids are skipped. The load can leave it null, which okButtonClicked and
	 * showCommunicatorMessageDialog both check for.
	 */
	private List<String> readCommunicatorIds = new ArrayList<>();
	/**
	 * Index into mCommunicatorMessages of the message being shown; reset to 0 whenever a login
	 * response brings messages.
	 */
	private int mCommunicatorDialogNumber = 0;
	private int mDriverId = 0;
	private Messages mCommunicatorMessages;
	private LoginRSPojo mLoginRSPojo = null;
	/**
	 * Reference and type of the driver last stored in the local login table, filled by
	 * getDriverDetails; while either is empty, checkOldUser accepts any user. mType is also sent
	 * with the message acknowledgement.
	 */
	private String mDriverRef = "";
	private String mType = "";

	/**
	 * Server data versions kept from the last login response; while null, checkVersionUpdate goes
	 * straight to the home screen.
	 */
	private PostLoginDataVersionInfo postLoginDataVersionInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		mNotificationDataLis = new ArrayList<>();

		initViews();

		// Leftover installed files are removed and the database is prepared before the login
		// button can trigger any request.
		Utility.deleteInstalledApk(LoginActivity.this);
		LoginUtil.initializeDB(LoginActivity.this);


	}

	@Override
	public void onBackPressed() {
		// finishAffinity closes this activity and the ones below it in the task, so Back leaves
		// the app instead of returning to an earlier screen.
		finishAffinity();
	}

	private void initViews() {
		// username
		mUsername = (EditText) findViewById(R.id.username_holder);
		mLoginButton = (ImageButton) findViewById(R.id.login);
		mLoginButton.setOnClickListener(this);
		// Only afterTextChanged does work: once the field holds any text, the left drawable
		// becomes the small username icon.
		TextWatcher usernameWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0)
					mUsername.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.username_icon_small, 0, 0, 0);
			}
		};
		mUsername.addTextChangedListener(usernameWatcher);

		// password
		mPassword = (EditText) findViewById(R.id.password_holder);
		TextWatcher passwordWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0)
					mPassword.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.password_icon_small, 0, 0, 0);
			}
		};
		mPassword.addTextChangedListener(passwordWatcher);
		

		LocationPermission();

		// The label shows versionName with a leading space; if the package lookup fails, only an
		// error is logged and the label keeps its layout text.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
			TextView version = (TextView) findViewById(R.id.version_name);
			version.setText(" "+pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Error","=====>:"+e.getMessage());
		}
		

	}

	private void loginEvent() {
		// The push token is read before validation so it can go into the login request; assignment
		// details are cleared so a new login starts without the previous ones.
		String mRefreshedToken = FirebaseInstanceId.getInstance().getToken();
		CommonManager.getInstance().set_assignmentDetails(null);

		// The request is sent only when validateLogin returns true; the progress shown here is
		// hidden at the start of onResponseReceived.
		if (LoginUtil.validateLogin(LoginActivity.this, mUsername, mPassword,
				LoginActivity.this)) {
			showProgres();

			RequestManager requestManager = new RequestManager();
			requestManager.baseReq(LoginActivity.this, WSConstants.LOGIN_RQ, LoginUtil
					.getLoginReqPojo(LoginActivity.this, mUsername.getText()
							.toString().trim(), mPassword.getText().toString()
							.trim(), mRefreshedToken));
		}
	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		// hideProgress runs for every response, even ones that fail ValidateResponse, so the
		// spinner started by any of the three request senders is cleared.
		hideProgress();
		if (Utility.ValidateResponse(this, this, response, requestType)) {
			switch (requestType) {

			case WSConstants.LOGIN_RQ:
				// The version info is saved before the old-user check so that checkVersionUpdate
				// has it on every path that follows.
				mLoginRSPojo = (LoginRSPojo) response;

				// Keep the data version info for the later update check
				if(mLoginRSPojo!=null && mLoginRSPojo.getServerDataVersionInfo()!=null)
					postLoginDataVersionInfo=mLoginRSPojo.getServerDataVersionInfo();

				if (mLoginRSPojo != null
						&& mLoginRSPojo.getLoginUserDetails() != null) {

					// Store driver info in preferences
					mLoginRSPojo.getLoginUserDetails().setPassword(
							mPassword.getText().toString().trim());
					storeDriverInfo(mUsername.getText().toString().trim(),
							mPassword.getText().toString().trim());

					MLog.e("",
							"signal strength check value from server : "
									+ mLoginRSPojo.getLoginUserDetails()
											.getCheckSignalStrength());

					// These server limits are written to preferences under fixed keys so that
					// other screens can read them.
					Utility.writeIntToPref(LoginActivity.this,
							"check_sig_strength", mLoginRSPojo
									.getLoginUserDetails()
									.getCheckSignalStrength());
					Utility.writeIntToPref(LoginActivity.this,
							"cars_per_load", mLoginRSPojo
									.getLoginUserDetails().getMaxCarsPerLoad());

					// Driver maximum cars value
					MLog.e("",
							"getDriverMaxCarsPerAssignment value from server : "
									+ mLoginRSPojo.getLoginUserDetails()
											.getDriverMaxCarsPerAssignment());
					Utility.writeIntToPref(
							LoginActivity.this,
							"driver_max_cars_in_assignment",
							mLoginRSPojo.getLoginUserDetails()
									.getDriverMaxCarsPerAssignment());

					// Check whether old user or not
					if (checkOldUser(mLoginRSPojo.getLoginUserDetails())) {
						processLoginResponse();
					}

					// If user is not old user then show alert dialog
					else {

						// This dialog is identified by R.string.not_old_driver. OK deletes the
						// pending upload file and continues with processLoginResponse. Cancel
						// clears the fields, but the preferences written above stay.
						PreTripUtility.showMessage(
								LoginActivity.this,
								this,
								R.string.not_old_driver,
								getString(R.string.warning_title),
								getString(R.string.not_old_driver),
								R.integer.priority_default_type);
					}
				}
				break;
			// Reached after the read message ids are acknowledged. The stored id file is deleted,
			// then the same bonus-or-version-check choice as at the end of processLoginResponse is
			// made.
			case WSConstants.COMMUNICATOR_MSG_ACK_REQ:
				Utility.deleteFile(Utility.getPath() + File.separator
						+ "CommunicatorHashMapIds.json");

				// mLoginRSPojo is set only in the LOGIN_RQ branch, so it must still hold that
				// response here.
				if (mLoginRSPojo.getLoginUserDetails().isShowBonus()
						&& mLoginRSPojo.getLoginUserDetails()
								.getCommissionText() != null
						&& mLoginRSPojo.getLoginUserDetails()
								.getCommissionText().length() > 0) {
					showBonusDialog(mLoginRSPojo.getLoginUserDetails()
							.getCommissionText());
				} else {
					checkVersionUpdate();
				}
				break;
            // Whether the driver agreed or declined, the bonus reply leads to the version check.
            case WSConstants.DRIVER_PAY_COMMUNICATION_RQ:
                checkVersionUpdate();
                break;
			/**
			 * OEM data details entry point if compare difference
			 */
			case WSConstants.GET_OEM_INFO_REQ:
				// The new data is organised and merged with the model already stored, and the
				// version preferences are updated. The model is then written to the internal file
				// and the home screen opens. The old model is read before updateOEMDetails
				// overwrites that file.
				OEMDataDetails oemDataDetails = (OEMDataDetails)response;
				OEMModel oemDataModel = new OEMModel();
				oemDataModel.organizeOEMData(oemDataDetails);
				//fetch old data from local storage
				OEMModel oldData = getOEMInspection(LoginActivity.this);
				HomeUtil.updateReqOemDataDetails(oldData, oemDataModel);

				//update oem version data in preferences
				HomeUtil.updateOemVersionInfoDetails(LoginActivity.this, oemDataDetails);

				HomeUtil.updateOEMDetails(getApplicationContext(), getString(R.string.oem_data_internal_storage_filename), oemDataModel);

				MLog.e("", "oemDataModel "+oemDataModel);
				startHomeScreen();

				break;
			}
		}
	}

	private OEMModel getOEMInspection(Context mContext){
		OEMModel oemDataModel  =(OEMModel) HomeUtil.getOEMDetails(mContext, mContext.getString(R.string.oem_data_internal_storage_filename));
		return oemDataModel;
	}

	private void processLoginResponse() {
		// Local tables are cleared before insertLoginDetails below, so the database ends up
		// holding only this login.
		LoginUtil.clearDB(LoginActivity.this);
		// The local time is formatted with the pattern MM-dd-yyyy HH:mm:ss in the device's default
		// time zone.
		mLoginRSPojo
				.getLoginUserDetails()
				.setLocalTime(
						new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(
								new Date()));

		mDriverId = mLoginRSPojo.getLoginUserDetails().getUserId();

		/**
		 * Stores Inspection time received from server
		 */

		ATLIApplication.setInspectionTimeNonOem(mLoginRSPojo
				.getLoginUserDetails().getLoadInterval());

		// The OEM interval arrives as a string. Null, empty or "0" all give 0; otherwise the
		// parsed number is used, so "15" becomes 15.
		if (mLoginRSPojo.getLoginUserDetails().getOemLoadInterval() != null
				&& !mLoginRSPojo.getLoginUserDetails().getOemLoadInterval()
						.isEmpty()
				&& Integer.parseInt(mLoginRSPojo.getLoginUserDetails()
						.getOemLoadInterval()) != 0) {
			ATLIApplication.setInspectionTimeOem(Integer
					.parseInt(mLoginRSPojo.getLoginUserDetails()
							.getOemLoadInterval()));
		} else {
			ATLIApplication.setInspectionTimeOem(0);
		}

		// A threshold of 0 leaves the value ATLIApplication already holds unchanged.
		if (mLoginRSPojo.getLoginUserDetails().getThresholdSignalStrength() != 0) {
			ATLIApplication.setStrengthThreshold(mLoginRSPojo
					.getLoginUserDetails().getThresholdSignalStrength());
		}

		/**
		 * Stores Inspection time received from server
		 */
		ATLIApplication.setPretripInspectionTime(mLoginRSPojo
				.getLoginUserDetails().getInspectionInterval());

		new LocalDBStorage(getApplicationContext())
				.insertLoginDetails(mLoginRSPojo);

		// Showing message for communicator
		if (mLoginRSPojo.getLoginUserDetails()
				.getCommunicatorLoginMessages() != null
				&& mLoginRSPojo.getLoginUserDetails()
						.getCommunicatorLoginMessages().getMessages() != null
				&& mLoginRSPojo.getLoginUserDetails()
						.getCommunicatorLoginMessages().getMessages().size() > 0) {
			// When messages exist, the counter is reset, this driver's read ids are loaded and the
			// first message goes to showCommunicatorMessageDialog, which skips those already read.
			// Otherwise the bonus dialog is shown if its text is present, and the version check
			// runs if not.
			mCommunicatorDialogNumber = 0;
			mCommunicatorMessages = mLoginRSPojo.getLoginUserDetails()
					.getCommunicatorLoginMessages();
			readCommunicatorIds = LoginUtil.readCommunicatorObj(
					LoginActivity.this, String.valueOf(mDriverId));
			showCommunicatorMessageDialog(mCommunicatorMessages.getMessages()
					.get(mCommunicatorDialogNumber));
		} else if (mLoginRSPojo.getLoginUserDetails().isShowBonus()
				&& mLoginRSPojo.getLoginUserDetails().getCommissionText() != null
				&& mLoginRSPojo.getLoginUserDetails().getCommissionText()
						.length() > 0) {
			showBonusDialog(mLoginRSPojo.getLoginUserDetails()
					.getCommissionText());
		} else {
			checkVersionUpdate();
		}
	}

	/**
	 * Returns true whenever any of the four values is empty, as on a first login with an empty
	 * local table. Otherwise both the reference and the type must match, ignoring case, so "D12"
	 * matches "d12".
	 */
	private boolean checkOldUser(LoginRS loginDetails) {
		getDriverDetails();
		String userRef = loginDetails.getUserRef();
		String userType = loginDetails.getUserType();

		if (!userRef.isEmpty() && !userType.isEmpty() && !mDriverRef.isEmpty()
				&& !mType.isEmpty()) {

			MLog.e("", "mDri" + mDriverRef + " ty" + mType);
			MLog.e("", "use" + userRef + " ty" + userType);

			if (userRef.equalsIgnoreCase(mDriverRef)
					&& userType.equalsIgnoreCase(mType))
				return true;
			else
				return false;
		}
		return true;
	}

	private void getDriverDetails() {
		// Index 0 holds User_Ref and index 1 holds User_Type. A missing or empty value leaves the
		// field's previous content in place.
		String driverDetails[] = new LocalDBStorage(LoginActivity.this)
				.getValues("login",
						new String[] { "User_Ref", "User_Type" }, null, null);

		if (driverDetails != null && driverDetails.length > 0) {
			if (driverDetails[0] != null && !driverDetails[0].isEmpty())
				mDriverRef = driverDetails[0];
			if (1 < driverDetails.length && driverDetails[1] != null
					&& !driverDetails[1].isEmpty())
				mType = driverDetails[1];
		}
	}

	private void showBonusDialog(String bonusMsg) {
		// OK sends agree as true and Cancel sends false, both through sendDriverCommunicationWS.
		PreTripUtility.collectUserInput(this, this,
				getString(R.string.driver_commission_information), bonusMsg,
				R.integer.bonus_dialog_identifier);
	}

	private void showCommunicatorMessageDialog(MessageDetails communObj) {
		// A message with null text gets "" and is shown without checking the read list. A message
		// whose id was already read is skipped by recursing to the next index, and after the last
		// message the acknowledgement is sent instead of a dialog. With three messages where the
		// first two are read, indices 0 and 1 are skipped and index 2 is shown.
		if (communObj.getHandHeldMessages() == null) {
			communObj.setHandHeldMessages("");
		} else {
			if (readCommunicatorIds != null
					&& readCommunicatorIds.contains(communObj.getMessageId())) {
				mCommunicatorDialogNumber++;
				if (mCommunicatorMessages.getMessages().size() > mCommunicatorDialogNumber) {
					showCommunicatorMessageDialog(mCommunicatorMessages
							.getMessages().get(mCommunicatorDialogNumber));
				} else {
					LoginUtil.sendCommunicatorMsgReq(LoginActivity.this,
							String.valueOf(mDriverId), readCommunicatorIds,
							mType);
				}
				return;
			}
		}
		PreTripUtility.showCommunicatorMessage(this, this,
				R.integer.communicator_dialog_identifier, "",
				communObj.getHandHeldMessages(),
				getMessagePriorityId(communObj.getPriorityFlag()));
	}

	private int getMessagePriorityId(String str) {
		int id = -1;
		// The priority flag is parsed as an int and mapped to a resource id; any number other than
		// the three constants gives the default type.
		switch (Integer.parseInt(str)) {
		case Constants.COMMUNICATOR_HIGH_PRORITY:
			id = R.integer.priority_high_type;
			break;
		case Constants.COMMUNICATOR_MEDIUM_PRORITY:
			id = R.integer.priority_medium_type;
			break;
		case Constants.COMMUNICATOR_LOW_PRORITY:
			id = R.integer.priority_low_type;
			break;
		default:
			id = R.integer.priority_default_type;
			break;
		}

		return id;
	}

	private void startHomeScreen() {
		Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
		Utility.startNewActivityWithIntent(LoginActivity.this, intent);
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// Each OK records the current message id, saves the map for this driver and advances the
		// index. Past the last message the acknowledgement is sent, and its response returns as
		// COMMUNICATOR_MSG_ACK_REQ. With two messages, OK at index 0 shows index 1, and the next
		// OK moves the index to 2, which is not below the size 2, so the acknowledgement goes out.
		if (dialogIdentifier == R.integer.communicator_dialog_identifier) {

			// The list is recreated here because loading the read ids can leave it null.
			if (readCommunicatorIds == null) {
				readCommunicatorIds = new ArrayList<String>();
			}
			if (mCommunicatorMessages.getMessages().size() > mCommunicatorDialogNumber) {
				readCommunicatorIds.add(mCommunicatorMessages.getMessages()
						.get(mCommunicatorDialogNumber).getMessageId());
				mCommunicatorIds.put(String.valueOf(mDriverId),
						readCommunicatorIds);
				LoginUtil.writeCommunicatorObj(LoginActivity.this,
						mCommunicatorIds);
				mCommunicatorDialogNumber++;
				if (mCommunicatorMessages.getMessages().size() > mCommunicatorDialogNumber) {
					showCommunicatorMessageDialog(mCommunicatorMessages
							.getMessages().get(mCommunicatorDialogNumber));
				} else {
					LoginUtil.sendCommunicatorMsgReq(LoginActivity.this,
							String.valueOf(mDriverId), readCommunicatorIds,
							mType);
				}
			} else {
				// The index is already past the last message, so only the acknowledgement is sent.
				LoginUtil.sendCommunicatorMsgReq(LoginActivity.this,
						String.valueOf(mDriverId), readCommunicatorIds, mType);
			}
		} else if (dialogIdentifier == R.integer.bonus_dialog_identifier) {
			sendDriverCommunicationWS(true);
		} else if (dialogIdentifier == R.string.not_old_driver) {
			// Delete PendingUploadData file
			Utility.deleteFile(Utility.getPath() + File.separator
					+ "PendingUploadData.json");
			processLoginResponse();
		}
	}

	/**
	 * mDriverId is set in processLoginResponse, so this runs only after a login was processed. Its
	 * response arrives as DRIVER_PAY_COMMUNICATION_RQ.
	 */
	private void sendDriverCommunicationWS(boolean isAgree) {
		RequestManager requestManager = new RequestManager();
		BonusRq bonusRq = new BonusRq();
		bonusRq.setDriverId(String.valueOf(mDriverId));
		bonusRq.setIsAgree(Utility.getTextFromBoolean(isAgree));

		BonusReqPojo bonusReqPojo = new BonusReqPojo();
		bonusReqPojo.setBonusRq(bonusRq);

		showProgres();
		requestManager.baseReq(LoginActivity.this, WSConstants.DRIVER_PAY_COMMUNICATION_RQ,
				bonusReqPojo);
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
		if (dialogIdentifier == R.integer.bonus_dialog_identifier) {
			sendDriverCommunicationWS(false);
		} else if (dialogIdentifier == R.string.not_old_driver) {
			mUsername.setText("");
			mPassword.setText("");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both fields are cleared every time the activity resumes, including when the driver
		// returns to this screen.
		mUsername.setText("");
		mPassword.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login) {
			loginEvent();
		}
	}

	/**
	 * Stores the provided username in to SharedPreferences under filename
	 * 'driver_prefs'. The password is not kept there.
	 *
	 * @param username
	 * @param password
	 */
	private void storeDriverInfo(String username, String password) {
		SharedPreferences sp = this.getSharedPreferences("driver_prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Store only the username. Not the password, nor other details like Device code and name
		if (username != null && !username.trim().isEmpty()) {
			editor.putString("DRIVERINFO_USERNAME", username);
		}
		// A password stored there by an earlier version is removed
		editor.remove("DRIVERINFO_PASSWORD");
		// commit writes the preferences synchronously on the calling thread.
		editor.commit();
	}


	private void checkVersionUpdate() {
		// A sync is needed if any of the four server versions is strictly greater than the local
		// one; server 2.1 against local 2.0 triggers it. A NaN on either side skips that
		// comparison. With no version info, or no server OEM info, the home screen opens directly.
		if(postLoginDataVersionInfo!=null) {
			OEMVersionInfoReq serverOEMVersionInfo = postLoginDataVersionInfo.getServerOEMVersionInfo();
			if (serverOEMVersionInfo != null) {
				boolean isServerSyncNeeded = false;

				//Compare cartype version
				float mServerOEMVersion = serverOEMVersionInfo.getCarTypeDetailsVersion();
				float mLocalOEMVersion = HomeUtil.getCarTypeVersion(getApplicationContext());
				if (!Float.isNaN(mServerOEMVersion) && !Float.isNaN(mLocalOEMVersion) && Float.compare(mServerOEMVersion, mLocalOEMVersion) > 0) {
					isServerSyncNeeded = true;
				}

				//Compare CarTypeView version
				mServerOEMVersion = serverOEMVersionInfo.getOemCarTypeViewVersion();
				mLocalOEMVersion = HomeUtil.getCarTypeViewVersion(getApplicationContext());
				if (!Float.isNaN(mServerOEMVersion) && !Float.isNaN(mLocalOEMVersion) && Float.compare(mServerOEMVersion, mLocalOEMVersion) > 0) {
					isServerSyncNeeded = true;
				}

				//Compare damageType version
				mServerOEMVersion = serverOEMVersionInfo.getDamageTypeDetailsVersion();
				mLocalOEMVersion = HomeUtil.getDamageTypeVersion(getApplicationContext());
				if (!Float.isNaN(mServerOEMVersion) && !Float.isNaN(mLocalOEMVersion) && Float.compare(mServerOEMVersion, mLocalOEMVersion) > 0) {
					isServerSyncNeeded = true;
				}

				//Compare damageSeverity version
				mServerOEMVersion = serverOEMVersionInfo.getDamageSeverityDetailsVersion();
				mLocalOEMVersion = HomeUtil.getDamageSeverityVersion(getApplicationContext());
				if (!Float.isNaN(mServerOEMVersion) && !Float.isNaN(mLocalOEMVersion) && Float.compare(mServerOEMVersion, mLocalOEMVersion) > 0) {
					isServerSyncNeeded = true;
				}

				//verification
				if (isServerSyncNeeded) {
					serverSyncNeeded();
				} else {
					startHomeScreen();
				}
			} else {
				startHomeScreen();
			}
		}else{
			startHomeScreen();
		}
	}

	/**
	 * Synchronize the oem data from server.
	 * requestId-> 29
	 */
	private void serverSyncNeeded(){
		// The request carries the local versions so the server can tell which data is outdated.
		// Its response is handled in the GET_OEM_INFO_REQ branch of onResponseReceived.
		OEMVersionInfoReq oemVersionInfo=new OEMVersionInfoReq();
		oemVersionInfo.setAppVersion(HomeUtil.getAppVersion(getApplicationContext()));
		oemVersionInfo.setCarTypeDetailsVersion(HomeUtil.getCarTypeVersion(getApplicationContext()));
		oemVersionInfo.setDamageSeverityDetailsVersion(HomeUtil.getDamageSeverityVersion(getApplicationContext()));
		oemVersionInfo.setDamageTypeDetailsVersion(HomeUtil.getDamageTypeVersion(getApplicationContext()));
		oemVersionInfo.setOemCarTypeViewVersion(HomeUtil.getCarTypeViewVersion(getApplicationContext()));

		OEMVersionInfoReqPojo oemDataVersionCarrier=new OEMVersionInfoReqPojo();
		oemDataVersionCarrier.setOemVersionInfo(oemVersionInfo);

		RequestManager reqMang=new RequestManager();
		showProgres();
		reqMang.baseReq(this, WSConstants.GET_OEM_INFO_REQ, oemDataVersionCarrier);
	}


}
