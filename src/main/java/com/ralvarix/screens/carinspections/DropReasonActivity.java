package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.requestmodel.addskippeddropped.AddDropSkipLog;
import com.ralvarix.requestmodel.addskippeddropped.AddDroppedSkippedRequestBase;
import com.ralvarix.responsemodel.AddDroppedSkippedResponse;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.util.MLog;
import com.ralvarix.util.MessageUtils;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.DropReasonDamageCodeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the driver gives a reason for dropping or skipping a car. On success it returns
 * RESULT_OK with "DroppedReason", "processedTime" and, when damage codes were entered for an OEM
 * load, "damagedCode".
 */
public class DropReasonActivity extends BaseActivity implements DialogListener, View.OnClickListener, ResponseListener, TextWatcher {

    private Spinner mDropReasonSpinner;
    private int mLoadNo;
    private int mDriverId;
    private int mAssignmentId;
    private String mScreenType;
    private String mDropReasonText = "";
    private String mProcessedTime;
    private Car mCar;
    private Load mLoad;
    private ImageButton mOk, mCancel, mAddIds;
    private CommonManager mCommonManagerobj;
    private EditText mDropReasonHolder;
    private EditText mDamageNotes;
    private TextView mDamageText;
    private EditText mQty, mType, mLoc, mSeve;
    private ListView mDamageCodeListView;
    private String mLocationCode, mTypeCode, mQuantity, mSeverityCode;
    private String damagedCode = "";
    private List<String> damageList = new ArrayList<>();
    private DropReasonDamageCodeAdapter mCodeAdapter;
    private int mSelectedPosition;
    private LinearLayout mDamagedLyt;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drop_reason);
        initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra reads as 0, so a 0 load or assignment id below makes the load lookup
            // come back for no real load.
            mLoadNo = bundle.getInt("loadNo");
            mDriverId = bundle.getInt("driverId");
            mAssignmentId = bundle.getInt("assignmentNo");
            mCar = (Car) bundle.getSerializable("car");
            mScreenType = bundle.getString("screenType");
            if (mScreenType != null && !mScreenType.isEmpty()) {
                if (mScreenType.equals("Dropped")) {
                    setCustomTitleBar(getString(R.string.drop_reason_title));
                } else {
                    setCustomTitleBar(bundle.getString(Constants.TOOL_BAR_TITLE));
                }
                settingSpinnerAdapter();
            }
        }
        // The load is looked up after initViews, so the OEM checks run inside initViews always see
        // a null mLoad.
        mCommonManagerobj = CommonManager.getInstance();
        if (mCommonManagerobj.get_assignmentDetails() != null) {
            mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignmentId, mLoadNo);
        }
    }

    private void settingSpinnerAdapter() {
        ArrayList<String> spinnerArray = new ArrayList<String>();
        // Entry 0 is a blank so that position 0 means "no reason picked"; a trimmed blank is
        // rejected as an empty reason when OK is pressed.
        spinnerArray.add(" ");
        spinnerArray.add("Won't fit");
        spinnerArray.add("Can't find");
        // This label is matched by exact text in the item listener and in okButtonClicked, so
        // renaming it turns off the damage code entry.
        spinnerArray.add("Damaged");
        spinnerArray.add("Locked by another driver");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDropReasonSpinner.setAdapter(spinnerArrayAdapter);
    }

    private void initViews() {
        // Keeps the soft keyboard hidden when the screen opens, since the reason is normally
        // picked from the spinner.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mOk = (ImageButton) findViewById(R.id.drop_reason_ok);
        mOk.setOnClickListener(this);
        mCancel = (ImageButton) findViewById(R.id.drop_reason_cancel);
        mCancel.setOnClickListener(this);
        mDropReasonSpinner = (Spinner) findViewById(R.id.damage_spinner);
        mDropReasonHolder = (EditText) findViewById(R.id.enter_reason_holder);
        mDamagedLyt = (LinearLayout) findViewById(R.id.damaged_input_text_layout);
        mDamageText = (TextView) findViewById(R.id.damage_text);
        mDamageNotes = (EditText) findViewById(R.id.damaged_input_notes);
        mLoc = (EditText) findViewById(R.id.manual_input_loc_id);
        mType = (EditText) findViewById(R.id.manual_input_type_id);
        mSeve = (EditText) findViewById(R.id.manual_input_seve_id);
        mQty = (EditText) findViewById(R.id.manual_input_qty_id);
        mDamageCodeListView = (ListView) findViewById(R.id.drop_damage_list);
        mAddIds = (ImageButton) findViewById(R.id.manual_input_add_damage);
        mAddIds.setOnClickListener(onClickListener);
        mLoc.addTextChangedListener(this);
        mType.addTextChangedListener(this);
        mSeve.addTextChangedListener(this);
        mQty.addTextChangedListener(this);
        // damageList is still empty here, so both the damage title and list start hidden.
        if (damageList == null || damageList.size() == 0) {
            mDamageText.setVisibility(View.GONE);
            mDamageCodeListView.setVisibility(View.GONE);
        } else {
            if (mLoad != null && mLoad.isOem()) {
                mDamageText.setVisibility(View.VISIBLE);
                mDamageCodeListView.setVisibility(View.VISIBLE);
            }
        }

        mDropReasonHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a free-text reason wins over the spinner: the spinner goes back to the
                // blank entry and all damage codes and notes are dropped.
                if (s.length() > 0) {
                    mDropReasonSpinner.setSelection(0);
                    damageList = new ArrayList<>();
                    damagedCode = "";
                    mDamageNotes.setText("");
                    mDamageText.setVisibility(View.GONE);
                    if (mCodeAdapter != null) {
                        mCodeAdapter.setAll(damageList);
                        setListViewHeightBasedOnChildren(mDamageCodeListView);
                        mDamageCodeListView.setVisibility(View.GONE);
                    }
                }
            }
        });
        mDropReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                // Picking any spinner item clears the typed reason, so only one of the two sources
                // is set at a time. Setting it to "" does not recurse, because the text watcher
                // only acts on non-empty text.
                mDropReasonHolder.setText("");
                damageList = new ArrayList<>();
                damagedCode = "";
                mDamageNotes.setText("");
                mDamageText.setVisibility(View.GONE);
                if (mCodeAdapter != null) {
                    mCodeAdapter.setAll(damageList);
                    setListViewHeightBasedOnChildren(mDamageCodeListView);
                    mDamageCodeListView.setVisibility(View.GONE);
                }

                // mScreenType must not be null here, or this throws; it comes from the
                // "screenType" extra.
                if (mScreenType.equals("Dropped") || mScreenType.equals("Skipped")) {
                    String dropReason = mDropReasonSpinner.getSelectedItem().toString().trim();
                    // The damage entry block is shown only for the "Damaged" reason on an OEM
                    // load.
                    if (dropReason.equals("Damaged") &&
                            mLoad != null && mLoad.isOem()) {
                        mDamagedLyt.setVisibility(View.VISIBLE);
                    } else {
                        mDamagedLyt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                mDropReasonSpinner.setSelection(0);
            }
        });

        hideKeyborad(this);
    }

    private void okButtonClicked() {
        // A typed reason takes priority over the spinner selection.
        if (mDropReasonHolder.getText().toString().trim().length() > 0) {
            mDropReasonText = mDropReasonHolder.getText().toString().trim();
        } else if (mDropReasonSpinner.getSelectedItem() != null
                && mDropReasonSpinner.getSelectedItem().toString().trim().length() > 0) {
            mDropReasonText = mDropReasonSpinner.getSelectedItem().toString().trim();
        }
        // mDropReasonText is never reset, so a reason stored by an earlier press of OK still
        // passes this check.
        if (mDropReasonText.length() < 1) {
            PreTripUtility.onValidationFailed(this, this, R.string.drop_reason_invalid, getString(R.string.error_title), getString(R.string.drop_reason_invalid));
        } else {

            // Damage codes are required only when the damage block is visible and the reason is
            // "Damaged" for an OEM load.
            if (mDamagedLyt.getVisibility() == View.VISIBLE) {
                if (mDropReasonText != null && !mDropReasonText.isEmpty() && mDropReasonText.equals("Damaged") && mLoad != null && mLoad.isOem()) {
                    damagedCode = "";
                    if (damageList != null && damageList.size() > 0) {
                        for (String damage : damageList) {
                            // Each code gets "; " after it, then the notes are added at the end.
                            // For example codes "01-02-3" twice with notes "dent" give "01-02-3;
                            // 01-02-3; dent".
                            damagedCode = damagedCode + damage + "; ";
                        }
                    }
                    if (damagedCode == null || damagedCode.length() == 0) {
                        errorDialog(R.string.manual_location_code_empty, getString(R.string.warning_title), getString(R.string.enter_the_damage_code_empty));
                        return;
                    }
                    damagedCode = damagedCode + mDamageNotes.getText().toString().trim();
                }
            }

            // On the "Dropped" screen the confirmation names the car's VIN, so mCar must be set
            // there.
            if (mScreenType.equals("Dropped")) {
                selectedVinShowDropConfirmationDialog(mCar.getVin());
            } else {
                showDropConfirmationDialog();
            }

        }
    }

    /**
     * Reads one damage entry, checking location, type, severity and then quantity; only the first
     * empty field is reported.
     */
    private void getDamageDetails() {
        mLocationCode = mLoc.getText().toString().trim();
        mTypeCode = mType.getText().toString().trim();
        mQuantity = mQty.getText().toString().trim();
        mSeverityCode = mSeve.getText().toString().trim();
        if (mLocationCode.equals("")) {
            errorDialog(R.string.manual_location_code_empty, getString(R.string.warning_title), getString(R.string.manual_location_code_empty));
        } else if (mTypeCode.equals("")) {
            errorDialog(R.string.manual_type_code_empty, getString(R.string.warning_title), getString(R.string.manual_type_code_empty));
        } else if (mSeverityCode.equals("")) {
            errorDialog(R.string.manual_sever_code_empty, getString(R.string.warning_title), getString(R.string.manual_sever_code_empty));
        } else if (mQuantity.equals("")) {
            errorDialog(R.string.manual_qty_code_empty, getString(R.string.warning_title), getString(R.string.manual_qty_code_empty));
        } else {
            // Code format is location-type-severity, for example "01-02-3".
            String damage = mLocationCode + "-" + mTypeCode + "-" + mSeverityCode;
            int qyt;
            try {
                qyt = Integer.parseInt(mQuantity);
            } catch (NumberFormatException e) {
                // A quantity that is not a whole number is reported and nothing is added.
                errorDialog(R.string.manual_qty_code_empty, getString(R.string.warning_title), getString(R.string.manual_qty_code_empty));
                return;
            }
            setDamageCodeToList(damage, qyt);
        }
    }

    /**
     * Adds the code once for each unit of quantity, so quantity 3 gives three identical rows. A
     * quantity of 0 or less adds nothing.
     */
    private void setDamageCodeToList(String code, int qyt) {
        for (int i = 0; i < qyt; i++) {
            damageList.add(code);
        }
        // A new adapter is built on every add; the delete path instead relies on the current
        // adapter sharing damageList.
        mCodeAdapter = new DropReasonDamageCodeAdapter(this, damageList);
        mDamageCodeListView.setAdapter(mCodeAdapter);
        setListViewHeightBasedOnChildren(mDamageCodeListView);
        clearValues();
    }

    private void clearValues() {
        mLocationCode = "";
        mLoc.setText("");
        mTypeCode = "";
        mType.setText("");
        mQuantity = "";
        mQty.setText("");
        mSeverityCode = "";
        mSeve.setText("");

        if (damageList == null || damageList.size() == 0) {
            mDamageText.setVisibility(View.GONE);
            mDamageCodeListView.setVisibility(View.GONE);
        } else {
            if (mLoad != null && mLoad.isOem()) {
                mDamageText.setVisibility(View.VISIBLE);
                mDamageCodeListView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void errorDialog(int errCase, String header, String msg) {
        MessageUtils.showMessage(this, this, errCase, header, msg, R.integer.priority_default_type);
    }


    /**
     * Keeps the row index so that the confirm callback knows which damage code to remove.
     */
    public void showDeleteConfirmationDialog(int positon) {
        mSelectedPosition = positon;
        PreTripUtility.showMessage(this, this, R.string.damage_delete_confirmation, ATLIApplication.getContext().getResources().getString(R.string.delete_damage_point_title), ATLIApplication.getContext().getResources().getString(R.string.damage_delete_confirmation), R.integer.priority_default_type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drop_reason_cancel:
                cancelButtonClicked();
                break;
            case R.id.drop_reason_ok:
                okButtonClicked();
                break;
            default:
                break;
        }

    }

    private void selectedVinShowDropConfirmationDialog(String vinNo) {
        PreTripUtility.showMessage(this, this, R.string.drop_confirmation_message, getString(R.string.confirmation), getString(R.string.drop_confirmation_message) + "\n" + vinNo + " ?", R.integer.priority_default_type);
    }

    private void showDropConfirmationDialog() {
        PreTripUtility.showMessage(this, this, R.string.drop_confirmation_message, getString(R.string.confirmation), getString(R.string.drop_confirmation_message) + "?", R.integer.priority_default_type);
    }

    private void setResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("DroppedReason", mDropReasonText);
        intent.putExtra("processedTime", mProcessedTime);
        if (damagedCode != null && damagedCode.length() > 0) {
            intent.putExtra("damagedCode", damagedCode);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void cancelButtonClicked() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        super.onBackPressed();
    }

    @Override
    public void cancelButtonCLicked(int dialogID) {

    }

    /**
     * Callback for every dialog on this screen, told apart by the message string resource id
     * passed when the dialog was shown.
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        switch (dialogIdentifier) {
            case R.string.notification_current_assignment_deleted:
                Utility.callOriginListActivity(this, false, mLoadNo, mAssignmentId);
                break;
            case R.string.drop_confirmation_message:
                sendDroppedCarDetailToServer();
                break;
            case R.string.damage_delete_confirmation:
                if (damageList != null && damageList.size() > 0) {
                    // The index was saved when the delete dialog opened; the list must not have
                    // shrunk since then.
                    damageList.remove(mSelectedPosition);
                    if (mCodeAdapter != null) {
                        // notifyDataSetChanged is enough only while the adapter wraps this same
                        // damageList instance.
                        mCodeAdapter.notifyDataSetChanged();
                    }
                    setListViewHeightBasedOnChildren(mDamageCodeListView);
                    if (damageList == null || damageList.size() == 0) {
                        mDamageText.setVisibility(View.GONE);
                        mDamageCodeListView.setVisibility(View.GONE);
                    } else {
                        if (mLoad != null && mLoad.isOem()) {
                            mDamageText.setVisibility(View.VISIBLE);
                            mDamageCodeListView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mDamageText.setVisibility(View.GONE);
                    mDamageCodeListView.setVisibility(View.GONE);
                }
                break;
            case R.string.notification_current_load_deleted:
                Utility.callOriginListActivity(this, false, mLoadNo, mAssignmentId);
                break;

            case R.string.notification_current_vin_deleted:
                Utility.callOriginListActivity(this, true, mLoadNo, mAssignmentId);
                break;

        }

    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        hideProgress();
        if (Utility.ValidateResponse(this, this, response, requestType)) {

            switch (requestType) {

                // add drop/skip log request
                case WSConstants.ADD_DROPPED_SKIPPED_REQUEST:
                    AddDroppedSkippedResponse skippedResponse = (AddDroppedSkippedResponse) response;
                    if (skippedResponse.getErrorCode() == 0) {
                        // The result is returned only when the reply is for this car; otherwise
                        // the screen stays open with no message.
                        if (mCar.getCarId() == skippedResponse.getCarId()) {
                            mProcessedTime = skippedResponse.getProcessedTime();
                            setResultIntent();
                        }
                    }
                    break;

            }
        }
    }

    private void sendDroppedCarDetailToServer() {
        if (checkIsOnline(this)) {
            showProgres();
            AddDroppedSkippedRequestBase dropRequest = new AddDroppedSkippedRequestBase();
            AddDropSkipLog logModel = new AddDropSkipLog();

            // When mCar is null, an empty log is still sent.
            if (mCar != null) {
                logModel.setAssignmentId(mAssignmentId);
                logModel.setCarId(mCar.getCarId());
                logModel.setDriverId(mDriverId);
                logModel.setLoadNumber(mLoadNo);
                logModel.setNoAddReason(mDropReasonText);
                logModel.setType(mScreenType);
                logModel.setVin(mCar.getVin());
            }
            dropRequest.setAddDropSkipLog(logModel);
            RequestManager requestManager = new RequestManager();
            requestManager.baseReq(this, WSConstants.ADD_DROPPED_SKIPPED_REQUEST, dropRequest);
        } else {
            PreTripUtility.showMessage(this, this, R.string.response_null, getString(R.string.warning_title), getString(R.string.response_null), R.integer.priority_default_type);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Moves focus to the next field once a field is full: location and type take 2 characters,
        // severity and quantity take 1. The focus change is delayed slightly rather than made
        // inside the text callback.
        if (mLoc.isFocused() && mLoc.getText().toString().length() == 2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mType.requestFocus();
                }
            }, 100);
        }

        if (mType.isFocused() && mType.getText().toString().length() == 2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSeve.requestFocus();
                }
            }, 100);
        }

        if (mSeve.isFocused() && mSeve.getText().toString().length() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mQty.requestFocus();
                }
            }, 100);
        }
        // Quantity is the last field, so once it is filled the keyboard is hidden instead of
        // moving focus.
        if (mQty.isFocused() && mQty.getText().toString().length() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideKeyborad(DropReasonActivity.this);
                }
            }, 100);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void hideKeyborad(Activity activity){
        // Failures while hiding the keyboard are only logged so the screen stays usable.
        try {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            MLog.e("Hide keyboard error",e.getMessage());
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.manual_input_add_damage:
                    getDamageDetails();
                    break;
            }
        }
    };

    /**
     * Gives the list a fixed height equal to the sum of its rows plus the dividers, so it can show
     * every row inside a scrolling layout.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Rows are measured with an unbounded height so each one reports its full wrapped
            // height.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider between each pair of rows: for 3 rows of 40px with 1px dividers the
        // height is 120 + 2 = 122.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Reacts to a push that deletes data. The most specific non-zero id decides what is checked:
     * the car, then the load, then the assignment. A notice about other data only clears the
     * notification dialog.
     */
    public void showNotificationRefreshDialog(int assignmentNo, int loadNo, int carId) {
        if (assignmentNo > 0 && loadNo > 0 && carId > 0) {
            if (mCar != null && mCar.getCarId() == carId) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted, this.getString(R.string.notification_current_vin_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        } else if (assignmentNo > 0 && loadNo > 0) {
            if (mLoadNo == loadNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, this.getString(R.string.notification_current_load_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        } else if (assignmentNo > 0) {
            if (mAssignmentId == assignmentNo) {
                Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, this.getString(R.string.notification_current_assignment_deleted));
            } else {
                FCMDialogScreen.clearNotificationDialog();
            }
        }
    }
}
