/*
 * Shows the oldest open car for one load of a driver assignment and lets the driver add it by
 * typing or scanning its VIN, skip it, remove cars already added, open their inspection, and leave
 * the screen. On start, the load is read through AddCarController, the VINs the driver has already
 * added are drawn in a list, and the oldest open cars are requested from the server. Adding a car
 * is a chain: local checks, then a server can-add request, then a server add log, then the car is
 * written to the repository and the local DB, and the next oldest car is shown. driverAddedCarVins
 * and driverAddedCars are kept index-aligned, one VinData row per VIN. completedInspection, carIds
 * and the selected VIN and position are shared by the list, inspection and removal code and are
 * saved and restored with the instance state.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.ralvarix.requestmodel.CarDetails;
import com.ralvarix.requestmodel.CarDetailsPojo;
import com.ralvarix.requestmodel.GetOldestCarsReqPojo;
import com.ralvarix.requestmodel.OpenCars;
import com.ralvarix.requestmodel.addskippeddropped.AddDropSkipLog;
import com.ralvarix.requestmodel.addskippeddropped.AddDroppedSkippedRequestBase;
import com.ralvarix.responsemodel.AddDroppedSkippedResponse;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.OldestCarsResponse;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;
import com.ralvarix.widget.VinsLoadAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Activity for adding cars to assignment
 */

public class AddOldOEMCar extends BaseActivity implements ResponseListener,DBListener,View.OnClickListener {
	
	/**
	 *  loadNo load number of the load
	 */
	private int loadNo;
	/**
	 * AssignmentNo to which the load belongs
	 */
	private int assignmentNo;
	/**
	 *the screen Id from which the activity was launched 
	 */
	private int screenId = R.string.add_oem_old_car_screen_title;
	
	//To handle inspection for the newly added cars
	/**to handle inspection for the scanned vin,will be used to set onclick of inspection button in new car list view*/
	String selectedVin=null;
	/**selected position */
	int selectedVinPosition=-1;
	/**
	 * Car id that getSelectedCarId last resolved for the inspection button, or -1.
	 * setFlowInitiatedScreenId compares it with the car id returned from the car info screen.
	 */
	private int driverSelectedCarId=-1;
	/**mDialogListener is listener for all dialogs in this screen */
	private DialogListener mDialogListener=null;
	/**To process add car related requests */
	private AddCarController addcarController=null;
	/**Holds assigned load details for which we are going to add the car*/
	private Load selectedLoad=null;
	/**To check request is send to server*/
	private boolean isReqSent=false;
	
	/**EditText controls*/
	private EditText mVinNumberHolder;
	
	//To update fleet cars
	/**hold the fleet car vins */
	private ArrayList<String> fleetCarVin=null;
	/**Driver Added Car Vins */
	private ArrayList<String>  driverAddedCarVins=null;
	/**Store server fleet*/
	private ListView serverFleetListView=null;
	/**Store driver added car vins*/
	private ListView driverAddedListView=null;
	/**
	 * Title view that shows "Load:" followed by loadNo.
	 */
	private TextView loadNumber;
	/**if the scanned vin is full corrected then holds the corrected vin*/
	private String fleetNewVin=null;
	
	/**holds the selcted vin number for removal function */
	private String removableVinNumber=null;
	/**
	 * List that holds at most one row, the oldest open car, filled by showOldestCar.
	 */
	private ListView mLoadVinsListView;
	/**
	 * Shown and wired only when Utility.isTCDevice() is true; it empties the VIN field through
	 * onClick.
	 */
	private Button clearBarCode;

	/**Holds old fleet cars,for old car screen*/
	private ArrayList<Car> oldCarList =null;

	/**Adapter for scanned vins*/
	private DriverAddedCarAdapter driverAddedAdapter=null;
	
	/**Holds the scanned vins and vin relates data*/
	private ArrayList<VinData> driverAddedCars=new ArrayList<VinData>();
	
	/**Holds the details of vins that completed inspection*/
	private HashMap<String, Boolean> completedInspection=null;
	
	/**Holds car id foe each vin added by driver*/
	private HashMap<String,Integer> carIds=null;
	
	/** holds the vins which is already added*/
	private ArrayList<String>  alreadyAddeddriverAddedCarVins;
	/**
	 * Fleet counterpart of alreadyAddeddriverAddedCarVins, filled in allowDriverToAddFleet.
	 * onBackPressed uses it when the screen is neither the new-car nor the old-car screen.
	 */
	private ArrayList<String>  alreadyAddeddriverFleetCarVins;
	
	/**Separator to uniquely identify car using common id string*/
	public static final char COMMON_ID_SEPERATOR=',';
	
	
	/**
	 * collectInitialData runs before setContentView because the screenId it may read from the
	 * intent picks the layout. On a restore, the fields are restored first so that init finds
	 * selectedLoad already set and skips reloading it, and setContent then redraws the added-VIN
	 * list from the restored data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		collectInitialData();
		setContentView(getScreenLayoutId(screenId));
		clearBarCode = (Button) findViewById(R.id.clear_barcode_button);
		if(Utility.isTCDevice()){
			clearBarCode.setVisibility(View.VISIBLE);
			clearBarCode.setOnClickListener(this);
		}
		else{
			clearBarCode.setVisibility(View.GONE);
		}
		if(savedInstanceState!=null)
		{
			restoreOnsaveInstanceData(savedInstanceState);
			init(screenId);
			setContent(screenId);
		}
		else
		init(screenId);
	}

	/**
	 * The default and the only case both give oldest_open_cars, so every screen id gets that
	 * layout.
	 */
	private int getScreenLayoutId(int currentScreenId) {
		int layoutid = R.layout.oldest_open_cars;

		switch (currentScreenId) {
			case R.string.add_oem_old_car_screen_title:layoutid=R.layout.oldest_open_cars;
													   break;
		
		}
		return layoutid;
	

	}

	/**
	 * To get data from intent of the forward screens
	 */
	private void collectInitialData() {
		// Each extra is read only when present. Without extras, screenId keeps the old-car title
		// and loadNo and assignmentNo stay 0.
		if (getIntent().hasExtra(getString(R.string.add_car_or_fleet_screen_id_key)))
		{
			setScreenId(getIntent().getIntExtra(getString(R.string.add_car_or_fleet_screen_id_key), R.string.add_new_car_screen_title));
			
		}
		if(getIntent().hasExtra(getString(R.string.selected_load_id_key)))
		{
			loadNo=getIntent().getIntExtra(getString(R.string.selected_load_id_key),-1);
					
		}
		if(getIntent().hasExtra(getString(R.string.selected_assignment_id_key)))
		{
			
			setAssignmentNo(getIntent().getIntExtra(getString(R.string.selected_assignment_id_key), -1));
		}
		
	}




	/**
	 * initialize the controls and listeners
	 */
	private void init(int screenId)
	{
		// Only the old-car title is wired. Any other screenId taken from the intent leaves the
		// controls without listeners.
		switch (screenId) {
		case R.string.add_oem_old_car_screen_title:addNewNonFleetCarInit();
												break;
		
		
		}
		
	}
	
	/**
	 * set the content to the controls on respective screen
	 * @param screenId
	 */
	private void setContent(int screenId)
	{
		// Redraws the added-VIN list for the old-car screen. Other ids draw nothing here.
		switch (screenId) {
		
		case R.string.add_oem_old_car_screen_title:setNewNonFleetCarContent();
												break;
		
		
		}
	}
	/**
	 * Control setup/ initial done for all update screen
	 */
	private void initCommonComponents() {
		// Finds the two list views, VIN field and load title, and sends every action button to
		// addCarClickEventListeners. It must run before any list drawing, because setCommonContent
		// and showOldestCar use the list views found here.
		setDriverAddedListView((ListView) findViewById(R.id.added_vins_list_view));
		mLoadVinsListView=(ListView)findViewById(R.id.vins_load_list_view);

		/* Set list view item click listener */
		getDriverAddedListView().setOnItemClickListener(driverAddedItemClickEventListener);
		getDriverAddedListView().setSelector(R.drawable.list_view_selector);
		/* Set load number */
		loadNumber = (TextView) findViewById(R.id.origin_load_details_title);
		mVinNumberHolder=(EditText) findViewById(R.id.vin_number_holder);
		clearBarCode = (Button) findViewById(R.id.clear_barcode_button);
		if(Utility.isTCDevice()){
			clearBarCode.setVisibility(View.VISIBLE);
			clearBarCode.setOnClickListener(this);
		}
		else{
			clearBarCode.setVisibility(View.GONE);
		}


		/* Set load number */
		loadNumber.setText("Load:" + loadNo);
		((ImageButton)findViewById(R.id.skip_button)).setOnClickListener(addCarClickEventListeners);
		((ImageButton)findViewById(R.id.done_button)).setOnClickListener(addCarClickEventListeners);
		((ImageButton)findViewById(R.id.remove_car_button)).setOnClickListener(addCarClickEventListeners);
		((ImageButton)findViewById(R.id.inspection_button)).setOnClickListener(addCarClickEventListeners);
		((ImageButton)findViewById(R.id.add_button)).setOnClickListener(addCarClickEventListeners);
		((LinearLayout)findViewById(R.id.barcode_scan_button)).setOnClickListener(addCarClickEventListeners);
		
		
	}
	
	/**
	 * Views are wired first because getNonFleetLoadData may already draw stored VINs. The
	 * oldest-cars request is sent only when a load was found, since it needs the load's
	 * references.
	 */
	private void addNewNonFleetCarInit()
	{
		initCommonComponents();
		getNonFleetLoadData();
		if (selectedLoad != null)
			sendOldestOpenCarsRequest(selectedLoad);

    }

	/**
	 * Builds the query from the load's origin, destination and customer references and its OEM
	 * flag. The progress shown here is hidden in onResponseReceived under GET_OLDEST_OPEN_CARS.
	 */
	private void sendOldestOpenCarsRequest(Load load) {
		MLog.d("Requesttttttttttt","In request");
		showProgres();
		GetOldestCarsReqPojo oldestCars = new GetOldestCarsReqPojo();
		OpenCars openCars = new OpenCars();
		openCars.setORIGINREF(load.getOriginRef());
		openCars.setDESTINATIONREF(load.getDestinationRef());
		openCars.setCUSTOMERREF(load.getCustRef());
        openCars.setISOEM(load.isOem());
        oldestCars.setOpenCars(openCars);
		RequestManager requestManager = new RequestManager();
		requestManager.baseReq(this, WSConstants.GET_OLDEST_OPEN_CARS, oldestCars);
	}

	/**
	 * 
	 * Load the data bringed from forward screen from data model.And set
	 * up the UI with new car info
	 */
	private void getNonFleetLoadData() {
		// Runs only while selectedLoad is null, so a load restored from the saved state is not
		// read again. A load that is missing or has no cars shows incomplete_load_data, whose OK
		// in the dialog listener finishes the activity.
		if(selectedLoad==null)
		{
			Load selectdLoad=getAddcarController().getLoadInDriverAssignment(assignmentNo, loadNo);
			if(selectdLoad!=null&&(null!=selectdLoad.getListOfCars())&&!selectdLoad.getListOfCars().isEmpty()){
				setSelectedLoad(selectdLoad);
				ArrayList<String> driverAddedNonFleets=getAddcarController().getDriverAddedCarsDetails(assignmentNo, loadNo,getCarType());
				if(driverAddedNonFleets!=null&&!driverAddedNonFleets.isEmpty())
				{
					driverAddedCarVins=driverAddedNonFleets;
					for(String vin:driverAddedNonFleets)
					{
						// VINs found in the repository at start are kept apart so that
						// onBackPressed can tell them from VINs added in this visit and delete
						// only the latter.
						if(alreadyAddeddriverAddedCarVins==null)
							alreadyAddeddriverAddedCarVins=new ArrayList<String>();
						alreadyAddeddriverAddedCarVins.add(vin);
					}
					// Completed inspections are gathered before drawing so that the first draw
					// already shows their ticks.
					updateInspectionCompletedData(selectdLoad);
					// The current screen id is passed so that the stored added vins are drawn.
					setContent(screenId);
				}
				
			}
			else
			{
				MLog.e("","No NON-fleet in driverassignment");
				startInSufficientData(R.string.incomplete_load_data, getString(R.string.error_title));
			}
		
		}
	
	}
	/**
	 * Looks for the load cars of the current car type whose origin inspection is completed
	 * and populates them in the completed map together with their car ids.
	 * @param load
	 */
	private void updateInspectionCompletedData(Load load) {
		// Cars are matched to the screen by type, 1 for fleet and 2 otherwise, against getCarType.
		// A car counts when PreTripUtility reports its origin inspection done, and it is keyed by
		// its new VIN, or by its VIN when the new VIN is empty; a car with neither is skipped. For
		// example, a non-fleet inspected car with an empty new VIN and VIN "V1" with car id 7
		// gives completedInspection {V1=true} and carIds {V1=7}.
		if(null!=load){
			ArrayList<Car> loadCars=(ArrayList<Car>) load.getListOfCars();
			if(null!=loadCars&&!loadCars.isEmpty()){
				for(Car car:loadCars){
					if(null!=car){
						int carType=car.isFleetCar()?1:2;
						if(getCarType()==carType)
						{
							if(PreTripUtility.isCarOriginInspected(car.getIsOriginInspected()))
							{
								String carVin=car.getNewVin();
								if(carVin==null||carVin.isEmpty())
								{
									carVin=car.getVin();
									if(carVin==null||carVin.isEmpty())
										continue;
								}
									
								getCompletedInspection().put(carVin,true);
								getCarIds().put(carVin, car.getCarId());

							}
						}
					}
				}
			}
		}
	}


	/**
	 * Retrieve load cars common ids,join all of them with comma separator
	 * @param selectedLoadCars
	 */
	private String getFleetRqData(ArrayList<Car> selectedLoadCars) {
		// Joins the non-blank common ids of the load's cars with COMMON_ID_SEPERATOR. The first id
		// is used as it is and later ones are trimmed, so ids "X1" and " Y2 " give "X1,Y2". The
		// method returns null when no car has a usable id.
		String fleetRqData=null;
		if(selectedLoadCars!=null&&!selectedLoadCars.isEmpty()){
			StringBuffer loadCommons=null;
			for(Car car:selectedLoadCars){
				if(car!=null){
					String carCommon=car.getCommonId();
					if(carCommon!=null&&!carCommon.isEmpty()&&!carCommon.trim().isEmpty()){
						if(loadCommons==null){
							loadCommons=new StringBuffer(carCommon);
						}
						else{
							loadCommons.append(COMMON_ID_SEPERATOR).append(carCommon.trim());
						}

					}
				}
			}
			if(loadCommons!=null&&loadCommons.length()!=0)
				fleetRqData=loadCommons.toString();
		}
		return fleetRqData;
	}
	

	/**
	 * Set up  the UI with new car adapter, view inflater etc..
	 */
	private void setNewNonFleetCarContent() {
		
		setCommonContent();
		
	}
	
	
	/**
	 * Populate the data model retrieved fleet vins to UI fleet vin list adapter,model etc.
	 * Populate data to other controls
	 */
	private void setFleetContent()
	{
		// Fleet path: shows the server fleet VINs and the added VINs. With no fleet VINs it shows
		// incomplete_load_fleet_data, whose OK finishes the screen.
		if((fleetCarVin!=null&&!fleetCarVin.isEmpty())){
			ArrayAdapter<String> serverFleetAdapter;
			serverFleetAdapter=new ArrayAdapter<String>(this,R.layout.add_car_layout,fleetCarVin);
			serverFleetListView.setAdapter(serverFleetAdapter);	
			setCommonContent();
		}
		else
		{
			startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
		}
		
	}
	/**
	 * Builds the scanned vins data model
	 * @param temp
	 * @return
	 */
	private ArrayList<VinData> getVinCollection(ArrayList<String> temp)
	{
		// One VinData per VIN, in the same order, with only the VIN set, which keeps row index i
		// matching driverAddedCarVins index i.
		ArrayList<VinData> dataList=new ArrayList<VinData>();
		for(String vin:temp)
		{
			VinData data=new VinData();
			data.setVinNum(vin);
			dataList.add(data);	
			
		}
		return dataList;
	}
	/**
	 * Populate the scanned vins and other common data to UI
	 */
	private void setCommonContent() {
		// Does nothing while no VIN has been added. The first call builds the adapter from
		// driverAddedCarVins; later calls only notify it, so callers must add to driverAddedCars
		// themselves, as driverCanAddCar does.
		if(driverAddedCarVins!=null&&!driverAddedCarVins.isEmpty())
		{
			if(driverAddedAdapter==null)
			{
				// Rebuilding from the VIN list discards rows restored or added earlier, so the row
				// list matches the VIN list exactly when the adapter is created.
				driverAddedCars.clear();
				driverAddedCars.addAll(getVinCollection(driverAddedCarVins));
				driverAddedAdapter=new DriverAddedCarAdapter(driverAddedCars,this);
				driverAddedListView.setAdapter(driverAddedAdapter);	
				// Order matters: updateSelectedItemsUi clears every row's right drawable, and
				// updateInspectionCompletedInUi then puts the ticks back on inspected rows.
				updateSelectedItemsUi();
				updateInspectionCompletedInUi();
			}
			else
				{
				driverAddedAdapter.notifyDataSetChanged();
				updateSelectedItemsUi();
				updateInspectionCompletedInUi();
				
				}
			
			driverAddedListView.requestLayout();
			
			
			
		}
		
	}
	/**
	 * If inspection completed makes it true with ui to display the tick .
	 */
	private void updateInspectionCompletedInUi() {
		// For each inspected VIN it scans every added VIN, ignoring case, and marks each matching
		// row. The index is checked against the list view count so that a row missing from the
		// adapter is not touched.
		if(null!=completedInspection&&!completedInspection.isEmpty()){
			Set<String> inspectedVins = completedInspection.keySet();
			if(null!=inspectedVins&&!inspectedVins.isEmpty()){
				for (String vins : inspectedVins) {
					if((null!=vins&&!vins.isEmpty())&&(null!=driverAddedCarVins&&!driverAddedCarVins.isEmpty())){
						int count=driverAddedCarVins.size();
						for(int index=0;index<count;index++)
						{
							String driverVins=driverAddedCarVins.get(index);
							if((null!=driverVins&&!driverVins.isEmpty())&&driverVins.equalsIgnoreCase(vins))
							{
								if((null!=driverAddedListView)&&index<driverAddedListView.getCount()){
								VinData vinData=driverAddedCars.get(index);
								// An inspected row gets a transparent background and a tick, which
								// replaces the highlight even when that row is the selected one.
								vinData.setBgColor(getResources().getColor(R.color.transparent_color));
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
	
	/**
	 * When data loaded to the UI or instance is restored from previos time updates the UI  item 
	 * that was selected.If not restored just return
	 */
	private void updateSelectedItemsUi() {
		// A row is highlighted only when both its VIN, ignoring case, and its index match the
		// selection. For example, with selectedVin "A" at position 1 and VINs [A, A], only index 1
		// is highlighted. Every row's right drawable is reset to 0.
		if(driverAddedCarVins!=null&&!driverAddedCarVins.isEmpty())
		{
			int count=driverAddedCarVins.size();
			for(int index=0;index<count;index++)
			{
				String driverVins=driverAddedCarVins.get(index);
				if((null!=driverVins&&!driverVins.isEmpty())){
					int colorId=R.color.transparent_color;
					if((null!=selectedVin&&selectedVin.equalsIgnoreCase(driverVins))&&selectedVinPosition==index)
					{
						colorId=R.color.bg_color_origin_list_view_item;
					}
					if((null!=driverAddedListView)&&index<driverAddedListView.getCount()){
					VinData vinData=driverAddedCars.get(index);
					vinData.setBgColor(getResources().getColor(colorId));
					vinData.setRightDrawableId(0);
					driverAddedAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	/**
	 * Retrieves the correct view by position from list view
	 * @param pos
	 * @param listView
	 * @return
	 */
	private View getViewByPosition(int pos, ListView listView) {
	     // Visible rows are taken from the list's children; others are built by the adapter
	     // without a recycled view. For example, with the first visible position 5 and 4 children,
	     // visible positions are 5 to 8, so position 7 returns child 2 and position 9 returns a
	     // newly built view.
	     final int firstListItemPosition = listView.getFirstVisiblePosition();
	     final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

	     if (pos < firstListItemPosition || pos > lastListItemPosition ) {
	         return listView.getAdapter().getView(pos, null, listView);
	     } else {
	         final int childIndex = pos - firstListItemPosition;
	         return listView.getChildAt(childIndex);
	     }
	}
	
		public void removeBtnClick(View v) {
	
		}
	
		/**
		 * Keeps the selected position when it is still inside both the VIN list and the adapter
		 * and takes the VIN now at that index. Otherwise it clears the selection. For example,
		 * after removing the selected VIN at position 1 of 3, position 1 now holds the former
		 * third VIN, which becomes selected; had position 2 of 3 been removed, the selection is
		 * cleared.
		 */
		private void reSet(){
			int adapterCount=driverAddedAdapter.getCount();
			int driverAddedVinCount=driverAddedCarVins.size();
			if(driverAddedVinCount>0&&adapterCount>0&&-1<selectedVinPosition&&selectedVinPosition<driverAddedVinCount&&selectedVinPosition<adapterCount){
				selectedVin=driverAddedCarVins.get(selectedVinPosition);
				
			}else{
			selectedVin=null;
			selectedVinPosition=-1;
			}
		}
		/**
		 * Called when add car button clicked. Shows the empty vin error.
		 */
		public void addBtnClick(View v) {
			// Only shows the empty-VIN error through PreTripUtility; the add button itself is
			// handled in addCarClickEventListeners.
			PreTripUtility.onValidationFailed(this, mDialogListener, R.string.err_empty_vin, getString(R.string.error_title),
					getString(R.string.err_empty_vin));
		}
	
	/* Used for handling button click events*/
	private	View.OnClickListener addCarClickEventListeners=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Handles the action buttons wired in initCommonComponents.
			switch (v.getId()) {
			
				case R.id.remove_car_button:
					// Removal needs a selected VIN, a load with a car list, and a car count other
					// than invalid_drop_car_count; each failed check shows a message.
					if(selectedVin==null||selectedVin.isEmpty())
					{
						PreTripUtility.showMessage(AddOldOEMCar.this, getmDialogListener(),
								R.string.no_car_selected_remove, getString(R.string.no_car_selected_remove_title),
								getString(R.string.no_car_selected_remove), R.integer.priority_default_type);
						
					}
					else
					{
						if((null==selectedLoad||null==selectedLoad.getListOfCars()))
						{
							PreTripUtility.showMessage(AddOldOEMCar.this, getmDialogListener(),
									R.string.drop_reason_one_car, getString(R.string.error_title),
									getString(R.string.drop_reason_one_car), R.integer.priority_default_type);
						} 
						else {
							// When Utility.getCarCount reports the invalid_drop_car_count value,
							// drop_reason_one_car is shown and nothing is removed.
							if (Utility.getCarCount(selectedLoad)==getResources().getInteger(R.integer.invalid_drop_car_count)) {
								PreTripUtility.showMessage(AddOldOEMCar.this, getmDialogListener(),
										R.string.drop_reason_one_car, getString(R.string.error_title),
										getString(R.string.drop_reason_one_car), R.integer.priority_default_type);
								}
							else {
								if(selectedVin!=null)
								{
								// The VIN is remembered because the removal finishes later, in
								// onActivityResult for OLD_CAR_REMOVE or in the delete
								// confirmation handler, when selectedVin may have changed.
								removableVinNumber=	selectedVin;
								OriginUtil.removeButtonSeletced(AddOldOEMCar.this, CommonManager.getInstance().getCarFromLoadNumberAndVin(assignmentNo, loadNo, selectedVin), assignmentNo, getDriverId(), loadNo);
								}
							}
						}
					
					}
					break;
				// Inspection needs at least one added VIN and a selected VIN. OEM loads use the
				// OEM inspection flow, other loads the standard one; both get the load's type from
				// getTypeOfDr.
				case R.id.inspection_button:

					MLog.e("","SelectedVin: "+selectedVin+" posi:"+selectedVinPosition);
					if(getDriverAddedCarVins()==null||getDriverAddedCarVins().isEmpty()){
						PreTripUtility.showMessage(AddOldOEMCar.this, getmDialogListener(),
								R.string.no_car_added, getString(R.string.no_car_added_title),
								getString(R.string.no_car_added), R.integer.priority_default_type);
					}
					else{
						if(selectedVin==null||selectedVin.isEmpty()){
							PreTripUtility.showMessage(AddOldOEMCar.this, getmDialogListener(),
									R.string.no_car_selected_inspection, getString(R.string.no_car_selected_inspection_title),
									getString(R.string.no_car_selected_inspection), R.integer.priority_default_type);
						}else {
							
							if (null!=selectedLoad&&selectedLoad.isOem()) {
								// getSelectedCarId also stores the id in driverSelectedCarId,
								// which is matched when the inspection result comes back through
								// onNewIntent.
								int carId = getSelectedCarId();
								OriginUtil.inspectionOEMButtonClicked(AddOldOEMCar.this, selectedVin, carId, loadNo, assignmentNo,screenId,selectedLoad.getTypeOfDr());
							} else
								OriginUtil.inspectionButtonClicked(AddOldOEMCar.this, selectedVin, getSelectedCarId(),
										loadNo, assignmentNo, screenId, getSelectedLoad().getTypeOfDr());
						}
					}
					break;
				
				case R.id.done_button:
						onCompletion();
					break;
				case R.id.add_button:
					
					// Assignment cap, checked only on the new-car screen: the cars in the load
					// plus the cars counted in the assignment are compared with the
					// driver_max_cars_in_assignment preference, and only when that preference is
					// above 0. For example, with a cap of 20 and a total of 20, an error is shown
					// and the click ends here.
					if(R.string.add_new_car_screen_title==screenId&&selectedLoad!=null){
						int amountOfCars=OriginUtil.getCarsInLoad(selectedLoad) + getAddcarController().getCarsCountInDriverAssignment(assignmentNo, selectedLoad.getLoadNumber(),true);
						if(Utility.readIntFromPref(AddOldOEMCar.this, "driver_max_cars_in_assignment")>0 && amountOfCars >=
								Utility.readIntFromPref(AddOldOEMCar.this, "driver_max_cars_in_assignment")){
							PreTripUtility.showErrorMessage(AddOldOEMCar.this, new DialogListener() {
							
							@Override
							public void okButtonClicked(String result, int reqKey) {
							
							}
						
							@Override
							public void cancelButtonCLicked(int reqKey) {
							
							}}, getString(R.string.cannot_add_more_to_assignment, Utility.readIntFromPref(AddOldOEMCar.this, "driver_max_cars_in_assignment")),-1);
							return;
						}
					}

					// Per-load cap: when OriginUtil.getCarsInLoad reports at least the
					// cars_per_load preference, for example 10 of 10, the error names the cap and
					// no VIN is validated.
					if(selectedLoad!=null&&(OriginUtil.getCarsInLoad(selectedLoad))>=Utility.readIntFromPref(AddOldOEMCar.this, "cars_per_load"))
					{
						PreTripUtility.showErrorMessage(AddOldOEMCar.this, new DialogListener() {
							
							@Override
							public void okButtonClicked(String result, int reqKey) {
								
							}
							
							@Override
							public void cancelButtonCLicked(int reqKey) {
								
							}
						}, getString(R.string.cannot_add_more_than_ten,Utility.readIntFromPref(AddOldOEMCar.this, "cars_per_load")),-1);
					}
					else
					{
						// The VIN is read from the field and trimmed; an empty field shows
						// vin_empty.
						String scannedVin=((EditText) findViewById(R.id.vin_number_holder)).getText().toString().trim();
						
						
						if ((scannedVin == null) || scannedVin.isEmpty()) {
							PreTripUtility.showMessage(AddOldOEMCar.this, getmDialogListener(),
									R.string.vin_empty, getString(R.string.vin_empty_title),
									getString(R.string.vin_empty), R.integer.priority_default_type);
						} else {
							startVinValidation(scannedVin);
						}
						
					}
					

					break;
				// Starts the barcode scanner with the request code that onActivityResult checks;
				// the scanned text lands in the VIN field and is not validated until the add
				// button is pressed.
				case R.id.barcode_scan_button:
					startScanning(AddOldOEMCar.this,
							getResources().getInteger(R.integer.barcode_scanning_request_code_key), "switchToNewScanner");
				
					break;
				case R.id.skip_button:
					// Only the oldest car can be skipped. The skip is finished in onActivityResult
					// under OLD_CAR_SKIP, which removes that car from oldCarList.
					if(oldCarList!=null&&!oldCarList.isEmpty())
						OriginUtil.skipButtonSeletced(AddOldOEMCar.this, oldCarList.get(0), assignmentNo, getDriverId(), loadNo);
					break;					
						
		
			default:
				break;
			}
		
	}};
	
	/**
	 * Sends the scanned vin to server to check whether the driver can add it.
	 * @param vinStr
	 * @param addCarDetailsObj
	 */
	private void canAddCar(String vinStr, AddCarDetails addCarDetailsObj)
	{
		// isReqSent is set here and cleared at the start of onResponseReceived. The answer comes
		// back under CAN_ADD_CAR.
		RequestManager requestManager=new RequestManager();
		requestManager.baseReq(AddOldOEMCar.this, WSConstants.CAN_ADD_CAR, getCarToDBReq(vinStr,addCarDetailsObj));
		setReqSent(true);
		CustomProgressDialog.showProgressDialog(this,"Please Wait..." );
		
	}
	

	/**
	 * Builds the data model to send as request to server for checking whether the vin allow for addition or not.
	 * @param vinStr
	 * @return
	 */
		public CarDetailsPojo getCarToDBReq(String vinStr,AddCarDetails addCarDetailsObj)
		{
			// The request carries the VIN and the customer, destination and origin references
			// copied from addCarDetailsObj; its OEM flag is not sent.
			CarDetailsPojo carDetailsPojoObj=new CarDetailsPojo();
			CarDetails carToDBObj=new CarDetails();
			carToDBObj.setVin(vinStr);
			carToDBObj.setCustRef(addCarDetailsObj.getCustRef());
			carToDBObj.setDestRef(addCarDetailsObj.getDestinationRef());
			carToDBObj.setOriginRef(addCarDetailsObj.getOriginRef());
			carDetailsPojoObj.setCarDetailsObj(carToDBObj);
			return carDetailsPojoObj;
			
		}
	
	
	/**
	 * Invokes the native barcode scanner intent
	 * @param v
	 */
	public void scanBarcodeButtonClicked(View v) {
		// Starts the ZXing scan intent with request code 1. onActivityResult reads scan results
		// only for the barcode_scanning_request_code_key code.
		Intent barCodeIntent = new Intent("com.google.zxing.client.android.SCAN");
        startActivityForResult(barCodeIntent, 1);
	}
	
	/**
	 * Response to be handled from server/local db goes here with respective request type
	 */
	@Override
	public void onResponseReceived(Object response, int reqCode) {
		// The request flag and the progress dialog are cleared before any branch, so a null or
		// error response also releases the screen. A null response is only logged.
		setReqSent(false);
		CustomProgressDialog.hideProgressDialog();
		if (response == null)
		{
			MLog.i("", "No Connectivity");
			
		}
		else	if(response instanceof ResponseHeader&&ViewPreTripInspectionActivity.isErrorFromServer((ResponseHeader)response, this))
		{
			PreTripUtility.onValidationFailed(this, getmDialogListener(), R.integer.server_error_identifier, getString(R.string.error_title),
					((ResponseHeader)response).getMessage());
		}
		
		else {
		
		switch (reqCode) {

		// Request 9 confirms that the driver may add the scanned non-fleet car; the add is then
		// logged to the server, as AddCar does.
		case WSConstants.CAN_ADD_CAR:sendAddedCarDetailToServer(((EditText) findViewById(R.id.vin_number_holder)).getText().toString().trim());
														break;
		case WSConstants.ADD_DROPPED_SKIPPED_REQUEST:driverCanAddCar(((AddDroppedSkippedResponse)response).getProcessedTime());
														break;
		// Request 35 answers the oldest open cars query; the oldest of them is shown.
		case WSConstants.GET_OLDEST_OPEN_CARS:
													OldestCarsResponse oldestCarsResponse=(OldestCarsResponse)response;
													// The list is taken only when the response code is 1
													// and the error code 0; otherwise oldCarList keeps
													// its earlier value.
													if(oldestCarsResponse.getRESPONSECODE()==1&&oldestCarsResponse.getERRORCODE()==0)
													oldCarList =oldestCarsResponse.getoldOemCars();
													// A null list becomes empty so that showOldestCar
													// and the skip button can rely on a non-null list.
													if(oldCarList==null)
													oldCarList =new ArrayList<Car>();
													showOldestCar();
												break;
		
		}
	}
	}

	private void sendAddedCarDetailToServer(String vinNo) {
		// Logs the add to the server as an entry of type "Add" with car id 0 and reason "New car
		// Added". Its response, under ADD_DROPPED_SKIPPED_REQUEST, passes the server's processed
		// time to driverCanAddCar.
		AddDropSkipLog addDropSkipLog = new AddDropSkipLog();
		addDropSkipLog.setAssignmentId(assignmentNo);
		addDropSkipLog.setCarId(0);
		addDropSkipLog.setVin(vinNo);
		addDropSkipLog.setDriverId(getDriverId());
		addDropSkipLog.setLoadNumber(loadNo);
		addDropSkipLog.setNoAddReason("New car Added");
		addDropSkipLog.setType("Add");
		AddDroppedSkippedRequestBase base = new AddDroppedSkippedRequestBase();
		base.setAddDropSkipLog(addDropSkipLog);
		new RequestManager().baseReq(this, WSConstants.ADD_DROPPED_SKIPPED_REQUEST, base);
		CustomProgressDialog.showProgressDialog(this, "Please Wait...");
	}

	private int getDriverId() {
		// Integer.parseInt throws NumberFormatException when the stored driver id is not a whole
		// number.
		return Integer.parseInt(OriginUtil.getDriverInfo(this).getDriverId());
	}

	/**Shows the oldest open car not yet added or skipped, the one the driver is to scan next.*/
	private void showOldestCar() {
		// The adapter always gets a list of zero or one VIN, the first entry of oldCarList, so
		// oldCarList must be non-null when this runs.
		ArrayList<String> vins = new ArrayList<String>();
		VinsLoadAdapter vinsLoadAdapter = new VinsLoadAdapter(this, vins, 0);
		if (!oldCarList.isEmpty()) {
			vins.add(oldCarList.get(0).getVin());
			vinsLoadAdapter.setOldCar(oldCarList.get(0));
		}
		mLoadVinsListView.setAdapter(vinsLoadAdapter);
	}

	/**Build the scanned vin to the UI.Add to data model as new Car, log it as added and offer the next oldest car.**/
	private void driverCanAddCar(String processedTime) {
		// The VIN is taken again from the field, so the field must still hold the VIN that passed
		// the server checks. The VIN is appended to both the VIN list and the row list to keep
		// them aligned.
		String vinNm=((EditText) findViewById(R.id.vin_number_holder)).getText().toString().trim();
		getDriverAddedCarVins().add(vinNm);
		VinData data=new VinData();
		data.setVinNum(vinNm);
		driverAddedCars.add(data);
		setCommonContent();
		// addCarToRepo must run before the skip row is written, because buildNewCar puts the car
		// id into carIds that the next lines read for this VIN.
		addCarToRepo(((EditText) findViewById(R.id.vin_number_holder)).getText().toString().trim(), 2);
		OriginUtil.setActivityType("Added");
		new LocalDBStorage(this).insertSkippedCarDetails(getCarIds().get(vinNm)+"", vinNm, "", selectedLoad, processedTime, "");
		// The oldest car is dropped from the queue and the next one is shown; this assumes the
		// queue still holds the car just added.
		oldCarList.remove(0);
		showOldestCar();
	}
	/**
	 * Populate driver added vins,fleet vins etc to UI
	 * @param fleetcars
	 */
	private void allowDriverToAddFleet(ArrayList<Car> fleetcars) {
		// Fleet path: shows the server fleet VINs, loads VINs the driver already added as type 1,
		// and marks inspected cars. When no fleet car has a usable VIN, it shows
		// incomplete_load_fleet_data.
		ArrayList<String> serverFleetDetails=extractFleetDetailsToUI(fleetcars);
		if(serverFleetDetails!=null&&!serverFleetDetails.isEmpty())
		{
			
			setFleetCarVin(serverFleetDetails);
			setDriverAddedCarVins(getAddcarController().getDriverAddedCarsDetails(assignmentNo, loadNo,1));
			alreadyAddeddriverFleetCarVins=getAddcarController().getDriverAddedCarsDetails(assignmentNo, loadNo,1);
			if (alreadyAddeddriverFleetCarVins!=null) {
				for(String vin:alreadyAddeddriverFleetCarVins)
				{
				MLog.e("", " already fleet vin "+vin);	
				}
			}
			Load selectdLoad=getSelectedLoad();
			if(selectdLoad!=null){
				updateInspectionCompletedData(selectdLoad);
				}
		
			setContent(R.string.add_fleet_car_screen_title);
		}
		else
		{
			startInSufficientData(R.string.incomplete_load_fleet_data, getString(R.string.error_title));
		}
	}
	/**
	 * It collects any of the corrected vins(partial vins),retain it in UI.
	 * @param fleetcars
	 * @return
	 */
	private ArrayList<String> extractFleetDetailsToUI(ArrayList<Car> fleetcars){
		// Prefers each car's new VIN, falls back to its VIN, and skips cars with neither; the
		// method returns null, not an empty list, when none qualify.
		ArrayList<String> fleetDetailsToUi=null;
		for(Car car:fleetcars){
			if(car!=null){
				String fleetCarVin=car.getNewVin();
				if(fleetCarVin==null||fleetCarVin.isEmpty())
				{
					fleetCarVin=car.getVin();
					if(fleetCarVin==null||fleetCarVin.trim().isEmpty())
						continue;
				}
				if(fleetDetailsToUi==null){
					fleetDetailsToUi=new ArrayList<String>();
				}
				fleetDetailsToUi.add(fleetCarVin);
				
			}
		}
		
		return fleetDetailsToUi;
	}
	
	/**
	 * Invoke the barcode scanner
	 */
	private void startScanning(Activity mComtext,int requestCode,String scannerToStart)
	{
		// scannerToStart names the scanner to open; it is "switchToNewScanner" from the button or
		// a barcode returned from a cancelled scan.
		Utility.startBarcodeScanner(mComtext, requestCode, scannerToStart);
				
	}


	
	/**
	 * check the scan action is for a new item
	 * @param newSelectedVin
	 * @param newPosition
	 * @return
	 */
	private boolean isSelectionNew(String newSelectedVin, int newPosition)
	{
		// True when nothing is selected, or when both the VIN, ignoring case, and the position
		// differ. For example, with "A" selected at 0, a click on "A" at 1 gives false because the
		// VIN is the same.
		boolean result=false;
		MLog.e("","Selected Vin: "+selectedVin+" posi:"+selectedVinPosition+" new vin:"+newSelectedVin+" new posi:"+ newPosition);
		if(selectedVin==null||-1 ==selectedVinPosition)
			result=true;
		else if(!selectedVin.equalsIgnoreCase(newSelectedVin)&&newPosition!=selectedVinPosition)
			result=true;
		return result;
	}
	/**
	 * Unselect the previous selected item,if any
	 */
	private void unselectPrevSelected()
	{
			// Every row is given a white background and cleared selection before a new row is
			// highlighted, so at most one row stays highlighted.
			for(int i=0;i<driverAddedAdapter.getCount();i++)
			{
				VinData vinData=driverAddedCars.get(i);
				vinData.setBgColor(getResources().getColor(R.color.font_color_white));
				vinData.setInSelect(false);
				driverAddedAdapter.notifyDataSetChanged();
			}
		

	}
	/**
	 * Request for vin correction based on partial vin scanned.
	 * @param mVinNumber
	 */
	private void allowingVinCorrection(String mVinNumber)
	{
		
		PreTripUtility.collectUserInput(this, getmDialogListener(), getString(R.string.vin_check_partial_result_title),
				getComposedPartialVinCorrection(mVinNumber), R.string.vin_check_partial_result);
	}
	/**
	 * compose api for partial vin
	 * @param mVinNumber
	 * @return
	 */
	private String getComposedPartialVinCorrection(String mVinNumber) {
		// Joins the VIN, assignment and load with commas. For example, VIN "ABC", assignment 12
		// and load 5 give "ABC,12,5".
		String[] vindetails={mVinNumber,assignmentNo+"",loadNo+""};

		
		StringBuffer partialVin=new StringBuffer();
		for(int i=0;i<vindetails.length;i++)
		{
			String detail=vindetails[i];
			if(i==0)
			{
				partialVin.append(detail);
			}
			else{
				partialVin.append(',').append(detail);
			}
		}
		return partialVin.toString();
	}
	/**
	 * Builds new car with all our own localized ids.Added to data model to identify any newly added cars.
	 * @param newVin
	 * @param carType
	 */
	private Car buildNewCar(String newVin,int carType) {
		
		// Builds the Car that is added to the load. The VIN used as the key in carIds is the
		// corrected fleet VIN when one exists, else the given VIN.
		String carVin=newVin;
		Car newBultcar=new Car();
		newBultcar.setVin(newVin);

			// For a fleet car, a stored corrected VIN is set as the new VIN, and a matching server
			// fleet car, when found, replaces the built car while keeping that new VIN.
			if(1==carType)
			{
				if((this.fleetNewVin!=null)&&!this.fleetNewVin.trim().isEmpty()){
					newBultcar.setNewVin(this.fleetNewVin);
					carVin=fleetNewVin;
				}
				Car fleetSelected=getAddcarController().getCarInServerFleets(assignmentNo, loadNo, newBultcar);
				if(fleetSelected!=null)
				{
					fleetSelected.setNewVin(newBultcar.getNewVin());
					newBultcar=fleetSelected;
				}
				MLog.e("","Fleet car id:"+newBultcar.getCarId()+" vin: "+newBultcar.getVin()+" new vin:"+newBultcar.getNewVin());
			}
						
			newBultcar.setAddedByDriver(true);
			newBultcar.setOem(selectedLoad.isOem());
			newBultcar.setScannedToLoadOrig(true);
			newBultcar.setFleetCar((1==carType)?true:false);
			// A non-fleet car gets a temporary id from PreTripUtility.getTempNonFleetCarId, which
			// later keys the local DB rows for this car.
			if(2==carType)
			{
				int selectedCarId=PreTripUtility.getTempNonFleetCarId();
				MLog.e("","Non-Fleet car id:"+selectedCarId);
				newBultcar.setCarId(selectedCarId);
			}
			MLog.e("","car id:"+newBultcar.getCarId()+carVin);
		// carIds is the only record that links this VIN to the id used by inspection and removal.
		getCarIds().put(carVin, newBultcar.getCarId());
		if (null != selectedLoad) {
			// Damage photo rules are copied from the first car of the load, when there is one.
			if (null != selectedLoad.getListOfCars() && selectedLoad.getListOfCars().size() > 0) {
				Car car = selectedLoad.getListOfCars().get(0);
				if (null != car) {
					newBultcar.setDamagePhotoMaxCount(car.getDamagePhotoMaxCount());
					newBultcar.setDamagePhotoRequired(car.isDamagePhotoRequired());
				}
			}
		}
			newBultcar.setCarDamageObject(null);
			newBultcar.setOriginPhotos(null);
		// Four false flags, so getInspectionDone reports false until an inspection sets one of
		// them.
		newBultcar.setIsOriginInspected(new boolean[4]);
		
		return newBultcar;
	}
	/**
	 * Based on screen returns new sed or fleet type
	 * @return
	 */
	private int getCarType() {
		// Returns 1 only on the fleet screen; the new-car screen, the old-car screen and any other
		// id give 2.
		int cartype=2;
		switch (screenId) {
		
			case R.string.add_fleet_car_screen_title: cartype=1;
														break;
			case R.string.add_new_car_screen_title:cartype=2;			
														break;
			
		}
		return cartype;
	}
	/**
	 * starts the validation for the scanned vin
	 * @param mVinNumber
	 */
	private void startVinValidation(String mVinNumber)
	{
		String dupilcationFleetVinResult=null;
		// A VIN already in the added list, ignoring case, is rejected before any controller check.
		if(isLocalDuplicate(mVinNumber))
		{
			PreTripUtility.showMessage(this, getmDialogListener(),
					R.string.vin_already_added, getString(R.string.error_title),
					getString(R.string.vin_already_added), R.integer.priority_default_type);
		}
		else{
		switch (getCarType()) {
		
			case 1:
					
				MLog.e("","fleet validation starts");
														// Fleet path: a duplicate reported by the controller
														// is shown with the duplicate text appended;
														// otherwise the controller's validation code is
														// handled by isVinValid, which may already add the
														// car.
														dupilcationFleetVinResult=getAddcarController().getDuplicateVin(mVinNumber, assignmentNo, loadNo, getCarType());
														if(dupilcationFleetVinResult!=null&&!dupilcationFleetVinResult.trim().isEmpty()){
															PreTripUtility.showMessage(this, getmDialogListener(), R.string.vin_duplication, getString(R.string.vin_duplication_title), 
																	getString(R.string.vin_duplication)+dupilcationFleetVinResult, R.integer.priority_default_type);
														}
														else{
														MLog.e("","fleet validation dupilcationFleetVinResult ");
															int secondValidationResult=getAddcarController().onVinValidation(mVinNumber, assignmentNo, loadNo,getCarType());
															MLog.e("","fleet validation secondValidationResult "+secondValidationResult);
															if(isVinValid(mVinNumber, secondValidationResult,getCarType())){
																onSuccessfullVinValidation(mVinNumber,R.string.add_fleet_car_screen_title);																
															}
														}
				
														break;
			case 2:

			// Non-fleet path: the VIN must be non-empty and no longer than
			// Constants.ACTUAL_VIN_LENGTH; a longer VIN shows invalid_vin.
			if(null!=mVinNumber&&!mVinNumber.isEmpty()&&Constants.ACTUAL_VIN_LENGTH>=mVinNumber.length()){
				dupilcationFleetVinResult = getAddcarController()
						.getDuplicateVin(mVinNumber, assignmentNo, loadNo, getCarType());
				if (dupilcationFleetVinResult != null && !dupilcationFleetVinResult.trim().isEmpty()) {
					PreTripUtility.showMessage(this, getmDialogListener(), R.string.vin_duplication,
							getString(R.string.vin_duplication_title),
							getString(R.string.vin_duplication) + dupilcationFleetVinResult,
							R.integer.priority_default_type);
				} else {
					onSuccessfullVinValidation(mVinNumber, R.string.add_new_car_screen_title);
				}
			} 
			else
				PreTripUtility.showMessage(this, getmDialogListener(), R.string.invalid_vin, getString(R.string.invalid_vin_title),
						getString(R.string.invalid_vin), R.integer.priority_default_type);
			break;
		
		
		}
	}
		
	}
	/**
	 * Build the scanned vin to UI,add to repo,populate UI
	 * @param mVin
	 * @param type
	 */
	private void onSuccessfullVinValidation(String mVin, int type) {
		// Dispatches on screenId, not on type. The fleet case only appends the VIN row, since
		// isVinValid has already stored the car.
		switch (screenId) {
			case R.string.add_fleet_car_screen_title:
					String vinNm=((EditText) findViewById(R.id.vin_number_holder)).getText().toString().trim();
					getDriverAddedCarVins().add(vinNm);
					VinData data=new VinData();
					data.setVinNum(vinNm);
					driverAddedCars.add(data);
					setCommonContent();
													
													break;
			// Only the oldest open car shown may be added from the old car screen.
			case R.string.add_oem_old_car_screen_title:
					// On the old-car screen, the VIN must match, ignoring case, the oldest car
					// shown; any other VIN, or an empty queue, shows invalid_vin.
					if (oldCarList == null || oldCarList.isEmpty() || !oldCarList.get(0).getVin().equalsIgnoreCase(mVin)) {
						PreTripUtility.showMessage(this, getmDialogListener(), R.string.invalid_vin, getString(R.string.invalid_vin_title),
								getString(R.string.invalid_vin), R.integer.priority_default_type);
						break;
					}
			// The old-car case has no break when the VIN matches, so control falls through into
			// this case and uses the same server check as a new car.
			case R.string.add_new_car_screen_title:
					if (selectedLoad == null) {
					MLog.e("", "No NON-fleet in onSuccessfullVinValidation");
					startInSufficientData(R.string.incomplete_load_data, getString(R.string.error_title));
					break;
				}
					// The load's references go to canAddCar; the car is stored only after both
					// server answers, in driverCanAddCar.
					AddCarDetails addCarDetailsObj = new AddCarDetails();
					addCarDetailsObj.setCustRef(selectedLoad.getCustRef());
					addCarDetailsObj.setOem(selectedLoad.isOem());
					addCarDetailsObj.setOriginRef(selectedLoad.getOriginRef());
					addCarDetailsObj.setDestinationRef(selectedLoad.getDestinationRef());
					canAddCar(mVin, addCarDetailsObj);
				break;
		
		
		}

	}
	/**
	 * From the user perspective each of them to be qualified
	 * 
	 * @param mVinNumber
	 * @param result
	 * @return
	 */
	private boolean isVinValid(String mVinNumber, int result, int carType)
	{
		boolean validationResult=true;
		
		
		// Validation codes: -1 is invalid; 0 asks the driver to correct a partial VIN; 1 adds the
		// VIN as it is; 2 keeps the VIN as the corrected fleet VIN, puts it in the field and adds
		// it; 3 cuts a known fleet VIN out of the scanned text and adds that. Codes 1 to 3 return
		// true even when nothing was added, and an unlisted code returns true without adding.
		switch (result) {
		
		case -1:
				validationResult=false;
				fleetNewVin=null;
				PreTripUtility.showMessage(this, getmDialogListener(), R.string.invalid_vin, getString(R.string.invalid_vin_title),
						getString(R.string.invalid_vin), R.integer.priority_default_type);
				
				break;
		case 0:
				validationResult=false;
				fleetNewVin=null;
				allowingVinCorrection(mVinNumber);
				
				break;
		case 1:
				validationResult=true;
				fleetNewVin=null;
				addCarToRepo(mVinNumber, carType);
				break;
		case 2:
			
				validationResult=true;
				setFleetNewVin(mVinNumber);
				((EditText) findViewById(R.id.vin_number_holder)).setText(mVinNumber);
				addCarToRepo(mVinNumber,carType);
			
				break;
		case 3:
			MLog.e("","  vin number "+mVinNumber);
				validationResult=true;
				fleetNewVin=null;
				// The scan is uppercased first because setCorrectVinNumber compares against
				// uppercased fleet VINs.
				String vin=setCorrectVinNumber(mVinNumber.toUpperCase(Locale.US));
				// When no fleet VIN is found, nothing is added, but the method still returns true.
				if(!vin.isEmpty()){
					MLog.e("","  Corected  vin number "+vin);
					((EditText) findViewById(R.id.vin_number_holder)).setText(vin);
					addCarToRepo(vin,carType);
				}
				break;
		
		}
		
		return validationResult;
		
	
	}
	/**
	 * Extracts the 17 character fleet vin contained in the scanned vin.
	 * @param vinNumber
	 * @return
	 */
	private String setCorrectVinNumber(String vinNumber) {
		// A fleet VIN is accepted only when the scan is longer than both that VIN and
		// Constants.ACTUAL_VIN_LENGTH and contains it. The first such VIN in fleetCarVin order
		// wins, and "" is returned when none qualifies.
		if(null!=fleetCarVin&&!fleetCarVin.isEmpty()){
			for(String vin:fleetCarVin)
			{
				if(vinNumber.length()>vin.length()&&vinNumber.contains(vin.toUpperCase(Locale.US))&&vinNumber.length()>Constants.ACTUAL_VIN_LENGTH){
					int index=vinNumber.indexOf(vin.toUpperCase(Locale.US));
					int endIndex=index+vin.length();
					// endIndex minus index equals the fleet VIN's length, so this checks that the
					// fleet VIN itself is exactly Constants.ACTUAL_VIN_LENGTH long.
					if((endIndex-index)==Constants.ACTUAL_VIN_LENGTH){
						return vinNumber.substring(index, endIndex);
					}
				}
			}
		}
		return "";
	}
	/**
	 * Checking whether the scanned vin already exist in driver added vins
	 * @param mVinNumber
	 * @return
	 */
	private boolean isLocalDuplicate(String mVinNumber)
	{
		// Compares against the added VINs ignoring case and skips null or empty entries; with no
		// added VINs the result is false.
		boolean result=false;
		if (driverAddedCarVins != null && !driverAddedCarVins.isEmpty()) {
			for (String driverAddedVin : driverAddedCarVins) {
				if ((null != driverAddedVin && !driverAddedVin.isEmpty())
						&& driverAddedVin.equalsIgnoreCase(mVinNumber)) {
					result=true;
					break;
				}
			}
		}
		return result;
	}
	private boolean postValidation1()
	{
		// True when no VIN was added, or when the count of true entries in completedInspection is
		// at least the number of added VINs.
		boolean result=false;
		if(driverAddedCarVins!=null&&!driverAddedCarVins.isEmpty())
		{
			if(completedInspection!=null&&driverAddedCarVins.size()<=getCompletedInspectionCount())
			{
				result=true;
				for(String Vin:driverAddedCarVins)
					MLog.e("","vin "+Vin);
				MLog.e("","getCompletedInspectionCount "+getCompletedInspectionCount());
			}
		}
		else
			result=true;
		
		return result;
	}
	/**
	 * check all added together with load car completed inspection or not.Both lists should be equal else..
	 * @return
	 */
	private boolean postValidation() {
		// Every car in the load marked as added by the driver must pass getInspectionDone; a null
		// load or car list gives false, and a load with no driver-added cars gives true.
		boolean result=false;
		if(null==selectedLoad||null==selectedLoad.getListOfCars())
			return result;
		else
		{
			for(Car car:selectedLoad.getListOfCars()){
				if(null==car||!car.isAddedByDriver())
					continue;
				else{
					if(false==getInspectionDone(car)){
						return result;
					}
				}
			}
		}		
		return true;
	}
	/**
	 * For the car added by the driver validate the inspection of the car
	 * @param car
	 * @return
	 */
	private boolean getInspectionDone(Car car) {
		// True only for a car scanned to the load origin with at least one of its origin
		// inspection flags set.
		boolean result=false;
		if(null!=car&&car.isScannedToLoadOrig()){
			boolean[] inspection=car.getIsOriginInspected();
			for(boolean isInspectionDone:inspection){
				if(isInspectionDone){
					return true;
				}
			}
		}
		return result;
	}
	private int getCompletedInspectionCount()
	{
		int inspectionCompleted=0;
		// Counts only entries whose value is true; completedInspection must be non-null here.
		Collection<Boolean> values=completedInspection.values();
		
		for(Boolean isInspected:values)
		{
			if(isInspected)
			inspectionCompleted++;
		}
		return inspectionCompleted;
	}
	
	/**
	 * Builds car related to the vin and store it to the repo.Also save to DB.
	 * @param newVin
	 */
	private void addCarToRepo(String newVin,int carType) {
		//Preparing new car and vin details
		MLog.e("","new Vin"+newVin);
		// Marks the new VIN as selected when it is already in the chosen list, builds the car,
		// stores it in the controller's model, then writes it to the DB under the assignment and
		// load keys.
		if(screenId==R.layout.add_new_car_layout)
		{
			setSelectedItem(newVin,driverAddedCarVins);
		}
		else
			setSelectedItem(newVin,fleetCarVin);
		Car buitCar=buildNewCar(newVin,carType);
		//Added to repo to change in pojo
		getAddcarController().addCarToLoadInAssignment(assignmentNo, loadNo,carType, buitCar);
		HashMap<String,Object> contentValues=new HashMap<String,Object>();
		contentValues.put(String.valueOf(SQLiteConstants.ADD_CAR), buitCar);
		// The DB answer reaches onDBReceived, which only hides progress.
		CommonManager.getInstance().writeData(SQLiteConstants.ADD_CAR, new String[]{String.valueOf(assignmentNo),String.valueOf(loadNo)}, contentValues, this);
	}
	/**
	 * upon successfull, building new car to UI with repo and db,set car as selected
	 * 
	 * @param newVin
	 * @param vinsList
	 */
	private void setSelectedItem(String newVin,ArrayList<String> vinsList)
	{
		
	// Acts only when the list holds the VIN; the first match's index becomes the selected
	// position, and that row is highlighted when driverAddedCars is long enough.
	if(vinsList!=null&&vinsList.contains(newVin))
		{
			selectedVin=newVin;
			selectedVinPosition=vinsList.indexOf(newVin);
			MLog.e("","selectedVin "+selectedVin+" selectedVinPosition "+selectedVinPosition);
			if(driverAddedCars.size()>selectedVinPosition)
			{
				VinData vinData=driverAddedCars.get(selectedVinPosition);
				vinData.setBgColor(getResources().getColor(R.color.bg_color_origin_list_view_item));
				vinData.setRightDrawableId(0);
				driverAddedAdapter.notifyDataSetChanged();
			}
			
		}
	
	}
	/**
	 * Populate inspection done list and set UI accordingly.
	 * @param selctedVinPosition
	 */
	private void updateInspectionStatus(int selctedVinPosition,boolean status)
	{
		// Only a true status changes anything: selectedVin is marked completed and its row gets a
		// tick. The position argument is not used; the row is found by selectedVin.
		if(status){
		if(completedInspection==null)
			completedInspection=new HashMap<String, Boolean>();
			if((null!=selectedVin&&!selectedVin.isEmpty())){
				MLog.e("","completed inspection "+selectedVin.trim());
				completedInspection.put(selectedVin.trim(), true);
				if(driverAddedCarVins!=null&&driverAddedCarVins.contains(selectedVin))
				{
					int viewIndex=driverAddedCarVins.indexOf(selectedVin);
					driverAddedCars.get(viewIndex).setRightDrawableId(R.drawable.tick);
					driverAddedAdapter.notifyDataSetChanged();
				}
	
			}
		}
	}
	
	private void deselectCarInspection(String vinNum)
	{
		
			// Removes the VIN's completion and tick, then resets all four origin inspection flags
			// of the matching car in the load. The VIN must be in driverAddedCarVins, since its
			// index is used directly.
			if((null!=vinNum)&&(null!=driverAddedCarVins)){
				if(completedInspection==null)
					completedInspection=new HashMap<String, Boolean>();
				
					completedInspection.remove(vinNum);
					int index=driverAddedCarVins.indexOf(vinNum);
					VinData vinData=driverAddedCars.get(index);
					if(null!=vinData){
						vinData.setRightDrawableId(0);
						driverAddedAdapter.notifyDataSetChanged();
					}
					Car deselectCar=new Car();
					deselectCar.setVin(vinNum);
					// The load car is found through Car equality with a Car that carries only this
					// VIN.
					index=selectedLoad.getListOfCars().indexOf(deselectCar);
					if(index!=-1){
						deselectCar=selectedLoad.getListOfCars().get(index);
						deselectCar.setIsOriginInspected(new boolean[4]);
					}
				}
	}
	
	/**
	 * The inspection screens come back through onNewIntent, and their extras are read here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		extractFromForwardScreenData(intent.getExtras());

	}

	private void extractFromForwardScreenData(Bundle bundle)
	{
		if(bundle!=null){
			// Extras without an initiating screen id give -1, which no case handles.
			int initiatingScreenId=bundle.getInt(getString(R.string.initiated_screen_id_key),-1);
			setFlowInitiatedScreenId(bundle,initiatingScreenId);
		}
	}
	
	
	private void setFlowInitiatedScreenId(Bundle bundle,int screenIdentifier) {
		switch (screenIdentifier) {
		
			case R.string.car_info_title :
			
								int mLoadNumber=bundle.getInt(getString(R.string.selected_load_id_key));
								int mAssignId=bundle.getInt(getString(R.string.selected_assignment_id_key));
								int mCarId=bundle.getInt(getString(R.string.selected_car_id_key));
								String mVin=bundle.getString(getString(R.string.selected_car_vin_no_key));
								boolean inspectionStatus=bundle.getBoolean(getString(R.string.inspection_status),false);
								
								// The result is applied only when the load and assignment match
								// and a VIN came back that matches the selection, ignoring case,
								// or whose car id matches driverSelectedCarId.
								if((loadNo==mLoadNumber&&assignmentNo==mAssignId)&&
										(null!=selectedVin&&null!=mVin)&&(selectedVin.equalsIgnoreCase(mVin)||mCarId==driverSelectedCarId)){
									updateInspectionStatus(selectedVinPosition,inspectionStatus);	
									String deselectVin=bundle.getString(getString(R.string.deselected_car_vin_no_key));
									deselectCarInspection(deselectVin);
								}
								
								
							
								break;
			
		
		}
	}
	
	

	
	
	/**
	 * Removes the car from the data, then the row, then repairs the selection and redraws
	 * highlight and ticks in that order.
	 */
	private void removeCarSelected(String vinNUmber)
	{
			removeCar(vinNUmber);
			VinData data= new VinData();
			data.setVinNum(vinNUmber);
			// The row is removed through VinData equality with a row that carries only the VIN, so
			// it is found only when that equality compares VINs.
			driverAddedCars.remove(data);
			driverAddedAdapter.notifyDataSetChanged();
			driverAddedListView.requestLayout();
			reSet();
			updateSelectedItemsUi();
			updateInspectionCompletedInUi();
}
	
	/**
	 * Remove car from vin list,id list,completed inspection
	 * @param vinNumber
	 * Removing from DB
	 * removing from Repo,
	 */
	private void removeCar(String vinNumber)
	{
		
		// Removes the VIN from the completion map and the added list, asks the controller to drop
		// the car, removes matching keys ignoring case, and deletes the DB row. Nothing past the
		// first two removals runs without a selected load.
		if(null!=vinNumber){
		if(null!=completedInspection&&completedInspection.containsKey(vinNumber))
			completedInspection.remove(vinNumber);
		if(null!=driverAddedCarVins&&driverAddedCarVins.contains(vinNumber))
			driverAddedCarVins.remove(vinNumber);
		int carId=-1;
	
		if(null!=selectedLoad){
			
			if(null!=carIds&&carIds.containsKey(vinNumber))
					carId=carIds.get(vinNumber);
			// carId stays -1 when carIds has no entry for this exact VIN.
			getAddcarController().removeCar(assignmentNo, loadNo,getCarType(),vinNumber	,carId);
			
			Set<String> idsKeySet=getCarIds().keySet();
			if(null!=idsKeySet&&!idsKeySet.isEmpty()){
				for(String key:idsKeySet){
					if(null!=key&&!key.isEmpty()&&key.equalsIgnoreCase(vinNumber))
					{
						getCarIds().remove(key);
						// Leaving the loop right after removing keeps the key set iterator from
						// advancing over a changed map, which would throw
						// ConcurrentModificationException.
						break;
					}
				}
			}
			
			Set<String> keySet=getCompletedInspection().keySet();
			if(null!=keySet&&!keySet.isEmpty()){
				for(String key:keySet){
					if(null!=key&&!key.isEmpty()&&key.equalsIgnoreCase(vinNumber))
					{
						getCompletedInspection().remove(key);
						break;
					}
				}
			}
			
			//Update in db
			HashMap<String,Object> contentValues=new HashMap<String,Object>();
			
			// The DB row is deleted by car id alone, with empty content values.
			CommonManager.getInstance().writeData(SQLiteConstants.REMOVE_CAR, new String[]{String.valueOf(carId)}, contentValues, this);
		}
		}
		
	}
	
	/**
	 * DialogListener 
	 */
	private void lateDialogInitialization()
	{
		// Every dialog on this screen reports here by its request code; unknown codes and cancel
		// do nothing.
		DialogListener dialogListner = new DialogListener() {
			
			@Override
			public void okButtonClicked(String result, int reqCode) {
				switch (reqCode) {
				
				
					case R.string.delete_car_conformation:
							removeCarSelected(removableVinNumber);
														break;
					case R.string.vin_check_partial_result:
												// The dialog result is split by
												// PreTripUtility.extractVinDetails into the VIN and
												// a validation code, which then go through the same
												// checks as the fleet path.
												String[] vinDetails=PreTripUtility.extractVinDetails(result);
												if(vinDetails!=null){
												// Integer.parseInt throws NumberFormatException when
												// the second field is not a whole number.
												int validationResult=Integer.parseInt(vinDetails[1]);
												if(isVinValid(vinDetails[0], validationResult,getCarType()))
												{
													onSuccessfullVinValidation(vinDetails[0],R.string.add_fleet_car_screen_title);
												}
												}
														break;
					case R.string.incomplete_load_data:
					case R.string.incomplete_load_fleet_data:
					case R.string.incomplete_data_to_proceed:
					case R.string.oem_development_under_progress:
													// Missing or incomplete data messages close the
													// screen when acknowledged.
													finish();
														break;
					case R.string.notification_current_load_deleted:
					case R.string.notification_current_assignment_deleted:
						Utility.callOriginListActivity(AddOldOEMCar.this, false, loadNo, assignmentNo);
						break;
				
				
				}
			}

			@Override
			public void cancelButtonCLicked(int reqCode) {
				
			}
		};
		setmDialogListener(dialogListner);
	}
	/**
	 * Confirm before removing  from data model and repo
	 */
	protected void showDeleteConfirmationDialog() {
		// Its OK comes back as delete_car_conformation and removes removableVinNumber.
		PreTripUtility.showMessage(this, getmDialogListener(), R.string.delete_car_conformation,
				getString(R.string.delete_car_dialog_title), getString(R.string.delete_car_conformation),
				R.integer.priority_default_type);

	}
	/**
	 * Leaves with RESULT_OK only when postValidation passes; otherwise the inspection_incomplete
	 * message keeps the driver here.
	 */
	protected void onCompletion() {
		if(postValidation()==true)
		{
			setResult(RESULT_OK);
			this.finish();
		}
		else
			PreTripUtility.showMessage(this, getmDialogListener(), R.string.inspection_incomplete, getString(R.string.inspection_incomplete_title),
					getString(R.string.inspection_incomplete), R.integer.priority_default_type);
	}
	@Override
	public void onBackPressed() {
		// VINs added during this visit, those not among the VINs loaded at start, are deleted
		// before leaving. For example, with 4 cars reported for the load, 2 of them added now, 2
		// is not 4, so both are removed and the screen finishes; with 2 reported and 2 added now,
		// nothing is removed and drop_reason_one_car is shown.
		ArrayList<String>  tobedeletedvins=new ArrayList<String> ();
		ArrayList<String>  driverVins=new ArrayList<String> ();
		if (screenId == R.string.add_new_car_screen_title || screenId == R.string.add_oem_old_car_screen_title) {
			driverVins=alreadyAddeddriverAddedCarVins;
		} else
			 driverVins=alreadyAddeddriverFleetCarVins;
		if(driverAddedCarVins!=null&&driverAddedCarVins.size()>0)
		{
			for(String vin:driverAddedCarVins)
			{
				if(driverVins!=null&&driverVins.contains(vin))
					continue;
				tobedeletedvins.add(vin);
			}
		}
		// A null load or car list also leads to the message instead of leaving.
		if((null!=selectedLoad&&selectedLoad.getListOfCars()!=null)&&Utility.getCarCount(selectedLoad)!=tobedeletedvins.size())
		{
			for(String vin:tobedeletedvins){
				removeCar(vin);
			}	
			finish();
						
		}
		else{
					PreTripUtility.showMessage(this, getmDialogListener(),
							R.string.drop_reason_one_car, getString(R.string.error_title),
							getString(R.string.drop_reason_one_car), R.integer.priority_default_type);
		
				}
	}
	
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		 super.onActivityResult(requestCode, resultCode, data);
		 switch (resultCode) {
			case Activity.RESULT_OK:
									// A scan fills the VIN field only; validation waits for the
									// add button.
									if (requestCode == getResources().getInteger(R.integer.barcode_scanning_request_code_key)) {
										final String scanResultKey = "SCAN_RESULT";
									if ((null != data && data.hasExtra(scanResultKey))){					  

										String scannedBarCode = data.getStringExtra(scanResultKey);
										if(scannedBarCode!=null)
										{
											 ((EditText) findViewById(R.id.vin_number_holder)).setText(scannedBarCode);
										}
									}
									
									}
									// The skipped oldest car (18) or the removed added car (19) is kept as a car_skip row
									// with the reason picked in DropReasonActivity.
									else if (requestCode == Constants.OLD_CAR_SKIP || requestCode == Constants.OLD_CAR_REMOVE) {
										// A skip takes the oldest car off the queue, and a removal
										// looks up the car by removableVinNumber. Either way a
										// skip row is stored with the reason, processed time and
										// damage code returned by the drop reason screen.
										Car car = requestCode == Constants.OLD_CAR_SKIP ? oldCarList.remove(0)
												: CommonManager.getInstance().getCarFromLoadNumberAndVin(assignmentNo, loadNo, removableVinNumber);
										new LocalDBStorage(this).insertSkippedCarDetails(String.valueOf(car.getCarId()), car.getVin(), data.getStringExtra("DroppedReason"),
												selectedLoad, data.getStringExtra("processedTime"), data.getStringExtra("damagedCode"));
										if (requestCode == Constants.OLD_CAR_SKIP)
											showOldestCar();
										else
											removeCarSelected(removableVinNumber);
									}
			
																	break;
			case Activity.RESULT_CANCELED:
				// A cancelled scan that still returns a non-blank barcode starts the scanner
				// again, using that barcode as the scanner to start.
				if (requestCode == getResources().getInteger(R.integer.barcode_scanning_request_code_key)) {
				final String scanResultKey = "SCAN_RESULT";
			if ((null != data && data.hasExtra(scanResultKey))){					  

				String scannedBarCode = data.getStringExtra(scanResultKey);
				if(scannedBarCode!=null)
				{
					 Log.e("Add car","Add car scan barcode to switch to:"+scannedBarCode);
					 if(!scannedBarCode.trim().isEmpty())
					 startScanning(this,getResources().getInteger(R.integer.barcode_scanning_request_code_key), scannedBarCode);
				}
			}
			
			}		 
											break;
			
		}
	}
		

	/**Getters and setters*/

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


	public DialogListener getmDialogListener() {
		// Created on first use, so every message shown before any setter call still has a handler.
		if(mDialogListener==null)
		{
			lateDialogInitialization();
		}
		return mDialogListener;
	}


	public void setmDialogListener(DialogListener mDialogListener) {
		this.mDialogListener = mDialogListener;
	}

	
	


	public AddCarController getAddcarController() {
		// The controller singleton is fetched once, and getCarDataModel is called on it before its
		// first use here.
		if(addcarController==null)
		{
			addcarController=AddCarController.getInstance();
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
	
	
	private void startInSufficientData(int messageid,String messageTitle)
	{
		// An empty or null title falls back to error_title. The message id doubles as the request
		// code seen in the dialog listener.
		String msgTitle=null==messageTitle||messageTitle.isEmpty()?getString(R.string.error_title):messageTitle;
		PreTripUtility.showMessage(this, getmDialogListener(), messageid, msgTitle, getString(messageid), R.integer.priority_default_type);

	}


	public boolean isReqSent() {
		return isReqSent;
	}


	public void setReqSent(boolean isReqSent) {
		this.isReqSent = isReqSent;
	}


	public ArrayList<String> getFleetCarVin() {
		// These getters create empty lists or maps on demand so that callers can add without null
		// checks; the fields themselves may still be null when read directly.
		if(fleetCarVin==null)
			fleetCarVin=new ArrayList<String>();
		return fleetCarVin;
	}


	public void setFleetCarVin(ArrayList<String> fleetCarVin) {
		this.fleetCarVin = fleetCarVin;
	}


	public ArrayList<String> getDriverAddedCarVins() {
		if(driverAddedCarVins==null)
			driverAddedCarVins=new ArrayList<String>();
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
		if(completedInspection==null)
		{
			completedInspection=new HashMap<String, Boolean>();
		}
		return completedInspection;
	}


	public void setCompletedInspection(HashMap<String, Boolean> completedInspection) {
		this.completedInspection = completedInspection;
	}

	
	/**
	 * Returns -1 when nothing is selected or the VIN has no stored id; on a hit it also records
	 * the id in driverSelectedCarId.
	 */
	public int getSelectedCarId(){
		int selectecId=-1;
		if(null!=selectedVin&&getCarIds().containsKey(selectedVin.trim())){
			selectecId=getCarIds().get(selectedVin);
			driverSelectedCarId=selectecId;
		}
		MLog.e("","Selected Car Id: "+selectecId);
		return selectecId;
	}
	public HashMap<String, Integer> getCarIds() {
		if(carIds==null)
			carIds=new HashMap<String, Integer>();
	
		return carIds;
	}


	public void setCarIds(HashMap<String, Integer> carIds) {
		this.carIds = carIds;
	}
	

	/**
	 * Draws each VinData as one row: VIN text, optional right drawable and background colour. Rows
	 * are inflated from add_car_layout and cast to TextView, so that layout's root must be a
	 * TextView.
	 */
	private static class DriverAddedCarAdapter extends BaseAdapter {
		private ArrayList<VinData> mDataList;
		private Context mContext;

		public DriverAddedCarAdapter(ArrayList<VinData> dataList, Context mContext) {
			this.mDataList = dataList;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled view is reused and only its text, drawable and colour are reset.
			if (convertView == null)
				convertView = View.inflate(mContext,
						R.layout.add_car_layout, null);
			VinData vinData = getItem(position);
			TextView carTxtView = (TextView) convertView;
			carTxtView.setText(vinData.getVinNum());
			// A drawable id of 0 shows no right drawable.
			carTxtView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					vinData.getRightDrawableId(), 0);
			carTxtView.setBackgroundColor(vinData.getBgColor());

			return convertView;
		}

	}
	/**To handle inspection button in driver added car list view**/
	private AdapterView.OnItemClickListener driverAddedItemClickEventListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View vw, int position,long id) {

			// The VIN comes from the clicked row's text, trimmed, and the click position becomes
			// the selection that the remove and inspection buttons use.
			String newSelectedVin=((TextView)vw).getText().toString().trim();
			MLog.e("","In item click Selected Vin: "+selectedVin+" posi:"+selectedVinPosition);
			// Clearing the old highlight first leaves only the clicked row highlighted.
			unselectPrevSelected();
			
			selectedVin=newSelectedVin;
			selectedVinPosition=position;
			
			MLog.e("","  new vin:"+newSelectedVin+" new posi:"+position);
			VinData vinData=driverAddedCars.get(position);
			vinData.setBgColor(getResources().getColor(R.color.bg_color_origin_list_view_item));
			vinData.setInSelect(true);
			driverAddedAdapter.notifyDataSetChanged();


		}

	};


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Fills the same bundle the framework will save, so reassigning outState has no further
		// effect.
		super.onSaveInstanceState(outState);
		
		if(null!=outState){
			outState=fillOnSaveInstanceData(outState);
		}
	}


	private Bundle fillOnSaveInstanceData(Bundle outState) {
		if(outState!=null){
		outState.putInt("ADDCAR_SELECTED_LOADNO", loadNo);
		outState.putInt("ADDCAR_SELECTED_ASSIGMENTNO", assignmentNo);
		outState.putInt("ADDCAR_SELECTED_VIN_POS", selectedVinPosition);
		if(selectedVin!=null)
			outState.putString("ADDCAR_SELECTED_VIN", selectedVin);
		if(fleetNewVin!=null)
			outState.putString("ADDFLEETCAR_SELECTED_NEWVIN", fleetNewVin);
		if(fleetCarVin!=null)
			outState.putStringArrayList("ADD_FLEETCAR_VIN", fleetCarVin);
		if(driverAddedCarVins!=null)
			outState.putStringArrayList("ADD_CAR_DIVER_ADDED_CAR_VIN", driverAddedCarVins);
		if(driverAddedCars!=null)
			outState.putSerializable("ADD_CAR_DIVER_ADDED_CAR_VIN_COLLECTION", driverAddedCars);
		if(oldCarList != null)
			outState.putSerializable("FLEET_CARS", oldCarList);
		if(alreadyAddeddriverAddedCarVins!=null)
			outState.putSerializable("ALREADY_ADDED_CAR_VINS", alreadyAddeddriverAddedCarVins);
		if(alreadyAddeddriverFleetCarVins!=null)
			outState.putSerializable("ALREADY_ADDED_FLEET_CAR_VINS", alreadyAddeddriverFleetCarVins);
		// Only VINs whose flag is true are saved, as a plain list; restore rebuilds the map with
		// true values.
		if(completedInspection!=null){
			ArrayList<String> inspectCompletedVins=null;
			Set<String> keys=completedInspection.keySet();
			if(null!=keys&&!keys.isEmpty()){
				for(String key:keys){
					if(null!=key&&!key.isEmpty()&&completedInspection.get(key))
					{
						if(inspectCompletedVins==null)
							inspectCompletedVins=new ArrayList<String>();
						
						inspectCompletedVins.add(key);
					}
				}
			}
			
			if(inspectCompletedVins!=null)
				outState.putStringArrayList("ADDCAR_INSPECT_COMPLETED_VINS", inspectCompletedVins);
		}
			if (carIds != null)
				outState.putSerializable("ADD_CAR_IDS", carIds);
			
			if(selectedLoad!=null){
				MLog.e("","Load is added in onsave");
				outState.putSerializable("ADDCAR_SELECTED_LOAD",selectedLoad);
			}
	}
		return outState;
	}

	/**
	 * Restores what fillOnSaveInstanceData stored, each key only when present, so missing keys
	 * keep the current field values.
	 */
	private void restoreOnsaveInstanceData(Bundle outState)
	{
	if(outState!=null)
		{
		loadNo=outState.getInt("ADDCAR_SELECTED_LOADNO", loadNo);
		assignmentNo=outState.getInt("ADDCAR_SELECTED_ASSIGMENTNO", assignmentNo);
		selectedVinPosition=outState.getInt("ADDCAR_SELECTED_VIN_POS", selectedVinPosition);
		if(outState.containsKey("ADDCAR_SELECTED_VIN"))
			selectedVin=outState.getString("ADDCAR_SELECTED_VIN");
		if(outState.containsKey("ADDFLEETCAR_SELECTED_NEWVIN"))
			fleetNewVin=outState.getString("ADDFLEETCAR_SELECTED_NEWVIN");
		if(outState.containsKey("ADD_FLEETCAR_VIN")){
			fleetCarVin=outState.getStringArrayList("ADD_FLEETCAR_VIN");
			MLog.e("","fleet car vin");
		}
		
			if(outState.containsKey("ALREADY_ADDED_CAR_VINS"))
				alreadyAddeddriverAddedCarVins=outState.getStringArrayList("ALREADY_ADDED_CAR_VINS");
			if(outState.containsKey("ALREADY_ADDED_FLEET_CAR_VINS"))
				alreadyAddeddriverFleetCarVins=outState.getStringArrayList("ALREADY_ADDED_FLEET_CAR_VINS");
		
		if(outState.containsKey("ADD_CAR_DIVER_ADDED_CAR_VIN"))
			driverAddedCarVins=outState.getStringArrayList("ADD_CAR_DIVER_ADDED_CAR_VIN");
		
		if(outState.containsKey("ADD_CAR_DIVER_ADDED_CAR_VIN_COLLECTION"))
			driverAddedCars=(ArrayList<VinData>) outState.getSerializable("ADD_CAR_DIVER_ADDED_CAR_VIN_COLLECTION"); 
		
		if (outState.containsKey("FLEET_CARS"))
			oldCarList = (ArrayList<Car>) outState.getSerializable("FLEET_CARS");

		// The completion map is rebuilt only when it is still null, so an existing map is not
		// overwritten.
		if(completedInspection==null){
			ArrayList<String> inspectCompletedVins=null;
			
		
			if(outState.containsKey("ADDCAR_INSPECT_COMPLETED_VINS"))
				inspectCompletedVins=outState.getStringArrayList("ADDCAR_INSPECT_COMPLETED_VINS");
			if(null!=inspectCompletedVins){
				for(String carVin:inspectCompletedVins)
				{
					if(carVin!=null&&!carVin.trim().isEmpty()){
						if(completedInspection==null)
							completedInspection=new HashMap<String, Boolean>();
						
						completedInspection.put(carVin, true);
					}
				}
			}
		}
		if (outState.containsKey("ADD_CAR_IDS"))
			carIds = (HashMap<String, Integer>) outState.getSerializable("ADD_CAR_IDS");
		if (outState.containsKey("ADDCAR_SELECTED_LOAD")) {
			MLog.e("", "Load is loded from onrestore");
			selectedLoad = (Load) outState.getSerializable("ADDCAR_SELECTED_LOAD");
		}
			// When the shared manager has lost its assignment data, it is reloaded with this
			// activity as listener and progress is shown until onDBReceived.
			if (null==CommonManager.getInstance().get_assignmentDetails()) {
				CommonManager.getInstance().getData(this);
				showProgres();
			}
	}
}




	public void setDriverSelectedCarId(int driverSelectedCarId) {
		this.driverSelectedCarId = driverSelectedCarId;
	}


	public int getDriverSelectedCarId() {
		return driverSelectedCarId;
	}

	@Override
	public void onDBReceived(Object response, int idenfitier) {
		// Every DB callback only hides the progress dialog; the response and identifier are
		// ignored.
		hideProgress();

	}

	@Override
	public void onClick(View v) {
		// Handles only the clear button, which empties the VIN field.
		switch (v.getId()){
			case R.id.clear_barcode_button:
				((EditText) findViewById(R.id.vin_number_holder)).setText("");
				break;
			default:
				break;
		}
	}
	/**
	 * A positive car id only clears the notification dialog. A deleted load matching loadNo, or a
	 * deleted assignment with load id 0 or less matching assignmentNo, shows a message whose OK
	 * sends the driver to the origin list; everything else clears the dialog.
	 */
	public void showNotificationRefreshDialog(int mAssignmentNo, int mLoadNo, int carId) {
		if (mAssignmentNo > 0 && mLoadNo > 0 && carId > 0) {
			FCMDialogScreen.clearNotificationDialog();
		} else if (mAssignmentNo > 0 && mLoadNo > 0 && loadNo == mLoadNo) {
			Utility.showNotificationMessageDropDialog(this, getmDialogListener(), R.string.notification_current_load_deleted,
					getString(R.string.notification_current_load_deleted));
		} else if (mAssignmentNo > 0 && mLoadNo <= 0 && assignmentNo == mAssignmentNo) {
			Utility.showNotificationMessageDropDialog(this, getmDialogListener(), R.string.notification_current_assignment_deleted,
					getString(R.string.notification_current_assignment_deleted));
		} else {
			FCMDialogScreen.clearNotificationDialog();
		}
	}
}
