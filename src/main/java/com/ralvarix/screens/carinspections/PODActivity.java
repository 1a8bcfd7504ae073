/*
 * Collects proof of delivery for a load at its origin or its destination: a receiver name, a drawn
 * signature, the server date and time, and the device's latest GPS fix. onCreate reads the intent
 * extras, derives a preference key and a signature file name, and builds the views. onResume makes
 * sure location is on and permissions are granted, then starts GPSLocation, which feeds
 * coordinates back through onCustomLocationChanged. The OK button validates the input, saves the
 * name to the "POD" preferences and the signature image to a file, then writes everything into the
 * cached Load and the database; if assignment details are not cached yet, it fetches them and
 * retries from onDBReceived. The caller gets an "OkorCancel" extra, plus dialogs when
 * notifications report that the current load, assignment or car changed.
 */
package com.ralvarix.screens.carinspections;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.Base64;
import com.ralvarix.BaseActivity;
import com.ralvarix.NonNull;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.location.GPSLocation;
import com.ralvarix.location.LocationChangedInterface;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.view.SignatureView;

import java.io.File;
import java.util.HashMap;

/**
 * This class is using to collect Proof of 
 * Delivery details from the customer.
 */

public class PODActivity extends BaseActivity implements DBListener, DialogListener, OnClickListener, LocationChangedInterface {

    //intent data Keys.
    private int mLoadNumber;
    /**
     * Assignment id used in the destination key and file name and for looking up the Load.
     */
    private int mAssignId;
    /**
     * Set to true when the extras contain the "IsFromDestination" key, whatever its value;
     * otherwise the screen works in origin mode.
     */
    private boolean mIsDestination;

    //signature filename
    private String mSignPath;

    //Views
    private SignatureView mSignatureView;

    private TextView mDateHolder, mTimeHolder;
    private EditText mPodName;

    private ImageButton mOk, mCancel, mClear;
    private String mUpdateDate;

    //Destination reff No
    private String mDestRef;

    /**
     * Preference key for the POD name; it is the signature file name without the image extension.
     */
    private String podKey = null;
    private Load mLoad;
    private CommonManager mCommonManagerobj = null;
    /**
     * Stay 0.0 until a location fix arrives, so a save made before any fix writes 0.0 coordinates.
     */
    double latitude = 0.0D, longitude  = 0.0D;
    private GPSLocation mGpsLocation;
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromBundle(getIntent().getExtras());

        //Signature file name is built per type: destination or origin
        StringBuffer strBuffer = new StringBuffer();
        mGpsLocation = new GPSLocation(this,this);
        mGpsLocation.setLocationChangedInterface(this);
        // Origin mode builds prefix plus load number; destination mode builds prefix, assignment
        // id, "_" and the destination reference, so assignment 12 with reference "A/B" gives
        // prefix + "12_AB".
        if (!mIsDestination) {
            strBuffer.append(getString(R.string.origin_sign_file_prefix));
            strBuffer.append(mLoadNumber);
        } else {
            strBuffer.append(getString(R.string.des_sign_file_prefix));
            strBuffer.append(mAssignId);
            strBuffer.append("_");

            // Slashes are stripped because the string becomes part of a file name, where "/" would
            // act as a path separator.
            strBuffer.append(mDestRef.replace("/", ""));
        }
        // The key is taken before the extension is appended, so the preference key and the file
        // name share the same stem.
        podKey = strBuffer.toString();

        strBuffer.append(getString(R.string.img_extension));
        mSignPath = strBuffer.toString();

        // Views are built only after mSignPath and podKey exist, because initViews uses both to
        // preload a saved destination signature and name.
        setContentView(R.layout.new_pod);
        initViews();
        setDateandTime();
        setCustomTitleBar(getString(R.string.pod_title));

    }
    @Override
    protected void onResume() {
        super.onResume();

        resizeHeight();
        // On API 19 and above the secure LOCATION_MODE setting decides; if the setting is missing,
        // locationMode stays 0, which equals LOCATION_MODE_OFF, so it counts as off.
        if(Build.VERSION.SDK_INT>=19) {
        	int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (SettingNotFoundException e) {
                e.printStackTrace();
            }
           boolean isGPSOn = locationMode != Settings.Secure.LOCATION_MODE_OFF;
           // With location off, the system location settings screen opens; when the user comes
           // back, onResume runs again and repeats the check.
           if(!isGPSOn) {
        	   Toast.makeText(this, "Please turn on location provider.", Toast.LENGTH_LONG).show();
               Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
               startActivity(intent);
           }else{
        	   LocationPermission();
           }
        }else{
        	// Below API 19 only the GPS provider is checked; network location alone counts as off.
        	LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        	if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LocationPermission();
            } else {
                Toast.makeText(this, "Please turn on location provider.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }
    }

    /**
     * Gives the signature area half of the height left after the date, title and button sections;
     * for example, a 1280 window minus 200 + 100 + 180 gives (1280 - 480) / 2 = 400.
     */
    private void resizeHeight() {

        Display display = getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation")
		int windowHeight = display.getHeight();
        int countentHeight = 0;

        int imageLayoutHeight = ((LinearLayout) findViewById(R.id.pod_date_layout)).getHeight();
        int headingHeight = ((LinearLayout) findViewById(R.id.title_layout)).getHeight();
        int buttonHeight = ((LinearLayout) findViewById(R.id.bottom_layout)).getHeight();

        countentHeight = imageLayoutHeight + headingHeight + buttonHeight;
        int setHeight = (windowHeight - countentHeight) / 2;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, setHeight);
        MLog.e("", "Act : " + windowHeight + " : set height : " + setHeight);
        ((LinearLayout) findViewById(R.id.signature_layout)).setLayoutParams(lp);

    }

    /**
     * Get all required Data From the intent.
     *
     * @param bundle Bundle which contains the data.
     */
    private void getDataFromBundle(Bundle bundle) {
        // A null bundle leaves the defaults in place: origin mode and ids of 0.
        if (bundle != null) {
            if (bundle.containsKey("IsFromDestination")) {
                mIsDestination = true;
            }

            mLoadNumber = bundle.getInt(getString(R.string.selected_load_id_key));
            mAssignId = bundle.getInt(getString(R.string.selected_assignment_id_key));

            // The destination reference is read from the same intent extras; onCreate's
            // destination branch depends on it.
            if (getIntent().hasExtra(getString(R.string.location_key))) {
                mDestRef = getIntent().getStringExtra(getString(R.string.location_key));
            }
        }
    }

    /**
     * Initialize the UI components.
     */
    private void initViews() {

        mDateHolder = (TextView) findViewById(R.id.pod_date_holder);
        mTimeHolder = (TextView) findViewById(R.id.pod_time_holder);

        mPodName = (EditText) findViewById(R.id.receipt_condition_report_holder);

        mSignatureView = (SignatureView) findViewById(R.id.signature_view);

        mOk = (ImageButton) findViewById(R.id.pod_ok);
        mOk.setOnClickListener(this);
        mCancel = (ImageButton) findViewById(R.id.pod_cancel);
        mCancel.setOnClickListener(this);
        mClear = (ImageButton) findViewById(R.id.clear);

        // In destination mode a signature saved earlier under the same file name is loaded as the
        // view's background and counted as a signature, so OK passes without redrawing; the saved
        // name is restored too.
        if (mIsDestination) {
            ImageView img = new ImageView(this);
            MLog.e("", " path " + Utility.getSignPath() + File.separator + mSignPath);
            img.setImageURI(Uri.parse(Utility.getSignPath() + File.separator + mSignPath));
            if (img.getDrawable() != null) {
                mSignatureView.setBackgroundDrawable(img.getDrawable());
                mSignatureView.setSignatureEmpty(false);
                mClear.setEnabled(true);
            }
            mPodName.setText(getPODName(podKey));
        }

        // Clear removes the strokes, replaces any preloaded signature background with white, and
        // marks the view empty so OK asks for a new signature.
        mClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSignatureView.clear();
                if (mSignatureView.getBackground() != null) {
                    mSignatureView.setBackgroundColor(Color.WHITE);
                }
                mSignatureView.setSignatureEmpty(true);
            }
        });
    }

    /**
     * It is using to retrieve the saved
     * POD name from the preference.
     *
     * @param receiptKey key the POD name is stored under
     * @return return the saved POD name from the shared preference.
     */
    private String getPODName(String receiptKey) {

        SharedPreferences prfs = getSharedPreferences("POD", MODE_PRIVATE);
        // Returns "" when no name has been saved under the key.
        return prfs != null ? prfs.getString(receiptKey, "") : "";
    }

    /**
     * It is using the save the POD
     * name in the shared Preferences
     *
     * @param macro key the POD name is stored under
     * @param name POD name to store
     */
    public void savePODName(String macro, String name) {
        // Writes to the same "POD" file that getPODName reads; commit is synchronous, so the value
        // is stored before the database update runs.
        SharedPreferences prfs = getSharedPreferences("POD", MODE_PRIVATE);
        if (prfs != null) {
            Editor edit = prfs.edit();
            if (edit != null) {
                edit.putString(macro, name);
                edit.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only OK and Cancel are routed here; Clear has its own listener set in initViews.
        switch (v.getId()) {
            case R.id.pod_ok:
                okButtonClicked();
                break;

            case R.id.pod_cancel:
                cancelButtonClicked();
                break;

            default:
                break;
        }
    }

    /**
     * It is using to show the current
     * server date and time.
     */
    private void setDateandTime() {

        // The server string is expected as date and time separated by a space; for "D T" the first
        // token goes to the date view and the second to the time view. The full string is kept as
        // the POD date.
        mUpdateDate = Utility.getCurrentServerDateandTime(this);
        MLog.e("", "updatedDate " + mUpdateDate);
        if(mUpdateDate !=null){
            mDateHolder.setText(mUpdateDate.split(" ")[0]);
            mTimeHolder.setText(mUpdateDate.split(" ")[1]);
        }


    }

    /**
     * It is using to do the all the validation
     * that is required while ok button clicked.
     */
    private void okButtonClicked() {

        // Checks run in order, name first and then signature, and only the first failure is
        // reported; the message's string id doubles as the dialog identifier.
        if (Utility.isEditTextEmpty(mPodName)) {
            PreTripUtility.onValidationFailed(this,this,R.string.enter_receipt_condition_report, getString(R.string.error_title),getString(R.string.enter_receipt_condition_report));

        } else if (mSignatureView.isSignatureEmpty()) {
            PreTripUtility.onValidationFailed(this,this,R.string.enter_sign,getString(R.string.error_title), getString(R.string.enter_sign));

        } else {
            // The name and the signature file are saved before the database step, because
            // updateValuestoDb reads the image back from the sign path to encode it.
            savePODName(podKey, mPodName.getText().toString().trim());
            Utility.saveSignature(mSignatureView, mSignPath);
            updateValuestoDb();
        }
    }

    /**
     * The result code is always RESULT_OK; the caller tells a save (1) from a cancel (0) by the
     * "OkorCancel" extra.
     */
    private void setResultIntent(int result) {
        Intent intent = new Intent();
        intent.putExtra("OkorCancel", result);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Back is treated the same as Cancel.
        setResultIntent(0);
        super.onBackPressed();
    }

    /**
     * It is using to store the POD details in the
     * Load object
     */
    private void updateValuestoDb() {
        // With cached assignment details, the Load is updated and the date, name and coordinates
        // are written to the origin or destination POD table keyed by load number; the Base64
        // signature is set only on the Load object. The screen then finishes with result 1.
        mCommonManagerobj = CommonManager.getInstance();
        if (mCommonManagerobj.get_assignmentDetails() != null) {
        	mLoad =  mCommonManagerobj.getLoadInDriverAssignment(mAssignId,mLoadNumber);
            mLoad.setLatitude(latitude);
            mLoad.setLongitude(longitude);
            HashMap<String, Object> contentVlaues = null;
            if (!mIsDestination) {
                mLoad.setOrigPodDate(mUpdateDate);
                mLoad.setOrigPodName(mPodName.getText().toString().trim());
                mLoad.setOrgSign(Base64.encodeBytes(Utility.getByteArrayFromImage(this, Utility.getSignPath() + File.separator + mSignPath)));
                contentVlaues = new HashMap<String, Object>();
    			contentVlaues.put("org_pod_date", mLoad.getOrigPodDate());
    			contentVlaues.put("org_pod_name", mLoad.getOrigPodName());
                contentVlaues.put("latitude", mLoad.getLatitude());
                contentVlaues.put("longitude", mLoad.getLongitude());
    			mCommonManagerobj.writeData(SQLiteConstants.ORG_POD, new String[] { String.valueOf(mLoadNumber) }, contentVlaues, this);
            } else {
                mLoad.setDestPodDate(mUpdateDate);
                mLoad.setDestPodName(mPodName.getText().toString().trim());
                mLoad.setSign(Base64.encodeBytes(Utility.getByteArrayFromImage(this, Utility.getSignPath() + File.separator + mSignPath)));
                contentVlaues = new HashMap<String, Object>();
    			contentVlaues.put("dest_pod_date", mLoad.getDestPodDate());
    			contentVlaues.put("dest_pod_name", mLoad.getDestPodName());
                contentVlaues.put("latitude", mLoad.getLatitude());
                contentVlaues.put("longitude", mLoad.getLongitude());
    			mCommonManagerobj.writeData(SQLiteConstants.DEST_POD, new String[] { String.valueOf(mLoadNumber) }, contentVlaues, this);
            }
            setResultIntent(1);
            finish();
        }else{
        	 // Without cached details, data is requested and progress is shown; onDBReceived with
        	 // id 1 calls this method again, now with details present.
        	 showProgres();
    		 mCommonManagerobj.getData(this);
        }
    }

    /**
     * It is using to do the
     * cancel button operation.
     */
    private void cancelButtonClicked() {
        setResultIntent(0);
        finish();
    }

    @Override
    public void onDBReceived(Object response, int id) {
        // Only response id 1 triggers the retried save; other ids are ignored.
        if(id == 1){
            hideProgress();
        	updateValuestoDb();
        }
    }

    /**
     * This method is in DialogListener for determining the
     * process of ok button click from the alert dialog and
     * it checks the identifier for determining the dialog.
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        // Each notification dialog sends the user back to the origin list; only the car dialog
        // passes true as the flag.
        switch (dialogIdentifier) {
            case R.string.notification_current_load_deleted:
                Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
                break;

            case R.string. notification_current_assignment_deleted:
                Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
                break;

            case R.string.notification_current_vin_deleted:
                Utility.callOriginListActivity(this, true,mLoadNumber,mAssignId);
                break;
            default:
                break;
        }
    }

    /**
     * Dismissing a dialog takes no action.
     */
    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }


    @Override
    public void onStop() {
        super.onStop();



    }

    @Override
    public void onCustomLocationChanged(Location location) {
        // Null fixes are ignored, and each new fix overwrites the last, so the save uses the
        // latest position received.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void LocationPermission() {
        // Location updates start only if both fine location and camera are granted; if either is
        // missing, both are requested together.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            mGpsLocation.startLocationRequest();
        } else {
            requestLocationPermission();
        }
    }
    @Override
    public void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA}, Constants.REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Updates start only when exactly two results come back and the first, fine location, is
        // granted; the camera result is not checked here, and other request codes go to the
        // superclass.
        if (requestCode==Constants.REQUEST_LOCATION) {
            if(grantResults.length==2){
                if(grantResults[0] ==(PackageManager.PERMISSION_GRANTED)){
                    mGpsLocation.startLocationRequest();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Returns true only when mLoad is set, has cars, matches loadNo, and holds a car with carId;
     * mLoad is set only by updateValuestoDb, so before a save this returns false.
     */
    private boolean isAvailableDroppedCar(int loadNo, int carId) {
       boolean _iscarThere = false;
        if (mLoad != null && mLoad.getListOfCars() != null && mLoad.getListOfCars().size() > 0 && mLoad.getLoadNumber() == loadNo) {
            for (Car car : mLoad.getListOfCars()) {
                if(car.getCarId() == carId){
                    _iscarThere = true;
                    break;
                }
            }
        }

        return _iscarThere;
    }

    /**
     * When both numbers are positive the load number decides; when only the assignment is positive
     * the assignment id decides. A match shows a drop dialog, and any other case clears the
     * notification dialog.
     */
    public void showNotificationRefreshDialog(int _assignmentNo, int _loadNumber, int carId) {
        if (_assignmentNo > 0 && _loadNumber > 0) {
            if (mLoadNumber ==_loadNumber) {//Displaying Error alert from here.
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, getString(R.string.notification_current_load_deleted));
            }else{
                FCMDialogScreen.clearNotificationDialog();

            }
        } else if (_assignmentNo > 0) {
            if (mAssignId ==_assignmentNo) {//Displaying Error alert from here.
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
            }else{
                FCMDialogScreen.clearNotificationDialog();
            }
        } else {
            FCMDialogScreen.clearNotificationDialog();
        }
    }

    /**
     * Acts only when all three ids are positive. A matching load shows a dialog under the car
     * identifier, whose OK returns to the origin list with the flag set to true.
     */
    public void updateAddedLoadDetailsFromNotification(int _assignmentNo, int _loadNumber, int carId){
        if(_assignmentNo >0 && _loadNumber >0 && carId >0){
            if(mLoadNumber==_loadNumber){
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted, getString(R.string.notification_current_vin_added));
            }else{
                FCMDialogScreen.clearNotificationDialog();
            }
        }
    }
}
