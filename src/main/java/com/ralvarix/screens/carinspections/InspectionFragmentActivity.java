/*
 * Hosts a ViewPager of car inspection pages, one per split, plus a final editable page in the
 * destination flow, with a row of dot indicators under it. onCreate reads the load, car and
 * assignment ids and the initiating screen id from the intent; the screen id decides mIsOrigin.
 * Then it either uses assignment data CommonManager already holds or requests it, and waits for
 * onDBReceived before building the pager. On recreation it reuses the fragments the support
 * manager restored and repopulates them. Notification handlers show a drop dialog when the deleted
 * assignment, load or car is the one on screen, and on OK go back to the origin list.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvarix.BaseActivity;
import com.ralvarix.BaseFragmentActivity;
import com.ralvarix.R;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.CarInspectionHelper;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;
import com.ralvarix.widget.InspectionFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class InspectionFragmentActivity extends BaseFragmentActivity
		implements DBListener, DialogListener {

	private String selectedCarVin = null;
	private String mTypeofDr = null;
	private int mCarId;
	private Car mCarObj = null;
	private int mAssignId;
	private int mLoadNumber;
	private boolean mIsOrigin;
	private int flowInitiatedScreenId = -1;
	private CarInspectionHelper mCarInspectionHelper;
	public CommonManager mCommonManagerobj = null;
	private Load mLoad;

	private ViewPager mViewPager;

	InspectionFragmentAdapter inspectionFragmentAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromBundle();
		// getDataFromBundle runs first so that the ids are set before initiate looks up the load
		// and car.
		MLog.e("", " On Create Called Load Number " + mLoadNumber);
		setContentView(R.layout.inspection_fragment);
		initiate();
		CarInspectionActivity.count = 0;
	}

	private void initiate() {
		mCommonManagerobj = CommonManager.getInstance();
		// If the assignment details are already loaded, the pager is built at once. Otherwise a
		// progress indicator shows and getData answers later through onDBReceived with request
		// type 1.
		if (mCommonManagerobj.get_assignmentDetails() != null) {
			MLog.e("", " get Car Obj " + mLoadNumber);
			getCarObj();
		} else {
			MLog.e("", " Common Manager " + mLoadNumber);
			showProgres();
			mCommonManagerobj.getData(this);
		}
		// The helper is assigned only after getCarObj may already have run in the synchronous
		// branch.
		mCarInspectionHelper = new CarInspectionHelper(this);
	}

	private void getCarObj() {
		MLog.e("", " car assignment object not null ");
		MLog.e("", "Assgin" + mAssignId + " load" + mLoadNumber + "car"
				+ mCarId);
		mLoad = mCommonManagerobj
				.getLoadInDriverAssignment(mAssignId, mLoadNumber);
		setmCarObj(mCommonManagerobj.getSelectedCar(mAssignId, mLoadNumber,
				mCarId));
		initInspectionViewerPager();
	}

	/**
	 * Each page's arguments carry its 1-based split index under "splitIndex".
	 */
	private Bundle getInspectionBundle(int splitIndex) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("splitIndex", splitIndex);
		return bundle;
	}

	private void initInspectionViewerPager() {
		mViewPager = (ViewPager) findViewById(R.id.inspection_viewpager);
		List<Fragment> fragments = new ArrayList<Fragment>();
		List<String> fragmentsTitle = new ArrayList<String>();
		// When the car lookup returns null, no adapter or indicators are set up at all.
		if (mCarObj != null) {
			Boolean isAlreadyCreated = false;
			MLog.e("", "Split num: " + mCarObj.getSplitNumber() + " car id: "
					+ mCarObj.getCarId());
			// A null fragment list from the support manager is treated as a first creation.
			// Otherwise the fragments restored by the system are reused, and only the titles are
			// rebuilt.
			if (getSupportFragmentManager().getFragments() == null) {
				// Origin flow: the split count is the split number, raised to at least 1. Pages 1
				// to n-1 are read-only and page n is editable. Split number 3 gives read-only
				// Split1 and Split2 and an editable Split3; 0 or a negative number gives a single
				// editable Split1.
				if (mIsOrigin) {
					int splitcount = mCarObj.getSplitNumber() <= 0 ? 1
							: mCarObj.getSplitNumber();
					MLog.e("", "split count : " + splitcount
							+ " from car Obj: " + mCarObj.getSplitNumber());
					for (int i = 1; i <= splitcount; i++) {

						if (i == splitcount) {
							CarInspectionActivity _inspection = new CarInspectionActivity();
							fragments.add(_inspection);
							_inspection.setArguments(getInspectionBundle(i));
							fragmentsTitle.add("Split" + i);
						} else {
							CarInspectionReadMode _inspectionReadMode = new CarInspectionReadMode();
							fragments.add(_inspectionReadMode);
							_inspectionReadMode
									.setArguments(getInspectionBundle(i));
							fragmentsTitle.add("Split" + i);
						}
					}
				} else {
					// Destination flow: every split page is read-only, and an editable page titled
					// Destination is appended. Split number 2 gives Split1, Split2 and
					// Destination. The Destination page gets the raw split number as its index,
					// not the raised count, so a split number of 0 gives it index 0.
					int splitcount = mCarObj.getSplitNumber() <= 0 ? 1
							: mCarObj.getSplitNumber();
					MLog.e("", "split count : " + splitcount
							+ " from car Obj: " + mCarObj.getSplitNumber());
					for (int i = 1; i <= splitcount; i++) {
						CarInspectionReadMode _inspectionReadMode = new CarInspectionReadMode();
						fragments.add(_inspectionReadMode);
						_inspectionReadMode.setArguments(getInspectionBundle(i));
						fragmentsTitle.add("Split" + i);
					}
					CarInspectionActivity _inspection = new CarInspectionActivity();
					fragments.add(_inspection);
					_inspection.setArguments(getInspectionBundle(mCarObj
							.getSplitNumber()));
					fragmentsTitle.add("Destination");
				}

			} else {
				int splitcount = mCarObj.getSplitNumber() <= 0 ? 1
						: mCarObj.getSplitNumber();
				MLog.e("", "split count : " + splitcount + " from car Obj: "
						+ mCarObj.getSplitNumber());
				for (int i = 1; i <= splitcount; i++) {
					fragmentsTitle.add("Split" + i);
				}

				// The titles copy the creation branch so their count lines up with the restored
				// fragments.
				if (!mIsOrigin) {
					fragmentsTitle.add("Destination");
				}
				fragments = getSupportFragmentManager().getFragments();
				isAlreadyCreated = true;
			}

			inspectionFragmentAdapter = new InspectionFragmentAdapter(this,
					getSupportFragmentManager(), fragments);
			MLog.e("", "Fragmenttitle size: " + fragmentsTitle.size());
			inspectionFragmentAdapter.SetFragmentTitles(fragmentsTitle);
			mViewPager.setAdapter(inspectionFragmentAdapter);

			// A limit equal to the page count keeps every page alive, so none of them is destroyed
			// while the user swipes.
			mViewPager.setOffscreenPageLimit(fragmentsTitle.size());
			addIndicators();
			// Both flows open on the last page, which is the editable one in each case.
			updatePageIndicator(inspectionFragmentAdapter.getCount() - 1);

			mViewPager.setOnPageChangeListener(pageChangeListener);
			mViewPager.setCurrentItem(inspectionFragmentAdapter.getCount() - 1);

			// Restored fragments are refilled from data; the editable page also restores its saved
			// dents.
			if (isAlreadyCreated) {
				int count = inspectionFragmentAdapter.getCount();
				for (int i = 0; i < count; i++) {
					Fragment fragment = inspectionFragmentAdapter.getItem(i);
					if (fragment instanceof CarInspectionActivity) {
						((CarInspectionActivity) fragment).populateData(false);
						((CarInspectionActivity) fragment)
								.setDentFromOnsaveInstance();
					} else if (fragment instanceof CarInspectionReadMode) {
						((CarInspectionReadMode) fragment).populateData();
					}
				}
			}
		}

	}

	/**
	 * The indicator ImageViews use the page indexes 0 to count-1 as their view ids, set in
	 * addIndicators, which must therefore run first.
	 */
	private void updatePageIndicator(int position) {
		for (int i = 0; i < inspectionFragmentAdapter.getCount(); i++) {
			((ImageView) findViewById(i))
					.setBackgroundResource(R.drawable.view_pager_indicator_off);
		}
		((ImageView) findViewById(position))
				.setBackgroundResource(R.drawable.view_pager_indicator_on);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			updatePageIndicator(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Adds one 25x25 indicator per page to R.id.linearlayout with a 30-pixel left margin. Each
	 * indicator's id is its page index, and tapping it jumps the pager to that page.
	 */
	public void addIndicators() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearlayout);

		for (int i = 0; i < inspectionFragmentAdapter.getCount(); i++) {
			ImageView valueTV = new ImageView(this);
			valueTV.setId(i);
			valueTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(valueTV.getId());
				}
			});
			valueTV.setBackgroundColor(Color.TRANSPARENT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25,
					25);
			params.setMargins(30, 0, 0, 0);

			linearLayout.addView(valueTV, params);
		}
	}

	/**
	 * Each missing int extra defaults to -1.
	 */
	private void getDataFromBundle() {
		mLoadNumber = getIntent().getIntExtra(
				getString(R.string.selected_load_id_key), -1);
		mCarId = getIntent().getIntExtra(
				getString(R.string.selected_car_id_key), -1);
		mAssignId = getIntent().getIntExtra(
				getString(R.string.selected_assignment_id_key), -1);
		getIsOriginInfo(getIntent().getIntExtra(
				getString(R.string.initiated_screen_id_key), -1));
		setSelectedCarVin(getIntent().getStringExtra(
				getString(R.string.selected_car_vin_no_key)));
		mTypeofDr = getIntent().getStringExtra(
				getString(R.string.typeofdr));
		MLog.e("", "Assignid: " + mAssignId + " loadNo" + mLoadNumber
				+ " carid" + mCarId);
	}

	/**
	 * Only the destination screen id makes mIsOrigin false. Every other id, including the -1
	 * default, means the origin flow. The raw id is also stored for getFlowInitiatedScreenId.
	 */
	private void getIsOriginInfo(int screenId) {
		setFlowInitiatedScreenId(screenId);
		switch (screenId) {
			case R.string.add_fleet_car_screen_title:
				mIsOrigin = true;
				break;
			case R.string.add_new_car_screen_title:
				mIsOrigin = true;
				break;
			case R.string.origin:
				mIsOrigin = true;
				break;
			case R.string.destination:
				mIsOrigin = false;
				break;
			default:
				mIsOrigin = true;
				break;
		}
	}

	@Override
	public void onDBReceived(Object response, int requestType) {
		// The progress indicator is hidden for any request type, but only type 1 builds the pager.
		hideProgres();
		switch (requestType) {
			case 1:
				MLog.e("", " data Received " + mLoadNumber);
				getCarObj();
				break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public Car getmCarObj() {
		return mCarObj;
	}

	private void setmCarObj(Car mCarObj) {
		this.mCarObj = mCarObj;
	}

	public int getmCarId() {
		return mCarId;
	}

	public int getAssignId() {
		return mAssignId;
	}

	public void setAssignId(int assignId) {
		mAssignId = assignId;
	}

	public int getLoadNo() {
		return mLoadNumber;
	}

	public void setLoadNo(int loadNo) {
		mLoadNumber = loadNo;
	}

	public CarInspectionHelper getmCarInspectionHelper() {
		return mCarInspectionHelper;
	}

	public Boolean IsOrigin() {
		return mIsOrigin;
	}

	public String getSelectedCarVin() {
		return selectedCarVin;
	}

	public void setSelectedCarVin(String selectedCarVin) {
		this.selectedCarVin = selectedCarVin;
	}

	public int getFlowInitiatedScreenId() {
		return flowInitiatedScreenId;
	}

	public void setFlowInitiatedScreenId(int flowInitiatedScreenId) {
		this.flowInitiatedScreenId = flowInitiatedScreenId;
	}
	public String getmTypeofDr() {
		return mTypeofDr;
	}
	public Load getLoad() {
		return mLoad;
	}

	public void setLoad(Load mLoad) {
		this.mLoad = mLoad;
	}
	public void showNotificationRefreshDialog(int assignmentNo, int loadNo,
											  int carId) {
		// Checks the most specific case first: all three ids positive means a car was deleted,
		// then a load, then an assignment. The dialog appears only when the deleted item is the
		// one on this screen; otherwise the pending notification dialog is cleared. When
		// assignmentNo is not positive, nothing happens.
		if (assignmentNo > 0 && loadNo > 0 && carId > 0) {
			if (mCarId == carId) {
				Utility.showNotificationMessageDropDialog(this, this,
						R.string.notification_current_vin_deleted,
						getString(R.string.notification_current_vin_deleted));
			}
			else {
				FCMDialogScreen.clearNotificationDialog();
			}
		}
		else if (assignmentNo > 0 && loadNo > 0) {
			if (mLoadNumber == loadNo) {
				Utility.showNotificationMessageDropDialog(
						this,
						this,
						R.string.notification_current_load_deleted,
						getString(R.string.notification_current_load_deleted));
			}
			else {
				FCMDialogScreen.clearNotificationDialog();

			}
		}
		else if (assignmentNo > 0) {
			if (mAssignId == assignmentNo) {
				Utility.showNotificationMessageDropDialog(
						this,
						this,
						R.string.notification_current_assignment_deleted,
						getString(R.string.notification_current_assignment_deleted));
			}
			else {
				FCMDialogScreen.clearNotificationDialog();
			}
		}

	}
	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// OK after a car deletion passes true to callOriginListActivity; a load or assignment
		// deletion passes false.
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
	/**
	 * Shows the first queued notification from BaseActivity's list, using the platform fragment
	 * manager rather than the support one. It does nothing when the activity is null or the list
	 * is empty.
	 */
	public void showNotificationDialog(Activity activity) {
		if (null != activity
				&& BaseActivity.getNotificationDataLis().size() != 0) {
			FCMDialogScreen dialog = FCMDialogScreen.newInstance(BaseActivity
					.getNotificationDataLis().get(0), 0, activity);
			dialog.show(getFragmentManager(), "FCMDialogScreen");
		}
	}


	/**
	 * Triggers the back action and then finishes the activity returned by getContext().
	 */
	public static void closeActivity() {
		getContext().onBackPressed();
		getContext().finish();
	}
}
