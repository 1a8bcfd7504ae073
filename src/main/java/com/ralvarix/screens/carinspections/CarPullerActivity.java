/*
 * Lets the user pick a car puller, a puller type, an amount, a date and remarks for one car, then
 * posts that assignment to the server or deletes an existing one. onCreate reads the car, load and
 * assignment ids and the CarPullerDetailsRS from the launching intent. It then fills both spinners
 * from that response, each with a blank first entry, and pre-fills any existing assignment. OK
 * validates the two spinners and sends an entry request. The response handler finishes with
 * RESULT_OK on success, or stores the built request locally when the save reply fails validation.
 * The date picker fragment reads and writes the shared selectedCal.
 */
package com.ralvarix.screens.carinspections;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.requestmodel.CarPullerDetailsReq;
import com.ralvarix.requestmodel.CarPullerDetailsReqPojo;
import com.ralvarix.requestmodel.CarpullerAssignmentEntriesRQ;
import com.ralvarix.requestmodel.CarpullerAssignmentEntriesRQPojo;
import com.ralvarix.responsemodel.CarPullerAssignEntries;
import com.ralvarix.responsemodel.CarPullerDetailsRS;
import com.ralvarix.responsemodel.CarPullerInfo;
import com.ralvarix.responsemodel.CarPullerType;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * Screen for showing and editing the car puller details.
 */
public class CarPullerActivity extends BaseActivity implements ResponseListener, DBListener, DialogListener, View.OnClickListener {

	/** Reference of the Car puller name spinner. */
	private Spinner mPuller;

	/** Reference of the Car puller type spinner. */
	private Spinner mPullerType;

	/** Reference of the okbutton. */
	private Button mOk;

	/** Reference of the mCancel button. */
	private Button mCancel;

	/** Reference of the mAmount holder. */
	private TextView mAmountHolder;
	/** Holder of the  load number. */
	private int mLoadNumber;

	/** string array of car puller. */
	private String[] mCarPullerArray;

	/** string array of car puller type. */
	private String[] mCarPullertypeArray;

	/** Reference of the car puller details. */
	private CarPullerDetailsRS mCarPullerDetailsRS;

	/** Instance of the request pojo. */
	private CarpullerAssignmentEntriesRQPojo mAssignmentEntriesRQPojo;

	/** Button showing the selected assign date. */
	private Button dateHolder;

	// Variable for storing the selected date
	private Calendar selectedCal = null;

	/** Assignment Id. */
	private int mAssignId;

	/**
	 * Car id from the intent, -1 when absent; sent in both the entry and delete requests and
	 * compared against the car id of incoming notifications.
	 */
	private int mCarId;

	/** server date format. */
	private static final String SERVER_DATE_FORMAT = "MM/dd/yyyy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, because the spinner setup reads mCarPullerDetailsRS and the
		// id fields.
		getDataFromBundle();
		setContentView(R.layout.car_puller);
		setCustomTitleBar(getString(R.string.car_puller_dialog_title));
		// Runs after setContentView so that findViewById can locate the inflated views.
		initViews();
	}

	/** Method that get the data from previous class. */
	private void getDataFromBundle() {
		// Each missing int extra falls back to -1, a value no positive id in
		// showNotificationRefreshDialog can match.
		mCarId = getIntent().getIntExtra(getString(R.string.selected_car_id_key), -1);
		mLoadNumber = getIntent().getIntExtra(getString(R.string.selected_load_id_key), -1);
		if(getIntent().hasExtra("CarPuller")) {
			// The response is assigned only when the "CarPuller" extra exists; otherwise the field
			// keeps its null default.
			mCarPullerDetailsRS = (CarPullerDetailsRS)getIntent().getSerializableExtra("CarPuller");
		}
		mAssignId = getIntent().getIntExtra(getString(R.string.selected_assignment_id_key), -1);
	}

	/** Method that init views. */
	private void initViews() {
		mOk = (Button) findViewById(R.id.ok);
		mOk.setOnClickListener(this);
		mCancel = (Button) findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);
		mPuller = (Spinner) findViewById(R.id.car_puller_spinner);
		mPullerType = (Spinner) findViewById(R.id.car_puller_type_spinner);
		mAmountHolder = (TextView) findViewById(R.id.amount_holder);
        // Both spinner arrays must be built before setCarPullerDetails, because its index lookups
        // scan those arrays.
        setPullerTypeSpinner();
		setPullerSpinner();
		// An existing assignment pre-selects its values and relabels Cancel as Delete, which
		// cancelButtonClick turns into a delete request.
		if(mCarPullerDetailsRS.getPullerAssignDetails() != null) {
			setCarPullerDetails();
			mCancel.setText(getString(R.string.delete));
		}
		initDateAndRemarksHolder();
	}

	/** Method that will initialise date holder and onclick on dte holder. */
	private void initDateAndRemarksHolder() {
		dateHolder = (Button) findViewById(R.id.date_holder);
		// Starts at the current time; a parseable stored assign date replaces it, while a parse
		// failure is only logged, so today's date remains.
		selectedCal = Calendar.getInstance();

		if (null != mCarPullerDetailsRS && null != mCarPullerDetailsRS.getPullerAssignDetails()) {
			((EditText) findViewById(R.id.remarks_holder)).setText(mCarPullerDetailsRS.getPullerAssignDetails().getRemarks());
			if (!TextUtils.isEmpty(mCarPullerDetailsRS.getPullerAssignDetails().getAssignDate())) {
				SimpleDateFormat dateFormatter = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault());
				try {
					Date selectedDate = dateFormatter.parse(mCarPullerDetailsRS.getPullerAssignDetails().getAssignDate());
					MLog.e("", "car puller date no exception" + selectedDate);
					selectedCal.setTime(selectedDate);
				} catch (ParseException e) {
					MLog.e("", "car puller date exception");
				}
			}
		}
		// Runs after selectedCal is settled, so the button shows either the stored date or today.
		setDate();
		dateHolder.setOnClickListener( new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The inner fragment shares selectedCal with the activity, so a date picked here
				// is the one sent in the entry request.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getFragmentManager(), "datePicker");
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.cancel:
				cancelButtonClick();
				break;
			case R.id.ok:
				okButtonClick();
				break;
			default:
				break;
		}
	}

	/** Method that shows the existing car puller details. */
	private void setCarPullerDetails() {
		String carPuller = mCarPullerDetailsRS.getPullerAssignDetails().getCarPullerName();
		if(null != carPuller) {
			// When the name is null, the spinner keeps its default position 0, the blank entry.
			mPuller.setSelection(getSelectedPullerIndex(carPuller));
		}
		String carPullerType = mCarPullerDetailsRS.getPullerAssignDetails().getCarPullerType();
		if(null != carPullerType) {
			mPullerType.setSelection(getSelectedPullerTypeIndex(carPullerType));
		}
        MLog.e("", " amount " + mCarPullerDetailsRS.getPullerAssignDetails().getAmountPaid());
		// Shows the amount already paid instead of the type's payable amount.
		mAmountHolder.setText(String.valueOf(mCarPullerDetailsRS.getPullerAssignDetails().getAmountPaid()));
	}

	/**
	 * Method that gets car puller from carPuller id.
	 *
	 * @param carPullerId
	 *            car puller id.
	 * @return car puller.
	 */
	private String getCarPullerFromCarPullerId(int carPullerId) {
		// Linear search that returns the first puller with a matching id, or null when none
		// matches.
		for (CarPullerInfo carPullerInfo : mCarPullerDetailsRS.getCarPullerInfoList()) {
			if (carPullerInfo.getCarPullerId() == carPullerId) {
				return carPullerInfo.getCarPullerName();
			}
		}
		return null;
	}

	/**
	 * Method that gets car puller type from car puller type id.
	 *
	 * @param carPullerTypeId
	 *            car puller type id.
	 * @return car puller type.
	 */
	private String getCarPullerTypeFromCarPullerTypeId(int carPullerTypeId) {
		// Linear search that returns the first type name with a matching id, or null when none
		// matches.
		for (CarPullerType carPullerType : mCarPullerDetailsRS.getCarPullerType()) {
			if (carPullerType.getCarPullerTypeId() == carPullerTypeId) {
				return carPullerType.getCarPullerType();
			}
		}
		return null;
	}

	/**
	 * Method that returns the isSelected index number.
	 * 
	 * @return index value.
	 */
	private int getSelectedPullerIndex(String carPullerName) {
		// Returned indexes line up with spinner positions because slot 0 of the array is blank. A
		// null or empty name, or no case-insensitive match, yields 0; with duplicate names the
		// first one wins.
		if(carPullerName != null && 0 < carPullerName.length()) {
			for (int i = 0; i < mCarPullerArray.length; i++) {
				if (mCarPullerArray[i].equalsIgnoreCase(carPullerName)) {
					return i;
				}
			}
		}
		return 0;
	}
	

	/**
	 * Method that returns the isSelected index number of PullerType.
	 * 
	 * @return index value.
	 */
	private int getSelectedPullerTypeIndex(String carPullerType) {
		// Same lookup as getSelectedPullerIndex, over the type array; a miss selects the blank
		// entry at 0.
		if(carPullerType != null && 0 < carPullerType.length()) {
			for (int i = 0; i < mCarPullertypeArray.length; i++) {
				if (mCarPullertypeArray[i].equalsIgnoreCase(carPullerType)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Method that set value to puller spinner.
	 */
	private void setPullerSpinner() {
		// With a null or empty list, no adapter is set and mCarPullerArray stays null.
		if (null != mCarPullerDetailsRS.getCarPullerInfoList() && mCarPullerDetailsRS.getCarPullerInfoList().size() > 0) {
            // The array is one longer than the list and its slot 0 is blank, so spinner position p
            // maps to list index p-1. For example, three pullers give length 4, and position 2
            // means list entry 1.
            mCarPullerArray = new String[mCarPullerDetailsRS.getCarPullerInfoList().size() + 1];
            mCarPullerArray[0] = "";
            for (int i = 1; i <= mCarPullerDetailsRS.getCarPullerInfoList().size(); i++) {
                mCarPullerArray[i] = (mCarPullerDetailsRS.getCarPullerInfoList().get(i - 1).getCarPullerName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mCarPullerArray);
            mPuller.setAdapter(adapter);
        }
	}

	/**
	 * Method that set value to puller type spinner.
	 */
	private void setPullerTypeSpinner() {
		if (null != mCarPullerDetailsRS.getCarPullerType() && mCarPullerDetailsRS.getCarPullerType().size() > 0) {
			// Same layout as the puller array: blank slot 0, then the type names in list order.
			mCarPullertypeArray = new String[mCarPullerDetailsRS.getCarPullerType().size() + 1];
			mCarPullertypeArray[0] = "";
			for (int i = 1; i <= mCarPullerDetailsRS.getCarPullerType().size(); i++) {
				mCarPullertypeArray[i] = (mCarPullerDetailsRS.getCarPullerType().get(i - 1).getCarPullerType());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCarPullertypeArray);
			mPullerType.setAdapter(adapter);
			/** implement listener to set value of amount field based on puller type selection. */
			mPullerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// Every type selection, including the initial one after the adapter is set,
					// refills the amount field.
					setAmount();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
					// Clears the amount when the spinner reports no selection.
					mAmountHolder.setText("");
				}
			});
		}
	}

	/** Method that will set amount value to amount field. */
	private void setAmount() {
		if (null != mCarPullerDetailsRS.getCarPullerType() && mCarPullerDetailsRS.getCarPullerType().size() > 0) {
			// Wrapping the array as a list allows contains and indexOf on the selected text.
			List<String> pullersList = Arrays.asList(mCarPullertypeArray);
			// The blank entry skips the lookup and leaves the amount field as it is.
			if (!mPullerType.getSelectedItem().toString().isEmpty()) {
				if (pullersList.contains(mPullerType.getSelectedItem().toString())) {
					// Subtracting 1 converts the array position into a list index. A type at array
					// position 2 reads list entry 1; duplicate names resolve to the first
					// occurrence.
					int index = pullersList.indexOf(mPullerType.getSelectedItem().toString()) - 1;
					if (mCarPullerDetailsRS.getCarPullerType().size() > index && null != mCarPullerDetailsRS.getCarPullerType().get(index)) {
						mAmountHolder.setText(mCarPullerDetailsRS.getCarPullerType().get(index).getAmountPayable());
					}
				}
			}
		}
        // When an assignment already exists, its stored amount paid overrides the type's payable
        // amount on every selection.
        if (null != mCarPullerDetailsRS && null != mCarPullerDetailsRS.getPullerAssignDetails()) {
            mAmountHolder.setText(String.valueOf(mCarPullerDetailsRS.getPullerAssignDetails().getAmountPaid()));
        }
	}

	/** Method when click the ok button. */
	private void okButtonClick() {
		if (isValidCarPuller()) {
			sendCarPullerEntriesReq();
		}
	}

	/** Method that creates a request. */
	private void sendCarPullerEntriesReq() {
		mAssignmentEntriesRQPojo = new CarpullerAssignmentEntriesRQPojo();
		CarpullerAssignmentEntriesRQ assignmentEntriesRQ = new CarpullerAssignmentEntriesRQ();
		List<CarPullerAssignEntries> carPullerAssignEntries = new ArrayList<CarPullerAssignEntries>();
		CarPullerAssignEntries assignEntries = new CarPullerAssignEntries();
		// The minus 1 undoes the blank slot. isValidCarPuller rejects the blank entry at position
		// 0, so the index is at least 0 here.
		CarPullerInfo selCarPullerInfo = mCarPullerDetailsRS.getCarPullerInfoList().get(mPuller.getSelectedItemPosition() - 1);
		CarPullerType selCarPullerType = mCarPullerDetailsRS.getCarPullerType().get(mPullerType.getSelectedItemPosition() - 1);
		assignEntries.setCarPullerId(selCarPullerInfo.getCarPullerId());
		assignEntries.setCarPullerTypeId(selCarPullerType.getCarPullerTypeId());
		assignEntries.setCarPullerRef(selCarPullerInfo.getCarPullerRef());
		assignEntries.setCarPullerType(selCarPullerType.getCarPullerType());
		assignEntries.setCarPullerName(selCarPullerInfo.getCarPullerName());

		// An empty field leaves the amount unset. Non-numeric text is first replaced by "0.0", so
		// the parse on the next line cannot fail; "abc" is sent as 0.0.
		if(!mAmountHolder.getText().toString().trim().isEmpty()) {
            try {
                Double.parseDouble(mAmountHolder.getText().toString().trim());
            } catch (Exception ex) {
                mAmountHolder.setText("0.0");
            }
			assignEntries.setAmountPaid(Double.parseDouble(mAmountHolder.getText().toString().trim()));
		}

		assignEntries.setCarId(mCarId);
		assignEntries.setAssignId(mAssignId);
		String remarks = ((EditText) findViewById(R.id.remarks_holder)).getEditableText().toString();
		assignEntries.setRemarks(remarks);

		// Uses the same MM/dd/yyyy pattern that initDateAndRemarksHolder parses, with the default
		// locale.
		SimpleDateFormat sdf = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault());
		assignEntries.setAssignDate(sdf.format(selectedCal.getTime()));

		// Reads the first User_Id value from the local login table and parses it as an int; it is
		// recorded as both creator and modifier.
		int driverId = Integer.parseInt(new LocalDBStorage(this).getValues("login", new String[]{"User_Id"}, null, null)[0]);
		assignEntries.setCreatedBy(driverId);
		assignEntries.setModifiedBy(driverId);

		carPullerAssignEntries.add(assignEntries);
		assignmentEntriesRQ.setCarPullerAssignEntries(carPullerAssignEntries);
		mAssignmentEntriesRQPojo.setAssignmentEntriesRQ(assignmentEntriesRQ);
		// The progress indicator is hidden again at the top of onResponseReceived.
		showProgres();
		RequestManager requestManager = new RequestManager();
		// The request-type constant is what onResponseReceived switches on to tell this save apart
		// from a delete.
		requestManager.baseReq(this, WSConstants.CAR_PULLER_ENTRY_RQ, mAssignmentEntriesRQPojo);
	}

	/**
	 * Method that check the validation case.
	 * 
	 * @return valid or not.
	 */
	private boolean isValidCarPuller() {
		// The type is checked before the puller, so only the first blank spinner is reported per
		// click.
		boolean valid = false;
		if (mPullerType.getSelectedItem().toString().isEmpty()) {
			PreTripUtility.onValidationFailed(this, this, R.string.car_puller_type, getString(R.string.error_title),
					 getString(R.string.car_puller_type));
		} else if (mPuller.getSelectedItem().toString().isEmpty()) {
			PreTripUtility.onValidationFailed(this, this, R.string.car_puller, getString(R.string.error_title),
					 getString(R.string.car_puller));
		} else {
			valid = true;
		}
		return valid;
	}

	/** Method when the cancel button clicked. */
	private void cancelButtonClick() {
		// With an existing assignment Cancel deletes it on the server; otherwise the screen simply
		// closes with RESULT_OK.
		if(mCarPullerDetailsRS.getPullerAssignDetails() != null) {
			sendCarPullerDeleteReq();
		} else {
			setResultIntent();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen as cancel does with no existing assignment. An existing
		// assignment is deleted only by its Delete button.
		setResultIntent();
		super.onBackPressed();
	}

	/** Method that creates a request. */
	private void sendCarPullerDeleteReq() {
		CarPullerDetailsReqPojo carPullerDetailsReqPojo = new CarPullerDetailsReqPojo();
		CarPullerDetailsReq carPullerDetailsReq = new CarPullerDetailsReq();
		// The delete request carries only the car id.
		carPullerDetailsReq.setCarId(mCarId);
		carPullerDetailsReqPojo.setCarPullerDetailsReq(carPullerDetailsReq);
		showProgres();
		RequestManager requestManager = new RequestManager();
		requestManager.baseReq(this, WSConstants.CAR_PULLER_DELETE_RQ, carPullerDetailsReqPojo);
	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		hideProgress();
		// A failed save keeps the request it built in the local table instead.
		if (Utility.ValidateResponse(this, this, response, requestType)) {
			// Utility.ValidateResponse decides success. A successful save closes the screen at
			// once, while a successful delete shows a toast first.
			switch (requestType) {
				case WSConstants.CAR_PULLER_ENTRY_RQ:
					setResultIntent();
					break;
				case WSConstants.CAR_PULLER_DELETE_RQ:
					Utility.showToast(this, getString(R.string.car_puller_deleted_successfully));
					setResultIntent();
					break;
				default:
					System.out.println("$$$ Nothing received from server..." + response);
					break;
			}
		} else if (requestType == WSConstants.CAR_PULLER_ENTRY_RQ) {
			// The screen stays open after the request is stored, and no result is set.
			insertValuesIntoTable();
		}
	}

	/** Method that finish the current activity. */
	private void setResultIntent() {
		// Reached from a successful save or delete, from Cancel with no assignment, and from Back;
		// each path returns RESULT_OK with an empty intent and finishes.
		Intent data = new Intent();
		setResult(RESULT_OK, data);
		finish();
	}

	/** Method that insert the values into the table. */
	private void insertValuesIntoTable() {
		// Depends on mAssignmentEntriesRQPojo built by the last sendCarPullerEntriesReq, which
		// always runs before an entry response arrives.
		new LocalDBStorage(this).insertCarPullerTable(mAssignmentEntriesRQPojo.getAssignmentEntriesRQ());
	}

	@Override
	public void onDBReceived(Object response, int requestType) {
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// The dialog identifiers are the string resource ids passed by
		// showNotificationRefreshDialog. Only the car-deleted case passes true to
		// callOriginListActivity.
		switch(dialogIdentifier) {
			case R.string.notification_current_assignment_deleted:
				Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
				break;
			case R.string.notification_current_load_deleted:
				Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
				break;
			case R.string.notification_current_vin_deleted:
				Utility.callOriginListActivity(this, true, mLoadNumber, mAssignId);
				break;
			default:
				break;
		}
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}

	/** Method that sets the date. **/
	private void setDate() {
		Calendar myCal = selectedCal;
		// Calendar.MONTH is zero-based, hence the +1: MONTH 0 with day 5 is shown as "1 - 5 - "
		// followed by the year.
		dateHolder.setText((myCal.get(Calendar.MONTH) + 1) + " - " + myCal.get(Calendar.DAY_OF_MONTH)+ " - " + myCal.get(Calendar.YEAR));
	}

	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the selected date as the default date in the picker
			final Calendar c = selectedCal;
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months are zero-based like Calendar's, so they pass through unchanged;
			// the time of day in selectedCal is kept.
			selectedCal.set(year, month, day);
			setDate();
		}
	}

	public int getCarId() {
		return mCarId;
	}

	public void setCarId(final int mCarId) {
		this.mCarId = mCarId;
	}

	public void showNotificationRefreshDialog(final int assignmentNo, final int loadNo, final int carId) {
		// The most specific notification is checked first: all three ids positive means a car,
		// assignment and load ids mean a load, and an assignment id alone means an assignment. A
		// match with this screen shows the drop dialog; a non-match clears the notification
		// dialog; a non-positive assignment number does nothing.
		if(assignmentNo > 0 && loadNo > 0 && carId > 0) {
			if(mCarId == carId) {
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted, getString(R.string.notification_current_vin_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		} else if(assignmentNo > 0 && loadNo > 0) {
			if(mLoadNumber == loadNo) {
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, getString(R.string.notification_current_load_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		} else if(assignmentNo > 0) {
			if(mAssignId == assignmentNo) {
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		}
	}
}
