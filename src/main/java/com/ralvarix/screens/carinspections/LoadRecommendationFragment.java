/*
 * Shows the load recommendations for one load number: it fetches them from a web service and binds
 * them to a LoadRecommendationAdapter. onViewCreated reads the load and assignment ids from the
 * arguments, sends the request with the progress bar shown, and builds the list.
 * onResponseReceived stores the reply, hides the progress bar and rebuilds the list once details
 * arrive. A null or error reply for this request shows a retry layout, whose button sends the same
 * request again. Every step looks up widgets through mView, so the view must exist before any
 * request is sent.
 */
package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.LoadRecommendatonReq;
import com.ralvarix.requestmodel.LoadRecommendatonReqPojo;
import com.ralvarix.responsemodel.LoadRecommendationRS;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.LoadRecommendationAdapter;

public class LoadRecommendationFragment extends Fragment implements ResponseListener, DBListener {
    private ListView mLoadBriefList;
    private LinearLayout mWsFailedLayout;
    private LoadRecommendationRS mLoadRecommendationRS;
    private View mView;
    private int mLoadNumber;
    /**
     * Stays -1 only when the fragment has no arguments; otherwise getDataFromBundle overwrites it,
     * with 0 when the key is absent.
     */
    private int mAssignId = -1;

    /**
     * For request type 13 this switches to the retry layout through dialogReturnMethod; other
     * types and cancel do nothing.
     */
    private DialogListener mDialogListener = new DialogListener() {

        @Override
        public void okButtonClicked(String resultExpecting, int requestType) {
            switch (requestType) {
                case 13:

                    dialogReturnMethod();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void cancelButtonCLicked(int requestType) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        return inflater.inflate(R.layout.des_brief, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored first because sendLoadRecommendationRequest, initViews and the progress helpers
        // all find their widgets through mView.
        mView = view;
        if (getArguments() != null) {
            getDataFromBundle(getArguments());
        }
        // Sending before initViews means that on first display mLoadRecommendationRS is normally
        // still null, so initViews sets no adapter until onResponseReceived calls it again.
        sendLoadRecommendationRequest();
        initViews();
    }

    private void sendLoadRecommendationRequest() {
        // Assigned here so the retry layout is known before any reply or retry handler needs it.
        mWsFailedLayout = ((LinearLayout) mView.findViewById(R.id.retry_layout));
        LoadRecommendatonReq loadRecommendatonReq = new LoadRecommendatonReq();
        loadRecommendatonReq.setLoadNumber(mLoadNumber);
        // The request is keyed by load number, which is 0 when the arguments lacked it.
        loadRecommendatonReq.setType("LoadNo");

        LoadRecommendatonReqPojo loadRecommendatonReqPojo = new LoadRecommendatonReqPojo();
        loadRecommendatonReqPojo.setLoadRecommendatonReq(loadRecommendatonReq);

        showProgress();
        new RequestManager().baseReq(this, WSConstants.GET_LOAD_RECOMMENDATION_RQ, loadRecommendatonReqPojo);
    }

    private void showProgress() {
        ((ProgressBar) mView.findViewById(R.id.progress)).setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        ((ProgressBar) mView.findViewById(R.id.progress)).setVisibility(View.GONE);
    }

    private void initViews() {

        ((TextView) mView.findViewById(R.id.des_brief_title)).setVisibility(View.GONE);
        mLoadBriefList = (ListView) mView.findViewById(R.id.des_brief_list_view);

        // Null when no reply with details has been stored, in which case the list keeps whatever
        // adapter it already had.
        LoadRecommendationAdapter adapter = getAdapter();
        if (adapter != null) {
            mLoadBriefList.setAdapter(adapter);
        }

    }

    private LoadRecommendationAdapter getAdapter() {
        LoadRecommendationAdapter adapter = null;
        // Both the reply and its details list must be non-null; an empty details list still yields
        // an adapter.
        if (null != mLoadRecommendationRS && null != mLoadRecommendationRS.getLoadRecommendationDetails()) {
            adapter = new LoadRecommendationAdapter(getActivity(), mLoadRecommendationRS.getLoadRecommendationDetails());
        }
        return adapter;
    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        hideProgress();
        // The progress bar is hidden first in every case, and the reply is cast to ResponseHeader
        // before the error check.
        if (response != null
                && !ViewPreTripInspectionActivity.isErrorFromServer((ResponseHeader) response, getActivity())) {
            switch (requestType) {
                case WSConstants.GET_LOAD_RECOMMENDATION_RQ: {

                    mLoadRecommendationRS = (LoadRecommendationRS) response;
                    // A successful reply with null details hides the progress bar but neither
                    // fills the list nor shows the retry layout.
                    if (mLoadRecommendationRS.getLoadRecommendationDetails() != null) {
                        mWsFailedLayout.setVisibility(View.GONE);
                        initViews();
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (requestType == WSConstants.GET_LOAD_RECOMMENDATION_RQ) {
            dialogReturnMethod();
        }
    }

    @Override
    public void onDBReceived(Object response, int requestType) {

    }

    private void dialogReturnMethod() {
        // The layout is hidden again only when a later reply brings details.
        mWsFailedLayout.setVisibility(View.VISIBLE);
        ImageButton retryButton = (ImageButton) mView.findViewById(R.id.retry);
        // Each call replaces the previous listener, so repeated failures leave a single handler; a
        // tap resends the request and shows the progress bar again.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendLoadRecommendationRequest();
            }
        });
    }

    private void getDataFromBundle(Bundle bundle) {

        if (bundle != null) {
            // Both keys come from string resources, and Bundle.getInt gives 0 for a missing key.
            mLoadNumber = bundle.getInt(ATLIApplication.getContext().getResources().getString(R.string.selected_load_id_key));
            setmAssignId(bundle.getInt(ATLIApplication.getContext().getResources().getString(R.string.selected_assignment_id_key)));
        }

    }

    public int getmAssignId() {
        return mAssignId;
    }

    public void setmAssignId(int mAssignId) {
        this.mAssignId = mAssignId;
    }
}
