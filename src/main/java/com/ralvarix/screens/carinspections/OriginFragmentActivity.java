/*
 * Shows a load's origin screen as swipeable fragment pages with a row of tappable indicator dots.
 * The load number and assignment id come from the intent and are passed unchanged to every page
 * through getBasicFragmentData. The origin and assignment-recommendation pages are always present.
 * A load-recommendation page is added only when the load has recommendation text, either at
 * creation if CommonManager already holds assignment data or later in onDBReceived after that data
 * loads. Notification handlers refresh the origin page or close the screen when the current load
 * or assignment is removed.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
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
import com.ralvarix.util.Utility;
import com.ralvarix.widget.OriginFragmentAdapter;

import java.util.List;
import java.util.Vector;

public class OriginFragmentActivity extends BaseFragmentActivity implements DBListener, DialogListener{
	
	/**
	 * Both ids default to -1 when the intent lacks the extra.
	 */
	private int mLoadNumber = -1;
	private int mAssignId = -1;

	private ViewPager mViewPager;
	public OriginFragmentAdapter mOriginFragmentAdapter;
	/**
	 * Page order is origin, assignment recommendation, then the optional load recommendation;
	 * indicator view ids mirror these indices.
	 */
	private List<Fragment> mFragments = new Vector<Fragment>();
	private CommonManager mCommonManagerobj = null;

	// fragments
	private OriginFragment mOriginFragment;
	private AssignmentRecommendationFragment mAssignmentRecommendationFragment;
	private LoadRecommendationFragment mLoadRecommendationFragment;

	private Load mLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ids must be read before getLoadRecommendation and fragment creation, since both use
		// them.
		getDataFromBundle();
		setContentView(R.layout.origin_fragment_activity);

		mAssignmentRecommendationFragment = new AssignmentRecommendationFragment();

		getLoadRecommendation();
		initialiseFragments();
		initOriginViewPager();


	}
	/**
	 * When assignment data is not loaded yet, this shows progress and asks CommonManager to load
	 * it with this activity as listener, and onDBReceived calls this method again. The
	 * load-recommendation fragment is created only for non-empty recommendation text.
	 */
	private void getLoadRecommendation() {

		mCommonManagerobj = CommonManager.getInstance();
		if (mCommonManagerobj.get_assignmentDetails() != null) {
			mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId,
					mLoadNumber);
			if (mLoad != null && mLoad.getLoadRecom() != null
					&& mLoad.getLoadRecom().length() > 0) {
				mLoadRecommendationFragment = new LoadRecommendationFragment();
			}
		} else {
			showProgres();
			mCommonManagerobj.getData(this);
		}
	}
	
	private void getDataFromBundle() {
		mLoadNumber = getIntent().getIntExtra(
				getString(R.string.selected_load_id_key), -1);
		setmAssignId(getIntent().getIntExtra(
				getString(R.string.selected_assignment_id_key), -1));

	}
	
	private void initialiseFragments() {
		mOriginFragment = new OriginFragment();
		mOriginFragment.setArguments(getOriginFragmentBundle());
		if (mAssignmentRecommendationFragment == null) {
			mAssignmentRecommendationFragment = new AssignmentRecommendationFragment();
		}
		mAssignmentRecommendationFragment
				.setArguments(getAssignmentRecommendationBundle());
		if (mLoadRecommendationFragment != null) {
			mLoadRecommendationFragment
					.setArguments(getLoadRecommendationBundle());
		}
	}
	
	private Bundle getAssignmentRecommendationBundle() {
		return getBasicFragmentData();
	}
	private Bundle getLoadRecommendationBundle() {
		return getBasicFragmentData();
	}
	
	/**
	 * An offscreen limit of 3 keeps every page, three at most, alive while swiping. Indicators are
	 * built after mFragments is filled because their count follows its size.
	 */
	private void initOriginViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.origin_viewpager);
		mFragments.add(mOriginFragment);
		if (mAssignmentRecommendationFragment == null) {
			mAssignmentRecommendationFragment = new AssignmentRecommendationFragment();
		}
		mFragments.add(mAssignmentRecommendationFragment);
		if (mLoadRecommendationFragment != null) {
			mFragments.add(mLoadRecommendationFragment);
		}
		mOriginFragmentAdapter = new OriginFragmentAdapter(this,
				getSupportFragmentManager(), mFragments);

		mViewPager.setAdapter(mOriginFragmentAdapter);
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setOnPageChangeListener(pageChangeListener);
		addIndicators();
		updatePageIndicator(0);
		mViewPager.setCurrentItem(0);

	}
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			updatePageIndicator(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	private void setResultIntent() {
		Intent data = new Intent();
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back always returns RESULT_OK with an empty intent and finishes.
		setResultIntent();

	}
	
	
	private Bundle getOriginFragmentBundle() {
		return getBasicFragmentData();
	}
	
	/**
	 * Indicators are found by ids 0 to size minus 1, so this relies on position being a valid page
	 * index and on no other view in the layout using those ids.
	 */
	private void updatePageIndicator(int position) {

		for (int i = 0; i < mFragments.size(); i++) {
			ImageView iv = (ImageView) findViewById(i);
			iv.setBackgroundResource(R.drawable.view_pager_indicator_off);
		}

		ImageView iv = (ImageView) findViewById(position);
		iv.setBackgroundResource(R.drawable.view_pager_indicator_on);
	}

	public void addIndicators() {

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearlayout);

		// Each dot's view id is its page index, which lets its click listener jump to that page
		// and lets updatePageIndicator find it; size and margin are raw pixels.
		for (int i = 0; i < mFragments.size(); i++) {
			// create a ImageView
			final ImageView valueTV = new ImageView(this);
			// set image id
			valueTV.setId(i);
			valueTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(valueTV.getId());
				}
			});
			// set background
			valueTV.setBackgroundColor(Color.TRANSPARENT);

			// set layout_width and layout_height by using layoutparams
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25,
					25);
			params.setMargins(30, 0, 0, 0);
			linearLayout.addView(valueTV, params);
		}
	}

	/**
	 * Both calls go to the origin page, so initialiseFragments must have run first, as onCreate
	 * ensures.
	 */
	public void setItemAdapter(int position) {
		mOriginFragment.setItemSelectedAdapter(position);
		mOriginFragment.editEmptyVin(position);
	}
	
	public void setItemAdapterVinsAdded(int position) {
		mOriginFragment.setItemSelectedAdapterVinsAdded(position);
	}

	/**
	 * True only when the current load, looked up from mAssignId and mLoadNumber, has number loadNo
	 * and holds a car with id carId; false while assignment data is not loaded.
	 */
	private boolean isAvailableDroppedCar(int loadNo, int carId) {
		boolean isAvail = false;
		mCommonManagerobj = CommonManager.getInstance();
		Load load = null;
		if (mCommonManagerobj.get_assignmentDetails() != null) {
			load = mCommonManagerobj.getLoadInDriverAssignment(mAssignId,
					mLoadNumber);
		}
		if (load != null && load.getListOfCars() != null
				&& load.getListOfCars().size() > 0
				&& load.getLoadNumber() == loadNo) {
			for (Car cars : load.getListOfCars()) {
				if (cars.getCarId() == carId) {
					isAvail = true;
					break;
				}
			}
		}
		return isAvail;
	}

	public void showNotificationRefreshDialog(int assignmentNo, int loadNo,
			int carId) {
		// Picks the case by which ids are positive, most specific first. Example: assignmentNo 7,
		// loadNo 12, carId 0 falls to the load case, and if this screen shows load 12, a dialog
		// appears whose OK closes the screen through okButtonClicked. With a positive carId, the
		// origin list is refreshed if the assignment still has cars; otherwise the screen closes.
		if (assignmentNo > 0 && loadNo > 0 && carId > 0) {
			if (this.mOriginFragment.isCarsAvailable(assignmentNo)) {
				this.mOriginFragment.setDataToList();
				FCMDialogScreen.clearNotificationDialog();
			} else {
				FCMDialogScreen.clearNotificationDialog();
				this.onBackPressed();
				this.finish();
			}
		} else if (assignmentNo > 0 && loadNo > 0) {
			// if current load then, show the dialog
			if (mLoadNumber == loadNo) {
				Utility
						.showNotificationMessageDropDialog(
								this,
								this,
								R.string.notification_current_load_deleted,
								getString(R.string.notification_current_load_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		} else if (assignmentNo > 0) {
			// if current assignment then, show the dialog
			if (mAssignId == assignmentNo) {
				Utility
						.showNotificationMessageDropDialog(
								this,
								this,
								R.string.notification_current_assignment_deleted,
								getString(R.string.notification_current_assignment_deleted));
			} else {
				FCMDialogScreen.clearNotificationDialog();
			}
		}
	}
	
	/**
	 * Reloads the origin list and selects the first added VIN, then clears the notification
	 * dialog.
	 */
	public void updateAddedNewCarToLoad() {
		if (this.mOriginFragment != null) {
			this.mOriginFragment.setDataToList();
			this.mOriginFragment.setItemSelectedAdapterVinsAdded(0);
		}
		FCMDialogScreen.clearNotificationDialog();
	}

	@Override
	public void onDBReceived(Object response, int requestType) {
		hideProgres();
		// Request type 1 is handled as the assignment-data load started in getLoadRecommendation.
		if (requestType == 1) {
			getLoadRecommendation();
			if (mLoadRecommendationFragment != null
					&& !mFragments.contains(mLoadRecommendationFragment)) {
				mLoadRecommendationFragment
						.setArguments(getLoadRecommendationBundle());
				// Old dots are removed while mFragments still has its old size, so the loop covers
				// exactly the old ids; then the page is appended and addIndicators rebuilds one
				// dot per page.
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
				for (int i = 0; i < mFragments.size(); i++) {
					linearLayout.removeView(findViewById(i));
				}
				mFragments.add(mLoadRecommendationFragment);
				mOriginFragmentAdapter.notifyDataSetChanged();
				addIndicators();
				updatePageIndicator(mViewPager.getCurrentItem());
			}
		}
	}
	public int getmAssignId() {
		return mAssignId;
	}
	public void setmAssignId(int mAssignId) {
		this.mAssignId = mAssignId;
	}
	
	/**
	 * Uses the same string-resource keys the intent was read with, so each page finds both ids
	 * under the keys this activity used.
	 */
	private Bundle getBasicFragmentData() {
		Bundle args = new Bundle();
		args.putInt(getString(R.string.selected_load_id_key), mLoadNumber);
		args.putInt(getString(R.string.selected_assignment_id_key),
				getmAssignId());
		return args;
	}

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		// Both deletion notices clear the notification dialog and close the screen; other dialog
		// ids are ignored.
		switch (dialogIdentifier) {
		case R.string.notification_current_assignment_deleted:
			FCMDialogScreen.clearNotificationDialog();
			this.onBackPressed();
			this.finish();
			break;
		case R.string.notification_current_load_deleted:
			FCMDialogScreen.clearNotificationDialog();
			this.onBackPressed();
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {

	}

	public void showNotificationDialog(Activity activity) {
		// Shows only the first pending notification, and nothing when the list is empty or
		// activity is null.
		if (activity != null
				&& BaseActivity.getNotificationDataLis().size() != 0) {
			FCMDialogScreen fcmDialogScreen = FCMDialogScreen.newInstance(
					BaseActivity.getNotificationDataLis().get(0), 0, activity);
			fcmDialogScreen.show(
					getFragmentManager(),
					"FCMDialogScreen");
		}
	}
	
	/**
	 * Static, so it can be called without an instance; it backs out of and finishes the activity
	 * that getContext returns.
	 */
	public static void closeActivity() {
		getContext().onBackPressed();
		getContext().finish();

	}

}
