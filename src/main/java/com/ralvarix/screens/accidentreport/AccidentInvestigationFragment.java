/*
 * Records whether police investigated the accident and whether citations were issued, and shows
 * extra text fields when either answer is yes. Each answer is a pair of Yes/No checkboxes. One
 * shared listener keeps each pair mutually exclusive and shows or hides the matching fields. On
 * creation the screen is filled from the report request held by AccidentMainActivity, or from a
 * new request if there is none. checkAllFieldIsValid checks only the sections answered yes, hands
 * the values to the activity in an AccidentInvestigationModelClass, and returns either an error
 * message or Success.
 */
package com.ralvarix.screens.accidentreport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.screens.accidentreport.modelclass.AccidentInvestigationModelClass;

public class AccidentInvestigationFragment extends Fragment {

    /**
     * Used only to prefill the screen; this class never writes to it, and a request created here
     * is not handed to the activity.
     */
    private AccidentReportRequest mReportRequest = null;
    private CheckBox mInvestigatedPoliceYesCheckBox, mInvestigatedPoliceNoCheckBox, mCitationIssuedYesCheckBox, mCitationIssuedNoCheckBox;
    private LinearLayout mDepartmentLayout, mBadgeLayout, mOfficerLayout, mArrestedLayout, mChargedLayout;
    private EditText mDepartmentEdit, mBadgeEdit, mOfficerEdit, mArrestedEdit, mChargedEdit;
    private TextView mDepartmentLabel, mBadgeLabel, mOfficerLabel, mArrestedLabel, mChargedLabel;
    public static final String TAG = AccidentInvestigationFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.accident_investigation_fragment, container, false);

        mReportRequest = ((AccidentMainActivity) getActivity()).getReportRequest();
        if (mReportRequest == null){
            mReportRequest = new AccidentReportRequest();
        }
        init(mRootView);
        return mRootView;
    }

    /**
     * @param v - IN: View
     * @MethodDescription Here declare all the views
     */
    private void init(View v) {

        mInvestigatedPoliceYesCheckBox = (CheckBox) v.findViewById(R.id.investigated_yes);
        mInvestigatedPoliceNoCheckBox = (CheckBox) v.findViewById(R.id.investigated_no);
        mCitationIssuedYesCheckBox = (CheckBox) v.findViewById(R.id.citation_issue_yes);
        mCitationIssuedNoCheckBox = (CheckBox) v.findViewById(R.id.citation_issue_no);

        // Listeners are attached before setInvestigationValues runs, so the initial setChecked
        // calls also pass through the listener; the outcome is the same because both paths call
        // the same setters.
        mInvestigatedPoliceYesCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mInvestigatedPoliceNoCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mCitationIssuedYesCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mCitationIssuedNoCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        mDepartmentLayout = (LinearLayout) v.findViewById(R.id.department_layout);
        mBadgeLayout = (LinearLayout) v.findViewById(R.id.badge_layout);
        mOfficerLayout = (LinearLayout) v.findViewById(R.id.officer_layout);

        mArrestedLayout = (LinearLayout) v.findViewById(R.id.list_persons_arrest_layout);
        mChargedLayout = (LinearLayout) v.findViewById(R.id.list_persons_charged_layout);

        // Every row reuses one included layout, so each label and edit box is found inside its own
        // row by the shared ids.
        mDepartmentLabel = (TextView) mDepartmentLayout.findViewById(R.id.accident_details_label);
        mBadgeLabel = (TextView) mBadgeLayout.findViewById(R.id.accident_details_label);
        mOfficerLabel = (TextView) mOfficerLayout.findViewById(R.id.accident_details_label);
        mArrestedLabel = (TextView) mArrestedLayout.findViewById(R.id.accident_details_label);
        mChargedLabel = (TextView) mChargedLayout.findViewById(R.id.accident_details_label);

        mDepartmentEdit = (EditText) mDepartmentLayout.findViewById(R.id.accident_details_edit);
        mBadgeEdit = (EditText) mBadgeLayout.findViewById(R.id.accident_details_edit);
        mOfficerEdit = (EditText) mOfficerLayout.findViewById(R.id.accident_details_edit);
        mArrestedEdit = (EditText) mArrestedLayout.findViewById(R.id.accident_details_edit);
        mChargedEdit = (EditText) mChargedLayout.findViewById(R.id.accident_details_edit);

        setStaticValues();
        setInvestigationValues();
    }

    /**
     * Set the static values
     */
    private void setStaticValues() {
        mDepartmentLabel.setText(R.string.department);
        mBadgeLabel.setText(R.string.badge);
        mOfficerLabel.setText(R.string.officer);
        mArrestedLabel.setText(R.string.list_persons_cite);
        mChargedLabel.setText(R.string.charge);
    }

    /**
     * set the values for investigation
     * @param flag
     */
    private void setInvestigatedPolice(boolean flag) {
        // Sets both boxes of the pair along with the visibility, so the pair ends with exactly one
        // box checked; setChecked on a box already in that state fires no listener, which ends the
        // chain of calls.
        if (flag) {
            mDepartmentLayout.setVisibility(View.VISIBLE);
            mBadgeLayout.setVisibility(View.VISIBLE);
            mOfficerLayout.setVisibility(View.VISIBLE);
            mInvestigatedPoliceYesCheckBox.setChecked(true);
            mInvestigatedPoliceNoCheckBox.setChecked(false);
        } else {
            mDepartmentLayout.setVisibility(View.GONE);
            mBadgeLayout.setVisibility(View.GONE);
            mOfficerLayout.setVisibility(View.GONE);
            mInvestigatedPoliceYesCheckBox.setChecked(false);
            mInvestigatedPoliceNoCheckBox.setChecked(true);
        }
    }

    /**
     * Set the values for citation issued
     * @param flag
     */
    private void setCitationIssued(boolean flag) {
        // Same pairing as setInvestigatedPolice, for the cited/arrested and charges rows.
        if (flag) {
            mChargedLayout.setVisibility(View.VISIBLE);
            mArrestedLayout.setVisibility(View.VISIBLE);
            mCitationIssuedYesCheckBox.setChecked(true);
            mCitationIssuedNoCheckBox.setChecked(false);
        } else {
            mChargedLayout.setVisibility(View.GONE);
            mArrestedLayout.setVisibility(View.GONE);
            mCitationIssuedYesCheckBox.setChecked(false);
            mCitationIssuedNoCheckBox.setChecked(true);
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Unchecking a box selects the other answer. With Yes checked, tapping Yes fires
            // false, and setInvestigatedPolice(false) checks No and hides department, badge and
            // officer. The change on No then fires true, calls setInvestigatedPolice(false) again,
            // and stops because both boxes already hold their states.
            switch (compoundButton.getId()) {
                case R.id.investigated_yes:
                    if (isChecked) {
                        setInvestigatedPolice(true);
                    } else {
                        setInvestigatedPolice(false);
                    }
                    break;
                case R.id.investigated_no:
                    if (isChecked) {
                        setInvestigatedPolice(false);
                    } else {
                        setInvestigatedPolice(true);
                    }
                    break;
                case R.id.citation_issue_yes:
                    if (isChecked) {
                        setCitationIssued(true);
                    } else {
                        setCitationIssued(false);
                    }
                    break;
                case R.id.citation_issue_no:
                    if (isChecked) {
                        setCitationIssued(false);
                    } else {
                        setCitationIssued(true);
                    }
                    break;
            }
        }
    };

    private void setInvestigationValues() {

        // The saved yes/no answers set both checkboxes and section visibility first; text fields
        // are filled afterwards even when their rows are hidden.
        setInvestigatedPolice(mReportRequest.getInvestigation());
        setCitationIssued(mReportRequest.getCitationIssue());

        mDepartmentEdit.setText(mReportRequest.getDepartment() == null ? "" : mReportRequest.getDepartment());
        mBadgeEdit.setText(mReportRequest.getBadgeNo() == null ? "" : mReportRequest.getBadgeNo());
        mOfficerEdit.setText(mReportRequest.getInvesticationOfficer() == null ? "" : mReportRequest.getInvesticationOfficer());
        mArrestedEdit.setText(mReportRequest.getCitedName() == null ? "" : mReportRequest.getCitedName());
        mChargedEdit.setText(mReportRequest.getCharges() == null ? "" : mReportRequest.getCharges());
    }

    public String checkAllFieldIsValid() {
        // Values go into a new model object, not into mReportRequest, and the activity receives it
        // only when every check passes.
        AccidentInvestigationModelClass screenSixth = new AccidentInvestigationModelClass();

        // Fields of a section answered No are neither checked nor copied into the model, even if
        // they contain text.
        if (mInvestigatedPoliceYesCheckBox.isChecked()) {
            String department = mDepartmentEdit.getText().toString().trim();
            String badge = mBadgeEdit.getText().toString().trim();
            String officer = mOfficerEdit.getText().toString().trim();
            // Returns the first missing field's message and leaves the activity untouched:
            // department PD with an empty badge returns Please enter badge.
            if (department.length() == 0)
                return "Please enter department";
            else if (badge.length() == 0)
                return "Please enter badge";
            else if (officer.length() == 0)
                return "Please enter officer";
            else {
                screenSixth.setDepartment(department);
                screenSixth.setBadgeNo(badge);
                screenSixth.setInvesticationOfficer(officer);
            }
        }

        if (mCitationIssuedYesCheckBox.isChecked()) {
            String arrested = mArrestedEdit.getText().toString().trim();
            String charged = mChargedEdit.getText().toString().trim();
            if (arrested.length() == 0)
                return "Please enter List persons cited or arrested";
            else if (charged.length() == 0)
                return "Please enter charge";
            else {
                screenSixth.setCitedName(arrested);
                screenSixth.setCharges(charged);
            }
        }

            // Both yes flags are stored on success; a section answered No leaves its text values
            // unset in the model.
            screenSixth.setInvestigation(mInvestigatedPoliceYesCheckBox.isChecked());
            screenSixth.setIscitationIssue(mCitationIssuedYesCheckBox.isChecked());

            ((AccidentMainActivity) getActivity()).setSixthFragmentValues(screenSixth);

        // Any other return value is a message meant to be shown to the user.
        return "Success";
    }
}
