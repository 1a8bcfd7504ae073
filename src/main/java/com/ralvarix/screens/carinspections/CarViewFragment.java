/*
 * Shows one car view of a vehicle inspection split inside OEMCarInspectionActivity and keeps the
 * damages recorded on it. A view code of 4 gives a manual-input screen, and a description of
 * "OTHERS" gives a parts list driven by OEMDamageDetailController. Any other view shows the car
 * image in a CarView split into a 4x2 grid: a touch tints the touched cell on a background task
 * and then opens DamageDetailDialogFragment for that grid. Saved damages go into
 * damageDetailsSource, which feeds the ListView through OEMCarDamageDetailAdapter. On touched
 * views they also go into damagePoints and carDamagePoint, which tie each marked point to its
 * damage. Photos are taken in CarPhotosActivity, started through the parent SplitFragmentHolder,
 * and onActivityResult writes them back onto the selected damage.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.controllers.OEMCarInspectionController;
import com.ralvarix.controllers.OEMDamageDetailController;
import com.ralvarix.datamodel.CarDamagePhotosDataModel;
import com.ralvarix.datamodel.DamageDataTransporter;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.graphics.Point;
import com.ralvarix.responsemodel.CarViewInfo;
import com.ralvarix.responsemodel.DamageDetails;
import com.ralvarix.responsemodel.DamageImage;
import com.ralvarix.responsemodel.GridInfo;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.responsemodel.PartInfo;
import com.ralvarix.util.CarInspectionHelper;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.widget.CarView;
import com.ralvarix.widget.OEMCarDamageDetailAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The host activity is cast to OEMCarInspectionActivity and the parent fragment to
 * SplitFragmentHolder throughout, so attaching this fragment anywhere else fails with a
 * ClassCastException. The implemented callbacks are getAllMarkedDamages, onNoDamageSelection,
 * okButtonClicked and cancelButtonCLicked.
 */
public class CarViewFragment extends Fragment implements NoDamageOriginDestinationTransporter, DamageDataTransporter, DialogListener {
	
	/** key to get actual car view code*/
	static final String CARVIEW_CODE_KEY = "OEM_CARVIEW_CODE_DATA_KEY";
	
	/** key to get actual car view description*/
	static final String CARVIEW_DESC_KEY = "OEM_CARVIEW_DESC_DATA_KEY";
	
	/** key to get is rendering mode*/
	static final String CARVIEW_RENDER_MODE_KEY = "OEM_CARVIEW_IS_RENDER_DATA_KEY";
	
	/**
	 * Argument key read in onCreate with a default of true when the arguments lack it.
	 */
	public static final String CAR_IS_OEM_KEY = "IS_OEM";
	
	/** key to get actual split number */
	static final String CAR_CURRENT_SPLIT_KEY = "CURRENT_SPLI_NO";
	
	/** grids quantity to show car view on the screen */
	private static final int NO_OF_COLUMNS = 4;
	
	/** grids quantity to show car view on the screen */
	private static final int NO_OF_ROWS = 2;
	
	/** brief desc of the car view to verify */
	private static final String OTHER_CARVIEW_DESC = "OTHERS";
	
	/**
	 * Filled from the arguments, the controller lookup or saved state; the value "RIGHT" decides
	 * where the manual label may appear, and it feeds the image file name fallback.
	 */
	private String carViewDescription = null;
	
	/**
	 * 4 selects manual input; 0 is the default when the arguments carry no code.
	 */
	private int carViewCode = 0;
	
	/**
	 * List position waiting for delete confirmation; -1 means nothing is pending.
	 */
	private int mDeletePosition = -1;
	
	/** Controller to access jobs and data */
	private OEMCarInspectionController oemController = null;
	
	/** Contains the relative carview mappings at global level - Grids and patrs information associated */
	private CarViewInfo carViewInfo = null;
	
	/** true if view is for other car views */
	private boolean isOtherCarView = false;
	
	/** damage types description */
	private ArrayList<String> damageTypesDesc = null;
	
	/** damage severities description */
	private ArrayList<String> damageSeveritiesDesc = null;
	
	/** grid parts description */
	private LinkedHashMap<Integer, LinkedHashMap<String , PartInfo>> girdPartsDesc = null;
	
	/** source of damage details */
	private ArrayList<OEMCarDamageDetails> damageDetailsSource = null;
	
	/** list feeding the damage details */
	private ListView damageDetailsList = null;
	
	/** adapter for the damage list */
	private OEMCarDamageDetailAdapter damageDetailAdapter = null;
	
	/** current selected grid position */
	private int selectedGrid = -1;
	
	/** last selected X touch point */
	private float lastXTouch = 0.0F;
	
	/** last selected Y touch point */
	private float lastYTouch = 0.0F;
	
	/** actual view height */
	private int viewActualHeight = 0;
	
	/** actual view width */
	private int viewActualWidth = 0;
	
	/**
	 * Passed to the CarView dot shape and to the photo screen; it comes from the arguments
	 * (default true) or from saved state (default false).
	 */
	private boolean isOEM = true;
	
	/** each part width */
	private int widthPart = 0;
	
	/** each part height */
	private int heightPart = 0;
	
	/** to mark view in render mode */
	private boolean isRenderMode = false;
	
	/** carview reference */
	private CarView carView = null;
	
	/** damage points list */
	private ArrayList<Point> damagePoints = null;
	
	/** markup of all known damages */
	private LinkedHashMap<Point, OEMCarDamageDetails> carDamagePoint = null;
	
	/** Represents color matrix values to be used in apply color filter of pixels (colored image) */
	float[] colorMatrix = {
	10, 0 , 0,    0,0,
	0 ,0.5f  ,0,    0,0,
	0 ,0 , 0.5f ,0,0,
	0 ,0 , 0,    1f,0 };
	
	/**
	 * Position of the damage sent to the photo screen; onActivityResult uses it to find the damage
	 * when selectedDamage is null. -1 means none.
	 */
	private int selectedPhotoDamageIndex = -1;
	
	/** damage currently handled on the photo screen */
	private OEMCarDamageDetails selectedDamage;
	
	/**
	 * True once any manual damage is known for this split, either from stored damages, the
	 * activity's manual count or a new manual entry.
	 */
	private boolean isManualValueCheck;
	
	/**
	 * Manual-damage label inside the car header; it is made visible only on the "RIGHT" view.
	 */
	private TextView mManualTextView;
	
	/**
	 * Drives the parts list in the "OTHERS" view; built in onCreate or lazily in onCreateView.
	 */
	private OEMDamageDetailController oemDamageController;
	
	/**
	 * Builds the manual-input header used when the view code is 4.
	 */
	private OEMManualDamageInspection oemManualDamageInspection;
	
	/** current split number */
	private int currentSplitNumber;
	
	/**
	 * Set by configureInitialData: true for view code 4, false for any other code once the
	 * activity is attached.
	 */
	private boolean isManualInput;
			   
	private NoDamageOriginDestinationTransporter noDamageTransporter  = null;
		
	private DamageDataTransporter dataCarrier = null;
	
	/**
	 * Static, so one reflective Field handle is shared by all instances; onDetach clears the child
	 * fragment manager on this instance when the handle is present.
	 */
	private static Field mChildFragmentManager = null;
	
	/**
	 * Called by the adapter when a row changes; it refreshes the parent's no-visible-damage
	 * checkbox and the manual label, in that order.
	 */
	private OEMCarDamageDetailAdapter.UpdateNoVisibleCheckBox updateNoVisibleCheckBox = new OEMCarDamageDetailAdapter.UpdateNoVisibleCheckBox() {

		@Override
		public void onUpdateNoVisibleCheckBox() {
			checkValuesIsAvailable();
			updateManualCount();
		}
	};
	
	/**
	 * The code is stored in the arguments so onCreate reads it again after recreation. No activity
	 * is attached yet, so configureInitialData here only marks code 4 as manual input.
	 */
	public static CarViewFragment newInstanceCarView(int carViewCode) {
		final CarViewFragment oemCarViewHolder = new CarViewFragment();
		final Bundle args = new Bundle();
		args.putInt(CARVIEW_CODE_KEY, carViewCode);
		oemCarViewHolder.setArguments(args);
		oemCarViewHolder.configureInitialData(carViewCode);
		return oemCarViewHolder;
	}
	
	/**
	 * Needs the activity, so registration happens here rather than in onCreate. The fragment
	 * becomes a data carrier only when its split is the activity's current split, while it
	 * registers for no-damage status changes in every case.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MLog.e("", "onActivityCreated carviewcode: "+carViewCode+" splitno:"+currentSplitNumber);
		// A split number of 0 means the arguments gave none, so the saved bundle value is used
		// instead.
		if (0 == currentSplitNumber && null != savedInstanceState
				&& savedInstanceState.containsKey(CAR_CURRENT_SPLIT_KEY)) {
			currentSplitNumber = savedInstanceState
					.getInt(CAR_CURRENT_SPLIT_KEY);
		}
		if (currentSplitNumber == ((OEMCarInspectionActivity)getActivity()).getCurrentSplitNo()){
			((OEMCarInspectionActivity)getActivity()).addDataCarriers(this);
		}
		((OEMCarInspectionActivity)getActivity()).addNoDamageStatusRcvr(this);
	}
	
	/**
	 * This override and the four that follow just call super and log the car view code.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		MLog.e("", "onAttach carviewcode: "+carViewCode);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MLog.e("", "onResume carviewcode: "+carViewCode);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MLog.e("", "onPause carviewcode: "+carViewCode);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		MLog.e("", "onHiddenChanged carviewcode: "+carViewCode);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MLog.e("", "onViewCreated carviewcode: "+carViewCode+" bundle:"+savedInstanceState);
	}
	
	/**
	 * Outside render mode, the damage list is hidden when the activity reports either the
	 * no-visible-damage option or the destination delivery status. Render mode keeps the list
	 * visible whatever those flags say.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		boolean isNoVisibleDamageEnabled = ((OEMCarInspectionActivity)getActivity()).isNoVisibleDamageEnabled();
		boolean isDestinationDeliverStatus = ((OEMCarInspectionActivity)getActivity()).isDestinationDeliverStatus();
		int visibility = View.VISIBLE;
		if (!isRenderMode && (isNoVisibleDamageEnabled || isDestinationDeliverStatus)){
			visibility = ViewGroup.GONE;
		} 
		if (null!=damageDetailsList){
			damageDetailsList.setVisibility(visibility);
		}
		MLog.e("", "onViewStateRestored carviewcode: "+carViewCode+" bundle:"+savedInstanceState);
	}
	
	/**
	 * Code 4 marks the manual view. It needs no controller lookup or description, and
	 * addOEMDamamgeDetails stores its damages under car view ID 1. Every other code looks up its
	 * description, and "OTHERS" (compared ignoring case) switches to the other-car-view list mode.
	 * This is also called from newInstanceCarView before the fragment is attached; then
	 * getActivity() is null, and a non-4 code is left for onCreate to configure.
	 */
	private void configureInitialData(int carViewCode) {
		// view code 4 is the manual inspection view
		if (carViewCode == 4){
			isManualInput = true;
		} else if (null != getActivity()) {
		    isManualInput = false;
			MLog.e("", "CarViewFragment configureInitialData code "+carViewCode);
			// The activity's controller is preferred; the shared instance is fetched and started
			// only when the activity has none.
			if (null == oemController) {
				oemController = ((OEMCarInspectionActivity)getActivity()).getOemCarInspectionController();
			}
			if (null == oemController) {
				oemController = OEMCarInspectionController
						.getInstance();
				oemController.startOEMInspection(getActivity()
						.getApplicationContext());
			}
			carViewDescription = oemController.getRequestedOEMCarViewDescription(carViewCode);
		    // The comparison ignores case, so "others" also selects the list-only mode.
		    isOtherCarView = OTHER_CARVIEW_DESC.equalsIgnoreCase(carViewDescription);
		}
	}

	public String getCarViewDescription(){
		return carViewDescription;
	}
	
	/**
	 * Order matters here: arguments first, then saved state overwrites them, then the damages,
	 * controller, grid parts and descriptions are filled only where still null, and finally the
	 * mode-specific helper is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLog.e("", "CarViewFragment onCreate");
		final Bundle currentFragmentArgs = getArguments();
		MLog.e("", "CarViewFragment onCreate bundle"+currentFragmentArgs);
		
		if (null != currentFragmentArgs) {
			// The split number defaults to 1, while the code defaults to 0.
			carViewCode = currentFragmentArgs.getInt(CARVIEW_CODE_KEY, 0);
			currentSplitNumber = currentFragmentArgs.getInt(CAR_CURRENT_SPLIT_KEY, 1);
			carViewDescription = null;
			if (currentFragmentArgs.containsKey(CARVIEW_DESC_KEY)) {
				carViewDescription = currentFragmentArgs.getString(CARVIEW_DESC_KEY);
			}
			isRenderMode = currentFragmentArgs.getBoolean(CARVIEW_RENDER_MODE_KEY, false);
			isOEM = currentFragmentArgs.getBoolean(CAR_IS_OEM_KEY, true);
			// mManualTextView is still null before onCreateView, so this call changes no view
			// here.
			updateManualCount();
			
			configureInitialData(carViewCode);
		}
		
		if (null != savedInstanceState) {
			// Runs after the arguments are read, so restored values such as carViewCode and
			// isRenderMode replace the argument values.
			restoreSavedState(savedInstanceState);
		}
		
		// Both branches fetch the same way: a carDamagePoint restored from saved state is kept;
		// otherwise the activity's stored damages for this split are used. Manual input forces the
		// lookup code to 4.
		if (isRenderMode) {
			if (isManualInput) {
				if (null==carDamagePoint) {
					carViewCode = 4;
					carDamagePoint = ((OEMCarInspectionActivity) getActivity())
							.getRequestedDamageDetails(currentSplitNumber,
									carViewCode);
				}
			} else {
				if (null == carDamagePoint) {
					carDamagePoint = ((OEMCarInspectionActivity) getActivity())
							.getRequestedDamageDetails(currentSplitNumber,
									carViewCode);
				}
			}
			// Keys and values come from the same map, so position i in damagePoints pairs with
			// position i in damageDetailsSource. An empty map leaves both lists null.
			if (null != carDamagePoint && !carDamagePoint.isEmpty()) {
				damagePoints = new ArrayList<Point>(carDamagePoint.keySet());
				damageDetailsSource = new ArrayList<OEMCarDamageDetails>(carDamagePoint.values());
			}
			
			if (null!=damageDetailsSource){
				for (int i = 0; i < damageDetailsSource.size(); i++) {
				   if (damageDetailsSource.get(i).isManual()){
					   isManualValueCheck = true;
				   }
				}
			}
		} else {
			if (isManualInput) {
				if (null == carDamagePoint) {
					carViewCode = 4;
					carDamagePoint = ((OEMCarInspectionActivity) getActivity())
							.getRequestedDamageDetails(currentSplitNumber,
									carViewCode);
				}
			} else {
				if (null == carDamagePoint) {
					carDamagePoint = ((OEMCarInspectionActivity) getActivity())
							.getRequestedDamageDetails(currentSplitNumber,
									carViewCode);
				}
			}
			MLog.e("", "carDamges:"+carDamagePoint);
			if (null != carDamagePoint && !carDamagePoint.isEmpty()) {
				damagePoints = new ArrayList<Point>(carDamagePoint.keySet());
				damageDetailsSource = new ArrayList<OEMCarDamageDetails>(carDamagePoint.values());
			}
			if (null!=damageDetailsSource){
				for (int i = 0; i < damageDetailsSource.size(); i++) {
				   if (damageDetailsSource.get(i).isManual()){
					   isManualValueCheck = true;
				   }
				}
			}
		}
		// Reached with no controller when configureInitialData skipped the lookup, for example for
		// view code 4.
		if (null == oemController) {
			oemController = OEMCarInspectionController
					.getInstance();
			oemController.startOEMInspection(getActivity()
					.getApplicationContext());
		}
		// A carViewInfo restored from saved state is kept; otherwise the activity supplies the one
		// for this code.
		if (null == carViewInfo) {
			carViewInfo = ((OEMCarInspectionActivity) getActivity())
					.getSelectedCarViewInfo(carViewCode);
		}
		// Builds girdPartsDesc as grid position -> (trimmed part description -> PartInfo). Null
		// parts and blank descriptions are skipped, and grids left with no part are not added. A
		// repeated trimmed description keeps its first position but the last PartInfo: " Door"
		// then "Door" leaves one "Door" entry holding the second part.
		if (null != carViewInfo ) {
			final ArrayList<GridInfo> gridsInfo = carViewInfo.getCarViewGridsInfo();
			if (null != gridsInfo && !gridsInfo.isEmpty()) {
				for (GridInfo gridInfo : gridsInfo) {
					if (null != gridInfo) {
						final int gridPos = gridInfo.getGridPosition();
						final ArrayList<PartInfo> gridParts = gridInfo.getGridPartsInfo();
						if (null != gridParts && !gridParts.isEmpty()) {
							LinkedHashMap<String, PartInfo> gridsParts = null;
							for (PartInfo partInfo : gridParts) {
								if (null != partInfo) {
									final String partDesc = partInfo
											.getPartCodeDescription();
									if (null != partDesc
											&& !partDesc.trim().isEmpty()) {
										if (null == gridsParts) {
											gridsParts = new LinkedHashMap<String, PartInfo>();
										}
										gridsParts.put(partDesc.trim(), partInfo);
									}
								}
							}
							if (null != gridsParts && !gridsParts.isEmpty()) {
								if (null == girdPartsDesc) {
									girdPartsDesc = new LinkedHashMap<Integer, LinkedHashMap<String, PartInfo>>();
								}
								MLog.e("",
										"gridPos" + gridPos
												+ "gridsParts " + gridsParts);
								girdPartsDesc.put(gridPos, gridsParts);
							}
						}
					}
				}
			}
		}
		// Lists restored from saved state are kept; only missing ones are asked from the
		// controller.
		if (null == damageTypesDesc) {
			damageTypesDesc = oemController
					.getAllDamageTypesDescription();
			MLog.e("", "damageTypesDesc from null"
					+ damageTypesDesc);
		}
		MLog.e("", "damageTypesDesc" + damageTypesDesc);
		
		if (null == damageSeveritiesDesc) {
			damageSeveritiesDesc = oemController
					.getAllDamageSeverityDescription();
		}
		// -2 marks manual input and -1 the "OTHERS" view; the touch grid uses 1 to 8, so these
		// values never collide with a real cell.
		if (isManualInput){
			selectedGrid = -2;
			configureManualOemDamageInspection();
		} else if (isOtherCarView) {
			selectedGrid = -1;
			configureOemDamageDetailController();
		}
	}
	
	/**
	 * Hands the controller the damage callbacks, both description lists and the parts stored under
	 * selectedGrid, which is null when no grid has that position.
	 */
	private void configureOemDamageDetailController(){
		oemDamageController = new OEMDamageDetailController(this);
		oemDamageController.setDamageDetailRcvr(damageDetailTransporter);
		oemDamageController.setDamageSeveritiesDesc(damageSeveritiesDesc);
		oemDamageController.setDamageTypesDesc(damageTypesDesc);
		oemDamageController.setSelectedGrid(selectedGrid);
		if (null != girdPartsDesc) {
			LinkedHashMap<String , PartInfo> gridParts = girdPartsDesc.get(selectedGrid);
			oemDamageController.setGridParts(gridParts);
		}
		oemDamageController.setOtherView(isOtherCarView);
	}
	
	/**
	 * Manual damages reach the fragment through the same damageDetailTransporter as dialog saves.
	 */
	private void configureManualOemDamageInspection(){
		
		oemManualDamageInspection = new OEMManualDamageInspection(getActivity());
		oemManualDamageInspection.setDamageDetailRcvr(damageDetailTransporter);
	}
	
	/**
	 * The dialog opens only when both description lists and parts for the selected grid exist. It
	 * receives shallow clones, so adding or removing entries in the dialog leaves the fragment's
	 * lists unchanged. Otherwise the activity's option flag is cleared so the next touch is
	 * accepted.
	 */
	@SuppressWarnings("unchecked")
	private void configureOemDamageDetailDialog() {
		final DamageDetailDialogFragment oemDamageDetailDialogFragment = DamageDetailDialogFragment
				.newInstance();
				
		oemDamageDetailDialogFragment.setSelectedGrid(selectedGrid);
		oemDamageDetailDialogFragment.setDamageDetailRcvr(damageDetailTransporter);
		if (null != damageSeveritiesDesc && null != damageTypesDesc
				&& null != girdPartsDesc
				&& null != girdPartsDesc.get(selectedGrid)) {
			oemDamageDetailDialogFragment
					.setDamageSeveritiesDesc((ArrayList<String>) damageSeveritiesDesc
							.clone());
			oemDamageDetailDialogFragment
					.setDamageTypesDesc((ArrayList<String>) damageTypesDesc
							.clone());
			MLog.e(
					"",
					"girdPartsDesc == null"
							+ Utility
									.getTextFromBoolean(null == girdPartsDesc));
			MLog.e(
					"",
					"girdPartsDesc.get(selectedGrid) == null"
							+ Utility
									.getTextFromBoolean(null == girdPartsDesc
											.get(selectedGrid)));
			final LinkedHashMap<String, PartInfo> gridParts = girdPartsDesc
					.get(selectedGrid);
			if (null != gridParts) {
				oemDamageDetailDialogFragment
						.setGridParts((LinkedHashMap<String, PartInfo>) gridParts
								.clone());
			}
			// The dialog is shown under the "DAMAGE" tag in this fragment's child manager.
			if (null != getChildFragmentManager()) {
				oemDamageDetailDialogFragment.show(getChildFragmentManager(),
						DAMAGE_TAG);
			}
		} else {
			((OEMCarInspectionActivity) getActivity())
					.setOptionShowing(false);
		}
	}
	
	private static final String DAMAGE_TAG = "DAMAGE";
	
	/**
	 * Looks up Fragment's private child-manager field by reflection; the handle stays null when
	 * the field does not exist.
	 */
	private void setChildFragmentManager(){
		Field child = null;
		// Reflectively access the 'mChildFragmentManager' field of Fragment so it can be reset on detach
		try {
		    child = Fragment.class.getDeclaredField("mChildFragmentManager");
		    child.setAccessible(true);
		} catch (NoSuchFieldException nsfe) {
		   // field not present, ignore
		}
		mChildFragmentManager = child;
	}
	
	/**
	 * Clears the child manager on this instance after detach; any reflection error is logged and
	 * otherwise ignored.
	 */
	@Override
	public void onDetach() {
	    super.onDetach();
	    
	    if (null != mChildFragmentManager) {
	        try {
	            mChildFragmentManager.set(this, null);

	        } catch (Exception e) {
	            MLog.e("", "Error setting mChildFragmentManager field", e);
	        }
	    }
	}
	
	/**
	 * A null container returns no view. The list layout is the root, and the header added to the
	 * ListView is either the manual view or the car type view, chosen from isManualInput.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View carViewRootView = null;
		if (container == null) {
			return carViewRootView;
		}
		carViewRootView = (FrameLayout) inflater
				.inflate(R.layout.oem_damages_list_layout, container, false);
		
		// initialize/restore damage list
		damageDetailsList = (ListView) carViewRootView
				.findViewById(R.id.oem_split_damage_holder);
		
		// initialize/restore car view
		View carTypeView = inflater.inflate(R.layout.cartype_view_layout, damageDetailsList, false);
		carView = (CarView) carTypeView
				.findViewById(R.id.oem_car_type_view);
		
		mManualTextView = (TextView) carTypeView.findViewById(R.id.manual_text_cir_view);
		
		// Configure for other views, - 'Other car type parts' (single view for damage details)
		final LinearLayout damageDetailsRootView = (LinearLayout) carTypeView
				.findViewById(R.id.oem_damage_details_root_holder);
		
		View manualView = inflater.inflate(R.layout.oem_manual_inspaction_screen,damageDetailsList, false);
		final RelativeLayout manualInputRootView = (RelativeLayout) manualView
				.findViewById(R.id.manual_input_layout_main);
		final LinearLayout manualInputValuesLayout = (LinearLayout) manualView
				.findViewById(R.id.manual_input_text_layout);
		
		// Manual input hides the car image; the value-entry area is shown only when editing, not
		// in render mode.
		if (isManualInput){
			carView.setVisibility(View.GONE);
			manualInputRootView.setVisibility(View.VISIBLE);
			if (isRenderMode){
				manualInputValuesLayout.setVisibility(View.GONE);
			} else {
				manualInputValuesLayout.setVisibility(View.VISIBLE);
			}
			if (null == oemManualDamageInspection){
				configureManualOemDamageInspection();
			}
			manualView = oemManualDamageInspection.onCreateView(manualView);
		}else if (isOtherCarView) {
			manualInputRootView.setVisibility(View.GONE);
			carView.setVisibility(View.GONE);
			if (isRenderMode) {
				damageDetailsRootView.setVisibility(View.GONE);
			} else {
				damageDetailsRootView.setVisibility(View.VISIBLE);
				damageDetailsRootView
						.setLayoutParams(new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				if (null == oemDamageController) {
					configureOemDamageDetailController();
				}
				carTypeView = oemDamageController.onCreateView(carTypeView);
			}
		} else {
			manualInputRootView.setVisibility(View.GONE);
			carView.setVisibility(View.VISIBLE);
			damageDetailsRootView.setVisibility(View.GONE);
			carView.setOEM(isOEM);
		    carView.setDotShape(currentSplitNumber, isOEM);
			carView.set_splitNumber(currentSplitNumber);
			carView.setRender(isRenderMode);
			String fileName = null;
			if (null!=carViewInfo){		
				fileName = carViewInfo.getViewLocalImageName();
			}
			MLog.e("", "carViewInfo file name "+fileName);
			if (null == fileName || fileName.trim().isEmpty()) {
				fileName = CarInspectionHelper.getOEMCarViewImageName(
						((OEMCarInspectionActivity) getActivity())
								.getCurrentOEMCarTypeDesc(),
						carViewDescription);
			}
			// A non-null list is needed here so the adapter and later additions share the same
			// list instance.
			if (null == damageDetailsSource) {
				damageDetailsSource = new ArrayList<OEMCarDamageDetails>();
			}
			MLog.e("", "file name "+fileName);

			carView.setImageFromResource(fileName.toLowerCase(), ATLIApplication.getContext());
			// Cell sizes are recomputed after the image is set, so they match the bitmap now
			// shown.
			calculateOemReqImageSrc();
			// Both modes draw the stored points, but only edit mode installs the touch listener,
			// so render mode cannot add damages.
			if (isRenderMode) {
				if (null != damagePoints) {
					carView.setMapofPoint(damagePoints);
				}
			} else {
				if (null != damagePoints) {
					carView.setMapofPoint(damagePoints);
				}
				carView.setOemCarTouchListener(oemCarImageTouchListener);
				carView.setListner();
				carView.invalidate();
			}
		}
		if (isManualInput){
			((OEMCarInspectionActivity)getActivity()).nonVisiableCamera(true);
			if (null!=manualView){
				damageDetailsList.addHeaderView(manualView);
			}
		} else {
			((OEMCarInspectionActivity)getActivity()).nonVisiableCamera(false);
			if (null != carTypeView) {
				damageDetailsList.addHeaderView(carTypeView);
			}
		}
		// Manual damages are looked up under code 4 for this split, whatever this view's own mode
		// is; the activity's manual count is the fallback.
		ArrayList<OEMCarDamageDetails> arrayCarDamagePartsByCarType= new ArrayList<OEMCarDamageDetails>();
		
		LinkedHashMap<Point, OEMCarDamageDetails> manualDamages = ((OEMCarInspectionActivity) getActivity()).getRequestedDamageDetails(currentSplitNumber, 4);
		
		if (null!=manualDamages){
			arrayCarDamagePartsByCarType = new ArrayList<OEMCarDamageDetails>(manualDamages.values());
		}
		if (arrayCarDamagePartsByCarType.size() > 0) {
			isManualValueCheck = true;
		} else {
			if (((OEMCarInspectionActivity) getActivity()).getManualCount() > 0){
				isManualValueCheck = true;
			} else {
				isManualValueCheck = false;
			}
		}
		// When manual damages exist, the label is switched on only for the "RIGHT" view, and other
		// views keep the visibility set in the layout.
		if (isManualValueCheck) {
			if ("RIGHT".equals(carViewDescription)) {
				mManualTextView.setVisibility(View.VISIBLE);
			}
		} else {
			mManualTextView.setVisibility(View.GONE);
		}
				
		updateManualCount();
		
		// The adapter survives view recreation, but its listeners are set again each time this
		// runs.
		if (null == damageDetailAdapter) {
			damageDetailAdapter = new OEMCarDamageDetailAdapter(getActivity()
					.getApplicationContext(),
					((OEMCarInspectionActivity) getActivity()).isOrigin());
		}
		damageDetailAdapter
				.setOemCarDamageEventTransporter(oemCarDamageEventTransporter);
		damageDetailAdapter
				.setNoVisibleCheckBox(updateNoVisibleCheckBox);
		
		if (null != damageDetailsSource) {
			damageDetailAdapter.setCarDamageSource(damageDetailsSource);
		}
		damageDetailsList.setAdapter(damageDetailAdapter);
		return carViewRootView;
	}
	
	/**
	 * To calculate relative scale of image set from the resource applied for a
	 * view and this will helpful for further marking of patrs and grids on car
	 * view images.
	 */
	private void calculateOemReqImageSrc() {
		// Cell size uses integer division: an 801x401 bitmap gives widthPart 200 and heightPart
		// 200, so the last pixel column and row fall outside every cell. A zero dimension keeps
		// the previous part sizes. The drawable is assumed to be a BitmapDrawable.
		if (null != carView && null != carView.getDrawable()) {
			Bitmap src = ((BitmapDrawable) carView.getDrawable()).getBitmap();
			if (null != src) {
				viewActualHeight = src.getHeight();
				viewActualWidth = src.getWidth();
				if (0 != viewActualWidth && 0 != viewActualHeight) {
					widthPart = viewActualWidth / NO_OF_COLUMNS;
					heightPart = viewActualHeight / NO_OF_ROWS;
				}
			}
		}
	}
	
	/**
	 * add re-usable method for save/edit of damage details
	 * @param addressedDamage
	 */
	private void addOEMDamamgeDetails(OEMCarDamageDetails addressedDamage) {
		// A null damage is ignored. Otherwise the damage is tagged with its view, stamped with
		// touch data on image views, added to the list, and then either opens the photo screen or
		// is marked on the car image.
		if (null != addressedDamage) {
			MLog.e("", "damageDetailsSource "+damageDetailsSource);
			// The list and adapter are created on first use and attached to the ListView, so the
			// first save works even when onCreateView set up no list.
			if (null == damageDetailsSource) {
				damageDetailsSource = new ArrayList<OEMCarDamageDetails>();
				if (null == damageDetailAdapter) {
					damageDetailAdapter = new OEMCarDamageDetailAdapter(
							getActivity().getApplicationContext(),
							((OEMCarInspectionActivity) getActivity()).isOrigin());
					damageDetailAdapter.setOemCarDamageEventTransporter(oemCarDamageEventTransporter);
					damageDetailAdapter.setNoVisibleCheckBox(updateNoVisibleCheckBox);
				}
				damageDetailsList
						.setAdapter(damageDetailAdapter);
			}
			// Manual damages are stored under car view ID 1, not under their own code 4.
			if (isManualInput) {
			    addressedDamage.setCarViewID(1); 
			} else {
			    addressedDamage.setCarViewID(carViewCode);
			}
			// The touch point, rounded to whole pixels, plus the bitmap size and screen density
			// let the mark be placed again on another display; the "OTHERS" view has no touch to
			// record.
			if (!isOtherCarView) {
				addressedDamage.setDeviceDensity(getResources()
						.getDisplayMetrics().density);
				addressedDamage.setxPoint(Math.round(lastXTouch));
				addressedDamage.setyPoint(Math.round(lastYTouch));
				addressedDamage.setImageHeight(viewActualHeight);
				addressedDamage.setImageWidth(viewActualWidth);
			}
			// Manual entries add one clone per requested quantity, then the whole list is
			// reversed. For example, [A] with quantity 3 for B becomes [A,B,B,B] and then
			// [B,B,B,A]. Because every manual save reverses the full list, earlier entries change
			// order each time.
			if (isManualInput){
				isManualValueCheck = true;
            if (((OEMCarInspectionActivity) getActivity()).getManualQuantity() > 1) {
			   for (int j = 0; j < ((OEMCarInspectionActivity) getActivity()).getManualQuantity(); j++) {
				   addDamageToList(addressedDamage);
			    }
			} else {
		       addDamageToList(addressedDamage);
			}
				Collections.reverse(damageDetailsSource);
			} else {
				addDamageToList(addressedDamage);
			}
			// The adapter receives the same list instance, now holding the new entries.
			damageDetailAdapter.updateDamageList(damageDetailsSource);
			// In the "OTHERS" view the photo screen is opened for the last adapter row when the
			// activity requires damage photos.
			if (isOtherCarView) {
				if (((OEMCarInspectionActivity) getActivity())
						.isDamagePhotoNeeded()) {
					selectedDamage = addressedDamage;
					selectedPhotoDamageIndex = damageDetailAdapter.getCount()-1;
					startDamagePhotoScreen(true,
							addressedDamage);
				}
			} else {
				// The damage type code is parsed as an int for the dot type; a non-numeric code
				// throws NumberFormatException here, before anything is marked.
				Point newdamage = new Point(lastXTouch, lastYTouch,
						Integer.parseInt(addressedDamage.getDamageTypeCode()));
				if (null == damagePoints) {
					damagePoints = new ArrayList<Point>();
				}
				
				damagePoints.add(newdamage);
				
				if (null == carDamagePoint) {
					carDamagePoint = new LinkedHashMap<Point, OEMCarDamageDetails>();
				}
				carDamagePoint.put(newdamage,addressedDamage);
				
				carView.markDamage(newdamage);
				carView.invalidate();
				if (((OEMCarInspectionActivity) getActivity())
						.isDamagePhotoNeeded()) {
					// For manual input, the first list entry is used because the reversal put the
					// newest clone first. The photo index is the new point's position in the map's
					// insertion order.
					selectedDamage = (isManualInput && !damageDetailsSource.isEmpty())
							? damageDetailsSource.get(0) : addressedDamage;
					selectedPhotoDamageIndex = carDamagePoint.size()-1;
					startDamagePhotoScreen(true,
							addressedDamage);
				}
			}
		}
	}
	
	/**
	 * Acts only on origin inspections once the label view exists. A positive manual count shows
	 * the label on the "RIGHT" view, and a zero count hides it on any view.
	 */
	private void updateManualCount(){
		if (((OEMCarInspectionActivity)getActivity()).isOrigin() && null!=mManualTextView) {
			if (((OEMCarInspectionActivity)getActivity()).getManualDamageCount() > 0){
				if ("RIGHT".equals(carViewDescription)){
			        mManualTextView.setVisibility(View.VISIBLE);
				}
			} else {
				mManualTextView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Sends the inverse of the activity's getAllDamages result to the parent's no-visible-damage
	 * checkbox setter; the parent must be a SplitFragmentHolder.
	 */
	private void checkValuesIsAvailable() {
		boolean allDmg = ((OEMCarInspectionActivity)getActivity()).getAllDamages();
        if (allDmg) {
        	((SplitFragmentHolder)getParentFragment()).setNoVisibleDamageCheckBoxInVisible(false);
		} else {
			((SplitFragmentHolder)getParentFragment()).setNoVisibleDamageCheckBoxInVisible(true);
		}
	}

	/**
	 * Manual entries need a part code and are added as clones, so repeated quantities are separate
	 * objects, and the activity's manual count becomes the list size. Other entries need a part
	 * code, a part description and a type description, and are added as the same object. An entry
	 * failing these checks is not listed.
	 */
	private void addDamageToList(OEMCarDamageDetails addressedDamage) {
		if (isManualInput){
			if (null != addressedDamage
					&& null != addressedDamage.getDamagePartCode()) {
				damageDetailsSource
				.add((OEMCarDamageDetails) addressedDamage.clone());
				int manualCount = damageDetailsSource.size();
				((OEMCarInspectionActivity) getActivity())
						.setManualCount(manualCount);
			}
		} else {
			if (null != addressedDamage && null != addressedDamage.getDamagePartCode()
					&& null != addressedDamage.getDamagePartDescription()
					&& null != addressedDamage.getDamageTypeDescription()) {
				damageDetailsSource.add(addressedDamage);
			}
		}
	}

	/**
	 * Removes the first point equal to newPoint from damagePoints and carDamagePoint and returns
	 * true. It returns false when either collection is null or empty, newPoint is null, or nothing
	 * matches. It returns straight after removing, so the for-each loop never advances over the
	 * changed list.
	 */
	private boolean checkAndRemoveDamageExistence(Point newPoint) {
		if (null != damagePoints && !damagePoints.isEmpty()) {
			if (null != carDamagePoint && !carDamagePoint.isEmpty()) {
				if (null != newPoint) {
					for (Point point : damagePoints) {
						if (null != point && point.equals(newPoint)) {
							MLog.e("", " point " + point.getX() + "   " + point.getY() + "  "+point.getDentType());
							damagePoints.remove(point);
							if (carDamagePoint.containsKey(point)) {
								carDamagePoint.remove(point);
							} else {
								Set<Point> points = carDamagePoint.keySet();
								for (Point compPoint : points) {
									if (null != compPoint && compPoint.equals(point)) {
										carDamagePoint.remove(point);
										break;
									}
								}
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void showSelectedGridDetailsInOEM() {
		configureOemDamageDetailDialog();
	}

	/**
	 * Touches are ignored while the activity is finishing or an option is already showing. The
	 * flag set here is cleared by a save, a cancel, or the dialog not opening, which keeps a
	 * second touch from stacking dialogs.
	 */
	private OnCarTouch oemCarImageTouchListener = new OnCarTouch() {

		@Override
		public void touchCoordinates(float currentXTouch, float currentYTouch) {
			if (!((OEMCarInspectionActivity) getActivity()).isFinishing() && !((OEMCarInspectionActivity) getActivity()).isOptionShowing()) {
				((OEMCarInspectionActivity) getActivity()).setOptionShowing(true);
				calculateOemReqImageSrc();
				lastXTouch = currentXTouch;
				lastYTouch = currentYTouch;
				onImageTouchEvent(currentXTouch, currentYTouch);
			}
		}
	};
	
	/**
	 * The dialog or manual helper calls back here. Saving null, or cancelling, resets the last
	 * touch to (0,0) and resets the CarView. The code lookups return -1 when there is no
	 * controller.
	 */
	private DamageDetailTransporter damageDetailTransporter = new DamageDetailTransporter() {

		@Override
		public void saveDamage(OEMCarDamageDetails damage) {
			MLog.e("", "on save called with damage: "+damage);
			if (null==damage) {
				lastXTouch = 0.0F;
				lastYTouch = 0.0F;
				carView.reset();
			} else {
				addOEMDamamgeDetails(damage);
				((OEMCarInspectionActivity)getActivity()).setOptionShowing(false);
			}
		}

		@Override
		public void onCancel() {
			lastXTouch = 0.0F;
			lastYTouch = 0.0F;
			carView.reset();
			((OEMCarInspectionActivity)getActivity()).setOptionShowing(false);
		}

		@Override
		public int getDamageTypeCodeOf(int position, String Description) {
			return (null == oemController) ? -1
					: oemController.getSelectedDamageTypeCode(position,
							Description);
		}

		@Override
		public int getDamageSeverityCodeOf(int position, String Description) {
			return (null == oemController) ? -1
					: oemController.getSelectedDamageSeverityCode(position,
							Description);
		}

	};
	
	/**
	 * Row events from the adapter. A photo request is ignored for positions outside 0..size-1. For
	 * a delete, the position is recorded right after the confirmation dialog is requested, and
	 * okButtonClicked uses it once the user confirms.
	 */
	private OEMCarDamageDetailAdapter.EventTransporterOfDamage oemCarDamageEventTransporter = new OEMCarDamageDetailAdapter.EventTransporterOfDamage() {
		         @Override
				 public void onViewDamagePhotos(int selectedPos) {
					if (null != damageDetailsSource) {
						int count = damageDetailsSource.size();
						if (-1 < selectedPos
								&& selectedPos < count) {
							OEMCarDamageDetails selectedEventDamage = damageDetailsSource
									.get(selectedPos);
							if (null != selectedEventDamage) {
								selectedDamage = selectedEventDamage;
								selectedPhotoDamageIndex = selectedPos;
								startDamagePhotoScreen(((OEMCarInspectionActivity)getActivity()).isDamagePhotoNeeded(),
										selectedEventDamage);
							}
						}
					}
				}

				@Override
				public void onDeleteDamage(int selectedPos) {
					showDeleteConfirmationDialog();
					mDeletePosition = selectedPos;
				}
	};
	
	private void onImageTouchEvent(float xPos, float yPos) {
		MLog.e("", "Image touch points: height:" + yPos + " width:"
				+ xPos);
		// The touch is in view pixels and the image is stretched over the whole view (FIT_XY), so
		// the column (0..3) and row (0..1) come from the view's size. Example: a 400x200 view gives
		// 100x100 cells, so a touch at (250, 150) lands in column 2, row 1.
		int rowPosition = correctBounds(Math.round(xPos) * NO_OF_COLUMNS / carView.getWidth(),
				0, NO_OF_COLUMNS);
		// rowPosition actually holds the column (0..3) and columnPOs the row (0..1), and
		// emulateMatrixTransform takes them in that order. correctBounds pulls edge touches back
		// in: x equal to the view width gives 4, which is clamped to 3.
		int columnPOs = correctBounds(Math.round(yPos) * NO_OF_ROWS / carView.getHeight(),
				0, NO_OF_ROWS);

		MLog.e("", "Image touch points: height:" + rowPosition
				+ " width:" + columnPOs);
		// The cell indexes come from the view size, but the pixel sizes passed on are widthPart
		// and heightPart from the bitmap.
		emulateMatrixTransform(rowPosition, columnPOs, widthPart, heightPart);
	}
	
	/**
	 * Clamps to min..max-1: 4 with max 4 becomes 3, and -1 becomes 0.
	 */
	private int correctBounds(int original, int min, int max) {
		// Apply safe checks to make sure values should not exceeded
		if (min > original) {
			original = min;
		} else if (original >= max) {
			original = max - 1;
		}
		return original;
	}

	/**
	 * Used to apply color matrix to represent marking significance for car
	 * parts.
	 * 
	 * @param rowPosition
	 * @param columnPos
	 * @param widthPart
	 * @param heightPart
	 */
	private void emulateMatrixTransform(int rowPosition, int columnPos,
			int widthPart, int heightPart) {
		// Grids are numbered 1 to 8 row by row: column 2 in row 1 gives 1*4 + 2 + 1 = 7, matching
		// the positions stored in girdPartsDesc.
		selectedGrid = (columnPos * NO_OF_COLUMNS) + rowPosition
				+ 1;
		MLog.e("", "Selected Grid: " + selectedGrid);
		startProcess(rowPosition, columnPos, widthPart, heightPart);
	}

	/**
	 * Start process for multi-threading for fast responding UI.
	 * 
	 * @param xPos
	 * @param yPos
	 * @param widthOfPart
	 * @param heightOfPart
	 */
	private void startProcess(int xPos, int yPos, int widthOfPart,
			int heightOfPart) {
		MLog.e("", "startProcess Posi: horizontal:" + xPos
				+ " vertical:" + yPos);
		// Cell indexes become bitmap pixels: column 2 with widthPart 200 starts at x 400, and row
		// 1 with heightPart 200 starts at y 200.
		int startXPos = xPos * widthOfPart;
		int startYPos = yPos * heightOfPart;
		// The image is set again from the CarView's stored source before its bitmap is read, so
		// the tint is applied to that source image.
		carView.setImageFromResource(carView.getImageSrc());
		Bitmap src = ((BitmapDrawable) carView.getDrawable()).getBitmap();
		MLog.e("", "start " + System.currentTimeMillis());
		ColorMatrixImageProcess colorMatrixProcess = new ColorMatrixImageProcess(
				startXPos, startYPos, (startXPos + widthOfPart),
				(startYPos + heightOfPart));
		if (null != src) {
			colorMatrixProcess.setImageSrc(src);
		}
		MLog.e("", "stop " + System.currentTimeMillis());
		// The tinting runs off the UI thread; the dialog opens later from onPostExecute, once the
		// tinted bitmap is shown.
		colorMatrixProcess.execute(new Void[] {});
	}

	/**
	 * An inner class that keeps a reference to the fragment, so its work and its result use the
	 * fragment's carView and part sizes.
	 */
	class ColorMatrixImageProcess extends AsyncTask<Void, Void, Bitmap> {

		int xstart, ystart, xend, yend;
		Bitmap srcImge = null;

		public ColorMatrixImageProcess(int xStart, int yStart, int xEnd,
				int yEnd) {
			xstart = xStart;
			ystart = yStart;
			xend = xEnd;
			yend = yEnd;
		}

		public void setImageSrc(Bitmap src) {
			srcImge = src;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return drawColorMatrix(xstart, ystart, xend, yend, srcImge);
		}

		@Override
		protected void onPostExecute(Bitmap resultantBitMap) {
			super.onPostExecute(resultantBitMap);
			// The tinted image is shown and the grid dialog opened only when a bitmap was produced
			// and the CarView still exists.
			if (null != resultantBitMap && null != carView) {
				carView.setImageFromResource(resultantBitMap);
				showSelectedGridDetailsInOEM();
			}
		}

	}

	/**
	 * The cell is cut at (xstart, ystart) using the fragment's widthPart and heightPart, not the
	 * end parameters. It is filtered and pasted into a fresh copy of the whole image, so
	 * baseBitmap itself is not changed. With part sizes from the same bitmap, the cell stays
	 * inside it: 801 wide gives column 3 as x 600 to 800.
	 */
	private Bitmap drawColorMatrix(int xstart, int ystart, int xend, int yend,
			Bitmap baseBitmap) {
		MLog.e("",
				"Image Height: " + viewActualHeight + " Image width: "
						+ viewActualWidth + " slice Height: "
						+ heightPart + " slice width: "+ widthPart+ " xstart: "+xstart+ " ystart: "+ystart);
				Bitmap.Config config = baseBitmap.getConfig();
				Bitmap transformImage = Bitmap.createBitmap(baseBitmap,
						xstart, ystart, widthPart, heightPart);
				Bitmap mutabletransformImage = transformImage
						.copy(baseBitmap.getConfig(), true);
				transformImage.recycle();
				Paint paint = new Paint();

				/**
				 * Color filter is applied only to the selected region, the
				 * filtered pixels are then copied back into a copy of the base
				 * image.
				 */
				Canvas canvas = new Canvas(mutabletransformImage);

				ColorMatrix cMatrix = new ColorMatrix();
				// Under Android's ColorMatrix rules this scales red by 10, clamped at 255, halves
				// green and blue, and keeps alpha.
				cMatrix.set(colorMatrix);
				paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
				// Drawing the cell onto a canvas backed by the same bitmap replaces its pixels
				// with the filtered ones.
				canvas.drawBitmap(mutabletransformImage, 0.0F, 0.0F,
						paint);
				// The row stride is widthPart, so the same stride must be used when the pixels are
				// written back.
				int[] pixels = new int[widthPart * heightPart];
				mutabletransformImage.getPixels(pixels, 0, widthPart, 0, 0, widthPart, heightPart);
				mutabletransformImage.recycle();
				final Bitmap resultantBitMap = baseBitmap.copy(config, true);
				resultantBitMap.setPixels(pixels, 0, widthPart, xstart, ystart, widthPart, heightPart);
				
				return resultantBitMap;
	}
	
	@Override
	public void onNoDamageSelection(boolean isOrigin, int checkedOption,
			boolean checkedStatus) {
			// The checkbox ID decides the handler; apply-to-all has no effect here, and unknown
			// IDs are ignored.
			switch (checkedOption) {
			case R.id.oem_origin_no_visible_damages:
				onNoVisibleDamageStatusChanged(checkedStatus);
				break;
			case R.id.oem_destination_deliver_status:
				onDestinationDeliveryStatusChanged(checkedStatus);
				break;
			case R.id.oem_destination_apply_all_vehicles:
				onDestinationApplyToAllStatusChanged(checkedStatus);
				break;
			default:
				break;
			}
	}
	
	/**
	 * Passes the ids the activity holds, the damage position, origin and OEM flags, a file name
	 * chunk, the activity's current split and the existing photos. The parent records this
	 * fragment's tag before starting the screen, so it can tell which child made the request.
	 */
	public void startDamagePhotoScreen(boolean isRequired, OEMCarDamageDetails selectedDamage) {
		final Intent intent = new Intent(getActivity()
				.getApplicationContext(), CarPhotosActivity.class);
		intent.putExtra(getActivity().getApplicationContext()
				.getString(R.string.selected_assignment_id_key),
				((OEMCarInspectionActivity) getActivity()).getAssignId());
		intent.putExtra(
				getActivity().getApplicationContext().getString(
						R.string.selected_car_vin_no_key),
				((OEMCarInspectionActivity) getActivity()).getSelectedCarVin());
		
		intent.putExtra(
				getActivity().getApplicationContext().getString(
						R.string.selected_load_id_key),
				((OEMCarInspectionActivity) getActivity()).getLoadNo());
		intent.putExtra(getActivity().getApplicationContext().getString(
				R.string.selected_car_id_key),
				((OEMCarInspectionActivity) getActivity()).getmCarId());
		intent.putExtra(
				getActivity().getApplicationContext().getString(
						R.string.is_damage_screen), true);
		intent.putExtra(
				getActivity().getApplicationContext().getString(
						R.string.selected_position), selectedPhotoDamageIndex);
		intent.putExtra(
				"IsFromOrigin",
				((OEMCarInspectionActivity) getActivity()).isOrigin());
		
		intent.putExtra(ATLIApplication.getContext().getResources()
				.getString(R.string.is_damage_photo_required), isRequired);
		intent.putExtra(ATLIApplication.getContext().getResources()
				.getString(R.string.IS_OEM_CAR_KEY), isOEM);
		intent.putExtra(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_filename_damage_info_chunk_key), getOEMFileNameChunk(selectedDamage));
		
		final int spliNo = ((OEMCarInspectionActivity) getActivity()).getCurrentSplitNo() ;
		intent.putExtra("DamageSplitNumber", spliNo);
		
		final CarDamagePhotosDataModel damagePhotoObj = getCarDamagePhotoModel(selectedDamage);
		if (null==damagePhotoObj){
			// When the damage has no photo details yet, this extra holds null.
			intent.putExtra("CarDamagePhotoModel", getCarDamagePhotoModel(selectedDamage));
		} else {
			intent.putExtra("CarDamagePhotoModel", damagePhotoObj);
		}
		// Photos can be edited only outside render mode.
		intent.putExtra("IsAllowEdit", !isRenderMode);  
		
		intent.putExtra(ATLIApplication.getContext().getResources()
				.getString(R.string.max_photo_count_key), ((OEMCarInspectionActivity) getActivity()).getMaxPhotoCount(true));
		((SplitFragmentHolder)getParentFragment()).identifyActivityForResultCaller(getTag());
	    getParentFragment()
		    .startActivityForResult(intent, Constants.CAR_DAMAGES_SCREEN);
	}
	
	/**
	 * Joins the area description (image views only), part code, type code and severity code. For
	 * example, area "FRONT", part "12", type "3" and severity "2" give "FRONT1232", while manual
	 * input gives "1232".
	 */
	private String getOEMFileNameChunk(OEMCarDamageDetails selectedDamage) {
		return (isManualInput) ? new StringBuffer("").append(selectedDamage.getDamagePartCode())
				.append(selectedDamage.getDamageTypeCode()).append(selectedDamage.getDamageSeverityCode()).toString() :
			new StringBuffer(selectedDamage.getDamageAreaDescription()).append(selectedDamage.getDamagePartCode())
				.append(selectedDamage.getDamageTypeCode()).append(selectedDamage.getDamageSeverityCode()).toString();
	}

	/**
	 * Nothing is deleted in render mode or for an out-of-range position. After removal, the manual
	 * count follows the new list size, and the checkbox, label and map are updated only when an
	 * adapter exists. The first map entry whose damage equals the removed one loses its point from
	 * damagePoints, carDamagePoint and the CarView.
	 */
	private void deleteDamage(int selectedPos){
		if (null != damageDetailsSource && !isRenderMode) {  
			int count = damageDetailsSource.size();
			if (-1 < selectedPos
					&& selectedPos < count) {
				final OEMCarDamageDetails toBeDeleteDamage = damageDetailsSource.remove(selectedPos);
				if (isManualInput) {
					int manualCount = damageDetailsSource.size();
					((OEMCarInspectionActivity) getActivity())
							.setManualCount(manualCount);
					if (damageDetailsSource.size() == 0) {
						isManualValueCheck = false;
					}
				}
				if (null != damageDetailAdapter){
					damageDetailAdapter.notifyDataSetChanged();
					checkValuesIsAvailable();
					updateManualCount();
					if (null != toBeDeleteDamage && null != carDamagePoint && !carDamagePoint.isEmpty()){
						Set<Point> points = null;
						points = carDamagePoint.keySet();
						if (null != points && !points.isEmpty()) {
							for (Point point : points){
								if (null!= point){
									OEMCarDamageDetails oldDamage = carDamagePoint.get(point);
									if (null != oldDamage && toBeDeleteDamage.equals(oldDamage)){
										if (null != damagePoints && damagePoints.contains(point)){
										    damagePoints.remove(point);
										}
										carDamagePoint.remove(point);
										carView.removeDamage(point);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * In render mode no dialog appears, so a position recorded by onDeleteDamage is never
	 * confirmed. The dialog ID R.string.damage_delete_confirmation is the one okButtonClicked
	 * checks.
	 */
	protected void showDeleteConfirmationDialog(){
		if (!isRenderMode){
	        PreTripUtility.showMessage(getActivity(), this, R.string.damage_delete_confirmation, 
			    ATLIApplication.getContext().getResources().getString(R.string.delete_damage_point_title),
			ATLIApplication.getContext().getResources().getString(R.string.damage_delete_confirmation),
			R.integer.priority_default_type);
	   }
    }
	
	/**
	 * Only RESULT_OK for CAR_DAMAGES_SCREEN carrying a "CarDamagePhotoModel" extra is handled; any
	 * other result leaves the damages unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case Constants.CAR_DAMAGES_SCREEN: {
				if (null!=data){
					MLog.e("", "Result ok in activity result");
					if (data.hasExtra("CarDamagePhotoModel")){
						MLog.e("", "damage photo tag is present");
						CarDamagePhotosDataModel damagePhotos = (CarDamagePhotosDataModel) data.getSerializableExtra("CarDamagePhotoModel");
						if (null!=damagePhotos){
							// With no damage object held, the list row at selectedPhotoDamageIndex
							// is used, if that index is in range.
							if (null==selectedDamage && null!=damageDetailsSource){
								int count = damageDetailsSource.size();
								if (-1 < selectedPhotoDamageIndex
										&& selectedPhotoDamageIndex < count) {
									selectedDamage = damageDetailsSource.get(selectedPhotoDamageIndex);
								}
							}
							if (null!=selectedDamage){
								List<String> comments = damagePhotos.getComments();
								ArrayList<DamageDetails> omgDamageDetails = null;
								int position = 0;
								List<DamageImage> imagesData = damagePhotos.getDamageImages();
								// Images with a null or empty file name are skipped and use no
								// comment, so comments pair with the kept images in order. Images
								// [a, "", b] with comments [c1, c2, c3] give a with c1 and b with
								// c2. A null URL or comment becomes "".
								if (null != imagesData && !imagesData.isEmpty()) {
									for (DamageImage dmgImg : imagesData) {
										if (null != dmgImg) {
											final DamageDetails details = new DamageDetails();
											
											String damageData = dmgImg.getFileName();
											if (null != damageData
													&& !damageData
															.isEmpty()) {
												details.setDamageImageName(damageData);
												
												damageData = dmgImg.getFileUrl();
												if (null == damageData) {
													damageData = "";
												}
												details.setDamageImageUrl(damageData);
												if (null != comments
														&& position < comments
																.size()) {
													damageData = comments.get(position);
													position++;
													if (null == damageData) {
														damageData = "";
													}
													details.setDamageComments(damageData);
												}
												
												if (null==omgDamageDetails){
													omgDamageDetails = new ArrayList<DamageDetails>();
												}
												omgDamageDetails.add(details);
											}
										}
									}
								}
							// The damage's photo details are replaced completely; when no image
							// had a file name this sets null, dropping earlier photos.
							selectedDamage.setDamageDetails(omgDamageDetails);
							if (null!=damageDetailAdapter){
							    damageDetailAdapter.notifyDataSetChanged();
							}
							}
						}
					}
				}
			}
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * The reverse of onActivityResult: each non-null detail gives one DamageImage and one comment
	 * at the same index, so both lists stay aligned and a comment may be null. It returns null for
	 * a null damage, null or empty details, or details that are all null.
	 */
	private CarDamagePhotosDataModel getCarDamagePhotoModel(OEMCarDamageDetails damage){
		if (null!=damage){
			ArrayList<DamageDetails> damageDetails = damage.getDamageDetails();
			if (null!=damageDetails && !damageDetails.isEmpty()){
				CarDamagePhotosDataModel model = null;
				ArrayList<DamageImage> damageStream = null;
				ArrayList<String> comments = null;
				int dmgPos = 0;
				for (DamageDetails details : damageDetails){
					if (null!=details){
						final DamageImage dmg = new DamageImage();
						dmg.setFileName(details.getDamageImageName());
						dmg.setFileUrl(details.getDamageImageUrl());
						if (null==comments){
							comments = new ArrayList<String>();
						}
						comments.add(details.getDamageComments());
						if (null==damageStream){
							damageStream = new ArrayList<DamageImage>();
						}
						damageStream.add(dmg);
					}
				}
				if (null!=damageStream){
					if (dmgPos==0){
						model = new CarDamagePhotosDataModel();
					}
					model.setDamageImages(damageStream);
					model.setComments(comments);
				}
				return model;
			}
			}
		return null;
	}
	
	/**
	 * Outside render mode, the list shows only when both this option and the destination delivery
	 * status are off. onDestinationDeliveryStatusChanged below applies the same rule from the
	 * other side.
	 */
	private void onNoVisibleDamageStatusChanged(boolean currentStatus) {
		if (!isRenderMode){
			boolean isDestDeliver = currentStatus ? currentStatus : ((OEMCarInspectionActivity)getActivity()).isDestinationDeliverStatus();
			damageDetailsList.setVisibility(isDestDeliver? View.GONE : View.VISIBLE);
		}
	}

	private void onDestinationDeliveryStatusChanged(boolean currentStatus) {
		if (!isRenderMode){
			boolean isNoVisible = currentStatus ? currentStatus : ((OEMCarInspectionActivity)getActivity()).isNoVisibleDamageEnabled();
			damageDetailsList.setVisibility(isNoVisible? View.GONE : View.VISIBLE);
		}
	}
	
	private void onDestinationApplyToAllStatusChanged(boolean currentStatus) {
		
	}

	/**
	 * Hands back the fragment's own list, not a copy, and only for a matching split; any other
	 * split gets null.
	 */
	@Override
	public ArrayList<OEMCarDamageDetails> getAllMarkedDamages(int currentSplit) {
		return (currentSplitNumber == currentSplit) ? damageDetailsSource : null; 
	}
	
	/**
	 * The bundle receives an entry before super and another if it is still empty afterwards, so it
	 * is never empty when saved. Each field then goes in under a resource-string key that
	 * restoreSavedState reads back. selectedDamage, selectedPhotoDamageIndex, mDeletePosition and
	 * the manual flags are not written.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		if (null == outState) {
			outState = new Bundle();
		}
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);

		if (outState.isEmpty()) {
			outState.putBoolean("bug:fix", true);
		}
		if (null != carViewDescription) {
			outState.putString(ATLIApplication.getContext().getResources()
					.getString(R.string.oem_carView_description_key),
					carViewDescription);
		}
		outState.putInt(CAR_CURRENT_SPLIT_KEY, currentSplitNumber);
		outState.putInt(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_code_key), carViewCode);
		outState.putBoolean(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_isOtherCarView_key),
				isOtherCarView);
		if (null != carViewInfo) {
			outState.putSerializable(ATLIApplication.getContext()
					.getResources()
					.getString(R.string.oem_carView_info_key), carViewInfo);
		}
		if (null != damageTypesDesc) {
			outState.putStringArrayList(ATLIApplication.getContext()
					.getResources()
					.getString(R.string.oem_damageTypes_description_key),
					damageTypesDesc);
		}
		if (null != damageSeveritiesDesc) {
			outState.putStringArrayList(ATLIApplication.getContext()
					.getResources()
					.getString(R.string.oem_damageSeverities_description_key),
					damageSeveritiesDesc);
		}
		if (null != girdPartsDesc) {
			outState.putSerializable(ATLIApplication.getContext()
					.getResources()
					.getString(R.string.oem_girdParts_description_key),
					girdPartsDesc);
		}
		if (null != damageDetailsSource) {
			outState.putSerializable(
					ATLIApplication.getContext().getResources()
							.getString(R.string.oem_damageDetailsSource_key),
					damageDetailsSource);
		}

		outState.putInt(
				ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_selectedGrid_key),
				selectedGrid);

		outState.putInt(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_viewActualHeight_key),
				viewActualHeight);

		outState.putInt(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_viewActualWidth_key),
				viewActualWidth);

		outState.putInt(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_widthPart_key), widthPart);

		outState.putInt(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_heightPart_key), heightPart);

		outState.putFloat(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_lastXTouch_key), lastXTouch);

		outState.putFloat(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_lastYTouch_key), lastYTouch);

		outState.putBoolean(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_isRenderMode_key),
				isRenderMode);
		outState.putBoolean(ATLIApplication.getContext().getResources()
				.getString(R.string.oem_carView_isOEM_key),
				isOEM);
		if (null != damagePoints) {
			outState.putSerializable(ATLIApplication.getContext()
					.getResources()
					.getString(R.string.oem_carView_damagePoints_key),
					damagePoints);
		}
		if (null != carDamagePoint) {
			outState.putSerializable(ATLIApplication.getContext()
					.getResources()
					.getString(R.string.oem_carView_carDamagePoint_key),
					carDamagePoint);
		}
	}
	
	/**
	 * Restore saved instance state in case of hosting activity has been killed.
	 * 
	 * @param savedInstanceState
	 */
	@SuppressWarnings("unchecked")
	private void restoreSavedState(Bundle savedInstanceState) {
		// Missing keys fall back to defaults that differ from onCreate's argument defaults:
		// carViewCode becomes -1 and isOEM false here, against 0 and true from the arguments.
		if (savedInstanceState
				.containsKey(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_description_key))) {
			carViewDescription = savedInstanceState
					.getString(ATLIApplication.getContext().getResources()
							.getString(R.string.oem_carView_description_key));
		}
		carViewCode = savedInstanceState
				.getInt(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_code_key),
						-1);
		isOtherCarView = savedInstanceState
				.getBoolean(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_isOtherCarView_key),
						false);
		if (savedInstanceState
				.containsKey(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_info_key))) {
			carViewInfo = (CarViewInfo) savedInstanceState
					.getSerializable(ATLIApplication.getContext()
							.getResources()
							.getString(R.string.oem_carView_info_key));
		}
		if (savedInstanceState
				.containsKey(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_damageTypes_description_key))) {
			damageTypesDesc = savedInstanceState
					.getStringArrayList(ATLIApplication.getContext()
							.getResources()
							.getString(
									R.string.oem_damageTypes_description_key));
		}
		if (savedInstanceState
				.containsKey(ATLIApplication
						.getContext()
						.getResources()
						.getString(
								R.string.oem_damageSeverities_description_key))) {
			damageSeveritiesDesc = savedInstanceState
					.getStringArrayList(ATLIApplication
							.getContext()
							.getResources()
							.getString(
									R.string.oem_damageSeverities_description_key));
		}

		if (savedInstanceState.containsKey(ATLIApplication.getContext()
				.getResources()
				.getString(R.string.oem_girdParts_description_key))) {
			// The value is cast to HashMap and copied into a LinkedHashMap, so grid order after
			// restore follows the iteration order of the returned map.
			HashMap<Integer, LinkedHashMap<String, PartInfo>> girdParts = (HashMap<Integer, LinkedHashMap<String, PartInfo>>) savedInstanceState
					.getSerializable(ATLIApplication
							.getContext()
							.getResources()
							.getString(R.string.oem_girdParts_description_key));
			if (null != girdParts) {
				girdPartsDesc = new LinkedHashMap<Integer, LinkedHashMap<String, PartInfo>>(
						girdParts);
			}
		}
		if (savedInstanceState.containsKey(ATLIApplication.getContext()
				.getResources()
				.getString(R.string.oem_damageDetailsSource_key))) {

			damageDetailsSource = (ArrayList<OEMCarDamageDetails>) savedInstanceState
					.getSerializable(ATLIApplication
							.getContext()
							.getResources()
							.getString(R.string.oem_damageDetailsSource_key));
		}

		selectedGrid = savedInstanceState
				.getInt(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_selectedGrid_key),
						-1);

		viewActualHeight = savedInstanceState
				.getInt(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_viewActualHeight_key),
						0);

		viewActualWidth = savedInstanceState
				.getInt(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_viewActualWidth_key),
						0);

		widthPart = savedInstanceState
				.getInt(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_widthPart_key),
						0);

		heightPart = savedInstanceState
				.getInt(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_heightPart_key),
						0);

		lastXTouch = savedInstanceState
				.getFloat(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_lastXTouch_key),
						0.0F);

		lastYTouch = savedInstanceState
				.getFloat(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_lastYTouch_key),
						0.0F);

		isRenderMode = savedInstanceState
				.getBoolean(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_isRenderMode_key),
						false);

		isOEM = savedInstanceState
				.getBoolean(ATLIApplication.getContext().getResources()
						.getString(R.string.oem_carView_isOEM_key),
						false);

		if (savedInstanceState.containsKey(ATLIApplication.getContext()
				.getResources()
				.getString(R.string.oem_carView_damagePoints_key))) {

			damagePoints = (ArrayList<Point>) savedInstanceState
					.getSerializable(ATLIApplication
							.getContext()
							.getResources()
							.getString(R.string.oem_carView_damagePoints_key));
		}

		if (savedInstanceState.containsKey(ATLIApplication.getContext()
				.getResources()
				.getString(R.string.oem_carView_carDamagePoint_key))) {
			// Copied into a LinkedHashMap the same way, so the order of points after restore
			// follows the returned map rather than the order of marking.
			HashMap<Point, OEMCarDamageDetails> map = (HashMap<Point, OEMCarDamageDetails>) savedInstanceState
					.getSerializable(ATLIApplication
							.getContext()
							.getResources()
							.getString(R.string.oem_carView_carDamagePoint_key));
			if (null != map) {
				carDamagePoint = new LinkedHashMap<Point, OEMCarDamageDetails>(
						map);
			}
		}

	}
	
	/**
	 * Only the delete confirmation dialog is handled, and only when a position is pending;
	 * deleteDamage checks that position against the current list.
	 */
	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		if (dialogIdentifier == R.string.damage_delete_confirmation) {
			if (mDeletePosition != -1){
			    deleteDamage(mDeletePosition);
			}
		}
	}
	
	/**
	 * Cancelling does nothing; a pending delete position is simply replaced by the next delete
	 * request.
	 */
	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
		
	}
	
}
