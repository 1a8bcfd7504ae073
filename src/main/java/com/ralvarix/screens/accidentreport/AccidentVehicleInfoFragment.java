/*
 * Edits the vehicle part of an accident report: a set of repeatable vehicle cards, each with text
 * fields and photo slots, plus yes/no pairs for mechanical defects, seat belts and a solo
 * incident. onCreateView reads the report request held by AccidentMainActivity and restores saved
 * vehicles as cards, or adds one blank card. It then sets the checkbox pairs, whose shared
 * listener keeps each pair in step and shows or hides the related views. saveVehicleData walks the
 * card views and stops at the first empty field or missing photo with a message; otherwise it
 * hands the activity the defect details and the vehicles collected in allValues. A photo is taken
 * by remembering the tapped button in mClickedView and starting the camera with a file named from
 * timeStamp; on the result, the same path is rebuilt and loaded into the image view beside that
 * button.
 */
package com.ralvarix.screens.accidentreport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportVehicleInfo;
import com.ralvarix.screens.accidentreport.modelclass.AccidentVehicleDescriptionModelClass;
import com.ralvarix.util.AccidentUtils;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DialogListener because it passes itself to PreTripUtility.showMessage as the dialog
 * listener. It implements View.OnClickListener so one onClick handles the add-vehicle button and
 * every remove and photo button on every card.
 */
public class AccidentVehicleInfoFragment extends Fragment implements DialogListener, View.OnClickListener {
    public static final String TAG = AccidentVehicleInfoFragment.class.getName();
    /**
     * Prefix of each captured photo file name. newPictureClicked and setData both build ACCIDENT +
     * timeStamp + the img_extension string, so the two names match only while neither changes
     * between the calls.
     */
    private static final String ACCIDENT = "Accident_Vehicle";
    /**
     * Same request object the activity holds; read here for the defect, belt and solo flags and
     * the mechanical description.
     */
    private AccidentReportRequest mReportRequest;
    /**
     * Vehicles already stored on the request, used only to rebuild the cards in onCreateView.
     * Saving does not write into this list; it hands the activity a new list instead.
     */
    private List<AccidentReportVehicleInfo> mVehicleInfoList;
    /**
     * Number shown in the title of the next card. It starts at 2, so the first card reads Vehicle
     * No 2. createNewVehicleInfo uses it and then increments it; onClick lowers it only when the
     * last-numbered card is removed.
     */
    private int mVehicleCount = 2;
    /**
     * Container whose direct children are the vehicle cards. saveVehicleData reads the cards in
     * child order, and removal takes cards out of it.
     */
    private LinearLayout mVehicleInfoView;
    private ImageButton mAddMoreVehicleBtn;
    /**
     * Where the camera is asked to write the photo: a content URI on API 24 and up, a file URI
     * below that. setPhoto skips rotation and resizing while this is null.
     */
    private Uri mCapturedImageUri;
    /**
     * Millisecond time of the latest capture request, kept so setData can rebuild the same file
     * name after the camera returns.
     */
    private long timeStamp;
    /**
     * Photo folder taken from Utility.getAccidentPhotoPath at each capture request; it stays empty
     * until the first one.
     */
    private String mDirectoryName = "";
    private EditText mMechanicalDefectDescriptionEditText;
    /**
     * Three yes/no pairs. The listener keeps exactly one box checked in the defect pair and in the
     * solo pair, while the belt pair may end with neither box checked.
     */
    private CheckBox mMechanicalDefectYesCheckBox, mMechanicalDefectNoCheckBox,
            mSoloIncidentYes, mSoloIncidentNo,
            mSafetyBeltYesCheckBox, mSafetyBeltNoCheckBox;
    /**
     * Set on every click. After the camera returns, setData reads it to find which slot receives
     * the photo.
     */
    private View mClickedView;
    /**
     * Outside the add-vehicle branch it is false, so a save started elsewhere (saveVehicleData is
     * public) always validates and pushes the defect details first.
     */
    private boolean isAddVehicle;

    /**
     * Saved vehicles keyed by card title. A later save under the same title replaces the earlier
     * entry (see setLocalValuesInHasMap).
     */
    private HashMap<String, AccidentReportVehicleInfo> allValues = new HashMap<>();

    /**
     * Empty public constructor, which the Android framework needs to re-create the fragment.
     */
    public AccidentVehicleInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the framework attaches the returned view to the
        // container itself.
        View mRootView = inflater.inflate(R.layout.accident_vehicle_info_fragment, container, false);

        // Both this list and mReportRequest come from AccidentMainActivity, so the fragment must
        // be hosted by it; any other host makes the cast throw ClassCastException.
        mVehicleInfoList = ((AccidentMainActivity) getActivity()).getReportRequest().getAccidentReportVehicleInfoList();

        mReportRequest = ((AccidentMainActivity) getActivity()).getReportRequest();

        // A null list is replaced with an empty local one, which leads to one blank card below.
        // The request itself is not updated here.
        if (mVehicleInfoList == null)
            mVehicleInfoList = new ArrayList<>();

        // init must run first, because it binds the views and attaches the checkbox listener that
        // the following setChecked calls trigger.
        init(mRootView);

        // Fills the defect description and sets the defect and belt pairs from the request.
        setMechanicalDescription();

        // Builds either a single blank card or one card per saved vehicle, in list order. For
        // example, with two saved vehicles the titles become Vehicle No 2 and Vehicle No 3, and
        // mVehicleCount ends at 4.
        if (mVehicleInfoList.size() == 0)
            createNewVehicleInfo(null);
        else setOldData();

        // A solo incident hides both the vehicle cards and the add button. Setting the boxes also
        // runs the listener, which applies the same visibility.
        if (mReportRequest.getSoloIncident()) {
            mSoloIncidentYes.setChecked(true);
            mSoloIncidentNo.setChecked(false);
            mVehicleInfoView.setVisibility(View.GONE);
            mAddMoreVehicleBtn.setVisibility(View.GONE);
        } else {
            mSoloIncidentYes.setChecked(false);
            mSoloIncidentNo.setChecked(true);
            mVehicleInfoView.setVisibility(View.VISIBLE);
            mAddMoreVehicleBtn.setVisibility(View.VISIBLE);
        }

        // Card buttons get their listener in createNewVehicleInfo; only the add button is wired
        // here.
        mAddMoreVehicleBtn.setOnClickListener(this);
        return mRootView;
    }


    /**
     * Binds the controls of the fixed part of the layout and attaches the shared checkbox listener
     * to all six boxes.
     */
    private void init(View v) {
        mMechanicalDefectDescriptionEditText = (EditText)v.findViewById(R.id.mechanical_defect_description);
        mMechanicalDefectYesCheckBox = (CheckBox)v.findViewById(R.id.mechanical_defect_yes);
        mMechanicalDefectNoCheckBox = (CheckBox)v.findViewById(R.id.mechanical_defect_no);
        mAddMoreVehicleBtn = (ImageButton) v.findViewById(R.id.add_vehicle_btn);
        mSafetyBeltYesCheckBox = (CheckBox) v.findViewById(R.id.safety_belt_yes);
        mSafetyBeltNoCheckBox = (CheckBox) v.findViewById(R.id.safety_belt_no);
        mVehicleInfoView = (LinearLayout) v.findViewById(R.id.vehicle_info);
        mSoloIncidentYes = (CheckBox) v.findViewById(R.id.solo_incident_yes);
        mSoloIncidentNo = (CheckBox) v.findViewById(R.id.solo_incident_no);

        mMechanicalDefectYesCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mMechanicalDefectNoCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mSafetyBeltYesCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mSafetyBeltNoCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mSoloIncidentYes.setOnCheckedChangeListener(checkedChangeListener);
        mSoloIncidentNo.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * One listener serves all six boxes, told apart by view id. A setChecked call inside it fires
     * it again for any box whose state changes. CompoundButton does not call the listener when the
     * state is already the requested one, so each chain stops after one extra call. Example:
     * unchecking mechanical_defect_yes hides the description and checks mechanical_defect_no; that
     * second call hides the description again and changes nothing further.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                // Defect yes shows the description field. Unchecking yes switches the pair to no,
                // so exactly one box stays checked.
                case R.id.mechanical_defect_yes:
                    if(isChecked){
                        mMechanicalDefectDescriptionEditText.setVisibility(View.VISIBLE);
                        mMechanicalDefectYesCheckBox.setChecked(true);
                        mMechanicalDefectNoCheckBox.setChecked(false);
                    } else{
                        mMechanicalDefectDescriptionEditText.setVisibility(View.GONE);
                        mMechanicalDefectYesCheckBox.setChecked(false);
                        mMechanicalDefectNoCheckBox.setChecked(true);
                    }
                    break;

                // Mirror of the yes case: no hides the description, and unchecking no selects yes
                // and shows it.
                case R.id.mechanical_defect_no:
                    if(isChecked){
                        mMechanicalDefectDescriptionEditText.setVisibility(View.GONE);
                        mMechanicalDefectNoCheckBox.setChecked(true);
                        mMechanicalDefectYesCheckBox.setChecked(false);
                    } else{
                        mMechanicalDefectDescriptionEditText.setVisibility(View.VISIBLE);
                        mMechanicalDefectNoCheckBox.setChecked(false);
                        mMechanicalDefectYesCheckBox.setChecked(true);
                    }
                    break;

                // Solo yes hides the cards and the add button. Unchecking it selects no and shows
                // them again.
                case R.id.solo_incident_yes:
                    if(isChecked){
                        mVehicleInfoView.setVisibility(View.GONE);
                        mAddMoreVehicleBtn.setVisibility(View.GONE);
                        mSoloIncidentYes.setChecked(true);
                        mSoloIncidentNo.setChecked(false);
                    } else{
                        mVehicleInfoView.setVisibility(View.VISIBLE);
                        mAddMoreVehicleBtn.setVisibility(View.VISIBLE);
                        mSoloIncidentNo.setChecked(true);
                        mSoloIncidentYes.setChecked(false);
                    }
                    break;

                // Mirror of solo yes; the pair always ends with one box checked.
                case R.id.solo_incident_no:
                    if(isChecked){
                        mVehicleInfoView.setVisibility(View.VISIBLE);
                        mAddMoreVehicleBtn.setVisibility(View.VISIBLE);
                        mSoloIncidentYes.setChecked(false);
                        mSoloIncidentNo.setChecked(true);
                    } else{
                        mVehicleInfoView.setVisibility(View.GONE);
                        mAddMoreVehicleBtn.setVisibility(View.GONE);
                        mSoloIncidentNo.setChecked(false);
                        mSoloIncidentYes.setChecked(true);
                    }
                    break;

                // A belt box clears the other box only when it becomes checked. Unchecking a box
                // leaves both clear, and getDefectDetails then stores wear belts as false.
                case R.id.safety_belt_yes:
                    if(isChecked){
                        mSafetyBeltYesCheckBox.setChecked(true);
                        mSafetyBeltNoCheckBox.setChecked(false);
                    } else
                        mSafetyBeltYesCheckBox.setChecked(false);
                    break;

                case R.id.safety_belt_no:
                    if(isChecked){
                        mSafetyBeltNoCheckBox.setChecked(true);
                        mSafetyBeltYesCheckBox.setChecked(false);
                    } else
                        mSafetyBeltNoCheckBox.setChecked(false);
                    break;
            }
        }
    };



    /**
     * Inflates one vehicle card into mVehicleInfoView, titles it with mVehicleCount and routes its
     * photo and remove buttons to onClick. When vehicleInfo is not null, it also fills the fields
     * and photos from it; passing null makes a blank card.
     */
    private void createNewVehicleInfo(AccidentReportVehicleInfo vehicleInfo){
        // Inflated against mVehicleInfoView for its layout parameters but not attached yet, so the
        // child count checked below still excludes this card.
        LinearLayout newVehicleView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.accident_vehicle_info, mVehicleInfoView, false);
        ((TextView)newVehicleView.findViewById(R.id.vehicle_info_title)).setText("Vehicle No " + mVehicleCount);
        // onClick finds this card as the parent of this button's parent, and reads its title from
        // there.
        FloatingActionButton mRemoveVehicleInfo = (FloatingActionButton) newVehicleView.findViewById(R.id.remove_vehicle_info);
        newVehicleView.findViewById(R.id.vehicle_add_rear_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_driver_license_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_driver_address_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_reg_address_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_policy_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_rear_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_right_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_left_image).setOnClickListener(this);
        newVehicleView.findViewById(R.id.vehicle_add_front_image).setOnClickListener(this);
        mRemoveVehicleInfo.setOnClickListener(this);
        // Only a card added to an empty container hides its remove button. The first card
        // therefore can never be removed, and the container keeps at least one card once it has
        // one.
        if(mVehicleInfoView.getChildCount() > 0)
            mRemoveVehicleInfo.setVisibility(View.VISIBLE);
        else mRemoveVehicleInfo.setVisibility(View.GONE);
        mVehicleInfoView.addView(newVehicleView);
        // Incremented after the title is set, so it holds the number for the next card.
        mVehicleCount++;
        // Restores a saved vehicle. Each text field gets its stored value, and each image string
        // is decoded only when it is non-empty.
        if(vehicleInfo != null){
            ((EditText)newVehicleView.findViewById(R.id.vehicle_type_edit)).setText(vehicleInfo.getVehicleType());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_make_edit)).setText(vehicleInfo.getVehicleMake());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_model_edit)).setText(vehicleInfo.getVehicleModel());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_year_edit)).setText(vehicleInfo.getVehicleYear());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_vin_edit)).setText(vehicleInfo.getVehicleVin());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_driver_name_edit)).setText(vehicleInfo.getDriverName());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_driver_address_edit)).setText(vehicleInfo.getDriverAddress());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_driver_address2_edit)).setText(vehicleInfo.getDriverAddress2());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_driver_city_edit)).setText(vehicleInfo.getDriverCity());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_driver_state_edit)).setText(vehicleInfo.getDriverState());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_driver_zip_edit)).setText(vehicleInfo.getDriverZip());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_driver_email_edit)).setText(vehicleInfo.getDriverEmail());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_license_plate_edit)).setText(vehicleInfo.getLicenseNo());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_license_exp_date_edit)).setText(vehicleInfo.getExpDate());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_license_state_edit)).setText(vehicleInfo.getLicenseState());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_owner_name_edit)).setText(vehicleInfo.getOwnerName());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_reg_address_edit)).setText(vehicleInfo.getOwnerAddress());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_phone_no_edit)).setText(vehicleInfo.getPhoneNo());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_phone_no1_edit)).setText(vehicleInfo.getPhoneNo1());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_insurance_no_edit)).setText(vehicleInfo.getInsurance());
            ((EditText)newVehicleView.findViewById(R.id.vehicle_policy_no_edit)).setText(vehicleInfo.getPolicyNo());

            Drawable drawable;

            // Stored images are Base64 strings. An absent or empty one leaves the slot's image
            // view as it was inflated.
            if(vehicleInfo.getDriverImageByte() != null && vehicleInfo.getDriverImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getDriverImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_driver_image)).setImageDrawable(drawable);
            }

            if(vehicleInfo.getDriverAddressImageByte() != null && vehicleInfo.getDriverAddressImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getDriverAddressImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_driver_address_image)).setImageDrawable(drawable);
            }
            if(vehicleInfo.getOwnerAddressImageByte() != null && vehicleInfo.getOwnerAddressImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getOwnerAddressImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_reg_address_image)).setImageDrawable(drawable);
            }
            if(vehicleInfo.getPolicyImageByte() != null && vehicleInfo.getPolicyImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getPolicyImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_policy_image)).setImageDrawable(drawable);
            }
            if(vehicleInfo.getRearImageByte() != null && vehicleInfo.getRearImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getRearImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_rear_image)).setImageDrawable(drawable);
            }
            if(vehicleInfo.getRightImageByte() != null && vehicleInfo.getRightImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getRightImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_right_image)).setImageDrawable(drawable);
            }
            if(vehicleInfo.getLeftImageByte() != null && vehicleInfo.getLeftImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getLeftImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_left_image)).setImageDrawable(drawable);
            }
            if(vehicleInfo.getFrontImageByte() != null && vehicleInfo.getFrontImageByte().length() > 0){
                drawable = convertByteToDrawable(vehicleInfo.getFrontImageByte());
                ((ImageView)newVehicleView.findViewById(R.id.vehicle_view_front_image)).setImageDrawable(drawable);
            }

        }
    }

    /**
     * Records the tapped view first, then dispatches by id. Every photo button goes to
     * getCurrentImageViewValue, which finds the slot from the button's own parent, so one handler
     * serves all cards.
     */
    @Override
    public void onClick(View v) {
        mClickedView = v;
        switch (mClickedView.getId()) {

            case R.id.add_vehicle_btn:
                // The flag is set only for this save, so only this saveVehicleData call skips the
                // mechanical-defect check.
                isAddVehicle = true;
                // Adding a card first validates every existing card. A new card appears only when
                // all are complete; otherwise the first problem found is shown in a dialog with
                // identifier 2.
                String status = saveVehicleData();
                isAddVehicle = false;
                if (status.equals("Success"))
                    createNewVehicleInfo(null);
                else showErrorDialog(2, status);
                break;

            case R.id.remove_vehicle_info:
                // Climbs from the button to the card: first the button's parent, then that
                // parent's parent.
                LinearLayout layout = (LinearLayout)v.getParent();
                if(layout != null){
                    LinearLayout parent = (LinearLayout)layout.getParent();
                    if(parent != null){
                        // The card's title is its key in allValues, so its saved entry is dropped
                        // together with the view.
                        String removedTitle = ((TextView)parent.findViewById(R.id.vehicle_info_title)).getText().toString();
                        allValues.remove(removedTitle);
                        mVehicleInfoView.removeView(parent);
                        // Example: cards 2, 3 and 4 with mVehicleCount 5. Removing card 4 sets the
                        // count to 4, so the next card is again number 4. Removing card 3 instead
                        // leaves the count at 5.
                        mVehicleInfoView.invalidate();
                        // The count is lowered only when the highest-numbered card is removed, so
                        // the next added card never reuses the number of a card that still exists.
                        // That matters because allValues is keyed by title.
                        if(removedTitle.equals("Vehicle No " + (mVehicleCount - 1)))
                            mVehicleCount--;
                    }
                }
                break;

            // Each photo button leads to the same check of its own slot before any capture starts.
            case R.id.vehicle_add_driver_address_image:
               getCurrentImageViewValue(v);
                break;

            case R.id.vehicle_add_driver_license_image:
                getCurrentImageViewValue(v);
                break;

            case R.id.vehicle_add_front_image:
                getCurrentImageViewValue(v);
                break;

            case R.id.vehicle_add_left_image:
                getCurrentImageViewValue(v);
                break;

            case R.id.vehicle_add_policy_image:
                getCurrentImageViewValue(v);
                break;

            case R.id.vehicle_add_rear_image:
                getCurrentImageViewValue(v);
                break;

            case R.id.vehicle_add_reg_address_image:
                getCurrentImageViewValue(v);
                break;

            case R.id.vehicle_add_right_image:
                getCurrentImageViewValue(v);
                break;
        }

    }

    /**
     * Copies the report's description and flags into the controls; a null description becomes
     * empty text. Each setChecked call runs the shared listener, which keeps the description's
     * visibility in line.
     */
    private void setMechanicalDescription(){
        mMechanicalDefectDescriptionEditText.setText(mReportRequest.getMechanicalDescription() == null ? "" : mReportRequest.getMechanicalDescription());
        if(mReportRequest.getMechanicalDefects()){
            mMechanicalDefectDescriptionEditText.setVisibility(View.VISIBLE);
            mMechanicalDefectYesCheckBox.setChecked(true);
            mMechanicalDefectNoCheckBox.setChecked(false);
        } else {
            mMechanicalDefectDescriptionEditText.setVisibility(View.GONE);
            mMechanicalDefectNoCheckBox.setChecked(true);
            mMechanicalDefectYesCheckBox.setChecked(false);
        }

        if(mReportRequest.getWearBelts()){
            mSafetyBeltYesCheckBox.setChecked(true);
            mSafetyBeltNoCheckBox.setChecked(false);
        } else {
            mSafetyBeltNoCheckBox.setChecked(true);
            mSafetyBeltYesCheckBox.setChecked(false);
        }
    }

    /**
     * Adds one card per stored vehicle in list order. allValues is not filled here; it gets
     * entries only on the next save.
     */
    private void setOldData() {
        for (AccidentReportVehicleInfo vehicleInfo : mVehicleInfoList)
            createNewVehicleInfo(vehicleInfo);
    }

    /**
     * Hides the host activity's progress indicator, then shows a Warning dialog with this fragment
     * as listener. The id is passed as the dialog identifier, and okButtonClicked acts only on the
     * overwrite-message id.
     */
    private void showErrorDialog(int id, String msg) {
        ((AccidentMainActivity)getContext()).hideProgres();
        PreTripUtility.showMessage(getActivity(), AccidentVehicleInfoFragment.this, id, "Warning", msg, R.integer.priority_default_type);
    }

    /**
     * Turns a Base64 string into a drawable and returns null for a null or empty string.
     * Base64.decode throws IllegalArgumentException on malformed text, and BitmapFactory gives a
     * null bitmap when the bytes are not an image.
     */
    private Drawable convertByteToDrawable(String imageByte){
        Drawable d = null;
        if(imageByte != null && !imageByte.isEmpty()){
            byte[] decodedString = Base64.decode(imageByte, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            d = new BitmapDrawable(getActivity().getResources(), decodedByte);
        }
        return d;
    }

    /**
     * Reads the defect, solo and belt answers into a new model and hands it to the activity,
     * returning Success. When defect is yes, an empty description stops here with a message and
     * nothing is handed over. The description is set only when yes is checked.
     */
    private String getDefectDetails(){
        AccidentVehicleDescriptionModelClass screenThree = new AccidentVehicleDescriptionModelClass();
        screenThree.setMechanicalDefects(mMechanicalDefectYesCheckBox.isChecked());
        if(mMechanicalDefectYesCheckBox.isChecked()){
            String description = mMechanicalDefectDescriptionEditText.getText().toString();
            if(description.length() == 0)
                return "Please enter mechanical description";
            else screenThree.setMechanicalDescription(description);
        }
        // The solo and belt flags are stored whether the defect answer is yes or no.
        screenThree.setSoloIncident(mSoloIncidentYes.isChecked());
        screenThree.setWearBelts(mSafetyBeltYesCheckBox.isChecked());
        ((AccidentMainActivity)getActivity()).setThirdFragmentDefectDetails(screenThree);
        return "Success";
    }

    /**
     * Validates and gathers the screen's data for the activity. It returns the first error message
     * found, Skip for a solo incident, or Success. The defect details are checked first (unless
     * isAddVehicle is set), then the solo answer, then each card in container order. Within a
     * card, all text fields are checked before the photos.
     */
    public String saveVehicleData(){
        String status;
        if(!isAddVehicle){
            // If the defect details fail, the method returns before any vehicle is read.
            String defectStatus = getDefectDetails();
            if(!defectStatus.equals("Success"))
                return defectStatus;
        }
        // A solo incident sends an empty vehicle list and ignores the cards, even when they hold
        // data; allValues keeps its entries.
        if(mSoloIncidentYes.isChecked()) {
            ((AccidentMainActivity) getActivity()).setThirdFragmentVehicleInfoValues(new ArrayList<AccidentReportVehicleInfo>());
            status = "Skip";
        } else {
            // Each card starts from empty strings, so a field not found in the card is stored as
            // empty without a message.
            for (int i = 0; i < mVehicleInfoView.getChildCount(); i++) {
                String mDriverImageByte = "", mDriverAddressImageByte = "", mRegAddressImageByte = "", mPolicyImageByte = ""
                        , mRearImageByte = "", mFrontImageByte = "", mLeftImageByte = "", mRightImageByte = "";

                String title = "", type = "", make = "", model = "", year = "", vin = "", driverName = "", driverAddress = ""
                        , driverAddress2 = "", city = "", state = "", zip = "", email = "", licensePlate = ""
                        , licenseExpDate = "", licenseState = "", ownerName = "", regAddress = "", phoneNo = "", phoneNo1 = ""
                        , insuranceNo = "", policyNo = "";


                // Reads the card by layout position. Child 0, when it is a LinearLayout, holds the
                // title TextView as its first child. Other LinearLayout rows hold either an
                // EditText or an image row at index 1, and the image row holds its ImageView at
                // index 1. Changing the nesting of the card layout breaks this walk.
                LinearLayout parentView = (LinearLayout) mVehicleInfoView.getChildAt(i);
                List<EditText> editTextList = new ArrayList<>();
                List<ImageView> imageViewList = new ArrayList<>();
                LinearLayout titleLayout;
                // If child 0 is not a LinearLayout, the title stays empty.
                if (parentView.getChildAt(0) instanceof LinearLayout) {
                    titleLayout = (LinearLayout) parentView.getChildAt(0);
                    TextView textView = (TextView) titleLayout.getChildAt(0);
                    title = textView.getText().toString();
                }
                // Rows that are not LinearLayouts, or whose second child is neither an EditText
                // nor a LinearLayout, are skipped.
                for (int child = 0; child < parentView.getChildCount(); child++) {
                    View childView = parentView.getChildAt(child);
                    if (childView instanceof LinearLayout) {
                        LinearLayout selectedView = (LinearLayout) childView;
                        if (selectedView.getChildAt(1) instanceof EditText) {
                            EditText editText = (EditText) selectedView.getChildAt(1);
                            editTextList.add(editText);
                        } else if (selectedView.getChildAt(1) instanceof LinearLayout) {
                            LinearLayout imageLayout = (LinearLayout) selectedView.getChildAt(1);
                            if (imageLayout instanceof LinearLayout) {
                                ImageView imageView = (ImageView) imageLayout.getChildAt(1);
                                imageViewList.add(imageView);
                            }
                        }
                    }
                }

                // Fields are matched by id, not position, so their order in the card does not
                // matter. The first empty one returns its message at once. Cards processed earlier
                // in this call are already in allValues by then, but the activity is not updated.
                if (editTextList != null && editTextList.size() > 0) {
                    for (EditText editText : editTextList) {
                        switch (editText.getId()) {
                            case R.id.vehicle_type_edit:
                                type = editText.getText().toString();
                                if(type.length() == 0)
                                    return "Please enter vehicle type";
                                break;
                            case R.id.vehicle_make_edit:
                                make = editText.getText().toString();
                                if(make.length() == 0)
                                    return "Please enter vehicle make";
                                break;
                            case R.id.vehicle_model_edit:
                                model = editText.getText().toString();
                                if(model.length() == 0)
                                    return "Please enter vehicle model";
                                break;
                            case R.id.vehicle_year_edit:
                                year = editText.getText().toString();
                                if(year.length() == 0)
                                    return "Please enter vehicle year";
                                break;
                            case R.id.vehicle_vin_edit:
                                vin = editText.getText().toString();
                                if(vin.length() == 0)
                                    return "Please enter vehicle vin";
                                break;
                            case R.id.vehicle_driver_name_edit:
                                driverName = editText.getText().toString();
                                if(driverName.length() == 0)
                                    return "Please enter driver name";
                                break;
                            case R.id.vehicle_driver_address_edit:
                                driverAddress = editText.getText().toString();
                                if(driverAddress.length() == 0)
                                    return "Please enter driver address 1";
                                break;
                            case R.id.vehicle_driver_address2_edit:
                                driverAddress2 = editText.getText().toString();
                                if(driverAddress2.length() == 0)
                                    return "Please enter driver address 2";
                                break;
                            case R.id.vehicle_driver_city_edit:
                                city = editText.getText().toString();
                                if(city.length() == 0)
                                    return "Please enter city";
                                break;
                            case R.id.vehicle_driver_state_edit:
                                state = editText.getText().toString();
                                if(state.length() == 0)
                                    return "Please enter state";
                                break;
                            case R.id.vehicle_driver_zip_edit:
                                zip = editText.getText().toString();
                                if(zip.length() == 0)
                                    return "Please enter zip";
                                break;
                            case R.id.vehicle_driver_email_edit:
                                email = editText.getText().toString();
                                if(email.length() == 0)
                                    return "Please enter email address";
                                break;
                            case R.id.vehicle_license_plate_edit:
                                licensePlate = editText.getText().toString();
                                if(licensePlate.length() == 0)
                                    return "Please enter license number";
                                break;
                            case R.id.vehicle_license_exp_date_edit:
                                licenseExpDate = editText.getText().toString();
                                if(licenseExpDate.length() == 0)
                                    return "Please enter license expiry date";
                                break;
                            case R.id.vehicle_license_state_edit:
                                licenseState = editText.getText().toString();
                                if(licenseState.length() == 0)
                                    return "Please enter license state";
                                break;
                            case R.id.vehicle_owner_name_edit:
                                ownerName = editText.getText().toString();
                                if(ownerName.length() == 0)
                                    return "Please enter owner name";
                                break;
                            case R.id.vehicle_reg_address_edit:
                                regAddress = editText.getText().toString();
                                if(regAddress.length() == 0)
                                    return "Please enter owner address";
                                break;
                            case R.id.vehicle_phone_no_edit:
                                phoneNo = editText.getText().toString();
                                if(phoneNo.length() == 0)
                                    return "Please enter phone number 1";
                                break;
                            case R.id.vehicle_phone_no1_edit:
                                phoneNo1 = editText.getText().toString();
                                if(phoneNo1.length() == 0)
                                    return "Please enter phone number 2";
                                break;
                            case R.id.vehicle_insurance_no_edit:
                                insuranceNo = editText.getText().toString();
                                if(insuranceNo.length() == 0)
                                    return "Please enter insurance number";
                                break;
                            case R.id.vehicle_policy_no_edit:
                                policyNo = editText.getText().toString();
                                if(policyNo.length() == 0)
                                    return "Please enter policy number";
                                break;
                        }
                    }
                }
                // Each photo is turned into a string by AccidentUtils.getByteValues. An empty
                // result counts as a missing photo and returns that slot's message.
                if (imageViewList != null && imageViewList.size() > 0) {
                    for (ImageView imageView : imageViewList) {
                        switch (imageView.getId()) {
                            case R.id.vehicle_view_driver_image:
                                mDriverImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mDriverImageByte.length() == 0)
                                    return "Please take driver license photo";
                                break;
                            case R.id.vehicle_view_driver_address_image:
                                mDriverAddressImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mDriverAddressImageByte.length() == 0)
                                    return "Please take driver address photo";
                                break;
                            case R.id.vehicle_view_reg_address_image:
                                mRegAddressImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mRegAddressImageByte.length() == 0)
                                    return "Please take registration address photo";
                                break;
                            case R.id.vehicle_view_policy_image:
                                mPolicyImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mPolicyImageByte.length() == 0)
                                    return "Please take policy photo";
                                break;
                            case R.id.vehicle_view_rear_image:
                                mRearImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mRearImageByte.length() == 0)
                                    return "Please take rear side photo";
                                break;
                            case R.id.vehicle_view_front_image:
                                mFrontImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mFrontImageByte.length() == 0)
                                    return "Please take front side photo";
                                break;
                            case R.id.vehicle_view_left_image:
                                mLeftImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mLeftImageByte.length() == 0)
                                    return "Please take left side photo";
                                break;
                            case R.id.vehicle_view_right_image:
                                mRightImageByte = AccidentUtils.getByteValues(imageView.getDrawable());
                                if(mRightImageByte.length() == 0)
                                    return "Please take right side photo";
                                break;
                        }
                    }
                }

                // Builds the vehicle from the values read above; the text and image strings are
                // set as read.
                AccidentReportVehicleInfo vehicleInfo = new AccidentReportVehicleInfo();
                vehicleInfo.setVehicleType(type);
                vehicleInfo.setVehicleMake(make);
                vehicleInfo.setVehicleModel(model);
                vehicleInfo.setVehicleYear(year);
                vehicleInfo.setVehicleVin(vin);
                vehicleInfo.setDriverName(driverName);
                vehicleInfo.setDriverImageByte(mDriverImageByte);
                vehicleInfo.setDriverAddress(driverAddress);
                vehicleInfo.setDriverAddress2(driverAddress2);
                vehicleInfo.setDriverCity(city);
                vehicleInfo.setDriverState(state);
                vehicleInfo.setDriverZip(zip);
                vehicleInfo.setDriverEmail(email);
                vehicleInfo.setDriverAddressImageByte(mDriverAddressImageByte);
                vehicleInfo.setLicensePlate(licensePlate);
                vehicleInfo.setExpDate(licenseExpDate);
                vehicleInfo.setLicenseState(licenseState);
                vehicleInfo.setOwnerName(ownerName);
                vehicleInfo.setOwnerAddress(regAddress);
                vehicleInfo.setOwnerAddressImageByte(mRegAddressImageByte);
                vehicleInfo.setPhoneNo(phoneNo);
                vehicleInfo.setPhoneNo1(phoneNo1);
                vehicleInfo.setInsurance(insuranceNo);
                vehicleInfo.setPolicyNo(policyNo);
                vehicleInfo.setPolicyImageByte(mPolicyImageByte);
                vehicleInfo.setRearImageByte(mRearImageByte);
                vehicleInfo.setRightImageByte(mRightImageByte);
                vehicleInfo.setLeftImageByte(mLeftImageByte);
                vehicleInfo.setFrontImageByte(mFrontImageByte);
                // If the title is already in allValues, the older entry is replaced by this
                // vehicle. Edits made to an already-saved card are therefore picked up.
                setLocalValuesInHasMap(title, vehicleInfo);
            }
            ((AccidentMainActivity) getActivity()).setThirdFragmentVehicleInfoValues(new ArrayList<>(allValues.values()));
            // Just before this, the activity received a new list built from allValues. That list
            // follows HashMap order, which need not match card order; entries of removed cards
            // were already dropped in onClick.
            status = "Success";
        }
        return status;
    }

    /**
     * Stores the vehicle under its title, replacing any earlier entry. The size()==0 branch gives
     * the same result as the else branch.
     */
    private void setLocalValuesInHasMap(String title, AccidentReportVehicleInfo vehicleInfo){
        if(allValues.size() == 0)
            allValues.put(title, vehicleInfo);
        else {
            allValues.put(title, vehicleInfo);
        }
    }

    /**
     * Finds the slot's ImageView as child 1 of the tapped button's parent and converts its
     * drawable. A non-empty result means a photo is already there, so the overwrite dialog is
     * shown and the capture starts only from okButtonClicked. An empty slot goes straight to the
     * camera. Nothing happens when the parent is not a LinearLayout.
     */
    private void getCurrentImageViewValue(View currentImageView) {
        String imageByte;
        ImageView imageView;
        ViewParent parent = currentImageView.getParent();
        if (parent instanceof LinearLayout) {
            imageView = (ImageView) ((LinearLayout) parent).getChildAt(1);
            imageByte = AccidentUtils.getByteValues(imageView.getDrawable());

            if (imageByte != null && !imageByte.isEmpty()) {
                // The message's string resource id doubles as the dialog identifier, which
                // okButtonClicked matches.
                showErrorDialog(R.string.accident_attach_overwrite_msg, getString(R.string.accident_attach_overwrite_msg));
            } else {
                newPictureClicked();
            }
        }
    }

    /**
     * Starts the camera for a new photo file. The folder and timeStamp are kept in fields because
     * the camera returns through onActivityResult, where setData rebuilds the same path from them.
     */
    private void newPictureClicked() {
        mDirectoryName = Utility.getAccidentPhotoPath();
        timeStamp = System.currentTimeMillis();
        final String tempFileName = ACCIDENT + timeStamp + getString(R.string.img_extension);
        // From API 24, a file URI handed to another app throws FileUriExposedException. A
        // FileProvider content URI is used instead, with the package name plus .provider as
        // authority; this needs a matching provider declared for that folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCapturedImageUri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".provider",
                    new File(mDirectoryName + File.separator + tempFileName));
        } else {
            mCapturedImageUri = Uri.fromFile(new File(mDirectoryName + File.separator + tempFileName));
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app where to write the full picture, so the result is read
        // from that file rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageUri);
        intent.putExtra("return-data", true);
        // The fragment's own startActivityForResult is used, so the result arrives in this
        // fragment's onActivityResult.
        startActivityForResult(intent, Constants.TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not examined. After a cancelled capture, setData finds no file
        // at the expected path and leaves the slot unchanged, as long as nothing was written
        // there.
        switch (requestCode) {
            case Constants.TAKE_PHOTO: // camera
                setPhoto();
                break;
        }
    }

    /**
     * Passes the captured URI to Utility for rotation by the measured degree and for resizing,
     * then loads the file into the slot. setData runs even when the URI is null.
     */
    private void setPhoto() {
        if (mCapturedImageUri != null) {
            final float degree = Utility.findCapturedImageRotation(mCapturedImageUri);
            Utility.rotateCapturedImage(getActivity(), mCapturedImageUri, degree);

            Utility.resizeUploadImage(mCapturedImageUri);
        }
        setData();
    }
    /**
     * Rebuilds the file name from ACCIDENT, timeStamp and the extension; it must match the name
     * newPictureClicked gave the camera. Only when the file exists is the slot picked from
     * mClickedView, and an id outside the eight photo buttons is ignored.
     */
    private void setData(){
        final String imageName = ACCIDENT + timeStamp + getString(R.string.img_extension);
        File f = new File(mDirectoryName + File.separator + imageName);
        if (f.exists()) {
            MLog.e("","image name"+f.getAbsolutePath());
            if (f.exists()) {
                switch (mClickedView.getId()){
                    case R.id.vehicle_add_rear_image:
                        setImageToImageView(mClickedView, f);
                        break;
                    case R.id.vehicle_add_driver_license_image:
                        setImageToImageView(mClickedView, f);
                        break;
                    case R.id.vehicle_add_driver_address_image:
                        setImageToImageView(mClickedView, f);
                        break;
                    case R.id.vehicle_add_reg_address_image:
                        setImageToImageView(mClickedView, f);
                        break;
                    case R.id.vehicle_add_policy_image:
                        setImageToImageView(mClickedView, f);
                        break;
                    case R.id.vehicle_add_right_image:
                        setImageToImageView(mClickedView, f);
                        break;
                    case R.id.vehicle_add_left_image:
                        setImageToImageView(mClickedView, f);
                        break;
                    case R.id.vehicle_add_front_image:
                        setImageToImageView(mClickedView, f);
                        break;
                }
            }
        }

    }

    /**
     * The image view is child 1 of the button's parent, the same lookup getCurrentImageViewValue
     * uses, so the photo lands in the slot that was checked before the capture. The view is given
     * the plain file path parsed as a URI.
     */
    private void setImageToImageView(View mRootView, File file){
        ImageView imageView;
        ViewParent parent = mRootView.getParent();
        if (parent instanceof LinearLayout) {
            imageView = (ImageView) ((LinearLayout) parent).getChildAt(1);
            imageView.setImageURI(Uri.parse(file.getPath()));
        }
    }


    /**
     * OK on the overwrite dialog starts a new capture for the slot still held in mClickedView.
     * Other dialog ids, such as the validation message with id 2, lead to no action here.
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        switch (dialogIdentifier) {
            case R.string.accident_attach_overwrite_msg:
                newPictureClicked();
                break;
        }
    }

    /**
     * Cancelling the overwrite leaves the existing photo in place, since no capture is started.
     */
    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }

}
