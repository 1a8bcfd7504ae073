/*
 * Walks a driver through a load's oldest open cars one at a time, confirming each car by a typed
 * or scanned VIN. When a Load arrives in the intent, onCreate sends the oldest-open-cars request,
 * and onResponseReceived stores the returned cars. setAvailableVinsAdapter then shows only the car
 * at mVinCount as the expected VIN. The add button, the add-car button and scan results all lead
 * to checkIfVinAlreadyAdded, which rejects duplicates and mismatches. On a match,
 * setAddedVinsAdapter moves the car to the added list and offers the next one.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.GetOldestCarsReqPojo;
import com.ralvarix.requestmodel.OpenCars;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.OldestCarsResponse;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.AddedVinsAdapter;
import com.ralvarix.widget.VinsLoadAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OldestOpenCars extends BaseActivity implements View.OnClickListener,
		ResponseListener, DialogListener {

	private ImageButton add, remove, skip, addCar;
	private ImageButton inspection, done;
	private ListView mLoadVinsListView, mVinsAddedListView;
	private EditText mVinNumberHolder;
	private TextView loadNumber;
	private Button clearBarCode;
	/**
	 * Holds at most one entry, the VIN currently expected, because setAvailableVinsAdapter
	 * replaces the list each time; it is empty until a successful response with at least one car.
	 */
	private List<String> mVinNumbers = new ArrayList<String>();
	/**
	 * VINs already confirmed, in the order they were matched; checkIfVinAlreadyAdded uses it for
	 * the duplicate check.
	 */
	private List<String> mAddedVinNumbers = new ArrayList<String>();
	/**
	 * mVinCount is the index into openCars of the car on offer; it only grows, by one per
	 * confirmed VIN.
	 */
	private int mPosition = 0, mVinCount = 0;
	private VinsLoadAdapter vinsLoadAdapter;
	private AddedVinsAdapter addedVinsAdapter;
	private String mVinNumber;
	/**
	 * Filled from the response; if the request fails it stays empty and no car is offered, so both
	 * add buttons do nothing.
	 */
	private List<Car> openCars = new ArrayList<Car>();
	private Load mLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldest_open_cars);

		// The request goes out only when a "Load" extra is present. Without a "Load" extra, mLoad stays
		// null and the title is never set.
		Bundle extras = getIntent().getExtras();
		if(extras!=null) {
			mLoad = (Load) extras.getSerializable("Load");
			if (mLoad != null) {
				sendOldestOpenCarsRequest(mLoad);
			}
		}
		initViews();
	}

	/**
	 * Every button is routed to this activity's onClick; the clear-barcode button is shown and
	 * wired only on TC devices, so its click case cannot fire elsewhere.
	 */
	private void initViews() {

		loadNumber = (TextView) findViewById(R.id.origin_load_details_title);
		add = (ImageButton) findViewById(R.id.add_button);
		mVinNumberHolder = (EditText) findViewById(R.id.vin_number_holder);
		addCar = (ImageButton) findViewById(R.id.add_car_button);
		inspection = (ImageButton) findViewById(R.id.inspection_button);
		remove = (ImageButton) findViewById(R.id.remove_car_button);
		skip = (ImageButton) findViewById(R.id.skip_button);
		done = (ImageButton) findViewById(R.id.done_button);
		mLoadVinsListView = (ListView) findViewById(R.id.vins_load_list_view);
		mVinsAddedListView = (ListView) findViewById(R.id.added_vins_list_view);

		if(mLoad!=null) {
			loadNumber.setText("Load:"+mLoad.getLoadNumber());
		}

		add.setOnClickListener(this);
		addCar.setOnClickListener(this);
		inspection.setOnClickListener(this);
		remove.setOnClickListener(this);
		skip.setOnClickListener(this);
		done.setOnClickListener(this);
		findViewById(R.id.barcode_scan_button).setOnClickListener(this);
		clearBarCode = (Button) findViewById(R.id.clear_barcode_button);

		if (Utility.isTCDevice()) {
			clearBarCode.setVisibility(View.VISIBLE);
			clearBarCode.setOnClickListener(this);
		} else {
			clearBarCode.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds the request from the load's origin, destination and customer references plus its OEM
	 * flag; the progress shown here is hidden in onResponseReceived.
	 */
	private void sendOldestOpenCarsRequest(Load load) {
		Log.d("Request", "In request");
		showProgres();

		GetOldestCarsReqPojo getOldestCarsReqPojo = new GetOldestCarsReqPojo();
		OpenCars openCars = new OpenCars();
		openCars.setORIGINREF(load.getOriginRef());
		openCars.setDESTINATIONREF(load.getDestinationRef());
		openCars.setCUSTOMERREF(load.getCustRef());
		openCars.setISOEM(load.isOem());
		getOldestCarsReqPojo.setOpenCars(openCars);

		// 35 = oldest open cars request
		new RequestManager().baseReq(this, WSConstants.GET_OLDEST_OPEN_CARS, getOldestCarsReqPojo);
	}

	/**
	 * Precondition: mVinCount must be below openCars.size(), or get throws; both callers check
	 * this first. A fresh one-element list makes the adapter show only the next expected VIN.
	 */
	private void setAvailableVinsAdapter() {
		mVinNumbers = new ArrayList<String>();
		mVinNumbers.add(openCars.get(mVinCount).getVin());
		vinsLoadAdapter = new VinsLoadAdapter(this, mVinNumbers, mPosition);
		mLoadVinsListView.setAdapter(vinsLoadAdapter);

	}

	/**
	 * Rebuilds the added-VINs list and advances to the next car. Example with three cars: the
	 * first match makes mVinCount 1 and shows car 1; the third makes it 3, which is not below 3,
	 * so mVinNumbers keeps the third VIN and another add-car press reports it as already added.
	 */
	private void setAddedVinsAdapter() {
		addedVinsAdapter = new AddedVinsAdapter(this, mAddedVinNumbers, mPosition);
		mVinsAddedListView.setAdapter(addedVinsAdapter);
		mVinCount++;
		if(mVinCount<openCars.size()) {
			setAvailableVinsAdapter();
		}
	}

	@Override
	public void onClick(View v) {
		Utility.hideKeyboard(v);
		switch (v.getId()) {

			case R.id.add_button:
				addButtonClicked();
				break;
			case R.id.add_car_button:
				// Confirms the VIN on show without typing it; since the VIN comes from mVinNumbers
				// itself, it can only fail the duplicate check.
				if (!mVinNumbers.isEmpty()) {
					checkIfVinAlreadyAdded(mVinNumbers.get(0));
				}
				break;
			case R.id.barcode_scan_button:
				// The first scan asks for the default scanner name; onActivityResult may restart
				// scanning with another one.
				startScanning(this,
						getResources().getInteger(R.integer.barcode_scanning_request_code_key),
						"switchToNewScanner");
				break;
			case R.id.clear_barcode_button:
				mVinNumberHolder.setText("");
				break;
			case R.id.remove_car_button:
			case R.id.skip_button:
				// mPosition must index both the load's car list and mVinNumbers, and mVinNumbers
				// never holds more than one VIN, so only position 0 can pass this guard.
				if (mLoad != null && mLoad.getListOfCars() != null
						&& mLoad.getListOfCars().size() > mPosition
						&& mVinNumbers.size()>mPosition) {
				CommonManager.getInstance().getCarFromLoadNumberAndVin(
							mLoad.getAssignmentId(), mLoad.getLoadNumber(),
							mVinNumbers.get(mPosition));
				}

				break;
			default:
				break;
		}
	}

	private void startScanning(Activity context, int requestCode, String scannerToStart) {


		Utility.startBarcodeScanner(context, requestCode, scannerToStart);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Both branches act only on the barcode request code with a non-null SCAN_RESULT extra;
		// any other result is ignored.
		switch (resultCode) {
			case Activity.RESULT_CANCELED:
				// a cancelled scan may carry the scanner to switch to
				if (requestCode == getResources().getInteger(
						R.integer.barcode_scanning_request_code_key)) {
					String scanResultKey = "SCAN_RESULT";
					if (data != null && data.hasExtra(scanResultKey)) {
						String scannedBarCode = data
								.getStringExtra(scanResultKey);
						if (scannedBarCode != null) {
							Log.e("Add car", "Add car scan barcode to switch to:" + scannedBarCode);
							// Scanning is restarted only for non-blank text, which is passed as
							// the name of the scanner to start.
							if (!scannedBarCode.trim().isEmpty()) {
								startScanning(
										this,
										getResources()
												.getInteger(
														R.integer.barcode_scanning_request_code_key),
										scannedBarCode);
							}
						}
					}
				}

				break;

			case Activity.RESULT_OK:
				if (requestCode == getResources().getInteger(
						R.integer.barcode_scanning_request_code_key)) {
					String scanResultKey = "SCAN_RESULT";
					if (data != null && data.hasExtra(scanResultKey)) {
						String scannedBarCode = data
								.getStringExtra(scanResultKey);
						if (scannedBarCode != null) {
							// The scan only fills the text field; the VIN is checked when the add
							// button is pressed.
							mVinNumberHolder.setText(scannedBarCode);
						}
					}
				}
				break;
			default:
				break;
		}

	}

	private void addButtonClicked() {
		// Input is trimmed and upper-cased with an English locale so locale-specific case rules
		// cannot change letters; an empty result shows the empty-VIN message and skips the check.
		mVinNumber = mVinNumberHolder.getText().toString().trim()
				.toUpperCase(Locale.ENGLISH);
		if (mVinNumber == null || mVinNumber.isEmpty()) {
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
			checkIfVinAlreadyAdded(mVinNumber);
		}
	}

	/**
	 * Does nothing until a car is on offer. A VIN already in the added list raises the
	 * already-added error, and its OK clears the field. Any other VIN must equal the expected VIN,
	 * ignoring case, or the invalid-VIN error appears and the text stays for correction. Only a
	 * match clears the field, records the VIN and advances.
	 */
	private void checkIfVinAlreadyAdded(String vin) {

		if(mVinNumbers!=null && mVinNumbers.size() > 0) {
			if (mAddedVinNumbers.contains(vin)) {
				PreTripUtility.showErrorMessage(this, new DialogListener() {
					@Override
					public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

						mVinNumberHolder.setText("");
					}

					@Override
					public void cancelButtonCLicked(int dialogIdentifier) {

					}
				}, getString(R.string.vin_already_added), R.string.vin_already_added);
			} else {
				if(!mVinNumbers.get(0).equalsIgnoreCase(vin)) {
					PreTripUtility.showErrorMessage(this, new DialogListener() {
						@Override
						public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

						}

						@Override
						public void cancelButtonCLicked(int dialogIdentifier) {

						}
					}, getString(R.string.invalid_vin), R.string.invalid_vin);
				} else {
					mVinNumberHolder.setText("");
					mAddedVinNumbers.add(vin);
					setAddedVinsAdapter();
				}
			}
		}
	}

	/**
	 * The empty-VIN message is shown with this activity as its listener; dismissing it needs no
	 * further action.
	 */
	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}

	@Override
	public void onResponseReceived(Object response, int requestType) {
		hideProgress();

		switch (requestType) {
			case WSConstants.GET_OLDEST_OPEN_CARS:
				OldestCarsResponse oldestCarsResponse = (OldestCarsResponse) response;
				// Success requires both RESPONSECODE 1 and ERRORCODE 0. Anything else, or no reply,
				// leaves the screen empty.
				if (oldestCarsResponse != null && oldestCarsResponse.getRESPONSECODE() == 1 && oldestCarsResponse.getERRORCODE() == 0) {
					Log.d("Response", "Success response");
					openCars = oldestCarsResponse.getoldOemCars();

					// Only the first car is shown here; each later car appears after the previous
					// VIN is confirmed, through setAddedVinsAdapter.
					if (openCars.size() > 0) {
						setAvailableVinsAdapter();
					}

				}
				break;
			default:
				break;
		}
	}
}
