/*
 * Lets a driver add cars to one load of a driver assignment: fleet cars chosen from a
 * server-supplied VIN list, or non-fleet cars typed or scanned by VIN. The screen id from the
 * intent picks the layout, the car type (1 fleet, 2 non-fleet) and the start-up path: load the
 * load from AddCarController, fetch assignment data through CommonManager and retry in
 * onDBReceived, or ask the server for fleet cars. Adding a VIN runs an on-hold check, duplicate
 * checks and controller validation; non-fleet cars then need a can-add reply and an add-log reply
 * before addCarToRepo builds and stores the car. driverAddedCarVins and driverAddedCars are
 * parallel lists read by the same index, and carIds and completedInspection are keyed by VIN. The
 * state survives recreation through the instance-state bundle, and back press removes cars added
 * during this visit.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.controllers.AddCarController;
import com.ralvarix.datamodel.AddCarDetails;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.datamodel.VinData;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.requestmodel.CarDetails;
import com.ralvarix.requestmodel.CarDetailsPojo;
import com.ralvarix.requestmodel.CarHoldReq;
import com.ralvarix.requestmodel.CheckCarIsOnHold;
import com.ralvarix.requestmodel.GetFleetCarsReqPojo;
import com.ralvarix.requestmodel.GetFleetReq;
import com.ralvarix.requestmodel.addskippeddropped.AddDropSkipLog;
import com.ralvarix.requestmodel.addskippeddropped.AddDroppedSkippedRequestBase;
import com.ralvarix.responsemodel.AddDroppedSkippedResponse;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarHoldResponse;
import com.ralvarix.responsemodel.FleetCarsResPojo;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class AddCar extends BaseActivity implements ResponseListener, DBListener, View.OnClickListener, DialogListener,
        ActionMode.Callback {
    /**
     * Joins car common ids in getFleetRqData; for example "A" and "B" become "A,B".
     */
    public static final char COMMON_ID_SEPERATOR = ',';

    /**
     * Set from the intent or the restored bundle; getIntExtra yields -1 when the key holds no int,
     * and getFleetLoadData treats -1 as missing.
     */
    private int assignmentNo ;
    /**
     * Holds a string resource id, not a layout id; it selects the layout, the car type from
     * getCarType, and which init and content path runs.
     */
    private int screenId = R.string.add_new_car_screen_title;
    /**
     * Current selection in the driver-added list; null together with position -1 means nothing is
     * selected, and reSet, updateSelectedItemsUi and the remove and inspection buttons all read
     * this pair.
     */
    String selectedVin =null ;
    int selectedVinPosition =-1 ;
    /**
     * Set by getSelectedCarId when an inspection is launched, so a result returning through
     * onNewIntent can be matched by car id even when its VIN differs from selectedVin.
     */
    private int driverSelectedCarId = -1;

    /**
     * Built lazily by getmDialogListener; code that reads the field directly instead of the getter
     * can see null.
     */
    private DialogListener mDialogListener = null ;
    private AddCarController addcarController = null ;
    /**
     * Trimmed VIN taken from the field when the add button is pressed; the CHECK_CAR_IS_ONHOLD
     * reply reads it to start validation.
     */
    private String scannedVin ;
    private Load selectedLoad = null ;

    /**
     * Set when the can-add request goes out and cleared at the top of every response.
     */
    private boolean  isReqSent = false ;
    /**
     * Display VINs of the server fleet cars, with the new VIN taking precedence; it backs the
     * server list and drives VIN correction in setFleetCorrectVinNumber and setCorrectVinNumber.
     */
    private ArrayList<String> fleetCarVin =null;
    /**
     * VINs the driver has added for this screen's car type; index i matches row i of
     * driverAddedCars.
     */
    private ArrayList<String> driverAddedCarVins = null;

    private ListView serverFleetListView = null ;
    private ListView driverAddedListView= null ;
    private Button clearBarCode;
    /**
     * Set only by validation result 2; buildNewCar stores it as the fleet car's new VIN and uses
     * it as the carIds key.
     */
    private String fleetNewVin = null;

    /**
     * True on the fleet screen; only then does getSelectedCarId correct the selected VIN against
     * the fleet list.
     */
    private boolean fleetCheck;
    private int loadNo ;

    private int iterator = 0;
    /**
     * Snapshot of the VINs already added before this visit; onBackPressed keeps these and removes
     * every other VIN the driver added.
     */
    private ArrayList<String> alreadyAddeddriverAddedCarVins;
    private ArrayList<String> alreadyAddeddriverFleetCarVins;
    /**
     * Holds the VIN while the delete confirmation dialog is open, so the OK handler knows which
     * car to remove.
     */
    private String removableVinNumber = null;
    /**
     * Null until the fleet response arrives or the bundle restores it; a non-null list lets
     * getServerLoadFleet skip the server request.
     */
    private ArrayList<Car> fleetCars = null ;
    private DriverAddedCarAdapter driverAddedAdapter = null ;
    /**
     * Rows of the driver-added list; the adapter holds this list object, so it is changed in place
     * and then notifyDataSetChanged is called.
     */
    private ArrayList<VinData> driverAddedCars = new ArrayList<VinData>();

    /**
     * VIN to true for cars whose origin inspection is done; only true values are stored.
     */
    private HashMap<String, Boolean> completedInspection = null ;

    /**
     * VIN, or new VIN for fleet cars, mapped to car id, read by getSelectedCarId and removeCar.
     */
    private HashMap<String, Integer> carIds = null;
    private String mProcessedTime;
    private boolean isCarHold = false;
    /**
     * Driver id read from the local login table; it stays 0 when no row is found.
     */
    private int mDriverId;

	/**
	 * collectInitialData must run before setContentView, since the screen id it reads decides the
	 * layout. The VIN field gets action-mode callbacks that refuse to start, and it is made
	 * unselectable, so text in it cannot be selected for copy or paste.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Set up the UI
        collectInitialData();
        setContentView(getScreenLayoutId(screenId));

        clearBarCode = (Button) findViewById(R.id.clear_barcode_button);
        // The clear button is shown only where Utility.isTCDevice is true, and clicks on it go to
        // this activity's onClick.
        if (Utility.isTCDevice()) {
            clearBarCode.setVisibility(View.VISIBLE);
            clearBarCode.setOnClickListener(this);
        } else {
            clearBarCode.setVisibility(View.GONE);
        }
        if(Build.VERSION.SDK_INT >= 23) {
            ((EditText) findViewById(R.id.add_vin_number_holder)).setCustomInsertionActionModeCallback(this);
        }
        ((EditText) findViewById(R.id.add_vin_number_holder)).setCustomSelectionActionModeCallback(this);
        ((EditText) findViewById(R.id.add_vin_number_holder)).setTextIsSelectable(false);

        // On recreation the saved fields are restored first, so init finds selectedLoad or
        // fleetCars already set and sends no new request, and setContent then redraws the lists; a
        // fresh start relies on init to call setContent once the data is ready.
        if (savedInstanceState != null) {
            restoreOnsaveInstanceData(savedInstanceState);
            init(screenId);
            setContent(screenId);
        } else {
            init(screenId);
        }

        // Runs last, after the screen is built; the driver id is needed only when the add-log
        // request is sent.
        getDriverDetails();
	}

    /**
     * Maps the screen title id to a layout, falling back to the new-car layout for any other id.
     */
    private int getScreenLayoutId(int screenId) {
        int screenLayoutId = R.layout.add_new_car_layout;
        switch (screenId) {
            case R.string.add_fleet_car_screen_title:
                screenLayoutId = R.layout.add_fleet_car_layout;
                break;
            case R.string.add_new_car_screen_title:
                screenLayoutId = R.layout.add_new_car_layout;
                break;

        }

        return screenLayoutId;
    }

    /**
     * Reads the screen id, load number and assignment number from the intent; a missing key leaves
     * the field unchanged, so loadNo and assignmentNo stay 0 and screenId keeps the new-car
     * default.
     */
    private void collectInitialData() {
        if (getIntent().hasExtra(getString(R.string.add_car_or_fleet_screen_id_key))) {
            setScreenId(getIntent().getIntExtra(getString(R.string.add_car_or_fleet_screen_id_key),
                    R.string.add_new_car_screen_title));
        }

        if (getIntent().hasExtra(getString(R.string.selected_load_id_key))) {
            loadNo = getIntent().getIntExtra(getString(R.string.selected_load_id_key), -1);
        }

        if (getIntent().hasExtra(getString(R.string.selected_assignment_id_key))) {
            setAssignmentNo(getIntent().getIntExtra(getString(R.string.selected_assignment_id_key), -1));
        }
    }

    /**
     * Sets fleetCheck and starts the data load for the mode; any other screen id does nothing.
     */
    private void init(int screenId) {
	    switch (screenId) {
	        case R.string.add_fleet_car_screen_title:
	            fleetCheck = true;
	            addFleetInit();
	            break;
	        case R.string.add_new_car_screen_title:
	            fleetCheck = false;
	            addNewNonFleetCarInit();
	            break;
        }
    }

	private void setContent(int screenId) {
	    switch (screenId) {
	        case R.string.add_fleet_car_screen_title:
	            setFleetContent();
	            break;
	        case R.string.add_new_car_screen_title:
	            setNewNonFleetCarContent();
	            break;
        }
    }

    /**
     * The server list view is set before getFleetLoadData because its cached-data path can reach
     * setFleetContent, which binds an adapter to that view, in the same call.
     */
    private void addFleetInit() {

        setServerFleetListView((ListView) findViewById(R.id.fleet_vins_list_view));
        initCommonComponents();
        getFleetLoadData();
    }

    /**
     * Wires the list and the five buttons to the shared listeners and shows the load number in the
     * title, for example "Load:57" for load 57.
     */
    private void initCommonComponents() {
        setDriverAddedListView((ListView) findViewById(R.id.vins_added_to_load_list_view));
        getDriverAddedListView().setOnItemClickListener(driverAddedItemClickEventListener);
        getDriverAddedListView().setSelector(R.drawable.list_view_selector);

        ((ImageButton) findViewById(R.id.done_button)).setOnClickListener(addCarClickEventListeners);
        ((ImageButton) findViewById(R.id.remove_car_button)).setOnClickListener(addCarClickEventListeners);
        ((ImageButton) findViewById(R.id.inspection_button)).setOnClickListener(addCarClickEventListeners);
        ((ImageButton) findViewById(R.id.add_vin_button)).setOnClickListener(addCarClickEventListeners);
        ((LinearLayout) findViewById(R.id.scan_barcode_button)).setOnClickListener(addCarClickEventListeners);
        ((TextView) findViewById(R.id.origin_load_details_title)).setText("Load:" + loadNo);

    }

    private void addNewNonFleetCarInit() {
        initCommonComponents();
        getNonFleetLoadData();
    }

    /**
     * Runs only while selectedLoad is null. A load with cars is stored, its earlier driver-added
     * non-fleet VINs are loaded and copied into the already-added snapshot, and inspected cars are
     * marked; if it has no such VINs nothing is drawn yet. A missing load or one with no cars
     * shows incomplete_load_data, and OK on that dialog finishes the activity.
     */
    private void getNonFleetLoadData() {
        if (selectedLoad == null) {
            Load selectdLoad = getAddcarController().getLoadInDriverAssignment(assignmentNo, loadNo);
            if (selectdLoad != null && selectdLoad.getListOfCars() != null && !selectdLoad.getListOfCars().isEmpty()) {
                setSelectedLoad(selectdLoad);
                ArrayList<String> driverAddedNonFleets =
                        getAddcarController().getDriverAddedCarsDetails(assignmentNo, loadNo, getCarType());
                if (driverAddedNonFleets != null && !driverAddedNonFleets.isEmpty()) {
                    driverAddedCarVins = driverAddedNonFleets;
                    // The VINs are copied into a separate list because driverAddedCarVins is this
                    // same list and will grow as the driver adds cars, while onBackPressed needs
                    // the original set.
                    for (String vin : driverAddedNonFleets) {
                        if (alreadyAddeddriverAddedCarVins == null) {
                            alreadyAddeddriverAddedCarVins = new ArrayList<String>();
                        }
                        alreadyAddeddriverAddedCarVins.add(vin);
                    }
                    updateInspectionCompletedData(selectdLoad);
                    setContent(R.string.add_new_car_screen_title);
                }
            } else {
                MLog.e("", "No NON-fleet in driverassignment");
                startInSufficientData(R.string.incomplete_load_data, getString(R.string.error_title));
            }
        }
    }

    /**
     * For each car of this screen's type whose origin flags PreTripUtility counts as inspected,
     * records completion and car id under its new VIN, or its VIN when there is no new VIN; cars
     * with neither are skipped.
     */
    private void updateInspectionCompletedData(Load load) {
        if (load != null) {
            ArrayList<Car> loadCars = (ArrayList<Car>) load.getListOfCars();
            if (loadCars != null && !loadCars.isEmpty()) {
                int carType;
                String carVin;
                for (Car car : loadCars) {
                    if (car != null) {
                        // Same numbering as getCarType: 1 for fleet cars, 2 for others.
                        carType = car.isFleetCar()? 1 : 2;
                        if (getCarType() == carType && PreTripUtility.isCarOriginInspected(car.getIsOriginInspected())) {
                            carVin = car.getNewVin();
                            if (carVin == null || carVin.isEmpty()) {
                                carVin = car.getVin();
                                if (carVin == null || carVin.isEmpty()) {
                                    continue;
                                }
                            }

                            // proceed
                            getCompletedInspection().put(carVin, true);
                            getCarIds().put(carVin, car.getCarId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both numbers to be other than -1. When assignment details are not loaded yet, it
     * starts the load and returns; onDBReceived with request type 1 calls this again on the fleet
     * screen.
     */
    private void getFleetLoadData() {
        MLog.e("",  "To received for fleet Load no:" +loadNo + " assign no:" + assignmentNo );
        if (-1 != loadNo && -1 != assignmentNo) {
            if (CommonManager.getInstance().get_assignmentDetails() == null) {
                showProgres();
                CommonManager.getInstance().getData(this);
                // retry after data retrieved
            } else {
                // This local shadows the field; setSelectedLoad stores it before the fleet lookup.
                Load selectedLoad = getAddcarController().getLoadInDriverAssignment(assignmentNo, loadNo);
                ArrayList<Car> loadedCars = null;
                if (selectedLoad != null) {
                    loadedCars = (ArrayList<Car>) selectedLoad.getListOfCars();
                    if (loadedCars != null && !loadedCars.isEmpty()) {

                        setSelectedLoad(selectedLoad);
                        getServerLoadFleet(getSelectedLoad());
                        return;
                    }
                }
                startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
            }
        } else {
            startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
        }
    }

    /**
     * The joined common ids only decide whether a request may go out; the request itself sends the
     * OEM flag and the load number as text in its common-id field.
     */
    private void getServerLoadFleet(Load selectedLoad) {
        String commonId  = getFleetRqData((ArrayList<Car>) selectedLoad.getListOfCars());
        if (commonId == null) {
            startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
        } else {
            // A cached list is reused: if it is empty an error is shown, otherwise it is saved to
            // the controller and the screen is filled without a network call.
            if (fleetCars != null) {
                if (fleetCars.isEmpty()) {
                    startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
                } else {
                    getAddcarController().updateLoadFleetDetails(assignmentNo, loadNo, fleetCars);
                    allowDriverToAddFleet(fleetCars);
                }
            } else {
                GetFleetReq loadFleets = new GetFleetReq();
                loadFleets.setOem(selectedLoad.isOem());
                loadFleets.setCommonIds("" + selectedLoad.getLoadNumber());

                GetFleetCarsReqPojo getServerFleets = new GetFleetCarsReqPojo();
                getServerFleets.setFleetReq(loadFleets);

                // The reply arrives in onResponseReceived under GET_LOAD_FLEET_CAR_RQ, which hides
                // this progress dialog.
                new RequestManager().baseReq(this, WSConstants.GET_LOAD_FLEET_CAR_RQ, getServerFleets);
                CustomProgressDialog.showProgressDialog(this, "Please Wait...");
            }
        }
    }

    /**
     * Returns null when no car has a non-blank common id. The first id is kept as given and later
     * ones are trimmed: " A", "", "B " gives " A,B".
     */
    private String getFleetRqData(ArrayList<Car> selectedLoadCars) {
        String commonIds = null ;
        if (selectedLoadCars != null && !selectedLoadCars.isEmpty()) {
            StringBuffer loadCommons = null;
            String carCommon;
            for (Car car : selectedLoadCars) {
                if (car != null) {
                    carCommon = car.getCommonId();
                    if (carCommon != null && !carCommon.isEmpty() && !carCommon.trim().isEmpty()) {
                        if (loadCommons == null) {
                            loadCommons = new StringBuffer(carCommon);
                        } else {
                            loadCommons.append(COMMON_ID_SEPERATOR).append(carCommon.trim());
                        }
                    }
                }
            }
            if (loadCommons != null && 0 != loadCommons.length()) {
                commonIds = loadCommons.toString();
            }
        }
        return commonIds;
    }

    private void setNewNonFleetCarContent() {
        setCommonContent();
    }

	/**
	 * Rows use the add_car_layout item layout; an empty fleet VIN list shows the incomplete-fleet
	 * error instead.
	 */
	private void setFleetContent() {
		if (fleetCarVin != null && !fleetCarVin.isEmpty()) {
            ArrayAdapter<String> serverFleetAdapter =
                    new ArrayAdapter<String>(this, R.layout.add_car_layout, fleetCarVin);
            serverFleetListView.setAdapter(serverFleetAdapter);
            setCommonContent();
        } else {
            startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
        }
	}

	/**
	 * Builds one row per VIN with no colour or icon set; updateSelectedItemsUi and
	 * updateInspectionCompletedInUi fill those in afterwards.
	 */
	private ArrayList<VinData> getVinCollection(ArrayList<String> temp) {
	    ArrayList<VinData> dataList = new ArrayList<VinData>();
        for (String vin: temp) {
            VinData data = new VinData();
            data.setVinNum(vin);
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Does nothing while no VIN is added. The first call clears driverAddedCars and rebuilds it
     * from the VINs, so rows appended before the adapter existed are not doubled. Selection
     * colours are applied before ticks because updateSelectedItemsUi clears every row's icon.
     */
    private void setCommonContent() {
        if (driverAddedCarVins != null && !driverAddedCarVins.isEmpty()) {
            if (driverAddedAdapter == null) {
                driverAddedCars.clear();
                driverAddedCars.addAll(getVinCollection(driverAddedCarVins));
                driverAddedAdapter = new DriverAddedCarAdapter(driverAddedCars, this);

                driverAddedListView.setAdapter(driverAddedAdapter);
                updateSelectedItemsUi();
                updateInspectionCompletedInUi();
            } else {
                driverAddedAdapter.notifyDataSetChanged();
                updateSelectedItemsUi();
                updateInspectionCompletedInUi();
            }
            driverAddedListView.requestLayout();
        }
    }

    /**
     * For each completed VIN, finds the row whose VIN matches ignoring case and gives it a
     * transparent background and a tick, so an inspected row does not keep the selection
     * highlight. Indexes past the list view's count are skipped.
     */
    private void updateInspectionCompletedInUi() {
        if (completedInspection != null && !completedInspection.isEmpty()) {
            Set<String> inspectedVins = completedInspection.keySet();
            if (inspectedVins != null && !inspectedVins.isEmpty()) {
                String driverVins;
                int count ;
                int colorId;
                for (String vins : inspectedVins) {
                    if (vins != null && !vins.isEmpty()) {
                        if (driverAddedCarVins != null && !driverAddedCarVins.isEmpty()) {
                            count = driverAddedCarVins.size();
                            colorId = R.color.transparent_color;
                            for (int index = 0; index < count; index++) {
                                driverVins = driverAddedCarVins.get(index);
                                if (driverVins != null && !driverVins.isEmpty()) {
                                    if (driverVins.equalsIgnoreCase(vins) && driverAddedListView != null
                                            && index < driverAddedListView.getCount()) {
                                        VinData vinData = driverAddedCars.get(index);
                                        vinData.setBgColor(getResources().getColor(colorId));
                                        vinData.setRightDrawableId(R.drawable.tick);
                                        driverAddedAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A row is highlighted only when its VIN equals selectedVin ignoring case and its index equals
     * selectedVinPosition; every other row turns transparent. Example: rows X, Y with Y selected
     * at 1 highlight row 1 only. All icons are cleared.
     */
    private void updateSelectedItemsUi() {
        if (driverAddedCarVins != null && !driverAddedCarVins.isEmpty()) {
            int count = driverAddedCarVins.size();
            String driverVins;
            int colorId;
            for (int index = 0; index < count; index++) {
                driverVins = driverAddedCarVins.get(index);
                if (driverVins != null && !driverVins.isEmpty()) {
                    colorId = selectedVin != null && selectedVin.equalsIgnoreCase(driverVins)
                            && selectedVinPosition == index ? R.color.bg_color_origin_list_view_item
                            : R.color.transparent_color;
                    if (driverAddedListView != null && index < driverAddedListView.getCount()) {
                        VinData vinData = driverAddedCars.get(index);
                        vinData.setBgColor(getResources().getColor(colorId));
                        vinData.setRightDrawableId(0);
                        driverAddedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Visible positions reuse the child view; others get a fresh view from the adapter. With the
     * first visible position 5 and four children, positions 5 to 8 are on screen and position 7 is
     * child 2.
     */
    private View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

	public void removeBtnClick(View v)
	{
	}

	/*
	 * Re-Set Selected Vin and Selected Position
	 */
	private void reSet()
	{
		// Keeps the selected index and re-reads the VIN there after a removal. Rows A, B, C with B
		// removed at index 1 move the selection to C; removing C at index 2 leaves index 2 out of
		// range, so the selection is cleared.
		int adapterCount = driverAddedAdapter.getCount();
		int driverAddedVinCount = driverAddedCarVins.size();

		//If List is there, and List is not Empty, And Selected index within the range
		if(driverAddedVinCount > 0 && adapterCount > 0 && -1 < selectedVinPosition && 
			selectedVinPosition < driverAddedVinCount && selectedVinPosition < adapterCount)
			selectedVin = driverAddedCarVins.get(selectedVinPosition);
		//List is Empty or Vin Not Selected Properly. 
		else 
		{
			selectedVin= null;
			selectedVinPosition = -1;
		}
	}
	
	public void addBtnClick(View v)
	{
		PreTripUtility.onValidationFailed(this,mDialogListener,R.string.err_empty_vin,
				getString(R.string.error_title),getString(R.string.err_empty_vin));
	}
	
	/**
	 * Step one of the non-fleet add. The CAN_ADD_CAR reply reads the VIN again from the input
	 * field, not from this vin argument, so the field must still hold it when the reply arrives.
	 */
	private void canAddCar(String vin,AddCarDetails addCarDetailsObj)
	{
		//Form Request
		RequestManager requestManager=new RequestManager();
		requestManager.baseReq(this, WSConstants.CAN_ADD_CAR, getCarToDBReq(vin,addCarDetailsObj));
		setReqSent(true);
		CustomProgressDialog.showProgressDialog(this, "Please Wait...");
	}
	
	/**
	 * Copies the VIN and the customer, destination and origin references into the request body.
	 */
	public CarDetailsPojo getCarToDBReq(String vinStr,AddCarDetails addCarDetailsObj)
	{
		CarDetailsPojo carDetailsPojoObj = new CarDetailsPojo();
		CarDetails carToDBObj = new CarDetails();
		carToDBObj.setVin(vinStr);
		carToDBObj.setCustRef(addCarDetailsObj.getCustRef());
		carToDBObj.setDestRef(addCarDetailsObj.getDestinationRef());
		carToDBObj.setOriginRef(addCarDetailsObj.getOriginRef());
		carDetailsPojoObj.setCarDetailsObj(carToDBObj);
		return carDetailsPojoObj;
	}
	
	/**
	 * Starts the ZXing scan action with request code 1; onActivityResult handles only results
	 * whose request code equals the barcode_scanning_request_code_key resource.
	 */
	public void scanBarcodeButtonClicked(View v)
	{
		Intent barCodeIntent = new Intent("com.google.zxing.client.android.SCAN");
		startActivityForResult(barCodeIntent, 1);
	}
	
	/**
	 * Single callback for every web request sent from this screen, dispatched on requestType once
	 * the error checks pass.
	 */
	@Override
    public void onResponseReceived(Object response, int requestType) {
		// The sent flag and progress dialog are cleared before any branch, so a failed or empty
		// reply also releases them.
		setReqSent(false);
		CustomProgressDialog.hideProgressDialog();
		// A null reply is treated as a connectivity failure and only logged; the driver sees no
		// message.
		if(response == null) {    // Connectivity Issues
            MLog.i("", "No Connectivity");
        } else if (ViewPreTripInspectionActivity.isErrorFromServer((ResponseHeader) response, this)) {
            //Error Block
            PreTripUtility.onValidationFailed(this, getmDialogListener(),
                    R.integer.server_error_identifier,
                    getString(R.string.error_title),
                    ((ResponseHeader)response).getMessage());
		} else {

            //Successful response received
            switch (requestType) {
                // Saves the fleet cars to the controller and fills the screen, or shows the
                // incomplete-fleet error when the reply holds none.
                case WSConstants.GET_LOAD_FLEET_CAR_RQ:
                    FleetCarsResPojo loadfleets = (FleetCarsResPojo) response;
                    // The new list is replaced by the reply's list on the next line, so fleetCars
                    // ends up as whatever the reply holds, null included, and a null lets
                    // getServerLoadFleet ask again later.
                    if (fleetCars == null) {
                        fleetCars = new ArrayList<Car>();
                    }
                    fleetCars = loadfleets.getFleetCars();
                    if (fleetCars != null && !fleetCars.isEmpty()) {
                        getAddcarController().updateLoadFleetDetails(assignmentNo, loadNo, fleetCars);
                        allowDriverToAddFleet(fleetCars);
                    } else {
                        startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
                    }
                    break;
                // Step two of the non-fleet add: the server allowed the car, so the add-log
                // request is sent for the VIN now in the field.
                case WSConstants.CAN_ADD_CAR:
                    sendAddedCarDetailToServer(((EditText) findViewById(R.id.add_vin_number_holder)).getText().toString().trim());
                    break;
                // Step three: only error code 0 adds the car, and the reply's processed time is
                // passed on so addCarToRepo also writes a skipped-car row.
                case WSConstants.ADD_DROPPED_SKIPPED_REQUEST:
                    if (Utility.ValidateResponse(AddCar.this, AddCar.this, response, requestType)) {
                        if (response != null) {
                            AddDroppedSkippedResponse skippedResponse = (AddDroppedSkippedResponse) response;
                            int errorCode = skippedResponse.getErrorCode();

                            if (errorCode == 0) {
                                mProcessedTime = skippedResponse.getProcessedTime();
                                driverCanAddCar(mProcessedTime);

                            }
                        }
                    }
                    break;
                // Validation starts only when the reply says the car is not on hold; a held car
                // shows car_is_hold with a listener that does nothing.
                case WSConstants.CHECK_CAR_IS_ONHOLD:
                    hideProgress();
                    CarHoldResponse carHoldRes = (CarHoldResponse) response;
                    if (carHoldRes != null) {
                        if (!carHoldRes.getisCarHold()) {
                            startVinValidation(scannedVin);
                        } else {
                            PreTripUtility.showErrorMessage(AddCar.this, new DialogListener() {
                                @Override
                                public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

                                }

                                @Override
                                public void cancelButtonCLicked(int dialogIdentifier) {

                                }
                            }, getString(R.string.car_is_hold), R.string.car_is_hold);
                        }

                    }
                    break;
            }
        }
	}

    /**
     * Appends the field's VIN to both lists before setCommonContent so the new row is drawn, then
     * addCarToRepo as type 2 finds the VIN in driverAddedCarVins and selects that row.
     */
    private void driverCanAddCar(String processedTime) {
        String vinNm = ((EditText)findViewById(R.id.add_vin_number_holder)).getText().toString().trim();
        getDriverAddedCarVins().add(vinNm);
        VinData data = new VinData();
        data.setVinNum(vinNm);
        driverAddedCars.add(data);
        setCommonContent();
        addCarToRepo(((EditText)findViewById(R.id.add_vin_number_holder)).getText().toString().trim(), 2, processedTime);
    }

    /**
     * Fills the server VIN list, then loads the driver-added fleet VINs twice from the controller:
     * once as the live list and once into the snapshot onBackPressed uses. Inspection marks are
     * refreshed before setContent draws both lists.
     */
    private void allowDriverToAddFleet(ArrayList<Car> fleetcars) {

	    ArrayList<String> serverFleetDetails = extractFleetDetailsToUI(fleetcars);
        if (serverFleetDetails != null && !serverFleetDetails.isEmpty()) {
            setFleetCarVin(serverFleetDetails);
            // The controller may return null here; getDriverAddedCarVins recreates an empty list
            // when one is needed.
            setDriverAddedCarVins(getAddcarController().getDriverAddedCarsDetails(assignmentNo, loadNo, 1));
            alreadyAddeddriverFleetCarVins =
                    getAddcarController().getDriverAddedCarsDetails(assignmentNo, loadNo, 1);
            if (alreadyAddeddriverFleetCarVins != null) {
                for (String vin : alreadyAddeddriverFleetCarVins) {
                    MLog.e("", " already fleet vin " +vin);
                }
            }

            Load selectdLoad = getSelectedLoad();
            if (selectdLoad != null) {
                updateInspectionCompletedData(selectdLoad);
            }
            setContent(R.string.add_fleet_car_screen_title);
        } else {
            startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
        }
    }

    /**
     * Prefers the new VIN and falls back to the VIN, skipping cars with neither; returns null, not
     * an empty list, when nothing qualifies.
     */
    private ArrayList<String> extractFleetDetailsToUI(ArrayList<Car> fleetcars) {
	    ArrayList<String> fleetDetailsToUi = null;
        String fleetCarVin ;
        for (Car car : fleetcars) {
            if (car != null) {
                fleetCarVin = car.getNewVin();
                if (fleetCarVin == null || fleetCarVin.isEmpty()) {
                    fleetCarVin = car.getVin();
                    if (fleetCarVin == null || fleetCarVin.trim().isEmpty()) {
                        continue;
                    }
                }

                // proceed
                if (fleetDetailsToUi == null) {
                    fleetDetailsToUi = new ArrayList<String>();
                }

                fleetDetailsToUi.add(fleetCarVin);
            }
        }

        return fleetDetailsToUi;
    }

    /**
     * Hands the scanner name to Utility.startBarcodeScanner; a cancelled scan can name another
     * scanner, which onActivityResult then starts.
     */
    private void startScanning(Activity mComtext, int requestCode, String scannerToStart) {
        Utility.startBarcodeScanner(mComtext, requestCode, scannerToStart);
	}
	
	/**
	 * True when nothing is selected. Otherwise false when the VIN matches ignoring case or the
	 * position matches: with A selected at 0, B at 0 gives false and B at 2 gives true.
	 */
	private boolean isSelectionNew(String newSelectedVin, int newPosition) {
	    MLog.e("", "Selected Vin: " +selectedVin + " posi:" +selectedVinPosition
                + " new vin:"+newSelectedVin + " new posi:" + newPosition);
	    boolean result ;
        if (selectedVin != null && -1 != selectedVinPosition) {
            result = selectedVin.equalsIgnoreCase(newSelectedVin) || newPosition == selectedVinPosition ? false : true;
        } else {
            result = true;
        }

        return result;
    }
	
	/**
	 * Clears every row to a white background and not-selected before the item click selects a new
	 * row; icons are left as they are.
	 */
	private void unselectPrevSelected() {
	    for (int i= 0; i < driverAddedAdapter.getCount(); i++) {
            VinData vinData = driverAddedCars.get(i);
            vinData.setBgColor(getResources().getColor(R.color.font_color_white));
            vinData.setInSelect(false);
            driverAddedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens an input dialog pre-filled with the VIN, assignment and load; its OK handler, under
     * vin_check_partial_result, reads the VIN and a validation code back through
     * extractVinDetails.
     */
    private void allowingVinCorrection(String mVinNumber) {
        PreTripUtility.collectUserInput(this, getmDialogListener(),
                getString(R.string.vin_check_partial_result_title),
                getComposedPartialVinCorrection(mVinNumber),
				R.string.vin_check_partial_result);
    }

    private String getComposedPartialVinCorrection(String mVinNumber) {
	    // VIN, assignment number and load number joined by commas
        String[] vindetails = {mVinNumber, assignmentNo + "", loadNo + ""};

	    // Example: VIN ABC123, assignment 12 and load 34 give "ABC123,12,34".
	    StringBuffer partialVin = new StringBuffer();
        String string;
        for (int i = 0; i < vindetails.length; i++) {
            string = vindetails[i];
            if (i == 0) {
                partialVin.append(string);
            } else {
                partialVin.append(',').append(string);
            }
        }

        return partialVin.toString();
    }

    /**
     * Builds the car to store. Fleet cars reuse the matching fleet Car when there is one and take
     * the corrected new VIN; non-fleet cars get a temporary id. selectedLoad must be non-null,
     * since isOem is read before the null check further down.
     */
    private Car buildNewCar(String newVin, int carType) {
        Car newBultcar = new Car();
        String carVin = newVin;
	    newBultcar.setVin(newVin);
	    // When fleetNewVin is set it becomes both the new VIN and the carIds key, so
	    // getSelectedCarId, which corrects the VIN the same way, finds this car.
	    if (1 == carType) {
	        if (fleetNewVin != null && !fleetNewVin.trim().isEmpty()) {
                newBultcar.setNewVin(fleetNewVin);
                carVin = fleetNewVin;
            }

	        // getCar returns null when no fleet car matches, and the car built above is kept.
	        Car fleetSelected = getCar(newVin);
	        // The reused fleet car receives the built car's new VIN, which is null when
	        // fleetNewVin was empty, so any new VIN it already had is overwritten.
	        if (fleetSelected != null) {
	            fleetSelected.setNewVin(newBultcar.getNewVin());
                newBultcar = fleetSelected;
            }

            MLog.e("", "Fleet car id:" + newBultcar.getCarId() + " vin: " + newBultcar.getVin() + " new vin:"+newBultcar.getNewVin());
        }

        newBultcar.setAddedByDriver(true);
        newBultcar.setOem(selectedLoad.isOem());
        newBultcar.setScannedToLoadOrig(true);
        newBultcar.setFleetCar(1 == carType ? true : false);
        // Non-fleet cars have no server id yet, so a temporary id from PreTripUtility keys them in
        // carIds and in removeCar.
        if (2 == carType) {
            //Assign temporary car id
            int selectedCarId = PreTripUtility.getTempNonFleetCarId();
            MLog.e("", "Non-Fleet car id:" + selectedCarId);
            newBultcar.setCarId(selectedCarId);
        }
        MLog.e("", "car id:" + newBultcar.getCarId() + carVin);
        getCarIds().put(carVin, newBultcar.getCarId());
        // Photo settings are copied from the first car of the load, since a driver-added car
        // arrives without them.
        if (selectedLoad != null && selectedLoad.getListOfCars() != null && selectedLoad.getListOfCars().size() > 0) {
            Car car = selectedLoad.getListOfCars().get(0);
            if (car != null) {
                newBultcar.setDamagePhotoMaxCount(car.getDamagePhotoMaxCount());
                newBultcar.setDamagePhotoRequired(car.isDamagePhotoRequired());
            }
        }
        // Damage, photos and the four inspection flags are reset, so getInspectionDone reports
        // this car as not inspected until an inspection sets a flag.
        newBultcar.setCarDamageObject(null);
        newBultcar.setOriginPhotos(null);
        newBultcar.setIsOriginInspected(new boolean[4]);
        return newBultcar;
    }

    /**
     * Throws if fleetCars is null. Matches the original or the new VIN, and returns null when
     * nothing matches.
     */
    private Car getCar(String vin) {
	    for (Car car : fleetCars) {
	        if (car != null && (vin.equalsIgnoreCase(car.getVin()) || vin.equalsIgnoreCase(car.getNewVin()))) {
	            return car;
            }
        }
        return null;
    }

    /**
     * Returns 1 on the fleet screen and 2 on the new-car screen or any other id.
     */
    private int getCarType() {
	    int carType = 2;
	    switch (screenId) {
	        case R.string.add_fleet_car_screen_title:
                carType = 1;
	            break;
            case R.string.add_new_car_screen_title:
                carType = 2;
	            break;
        }
        return carType;
    }

	/**
	 * Uppercases the input and returns the first fleet VIN that is strictly shorter and contained
	 * in it, in the list's own case; otherwise the uppercased input, and "" for null. Fleet list
	 * "abc123" with input "qabc123z" gives "abc123", while input "abc123" gives "ABC123".
	 */
	private String setFleetCorrectVinNumber(String vinNumber) {
        String newVinNumber = null;
        if (vinNumber == null) {
            newVinNumber = "";
        } else {
            vinNumber = vinNumber.toUpperCase();
            newVinNumber = vinNumber;
            if (fleetCarVin != null && !fleetCarVin.isEmpty()) {
                for (String vin: fleetCarVin) {
                    if (vinNumber.length() > vin.length()) {
                        if (vinNumber.contains(vin.toUpperCase(Locale.US))) {
                            newVinNumber = vin;
                            break;
                        }
                    }
                }
            }
        }

        return newVinNumber;
    }
	
	/**
	 * A VIN already in this screen's list is rejected first. Fleet VINs are then corrected against
	 * the server list before the controller's duplicate check and validation; non-fleet VINs
	 * longer than Constants.ACTUAL_VIN_LENGTH, or empty, go to the correction dialog instead.
	 */
	private void startVinValidation(String mVinNumber)
	{
		if (isLocalDuplicate(mVinNumber)) {
            //give duplication intimation
            PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                    R.string.vin_already_added, getString(R.string.error_title),
                    getString(R.string.vin_already_added),
                    R.integer.priority_default_type);
        } else {
            switch (getCarType()) {
                case 1:
                    MLog.e("", "fleet validation starts");
                    // The corrected VIN is recomputed for each call, and every call gives the same
                    // result because fleetCarVin does not change during validation.
                    String dupilcationFleetVinResult =
                            getAddcarController().getDuplicateVin(setFleetCorrectVinNumber(
                                    mVinNumber), assignmentNo, loadNo, getCarType());
                    if (dupilcationFleetVinResult != null
                            && !dupilcationFleetVinResult.trim().isEmpty()) {
                        //give duplication intimation
                        PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                R.string.vin_duplication, getString(R.string.vin_duplication_title),
                                getString(R.string.vin_duplication) + dupilcationFleetVinResult,
                                R.integer.priority_default_type);
                    } else {
                        MLog.e("", "fleet validation dupilcationFleetVinResult ");
                        int secondValidationResult =
                                getAddcarController().onVinValidation(setFleetCorrectVinNumber(
                                        mVinNumber), assignmentNo, loadNo, getCarType());
                        MLog.e("", "fleet validation secondValidationResult " +secondValidationResult);
                        // isVinValid already stores the car for results 1 to 3, and
                        // onSuccessfullVinValidation then appends the row; addCarToRepo chose the
                        // selection index to match that later append.
                        if (isVinValid(setFleetCorrectVinNumber(mVinNumber), secondValidationResult, getCarType())) {
                            onSuccessfullVinValidation(setFleetCorrectVinNumber(mVinNumber), R.string.add_fleet_car_screen_title);
                        }
                    }
                    break;
                case 2:
                    // A VIN no longer than Constants.ACTUAL_VIN_LENGTH goes to the duplicate
                    // check; a longer one opens the correction dialog under
                    // vin_check_partial_result_add_car.
                    if (mVinNumber != null && !mVinNumber.isEmpty() && Constants.ACTUAL_VIN_LENGTH >= mVinNumber.length()) {
                        String dupilcationResult =
                                getAddcarController().getDuplicateVin(mVinNumber, assignmentNo, loadNo, getCarType());
                        if (dupilcationResult != null
                                && !dupilcationResult.trim().isEmpty()) {
                            //give duplication intimation
                            PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                    R.string.vin_duplication, getString(R.string.vin_duplication_title),
                                    getString(R.string.vin_duplication) + dupilcationResult,
                                    R.integer.priority_default_type);
                        } else {
                            onSuccessfullVinValidation(mVinNumber, R.string.add_new_car_screen_title);
                        }
                    } else {
                        PreTripUtility.collectUserInput(AddCar.this, getmDialogListener(),
                                getString(R.string.vin_check_partial_result_title),
                                getComposedPartialVinCorrection(mVinNumber),
                                R.string.vin_check_partial_result_add_car);
                    }

                    break;
            }
        }
	}

	/**
	 * The branch is chosen by screenId, not by the type argument. The fleet branch appends the row
	 * right away; the non-fleet branch only sends the can-add request, and the row appears after
	 * two server replies.
	 */
	private void onSuccessfullVinValidation(String mVin, int type)
	{
		switch (screenId) {
            case R.string.add_fleet_car_screen_title:
                // The VIN is read from the field, which isVinValid may have rewritten for results
                // 2 and 3, so the row shows that text.
                String vinNm = ((EditText)findViewById(R.id.add_vin_number_holder)).getText().toString().trim();
                getDriverAddedCarVins().add(vinNm);
                VinData data = new VinData();
                data.setVinNum(vinNm);
                driverAddedCars.add(data);
                setCommonContent();
                break;
            case R.string.add_new_car_screen_title:
                if (selectedLoad == null) {
                    MLog.e("", "No NON-fleet in onSuccessfullVinValidation");
                    startInSufficientData(R.string.incomplete_load_data, getString(R.string.error_title));
                } else {
                    // The load's references go into the can-add request, so selectedLoad must be
                    // set; a null load shows incomplete_load_data, and OK on that dialog finishes
                    // the screen.
                    AddCarDetails addCarDetailsObj = new AddCarDetails();
                    addCarDetailsObj.setCustRef(selectedLoad.getCustRef());
                    addCarDetailsObj.setOem(selectedLoad.isOem());
                    addCarDetailsObj.setOriginRef(selectedLoad.getOriginRef());
                    addCarDetailsObj.setDestinationRef(selectedLoad.getDestinationRef());
                    canAddCar(mVin, addCarDetailsObj);
                }
                break;
        }
	}

	/**
	 * Acts on the controller's validation code: -1 shows an invalid-VIN message, 0 opens the
	 * correction dialog, 1 stores the VIN as given, 2 stores it with a corrected new VIN, and 3
	 * stores an embedded fleet VIN. Any other code returns true without storing.
	 */
	private boolean isVinValid(String mVinNumber, int result, int carType) {
        boolean validationResult = true;
        String vin;
	    switch (result) {
            case -1:
                validationResult = false;
                fleetNewVin = null;
                PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                        R.string.invalid_vin, getString(R.string.invalid_vin_title),
                        getString(R.string.invalid_vin),
                        R.integer.priority_default_type);
                break;
            case 0:
                validationResult = false;
                fleetNewVin = null;
                allowingVinCorrection(mVinNumber);
                break;
            case 1:
                validationResult = true;
                fleetNewVin = null;
                addCarToRepo(mVinNumber, carType, "");
                break;
            // Result 2 keeps the entered VIN as the car's VIN and records the fleet-list match as
            // its new VIN; the field is set so onSuccessfullVinValidation shows the same text.
            case 2:
                validationResult = true;
                setFleetNewVin(setFleetCorrectVinNumber(mVinNumber));
                ((EditText)findViewById(R.id.add_vin_number_holder)).setText(mVinNumber);
                addCarToRepo(mVinNumber, carType, "");
                break;
            case 3:
                MLog.e("", " vin number " + mVinNumber);
                validationResult = true;
                fleetNewVin = null;
                // If no 17-character fleet VIN is found, nothing is added and the method returns
                // false.
                vin = setCorrectVinNumber(mVinNumber.toUpperCase(Locale.US));
                validationResult = !vin.isEmpty();
                if (!vin.isEmpty()) {
                    MLog.e("", " Corected vin number " + vin);
                    ((EditText)findViewById(R.id.add_vin_number_holder)).setText(vin);
                    addCarToRepo(vin, carType, "");
                }
                break;
        }
        return validationResult;
    }

    /**
     * Expects an uppercased input. Returns the part of the input that matches a shorter fleet VIN,
     * but only when the input is longer than Constants.ACTUAL_VIN_LENGTH and the matched fleet VIN
     * is exactly that long; otherwise "".
     */
    private String setCorrectVinNumber(String vinNumber) {
	    String vin2Return = "";
        int index ;
        int endIndex;
        if (fleetCarVin != null && !fleetCarVin.isEmpty()) {
            for (String vin : fleetCarVin) {
                if (vinNumber.length() > vin.length()) {
                    if (vinNumber.contains(vin.toUpperCase(Locale.US))) {
                        if (vinNumber.length() > Constants.ACTUAL_VIN_LENGTH) {
                            index = vinNumber.indexOf(vin.toUpperCase(Locale.US));
                            endIndex = index + vin.length();
                            // endIndex minus index is the fleet VIN's length, so this tests that
                            // the fleet VIN has the full VIN length.
                            if (endIndex - index == Constants.ACTUAL_VIN_LENGTH) {
                                vin2Return = vinNumber.substring(index, endIndex);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return vin2Return;
    }

    /**
     * Case-insensitive match against this screen's added VINs, using the raw input before any
     * fleet correction.
     */
    private boolean isLocalDuplicate(String mVinNumber) {
        boolean result = false ;
        if (driverAddedCarVins != null && !driverAddedCarVins.isEmpty()) {
            for (String driverAddedVin: driverAddedCarVins) {
                if (driverAddedVin != null && !driverAddedVin.isEmpty() && driverAddedVin.equalsIgnoreCase(mVinNumber)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True when nothing is added, or when the number of completed VINs reaches the number of added
     * VINs: 3 added with 2 completed gives false.
     */
    private boolean postValidation1() {
	    boolean result = false;
	    if (driverAddedCarVins != null && !driverAddedCarVins.isEmpty()) {
	        if (completedInspection != null && driverAddedCarVins.size() <= getCompletedInspectionCount()) {
	            for (String Vin: driverAddedCarVins) {
	                MLog.e("", "vin " + Vin);
                }
	            MLog.e("","getCompletedInspectionCount " +getCompletedInspectionCount());
                result = true;
            }
        } else {
	        result = true;
        }

        return result;
    }

    /**
     * True only when the load has a car list and every car added by the driver has an inspection
     * flag set; cars already on the load are ignored, an empty list gives true and a missing list
     * gives false.
     */
    private boolean postValidation() {

        boolean  result = false;
        if (selectedLoad != null && selectedLoad.getListOfCars() != null) {
            result = true;
            for (Car car: selectedLoad.getListOfCars()) {
                if (car != null && car.isAddedByDriver()) {
                    if (!getInspectionDone(car)) {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Requires the scanned-to-load flag and at least one true inspection flag; cars built by
     * buildNewCar start with four false flags.
     */
    private boolean getInspectionDone(Car car) {
        boolean result = false;
	    if (car != null && car.isScannedToLoadOrig()) {
            for (boolean isInspectionDone : car.getIsOriginInspected()) {
                if (isInspectionDone) {
                    result = true;
                    break;
                }
            }
        }

	    return result;
    }

    /**
     * completedInspection must be non-null here. Only true values are stored, so the count equals
     * the map's size.
     */
    private int getCompletedInspectionCount() {
	    int inspectionCompleted = 0;
        Collection<Boolean> values = completedInspection.values();
        for (Boolean isCompleted: values) {
            if (isCompleted) {
                inspectionCompleted +=1;
            }
        }
	    return inspectionCompleted;
    }

	/**
	 * Selects the new car's row, builds the Car, adds it to the controller's load and writes
	 * ADD_CAR to the database. A skipped-car row marked "Added" is written only when processTime
	 * is non-empty, which happens on the non-fleet path.
	 */
	private void addCarToRepo(String newVin, int carType, String processTime) {
        //SET SELECTED POSITION
		MLog.e("", "new Vin" + newVin);
		// screenId always holds a string resource id, never a layout id, so this test does not
		// match and the else branch picks the list by carType: type 2 uses driverAddedCarVins and
		// type 1 selects the position where the VIN will be appended to driverAddedCarVins.
		if (R.layout.add_new_car_layout == screenId) {
            setSelectedItem(newVin, driverAddedCarVins);
        } else {
            if (carType == 2) {
                setSelectedItem(newVin, driverAddedCarVins);
            } else {
                // The row is appended by onSuccessfullVinValidation after this call, so the
                // current size is the index the new row will get.
                selectedVin = newVin;
                selectedVinPosition = getDriverAddedCarVins().size();
            }
        }

        Car buitCar = buildNewCar(newVin, carType);
        getAddcarController().addCarToLoadInAssignment(assignmentNo, loadNo, carType, buitCar);

        // The DB write takes the car under the ADD_CAR key and the assignment and load numbers as
        // string arguments; this activity receives the DB callback.
        HashMap<String, Object> contentValues = new HashMap<String, Object>();
        contentValues.put(String.valueOf(SQLiteConstants.ADD_CAR), buitCar);
        CommonManager.getInstance().writeData(SQLiteConstants.ADD_CAR,
                new String[]{assignmentNo+"", loadNo+""}, contentValues, this);

        if (processTime != null && !processTime.isEmpty()) {
            System.out.println("Process Time " + processTime);
            OriginUtil.setActivityType("Added");
            new LocalDBStorage(this).insertSkippedCarDetails(buitCar.getCarId()+"", newVin,"", selectedLoad,
                    processTime, "");
        }
    }

    /**
     * Uses exact, case-sensitive matching. A row exists only after setCommonContent has created
     * the adapter, so the adapter is non-null whenever a row is highlighted.
     */
    private void setSelectedItem(String newVin, ArrayList<String> vinsList) {
        if (vinsList != null && vinsList.contains(newVin)) {
            selectedVin = newVin;
            selectedVinPosition = vinsList.indexOf(newVin);
            MLog.e("", "selectedVin " + selectedVin + " selectedVinPosition " +selectedVinPosition);
            if (driverAddedCars.size() > selectedVinPosition) {
                VinData vinData = driverAddedCars.get(selectedVinPosition);
                vinData.setBgColor(getResources().getColor(R.color.bg_color_origin_list_view_item));
                vinData.setRightDrawableId(0);
                driverAddedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks selectedVin, not the given position, as completed and ticks its row; a false status
     * changes nothing.
     */
    private void updateInspectionStatus(int selctedVinPosition, boolean status) {

	    if (status) {
	        if (completedInspection == null) {
	            completedInspection = new HashMap<String, Boolean>();
            }

	        if (selectedVin != null && !selectedVin.isEmpty()) {
	            MLog.e("", "completed inspection " + selectedVin.trim());
                completedInspection.put(selectedVin.trim(), true);

                if (driverAddedCarVins != null && driverAddedCarVins.contains(selectedVin)) {
                    int viewIndex = driverAddedCarVins.indexOf(selectedVin);
                    VinData vinData = driverAddedCars.get(viewIndex);
                    vinData.setRightDrawableId(R.drawable.tick);
                    driverAddedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clears the VIN's completion and tick, then resets the inspection flags of the load car found
     * with a probe Car that holds only the VIN, so the match depends on how Car defines equality.
     * vinNum must be in driverAddedCarVins, since the index is used unchecked.
     */
    private void deselectCarInspection(String vinNum) {
        VinData vinData;
        int index;
        if (vinNum != null && driverAddedCarVins != null) {
            if (completedInspection == null) {
                completedInspection = new HashMap<String, Boolean>();
            }
            completedInspection.remove(vinNum);

            index = driverAddedCarVins.indexOf(vinNum);
            vinData = driverAddedCars.get(index);
            if (vinData != null) {
                vinData.setRightDrawableId(0);
                driverAddedAdapter.notifyDataSetChanged();
            }

            Car deselectCar = new Car();
            deselectCar.setVin(vinNum);
            index = selectedLoad.getListOfCars().indexOf(deselectCar);
            if (index != -1) {
                deselectCar = selectedLoad.getListOfCars().get(index);
                deselectCar.setIsOriginInspected(new boolean[4]);
            }
        }

    }

    /**
     * Results from the inspection screen come back as a new intent to this activity, not through
     * onActivityResult.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        extractFromForwardScreenData(intent.getExtras());
    }

    private void extractFromForwardScreenData(Bundle bundle) {
        int intExtra;
        if (bundle != null) {
            intExtra = bundle.getInt(getString(R.string.initiated_screen_id_key), -1);
            setFlowInitiatedScreenId(bundle, intExtra);
        }
    }

    /**
     * Only car-info results are handled. They apply when load and assignment match and the
     * returned VIN equals the selection ignoring case or the car id equals driverSelectedCarId;
     * then the car is marked and any VIN sent under the deselect key is cleared.
     */
    private void setFlowInitiatedScreenId(Bundle bundle, int intExtra) {
        switch(intExtra) {
            case R.string.car_info_title:
                int mLoadNumber = bundle.getInt(getString(R.string.selected_load_id_key));
                int mAssignId = bundle.getInt(getString(R.string.selected_assignment_id_key));
                int mCarId = bundle.getInt(getString(R.string.selected_car_id_key));
                String mVin = bundle.getString(getString(R.string.selected_car_vin_no_key));
                boolean inspectionStatus =
                        bundle.getBoolean(getString(R.string.inspection_status), false);
                if (loadNo == mLoadNumber && assignmentNo == mAssignId) {
                    if (selectedVin != null && mVin != null &&
                            (selectedVin.equalsIgnoreCase(mVin) || mCarId == driverSelectedCarId)) {
                        updateInspectionStatus(selectedVinPosition, inspectionStatus);
                        String deselectVin = bundle.getString(getString(R.string.deselected_car_vin_no_key));
                        deselectCarInspection(deselectVin);
                    }
                }
                break;
        }
    }

    /**
     * Sends the VIN and the load's customer reference; selectedLoad must be set. The reply is
     * handled under CHECK_CAR_IS_ONHOLD.
     */
    private void sendGetCarIsHoldReq(String scanedVin){
        showProgres();
        RequestManager requestManager=new RequestManager();
        CarHoldReq carHoldReq = new CarHoldReq();
        CheckCarIsOnHold checkCarIsOnHold = new CheckCarIsOnHold();
        checkCarIsOnHold.setVin(scanedVin);
        checkCarIsOnHold.setCustomerRef(selectedLoad.getCustRef());
        carHoldReq.setCheckCarIsOnHold(checkCarIsOnHold);
        requestManager.baseReq(this, WSConstants.CHECK_CAR_IS_ONHOLD, carHoldReq);
    }

    /**
     * Same limits as the add button handler, but it validates at once with no on-hold request. The
     * assignment limit applies only on the new-car screen and only when its preference is above 0.
     */
    private void addVinButtonClicked() {
        if (R.string.add_new_car_screen_title == screenId && selectedLoad != null) {
			// Example: a maximum of 20 with 8 cars in the load and 12 counted in the assignment
			// gives 20, which blocks the add.
			int count = OriginUtil.getCarsInLoad(selectedLoad) +
					getAddcarController().getCarsCountInDriverAssignment(assignmentNo, selectedLoad.getLoadNumber(), true);
			if (Utility.readIntFromPref(AddCar.this, "driver_max_cars_in_assignment") > 0
					&& count >= Utility.readIntFromPref(AddCar.this, "driver_max_cars_in_assignment")) {
				PreTripUtility.showErrorMessage(AddCar.this, new DialogListener() {
					@Override
					public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

					}

					@Override
					public void cancelButtonCLicked(int dialogIdentifier) {

					}
				}, getString(R.string.cannot_add_more_to_assignment,
						Utility.readIntFromPref(AddCar.this, "driver_max_cars_in_assignment")), -1);
				return;
			}
        }

        // Per-load limit: with cars_per_load at 10, a load already holding 10 cars blocks the add.
        if (selectedLoad != null && OriginUtil.getCarsInLoad(selectedLoad) >=Utility.readIntFromPref(AddCar.this, "cars_per_load")) {
            PreTripUtility.showErrorMessage(AddCar.this, new DialogListener() {
                @Override
                public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

                }

                @Override
                public void cancelButtonCLicked(int dialogIdentifier) {

                }
            }, getString(R.string.cannot_add_more_than_ten, Utility.readIntFromPref(AddCar.this, "cars_per_load")), -1);
        } else {
            String scannedVin = ((EditText) findViewById(R.id.add_vin_number_holder)).getText().toString().trim();
            if (scannedVin != null && !scannedVin.isEmpty()) {
                startVinValidation(scannedVin);
            } else {
                PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                        R.string.vin_empty, getString(R.string.vin_empty_title),
                        getString(R.string.vin_empty),
                        R.integer.priority_default_type);
            }
        }
    }

    /**
     * Removes the car from data and storage, then drops its row by VinData equality, resets the
     * selection to the same index, and reapplies colours before ticks.
     */
    private void removeCarSelected(String vinNUmber) {
        removeCar(vinNUmber);
        VinData data = new VinData();
        data.setVinNum(vinNUmber);
        driverAddedCars.remove(data);
        driverAddedAdapter.notifyDataSetChanged();
        driverAddedListView.requestLayout();
        reSet();
        updateSelectedItemsUi();
        updateInspectionCompletedInUi();
    }

    /**
     * Only the VIN lists and completion map change unless a load is selected; with a load, the car
     * is also removed from the controller, the car-id map, the database and the skipped-car table.
     */
    private void removeCar(String vinNumber) {
	    if (vinNumber != null) {
            // Corrects the VIN against the fleet list on both screens, so the keys match those
            // used when fleet cars were added.
            vinNumber = setFleetCorrectVinNumber(vinNumber);
            // remove from completed inspection
            if (completedInspection != null && completedInspection.containsKey(vinNumber)) {
                completedInspection.remove(vinNumber);
            }

            //remove from added driver vin
            if (driverAddedCarVins != null && driverAddedCarVins.size() > 0) {
                for(int i=0;i < driverAddedCarVins.size();i++) {
                    if (driverAddedCarVins.get(i).toUpperCase().equals(vinNumber.toUpperCase())) {
                        driverAddedCarVins.remove(i);
                    }
                }
            }

            if (selectedLoad != null) {
                int carId = -1;
                // The car id is looked up under the lowercase key, then the uppercase one; -1 is
                // used when neither exists.
                if (carIds != null && carIds.containsKey(vinNumber.toLowerCase())) {
                    carId = carIds.get(vinNumber.toLowerCase());
                }
                if (-1 == carId && carIds != null && carIds.containsKey(vinNumber.toUpperCase())) {
                        carId = carIds.get(vinNumber.toUpperCase());
                }
                getAddcarController().removeCar(assignmentNo, loadNo, getCarType(), vinNumber, carId);
                Set<String> idsKeySet = getCarIds().keySet();
                if (idsKeySet != null && !idsKeySet.isEmpty()) {
                    // Each loop stops right after removing a key, which avoids changing the map
                    // while its key set is still being iterated. The car-id key is found by a
                    // case-sensitive substring match.
                    for (String key : idsKeySet) {
                        if (key != null && !key.isEmpty() && key.contains(vinNumber)) {
                            getCarIds().remove(key);
                            break;
                        }
                    }
                }

                Set<String> keySet = getCompletedInspection().keySet();
                if (keySet != null && !keySet.isEmpty()) {
                    for (String key : keySet) {
                        if (key != null && !key.isEmpty() && key.equalsIgnoreCase(vinNumber)) {
                            getCompletedInspection().remove(key);
                            break;
                        }
                    }
                }

                // The database removal is keyed only by car id, so a -1 id reaches the database
                // layer and the skipped-car table.
                HashMap<String, Object> contentValues = new HashMap<String, Object>();
                CommonManager.getInstance().writeData(SQLiteConstants.REMOVE_CAR,
                        new String[]{carId + ""}, contentValues, this);

                //remove from DB
                new LocalDBStorage(this).deleteOneRowSkippedCarFromDb(carId + "");
            }

        }
    }

	/**
	 * One listener, shared through getmDialogListener, handles OK on every dialog this screen
	 * opens with it, dispatched on the dialog id.
	 */
	private void lateDialogInitialization() {

		DialogListener dialogListner = new DialogListener() {
			
			@Override
			public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
				// The three incomplete-data ids and the OEM notice close the screen, since it
				// cannot work without its load data.
				switch(dialogIdentifier) {
					case R.string.incomplete_data_to_proceed:
					case R.string.incomplete_load_data:
					case R.string.incomplete_load_fleet_data:
					case R.string.oem_development_under_progress:
						finish();
						break;
					case R.string.delete_car_conformation:
						removeCarSelected(removableVinNumber);
						break;
					// result[1] goes through Integer.parseInt, so a non-numeric value throws
					// NumberFormatException.
					case R.string.vin_check_partial_result:
                        String[] result = PreTripUtility.extractVinDetails(resultExpecting);
                        if (isVinValid(result[0],Integer.parseInt(result[1]), getCarType())) {
                            onSuccessfullVinValidation(result[0], R.string.add_fleet_car_screen_title);
                        }
						break;
                    // An input still longer than Constants.ACTUAL_VIN_LENGTH reopens the same
                    // dialog; a shorter one is checked for a case-sensitive duplicate before the
                    // can-add request.
                    case R.string.vin_check_partial_result_add_car:
                        if (resultExpecting != null) {
                            result = PreTripUtility.extractVinDetails(resultExpecting);
                            if (result[0].length() > Constants.ACTUAL_VIN_LENGTH) {
                                PreTripUtility.collectUserInput(AddCar.this, getmDialogListener(),
                                        getString(R.string.vin_check_partial_result_title),
                                        getComposedPartialVinCorrection(result[0]),
                                        R.string.vin_check_partial_result_add_car);
                            } else {
                                if (driverAddedCarVins != null && driverAddedCarVins.size() > 0 &&
                                        driverAddedCarVins.contains(result[0])) {
                                    //give duplication intimation
                                    PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                            R.string.vin_already_added, getString(R.string.error_title),
                                            getString(R.string.vin_already_added),
                                            R.integer.priority_default_type);
                                } else {
                                    ((EditText) findViewById(R.id.add_vin_number_holder)).setText(result[0]);
                                    // The field is set first because the CAN_ADD_CAR reply reads
                                    // the VIN from it.
                                    onSuccessfullVinValidation(result[0], R.string.add_new_car_screen_title);
                                }
                            }
                        }
                        break;
					// Both deletion notices send the driver back to the origin list for this load
					// and assignment.
					case R.string.notification_current_load_deleted:
						Utility.callOriginListActivity(AddCar.this, false, loadNo, assignmentNo);
						break;
					case R.string.notification_current_assignment_deleted:
						Utility.callOriginListActivity(AddCar.this, false, loadNo, assignmentNo);
						break;
				}
			}
			
			@Override
			public void cancelButtonCLicked(int dialogIdentifier) {
			}
		};
		setmDialogListener(dialogListner);
	}

	protected void showDeleteConfirmationDialog() {
		PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
				R.string.delete_car_conformation, getString(R.string.delete_car_dialog_title),
				getString(R.string.delete_car_conformation),
				R.integer.priority_default_type);
	}

    /**
     * Returns RESULT_OK to the caller only when every driver-added car of the load has an
     * inspection flag set.
     */
    protected void onCompletion() {
        if (postValidation()) {
            setResult(RESULT_OK);
            finish();
        } else {
            //give intimation
            PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                    R.string.inspection_incomplete, getString(R.string.inspection_incomplete_title),
                    getString(R.string.inspection_incomplete),
                    R.integer.priority_default_type);
        }
    }

    /**
     * Removes every VIN added during this visit, meaning those not in the already-added snapshot
     * for this screen's type, then finishes. If that count equals
     * Utility.getCarCount(selectedLoad), or the load or its list is missing, nothing is removed
     * and drop_reason_one_car is shown.
     */
    @Override
    public void onBackPressed() {
        ArrayList<String> tobedeletedvins = new ArrayList<String>();
        ArrayList<String> driverVins = new ArrayList<String>();
        if (screenId == R.string.add_new_car_screen_title) {
            driverVins = alreadyAddeddriverAddedCarVins;
        } else {
            driverVins = alreadyAddeddriverFleetCarVins;
        }

        if (driverAddedCarVins != null && driverAddedCarVins.size() > 0) {
            for (String vin : driverAddedCarVins) {
                if (driverVins != null && driverVins.contains(vin)) {
                    continue;
                } else {
                    tobedeletedvins.add(vin);
                }
            }
        }

        // Example: a load of 3 with 1 car added this visit removes that car and closes; a load of
        // 2 with both added this visit shows the message.
        if (selectedLoad != null && selectedLoad.getListOfCars() != null &&
                Utility.getCarCount(selectedLoad) != tobedeletedvins.size()) {
            for (String vin :tobedeletedvins) {
                removeCar(vin);
            }
            finish();
        } else {
            //give intimation
            PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                    R.string.drop_reason_one_car, getString(R.string.error_title),
                    getString(R.string.drop_reason_one_car),
                    R.integer.priority_default_type);
        }
    }

    /**
     * A cancelled scan that still carries SCAN_RESULT names a scanner to switch to, and scanning
     * restarts with it; a successful scan only fills the VIN field, and the driver still taps add.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String scannedBarCode;
        String scanResultKey = "SCAN_RESULT";
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                if(requestCode == getResources().getInteger(R.integer.barcode_scanning_request_code_key)) {
                    if (data != null && data.hasExtra(scanResultKey)) {
                        scannedBarCode = data.getStringExtra(scanResultKey);
                        if (scannedBarCode != null) {
                            Log.e("Add car", "Add car scan barcode to switch to:" + scannedBarCode);
                            if (!scannedBarCode.trim().isEmpty()) {
                                //Cancelled scan names the scanner to switch to
                                startScanning(AddCar.this, getResources().getInteger(R.integer.barcode_scanning_request_code_key), scannedBarCode);
                            }
                        }
                    }
                }
                break;
            case Activity.RESULT_OK:
                if(requestCode == getResources().getInteger(R.integer.barcode_scanning_request_code_key)) {
                    if (data != null && data.hasExtra(scanResultKey)) {
                        scannedBarCode = data.getStringExtra(scanResultKey);
                        if (scannedBarCode != null) {
                            ((EditText) findViewById(R.id.add_vin_number_holder)).setText(scannedBarCode);
                        }
                    }
                }
                break;
        }

    }

    public int getAssignmentNo() {
        return assignmentNo;
    }

    public void setAssignmentNo(int assignmentNo) {
        this.assignmentNo = assignmentNo;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    /**
     * Creates the shared dialog listener on first use.
     */
    public DialogListener getmDialogListener() {
        if (mDialogListener == null) {
            lateDialogInitialization();
        }
        return mDialogListener;
    }

    public void setmDialogListener(DialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    /**
     * Takes the controller singleton and calls getCarDataModel once, on first access.
     */
    public AddCarController getAddcarController() {
        if (addcarController == null) {
            addcarController = AddCarController.getInstance();
            addcarController.getCarDataModel();
        }
        return addcarController;
    }

    public void setAddcarController(AddCarController addcarController) {
        this.addcarController = addcarController;
    }

    public Load getSelectedLoad() {
        return selectedLoad;
    }

    public void setSelectedLoad(Load selectedLoad) {
        this.selectedLoad = selectedLoad;
    }

    /**
     * The error id doubles as the dialog id, so lateDialogInitialization's OK handler finishes the
     * activity for the incomplete-data ids.
     */
    private void startInSufficientData(int errorId, String messageTitle) {
        String title = (messageTitle == null || messageTitle.isEmpty()) ?
                getString(R.string.error_title) : messageTitle;
        PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                errorId, title,
                getString(errorId),
                R.integer.priority_default_type);
    }

    public boolean isReqSent() {
        return isReqSent;
    }

    public void setReqSent(boolean isReqSent) {
        this.isReqSent = isReqSent;
    }

    public ArrayList<String> getFleetCarVin() {
        if (fleetCarVin == null) {
            fleetCarVin = new ArrayList<String>();
        }
        return fleetCarVin;
    }

    public void setFleetCarVin(ArrayList<String> fleetCarVin) {
        this.fleetCarVin = fleetCarVin;

    }

    public ArrayList<String> getDriverAddedCarVins() {
        if (driverAddedCarVins == null) {
            driverAddedCarVins =new ArrayList<String>();
        }
        return driverAddedCarVins;
    }

    public void setDriverAddedCarVins(ArrayList<String> driverAddedCarVis) {
        this.driverAddedCarVins = driverAddedCarVis;
    }

    public ListView getServerFleetListView() {
        return serverFleetListView;
    }

    public void setServerFleetListView(ListView serverFleetListView) {
        this.serverFleetListView = serverFleetListView;
    }

    public ListView getDriverAddedListView() {
        return driverAddedListView;
    }

    public void setDriverAddedListView(ListView driverAddedListView) {
        this.driverAddedListView = driverAddedListView;
    }

    public String getFleetNewVin() {
        return fleetNewVin;
    }

    public void setFleetNewVin(String fleetNewVin) {
        this.fleetNewVin = fleetNewVin;
    }

    public HashMap<String, Boolean> getCompletedInspection() {
	    if (completedInspection == null) {
	        completedInspection = new HashMap<String, Boolean>();
        }
        return completedInspection;
    }

    public void setCompletedInspection(HashMap<String, Boolean> completedInspection) {
        this.completedInspection = completedInspection;
    }

    /**
     * Handles the five action buttons set up in initCommonComponents.
     */
    private View.OnClickListener addCarClickEventListeners = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_vin_button:
                    // Assignment-wide limit, checked only on the new-car screen when the
                    // preference is above 0; break leaves the switch, so no request is sent.
                    if (R.string.add_new_car_screen_title == screenId && selectedLoad != null) {
                        int count = OriginUtil.getCarsInLoad(selectedLoad) +
                                getAddcarController().getCarsCountInDriverAssignment(assignmentNo, selectedLoad.getLoadNumber(), true);
                        if (Utility.readIntFromPref(AddCar.this, "driver_max_cars_in_assignment") > 0
                                && count >= Utility.readIntFromPref(AddCar.this, "driver_max_cars_in_assignment")) {
                            PreTripUtility.showErrorMessage(AddCar.this, new DialogListener() {
                                @Override
                                public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

                                }

                                @Override
                                public void cancelButtonCLicked(int dialogIdentifier) {

                                }
                            }, getString(R.string.cannot_add_more_to_assignment,
                                    Utility.readIntFromPref(AddCar.this, "driver_max_cars_in_assignment")), -1);
                            break;
                        }
                    }
                    if (selectedLoad != null && OriginUtil.getCarsInLoad(selectedLoad) >= Utility.readIntFromPref(AddCar.this, "cars_per_load")) {
                        PreTripUtility.showErrorMessage(AddCar.this, new DialogListener() {
                            @Override
                            public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

                            }

                            @Override
                            public void cancelButtonCLicked(int dialogIdentifier) {

                            }
                        }, getString(R.string.cannot_add_more_than_ten, Utility.readIntFromPref(AddCar.this, "cars_per_load")), -1);
                        break;
                    }
                    // Stored in the field, not a local, because the on-hold reply validates this
                    // VIN.
                    scannedVin = ((EditText) findViewById(R.id.add_vin_number_holder)).getText().toString().trim();
                    if (scannedVin != null && !scannedVin.isEmpty()) {
                        // Check the hold status before validating the VIN
                        sendGetCarIsHoldReq(scannedVin);
                    } else {
                        PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                R.string.vin_empty, getString(R.string.vin_empty_title),
                                getString(R.string.vin_empty),
                                R.integer.priority_default_type);
                    }
                    break;
                case R.id.scan_barcode_button:
                    // The string names the scanner Utility.startBarcodeScanner should start.
                    startScanning(AddCar.this, getResources().getInteger(R.integer.barcode_scanning_request_code_key), "switchToNewScanner");
                    break;
                case R.id.done_button:
                    onCompletion();
                    break;
                // Removal needs a selection and a load whose car count differs from the
                // invalid_drop_car_count resource; the confirmation dialog's OK then removes
                // removableVinNumber.
                case R.id.remove_car_button:
                    if (selectedVin != null && !selectedVin.isEmpty()) {
                        if (selectedLoad != null && selectedLoad.getListOfCars() != null &&
                                Utility.getCarCount(selectedLoad) != getResources().getInteger(R.integer.invalid_drop_car_count)) {
                            if(selectedVin!=null) {
                                removableVinNumber=selectedVin;
                                showDeleteConfirmationDialog();
                            }
                        } else {
                            //give intimation
                            PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                    R.string.drop_reason_one_car, getString(R.string.error_title),
                                    getString(R.string.drop_reason_one_car),
                                    R.integer.priority_default_type);
                        }
                    } else {
                        //give intimation
                        PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                R.string.no_car_selected_remove,
                                getString(R.string.no_car_selected_remove_title),
                                getString(R.string.no_car_selected_remove),
                                R.integer.priority_default_type);
                    }
                    break;
                // Needs at least one added car and a selection. OEM loads open the OEM inspection;
                // getSelectedCarId also records driverSelectedCarId for matching the result in
                // onNewIntent.
                case R.id.inspection_button:
                    MLog.e("", "SelectedVin: " +selectedVin + " posi:" +selectedVinPosition);
                    if (getDriverAddedCarVins() != null && !getDriverAddedCarVins().isEmpty()) {
                        if (selectedVin != null && !selectedVin.isEmpty()) {
                            if (selectedLoad != null && selectedLoad.isOem()) {
                                // Vin correction at run time to selectedVin and get carId from carId hashmap
                                int carId = getSelectedCarId();
                                OriginUtil.inspectionOEMButtonClicked(AddCar.this, selectedVin, carId,
                                        loadNo, assignmentNo, screenId, selectedLoad.getTypeOfDr());
                            } else {
                                OriginUtil.inspectionButtonClicked(AddCar.this, selectedVin, getSelectedCarId(),
                                        loadNo, assignmentNo, screenId, getSelectedLoad().getTypeOfDr());
                            }
                        } else {
                            //give intimation
                            PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                    R.string.no_car_selected_inspection,
                                    getString(R.string.no_car_selected_inspection_title),
                                    getString(R.string.no_car_selected_inspection),
                                    R.integer.priority_default_type);
                        }
                    } else {
                        //give intimation
                        PreTripUtility.showMessage(AddCar.this, getmDialogListener(),
                                R.string.no_car_added,
                                getString(R.string.no_car_added_title),
                                getString(R.string.no_car_added),
                                R.integer.priority_default_type);
                    }
                    break;
            }
        }
    };

    /**
     * The clicked row is cast to TextView, which matches the adapter inflating add_car_layout as
     * the row view. All rows are cleared before the new one is highlighted.
     */
    private AdapterView.OnItemClickListener driverAddedItemClickEventListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String newSelectedVin = ((TextView) view).getText().toString().trim();
            MLog.e("", "In item click Selected Vin: " +selectedVin + " posi:" +selectedVinPosition);
            unselectPrevSelected();
            selectedVin = newSelectedVin;
            selectedVinPosition=position;
            MLog.e("", " new vin:"+newSelectedVin + " new posi:" + position);
            VinData vinData = driverAddedCars.get(position);
            vinData.setBgColor(getResources().getColor(R.color.bg_color_origin_list_view_item));
            vinData.setInSelect(true);
            driverAddedAdapter.notifyDataSetChanged();
        }
    };

    /**
     * selectedVin must be non-null, as the button handler checks. On the fleet screen the VIN is
     * corrected so it matches the carIds key; returns -1 when no id is known, leaving
     * driverSelectedCarId unchanged.
     */
    public int getSelectedCarId() {
        String validVin;
        if (fleetCheck) {
            validVin = setFleetCorrectVinNumber(selectedVin.trim());
        } else  {
            validVin = selectedVin.trim();
        }
        int selectecId = -1;
        if (validVin != null && getCarIds().containsKey(validVin)) {
            selectecId = getCarIds().get(validVin);
            driverSelectedCarId = selectecId;
        }
        MLog.e("", "Selected Car Id: " + selectecId);
        return selectecId;
    }

    public HashMap<String, Integer> getCarIds() {
	    if (carIds == null) {
	        carIds = new HashMap<String, Integer>();
        }
        return carIds;
    }

    public void setCarIds(HashMap<String, Integer> carIds) {
        this.carIds = carIds;
    }

    /**
     * Saves the screen state so restoreOnsaveInstanceData can rebuild it without a new server
     * request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            fillOnSaveInstanceData(outState);
        }
    }

    /**
     * Lists, the car-id map, fleet cars and the load are stored as serializable values, so Load,
     * Car and VinData must be serializable. Completed inspections are saved as a list of VINs; the
     * return value is not read.
     */
    private Bundle fillOnSaveInstanceData(Bundle outState) {
	    if (outState != null) {
	        outState.putInt("ADDCAR_SELECTED_LOADNO", loadNo);
            outState.putInt("ADDCAR_SELECTED_ASSIGMENTNO", assignmentNo);
            outState.putInt("ADDCAR_SELECTED_VIN_POS", selectedVinPosition);
            if (selectedVin != null) {
                outState.putString("ADDCAR_SELECTED_VIN", selectedVin);
            }
            if (fleetNewVin != null) {
                outState.putString("ADDFLEETCAR_SELECTED_NEWVIN", fleetNewVin);
            }

            if (fleetCarVin != null) {
                outState.putStringArrayList("ADD_FLEETCAR_VIN", fleetCarVin);
            }

            if (driverAddedCarVins != null) {
                outState.putStringArrayList("ADD_CAR_DIVER_ADDED_CAR_VIN", driverAddedCarVins);
            }

            if (driverAddedCars != null) {
                outState.putSerializable("ADD_CAR_DIVER_ADDED_CAR_VIN_COLLECTION", driverAddedCars);
            }

            if (fleetCars != null) {
                outState.putSerializable("FLEET_CARS", fleetCars);
            }

            if (alreadyAddeddriverAddedCarVins != null) {
                outState.putSerializable("ALREADY_ADDED_CAR_VINS", alreadyAddeddriverAddedCarVins);
            }

            if (alreadyAddeddriverFleetCarVins != null) {
                outState.putSerializable("ALREADY_ADDED_FLEET_CAR_VINS", alreadyAddeddriverFleetCarVins);
            }

            if (completedInspection != null) {
                ArrayList<String> inspectCompletedVins = null;
                Set<String> keys = completedInspection.keySet();
                if (keys != null && !keys.isEmpty()) {
                    for (String key : keys) {
                        if (key != null && !key.isEmpty() && completedInspection.get(key)) {
                            if (inspectCompletedVins == null) {
                                inspectCompletedVins = new ArrayList<String>();
                            }
                            inspectCompletedVins.add(key);
                        }
                    }
                }

                if (inspectCompletedVins != null) {
                    outState.putStringArrayList("ADDCAR_INSPECT_COMPLETED_VINS",
                            inspectCompletedVins);
                }
            }

            if (carIds != null) {
                outState.putSerializable("ADD_CAR_IDS", carIds);
            }

            if (selectedLoad != null) {
                MLog.e("", "Load is added in onsave");
                outState.putSerializable("ADDCAR_SELECTED_LOAD", selectedLoad);
            }
        }
        return outState;
    }

    private void restoreOnsaveInstanceData(Bundle outState) {
	    if (outState != null) {
	        loadNo = outState.getInt("ADDCAR_SELECTED_LOADNO", loadNo);
            assignmentNo = outState.getInt("ADDCAR_SELECTED_ASSIGMENTNO", assignmentNo);
            selectedVinPosition = outState.getInt("ADDCAR_SELECTED_VIN_POS", selectedVinPosition);

            if (outState.containsKey("ADDCAR_SELECTED_VIN")) {
                selectedVin = outState.getString("ADDCAR_SELECTED_VIN");
            }
            if (outState.containsKey("ADDFLEETCAR_SELECTED_NEWVIN")) {
                fleetNewVin =  outState.getString("ADDFLEETCAR_SELECTED_NEWVIN");
            }

            if (outState.containsKey("ADD_FLEETCAR_VIN")) {
                fleetCarVin =  outState.getStringArrayList("ADD_FLEETCAR_VIN");
                MLog.e("", "fleet car vin");
            }

            if (outState.containsKey("ALREADY_ADDED_CAR_VINS")) {
                alreadyAddeddriverAddedCarVins = outState
                        .getStringArrayList("ALREADY_ADDED_CAR_VINS");
            }

            if (outState.containsKey("ALREADY_ADDED_FLEET_CAR_VINS")) {
                alreadyAddeddriverFleetCarVins = outState.getStringArrayList("ALREADY_ADDED_FLEET_CAR_VINS");
            }

            if (outState.containsKey("ADD_CAR_DIVER_ADDED_CAR_VIN")) {
                driverAddedCarVins =  outState.getStringArrayList("ADD_CAR_DIVER_ADDED_CAR_VIN");
            }

            if (outState.containsKey("ADD_CAR_DIVER_ADDED_CAR_VIN_COLLECTION")) {
                driverAddedCars = (ArrayList<VinData>) outState.getSerializable("ADD_CAR_DIVER_ADDED_CAR_VIN_COLLECTION");
            }

            if (outState.containsKey("FLEET_CARS")) {
                fleetCars = (ArrayList<Car>) outState.getSerializable("FLEET_CARS");
            }

            // The map is rebuilt only while it is still null, which holds for a new instance, and
            // every saved VIN is marked completed.
            if (completedInspection == null) {
                ArrayList<String> inspectCompletedVins = null;
                if (outState.containsKey("ADDCAR_INSPECT_COMPLETED_VINS")) {
                    inspectCompletedVins = outState.getStringArrayList("ADDCAR_INSPECT_COMPLETED_VINS");
                }

                if (inspectCompletedVins != null) {
                    for (String carVin: inspectCompletedVins) {
                        if (carVin != null && !carVin.trim().isEmpty()) {
                            if (completedInspection == null) {
                                completedInspection = new HashMap<String, Boolean>();
                            }
                            completedInspection.put(carVin, true);
                        }
                    }
                }
            }

            if (outState.containsKey("ADD_CAR_IDS")) {
                carIds = (HashMap<String, Integer>) outState.getSerializable("ADD_CAR_IDS");
            }

            if (outState.containsKey("ADDCAR_SELECTED_LOAD")) {
                MLog.e("", "Load is loded from onrestore");
                selectedLoad = (Load) outState.getSerializable("ADDCAR_SELECTED_LOAD");
            }

            // When the shared assignment data is gone after recreation it is reloaded;
            // onDBReceived then re-runs the fleet load on the fleet screen.
            if (CommonManager.getInstance().get_assignmentDetails() == null) {
                CommonManager.getInstance().getData(this);
                showProgres();
                // retry after data retrieved
            }

        }
    }

    public void setDriverSelectedCarId(int driverSelectedCarId) {
        this.driverSelectedCarId = driverSelectedCarId;
    }

    public int getDriverSelectedCarId() {
        return driverSelectedCarId;
    }

    /**
     * Request type 1 on the fleet screen re-runs getFleetLoadData, completing the retry started
     * while assignment data was loading.
     */
    @Override
    public void onDBReceived(Object response, int requestType) {
        hideProgress();
        switch (requestType) {
            case 1:
                if (screenId == R.string.add_fleet_car_screen_title) {
                    getFleetLoadData();
                }
                break;
        }
    }

    /**
     * Used where this activity is the dialog listener: the notification dialogs and the offline
     * warning in sendAddedCarDetailToServer.
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        switch(dialogIdentifier) {
            case R.string.notification_current_load_deleted:
                Utility.callOriginListActivity(AddCar.this, false, loadNo, assignmentNo);
                break;
            case R.string.notification_current_assignment_deleted:
                Utility.callOriginListActivity(AddCar.this, false, loadNo, assignmentNo);
                break;
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }

    /**
     * Holds the list object it was given, so in-place changes to driverAddedCars appear after
     * notifyDataSetChanged; a restored driverAddedCars is a new list, but the adapter is null
     * then, so setCommonContent builds one on it.
     */
    private static class DriverAddedCarAdapter extends BaseAdapter {

        private ArrayList<VinData> mDataList ;
        private Context mContext;

        public DriverAddedCarAdapter(ArrayList<VinData> dataList, Context mContext) {
            mDataList = dataList;
            this.mContext = mContext;
        }
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public VinData getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The row layout's root must be a TextView because convertView is cast to one. A drawable
         * id of 0 shows no right icon, and the background is a resolved colour value.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.add_car_layout, null);
            }

            VinData rd = getItem(position);
            TextView carTxtView = (TextView) convertView;

            carTxtView.setText(rd.getVinNum());
            carTxtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rd.getRightDrawableId(), 0);
            carTxtView.setBackgroundColor(rd.getBgColor());

            return convertView;
        }
    }

    /**
     * Returning false cancels the action mode, so no cut, copy or paste menu opens on the VIN
     * field.
     */
    @Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
    /**
     * Only the clear button uses this listener; it empties the VIN field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_barcode_button:
                ((EditText) findViewById(R.id.add_vin_number_holder)).setText("");
                break;
        }
    }

    /**
     * When offline the driver gets a warning and the add stops. When online, the log goes out with
     * car id 0, type "Add" and the driver id, and its reply is handled under
     * ADD_DROPPED_SKIPPED_REQUEST.
     */
    private void sendAddedCarDetailToServer(String vinNo) {
        if (checkIsOnline(this)) {
            showProgres();
            AddDroppedSkippedRequestBase base = new AddDroppedSkippedRequestBase();
            AddDropSkipLog addDropSkipLog = new AddDropSkipLog();
            addDropSkipLog.setAssignmentId(assignmentNo);
            addDropSkipLog.setCarId(0);
            addDropSkipLog.setVin(vinNo);
            addDropSkipLog.setDriverId(mDriverId);
            addDropSkipLog.setLoadNumber(loadNo);
            addDropSkipLog.setNoAddReason("New car Added");
            addDropSkipLog.setType("Add");
            base.setAddDropSkipLog(addDropSkipLog);

            new RequestManager().baseReq(this, WSConstants.ADD_DROPPED_SKIPPED_REQUEST, base);
        } else {
            PreTripUtility.showMessage(this, this, R.string.response_null, getString(R.string.warning_title),
                    getString(R.string.response_null), R.integer.priority_default_type);
        }
    }

    /**
     * Takes User_Id from the first login row; Integer.parseInt throws if it is not numeric, and
     * mDriverId stays 0 when it is empty.
     */
    private void getDriverDetails() {
        String[] driverDetails = new LocalDBStorage(this).getValues("login",
                new String[]{"User_Id", "User_Ref", "User_Type"},
                null, null);
        if (driverDetails != null && driverDetails.length > 0 && driverDetails[0] != null && !driverDetails[0].isEmpty()) {
            mDriverId = Integer.parseInt(driverDetails[0]);
        }
    }

    /**
     * All three ids above 0 only clears the notification dialog. Load plus assignment shows the
     * load-deleted dialog when the load is this screen's, and assignment alone does the same for
     * this assignment; otherwise the dialog is cleared. All zero does nothing.
     */
    public void showNotificationRefreshDialog(int mAssignmentNo, int mLoadNo, int carId) {
        if(mAssignmentNo > 0 && mLoadNo > 0 && carId > 0) {
            FCMDialogScreen.clearNotificationDialog();
        }
        else if(mAssignmentNo > 0 && mLoadNo > 0) {
            if(loadNo == mLoadNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted,
                        getString(R.string.notification_current_load_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        }
        else if(mAssignmentNo > 0) {
            if(assignmentNo == mAssignmentNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted,
                        getString(R.string.notification_current_assignment_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        }
    }

}
