/*
 * Shows the detail entries of one defect as a checkable list and returns the entries the user
 * ticks. The launching screen passes the defect name, its list position and the Defects object.
 * collectInitialData stores these in fields that later steps read, and the list is built from the
 * detail names of the Defects object. When the defect is the Constants.OTHER one, a free-text
 * description panel is shown and must be filled before submitting. Submit checks that at least one
 * row is ticked, then turns the checked rows and any description into a LocationDefect returned
 * with RESULT_OK. Cancel and back return RESULT_CANCELED, and both results carry the position back
 * so the caller can tell which defect they belong to.
 */
package com.ralvarix.screens.pretripinspection;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.LocationDefect;
import com.ralvarix.requestmodel.LocationDefectDetails;
import com.ralvarix.responsemodel.ScanLocationDetails;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;

import java.io.Serializable;
import java.util.ArrayList;

public class DefectDetailsActivity extends BaseActivity implements DialogListener {

    /**
     * Name of the defect being detailed; it is compared with Constants.OTHER to decide whether the
     * description is required.
     */
    private String selectedDefectName;
    /**
     * Position of the defect in the caller's list, echoed back unchanged in each result; it stays
     * -1 when not passed.
     */
    private int currentPos = -1;
    private ListView defectDetailsListView = null;
    private ScanLocationDetails.Defects selectedDefect = null;
    /**
     * Whether the description panel is currently shown. It is set on launch for the OTHER defect
     * and toggled by a special list entry for other defects.
     */
    private boolean otherStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_trip_defect_details_layout);
        init();
    }

    private void init() {
        // Extras must be read before the adapter is built, because the adapter comes from
        // selectedDefect.
        collectInitialData();
        ((ImageButton) findViewById(R.id.pret_trip_defect_details_submit_button))
                .setOnClickListener(defectDetailsEventListener);
        ((ImageButton) findViewById(R.id.pret_trip_defect_details_cancel_button))
                .setOnClickListener(defectDetailsEventListener);

        defectDetailsListView = (ListView) findViewById(R.id.defects_details_holder);
        defectDetailsListView.setOnItemClickListener(defectDetailsClickListener);
        defectDetailsListView.setAdapter(getScreenAdapter(selectedDefect));


    }

    private void collectInitialData() {
        Intent prevData = getIntent();
        String dataKey = getString(R.string.defect_detail_name_key);
        String selectdDefectName = null;
        if (prevData.hasExtra(dataKey)) {
            selectdDefectName = prevData.getStringExtra(dataKey);
            // A null or empty name leaves the field unset.
            if (null != selectdDefectName && 0 < selectdDefectName.length()) {
                this.selectedDefectName = selectdDefectName;
            }
        }

        dataKey = getString(R.string.selected_defect_pos_key);
        if (prevData.hasExtra(dataKey)) {
            int selectedPos = prevData.getIntExtra(dataKey, -1);
            // -1 is treated as absent, so currentPos keeps its default.
            if (-1 != selectedPos) {
                this.currentPos = selectedPos;
            }
        }
        // For the OTHER defect the description panel is shown at once, alongside the checkable
        // rows.
        if (null != selectdDefectName && selectdDefectName.equals(Constants.OTHER)) {
            otherStatus = true;
            ((LinearLayout) findViewById(R.id.pretrip_defect_details_defect_description_holder)).setVisibility(View.VISIBLE);
        }

        dataKey = getString(R.string.defect_details_key);
        if (prevData.hasExtra(dataKey)) {
            ScanLocationDetails.Defects selectdDefectDetails = (ScanLocationDetails.Defects) prevData.getSerializableExtra(dataKey);
            if (null != selectdDefectDetails) {
                this.selectedDefect = selectdDefectDetails;
            }
        }
    }

    /**
     * Maps each detail to its display name, showing a null name as an empty string, so list
     * positions match indexes in getDefectDetails; getDataForSubmission relies on that match.
     * Returns null, leaving the list empty, when there is no defect or no detail list.
     */
    private ArrayAdapter<String> getScreenAdapter(ScanLocationDetails.Defects selectedDefect) {
        ArrayList<ScanLocationDetails.DefectDetails> details = null;
        if (null != selectedDefect) {
            details = selectedDefect.getDefectDetails();
        }
        ArrayAdapter<String> adapter;

        if (null == details) {
            adapter = null;
        } else {
            int count = details.size();
            ArrayList<String> defectList = new ArrayList<>(count);
            for (ScanLocationDetails.DefectDetails defectDetails : details) {
                String defectLocName = defectDetails.getDefectDetName();
                defectLocName = (null == defectLocName) ? "" : defectLocName;
                defectList.add(defectLocName);
            }
            adapter = new ArrayAdapter<>(this, R.drawable.listview_checked_item, defectList);
        }
        return adapter;
    }

    private View.OnClickListener defectDetailsEventListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.pret_trip_defect_details_cancel_button:
                    onCancelChose();
                    break;
                case R.id.pret_trip_defect_details_submit_button:
                    // For the OTHER defect, an empty description blocks submission with an error
                    // dialog before the checked-row check runs.
                    if (selectedDefectName.equals(Constants.OTHER)) {
                        String details = ((EditText) findViewById(R.id.pretrip_defect_details_defect_details_description_holder)).getText().toString();
                        if (details.isEmpty()) {
                            showErrorDialog();
                        } else {
                            onSubmission();
                        }
                    } else {
                        onSubmission();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener defectDetailsClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View selectedView,
                                final int position, final long id) {
            // The row view is cast to CheckedTextView, so the row layout must produce one.
            onDefectSelected(((TextView) selectedView).getText().toString(), position, (CheckedTextView) selectedView);
        }
    };

    /**
     * Only the entry at index 1 of special_defect_list has an effect here. It shows or hides the
     * description panel for any defect except OTHER, whose panel stays visible. Each tap flips the
     * state, so tapping twice hides the panel again.
     */
    protected void onDefectSelected(String defectName, int selectedPosition, CheckedTextView selectedView) {
        int selectedDefect = fetchSelectedDefect(defectName);
        switch (selectedDefect) {
            case 1: {
                // Toggle the free-text description field for the special defect entry
                if (!selectedDefectName.equals(Constants.OTHER)) {
                    setOtherStatus(!(isOtherStatus()));
                    ((LinearLayout) findViewById(R.id.pretrip_defect_details_defect_description_holder))
                            .setVisibility((isOtherStatus()) ? View.VISIBLE : View.GONE);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns the index of the first special_defect_list entry that matches the name ignoring
     * case, or -1 if none does; for example, a name matching the second entry gives 1.
     */
    private int fetchSelectedDefect(String defectName) {
        int result = -1;
        String[] defectList = getResources().getStringArray(R.array.special_defect_list);
        int defectSize = defectList.length;
        for (int i = 0; i < defectSize; i++) {
            if (defectName.equalsIgnoreCase(defectList[i])) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * A dialog reports when nothing is checked; otherwise the result is built and the screen
     * finishes.
     */
    protected void onSubmission() {
        boolean isValidationFailed = isValidationFailed();
        if (isValidationFailed) {
            PreTripUtility.showMessage(this, this, R.string.no_item_selected, null, getString(R.string.no_item_selected), R.integer.priority_default_type);
        } else {
            setDatatoIntent();
        }
    }

    private void setDatatoIntent() {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.defect_details_list_key), (Serializable) getDataForSubmission());
        intent.putExtra(getString(R.string.selected_defect_pos_key), getCurrentPos());
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean isValidationFailed() {
        boolean isValidationFailed = false;
        {
            // getCheckedItemCount exists only from API 11, so older versions count the true values
            // in the checked-position array by hand.
            if (10 < Build.VERSION.SDK_INT) {
                MLog.e("", "Selected item size:" + defectDetailsListView.getCheckedItemCount());
                isValidationFailed = (0 == defectDetailsListView.getCheckedItemCount()) ? true : false;
            } else {
                SparseBooleanArray checkedPositions = defectDetailsListView.getCheckedItemPositions();
                if (null != checkedPositions) {
                    int count = checkedPositions.size();
                    if ((1 <= count)) {
                        {
                            int checkedCount = 0;
                            for (int index = 0; index < count; index++) {
                                if (checkedPositions.valueAt(index)) {
                                    checkedCount++;
                                }
                            }
                            isValidationFailed = (checkedCount == 0) ? true : false;
                        }
                    }
                }
            }
        }
        return isValidationFailed;
    }

    private LocationDefect getDataForSubmission() {
        SparseBooleanArray selectedItem = defectDetailsListView.getCheckedItemPositions();
        // Checked positions are used directly as indexes into this list, relying on the adapter
        // having one row per detail in the same order.
        ArrayList<ScanLocationDetails.DefectDetails> defectDetList = selectedDefect.getDefectDetails();
        LocationDefect defectDetails = new LocationDefect();
        ArrayList<LocationDefectDetails> defectList = new ArrayList<>();
        // For the OTHER defect, a non-empty description becomes its own detail entry with detail
        // ID 17 and the defect's name, placed first in the list.
        if (selectedDefectName.equals(Constants.OTHER)) {
            String details = ((EditText) findViewById(R.id.pretrip_defect_details_defect_details_description_holder)).getText().toString();
            if (!details.isEmpty()) {
                LocationDefectDetails defectDetail = new LocationDefectDetails();
                defectDetail.setBarCode(selectedDefect.getBarCode());
                defectDetail.setDefectDetailID(17);
                String defectName = selectedDefect.getDefectName();
                defectDetail.setDefectDetailName(defectName);
                defectDetail.setDefectDetailsDescrip(((EditText) findViewById(R.id.pretrip_defect_details_defect_details_description_holder)).getText().toString());
                defectList.add(defectDetail);
            }
            // The array can hold false entries for rows that were unchecked, so each key is
            // tested; for example, {0:true, 2:false, 3:true} adds details 0 and 3.
            if (selectedItem.size() > 0) {
                for (int i = 0; i < selectedItem.size(); i++) {
                    int index = selectedItem.keyAt(i);
                    if (selectedItem.get(index)) {
                        // A checked row whose name equals the defect name is skipped here, because
                        // the description entry above already carries that name.
                        if (!selectedDefectName.equals(defectDetList.get(index).getDefectDetName())) {
                            defectList.add(getChosenDefectDetail(defectDetList.get(index)));
                        }
                    }
                }
            }
        } else {
            if (selectedItem.size() > 0) {
                for (int i = 0; i < selectedItem.size(); i++) {
                    int index = selectedItem.keyAt(i);
                    if (selectedItem.get(index)) {
                        defectList.add(getChosenDefectDetail(defectDetList.get(index)));
                    }
                }
            }
        }
        // The wrapper copies the barcode, ID and name from the incoming defect, so the caller gets
        // the same identity back with only the chosen details.
        defectDetails.setBarCode(selectedDefect.getBarCode());
        defectDetails.setDefectDetails(defectList);
        defectDetails.setDefectID(selectedDefect.getDefectID());
        defectDetails.setDefectName(selectedDefect.getDefectName());

        return defectDetails;
    }


    /**
     * Returns the position with RESULT_CANCELED so the caller can tell which defect was left
     * without details.
     */
    protected void onCancelChose() {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.selected_defect_pos_key), getCurrentPos());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private LocationDefectDetails getChosenDefectDetail(ScanLocationDetails.DefectDetails chosenDetail) {
        LocationDefectDetails defectDetail = new LocationDefectDetails();
        defectDetail.setBarCode(selectedDefect.getBarCode());
        defectDetail.setDefectDetailID(chosenDetail.getDefectDetID());
        String defectName = chosenDetail.getDefectDetName();
        defectDetail.setDefectDetailName(defectName);
        // A detail matching special entry 1 takes its description from the shared free-text field,
        // the same text used for the OTHER entry.
        int selectedDefect = (null == defectName) ? -1 : fetchSelectedDefect(defectName);
        if (1 == selectedDefect) {
            defectDetail.setDefectDetailsDescrip(((EditText) findViewById(R.id.pretrip_defect_details_defect_details_description_holder)).getText().toString());
        }
        return defectDetail;
    }

    private void showErrorDialog() {
        PreTripUtility.showMessage(this, this, R.string.no_item_selected, null, getString(R.string.edittext_empty_selected), R.integer.priority_default_type);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Dialog button presses take no action, and the screen stays open.
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }

    @Override
    public void onBackPressed() {
        // onCancelChose sets the cancel result and calls finish before the default back handling
        // runs.
        onCancelChose();
        super.onBackPressed();
    }

    public boolean isOtherStatus() {
        return otherStatus;
    }

    public void setOtherStatus(boolean otherStatus) {
        this.otherStatus = otherStatus;
    }

}
