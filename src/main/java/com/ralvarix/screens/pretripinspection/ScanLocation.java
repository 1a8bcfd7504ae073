/*
 * Runs the scan-location step of a pre-trip inspection, walking the user through numbered scan
 * positions for a truck and then a trailer. At each position a barcode or NFC tag code is captured
 * into mScannedTagCode. Submit then checks that code against details the shared PreTripController
 * already holds, or fetches them from the server. The returned defect list lets the user pick
 * defects, each filled in on a detail screen, or a single exclusive choice. Next commits the picks
 * to the controller and advances, and after the last position it opens the signature or odometer
 * screen. Position fields (currentPos, nxtPos, prevPos, maxScanPosition) and the selection maps
 * are shared by the navigation, list and result handlers, and dialog buttons come back keyed by
 * the message id given to showMessage.
 */
package com.ralvarix.screens.pretripinspection;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.controllers.PreTripController;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.GetFirstScanLocReq;
import com.ralvarix.requestmodel.LocationDefect;
import com.ralvarix.requestmodel.LocationType;
import com.ralvarix.requestmodel.ScanLocationDetailPOJO;
import com.ralvarix.requestmodel.ScanLocationReq;
import com.ralvarix.requestmodel.ScanLocationReqPojo;
import com.ralvarix.responsemodel.GetFirstScanLocPojo;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.responsemodel.ScanLocationDetails;
import com.ralvarix.responsemodel.ScanLocationDetails.Defects;
import com.ralvarix.responsemodel.ScanLocationDetails.ScanLocationDetail;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receives web responses through onResponseReceived, dialog button presses through okButtonClicked
 * and cancelButtonCLicked, and clicks of the clear-barcode button through onClick.
 */
public class ScanLocation extends BaseActivity implements ResponseListener,
		DialogListener, View.OnClickListener
{
	/**
	 * Shown and wired only on devices where Utility.isTCDevice() is true; hidden elsewhere.
	 */
	private Button							clearBarCode;
	private PreTripController				preTripController			= null;
	/**
	 * Scan position currently displayed; positions start at 1 and are compared with
	 * ScanLocationDetail.getScanPosition().
	 */
	private int								currentPos					= 1;
	/**
	 * Neighbouring positions reported by the controller; -1 means there is none, which disables
	 * Previous or turns Next into Finish.
	 */
	private int								nxtPos						= -1;
	private int								prevPos						= -1;
	/**
	 * Set true when a scan-location request is sent and false when any response arrives.
	 */
	private boolean							isReqSent					= false;
	/**
	 * Request id of the last call whose response came back null.
	 */
	private int								failedWebService			= -1;
	private String							truckNo						= null;
	private String							trailorNo					= null;
	private String							truckId						= null;
	private String							trailorId					= null;
	/**
	 * Code from the barcode scanner, an NFC tag id or a stored detail's barcode; submit and server
	 * checks read it, and committing a position clears it.
	 */
	private String							mScannedTagCode;
	/**
	 * Detail whose defect list is on screen; list row positions equal indexes into its
	 * getDefectsList().
	 */
	private ScanLocationDetail				scannedLocDetail			= null;
	private ListView						defectListView				= null;
	/**
	 * True once a defect list was shown for the current position; onNextNavigation uses it to pick
	 * between the "nothing selected" and "nothing scanned" messages, and resets it after moving.
	 */
	private boolean							isPopulated					= false;
	/**
	 * Maps a list row position to the LocationDefect chosen for it; null means nothing picked on
	 * this position yet.
	 */
	private SparseArray<LocationDefect>		selectedScanLocDetails		= null;
	/**
	 * Truck and trailer values passed in by the caller, compared with the numbers returned by the
	 * server to detect a different vehicle.
	 */
	private String							oldTruckId					= null;
	private String							oldTrailerId				= null;
	/**
	 * Server reply held while the wrong truck or trailer warning is open, so pressing OK can still
	 * apply it.
	 */
	private ScanLocationDetails				scanDetailsFromServer		= null;
	/**
	 * Furthest position reached; scanning and submitting are only allowed when currentPos equals
	 * it.
	 */
	private int								maxScanPosition				= 1;
	/**
	 * Attachment data from the image screen; null means none, and the attach click turns null into
	 * empty strings before testing for an existing image.
	 */
	private String							attachImageName;
	private String							attachImageByte;
	private String							attachComment;
	/**
	 * Row of the exclusive choice when it is checked, otherwise -1.
	 */
	private int								noDefectPosition			= -1;
	/**
	 * Checked state per row kept apart from the ListView, so a tap can be toggled against its
	 * state before the tap.
	 */
	private SparseBooleanArray				selectedItemStatus			= null;
	private TextView						scanLocationName;
	/**
	 * Location names returned by the first-scan-location request, one per vehicle.
	 */
	private String							truckFirstName				= "";
	private String							trailerFirstName			= "";
	/**
	 * Tells the first-scan-location response whether it answers the truck or the trailer request.
	 */
	private boolean							isTruckReqSent				= true;
	private NfcAdapter						mNfcAdapter;
	private Object							nfcForegroundUtil;
	/**
	 * Request code for the attach image screen; onActivityResult matches this value against the
	 * result code, so attachment extras are read only when that screen finishes with result code
	 * 10.
	 */
	private final static int				CAMERA_RESULT				= 10;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		// Keyboard is kept hidden because codes arrive from the scanner or NFC, not from typing.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.pre_trip_scan_location);
		// Asks the user to turn NFC on when the device has an adapter that is switched off.
		showDialogInNFCEnable();
		((EditText) findViewById(R.id.barcode_holder)).setLongClickable(false);
		((EditText) findViewById(R.id.barcode_holder)).setClickable(false);
		scanLocationName = (TextView) findViewById(R.id.scan_location_name_holder);
		// Fetches the name of the first truck location; onResponseReceived puts it in
		// scanLocationName.
		senReqForGetFirstScanLocation(Constants.TRUCK);
		LocationPermission();
		((EditText) findViewById(R.id.barcode_holder))
				.setOnTouchListener(new View.OnTouchListener()
				{
					// Consuming every touch keeps the barcode field from being edited by hand or
					// opening the keyboard.
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						hideSoftKeyboard(ScanLocation.this);
						return true;
					}
				});
		((EditText) findViewById(R.id.barcode_holder)).requestFocus();
		clearBarCode = (Button) findViewById(R.id.clear_barcode_button);
		if (Utility.isTCDevice())
		{
			clearBarCode.setVisibility(View.VISIBLE);
			clearBarCode.setOnClickListener(this);
		}
		else
		{
			clearBarCode.setVisibility(View.GONE);
		}
		// init must run before the restore below, because restoring uses defectListView and the
		// controller it sets up.
		init();
		if (savedInstanceState != null)
		{
			// The controller restores its own model before the activity fields are read back,
			// since later steps query it by position.
			PreTripController.getInstance().setOnRestoreSavedInstanceData(
					savedInstanceState);
			restoreOnsaveInstanceData(savedInstanceState);
			// After recreation the list has no adapter, so a restored scanned detail is shown
			// again and its checked rows reapplied; otherwise only the buttons and vehicle numbers
			// are refreshed.
			if (scannedLocDetail != null
					&& (defectListView == null || defectListView.getAdapter() == null))
			{
				showScannedLocationToUser(scannedLocDetail);
				updateSelectedList();
			}
			else
			{
				updateNxtPrevStatus();
				setTruckTailorNo(truckNo, trailorNo);
			}
		}
	}

	/**
	 * Marks which vehicle the request is for and sends it; any value other than TRUCK or TRAILER
	 * leaves isTruckReqSent unchanged.
	 */
	private void senReqForGetFirstScanLocation(String val)
	{

		showProgres();
		if (Constants.TRUCK.equalsIgnoreCase(val))
		{
			isTruckReqSent = true;
		}
		else if (Constants.TRAILER.equalsIgnoreCase(val))
		{
			isTruckReqSent = false;
		}
		RequestManager requestManager = new RequestManager();
		GetFirstScanLocReq getFirstScanLocReq = new GetFirstScanLocReq();
		LocationType pojo = new LocationType();
		pojo.setType(val);
		getFirstScanLocReq.setLocationType(pojo);
		requestManager.baseReq(ScanLocation.this, WSConstants.GET_FIRST_SCAN_LOCATION, getFirstScanLocReq);
	}

	/**
	 * Hides the keyboard for the view that currently has focus, doing nothing when no input
	 * service is available.
	 */
	public static void hideSoftKeyboard(Activity activity)
	{

		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null)
		{
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Initialize the screen resources and data.
	 * 
	 */
	private void init()
	{

		// The singleton must be set before collectInitialData, which writes odometer readings into
		// it.
		preTripController = PreTripController.getInstance();
		collectInitialData();
		((ImageButton) findViewById(R.id.barcode_submit_button))
				.setOnClickListener(scanLocationEventListener);
		((ImageButton) findViewById(R.id.prev_button))
				.setOnClickListener(scanLocationEventListener);
		((ImageButton) findViewById(R.id.prev_button)).setEnabled(false);
		((ImageButton) findViewById(R.id.nxt_button))
				.setOnClickListener(scanLocationEventListener);
		((LinearLayout) findViewById(R.id.scan_barcode_button))
				.setOnClickListener(scanLocationEventListener);
		((LinearLayout) findViewById(R.id.attach_image_textview))
				.setOnClickListener(scanLocationEventListener);
		defectListView = ((ListView) findViewById(R.id.defects_holder));
		defectListView.setOnItemClickListener(defectClickListener);
	}

	/**
	 * Reads four optional intent extras; missing or empty values are skipped, leaving controller
	 * data and fields as they were. Odometer readings go to the controller, and the old truck and
	 * trailer values are kept here for isWrongTruckTrailerScanned.
	 */
	private void collectInitialData()
	{

		Intent prevData = getIntent();
		String dataKey = getString(R.string.truck_odo_key);
		String odoReading;
		if (prevData.hasExtra(dataKey))
		{
			odoReading = prevData.getStringExtra(dataKey);
			if (odoReading != null && odoReading.length() > 0)
			{
				preTripController.setTruckOdoMeterDetails(odoReading);
			}
		}
		dataKey = getString(R.string.trailor_odo_key);
		if (prevData.hasExtra(dataKey))
		{
			odoReading = prevData.getStringExtra(dataKey);
			if (odoReading != null && odoReading.length() > 0)
			{
				preTripController.setTrailorOdoMeterDetails(odoReading);
			}
		}
		dataKey = getString(R.string.old_truck_key);
		if (prevData.hasExtra(dataKey))
		{
			odoReading = prevData.getStringExtra(dataKey);
			if (odoReading != null && odoReading.length() > 0)
			{
				MLog.e("", "OldTruck from :" + odoReading);
				oldTruckId = odoReading;
			}
		}
		dataKey = getString(R.string.old_trailer_key);
		if (prevData.hasExtra(dataKey))
		{
			odoReading = prevData.getStringExtra(dataKey);
			if (odoReading != null && odoReading.length() > 0)
			{
				MLog.e("", "OldTrailer from :" + odoReading);
				oldTrailerId = odoReading;
			}
		}
	}

	/**
	 * Handles the position buttons, submit, scan and attach clicks.
	 */
	private View.OnClickListener	scanLocationEventListener	= new View.OnClickListener()
														{

															@Override
															public void onClick(
																	View v)
															{

																switch (v
																		.getId())
																{
																case R.id.nxt_button:
																	// Moving on needs a scanned location on screen;
																	// otherwise an error is shown and nothing changes.
																	if (scannedLocDetail == null)
																	{
																		PreTripUtility
																				.showMessage(
																						ScanLocation.this,
																						ScanLocation.this,
																						R.string.scanned_location_empty,
																						ScanLocation.this
																								.getString(R.string.error_title),
																						ScanLocation.this
																								.getString(R.string.scanned_location_empty),
																						R.integer.priority_default_type);
																		break;
																	}
																	((LinearLayout) findViewById(R.id.scan_barcode_button))
																			.setVisibility(View.VISIBLE);
																	((LinearLayout) findViewById(R.id.attach_image_textview))
																			.setVisibility(View.GONE);
																	onNextNavigation();
																	break;

																case R.id.prev_button:
																	onBackNavigation();
																	break;

																case R.id.barcode_submit_button:
																	// On an earlier position revisited with Previous,
																	// submit and scan do nothing, so only the newest
																	// position can be scanned.
																	if (maxScanPosition != currentPos)
																	{
																		break;
																	}
																	getScannedDetails(mScannedTagCode);
																	break;

																case R.id.scan_barcode_button:
																	if (maxScanPosition != currentPos)
																	{
																		break;
																	}
																	// "switchToNewScanner" is the default scan-location
																	// argument handed to the scanner.
																	startScanning(
																			ScanLocation.this,
																			getResources()
																					.getInteger(R.integer.barcode_scanning_request_code_key),
																			"switchToNewScanner");
																	break;

																case R.id.attach_image_textview:
																	// Turning null into empty strings lets the equals
																	// test below run; a non-empty image asks before
																	// overwriting, and OK in okButtonClicked clears it
																	// and opens the camera screen.
																	if (attachImageByte == null)
																	{
																		attachImageName = "";
																		attachImageByte = "";
																		attachComment = "";
																	}
																	if (!attachImageByte
																			.equals(""))
																	{
																		PreTripUtility
																				.showMessage(
																						ScanLocation.this,
																						ScanLocation.this,
																						R.string.attach_overwrite_msg,
																						getString(R.string.title_warning),
																						getString(R.string.attach_overwrite_msg),
																						R.integer.priority_default_type);
																		break;
																	}
																	captureImage();
																	break;
																}
															}

														};

	/**
	 * Creates the selection map on first tap so onDefectSelected can write to it; rows are
	 * CheckedTextViews from the listview_checked_item layout.
	 */
	private AdapterView.OnItemClickListener	defectClickListener			= new AdapterView.OnItemClickListener()
															{

																@Override
																public void onItemClick(
																		AdapterView<?> parent,
																		View view,
																		int position,
																		long id)
																{

																	if (selectedScanLocDetails == null)
																	{
																		selectedScanLocDetails = new SparseArray<>();
																	}
																	onDefectSelected(
																			((TextView) view)
																					.getText()
																					.toString(),
																			position,
																			(CheckedTextView) view);
																}
															};

	/**
	 * Opens the defect detail screen with the row position, which comes back in the result so
	 * onActivityResult can store or uncheck that row.
	 */
	private void showDefectDetailsScreen(String name, int position,
			ScanLocationDetails.Defects defectDetils)
	{

		Intent defectDetailsIntent = new Intent(this,
				DefectDetailsActivity.class);
		defectDetailsIntent.putExtra(
				getString(R.string.selected_defect_key), name);
		defectDetailsIntent.putExtra(
				getString(R.string.selected_defect_pos_key), position);
		defectDetailsIntent.putExtra(
				getString(R.string.defect_detail_name_key),
				defectDetils.getDefectName());
		defectDetailsIntent.putExtra(
				getString(R.string.defect_details_key), defectDetils);
		startActivityForResult(defectDetailsIntent, getResources().getInteger(
				R.integer.defect_details_result_code_key));
	}

	/**
	 * -1 is the default used when the result carries no position, so such results are dropped.
	 */
	private void updateDefectList(int position, LocationDefect defectdetail)
	{

		if (-1 != position)
		{
			selectedScanLocDetails.put(position, defectdetail);
		}
	}

	/**
	 * With no next position the Next button shows the finish image; the same press then ends the
	 * walk in onNextNavigation.
	 */
	private void setNxtStatus(boolean isFinish)
	{

		int nxtFinish = R.drawable.next;
		if (isFinish)
		{
			nxtFinish = R.drawable.finish_text;
		}
		((ImageButton) findViewById(R.id.nxt_button)).setImageResource(nxtFinish);
	}

	private void setPrevStatus(boolean noPrevious)
	{

		((ImageButton) findViewById(R.id.prev_button)).setEnabled(!noPrevious);
	}

	/**
	 * Empty code shows an error. With no stored detail for the position the server is asked. A
	 * stored barcode that differs, ignoring case, is rejected, while a null stored barcode accepts
	 * any code. A positive wait time from the controller shows a countdown dialog; otherwise
	 * submit is disabled and the detail is shown.
	 */
	private void getScannedDetails(String code)
	{

		if (code == null || code.length() == 0)
		{
			PreTripUtility.showMessage(ScanLocation.this,
					ScanLocation.this, R.string.scanned_location_empty,
					getString(R.string.error_title),
					getString(R.string.scanned_location_empty),
					R.integer.priority_default_type);
		}
		else
		{
			ScanLocationDetail details = preTripController
					.getScanLocationDetails(getCurrentPos());
			if (details == null)
			{
				// Trigger req
				MLog.e("",
						"Thre is no details in datamodel and to get from server");
				getDetailsFromServer(code);
			}
			else
			{
				if (details.getBarCode() != null
						&& !code.equalsIgnoreCase(details.getBarCode()))
				{
					PreTripUtility.showMessage(ScanLocation.this,
							ScanLocation.this, R.string.incorrect_barcode_title,
							getString(R.string.error_title),
							getString(R.string.incorrect_barcode_title),
							R.integer.priority_default_type);
				}
				else
				{
					long timeleft = PreTripController.getInstance()
							.getNxtValidScanLeftTime();
					if (0 < timeleft)
					{
						MLog.e("", "The scanned code:" + code + " curentPos:"
								+ getCurrentPos() + " timeleft to dialog: "
								+ timeleft);
						PreTripUtility.showTimerMessage(ScanLocation.this,
								ScanLocation.this, R.string.invalid_time_to_scan,
								"Message",
								getString(R.string.invalid_time_to_scan),
								R.integer.priority_default_type, timeleft);
					}
					else
					{
						MLog.e("", "The scanned code:" + code + " curentPos:"
								+ getCurrentPos() + " timeleft: " + timeleft);
						((ImageButton) findViewById(R.id.barcode_submit_button))
								.setEnabled(false);
						// Only a scan at the furthest position restarts the wait timer, so a
						// revisited position does not reset it.
						if (maxScanPosition == currentPos)
						{
							PreTripController.getInstance()
									.updateNxtValidScanTime(
											System.currentTimeMillis());
						}
						showScannedLocationToUser(details);
					}
				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Reapplies saved checked rows to the list after a restore. Rows are only checked when a child
	 * view exists at that position. For example, with status {0:true, 3:true} and two visible
	 * rows, only row 0 is checked.
	 */
	private void updateSelectedList()
	{

		if (selectedItemStatus == null)
		{
			return;
		}
		int size = selectedItemStatus.size();
		if (size == 0 || defectListView == null
				|| defectListView.getChildCount() == 0)
		{
			return;
		}
		int count = defectListView.getChildCount();
		for (int i = 0; i < size && i < count; i++)
		{
			int pos = selectedItemStatus.keyAt(i);
			boolean state = selectedItemStatus.valueAt(i);
			if (state && pos < count)
			{
				CheckedTextView clView = (CheckedTextView) defectListView
						.getChildAt(pos);
				if (clView != null && !clView.isChecked())
				{
					defectListView.setItemChecked(pos, true);
				}
			}
		}
	}

	/**
	 * Null details are ignored. A non-empty barcode becomes mScannedTagCode and the field shows
	 * "Scanned"; currentPos moves to the detail's position, and a non-null defect list becomes the
	 * list adapter.
	 */
	private void showScannedLocationToUser(ScanLocationDetail details)
	{

		if (details == null)
		{
			return;
		}
		updateNxtPrevStatus();
		scannedLocDetail = details;
		String name = details.getScanName();
		if (name == null)
		{
			name = "";
		}
		scanLocationName.setText(name);
		name = details.getBarCode();
		if (name == null)
		{
			name = "";
		}
		if (!name.isEmpty())
		{
			mScannedTagCode = name;
			((EditText) findViewById(R.id.barcode_holder)).setText("Scanned");
		}
		setCurrentPos(details.getScanPosition());
		ArrayList<Defects> list = details.getDefectsList();
		if (list != null)
		{
			defectListView.setAdapter(getScreenAdapter(list));
			isPopulated = true;
		}
	}

	/**
	 * Null names become empty strings rather than being dropped, so row positions stay equal to
	 * defect list indexes.
	 */
	private ArrayAdapter<String> getScreenAdapter(ArrayList<Defects> data)
	{

		ArrayList<String> list = new ArrayList<>(data.size());
		Iterator<Defects> iterator = data.iterator();
		while (iterator.hasNext())
		{
			Defects defects = iterator.next();
			String loc = defects.getDefectName();
			if (loc == null)
			{
				loc = "";
			}
			list.add(loc);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(ScanLocation.this,
				R.drawable.listview_checked_item, list);
		return adapter;
	}

	/**
	 * Asks the controller to update its neighbours for currentPos, then enables Previous and picks
	 * the Next or Finish image from the -1 results.
	 */
	private void updateNxtPrevStatus()
	{

		preTripController.updateNxtPrev(currentPos);
		nxtPos = preTripController.getNxtScanIndex(currentPos);
		prevPos = preTripController.getPrevScanIndex(currentPos);
		setPrevStatus(-1 == prevPos);
		setNxtStatus(-1 == nxtPos);
		MLog.e("", "The valid Nxt: " + nxtPos + " valid Prev:" + prevPos);
	}

	/**
	 * The scan type is the trailer or truck value depending on whether the controller puts the
	 * current position on the trailer; the progress dialog is hidden again in onResponseReceived.
	 */
	private void getDetailsFromServer(String code)
	{

		ScanLocationReqPojo scanLocationReq = new ScanLocationReqPojo();
		ScanLocationReq bardoceReq = new ScanLocationReq();
		bardoceReq.setBarCode(code);
		bardoceReq
				.setScanType(preTripController.isScannedTrailor(getCurrentPos()) ? getResources()
						.getInteger(R.integer.trailor_scan_type) : getResources()
						.getInteger(R.integer.truck_scan_type));
		int reqId = WSConstants.SCAN_LOCATION_RQ;
		scanLocationReq.setScanLocPojo(bardoceReq);
		new RequestManager().baseReq(ScanLocation.this, reqId, scanLocationReq);
		CustomProgressDialog.showProgressDialog(this, "Please Wait...");
		setReqSent(true);
	}

	/**
	 * Null or empty arguments leave both the stored value and its text view unchanged.
	 */
	private void setTruckTailorNo(String truckNo, String trailerNo)
	{

		if (truckNo != null && truckNo.length() > 0)
		{
			this.truckNo = truckNo;
			((TextView) findViewById(R.id.truck_id_holder)).setText(this.truckNo);
		}
		if (trailerNo != null && trailerNo.length() > 0)
		{
			this.trailorNo = trailerNo;
			((TextView) findViewById(R.id.trailor_id_holder))
					.setText(this.trailorNo);
		}
		MLog.e("", "The Truck No: " + truckNo + " and Trailer No:" + trailerNo);
	}

	/**
	 * On trailer positions only the trailer numbers are compared, otherwise only the truck
	 * numbers. A null on either side counts as a mismatch, so with no old truck passed in, every
	 * truck reply raises the warning.
	 */
	private boolean isWrongTruckTrailerScanned(String newTruck, String newTrailer)
	{

		MLog.e("", "current positon: " + currentPos + " oldTruck:" + oldTruckId
				+ " new Truck:" + newTruck + " old trailer: " + oldTrailerId
				+ " new Trailerno:" + newTrailer);
		return preTripController.isScannedTrailor(currentPos) ? !isSameTrailer(newTrailer, oldTrailerId) : !isSameTruck(newTruck, oldTruckId);
	}

	/**
	 * Case-insensitive; false when either value is null.
	 */
	private boolean isSameTruck(String newTruck, String oldTruck)
	{

		boolean isSame = false;
		if (oldTruck != null && newTruck != null)
		{
			isSame = oldTruck.equalsIgnoreCase(newTruck);
		}
		return isSame;
	}

	private boolean isSameTrailer(String newTrailer, String oldTrailer)
	{

		boolean isSame = false;
		if (oldTrailer != null && newTrailer != null)
		{
			isSame = oldTrailer.equalsIgnoreCase(newTrailer);
		}
		return isSame;
	}

	/**
	 * Index 0 of the special defect list is handled as an exclusive choice; every other name,
	 * including no match (-1), is toggled. The toggle reads the tracked state, not the row's
	 * checked state. A tracked row is removed; an untracked one clears the exclusive choice and
	 * opens the detail screen, and its entry is stored only when that screen returns OK.
	 */
	protected void onDefectSelected(String defectName, int position,
			CheckedTextView view)
	{

		switch (fetchSelectedDefect(defectName))
		{
		case 0:
			noDefectPosition = position;
			// Clearing the attachment and showing the scan button again means the exclusive choice
			// carries no image.
			nodefectsSelected(position, view);
			attachImageName = null;
			attachImageByte = null;
			attachComment = null;
			((LinearLayout) findViewById(R.id.scan_barcode_button))
					.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.attach_image_textview))
					.setVisibility(View.GONE);
			break;

		default:
			boolean checkedStatus = view.isChecked();
			boolean boolValue = getSelectedItemPrevStatus(position);
			MLog.e("", "Check status:" + checkedStatus + " prev state:"
					+ boolValue);
			if (boolValue)
			{
				selectedScanLocDetails.remove(position);
			}
			else
			{
				unCheckNoDefectIfChecked();
				Defects def = scannedLocDetail.getDefectsList().get(position);
				if (def != null)
				{
					showDefectDetailsScreen(defectName, position, def);
				}
			}
			((LinearLayout) findViewById(R.id.scan_barcode_button))
					.setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.attach_image_textview))
					.setVisibility(View.VISIBLE);
			// Tracked state flips first; if the ListView still shows the pre-tap state, it is set
			// to the new one. Example: untracked row tapped and reported unchecked, so
			// checkedStatus equals false and the row is checked.
			setSelectedItemPresentStatus(position, !boolValue);
			if (checkedStatus == boolValue)
			{
				defectListView.setItemChecked(position,
						boolValue ? false : true);
			}
			break;
		}
	}

	/**
	 * Drops the exclusive choice when a regular defect is picked, emptying the map since the
	 * exclusive entry was its only content.
	 */
	private void unCheckNoDefectIfChecked()
	{

		if (-1 != noDefectPosition)
		{
			defectListView.setItemChecked(noDefectPosition, false);
			setSelectedItemPresentStatus(noDefectPosition, false);
			if (selectedScanLocDetails != null
					&& selectedScanLocDetails.size() > 0)
			{
				selectedScanLocDetails.clear();
			}
			noDefectPosition = -1;
		}
	}

	/**
	 * A second tap on the checked exclusive choice empties the map. Otherwise all rows, tracked
	 * states and entries are cleared and only this row is checked, with an entry built from its
	 * defect. requestLayout redraws rows after clearChoices.
	 */
	private void nodefectsSelected(int position, CheckedTextView view)
	{

		boolean checkedStatus = view.isChecked();
		boolean boolValue = getSelectedItemPrevStatus(position);
		MLog.e("", "Check status:" + checkedStatus + "prev value: " + boolValue);
		if (boolValue)
		{
			selectedScanLocDetails.clear();
		}
		else
		{
			selectedScanLocDetails.clear();
			defectListView.clearChoices();
			defectListView.requestLayout();
			getSelectedItemStatus().clear();
			defectListView.setItemChecked(position, true);
			selectedScanLocDetails.put(
					position,
					getNoDefectDetailPojo(scannedLocDetail.getDefectsList()
							.get(position)));
			MLog.e("", "Nodefect Size: " + selectedScanLocDetails.size());
		}
		setSelectedItemPresentStatus(position, !boolValue);
		if (checkedStatus == boolValue)
		{
			defectListView.setItemChecked(position, boolValue ? false : true);
		}
	}

	/**
	 * Record for the exclusive choice, with no defect details of its own.
	 */
	private LocationDefect getNoDefectDetailPojo(
			ScanLocationDetails.Defects defect)
	{

		LocationDefect nodefect = new LocationDefect();
		nodefect.setBarCode(scannedLocDetail.getBarCode());
		nodefect.setDefectDetails(null);
		nodefect.setDefectID(defect.getDefectID());
		nodefect.setDefectName(defect.getDefectName());
		return nodefect;
	}

	/**
	 * Builds the committed record for the current position. The image path is the barcode plus "_"
	 * plus the image name, e.g. "B1" and "a.jpg" give "B1_a.jpg"; empty strings are used when
	 * nothing is attached.
	 */
	private ScanLocationDetailPOJO getScanLocDetailPojo(
			ArrayList<LocationDefect> defectDetList)
	{

		ScanLocationDetailPOJO noDefect = new ScanLocationDetailPOJO();
		noDefect.setBarCode(scannedLocDetail.getBarCode());
		noDefect.setDefectID(defectDetList);
		noDefect.setScanLocationID(scannedLocDetail.getScanId());
		noDefect.setScanLocationName(scannedLocDetail.getScanName());
		if (attachImageName != null && attachImageByte != null)
		{
			noDefect.setImageByte(attachImageByte);
			noDefect.setImagePath(scannedLocDetail.getBarCode() + "_"
					+ attachImageName);
		}
		else
		{
			noDefect.setImageByte("");
			noDefect.setImagePath("");
		}
		if (attachComment != null)
		{
			noDefect.setImageDescription(attachComment);
		}
		else
		{
			noDefect.setImageDescription("");
		}
		// Clearing attachments and the scanned code here means each call commits them once and the
		// next position starts empty.
		attachImageName = null;
		attachImageByte = null;
		attachComment = null;
		mScannedTagCode = null;
		// Trailer positions get the trailer id when known; otherwise the truck id is used when
		// known, and neither is set when both are null.
		if (preTripController.isScannedTrailor(currentPos) && trailorId != null)
		{
			noDefect.setTrailerID(Integer.parseInt(trailorId));
		}
		else if (truckId != null)
		{
			noDefect.setTruckID(Integer.parseInt(truckId));
		}
		return noDefect;
	}

	/**
	 * Case-insensitive index of the name in special_defect_list, or -1 when it is absent.
	 */
	private int fetchSelectedDefect(String defectName)
	{

		int result = -1;
		String[] list = getResources().getStringArray(R.array.special_defect_list);
		int size = list.length;
		for (int i = 0; i < size; i++)
		{
			if (defectName.equalsIgnoreCase(list[i]))
			{
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public void onBackPressed()
	{

		// Back asks for confirmation; OK on that dialog finishes the activity in okButtonClicked.
		showConformationDialog();
	}

	private void showConformationDialog()
	{

		PreTripUtility.showMessage(ScanLocation.this, ScanLocation.this,
				R.string.cancel_pretrip, null, getString(R.string.cancel_pretrip),
				R.integer.priority_default_type);
	}

	/**
	 * Moves to the previous position, checks its stored rows again and rebuilds both selection
	 * maps. showScannedLocationToUser runs before reconstructPastState because it sets
	 * mScannedTagCode, which is the key for the stored record.
	 */
	private void onBackNavigation()
	{

		noDefectPosition = -1;
		if (-1 != prevPos)
		{
			setCurrentPos(prevPos);
			ArrayList<Integer> list = preTripController
					.getPrevSelectedDefects(getCurrentPos());
			showScannedLocationToUser(preTripController
					.getScanLocationDetails(getCurrentPos()));
			setSelectedItemStatus(null);
			for (Integer integer : list)
			{
				defectListView.setItemChecked(integer, true);
				addItemToSelectedItemArray(integer, true);
			}
			defectListView.setEnabled(true);
			selectedScanLocDetails = null;
			reconstructPastState(list);
		}
	}

	/**
	 * The stored rows for the next position are read before currentPos changes. At the furthest
	 * position with no selection, a message is shown and nothing moves.
	 */
	private void onNextNavigation()
	{

		noDefectPosition = -1;
		ArrayList<Integer> listPast = preTripController.getPrevSelectedDefects(nxtPos);
		if (maxScanPosition == currentPos && selectedScanLocDetails == null)
		{
			if (isPopulated)
			{
				PreTripUtility.showMessage(ScanLocation.this,
						ScanLocation.this, R.string.no_item_selected, null,
						getString(R.string.no_item_selected),
						R.integer.priority_default_type);
			}
			else
			{
				PreTripUtility.showMessage(ScanLocation.this,
						ScanLocation.this, R.string.scanned_location_empty,
						getString(R.string.error_title),
						getString(R.string.scanned_location_empty),
						R.integer.priority_default_type);
			}
			return;
		}
		// Copies positions and LocationDefects in the same key order, so reconstructPastState can
		// later pair them by index.
		if (selectedScanLocDetails != null)
		{
			if (isSelectedScanLocEmpty())
			{
				PreTripUtility.showMessage(ScanLocation.this,
						ScanLocation.this, R.string.no_item_selected, null,
						getString(R.string.no_item_selected),
						R.integer.priority_default_type);
				return;
			}
			int count = selectedScanLocDetails.size();
			ArrayList<Integer> arrPosList = new ArrayList<>(count);
			ArrayList<LocationDefect> defectDet = new ArrayList<>(count);
			for (int i = 0; i < count; i++)
			{
				int key = selectedScanLocDetails.keyAt(i);
				arrPosList.add(key);
				defectDet.add(selectedScanLocDetails.get(key));
			}
			preTripController.setPrevSelectedDefects(currentPos, arrPosList);
			preTripController
					.setPreTripInspectionDetail(getScanLocDetailPojo(defectDet));
		}
		// After the last position, both odometer readings present goes to the signature screen;
		// otherwise the odometer screen opens with the current values.
		if (-1 == nxtPos)
		{
			String odoTruck = preTripController.getPreTripModel()
					.getPreTripInspectReq().getOdometer();
			String odoTrailor = preTripController.getPreTripModel()
					.getPreTripInspectReq().getTrailerOdometer();
			if (odoTruck != null && odoTruck.length() > 0 && odoTrailor != null
					&& odoTrailor.length() > 0)
			{
				getSignatureToCompletePreTrip();
			}
			else
			{
				Intent i = new Intent(this, NewOdoMeterScreen.class);
				Bundle b = new Bundle();
				b.putString("odoTrack", odoTruck);
				b.putString("odoTrailer", odoTrailor);
				i.putExtras(b);
				startActivity(i);
			}
		}
		else
		{
			defectListView.setEnabled(true);
			ScanLocationDetail nxtScanDet = preTripController
					.getScanLocationDetails(getNxtPos());
			String nxtTitle = null;
			if (nxtScanDet != null && nxtScanDet.getScanName() != null)
			{
				nxtTitle = nxtScanDet.getScanName();
				scannedLocDetail = nxtScanDet;
				scanLocationName.setText(nxtTitle);
			}
			else
			{
				// An unknown trailer position clears the name and requests the first trailer
				// location name.
				if (preTripController.isScannedTrailor(nxtPos))
				{
					scanLocationName.setText("");
					senReqForGetFirstScanLocation(Constants.TRAILER);
				}
			}

			// Moving forward raises maxScanPosition to the next position, and never lowers it.
			maxScanPosition = Math.max(maxScanPosition, nxtPos);
			setCurrentPos(nxtPos);
			updateNxtPrevStatus();
			defectListView.setAdapter(null);
			defectListView.invalidate();
			// A position visited before shows its stored detail and checked rows; a new one
			// enables submit and starts with an empty field and no selection.
			if (listPast != null)
			{
				showScannedLocationToUser(preTripController
						.getScanLocationDetails(getCurrentPos()));
				selectedScanLocDetails = null;
				reconstructPastState(listPast);
				setSelectedItemStatus(null);
				for (Integer integer : listPast)
				{
					defectListView.setItemChecked(integer, true);
					addItemToSelectedItemArray(integer, true);
				}
				defectListView.setEnabled(true);
			}
			else
			{
				((ImageButton) findViewById(R.id.barcode_submit_button))
						.setEnabled(true);
			}
			if (listPast == null)
			{
				((EditText) findViewById(R.id.barcode_holder)).setText(null);
				selectedScanLocDetails = null;
				setSelectedItemStatus(null);
			}
			isPopulated = false;
		}
	}

	/**
	 * Only runs when a scanned code is known, since that code looks up the stored record.
	 * Attachments are restored, and the i-th position is paired with the i-th LocationDefect,
	 * matching the order written in onNextNavigation. Row 0 in the list marks the exclusive
	 * choice, and submit stays disabled whenever anything was restored.
	 */
	private void reconstructPastState(ArrayList<Integer> list)
	{

		noDefectPosition = -1;
		String data = ((EditText) findViewById(R.id.barcode_holder)).getText()
				.toString();
		if (mScannedTagCode != null)
		{
			ScanLocationDetailPOJO pojo = preTripController.getScanLocationDetail(mScannedTagCode);
			ArrayList<LocationDefect> locationDefects = pojo.getDefectID();
			attachImageName = pojo.getImagePath();
			attachImageByte = pojo.getImageByte();
			attachComment = pojo.getImageDescription();
			((LinearLayout) findViewById(R.id.scan_barcode_button))
					.setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.attach_image_textview))
					.setVisibility(View.VISIBLE);
			for (int i = 0; i < list.size(); i++)
			{
				if (selectedScanLocDetails == null)
				{
					// Fill the selectedDefects array
					selectedScanLocDetails = new SparseArray<>();
				}
				selectedScanLocDetails.put(list.get(i), locationDefects.get(i));
				if (list.get(i) == 0)
				{
					noDefectPosition = 0;
				}
			}
			if (selectedScanLocDetails != null
					&& selectedScanLocDetails.size() > 0)
			{
				((ImageButton) findViewById(R.id.barcode_submit_button))
						.setEnabled(false);
			}
			else
			{
				((ImageButton) findViewById(R.id.barcode_submit_button))
						.setEnabled(true);
			}
		}
	}

	private void getSignatureToCompletePreTrip()
	{

		Intent i = new Intent(ScanLocation.this, PreTripSignature.class);
		startActivity(i);
	}

	/**
	 * Branches on the result code first, then on the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode)
		{
		case Activity.RESULT_OK:
			if (requestCode == getResources().getInteger(
					R.integer.defect_details_result_code_key))
			{
				String defectListKey = getString(R.string.defect_details_list_key);
				if (data != null && data.hasExtra(defectListKey))
				{
					LocationDefect defectDetailsList = (LocationDefect) data
							.getSerializableExtra(defectListKey);
					if (defectDetailsList != null)
					{
						// Stores the returned defect at its row and swaps the scan button for the
						// attach button.
						updateDefectList(data.getIntExtra(
								getString(R.string.selected_defect_pos_key),
								-1), defectDetailsList);
						((LinearLayout) findViewById(R.id.scan_barcode_button))
								.setVisibility(View.GONE);
						((LinearLayout) findViewById(R.id.attach_image_textview))
								.setVisibility(View.VISIBLE);
					}
				}
			}
			else if (requestCode == getResources().getInteger(
					R.integer.barcode_scanning_request_code_key))
			{
				String scanResultKey = "SCAN_RESULT";
				if (data != null && data.hasExtra(scanResultKey))
				{
					String scannedBarCode = data.getStringExtra(scanResultKey);
					// An empty code leaves mScannedTagCode as it was, but the field is still
					// disabled until the clear button enables it.
					if (scannedBarCode != null)
					{
						if (!scannedBarCode.isEmpty())
						{
							mScannedTagCode = scannedBarCode;
							((EditText) findViewById(R.id.barcode_holder))
									.setText("Scanned");
							Toast.makeText(getApplicationContext(), "Scanned",
									Toast.LENGTH_LONG).show();
						}
						((EditText) findViewById(R.id.barcode_holder))
								.setEnabled(false);
					}
				}
			}
			break;

		case Activity.RESULT_CANCELED:
			if (requestCode == getResources().getInteger(
					R.integer.defect_details_result_code_key))
			{
				// A cancelled detail screen unchecks its row and its tracked state, so the map
				// never gains an entry for it.
				int position = data.getIntExtra(
						getString(R.string.selected_defect_pos_key), -1);
				if (-1 != position)
				{
					defectListView.setItemChecked(position, false);
					setSelectedItemPresentStatus(position, false);
				}
			}
			else if (requestCode == getResources().getInteger(
					R.integer.barcode_scanning_request_code_key))
			{
				String scanResultKey = "SCAN_RESULT";
				if (data != null && data.hasExtra(scanResultKey))
				{
					String scannedBarCode = data.getStringExtra(scanResultKey);
					if (scannedBarCode != null)
					{
						Log.e("scanLoc info",
								"Scan Location Info scan barcode to switch to:"
										+ scannedBarCode);
						// A cancelled scan that still carries a non-blank SCAN_RESULT restarts the
						// scanner with that value as its scan-location argument.
						if (!scannedBarCode.trim().isEmpty())
						{
							startScanning(ScanLocation.this, getResources()
									.getInteger(
											R.integer.barcode_scanning_request_code_key),
									scannedBarCode);
						}
					}
				}
			}
			break;

		case CAMERA_RESULT:
			// Attachment extras from the image screen; the attach click later tests
			// attachImageByte to decide whether to warn before overwriting.
			attachImageName = data.getStringExtra(Constants.IMAGENAME);
			attachImageByte = data.getStringExtra(Constants.IMAGEBYTE);
			attachComment = data.getStringExtra(Constants.ATTACHCOMMENT);
			break;

		default:
			break;
		}
	}

	private void captureImage()
	{

		Intent i = new Intent(this, AttachImageScreen.class);
		startActivityForResult(i, CAMERA_RESULT);
	}

	/**
	 * Clears the request flag and progress dialog first. A null response records the request id,
	 * shows an error whose dialog code is that id, and brings the scan button back. A server error
	 * shows the server's message.
	 */
	@Override
	public void onResponseReceived(Object response, int requestID)
	{

		setReqSent(false);
		CustomProgressDialog.hideProgressDialog();
		if (response == null)
		{
			// Connection lost
			MLog.i("", "No Connectivity");
			setFailedWebService(requestID);
			CustomProgressDialog.hideProgressDialog();
			PreTripUtility.showMessage(ScanLocation.this, ScanLocation.this,
					requestID, getString(R.string.error_title),
					getString(R.string.response_null),
					R.integer.priority_default_type);
			((LinearLayout) findViewById(R.id.scan_barcode_button))
					.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.attach_image_textview))
					.setVisibility(View.GONE);
		}
		else
		{
			if (ViewPreTripInspectionActivity.isErrorFromServer(
					(ResponseHeader) response, ScanLocation.this))
			{
				PreTripUtility.showMessage(ScanLocation.this, ScanLocation.this,
						R.integer.server_error_identifier,
						getString(R.string.error_title),
						((ResponseHeader) response).getMessage(),
						R.integer.priority_default_type);

			}
			else
			{
				ScanLocationDetails scanLocDetails;
				switch (requestID)
				{
				case WSConstants.SCAN_LOCATION_RQ:
					scanLocDetails = (ScanLocationDetails) response;
					// A reply with neither vehicle number is ignored silently.
					if (scanLocDetails.getTruckNo() == null
							&& scanLocDetails.getTrailerNo() == null)
					{
						break;
					}
					// Rejects the reply when its entry for currentPos does not carry the scanned
					// code.
					if (isWrongBarcodeScanned(scanLocDetails, mScannedTagCode))
					{
						PreTripUtility.showMessage(ScanLocation.this,
								ScanLocation.this,
								R.string.incorrect_barcode_title,
								getString(R.string.error_title),
								getString(R.string.incorrect_barcode_title),
								R.integer.priority_default_type);
						return;
					}
					// A different vehicle keeps the reply and warns; OK applies it anyway, while
					// Cancel drops it and empties the field.
					if (isWrongTruckTrailerScanned(
							scanLocDetails.getTruckNo(),
							scanLocDetails.getTrailerNo()))
					{
						scanDetailsFromServer = scanLocDetails;
						int msgCode = preTripController
								.isScannedTrailor(currentPos) ? R.string.pre_trip_wrong_trailer_scanned : R.string.pre_trip_wrong_truck_scanned;
						PreTripUtility
								.showMessage(
										ScanLocation.this,
										ScanLocation.this,
										msgCode,
										getString(R.string.warning_title),
										getString(msgCode),
										R.integer.priority_default_type);
						return;
					}
					proceedAfterResponseFromServer(scanLocDetails);
					break;

				// isTruckReqSent picks which vehicle's first name is filled; both cases also show
				// the name.
				case WSConstants.GET_FIRST_SCAN_LOCATION:
					hideProgress();
					GetFirstScanLocPojo getFirstScanLoc = (GetFirstScanLocPojo) response;
					if (isTruckReqSent)
					{
						truckFirstName = getFirstScanLoc.getLocationName();
					}
					else
					{
						trailerFirstName = getFirstScanLoc.getLocationName();
					}
					scanLocationName.setText(getFirstScanLoc.getLocationName());
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Stores non-empty ids, hands the reply to the controller and shows the vehicle numbers. The
	 * timer restarts only at the furthest position, then the detail for currentPos is shown as
	 * read back from the controller.
	 */
	private void proceedAfterResponseFromServer(ScanLocationDetails scanLocDetails)
	{

		String ids = scanLocDetails.getTruckID();
		if (ids != null && ids.length() > 0)
		{
			setTruckId(ids);
		}
		ids = scanLocDetails.getTrailerID();
		if (ids != null && ids.length() > 0)
		{
			setTrailorId(ids);
		}
		preTripController.setScanLocationDetails(scanLocDetails);
		setTruckTailorNo(scanLocDetails.getTruckNo(),
				scanLocDetails.getTrailerNo());
		if (maxScanPosition == currentPos)
		{
			PreTripController
					.getInstance()
					.updateNxtValidScanTime(System.currentTimeMillis());
		}
		((ImageButton) findViewById(R.id.barcode_submit_button))
				.setEnabled(false);
		showScannedLocationToUser(preTripController
				.getScanLocationDetails(getCurrentPos()));
	}

	@Override
	protected void onDestroy()
	{

		// Lets the controller release its state before the activity is torn down.
		preTripController.finalizer();
		super.onDestroy();
	}

	public int getCurrentPos()
	{

		return currentPos;
	}

	public void setCurrentPos(int currentPos)
	{

		this.currentPos = currentPos;
	}

	public int getNxtPos()
	{

		return nxtPos;
	}

	public void setNxtPos(int nxtPos)
	{

		this.nxtPos = nxtPos;
	}

	public int getPrevPos()
	{

		return prevPos;
	}

	public void setPrevPos(int prevPos)
	{

		this.prevPos = prevPos;
	}

	public boolean isReqSent()
	{

		return isReqSent;
	}

	public void setReqSent(boolean isReqSent)
	{

		this.isReqSent = isReqSent;
	}

	public int getFailedWebService()
	{

		return failedWebService;
	}

	public void setFailedWebService(int failedWebService)
	{

		this.failedWebService = failedWebService;
	}

	/**
	 * A null scan location is replaced by "switchToNewScanner" before the scanner is started.
	 */
	private void startScanning(Activity mComtext, int requestcode,
			String scanLocation)
	{

		Utility.startBarcodeScanner(ScanLocation.this, requestcode,
				scanLocation == null ? "switchToNewScanner" : scanLocation);
	}

	public String getTruckId()
	{

		return truckId;
	}

	public void setTruckId(String truckId)
	{

		this.truckId = truckId;
	}

	public String getTrailorId()
	{

		return trailorId;
	}

	public void setTrailorId(String trailorId)
	{

		this.trailorId = trailorId;
	}

	public int getNoDefectPosition()
	{

		return noDefectPosition;
	}

	public void setNoDefectPosition(int noDefectPosition)
	{

		this.noDefectPosition = noDefectPosition;
	}

	/**
	 * resultCode is the id passed to showMessage, so each case answers one dialog.
	 */
	@Override
	public void okButtonClicked(String inputField, int resultCode)
	{

		switch (resultCode)
		{

		case R.string.pre_trip_wrong_trailer_scanned:
		case R.string.pre_trip_wrong_truck_scanned:
			if (scanDetailsFromServer != null)
			{
				proceedAfterResponseFromServer(scanDetailsFromServer);
			}
			break;

		case R.string.cancel_pretrip:
			finish();
			break;
		// Clears the old attachment before opening the image screen, so the attach click no longer
		// finds an image.
		case R.string.attach_overwrite_msg:
			attachImageName = null;
			attachImageByte = null;
			attachComment = null;
			captureImage();
			break;
		case R.string.nfc_enable:
			initNFC();
			break;

		default:
			break;
		}
	}

	/**
	 * Only the wrong truck or trailer warning reacts to Cancel; other dialogs ignore it.
	 */
	@Override
	public void cancelButtonCLicked(int resultCode)
	{

		switch (resultCode)
		{
		case R.string.pre_trip_wrong_trailer_scanned:
		case R.string.pre_trip_wrong_truck_scanned:
			scanDetailsFromServer = null;
			((EditText) findViewById(R.id.barcode_holder)).setText(null);
			break;
		}
	}

	/**
	 * Created on first use, so callers never get null.
	 */
	public SparseBooleanArray getSelectedItemStatus()
	{

		if (selectedItemStatus == null)
		{
			selectedItemStatus = new SparseBooleanArray();
		}
		return selectedItemStatus;
	}

	public void addItemToSelectedItemArray(int position, boolean state)
	{

		if (selectedItemStatus == null)
		{
			selectedItemStatus = new SparseBooleanArray();
		}
		selectedItemStatus.put(position, state);
	}

	/**
	 * Passing null resets tracking; the next getSelectedItemStatus or addItemToSelectedItemArray
	 * creates an empty array.
	 */
	public void setSelectedItemStatus(SparseBooleanArray selctedItmStats)
	{

		selectedItemStatus = selctedItmStats;
	}

	/**
	 * False for rows never tracked or when nothing is tracked.
	 */
	private boolean getSelectedItemPrevStatus(int position)
	{

		boolean result = false;
		SparseBooleanArray selectedArr = getSelectedItemStatus();
		if (selectedArr == null || selectedArr.size() == 0)
		{
			return result;
		}
		result = selectedArr.get(position, false);
		return result;
	}

	private void setSelectedItemPresentStatus(int position, boolean data)
	{

		SparseBooleanArray selectedArr = getSelectedItemStatus();
		selectedArr.put(position, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{

		super.onSaveInstanceState(outState);
		// The controller adds its own data and returns the bundle to fill; a null bundle means no
		// activity fields are saved.
		fillOnSaveInstanceData(preTripController.getOnSaveInstanceData(outState));
	}

	/**
	 * Null strings are skipped. Only rows marked true are saved, as a list, because restoring
	 * rebuilds them all as true.
	 */
	private Bundle fillOnSaveInstanceData(Bundle saveData)
	{

		if (saveData != null)
		{
			saveData.putInt("SCANLOCATION_CURRENT_POS", currentPos);
			saveData.putInt("SCANLOCATION_NXT_POS", nxtPos);
			saveData.putInt("SCANLOCATION_PREV_POS", prevPos);
			saveData.putInt("SCANLOCATION_MAX_SCAN_POS",
					maxScanPosition);
			saveData.putInt("SCANLOCATION_NODEFECT_POS",
					noDefectPosition);
			if (truckNo != null)
			{
				saveData.putString("SCANLOCATION_TRUCKNO", truckNo);
			}
			if (oldTruckId != null)
			{
				saveData.putString("SCANLOCATION_OLDTRUCKID", oldTruckId);
			}
			if (trailorNo != null)
			{
				saveData.putString("SCANLOCATION_TRAILORNO", trailorNo);
			}
			if (truckId != null)
			{
				saveData.putString("SCANLOCATION_TRUCKID", truckId);
			}
			if (trailorId != null)
			{
				saveData.putString("SCANLOCATION_TRAILORID", trailorId);
			}
			if (oldTrailerId != null)
			{
				saveData.putString("SCANLOCATION_OLDTRAILORID", oldTrailerId);
			}
			if (selectedScanLocDetails != null)
			{
				saveData.putSparseParcelableArray(
						"SCANLOCATION_SELECTED_SCAN_LOC_DETAILS",
						selectedScanLocDetails);
			}
			if (selectedItemStatus != null)
			{
				int count = selectedItemStatus.size();
				ArrayList<Integer> selectdPos = null;
				for (int i = 0; i < count; i++)
				{
					boolean boolVal = selectedItemStatus.valueAt(i);
					int pos = selectedItemStatus.keyAt(i);
					if (boolVal)
					{
						if (selectdPos == null)
						{
							selectdPos = new ArrayList<>();
						}
						selectdPos.add(pos);
					}
				}
				if (selectdPos != null && !selectdPos.isEmpty())
				{
					saveData.putIntegerArrayList(
							"SCANLOCATION_SELECTED_ITEM_STATUS",
							selectdPos);
				}
			}
			if (scannedLocDetail != null)
			{
				saveData.putParcelable("SCANLOCATION_SELECTED_LOC_DETAIL", scannedLocDetail);
			}
			String locName = scanLocationName.getText().toString().trim();
			if (locName != null)
			{
				saveData.putString("SCANLOCATION_SELECTED_LOC_NAME", locName);
			}
		}
		return saveData;
	}

	/**
	 * Defaults match the field initializers, so missing keys give the same state as a fresh start.
	 */
	private void restoreOnsaveInstanceData(Bundle savedInstanceState)
	{

		if (savedInstanceState != null)
		{
			currentPos = savedInstanceState.getInt("SCANLOCATION_CURRENT_POS", 1);
			nxtPos = savedInstanceState.getInt("SCANLOCATION_NXT_POS", -1);
			prevPos = savedInstanceState.getInt("SCANLOCATION_PREV_POS", -1);
			maxScanPosition = savedInstanceState.getInt("SCANLOCATION_MAX_SCAN_POS", 1);
			noDefectPosition = savedInstanceState.getInt("SCANLOCATION_NODEFECT_POS", -1);
			truckNo = savedInstanceState
					.getString("SCANLOCATION_TRUCKNO");
			oldTruckId = savedInstanceState
					.getString("SCANLOCATION_OLDTRUCKID");
			trailorNo = savedInstanceState
					.getString("SCANLOCATION_TRAILORNO");
			truckId = savedInstanceState
					.getString("SCANLOCATION_TRUCKID");
			trailorId = savedInstanceState
					.getString("SCANLOCATION_TRAILORID");
			oldTrailerId = savedInstanceState
					.getString("SCANLOCATION_OLDTRAILORID");
			selectedScanLocDetails = savedInstanceState
					.getSparseParcelableArray("SCANLOCATION_SELECTED_SCAN_LOC_DETAILS");
			ArrayList<Integer> selectdItemPos = savedInstanceState
					.getIntegerArrayList("SCANLOCATION_SELECTED_ITEM_STATUS");
			if (selectdItemPos != null && !selectdItemPos.isEmpty())
			{
				SparseBooleanArray selectItmStatus = new SparseBooleanArray();
				for (Integer integer : selectdItemPos)
				{
					selectItmStatus.put(integer, true);
				}
				selectedItemStatus = selectItmStatus;
			}
			// The saved detail is only used when none is set yet.
			if (scannedLocDetail == null)
			{
				ScanLocationDetail data = (ScanLocationDetail) savedInstanceState.getParcelable("SCANLOCATION_SELECTED_LOC_DETAIL");
				if (data != null)
				{
					scannedLocDetail = data;
				}
			}
			String name = savedInstanceState.getString("SCANLOCATION_SELECTED_LOC_NAME");
			if (name != null)
			{
				scanLocationName.setText(name);
			}
		}
	}

	/**
	 * True when the map is null, empty or holds only null values; for example {2:null} counts as
	 * empty.
	 */
	private boolean isSelectedScanLocEmpty()
	{

		boolean result = true;
		if (selectedScanLocDetails == null)
		{
			return result;
		}
		int count = selectedScanLocDetails.size();
		if (count == 0)
		{
			return result;
		}
		for (int i = 0; i < count; i++)
		{
			if (selectedScanLocDetails.valueAt(i) != null)
			{
				result = false;
				break;
			}
		}
		return result;
	}

	private boolean isWrongBarcodeScanned(ScanLocationDetails details,
			String barcode)
	{

		// Starts as "wrong" and becomes false only when the server's entry for currentPos has a
		// barcode equal to the scanned one, ignoring case. A null details object counts as wrong.
		// A missing entry for currentPos also counts as wrong.
		boolean isWrong = true;
		if (details == null)
		{
			return isWrong;
		}
		// Looks in the truck or trailer list, depending on which vehicle the controller assigns
		// currentPos to.
		ScanLocationDetail locdetail = getScanLocationDetails(currentPos,
				details);
		if (locdetail != null && locdetail.getBarCode() != null
				&& barcode.equalsIgnoreCase(locdetail.getBarCode()))
		{
			isWrong = false;
		}
		return isWrong;
	}

	private ScanLocationDetail getScanLocationDetails(int currentPos,
			ScanLocationDetails scanLocDetails)
	{

		ScanLocationDetail details = PreTripController.getInstance()
				.isScannedTrailor(currentPos) ? getTrailerLocationDetails(
				currentPos, scanLocDetails) : getTruckLocationDetails(
				currentPos, scanLocDetails);
		MLog.e("", " seraching index: " + currentPos);
		return details;
	}

	/**
	 * Linear search returning the first entry whose scan position matches, or null when the list
	 * is null, empty or has no match.
	 */
	private ScanLocationDetail getTrailerLocationDetails(int currentPos,
			ScanLocationDetails scanLocDetails)
	{

		ArrayList<ScanLocationDetail> scannedList = scanLocDetails.getTrailerScanLocDetails();
		if (scannedList == null || scannedList.size() <= 0)
		{
			return null;
		}
		Iterator<ScanLocationDetail> iterator = scannedList.iterator();
		while (iterator.hasNext())
		{
			ScanLocationDetail trailerScanLocationDetails = iterator.next();
			if (currentPos == trailerScanLocationDetails.getScanPosition())
			{
				return trailerScanLocationDetails;
			}
		}
		return null;
	}

	/**
	 * Same search as the trailer version, over the truck list.
	 */
	private ScanLocationDetail getTruckLocationDetails(int currentPos,
			ScanLocationDetails scanLocDetails)
	{

		ArrayList<ScanLocationDetail> scannedList = scanLocDetails.getTruckScanLocDetails();
		if (scannedList == null || scannedList.size() <= 0)
		{
			return null;
		}
		Iterator<ScanLocationDetail> iterator = scannedList.iterator();
		while (iterator.hasNext())
		{
			ScanLocationDetail truckScanLocationDetails = iterator.next();
			if (currentPos == truckScanLocationDetails.getScanPosition())
			{
				return truckScanLocationDetails;
			}
		}
		return null;
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		// Enables and empties the field that a scanner result disabled; only the displayed text is
		// cleared, and mScannedTagCode keeps its value.
		case R.id.clear_barcode_button:
			((EditText) findViewById(R.id.barcode_holder)).setEnabled(true);
			((EditText) findViewById(R.id.barcode_holder)).requestFocus();
			((EditText) findViewById(R.id.barcode_holder)).setText("");
			hideSoftKeyboard(ScanLocation.this);
			((EditText) findViewById(R.id.barcode_holder))
					.setLongClickable(false);
			((EditText) findViewById(R.id.barcode_holder)).setClickable(false);
			break;

		default:
			break;
		}
	}

	
	/**
	 * Does nothing on devices without an NFC adapter.
	 */
	private void showDialogInNFCEnable()
	{
		this.mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (this.mNfcAdapter != null)
		{
			if (!mNfcAdapter.isEnabled())
			{
				PreTripUtility.showMessage(ScanLocation.this, ScanLocation.this,
						R.string.nfc_enable, getString(R.string.error_title),
						getString(R.string.nfc_enable),
						R.integer.priority_default_type);
			}
		}
	}

	/**
	 * Sends the user to the system NFC settings if NFC is still off.
	 */
	private void initNFC()
	{
		this.mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mNfcAdapter != null)
		{
			if (!mNfcAdapter.isEnabled())
			{
				Toast.makeText(
						getApplicationContext(),
						"Please activate NFC and press Back to return to the application!",
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mNfcAdapter != null)
		{
			// Foreground dispatch sends tag, NDEF and tech discoveries to this activity through a
			// single-top PendingIntent, so they arrive in onNewIntent instead of starting a new
			// activity.
			IntentFilter discovery = new IntentFilter(
					NfcAdapter.ACTION_TAG_DISCOVERED);
			IntentFilter ndefDetected = new IntentFilter(
					NfcAdapter.ACTION_NDEF_DISCOVERED);
			IntentFilter techDetected = new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED);
			IntentFilter[] NFCFILTER = new IntentFilter[] { techDetected, discovery, ndefDetected };
			PendingIntent pintent = PendingIntent.getActivity(
					this,
					0,
					new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
					0);

			if (mNfcAdapter != null)
				mNfcAdapter
						.enableForegroundDispatch(this, pintent, NFCFILTER, null);
		}
	}

	@Override
	protected void onPause()
	{
		// Dispatch must be disabled when the activity leaves the foreground, matching the enable
		// in onResume.
		super.onPause();
		if (mNfcAdapter != null)
			mNfcAdapter.disableForegroundDispatch(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Every non-null new intent is treated as a tag discovery.
		if (intent != null)
		{
			onNfcDetected(intent);
		}
	}

	/**
	 * Reads the tag id bytes and uses their hex form as the scanned code; an empty id leaves the
	 * current code unchanged.
	 */
	public void onNfcDetected(Intent intent)
	{

		byte[] extraID = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		String tagCode = ByteArrayToHexString(extraID);
		if (tagCode != null && !tagCode.isEmpty())
		{
			mScannedTagCode = tagCode;
			((EditText) findViewById(R.id.barcode_holder))
					.setText("Scanned");
			Toast.makeText(getApplicationContext(), "Scanned",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Writes each byte as two upper-case hex digits, with ":" between bytes but not after the
	 * last. Example: {0x04, 0xA1} gives "04:A1", and an empty array gives "".
	 */
	private String ByteArrayToHexString(byte[] inarray)
	{
		int i;
		int j;
		int in;
		String[] hex =
			{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B",
					"C", "D", "E", "F" };
		String out = "";
		for (j = 0; j < inarray.length; ++j)
		{
			in = (int) inarray[j] & 0xff;
			i = (in >> 4) & 0x0f;
			out += hex[i];
			i = in & 0x0f;
			if (inarray.length == j + 1)
			{
				out += hex[i];
			}
			else
			{
				out += hex[i] + ":";
			}
		}
		return out;
	}
}
