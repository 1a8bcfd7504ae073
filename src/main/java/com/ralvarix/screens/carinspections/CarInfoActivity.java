/*
 * Collects a driver's inspection details for one car, then saves them as a CarDRInspection and
 * opens the car position screen. onCreate reads the load, assignment and car ids from the launch
 * extras and requests company settings. It resolves the Load through the CommonManager singleton,
 * loading from the database first if needed, and fills the form from a stored record or from
 * recreation state. Done validates the form into mSavedStateObj, writes it under the three ids and
 * moves on. Web responses, dialog buttons, activity results and deletion notices arrive through
 * callbacks that share these ids and the Load, Car and puller fields.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.requestmodel.CommonReqParams;
import com.ralvarix.requestmodel.GetCompanyReqPojo;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarDRInspection;
import com.ralvarix.responsemodel.CarPullerDetailsRS;
import com.ralvarix.responsemodel.GetCompanyRS;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.CarInfoUtil;
import com.ralvarix.util.CarInspectionHelper;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.util.HashMap;

/**
 * Acts as its own listener for web responses, database loads, dialog buttons and view clicks, so
 * each callback switches on a request type, dialog string id or view id.
 */
public class CarInfoActivity extends BaseActivity implements ResponseListener, DBListener, DialogListener, View.OnClickListener {


    private int mLoadNumber;
    private int mAssignId;
    /**
     * -1 means no car was chosen, and onCreate then skips the stored-record lookup; Bundle.getInt
     * yields 0, not -1, when extras exist but lack the key.
     */
    private int mCarId = -1;
    private int flowInitiatedScreenId = -1;
    private CommonManager mCommonManagerobj = null;
    private String mVin;
    private Spinner mFuel;
    private Spinner mInteriorCondition;
    private Spinner mKeys;
    private EditText mMileage;
    private EditText mOther;
    private RadioGroup mConditionReport;
    private RadioGroup mDrivable;
    private RadioGroup mFloorMats;
    private RadioGroup mGlassOk;
    private RadioGroup mBooks;
    private RadioGroup mRadio;
    private RadioGroup mCd;
    private RadioGroup mNavigation;
    private RadioGroup mTire;
    private ImageButton mCancel;
    private ImageButton mDone;
    private LinearLayout mBarcode;
    /**
     * Rebuilt from scratch on every validation pass; it holds the form's latest values and is what
     * gets saved, attached to the car and put into the instance state.
     */
    private CarDRInspection mSavedStateObj;
    private boolean mIsFromSavedState;
    private CarPullerDetailsRS mCarPullerDetailsRS;
    private boolean mIsSplitLoad;
    /**
     * The record the form started from, either loaded from storage, restored, or empty;
     * minimal-level validation copies its values into fields the user left blank.
     */
    private CarDRInspection mCarDRInspection;
    private Car mCar;
    private Load mLoad;
    private boolean isGatePass;
    private CheckBox mGatePass;
    /**
     * Starts true and becomes false once a car whose image inspection level is not 3 is validated;
     * nothing here sets it back to true.
     */
    private boolean isInspectionLevelMinimal = true;
    /**
     * False until the GET_COMPANY_RQ response arrives, so an early Done on a non-auction load
     * shows the warning dialog instead of validating.
     */
    private boolean isCarInfoMandatory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFromSavedState = false;
        // Extras are read first because the ids are needed by every later step, including the
        // restore logic just below.
        getDataFromBundle(getIntent().getExtras());
        if (savedInstanceState != null && savedInstanceState.containsKey("carInfoSavedObj")) {
            mSavedStateObj = (CarDRInspection) savedInstanceState.getSerializable("carInfoSavedObj");
            mIsFromSavedState = true;
        }
        // Views must exist before initViews, getValuesFromCommonManager (which hides the gate pass
        // box) and setDataToViews run.
        setContentView(R.layout.car_info);
        sendGetCompanyReq();
        initViews();
        // This must precede getCarInfo below, since it assigns mCommonManagerobj; it may also
        // correct mAssignId from the Load before the lookup uses it.
        getValuesFromCommonManager();
        if (!mIsFromSavedState) {
            if (mCarId != -1) {
                mCarDRInspection = mCommonManagerobj.getCarInfo(mCarId, mLoadNumber, mAssignId);
            }
            // Falls back to an empty record when no car id was given or no stored info exists, so
            // later minimal-level copying never reads from null.
            if (mCarDRInspection == null) {
                mCarDRInspection = new CarDRInspection();
            } else {
                if (mCarDRInspection != null)
                    setDataToViews(mCarDRInspection);
            }
        } else {
            mCarDRInspection = mSavedStateObj;
            setDataToViews(mSavedStateObj);
        }
    }

    /**
     * Fire-and-forget request; its only effect is setting isCarInfoMandatory in
     * onResponseReceived, and the progress shown here is hidden there.
     */
    private void sendGetCompanyReq() {
        showProgres();
        RequestManager requestManager = new RequestManager();
        GetCompanyReqPojo getCompanyReqPojo = new GetCompanyReqPojo();
        CommonReqParams commonReqParams = new CommonReqParams();
        getCompanyReqPojo.setGetCompany(commonReqParams);
        requestManager.baseReq(this, WSConstants.GET_COMPANY_RQ, getCompanyReqPojo);
    }

    private void getDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            mLoadNumber = bundle.getInt(getString(R.string.selected_load_id_key));
            mAssignId = bundle.getInt(getString(R.string.selected_assignment_id_key));
            mCarId = bundle.getInt(getString(R.string.selected_car_id_key));
            mVin = bundle.getString(getString(R.string.selected_car_vin_no_key));
            // Reads from the Intent directly rather than the bundle, defaulting to -1 when the
            // caller did not say which screen started the flow.
            setFlowInitiatedScreenId(getIntent().getIntExtra(
                    getString(R.string.initiated_screen_id_key), -1));
            // A missing key yields false, so the auction-origin Done path validates with dialogs
            // by default.
            isGatePass = bundle.getBoolean("gatePass");
        }
    }

    private void initViews() {
        mDone = (ImageButton) findViewById(R.id.done);
        mDone.setOnClickListener(this);
        mBarcode = (LinearLayout) findViewById(R.id.scan_barcode);
        mBarcode.setOnClickListener(this);
        mCancel = (ImageButton) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mMileage = (EditText) findViewById(R.id.mileage);
        mOther = (EditText) findViewById(R.id.other);
        mFuel = (Spinner) findViewById(R.id.fuel_level);
        mKeys = (Spinner) findViewById(R.id.no_of_keys);
        mInteriorCondition = (Spinner) findViewById(R.id.interior_condition);
        mFloorMats = (RadioGroup) findViewById(R.id.floor_mats);
        mBooks = (RadioGroup) findViewById(R.id.books);
        mConditionReport = (RadioGroup) findViewById(R.id.condition_report);
        mRadio = (RadioGroup) findViewById(R.id.radio);
        mCd = (RadioGroup) findViewById(R.id.ent_system);
        mTire = (RadioGroup) findViewById(R.id.spare_tire);
        mDrivable = (RadioGroup) findViewById(R.id.drivable);
        mGlassOk = (RadioGroup) findViewById(R.id.all_glass_ok);
        mGatePass = (CheckBox) findViewById(R.id.gate_pass);
        mNavigation = (RadioGroup) findViewById(R.id.navigation_disk);
        TextView vin_holder = (TextView) findViewById(R.id.vin_holder);
        // String.valueOf prints the text null when no VIN extra was supplied.
        vin_holder.setText(String.valueOf(mVin));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Nothing happens until the Load is known, which may be after an asynchronous database
            // load finishes.
            case R.id.done:
                if (mLoad == null) {
                    break;
                }
                // Auction loads decide by the gate pass extra: with it, validation runs silently;
                // without it, missing fields raise dialogs. Other loads defer to the company
                // setting.
                if (mLoad.isAuctionOrigin()) {
                    if (isGatePass) {
                        doneButtonClick(false);
                    } else {
                        doneButtonClick(true);
                    }
                } else {
                    checkCarInfoIsMandatory(isCarInfoMandatory);
                }
                break;

            case R.id.cancel:
                cancelButtonClick();
                break;
            case R.id.scan_barcode:
                scanBarcodeClicked();
                break;
        }
    }

    /**
     * With the company flag on, validation shows dialogs; with it off, a warning appears and its
     * cancel button (cancelButtonCLicked) runs validation without dialogs.
     */
    private void checkCarInfoIsMandatory(boolean isMandatory) {
        if (isMandatory)
            doneButtonClick(true);
        else {
            PreTripUtility.showMessage(this, this, R.string.is_car_info_check_mandatory,
                    getString(R.string.warning_title),
                    getString(R.string.is_car_info_check_mandatory),
                    R.integer.priority_default_type);
        }
    }

    /**
     * If assignment details are not in memory yet, it starts a database load and is called again
     * from onDBReceived when request type 1 completes.
     */
    private void getValuesFromCommonManager() {

        mCommonManagerobj = CommonManager.getInstance();

        if (mCommonManagerobj.get_assignmentDetails() != null) {
            mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId, mLoadNumber);
            if (mLoad != null) {
                // The Load's own assignment id replaces the one from the extras and is used for
                // every later lookup and write.
                mAssignId = mLoad.getAssignmentId();
                if (mLoad.isAuctionOrigin()) {
                    // Auction loads never show the gate pass box, which also means the gate-pass
                    // shortcut in validation and cancel cannot apply to them.
                    mGatePass.setVisibility(View.GONE);
                }
            }
        } else {
            showProgres();
            mCommonManagerobj.getData(this);
        }

    }

    /**
     * Restores each spinner through CarInfoUtil index lookups, and each radio group only when its
     * stored string is non-empty, leaving empty ones at the layout default.
     */
    private void setDataToViews(CarDRInspection carInspection) {
        if (carInspection != null) {
            mMileage.setText(String.valueOf(carInspection.getMileage()));
            if (carInspection.getOther() != null && carInspection.getOther().length() > 0)
                mOther.setText(carInspection.getOther());
            mFuel.setSelection(CarInfoUtil.getFuelLevelIndex(this, carInspection.getFuel()));
            mKeys.setSelection(CarInfoUtil.getNoOfKeysIndex(this, carInspection.getKeys()));
            mInteriorCondition.setSelection(CarInfoUtil.getInteriorConditionIndex(this, carInspection.getInteriorCondition()));
            // The floor mats group is filled from the phone field, matching validation, which
            // stores the floor mats choice with setPhone.
            if (carInspection.getPhone() != null && carInspection.getPhone().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getPhone(), mFloorMats);
            if (carInspection.getBooks() != null && carInspection.getBooks().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getBooks(), mBooks);
            if (carInspection.getReport() != null && carInspection.getReport().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getReport(), mConditionReport);
            if (carInspection.getRadio() != null && carInspection.getRadio().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getRadio(), mRadio);
            if (carInspection.getCd() != null && carInspection.getCd().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getCd(), mCd);
            if (carInspection.getTire() != null && carInspection.getTire().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getTire(), mTire);
            if (carInspection.getDrivable() != null && carInspection.getDrivable().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getDrivable(), mDrivable);
            if (carInspection.getGlass() != null && carInspection.getGlass().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getGlass(), mGlassOk);
            if (carInspection.getNavigation() != null && carInspection.getNavigation().length() > 0)
                CarInfoUtil.setSelectedByIndex(carInspection.getNavigation(), mNavigation);
        }
    }

    private void scanBarcodeClicked() {
        // Launched with request code CAR_INFO_SCAN_BAR_CODE; the result is appended to the Other
        // field in onActivityResult.
        Utility.startBarcodeScanner(this, Constants.CAR_INFO_SCAN_BAR_CODE, "switchToNewScanner");
    }

    private void doneButtonClick(boolean isCheckValid) {
        MLog.e("", " assign id " + mAssignId + " lo num" + mLoadNumber + " car id " + mCarId);
        // The car is fetched before validation because validation reads its image inspection level
        // to decide whether optional fields are required.
        mCar = mCommonManagerobj.getSelectedCar(mAssignId, mLoadNumber, mCarId);

        MLog.e("", " car " + (mCar == null));
        // Nothing is saved and the screen does not advance when validation fails or the car cannot
        // be found.
        if (validateAndUploadDataToTable(isCheckValid) && mCar != null) {
            mCar.setCarDrInsp(mSavedStateObj);
            HashMap<String, Object> contentValues = new HashMap<String, Object>();
            // The map key is the string form of the CAR_INFO constant, the same constant passed as
            // the write type.
            contentValues.put(String.valueOf(SQLiteConstants.CAR_INFO), mSavedStateObj);
            mCommonManagerobj.writeData(SQLiteConstants.CAR_INFO, new String[]{String.valueOf(mAssignId), String.valueOf(mLoadNumber), String.valueOf(mCarId)},
                    contentValues, this);

            // Kept for onActivityResult request code 12, which passes it to
            // startCarPullerScreenIfValid.
            mIsSplitLoad = mLoad.isSplitLoad();
            CarInspectionHelper.startCarPositionScreen(this, mLoadNumber,
                    mAssignId, mCarId, mVin, flowInitiatedScreenId);
        }

    }


    /**
     * This method validates car DR inspection data is valid. If not valid
     * message will be displayed.
     *
     * @return true is valid else false will be returned.
     */
    private boolean validateAndUploadDataToTable(boolean isShowDialog) {
        // Only the radio and CD checks clear this; every other failure returns false at once.
        boolean rv = true;
        mSavedStateObj = new CarDRInspection();
        // A ticked, visible gate pass short-circuits all checks: the result holds only the gate
        // pass flag and the method returns true.
        if (mGatePass.getVisibility() == View.VISIBLE && mGatePass.isChecked()) {
            mSavedStateObj.setGatePass(true);
        } else {
            String value = mMileage.getText().toString().trim();
            // Blank mileage fails only when dialogs are wanted; otherwise mileage is left unset on
            // the new object.
            if (value == null || value.length() == 0) {
                if (isShowDialog) {
                    PreTripUtility.onValidationFailed(this, this,
                            R.string.incorrect_mileage_value, getString(R.string.error_title), getString(R.string.incorrect_mileage_value));
                    return false;
                }
            } else {
                // An unparsable mileage fails even when isShowDialog is false, since this branch
                // does not check the flag.
                try {
                    Double.parseDouble(value);
                } catch (Exception e) {
                    PreTripUtility.onValidationFailed(this, this,
                            R.string.incorrect_mileage_value, getString(R.string.error_title), getString(R.string.incorrect_mileage_value));
                    return false;
                }
                mSavedStateObj.setMileage(Double.parseDouble(value));

            }
            value = String.valueOf(mKeys.getSelectedItem());
            if (value == null || value.length() == 0) {
                if (isShowDialog) {
                    PreTripUtility.onValidationFailed(this, this,
                            R.string.select_no_of_keys, getString(R.string.error_title), getString(R.string.select_no_of_keys));
                    return false;
                }
            } else {
                // The spinner text is parsed as an integer, so keys entries must be numeric
                // strings.
                mSavedStateObj.setKeys(Integer.parseInt(value));
            }

            // Example: a car at level 2 clears the flag, so blank fuel with dialogs enabled fails;
            // at level 3 the flag stays true and blank fuel reuses mCarDRInspection's fuel.
            if (mCar != null && mCar.getImageInspectionLevel() != 3) {
                isInspectionLevelMinimal = false;
            }

            MLog.e("", "isInspectionLevelMinimal" + isInspectionLevelMinimal);

            value = (String) mFuel.getSelectedItem();

            if (value == null || value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_fuel, getString(R.string.error_title), getString(R.string.select_fuel));
                        return false;
                    }
                }
                // Minimal-level cars keep the value from the starting record when the field is
                // blank, whether or not dialogs are on; non-minimal cars without dialogs leave it
                // unset.
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setFuel(mCarDRInspection.getFuel());
                }
            } else {
                mSavedStateObj.setFuel(value);
            }

            value = (String) mInteriorCondition.getSelectedItem();
            if (value == null || value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_interior_condition, getString(R.string.error_title), getString(R.string.select_interior_condition));
                        return false;
                    }
                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setInteriorCondition(mCarDRInspection.getInteriorCondition());
                }
            } else {
                mSavedStateObj.setInteriorCondition(value);
            }

            // The same pattern repeats for each radio group below: fail when dialogs are on and
            // the level is not minimal, copy the old value when minimal.
            value = CarInfoUtil.getValueFromRadioGroup(mFloorMats);
            if (value == null || value.length() == 0) {

                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_floor_mats, getString(R.string.error_title), getString(R.string.select_floor_mats));
                        return false;
                    }
                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setPhone(mCarDRInspection.getPhone());
                }

            } else {
                mSavedStateObj.setPhone(value);
            }
            value = CarInfoUtil.getValueFromRadioGroup(mBooks);
            if (value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_books, getString(R.string.error_title), getString(R.string.select_books));
                        return false;
                    }
                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setBooks(mCarDRInspection.getBooks());
                }
            } else {
                mSavedStateObj.setBooks(value);
            }
            value = CarInfoUtil.getValueFromRadioGroup(mConditionReport);
            if (value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_condition_report, getString(R.string.error_title), getString(R.string.select_condition_report));
                        return false;
                    }
                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setReport(mCarDRInspection.getReport());
                }
            } else {
                mSavedStateObj.setReport(value);
            }
            value = CarInfoUtil.getValueFromRadioGroup(mTire);
            if (value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_spare_tire, getString(R.string.error_title), getString(R.string.select_spare_tire));
                        return false;
                    }

                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setTire(mCarDRInspection.getTire());
                }

            } else {
                mSavedStateObj.setTire(value);
            }

            value = CarInfoUtil.getValueFromRadioGroup(mDrivable);
            if (value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_drivable, getString(R.string.error_title), getString(R.string.select_drivable));
                        return false;
                    }
                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setDrivable(mCarDRInspection.getDrivable());
                }
            } else {
                mSavedStateObj.setDrivable(value);
            }

            value = CarInfoUtil.getValueFromRadioGroup(mGlassOk);
            if (value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_all_glass_ok, getString(R.string.error_title), getString(R.string.select_all_glass_ok));
                        return false;
                    }
                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setGlass(mCarDRInspection.getGlass());
                }

            } else {
                mSavedStateObj.setGlass(value);
            }

            value = CarInfoUtil.getValueFromRadioGroup(mNavigation);
            if (value.length() == 0) {
                if (isShowDialog) {
                    if (!isInspectionLevelMinimal) {
                        PreTripUtility.onValidationFailed(this, this,
                                R.string.select_navigation_disk, getString(R.string.error_title), getString(R.string.select_navigation_disk));
                        return false;
                    }

                }
                if (isInspectionLevelMinimal) {
                    mSavedStateObj.setNavigation(mCarDRInspection.getNavigation());
                }

            } else {
                mSavedStateObj.setNavigation(value);
            }

            // Trimmed before storing, so whitespace-only input is saved as an empty string.
            value = mOther.getText().toString().trim();
            // "other" is optional, so it is stored without validation
            mSavedStateObj.setOther(value);
            // Radio and CD are required regardless of inspection level; with dialogs on, a blank
            // radio stops before CD is read, and the method still returns through rv.
            value = CarInfoUtil.getValueFromRadioGroup(mRadio);
            // Without dialogs a blank value passes, so an empty string is stored and the CD check
            // still runs.
            if (value.length() == 0 && isShowDialog) {
                PreTripUtility.onValidationFailed(this, this,
                        R.string.select_radio, getString(R.string.error_title), getString(R.string.select_radio));
                rv = false;
            } else {
                mSavedStateObj.setRadio(value);
                value = CarInfoUtil.getValueFromRadioGroup(mCd);
                if (value.length() == 0 && isShowDialog) {
                    PreTripUtility.onValidationFailed(this, this,
                            R.string.select_cd, getString(R.string.error_title), getString(R.string.select_cd));
                    rv = false;
                } else {
                    mSavedStateObj.setCd(value);
                    // The gate pass flag from the extras is recorded only once the CD check
                    // passes.
                    mSavedStateObj.setGatePass(isGatePass);
                }
            }
        }
        return rv;
    }

    private void cancelButtonClick() {
        // Manufacture Specific loads, and screens whose Load never resolved, always just close.
        if (mLoad == null || mLoad.getTypeOfDr().startsWith("Manufacture Specific")) {
            finish();
        } else if (mGatePass.getVisibility() == View.VISIBLE && mGatePass.isChecked()) {
            mCar = mCommonManagerobj.getSelectedCar(mAssignId, mLoadNumber, mCarId);
            CarInspectionHelper.startCarPositionScreen(this, mLoadNumber,
                    mAssignId, mCarId, mVin, flowInitiatedScreenId);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rules as the cancel button before the default back handling runs.
        cancelButtonClick();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Captures current input without dialogs so onCreate can restore it; any validation result
        // is ignored here.
        validateAndUploadDataToTable(false);
        outState.putSerializable("carInfoSavedObj", mSavedStateObj);
    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        hideProgress();
        // Responses that fail Utility.ValidateResponse are not processed further.
        if (Utility.ValidateResponse(this, this, response, requestType))
            switch (requestType) {
                case WSConstants.CAR_PULLER_RQ:
                    mCarPullerDetailsRS = (CarPullerDetailsRS) response;

                    // A null puller response records inspection status directly; a response
                    // without assignment details asks the user first through showCarPullerDialog.
                    if (mCarPullerDetailsRS == null) {
                        CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignId, mCarId, mVin, null);
                    } else if (mCarPullerDetailsRS.getPullerAssignDetails() == null) {
                        showCarPullerDialog();
                    } else {
                        if (CarInfoUtil.validCarPullerResponse(this, this, mCarPullerDetailsRS)) {
                            CarInfoUtil.startCarPullerScreen(this, mCarId, mAssignId, mCarPullerDetailsRS, mLoadNumber);
                        }
                    }
                    break;

                case WSConstants.GET_COMPANY_RQ:
                    hideProgress();
                    if (response != null) {
                        GetCompanyRS company = (GetCompanyRS) response;
                        // Only the mandatory flag is kept from the company response; it controls
                        // the non-auction Done path.
                        isCarInfoMandatory = company.isCheckCarInfoMandatory();
                    }
                    break;
            }
    }

    /**
     * Its OK button starts the car puller screen when the stored response is valid, and its cancel
     * button records inspection status instead (see okButtonClicked and cancelButtonCLicked).
     */
    private void showCarPullerDialog() {

        PreTripUtility.showMessage(this, this, R.string.car_puller_dialog_content,
                getString(R.string.car_puller_dialog_title), getString(R.string.car_puller_dialog_content), R.integer.priority_default_type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Successful results are routed by request code; any other result code goes to the
        // barcode-switch handling below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case Constants.CAR_PULLER_SCREEN:
                    CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignId, mCarId, mVin, null);
                    break;
                case 12:
                    // An OkorCancel value of 1 continues to the car puller screen, using the
                    // split-load flag recorded in doneButtonClick.
                    if (data.getIntExtra("OkorCancel", -1) == 1)
                        CarInspectionHelper.startCarPullerScreenIfValid(mCarId, mIsSplitLoad, this, mCar, mLoadNumber, mAssignId, mVin, null);
                    else
                        MLog.e("", "Cancel Button Clicked");
                    break;
                case Constants.CAR_INFO_SCAN_BAR_CODE:
                    // Scanned text is appended, not replacing what the user already typed in
                    // Other.
                    mOther.append(data.getStringExtra("SCAN_RESULT"));
                    break;
            }

        } else {
            switch (requestCode) {
                //barcode related: the scanner may ask to be restarted with another scanner
                case Constants.CAR_INFO_SCAN_BAR_CODE: {
                    String scanResultKey = "SCAN_RESULT";
                    // A non-OK result may carry a SCAN_RESULT naming another scanner to launch; a
                    // non-blank value relaunches with it, and a blank value does nothing.
                    if (data != null && data.hasExtra(scanResultKey)) {
                        String scannedBarCode = data.getStringExtra(scanResultKey);
                        if (scannedBarCode != null) {
                            Log.e("car info", "Car Info scan barcode to switch to:" + scannedBarCode);
                            if (!scannedBarCode.trim().isEmpty()) {
                                Utility.startBarcodeScanner(this, Constants.CAR_INFO_SCAN_BAR_CODE, scannedBarCode);
                            }
                            break;
                        }
                    }
                    // Reached only when no usable SCAN_RESULT came back, so the failure text is
                    // appended to Other.
                    mOther.append(getString(R.string.failure));
                    break;
                }
            }
        }
    }


    @Override
    public void onDBReceived(Object response, int requestType) {
        hideProgress();
        switch (requestType) {
            // Type 1 is the completion of the load started in getValuesFromCommonManager, so the
            // Load lookup is retried now that data exists.
            case 1:
                getValuesFromCommonManager();
                break;

        }
    }

    @Override
    public void okButtonClicked(String resultExpecting,int dialogIdentifier) {

        // Dialogs are told apart by the string resource id they were shown with, so these cases
        // must match the ids passed when showing them.
        switch (dialogIdentifier) {
            case R.string.car_puller_dialog_content:
                if (CarInfoUtil.validCarPullerResponse(this, this, mCarPullerDetailsRS)) {
                    CarInfoUtil.startCarPullerScreen(this, mCarId, mAssignId, mCarPullerDetailsRS, mLoadNumber);
                }
                break;
            // An empty puller info or type still lets the flow continue by recording inspection
            // status.
            case R.string.car_puller_info_empty:
            case R.string.car_puller_type_empty:
                CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignId, mCarId, mVin, null);
                break;
            case R.string.notification_current_assignment_deleted:
                Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
                break;

            case R.string.notification_current_load_deleted:
                Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
                break;

            // Unlike the assignment and load cases, a deleted VIN passes true to the origin list
            // screen.
            case R.string.notification_current_vin_deleted:
                Utility.callOriginListActivity(this, true, mLoadNumber, mAssignId);
                break;
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

        switch (dialogIdentifier) {

            case R.string.car_puller_dialog_content:
                CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignId, mCarId, mVin, null);
                break;
            // Cancel on the mandatory-check warning still saves, but runs validation without
            // dialogs.
            case R.string.is_car_info_check_mandatory:
                doneButtonClick(false);
                break;
        }

    }

    public int getFlowInitiatedScreenId() {
        return flowInitiatedScreenId;
    }

    public void setFlowInitiatedScreenId(int flowInitiatedScreenId) {
        this.flowInitiatedScreenId = flowInitiatedScreenId;
    }

    public int getCarId() {
        return mCarId;
    }

    public void setCarId(int mCarId) {
        this.mCarId = mCarId;
    }
    /**
     * Shows a drop dialog when a notification reports that the current vin, load or
     * assignment was deleted; otherwise clears the notification dialog.
     */
    public void showNotificationRefreshDialog(int assignmentNo, int loadNo, int carId) {
        // The most specific level wins: a positive car id checks only the car, a positive load id
        // checks only the load, and so on. Example: (5, 7, 0) compares only mLoadNumber with 7.
        if (assignmentNo > 0 && loadNo > 0 && carId > 0) {
            if (mCarId == carId) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted, getString(R.string.notification_current_vin_deleted));
            } else {
                // A notice about a different car, load or assignment clears the notification
                // dialog instead of interrupting this screen.
                FCMDialogScreen.clearNotificationDialog();
            }
        } else if (assignmentNo > 0 && loadNo > 0) {
            if (mLoadNumber == loadNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, getString(R.string.notification_current_load_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        } else if (assignmentNo > 0) {
            if (mAssignId == assignmentNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        } else {
            // Non-positive assignment numbers never match anything, so the notification dialog is
            // simply cleared.
            FCMDialogScreen.clearNotificationDialog();
        }
    }

}
