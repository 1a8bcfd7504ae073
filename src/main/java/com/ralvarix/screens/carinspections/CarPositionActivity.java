/*
 * Lets the user enter where a car sits on a load, as a slot number from 1 to 11 and a back or
 * front direction, and saves this for the selected assignment, load and car. The car and load come
 * from the CommonManager cache, or from a database read when the cache has no assignment details.
 * When the chosen slot already holds another car, the user confirms a swap: that car's slot is
 * reset to 0 and its origin inspection flags are cleared. After saving, CarInspectionHelper
 * decides whether the car puller screen starts. The dialog, database, web-service and
 * activity-result callbacks then continue the inspection flow or return to the origin list when a
 * push notification drops the current data.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarPullerDetailsRS;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.CarInfoUtil;
import com.ralvarix.util.CarInspectionHelper;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CarPositionActivity extends BaseActivity implements DBListener, DialogListener, View.OnClickListener,ResponseListener {
    private CommonManager mCommonManagerobj = null;
    private ArrayList<Car> carPositions = null;
    private RadioButton mBack, mFront;
    /**
     * Car, load and assignment numbers from the launching intent; each is -1 when its extra is
     * absent.
     */
    private int mCarId, mLoadNumber, mAssignmentNumber;
    private EditText mPositionHolder;
    private ImageButton mOk;
    private Car mCar;
    private String mVin;
    /**
     * Kept from the car puller web response so the dialog's OK handler can validate and reuse it
     * later.
     */
    private CarPullerDetailsRS mCarPullerDetailsRS;
    /**
     * Stays false unless the cached load reports a split load; passed on to the car puller
     * decision.
     */
    private boolean mIsSplitLoad = false;
    /**
     * Id of the screen that started this flow, read from the intent and exposed through a getter.
     */
    private int flowInitiatedScreenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set so that mCar is already loaded when initViews prefills the
        // fields.
        getDataFromBundle();
        setContentView(R.layout.vehicle_position);
        initViews();
        setCustomTitleBar(getString(R.string.vehicle_position_title));
        mPositionHolder.requestFocus();
    }

    /**
     * reads the selected car, load and assignment from the intent and then loads the screen data
     */
    private void getDataFromBundle() {
        mCarId = getIntent().getIntExtra(this.getString(R.string.selected_car_id_key), -1);
        mLoadNumber = getIntent().getIntExtra(this.getString(R.string.selected_load_id_key), -1);
        mAssignmentNumber = getIntent().getIntExtra(this.getString(R.string.selected_assignment_id_key), -1);
        mVin = getIntent().getStringExtra(this.getString(R.string.selected_car_vin_no_key));
        flowInitiatedScreenId = getIntent().getIntExtra(getString(R.string.initiated_screen_id_key), -1);
        // Each extra is read before the lookup, which needs the assignment, load and car numbers
        // as keys.
        getScreenRequiredData();
    }

    /**
     * if the assignment details are already available then
     * the car and load data are taken from mCommonManagerobj,
     * otherwise the data is requested from the db
     */
    private void getScreenRequiredData() {
        // The getter also fills mCommonManagerobj, which the else branch below relies on.
        CommonManager commonManagerobj = getmCommonManagerobj();
        if (commonManagerobj.get_assignmentDetails() != null) {
            mCar = commonManagerobj.getSelectedCar(mAssignmentNumber, mLoadNumber, mCarId);
            Load mLoad = commonManagerobj.getLoadInDriverAssignment(mAssignmentNumber, mLoadNumber);
            if (mLoad != null) {
                mIsSplitLoad = mLoad.isSplitLoad();
            }
        } else {
            showProgres();
            // The reply arrives in onDBReceived; request type 1 runs this method again with the
            // cache filled.
            mCommonManagerobj.getData(this);
        }
    }

    private void initViews() {
        mPositionHolder = (EditText) findViewById(R.id.vehicle_position_holder);
        mBack = (RadioButton) findViewById(R.id.vehicle_direction_back);
        mFront = (RadioButton) findViewById(R.id.vehicle_direction_front);
        mOk = (ImageButton) findViewById(R.id.position_ok);
        mOk.setOnClickListener(this);
        if (mCar != null) {
            // A stored position of 0 means the car has no slot yet, so the field is left blank.
            if (mCar.getCarLoadPosition() != 0) {
                mPositionHolder.setText(String.valueOf(mCar.getCarLoadPosition()));
            }
            if (mCar.getLoadDirection() != null && !mCar.getLoadDirection().isEmpty()) {
                // The stored direction is the text of a radio label, as updateDb writes it, so
                // matching it case-insensitively against each label restores the checked button.
                mBack.setChecked(mCar.getLoadDirection().equalsIgnoreCase(mBack.getText().toString().trim()));
                mFront.setChecked(mCar.getLoadDirection().equalsIgnoreCase(mFront.getText().toString().trim()));
            }
        }
    }

    /**
     * this method validates whether the position is valid and if valid then starts the car puller screen if applicable.
     */
    private void okButtonClicked() {
        // validatePosition returns false while a swap confirmation is pending; that path saves
        // through removeOldCarFromPos instead.
        if (validatePosition()) {
            getPostionAndPlaceOfCar();
            CarInspectionHelper.startCarPullerScreenIfValid(mCarId, mIsSplitLoad, this, mCar, mLoadNumber, mAssignmentNumber, mVin,null);
        }
    }

    /**
     * this method fetch postion and place of car
     */
    private void getPostionAndPlaceOfCar() {
        // Any state other than back writes the front label; this relies on validation having
        // required one of the two to be checked.
        if (mBack.isChecked()) {
            updateDb(Integer.parseInt(mPositionHolder.getText().toString().trim()), mBack.getText().toString().trim());
        } else {
            updateDb(Integer.parseInt(mPositionHolder.getText().toString().trim()), mFront.getText().toString().trim());
        }
    }

    /**
     * Left empty so the back key does nothing and the screen is left only through the save and
     * dialog flows.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * this method update car postion and direction data in db
     *
     * @param position
     * @param direction
     */
    private void updateDb(int position, String direction) {
        // The in-memory car is updated first, then the database row keyed by assignment, load and
        // car id; the position is stored as a string.
        if (mCar != null) {
            mCar.setCarLoadPosition(position);
            mCar.setLoadDirection(direction);
            HashMap<String, Object> contentValues = new HashMap<String, Object>();
            contentValues.put("VehiclePosition", String.valueOf(mCar.getCarLoadPosition()));
            contentValues.put("LoadedDirection", mCar.getLoadDirection());
            mCommonManagerobj.writeData(SQLiteConstants.CAR_POSITION,
                    new String[]{String.valueOf(mAssignmentNumber), String.valueOf(mLoadNumber), String.valueOf(mCarId)},
                    contentValues, this);
        } else {
            MLog.e("", "car null");
        }
    }

    /**
     * this method validate car postion and direction
     *
     * @return true if the position and direction are valid
     */
    private boolean validatePosition() {
        boolean isValid = false;
        if (Utility.isEditTextEmpty(mPositionHolder)) {
            PreTripUtility.onValidationFailed(this, this, R.string.invalid_position, getString(R.string.error_title), getString(R.string.invalid_position));
        } else {
            final int position = Integer.parseInt(mPositionHolder.getText().toString().trim());
            // Only slots 1 to 11 reach the occupancy check; for example 12 or 0 shows the invalid
            // position error, while 5 goes on.
            if (position == 0 || position > 11) {
                PreTripUtility.onValidationFailed(this, this, R.string.invalid_position, getString(R.string.error_title), getString(R.string.invalid_position));
            } else {
                ArrayList<Car> loadedCarPositions = getCarPositions();
                // Looks up the chosen slot among the cached list from getCarPositions.
                final Car carAtPos = getmCommonManagerobj().getCarAtPosition(loadedCarPositions, position);
                if (carAtPos != null) {
                    // A different car in the slot needs confirmation. The current car in its own
                    // slot, or with mCar unknown but no car there, falls through to the direction
                    // check.
                    if (mCar == null || carAtPos.getCarId() != mCar.getCarId()) {
                        // Example text for slot 4: "Vin#:" plus the other car's VIN, the
                        // already-there string, " 4 ?".
                        String message = "Vin#:" + carAtPos.getVin() + " " + getString(R.string.car_already_there_in_pos) + " " + position + " ?";
                        PreTripUtility.showErrorMessage(this, new DialogListener() {
                            @Override
                            public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
                                // On confirmation the swap runs here, and the direction check is
                                // repeated there because this method already returned false.
                                CarPositionActivity.this.removeOldCarFromPos(carAtPos,position);
                            }

                            @Override
                            public void cancelButtonCLicked(int dialogIdentifier) {
                                return;
                            }
                        }, message, Constants.CAR_ALREADY_IN_POS);
                    } else {
                        if (mBack.isChecked() || mFront.isChecked()) {
                            isValid = true;
                        } else {
                            PreTripUtility.onValidationFailed(this, this, R.string.select_direction, getString(R.string.error_title), getString(R.string.select_direction));
                        }
                    }
                } else {
                    if (mBack.isChecked() || mFront.isChecked()) {
                        isValid = true;
                    } else {
                        PreTripUtility.onValidationFailed(this, this, R.string.select_direction, getString(R.string.error_title), getString(R.string.select_direction));
                    }
                }
            }
        }
        // Stays false whenever an error or confirmation dialog was shown.
        return isValid;
    }

    /**
     * If multiple cars are assigned on a single postion then older car has removed from position
     * remover car will not be deleted from db, just its postion will be set to 0 and car also reset to new car
     * that mean car need Inspection.
     */
    private void removeOldCarFromPos(final Car prevCarAtThisPos, final int vehPos) {
        // Checked again because the confirmation dialog is reached before the direction is checked
        // in validatePosition.
        if (!mBack.isChecked() && !mFront.isChecked()) {
            PreTripUtility.onValidationFailed(this, this, R.string.select_direction, getString(R.string.error_title), getString(R.string.select_direction));
            return;
        }
        // The new car is saved into the slot before the old car's slot is cleared.
        getPostionAndPlaceOfCar();
        prevCarAtThisPos.setIsOriginInspected(new boolean[4]);
        removeOldCarPositionInDB(prevCarAtThisPos);
        String message = "Vin#:" + prevCarAtThisPos.getVin() + " has been removed from position " + vehPos+". Please inspect it again.";
        PreTripUtility.showMessage(this, new DialogListener() {
            @Override
            public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
                // Passes the removed car's VIN as the last argument, where the normal OK path
                // passes null.
                CarInspectionHelper.startCarPullerScreenIfValid(mCarId, mIsSplitLoad, CarPositionActivity.this, mCar, mLoadNumber, mAssignmentNumber, mVin,prevCarAtThisPos.getVin());
            }

            @Override
            public void cancelButtonCLicked(int dialogIdentifier) {

            }
        }, -1, getString(R.string.message_title), message, -1);

    }

    /**
     * this method resets the old car's position to 0 and clears its origin inspection flags,
     * so the car needs inspection again, and writes this to the db.
     */
    private void removeOldCarPositionInDB(Car oldCar) {
        if (oldCar != null) {
            oldCar.setCarLoadPosition(0);
            // A fresh array holds four false flags, so the slot picked below always writes the
            // value for false.
            oldCar.setIsOriginInspected(new boolean[4]);
            HashMap<String, Object> contentValues = new HashMap<String, Object>();
            contentValues.put("VehiclePosition", String.valueOf(oldCar.getCarLoadPosition()));
            contentValues.put("IsOriginInspected",
                    String.valueOf(Utility.getIntFromBoolean(oldCar.getIsOriginInspected()[Math.max(oldCar.getSplitNumber() - 1, 0)])));
            // Written through the same listener as updateDb, so its reply also lands in
            // onDBReceived.
            mCommonManagerobj.writeData(SQLiteConstants.REMOVE_OLD_CAR_POSITION,
                    new String[]{String.valueOf(mAssignmentNumber), String.valueOf(mLoadNumber), String.valueOf(oldCar.getCarId())},
                    contentValues, this);
        } else {
            MLog.e("", "car null");
        }
    }

    @Override
    public void onDBReceived(Object response, int requestType) {
        // Progress is hidden for every request type; only type 1, the initial data load, triggers
        // further work.
        hideProgress();
        switch (requestType) {
            case 1:
                getScreenRequiredData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        MLog.d("", "excecuted 14");
        switch (v.getId()) {
            case R.id.position_ok:
                MLog.d("", "excecuted 15");
                okButtonClicked();
                break;
        }
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        switch (dialogIdentifier) {
            // Occurs when the user accepts the car puller prompt; the stored response is checked
            // again before the puller screen opens.
            case R.string.car_puller_dialog_content:
                if (CarInfoUtil.validCarPullerResponse(this, this, mCarPullerDetailsRS)) {
                    CarInfoUtil.startCarPullerScreen(this, mCarId, mAssignmentNumber, mCarPullerDetailsRS, mLoadNumber);
                }
                break;
            case R.string.car_puller_info_empty:
            case R.string.car_puller_type_empty:
                // With puller info or type empty, the inspection goes on with status true and no
                // removed VIN.
                CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignmentNumber, mCarId, mVin,null);
                break;
            case R.string.notification_current_assignment_deleted:
                Utility.callOriginListActivity(this,false, mLoadNumber, mAssignmentNumber);
                break;
            case R.string.notification_current_load_deleted:
                Utility.callOriginListActivity(this,false, mLoadNumber, mAssignmentNumber);
                break;
            case R.string.notification_current_vin_deleted:
                // Only a deleted VIN passes true to the origin list call; assignment and load
                // deletions pass false.
                Utility.callOriginListActivity(this,true, mLoadNumber, mAssignmentNumber);
                break;
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {
        switch (dialogIdentifier) {
            case R.string.car_puller_dialog_content:
                // Declining the car puller prompt continues the inspection as if no puller were
                // needed.
                CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignmentNumber, mCarId, mVin,null);
                break;
        }
    }

    /**
     * this method returns the positions of the other inspected cars of this load, loading them once and caching them.
     *
     * @return the list of cars with their positions, never null
     */
    private ArrayList<Car> getCarPositions() {
        if (carPositions == null) {
            // Loaded only on the first call and reused afterwards; a null result is replaced by an
            // empty list so callers can search it without a null check.
            carPositions = getmCommonManagerobj().getInspectedCarPosition(mAssignmentNumber, mLoadNumber, mCarId);
            if(carPositions==null){
                carPositions=new ArrayList<Car>();
            }
        }
        return carPositions;
    }

    /**
     * Sets the cached list of car positions.
     *
     * @param carPositions
     */
    public void setCarPositions(ArrayList<Car> carPositions) {
        // Replaces the cached list, so the next validation searches this list and skips the
        // database lookup.
        this.carPositions = carPositions;
    }

    /**
     * Lazily takes the CommonManager singleton unless a manager was set through the setter.
     */
    private CommonManager getmCommonManagerobj() {
        if (mCommonManagerobj == null) {
            mCommonManagerobj = CommonManager.getInstance();
        }
        return mCommonManagerobj;
    }

    public void setmCommonManagerobj(CommonManager mCommonManagerobj) {
        this.mCommonManagerobj = mCommonManagerobj;
    }


    public int getFlowInitiatedScreenId() {
        return flowInitiatedScreenId;
    }

    /**
     * HANDLES THE CAR PULLER DETAILS RESPONSE.
     * IF THERE ARE NO CAR PULLER DETAILS THEN POPUP WILL BE SHOWN FOR EMPTY CAR PULLER DETAILS.
     * IF PULLER DETAILS EXISTS THEN THE CAR PULLER SCREEN IS STARTED.
     *
     * @param requestType
     */

    @Override
    public void onResponseReceived(Object response, int requestType) {
        hideProgress();
        if (Utility.ValidateResponse(this, this, response, requestType)) {
            switch (requestType) {
                case WSConstants.CAR_PULLER_RQ:
                    mCarPullerDetailsRS = (CarPullerDetailsRS) response;
                    // A null reply skips the puller screen and continues the inspection directly.
                    if (mCarPullerDetailsRS == null) {
                        CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignmentNumber, mCarId, mVin,null);
                        return;
                    }
                    if (mCarPullerDetailsRS.getPullerAssignDetails() == null) {
                        // No assignment details opens the prompt whose answer is handled in
                        // okButtonClicked or cancelButtonCLicked.
                        showCarPullerDialog();
                    } else {
                        if (CarInfoUtil.validCarPullerResponse(this, this, mCarPullerDetailsRS)) {
                            CarInfoUtil.startCarPullerScreen(this, mCarId, mAssignmentNumber, mCarPullerDetailsRS, mLoadNumber);
                        } else {
                            return;
                        }
                    }
                    break;
            }
        } else {
            return;
        }
    }

    /**
     * SHOW DIALOG FOR CAR PULLER SCREEN.
     */
    private void showCarPullerDialog() {
        // The dialog id is the content string id, which the two dialog callbacks switch on.
        PreTripUtility.showMessage(this, this, R.string.car_puller_dialog_content, getString(R.string.car_puller_dialog_title), getString(R.string.car_puller_dialog_content), R.integer.priority_default_type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the car puller screen moves the inspection forward; a
        // cancelled result does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.CAR_PULLER_SCREEN:
                    CarInspectionHelper.inspectionStatus(true, mCar, this, mLoadNumber, mAssignmentNumber, mCarId, mVin,null);
                    break;
            }
        }
    }

    public int getCarId() {
        return mCarId;
    }

    public void setCarId(int mCarId) {
        this.mCarId = mCarId;
    }

    /**
     * if user has been recived push notification for deleting asignment || load || vin
     * than below code get execuetd
     *
     * @param assignmentNo
     * @param loadNo
     * @param carId
     */
    public void showNotificationRefreshDialog(int assignmentNo, int loadNo, int carId) {
        // The most specific notification is tried first. For example (10, 3, 0) skips the VIN
        // branch and drops the screen only when mLoadNumber is 3. A non-matching notification just
        // clears the notification dialog.
        if (assignmentNo > 0 && loadNo > 0 && carId > 0) {
            // Only the car id is compared here, not the assignment or load number.
            if (mCarId == carId) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted, getString(R.string.notification_current_vin_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        } else if (assignmentNo > 0 && loadNo > 0) {
            if (mLoadNumber == loadNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, getString(R.string.notification_current_load_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        } else if (assignmentNo > 0) {
            // An assignment-only notification reaches here when the load and car numbers are 0 or
            // below.
            if (mAssignmentNumber == assignmentNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        }
    }
}
