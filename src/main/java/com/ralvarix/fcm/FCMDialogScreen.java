/*
 * Shows one pending push notification in an alert with a single OK button, then carries out what
 * the notification asks for once OK is pressed. newInstance stores the notification, host
 * activity, inflater and list position in static fields, which onCreateDialog and every later step
 * read, so newInstance must run before show. On OK, the notification type picks the path: ADD asks
 * the server for an assignment or load and writes the reply into the local DB and CommonManager,
 * DROP removes a car, load or assignment, LOGOUT opens the login screen, and MSG refreshes the
 * message count. After adding or removing data, the foreground activity from ATLIApplication is
 * told to refresh, and clearNotificationDialog removes the handled entry from BaseActivity's
 * pending list and asks BaseActivity to show the next one.
 */
package com.ralvarix.fcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.GetSingleAssignmentRequest;
import com.ralvarix.requestmodel.GetSingleAssignmentRequestBase;
import com.ralvarix.requestmodel.GetUpdateLoadsFromServer;
import com.ralvarix.requestmodel.GetUpdateLoadsFromServerBase;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.LoadDetailsResponse;
import com.ralvarix.responsemodel.notifications.Data;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.screens.SplashScreen;
import com.ralvarix.screens.carinspections.AddCar;
import com.ralvarix.screens.carinspections.AddOldOEMCar;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.carinspections.CarCollectActivity;
import com.ralvarix.screens.carinspections.CarInfoActivity;
import com.ralvarix.screens.carinspections.CarPhotosActivity;
import com.ralvarix.screens.carinspections.CarPositionActivity;
import com.ralvarix.screens.carinspections.CarPullerActivity;
import com.ralvarix.screens.carinspections.DenyingReasonActivity;
import com.ralvarix.screens.carinspections.DetailsActivity;
import com.ralvarix.screens.carinspections.DropReasonActivity;
import com.ralvarix.screens.carinspections.FaxEmailActivity;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.screens.carinspections.OEMCarInspectionActivity;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.screens.carinspections.PODActivity;
import com.ralvarix.screens.viewassignment.ViewAssignment;
import com.ralvarix.screens.viewassignment.ViewAssignmentBriefActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog Screen for showing Notification Data
 *
 */

public class FCMDialogScreen extends DialogFragment implements ResponseListener, DialogListener, DBListener{

    /**
     * Inflated dialog layout, set only in the valid branch of onCreateDialog; showNotification
     * fills it and attaches the OK listener to its button.
     */
    private View mDialogView;

    /**
     * These static fields are shared by all instances, and each newInstance call overwrites them,
     * so a dialog always shows and acts on the data from the latest newInstance call.
     */
    private static Data mNotificationData;
    private static AlertDialog mDialog;
    private static LayoutInflater inflater;
    private static Activity mActivity;
    private static FcmNotifyInterface mNotifyInterface;
    /**
     * Index into BaseActivity's pending notification list of the entry being shown;
     * clearNotificationDialog removes the entry at this index.
     */
    private static int selectedNotificationPosition;
    /**
     * Created only in the valid branch of onCreateDialog; the car-removal and add-to-DB paths use
     * it and rely on that branch having run.
     */
    private LocalDBStorage dbStorage;

    /**
     * Stores a callback that onCreateDialog calls each time it builds a dialog for valid
     * notification data.
     */
    public static void setNotifyInterface(FcmNotifyInterface notifyInterface){

        mNotifyInterface = notifyInterface;

    }

    /**
     * Passes the data through static fields rather than fragment arguments, and builds the
     * inflater from the given activity rather than from the fragment's own host.
     */
    public static FCMDialogScreen newInstance(Data notificationData, int position, Activity activity) {

        mNotificationData = notificationData;
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
        selectedNotificationPosition = position;
        return new FCMDialogScreen();
    }

    /**
     * Removes this fragment and adds it again under the tag in one back-stack transaction.
     * commitAllowingStateLoss lets the commit go through even after the host has saved its state,
     * and any IllegalStateException from the transaction is only logged.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this);
            ft.add(this, tag).addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e("Exception",e.getMessage());
        }
    }

    /**
     * Builds the dialog only when the stored notification has both a title and a body. Otherwise
     * it creates an empty dialog, dismisses it, finishes the host activity and still returns that
     * empty dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (mNotificationData != null && mNotificationData.getTitle() != null && mNotificationData.getBody() != null) {

            if(mNotifyInterface != null) {

                mNotifyInterface.updateNotification();

            }

            // dbStorage is created here, before any click can reach the code that reads it.
            dbStorage = new LocalDBStorage(getActivity());

            // Not cancelable, even by touching outside, so from the dialog itself only the OK
            // button closes it and starts checkDetailsAddOrDelete.
            mDialog = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog).create();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            // Inflated with no parent, using the inflater built in newInstance from the activity
            // passed there.
            mDialogView = inflater.inflate(R.layout.communicator_msg_dialog, null);
            mDialog.setView(mDialogView);
            showNotification(mNotificationData);

        } else {

            Log.d("Notification data null ", "----");
            // The empty dialog is dismissed before it is shown, and the host is finished, so no
            // notification UI appears for incomplete data.
            mDialog = new AlertDialog.Builder(getActivity()).create();
            mDialog.dismiss();
            getActivity().finish();

        }

        return mDialog;
    }

    /**
     * Populating Dialog Content
     *
     * @param notification - Notification Data
     */
    private void showNotification(Data notification) {

        // For type MSG the title is fixed to "Message", the body is vertically centered, and the
        // title background comes from the priority flag. Any other type shows its own title with a
        // centered body. The priority is read from the static mNotificationData, not from the
        // parameter; onCreateDialog passes that same object.
        if (notification != null && notification.getTitle() != null && notification.getBody() != null) {

            if(notification.getType() != null && notification.getType().equals("MSG")){

                ((TextView)mDialogView.findViewById(R.id.dialog_title_text)).setText("Message");
                ((TextView)mDialogView.findViewById(R.id.dialog_content_text)).setGravity(Gravity.CENTER_VERTICAL);
                ((TextView)mDialogView.findViewById(R.id.dialog_title_text)).setBackgroundResource(getMessagePriorityId(mNotificationData.getPriorityFlag()));

            } else {

                ((TextView)mDialogView.findViewById(R.id.dialog_content_text)).setGravity(Gravity.CENTER);
                ((TextView)mDialogView.findViewById(R.id.dialog_title_text)).setText(notification.getTitle());

            }

            ((TextView)mDialogView.findViewById(R.id.dialog_content_text)).setText(notification.getBody());

            // Hides the two-button row, so the single OK button is the only action.
            mDialogView.findViewById(R.id.dialog_ok_cance_holder).setVisibility(View.GONE);
            mDialogView.findViewById(R.id.single_ok_button).setOnClickListener(clickListener);

        } else {

            // With no usable data, an already built dialog is dismissed instead of being filled.
            if (mDialog != null) {
                mDialog.dismiss();
            }

        }

    }

    /**
     * Handles OK by first dismissing the dialog and then applying the notification, if the data
     * has not already been cleared to null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.single_ok_button:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    if (mNotificationData != null) {
                        checkDetailsAddOrDelete();
                    }
                    break;

            }

        }
    };

    /**
     * Maps the priority string to a title background: "1" gives high, "2" medium and "3" low.
     * Null, empty or any other number, such as "7", keeps the default. A non-numeric string makes
     * parseInt throw NumberFormatException, which this method does not catch.
     */
    private int getMessagePriorityId(String priorityId){

        int resourceId = R.drawable.msg_default_priority;

        if(priorityId != null && priorityId.length() != 0){

            switch (Integer.parseInt(priorityId)){

                case 1:
                    resourceId = R.drawable.msg_high_priority;
                    break;

                case 2:
                    resourceId = R.drawable.msg_medium_priority;
                    break;

                case 3:
                    resourceId = R.drawable.msg_low_priority;
                    break;

            }

        }

        return resourceId;
    }

    /**
     * Add or Delete according to notifications Type
     */

    private void checkDetailsAddOrDelete() {

        // Decides what the OK press does from the notification type and from which activity is in
        // the foreground; any exception along the way is caught and logged.
        try {

            Activity activity = ATLIApplication.getActivity();

            if (activity != null) {

                // On the login or splash screen nothing is applied; the entry is just cleared and
                // the next pending notification is offered.
                if (activity instanceof LoginActivity) {

                    clearNotificationDialog();

                    return;

                } else if (activity instanceof SplashScreen) {

                    clearNotificationDialog();

                    return;

                }
            }

            String assignmentNNo;
            String loadNo;

            if (mNotificationData.getType() != null && mNotificationData.getType().length() != 0) {

                // Missing numbers become empty strings, so the length checks below choose the
                // branch without null checks.
                assignmentNNo = mNotificationData.getAssignNo() == null ? "" : mNotificationData.getAssignNo();
                loadNo = mNotificationData.getLoadNo() == null ? "" : mNotificationData.getLoadNo();

                switch (mNotificationData.getType()) {

                    // ADD with both numbers fetches that one load, and ADD with only the
                    // assignment number fetches the whole assignment; the reply is handled in
                    // onResponseReceived. With neither number nothing is requested and the entry
                    // stays in the pending list.
                    case "ADD":

                        if (assignmentNNo.length() > 0 && loadNo.length() > 0) {

                            getUpdateAssignmentDetailsFromServer(assignmentNNo, loadNo);

                        } else if (assignmentNNo.length() > 0) {

                            // A non-numeric assignment number throws here and ends in the catch at
                            // the bottom.
                            getSingleAssignment(Integer.parseInt(assignmentNNo));

                        }
                        break;

                    case "DROP":

                        deleteDataFromLocalDB();
                        break;

                    // LOGOUT builds the intent with the foreground activity as context but starts
                    // it from mActivity. CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already
                    // in the task and closes the activities above it. Nothing happens if mActivity
                    // is null.
                    case "LOGOUT":

                        if (mActivity != null) {

                            Intent intent = new Intent(activity, LoginActivity.class);
                            // Closing all the Activities
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mActivity.startActivity(intent);
                            clearNotificationDialog();

                        }

                        break;

                    case "MSG":

                        if (activity instanceof HomeActivity) {

                            HomeActivity homeActivity = (HomeActivity) activity;
                            homeActivity.getMessageCountFromSrerver();

                        }

                        clearNotificationDialog();
                        break;

                    // An unknown type does nothing and leaves the entry in the pending list.
                    default:

                        break;
                }

            } else {
                // A notification with no type is handled like MSG: the home screen refreshes its
                // message count and the entry is cleared.
                if (activity instanceof HomeActivity) {

                    HomeActivity homeActivity = (HomeActivity) activity;
                    homeActivity.getMessageCountFromSrerver();

                }

                clearNotificationDialog();

            }
        } catch (Exception e) {

            Log.e("Notification Error", e.getMessage());

        }
    }

    /**
     * Removing data from local DB
     */
    private void deleteDataFromLocalDB() {

        // Picks the most specific level for which numbers are present. All three remove one car,
        // assignment and load remove a load, and an assignment alone removes the assignment. For
        // example, assignment "12", load "" and car "5" delete assignment 12 and ignore the car.
        // With no assignment number the entry is only cleared.
        String assignNo = mNotificationData.getAssignNo() == null ? "" : mNotificationData.getAssignNo();
        String loadNo = mNotificationData.getLoadNo() == null ? "" : mNotificationData.getLoadNo();
        String carId = mNotificationData.getCarId() == null ? "" : mNotificationData.getCarId();

        if (assignNo.length() > 0
                && loadNo.length() > 0
                && carId.length() > 0) {

            removeCarFromCommonManager(Integer.parseInt(assignNo), Integer.parseInt(carId), Integer.parseInt(loadNo));

        } else if (assignNo.length() > 0
                && loadNo.length() > 0) {

            deleteLoadFromAssignment(Integer.parseInt(assignNo), Integer.parseInt(loadNo));

        } else if (assignNo.length() > 0) {

            deleteAssignmentFromDB(Integer.parseInt(assignNo));

        } else {

            clearNotificationDialog();

        }

    }

    /**
     * Reads the load's cars from the local DB. In a load of at most two cars, every car marked to
     * be dropped has that mark cleared and its skipped-car row deleted. The target car is removed
     * from CommonManager, and only if that succeeds is a DB delete queued. The foreground activity
     * is notified in every case.
     */
    private void removeCarFromCommonManager(int assignmentNO, int carId, int loadNo) {

        List<Car> carList = dbStorage.getCarsInLoad(loadNo);

        if (carList != null && carList.size() > 0) {

            Iterator<Car> iterator = carList.iterator();

            while (iterator.hasNext()) {

                Car car = iterator.next();

                // The list is not changed inside the loop, so this size stays the same for every
                // car.
                if (carList.size() <= 2) {

                    if (car.isToBeDropped()) {

                        updateIsDroppedByDriver(car.getCarId());
                        dbStorage.deleteOneRowSkippedCarFromDb(String.valueOf(car.getCarId()));

                    }

                }

                if (car.getCarId() == carId) {

                    if (CommonManager.getInstance().removeCarFromCommonManager(assignmentNO, loadNo, carId)) {

                        deleteCarFromLoad(assignmentNO, loadNo, carId);

                    }
                }
            }

        }

        // Runs even when the load has no cars or the car was not found, so the screen still gets a
        // refresh request.
        getCurrentActivity(assignmentNO, loadNo, carId);

    }

    /* Clears the to-drop flag of the given car in the local DB */
    public void updateIsDroppedByDriver(int carId) {
        // Stores false in IsToDrop as the integer form Utility uses for booleans, only for the row
        // whose CarId matches.
        ContentValues cv = new ContentValues();
        cv.put("IsToDrop", Utility.getIntFromBoolean(false));

        dbStorage.updateValues("Car",
                cv,
                "CarId= ?",
                new String[]{String.valueOf(carId)});
    }


    /**
     * Delete Car from load in the background
     *
     * @param assignmentNo
     * @param loadNo
     * @param carId
     */
    private void deleteCarFromLoad(int assignmentNo, int loadNo, int carId) {

        // The delete is keyed by car id and load number with an empty value map. This fragment is
        // the DB listener, and its onDBReceived does nothing, so the result of the write is not
        // checked.
        HashMap<String, Object> contentValues = new HashMap<>();

        CommonManager.getInstance().writeData(SQLiteConstants.DELETE_CAR, new String[]{String.valueOf(carId), String.valueOf(loadNo)}, contentValues, this);

    }

    /**
     * Delete Load from assignment in the background
     *
     * @param assignmentNo
     * @param loadNo
     */
    private void deleteLoadFromAssignment(int assignmentNo, int loadNo) {

        // The DB delete is queued only when CommonManager reports that it removed the load. The
        // screen is notified with car id 0 either way.
        if (CommonManager.getInstance().removeLoadFromCommonManager(assignmentNo, loadNo)) {

            HashMap<String, Object> contentValues = new HashMap<>();

            CommonManager.getInstance().writeData(SQLiteConstants.DELETE_LOAD, new String[]{String.valueOf(loadNo)}, contentValues, this);

        }

        getCurrentActivity(assignmentNo, loadNo, 0);

    }

    /**
     * Delete Assigments and respective loads, cars from DB
     *
     * @param assignmentNo
     */
    private void deleteAssignmentFromDB(int assignmentNo) {

        // containsKey boxes the int, and remove is given an explicit Integer so the map removes by
        // key. The DB delete is queued only when the assignment was in memory, and the screen is
        // notified with load and car set to 0.
        if (CommonManager.getInstance().getDriverAssignments() != null
                && CommonManager.getInstance().getDriverAssignments().size() > 0
                && CommonManager.getInstance().getDriverAssignments().containsKey(assignmentNo)) {

            CommonManager.getInstance().getDriverAssignments().remove(Integer.valueOf(assignmentNo));

            HashMap<String, Object> contentValues = new HashMap<>();

            CommonManager.getInstance().writeData(SQLiteConstants.DELETE_ASSIGNMENT, new String[]{String.valueOf(assignmentNo)}, contentValues, this);

        }

        getCurrentActivity(assignmentNo, 0, 0);

    }

    /**
     * Notify the current activity about the removed data
     *
     * @param assignmentNo
     * @param loadNo
     * @param carId
     */

    private void getCurrentActivity(int assignmentNo, int loadNo, int carId) {

        // Sends the removal to whichever screen is in the foreground; the first matching type
        // wins. BriefActivity gets no ids, ViewAssignmentBriefActivity gets only the assignment,
        // ViewAssignment gets assignment and load, and the rest get all three. Only the home
        // branch and the fallback clear the entry here. With no foreground activity nothing is
        // done.
        Activity activity = ATLIApplication.getActivity();

        if (activity != null) {

            if (activity instanceof OriginFragmentActivity) {

                OriginFragmentActivity originFragmentActivity = ((OriginFragmentActivity) activity);
                originFragmentActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof BriefActivity) {

                BriefActivity briefActivity = ((BriefActivity) activity);
                briefActivity.showNotificationRefreshDialog();

            } else if (activity instanceof OEMCarInspectionActivity) {

                OEMCarInspectionActivity inspectionActivity = ((OEMCarInspectionActivity) activity);
                inspectionActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof InspectionFragmentActivity) {

                InspectionFragmentActivity inspectionFragmentActivity = ((InspectionFragmentActivity) activity);
                inspectionFragmentActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof CarInfoActivity) {

                CarInfoActivity carInfoActivity = ((CarInfoActivity) activity);
                carInfoActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof CarPhotosActivity) {

                CarPhotosActivity photosActivity = ((CarPhotosActivity) activity);
                photosActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof PODActivity) {

                PODActivity podActivity = ((PODActivity) activity);
                podActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof CarPullerActivity) {

                CarPullerActivity pullerActivity = ((CarPullerActivity) activity);
                pullerActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof CarPositionActivity) {

                CarPositionActivity positionActivity = ((CarPositionActivity) activity);
                positionActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof FaxEmailActivity) {

                FaxEmailActivity emailActivity = ((FaxEmailActivity) activity);
                emailActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof DetailsActivity) {

                DetailsActivity detailsActivity = ((DetailsActivity) activity);
                detailsActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof AddCar) {

                AddCar addCar = ((AddCar) activity);
                addCar.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof AddOldOEMCar) {

                AddOldOEMCar addOldOEMCar = ((AddOldOEMCar) activity);
                addOldOEMCar.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof CarCollectActivity) {

                CarCollectActivity carCollectActivity = ((CarCollectActivity) activity);
                carCollectActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof ViewAssignment) {

                ViewAssignment viewAssignment = ((ViewAssignment) activity);
                viewAssignment.refreshAssignmentFromNotification(assignmentNo, loadNo);

            } else if (activity instanceof ViewAssignmentBriefActivity) {

                ViewAssignmentBriefActivity viewAssignmentBriefActivity = ((ViewAssignmentBriefActivity) activity);
                viewAssignmentBriefActivity.refreshAssignmentFromNotification(assignmentNo);

            } else if (activity instanceof DropReasonActivity) {

                DropReasonActivity reasonActivity = ((DropReasonActivity) activity);
                reasonActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            } else if (activity instanceof DenyingReasonActivity) {

                DenyingReasonActivity denyingReasonActivity = ((DenyingReasonActivity) activity);
                denyingReasonActivity.showNotificationRefreshDialog(assignmentNo, loadNo, carId);

            }else if (activity instanceof HomeActivity) {

                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.getMessageCountFromSrerver();

                clearNotificationDialog();

            } else {

                clearNotificationDialog();

            }
        }
    }

    /**
     * Check network connections
     *
     * @param context
     * @return true if a network is connected or connecting
     */

    public boolean checkIsOnline(Context context) {

        // Counts a network that is connected or still connecting as online; a null context gives
        // false.
        boolean isConnected = false;

        if (context != null) {

            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNet = conMgr.getActiveNetworkInfo();

            isConnected = (activeNet != null && activeNet.isConnectedOrConnecting());

            if (isConnected) {

                MLog.i("NET", "^^^ connected");

            } else {

                MLog.i("NET", "^^^ not connected");

            }
        }

        return isConnected;
    }

    /**
     * Update Car -> Load List from Server
     */

    private void getUpdateAssignmentDetailsFromServer(String assignmentNo, String loadNO) {

        // When online, shows a progress dialog and sends an update request for one load, wrapped
        // in its base object, with this fragment as listener. When offline, shows a warning whose
        // button callbacks do nothing here, and the entry is not cleared.
        if (checkIsOnline(getActivity())) {

            CustomProgressDialog.showProgressDialog(getActivity(), "Please wait...");

            GetUpdateLoadsFromServer request = new GetUpdateLoadsFromServer();
            request.setAssignmentNo(assignmentNo);
            List<String> loadList = new ArrayList<>();
            loadList.add(loadNO);

            request.setLoadNumber(loadList);

            GetUpdateLoadsFromServerBase base = new GetUpdateLoadsFromServerBase();
            base.setGetUpdateLoadsFromServer(request);

            RequestManager requestManager = new RequestManager();

            requestManager.baseReq(this, WSConstants.GET_NOTIFICATION_ASSIGNMENT_REQUEST, base);


        } else {

            PreTripUtility.showMessage(getActivity(), this, R.string.response_null, getString(R.string.warning_title), getString(R.string.response_null), R.integer.priority_default_type);
        }
    }

    /**
     * Request To get single assignment from server
     *
     * @param assignmentNo
     */

    private void getSingleAssignment(int assignmentNo) {

        // Same flow as the load update, but the request carries only the assignment number and
        // uses the single-assignment request type.
        if (checkIsOnline(getActivity())) {

            CustomProgressDialog.showProgressDialog(getActivity(), "Please wait...");

            GetSingleAssignmentRequest request = new GetSingleAssignmentRequest();
            request.setAssignNo(assignmentNo);

            GetSingleAssignmentRequestBase base = new GetSingleAssignmentRequestBase();
            base.setAssignmentRequest(request);

            RequestManager requestManager = new RequestManager();
            requestManager.baseReq(this, WSConstants.GET_SINGLE_ASSIGNMENT_REQUEST, base);


        } else {

            PreTripUtility.showMessage(getActivity(), this, R.string.response_null, getString(R.string.warning_title), getString(R.string.response_null), R.integer.priority_default_type);

        }

    }

    @Override
    public void onResponseReceived(Object responseObject, int requestType) {

        // The progress dialog is hidden before the null check, so a null reply also closes it.
        CustomProgressDialog.hideProgressDialog();

        if (responseObject != null) {

            switch (requestType) {

                case WSConstants.GET_NOTIFICATION_ASSIGNMENT_REQUEST:

                    // Both request types return LoadDetailsResponse; a null or empty load list
                    // leaves local data unchanged.
                    LoadDetailsResponse loadDetailsResponse = (LoadDetailsResponse) responseObject;

                    if (loadDetailsResponse.getLoadDetails() != null && loadDetailsResponse.getLoadDetails().size() > 0) {

                        addDetailsToLocalDB(loadDetailsResponse.getLoadDetails());

                    }

                    break;


                case WSConstants.GET_SINGLE_ASSIGNMENT_REQUEST:

                    LoadDetailsResponse cmAssignmentResponse = (LoadDetailsResponse) responseObject;

                    if (cmAssignmentResponse.getLoadDetails() != null && cmAssignmentResponse.getLoadDetails().size() > 0) {

                        addDetailsToLocalDB(cmAssignmentResponse.getLoadDetails());

                    }

                    break;
            }
        }
    }

    /**
     * Add Car, Load or Assignment into local db
     *
     * @param listOfLoads
     */

    private void addDetailsToLocalDB(List<Load> listOfLoads) {

        // Reads the static notification data again to choose the level, with the same rule as
        // deleteDataFromLocalDB. If the data was set to null before the reply arrived, nothing is
        // added.
        if (mNotificationData != null && listOfLoads != null) {

            String assignmentNo = mNotificationData.getAssignNo() == null ? "" : mNotificationData.getAssignNo();
            String loadNo = mNotificationData.getLoadNo() == null ? "" : mNotificationData.getLoadNo();
            String carId = mNotificationData.getCarId() == null ? "" : mNotificationData.getCarId();

            if (assignmentNo.length() > 0 && loadNo.length() > 0 && carId.length() > 0) {

                addCarToLoadInLocalDB(Integer.parseInt(assignmentNo), Integer.parseInt(loadNo), Integer.parseInt(carId), listOfLoads);

            } else if (assignmentNo.length() > 0 && loadNo.length() > 0) {

                addLoadInLocalDB(Integer.parseInt(assignmentNo), Integer.parseInt(loadNo), listOfLoads);

            } else if (assignmentNo.length() > 0) {

                addAssignmentInLocalDB(Integer.parseInt(assignmentNo), listOfLoads);

            }
        }

    }

    /**
     * Add Car & Add to CM & get current activity
     *
     * @param assignmentNo
     * @param loadNo
     * @param carId
     * @param listOfLoads
     */

    private void addCarToLoadInLocalDB(int assignmentNo, int loadNo, int carId, List<Load> listOfLoads) {

        // Finds the load with the notified number in the reply and then the notified car in it. If
        // CommonManager reports that the car is not yet on that load, it is inserted into the DB
        // and added to CommonManager, and the screen is refreshed; otherwise the entry is only
        // cleared. If the load or the car is missing from the reply, nothing happens and the entry
        // stays pending.
        if (loadNo != 0 && carId != 0 && listOfLoads != null && listOfLoads.size() != 0) {

            Iterator<Load> loadIterator = listOfLoads.iterator();

            while (loadIterator.hasNext()) {

                Load loads = loadIterator.next();

                if (loads.getLoadNumber() == loadNo) {

                    Iterator<Car> carIterator = loads.getListOfCars().iterator();

                    while (carIterator.hasNext()) {

                        Car car = carIterator.next();

                        if (car.getCarId() == carId) {

                            if (CommonManager.getInstance().checkCarIsUnAvailableOnLoad(assignmentNo, loadNo, carId)) {

                                List<Car> carList = new ArrayList<>();
                                carList.add(car);
                                dbStorage.insertCarForEachLoad(loadNo, carList, true);

                                CommonManager.getInstance().addCarFromCommonManager(assignmentNo, loadNo, car);

                                getCurrentActivities(assignmentNo, loadNo, carId);

                                return;

                            } else {

                                clearNotificationDialog();

                                return;

                            }
                        } else {

                            continue;

                        }
                    }

                } else {

                    continue;

                }
            }
        }
    }

    /**
     * Add Load & Add to CM & get current Activity
     *
     * @param assignmentNo
     * @param loadNo
     * @param listOfLoads
     */

    private void addLoadInLocalDB(int assignmentNo, int loadNo, List<Load> listOfLoads) {

        // Writes every returned load for the assignment to the DB first, but adds only the load
        // with the notified number to CommonManager. If that number is not in the reply, the DB is
        // updated but the screen is not notified.
        if (assignmentNo != 0 && loadNo != 0 && listOfLoads != null && listOfLoads.size() != 0) {

            dbStorage.insertNotificationAssignmentDetails(assignmentNo, listOfLoads);

            Iterator<Load> iterator = listOfLoads.iterator();

            while (iterator.hasNext()) {

                Load loads = iterator.next();

                if (loads.getLoadNumber() == loadNo) {

                    CommonManager.getInstance().addLoadToCommonManager(assignmentNo, loads.getLoadNumber(), loads);

                    getCurrentActivities(assignmentNo, loadNo, 0);

                    return;

                } else {

                    continue;

                }
            }

        }
    }

    /**
     * Add Assignment & Add to CM & get Current Activity
     *
     * @param assignmentNo
     * @param listOfLoads
     */

    private void addAssignmentInLocalDB(int assignmentNo, List<Load> listOfLoads) {

        // Writes all returned loads to the DB and adds the whole assignment to CommonManager, then
        // refreshes the screen with load and car set to 0.
        if (assignmentNo != 0 && listOfLoads != null && listOfLoads.size() != 0) {

            dbStorage.insertNotificationAssignmentDetails(assignmentNo, listOfLoads);

            CommonManager.getInstance().addAssignmentToCommonManager(assignmentNo, listOfLoads);

            getCurrentActivities(assignmentNo, 0, 0);

        }
    }

    /**
     * Get current Activity
     *
     * @param assignmentNO
     * @param loadNo
     * @param carId
     */

    private void getCurrentActivities(int assignmentNO, int loadNo, int carId) {

        // Tells the foreground screen about added data. OriginFragmentActivity and PODActivity use
        // their own add-specific refresh methods, and fewer screens are handled than for removals;
        // every other screen just clears the entry.
        Activity activity = ATLIApplication.getActivity();

        if (activity != null) {

            if (activity instanceof OriginFragmentActivity) {

                OriginFragmentActivity originFragmentActivity = ((OriginFragmentActivity) activity);
                originFragmentActivity.updateAddedNewCarToLoad();

            } else if (activity instanceof BriefActivity) {

                BriefActivity briefActivity = ((BriefActivity) activity);
                briefActivity.showNotificationRefreshDialog();

            } else if (activity instanceof ViewAssignment) {

                ViewAssignment viewAssignment = ((ViewAssignment) activity);
                viewAssignment.refreshAssignmentFromNotification(assignmentNO, loadNo);

            } else if (activity instanceof ViewAssignmentBriefActivity) {

                ViewAssignmentBriefActivity viewAssignmentBriefActivity = ((ViewAssignmentBriefActivity) activity);
                viewAssignmentBriefActivity.refreshAssignmentFromNotification(assignmentNO);

            } else if (activity instanceof PODActivity) {

                PODActivity podActivity = ((PODActivity) activity);
                podActivity.updateAddedLoadDetailsFromNotification(assignmentNO, loadNo, carId);

            } else if (activity instanceof HomeActivity) {

                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.getMessageCountFromSrerver();

                clearNotificationDialog();

            } else {

                clearNotificationDialog();

            }

        }

    }

    /**
     * The offline warning is shown with this fragment as its listener, so its buttons trigger
     * nothing further here.
     */
    @Override
    public void okButtonClicked(String action, int identifier) {

    }

    @Override
    public void cancelButtonCLicked(int identifier) {

    }

    /**
     * Completions of the queued DB deletes arrive here and are ignored.
     */
    @Override
    public void onDBReceived(Object object, int requestID) {

    }

    /**
     * Static, so screens can call it without an instance. Only when mActivity is set and the
     * pending list is not empty does it null the data, remove the entry at the stored position and
     * ask BaseActivity to show the notification dialog for the next entry.
     */
    public static void clearNotificationDialog() {

        if (mActivity != null) {
            if (BaseActivity.getNotificationDataLis().size() > 0) {
                mNotificationData = null;
                BaseActivity.getNotificationDataLis().remove(selectedNotificationPosition);
                BaseActivity.showNotificationDialog(mActivity, false);
            }
        }
    }

    public static boolean isDialogShowing() {

        // Reflects only the last dialog built, because mDialog is static and replaced on each
        // onCreateDialog.
        return mDialog != null && mDialog.isShowing();

    }

}
