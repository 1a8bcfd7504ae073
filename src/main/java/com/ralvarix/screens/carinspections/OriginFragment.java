/*
 * Runs the origin loading screen for one load. It reads the load and assignment numbers from the
 * fragment arguments, pulls the matching Load from the CommonManager singleton, and shows two
 * lists: the load's cars not marked for drop, and the VINs the driver has scanned onto the truck.
 * A typed or scanned VIN is validated by AddCarController, checked against earlier scans and a
 * minimum time gap, then marked scanned in memory and in SQLite before its inspection screen
 * opens. Drop, fax/email, collect, POD and empty-VIN screens report back through onActivityResult,
 * which updates the shared mLoad and the two parallel VIN lists, mVinNumbersAdded and mAddedVins;
 * the code relies on these staying index-aligned. A confirmed POD queues the load for upload
 * behind a mutex request, and a successful upload marks the load receipted. Printing downloads or
 * reuses a PDF, then takes a location reading through a Google Play services client, bounded by a
 * timer, before logging the print.
 */
package com.ralvarix.screens.carinspections;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseFragmentActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.controllers.AddCarController;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.fcm.FcmNotifyInterface;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.requestmodel.CommonReqParams;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.GetCompanyReqPojo;
import com.ralvarix.requestmodel.MessageCountRequest;
import com.ralvarix.requestmodel.MessageCountRequestBase;
import com.ralvarix.requestmodel.PrintPODLogDetails;
import com.ralvarix.requestmodel.PrintPODLogDetailsReq;
import com.ralvarix.requestmodel.SkippedCarsRequest;
import com.ralvarix.requestmodel.SkippedCarsRequestBase;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarNonOEM;
import com.ralvarix.responsemodel.CarOEM;
import com.ralvarix.responsemodel.GetCompanyRS;
import com.ralvarix.responsemodel.GetLoadRsPojo;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.MessageCountResponse;
import com.ralvarix.responsemodel.NonOEMCarDamage;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.responsemodel.OldestCarsResponse;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.responsemodel.SkippedCars;
import com.ralvarix.screens.message.MessageActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.HomeUtil;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.UploadDataUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.util.ZipUpload;
import com.ralvarix.view.CustomProgressView;
import com.ralvarix.webservice.DownloadPdfFileFromUrl;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;
import com.ralvarix.widget.NewOriginFragmentAdapter;
import com.ralvarix.widget.OriginLoadVinsListAdapter;
import com.ralvarix.widget.VinsAddedToLoadAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpRequest;

public class OriginFragment extends Fragment implements View.OnClickListener,
        PDFDownloadListener, ResponseListener, DBListener, DialogListener,
        LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActionMode.Callback,
        FcmNotifyInterface {
    /**
     * Joins the VIN, assignment id and load number into the single string handed to the
     * partial-VIN correction dialog.
     */
    public static final char COMMON_ID_SEPERATOR = ',';
    /**
     * Request code passed to startResolutionForResult when Play services reports a connection
     * failure that has a resolution.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 123;
    /**
     * Message code the location timer task posts to msgHandler once its tick count reaches the
     * fetch limit.
     */
    protected static final int STOP_REQ = 100;
    /**
     * Built by reqLocationUpdate with balanced power at a 1000 ms interval, or lazily by
     * startLocationUpdates through createLocationRequest with high accuracy if it is still null at
     * that point.
     */
    private LocationRequest mLocationRequest;

    /**
     * Built in setupLocationClient during onViewCreated, connected in onStart and disconnected in
     * onStop; onViewCreated runs before onStart, so connect always sees a built client.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Filled in onConnected from the fused provider's last location; getLastKnownLocation returns
     * it when the provider currently has none.
     */
    private Location mLastLocation;

    /**
     * Most recent non-null reading delivered to onLocationChanged, or the value restored by
     * updateValuesFromBundle.
     */
    private Location mCurrentLocation;

    // UI references.
    private TextView mCount;
    private RelativeLayout mMessageCount;
    /**
     * Unread count taken from the MESSAGE_COUNT response and drawn by showMessageCount.
     */
    private int mUnreadMsgCount = 0;
    /**
     * Starts true so the first successful onConnected registers for updates; it is then cleared,
     * so later reconnects after onStop/onStart do not register again.
     */
    private boolean mRequestingLocationUpdates = true;
    /**
     * Set only by sendCheckLatLongWS when the GPS provider is enabled; it gates whether a location
     * callback or the timer expiry goes on to send the print log request.
     */
    private boolean sendRequest = false;
    /**
     * Coordinates last handed to locationReceived and copied into the print log request; they stay
     * 0 until a reading arrives, and sendLocation also writes 0,0 when no location is available.
     */
    double latitude = 0;
    double longitude = 0;
    // Fragment member variables
    public Load mLoad;
    /**
     * VIN entry field; scan results are written into it and the add button reads, trims and
     * upper-cases its text.
     */
    private EditText mVinNumberHolder;
    /**
     * Visible and wired only when Utility.isTCDevice() is true; it just empties the VIN field.
     */
    private Button clearBarCode;
    private ImageButton mAddCar;
    private ImageButton mAddFleetCar;
    private ImageButton mDropCar;
    private ImageButton mInspection;
    private ImageButton mAdd;
    private LinearLayout mBarcode;
    private ImageButton mReceipt;
    /**
     * Checked when the load has an origin fax or email. Unchecking clears both; checking opens the
     * fax/email screen.
     */
    private CheckBox mFaxEmail;
    /**
     * This label and the next are shown only for OEM loads, toggled in loadAdapter.
     */
    private TextView mOkToShipText;
    private TextView mVascorText;
    /**
     * Cars currently listed in the load list: every car with a non-null VIN not marked for drop.
     * mPosition indexes this list, not mLoad's full car list.
     */
    private List<Car> mTotalCars = new ArrayList<Car>();
    private NewOriginFragmentAdapter mNewOriginFragmentAdapter;
    private ListView mLoadVinsListView;
    private ListView mVinsAddedListView;
    private VinsAddedToLoadAdapter mVinsAdapter;
    private String mLastUpdateTime;
    /**
     * VINs shown in the added list. When validation produced a corrected VIN this holds the
     * corrected value, while mAddedVins holds the load's own VIN at the same index.
     */
    private List<String> mVinNumbersAdded = new ArrayList<String>();
    /**
     * Load VINs of the scanned cars, kept in the same order as mVinNumbersAdded. Duplicate checks
     * and the VIN-to-car-id lookup use this list.
     */
    private List<String> mAddedVins = new ArrayList<String>();
    /**
     * Normalized VIN being added. setVinNumber and result code 3 of isVinValid can replace it with
     * the load VIN found inside the entered text.
     */
    private String mVinNumber;
    /**
     * Set to the entered VIN only when validation returns 2, and cleared for the other handled
     * codes. When present it is shown in the added list and stored as the car's NewVin.
     */
    private String mNewVin;
    /**
     * Minimum gap in milliseconds before the next VIN may be added, recomputed by OriginUtil for
     * the current VIN and load.
     */
    private int mTimeLimitForNextVin;
    /**
     * Time of the last accepted scan in epoch milliseconds. 0 means not yet known, and
     * onSuccessfullVinValidation then reads the stored value from the local load row.
     */
    private long mOldTime = 0;
    /**
     * Selected row in mTotalCars; the drop button acts on this row and the drop result removes it.
     */
    private int mPosition;
    /**
     * Selected row in the added lists; the inspection button opens the inspection for this index.
     */
    private int mVinsAddedPosition;
    /**
     * Driver id read from the login table; while it stays 0 the message count request is skipped.
     */
    private int mDriverId;
    private CustomProgressView progressView;
    private OriginLoadVinsListAdapter mLoadVinsListAdapter;
    private boolean isCheckAvailableCars;
    /**
     * Result of the old-OEM-car server request. Once it is non-empty, the add-car button checks
     * for driver-added cars locally instead of asking the server again.
     */
    private ArrayList<Car> mOldOemCar;
    /**
     * Set when the skipped-car request goes out; onResponseReceived tests it before hiding the
     * activity progress.
     */
    private boolean isSkippedCheck;
    /**
     * Taken from the origin upload response error code. When true, the damage-upload completion
     * shows no upload-success dialog.
     */
    private boolean isLoadAlreadyDelivered;
    private int mAssignId;
    /**
     * Stays -1 when no arguments bundle was supplied; the title shows this number.
     */
    private int mLoadNumber = -1;
    /**
     * Assigned in setDataToList, so it is null until the first call there; isCarsAvailable and
     * faxEmailClicked depend on that call having run.
     */
    private CommonManager mCommonManagerobj = null;
    /**
     * Counts weak-signal prompts before giving up; see sendGetMutexReq for the sequence.
     */
    private int mSignalStrenthRetryCount = 0;
    /**
     * VIN-to-car-id map built from the load's scanned VINs. getSelectedCarId upper-cases the VIN
     * before looking it up.
     */
    private HashMap<String, Integer> addedCarIds = null;
    /**
     * Company setting from the GET_COMPANY response. For OEM loads it switches the add-car button
     * to offering previously skipped cars, and it enables the second-drop confirmation.
     */
    private boolean IsAddOEMCarBySystem = false;
    /**
     * User type from the login table, sent with the message count and assignment requests.
     */
    private String mType = "";
    private boolean isFirstSink = true;
    /**
     * Reset to 1 in onResume and incremented whenever parseGetMutex yields no id; it is passed
     * back into parseGetMutex on the next mutex response.
     */
    private int countMutex = 1;
    /**
     * VIN removed by the last drop result; the second-drop dialog's cancel path uses it to open
     * the denying-reason screen.
     */
    private String mDroppedVin;
    private Timer locBgTimer;
    /**
     * Opens the empty-VIN edit screen for a car id, passing both the car and the load; the edited
     * VIN comes back under EMPTY_VIN_EDIT.
     */
    private OriginLoadVinsListAdapter.callOriginScreen callOriginScreen = new OriginLoadVinsListAdapter.callOriginScreen() {
        @Override
        public void callOriginFragment(int carId) {
            Car activeCar = null;
            // No break in this loop, so the last car with a matching id wins. If no car matches, a
            // null car is put in the bundle.
            for (Car car : mLoad.getListOfCars()) {
                if (car.getCarId() == carId) {
                    activeCar = car;
                }
            }
            Bundle b = new Bundle();
            b.putSerializable("car", activeCar);
            b.putSerializable("load", mLoad);
            Intent i = new Intent(getActivity(), EmptyVinEditScreen.class);
            i.putExtras(b);
            startActivityForResult(i, Constants.EMPTY_VIN_EDIT);
        }
    };
    private String mDriverRef = "";
    /**
     * Cleared when updates are requested and set by disconnectLocClient, so only the first
     * reading, or the timer expiry, sends the print log request.
     */
    private boolean isLocReceived;
    /**
     * Incremented once per timer tick on the Timer thread; it counts up to the location fetch
     * limit.
     */
    protected int timerCount;
    /**
     * Handler created with the no-argument constructor, so it binds to the looper of the thread
     * that creates the fragment. This lets the Timer thread's STOP_REQ finish on that thread,
     * where dialogs and requests are handled.
     */
    private Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case STOP_REQ:
                    MLog.d("", "Loc timer expired>>>");
                    cancelTimer();
                    disconnectLocClient();
                    // On timeout the last known location is used instead, and a null location
                    // becomes 0,0 in sendLocation.
                    if (sendRequest) {
                        Location loc = getLastKnownLocation();
                        sendLocation(loc);
                    }
                    break;
            }

        }
    };
    /**
     * Upload payload built after the mutex response. okButtonClicked puts it back on the load as
     * pending for dialog identifier 5.
     */
    private UploadDataRQ mSyncData;
    /**
     * Path of the last downloaded print PDF, deleted when the print error dialog is confirmed.
     */
    private String mPrintFilePath;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_origin_fragment, null);
    }

    /**
     * Steps run in this order: the company request goes out first, the arguments are read before
     * initViews uses the load number, and the views exist before setDataToList attaches adapters.
     * mLoad is still null while initViews runs, so its loadAdapter call does nothing, and
     * setDataToList then fills the lists. The location client is only built here; onStart connects
     * it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendGetCompanyReq();
        getDataFromBundle(getArguments());
        getDriverDetails();
        initViews(view);
        setDataToList();
        setupLocationClient();
    }

    /**
     * Keys come from string resources. A missing key yields getInt's default of 0, and a null
     * bundle leaves mLoadNumber at -1 and mAssignId at 0.
     */
    private void getDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            mLoadNumber = bundle.getInt(ATLIApplication.getContext().getResources()
                    .getString(R.string.selected_load_id_key));

            mAssignId = bundle.getInt(ATLIApplication.getContext().getResources()
                    .getString(R.string.selected_assignment_id_key));
        }

    }

    private void initViews(View view) {
        // Registers this fragment so that FCM dialogs call updateNotification, which refreshes the
        // unread count.
        FCMDialogScreen.setNotifyInterface(this);
        mMessageCount = (RelativeLayout) view.findViewById(R.id.msg_icon);
        mMessageCount.setVisibility(View.VISIBLE);
        mCount = (TextView) view.findViewById(R.id.count);
        mCount.setText("0");
        mMessageCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageDialog();
            }
        });
        mAddCar = (ImageButton) view.findViewById(R.id.add_car_button);
        mAddCar.setOnClickListener(this);

        mDropCar = (ImageButton) view.findViewById(R.id.drop_car_button);
        mDropCar.setOnClickListener(this);

        mAddFleetCar = (ImageButton) view.findViewById(R.id.add_fleet_car);
        mAddFleetCar.setOnClickListener(this);

        mInspection = (ImageButton) view.findViewById(R.id.inspection_button);
        mInspection.setOnClickListener(this);

        mAdd = (ImageButton) view.findViewById(R.id.add_button);
        mAdd.setOnClickListener(this);

        mBarcode = (LinearLayout) view.findViewById(R.id.barcode_scan_button);
        mBarcode.setOnClickListener(this);

        mReceipt = (ImageButton) view.findViewById(R.id.receipt_button);
        mReceipt.setOnClickListener(this);


        mFaxEmail = (CheckBox) view.findViewById(R.id.fax_or_email_receipt);
        mFaxEmail.setChecked(setFaxEmail());
        mFaxEmail.setOnClickListener(this);


        mLoadVinsListView = (ListView) view.findViewById(R.id.load_vins_list_view);

        mVinsAddedListView = (ListView) view
                .findViewById(R.id.vins_added_to_load_list_view);


        mOkToShipText = (TextView) view.findViewById(R.id.origin_oktoship_text);
        mVascorText = (TextView) view.findViewById(R.id.origin_vascor_text);

        loadAdapter();

        mVinNumberHolder = (EditText) view.findViewById(R.id.vin_number_holder);


        ((TextView) view.findViewById(R.id.origin_load_details_title))
                .setText(ATLIApplication.getContext().getResources()
                        .getString(R.string.load).toUpperCase(Locale.ENGLISH) + " : " + mLoadNumber);

        // The insertion callback needs API 23. Both callbacks return false from
        // onCreateActionMode, which cancels the action mode, so no cut/copy/paste toolbar appears
        // on the VIN field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mVinNumberHolder.setCustomInsertionActionModeCallback(this);
        }
        mVinNumberHolder.setCustomSelectionActionModeCallback(this);
        mVinNumberHolder.setTextIsSelectable(false);
        progressView = new CustomProgressView(getActivity());
        clearBarCode = (Button) view
                .findViewById(R.id.clear_barcode_button);
        if (Utility.isTCDevice()) {
            clearBarCode.setVisibility(View.VISIBLE);
            clearBarCode.setOnClickListener(this);
        } else {
            clearBarCode.setVisibility(View.GONE);
        }

    }

    private void messageDialog() {
        Intent msgIntent = new Intent(getContext(), MessageActivity.class);
        Utility.startNewActivityWithIntent(getActivity(), msgIntent);
    }

    /**
     * A zero count gets the black border and any other count gets the highlighted one. The null
     * check covers responses that arrive before the views exist.
     */
    private void showMessageCount(int mUnreadMsgCount) {
        if (mCount != null) {
            if (mUnreadMsgCount == 0) {
                mCount.setBackgroundResource(R.drawable.black_home_count_border);
            } else
                mCount.setBackgroundResource(R.drawable.home_count_border);
            mCount.setText(mUnreadMsgCount + "");
        }
    }


    /**
     * The response returns through onResponseReceived's MESSAGE_COUNT branch, the only branch that
     * leaves the progress indicators alone.
     */
    public void getMessageCountFromServer() {
        if (mDriverId != 0) {

            MessageCountRequest request = new MessageCountRequest();
            request.setDriverId(mDriverId);
            request.setUserType(mType);

            MessageCountRequestBase base = new MessageCountRequestBase();
            base.setMessageCountRequest(request);
            RequestManager requestManager = new RequestManager();
            requestManager.baseReq(this, WSConstants.MESSAGE_COUNT, base);
        }
    }

    /**
     * Looks the load up directly from the singleton because mLoad is not yet loaded when initViews
     * calls this. Example: a load with an empty fax and a non-empty email gives true.
     */
    private boolean setFaxEmail() {
        boolean isFaxEmail = false;
        Load load = CommonManager.getInstance().getLoadInDriverAssignment(mAssignId, mLoadNumber);
        if (load != null) {
            if ((load.getOrigFax() != null && !load.getOrigFax().isEmpty()) || (load.getOrigEmail() != null && !load.getOrigEmail().isEmpty())) {
                isFaxEmail = true;
            }
        }
        return isFaxEmail;
    }

    /**
     * Child activities such as AddCar are started without a result, so this reload is what shows
     * their changes when the screen returns.
     */
    public void onResume() {
        super.onResume();
        countMutex = 1;
        getMessageCountFromServer();
        setDataToList();
    }

    /**
     * Shows the activity progress, which the GET_COMPANY_RQ branch of onResponseReceived hides.
     * The response sets IsAddOEMCarBySystem.
     */
    private void sendGetCompanyReq() {
        ((BaseFragmentActivity) getActivity()).showProgres();
        RequestManager requestManager = new RequestManager();
        GetCompanyReqPojo getCompanyReqPojo = new GetCompanyReqPojo();
        CommonReqParams commonReqParams = new CommonReqParams();
        getCompanyReqPojo.setGetCompany(commonReqParams);
        requestManager.baseReq(this, WSConstants.GET_COMPANY_RQ, getCompanyReqPojo);
    }

    /**
     * The receipt button's tag picks receipt or print in onClick. Example: a load with cars that
     * is not receipted at origin or destination gets every control enabled and the receipt tag.
     * Once receipted, a non-OEM load shows print and an OEM load hides the button. A load with no
     * cars keeps the receipt image but disables the button.
     */
    private void setEnable() {
        MLog.e("", "mLoad.isReceipted() " + mLoad.isReceipted());
        if (Utility.getCarCount(mLoad) != 0 && !mLoad.isReceipted() && !mLoad.isDestReceipted()) {
            mAddCar.setEnabled(true);
            mAddFleetCar.setEnabled(true);
            mDropCar.setEnabled(true);
            mBarcode.setEnabled(true);
            mInspection.setEnabled(true);
            mAdd.setEnabled(true);
            mFaxEmail.setEnabled(true);
            mReceipt.setTag(ATLIApplication.getContext().getResources().getString(R.string.receipt));
            mReceipt.setImageResource(R.drawable.receipt_text);
        } else {
            if (!mLoad.isOem()) {
                mReceipt.setImageResource(R.drawable.print_text);
                mReceipt.setTag(ATLIApplication.getContext().getResources().getString(R.string.print));
            } else {
                mReceipt.setVisibility(View.GONE);
            }
            mAddCar.setEnabled(false);
            mDropCar.setEnabled(false);
            mBarcode.setEnabled(false);
            mInspection.setEnabled(false);
            mAdd.setEnabled(false);
            mFaxEmail.setEnabled(false);
            mAddFleetCar.setEnabled(false);
        }
        if (Utility.getCarCount(mLoad) == 0) {
            mReceipt.setTag(ATLIApplication.getContext().getResources().getString(R.string.receipt));
            mReceipt.setImageResource(R.drawable.receipt_text);
            mReceipt.setEnabled(false);
        }
    }

    /**
     * Side effect: reloads mLoad from the singleton. mCommonManagerobj must already be set by
     * setDataToList.
     */
    public boolean isCarsAvailable(int mAssignId) {
        mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId, mLoadNumber);
        if (mLoad != null && mLoad.getListOfCars().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * With cached assignment details, the load is reloaded and both lists reset to their first
     * row. Without them, progress is shown and CommonManager is asked for the data; onDBReceived
     * calls this method again for request type 1.
     */
    public void setDataToList() {
        mCommonManagerobj = CommonManager.getInstance();
        if (mCommonManagerobj.get_assignmentDetails() != null) {
            mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId, mLoadNumber);

            if (mLoad != null && mLoad.getListOfCars().size() > 0) {
                // The assignment id is overwritten from the load itself, so later database writes
                // use the load's own assignment.
                mAssignId = mLoad.getAssignmentId();
                // Both lists are filled from the same load in the same order, so they start
                // index-aligned.
                mVinNumbersAdded = OriginUtil.removeEmptyVinsForVinNumbersAlreadyAdded(
                        mLoad);
                mAddedVins = OriginUtil.removeEmptyVinsForVinNumbersAlreadyAdded(
                        mLoad);
                setAddedCarIds(OriginUtil.getSelectedVinCarIds(mLoad));
                setEnable();
                setItemSelectedAdapter(0);
                setItemSelectedAdapterVinsAdded(0);
            }
        } else {

            if (((BaseFragmentActivity) getActivity()) != null) {
                ((BaseFragmentActivity) getActivity()).showProgres();
            }
            mCommonManagerobj.getData(this);
        }
    }

    /**
     * Counts the cars flagged as added by the driver; returns 0 when no load is set.
     */
    private int getDriverAddedCarsCount() {
        if (mLoad == null) {
            return 0;
        } else {
            int count = 0;
            for (Car car : mLoad.getListOfCars()) {
                if (car.isAddedByDriver()) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * On a receipted load, removes null or empty VINs met while walking the list by index.
     * Otherwise it runs one pass per driver-added car, and each pass removes the first null or
     * empty entry found. The list is changed in place and returned.
     */
    private List<String> goneEmptyVinToMainList(List<String> vins) {
        if (mLoad != null) {
            if (mLoad.isReceipted()) {
                for (int j = 0; j < vins.size(); j++) {
                    if (vins.get(j) == null || vins.get(j).isEmpty()) {
                        vins.remove(j);
                    }
                }
            } else {
                if (getDriverAddedCarsCount() != 0) {
                    for (int i = 0; i < getDriverAddedCarsCount(); i++) {
                        for (int j = 0; j < vins.size(); j++) {
                            if (vins.get(j) == null || vins.get(j).isEmpty()) {
                                vins.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return vins;
    }

    /**
     * To set the adapter for the vins added to the load
     */
    public void setItemSelectedAdapterVinsAdded(int pos) {
        // The list view is null before initViews runs, so calls made earlier only skip. A new
        // adapter is built on each call so it picks up the highlighted position.
        if (mVinsAddedListView != null) {
            mVinsAddedPosition = pos;
            mVinsAdapter = new VinsAddedToLoadAdapter(
                    getActivity(), mLoad, mVinNumbersAdded, mVinsAddedPosition, true);
            mVinsAddedListView.setAdapter(mVinsAdapter);
            mVinsAddedListView.setSelection(mVinsAddedPosition);
        }

    }

    /**
     * Records the selected row and rebuilds the load list so the adapter highlights it.
     */
    public void setItemSelectedAdapter(int pos) {
        mPosition = pos;
        loadAdapter();
    }

    /**
     * pos indexes mTotalCars. Only a row whose VIN is empty opens the edit screen; a car with a
     * VIN is ignored.
     */
    public void editEmptyVin(int pos) {
        if (pos < mTotalCars.size() && mTotalCars.get(pos).getVin().isEmpty()) {
            callOriginScreen.callOriginFragment(mTotalCars.get(pos).getCarId());
        }
    }

    /**
     * Only cars not marked for drop are listed, a car without a VIN as a row that opens the
     * empty-VIN edit (editEmptyVin); mPosition indexes this filtered list.
     */
    private void loadAdapter() {
        // Without views, a load or any cars, the previous adapter stays in place.
        if (mLoadVinsListView != null && mLoad != null && mLoad.getListOfCars() != null && mLoad.getListOfCars().size() != 0) {
            if (mLoad.isOem()) {
                mOkToShipText.setVisibility(View.VISIBLE);
                mVascorText.setVisibility(View.VISIBLE);
            } else {
                mOkToShipText.setVisibility(View.GONE);
                mVascorText.setVisibility(View.GONE);

            }
            // Rebuilt on each call, so cars dropped since the last call disappear and the indexes
            // behind mPosition shift.
            mTotalCars = new ArrayList<Car>();
            for (Car car : mLoad.getListOfCars()) {
                if (car.getVin() != null && !car.isToBeDropped()) {
                    mTotalCars.add(car);
                }
            }
            mNewOriginFragmentAdapter = new NewOriginFragmentAdapter(
                    getActivity(), mTotalCars, mPosition, mLoadNumber,
                    mAssignId,
                    mLoad.isOem());
            mLoadVinsListView.setAdapter(mNewOriginFragmentAdapter);
            mLoadVinsListView.setSelection(mPosition);
        }

    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any button action so it does not cover the dialogs or
        // screens that follow.
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        switch (v.getId()) {

            case R.id.add_button:
                addButtonClicked();
                break;
            case R.id.add_car_button:
                // A load on hold whose no-hold flag is not HOLD_TRUE may not take new cars. The
                // error dialog's listener does nothing on either button.
                if (mLoad != null && "yes".equalsIgnoreCase(mLoad.isOnHold())
                        && !Constants.HOLD_TRUE.equalsIgnoreCase(mLoad.isNoHold())) {
                    // Display message
                    PreTripUtility.showErrorMessage(getActivity(), new DialogListener() {
                        @Override
                        public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
                        }

                        @Override
                        public void cancelButtonCLicked(int dialogIdentifier) {
                        }
                    }, getString(R.string.add_car_error_on_load_customer), R.string.add_car_error_on_load_customer);
                } else {

                    if (mLoad != null) {
                        if (mLoad.isOem()) {
                            // For OEM loads with system-added cars, the first press asks the
                            // server for old skipped cars. Once that list is cached, the dialog
                            // opens only if the load already has a driver-added car.
                            if (IsAddOEMCarBySystem) {
                                if (mOldOemCar == null || mOldOemCar.size() == 0) {

                                    newSkippedCarFromServerRequest();
                                } else {

                                    for (int i = 0; i < mLoad.getListOfCars().size(); i++) {
                                        if (mLoad.getListOfCars().get(i).isAddedByDriver()) {
                                            isCheckAvailableCars = true;
                                            break;
                                        }
                                    }
                                    if (isCheckAvailableCars) {
                                        OriginUtil.addOEMOldCarButtonClicked(getActivity(),
                                                mLoadNumber, mAssignId, mLoad);
                                    } else {
                                        PreTripUtility.showMessage(getActivity(), OriginFragment.this,
                                                R.string.no_units_available,

                                                ATLIApplication.getContext().getResources()
                                                        .getString(R.string.message),

                                                ATLIApplication.getContext().getResources()
                                                        .getString(R.string.no_units_available),

                                                R.integer.priority_default_type);
                                    }

                                }
                            } else {
                                // Non-system OEM loads and all non-OEM loads use the regular
                                // add-car flow.
                                OriginUtil.addCarButtonClicked(this, mLoadNumber,
                                        mAssignId);
                            }
                        } else {
                            OriginUtil.addCarButtonClicked(this, mLoadNumber,
                                    mAssignId);
                        }
                    }
                }
                break;
            case R.id.add_fleet_car:
                // The fleet screen is told which mode to use by passing the fleet title resource
                // id as its screen id. It is started without a result, so onResume reloads the
                // list.
                Intent intent = new Intent(getActivity(), AddCar.class);
                MLog.e("", "To send Load no:" + mLoadNumber + " assign no:" + mAssignId);
                intent.putExtra(
                        getActivity().getResources().getString(
                                R.string.add_car_or_fleet_screen_id_key),
                        R.string.add_fleet_car_screen_title);
                intent.putExtra(
                        getActivity().getResources().getString(
                                R.string.selected_load_id_key), mLoadNumber);
                intent.putExtra(
                        getActivity().getResources().getString(
                                R.string.selected_assignment_id_key), mAssignId);
                startActivity(intent);
                break;
            case R.id.barcode_scan_button:
                // Starts the scanner with the barcode request code; the value comes back in
                // onActivityResult under ORIGIN_SCAN_BAR_CODE.
                OriginUtil.scanBarcodeButtonClicked(this, Constants.ORIGIN_SCAN_BAR_CODE, "switchToNewScanner");
                break;
            case R.id.clear_barcode_button:
                mVinNumberHolder.setText("");
                break;
            case R.id.drop_car_button:

                // A fresh Car is fetched from the singleton by the selected row's VIN. Every car
                // in mTotalCars is already undropped, so vins lists the whole visible list.
                if (mTotalCars != null && mTotalCars.size() != 0
                        && mLoad != null && mLoad.getListOfCars() != null) {
                    if (mLoad.getListOfCars().size() > mPosition) {
                        Car car = CommonManager
                                .getInstance()
                                .getCarFromLoadNumberAndVin(
                                        mLoad.getAssignmentId(),
                                        mLoad.getLoadNumber(),
                                        mTotalCars.get(mPosition).getVin());
                        List<String> vins = new ArrayList<String>();
                        for (Car car1 : mTotalCars) {
                            if (!car1.isToBeDropped()) {
                                vins.add(car1.getVin());
                            }
                        }
                        OriginUtil.dropCarButtonSelected(this, this,
                                vins, car,
                                mAssignId, mDriverId, mLoadNumber);
                    }
                }
                break;

            case R.id.fax_or_email_receipt:
                faxEmailClicked(mFaxEmail.isChecked());
                break;

            case R.id.inspection_button:
                // Opens inspection for the row currently selected in the added list.
                emulateVinInspection(mVinsAddedPosition);
                break;

            case R.id.receipt_button:
                // The tag set by setEnable chooses between the receipt flow and printing. A
                // receipt needs every car scanned or dropped, and every scanned car with a VIN
                // inspected, before the collect or POD screen opens.
                if (mReceipt
                        .getTag()
                        .toString()
                        .trim()
                        .equalsIgnoreCase(
                                ATLIApplication.getContext().getResources()
                                        .getString(R.string.receipt))) {
                    if (!checkAllCarsInLoadScanned()) {
                        PreTripUtility
                                .onValidationFailed(
                                        getActivity(),
                                        this,
                                        R.string.scan_all_car,

                                        ATLIApplication.getContext()
                                                .getResources()
                                                .getString(
                                                        R.string.error_title),

                                        ATLIApplication.getContext()
                                                .getResources()
                                                .getString(
                                                        R.string.scan_all_car));
                    } else if (!inspectionDoneForScannedCars()) {
                        PreTripUtility.onValidationFailed(getActivity(),
                                this, R.string.inspect_all_car,

                                ATLIApplication.getContext().getResources()
                                        .getString(R.string.error_title),

                                ATLIApplication.getContext().getResources()
                                        .getString(R.string.inspect_all_car));
                    } else {

                        if (mLoad != null) {
                            receiptButtonClicked(mLoad.getCollect());
                        }
                    }
                } else {
                    printButtonClicked();
                }
                break;
        }
    }

    /**
     * Cars with an empty VIN and cars marked for drop are exempt. Every other car must pass
     * getInspectionDone. A load with no cars counts as done.
     */
    private boolean inspectionDoneForScannedCars() {
        if (mLoad != null && mLoad.getListOfCars() != null && mLoad.getListOfCars().size() > 0) {
            for (Car car : mLoad.getListOfCars()) {
                if (car.getVin() != null && !car.getVin().isEmpty()) {
                    if (!getInspectionDone(car) && !car.isToBeDropped()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True only for a car scanned to the load at origin with at least one origin inspection flag
     * set. Example: flags {false, true, false, false} give true.
     */
    private boolean getInspectionDone(Car car) {
        if (car != null && car.isScannedToLoadOrig()) {
            for (boolean split : car.getIsOriginInspected()) {
                if (split) {
                    MLog.e("", " origin " + car.getVin());
                    return true;
                }
            }
        }
        return false;
    }

    private void receiptButtonClicked(String rateType) {
        startCAOScreen(rateType);
    }

    /**
     * A collect type matching the CAO payment string, ignoring case, goes through
     * CarCollectActivity first; its OK result then opens the POD screen. Any other type, including
     * null, opens POD directly.
     */
    private void startCAOScreen(String rateType) {
        if (rateType != null && ATLIApplication.getContext().getResources().
                getString(R.string.payment_type_cao).equalsIgnoreCase(rateType)) {
            Intent intent = new Intent(getActivity(), CarCollectActivity.class);
            intent.putExtra(ATLIApplication.getContext().getResources()
                    .getString(R.string.selected_load_id_key), mLoadNumber);
            intent.putExtra(ATLIApplication.getContext().getResources()
                    .getString(R.string.selected_assignment_id_key), mAssignId);
            startActivityForResult(intent, Constants.CAR_COLLECT);
        } else {
            OriginUtil.startPodScreen(this, mAssignId,
                    mLoadNumber);
        }
    }

    /**
     * Unchecking clears fax and email in memory and writes both to SQLite keyed by load number.
     * Checking opens the fax/email screen, whose result sets the checkbox.
     */
    private void faxEmailClicked(Boolean IsChecked) {
        if (mLoad != null) {
            if (!IsChecked) {
                mLoad.setOrigFax("");
                mLoad.setOrigEmail("");
                HashMap<String, Object> contentValues = new HashMap<>();
                contentValues.put("OriginEmail", mLoad.getOrigEmail());
                contentValues.put("OriginFax", mLoad.getOrigFax());

                mCommonManagerobj.writeData(SQLiteConstants.ORG_FAX_EMAIL, new String[]{String.valueOf(mLoadNumber)}, contentValues, this);
            } else {
                OriginUtil
                        .startFaxEmailScreen(this, mAssignId, mLoadNumber, mLoad.getOriginRef());
            }
        }
    }

    private void printButtonClicked() {
        // The name is the assignment id, an underscore, the load number and the PDF suffix. A file
        // already in the PDF folder is reused without downloading.
        String fileName = getPrintFileName();
        File file = new File(Utility.getPdfPath() + File.separator + fileName);
        // Resets the static contact map held by FaxEmailActivity before printing.
        FaxEmailActivity.setContactsHash(null);
        if (!file.exists()) {

            ((BaseFragmentActivity) getActivity()).showProgres();
            HttpRequest[] params = null;
            DownloadPdfFileFromUrl downlaodTask = new DownloadPdfFileFromUrl(this, fileName);
            // The download task reports back through onFileDownloaded, which hides the progress
            // shown here.
            downlaodTask.execute(params);
        } else {
            onFileDownloaded(Utility.getPdfPath() + File.separator + fileName
                    , true);
        }

    }

    /**
     * Skips when the fragment is detached. The progress dialog shown here is hidden when
     * onResponseReceived handles PRINT_POD_LOG.
     */
    private void sendPrintPodDetails() {
        if (getActivity() != null) {
            CustomProgressDialog.showProgressDialog(getActivity(), "Please wait...");
            RequestManager requestManager = new RequestManager();
            PrintPODLogDetailsReq detailsRQ = new PrintPODLogDetailsReq();
            PrintPODLogDetails details = new PrintPODLogDetails();
            setPrintDetails(details);
            detailsRQ.setPrintPODLogDetails(details);
            requestManager.baseReq(this, WSConstants.PRINT_POD_LOG, detailsRQ);
        }
    }

    /**
     * The app version comes from the package manager, with an empty string if the lookup fails.
     * The coordinates are whatever locationReceived last stored, 0,0 if no reading arrived.
     */
    private void setPrintDetails(PrintPODLogDetails details) {
        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        DriverInfo driverInfo = OriginUtil.getDriverInfo(getActivity());
        details.setAssignmentId(mLoad.getAssignmentId());
        details.setlOadNumber(mLoad.getLoadNumber());
        details.setDeviceId(Integer.parseInt("200"));
        details.setEmpRef(driverInfo.getDriverRef());
        details.setHandHeldUserType(driverInfo.getDriverType());
        if (pInfo != null) {
            details.setMobileVersionNo(pInfo.versionName);
        } else {
            details.setMobileVersionNo("");
        }
        details.setLatitude(latitude);
        details.setLongitude(longitude);
        details.setPrintType(Constants.ORIGIN_BOL);
    }

    /**
     * A car counts as accounted for when scanned or marked for drop. Cars with an empty VIN count
     * as dropped only when the driver-added count is at least the empty-VIN count. Example with 5
     * cars: 3 scanned, 1 dropped and 1 driver-added car with an empty VIN gives 1 − 1 = 0, so
     * dropped becomes 2 and 3 + 2 = 5 passes. The same load with no driver-added car gives −1,
     * leaving 3 + 1 = 4 and failing.
     */
    private boolean checkAllCarsInLoadScanned() {
        if (mLoad != null && mLoad.getListOfCars() != null && mLoad.getListOfCars().size() > 0) {
            int scannedCars = 0;
            int droppedCars = 0;
            int addedCars = 0;
            int withoutVINCars = 0;
            for (Car car : mLoad.getListOfCars()) {
                if (car.isScannedToLoadOrig()) {
                    scannedCars++;
                }
                if (car.isToBeDropped()) {
                    droppedCars++;
                }
                if (car.isAddedByDriver()) {
                    addedCars++;
                }
                // getVin() is trimmed without a null check, so every car in the load is expected
                // to have a non-null VIN.
                if (car.getVin().trim()
                        .isEmpty()) {
                    withoutVINCars++;
                }
            }
            int DriverAddedCars = addedCars - withoutVINCars;
            if (DriverAddedCars >= 0) {
                droppedCars = droppedCars + withoutVINCars;
            }
            if (scannedCars == 0 && mLoad.getListOfCars().size() != 0) {
                return false;
            } else if (scannedCars + droppedCars != mLoad.getListOfCars().size()) {
                return false;
            } else
                return true;
        }
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.ORIGIN_SCAN_BAR_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK scan puts the raw SCAN_RESULT text in the VIN field; the driver still
                    // presses add to validate it.
                    mVinNumberHolder.setText(data
                            .getStringExtra("SCAN_RESULT"));
                } else {

                    // A cancelled scan that still carries a non-blank SCAN_RESULT relaunches the
                    // scanner with that value as the mode argument, the slot the barcode button
                    // fills with "switchToNewScanner". A missing result shows the failure text in
                    // the VIN field.
                    String SCAN_RESULT = "SCAN_RESULT";
                    if (data != null && data.hasExtra(SCAN_RESULT)) {
                        String scannedBarCode = data.getStringExtra(SCAN_RESULT);
                        if (scannedBarCode != null) {
                            Log.e("origin info", "Origin Frag Info scan barcode to switch to:" + scannedBarCode);
                            if (!scannedBarCode.trim().isEmpty()) {
                                OriginUtil.scanBarcodeButtonClicked(this, Constants.ORIGIN_SCAN_BAR_CODE, scannedBarCode);
                            }
                        } else {
                            mVinNumberHolder
                                    .setText(ATLIApplication
                                            .getContext()
                                            .getResources()

                                            .getString(R.string.failure));
                        }
                    } else {
                        mVinNumberHolder
                                .setText(ATLIApplication
                                        .getContext()
                                        .getResources()

                                        .getString(R.string.failure));
                    }
                }
                break;
            case Constants.ORIGIN_DROP_CAR:
                if (resultCode == Activity.RESULT_OK) {
                    // For OEM loads with system-added cars, a result whose activity type is
                    // DROPPED asks whether to add a replacement. OK adds an old OEM car and cancel
                    // opens the denying-reason screen.
                    if (mLoad.isOem() && IsAddOEMCarBySystem) {
                        if (OriginUtil.getActivityType().equals(Constants.DROPPED)) {
                            secoudDropDialog();
                        }
                    }
                    if (mTotalCars != null && mTotalCars.size() != 0) {
                        // The dropped car is the row at mPosition, so the selection must not
                        // change while the drop screen is open.
                        String droppedCar = mTotalCars.get(mPosition).getVin();
                        MLog.e("", " dropped vin " + droppedCar);
                        mDroppedVin = droppedCar;
                        mTotalCars.remove(mPosition);
                        // The corrected VIN, if any, is looked up before the list is rebuilt.
                        // mAddedVins usually holds the load VIN; the corrected VIN is the
                        // fallback key when the load VIN is not in it.
                        String newVin = getNewVin(droppedCar);
                        String addedKey = mAddedVins.contains(droppedCar) ? droppedCar : newVin;
                        // The same index is removed from both lists to keep them aligned, because
                        // emulateVinInspection reads both at one position.
                        if (mAddedVins.contains(addedKey)) {
                            int pos = mAddedVins.indexOf(addedKey);
                            mAddedVins.remove(pos);
                            mVinNumbersAdded.remove(pos);
                            mVinsAdapter.notifyDataSetChanged();
                        }
                        if (mVinNumbersAdded.size() > 0) {
                            setItemSelectedAdapterVinsAdded(0);
                        }
                        // The remark is the driver name, ": " and the reason, or just the reason
                        // when no driver name is known.
                        StringBuffer dropReason = new StringBuffer();
                        DriverInfo driverInfo = OriginUtil
                                .getDriverInfo(getActivity().getApplicationContext());
                        if (driverInfo != null) {
                            if (driverInfo.getDriverName() != null)
                                dropReason.append(driverInfo.getDriverName()).append(": ");
                        }
                        if (data.hasExtra("DroppedReason"))
                            dropReason.append(data.getStringExtra("DroppedReason"));
                        // String.valueOf on a missing extra yields the text "null", which is
                        // stored as it is.
                        String processTime = String.valueOf(data.getStringExtra("processedTime"));
                        String damageCode = String.valueOf(data.getStringExtra("damagedCode"));
                        // The car is marked in memory and in SQLite before the list is rebuilt, so
                        // the rebuild leaves it out.
                        setIsScannedToLoadOrigDrop(droppedCar, dropReason.toString(), processTime, damageCode);
                        setItemSelectedAdapter(0);
                    }
                }
                break;
            case Constants.ORIGIN_FAX_EMAIL:
                if (resultCode == Activity.RESULT_OK) {
                    // The fax/email screen returns 1 when a fax or email was kept; anything else
                    // unchecks the box.
                    if (data.getIntExtra("FaxEmail", 0) == 1) {
                        mFaxEmail.setChecked(true);
                    } else {
                        mFaxEmail.setChecked(false);
                    }
                }
                break;
            case Constants.ORIGIN_ADD_CAR:
                if (resultCode == Activity.RESULT_OK) {
                    setDataToList();
                }
                break;
            case Constants.ORIGIN_POD_SCREEN:
                if (resultCode == Activity.RESULT_OK) {

                    // POD dates are copied onto the inspected damage records before the payload is
                    // built, so they go out with the upload.
                    if (mLoad != null) {
                        CaptureDateTimeInspection(mLoad.getOrigPodDate());
                    }
                    // The payload is stored on the load and written to SQLite as pending before
                    // the mutex request. If no upload follows, the load keeps its data to upload.
                    if (data.getIntExtra("OkorCancel", -1) == 1) {
                        List<Load> loads = new ArrayList<>();
                        loads.add(mLoad);
                        UploadDataReqPojo dataReqPojo = PreTripUtility.getSyncUploadDataReq(WSConstants.ORIGIN_UPLOAD_DATA_RQ,
                                OriginUtil.uploadData(getActivity(), loads, mLoad.getLoadNumber(),
                                        mLoad.getAssignmentId()));
                        mLoad.setToBeUploaded(dataReqPojo.getUploadDataRQ());
                        writeUploadDatatoDB();
                        sendGetMutexReq();
                    } else {
                        MLog.e("", "Cancel Button Clicked");
                    }
                }
                break;
            case Constants.EMPTY_VIN_EDIT:
                // Handled for any result code. A missing carId defaults to 0, which
                // replaceEmptyVinToNewVin ignores.
                if (data != null) {
                    String vin = data.getStringExtra("vin");
                    int carId = data.getIntExtra("carId", 0);
                    replaceEmptyVinToNewVin(carId, vin);
                }
                break;
            case Constants.CAR_COLLECT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getIntExtra("OkorCancel", -1) == 1) {
                        OriginUtil.startPodScreen(this, mAssignId,
                                mLoadNumber);
                    } else {
                        MLog.e("", "Cancel Button Clicked");
                    }
                }
                break;
            case Constants.PRINT:
                if (resultCode == Activity.RESULT_OK) {
                    // A PRINT extra of 0 shows an error. Confirming it deletes the downloaded PDF,
                    // so the next print downloads it again.
                    if (data.getIntExtra("PRINT", -1) == 0) {
                        PreTripUtility
                                .showErrorMessage(
                                        getActivity(),
                                        this, ATLIApplication
                                                .getContext()
                                                .getResources()
                                                .getString(
                                                        R.string.download_print_file_error),
                                        R.string.download_print_file_error);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gives the car its new VIN, marks it scanned in SQLite, rebuilds the VIN-to-id map and
     * appends the VIN to both lists together. It then selects the new last row and records the
     * scan time, which restarts the minimum gap before the next VIN.
     */
    private void replaceEmptyVinToNewVin(int carId, String vin) {
        if (carId != 0 && vin != null) {
            for (Car car : mLoad.getListOfCars()) {
                if (car.getCarId() == carId) {
                    car.setVin(vin);
                }
            }
            UpdateEmptyVin(vin, carId);
            setAddedCarIds(OriginUtil.getSelectedVinCarIds(mLoad));
            if (mNewOriginFragmentAdapter != null) {
                mNewOriginFragmentAdapter.notifyDataSetChanged();
            }
            mVinNumbersAdded
                    .add(vin);
            updateDb(vin);
            mAddedVins.add(
                    vin);
            mVinsAdapter.notifyDataSetChanged();
            setItemSelectedAdapterVinsAdded(mVinNumbersAdded.size() - 1);
            mOldTime = Calendar.getInstance().getTimeInMillis();
            updateOldInspectionTime(String.valueOf(
                    mLoadNumber), String.valueOf(mOldTime));
        }
    }

    /**
     * Every car with the id is marked scanned and its VIN written, keyed by assignment, load, car
     * id and VIN.
     */
    private void UpdateEmptyVin(String vin, int carId) {
        if (mLoad != null && mLoad.getListOfCars() != null
                && mLoad.getListOfCars().size() > 0) {
            for (Car car : mLoad.getListOfCars()) {
                if (car.getCarId() == carId) {
                    car.setScannedToLoadOrig(true);
                    HashMap<String, Object> contentValues = new HashMap<>();
                    contentValues.put("CarVin", vin);
                    mCommonManagerobj.writeData(SQLiteConstants.UPDATE_EMPTY_VIN_DB,
                            new String[]{String.valueOf(mLoad
                                    .getAssignmentId()), String.valueOf(mLoadNumber),
                                    String.valueOf(car.getCarId()),
                                    String.valueOf(vin)},
                            contentValues, this);
                }
            }
        }
    }

    /**
     * With a good signal, the mutex request is sent and its reply comes back as GET_MUTEX_RQ. With
     * a weak signal, the first four attempts show the turn prompt, and its OK calls this method
     * again. The fifth attempt shows the low-strength message and resets the count to 0.
     */
    private void sendGetMutexReq() {
        if (!OriginUtil.isSignalStrengthWeek(getActivity())) {
            mSignalStrenthRetryCount = 0;
            /******** To send mutex id request ************/

            if (UploadDataUtil.sendMutexIdReq(this, getActivity(), this)) {
                MLog.e("", "*** Progress showing for mutex req ***");
                ((BaseFragmentActivity) getActivity()).showProgres();
            }
        } else {
            if (mSignalStrenthRetryCount < 4) {
                mSignalStrenthRetryCount++;
                PreTripUtility.showMessage(getActivity(), this,
                        R.string.turn_degree,

                        ATLIApplication.getContext().getResources()
                                .getString(R.string.message_title),

                        ATLIApplication.getContext().getResources()
                                .getString(R.string.turn_degree),

                        R.integer.priority_default_type);
            } else {
                mSignalStrenthRetryCount = 0;
                PreTripUtility.showMessage(getActivity(), this,
                        R.string.strength_low,

                        ATLIApplication.getContext().getResources()
                                .getString(R.string.message_title),

                        ATLIApplication.getContext().getResources()
                                .getString(R.string.strength_low),

                        R.integer.priority_default_type);
            }
        }
    }

    /**
     * Exact, case-sensitive VIN match. The last matching car wins: its NewVin when non-empty, else
     * its own VIN, or null when nothing matches.
     */
    private String getNewVin(String vin) {
        String result = null;
        if (mLoad != null && mLoad.getListOfCars() != null
                && mLoad.getListOfCars().size() > 0) {
            for (Car car : mLoad.getListOfCars()) {
                if (car.getVin().equals(vin)) {
                    if (car.getNewVin() != null && car.getNewVin().length() > 0) {
                        result = car.getNewVin();
                    } else {
                        result = car.getVin();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Stamps the POD date on every split whose origin inspection flag is set; the loop reads flags
     * 0 to 3, so each car needs at least four. OEM cars have the date set on each non-null damage
     * record of the split. Non-OEM cars get any missing split object created and both front and
     * rear dates set. Example: flags {true, false, true, false} stamp splits 1 and 3.
     */
    private void CaptureDateTimeInspection(String origPodDate) {
        if (mLoad.getListOfCars() != null && mLoad.getListOfCars().size() > 0) {
            List<Car> carList = mLoad.getListOfCars();
            for (Car car : carList) {
                if (car.isOem()) {
                    CarOEM carOemObj = car.getCarOEMDamageDetails();
                    if (carOemObj != null) {
                        for (int i = 0; i < 4; i++) {
                            if (car.getIsOriginInspected()[i]) {
                                ArrayList<OEMCarDamageDetails> damageSplit = null;
                                switch (i) {
                                    case 0:
                                        damageSplit = carOemObj.getDamageSplit1();
                                        if (damageSplit != null && !damageSplit.isEmpty()) {
                                            for (OEMCarDamageDetails split : damageSplit) {

                                                if (split != null) {
                                                    split.setInspectionDate(origPodDate);
                                                }

                                            }
                                        }
                                        break;
                                    case 1:
                                        damageSplit = carOemObj.getDamageSplit2();
                                        if (damageSplit != null && !damageSplit.isEmpty()) {
                                            for (OEMCarDamageDetails split : damageSplit) {
                                                if (split != null) {
                                                    split.setInspectionDate(origPodDate);
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        damageSplit = carOemObj.getDamageSplit3();
                                        if (damageSplit != null && !damageSplit.isEmpty()) {
                                            for (OEMCarDamageDetails split : damageSplit) {
                                                if (split != null) {
                                                    split.setInspectionDate(origPodDate);
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        damageSplit = carOemObj.getDamageSplit4();
                                        if (damageSplit != null && !damageSplit.isEmpty()) {
                                            for (OEMCarDamageDetails split : damageSplit) {
                                                if (split != null) {
                                                    split.setInspectionDate(origPodDate);
                                                }
                                            }
                                        }
                                        break;
                                }

                            }
                        }
                    }

                } else {
                    // Non OEM Car
                    CarNonOEM carNonOemObj = car.getCarDamageObject();
                    if (carNonOemObj == null) {
                        carNonOemObj = new CarNonOEM();
                    }
                    for (int i = 0; i < 4; i++) {
                        if (car.getIsOriginInspected()[i]) {
                            switch (i) {
                                case 0:
                                    if (carNonOemObj.getDamageSplit1() == null) {
                                        carNonOemObj.setDamageSplit1(new NonOEMCarDamage());
                                    }
                                    carNonOemObj.getDamageSplit1().setFrontDate(origPodDate);
                                    carNonOemObj.getDamageSplit1().setRearDate(origPodDate);
                                    break;
                                case 1:
                                    if (carNonOemObj.getDamageSplit2() == null) {
                                        carNonOemObj.setDamageSplit2(new NonOEMCarDamage());
                                    }
                                    carNonOemObj.getDamageSplit2().setFrontDate(origPodDate);
                                    carNonOemObj.getDamageSplit2().setRearDate(origPodDate);
                                    break;
                                case 2:
                                    if (carNonOemObj.getDamageSplit3() == null) {
                                        carNonOemObj.setDamageSplit3(new NonOEMCarDamage());
                                    }
                                    carNonOemObj.getDamageSplit3().setFrontDate(origPodDate);
                                    carNonOemObj.getDamageSplit3().setRearDate(origPodDate);
                                    break;
                                case 3:
                                    if (carNonOemObj.getDamageSplit4() == null) {
                                        carNonOemObj.setDamageSplit4(new NonOEMCarDamage());
                                    }
                                    carNonOemObj.getDamageSplit4().setFrontDate(origPodDate);
                                    carNonOemObj.getDamageSplit4().setRearDate(origPodDate);
                                    break;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Compares the load VIN with the upper-cased argument, case-sensitively.
     */
    private void setIsScannedToLoadOrigDrop(String vin, String reason, String processTime, String damageCode) {
        if (mLoad != null && mLoad.getListOfCars() != null
                && mLoad.getListOfCars().size() > 0) {
            for (Car car : mLoad.getListOfCars()) {
                if (car.getVin().equals(vin.toUpperCase(Locale.US))) {
                    car.setScannedToLoadOrig(false);
                    car.setToBeDropped(true);
                    car.setReMark(reason);
                    // record the dropped car as skipped
                    new LocalDBStorage(getActivity())
                            .insertSkippedCarDetails(String.valueOf(car.getCarId()), vin, reason, mLoad, processTime, damageCode);

                    HashMap<String, Object> contentValues = new HashMap<>();
                    // The flags are written as "0" or "1" strings; the remark column is written
                    // only when a reason is present.
                    contentValues.put("IsScannedOrigin", String.valueOf(Utility.getIntFromBoolean(car.isScannedToLoadOrig())));
                    contentValues.put("IsToDrop",
                            String.valueOf(Utility.getIntFromBoolean(car.isToBeDropped())));
                    if (reason != null && !reason.isEmpty()) {
                        contentValues.put("Remark", String.valueOf(reason));
                    }

                    mCommonManagerobj.writeData(SQLiteConstants.ORG_DROP,
                            new String[]{String.valueOf(mLoad
                                    .getAssignmentId()), String.valueOf(mLoadNumber),
                                    String.valueOf(car.getCarId())},
                            contentValues, this);

                }
            }
        }
    }

    /**
     * Upper-cases with the English locale so the VIN compares against load VINs without regard to
     * case.
     */
    private void addButtonClicked() {
        mVinNumber = mVinNumberHolder.getText().toString().trim()
                .toUpperCase(Locale.ENGLISH);
        if (mVinNumber != null && !mVinNumber.isEmpty()) {
            startVinValidation(mVinNumber);
        } else {
            PreTripUtility.showMessage(getActivity(), this,

                    R.string.vin_empty,

                    ATLIApplication.getContext().getResources()
                            .getString(R.string.vin_empty_title),

                    ATLIApplication.getContext().getResources()
                            .getString(R.string.vin_empty),

                    R.integer.priority_default_type);
        }
    }

    private void startVinValidation(String vinNumber) {
        // The controller returns a result code that isVinValid maps to accept, reject or correct.
        int result = AddCarController.getInstance().onVinValidation(vinNumber,
                mAssignId, mLoadNumber, getCarType());
        if (isVinValid(vinNumber, result, getCarType())) {
            onSuccessfullVinValidation(vinNumber);
        }
    }

    private void onSuccessfullVinValidation(String vinNumber) {
        // Must run first so that a corrected VIN is mapped back to the load VIN before the time
        // limit and duplicate checks use mVinNumber.
        setVinNumber();
        mTimeLimitForNextVin = OriginUtil.getTimeLimitForNextVin(
                mVinNumber, mLoad);
        if (mOldTime == 0) {
            Load load = new LocalDBStorage(getActivity()).GetLoadInAssignment(
                    mLoadNumber);
            mOldTime = load.getOldInspectionTime();

        }


        if (!isVinAlreadyAdded(mVinNumber)) {
            // Auction-origin loads skip the time gap check. Otherwise, when
            // OriginUtil.isAddedTimeValid rejects the gap, the timer dialog gets the remaining
            // time, for example a 60000 ms limit with 20000 ms elapsed shows 40000 ms.
            if (!OriginUtil.isAddedTimeValid(mOldTime, mTimeLimitForNextVin)
                    && (mLoad == null || !mLoad.isAuctionOrigin())) {

                PreTripUtility
                        .showTimerMessage(
                                (OriginFragmentActivity) getActivity(),
                                this,
                                R.string.invalid_time_to_scan,

                                ATLIApplication
                                        .getContext()
                                        .getResources()
                                        .getString(R.string.message_title),

                                ATLIApplication
                                        .getContext()
                                        .getResources()
                                        .getString(
                                                R.string.invalid_time_to_scan),

                                R.integer.priority_default_type,
                                mTimeLimitForNextVin
                                        - (Calendar.getInstance()
                                        .getTimeInMillis() - mOldTime));
            } else {
                addVinNumbertoList();
            }
        }


    }

    /**
     * -1 rejects with a message. 0 opens the partial correction dialog, whose OK comes back
     * through okButtonClicked into this method with a new code. 1 accepts. 2 accepts and keeps the
     * entered VIN as the corrected one. 3 accepts and swaps in a load VIN found inside the entered
     * text. Any other code returns true and leaves mNewVin as it was.
     */
    private boolean isVinValid(String vinNumber, int result, int carType) {
        boolean isVinCorrect = true;
        switch (result) {
            case -1:
                isVinCorrect = false;
                mNewVin = null;
                PreTripUtility
                        .showMessage(
                                getActivity(),
                                this,
                                R.string.invalid_vin,

                                ATLIApplication.getContext().getResources()
                                        .getString(R.string.invalid_vin_title),

                                ATLIApplication.getContext().getResources()
                                        .getString(R.string.invalid_vin),

                                R.integer.priority_default_type);
                break;
            case 0:
                isVinCorrect = false;
                mNewVin = null;
                allowingVinCorrection(vinNumber);
                break;
            case 1:
                isVinCorrect = true;
                mNewVin = null;
                break;
            case 2:
                isVinCorrect = true;
                mNewVin = vinNumber;
                break;
            case 3:
                isVinCorrect = true;
                mNewVin = null;
                String vin = setCorrectVinNumber(vinNumber);
                if (!vin.isEmpty()) {
                    mVinNumber = vin;
                }
                break;
        }
        return isVinCorrect;
    }

    /**
     * Finds a load VIN embedded in a longer scan. The input must be longer than ACTUAL_VIN_LENGTH
     * and the load VIN exactly that long. Example with ACTUAL_VIN_LENGTH = L: an input of L+3
     * characters holding a load VIN at offset 2 returns substring(2, 2+L). The first match is
     * returned; with none, an empty string.
     */
    private String setCorrectVinNumber(String vinNumber) {
        String vin = "";

        for (Car car : mLoad.getListOfCars()) {
            if (vinNumber.length() > car.getVin().length()) {
                if (vinNumber.contains(car.getVin().toUpperCase(Locale.US))) {
                    if (vinNumber.length() > Constants.ACTUAL_VIN_LENGTH) {
                        int fromIndex = vinNumber.indexOf(car.getVin().toUpperCase(Locale.US));
                        int toIndex = fromIndex + car.getVin().length();
                        if ((toIndex - fromIndex) == Constants.ACTUAL_VIN_LENGTH) {
                            return vinNumber.substring(fromIndex, toIndex);
                        }
                    }
                }
            }
        }
        return vin;
    }

    /**
     * The dialog identifier routes the driver's answer to okButtonClicked's partial-result case.
     */
    private void allowingVinCorrection(String mVinNumber) {
        PreTripUtility
                .collectUserInput(
                        getActivity(),

                        this,
                        ATLIApplication
                                .getContext()
                                .getResources()
                                .getString(
                                        R.string.vin_check_partial_result_title),
                        getComposedPartialVinCorrection(mVinNumber),
                        R.string.vin_check_partial_result_org);

    }

    /**
     * Example: VIN "ABC", assignment 12 and load 345 give "ABC,12,345".
     */
    private String getComposedPartialVinCorrection(String vin) {

        // Getting details to send for load validation
        String[] vindetails = new String[]{vin, "" + mAssignId, ""
                + mLoadNumber};

        // Composing string
        StringBuffer partialVin = new StringBuffer();

        for (int i = 0; i < vindetails.length; i++) {
            String string = vindetails[i];
            if (i == 0) {
                partialVin.append(string);
            } else {
                partialVin.append(COMMON_ID_SEPERATOR).append(string);
            }
        }
        return partialVin.toString();
    }

    private int getCarType() {

        return 5;

    }

    /**
     * Every car whose VIN matches, ignoring case, is marked scanned and written to SQLite. The
     * next-VIN time limit is then recomputed for this VIN.
     */
    private void updateDb(String mVinNumber) {
        if (mLoad != null && mLoad.getListOfCars() != null
                && mLoad.getListOfCars().size() > 0) {
            for (Car car : mLoad.getListOfCars()) {
                if (car.getVin().equalsIgnoreCase(mVinNumber)) {
                    car.setScannedToLoadOrig(true);
                    HashMap<String, Object> contentValues = new HashMap<>();
                    contentValues.put("IsScannedOrigin",
                            String.valueOf(Utility.getIntFromBoolean(car.isScannedToLoadOrig())));
                    mCommonManagerobj.writeData(SQLiteConstants.ORG_SCANNED_TO_LOAD,
                            new String[]{String.valueOf(mLoad
                                    .getAssignmentId()), String.valueOf(mLoadNumber), String.valueOf(car.getCarId())},
                            contentValues, this);
                }
            }
            mTimeLimitForNextVin = OriginUtil.getTimeLimitForNextVin(
                    mVinNumber, mLoad);
        }
    }

    /**
     * Shows its own error and returns true when the car is already scanned at origin or at
     * destination. Returns false when the VIN is not on the load or not yet scanned.
     */
    private boolean isAlreadyScannedtoLoad(String vin) {
        if (mLoad != null && mLoad.getListOfCars() != null
                && mLoad.getListOfCars().size() > 0) {
            for (int i = 0; i < mLoad.getListOfCars().size(); i++) {
                if (mLoad.getListOfCars().get(i).getVin()
                        .equalsIgnoreCase(vin)) {
                    if (mLoad.getListOfCars().get(i).isScannedToLoadOrig()) {
                        PreTripUtility
                                .onValidationFailed(
                                        getActivity(),
                                        this,
                                        R.string.already_loaded_car,

                                        ATLIApplication
                                                .getContext()
                                                .getResources()
                                                .getString(R.string.error_title),

                                        ATLIApplication
                                                .getContext()
                                                .getResources()
                                                .getString(
                                                        R.string.already_loaded_car));
                        return true;
                    } else if (mLoad.getListOfCars().get(i)
                            .isScannedToLoadDest()) {
                        PreTripUtility
                                .onValidationFailed(
                                        getActivity(),
                                        this,
                                        R.string.scanned_at_destination,

                                        ATLIApplication
                                                .getContext()
                                                .getResources()
                                                .getString(R.string.error_title),

                                        ATLIApplication
                                                .getContext()
                                                .getResources()
                                                .getString(
                                                        R.string.scanned_at_destination));
                        return true;

                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        // Message count responses are handled apart from the others, so background refreshes do
        // not close a progress indicator.
        if (requestType == WSConstants.MESSAGE_COUNT) {
            if (Utility.ValidateResponse(getActivity(), this, response, requestType)) {
                MessageCountResponse messageCountResponse = (MessageCountResponse) response;
                mUnreadMsgCount = messageCountResponse.getCount();
                showMessageCount(mUnreadMsgCount);
            }
        } else {
            // Every other response first closes all three progress indicators, whatever the
            // request was.
            progressView.hideProgressDialog();
            CustomProgressDialog.hideProgressDialog();


            if (((BaseFragmentActivity) getActivity()) != null) {
                ((BaseFragmentActivity) getActivity()).hideProgres();
            }
            if (!isSkippedCheck) {
                if (((BaseFragmentActivity) getActivity()) != null) {
                    ((BaseFragmentActivity) getActivity()).hideProgres();
                }
            }

            // A successful reply with old OEM cars caches them and opens the add-old-car dialog.
            // An empty list, an error code or a null response shows the no-units message.
            if (requestType == WSConstants.NEW_SKIPPED_CAR_DETAILS_LIST) {
                if (((BaseFragmentActivity) getActivity()) != null) {
                    ((BaseFragmentActivity) getActivity()).hideProgres();
                }
                if (response != null) {
                    OldestCarsResponse oldestCarsResponse = (OldestCarsResponse) response;
                    if (oldestCarsResponse.getRESPONSECODE() == 1 && oldestCarsResponse.getERRORCODE() == 0) {
                        mOldOemCar = oldestCarsResponse.getoldOemCars();
                        if (oldestCarsResponse.getoldOemCars().size() > 0) {
                            isCheckAvailableCars = true;
                            OriginUtil.addOEMOldCarButtonClicked(getActivity(), mLoadNumber, mAssignId, mLoad);
                        } else {
                            PreTripUtility.showMessage(getActivity(), OriginFragment.this,
                                    R.string.no_units_available,

                                    ATLIApplication.getContext().getResources()
                                            .getString(R.string.message),

                                    ATLIApplication.getContext().getResources()
                                            .getString(R.string.no_units_available),

                                    R.integer.priority_default_type);

                        }
                    } else {

                        PreTripUtility.showMessage(getActivity(), OriginFragment.this,
                                R.string.no_units_available,

                                ATLIApplication.getContext().getResources()
                                        .getString(R.string.message),

                                ATLIApplication.getContext().getResources()
                                        .getString(R.string.no_units_available),

                                R.integer.priority_default_type);
                    }
                } else {
                    PreTripUtility.showMessage(getActivity(), OriginFragment.this,
                            R.string.no_units_available,

                            ATLIApplication.getContext().getResources()
                                    .getString(R.string.message),

                            ATLIApplication.getContext().getResources()
                                    .getString(R.string.no_units_available),

                            R.integer.priority_default_type);

                }
            } else {
                // Clears the uploading background flag set before the upload request.
                Utility.setUploadingBg(getActivity(), false);
                if (requestType == WSConstants.GET_COMPANY_RQ) {
                    if (((BaseFragmentActivity) getActivity()) != null) {
                        ((BaseFragmentActivity) getActivity()).hideProgres();
                    }
                    if (response != null) {
                        GetCompanyRS company = (GetCompanyRS) response;
                        IsAddOEMCarBySystem = company.getisOemAddedBySystem();
                    }
                }
                if (requestType == WSConstants.PRINT_POD_LOG) {
                    CustomProgressDialog.hideProgressDialog();
                }

                // The message field carries a comma-separated list of VINs whose photos uploaded.
                // Each listed VIN has its photo status set before the load is marked uploaded, and
                // handling stops here.
                if (requestType == WSConstants.UPLOAD_IMAGE_REQ) {
                    if (response != null) {
                        ResponseHeader uploadResponse = (ResponseHeader) response;
                        if (uploadResponse.getErrorCode() == 0 && 1 == uploadResponse.getResponseCode()) {
                            String uplString = uploadResponse.getMessage();
                            if (uplString != null && !uplString.isEmpty()) {
                                String[] successVins = uplString.split(",");
                                if (successVins != null && successVins.length > 0) {
                                    for (String vin : successVins) {
                                        if (vin != null && !vin.isEmpty())
                                            Utility.toggleDamagePhotoConfigStatus(vin, true);
                                    }
                                }
                            }
                        }
                    }
                    ((BaseFragmentActivity) getActivity()).hideProgres();
                    Utility.loadUploadSuccess(mLoad);
                    if (!isLoadAlreadyDelivered)
                        PreTripUtility
                                .showMessage(
                                        getActivity(),
                                        this,
                                        R.string.upload_success,

                                        ATLIApplication.getContext().getResources()
                                                .getString(R.string.origin_title),

                                        ATLIApplication.getContext().getResources()
                                                .getString(R.string.upload_success),

                                        R.integer.priority_medium_type);
                    return;
                } else {

                    if (((BaseFragmentActivity) getActivity()) != null) {
                        ((BaseFragmentActivity) getActivity()).hideProgres();
                    }

                }
                // The mutex reply is parsed by UploadDataUtil instead of the common response
                // validation.
                if (requestType != WSConstants.GET_MUTEX_RQ) {
                    if (Utility
                            .ValidateResponse(getActivity(), this, response,
                                    requestType)) {
                        switch (requestType) {

                            case WSConstants.ORIGIN_UPLOAD_DATA_RQ:
                                LocalDBStorage dbStorage = new LocalDBStorage(getActivity());
                                DriverInfo driverInfo = OriginUtil.getDriverInfo(getActivity());
                                if (mLoad != null) {
                                    CustomProgressDialog.hideProgressDialog();
                                    // Skipped-car records are cleared for this driver, load and
                                    // assignment now that the server has the upload.
                                    dbStorage.deleteSkippedCarFromDb(driverInfo.getDriverId(), mLoad.getLoadNumber(), mLoad.getAssignmentId());
                                    if (mLoad.getListOfCars() != null) {
                                        if (mLoad.getListOfCars().size() > 0) {
                                            for (Car car : mLoad.getListOfCars()) {
                                                if (car.isToBeDropped()) {
                                                    // After each dropped car is deleted, mLoad is
                                                    // reloaded from SQLite and replaced in the
                                                    // singleton. The for-each keeps walking the original
                                                    // list object, so every dropped car in it is
                                                    // visited.
                                                    dbStorage.cascadeDelete("Car",
                                                            "CarId", car.getCarId());
                                                    mLoad = dbStorage.GetLoadInAssignment(mLoadNumber);
                                                    mCommonManagerobj.replaceLoad(mAssignId, mLoad);
                                                }
                                            }
                                            for (Car car : mLoad.getListOfCars()) {
                                                if (car != null) {
                                                    MLog.e("", "set Added by driver false " + car.getVin());
                                                    // Once uploaded, cars no longer count as
                                                    // driver-added, which changes how
                                                    // checkAllCarsInLoadScanned treats empty VINs.
                                                    car.setAddedByDriver(false);
                                                    dbStorage.updateIsAddedByDriver(car.getCarId());
                                                }
                                            }
                                        }
                                    }

                                    // Receipting here disables the controls through setEnable and
                                    // clears the pending payload and signature before the flags
                                    // are persisted below.
                                    mLoad.setReceipted(true);
                                    setEnable();
                                    mLoad.setToBeUploaded(null);
                                    mLoad.setOrgSign(null);
                                    deleteSign();
                                    if (mLoad.isOem()) {
                                        // OEM loads go on to the damage photo upload; its
                                        // completion shows the success dialog unless this flag is
                                        // set.
                                        isLoadAlreadyDelivered = ((ResponseHeader) response).getErrorCode() == WSConstants.LOAD_ALREADY_DELEVERED_ERR_CODE;
                                        startDamageUpload();
                                    } else {
                                        Utility.loadUploadSuccess(mLoad);
                                        updateAlreadyDeliveredData((ResponseHeader) response);
                                    }

                                    writeUploadDatatoDB();
                                }
                                break;
                            case WSConstants.GET_LOAD_REQ:
                                GetLoadRsPojo serverLoad = (GetLoadRsPojo) response;
                                if (serverLoad != null) {
                                    if (serverLoad.getLoad() != null) {
                                        // The server load takes the local load number. The local
                                        // rows are cascade-deleted before the new copy is stored.
                                        serverLoad.getLoad()
                                                .setLoadNumber(mLoadNumber);
                                        new LocalDBStorage(getActivity())
                                                .cascadeDelete(
                                                        "Load",

                                                        "LoadNo",

                                                        mLoadNumber);
                                        mLoad = serverLoad.getLoad();
                                        writeLoadDatatoDB(mAssignId,
                                                serverLoad.getLoad());
                                    }
                                }
                                break;
                            case WSConstants.GET_CAR_REQ:
                                break;

                            default:
                                System.out
                                        .println("$$$ Nothing received from server..."
                                                + response);
                                break;
                        }
                    }
                } else {
                    String id = UploadDataUtil.parseGetMutex(getActivity(),
                            this, this, response, countMutex);
                    // A non-empty id means the mutex was granted. The upload payload is rebuilt
                    // from the current load with an empty signature, and check call and pre-trip
                    // data are left out.
                    if (!id.isEmpty()) {
                        CustomProgressDialog.hideProgressDialog();
                        MLog.e("", "*** Progress showing for uploading req ***");
                        progressView.showProgressDialog("Uploading data...");
                        List<Load> loads = new ArrayList<Load>();
                        mLoad.setSign("");
                        loads.add(mLoad);
                        UploadDataReqPojo dataReqPojo = PreTripUtility.getSyncUploadDataReq(WSConstants.ORIGIN_UPLOAD_DATA_RQ,
                                OriginUtil.uploadData(getActivity(), loads, mLoad.getLoadNumber(),
                                        mLoad.getAssignmentId()));
                        mSyncData = dataReqPojo.getUploadDataRQ();
                        dataReqPojo.getUploadDataRQ().setCheckCall(null);
                        dataReqPojo.getUploadDataRQ().setPretripInspection(null);
                        Utility.setUploadingBg(getActivity(), true);
                        UploadDataUtil.sendUploadDataWs(getActivity(),
                                this, dataReqPojo, id, WSConstants.ORIGIN_UPLOAD_DATA_RQ);
                        MLog.e("", "*** showing progress for upload req ***");

                    } else {
                        CustomProgressDialog.hideProgressDialog();
                        // No id was granted, so the counter goes up for the next parseGetMutex
                        // call.
                        countMutex++;
                    }
                }
            }
            System.out.println("$$$ response is null");
        }
    }

    /**
     * Unless the server says the load was already delivered, the success dialog is shown; its OK
     * stores uploadStatus and resets the inspection time. An already-delivered load is marked
     * receipted at destination, its pending payload is dropped, and both flags go to SQLite.
     */
    private void updateAlreadyDeliveredData(ResponseHeader response) {
        if (response.getErrorCode() != WSConstants.LOAD_ALREADY_DELEVERED_ERR_CODE) {
            PreTripUtility
                    .showMessage(
                            getActivity(),
                            this,
                            R.string.upload_success,

                            ATLIApplication.getContext().getResources()
                                    .getString(R.string.origin_title),

                            ATLIApplication.getContext().getResources()
                                    .getString(R.string.upload_success),

                            R.integer.priority_medium_type);
        } else {
            mLoad.setToBeUploaded(null);
            mLoad.setDestReceipted(true);

            HashMap<String, Object> contentValues = new HashMap<>();
            contentValues.put("IsDestReceipted", String.valueOf(Utility.getIntFromBoolean(mLoad.isDestReceipted())));
            contentValues.put("isDataToUpload",
                    String.valueOf(Utility.getIntFromBoolean(mLoad
                            .isToBeUploaded())));
            mCommonManagerobj.writeData(
                    SQLiteConstants.SET_RECEIPTED_DEST,
                    new String[]{String.valueOf(mLoad.getLoadNumber())},
                    contentValues, this);
        }
    }

    private void startDamageUpload() {
        ((BaseFragmentActivity) getActivity()).showProgres();
        // ZipUpload reports back to this fragment; the progress shown here is hidden when its
        // response arrives.
        ZipUpload zip = new ZipUpload(this, 1);
        zip.execute();
    }

    /**
     * Writes the receipted and pending flags as integers, keyed by load number.
     */
    private void writeUploadDatatoDB() {
        HashMap<String, Object> contentValues = new HashMap<>();
        contentValues.put("IsReceipted", Utility.getIntFromBoolean(mLoad.isReceipted()));
        contentValues.put("isDataToUpload", Utility.getIntFromBoolean(mLoad.isToBeUploaded()));
        CommonManager.getInstance().writeData(SQLiteConstants.SET_RECEIPTED_ORIGIN, new String[]{String.valueOf(mLoadNumber)}, contentValues, this);
    }

    /**
     * The singleton copy is replaced first; the SQLite write receives the whole Load object under
     * the REFRESH_LOAD key.
     */
    private void writeLoadDatatoDB(int assignmentId, Load load) {
        mCommonManagerobj.replaceLoad(assignmentId, load);
        HashMap<String, Object> contentValues = new HashMap<>();
        contentValues.put(String.valueOf(SQLiteConstants.REFRESH_LOAD),
                load);
        mCommonManagerobj.writeData(SQLiteConstants.REFRESH_LOAD,
                new String[]{String.valueOf(assignmentId)}, contentValues,
                this);
    }

    /**
     * Path is the signature folder, the origin prefix, the load number and the image extension;
     * for example load 345 gives prefix + "345" + extension.
     */
    private void deleteSign() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Utility.getSignPath() + File.separator);

        stringBuffer
                .append(ATLIApplication.getContext().getResources()
                        .getString(R.string.origin_sign_file_prefix));
        stringBuffer.append(mLoadNumber);
        stringBuffer.append(ATLIApplication.getContext().getResources()
                .getString(R.string.img_extension));
        MLog.e("", " file name " + stringBuffer.toString());
        Utility.deleteFile(stringBuffer.toString());
    }

    /**
     * Example: assignment 12 and load 345 give "12_345" followed by the origin PDF suffix.
     */
    private String getPrintFileName() {
        StringBuffer fileName = new StringBuffer();
        fileName.append(mAssignId).append('_').append(mLoadNumber)
                .append(ATLIApplication.getContext().getResources()
                        .getString(R.string.origin_pdf_file_suffix));
        return fileName.toString();
    }

    /**
     * Both checks show their own error dialog before returning true, so callers only stop.
     */
    private boolean isVinAlreadyAdded(String vinNumber) {
        // Check whether the current scanned car details is already loaded in
        // load
        if (isAlreadyScannedtoLoad(vinNumber)) {
            return true;
        }

        if (OriginUtil.isAlreadyAddedVin(vinNumber, mAddedVins)) {
            PreTripUtility.onValidationFailed(getActivity(), this,
                    R.string.already_loaded_car,

                    ATLIApplication.getContext().getResources()
                            .getString(R.string.error_title),

                    ATLIApplication.getContext().getResources()
                            .getString(R.string.already_loaded_car));
            return true;
        }
        return false;
    }

    private void addVinNumbertoList() {
        // The displayed list takes the corrected VIN when there is one, and mAddedVins always
        // takes the load VIN. Both are appended together so their indexes match.
        if (mNewVin != null && !mNewVin.isEmpty()) {
            mVinNumbersAdded
                    .add(mNewVin);
            updateNewVin(mNewVin);
        } else {
            mVinNumbersAdded.add(mVinNumber);
        }

        updateDb(mVinNumber);
        mAddedVins.add(
                mVinNumber);

        mVinsAdapter.notifyDataSetChanged();
        setItemSelectedAdapterVinsAdded(mVinNumbersAdded.size() - 1);
        // The scan time is stored in memory and in SQLite, and it starts the gap the next VIN must
        // respect.
        mOldTime = Calendar.getInstance().getTimeInMillis();
        updateOldInspectionTime(String.valueOf(
                mLoadNumber), String.valueOf(mOldTime));
        mVinNumberHolder.setText("");
        // The inspection for the VIN just added opens at once, as the last row of the added list.
        emulateVinInspection(mVinNumbersAdded.size() - 1);
    }

    /**
     * When a corrected VIN exists, a load VIN contained in it replaces mVinNumber; the last
     * matching car wins.
     */
    private void setVinNumber() {
        if (mNewVin != null && !mNewVin.isEmpty()) {
            mNewVin = mNewVin.toUpperCase(Locale.US);
            for (Car car : mLoad.getListOfCars()) {
                if (mNewVin.contains(car.getVin()
                        .toUpperCase(Locale.US))) {
                    mVinNumber = car.getVin().toUpperCase(Locale.US);
                    MLog.e("", " Selected vin " + mVinNumber);
                }
            }
        }
    }

    /**
     * Stores the corrected VIN on the load's car only when it differs from the load VIN, ignoring
     * case.
     */
    private void updateNewVin(String vinNumber) {
        if (!vinNumber.equalsIgnoreCase(mVinNumber) && mLoad != null
                && mLoad.getListOfCars() != null) {
            for (Car car : mLoad.getListOfCars()) {
                if (car.getVin().equalsIgnoreCase(mVinNumber)) {
                    car.setNewVin(vinNumber);
                    HashMap<String, Object> contentValues = new HashMap<>();
                    contentValues.put("NewVin", car.getNewVin());
                    mCommonManagerobj.writeData(
                            SQLiteConstants.NEW_VIN,
                            new String[]{String.valueOf(mLoad
                                    .getAssignmentId()), String.valueOf(mLoadNumber),
                                    String.valueOf(car.getCarId())},
                            contentValues, this);
                }
            }
        }
    }

    @Override
    public void onFileDownloaded(String fileName, boolean success) {
        ((BaseFragmentActivity) getActivity()).hideProgres();
        /**************
         * To send check latlong request while downloading print BOl
         *******************/
        sendCheckLatLongWS();

        if (!success) {
            Utility.showToast(getActivity(),
                    getActivity().getResources().getString(
                            R.string.failed_to_download_file));
        } else {
            if (fileName == null) {
                PreTripUtility
                        .showErrorMessage(
                                getActivity(),
                                this,
                                ATLIApplication.getContext().getResources()
                                        .getString(
                                                R.string.download_print_file_error),
                                R.string.download_print_file_error);
            } else {
                mPrintFilePath = fileName;
                Intent intent = new Intent(getActivity(),
                        Activity_PrintPdf.class);
                intent.putExtra("fileName", fileName);
                // The PDF print screen reports back under PRINT, where a PRINT value of 0 means
                // the file could not be printed.
                startActivityForResult(intent, Constants.PRINT);
            }
        }
    }

    @Override
    public void onDBReceived(Object response, int requestType) {
        // Request type 1 is the data fetch started by setDataToList, which runs again once the
        // data is loaded.
        if (requestType == 1) {
            if (((BaseFragmentActivity) getActivity()) != null) {
                ((BaseFragmentActivity) getActivity()).hideProgres();
                setDataToList();
            }
        }
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        // Dialog identifiers are the string resource ids of the messages shown, so each case
        // matches one dialog raised in this screen.
        switch (dialogIdentifier) {
            case R.string.turn_degree:
                // Requesting mutex ID
                sendGetMutexReq();
                break;
            case R.string.upload_success:
                // Records in private preferences that an upload succeeded, then resets the stored
                // scan time to 0 so the next load starts without a gap.
                SharedPreferences pref = getActivity().getSharedPreferences(
                        "Preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("uploadStatus", true);
                editor.commit();
                // To reset old inspection time in db
                updateOldInspectionTime(
                        String.valueOf(mLoadNumber), String.valueOf(0));
                break;
            case R.string.download_print_file_error:
                if (mPrintFilePath != null && !mPrintFilePath.isEmpty()) {
                    Utility.deleteFile(mPrintFilePath);
                }
                break;
            case R.string.second_drop_confirmation_message:

                OriginUtil.addOEMOldCarButtonClicked(getActivity(),
                        mLoadNumber, mAssignId, mLoad);
                break;

            case R.string.vin_check_partial_result_org:
                // The dialog answer is split into the VIN at index 0 and a numeric result code at
                // index 1, which goes through the same validation as a typed VIN.
                String[] result = PreTripUtility
                        .extractVinDetails(resultExpecting);

                if (result != null) {
                    if (isVinValid(result[0].toUpperCase(Locale.US),
                            Integer.parseInt(result[1]), getCarType())) {
                        onSuccessfullVinValidation(result[0].toUpperCase(Locale.US));
                    }
                }
                break;

            case 5:
                // Puts the last built upload payload back on the load as pending and persists it.
                if (mLoad != null) {
                    mLoad.setToBeUploaded(mSyncData);
                    writeUploadDatatoDB();
                }
                break;
        }
    }

    /**
     * OK adds an old OEM car in place of the dropped one; cancel opens the denying-reason screen
     * for mDroppedVin.
     */
    private void secoudDropDialog() {
        PreTripUtility.showMessage(getActivity(), OriginFragment.this,
                R.string.second_drop_confirmation_message,
                getString(R.string.confirmation), getString(R.string.second_drop_confirmation_message),
                R.integer.priority_default_type);
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {
        switch (dialogIdentifier) {

            case R.string.second_drop_confirmation_message:
                // Re-fetches the dropped car by the remembered VIN and passes it with the load,
                // driver and ids to DenyingReasonActivity.
                Car car = CommonManager
                        .getInstance()
                        .getCarFromLoadNumberAndVin(
                                mLoad.getAssignmentId(),
                                mLoad.getLoadNumber(),
                                mDroppedVin);
                Bundle b = new Bundle();
                b.putInt("loadNo", mLoadNumber);
                b.putInt("assignmentNo", mAssignId);
                b.putInt("driverId", mDriverId);
                b.putSerializable("car", car);
                b.putSerializable("load", mLoad);
                b.putString("vin", mDroppedVin);
                Intent i = new Intent(getActivity(), DenyingReasonActivity.class);
                i.putExtras(b);
                Utility.startNewActivityWithIntent(getActivity(), i);
                break;

        }

    }

    public HashMap<String, Integer> getAddedCarIds() {
        return addedCarIds;
    }

    /**
     * Logs every car id and VIN in the map before storing it; a null map is stored as it is.
     */
    public void setAddedCarIds(HashMap<String, Integer> addedCarIds) {
        if (addedCarIds != null) {
            for (int carId : addedCarIds.values()) {
                MLog.e("", "carIds " + carId);
            }
            for (String vin : addedCarIds.keySet()) {
                MLog.e("", "vins " + vin);
            }
        }
        this.addedCarIds = addedCarIds;
    }

    /**
     * Returns -1 when the map is empty, missing or lacks the VIN; the VIN is upper-cased before
     * lookup.
     */
    private int getSelectedCarId(String vinNumber) {
        int carId = -1;
        MLog.e("", "Selected Car Vin " + vinNumber);
        if (vinNumber != null && getAddedCarIds() != null && !getAddedCarIds().isEmpty()
                && !vinNumber.isEmpty() && getAddedCarIds().containsKey(vinNumber.toUpperCase())) {
            carId = getAddedCarIds().get(vinNumber.toUpperCase());
            MLog.e("", "Selected Car ID " + carId);
        } else {
            MLog.e("", "Selected Car ID " + carId);
        }
        return carId;

    }

    private void emulateVinInspection(int selectedPosition) {
        // A negative position is treated as row 0. The car id is looked up by the load VIN in
        // mAddedVins, while the inspection screen receives the displayed VIN from mVinNumbersAdded
        // at the same index.
        mVinsAddedPosition = selectedPosition < 0 ? 0 : selectedPosition;
        if (OriginUtil.validateInspectionClicked(mVinsAddedPosition,
                mAddedVins.size())) {
            if (mLoad != null && mLoad.isOem()) {
                MLog.e("", "vin number add " + mAddedVins.get(mVinsAddedPosition));
                int carId = getSelectedCarId(mAddedVins.get(mVinsAddedPosition));
                MLog.e("", "vin number add " + carId);
                OriginUtil.inspectionOEMButtonClicked(getActivity(),
                        mVinNumbersAdded.get(mVinsAddedPosition), carId,
                        mLoadNumber, mAssignId, R.string.origin, mLoad.getTypeOfDr());
            } else {

                int carId = getSelectedCarId(mAddedVins.get(mVinsAddedPosition));
                OriginUtil.inspectionButtonClicked(getActivity(),
                        mVinNumbersAdded.get(mVinsAddedPosition), carId,
                        mLoadNumber, mAssignId, R.string.origin, mLoad.getTypeOfDr());
            }
        } else {
            PreTripUtility.onValidationFailed(getActivity(), this,
                    R.string.select_vin_for_inspection,

                    ATLIApplication.getContext().getResources()
                            .getString(R.string.error_title),

                    ATLIApplication.getContext().getResources()
                            .getString(R.string.select_vin_for_inspection));
        }
    }

    /********************************************************
     * Helper methods for getting location
     *******************************************************/

    /**
     * Create an instance of GoogleAPIClient.
     */
    private void setupLocationClient() {
        // Only builds the client; onStart connects it and onConnected starts updates.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

    }

    /**
     * Registers for balanced-power updates every 1000 ms and starts the timeout timer. Clearing
     * isLocReceived lets the next reading send the print log.
     */
    private void reqLocationUpdate() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setInterval(1000);//Set Location update interval
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
            startBgTimer();
            isLocReceived = false;
        }
    }

    /**
     * High-accuracy request at a 1000 ms interval, used when startLocationUpdates finds no request
     * yet.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    private void startBgTimer() {
        timerCount = 0;
        locBgTimer = new Timer();
        // The first tick runs at once and then every 1000 ms, so a limit of 10 posts STOP_REQ
        // about 9 s after the start. The equality test posts the message only once.
        locBgTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                timerCount++;
                if (timerCount == Constants.TIME_LIMIT_FOR_LOCATION_FETCHER) {
                    msgHandler.sendEmptyMessage(STOP_REQ);
                }

            }
        }, 00, 1000);
    }

    /**
     * Safe to call repeatedly: the timer is cancelled, purged and nulled, and later calls find
     * null.
     */
    private void cancelTimer() {
        if (locBgTimer != null) {
            locBgTimer.cancel();
            locBgTimer.purge();
            locBgTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {

        //For location tracking
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Readings are stored even when no print log is pending. The first reading after
     * reqLocationUpdate cancels the timer and sends the coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            mCurrentLocation = location;
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        }
        if (!isLocReceived && sendRequest) {
            cancelTimer();
            disconnectLocClient();
            sendLocation(location);
        }
    }

    /**
     * Hides the progress dialog and marks the reading as handled. It does not remove the update
     * registration.
     */
    private void disconnectLocClient() {
        CustomProgressDialog.hideProgressDialog();
        isLocReceived = true;
    }

    private void sendLocation(Location location) {

        // A null location is sent as 0,0 so the print log request still goes out.
        if (location != null) {
            locationReceived(location.getLatitude(), location.getLongitude());
        } else {
            locationReceived(0, 0);
        }

    }

    /**
     * Stores the coordinates for setPrintDetails, then sends the print log request at once.
     */
    private void locationReceived(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        sendPrintPodDetails();
    }

    /**
     * Returns null when neither location permission is granted. A fresh provider location is
     * returned as it is, and it replaces mLastLocation only when it is not older and has a speed.
     * With no provider location, mLastLocation is returned. Any NullPointerException inside gives
     * null, which sendLocation turns into 0,0.
     */
    private Location getLastKnownLocation() {
        Location loc = null;
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            loc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (loc != null) {
                MLog.d("", "last known location " + loc.getLatitude());
                if (loc.getTime() >= mLastLocation.getTime()) {
                    if (loc != null && loc.hasSpeed()) {
                        mLastLocation = loc;
                    }
                }
            } else if (mLastLocation != null) {
                loc = mLastLocation;
                return loc;
            }
            MLog.d("", "unable to get last known location");
        } catch (NullPointerException ne) {
            loc = null;
        }
        return loc;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Errors that have a resolution open Play services' resolution screen; any other error is
        // shown as a long toast with its code.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent.
            }
        } else {
            String errorMessage = "Location services connection failed with code " + connectionResult.getErrorCode();
            Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onConnected(Bundle arg0) {
        // Without location permission nothing is started, and mRequestingLocationUpdates stays
        // true for the next connection.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);

            if (mRequestingLocationUpdates) {
                startLocationUpdates();
                mRequestingLocationUpdates = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }

    protected void startLocationUpdates() {
        if (mLocationRequest == null) {
            mLocationRequest = createLocationRequest();
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    /**
     * Restores the update flag, the last location and its time, each only when its key is present
     * in the bundle.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Update the value of mRequestingLocationUpdates from the Bundle.
            if (savedInstanceState.keySet().contains("requestingLocationUpdatesKey")) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean(
                        "requestingLocationUpdatesKey");
            }

            // Update the value of mCurrentLocation from the Bundle.
            if (savedInstanceState.keySet().contains("locationKey")) {
                mCurrentLocation = savedInstanceState.getParcelable("locationKey");
            }

            // Update the value of mLastUpdateTime from the Bundle.
            if (savedInstanceState.keySet().contains("lastUpdateTime")) {
                mLastUpdateTime = savedInstanceState.getString("lastUpdateTime");
            }
        }
    }

    /**
     * With the GPS provider off, the print log goes out at once with the stored coordinates, which
     * are 0,0 if no reading was ever received.
     */
    private void sendCheckLatLongWS() {

        LocationManager locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isLocationEnabled) {
            sendRequest = true;
            reqLocationUpdate();
        } else {
            sendPrintPodDetails();
        }
    }

    private void sendGetAssignmentReq() {
        ((BaseFragmentActivity) getActivity()).showProgres();
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.GETASSIGNMENT_RQ, HomeUtil.getAssignmentDetailsRequestPojo(mDriverRef, mType));

    }

    /**
     * The login row is read as user id, user reference and user type in that order. Empty values
     * leave the defaults: driver id 0 and empty strings.
     */
    private void getDriverDetails() {
        LocalDBStorage localDB = new LocalDBStorage(getActivity());
        final String[] columns = {"User_Id", "User_Ref",
                "User_Type"};
        String[] values = localDB.getValues("login", columns, null, null);
        if (values != null && values.length > 0) {
            if (values[0] != null && !values[0].isEmpty()) {
                mDriverId = Integer.parseInt(values[0]);
            }
            if (values[1] != null && !values[1].isEmpty()) {
                mDriverRef = values[1];
            }
            if (1 < values.length) {
                if (values[2] != null && !values[2].isEmpty()) {
                    mType = values[2];
                }
            }
        }

    }

    /**
     * The progress is shown before the checks. Only an OEM load not yet receipted sends the
     * request, with an empty skipped list and car id 0, and the reply arrives as
     * NEW_SKIPPED_CAR_DETAILS_LIST.
     */
    private void newSkippedCarFromServerRequest() {
        ((BaseFragmentActivity) getActivity()).showProgres();
        if (mLoad != null && mLoad.isOem()) {
            if (!mLoad.isReceipted()) {
                isSkippedCheck = true;
                RequestManager requestManager = new RequestManager();
                DriverInfo driverInfo = OriginUtil.getDriverInfo(getActivity());
                List<SkippedCars> skippedCars = new ArrayList<SkippedCars>();
                SkippedCarsRequest skippedCarsRequest = new SkippedCarsRequest();
                if (driverInfo != null) {
                    skippedCarsRequest.setDriverId(Integer.parseInt(driverInfo.getDriverId()));
                }
                skippedCarsRequest.setLoadNo(mLoad.getLoadNumber());
                skippedCarsRequest.setAssignmentId(mLoad.getAssignmentId());
                skippedCarsRequest.setCarId(0);
                skippedCarsRequest.setORIGINREF(mLoad.getOriginRef());
                skippedCarsRequest.setDESTINATIONREF(mLoad.getDestinationRef());
                skippedCarsRequest.setCUSTOMERREF(mLoad.getCustRef());
                skippedCarsRequest.setISOEM(mLoad.isOem());
                skippedCarsRequest.setSkippedCarsList(skippedCars);
                SkippedCarsRequestBase base = new SkippedCarsRequestBase();
                base.setSkippedCarsRequest(skippedCarsRequest);
                requestManager.baseReq(this, WSConstants.NEW_SKIPPED_CAR_DETAILS_LIST, base);
            }
        }
    }

    /**
     * Returning false here cancels any selection or insertion toolbar on the VIN field.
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

    @Override
    public void updateNotification() {
        getMessageCountFromServer();
    }

    /**
     * The load number and time go as the write's arguments with empty content values; passing "0"
     * resets the stored scan time.
     */
    private void updateOldInspectionTime(String loadNumber, String oldTime) {

        HashMap<String, Object> contentValues = new HashMap<>();

        CommonManager.getInstance().writeData(SQLiteConstants.UPDATE_OLD_INSPECTION_TIME, new String[]{loadNumber, oldTime}, contentValues, this);

    }

    /**
     * Pairs a VIN with its car id for callers that list origin VINs together with their cars.
     */
    public static class setOriginVinNoListFields {
        String vin;
        int carId;

        public setOriginVinNoListFields(String vin, int carId) {
            this.vin = vin;
            this.carId = carId;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

    }
}
