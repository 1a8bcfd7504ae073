/*
 * Reads the driver's details from the local "login" table when the screen is created, then lets
 * the user submit a truck odometer reading or skip it. Submitting parses the truck reading and
 * needs a positive int; a valid reading clears the error icon and opens ScanLocation, and an
 * invalid one shows an error icon and a message dialog. Skipping opens the same next screen with
 * no check. In both cases the non-empty, trimmed odometer texts and the old truck and trailer ids
 * are passed as intent extras. The dialog callbacks do nothing, so the dialog never moves the user
 * on.
 */
package com.ralvarix.screens.pretripinspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;

/**
 * <p>
 * Screen updating the odometer.
 * </p>
 */
public class OdometerActivity extends BaseActivity implements DialogListener {
	/**
	 * collectDriverDetails fills these from the login row and turns null columns into "". If the
	 * row is missing or has fewer than 4 values, they stay null and null extras are passed on.
	 */
	private String oldTruckId = null, oldTrailerId = null, driverId = null, driverRef = null;

	/**
	 * The submit and skip buttons share this listener, which routes on the view id.
	 */
	private View.OnClickListener odometerSubmitEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submitButton:
				validateOdometerSubmission();
				break;
			case R.id.skipButton: // No need to validate any field. Just move to
									// next screen.
				moveToNxtScreen();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pretrip_odometer_layout);
		LocationPermission();
		// Runs after setContentView because initView looks up views in that layout.
		initView();
	}

	private void initView() {
		collectDriverDetails();
		findViewById(R.id.submitButton).setOnClickListener(odometerSubmitEvent);
		findViewById(R.id.skipButton).setOnClickListener(odometerSubmitEvent);
	}

	private void validateOdometerSubmission() {
		validateTruckOdo();
	}

	/**
	 * Examples: "120" parses to 120 and is valid. "0" and "-5" fail the > 0 check. "", "abc" and
	 * "3000000000" (past int range) are invalid, the last two through NumberFormatException. Only
	 * the truck field is checked.
	 */
	private void validateTruckOdo() {
		EditText truckOdo = (EditText) findViewById(R.id.truckOdometer);
		String truckOdometerReading = truckOdo.getText().toString();
		boolean isValid = false;

		if (truckOdometerReading.length() > 0) {
			try {
				int truckNo = Integer.parseInt(truckOdometerReading);
				if (truckNo > 0) {
					isValid = true;
				}
			} catch (NumberFormatException e) {
				isValid = false;
			}
		}

		// Now if it is valid then remove the error flag or show the error
		// message.
		if (isValid) {
			// Removes any error icon left by an earlier failed submit.
			truckOdo.setCompoundDrawables(null, null, null, null);
			moveToNxtScreen(); // this is the condition to move to next screen.
		} else {
			onOdoValidationFailed(R.id.truckOdometer);
		}
	}

	/**
	 * Only the truck odometer id is handled; any other id does nothing.
	 */
	private void onOdoValidationFailed(int viewIdentifier) {
		switch (viewIdentifier) {
		case R.id.truckOdometer:
			// This is just to add the Cross sign in the individual fields
			((EditText) findViewById(R.id.truckOdometer)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.error, 0);
			// This activity is passed as the DialogListener, and its okButtonClicked and
			// cancelButtonCLicked are empty.
			PreTripUtility.onValidationFailed(this, this, R.integer.validation_failed_identifier,
					getString(R.string.error_title), getString(R.string.odometer_empty));
			break;
		default:
			break;
		}
	}

	/**
	 * Reached from a valid submit and from skip, so the extras reflect whatever the fields hold at
	 * that moment.
	 */
	private void moveToNxtScreen() {
		Intent preTripNxtScreen = new Intent(this, ScanLocation.class);
		preTripNxtScreen = loadNxtScreenData(preTripNxtScreen);
		startActivity(preTripNxtScreen);
	}

	/**
	 * Odometer extras are added only when the trimmed text is non-empty, so the next screen finds
	 * them absent rather than empty. The old truck and trailer ids are always added, even when
	 * null.
	 */
	private Intent loadNxtScreenData(Intent preTripNxtScreen) {
		String data = ((EditText) findViewById(R.id.truckOdometer)).getText().toString().trim();
		if (data != null && data.length() > 0) {
			preTripNxtScreen.putExtra(getString(R.string.truck_odo_key), data);
		}
		data = ((EditText) findViewById(R.id.trailerOdometer)).getText().toString().trim();
		if (data != null && data.length() > 0) {
			preTripNxtScreen.putExtra(getString(R.string.trailor_odo_key), data);
		}
		preTripNxtScreen.putExtra(getString(R.string.old_truck_key), oldTruckId);
		preTripNxtScreen.putExtra(getString(R.string.old_trailer_key), oldTrailerId);
		return preTripNxtScreen;
	}

	/**
	 * Reads the columns in the requested order, so index 0 is the user id and index 3 is the
	 * trailer id.
	 */
	private void collectDriverDetails() {
		String[] driverDetails = new LocalDBStorage(OdometerActivity.this).getValues("login",
				new String[] { "User_Id", "User_Ref", "Truck_Id", "Trailer_Id" },
				null, null);
		if (driverDetails == null || 4 > driverDetails.length) {
			Toast.makeText(OdometerActivity.this, "No driver details", Toast.LENGTH_LONG).show();
			return;
		}

		if ((driverId = driverDetails[0]) == null) {
			setDriverId("");
		}

		if ((driverRef = driverDetails[1]) == null) {
			setDriverRef("");
		}
		if ((oldTruckId = driverDetails[2]) == null) {
			// Logged only in the null branch, so the message always reads "null".
			MLog.e("", "OldTruck:" + oldTruckId);
			setOldTruckId("");
		}
		if ((oldTrailerId = driverDetails[3]) == null) {
			MLog.e("", "oldTrailerId:" + oldTrailerId);
			setOldTrailerId("");
		}
	}

	public String getOldTruckId() {
		return oldTruckId;
	}

	public void setOldTruckId(String oldTruckId) {
		this.oldTruckId = oldTruckId;
	}

	public String getOldTrailerId() {
		return oldTrailerId;
	}

	public void setOldTrailerId(String oldTrailerId) {
		this.oldTrailerId = oldTrailerId;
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

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}
}
