/*
 * Runs delivery of one load from the data held by CommonManager. On each resume it finds the load
 * and rebuilds two lists: the load's VINs, and the VINs already scanned at destination. Each scan
 * marks its car, saves that and opens its inspection. The receipt button checks scans and
 * inspections, then sends COD loads through collect and then the POD. A signed POD stores the load
 * as pending upload and asks for a mutex id, whose reply starts the upload. A successful upload
 * marks the load receipted and turns the button into print, where mPrintType sets the file name,
 * request code and logged print type.
 */
package com.ralvarix.screens.destination;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.BuildConfig;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.IntentPassingConstants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.GeneratePDFForAssignment;
import com.ralvarix.requestmodel.GetAssignment;
import com.ralvarix.requestmodel.PrintPODLogDetails;
import com.ralvarix.requestmodel.PrintPODLogDetailsReq;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.carinspections.CarCollectActivity;
import com.ralvarix.screens.carinspections.FaxEmailActivity;
import com.ralvarix.screens.carinspections.PODActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.UploadDataUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.util.ZipUpload;
import com.ralvarix.webservice.DownloadPdfFileFromUrl;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.DestinationLoadVinsListAdapter;
import com.ralvarix.widget.VinsAddedToLoadAdapter;

import org.apache.http.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Delivery of one load at its destination, the twin of the origin screen: every car is scanned
 * and inspected at destination, cash-on-delivery loads collect first, the receipt can be faxed or
 * emailed, and the POD is signed before the load is uploaded as delivered. A delivered load prints
 * its destination BOL or its dealer check list. Load number and assignment id come in the intent.
 */
public class DestinationActivity extends BaseActivity implements View.OnClickListener, DBListener,
		ResponseListener, DialogListener, PDFDownloadListener {

	/**
	 * Stays -1 when the intent carries no load number, and then no load can match in
	 * setDataToList.
	 */
	private int mLoadNumber = -1;
	private int mAssignId = -1;
	private Load mLoad;
	/**
	 * Shared singleton that holds the assignment data; every database read and write here goes
	 * through it.
	 */
	private CommonManager mCommonManagerobj = CommonManager.getInstance();
	/**
	 * The load's VINs with empty ones removed; they feed the upper list.
	 */
	private List<String> mLoadVins = new ArrayList<String>();
	/**
	 * Shown VINs (new VIN when set, upper case) of the cars scanned at destination, in car-list
	 * order; mVinsAddedPosition indexes into this list.
	 */
	private List<String> mScannedVins = new ArrayList<String>();
	/**
	 * Selected row of the scanned list, used by the inspection button.
	 */
	private int mVinsAddedPosition;
	/**
	 * Weak-signal attempts so far, cycling 0 to 4.
	 */
	private int mSignalStrenthRetryCount = 0;
	/**
	 * Passed to parseGetMutex and raised after each reply without an id; onResume resets it to 1.
	 */
	private int countMutex = 1;
	/**
	 * Set from the upload reply's error code; when true, uploadSucceeded shows no success message.
	 */
	private boolean isLoadAlreadyDelivered;
	/**
	 * Request of the last upload started from a mutex id; it is stored back as pending when the
	 * upload error dialog is confirmed.
	 */
	private UploadDataRQ mSyncData;
	/**
	 * File last sent to the print screen; it is deleted when the print error dialog is confirmed.
	 */
	private String mPrintFilePath;
	/**
	 * Chosen print type; while null, getPrintFileName uses the dealer check list suffix.
	 */
	private String mPrintType;

	private EditText mVinNumberHolder;
	private ImageButton mReceipt;
	private CheckBox mFaxEmail;
	private ListView mLoadVinsListView;
	private ListView mVinsAddedListView;
	/**
	 * Views that setEnable switches off once the load is receipted.
	 */
	private View[] mEditViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids default to -1 when the extra is missing.
		mLoadNumber = getIntent().getIntExtra(getString(R.string.selected_load_id_key), -1);
		mAssignId = getIntent().getIntExtra(getString(R.string.selected_assignment_id_key), -1);
		setContentView(R.layout.new_origin_fragment);
		initViews();
	}

	/**
	 * The origin screen's layout is shared; the views only the origin uses are hidden.
	 */
	private void initViews() {
		for (int id : new int[] {R.id.msg_icon, R.id.add_car_button, R.id.drop_car_button, R.id.add_fleet_car,
				R.id.origin_oktoship_text, R.id.origin_vascor_text}) {
			findViewById(id).setVisibility(View.GONE);
		}
		mVinNumberHolder = (EditText) findViewById(R.id.vin_number_holder);
		mReceipt = (ImageButton) findViewById(R.id.receipt_button);
		mReceipt.setOnClickListener(this);
		mFaxEmail = (CheckBox) findViewById(R.id.fax_or_email_receipt);
		mLoadVinsListView = (ListView) findViewById(R.id.load_vins_list_view);
		mVinsAddedListView = (ListView) findViewById(R.id.vins_added_to_load_list_view);
		// Grouped so that setEnable can enable or disable them together.
		mEditViews = new View[] {findViewById(R.id.add_button), findViewById(R.id.barcode_scan_button),
				findViewById(R.id.inspection_button), mFaxEmail};
		for (View view : mEditViews) {
			view.setOnClickListener(this);
		}
		View clearBarCode = findViewById(R.id.clear_barcode_button);
		// The clear button is shown only when Utility.isTCDevice() returns true.
		clearBarCode.setVisibility(Utility.isTCDevice() ? View.VISIBLE : View.GONE);
		clearBarCode.setOnClickListener(this);
		((TextView) findViewById(R.id.origin_load_details_title)).setText(
				getString(R.string.load).toUpperCase(Locale.ENGLISH) + " : " + mLoadNumber);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new round of mutex requests counts from 1 again.
		countMutex = 1;
		// Rebuilt on every resume, so changes saved by the inspection, fax/email, collect and POD
		// screens show up here.
		setDataToList();
	}

	/**
	 * Without assignment data in memory it is read from the database first, and onDBReceived
	 * calls back here.
	 */
	private void setDataToList() {
		// With no assignment data, getData loads it asynchronously; returning here avoids looking
		// up a load that isn't there yet.
		if (mCommonManagerobj.get_assignmentDetails() == null) {
			showProgres();
			mCommonManagerobj.getData(this);
			return;
		}
		// Null when no load matches the ids; the lists then keep their previous content.
		mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId, mLoadNumber);
		if (mLoad != null) {
			mLoadVins = OriginUtil.removeEmptyVinsFromData(mLoad);
			mScannedVins = getScannedVins();
			// Checked when either the fax or the email is non-empty.
			mFaxEmail.setChecked(isNotEmpty(mLoad.getDestFax()) || isNotEmpty(mLoad.getDestMail()));
			setEnable();
			// Both lists are reset to select their first row.
			setItemSelectedAdapter(0);
			setItemSelectedAdapterVinsAdded(0);
		}
	}

	private static boolean isNotEmpty(String text) {
		return text != null && !text.isEmpty();
	}

	/**
	 * The cars scanned at destination, each shown by its new VIN when it has one.
	 */
	private List<String> getScannedVins() {
		// Cars whose shown VIN is empty are left out, so list positions need not match positions
		// in the car list.
		List<String> vins = new ArrayList<String>();
		for (Car car : mLoad.getListOfCars()) {
			if (car.isScannedToLoadDest() && !getShownVin(car).isEmpty()) {
				vins.add(getShownVin(car));
			}
		}
		return vins;
	}

	private static String getShownVin(Car car) {
		// Example: new VIN "ab12" gives "AB12"; with no new VIN and a null VIN the result is "".
		String vin = isNotEmpty(car.getNewVin()) ? car.getNewVin() : car.getVin();
		return vin == null ? "" : vin.toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Until the load is delivered the bottom button delivers it; afterwards scanning, inspection
	 * and fax/email are off and the button prints.
	 */
	private void setEnable() {
		// The receipted flag alone decides between delivery mode and print mode.
		boolean isOpen = !mLoad.isDestReceipted();
		for (View view : mEditViews) {
			view.setEnabled(isOpen);
		}
		// onClick reads this tag to choose between receipt and print, so tag and image must change
		// together.
		mReceipt.setTag(getString(isOpen ? R.string.receipt : R.string.print));
		mReceipt.setImageResource(isOpen ? R.drawable.receipt_text : R.drawable.print_text);
	}

	public void setItemSelectedAdapter(int pos) {
		// A new adapter is built on every call so that pos becomes the highlighted row.
		mLoadVinsListView.setAdapter(new DestinationLoadVinsListAdapter(this, mLoadNumber, mLoadVins, pos,
				mAssignId, false));
		mLoadVinsListView.setSelection(pos);
	}

	public void setItemSelectedAdapterVinsAdded(int pos) {
		mVinsAddedPosition = pos;
		mVinsAddedListView.setAdapter(new VinsAddedToLoadAdapter(this, mLoad, mScannedVins, pos, false));
		mVinsAddedListView.setSelection(pos);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_button:
				addButtonClicked();
				break;
			case R.id.barcode_scan_button:
				Utility.startBarcodeScanner(this, Constants.DES_SCAN_BAR_CODE, "switchToNewScanner");
				break;
			case R.id.clear_barcode_button:
				mVinNumberHolder.setText("");
				break;
			case R.id.inspection_button:
				// Inspects the row last selected in the scanned list.
				emulateVinInspection(mVinsAddedPosition);
				break;
			case R.id.fax_or_email_receipt:
				faxEmailClicked(mFaxEmail.isChecked());
				break;
			case R.id.receipt_button:
				// The tag is compared with the receipt string; anything else means print.
				if (getString(R.string.receipt).equals(mReceipt.getTag())) {
					receiptButtonClicked();
				} else {
					printButtonClicked();
				}
				break;
		}
	}

	/**
	 * The VIN must be one of this load's cars (by VIN or new VIN) not yet scanned at destination;
	 * it is then marked scanned and its destination inspection opens.
	 */
	private void addButtonClicked() {
		String vin = mVinNumberHolder.getText().toString().trim();
		if (vin.isEmpty()) {
			PreTripUtility.showMessage(this, this, R.string.vin_empty, getString(R.string.vin_empty_title),
					getString(R.string.vin_empty), R.integer.priority_default_type);
			return;
		}
		Car scannedCar = null;
		// There is no break, so when several cars match, the last one in the list wins.
		for (Car car : mLoad.getListOfCars()) {
			if (vin.equalsIgnoreCase(car.getVin()) || vin.equalsIgnoreCase(car.getNewVin())) {
				scannedCar = car;
			}
		}
		if (scannedCar == null) {
			PreTripUtility.showMessage(this, this, R.string.invalid_vin, getString(R.string.invalid_vin_title),
					getString(R.string.invalid_vin), R.integer.priority_default_type);
		} else if (scannedCar.isScannedToLoadDest()) {
			PreTripUtility.onValidationFailed(this, this, R.string.scanned_at_destination,
					getString(R.string.error_title), getString(R.string.scanned_at_destination));
		} else {
			scannedCar.setScannedToLoadDest(true);
			HashMap<String, Object> contentValues = new HashMap<String, Object>();
			// The flag is stored as the text of the integer that Utility.getIntFromBoolean
			// returns.
			contentValues.put("IsScannedDest", String.valueOf(Utility.getIntFromBoolean(true)));
			// The row is keyed by assignment, load and car id.
			mCommonManagerobj.writeData(SQLiteConstants.DEST_SCANNED_TO_LOAD, new String[] {String.valueOf(mAssignId), String.valueOf(mLoadNumber),
					String.valueOf(scannedCar.getCarId())}, contentValues, this);
			mScannedVins = getScannedVins();
			mVinNumberHolder.setText("");
			// getShownVin upper-cases like getScannedVins, so indexOf finds the row even when the
			// typed VIN was lower case.
			int position = mScannedVins.indexOf(getShownVin(scannedCar));
			setItemSelectedAdapterVinsAdded(position);
			emulateVinInspection(position);
		}
	}

	private void emulateVinInspection(int selectedVin) {
		// A position of -1 is clamped to 0, the first scanned car.
		mVinsAddedPosition = selectedVin < 0 ? 0 : selectedVin;
		if (OriginUtil.validateInspectionClicked(mVinsAddedPosition, mScannedVins.size())) {
			String vin = mScannedVins.get(mVinsAddedPosition);
			int carId = OriginUtil.getSelectedVinCarIds(mLoad).get(vin);
			// OEM loads open the OEM inspection flow; all other loads open the standard one.
			if (mLoad.isOem()) {
				OriginUtil.inspectionOEMButtonClicked(this, vin, carId, mLoadNumber, mAssignId, R.string.destination,
						mLoad.getTypeOfDr());
			} else {
				OriginUtil.inspectionButtonClicked(this, vin, carId, mLoadNumber, mAssignId, R.string.destination,
						mLoad.getTypeOfDr());
			}
		} else {
			PreTripUtility.onValidationFailed(this, this, R.string.select_vin_for_inspection,
					getString(R.string.error_title), getString(R.string.select_vin_for_inspection));
		}
	}

	/**
	 * Unchecking clears the destination fax and email; checking opens the fax/email entry for the
	 * destination, which saves them itself.
	 */
	private void faxEmailClicked(boolean isChecked) {
		// onClick runs after the checkbox has toggled, so isChecked is the new state.
		if (!isChecked) {
			mLoad.setDestFax("");
			mLoad.setDestMail("");
			HashMap<String, Object> contentValues = new HashMap<String, Object>();
			contentValues.put("DestinationEmail", mLoad.getDestMail());
			contentValues.put("DestinationFax", mLoad.getDestFax());
			// The destination fax and email are keyed only by load number.
			mCommonManagerobj.writeData(SQLiteConstants.DEST_FAX_EMAIL, new String[] {String.valueOf(mLoadNumber)}, contentValues, this);
		} else {
			Intent intent = getLoadIntent(FaxEmailActivity.class);
			intent.putExtra(getString(R.string.location_key), mLoad.getDestinationRef());
			// Opens the shared fax/email screen with false under the is_origin key.
			intent.putExtra(getString(R.string.is_origin), false);
			startActivityForResult(intent, Constants.DES_FAX_EMAIL);
		}
	}

	private Intent getLoadIntent(Class<?> screen) {
		Intent intent = new Intent(this, screen);
		intent.putExtra(getString(R.string.selected_load_id_key), mLoadNumber);
		intent.putExtra(getString(R.string.selected_assignment_id_key), mAssignId);
		return intent;
	}

	/**
	 * Delivery needs every car scanned and either inspected or delivered subject to inspection;
	 * cash-on-delivery loads go through the collect screen before the POD.
	 */
	private void receiptButtonClicked() {
		// The checks run in order (all scanned, then all inspected), so the first failure is the
		// one reported.
		if (!mCommonManagerobj.isAllVinScannedAtDestination(mAssignId, mLoadNumber)) {
			PreTripUtility.onValidationFailed(this, this, R.string.scan_all_car, getString(R.string.error_title),
					getString(R.string.scan_all_car));
		} else if (!isInspectionDone()) {
			PreTripUtility.onValidationFailed(this, this, R.string.inspect_all_car, getString(R.string.error_title),
					getString(R.string.inspect_all_car));
		} else if (getString(R.string.payment_type_cod).equalsIgnoreCase(mLoad.getCollect())) {
			startActivityForResult(getLoadIntent(CarCollectActivity.class), Constants.CAR_COLLECT);
		} else {
			startPodScreen();
		}
	}

	private boolean isInspectionDone() {
		for (Car car : mLoad.getListOfCars()) {
			// A car passes with either flag set; a load with no cars passes.
			if (!car.isDestinationInspected() && !car.isDeliveredSubToInspection()) {
				return false;
			}
		}
		return true;
	}

	private void startPodScreen() {
		Intent intent = getLoadIntent(PODActivity.class);
		intent.putExtra(IntentPassingConstants.IS_FROM_DESTINATION, true);
		intent.putExtra(getString(R.string.location_key), mLoad.getDestinationRef());
		startActivityForResult(intent, Constants.DES_POD_SCREEN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// A failed scan that still names a scanner restarts that scanner.
			case Constants.DES_SCAN_BAR_CODE:
				// data can be null when the scanner returns nothing.
				String scanned = data == null ? null : data.getStringExtra("SCAN_RESULT");
				if (resultCode == RESULT_OK) {
					mVinNumberHolder.setText(scanned);
				} else if (scanned == null) {
					mVinNumberHolder.setText(getString(R.string.failure));
				} else if (!scanned.trim().isEmpty()) {
					Utility.startBarcodeScanner(this, Constants.DES_SCAN_BAR_CODE, scanned);
				}
				break;
			case Constants.DES_FAX_EMAIL:
				if (resultCode == RESULT_OK) {
					// Only an OK reply changes the checkbox: "FaxEmail" of 1 checks it, any other
					// value unchecks it.
					mFaxEmail.setChecked(data.getIntExtra("FaxEmail", 0) == 1);
				}
				break;
			case Constants.CAR_COLLECT:
				// The POD opens only when the collect screen reports "OkorCancel" as 1.
				if (resultCode == RESULT_OK && data.getIntExtra("OkorCancel", -1) == 1) {
					startPodScreen();
				}
				break;
			// A signed POD marks the load as pending upload before the mutex request starts it.
			case Constants.DES_POD_SCREEN:
				if (resultCode == RESULT_OK && data.getIntExtra("OkorCancel", -1) == 1) {
					// The request is stored on the load and saved as pending before the upload. If
					// the mutex step fails, the load stays marked for upload.
					mLoad.setToBeUploaded(getUploadDataReq().getUploadDataRQ());
					writeUploadDatatoDB();
					sendGetMutexReq();
				}
				break;
			case Constants.PRINT:
			case Constants.DC_PRINT:
				// A "PRINT" value of 0 means printing failed; confirming the dialog deletes the
				// file in okButtonClicked.
				if (resultCode == RESULT_OK && data.getIntExtra("PRINT", -1) == 0) {
					PreTripUtility.showErrorMessage(this, this, getString(R.string.download_print_file_error),
							R.string.download_print_file_error);
				}
				break;
		}
	}

	private UploadDataReqPojo getUploadDataReq() {
		List<Load> loads = new ArrayList<Load>();
		loads.add(mLoad);
		// Upload data for just this one load, wrapped as a destination upload request.
		return PreTripUtility.getSyncUploadDataReq(WSConstants.DEST_UPLOAD_DATA_RQ,
				OriginUtil.uploadData(this, loads, mLoadNumber, mAssignId));
	}

	private void writeUploadDatatoDB() {
		HashMap<String, Object> contentValues = new HashMap<String, Object>();
		// Both flags are written together; before a successful upload IsDestReceipted is still
		// false.
		contentValues.put("IsDestReceipted", String.valueOf(Utility.getIntFromBoolean(mLoad.isDestReceipted())));
		contentValues.put("isDataToUpload", String.valueOf(Utility.getIntFromBoolean(mLoad.isToBeUploaded())));
		mCommonManagerobj.writeData(SQLiteConstants.SET_RECEIPTED_DEST, new String[] {String.valueOf(mLoadNumber)}, contentValues, this);
	}

	/**
	 * Weak signal: four times the driver is asked to turn the device and retry, the fifth time
	 * the low-strength message shows and the count restarts.
	 */
	private void sendGetMutexReq() {
		if (!OriginUtil.isSignalStrengthWeek(this)) {
			mSignalStrenthRetryCount = 0;
			// The spinner shows only when the mutex request was actually sent.
			if (UploadDataUtil.sendMutexIdReq(this, this, this)) {
				showProgres();
			}
		} else {
			int message = mSignalStrenthRetryCount < 4 ? R.string.turn_degree : R.string.strength_low;
			// Trace: counts 0 to 3 show turn_degree and step to 1 to 4; at 4, strength_low shows
			// and the count returns to 0. Confirming turn_degree calls this method again.
			mSignalStrenthRetryCount = mSignalStrenthRetryCount < 4 ? mSignalStrenthRetryCount + 1 : 0;
			PreTripUtility.showMessage(this, this, message, getString(R.string.message_title), getString(message),
					R.integer.priority_default_type);
		}
	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		// Every reply, print log included, clears the spinner and the uploading background.
		hideProgress();
		Utility.setUploadingBg(this, false);
		switch (requestType) {
			// The mutex id starts the upload of this load alone, without check call or pre-trip.
			case WSConstants.GET_MUTEX_RQ:
				String id = UploadDataUtil.parseGetMutex(this, this, this, response, countMutex);
				// An empty id means no mutex this time; the raised count goes with the next
				// request.
				if (id.isEmpty()) {
					countMutex++;
				} else {
					// The request is built fresh from the current load, not taken from the pending
					// copy saved at POD time.
					UploadDataReqPojo dataReqPojo = getUploadDataReq();
					mSyncData = dataReqPojo.getUploadDataRQ();
					mSyncData.setCheckCall(null);
					mSyncData.setPretripInspection(null);
					showProgres();
					Utility.setUploadingBg(this, true);
					UploadDataUtil.sendUploadDataWs(this, this, dataReqPojo, id, WSConstants.DEST_UPLOAD_DATA_RQ);
				}
				break;
			// Delivered; error code 2 means the server already had it delivered. OEM loads go on to
			// the damage photo upload, which ends with type 30.
			case WSConstants.DEST_UPLOAD_DATA_RQ:
				if (Utility.ValidateResponse(this, this, response, requestType)) {
					mLoad.setDestReceipted(true);
					// Clearing the pending request before the write stores isDataToUpload as false
					// and IsDestReceipted as true.
					mLoad.setToBeUploaded(null);
					writeUploadDatatoDB();
					// Runs after this load is marked receipted, so it counts as delivered in the
					// check.
					if (isDestinationDelivered()) {
						deleteSign();
					}
					// Switches the screen to print mode.
					setEnable();
					isLoadAlreadyDelivered = ((ResponseHeader) response).getErrorCode() == WSConstants.LOAD_ALREADY_DELEVERED_ERR_CODE;
					if (mLoad.isOem()) {
						showProgres();
						// ZipUpload with type 1 sends the photo zip as UPLOAD_IMAGE_REQ, whose
						// reply comes back to this method.
						new ZipUpload(this, 1).execute();
					} else {
						uploadSucceeded();
					}
				}
				break;
			// The reply lists the VINs whose damage photos arrived.
			case WSConstants.UPLOAD_IMAGE_REQ:
				ResponseHeader uploadResponse = (ResponseHeader) response;
				if (uploadResponse != null && uploadResponse.getErrorCode() == 0 && uploadResponse.getResponseCode() == 1
						&& uploadResponse.getMessage() != null) {
					// Example: "V1,,V2" marks V1 and V2; empty pieces are skipped.
					for (String vin : uploadResponse.getMessage().split(",")) {
						if (!vin.isEmpty()) {
							Utility.toggleDamagePhotoConfigStatus(vin, true);
						}
					}
				}
				// Runs even when the photo reply failed, because the load itself is already
				// delivered.
				uploadSucceeded();
				break;
			case WSConstants.GENERATE_DC_PDF_RQ:
				ResponseHeader header = (ResponseHeader) response;
				if (header != null && header.getResponseCode() == 1) {
					showProgres();
					HttpRequest[] params = null;
					// The file name comes from mPrintType, and the download reports to
					// onFileDownloaded.
					new DownloadPdfFileFromUrl(this, getPrintFileName()).execute(params);
				} else {
					String msg = "Failed to generate pdf. Please try again later.";
					if (header != null && header.getMessage() != null) {
						// The server's message, when present, goes in front of the fixed text.
						msg = header.getMessage() + " : " + msg;
					}
					Utility.showToast(this, msg);
				}
				break;
		}
	}

	private void uploadSucceeded() {
		Utility.loadUploadSuccess(mLoad);
		if (!isLoadAlreadyDelivered) {
			PreTripUtility.showMessage(this, this, R.string.upload_success, getString(R.string.destination),
					getString(R.string.upload_success), R.integer.priority_medium_type);
		}
	}

	/**
	 * The destination signature is shared by the assignment's loads for this destination, so it
	 * goes only once all of them are delivered.
	 */
	private boolean isDestinationDelivered() {
		for (Load load : mCommonManagerobj.getLoadsInAssignment(mAssignId)) {
			// The current load is included, but it is already receipted when this runs.
			if (mLoad.getDestinationRef().equals(load.getDestinationRef()) && !load.isDestReceipted()) {
				return false;
			}
		}
		return true;
	}

	private void deleteSign() {
		// Example: assignment 12 and destination "A/B" give the prefix, then "12_AB", then the
		// image extension.
		Utility.deleteFile(Utility.getSignPath() + File.separator + getString(R.string.des_sign_file_prefix) + mAssignId
				+ "_" + mLoad.getDestinationRef().replace("/", "") + getString(R.string.img_extension));
	}

	/**
	 * A delivered load prints its destination BOL or its dealer check list.
	 */
	private void printButtonClicked() {
		// Dialog order matters: index 0 is BOL and index 1 is the dealer check list.
		final String[] printTypes = {Constants.DESTINATION_BOL, Constants.DEALER_CHECK_LIST};
		new AlertDialog.Builder(this).setTitle(R.string.print).setItems(printTypes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set before printing because getPrintFileName, the request code and the
						// print log all depend on it.
						mPrintType = printTypes[which];
						if (which == 0) {
							printDestinationBol();
						} else {
							printDealerCheckList();
						}
					}
				}).show();
	}

	/**
	 * As at origin, a BOL already downloaded is reused.
	 */
	private void printDestinationBol() {
		String fileName = getPrintFileName();
		if (new File(Utility.getPdfPath(), fileName).exists()) {
			// A cached file goes the same way as a fresh download, print log included.
			onFileDownloaded(Utility.getPdfPath() + File.separator + fileName, true);
		} else {
			showProgres();
			HttpRequest[] params = null;
			new DownloadPdfFileFromUrl(this, fileName).execute(params);
		}
	}

	/**
	 * The server writes the dealer check list (type 32) under the name sent without ".pdf"; it is
	 * then downloaded and printed.
	 */
	private void printDealerCheckList() {
		// The old copy is deleted so the download after generation doesn't find a stale check
		// list.
		File file = new File(Utility.getPdfPath() + File.separator + getPrintFileName());
		if (file.exists()) {
			file.delete();
		}
		GetAssignment dealerChkList = new GetAssignment();
		dealerChkList.setASSIGNMENTID(mAssignId);
		dealerChkList.setLOADNO(mLoadNumber);
		// Example: assignment 12, load 34 give "12_34" plus the suffix, with ".pdf" removed.
		dealerChkList.setFILENAME(getPrintFileName().replace(".pdf", ""));
		GeneratePDFForAssignment genPDF = new GeneratePDFForAssignment();
		genPDF.setDealerCheckList(dealerChkList);
		showProgres();
		new RequestManager().baseReq(this, WSConstants.GENERATE_DC_PDF_RQ, genPDF);
	}

	private String getPrintFileName() {
		// The name is assignment id, "_", load number, then the suffix string for the current
		// print type.
		return mAssignId + "_" + mLoadNumber + getString(Constants.DESTINATION_BOL.equals(mPrintType)
				? R.string.destination_pdf_file_suffix : R.string.dealer_check_pdf_file_suffix);
	}

	@Override
	public void onFileDownloaded(String fileName, boolean success) {
		hideProgress();
		// The print is logged whether or not the download succeeded.
		sendPrintPodDetails();
		if (!success) {
			Utility.showToast(this, getString(R.string.failed_to_download_file));
		} else {
			mPrintFilePath = fileName;
			Intent intent = new Intent(this, Activity_PrintPdf.class);
			intent.putExtra("fileName", fileName);
			// The request code tells onActivityResult which print this was.
			startActivityForResult(intent, Constants.DESTINATION_BOL.equals(mPrintType) ? Constants.PRINT
					: Constants.DC_PRINT);
		}
	}

	/**
	 * Logs the print (type 37) at the position recorded with the destination POD.
	 */
	private void sendPrintPodDetails() {
		DriverInfo driverInfo = OriginUtil.getDriverInfo(this);
		PrintPODLogDetails details = new PrintPODLogDetails();
		details.setAssignmentId(mAssignId);
		details.setlOadNumber(mLoadNumber);
		details.setDeviceId(200);
		details.setEmpRef(driverInfo.getDriverRef());
		details.setHandHeldUserType(driverInfo.getDriverType());
		details.setMobileVersionNo(BuildConfig.VERSION_NAME);
		// Latitude and longitude are read from the load, not from a new location fix.
		details.setLatitude(mLoad.getLatitude());
		details.setLongitude(mLoad.getLongitude());
		details.setPrintType(mPrintType);
		PrintPODLogDetailsReq detailsRQ = new PrintPODLogDetailsReq();
		detailsRQ.setPrintPODLogDetails(details);
		new RequestManager().baseReq(this, WSConstants.PRINT_POD_LOG, detailsRQ);
	}

	@Override
	public void onDBReceived(Object response, int requestType) {
		// Only the assignment read is handled; replies to writes are ignored.
		if (requestType == SQLiteConstants.GET_ASSIGNMENT) {
			hideProgress();
			setDataToList();
		}
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		switch (dialogIdentifier) {
			case R.string.turn_degree:
				// Confirming the turn-device message retries the signal check.
				sendGetMutexReq();
				break;
			case R.string.download_print_file_error:
				if (mPrintFilePath != null && !mPrintFilePath.isEmpty()) {
					Utility.deleteFile(mPrintFilePath);
				}
				break;
			// A failed upload stays pending for the background upload.
			case WSConstants.DEST_UPLOAD_DATA_RQ:
				// Stores the request of the failed upload, without check call and pre-trip, as
				// pending again.
				mLoad.setToBeUploaded(mSyncData);
				writeUploadDatatoDB();
				break;
		}
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}

	@Override
	public void onBackPressed() {
		// Always returns OK, so the calling screen gets a result even when nothing changed.
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
	}
}
