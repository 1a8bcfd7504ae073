/*
 * Shows one car's details on three flipper pages, for common load and car data, the origin and the
 * destination, switched by three tab buttons. The load, assignment and VIN come from the intent,
 * and the load and car are looked up in the shared CommonManager. If the manager has no assignment
 * data yet, it is asked to load it and the lookup is retried from onDBReceived. Once a load is
 * found a recommendations request is sent, and only its successful reply builds the pages, so
 * flipper child indices 0, 1 and 2 line up with setSelected and the tab handlers. Deletion
 * notifications are matched against this screen as in the deny screen.
 */
package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.requestmodel.AssignmentRecommendatonReq;
import com.ralvarix.requestmodel.AssignmentRecommendatonReqPojo;
import com.ralvarix.responsemodel.AssignmentRecommendationDetails;
import com.ralvarix.responsemodel.AssignmentRecommendationRS;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

public class DetailsActivity extends BaseActivity implements DBListener, View.OnClickListener, ResponseListener, DialogListener {
	private ImageButton mCommon;
	private ImageButton mOrigin;
	private ImageButton mDestination;
	private ViewFlipper mViewFlipper;
	private LayoutInflater mInflater;
	/**
	 * Shared singleton holding the driver's assignment data; fetched again on each getCarDetails
	 * call.
	 */
	private CommonManager mCommonManagerobj = null;
	private int mAssignId;
	private int mLoadNumber;
	private int mCarId;
	private String mVin;
	private Car mCar;
	private Load mLoad;
	/**
	 * From the IsFromOrigin extra; decides whether CAO or COD counts as a collect status worth
	 * showing.
	 */
	private boolean mIsOrigin;
	/**
	 * Starts as an empty response and is replaced by the server reply; the page builders only read
	 * its detail list after that reply's list was found non-null.
	 */
	private AssignmentRecommendationRS mAssignmentRecommendationRS = new AssignmentRecommendationRS();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView; it only needs getString, which does not depend on the
		// layout.
		getDataFromBundle(getIntent().getExtras());
		this.setContentView(R.layout.details_layout);
		initViews();
		setSelected(0);
		// The flipper and inflater must be ready before getCarDetails, since the reply to its
		// request inflates pages into them.
		mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
		mInflater = this.getLayoutInflater();
		getCarDetails(mLoadNumber, mVin, mCarId);

	}

	// Init views
	private void initViews() {
		mCommon = (ImageButton) this.findViewById(R.id.common_details);
		mCommon.setOnClickListener(this);
		mOrigin = (ImageButton) this.findViewById(R.id.origin_details);
		mOrigin.setOnClickListener(this);
		mDestination = (ImageButton) this.findViewById(R.id.destination_details);
		mDestination.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_details:
			commonDetailsClick();
			break;
		case R.id.destination_details:
			destinationDetailsClick();
			break;

		case R.id.origin_details:
			originDetailsClick();
			break;

		default:
			break;
		}

	}

	/**
	 * Marks one tab as selected: 0 is common, 1 origin, 2 destination, matching the flipper child
	 * order; any other value leaves all three unselected.
	 */
	private void setSelected(int i) {
		mCommon.setSelected(false);
		mOrigin.setSelected(false);
		mDestination.setSelected(false);
		switch (i) {
		case 0:
			mCommon.setSelected(true);
			break;

		case 1:
			mOrigin.setSelected(true);
			break;

		case 2:
			mDestination.setSelected(true);
			break;

		default:
			break;
		}

	}

	// Collect information from bundle
	private void getDataFromBundle(Bundle bundle) {
		if (bundle != null) {
			mLoadNumber = bundle.getInt(this.getString(R.string.selected_load_id_key));
			this.setmAssignId(bundle.getInt(this.getString(R.string.selected_assignment_id_key)));
			mVin = bundle.getString(this.getString(R.string.selected_car_vin_no_key));
			mIsOrigin = bundle.getBoolean("IsFromOrigin");

		}
	}

	// Load and car details from the cached assignment, or load the assignment data first
	private void getCarDetails(int mLoadNumber, String carVin, int carId) {
		mCommonManagerobj = CommonManager.getInstance();
		// With cached assignment details the lookup runs now; otherwise the manager is asked to
		// load data with this screen as listener, and a type 1 reply in onDBReceived calls this
		// method again.
		if (mCommonManagerobj.get_assignmentDetails() != null) {

			mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId, mLoadNumber);
			mCar = mCommonManagerobj.getCarFromLoadNumberAndVin(mAssignId, mLoadNumber, carVin);
			// The car's VIN is overwritten with the one from the intent, which the common page
			// later shows.
			if (mCar != null)
				mCar.setVin(carVin);
			// A null load sends no request, so no pages are ever added to the flipper.
			getAssignmentRecommendations(mLoad);
		} else {
			showProgres();
			mCommonManagerobj.getData(this);
		}

	}

	// Inflate origin details and add them to the flipper
	private void setOriginData() {
		// A fresh page is appended on each call, so its flipper index depends on the call order in
		// onResponseReceived.
		View originDetailsView = mInflater.inflate(R.layout.origin_details, null);
		setOriginDetailsDatatoView(originDetailsView);
		mViewFlipper.addView(originDetailsView);
	}

	private void setOriginDetailsDatatoView(View originDetailsView) {

		if (mCar != null) {
			((TextView) originDetailsView.findViewById(R.id.name_holder)).setText("" + mCar.getOriginName());

			if (mCar.getOriginAddress2().length() > 0) {
				((TextView) originDetailsView.findViewById(R.id.address_holder)).setText("" + mCar.getOriginAddress1() + ", " + mCar.getOriginAddress2());
			} else {
				((TextView) originDetailsView.findViewById(R.id.address_holder)).setText("" + mCar.getOriginAddress1());
			}
			((TextView) originDetailsView.findViewById(R.id.city_holder)).setText("" + mCar.getOriginCity());
			((TextView) originDetailsView.findViewById(R.id.state_holder)).setText("" + mCar.getOriginState());
			((TextView) originDetailsView.findViewById(R.id.zip_holder)).setText("" + mCar.getOriginZip());
			((TextView) originDetailsView.findViewById(R.id.location_instruct_holder)).setText("" + mCar.getOriginLocationInstructions());

			// Only the first recommendation detail supplies the remark.
			if (!mAssignmentRecommendationRS.getAssignmentRecommendationDetails().isEmpty())
				((TextView) originDetailsView.findViewById(R.id.origin_remarks_holder)).setText("" + mAssignmentRecommendationRS.getAssignmentRecommendationDetails().get(0).getOriginRemark());

			((TextView) originDetailsView.findViewById(R.id.contact_holder)).setText(mCar.getOriginContactName());
			((TextView) originDetailsView.findViewById(R.id.phone_holder)).setText(mCar.getOriginTel());
		}

	}

	// Inflate destination details and add them to the flipper
	private void setDestinationData() {
		// Reuses the origin layout; setDestinationDetailsDatatoView retitles its header and remark
		// label.
		View destinationDetailsView = mInflater.inflate(R.layout.origin_details, null);
		setDestinationDetailsDatatoView(destinationDetailsView);
		mViewFlipper.addView(destinationDetailsView);

	}

	private void setDestinationDetailsDatatoView(View destinationDetailsView) {

		((TextView) destinationDetailsView.findViewById(R.id.title)).setText(this.getString(R.string.destination_details));
		((TextView) destinationDetailsView.findViewById(R.id.origin_remarks)).setText(this.getString(R.string.destination_remark));

		if (mCar != null) {
			((TextView) destinationDetailsView.findViewById(R.id.name_holder)).setText("" + mCar.getDestinationName());
			if (mCar.getDestinationAddress2().length() > 0) {
				((TextView) destinationDetailsView.findViewById(R.id.address_holder)).setText("" + mCar.getDestinationAddress1() + ", " + mCar.getDestinationAddress2());
			} else {
				((TextView) destinationDetailsView.findViewById(R.id.address_holder)).setText("" + mCar.getDestinationAddress1());
			}
			((TextView) destinationDetailsView.findViewById(R.id.city_holder)).setText("" + mCar.getDestinationCity());
			((TextView) destinationDetailsView.findViewById(R.id.state_holder)).setText("" + mCar.getDestinationState());
			((TextView) destinationDetailsView.findViewById(R.id.zip_holder)).setText("" + mCar.getDestinationZip());

			((TextView) destinationDetailsView.findViewById(R.id.location_instruct_holder)).setText("" + mCar.getDestinationLocationInstructions());
			((TextView) destinationDetailsView.findViewById(R.id.contact_holder)).setText("" + mCar.getDestinationContactName());
			((TextView) destinationDetailsView.findViewById(R.id.phone_holder)).setText("" + mCar.getDestinationTel());
		}

		// Unlike on the origin page, the remark is filled even when no car was found.
		if (!mAssignmentRecommendationRS.getAssignmentRecommendationDetails().isEmpty()) {
			((TextView) destinationDetailsView.findViewById(R.id.origin_remarks_holder)).setText("" + mAssignmentRecommendationRS.getAssignmentRecommendationDetails().get(0).getDestinationRemark());
		}

	}

	// Inflate common details and add them to the flipper
	private void setCommonDetailsData() {
		View commonDetailsView = mInflater.inflate(R.layout.common_details, null);
		setCommonDetailsDatatoView(commonDetailsView);
		mViewFlipper.addView(commonDetailsView);
	}

	private void setCommonDetailsDatatoView(View commonDetailsView) {

		if (mLoad != null) {

			String collectStatus = mLoad.getCollect();

			// A collect status shows only for CAO on the origin side or COD on the destination
			// side, ignoring case; an origin load with cod falls to the else branch and shows
			// None. A nonzero amount of 150.0 shows as $150.0, while zero leaves the amount field
			// as the layout has it.
			if (collectStatus != null && !collectStatus.isEmpty() && mIsOrigin && collectStatus.equalsIgnoreCase("CAO")) {
				((TextView) commonDetailsView.findViewById(R.id.collect_holder)).setText(collectStatus);
				if (mLoad.getAmount() != 0.0) {
					((TextView) commonDetailsView.findViewById(R.id.amount_holder)).setText("$" + mLoad.getAmount());

				}
			} else if (collectStatus != null && !collectStatus.isEmpty() && !mIsOrigin && collectStatus.equalsIgnoreCase("COD")) {
				((TextView) commonDetailsView.findViewById(R.id.collect_holder)).setText(collectStatus);
				if (mLoad.getAmount() != 0.0) {
					((TextView) commonDetailsView.findViewById(R.id.amount_holder)).setText("$" + mLoad.getAmount());

				}
			} else {
				((TextView) commonDetailsView.findViewById(R.id.collect_holder)).setText("None");
				((TextView) commonDetailsView.findViewById(R.id.amount_holder)).setText("");
			}

		}

		if (mCar != null) {

			((TextView) commonDetailsView.findViewById(R.id.vin_number_holder)).setText(this.getString(R.string.colon_vin) + mCar.getVin());
			((TextView) commonDetailsView.findViewById(R.id.load_recommentation_holder)).setText(mCar.getLoadRecomandation());
			((TextView) commonDetailsView.findViewById(R.id.height_holder)).setText(mCar.getHeight());
			((TextView) commonDetailsView.findViewById(R.id.weight_holder)).setText(mCar.getWeight());
			((TextView) commonDetailsView.findViewById(R.id.length_holder)).setText(mCar.getLength());
			((TextView) commonDetailsView.findViewById(R.id.year_holder)).setText(mCar.getYear());
			((TextView) commonDetailsView.findViewById(R.id.make_holder)).setText(mCar.getMake());
			((TextView) commonDetailsView.findViewById(R.id.model_holder)).setText(mCar.getModel());

			// Answers A to D fill the four answer fields in order, only when the car has a
			// question set.
			if (mCar.getCarQuest() != null) {

				((TextView) commonDetailsView.findViewById(R.id.ans_one)).setText("" + mCar.getCarQuest().getAnswerA());
				((TextView) commonDetailsView.findViewById(R.id.ans_two)).setText("" + mCar.getCarQuest().getAnswerB());
				((TextView) commonDetailsView.findViewById(R.id.ans_three)).setText("" + mCar.getCarQuest().getAnswerC());
				((TextView) commonDetailsView.findViewById(R.id.ans_four)).setText("" + mCar.getCarQuest().getAnswerD());
			}

		}

	}

	private void commonDetailsClick() {
		setSelected(0);
		// Each tab sets its own in and out animations before switching, so the transition matches
		// the tab chosen.
		mViewFlipper.setInAnimation(this, R.anim.genie_effect_right);
		mViewFlipper.setOutAnimation(this, R.anim.genie_effect_out_right);

		// Switching only when another child is showing avoids replaying the animation for the tab
		// already open.
		if (mViewFlipper.getDisplayedChild() != 0) {
			mViewFlipper.setDisplayedChild(0);
		}
	}

	private void originDetailsClick() {
		setSelected(1);
		mViewFlipper.setInAnimation(this, R.anim.genie_effect_center);
		mViewFlipper.setOutAnimation(this, R.anim.genie_effect_out_center);

		if (mViewFlipper.getDisplayedChild() != 1) {
			mViewFlipper.setDisplayedChild(1);
		}
	}

	private void destinationDetailsClick() {
		setSelected(2);
		mViewFlipper.setInAnimation(this, R.anim.genie_effect);
		mViewFlipper.setOutAnimation(this, R.anim.genie_effect_out);
		if (mViewFlipper.getDisplayedChild() != 2) {
			mViewFlipper.setDisplayedChild(2);
		}
	}

	// Called when assignment data has been loaded; reads the car details again

	@Override
	public void onDBReceived(Object response, int requestType) {
		hideProgress();
		switch (requestType) {

		// assignment data loaded
		case 1:
			// Retries the lookup now that the manager has loaded data; the progress shown in
			// getCarDetails was already hidden above.
			getCarDetails(mLoadNumber, mVin, mCarId);
			break;

		default:
			break;
		}
	}

	public int getmAssignId() {
		return mAssignId;
	}

	public void setmAssignId(int mAssignId) {
		this.mAssignId = mAssignId;
	}

	// Making assignment recommendations request to server
	private void getAssignmentRecommendations(Load load) {
		if (load != null) {

			AssignmentRecommendatonReq assignmentRecommendatonReq = new AssignmentRecommendatonReq();
			// The dispatch id is sent as a string.
			assignmentRecommendatonReq.setDispatchId(String.valueOf(load.getDispatchId()));
			AssignmentRecommendatonReqPojo assignmentRecommendatonReqPojo = new AssignmentRecommendatonReqPojo();
			assignmentRecommendatonReqPojo.setAssignmentRecommendatonReq(assignmentRecommendatonReq);
			// Hidden again in onResponseReceived once the reply arrives.
			showProgres();

			RequestManager requestManager = new RequestManager();
			requestManager.baseReq(this, WSConstants.GET_ASSIGNMENT_RECOMMENDATION_RQ, assignmentRecommendatonReqPojo);
		}

	}

	// Handles server responses by request type
	@Override
	public void onResponseReceived(Object response, int requestType) {
		hideProgress();
		// Any non-null response is cast to ResponseHeader for the server error check before its
		// own type is used.
		if (response != null && !ViewPreTripInspectionActivity.isErrorFromServer((ResponseHeader) response, this)) {
			switch (requestType) {

			// assignment recommendations request
			case WSConstants.GET_ASSIGNMENT_RECOMMENDATION_RQ:
				mAssignmentRecommendationRS = ((AssignmentRecommendationRS) response);
				// With a null detail list no pages are built, though the stored response has still
				// been replaced.
				if (mAssignmentRecommendationRS.getAssignmentRecommendationDetails() != null) {
					// This call order fixes the child indices: common 0, origin 1, destination 2.
					setCommonDetailsData();
					setOriginData();
					setDestinationData();
				}
				break;

			}
		}

	}

	// Method to display refresh dialog,
	// this call when vin/Assignment/load refresh notification comes from server
	public void showNotificationRefreshDialog(int mAssignmentNo, int mLoadNo, int mCarId) {
		// Same matching as in DenyingReasonActivity. mCar may be null when the VIN was not found,
		// and a car notification then matches no car.
		if (mAssignmentNo > 0 && mLoadNo > 0 && mCarId > 0) {
			if (mCar != null && mCar.getCarId() == mCarId)
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted, getString(R.string.notification_current_vin_deleted));
			else
				FCMDialogScreen.clearNotificationDialog();

		} else if (mAssignmentNo > 0 && mLoadNo > 0) {
			// The parameter mLoadNo is compared with the field mLoadNumber, so no shadowing arises
			// here.
			if (mLoadNumber == mLoadNo)
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, getString(R.string.notification_current_load_deleted));
			else
				FCMDialogScreen.clearNotificationDialog();

		} else if (mAssignmentNo > 0) {
			if (this.mAssignId == mAssignmentNo)
				Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
			else
				FCMDialogScreen.clearNotificationDialog();

		}
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// A deleted VIN passes true to the origin list; a deleted load or assignment passes false.
		switch (dialogIdentifier) {
		case R.string.notification_current_vin_deleted:
			Utility.callOriginListActivity(this, true, mLoadNumber, mAssignId);
			break;
		case R.string.notification_current_load_deleted:
			Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
			break;
		case R.string.notification_current_assignment_deleted:
			Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
			break;

		default:
			break;
		}

	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}

}
