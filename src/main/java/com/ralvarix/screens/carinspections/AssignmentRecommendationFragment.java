/*
 * Shows the pickup and delivery recommendation for one load of a driver assignment. onViewCreated
 * reads the load number and assignment id from the fragment arguments and starts
 * sendAssignmentRecommendationRequest. That method resolves the load through the CommonManager
 * singleton and posts its dispatch id to the web service; if assignment details are not cached
 * yet, it first asks CommonManager for data and retries when onDBReceived reports type 1.
 * onResponseReceived stores the reply and fills the screen through initViews, or shows a retry
 * layout whose button repeats the request. onResume also calls initViews, which redraws from the
 * last stored reply.
 */
package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.AssignmentRecommendatonReq;
import com.ralvarix.requestmodel.AssignmentRecommendatonReqPojo;
import com.ralvarix.responsemodel.AssignmentRecommendationDetails;
import com.ralvarix.responsemodel.AssignmentRecommendationRS;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

public class AssignmentRecommendationFragment extends Fragment implements
        ResponseListener, DBListener {

    private View mView;
    /**
     * Starts as a fresh response object rather than null, so initViews, which onResume calls, only
     * has to check its details list.
     */
    private AssignmentRecommendationRS mAssignmentRecommendationRS = new AssignmentRecommendationRS();
    private int mLoadNumber;
    /**
     * The initial -1 is replaced in getDataFromBundle. Bundle.getInt returns 0 for a missing key,
     * so afterwards the value is -1 only if -1 was passed in.
     */
    private int mAssignId = -1;
    private LinearLayout mWsFailedLayout;
    private CommonManager mCommonManagerobj = null;
    private Load mLoad;
    private DialogListener mDialogListener = new DialogListener() {
        @Override
        public void okButtonClicked(String resultExpecting, int requestType) {
            switch (requestType) {
                // Request type 12 from a dialog shows the retry layout, just as a failed
                // recommendation call does; other types are ignored.
                case 12:
                    dialogReturnMethod();
                    break;
            }
        }

        @Override
        public void cancelButtonCLicked(int requestType) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflating with a null parent means the layout parameters on the root of this layout are
        // not applied. The view itself is captured later, in onViewCreated.
        return inflater.inflate(R.layout.assignment_recommentation_sub_content, null);
    }



    private void sendAssignmentRecommendationRequest() {
        // The retry layout is looked up only here, so dialogReturnMethod and onResponseReceived
        // depend on this method having run at least once before they touch it.
        mWsFailedLayout = (LinearLayout) mView.findViewById(R.id.retry_layout);
        AssignmentRecommendatonReq assignmentRecommendatonReq = new AssignmentRecommendatonReq();
        mCommonManagerobj = CommonManager.getInstance();
        if (mCommonManagerobj.get_assignmentDetails() != null) {
            mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId, mLoadNumber);
            // When no load matches the assignment id and load number, nothing is sent, and neither
            // the progress bar nor the retry layout is shown.
            if (mLoad != null) {
                assignmentRecommendatonReq.setDispatchId(String
                        .valueOf(mLoad.getDispatchId()));
                AssignmentRecommendatonReqPojo assignmentRecommendatonReqPojo =
                        new AssignmentRecommendatonReqPojo();
                assignmentRecommendatonReqPojo
                        .setAssignmentRecommendatonReq(assignmentRecommendatonReq);
                showProgress();
                // The fragment itself is the listener, so the reply comes back in
                // onResponseReceived with GET_ASSIGNMENT_RECOMMENDATION_RQ as its request type.
                new RequestManager().baseReq(this,
                        WSConstants.GET_ASSIGNMENT_RECOMMENDATION_RQ,
                        assignmentRecommendatonReqPojo);
            }
        } else {
            // Assignment details not loaded yet; fetch them and retry in onDBReceived
            showProgress();
            mCommonManagerobj.getData(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws from whatever response is stored. Until a reply with details arrives, the guard
        // in initViews leaves the fields untouched.
        initViews();
    }

    private void showProgress() {
        ProgressBar progressBar = (ProgressBar) mView
                .findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        // Without arguments no load is known, so no request is made and the fields stay as
        // inflated.
        if (getArguments() != null) {
            getDataFromBundle(getArguments());
            sendAssignmentRecommendationRequest();
        }
    }

    private void initViews() {
        // Only the first entry of the details list is displayed, and an empty or null list leaves
        // every field unchanged.
        if (mAssignmentRecommendationRS != null && mAssignmentRecommendationRS.getAssignmentRecommendationDetails() != null && mAssignmentRecommendationRS.getAssignmentRecommendationDetails().size() > 0) {
            AssignmentRecommendationDetails assignmentRecommendationDetails = mAssignmentRecommendationRS.getAssignmentRecommendationDetails().get(0);
            ((TextView) mView
                    .findViewById(R.id.cust_name)).setText(assignmentRecommendationDetails.getCustomerName());
            // The load label is written only when mLoadNumber is not -1. For example, load 7 shows
            // the load string, a colon and 7.
            if (mLoadNumber != -1)
                ((TextView) mView
                        .findViewById(R.id.load_text)).setText(ATLIApplication.getContext().getResources().getString(R.string.load) + " : " + mLoadNumber);

            if (mLoad != null)
                ((TextView) mView.findViewById(R.id.car_count)).setText(String.valueOf(Utility.getCarCount(mLoad)));

            ((TextView) mView
                    .findViewById(R.id.org_city)).setText(assignmentRecommendationDetails.getOriginCity());
            ((TextView) mView
                    .findViewById(R.id.org_remark)).setText(assignmentRecommendationDetails.getOriginRemark());
            ((TextView) mView
                    .findViewById(R.id.org_state)).setText(assignmentRecommendationDetails.getOriginState());
            ((TextView) mView
                    .findViewById(R.id.des_city)).setText(assignmentRecommendationDetails.getDestinatonCity());
            ((TextView) mView
                    .findViewById(R.id.des_remark)).setText(assignmentRecommendationDetails.getDestinationRemark());
            ((TextView) mView
                    .findViewById(R.id.des_state)).setText(assignmentRecommendationDetails.getDestinationState());
            ((TextView) mView
                    .findViewById(R.id.pickup_seq)).setText(String.valueOf(assignmentRecommendationDetails.getPickupSeq()));
            ((TextView) mView
                    .findViewById(R.id.delivery_seq)).setText(String.valueOf(assignmentRecommendationDetails.getDeliverySeq()));

        }
    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        hideProgress();
        // A null response or a server error shows the retry layout.
        // The cast assumes every response extends ResponseHeader.
        if (response != null
                && !ViewPreTripInspectionActivity.isErrorFromServer((ResponseHeader) response, getActivity())) {
            switch (requestType) {
                case WSConstants.GET_ASSIGNMENT_RECOMMENDATION_RQ:
                    mAssignmentRecommendationRS = (AssignmentRecommendationRS) response;
                    // A successful reply with a null details list neither hides the retry layout
                    // nor redraws, so whatever was shown before stays on screen.
                    if (mAssignmentRecommendationRS.getAssignmentRecommendationDetails() != null) {
                        mWsFailedLayout
                                .setVisibility(View.GONE);
                        initViews();
                    }
                    break;
            }
        } else if (requestType == WSConstants.GET_ASSIGNMENT_RECOMMENDATION_RQ) {
            dialogReturnMethod();
        }
    }

    private void hideProgress() {
        ProgressBar progressBar = (ProgressBar) mView
                .findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDBReceived(Object obj, int mRequestType) {
        switch (mRequestType) {
            case 1:
                // Type 1 is the data load started from sendAssignmentRecommendationRequest.
                // Re-entering that method repeats the lookup, and if details are still missing it
                // asks for data again.
                sendAssignmentRecommendationRequest();
                break;
        }
    }

    private void dialogReturnMethod() {
        mWsFailedLayout.setVisibility(View.VISIBLE);
        ImageButton retryButton = (ImageButton) mView
                .findViewById(R.id.retry);
        // Each call sets a new listener that replaces the previous one, so repeated failures do
        // not stack extra retries.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendAssignmentRecommendationRequest();
            }
        });
    }

    /**
     * Method called to retrieve data from the bundle.
     */
    private void getDataFromBundle(Bundle extras) {
        if (extras != null) {
            // Both values are read with keys taken from string resources, so the launching screen
            // must store them under the same resource strings.
            mLoadNumber = extras.getInt(
                    ATLIApplication.getContext().getResources()
                            .getString(R.string.selected_load_id_key));
            setmAssignId(extras.getInt(ATLIApplication.getContext()
                    .getResources().getString(R.string.selected_assignment_id_key)));
        }
    }

    public int getmAssignId() {
        return mAssignId;
    }

    public void setmAssignId(int mAssignId) {
        this.mAssignId = mAssignId;
    }
}
