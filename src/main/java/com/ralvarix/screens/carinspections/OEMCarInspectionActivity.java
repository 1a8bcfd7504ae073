/*
 * Runs an inspection for one car of a load in a driver assignment, either at origin or at
 * destination, and saves the damages marked on split fragments. onCreate reads ids and the origin
 * flag from the intent and, on recreation, from saved state; init then resolves the car from
 * CommonManager, or loads data first and resumes in onDBReceived. getSelectedCar resolves the car
 * type and its views and groups stored damages by split, view and point before building either one
 * split fragment or a ViewPager of split pages. Child fragments register damage carriers and
 * checkbox receivers here. On Done, saveDamageDetails collects the current split's damages,
 * validates them, writes them to the car and the local store, then opens the car position screen
 * at origin or finishes at destination.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvarix.BaseActivity;
import com.ralvarix.BaseFragmentActivity;
import com.ralvarix.R;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.controllers.OEMCarInspectionController;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.datamodel.DamageDataTransporter;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.graphics.Point;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarOEM;
import com.ralvarix.responsemodel.CarViewInfo;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.CarInspectionHelper;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.widget.OEMSplitAdapter;
import com.ralvarix.widget.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Activity class for OEM Car Inspections
 */
public class OEMCarInspectionActivity extends BaseFragmentActivity implements
        DBListener,DialogListener {

    /**
     * Car id from the intent, or -1 when the extra is missing. It is the lookup key for the car
     * and the row key for the gate pass and notes writes.
     */
    private int mOEMCarId;

    /**
     * Assignment and load numbers, -1 when the extras are missing. They identify the load for the
     * CommonManager lookups, the destination flag writes and the notification checks.
     */
    private int selectedAssignMentNo, selectedLoadNo;

    /**
     * True for an origin inspection and false for a destination inspection. getIsOriginInfo sets
     * it from the starting screen id, and retainState can overwrite it on recreation.
     */
    private boolean mIsOrigin;

    /**
     * VIN passed on to the photos and car position screens. It is put into saved state only when
     * non-empty.
     */
    private String selectedCarVin = null;

    /**
     * Car resolved by getSelectedCar. The UI builders and most query methods return defaults or do
     * nothing while it is null.
     */
    private Car mSelectedCar = null;

    /**
     * Resource id of the screen that started this flow, -1 when absent. It is saved with the state
     * and handed on to the car position screen.
     */
    private int flowInitiatedScreenId = -1;

    private CommonManager mCommonManagerobj = null;

    /**
     * Tags of the split fragments created so far, in creation order. A builder creates fragments
     * again only when this list is null or empty, or when the back stack is empty.
     */
    private ArrayList<String> fragmentTagHolder = null;

    /**
     * Adapter behind the pager, created once. Its page count drives the indicators, the photo
     * button state and the notes visibility.
     */
    private OEMSplitAdapter oemSplitAdapter = null;

    /**
     * Split being inspected. At origin it is the car's split number raised to at least 1; at
     * destination it is 5. It selects which damage list is read from carriers, cleared or written
     * on save.
     */
    private int currentSplitNo = 1;

    private OEMCarInspectionController oemCarInspectionController = null;

    /**
     * View titles the controller returns for the car type code; saved and restored with the state.
     */
    private ArrayList<String> selectedCarTypeViewTitles = null;

    /**
     * View details keyed by view code for the car type code. Its key set decides which views
     * organizeSplitDamageDetail works with, and getSelectedCarViewInfo reads from it.
     */
    private LinkedHashMap<Integer, CarViewInfo> selectedCarTypeViewDetails = null;

    /**
     * Stored damages keyed by split number, then view code, then Point. organizeSplitDamageDetails
     * fills it and the getRequested methods hand out copies.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>> splitDamageDetails = null;

    /**
     * Damage sources registered by child fragments. Each is asked for the current split's marked
     * damages when saving and counting.
     */
    private ArrayList<DamageDataTransporter> damageDataCarriers = null;

    /**
     * Checkbox and screen flags. onCheckedChanged sets the no-visible-damage, deliver-status and
     * apply-to-all flags, and they choose the path saveDamageDetails takes.
     */
    private boolean isNoVisibleDamageEnabled = false, isSeeGatePassEnabled = false, isDestinationDeliverStatus = false, isDestinationApplyToAll = false, isDestAllScanned = false,isOptionShowing=false;

    /**
     * Taken from the load in getSelectedCar and passed to every split fragment created here.
     */
    private boolean isAuction;

    private int manualQuantity = 0;

    /**
     * Receivers told about every checkbox change through onCheckedChanged; added by
     * addNoDamageStatusRcvr.
     */
    private ArrayList<NoDamageOriginDestinationTransporter> damageByPassStateRcvrs = null;

    /**
     * Current car type description and code plus the defaults read from the controller model in
     * init; a blank current value falls back to its default.
     */
    private String carType, defaultCarType, carTypeCode,defaultCarCode;
    /**
     * Reset to 0 by init on every create; read and written through its accessors.
     */
    public int manualCount=0;

    public Boolean firstCheckManualValues=true;

    private ViewPager mViewPager;

    private LinearLayout mOemNotesLyt;

    private EditText mOemNotesEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getDataFromBundle must run first so the ids and origin flag exist; retainState may then
        // overwrite them, and init uses whichever values are left to look up the car.
        super.onCreate(savedInstanceState);
        getDataFromBundle();
        setContentView(R.layout.oem_inspection_layout);
        // A fresh start only logs; a recreated activity first restores its ids, split and cached
        // data from the bundle.
        if (savedInstanceState == null) {
            MLog.e("", " On Create Called Load Number " + selectedLoadNo);
        }
        else{
            retainState(savedInstanceState);
        }
        init();
    }

    @Override
    public void onBackPressed(){
        // Leaves without saving: marks the option UI closed and finishes, so damages not yet saved
        // are dropped.
        isOptionShowing=false;
        finish();
    }

    private void init() {
        mOemNotesLyt = (LinearLayout) findViewById(R.id.oem_notes_lyt);
        mOemNotesEditText = (EditText) findViewById(R.id.oem_notes_edit_text);

        // Gets the controller singleton and starts the inspection with the application context;
        // the default car type and code are then read from its model.
        oemCarInspectionController = OEMCarInspectionController.getInstance();
        if (oemCarInspectionController != null) {
            oemCarInspectionController.startOEMInspection(getApplicationContext());
        }
        defaultCarType = getOemCarInspectionController().getOemCarInspectionModel().getDefaultCarType();
        defaultCarCode = getOemCarInspectionController().getOemCarInspectionModel().getDefaultCarCode();
        mCommonManagerobj = CommonManager.getInstance();
        // When assignment details are already loaded the car is resolved at once. Otherwise a
        // progress indicator is shown and CommonManager loads the data, and onDBReceived continues
        // with request type 1.
        if (mCommonManagerobj.get_assignmentDetails() != null) {
            MLog.e("", " get Car Obj " + selectedLoadNo);
            getSelectedCar();
        } else {
            MLog.e("", " Common Manager " + selectedLoadNo);
            showProgres();
            mCommonManagerobj.getData(this);
        }
        // Starts every create with a manual count of zero.
        setManualCount(0);
    }

    @Override
    protected void onDestroy() {
        // Releases the controller and clears the field; the controller-backed getters then return
        // null.
        if (oemCarInspectionController != null) {
            oemCarInspectionController.onDestroy();
            oemCarInspectionController = null;
        }
        super.onDestroy();
    }

    private void getSelectedCar() {
        MLog.e("", " car assignment object not null ");
        MLog.e("", "Assgin" + selectedAssignMentNo + " load" + selectedLoadNo + "car" + mOEMCarId);
        if (mCommonManagerobj != null) {
            // Looks up the car and its load by the assignment, load and car ids; the load's
            // auction flag goes to each split fragment created later.
            mSelectedCar = mCommonManagerobj.getSelectedCar(selectedAssignMentNo, selectedLoadNo, mOEMCarId);
            Load mLoad= mCommonManagerobj.getLoadInDriverAssignment(selectedAssignMentNo, selectedLoadNo) ;
            isAuction = mLoad.isAuctionOrigin();
            if (mSelectedCar != null) {
                // Records whether every VIN of this load is scanned at destination, kept in
                // isDestAllScanned.
                setDestAllScanned(mCommonManagerobj.isAllVinScannedAtDestination(selectedAssignMentNo, selectedLoadNo));

                // Gets the controller again if the field is null and restarts the inspection
                // before the type lookups below use it.
                if(oemCarInspectionController == null) {
                    oemCarInspectionController = OEMCarInspectionController.getInstance();
                }
                if(oemCarInspectionController != null) {
                    oemCarInspectionController.startOEMInspection(getApplicationContext());
                }
                carTypeCode = mSelectedCar.getBodyRef();
                MLog.e("", " car type code " + carTypeCode);
                // A null or blank body reference falls back to the default code, so "  " becomes
                // defaultCarCode.
                if(carTypeCode == null || carTypeCode.trim().isEmpty()) {
                    carTypeCode = defaultCarCode;
                }
                MLog.e("", " car type code " + carTypeCode);
                if (carTypeCode != null) {
                    // The description comes from the controller for the code; when it is blank the
                    // default type is used instead.
                    carType = oemCarInspectionController.getOEMCarTypeDesc(carTypeCode);
                    if (carType == null || carType.trim().isEmpty()) {
                        carType = defaultCarType;
                    }
                    MLog.e("", " car type " + carType);
                    // Order matters: view details must be set before organizeSplitDamageDetails,
                    // which returns early without them, and damages must be grouped before
                    // initView builds fragments that read them.
                    selectedCarTypeViewTitles = oemCarInspectionController.getTypeAssociatedViewsTitle(carTypeCode);
                    selectedCarTypeViewDetails = oemCarInspectionController.getNeededCarTypeDetails(carTypeCode);
                    organizeSplitDamageDetails();
                    initView();
                }
            }
        }
    }

    /**
     * Specifying listeners for buttons
     */
    private View.OnClickListener doneDamagesClickEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and picks the action by the clicked view's id.
            if (R.id.done_damages_button_event == v.getId()) {
                saveDamageDetails();
            } else if (R.id.car_photos_button_event == v.getId()) {
                photosClicked();
            }
        }
    };

    /**
     * Initialize view elements on load
     * Determine and load specific view based on origin or destination
     */
    private ImageButton addCarPhotoButton;
    /**
     * Wires the Done and photo buttons, then builds the origin or destination layout from
     * mIsOrigin.
     */
    void initView() {
        ((Button) findViewById(R.id.done_damages_button_event)).setOnClickListener(doneDamagesClickEventListener);
        addCarPhotoButton=(ImageButton) findViewById(R.id.car_photos_button_event);
        addCarPhotoButton.setOnClickListener(doneDamagesClickEventListener);

        if (mIsOrigin) {
            createOriginUI();
        } else {
            createDestinationUI();
        }
    }

    /**
     * Looks the photo button up again each time instead of using the cached field.
     */
    ImageButton getPhotoButton(){
        return (ImageButton) findViewById(R.id.car_photos_button_event);
    }

    /**
     * Load activity for capturing car photos
     */
    private void photosClicked() {
        // Opens the photos screen with the car, load and assignment ids, the VIN and the origin
        // flag under the literal key "IsFromOrigin".
        Intent intent = new Intent(this, CarPhotosActivity.class);
        intent.putExtra(getString(R.string.selected_car_id_key), mOEMCarId);
        intent.putExtra(getString(R.string.selected_load_id_key), selectedLoadNo);
        intent.putExtra(getString(R.string.selected_assignment_id_key), selectedAssignMentNo);
        intent.putExtra(getString(R.string.selected_car_vin_no_key), selectedCarVin);
        intent.putExtra("IsFromOrigin", mIsOrigin);
        Utility.startNewActivityWithIntent(this, intent);
    }

    /**
     * Load UI for Destination Car Inspection screen
     */
    private void createDestinationUI() {
        // Shows the notes area and fills it with the car's stored notes only when they are
        // non-empty, so a blank note leaves the field as it is.
        if (mSelectedCar != null) {
            if(!isOrigin()) {
                mOemNotesLyt.setVisibility(View.VISIBLE);
                if(mSelectedCar.getOemNotes()!=null&&mSelectedCar.getOemNotes().length()>0){
                    mOemNotesEditText.setText(mSelectedCar.getOemNotes());
                }
            }else{
                mOemNotesLyt.setVisibility(View.GONE);
            }

            // Destination always uses split 5, and it always goes through the pager so the origin
            // splits come before the destination page.
            currentSplitNo = 5;
            String currentTag = SplitFragmentHolder.getFragmentTag(currentSplitNo, currentSplitNo, mIsOrigin);
            FragmentManager manager = getSupportFragmentManager();
            // Builds only when no split tags exist or the back stack is empty, so a recreated
            // activity with tags and back-stack entries keeps its fragments.
            if (fragmentTagHolder == null || fragmentTagHolder.isEmpty() || manager.getBackStackEntryCount() == 0) {
                createMultiSplit(currentTag, manager);
            }
        }
    }

    /**
     * Load UI for Origin Car Inspection screen
     */
    private void createOriginUI() {
        if (mSelectedCar != null) {
            // Split numbers below 2 (0, 1 or negative) become 1. For example, split 0 gives a
            // single fragment for split 1, and split 3 gives a pager with pages 1 to 3.
            int originCurrentSplit = mSelectedCar.getSplitNumber();
            if (2 > originCurrentSplit) {
                originCurrentSplit = 1;
            }
            currentSplitNo = originCurrentSplit;
            MLog.e("", "current split: " + currentSplitNo);

            String currentTag = SplitFragmentHolder.getFragmentTag(originCurrentSplit, currentSplitNo, mIsOrigin);
            FragmentManager manager = getSupportFragmentManager();

            if (fragmentTagHolder == null || fragmentTagHolder.isEmpty() || manager.getBackStackEntryCount() == 0) {
                // One split goes straight into the content holder as a fragment; two or more go
                // into the pager.
                if (2 > currentSplitNo) {
                    createSingleSplit(currentTag, manager);
                } else {
                    createMultiSplit(currentTag, manager);
                }
            }
        }
    }

    /**
     * Load the splits into a ViewPager
     */
    private void createMultiSplit(String currentTag, FragmentManager manager) {
        // The tag and manager arguments are not used; the pager is built from the car's split
        // number and currentSplitNo.
        initInspectionViewerPager();
    }

    private void createSingleSplit(String currentTag, FragmentManager manager) {
        // Adds a fragment unless one with the current tag exists and already shows currentSplitNo.
        SplitFragmentHolder currentSplit = (SplitFragmentHolder) manager.findFragmentByTag(currentTag);
        if (currentSplit == null || currentSplit.getCurrentSplitNo() != currentSplitNo) {
            addFragmentToStack(currentSplitNo, mIsOrigin, R.id.oem_inspection_content_holder);
        }
    }

    /**
     * Load specified split screen (either origin / destination) based on user selection
     *
     * @param originCurrentSplitNo - split number
     * @param isOrigin             - true/false
     * @param holderId             - Parent view id
     */
    private void addFragmentToStack(int originCurrentSplitNo, boolean isOrigin, int holderId) {
        // The new fragment takes currentSplitNo and mIsOrigin from the fields, not from the
        // parameters. From createSingleSplit both split numbers are equal, so the page is
        // editable.
        SplitFragmentHolder newFragment = SplitFragmentHolder.newInstance(currentSplitNo, mIsOrigin, isAuction);
        newFragment.setOEMCar(true);
        //Identifying saved split data in ViewPager
        newFragment.setReadOnlyMode(originCurrentSplitNo < currentSplitNo);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String currentFragmentTag = newFragment.getCurrentFragmentTag();
        MLog.e("", " current Tag: " + currentFragmentTag);
        // Replaces whatever the holder shows, records the tag, and pushes a back-stack entry that
        // the UI builders later count to decide whether to rebuild.
        ft.replace(holderId, newFragment, currentFragmentTag);

        if (fragmentTagHolder == null) {
            fragmentTagHolder = new ArrayList<String>();
        }
        fragmentTagHolder.add(newFragment.getCurrentFragmentTag());
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Split values in view
     */
    private ArrayList<SplitFragmentHolder> multiSplitCollection = null;

    /**
     * Build the split fragments of the loaded car and show them in a ViewPager
     */
    private void initInspectionViewerPager() {
        // Makes one origin page per split from 1 to the car's split number. A page is read-only
        // when its index is below currentSplitNo. At origin with split 3, pages 1 and 2 are
        // read-only and page 3 is editable; at destination currentSplitNo is 5, so every origin
        // page is read-only.
        if(mSelectedCar != null) {
            MLog.e("", "Split num: " + mSelectedCar.getSplitNumber() + " car id: " + mSelectedCar.getCarId());
            FragmentManager manager = getSupportFragmentManager();
            int tempCurrentSplit = mSelectedCar.getSplitNumber();
            SplitFragmentHolder multiSplit = null, destMultiSplit = null;
            String currentTag = null;

            for (int index = 1; index < tempCurrentSplit + 1; index++) {
                // With back-stack entries present, an index is skipped when no fragment has its
                // tag or the found fragment already holds that split. A new page is made only when
                // the tag belongs to a fragment of another split.
                if (manager != null && manager.getBackStackEntryCount() > 0) {
                    currentTag = SplitFragmentHolder.getFragmentTag(index, currentSplitNo, true);
                    SplitFragmentHolder selectdSplit = (SplitFragmentHolder) manager.findFragmentByTag(currentTag);
                    if (selectdSplit == null || selectdSplit.getCurrentSplitNo() == index) {
                        continue;
                    }
                }

                multiSplit = SplitFragmentHolder.newInstance(index, true, isAuction);
                if (multiSplit != null) {
                    multiSplit.setOEMCar(true);
                    multiSplit.setReadOnlyMode(index < currentSplitNo);
                    currentTag = multiSplit.getCurrentFragmentTag();
                    // The lists start with capacity currentSplitNo and are kept across calls, so a
                    // second build appends to them.
                    if (multiSplitCollection == null) {
                        multiSplitCollection = new ArrayList<SplitFragmentHolder>(currentSplitNo);
                    }
                    multiSplitCollection.add(multiSplit);

                    if (fragmentTagHolder == null) {
                        fragmentTagHolder = new ArrayList<String>(currentSplitNo);
                    }
                    fragmentTagHolder.add(currentTag);
                }
            }

            // At destination one editable split-5 page goes after the origin pages, so a car with
            // split 2 gives three pages.
            if (!mIsOrigin) {
                destMultiSplit = SplitFragmentHolder.newInstance(currentSplitNo, mIsOrigin, isAuction);
                if (destMultiSplit != null) {
                    destMultiSplit.setOEMCar(true);
                    destMultiSplit.setReadOnlyMode(false);
                    currentTag = destMultiSplit.getCurrentFragmentTag();
                    if (multiSplitCollection == null) {
                        multiSplitCollection = new ArrayList<SplitFragmentHolder>(currentSplitNo);
                    }
                    multiSplitCollection.add(destMultiSplit);
                    if (fragmentTagHolder == null) {
                        fragmentTagHolder = new ArrayList<String>(currentSplitNo);
                    }
                    fragmentTagHolder.add(currentTag);
                }
            }
            if (multiSplitCollection != null) {
                // The adapter is made once with the page count at that moment; later calls reuse
                // it without refreshing the list.
                if (oemSplitAdapter == null) {
                    oemSplitAdapter = new OEMSplitAdapter(manager, multiSplitCollection.size());
                    oemSplitAdapter.updateSplitFragmentList(multiSplitCollection);
                }

                // The pager is inflated and added to the holder only once. Indicators must exist
                // before updatePageIndicator, which finds them by page index used as view id.
                if (mViewPager == null) {
                    mViewPager = (ViewPager) View.inflate(getApplicationContext(), R.layout.split_view_pager_layout, null);
                    ((FrameLayout) findViewById(R.id.oem_inspection_content_holder)).addView(mViewPager);
                    mViewPager.setAdapter(oemSplitAdapter);
                    mViewPager.setOffscreenPageLimit(currentSplitNo);
                    addIndicators();
                    updatePageIndicator(currentSplitNo);
                    mViewPager.setOnPageChangeListener(pageChangeListener);
                    mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
                }
                // The item index is zero-based, and ViewPager clamps an index past the end to the
                // last page. With three origin pages, item 3 becomes index 2; at destination, item
                // 5 with three pages also opens the last page.
                mViewPager.setCurrentItem(currentSplitNo);
            }
        }
    }

    /**
     * Keeps the photo button, indicators and notes field in step with the page shown.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            MLog.e("", "selected page: " + position);
            // Photos can be added only on the last page; each earlier page disables the button.
            if(position != oemSplitAdapter.getCount() - 1){
                ((ImageButton) findViewById(R.id.car_photos_button_event)).setEnabled(false);
            }else{
                ((ImageButton) findViewById(R.id.car_photos_button_event)).setEnabled(true);
            }

            updatePageIndicator(position);
            // The last page is the one that shows the notes field, and only at destination.
            if (position == oemSplitAdapter.getCount() - 1 && !isOrigin()) {

                showNotesEditText(true);
            } else {
                showNotesEditText(false);
            }
        }
    };

    /**
     * Update page indicator
     * @param position - selected page/Split
     */
    private void updatePageIndicator(int position) {

        // Turns every indicator off, clamps the position into 0 to count-1, then turns one on.
        // With 3 pages a position of 5 lights indicator 2, and -1 lights indicator 0.
        int count = oemSplitAdapter.getCount();
        for (int i = 0; i < count; i++ ) {
            ((ImageView) findViewById(i)).setBackgroundResource(R.drawable.view_pager_indicator_off);
        }

        if (position < 0) {
            position = 0;
        } else if (position >= count) {
            position = count - 1;
        }

        ((ImageView) findViewById(position)).setBackgroundResource(R.drawable.view_pager_indicator_on);
    }

    /**
     * Create page indicator for each Split detail
     */
    public void addIndicators() {

        // Adds one 25-by-25 indicator per page with a left margin of 30. Each indicator's id is
        // its page index, and tapping it moves the pager to that page.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.pager_holder);

        for (int i = 0; i < oemSplitAdapter.getCount(); i++) {
            final ImageView valueTV = new ImageView(this);
            valueTV.setId(i);
            valueTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(valueTV.getId());
                }
            });

            valueTV.setBackgroundColor(Color.TRANSPARENT);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            params.setMargins(30, 0, 0, 0);
            linearLayout.addView(valueTV, params);
        }
    }
    /**
     * Get data from launched Activity
     */
    private void getDataFromBundle() {
        // Missing integer extras become -1; the starting screen id decides the origin flag.
        selectedLoadNo = getIntent().getIntExtra(getString(R.string.selected_load_id_key), -1);
        mOEMCarId = getIntent().getIntExtra(getString(R.string.selected_car_id_key), -1);
        selectedAssignMentNo = getIntent().getIntExtra(getString(R.string.selected_assignment_id_key), -1);
        getIsOriginInfo(getIntent().getIntExtra(getString(R.string.initiated_screen_id_key), -1));
        setSelectedCarVin(getIntent().getStringExtra(getString(R.string.selected_car_vin_no_key)));
        MLog.e("", "Assignid: " + selectedAssignMentNo + " loadNo" + selectedLoadNo + " carid" + mOEMCarId);
    }

    /**
     * Get input driving screen - Determining Origin (OR) Destination
     *
     * @param screen
     */
    public void getIsOriginInfo(int screen) {
        // Stores the screen id, then only the destination id gives false; origin, new car, fleet
        // car and any other value, including -1, give true.
        setFlowInitiatedScreenId(screen);
        switch (screen) {
            case R.string.origin:
            case R.string.add_new_car_screen_title:
            case R.string.add_fleet_car_screen_title:
                mIsOrigin = true;
                break;
            case R.string.destination:
                mIsOrigin = false;
                break;
            default:
                mIsOrigin = true;
                break;
        }
    }

    /**
     * On change device onSaveInstanceState
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the ids, flags, fragment tags, current split, controller state and cached type and
        // damage data so retainState can rebuild without reloading.
        super.onSaveInstanceState(outState);
        if (outState == null) {
            outState = new Bundle();
        }
        MLog.e("", "onSaveInstanceState");
        outState.putInt(getString(R.string.selected_load_id_key), selectedLoadNo);
        outState.putInt(getString(R.string.selected_car_id_key), mOEMCarId);
        outState.putInt(getString(R.string.selected_assignment_id_key), selectedAssignMentNo);
        outState.putInt(getString(R.string.initiated_screen_id_key), flowInitiatedScreenId);
        if (selectedCarVin != null && !selectedCarVin.isEmpty()) {
            outState.putString(getString(R.string.selected_car_vin_no_key), selectedCarVin);
        }
        outState.putBoolean(getString(R.string.is_origin), mIsOrigin);

        // Tags, titles and view details are stored only when non-empty; retainState then gets null
        // for a missing list and keeps its current view details.
        if (fragmentTagHolder != null && !fragmentTagHolder.isEmpty()) {
            outState.putStringArrayList(getString(R.string.oem_splits_tag_holder_key), fragmentTagHolder);
        }
        outState.putInt(getString(R.string.oem_current_split_holder_key), currentSplitNo);
        if (oemCarInspectionController != null) {
            oemCarInspectionController.getOnSaveInstanceData(outState);
        }

        if (selectedCarTypeViewTitles != null && !selectedCarTypeViewTitles.isEmpty()) {
            outState.putStringArrayList(getString(R.string.oem_cartype_views_title_holder_key), selectedCarTypeViewTitles);
        }
        if (selectedCarTypeViewDetails != null && !selectedCarTypeViewDetails.isEmpty()) {
            outState.putSerializable(getString(R.string.oem_cartype_views_details_holder_key), selectedCarTypeViewDetails);
        }
        if (carType != null && !carType.isEmpty()) {
            // carType goes under the code-holder key and carTypeCode under the description-holder
            // key; retainState reads them back with the same pairing, so each value returns to its
            // own field.
            outState.putString(getString(R.string.oem_cartype_code_holder_key), carType);
        }
        if (carTypeCode != null && !carTypeCode.trim().isEmpty()) {
            outState.putString(getString(R.string.oem_cartype_description_holder_key), carTypeCode);
        }
        if (splitDamageDetails != null && !splitDamageDetails.isEmpty()) {
            outState.putSerializable(getString(R.string.oem_split_damages_details_holder_key), splitDamageDetails);
        }
        // Checkbox flags are saved as booleans; retainState reads each missing key as false.
        outState.putBoolean(getString(R.string.oem_no_visible_status_key), isNoVisibleDamageEnabled);
        outState.putBoolean(getString(R.string.oem_see_gate_pass_status_key), isSeeGatePassEnabled);
        outState.putBoolean(getString(R.string.oem_destination_deliver_status_key), isDestinationDeliverStatus);
        outState.putBoolean(getString(R.string.oem_destination_apply_toAll_status_key), isDestinationApplyToAll);
        outState.putBoolean(getString(R.string.oem_dest_All_Scanned_status_key), isNoVisibleDamageEnabled);
        if (damageByPassStateRcvrs != null && damageByPassStateRcvrs.isEmpty()) {
            outState.putSerializable(getString(R.string.oem_damage_byPassStateRcvrs_key), damageByPassStateRcvrs);
        }
    }

    public int getmCarId() {
        return mOEMCarId;
    }

    public int getAssignId() {
        return selectedAssignMentNo;
    }

    public void setAssignId(int assignId) {
        this.selectedAssignMentNo = assignId;
    }

    public int getLoadNo() {
        return selectedLoadNo;
    }

    public void setLoadNo(int loadNo) {
        this.selectedLoadNo = loadNo;
    }

    /**
     * Returns the origin flag boxed as a Boolean.
     */
    public Boolean isOrigin() {
        return mIsOrigin;
    }

    public String getSelectedCarVin() {
        return selectedCarVin;
    }

    public void setSelectedCarVin(String selectedCarVin) {
        this.selectedCarVin = selectedCarVin;
    }

    public int getFlowInitiatedScreenId() {
        return flowInitiatedScreenId;
    }

    public void setFlowInitiatedScreenId(int flowInitiatedScreenId) {
        this.flowInitiatedScreenId = flowInitiatedScreenId;
    }

    @Override
    public void onDBReceived(Object response, int requestType) {
        // Hides the progress indicator on every callback, but only request type 1 resolves the car
        // and builds the UI.
        hideProgres();
        if (requestType == 1) {
            getSelectedCar();
        }
    }

    /**
     * Damage Dimension Management
     */
    public LinkedHashMap<String, Integer> getDamageSeverityData() {
        // The three damage data getters return null once the controller has been released;
        // otherwise they pass on the controller's maps.
        return oemCarInspectionController == null ? null : oemCarInspectionController.getDamageSeverityData();
    }

    public LinkedHashMap<String, Integer> getDamageTypeData() {
        return oemCarInspectionController == null ? null : oemCarInspectionController.getDamageTypeData();
    }

    public LinkedHashMap<Integer, String> getCarViewData() {
        return oemCarInspectionController == null ? null : oemCarInspectionController.getCarViewData();
    }

    public ArrayList<String> getTypeAssociatedViewsTitle(String carTypeChosen) {
        return oemCarInspectionController == null ? null : oemCarInspectionController.getTypeAssociatedViewsTitle(carTypeChosen);
    }

    public OEMCarInspectionController getOemCarInspectionController() {
        return oemCarInspectionController;
    }

    public Car getSelectedOEMCar() {
        return mSelectedCar;
    }

    public ArrayList<String> getSelectedCarTypeViewTitles() {
        return selectedCarTypeViewTitles;
    }

    public LinkedHashMap<Integer, CarViewInfo> getSelectedCarTypeViewDetails() {
        return selectedCarTypeViewDetails;
    }

    /**
     * Get carview info based on carview code
     * @param carViewCode
     * @return
     */
    public CarViewInfo getSelectedCarViewInfo(int carViewCode) {
        // The loop only logs. Every path returns the entry for carViewCode, which is null for an
        // unknown code, and an empty or null map also gives null.
        MLog.e("", "car view code " + carViewCode);
        if(selectedCarTypeViewDetails == null || selectedCarTypeViewDetails.size() == 0) {
            return null;
        }
        Collection<CarViewInfo> noOfViews = selectedCarTypeViewDetails.values();
        for(CarViewInfo carViewInfo : noOfViews) {
            if(carViewInfo == null) {
                return selectedCarTypeViewDetails.get(carViewCode);
            }
            MLog.e("", "carview info for view code" + carViewInfo.getViewCode());
            MLog.e("", "carview info for view code" + carViewInfo.getViewLocalImageName());
        }

        return selectedCarTypeViewDetails.get(carViewCode);
    }

    String getCurrentOEMCarTypeDesc() {
        // Falls back to the default description and stores it, so later reads get the same value.
        if(carType == null || carType.trim().isEmpty()) {
            carType = defaultCarType;
        }
        return carType;
    }

    String getCurrentOEMCarTypeCode() {
        if(carTypeCode == null || carTypeCode.trim().isEmpty()) {
            carTypeCode = defaultCarCode;
        }
        return carTypeCode;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public int getCurrentSplitNo() {
        return currentSplitNo;
    }

    public void setCurrentSplitNo(int currentSplitNo) {
        this.currentSplitNo = currentSplitNo;
    }

    /**
     * Get if damage photo is needed for current Car
     * @return boolean
     */
    public boolean isDamagePhotoNeeded() {
        // False when no car is resolved; otherwise the car's own photo requirement.
        return mSelectedCar == null ? false : mSelectedCar.isDamagePhotoRequired();
    }

    /**
     * Get max photo count for  given screen type - Damage screen (OR) Non-Damage Screen
     * @param mIsDamagePhotosScreen
     * @return
     */
    public int getMaxPhotoCount(boolean mIsDamagePhotosScreen) {
        // The resource value for the screen type is used only while no car is resolved; once a car
        // exists, both screen types get the car's damage photo maximum.
        int defaultMaxPhotoCount = getResources().getInteger(mIsDamagePhotosScreen ? R.integer.damage_max_photo_count : R.integer.non_damage_max_photo_count);
        if (mSelectedCar != null) {
            defaultMaxPhotoCount = mSelectedCar.getDamagePhotoMaxCount();
        }
        return defaultMaxPhotoCount;
    }

    /**
     * Split wise collect damage details organization
     */
    private void organizeSplitDamageDetails() {
        // At origin the splits 1 to the car's split number are grouped; at destination splits 1 to
        // 5, so all origin splits and the destination list. Split 0 counts as 1, so origin split 2
        // processes splits 1 and 2, and a negative split processes none.
        MLog.e("", "selectedCartype:" + selectedCarTypeViewDetails);
        if (mSelectedCar == null || selectedCarTypeViewDetails == null || selectedCarTypeViewDetails.isEmpty()) return;

        // The key set holds the view codes of the car type's views and is passed to each per-split
        // pass.
        Set<Integer> carTypeCodes = selectedCarTypeViewDetails.keySet();
        if (carTypeCodes == null || carTypeCodes.isEmpty()) return;

        MLog.e("", "selectedCartypecodes:" + carTypeCodes);
        int splitNumber;
        if (mIsOrigin) {
            splitNumber = mSelectedCar.getSplitNumber();
        } else {
            splitNumber = 5;
        }
        if (splitNumber == 0) {
            splitNumber = 1;
        }
        for (int index = 1; index <= splitNumber; index++) {
            organizeSplitDamageDetail(index, carTypeCodes);
        }
    }

    /**
     * Prepare collection of damage details for given split
     * @param requestedSplitNo
     * @param carTypeCodes
     */
    private void organizeSplitDamageDetail(int requestedSplitNo, Set<Integer> carTypeCodes) {
        // Builds the view-to-point map for one split and stores it in splitDamageDetails only if
        // at least one damage was read.
        if (mSelectedCar == null) return;

        CarOEM oemSplitDamages = mSelectedCar.getCarOEMDamageDetails();
        if (oemSplitDamages == null) return;

        ArrayList<OEMCarDamageDetails> damageSplit = null;
        // Split 0 or 1 reads damage split 1, 2 to 4 read their own lists and 5 reads the
        // destination list. A null or empty list returns with no entry; any other split number
        // leaves the list null and returns below.
        switch (requestedSplitNo) {
            case 1:
            case 0:
                damageSplit = oemSplitDamages.getDamageSplit1();
                MLog.e("", "selectedCar oemdamages split1:" + damageSplit);
                if (damageSplit == null || damageSplit.isEmpty()) return;
                break;
            case 2:
                damageSplit = oemSplitDamages.getDamageSplit2();
                MLog.e("", "selectedCar oemdamages split2:" + damageSplit);
                if (damageSplit == null || damageSplit.isEmpty()) return;
                break;
            case 3:
                damageSplit = oemSplitDamages.getDamageSplit3();
                MLog.e("", "selectedCar oemdamages split3:" + damageSplit);
                if (damageSplit == null || damageSplit.isEmpty()) return;
                break;
            case 4:
                damageSplit = oemSplitDamages.getDamageSplit4();
                MLog.e("", "selectedCar oemdamages split4:" + damageSplit);
                if (damageSplit == null || damageSplit.isEmpty()) return;
                break;
            case 5:
                damageSplit = oemSplitDamages.getDestinationDamage();
                MLog.e("", "selectedCar oemdamages destination:" + damageSplit);
                if (damageSplit == null || damageSplit.isEmpty()) return;
                break;
        }

        LinkedHashMap<Point, OEMCarDamageDetails> pointDamages = null;
        LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>> viewDamages = null;
        int prevViewCode = -1;
        int damageViewCode;
        Point p;
        if (damageSplit == null) return;

        for (OEMCarDamageDetails oemCarDamageDetails : damageSplit) {
            if (oemCarDamageDetails == null) continue;

            // Each damage is grouped by the car view id it carries, except manual damages.
            damageViewCode = oemCarDamageDetails.getCarViewID();
            // Manual damages are grouped under their own view
            if (oemCarDamageDetails.isManual()) {
                // Manual damages always go under view code 4, whatever view id they carry.
                damageViewCode = 4;
            }
            // The point map is switched only when the view code changes from the previous entry.
            // If damages for one view are not adjacent in the list, a later run continues the map
            // already stored under the same view key.
            if (prevViewCode != damageViewCode) {
                prevViewCode = damageViewCode;
                pointDamages = viewDamages == null ? null : viewDamages.get(damageViewCode);
            }
            // Both branches store the damage the same way, so a damage whose view code is not
            // among the car type's views is still kept under its own code.
            if (carTypeCodes.contains(damageViewCode)) {
                // The point key combines x, y and the damage type code parsed as an int; a
                // non-numeric type code throws NumberFormatException and stops the grouping.
                p = new Point(oemCarDamageDetails.getxPoint(), oemCarDamageDetails.getyPoint(), Integer.parseInt(oemCarDamageDetails.getDamageTypeCode()));
                if (pointDamages == null) {
                    pointDamages = new LinkedHashMap<Point, OEMCarDamageDetails>();
                }
                pointDamages.put(p, oemCarDamageDetails);
                if (viewDamages == null) {
                    viewDamages = new LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>();
                }
                viewDamages.put(damageViewCode, pointDamages);
            } else {
                p = new Point(oemCarDamageDetails.getxPoint(), oemCarDamageDetails.getyPoint(), Integer.parseInt(oemCarDamageDetails.getDamageTypeCode()));

                if (pointDamages == null) {
                    pointDamages = new LinkedHashMap<Point, OEMCarDamageDetails>();
                }
                pointDamages.put(p, oemCarDamageDetails);

                if (viewDamages == null) {
                    viewDamages = new LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>();
                }
                viewDamages.put(damageViewCode, pointDamages);
            }
        }
        // A split whose list had only null entries gets no entry.
        if (viewDamages == null || viewDamages.isEmpty()) return;

        if (splitDamageDetails == null) {
            splitDamageDetails = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>>();
        }
        splitDamageDetails.put(requestedSplitNo, viewDamages);
    }

    /**
     * Get request damage details
     * @param splitnumber
     * @param carViewCode
     * @return
     */
    public LinkedHashMap<Point, OEMCarDamageDetails> getRequestedDamageDetails(int splitnumber, int carViewCode) {
        // Returns a new map holding the view's point entries, so callers can add or remove keys
        // without changing the stored map, though the damage objects are shared. It is null when
        // the split or view has no damages.
        LinkedHashMap<Point, OEMCarDamageDetails> cardamages = null;

        LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>> splitDamages = getRequestedSplitDamages(splitnumber);
        if (splitDamages == null || splitDamages.isEmpty() || !splitDamages.containsKey(carViewCode)) {
            MLog.e("", "cardamages is null");
        } else {
            MLog.e("", "cardamages is not null");
            cardamages = new LinkedHashMap<Point,OEMCarDamageDetails>(splitDamages.get(carViewCode));
        }
        return cardamages;
    }

    /**
     * Get specific split damage details
     * @param splitNo
     * @return
     */
    public LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>> getRequestedSplitDamages(int splitNo) {
        // Copies the split's view map the same way; the inner point maps are the stored ones, not
        // copies. Null when the split has no damages.
        LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>> cardamages = null;

        if(splitDamageDetails == null || splitDamageDetails.isEmpty() || !splitDamageDetails.containsKey(splitNo)) {
            MLog.e("", "cardamages in split no:" + splitNo + " splitDamges: " +splitDamageDetails+" is null");
        } else {
            MLog.e("", "cardamages in split no:" + splitNo +" splitDamges: " + splitDamageDetails+" is not null");
            cardamages =  new LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>(splitDamageDetails.get(splitNo));
        }
        return cardamages;
    }

    public void addDataCarriers(DamageDataTransporter dataCarrier) {
        MLog.e("", "datacarrier : " + dataCarrier);
        // Null carriers are ignored and a carrier already present, by equals, is not added twice.
        if (dataCarrier == null) return;

        if (damageDataCarriers == null) {
            damageDataCarriers = new ArrayList<DamageDataTransporter>();
        }
        if (!damageDataCarriers.contains(dataCarrier)) {
            MLog.e("", "datacarrier : " + damageDataCarriers + " before carrier size:" + damageDataCarriers.size());
            damageDataCarriers.add(dataCarrier);
            MLog.e("", "datacarrier : " + damageDataCarriers + " after carrier size:" + damageDataCarriers.size());
        }
    }
    /**
     * Gathers every carrier's marked damages for the current split and counts the manual ones.
     * Carriers giving [manual, auto, manual] and [] return 2; no carriers return 0.
     */
    public int getManualDamageCount(){
        ArrayList<OEMCarDamageDetails> damageCollection = new ArrayList<OEMCarDamageDetails>();
        if (damageDataCarriers != null && !damageDataCarriers.isEmpty()) {
            ArrayList<OEMCarDamageDetails> damages;
            MLog.e("", "datacarriers size: " + damageDataCarriers.size());
            for (DamageDataTransporter damageCarrier : damageDataCarriers) {
                if (damageCarrier == null) continue;

                damages = damageCarrier.getAllMarkedDamages(currentSplitNo);
                if (damages == null || damages.isEmpty()) continue;

                damageCollection.addAll(damages);
            }
        }
        int count=0;
        if(damageCollection.size()==0){
          return count;
        }
        else{
            for(OEMCarDamageDetails damageDetails:damageCollection){
                if(damageDetails.isManual()){
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * True when any carrier reports at least one marked damage for the current split; false with
     * no carriers.
     */
    public boolean getAllDamages(){
        boolean val=true;
        ArrayList<OEMCarDamageDetails> damageCollection = new ArrayList<OEMCarDamageDetails>();
        if (damageDataCarriers != null && !damageDataCarriers.isEmpty()) {
            ArrayList<OEMCarDamageDetails> damages;
            MLog.e("", "datacarriers size: " + damageDataCarriers.size());
            for (DamageDataTransporter damageCarrier : damageDataCarriers) {
                if (damageCarrier == null) continue;

                damages = damageCarrier.getAllMarkedDamages(currentSplitNo);
                if (damages == null || damages.isEmpty()) continue;

                damageCollection.addAll(damages);
            }
        }
        if(damageCollection.size()>0){
            val=true;
        }else{
            val=false;
        }
        return val;
    }

    /**
     * Restores ids, origin flag, tags, split and flags from the bundle and passes the bundle to
     * the controller singleton. View details are restored only when the field is still empty.
     */
    private void retainState(Bundle savedInstanceState) {
        if(savedInstanceState == null) return;

        MLog.e("","retainState");
        selectedLoadNo = savedInstanceState.getInt(getString(R.string.selected_load_id_key), -1);
        mOEMCarId = savedInstanceState.getInt (getString(R.string.selected_car_id_key), -1);
        selectedAssignMentNo = savedInstanceState.getInt(getString(R.string.selected_assignment_id_key), -1);
        flowInitiatedScreenId = savedInstanceState.getInt(getString(R.string.initiated_screen_id_key), -1);
        selectedCarVin = savedInstanceState.getString(getString(R.string.selected_car_vin_no_key));
        mIsOrigin = savedInstanceState.getBoolean(getString(R.string.is_origin), mIsOrigin);
        fragmentTagHolder = savedInstanceState.getStringArrayList(getString(R.string.oem_splits_tag_holder_key));
        currentSplitNo = savedInstanceState.getInt(getString(R.string.oem_current_split_holder_key), currentSplitNo);
        oemCarInspectionController = OEMCarInspectionController.getInstance();
        oemCarInspectionController.setOnRestoreSavedInstanceData(savedInstanceState);
        selectedCarTypeViewTitles = savedInstanceState.getStringArrayList(getString(R.string.oem_cartype_views_title_holder_key));
        if(selectedCarTypeViewDetails == null || selectedCarTypeViewDetails.isEmpty()) {
            if (savedInstanceState.containsKey(getString(R.string.oem_cartype_views_details_holder_key))) {
                // The stored map is read through a HashMap cast, which a LinkedHashMap also
                // passes, and copied into a LinkedHashMap that keeps the restored map's iteration
                // order.
                HashMap<Integer, CarViewInfo> typeDetails = (HashMap<Integer, CarViewInfo>) savedInstanceState.getSerializable(getString(R.string.oem_cartype_views_details_holder_key));
                if (typeDetails != null) {
                    selectedCarTypeViewDetails = new LinkedHashMap<Integer, CarViewInfo>(typeDetails);
                }
            }
        }
        carType = savedInstanceState.getString(getString(R.string.oem_cartype_code_holder_key));
        carTypeCode = savedInstanceState.getString(getString(R.string.oem_cartype_description_holder_key));
        if (savedInstanceState.containsKey(getString(R.string.oem_split_damages_details_holder_key))) {
            HashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>> damages = (HashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>>) savedInstanceState.getSerializable(getString(R.string.oem_split_damages_details_holder_key));
            if(damages != null) {
                splitDamageDetails = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Point, OEMCarDamageDetails>>>(damages);
            }
        }
        isNoVisibleDamageEnabled = savedInstanceState.getBoolean(getString(R.string.oem_no_visible_status_key), false);
        isSeeGatePassEnabled = savedInstanceState.getBoolean(getString(R.string.oem_see_gate_pass_status_key), false);
        isDestinationDeliverStatus = savedInstanceState.getBoolean(getString(R.string.oem_destination_deliver_status_key), false);
        isDestinationApplyToAll = savedInstanceState.getBoolean(getString(R.string.oem_destination_apply_toAll_status_key), false);
        isNoVisibleDamageEnabled = savedInstanceState.getBoolean(getString(R.string.oem_dest_All_Scanned_status_key), false);
        damageByPassStateRcvrs = (ArrayList<NoDamageOriginDestinationTransporter>) savedInstanceState.getSerializable(getString(R.string.oem_damage_byPassStateRcvrs_key));
    }

    /**
     * False without a car; otherwise the car's stored gate-pass flag.
     */
    public boolean getSeeGatePass() {
        return mSelectedCar == null ? false : mSelectedCar.isOEMGatePass();
    }

    /**
     * Stays true unless isOEM is true and the car and its damage details exist. At origin, split n
     * returns true only when that split's list is null or empty and the split is marked inspected.
     * For split 2 with an empty list and inspectionStatus[1] true the result is true; one damage
     * makes it false. Split numbers outside 0 to 4 keep true.
     */
    public boolean isNoVisibleDamagesEnabled(boolean isOEM,boolean isOrigin, int splitNo){

        boolean result = true;
        if(mSelectedCar != null && isOEM && mSelectedCar.getCarOEMDamageDetails()!=null) {
            boolean[] inspectionStatus = mSelectedCar.getIsOriginInspected();
            if(isOrigin) {
                switch (splitNo) {
                    case 0:
                    case 1:
                        if ((mSelectedCar.getCarOEMDamageDetails().getDamageSplit1()==null||mSelectedCar.getCarOEMDamageDetails().getDamageSplit1().size()==0) && inspectionStatus[0]) {
                            break;
                        } else {
                            result = false;
                            break;
                        }
                    case 2:
                        if ((mSelectedCar.getCarOEMDamageDetails().getDamageSplit2()==null||mSelectedCar.getCarOEMDamageDetails().getDamageSplit2().size()==0) && inspectionStatus[1]) {
                            break;
                        }else {
                            result = false;
                            break;
                        }
                    case 3:
                        if ((mSelectedCar.getCarOEMDamageDetails().getDamageSplit3()==null||mSelectedCar.getCarOEMDamageDetails().getDamageSplit3().size()==0) && inspectionStatus[2]) {
                            break;
                        }else {
                            result = false;
                            break;
                        }
                    case 4:
                        if ((mSelectedCar.getCarOEMDamageDetails().getDamageSplit4()==null||mSelectedCar.getCarOEMDamageDetails().getDamageSplit4().size()==0) && inspectionStatus[3]) {
                            break;
                        }else {
                            result = false;
                            break;
                        }
                }

            }else{
                // At destination the same rule uses the destination list and the destination
                // inspected flag.
                if(!((mSelectedCar.getCarOEMDamageDetails().getDestinationDamage()==null||mSelectedCar.getCarOEMDamageDetails().getDestinationDamage().size()==0) && mSelectedCar.isDestinationInspected())){
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Maps splits 0 and 1 to index 0 up to split 4 at index 3 of the car's origin-inspected array.
     * Destination reads the car's destination flag; other split numbers and a missing car give
     * false.
     */
    public boolean getInspectionStatus(boolean isOEM,boolean isOrigin, int splitNo){
        boolean status = false;
        if(mSelectedCar != null && isOEM) {
            boolean[] inspectionStatus = mSelectedCar.getIsOriginInspected();

            if(isOrigin) {
                switch (splitNo) {
                    case 0:
                    case 1:
                        status = inspectionStatus[0];
                        break;
                    case 2:
                        status = inspectionStatus[1];
                        break;
                    case 3:
                        status = inspectionStatus[2];
                        break;
                    case 4:
                        status = inspectionStatus[3];
                        break;
                }
            } else {
                status = mSelectedCar.isDestinationInspected();
            }
        }
        return status;
    }

    public boolean getDestinationDeliveryStatus(boolean isOEM , boolean isOrigin, int splitNo){
        // True only at destination for an OEM car whose delivered-subject-to-inspection flag is
        // set; the split number is not used.
        return (mSelectedCar != null && isOEM && !isOrigin)  ? mSelectedCar.isDeliveredSubToInspection() : false;
    }

    public boolean isDestAllScanned() {
        return isDestAllScanned;
    }

    public void setDestAllScanned(boolean isDestAllScanned) {
        this.isDestAllScanned = isDestAllScanned;
    }

    public boolean isNoVisibleDamageEnabled() {
        return isNoVisibleDamageEnabled;
    }
    public void setNoVisibleDamageEnabled(boolean isNoVisibleDamageEnabled) {
        this.isNoVisibleDamageEnabled = isNoVisibleDamageEnabled;
    }

    public boolean isDestinationDeliverStatus() {
        return isDestinationDeliverStatus;
    }
    public void setDestinationDeliverStatus(boolean isDestinationDeliverStatus) {
        this.isDestinationDeliverStatus = isDestinationDeliverStatus;
    }

    private Fragment getCurrentFragment() {
        // Returns the fragment in the content holder; it is used as the split holder when no pager
        // pages were built.
        return getSupportFragmentManager().findFragmentById(R.id.oem_inspection_content_holder);
    }

    /**
     * Normal path when neither delivery status nor no-visible-damage is checked; otherwise the
     * bypass path clears the split. Destination flags, apply-to-all, timestamp and navigation
     * follow on both paths.
     */
    private void saveDamageDetails() {
        // Stays null unless some carrier returns damages; null and empty are both treated as no
        // damage below.
        ArrayList<OEMCarDamageDetails> damageCollection = null;
        if(!isDestinationDeliverStatus && !isNoVisibleDamageEnabled) {
            MLog.e("","datacarriers: "+damageDataCarriers);
            if (damageDataCarriers != null && !damageDataCarriers.isEmpty()) {
                ArrayList<OEMCarDamageDetails> damages;
                MLog.e("", "datacarriers size: " + damageDataCarriers.size());
                for (DamageDataTransporter damageCarrier : damageDataCarriers) {
                    if (damageCarrier == null) continue;

                    // Each carrier is asked only for the current split, so damages on read-only
                    // pages are not collected again.
                    damages = damageCarrier.getAllMarkedDamages(currentSplitNo);
                    MLog.e("", "datacarrier : " + damageCarrier + " data:" + damages);
                    if (damages == null || damages.isEmpty()) continue;

                    MLog.e("", "datacarrier : " + damageCarrier + " data size:" + damages.size());
                    if (damageCollection == null) {
                        damageCollection = new ArrayList<OEMCarDamageDetails>();
                    }
                    damageCollection.addAll(damages);
                }
            }
            if(isOrigin()) {
                SplitFragmentHolder holder;
                if (multiSplitCollection != null && multiSplitCollection.size() > 0) {
                    int splitNo=mSelectedCar.getSplitNumber();
                    if (splitNo < 2) {
                        splitNo = 1;
                    }
                    // The car's own split page sits at index split - 1 in the pager list. Split 3
                    // reads page index 2, and split 0 or 1 reads index 0.
                    holder = multiSplitCollection.get(splitNo - 1);
                } else {
                    holder = (SplitFragmentHolder) getCurrentFragment();
                }
                if (holder != null) {
                    boolean isSeeGatePass= holder.isSeeGatePass();
                    // The gate-pass choice is saved on the car and in the local store before
                    // validation, so it is kept even when validation fails.
                    mSelectedCar.setOEMGatePass(isSeeGatePass);
                    updateOEMSeeGatePass(isSeeGatePass);
                    // Without gate pass at least one damage is required; otherwise a validation
                    // dialog is shown and saving stops.
                    if (!isSeeGatePass && (damageCollection == null || damageCollection.isEmpty())) {
                        PreTripUtility.onValidationFailed(this, this, R.string.err_carinspection_nodent, getString(R.string.error_title), getString(R.string.err_carinspection_nodent));
                        return;
                    }
                }
            }else{
                // Notes are saved before validation, so they are kept even when a missing damage
                // ends the save.
                mSelectedCar.setOemNotes(mOemNotesEditText.getText().toString().trim());
                updateOEMNotes(mOemNotesEditText.getText().toString().trim());
                if (damageCollection == null || damageCollection.isEmpty()) {
                    PreTripUtility.onValidationFailed(this, this, R.string.err_carinspection_nodent, getString(R.string.error_title), getString(R.string.err_carinspection_nodent));
                    return;
                }
            }
            if(!isDestinationDeliverStatus && !isNoVisibleDamageEnabled)
            {
                mSelectedCar.setDeliveredSubToInspection(false);
            }
            // The body reference falls back to the default code, as in getSelectedCar; make and
            // model are copied as they are.
            String strMake = null, strModel = null, strType = null;
            if (mSelectedCar != null) {
                strType = mSelectedCar.getBodyRef();
                if (strType == null || strType.trim().isEmpty()) {
                    strType = defaultCarCode;
                }
                strModel = mSelectedCar.getModel();
                strMake = mSelectedCar.getMake();
            }
            // One temporary id is taken per save and given to every damage in this collection.
            int inspectionId = PreTripUtility.getTempNonFleetCarId();
            if (damageCollection != null && damageCollection.size() > 0) {
                for (OEMCarDamageDetails oemCarDamageDetails : damageCollection) {
                    if (oemCarDamageDetails == null) continue;

                    oemCarDamageDetails.setInspectionId(inspectionId);
                    oemCarDamageDetails.setBodyRef(strType);
                    oemCarDamageDetails.setMake(strMake);
                    oemCarDamageDetails.setModel(strModel);
                }
            }
            // With a non-empty collection the current split's list is replaced and the split is
            // marked inspected; an empty origin collection with gate pass goes through the delete
            // branch in updateDamageDetails.
            if (mSelectedCar != null) {
                updateDamageDetails(damageCollection);
            }
        }
        else {
            // Delivered subject to inspection at destination clears the destination-inspected
            // flag; no visible damage sets it. At origin neither flag changes here.
            if(isDestinationDeliverStatus && !mIsOrigin) {
                if(mSelectedCar != null) {
                    mSelectedCar.setDestinationInspected(false);
                    mSelectedCar.setDeliveredSubToInspection(true);
                }
            } else if(isNoVisibleDamageEnabled && !mIsOrigin) {
                if(mSelectedCar != null) {
                    mSelectedCar.setDestinationInspected(true);
                    mSelectedCar.setDeliveredSubToInspection(false);
                }

            }
            // The bypass path still saves destination notes or the origin gate-pass choice, read
            // from the same split holder as the normal path.
            if(!isOrigin()) {
            mSelectedCar.setOemNotes(mOemNotesEditText.getText().toString().trim());
            updateOEMNotes(mOemNotesEditText.getText().toString().trim());
            }else{
                SplitFragmentHolder holder;
                if (multiSplitCollection != null && multiSplitCollection.size() > 0) {
                    int splitNo=mSelectedCar.getSplitNumber();
                    if (splitNo < 2) {
                        splitNo = 1;
                    }
                    holder = multiSplitCollection.get(splitNo - 1);
                } else {
                    holder = (SplitFragmentHolder) getCurrentFragment();
                }
                if (holder != null) {
                    boolean isSeeGatePass= holder.isSeeGatePass();
                    mSelectedCar.setOEMGatePass(isSeeGatePass);
                    updateOEMSeeGatePass(isSeeGatePass);

                }
            }
            // The current split's list is emptied on the car, then a null collection deletes the
            // stored rows and, with gate pass, stores an empty list and marks the split inspected.
            undoneDamages();
            updateDamageDetails(null);
        }
        // With apply-to-all at destination the same list and flags are copied to every car of the
        // load; on the bypass path the list is null.
        if(!mIsOrigin && isDestinationApplyToAll) {
            setForAllCars(damageCollection);
        }
        // Destination flags for this car are written on both paths.
        if(!mIsOrigin)
            updateDestinationInspectionDetailsToDb(mSelectedCar);
        //Update Inspected Date Time into mSelectedCar
        if(mSelectedCar != null) {
            mSelectedCar.setInspectedDateTime(Utility.getCurrentServerDateandTime(this));
        }
        // Origin continues to the car position screen with the same ids; destination returns to
        // the previous screen.
        if(mIsOrigin) {
            CarInspectionHelper.startCarPositionScreen(this, selectedLoadNo, selectedAssignMentNo, mSelectedCar.getCarId(), selectedCarVin, flowInitiatedScreenId);
            MLog.e("", "Origin inspection completed");
        } else {
            MLog.e("", "Destination inspection completed");
            finish();
        }

    }

    /**
     * Writes 1 or 0 as the gate-pass value for the row keyed by the car id.
     */
    private void updateOEMSeeGatePass(boolean isSeeGatePass) {
        HashMap<String, Object> contentValues = new HashMap<String, Object>();
        if (isSeeGatePass) {
            contentValues.put("oemSeeGatePass", 1);
        } else {
            contentValues.put("oemSeeGatePass", 0);
        }
        mCommonManagerobj.writeData(SQLiteConstants.OEM_SEE_GATE_PASS, new String[]{String.valueOf(mOEMCarId)}, contentValues, this);
    }

    /**
     * Writes the trimmed notes text for the row keyed by the car id.
     */
    private void updateOEMNotes(String notes) {
        HashMap<String, Object> contentValues = new HashMap<String, Object>();
        contentValues.put("oemNotes", notes);
        mCommonManagerobj.writeData(SQLiteConstants.OEM_NOTES, new String[]{String.valueOf(mOEMCarId)}, contentValues, this);
    }

    /**
     * Replaces the current split's list with a new empty list; split 0 counts as 1, and split
     * numbers outside 0 to 5 change nothing.
     */
    private void undoneDamages() {
        ArrayList<OEMCarDamageDetails> emptyDamages = new ArrayList<OEMCarDamageDetails>();
        if (mSelectedCar == null) return;

        CarOEM oemDamage = mSelectedCar.getCarOEMDamageDetails();
        if (oemDamage == null) return;

        switch (currentSplitNo) {
            case 1:
            case 0:
                oemDamage.setDamageSplit1(emptyDamages);
                break;
            case 2:
                oemDamage.setDamageSplit2(emptyDamages);
                break;
            case 3:
                oemDamage.setDamageSplit3(emptyDamages);
                break;
            case 4:
                oemDamage.setDamageSplit4(emptyDamages);
                break;
            case 5:
                oemDamage.setDestinationDamage(emptyDamages);
                break;
        }
        mSelectedCar.setCarOEMDamageDetails(oemDamage);
    }

    private void updateDamageDetails(ArrayList<OEMCarDamageDetails> damageCollection) {
        // A null collection deletes this car's OEM inspection rows of the current split. Without
        // gate pass nothing more is written, so the split is not marked inspected.
        if(damageCollection == null) {
            new LocalDBStorage(this).deleteOemDentDetails(mSelectedCar.getCarId(), currentSplitNo);
            if (!mSelectedCar.isOEMGatePass()){
                return;
            }
        }
        // Only the gate-pass case gets here with null; the empty list then replaces the split's
        // damages, and the split is still marked inspected.
        if (damageCollection == null) {
            damageCollection = new ArrayList<OEMCarDamageDetails>();
        }
        CarOEM oemDamage;
        boolean[] originInspected=null;
        if (mSelectedCar != null) {
            oemDamage = mSelectedCar.getCarOEMDamageDetails();
            if (oemDamage == null) {
                oemDamage = new CarOEM();
            }
            // A missing array is created with four entries; splits 0 and 1 set index 0, split 3
            // sets index 2, and split 5 sets the destination flag instead.
            originInspected = mSelectedCar.getIsOriginInspected();
            if(originInspected == null) {
                originInspected = new boolean[4];
            }
            switch (currentSplitNo) {
                case 0:
                case 1:
                    oemDamage.setDamageSplit1(damageCollection);
                    originInspected[0] = true;
                    break;
                case 2:
                    oemDamage.setDamageSplit2(damageCollection);
                    originInspected[1] = true;
                    break;
                case 3:
                    oemDamage.setDamageSplit3(damageCollection);
                    originInspected[2] = true;
                    break;
                case 4:
                    oemDamage.setDamageSplit4(damageCollection);
                    originInspected[3] = true;
                    break;
                case 5:
                    oemDamage.setDestinationDamage(damageCollection);
                    mSelectedCar.setDestinationInspected(true);
                    break;
            }

            if (oemDamage != null) {
                mSelectedCar.setCarOEMDamageDetails(oemDamage);
            }
            mSelectedCar.setIsOriginInspected(originInspected);
            // The whole damage object of the car is written, not just the current split's list.
            saveDamageDetailsToDb(oemDamage);

        }
    }

    /**
     * Keeps the inspection id of an existing damage, or gives the new damage a fresh temporary id
     * when there is no earlier one.
     */
    private void setInspectionId(OEMCarDamageDetails oemCarDamage, OEMCarDamageDetails oemCarDamageOld) {
        if (oemCarDamageOld != null) {
            oemCarDamage.setInspectionId(oemCarDamageOld.getInspectionId());
            MLog.e("", "oldNonOemObj Not null : " + oemCarDamageOld.getInspectionId());
        } else {
            oemCarDamage.setInspectionId(PreTripUtility.getTempNonFleetCarId());
            MLog.e("", "NewOemObj id : " + oemCarDamage.getInspectionId());
        }
    }

    private void saveDamageDetailsToDb(CarOEM oemDamage) {
        HashMap<String, Object> contentValues = new HashMap<String, Object>();
        contentValues.put(String.valueOf(SQLiteConstants.CAR_INSPECTION_OEM_CAR_DAMAGE), oemDamage);
        // The write is keyed by car id, current split, the destination flag converted by
        // getIntFromBoolean and the VIN, with the damage object stored under the write type's own
        // number as a string key.
        CommonManager.getInstance().writeData(SQLiteConstants.CAR_INSPECTION_OEM_CAR_DAMAGE, new String[]{String.valueOf(mSelectedCar.getCarId()), String.valueOf(currentSplitNo), String.valueOf(Utility.getIntFromBoolean(!mIsOrigin)), mSelectedCar.getVin()}, contentValues, this);
    }

    public void onCheckedChanged(int buttonViewID, boolean isChecked) {
        // Only the three known checkbox ids change a flag, but every call, with any id, is passed
        // on to all registered receivers with the origin flag.
        switch (buttonViewID) {
            case R.id.oem_origin_no_visible_damages: {
                isNoVisibleDamageEnabled = isChecked;
                break;
            }
            case R.id.oem_destination_deliver_status: {
                isDestinationDeliverStatus = isChecked;
                break;
            }

            case R.id.oem_destination_apply_all_vehicles: {
                isDestinationApplyToAll = isChecked;
                break;
            }
        }
        if(damageByPassStateRcvrs != null && !damageByPassStateRcvrs.isEmpty()) {
            for(NoDamageOriginDestinationTransporter rcvr : damageByPassStateRcvrs) {
                if(rcvr != null) {
                    rcvr.onNoDamageSelection(mIsOrigin,buttonViewID, isChecked);
                }
            }
        }
    }

    public void addNoDamageStatusRcvr(NoDamageOriginDestinationTransporter childRcvr) {
        // Null receivers are ignored and duplicates, by equals, are added once.
        if(childRcvr == null) return;

        if(damageByPassStateRcvrs == null) {
            damageByPassStateRcvrs = new ArrayList<NoDamageOriginDestinationTransporter>();
        }
        if(!damageByPassStateRcvrs.contains(childRcvr)) {
            damageByPassStateRcvrs.add(childRcvr);
        }
    }

    private void setForAllCars(ArrayList<OEMCarDamageDetails> damageCollection) {
        if(mCommonManagerobj == null) {
            mCommonManagerobj = CommonManager.getInstance();
        }
        List<Car> listofCars = mCommonManagerobj.getListofCars(selectedAssignMentNo, selectedLoadNo);
        if(!mIsOrigin) {
            // Every car of the load gets the same destination flags and the same list instance as
            // its destination damages, then its flags are written.
            for(Car car : listofCars) {
                if(isDestinationDeliverStatus) {
                    car.setDestinationInspected(false);
                    car.setDeliveredSubToInspection(true);
                } else {
                    car.setDestinationInspected(true);
                    car.setDeliveredSubToInspection(false);
                }
                car.getCarOEMDamageDetails().setDestinationDamage(damageCollection);
                updateDestinationInspectionDetailsToDb(car);
            }
        }
    }

    private void updateDestinationInspectionDetailsToDb(Car car) {
        HashMap<String, Object> contentValues = new HashMap<String, Object>();
        // Both flags are stored as the string of the integer from getIntFromBoolean, keyed by
        // assignment, load and car id.
        contentValues.put("IsDeliverSubjectInsp", String.valueOf( Utility.getIntFromBoolean(car.isDeliveredSubToInspection()) ));
        contentValues.put("IsDestinationInspected", String.valueOf( Utility.getIntFromBoolean(car.isDestinationInspected()) ));
        CommonManager.getInstance().writeData(SQLiteConstants.DEST_INSPECTION
                , new String[]{String.valueOf(selectedAssignMentNo), String.valueOf(selectedLoadNo), String.valueOf(car.getCarId())}
                , contentValues, this);
    }

    public boolean isDestinationApplyToAll() {
        return isDestinationApplyToAll;
    }

    public void setDestinationApplyToAll(boolean isDestinationApplyToAll) {
        this.isDestinationApplyToAll = isDestinationApplyToAll;
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        // Every drop notification returns to the origin list; only a deleted VIN passes true,
        // while deleted loads and assignments pass false.
        switch (dialogIdentifier){
            case R.string.notification_current_vin_deleted:
                Utility.callOriginListActivity(this,true,selectedLoadNo,selectedAssignMentNo);
                break;

            case R.string.notification_current_load_deleted:
                Utility.callOriginListActivity(this,false,selectedLoadNo,selectedAssignMentNo);
                break;


            case R.string.notification_current_assignment_deleted:
                Utility.callOriginListActivity(this,false,selectedLoadNo,selectedAssignMentNo);
                break;

        }

    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setOptionShowing(boolean isOptionShowing) {
        this.isOptionShowing = isOptionShowing;
    }

    public boolean isOptionShowing(){
        return isOptionShowing;
    }
    public int getManualQuantity() {
        return manualQuantity;
    }
    public void setManualQuantity(int manualQuantity) {
        this.manualQuantity = manualQuantity;
    }

    public int getManualCount() {
        return manualCount;
    }

    public void setManualCount(int manualCount) {
        this.manualCount = manualCount;
    }

    public int getOEMCarId() {
        return mOEMCarId;
    }

    public void setOEMCarId(int mOEMCarId) {
        this.mOEMCarId = mOEMCarId;
    }

    public void nonVisiableCamera(boolean check) {
        // Does nothing before initView caches the button; true hides it and false shows it.
        if(addCarPhotoButton!=null){
            if(check){
                addCarPhotoButton.setVisibility(View.GONE);
            }
            else{
                addCarPhotoButton.setVisibility(View.VISIBLE);
            }

        }
    }

    public void showNotificationRefreshDialog(int notifyasssignId,int notifyLoadId,int notifycarId) {

            // The most specific notification wins: with three positive ids only the car id is
            // compared, with assignment and load only the load, with just an assignment only the
            // assignment. A match shows the drop dialog whose OK is handled in okButtonClicked; a
            // mismatch clears the notification dialog. A non-positive assignment id does nothing.
            if (notifyasssignId > 0 && notifyLoadId > 0 && notifycarId > 0) {
                if (mOEMCarId == notifycarId)
                    Utility.showNotificationMessageDropDialog(this,this,R.string.notification_current_vin_deleted,getString(R.string.notification_current_vin_deleted));
                else
                FCMDialogScreen.clearNotificationDialog();

            } else if (notifyasssignId > 0 && notifyLoadId > 0) {
                if (selectedLoadNo == notifyLoadId)
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, getString(R.string.notification_current_load_deleted));
               else
                    FCMDialogScreen.clearNotificationDialog();

            } else if (notifyasssignId > 0 ) {
               if (selectedAssignMentNo == notifyasssignId)
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
               else
                    FCMDialogScreen.clearNotificationDialog();
            }

    }


   /**
    * Shows the notes area only when asked and at destination; every other call hides it. It does
    * nothing before init finds the layout.
    */
   public void showNotesEditText(boolean isShow){
        if(mOemNotesLyt!=null){
            if(isShow){
                if(!isOrigin()){
                    mOemNotesLyt.setVisibility(View.VISIBLE);
                }else{
                    mOemNotesLyt.setVisibility(View.GONE);
                }
             }else{
                    mOemNotesLyt.setVisibility(View.GONE);
                }
        }
    }

    public void showNotificationDialog(Activity activity) {
        // Shows only the first pending notification, using the platform fragment manager rather
        // than the support one.
        if(activity != null && BaseActivity.getNotificationDataLis().size() != 0) {
            FCMDialogScreen dialog = FCMDialogScreen.newInstance(BaseActivity.getNotificationDataLis().get(0), 0,activity);
            dialog.show(getFragmentManager(), "FCMDialogScreen");
        }
    }
}
