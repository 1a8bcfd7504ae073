/*
 * Shows the accident description in an editable field, filled from the report request held by the
 * host AccidentMainActivity, and returns the trimmed text when asked.
 */
package com.ralvarix.screens.accidentreport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvarix.R;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;

public class AccidentDescriptionFragment extends Fragment {

    public static final String TAG = AccidentDescriptionFragment.class.getName();

    private EditText mAccidentDescription;

    private View mRootView;

    private AccidentReportRequest mAccidentReportRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.accident_description_fragment, container, false);

        // The cast means this fragment only works inside AccidentMainActivity; the shared request
        // is read once, when the view is created.
        mAccidentReportRequest = ((AccidentMainActivity) getActivity()).getReportRequest();

        initViews(mRootView);

        setDescription();

        return mRootView;
    }

    private void initViews(View v) {
        mAccidentDescription = (EditText) v.findViewById(R.id.accident_description_edit_text);
    }


    /**
     * Only valid after onCreateView has bound the field; "  skid  " comes back as "skid".
     */
    public String getDescription() {
        return mAccidentDescription.getText().toString().trim();
    }

    private void setDescription() {
        // A null stored description shows as an empty field rather than the text "null".
        mAccidentDescription.setText(mAccidentReportRequest.getAccidentDescription() == null ? "" : mAccidentReportRequest.getAccidentDescription());
    }
}
