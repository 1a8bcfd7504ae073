/*
 * Shows the damage-type tabs for one split of an OEM car inspection, with origin or destination
 * checkboxes above them, and relies on its host activity being an OEMCarInspectionActivity for
 * stored state, photo button and progress. newInstance puts the split number, side and auction
 * flag into the arguments, onCreate reads them (or restoreState reads saved values), and
 * onCreateView builds the UI through initOEM. initOEM adds one CarViewFragment tab per car view
 * the activity returns, plus a manual tab under code 4, and may step through the tabs on a timer.
 * Checkbox changes are handled here and then forwarded to the activity. Activity results go to the
 * child tab whose tag was last given to identifyActivityForResultCaller.
 */
package com.ralvarix.screens.carinspections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.graphics.Point;
import com.ralvarix.responsemodel.CarViewInfo;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.util.MLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Split holder fragment for OEM car.. Which holds tab view for damage types of
 * each split
 */
public class SplitFragmentHolder extends Fragment {

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String AUCTION_KEY = "AUCTION";
	private static final String ORGIN_DEST_KEY = "IS_ORIGIN";
	private static final String SPLIT_POSITION_KEY = "SPLIT";
	/**
	 * Side prefixes are joined to "SPLIT" and a number to form holder tags, for example
	 * "ORIGINSPLIT1".
	 */
	private static final String DESTINATION_PREFIX = "DESTINATION";
	private static final String ORIGIN_PREFIX = "ORIGIN";

	private FragmentTabHost typeViewHost;
	private Bundle carViewBundle;
	/**
	 * Titles of the tabs added, in tab order; the title is also the tab's tag. Created lazily by
	 * the first tab.
	 */
	private ArrayList<String> childTags;
	private String currentFragmentTag = null;
	private boolean isOrigin = false;
	private int currentSplitNo = 1;
	/**
	 * Picks the branch in onCreateView, so setOEMCar must be called before the view is built.
	 */
	private boolean isOEMCar = true;
	private boolean isAuction = false;
	private boolean isReadOnlyMode = false;
	private CheckBox oemOriginNoVisibleDamage;
	private CheckBox oemOriginSeeGatePass;
	private CheckBox oemDestDeliverStatus;
	private CheckBox oemDestapplyAllVehicles;

	/**
	 * Tag of the child fragment that should receive the next onActivityResult; empty or null means
	 * results are not forwarded.
	 */
	private String onActivityResultChildTag;
	/**
	 * 
	 * Variable to check stored previous value of noDamages value
	 */
	private boolean isNoVisibleDamage = false;

	/**
	 * Updated only by the see gate pass checkbox listener.
	 */
	private boolean isSeeGatePass;
	/** Fragment's private child fragment manager field, cleared on detach */
	private static Field mChildFragmentManager = null;
	/** Index of the next tab to select while stepping through the tabs */
	int nextTabIndex = 0;

    /**
     * 
     * @param originCurrentSplitNo
     *            fragment split number
     * @param isOrgin
     *            Whether is it Origin or Destination split
     * @param isAuction
     *            Whether is it Auction to check show See gate pass or not
     * @return SplitFragmentHolder
     */
	public static SplitFragmentHolder newInstance(int originCurrentSplitNo,
			boolean isOrgin, boolean isAuction) {
		// Example: newInstance(2, false, true) stores SPLIT=2, IS_ORIGIN=false, AUCTION=true and
		// sets the tag to "DESTINATIONSPLIT2".
		SplitFragmentHolder oemSplitHolder = new SplitFragmentHolder();
		Bundle args = new Bundle();
		args.putInt(SPLIT_POSITION_KEY, originCurrentSplitNo);
		args.putBoolean(ORGIN_DEST_KEY, isOrgin);
		args.putBoolean(AUCTION_KEY, isAuction);

		oemSplitHolder.setArguments(args);
		// Computes the tag at once, so getCurrentFragmentTag works before onCreate runs;
		// currentSplitNo itself is set only in onCreate.
		oemSplitHolder.configureInitialData(originCurrentSplitNo, isOrgin,
				isAuction);
		return oemSplitHolder;
	}

    /**
     * 
     * @param originCurrentSplitNo
     *            current split no
     * @param isOrgin
     *            is it origin or Destination
     * @param isAuction
     *            Whether is it auction or Non Auction
     */
	private void configureInitialData(int originCurrentSplitNo, boolean isOrgin, boolean isAuction) {
		String side = isOrgin ? ORIGIN_PREFIX : DESTINATION_PREFIX;
		isOrigin = isOrgin;
		this.isAuction = isAuction;
		// Split numbers above 2 collapse to 1, so split 3 gives "ORIGINSPLIT1"; 1 and 2 (and
		// anything lower) are kept as is. getFragmentTag applies the same rule.
		int i = 2 <originCurrentSplitNo?1:originCurrentSplitNo;
		currentFragmentTag = new StringBuffer(side)
		.append(getTitle(i))
		.toString();
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the defaults are split 1, origin and auction. restoreState does not
		// read an auction flag.
		if (savedInstanceState == null) {
			Bundle currentFragmentArgs = getArguments();
			if (currentFragmentArgs != null) {
				currentSplitNo = currentFragmentArgs.getInt(SPLIT_POSITION_KEY,
						1);
				isOrigin = currentFragmentArgs.getBoolean(ORGIN_DEST_KEY,
						true);
				isAuction = currentFragmentArgs.getBoolean(AUCTION_KEY, true);
			}
		} else { // we are restoring
			restoreState(savedInstanceState);
		}
		// The instance is kept across configuration changes, so the view fields are rebuilt by
		// onCreateView while the other fields carry over.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return isOEMCar ? onCreateOEMView(inflater, container,
				savedInstanceState) : onCreateNonOEMView(inflater, container,
				savedInstanceState);
	}

    /**
     * 
     * @param inflater
     *            LayoutInflater
     * @param container
     *            viewgroup
     * @param savedInstanceState
     *            Bundle
     * @return View
     */
	private View onCreateOEMView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container the fragment has no UI.
		if (container == null) {
			return null;
		}
		
		View oemView = inflater.inflate(R.layout.oem_tab_layout, container,
				false);

		return initOEM(oemView);

	}

    /**
     * 
     * @param isShow
     *            Whether to show or not
     */
	public void showSeeGatePass(boolean isShow) {
		// Needs initOEM to have run first; before that the checkbox field is null.
		if (isShow) {
			oemOriginSeeGatePass.setVisibility(View.VISIBLE);
		} else {
			oemOriginSeeGatePass.setVisibility(View.GONE);
		}
	}

    /**
     * 
     * @param oemView
     *            View
     * @return View
     */
	private View initOEM(View oemView) {
		if (oemView == null) {
			return null;
		}
		oemOriginNoVisibleDamage = (CheckBox) oemView
				.findViewById(R.id.oem_origin_no_visible_damages);
		oemOriginSeeGatePass = (CheckBox) oemView
				.findViewById(R.id.oem_origin_see_gate_pass_checkbox);
		oemDestDeliverStatus = (CheckBox) oemView
				.findViewById(R.id.oem_destination_deliver_status);
		oemDestapplyAllVehicles = (CheckBox) oemView
				.findViewById(R.id.oem_destination_apply_all_vehicles);

		// Origin: see gate pass is shown only for auctions, and both destination checkboxes are
		// hidden.
		if (isOrigin) {
			showSeeGatePass(isAuction);
			oemOriginNoVisibleDamage.setVisibility(View.VISIBLE);
			oemDestDeliverStatus.setVisibility(View.GONE);
			oemDestapplyAllVehicles.setVisibility(View.GONE);

			// Set before any listener is attached, so this initial value is not forwarded to the
			// activity.
			oemOriginSeeGatePass
					.setChecked(((OEMCarInspectionActivity) getActivity())
							.getSeeGatePass());
			
			/**
			 * In Read only mode no visible damages checkbox is always
			 * disabled.
			 */
			if (isReadOnlyMode) {
				// Read-only mode: the box shows the stored value but is disabled and gets no
				// listener, so nothing reaches the activity.
				isNoVisibleDamage = ((OEMCarInspectionActivity) getActivity())
						.isNoVisibleDamagesEnabled(isOEMCar, isOrigin,
								currentSplitNo);
				if (isNoVisibleDamage) {
					oemOriginNoVisibleDamage.setChecked(true);
				}
				oemOriginNoVisibleDamage.setEnabled(false);

			} else {
				// Listeners are attached before setChecked below. If that call changes the box's
				// state, checkChangeListener runs, hides the photo button and notifies the
				// activity.
				oemOriginSeeGatePass
						.setOnCheckedChangeListener(checkChangeListener);
				oemOriginNoVisibleDamage
						.setOnCheckedChangeListener(checkChangeListener);
				isNoVisibleDamage = ((OEMCarInspectionActivity) getActivity())
						.isNoVisibleDamagesEnabled(isOEMCar, isOrigin,
								currentSplitNo);
				boolean isInspected = ((OEMCarInspectionActivity) getActivity())
						.getInspectionStatus(isOEMCar, isOrigin, currentSplitNo);
				// Checked only when the stored no-damage flag and the inspection status are both
				// true.
				oemOriginNoVisibleDamage
						.setChecked(isNoVisibleDamage && isInspected);
			}
		} else {
			// Destination: this branch does not check isReadOnlyMode. Listeners come before both
			// setChecked calls, so restoring delivery status as true unchecks and disables the
			// no-damage box through onDestinationDeliveryStatusChanged.
			oemOriginNoVisibleDamage.setVisibility(View.VISIBLE);
			((OEMCarInspectionActivity) getActivity()).showNotesEditText(true);
			oemDestDeliverStatus.setVisibility(View.VISIBLE);
			oemDestapplyAllVehicles.setVisibility(View.GONE);
			oemOriginNoVisibleDamage
					.setOnCheckedChangeListener(checkChangeListener);
			oemDestDeliverStatus
					.setOnCheckedChangeListener(checkChangeListener);
			isNoVisibleDamage = ((OEMCarInspectionActivity) getActivity())
					.isNoVisibleDamagesEnabled(isOEMCar, isOrigin,
							currentSplitNo);
			boolean isInspected = ((OEMCarInspectionActivity) getActivity())
					.getInspectionStatus(isOEMCar, isOrigin, currentSplitNo);
			boolean isDestSub = ((OEMCarInspectionActivity) getActivity())
					.getDestinationDeliveryStatus(isOEMCar, isOrigin,
							currentSplitNo);

			oemOriginNoVisibleDamage.setChecked(isNoVisibleDamage
					&& isInspected);
			oemDestDeliverStatus.setChecked(isDestSub);
		}

		// The layout's host must use android.R.id.tabhost; without it the view is returned with no
		// tabs.
		typeViewHost = (FragmentTabHost) oemView
				.findViewById(android.R.id.tabhost);
		if (typeViewHost == null) {
			return oemView;
		}
		// Caches the reflected field so that onDetach can clear it.
		setChildFragmentManager();
		if (getChildFragmentManager() == null) {
			return oemView;
		}
		// setup must come before any addTab. Tab content goes into R.id.realtabcontent, managed by
		// the child fragment manager.
		typeViewHost.setup(getActivity(), getChildFragmentManager(),
				R.id.realtabcontent);
		typeViewHost.setOnTabChangedListener(typeSelectedListener);
		LinkedHashMap<Integer, CarViewInfo> carTypeViews = ((OEMCarInspectionActivity) getActivity())
				.getSelectedCarTypeViewDetails();
		// With no car views, a single EmptyDataFragment tab is shown and a toast is raised.
		if (carTypeViews == null || carTypeViews.isEmpty()) {
			showNoData(typeViewHost);
			Toast.makeText(getActivity(), "No View available",
					Toast.LENGTH_LONG).show();

		} else {
			// Extra entry for the manual damages tab
			carTypeViews.put(4, null);
			// The put writes into the returned map. LinkedHashMap keeps insertion order, so keys
			// {1,2,3} give tabs 1, 2, 3 and then MANUAL last; if 4 was already present it keeps
			// its place and its value becomes null.
			Set<Integer> views = carTypeViews.keySet();
			if (views == null) {
				Toast.makeText(getActivity(), "No View available",
						Toast.LENGTH_LONG).show();
				showNoData(typeViewHost);
			} else {
				for (Integer carViewCode : views) {
					String carViewTitle;
					// Code 4 never looks up a CarViewInfo; its title is fixed.
					if(carViewCode==4)
					{
						carViewTitle = "MANUAL";
					} else
					{
						CarViewInfo carView = carTypeViews.get(carViewCode);
						// Any code other than 4 needs a non-null CarViewInfo in the map.
						carViewTitle = carView.getViewDescription();
					}
					
					MLog.e("", "CarView Title:" + carViewTitle + " code: " + carViewCode);
					// Blank titles are skipped, so the tab count can be lower than the map size.
					if (carViewTitle != null && !carViewTitle.trim().isEmpty()) {
						// Each tab gets a fresh Bundle as its CarViewFragment arguments; the field
						// ends up holding the last tab's bundle.
						carViewBundle = new Bundle();
						carViewBundle.putInt(
								"OEM_CARVIEW_CODE_DATA_KEY",
								carViewCode);
						carViewBundle.putString(
								"OEM_CARVIEW_DESC_DATA_KEY",
								carViewTitle);
						carViewBundle.putBoolean(
								"IS_OEM", isOEMCar);
						carViewBundle
								.putBoolean(
										"OEM_CARVIEW_IS_RENDER_DATA_KEY",
										isReadOnlyMode);
						carViewBundle.putInt(
								"CURRENT_SPLI_NO",
								currentSplitNo);

						// The title serves as tab tag, indicator text and childTags entry.
						View tab = createTabView(getActivity(), carViewTitle);
						if (childTags == null) {
							childTags = new ArrayList<String>();
						}
						childTags.add(carViewTitle);

						typeViewHost.addTab(
								typeViewHost.newTabSpec(carViewTitle)
										.setIndicator(tab),
								CarViewFragment.class, carViewBundle);
					}
				}
				// Runs only while the activity's firstCheckManualValues is set; the timer clears
				// it when it finishes.
				if (!isReadOnlyMode && ((OEMCarInspectionActivity) getActivity()).firstCheckManualValues) {
					try {
						// Created on the main thread in onCreateView, so the runnables posted from
						// the Timer thread run on the UI thread.
						final Handler handler = new Handler();
						final Timer timer = new Timer();
						((OEMCarInspectionActivity) getActivity())
								.showProgres();

						// Steps through the tabs, then selects the manual tab if it has damages
						final Runnable update = new Runnable() {
							public void run() {
								// Once the holder has left its activity the steps stop.
								if (!isAdded()) {
									timer.cancel();
									return;
								}
								// Ticks at 100, 600, 1100 and 1600 ms select tabs 0, 1, 2 and 3;
								// after the fourth tick nextTabIndex is 4.
								typeViewHost.setCurrentTab(nextTabIndex++);
								// The stop branch also needs the activity flag to be set still;
								// otherwise stepping continues.
								if (nextTabIndex == 4 && ((OEMCarInspectionActivity) getActivity()).firstCheckManualValues) {
									timer.cancel();
									ArrayList<OEMCarDamageDetails> arrayList = new ArrayList<OEMCarDamageDetails>();
									if (!isReadOnlyMode) {

										// Asks for the damages recorded for this split under view
										// code 4, the manual code.
										LinkedHashMap<Point, OEMCarDamageDetails> damagePoint = ((OEMCarInspectionActivity) getActivity())
												.getRequestedDamageDetails(
														currentSplitNo, 4);

										if (damagePoint != null) {
											arrayList = new ArrayList<OEMCarDamageDetails>(
													damagePoint.values());
										}

									}
									// Any manual damage selects tab index 4; otherwise tab 0 is
									// selected. In both cases the flag is cleared and the progress
									// is hidden.
									if (arrayList.size() > 0) {
										((OEMCarInspectionActivity) getActivity()).firstCheckManualValues = false;
										typeViewHost.setCurrentTab(4);
									} else {
										((OEMCarInspectionActivity) getActivity()).firstCheckManualValues = false;
										typeViewHost.setCurrentTab(0);
									}
									((OEMCarInspectionActivity) getActivity())
											.hideProgres();
								}
							}
						};
						TimerTask task = new TimerTask() {
							@Override
							public void run() {

								handler.post(update);
							}
						};
						// The timer fires first after 100 ms, then every 500 ms, until the manual
						// check; each tick posts to the main-thread handler so the tab switch runs
						// on the UI thread.
						timer.schedule(task, 100, 500);

					} catch (NoClassDefFoundError | Exception e) {
						// The error is only logged.
						MLog.e(" OEM Inspection tab loading error -- ",
								e.getMessage());
					}

				}

			}

		}
		return oemView;
	}

	/**
	 * Makes Fragment's private mChildFragmentManager field accessible via
	 * reflection.
	 */
	private void setChildFragmentManager() {
		// Throws nothing if the support library has no such field; f stays null and onDetach then
		// does nothing.
		Field f = null;

		try {
			f = Fragment.class.getDeclaredField("mChildFragmentManager");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
		}
		// A static field, so every instance shares the last Field looked up.
		mChildFragmentManager = f;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clearing the private field makes a later getChildFragmentManager() call on this retained
		// instance create a new manager, rather than reuse the one bound to the old activity.
		if (mChildFragmentManager != null) {
			try {
				mChildFragmentManager.set(this, null);
			} catch (Exception e) {
				MLog.e("", "Error setting mChildFragmentManager field", e);
			}
		}
	}

    /**
     * 
     * @param tabhost
     *            FragmentTabHost
     */
	private void showNoData(FragmentTabHost tabhost) {
		// Placeholder tag for the single EmptyDataFragment tab, which gets no arguments. It is
		// also recorded in childTags.
		String carViewTitle = "EMPTY_DATA_TAG";

		View tab = createTabView(getActivity(), carViewTitle);
		if (childTags == null) {
			childTags = new ArrayList<String>();
		}
		childTags.add(carViewTitle);

		tabhost.addTab(
				typeViewHost.newTabSpec(carViewTitle).setIndicator(tab),
				EmptyDataFragment.class, null);

	}

    /**
     * 
     * @param inflater
     *            View
     * @param container
     *            ViewGroup
     * @param b
     *            Bundle
     * @return View
     */
	private View onCreateNonOEMView(LayoutInflater inflater,
			ViewGroup container, Bundle b) {
		return null;
	}

	/**
	 * For example getTitle(2) returns "SPLIT2".
	 */
	private String getTitle(int position) {
		return new StringBuffer(SPLIT_POSITION_KEY).append(position).toString();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public String getCurrentFragmentTag() {
		return currentFragmentTag;
	}

	public int getCurrentSplitNo() {
		return currentSplitNo;
	}

    /**
     * 
     * @param currentIndex
     *            Integer
     * @param currentSplitNo
     *            Integer
     * @param isOrgin
     *            boolean
     * @return String
     */
	public static String getFragmentTag(int currentIndex, int currentSplitNo,
			boolean isOrgin) {

		// Origin always gives ORIGIN. For a destination, the prefix is DESTINATION only when
		// currentIndex equals currentSplitNo: (1,2,false) gives "ORIGINSPLIT2", (2,2,false) gives
		// "DESTINATIONSPLIT2" and (3,3,false) gives "DESTINATIONSPLIT1". This matches the tags
		// made by configureInitialData.
		String side = isOrgin ? ORIGIN_PREFIX
				: (currentIndex == currentSplitNo) ? DESTINATION_PREFIX
						: ORIGIN_PREFIX;
		int i = 2 <currentSplitNo?1:currentSplitNo;
		return new StringBuffer(side).append(SPLIT_POSITION_KEY).append(i)
				.toString();

	}

	public boolean isReadOnlyMode() {
		return isReadOnlyMode;
	}

	/**
	 * Read by initOEM, so it affects only views built after this call.
	 */
	public void setReadOnlyMode(boolean isReadOnlyMode) {
		this.isReadOnlyMode = isReadOnlyMode;
	}

	public boolean isOEMCar() {
		return isOEMCar;
	}

	public void setOEMCar(boolean isOEMCar) {
		this.isOEMCar = isOEMCar;
	}

	private View createTabView(final Context context, final String tabText) {

		// Inflated without a parent; addTab attaches it as the tab indicator.
		View view = View.inflate(context, R.layout.custom_tab, null);
		TextView tv = (TextView) view.findViewById(R.id.tabTitleText);

		tv.setText(tabText);

		return view;
	}

	private TabHost.OnTabChangeListener typeSelectedListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// Guards against calls made before tabs exist or after the host is cleared.
			if (typeViewHost == null || typeViewHost.getChildCount() == 0)
				return;
			int currentTabIndex = typeViewHost.getCurrentTab();
			changeTabTextColor(currentTabIndex);
		}
	};

	private void changeTabTextColor(final int currentTab) {
		// The selected tab's title turns pink and every other title turns blue.
		for (int tabC = 0; tabC < typeViewHost.getTabWidget().getChildCount(); tabC++) {
			TextView tv = (TextView) typeViewHost.getTabWidget()
					.getChildAt(tabC).findViewById(R.id.tabTitleText);
			if (currentTab == tabC) {
				tv.setTextColor(getResources().getColor(R.color.header_pink));
			} else {
				tv.setTextColor(getResources().getColor(R.color.header_blue));
			}
		}
	}

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The apply-all checkbox has no case here. Every change, whatever the id, is still
			// forwarded to the activity after the switch.
			switch (buttonView.getId()) {
			case R.id.oem_origin_see_gate_pass_checkbox:
				isSeeGatePass = isChecked;
				break;
			case R.id.oem_origin_no_visible_damages:
				onNoVisibleDamageStatusChanged(isChecked);
				break;
			case R.id.oem_destination_deliver_status:
				onDestinationDeliveryStatusChanged(isChecked);
				break;

			}

			((OEMCarInspectionActivity) getActivity()).onCheckedChanged(
					buttonView.getId(), isChecked);
		}
	};

    /**
     * 
     * @param currentStatus
     *            boolean
     */
	private void onNoVisibleDamageStatusChanged(boolean currentStatus) {
		// Returns early only for a destination holder whose activity reports all scanned while the
		// apply-all checkbox was not found. Otherwise checked hides the photo button and unchecked
		// shows it.
		if (!isOrigin
				&& ((OEMCarInspectionActivity) getActivity())
						.isDestAllScanned() && oemDestapplyAllVehicles == null)
			return;
		int status = View.VISIBLE;
		if (currentStatus)
			status = View.GONE;
		enable_disable_photobtn(status);
	}

    /**
     * 
     * @param status
     *            int
     */
	private void enable_disable_photobtn(int status) {
		// The activity is null once the fragment is detached, and then nothing changes.
		OEMCarInspectionActivity parentActivity = (OEMCarInspectionActivity) getActivity();
		if (parentActivity != null) {
			parentActivity.getPhotoButton().setVisibility(status);
		}

	}

    /**
     * 
     * @param currentStatus
     *            boolean
     */
	private void onDestinationDeliveryStatusChanged(boolean currentStatus) {

		// Ignored on the origin side. Delivered unchecks and disables no-damage; unchecking fires
		// its listener if it was checked.
		if (isOrigin
				|| (((OEMCarInspectionActivity) getActivity())
						.isDestAllScanned() && oemDestapplyAllVehicles == null))
			return;
		if (currentStatus) {
			oemOriginNoVisibleDamage.setChecked(false);
			oemOriginNoVisibleDamage.setEnabled(false);
		} else {
			// Re-enabling fires no listener, so the activity is told directly that no-damage is
			// false.
			oemOriginNoVisibleDamage.setEnabled(true);
			((OEMCarInspectionActivity) getActivity()).onCheckedChanged(
					R.id.oem_origin_no_visible_damages, false);
		}
	}

	private void onDestinationApplyToAllStatusChanged(boolean currentStatus) {

	}

	/* Methods supporting ChildFragment ActivityForResult START */

    /**
     * 
     * @param value
     *            String
     */
	public void identifyActivityForResultCaller(final String value) {
		// Must match a tab tag, that is its title, before the activity result arrives.
		onActivityResultChildTag = value;

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (onActivityResultChildTag == null
				|| onActivityResultChildTag.isEmpty()) {
			return;
		}

		// Refreshes the reflected field, which onDetach uses, before the child lookup.
		setChildFragmentManager();
		if (getChildFragmentManager() == null) {
			return;
		}

		final Fragment childVehicleFragment = getChildFragmentManager()
				.findFragmentByTag(onActivityResultChildTag);

		// A tag that names no current child drops the result silently.
		if (childVehicleFragment != null) {
			childVehicleFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/* Methods supporting ChildFragment ActivityForResult END */

	private static final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
	private static final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Replaces a null bundle so the puts below have a target.
		if (outState == null) {
			outState = new Bundle();
		}

		outState.putString(WORKAROUND_FOR_BUG_19917_KEY,
				WORKAROUND_FOR_BUG_19917_VALUE);
		if (outState.isEmpty()) {
			outState.putBoolean("bug:fix", true);
		}
		// Keys are string resources resolved through the application context; restoreState reads
		// the same keys.
		if(currentFragmentTag!=null){
			outState.putString(ATLIApplication.getContext().getResources()
					.getString(R.string.oem_split_description_key), currentFragmentTag);
		}
		
		outState.putInt(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_split_No_key), currentSplitNo);
		outState.putBoolean(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_isOrigin_key), isOrigin);
		outState.putBoolean(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_isOEMCar_key), isOEMCar);
		outState.putBoolean(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_split_isReadOnlyMode_key), isReadOnlyMode);
		outState.putBoolean(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_split_isNoVisibleDamage_key), isNoVisibleDamage);
		if(childTags!=null){
			outState.putStringArrayList(ATLIApplication.getContext().getResources()
					.getString(R.string.oem_split_childTags_key), null);
		}
	}

	/**
	 * Missing keys default to split 1 and false for every flag, including isOEMCar, whose field
	 * default is true.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState
				.containsKey(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_split_description_key))) {
			currentFragmentTag = savedInstanceState.getString(ATLIApplication
					.getContext().getResources()
					.getString(R.string.oem_split_description_key));
		}

		currentSplitNo = savedInstanceState.getInt(ATLIApplication
				.getContext().getResources()
				.getString(R.string.oem_split_No_key), 1);

		isOrigin = savedInstanceState.getBoolean(ATLIApplication
				.getContext().getResources()
				.getString(R.string.oem_isOrigin_key), false);

		isOEMCar = savedInstanceState.getBoolean(ATLIApplication
				.getContext().getResources()
				.getString(R.string.oem_isOEMCar_key), false);

		isReadOnlyMode = savedInstanceState.getBoolean(ATLIApplication
				.getContext().getResources()
				.getString(R.string.oem_split_isReadOnlyMode_key), false);

		isNoVisibleDamage = savedInstanceState.getBoolean(ATLIApplication
				.getContext().getResources()
				.getString(R.string.oem_split_isNoVisibleDamage_key), false);

		if (savedInstanceState
				.containsKey(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_split_childTags_key))) {
			childTags = savedInstanceState
					.getStringArrayList(ATLIApplication.getContext()
							.getResources()
							.getString(R.string.oem_split_childTags_key));
		}
		
	}

	/**
	 * Reads the live checkbox, not the listener-updated field, and returns false before the view
	 * exists.
	 */
	public boolean isSeeGatePass() {
		if (oemOriginSeeGatePass != null) {
			return oemOriginSeeGatePass.isChecked();
		}
		return false;
	}

	/**
	 * Needs initOEM to have run, or the checkbox is null.
	 */
	public void setNoVisibleDamageCheckBoxInVisible(
			final boolean isNoVisibleDamageVisible) {
		if (isNoVisibleDamageVisible) {
			oemOriginNoVisibleDamage.setVisibility(View.VISIBLE);
		} else {
			oemOriginNoVisibleDamage.setVisibility(View.GONE);
		}
	}

}
