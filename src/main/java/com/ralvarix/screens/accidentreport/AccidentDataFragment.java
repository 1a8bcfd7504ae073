/*
 * Collects the date, time, address and people details of an accident in a form and hands them to
 * the hosting AccidentMainActivity. onCreateView loads the activity's report request, and init
 * binds the fields and refills them from it. After that, the date and time pickers, the shared
 * check-box listener and the shared click listener drive the form. Paired yes/no boxes act like
 * radio buttons, and plus and remove buttons add, delete and renumber rows for people killed or
 * injured and for people given medical treatment. getAccidentData validates everything and, on
 * success, pushes the values to the activity. Scene photos come from the camera, and mClickedView,
 * mDirectoryName and timeStamp carry the clicked button and the file name across the camera round
 * trip to onActivityResult.
 */
package com.ralvarix.screens.accidentreport;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.accidentrequest.AccidentPersonDetails;
import com.ralvarix.requestmodel.accidentrequest.AccidentPersonKilledDetails;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.screens.accidentreport.modelclass.AccidentDataModelClass;
import com.ralvarix.util.AccidentUtils;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that handle for entering the data for Accident details
 */
public class AccidentDataFragment extends Fragment implements DialogListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    public static final String TAG = AccidentDataFragment.class.getName();
    /**
     * Prefix of every captured photo file name; newPictureClicked and setData both build the name
     * from it plus timeStamp and the image extension, so both must keep using the same parts.
     */
    private static final String ACCIDENTDATA = "Accident_Data";
    /**
     * Report shared with the host activity; onCreateView makes it non-null before init reads it to
     * refill the form.
     */
    private AccidentReportRequest mReportRequest;
    /**
     * Saved killed/injured entries from the report, or an empty list; it is only read in init to
     * rebuild rows.
     */
    private List<AccidentPersonKilledDetails> mKilledDetailsList;
    private LinearLayout mMedicalTreatmentLayout, mKilledInjuredLayout;
    private ImageButton mAddMorePersonBtn, mAddKilledInjuredBtn;
    private CheckBox mMedicalTreatmentYesCheckBox, mMedicalTreatmentNoCheckBox, isKilledYes, isKilledNo;
    private TextView mDateLabel, mTimeLabel, mAddressLabel, mAddress2Label, mCityLabel, mStateLabel, mZipLabel, mRoadwayLabel, mLandmarkLabel;
    private EditText mDateEdit, mTimeEdit, mAddressEdit, mAddress2Edit, mCityEdit, mStateEdit, mZipEdit, mRoadwayEdit, mLandmarkEdit;
    /**
     * Last button clicked through onClickListener; setData reads it after the camera returns to
     * decide which ImageView receives the photo.
     */
    private View mClickedView;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Set by newPictureClicked and read again by setData, together with timeStamp, to rebuild the
     * exact path the camera wrote to.
     */
    private String mDirectoryName = "";
    private Uri mCapturedImageUri;
    private long timeStamp;
    private Bitmap mChosenImageFromGallery;
    /**
     * Number the next added row will show in its label; each starts at 1, rises on every add and
     * falls on every remove, so after three medical rows mPersonCount is 4.
     */
    private int mPersonCount = 1, mNameCount = 1;
    /**
     * Captured when the fragment object is built; its date and time only seed the two pickers in
     * onCreateView.
     */
    final Calendar mCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pickers are created after init; that order works because the click listeners set up
        // in init only read mDatePickerDialog and mTimePickerDialog when a field is tapped.
        View mRootView = inflater.inflate(R.layout.accident_data_fragment, container, false);
        // The cast requires the host to be AccidentMainActivity; any other host throws
        // ClassCastException here.
        mReportRequest = ((AccidentMainActivity) getActivity()).getReportRequest();
        // Falls back to an empty request when the activity holds none, so init and
        // setOldAccidentData never see null.
        if (mReportRequest == null) {
            mReportRequest = new AccidentReportRequest();
        }
        mKilledDetailsList = mReportRequest.getPersonKilledList();
        // A null list becomes an empty one, so init only has to tell empty from non-empty.
        if(mKilledDetailsList==null)
        {
            mKilledDetailsList = new ArrayList<>();
        }

        init(mRootView);
        // The picker opens on mCalendar's date; the month is zero-based as Calendar supplies it,
        // and dateFormat adds one when writing it out.
        mDatePickerDialog = new DatePickerDialog(getActivity(), this,
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        // The false flag selects a 12-hour picker, matching the AM/PM text that timeFormat writes.
        mTimePickerDialog = new TimePickerDialog(getActivity(), this,
                mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), false);
        return mRootView;
    }

    /**
     * Init views
     *
     * @param v the current view
     */
    private void init(View v) {
        // Listeners are attached here, before setOldAccidentData and the row builders call
        // setChecked, so those calls already run the syncing logic in onCheckedChangeListener.
        mMedicalTreatmentYesCheckBox = (CheckBox) v.findViewById(R.id.medical_treatment_yes);
        mMedicalTreatmentNoCheckBox = (CheckBox) v.findViewById(R.id.medical_treatment_no);
        mMedicalTreatmentLayout = (LinearLayout) v.findViewById(R.id.medical_treatment_layout);
        mKilledInjuredLayout = (LinearLayout) v.findViewById(R.id.person_killed_injured);
        mAddMorePersonBtn = (ImageButton) v.findViewById(R.id.add_person_btn);
        isKilledYes = (CheckBox) v.findViewById(R.id.killed_yes);
        isKilledNo = (CheckBox) v.findViewById(R.id.killed_no);
        mAddMorePersonBtn.setOnClickListener(onClickListener);
        mAddKilledInjuredBtn = (ImageButton) v.findViewById(R.id.add_killed_injured_person_name_btn);
        mAddKilledInjuredBtn.setOnClickListener(onClickListener);
        mMedicalTreatmentYesCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        mMedicalTreatmentNoCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        isKilledYes.setOnCheckedChangeListener(onCheckedChangeListener);
        isKilledNo.setOnCheckedChangeListener(onCheckedChangeListener);

        // Every field row uses the same child ids, so labels and edit texts are looked up inside
        // each row's own container; a lookup from v would return only the first row's match.
        LinearLayout mDateLayout = (LinearLayout) v.findViewById(R.id.acc_data_date_layout);
        LinearLayout mTimeLayout = (LinearLayout) v.findViewById(R.id.acc_data_Time_layout);
        LinearLayout mAddressLayout = (LinearLayout) v.findViewById(R.id.acc_data_address_layout);
        LinearLayout mAddress2Layout = (LinearLayout) v.findViewById(R.id.acc_data_address2_layout);
        LinearLayout mCityLayout = (LinearLayout) v.findViewById(R.id.acc_data_city_layout);
        LinearLayout mStateLayout = (LinearLayout) v.findViewById(R.id.acc_data_state_layout);
        LinearLayout mZipLayout = (LinearLayout) v.findViewById(R.id.acc_data_zip_code_layout);
        LinearLayout mRoadwayLayout = (LinearLayout) v.findViewById(R.id.acc_data_roadway_layout);
        LinearLayout mLandmarkLayout = (LinearLayout) v.findViewById(R.id.acc_data_landmark_layout);

        mDateLabel = (TextView) mDateLayout.findViewById(R.id.accident_details_label);
        mTimeLabel = (TextView) mTimeLayout.findViewById(R.id.accident_details_label);
        mAddressLabel = (TextView) mAddressLayout.findViewById(R.id.accident_details_label);
        mAddress2Label = (TextView) mAddress2Layout.findViewById(R.id.accident_details_label);
        mCityLabel = (TextView) mCityLayout.findViewById(R.id.accident_details_label);
        mStateLabel = (TextView) mStateLayout.findViewById(R.id.accident_details_label);
        mZipLabel = (TextView) mZipLayout.findViewById(R.id.accident_details_label);
        mRoadwayLabel = (TextView) mRoadwayLayout.findViewById(R.id.accident_details_label);
        mLandmarkLabel = (TextView) mLandmarkLayout.findViewById(R.id.accident_details_label);

        mDateEdit = (EditText) mDateLayout.findViewById(R.id.accident_details_edit);
        mTimeEdit = (EditText) mTimeLayout.findViewById(R.id.accident_details_edit);
        mAddressEdit = (EditText) mAddressLayout.findViewById(R.id.accident_details_edit);
        mAddress2Edit = (EditText) mAddress2Layout.findViewById(R.id.accident_details_edit);
        mCityEdit = (EditText) mCityLayout.findViewById(R.id.accident_details_edit);
        mStateEdit = (EditText) mStateLayout.findViewById(R.id.accident_details_edit);
        mZipEdit = (EditText) mZipLayout.findViewById(R.id.accident_details_edit);
        mRoadwayEdit = (EditText) mRoadwayLayout.findViewById(R.id.accident_details_edit);
        mLandmarkEdit = (EditText) mLandmarkLayout.findViewById(R.id.accident_details_edit);

        // Labels and input types are set first, then the saved values are written over the empty
        // fields.
        setTextFieldStaticValues();
        if (mReportRequest != null) {
            // setOldAccidentData also restores both yes/no sections and adds the first medical
            // treatment row.
            setOldAccidentData();
        }
        // With no saved killed/injured entries, one blank row with Injury preselected is added,
        // whatever state the Killed yes/no pair has.
        if (mKilledDetailsList==null||mKilledDetailsList.size() == 0) {
            createNewPersonKilledOrInjured(null);
        }
        else
        {
            // Saved rows are rebuilt only when the report says someone was killed; otherwise both
            // boxes are set to No and the section and its add button are hidden.
            if(mReportRequest.isKilled())
            {
                isKilledNo.setChecked(false);
                isKilledYes.setChecked(true);
                mAddKilledInjuredBtn.setVisibility(View.VISIBLE);
                mKilledInjuredLayout.setVisibility(View.VISIBLE);
                setOldPersonKilledDetails();
            }
            else
            {
                isKilledNo.setChecked(true);
                isKilledYes.setChecked(false);
                mAddKilledInjuredBtn.setVisibility(View.GONE);
                mKilledInjuredLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Set the values for each text fields which are static
     */
    private void setTextFieldStaticValues()

    {
        mDateLabel.setText(R.string.date);
        mTimeLabel.setText(R.string.time);
        mAddressLabel.setText(R.string.address);
        mAddress2Label.setText(R.string.address2);
        mCityLabel.setText(R.string.city);
        mStateLabel.setText(R.string.state);
        mZipLabel.setText(R.string.zip);
        mRoadwayLabel.setText(R.string.roadway);
        mLandmarkLabel.setText(R.string.landmark);
        setInputTypeInEditField();
    }


    /**
     * This will assign the input Types for each Edit field and show the Date and Time picker
     */
    private void setInputTypeInEditField() {
        // TYPE_NULL together with setFocusable(false) keeps the keyboard closed, so these two
        // fields are filled only by onDateSet and onTimeSet.
        mDateEdit.setInputType(InputType.TYPE_NULL);
        mTimeEdit.setInputType(InputType.TYPE_NULL);
        mAddressEdit.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        mAddress2Edit.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        mCityEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mStateEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mZipEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mRoadwayEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mLandmarkEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mDateEdit.setFocusable(false);
        mTimeEdit.setFocusable(false);
        // Each tap shows the same dialog instance built in onCreateView, so it reopens on the last
        // chosen value.
        mDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.show();
            }
        });
        mTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickerDialog.show();
            }
        });
    }


    /**
     * One listener serves every check box in the form and tells them apart by id. Paired boxes
     * stay mutually exclusive because both states are set from inside the callback. CompoundButton
     * calls back only when a state really changes, so the nested calls stop after one round. For
     * example, checking killed_yes calls personKilledOrInjured(true), which unchecks killed_no.
     * That fires the killed_no branch with false, which calls personKilledOrInjured(true) again,
     * finds both boxes already right, and ends.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            switch (compoundButton.getId()) {
                // Unchecking Yes counts as choosing No and unchecking No counts as choosing Yes,
                // so neither pair can end up with both boxes off.
                case R.id.medical_treatment_yes:
                    if (b) {
                        setMedicalTreatmentVisible(true);
                    } else {
                        setMedicalTreatmentVisible(false);
                    }
                    break;
                case R.id.medical_treatment_no:
                    if (b) {
                        setMedicalTreatmentVisible(false);
                    } else {
                        setMedicalTreatmentVisible(true);
                    }
                    break;
                case R.id.person_kill:
                    setPersonKilledOrInjured(compoundButton, b);
                    break;
                // The sibling is looked up in the box's own parent layout, so each killed/injured
                // row keeps its own Kill/Injury pair; if the parent is not a LinearLayout nothing
                // changes.
                case R.id.person_injury:
                    ViewParent parent3 = compoundButton.getParent();
                    if (parent3 instanceof LinearLayout) {
                        CheckBox siblingCheckBox = (CheckBox) ((LinearLayout) parent3).findViewById(R.id.person_kill);
                        if (b) {
                            compoundButton.setChecked(true);
                            siblingCheckBox.setChecked(false);
                        } else {
                            compoundButton.setChecked(false);
                            siblingCheckBox.setChecked(true);
                        }
                    }
                    break;
                case R.id.killed_yes:
                    if (b) {
                        personKilledOrInjured(true);
                    } else {
                        personKilledOrInjured(false);
                    }
                    break;
                case R.id.killed_no:
                    if (b) {
                        personKilledOrInjured(false);
                    } else {
                        personKilledOrInjured(true);
                    }
                    break;
                // Checking Unknown fills the row's name and place with a placeholder. Unchecking
                // it checks No and empties both fields, so anything typed there is lost.
                case R.id.unknown_yes:
                    ViewParent parent1 = compoundButton.getParent();
                    // The fourth child of the person row holds the name and place fields
                    LinearLayout personEditLayoout = (LinearLayout) ((LinearLayout) parent1.getParent()).getChildAt(3);
                    if (parent1 instanceof LinearLayout) {
                        CheckBox siblingCheckBox = (CheckBox) ((LinearLayout) parent1).findViewById(R.id.unknown_no);
                        if (b) {
                            compoundButton.setChecked(true);
                            siblingCheckBox.setChecked(false);
                            ((EditText) personEditLayoout.findViewById(R.id.person_name_edit)).setText("UnKnown");
                            ((EditText) personEditLayoout.findViewById(R.id.person_place_edit)).setText("UnKnown");
                        } else {
                            compoundButton.setChecked(false);
                            siblingCheckBox.setChecked(true);
                            ((EditText) personEditLayoout.findViewById(R.id.person_name_edit)).setText("");
                            ((EditText) personEditLayoout.findViewById(R.id.person_place_edit)).setText("");
                        }
                    }
                    break;
                // Choosing No only syncs the pair; the name and place fields keep their text.
                case R.id.unknown_no:
                    ViewParent parent2 = compoundButton.getParent();
                    if (parent2 instanceof LinearLayout) {
                        CheckBox siblingCheckBox = (CheckBox) ((LinearLayout) parent2).findViewById(R.id.unknown_yes);
                        if (b) {
                            compoundButton.setChecked(true);
                            siblingCheckBox.setChecked(false);
                        } else {
                            compoundButton.setChecked(false);
                            siblingCheckBox.setChecked(true);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Shows or hides the killed/injured section and keeps the yes/no check boxes in sync
     *
     * @param isChecked true if someone was killed or injured, otherwise false
     */
    private void personKilledOrInjured(boolean isChecked) {
        if (isChecked) {
            isKilledYes.setChecked(true);
            isKilledNo.setChecked(false);
            mKilledInjuredLayout.setVisibility(View.VISIBLE);
            mAddKilledInjuredBtn.setVisibility(View.VISIBLE);
        } else {
            // Hiding the section keeps its rows and their text, and getAccidentData skips reading
            // them while No is checked.
            mKilledInjuredLayout.setVisibility(View.GONE);
            mAddKilledInjuredBtn.setVisibility(View.GONE);
            isKilledNo.setChecked(true);
            isKilledYes.setChecked(false);
        }
    }


    /**
     * Keeps the Kill and Injury boxes of one killed/injured row exclusive by looking up the
     * sibling in the same parent. Unchecking one checks the other, so tapping the checked box
     * flips the row to the other choice.
     */
    private void setPersonKilledOrInjured(CompoundButton compoundButton, boolean b) {
        ViewParent parent = compoundButton.getParent();
        if (parent instanceof LinearLayout) {
            CheckBox siblingCheckBox = (CheckBox) ((LinearLayout) parent).findViewById(R.id.person_injury);

            if (b) {
                compoundButton.setChecked(true);
                siblingCheckBox.setChecked(false);
            } else {
                compoundButton.setChecked(false);
                siblingCheckBox.setChecked(true);
            }
        }
    }


    /**
     * This will set whether the Medical Treatments are Available for current person
     *
     * @param isChecked if its true means Yes otherwise no
     */
    private void setMedicalTreatmentVisible(boolean isChecked) {
        // The add-person button is hidden along with the section, so no medical rows can be added
        // while No is chosen; existing rows stay in the layout.
        if (isChecked) {
            mAddMorePersonBtn.setVisibility(View.VISIBLE);
            mMedicalTreatmentLayout.setVisibility(View.VISIBLE);
            mMedicalTreatmentYesCheckBox.setChecked(true);
            mMedicalTreatmentNoCheckBox.setChecked(false);
        } else {
            mAddMorePersonBtn.setVisibility(View.GONE);
            mMedicalTreatmentLayout.setVisibility(View.GONE);
            mMedicalTreatmentYesCheckBox.setChecked(false);
            mMedicalTreatmentNoCheckBox.setChecked(true);
        }
    }

    /**
     * This will add a new person label in killed/injured details form
     *
     * @param deathInjuryDetails if its null that means you are adding a new Killed injured field otherwise
     *                           you are just showing old person killed details.
     */
    private void createNewPersonKilledOrInjured(AccidentPersonKilledDetails deathInjuryDetails) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout newPersonView = (LinearLayout) inflater.inflate(R.layout.accident_killed_injured_layout, mKilledInjuredLayout, false);
        FloatingActionButton mPersonKilledNameRemoveBtn = (FloatingActionButton) newPersonView.findViewById(R.id.person_killed_remove);
        // Listeners are set before any setChecked below, so preselecting one box also clears its
        // sibling through the shared listener.
        mPersonKilledNameRemoveBtn.setOnClickListener(onClickListener);
        ((CheckBox) newPersonView.findViewById(R.id.person_injury)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CheckBox) newPersonView.findViewById(R.id.person_kill)).setOnCheckedChangeListener(onCheckedChangeListener);
        // Only rows added when the layout already has children get a visible remove button, so the
        // first row cannot be removed. INVISIBLE still takes up layout space, unlike the GONE used
        // for medical rows.
        if (mKilledInjuredLayout.getChildCount() > 0) {
            mPersonKilledNameRemoveBtn.setVisibility(View.VISIBLE);
        } else {
            mPersonKilledNameRemoveBtn.setVisibility(View.INVISIBLE);
        }
        mKilledInjuredLayout.addView(newPersonView);
        ((TextView) newPersonView.findViewById(R.id.name_count)).setText("Name " + mNameCount);
        // The counter only changes on add and remove, and a remove renumbers the remaining rows,
        // so labels follow their position. For example, with rows Name 1..3, removing Name 2 sets
        // the counter to 3 and relabels Name 3 as Name 2, so the next row is labelled "Name 3".
        mNameCount++;

        // A new row starts as Injury, while a restored row takes its name and its kill or injury
        // state from the saved details.
        if (deathInjuryDetails == null) {
            ((CheckBox) newPersonView.findViewById(R.id.person_injury)).setChecked(true);
        } else {
            ((EditText) newPersonView.findViewById(R.id.name_killed_injured)).setText(deathInjuryDetails.getPersonName());
            if (deathInjuryDetails.isKilled()) {
                ((CheckBox) newPersonView.findViewById(R.id.person_kill)).setChecked(true);
                ((CheckBox) newPersonView.findViewById(R.id.person_injury)).setChecked(false);
            } else {
                ((CheckBox) newPersonView.findViewById(R.id.person_kill)).setChecked(false);
                ((CheckBox) newPersonView.findViewById(R.id.person_injury)).setChecked(true);
            }
        }
    }


    /**
     * Reads the killed/injured rows in layout order. At the first empty name it returns that
     * message and tells the activity nothing. Otherwise it hands the activity one
     * AccidentPersonKilledDetails per row label and returns "Success". Both branches of the size
     * check store a label only once, so the first row with a given "Name N" text is kept.
     */
    private String getAllKilledInjuredValues() {
        HashMap<String, AccidentPersonKilledDetails> mKilledDetailsMap = new HashMap<>();
        if (mKilledInjuredLayout.getChildCount() > 0) {
            for (int i = 0; i < mKilledInjuredLayout.getChildCount(); i++) {
                LinearLayout v = (LinearLayout) mKilledInjuredLayout.getChildAt(i);
                String title = ((TextView) v.findViewById(R.id.name_count)).getText().toString();
                String name = ((EditText) v.findViewById(R.id.name_killed_injured)).getText().toString();
                // Only the Kill box is read; a row with Injury checked is stored with isKilled
                // false.
                boolean isKilled = ((CheckBox) v.findViewById(R.id.person_kill)).isChecked();
                if (name.length() == 0) {
                    return "Please enter person name";
                }
                AccidentPersonKilledDetails details = new AccidentPersonKilledDetails();
                details.setKilled(isKilled);
                details.setPersonName(name);
                if (mKilledDetailsMap.size() == 0) {
                    mKilledDetailsMap.put(title, details);
                } else {
                    if (!mKilledDetailsMap.containsKey(title)) {
                        mKilledDetailsMap.put(title, details);
                    }
                }
            }
        }
        ((AccidentMainActivity) getActivity()).setPersonKilledDetails(new ArrayList<>(mKilledDetailsMap.values()));
        return "Success";
    }

    /**
     * This method will be called when you want to set previous details of Killed or Injured details
     */
    private void setOldPersonKilledDetails() {
        // Adds one row per saved entry in list order, each labelled from mNameCount as Name 1,
        // Name 2 and so on.
        for(AccidentPersonKilledDetails details:mKilledDetailsList)
        {
            createNewPersonKilledOrInjured(details);
        }
    }

    /**
     * This will create a new view for adding person medical treatment and its details
     *
     * @param accidentPersonDetails if its null you can create the menu which is a new one otherwise if the person is already
     *                              exist then it will set the old value.
     */
    private void createNewPersonField(AccidentPersonDetails accidentPersonDetails) {
        LinearLayout newTreatmentView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.accident_medical_treatment_view,
                mMedicalTreatmentLayout, false);
        FloatingActionButton mRemovePersonInfo = (FloatingActionButton) newTreatmentView.findViewById(R.id.remove_person);
        CheckBox unKnownYes = (CheckBox) newTreatmentView.findViewById(R.id.unknown_yes);
        CheckBox unKnownNo = (CheckBox) newTreatmentView.findViewById(R.id.unknown_no);
        unKnownNo.setOnCheckedChangeListener(onCheckedChangeListener);
        unKnownYes.setOnCheckedChangeListener(onCheckedChangeListener);
        newTreatmentView.findViewById(R.id.accident_data_front_scene_add_image).setOnClickListener(onClickListener);
        newTreatmentView.findViewById(R.id.accident_data_rear_scene_add_image).setOnClickListener(onClickListener);
        EditText mMedicalTreatmentPersonNameEdit = (EditText) newTreatmentView.findViewById(R.id.person_name_edit);
        EditText mMedicalTreatmentPlaceEdit = (EditText) newTreatmentView.findViewById(R.id.person_place_edit);
        mRemovePersonInfo.setOnClickListener(onClickListener);
        // The first medical row gets no remove button (GONE), so it stays once created.
        if (mMedicalTreatmentLayout.getChildCount() > 0) {
            mRemovePersonInfo.setVisibility(View.VISIBLE);
        } else {
            mRemovePersonInfo.setVisibility(View.GONE);
        }
        ((TextView) newTreatmentView.findViewById(R.id.person_count)).setText("Person " + mPersonCount);
        mPersonCount++;
        mMedicalTreatmentLayout.addView(newTreatmentView);
        // A new row starts with Unknown set to No; that branch only syncs the boxes, so the name
        // and place fields stay empty.
        if (accidentPersonDetails == null) {
            unKnownNo.setChecked(true);
        } else {
            // Checking Unknown here fires the unknown_yes branch, which writes a placeholder into
            // name and place; the saved name and place are set right after and replace it.
            if (accidentPersonDetails.isUnknown()) {
                unKnownYes.setChecked(true);
                unKnownNo.setChecked(false);
            } else {
                unKnownYes.setChecked(false);
                unKnownNo.setChecked(true);
            }

            mMedicalTreatmentPersonNameEdit.setText(accidentPersonDetails.getMedicalTreatmentName() == null ? "" :
                    accidentPersonDetails.getMedicalTreatmentName());

            mMedicalTreatmentPlaceEdit.setText(accidentPersonDetails.getMedicalTreatmentPlace() == null ? "" :
                    accidentPersonDetails.getMedicalTreatmentPlace());

            // Saved photos are Base64 strings; a null or empty string leaves that ImageView
            // unchanged.
            if (accidentPersonDetails.getFrontSceneImageByte() != null && accidentPersonDetails.getFrontSceneImageByte().length() > 0) {
                Drawable drawable = convertByteToDrawable(accidentPersonDetails.getFrontSceneImageByte());
                ((ImageView) newTreatmentView.findViewById(R.id.accident_data_front_scene_view_image)).setImageDrawable(drawable);
            }
            if (accidentPersonDetails.getRearSceneImageByte() != null && accidentPersonDetails.getRearSceneImageByte().length() > 0) {
                Drawable drawable = convertByteToDrawable(accidentPersonDetails.getRearSceneImageByte());
                ((ImageView) newTreatmentView.findViewById(R.id.accident_data_rear_scene_view_image)).setImageDrawable(drawable);
            }
        }
    }

    /**
     * This will set old record of person details if any
     */
    private void setOldPersonDetails() {

        // A null list adds nothing here; setOldAccidentData covers the empty case by adding a
        // blank row instead.
        if (mReportRequest.getAccidentPersonDetails() != null) {
            for (AccidentPersonDetails accidentPersonDetails : mReportRequest.getAccidentPersonDetails()) {
                createNewPersonField(accidentPersonDetails);
            }
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stored before dispatching because the camera result path reads it later to find the
            // target ImageView.
            mClickedView = v;
            switch (mClickedView.getId()) {
                case R.id.add_person_btn:
                    // The existing medical rows are validated, and sent to the activity, before a
                    // new one is added, so a new row only follows rows that are complete at that
                    // moment.
                    String status = getPersonDetails();
                    if (status.equals("Success") || status.equals("Skip")) {
                        createNewPersonField(null);
                    } else {
                        showErrorDialog(0, status);
                    }
                    break;
                case R.id.add_killed_injured_person_name_btn:
                    // Same rule for killed/injured rows: the new blank row appears only after
                    // every current row has a name.
                    String status1 = getAllKilledInjuredValues();
                    if (status1.equals("Success")) {
                        createNewPersonKilledOrInjured(null);
                    } else {
                        showErrorDialog(0, status1);
                    }
                    break;
                case R.id.remove_person:
                    // The remove button sits two levels inside its row, so the parent of its
                    // parent is the row that is removed. The counter then drops and the remaining
                    // rows are relabelled by position: removing Person 2 of 3 leaves Person 1 and
                    // Person 2 and sets mPersonCount to 3.
                    LinearLayout layout = (LinearLayout) v.getParent();
                    if (layout != null) {
                        LinearLayout parent = (LinearLayout) layout.getParent();
                        if (parent != null) {
                            mMedicalTreatmentLayout.removeView(parent);
                            mMedicalTreatmentLayout.invalidate();
                            mPersonCount--;
                            for (int i = 0; i < mMedicalTreatmentLayout.getChildCount(); i++) {
                                ((TextView) mMedicalTreatmentLayout.getChildAt(i).findViewById(R.id.person_count)).setText("Person " + (i + 1));
                            }
                        }
                    }
                    break;
                case R.id.person_killed_remove:
                    LinearLayout personKilledLayout = (LinearLayout) v.getParent();
                    if (personKilledLayout != null) {
                        LinearLayout parent = (LinearLayout) personKilledLayout.getParent();
                        if (parent != null) {
                            // Same two-level lookup and renumbering for killed/injured rows,
                            // keeping mNameCount one past the last label.
                            mKilledInjuredLayout.removeView(parent);
                            mKilledInjuredLayout.invalidate();
                            mNameCount--;
                            for (int i = 0; i < mKilledInjuredLayout.getChildCount(); i++) {
                                ((TextView) mKilledInjuredLayout.getChildAt(i).findViewById(R.id.name_count)).setText("Name " + (i + 1));
                            }
                        }
                    }
                    break;
                // Both photo buttons share one handler; which ImageView gets the picture is
                // decided from mClickedView once the camera returns.
                case R.id.accident_data_front_scene_add_image:
                    getCurrentImageViewValue(v);
                    break;
                case R.id.accident_data_rear_scene_add_image:
                    getCurrentImageViewValue(v);
                    break;
            }
        }
    };


    /**
     * This will validate all the entered fields and pass them to the activity
     *
     * @return "Success" when all values are valid, otherwise the validation message
     */
    public String getAccidentData() {
        String date = mDateEdit.getText().toString();
        String time = mTimeEdit.getText().toString();
        String address = mAddressEdit.getText().toString();
        String address2 = mAddress2Edit.getText().toString();
        String city = mCityEdit.getText().toString();
        String state = mStateEdit.getText().toString();
        String zip = mZipEdit.getText().toString();
        String roadway = mRoadwayEdit.getText().toString();
        String landmark = mLandmarkEdit.getText().toString();
        AccidentDataModelClass dataModelClass = new AccidentDataModelClass();
        String status;
        if (date.length() == 0) {
            return "Please enter accident date";
        } else if (time.length() == 0) {
            return "Please enter accident time";
        } else if (address.length() == 0) {
            return "Please enter accident address";
        } else if (city.length() == 0) {
            return "Please enter accident city";
        } else if (state.length() == 0) {
            return "Please enter accident state";
        } else if (zip.length() == 0) {
            return "Please enter zip code";
        } else if (roadway.length() == 0) {
            return "Please enter accident roadway";
        } else if (landmark.length() == 0) {
            return "Please enter accident landmark";
        }

        // Killed/injured rows are validated and sent to the activity only when Yes is checked, so
        // rows in a hidden section are ignored.
        if (isKilledYes.isChecked()) {
            status = getAllKilledInjuredValues();
            if (!status.equals("Success")) {
                return status;
            }
        }

        // If the killed/injured rows already passed, their list is already stored in the activity
        // when a failure here returns early.
        if (mMedicalTreatmentYesCheckBox.isChecked()) {
            status = getPersonDetails();
            if (!(status.equals("Success") || status.equals("Skip"))) {
                return status;
            }
        }
        // Reached only after every check has passed; the whole model is then set on the activity
        // in one call.
        dataModelClass.setAccidentDataDate(date);
        dataModelClass.setAccidentDataTime(time);
        dataModelClass.setAccidentDataAddress(address);
        dataModelClass.setAccidentDataAddress2(address2);
        dataModelClass.setAccidentDataCity(city);
        dataModelClass.setAccidentDataState(state);
        dataModelClass.setAccidentDataZip(zip);
        dataModelClass.setAccidentDataRoadway(roadway);
        dataModelClass.setAccidentDataLandmark(landmark);
        dataModelClass.setPersonKilled(isKilledYes.isChecked());
        dataModelClass.setMedicalTreatment(mMedicalTreatmentYesCheckBox.isChecked());
        ((AccidentMainActivity) getActivity()).setAccidentDataValues(dataModelClass);
        return "Success";
    }


    /**
     * This will get the current views value for Medical treatment and person details
     *
     * @return the validation message if a name, place or photo is missing,
     * otherwise "Success"
     */
    private String getPersonDetails() {
        // Walks the medical treatment rows in layout order and fills placeholders for rows marked
        // Unknown. It returns the message for the first missing value before any activity update.
        // A full pass hands one AccidentPersonDetails per distinct "Person N" label to the
        // activity and returns "Success".
        HashMap<String, AccidentPersonDetails> mMedicalTreatmentListMap = new HashMap<>();
        if (mMedicalTreatmentLayout.getChildCount() > 0) {
            for (int i = 0; i < mMedicalTreatmentLayout.getChildCount(); i++) {
                LinearLayout medicalTreatmentLayout = (LinearLayout) mMedicalTreatmentLayout.getChildAt(i);
                String personName = ((EditText) medicalTreatmentLayout.findViewById(R.id.person_name_edit)).getText().toString();
                String treatmentPlace = ((EditText) medicalTreatmentLayout.findViewById(R.id.person_place_edit)).getText().toString();
                // Photos are read back from the ImageViews through AccidentUtils.getByteValues;
                // the length checks below treat an empty string as no photo.
                final String mFrontSceneImageByte = AccidentUtils.getByteValues(((ImageView)
                        medicalTreatmentLayout.findViewById(R.id.accident_data_front_scene_view_image)).getDrawable());
                final String mRearSceneImageByte = AccidentUtils.getByteValues(((ImageView)
                        medicalTreatmentLayout.findViewById(R.id.accident_data_rear_scene_view_image)).getDrawable());
                // Only rows marked Unknown get the placeholder, and only for fields left empty: an
                // empty name with place "City Hospital" becomes name "Unknown" with the place
                // kept.
                if (((CheckBox) medicalTreatmentLayout.findViewById(R.id.unknown_yes)).isChecked()) {
                    if (personName.length() == 0) {
                        personName = "Unknown";
                    }
                    if (treatmentPlace.length() == 0) {
                        treatmentPlace = "Unknown";
                    }
                }
                // Checks run as name, place, front photo, rear photo, so the message names the
                // first gap in the first incomplete row.
                if (personName.length() == 0) {
                    return "Please enter medical treatment";
                }

                if (treatmentPlace.length() == 0) {
                    return "Please enter medical treatment place";
                }

                if (mFrontSceneImageByte.length() == 0) {
                    return "Please take front scene photo";
                }

                if (mRearSceneImageByte.length() == 0) {
                    return "Please take rear scene photo";
                }
                AccidentPersonDetails personDetails = new AccidentPersonDetails();
                personDetails.setUnknown(((CheckBox) medicalTreatmentLayout.findViewById(R.id.unknown_yes)).isChecked());
                personDetails.setMedicalTreatmentName(personName);
                personDetails.setMedicalTreatmentPlace(treatmentPlace);
                personDetails.setFrontSceneImageByte(mFrontSceneImageByte);
                personDetails.setRearSceneImageByte(mRearSceneImageByte);
                // Rows are keyed by their "Person N" label; both branches store a label only once,
                // so the first row carrying it is kept.
                if (mMedicalTreatmentListMap.size() == 0) {
                    mMedicalTreatmentListMap.put(((TextView)
                            medicalTreatmentLayout.findViewById(R.id.person_count)).getText().toString(), personDetails);
                } else {
                    if (!mMedicalTreatmentListMap.containsKey(((TextView)
                            medicalTreatmentLayout.findViewById(R.id.person_count)).getText().toString())) {
                        mMedicalTreatmentListMap.put(((TextView)
                                medicalTreatmentLayout.findViewById(R.id.person_count)).getText().toString(), personDetails);
                    }
                }
            }
        }
        ((AccidentMainActivity) getActivity()).setPersonDetails(new ArrayList<>(mMedicalTreatmentListMap.values()));
        return "Success";
    }


    /**
     * This will convert Image Bytes value to Drawable
     *
     * @param imageByte that contains Image Bytes
     * @return The converted drawable
     */
    private Drawable convertByteToDrawable(String imageByte) {
        // Null or empty input returns null. Base64.decode throws IllegalArgumentException on
        // malformed input, and decodeByteArray returns null for bytes that are not an image, which
        // gives a drawable with no bitmap.
        BitmapDrawable drawable = null;
        if (imageByte != null && !imageByte.isEmpty()) {
            byte[] decodedString = Base64.decode(imageByte, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            drawable = new BitmapDrawable(getActivity().getResources(), decodedByte);
        }
        return drawable;
    }


    /**
     * This will set the old Record from the current report request
     */
    public void setOldAccidentData() {
        // Each null saved value is shown as empty text.
        mDateEdit.setText(mReportRequest.getAccidentDataDate() == null ? "" : mReportRequest.getAccidentDataDate());
        mTimeEdit.setText(mReportRequest.getAccidentDataTime() == null ? "" : mReportRequest.getAccidentDataTime());
        mAddressEdit.setText(mReportRequest.getAccidentDataAddress() == null ? "" : mReportRequest.getAccidentDataAddress());
        mAddress2Edit.setText(mReportRequest.getAccidentDataAddress2() == null ? "" : mReportRequest.getAccidentDataAddress2());
        mCityEdit.setText(mReportRequest.getAccidentDataCity() == null ? "" : mReportRequest.getAccidentDataCity());
        mStateEdit.setText(mReportRequest.getAccidentDataState() == null ? "" : mReportRequest.getAccidentDataState());
        mZipEdit.setText(mReportRequest.getAccidentDataZip() == null ? "" : mReportRequest.getAccidentDataZip());
        mRoadwayEdit.setText(mReportRequest.getAccidentDataRoadway() == null ? "" : mReportRequest.getAccidentDataRoadway());
        mLandmarkEdit.setText(mReportRequest.getAccidentDataLandmark() == null ? "" : mReportRequest.getAccidentDataLandmark());
        // Both yes/no sections are restored, and each call sets both boxes and the matching
        // visibility.
        setMedicalTreatmentVisible(mReportRequest.getMedicalTreatment());
        personKilledOrInjured(mReportRequest.isKilled());
        // When no medical rows were saved, one blank row is added so the section has a row to fill
        // once Yes is chosen.
        if (mReportRequest.getAccidentPersonDetails() == null || mReportRequest.getAccidentPersonDetails().size() == 0) {
            createNewPersonField(null);
        } else {

            setOldPersonDetails();
        }

    }


    /**
     * Asks before overwriting an already attached photo, otherwise starts the camera
     */
    private void getCurrentImageViewValue(View currentImageView) {
        String imageByte;
        // The ImageView is the second child of the button's parent layout, the same position
        // setImageToImageView writes to.
        ViewParent parent = currentImageView.getParent();
        if (parent instanceof LinearLayout) {
            ImageView imageView = (ImageView) ((LinearLayout) parent).getChildAt(1);
            imageByte = AccidentUtils.getByteValues(imageView.getDrawable());
            // With a photo already shown, the camera opens only after OK in the overwrite dialog,
            // through okButtonClicked; without one it opens at once.
            if (imageByte != null && !imageByte.isEmpty()) {
                // The string id doubles as the dialog identifier, which okButtonClicked matches to
                // retake the photo.
                showErrorDialog(R.string.accident_attach_overwrite_msg, getString(R.string.accident_attach_overwrite_msg));
            } else {
                newPictureClicked();
            }
        }

    }

    private void showErrorDialog(int id, String msg) {
        // This fragment is passed as the DialogListener, so the identifier comes back to
        // okButtonClicked; validation messages use 0, which has no case there.
        PreTripUtility.showMessage(getActivity(), this, id, "Warning", msg,
                R.integer.priority_default_type);
    }

    /**
     * Builds a time-stamped file path in the accident photo directory and asks a camera app to
     * write the picture there.
     */
    private void newPictureClicked() {
        mDirectoryName = Utility.getAccidentPhotoPath();
        // Kept in a field so setData can rebuild the same name; a time stamp of 1000 gives
        // "Accident_Data1000" followed by the img_extension string.
        timeStamp = System.currentTimeMillis();
        //creating the file name
        String tempFileName = ACCIDENTDATA + timeStamp + getString(R.string.img_extension);

        // From Android N, file URIs may not be passed to other apps, so a FileProvider URI is
        // used, with an authority that must match a provider declared under the package name plus
        // ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCapturedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(mDirectoryName + File.separator + tempFileName));

        } else {
            mCapturedImageUri = Uri.fromFile(new File(mDirectoryName + File.separator + tempFileName));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageUri);
        intent.putExtra("return-data", true);
        // The camera result comes back to onActivityResult under Constants.TAKE_PHOTO.
        startActivityForResult(intent, Constants.TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not consulted; setData shows a picture only if the expected file exists on
        // disk.
        switch (requestCode) {
            case Constants.TAKE_PHOTO:
                setPhoto();
                break;
            case Constants.ACCIDENT_RESULT_UPLOAD_IMAGE:
                // A gallery result is used only when it carries an Intent holding the picked
                // image's URI.
                if (data != null) {
                    setPhotoGallery(data);
                }
                break;
        }
    }


    private void setPhotoGallery(Intent data) {
        int nh;

        // When loading throws IOException, the stack trace is printed and the field keeps its
        // earlier value.
        try {
            mChosenImageFromGallery = MediaStore.Images.Media.getBitmap(
                    getActivity().getContentResolver(), data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mChosenImageFromGallery != null) {
            // Keeps the aspect ratio for a width of 512: a 1024 by 768 image gives 768 × (512.0 /
            // 1024) = 384. The 512.0 keeps the division in floating point; with integer 512, any
            // image wider than 512 would give a factor of 0.
            nh = (int) (mChosenImageFromGallery.getHeight() * (512.0 / mChosenImageFromGallery
                    .getWidth()));
            Bitmap.createScaledBitmap(mChosenImageFromGallery, 512, nh, false);
        }
    }


    private void setPhoto() {
        // The Utility helpers run only when a capture URI exists; setData still runs and checks
        // for the file itself.
        if (mCapturedImageUri != null) {
            float degree = Utility.findCapturedImageRotation(mCapturedImageUri);
            Utility.rotateCapturedImage(getActivity(), mCapturedImageUri, degree);
            Utility.resizeUploadImage(mCapturedImageUri);
        }
        setData();
    }


    private void setData() {
        //creating the file name
        File f;
        // Rebuilds the name from the same ACCIDENTDATA, timeStamp and extension used in
        // newPictureClicked; those fields change only there, so the name matches the last capture
        // request.
        String imageName = ACCIDENTDATA + timeStamp + getString(R.string.img_extension);
        f = new File(this.mDirectoryName + File.separator + imageName);
        if (f.exists()) {
            MLog.e("", "image name" + f.getAbsolutePath());
            // Both photo buttons lead to setImageToImageView; any other clicked view leaves the
            // file unused.
            switch (mClickedView.getId()) {
                case R.id.accident_data_front_scene_add_image:
                    setImageToImageView(mClickedView, f);
                    break;
                case R.id.accident_data_rear_scene_add_image:
                    setImageToImageView(mClickedView, f);
                    break;
            }
        }
    }

    private void setImageToImageView(View mRootView, File file) {
        // Writes to the ImageView at index 1 of the clicked button's parent; Uri.parse of a plain
        // path gives a URI without a scheme, which setImageURI loads from that path.
        ViewParent parent = mRootView.getParent();
        if (parent instanceof LinearLayout) {
            ImageView imageView = (ImageView) ((LinearLayout) parent).getChildAt(1);
            imageView.setImageURI(Uri.parse(file.getPath()));
        }
    }


    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        // Only the overwrite question has an action: OK retakes the photo for the same
        // mClickedView. Other identifiers, such as the 0 used for validation messages, do nothing.
        switch (dialogIdentifier) {
            case R.string.accident_attach_overwrite_msg:
                newPictureClicked();
                break;
        }
    }

    /**
     * Cancelling the overwrite question keeps the photo already attached.
     */
    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }

    public void selectImage() {
        // The choice is dispatched by comparing the tapped item's text, so the strings here and in
        // the switch cases must stay identical.
        final String[] items = {"Take Photo", "Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Add Photo!");

        builder.setCancelable(true);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (items[item]) {
                    case "Take Photo":
                        getPhotoFromCamera();
                        break;
                    case "Gallery":
                        getPhotoFromGallery();
                        break;
                    case "Cancel":
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Call this method to capture photo with camera
     */
    public void getPhotoFromCamera() {
        // Follows the same path as the photo buttons, so the file-name and mClickedView rules of
        // newPictureClicked and setData apply.
        newPictureClicked();

    }


    /**
     * Call this method to get photo from Gallery
     */
    private void getPhotoFromGallery() {
        // Picks from external-storage images; the result returns under
        // ACCIDENT_RESULT_UPLOAD_IMAGE and goes to setPhotoGallery.
        final Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, Constants.ACCIDENT_RESULT_UPLOAD_IMAGE);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Writes the date as year-month-day; zero-based month 2 and day 7 become "-03-07" after
        // the year.
        mDateEdit.setText(dateFormat(year, monthOfYear, dayOfMonth) == null ? "" : dateFormat(year, monthOfYear, dayOfMonth));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Writes a 12-hour time, so 13:05 becomes "01:05 PM".
        mTimeEdit.setText(timeFormat(hourOfDay, minute) == null ? "" : timeFormat(hourOfDay, minute));
    }

    private String dateFormat(int year, int month, int day) {
        // The picker's month is zero-based, hence the +1 before padding.
        return year + "-" + checkDigit(month + 1) + "-" + checkDigit(day);
    }

    public String checkDigit(int number) {
        // Pads values below 10 with a leading zero: 3 gives "03", 12 gives "12".
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    private String timeFormat(int hourOfDay, int minute) {
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String status;

        status = "AM";

        // Hours 12 to 23 are PM and 0 to 11 are AM.
        if (hourOfDay > 11) {
            status = "PM";
        }

        int hour_of_12_hour_format;

        if (hourOfDay > 11) {

            // If the hour is greater than or equal to 12
            // Then we will subtract 12 from the hour to make it 12 hour format time.
            hour_of_12_hour_format = hourOfDay - 12;
        } else {
            hour_of_12_hour_format = hourOfDay;
        }
        // Noon and midnight are shown as 12 on a 12 hour clock
        if (hour_of_12_hour_format == 0) {
            hour_of_12_hour_format = 12;
        }
        // The hour is padded to two digits: 0:00 becomes "12:00 AM", 12:00 becomes "12:00 PM", and
        // 9:30 becomes "09:30 AM".
        String fullTime = hour_of_12_hour_format < 10 ? "0" + hour_of_12_hour_format : "" + hour_of_12_hour_format;
        return fullTime + ":" + minuteString + " " + status;
    }
}
