/*
 * Lets the user type or scan a VIN for a car that has none, shows the selected car's make, model,
 * year, body and other details, and hands the VIN back to the caller with the car's id. onCreate
 * reads the "load" and "car" extras, and only then binds the views and fills the details. The add
 * button rejects blank input, then checks the VIN against every car in the load; a match opens an
 * error dialog, otherwise the screen finishes with result code 20. The barcode button starts a
 * scanner with request code 8, whose result comes back through onActivityResult into the VIN
 * field.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;

import java.util.Locale;

public class EmptyVinEditScreen extends BaseActivity implements
		View.OnClickListener, DialogListener {

	private ImageButton mAddBtm;
	private EditText mVinNumberHolder;
	private LinearLayout mBarcode;
	private LinearLayout mMakeLayout;
	private LinearLayout mYearLayout;
	private LinearLayout mModelLayout;
	private LinearLayout mTypeLayout;
	private LinearLayout mOtherLayout;
	private Car mSelectedCar;
	private Load mLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_empty_vin_screen);
		getBundleValue();
	}

	/**
	 * With no extras at all, init never runs, so no click listeners are attached and the screen
	 * stays inert.
	 */
	private void getBundleValue() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mLoad = (Load) b.getSerializable("load");
			mSelectedCar = (Car) b.getSerializable("car");
			init();
		}
	}

	private void init() {
		mVinNumberHolder = (EditText) findViewById(R.id.empty_vin_number_holder);
		mAddBtm = (ImageButton) findViewById(R.id.empty_vin_add_button);
		mAddBtm.setOnClickListener(this);
		mBarcode = (LinearLayout) findViewById(R.id.barcode_scan_button);
		mBarcode.setOnClickListener(this);
		mMakeLayout = (LinearLayout) findViewById(R.id.empty_vin_make_layout);
		mModelLayout = (LinearLayout) findViewById(R.id.empty_vin_model_layout);
		mYearLayout = (LinearLayout) findViewById(R.id.empty_vin_year_layout);
		mTypeLayout = (LinearLayout) findViewById(R.id.empty_vin_type_layout);
		mOtherLayout = (LinearLayout) findViewById(R.id.empty_vin_other_layout);
		setSystemDetails();
	}

	private void setSystemDetails() {
		// Labels and values are filled only when a car was passed; any null car field is shown as
		// an empty string rather than "null".
		if (mSelectedCar != null) {
			((TextView) mMakeLayout.findViewById(R.id.empty_vin_text_label))
					.setText(getString(R.string.make) + ":");
			((TextView) mModelLayout.findViewById(R.id.empty_vin_text_label))
					.setText(getString(R.string.model) + ":");
			((TextView) mYearLayout.findViewById(R.id.empty_vin_text_label))
					.setText(getString(R.string.year));
			((TextView) mTypeLayout.findViewById(R.id.empty_vin_text_label))
					.setText(getString(R.string.type) + ":");
			((TextView) mOtherLayout.findViewById(R.id.empty_vin_text_label))
					.setText(getString(R.string.other) + ":");

			((TextView) mMakeLayout.findViewById(R.id.empty_vin_text_value))
					.setText(mSelectedCar.getMake() == null ? ""
							: mSelectedCar.getMake());
			((TextView) mModelLayout.findViewById(R.id.empty_vin_text_value))
					.setText(mSelectedCar.getModel() == null ? ""
							: mSelectedCar.getModel());
			((TextView) mYearLayout.findViewById(R.id.empty_vin_text_value))
					.setText(mSelectedCar.getYear() == null ? ""
							: mSelectedCar.getYear());
			((TextView) mTypeLayout.findViewById(R.id.empty_vin_text_value))
					.setText(mSelectedCar.getBody() == null ? ""
							: mSelectedCar.getBody());
			((TextView) mOtherLayout.findViewById(R.id.empty_vin_text_value))
					.setText(mSelectedCar.getOther() == null ? ""
							: mSelectedCar.getOther());

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_vin_add_button:
			// Whitespace-only input counts as empty. The dialog is keyed by R.string.vin_empty,
			// which okButtonClicked ignores, so it only informs the user.
			if (mVinNumberHolder.getText().toString().trim().length() == 0) {
				PreTripUtility
						.showMessage(
								this,
								this,
								R.string.vin_empty,
								ATLIApplication
										.getContext()
										.getResources()
										.getString(R.string.vin_empty_title),
								ATLIApplication.getContext().getResources()
										.getString(R.string.vin_empty),
								R.integer.priority_default_type);
			} else {
				validateCarCountAndVin(mLoad);
			}
			break;

		case R.id.barcode_scan_button:
			Utility.startBarcodeScanner(this, 8, "switchToNewScanner");
			break;
		default:
			break;
		}
	}

	/**
	 * Verifies that the VIN entered by the user is not already present in the
	 * load before returning it as the result.
	 * 
	 * @param loadInfo the load whose cars are checked
	 */
	private void validateCarCountAndVin(Load loadInfo) {

		// The typed VIN is trimmed and upper-cased with Locale.US before comparing, so a match
		// ignores case in the input but not in the stored VIN; a car whose VIN is null never
		// matches.
		for (Car currentCar : loadInfo.getListOfCars()) {
			if (mVinNumberHolder.getText().toString().trim()
					.toUpperCase(Locale.US)
					.equals(currentCar.getVin())) {
				PreTripUtility
						.onValidationFailed(
								this,
								this,
								R.string.already_loaded_car,
								ATLIApplication
										.getContext()
										.getResources()
										.getString(R.string.error_title),
								ATLIApplication.getContext().getResources()
										.getString(R.string.already_loaded_car));
				// Stops at the first matching car, so setResult is never reached for a duplicate.
				return;
			}
		}
		// Reached only when no car matched, which includes a load with an empty car list.
		setResult();
	}
	private void setResult() {
		Intent i = new Intent();
		// The returned VIN is trimmed but keeps the user's case, unlike the upper-cased copy used
		// for the duplicate check: " abc " is compared as "ABC" but returned as "abc".
		i.putExtra("vin", mVinNumberHolder.getText().toString().trim());
		i.putExtra("carId", mSelectedCar.getCarId());
		// The caller must look for result code 20, not RESULT_OK; finish closes the screen right
		// after.
		setResult(20, i);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 8 matches the one passed to startBarcodeScanner in onClick.
		switch (requestCode) {
		case 8:
			if (resultCode == Activity.RESULT_OK) {
				// A successful scan replaces whatever was typed; it is not checked until the add
				// button is pressed.
				mVinNumberHolder.setText(data.getStringExtra("SCAN_RESULT"));
			} else if (data != null
					&& data.hasExtra("SCAN_RESULT")) {
				// A non-OK result that still carries a non-blank SCAN_RESULT relaunches the
				// scanner with the same request code. A blank value does nothing and leaves the
				// field unchanged.
				String scannedBarCode = data
						.getStringExtra("SCAN_RESULT");
				if (scannedBarCode != null) {
					Log.e("origin info",
							"Origin Frag Info scan barcode to switch to:"
									+ scannedBarCode);
					if (!scannedBarCode.trim().isEmpty()) {
						Utility.startBarcodeScanner(this, 8,
								"switchToNewScanner");
					}
				} else {
					// A SCAN_RESULT extra that is present but null puts the failure text into the
					// VIN field itself.
					mVinNumberHolder.setText(ATLIApplication.getContext()
							.getResources().getString(R.string.failure));
				}
			} else {
				// Reached when the result is not OK and there is no data or no SCAN_RESULT extra.
				mVinNumberHolder.setText(ATLIApplication.getContext()
						.getResources().getString(R.string.failure));
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {

	}

	/**
	 *Handle the events on the click on the ok button of dialog
	 */
	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// Only the duplicate-VIN dialog clears the field, so the user can enter another VIN.
		switch (dialogIdentifier) {
		case R.string.already_loaded_car:
			mVinNumberHolder.setText("");
			break;
		default:
			break;
		}

	}
}
