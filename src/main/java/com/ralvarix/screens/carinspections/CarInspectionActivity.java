/*
 * Lets an inspector mark vehicle damage on front and rear car drawings, either at origin for one
 * split (0 to 4) or at destination. onActivityCreated restores the serializable NeededDatas
 * holder, binds the views, then has populateData read the parent InspectionFragmentActivity's car
 * object to draw stored marks, load damage photos and fill the make/model/body spinners. Spinner
 * choices cascade from make to model to body, and a real body choice loads the car drawing. OK
 * validates the input, saveDamageDatas replaces the matching damage object on the car and writes
 * it through CommonManager with this fragment as DB listener, then origin opens CarInfoActivity
 * while destination finishes.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvarix.BaseFragmentActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.datamodel.CarDamagePhotosDataModel;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.graphics.Point;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarNonOEM;
import com.ralvarix.responsemodel.DamageDetail;
import com.ralvarix.responsemodel.NonOEMCarDamage;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.util.UtilsInspection;
import com.ralvarix.widget.CarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Title: CarInspectionActivity
 * </p>
 * <p>
 * Description: This will have car damaage icons are dispalyed on the car body
 * </p>
 */
public class CarInspectionActivity extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DBListener, DialogListener {

	/**
	 * Spinners, TextView and Buttons
	 */
	private Spinner makeSpinner, modelSpinner, typeSpinner, dentsSpinner;
	/**
	 * adapterMake, adapterModel and adapterType are rebuilt empty by setSpinner on every fill or
	 * reset; adapterDent is built once from the fixed dents array.
	 */
	private ArrayAdapter<String> adapterMake, adapterModel, adapterType, adapterDent;
	private LinearLayout _spinnerContainer, _imageContainer, _damageinfoContainer, _inspectionButtonContainer;
	/**
	 * The two drawings hold the damage points that get saved; setIsFront keeps exactly one of them
	 * visible.
	 */
	private CarView mFrontImage, mRearImage;
	private CheckBox _noVisibleDamage, _subtoDeliverChkBox;
	/**
	 * Read from the host intent in initComponents; startCarInfoScreen falls back to the car
	 * object's VIN when the intent had none.
	 */
	private String mVinNumber;
	/**
	 * Shown only at origin for auction-origin loads; a visible, checked gate pass lets OK pass
	 * validation with no damage marked.
	 */
	private CheckBox mGatePass;

	/**
	 * Object declaration, array, integer constants
	 */
	private InspectionFragmentActivity _parentActivity = null;
	/**
	 * Comes from the "splitIndex" argument, and getInt yields 0 when the key is absent; 0 and 1
	 * both select split 1 data, 2 to 4 select their own split, and any other value matches no
	 * split case.
	 */
	private int _splitNumber = 0;
	/**
	 * Created in getDataFromBundle during onActivityCreated, so every method that dereferences it
	 * depends on that step having run first.
	 */
	private NeededDatas _neededDatasObj;
	/**
	 * Labels for the dent spinner; the selected position plus one becomes mDentType, so "Dent <1"
	 * gives 1 and "Torn" gives 14.
	 */
	private String[] dents = { "Dent <1", "Dent 1-4", "Dent >4", "Scratch", "Bent", "Cracked", "Paint Chip", "Gouged", "Pitted", "Rubbed", "Surface Scratch",
			"Missing", "Loose", "Torn" };
	/**
	 * Static, so the chosen dent type is shared by every instance of this fragment and outlives
	 * it; it starts at 1, the first label.
	 */
	public static int mDentType = 1;
	/**
	 * Static counter raised by each construction; it only appears in log messages.
	 */
	public static int count = 0;

	/**
	 * Object declaration of utility class
	 */
	private UtilsInspection mInspectionutil;
	/**
	 * Stays null until the body spinner resolves a real body; the front and rear buttons hand it
	 * to the helper.
	 */
	private UtilsInspection.CarBody carBody;

	/**
	 * Image Button
	 */
	private ImageButton carPhotoBtn = null, _damangeBtn = null, resetBtn = null;
	private ImageButton _okBtn = null, _cancelBtn = null, _clearBtn = null;

	/*
	 * Boolean Values
	 */
	private boolean _isDestAllScanned = false;
	/**
	 * Mirrors the apply-to-all checkbox and is read only when saving a destination inspection.
	 */
	private boolean _applyToAll = false;
	/**
	 * Set when the subject-to-deliver box clears the no-visible-damage box, so the next change
	 * callback of that box is swallowed once instead of toggling the containers.
	 */
	private boolean _isFromSubToDeliver = false;

	/**
	 * Constructor of this class
	 */
	public CarInspectionActivity() {
		// Every construction bumps the shared counter.
		count = count + 1;
		MLog.e("", "CarInspectionActivity construct called............" + count);
	}

	/**
	 * This method is used to show the front or rear image of car.
	 * 
	 * @param isfront
	 *            Boolean value to check car front or rear
	 */
	public void setIsFront(Boolean isfront) {
		// Does nothing before the holder exists; otherwise it records the side in the holder, so
		// it survives saving and decides which photos the damage button and onActivityResult use.
		if (_neededDatasObj != null) {
			_neededDatasObj._isFront = isfront;
			if (isfront) {
				mFrontImage.setVisibility(View.VISIBLE);
				mRearImage.setVisibility(View.GONE);
			} else {
				mFrontImage.setVisibility(View.GONE);
				mRearImage.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedBundle) {
		// The layout is inflated without a parent; all view binding waits for onActivityCreated,
		// which needs the parent activity.
		super.onCreateView(inflater, container, savedBundle);
		MLog.e("", "onCreateView called......" + count);
		View view = inflater.inflate(R.layout.car_inspection, null);
		MLog.e("", "view in oncreate : " + view.toString());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Setup runs only when the host is a BaseFragmentActivity, and the host is then cast to
		// InspectionFragmentActivity.
		super.onActivityCreated(savedInstanceState);
		MLog.e("", "onActivity called......" + count);
		if (getActivity() instanceof BaseFragmentActivity) {
			_parentActivity = (InspectionFragmentActivity) getActivity();
			// Order matters: the holder must exist before initComponents and populateData
			// dereference it, and the views must be bound before populateData draws on them.
			getDataFromBundle(savedInstanceState);
			initComponents(getView());
			populateData(false);
			setIsFront(_neededDatasObj._isFront);
			// Runs last so points saved before recreation overwrite the marks populateData just
			// drew from the car object.
			setDentFromOnsaveInstance();
		}
	}

	/**
	 * Pushes saved point lists back into the drawings, then nulls them in the holder so a later
	 * call cannot reapply stale points.
	 */
	void setDentFromOnsaveInstance() {
		MLog.e("", "setDentFromOnsaveInstance called ..........");
		if (_neededDatasObj != null) {
			MLog.e("", "has needed data ");
			if (_neededDatasObj.listOfPointsFrontImage != null) {
				MLog.e("", "has Front points " + _neededDatasObj.listOfPointsFrontImage.size());
				mFrontImage.setMapofPoint(_neededDatasObj.listOfPointsFrontImage);
				_neededDatasObj.listOfPointsFrontImage = null;
			}

			if (_neededDatasObj.listOfPointsRearImage != null) {
				mRearImage.setMapofPoint(_neededDatasObj.listOfPointsRearImage);
				_neededDatasObj.listOfPointsRearImage = null;
			}
		}
	}

	/**
	 * The lifecycle overrides from here through onResume only log with the shared counter.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedBundle) {
		super.onViewCreated(view, savedBundle);
		MLog.e("", "onViewCreated called......" + count);
	}

	@Override
	public void onStart() {
		super.onStart();
		MLog.e("", "onStart called......" + count);
	}

	@Override
	public void onPause() {
		super.onPause();
		MLog.e("", "onPause called......" + count);
	}

	@Override
	public void onStop() {
		super.onStop();
		MLog.e("", "onStop called......" + count);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MLog.e("", "onDestroy called......" + count);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLog.e("", "oncreate called......" + count);
	}

	@Override
	public void onResume() {
		super.onResume();
		MLog.e("", "onResume called......" + count);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// get points from the car images
		if (mFrontImage != null) {
			// Captures the current marks into the holder before it is serialized;
			// getDataFromBundle reads it back under the same "CarInspcSaveData" key.
			_neededDatasObj.listOfPointsFrontImage = mFrontImage.getMapofPoint();
		}
		if (mRearImage != null) {
			MLog.e("", "rear image has dent");
			_neededDatasObj.listOfPointsRearImage = mRearImage.getMapofPoint();
		}
		savedInstanceState.putSerializable("CarInspcSaveData", _neededDatasObj);
		MLog.e("", "saved instance called............." + count);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Returns the live holder field, so callers see and change this fragment's own state.
	 */
	NeededDatas getSaveDataObject() {
		return _neededDatasObj;
	}

	/**
	 * Captures the current marks into the holder the same way as onSaveInstanceState, but without
	 * writing a bundle.
	 */
	void SaveDataOnSavedInstance() {
		if (mFrontImage != null) {
			MLog.e("", "front image has dent");
			_neededDatasObj.listOfPointsFrontImage = mFrontImage.getMapofPoint();
		}
		if (mRearImage != null) {
			MLog.e("", "rear image has dent");
			_neededDatasObj.listOfPointsRearImage = mRearImage.getMapofPoint();
		}
	}

	/**
	 * This class is used to hold the data.
	 */
	public static class NeededDatas implements Serializable {
		/**
		 * Everything here goes into the Bundle through putSerializable, so any field added must be
		 * serializable too.
		 */
		private static final long serialVersionUID = -4946232896025085520L;
		public CarDamagePhotosDataModel _CarDamagePhotosFront;
		public CarDamagePhotosDataModel _CarDamagePhotosRear;
		public List<Point> listOfPointsFrontImage = null;
		public List<Point> listOfPointsRearImage = null;
		/**
		 * Defaults to true, so a fresh screen starts on the front drawing.
		 */
		public boolean _isFront = true;
	}

	/**
	 * Takes the holder from the saved state if present; otherwise it keeps any holder this
	 * instance already has, or creates a new one, so the holder is never null afterwards.
	 */
	private void getDataFromBundle(Bundle bundle) {
		if (null != bundle) {
			if (bundle.containsKey("CarInspcSaveData")) {
				_neededDatasObj = (NeededDatas) bundle.getSerializable("CarInspcSaveData");
				MLog.e("", "has damage photo object: " + _neededDatasObj._isFront);
			}
			if (_neededDatasObj == null) {
				_neededDatasObj = new NeededDatas();
				MLog.e("", "does not have damage photo object");
			}

		} else {
			MLog.e("", "bundel is null..............");
			if (_neededDatasObj == null) {
				_neededDatasObj = new NeededDatas();
				MLog.e("", "does not have damage photo object");
			}
		}
		// The split index comes from the fragment arguments, not the saved state, so it is read on
		// every creation.
		Bundle arguments = getArguments();
		if (null != arguments) {
			_splitNumber = arguments.getInt("splitIndex");
			MLog.e("", "split number from bundle: " + _splitNumber);
		}
	}

	/**
	 * This method is used to initialize the components.
	 * 
	 * @param view
	 *            View
	 */
	private void initComponents(View view) {
		// The VIN title is set only when the host intent carries the VIN key.
		if (getActivity().getIntent().hasExtra(getString(R.string.selected_car_vin_no_key))) {
			mVinNumber = getActivity().getIntent().getStringExtra(getString(R.string.selected_car_vin_no_key));
			((TextView) view.findViewById(R.id.title_vin)).setText("VIN#: " + mVinNumber);
		}
		mFrontImage = (CarView) view.findViewById(R.id.frontImage);
		mFrontImage.setListner();

		// Both drawings get the same split and origin flag, which set how their dots are drawn.
		mFrontImage.setDotShape(_splitNumber, _parentActivity.IsOrigin());

		mRearImage = (CarView) view.findViewById(R.id.rearImage);
		mRearImage.setListner();

		mRearImage.setDotShape(_splitNumber, _parentActivity.IsOrigin());

		_spinnerContainer = (LinearLayout) view.findViewById(R.id.linLaySpineerContainer);
		_imageContainer = (LinearLayout) view.findViewById(R.id.linLayImageContainer);
		_damageinfoContainer = (LinearLayout) view.findViewById(R.id.linLayDamageInfoContainer);
		_inspectionButtonContainer = (LinearLayout) view.findViewById(R.id.linear_container);

		_noVisibleDamage = (CheckBox) view.findViewById(R.id.chk_No_visible_damage);
		mGatePass = (CheckBox) view.findViewById(R.id.gate_pass);
		// The gate pass box appears only at origin when the load exists and is an auction origin.
		if (_parentActivity.IsOrigin() && null != _parentActivity.getLoad() && _parentActivity.getLoad().isAuctionOrigin()) {
			mGatePass.setVisibility(View.VISIBLE);
		}
		// onCheckedChanged has no case for the gate pass, so toggling it changes nothing at once;
		// its state is read on OK and sent to CarInfoActivity.
		mGatePass.setOnCheckedChangeListener(this);
		_subtoDeliverChkBox = (CheckBox) view.findViewById(R.id.chk_subject_deliver);
		_noVisibleDamage.setOnCheckedChangeListener(this);

		// Subject-to-deliver exists only at destination; at origin it stays hidden and without a
		// listener.
		if (!_parentActivity.IsOrigin()) {
			_subtoDeliverChkBox.setOnCheckedChangeListener(this);
			_subtoDeliverChkBox.setVisibility(View.VISIBLE);
		}

		_okBtn = (ImageButton) view.findViewById(R.id.btn_Ok);
		_okBtn.setOnClickListener(this);

		resetBtn = (ImageButton) view.findViewById(R.id.btn_reset);
		resetBtn.setOnClickListener(this);

		_cancelBtn = (ImageButton) view.findViewById(R.id.btn_Cancel);
		_cancelBtn.setOnClickListener(this);

		carPhotoBtn = (ImageButton) view.findViewById(R.id.btn_carphoto);
		carPhotoBtn.setOnClickListener(this);

		ImageButton rearButton = (ImageButton) view.findViewById(R.id.btn_rear);
		rearButton.setOnClickListener(this);

		ImageButton frontButton = (ImageButton) view.findViewById(R.id.btn_front);
		frontButton.setOnClickListener(this);

		/**
		 * Clear button to toggle rendering of the damage information
		 */
		_clearBtn = (ImageButton) view.findViewById(R.id.btn_clear);
		_clearBtn.setOnClickListener(this);

		/**
		 * Car damage image button
		 */
		_damangeBtn = (ImageButton) view.findViewById(R.id.btn_damagephoto);
		_damangeBtn.setOnClickListener(this);

		mInspectionutil = UtilsInspection.getInstance(getActivity());
		makeSpinner = (Spinner) view.findViewById(R.id.make);
		modelSpinner = (Spinner) view.findViewById(R.id.model);
		typeSpinner = (Spinner) view.findViewById(R.id.type);
		dentsSpinner = (Spinner) view.findViewById(R.id.dent);

		// The make, model and body adapters start empty and are filled later by populateData
		// through fillSpinner.
		setSpinner();

		SpinnerListener spinnerListener = new SpinnerListener();
		makeSpinner.setOnItemSelectedListener(spinnerListener);
		modelSpinner.setOnItemSelectedListener(spinnerListener);
		typeSpinner.setOnItemSelectedListener(spinnerListener);

		// The dent adapter is created once here and never rebuilt by setSpinner or resetData.
		adapterDent = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dents);
		dentsSpinner.setOnItemSelectedListener(spinnerListener);
		dentsSpinner.setAdapter(adapterDent);

		// Apply-to-all is offered only at destination and only once every VIN of the assignment
		// and load has been scanned there.
		_isDestAllScanned = CommonManager.getInstance().isAllVinScannedAtDestination(_parentActivity.getAssignId(), _parentActivity.getLoadNo());
		CheckBox applyToAll = (CheckBox) view.findViewById(R.id.chk_applies);
		if (!_parentActivity.IsOrigin() && _isDestAllScanned) {
			applyToAll.setOnCheckedChangeListener(this);
			applyToAll.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * This method is used to set the noVisibleDamage checkbox.
	 * 
	 */
	private void setNoVisibleDamage(NonOEMCarDamage carDamage, boolean isInspected) {
		// For an inspected car it restores the saved checkbox state: subject-to-deliver at
		// destination, otherwise the gate pass plus no-visible-damage when no marks exist.
		// Uninspected cars only restore subject-to-deliver. Each setChecked fires
		// onCheckedChanged, which hides or shows the damage containers.
		if (isInspected) {
			if (!_parentActivity.IsOrigin() && _parentActivity.getmCarObj().isDeliveredSubToInspection()) {
				_subtoDeliverChkBox.setChecked(true);
			} else {
				mGatePass.setChecked(_parentActivity.getmCarObj().getCarDrInsp().isGatePass());
				// Checks only the first DamageDetail of each side: no-visible-damage is ticked
				// when the object is null or both sides lack points; for example an empty front
				// and a rear holding 3 positions leaves it unticked.
				if (null == carDamage
						|| ((carDamage == null || (carDamage.getFrontDamagesDetailes() == null || carDamage.getFrontDamagesDetailes().size() == 0 ||
								carDamage.getFrontDamagesDetailes().get(0).getPositions() == null || carDamage.getFrontDamagesDetailes().get(0)
								.getPositions().size() == 0)) && (carDamage.getRearDamagesDetailes() == null || carDamage.getRearDamagesDetailes().size() == 0
								|| carDamage.getRearDamagesDetailes().get(0).getPositions() == null || carDamage.getRearDamagesDetailes().get(0).getPositions()
								.size() == 0))) {
					MLog.e("", "no visible damage");
					_noVisibleDamage.setChecked(true);
				}
			}
		} else if (!_parentActivity.IsOrigin() && _parentActivity.getmCarObj().isDeliveredSubToInspection()) {
			_subtoDeliverChkBox.setChecked(true);
		}
	}

	/**
	 * Fills the screen with the damage data of the current split or destination.
	 * 
	 * @param isRest
	 *            Boolean value to check reset or not
	 */
	void populateData(Boolean isRest) {
		// Loads the current split's or the destination's stored damage into the screen, then
		// refills the spinners and checkboxes; isRest is forwarded to the helper as the reset
		// flag.
		MLog.e("", "inside populatedata ");
		if (null != _parentActivity) {
			if (null != _parentActivity.getmCarObj()) {
				NonOEMCarDamage carDamage = null;

				MLog.e("", "Car Object is not null");
				// Creating an empty CarNonOEM here lets the split getters below and
				// saveDamageDatas call into it without a null check.
				if (null == _parentActivity.getmCarObj().getCarDamageObject()) {
					_parentActivity.getmCarObj().setCarDamageObject(new CarNonOEM());
				}

				boolean isInspected = false;
				MLog.e("", "splitnumber: " + _splitNumber);
				// isInspected reads getIsOriginInspected at index split minus one, with split 0
				// sharing index 0 with split 1; for example split 3 reads index 2.
				switch (_splitNumber) {
				case 0:
				case 1:
					carDamage = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit1();
					if (null != _parentActivity.getmCarObj().getIsOriginInspected() && _parentActivity.getmCarObj().getIsOriginInspected()[0]) {
						isInspected = true;
					}

					// Marks are drawn only when the split has data, but setResetButton and
					// setDamagePhotos receive the split object even when it is null.
					if (null != _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit1()) {
						_parentActivity.getmCarInspectionHelper().setDamageDatas(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit1(),
								mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
					}
					_parentActivity.getmCarInspectionHelper().setResetButton(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit1(), resetBtn);
					setDamagePhotos(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit1());
					break;
				case 2:

					carDamage = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit2();
					if (null != _parentActivity.getmCarObj().getIsOriginInspected() && _parentActivity.getmCarObj().getIsOriginInspected()[1]) {
						isInspected = true;
					}
					if (null != _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit2()) {
						_parentActivity.getmCarInspectionHelper().setDamageDatas(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit2(),
								mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
					}
					_parentActivity.getmCarInspectionHelper().setResetButton(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit2(), resetBtn);
					setDamagePhotos(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit2());

					break;
				case 3:

					carDamage = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit3();
					if (null != _parentActivity.getmCarObj().getIsOriginInspected() && _parentActivity.getmCarObj().getIsOriginInspected()[2]) {
						isInspected = true;
					}
					if (null != _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit3()) {
						_parentActivity.getmCarInspectionHelper().setDamageDatas(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit3(),
								mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
					}
					_parentActivity.getmCarInspectionHelper().setResetButton(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit3(), resetBtn);
					setDamagePhotos(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit3());

					break;
				case 4:

					carDamage = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit4();
					if (null != _parentActivity.getmCarObj().getIsOriginInspected() && _parentActivity.getmCarObj().getIsOriginInspected()[3]) {
						isInspected = true;
					}
					if (null != _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit4()) {
						_parentActivity.getmCarInspectionHelper().setDamageDatas(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit4(),
								mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
					}
					_parentActivity.getmCarInspectionHelper().setResetButton(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit4(), resetBtn);
					setDamagePhotos(_parentActivity.getmCarObj().getCarDamageObject().getDamageSplit4());

					break;

				default:
					break;
				}
				// At destination the destination damage replaces the split's data for the checkbox
				// state and marks; isInspected is rebuilt from the destination flag alone.
				if (!_parentActivity.IsOrigin()) {
					carDamage = _parentActivity.getmCarObj().getCarDamageObject().getDestinationDamage();
					isInspected = false;
					if (_parentActivity.getmCarObj().isDestinationInspected()) {
						isInspected = true;
					}
					// The final true tells the helper this is destination data; the split calls
					// pass false.
					_parentActivity.getmCarInspectionHelper().setDamageDatas(_parentActivity.getmCarObj().getCarDamageObject().getDestinationDamage(),
							mFrontImage, mRearImage, _parentActivity.IsOrigin(), true);
					setDamagePhotos(_parentActivity.getmCarObj().getCarDamageObject().getDestinationDamage());
				}

				// Spinners are filled after the marks are drawn, and the checkboxes are set last
				// so their listeners act on the finished layout.
				fillSpinner(isRest);
				setNoVisibleDamage(carDamage, isInspected);
			}
		}
	}

	/**
	 * A new photo model is built for a side only when that side has a non-null image list;
	 * otherwise the holder keeps whatever it held, such as photos loaded from the split.
	 */
	private void setDamagePhotos(NonOEMCarDamage damagePhotosObj) {
		if (null != damagePhotosObj && null != damagePhotosObj.getFrontDamageImages()) {
			_neededDatasObj._CarDamagePhotosFront = new CarDamagePhotosDataModel();
			_neededDatasObj._CarDamagePhotosFront.setDamageImages(damagePhotosObj.getFrontDamageImages());
			_neededDatasObj._CarDamagePhotosFront.setComments(damagePhotosObj.getFrontComments());
		}
		if (null != damagePhotosObj && null != damagePhotosObj.getRearDamageImages()) {
			_neededDatasObj._CarDamagePhotosRear = new CarDamagePhotosDataModel();
			_neededDatasObj._CarDamagePhotosRear.setDamageImages(damagePhotosObj.getRearDamageImages());
			_neededDatasObj._CarDamagePhotosRear.setComments(damagePhotosObj.getRearComments());
		}
	}

	/**
	 * This method to create spinner.
	 */
	private void setSpinner() {
		// Each call replaces all three adapters with new empty ones, discarding anything the
		// spinners held before.
		adapterMake = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
		makeSpinner.setAdapter(adapterMake);

		adapterModel = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
		modelSpinner.setAdapter(adapterModel);

		adapterType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
		typeSpinner.setAdapter(adapterType);
	}

	/**
	 * This method is used to reset spinner.
	 */
	private void resetSpinner() {
		// Clearing with notifyDataSetChanged empties each spinner's list immediately.
		adapterMake.clear();
		adapterMake.notifyDataSetChanged();
		adapterModel.clear();
		adapterModel.notifyDataSetChanged();
		adapterType.clear();
		adapterType.notifyDataSetChanged();

	}

	/**
	 * This method is used to reset the car image.
	 */
	private void resetData() {
		// Clears the spinners and both drawings' points and images, then shows the spinners and
		// hides the drawings so a body must be chosen again.
		setSpinner();
		resetSpinner();
		mFrontImage.setMapofPoint(null);
		mRearImage.setMapofPoint(null);

		mFrontImage.setEmptyImage();
		mRearImage.setEmptyImage();

		SetSpinnerVisibility(View.VISIBLE);
		SetImageVisibility(View.GONE);
	}

	/**
	 * This method to set the model spinner data.
	 * 
	 * @param modelList
	 *            List of string
	 */
	private void setModelSpinnerData(Collection<String> modelList) {
		// With zero or one model the spinner is disabled, and OnModelSpinnerSelectionChanged
		// returns early for a disabled spinner, so a single model triggers no body lookup.
		adapterModel.clear();
		for (String str : modelList) {
			adapterModel.add(str);
		}
		adapterModel.notifyDataSetChanged();
		if (modelList.size() <= 1) {
			modelSpinner.setEnabled(false);
		} else {
			modelSpinner.setEnabled(true);
		}
	}

	/**
	 * This method is used to set the body value in the spinner.
	 * 
	 * @param bodyList
	 *            List of string value
	 */
	private void setBodySpinnerData(Collection<String> bodyList) {
		// Unlike make and model, the body spinner's enabled state is left unchanged.
		adapterType.clear();
		for (String str : bodyList) {
			adapterType.add(str);
		}
		adapterType.notifyDataSetChanged();
	}

	/**
	 * This method is used to fill the car body spinner using isRest condition.
	 * 
	 * @param isReset
	 *            Boolean value to check rest or not
	 */
	private void fillSpinner(Boolean isReset) {
		// The helper returns up to three collections in the order make, model, body, and the loop
		// index picks the target; for example one make, one model and two bodies leave make and
		// model disabled and body with two choices, and any fourth collection is ignored.
		List<Collection<String>> carList = _parentActivity.getmCarInspectionHelper().getCarModelList(_parentActivity.getmCarObj(), isReset, resetBtn,
				_parentActivity.getmTypeofDr());
		MLog.e("", "" + carList.size());
		setSpinner();
		int index = 0;
		for (Collection<String> temp : carList) {

			switch (index) {
			case 0:
				adapterMake.clear();
				for (String str : temp) {
					adapterMake.add(str);
					MLog.e("", str);
				}
				if (temp.size() <= 1) {
					makeSpinner.setEnabled(false);
				} else {
					makeSpinner.setEnabled(true);
				}
				adapterMake.notifyDataSetChanged();
				break;
			case 1:
				setModelSpinnerData(temp);
				break;
			case 2:
				setBodySpinnerData(temp);
				break;
			default:
				break;
			}
			index++;
		}
	}

	/**
	 * This function to reset the carin the form to empty for current drop
	 */
	private void resetBtnClicked() {
		// Wipes the form, then reloads stored data with the reset flag so the helper can treat the
		// lists as a reset.
		resetData();
		populateData(true);
	}

	/**
	 * This method is used to check validation.
	 * 
	 * @return Boolean value for validation
	 */
	private Boolean isValidateInspection() {
		// Origin accepts no-visible-damage or at least one point on either drawing; destination
		// also accepts subject-to-deliver. For example, origin with no box ticked, 0 front points
		// and 2 rear points passes.
		boolean result = false;
		if (_parentActivity.IsOrigin()) {
			return (_noVisibleDamage.isChecked() || (null != mFrontImage && null != mFrontImage.getMapofPoint() && mFrontImage.getMapofPoint().size() > 0)
					|| (null != mRearImage && null != mRearImage.getMapofPoint() && mRearImage.getMapofPoint().size() > 0)) ? true : result;
		} else {

			return (_noVisibleDamage.isChecked() || _subtoDeliverChkBox.isChecked()
					|| (null != mFrontImage && null != mFrontImage.getMapofPoint() && mFrontImage.getMapofPoint().size() > 0) || (null != mRearImage
					&& null != mRearImage.getMapofPoint() && mRearImage.getMapofPoint().size() > 0)) ? true : result;
		}
	}

	/**
	 * This Method is used to Save the Damage Detail.
	 */
	private void saveDamageDetails() {
		// With no-visible-damage ticked, an empty damage object is passed on and saveDamageDatas
		// issues the delete write instead.
		NonOEMCarDamage nonOemCarDamage = new NonOEMCarDamage();
		String strMake = "", strModel = "", strType = "";

		if (makeSpinner.getSelectedItem() != null)
			strMake = makeSpinner.getSelectedItem().toString();
		if (modelSpinner.getSelectedItem() != null)
			strModel = modelSpinner.getSelectedItem().toString();
		if (typeSpinner.getSelectedItem() != null)
			strType = typeSpinner.getSelectedItem().toString();

		MLog.e("", "make:" + strMake + " model:" + strModel + " type:" + strType);
		if (!_noVisibleDamage.isChecked()) {
			// The car's make, model and body are set from the spinners only when the car has no
			// make yet, so values already on the car are kept.
			if (_parentActivity.getmCarObj().getMake() == null || _parentActivity.getmCarObj().getMake().length() == 0) {
				_parentActivity.getmCarObj().setMake(strMake);
				_parentActivity.getmCarObj().setModel(strModel);
				_parentActivity.getmCarObj().setBody(strType);
			}

			nonOemCarDamage.setMake(strMake);
			nonOemCarDamage.setModel(strModel);
			nonOemCarDamage.setBody(strType);
			nonOemCarDamage.setAssignmentId(_parentActivity.getAssignId());
			nonOemCarDamage.setOriginSplitCount(_splitNumber);
			MLog.e("", "Device Density" + Utility.getDeviceDensity(getActivity()));
			nonOemCarDamage.setDeviceDensity(Utility.getDeviceDensity(getActivity()));
			// A non-null but empty point list is still stored as one DamageDetail.
			if (mFrontImage != null && mFrontImage.getMapofPoint() != null) {
				List<DamageDetail> damageDetail = new ArrayList<DamageDetail>();
				DamageDetail damaDetal = new DamageDetail();
				damaDetal.setPositions(mFrontImage.getMapofPoint());
				damageDetail.add(damaDetal);
				nonOemCarDamage.setFrontDamagesDetailes(damageDetail);
				MLog.e("", "damage details saved");
				nonOemCarDamage.setImageHeight(mFrontImage.get_height());
				nonOemCarDamage.setImageWidth(mFrontImage.get_width());

			}

			if (mRearImage != null && mRearImage.getMapofPoint() != null) {
				List<DamageDetail> damageDetail = new ArrayList<DamageDetail>();
				DamageDetail damaDetal = new DamageDetail();
				damaDetal.setPositions(mRearImage.getMapofPoint());
				damageDetail.add(damaDetal);
				nonOemCarDamage.setRearDamagesDetailes(damageDetail);
				MLog.e("", "damage details saved");
				// Image height and width are overwritten here, so when both drawings have point
				// lists the rear drawing's size is the one stored.
				nonOemCarDamage.setImageHeight(mRearImage.get_height());
				nonOemCarDamage.setImageWidth(mRearImage.get_width());

			}

			if (null != _neededDatasObj._CarDamagePhotosFront) {
				MLog.e("", "has front damage photo.");
				nonOemCarDamage.setFrontDamageImages(_neededDatasObj._CarDamagePhotosFront.getDamageImages());
				nonOemCarDamage.setFrontComments(_neededDatasObj._CarDamagePhotosFront.getComments());
			}

			if (null != _neededDatasObj._CarDamagePhotosRear) {
				MLog.e("", "has rear damage photo.");
				nonOemCarDamage.setRearDamageImages(_neededDatasObj._CarDamagePhotosRear.getDamageImages());
				nonOemCarDamage.setRearComments(_neededDatasObj._CarDamagePhotosRear.getComments());
			}

		}
		saveDamageDatas(nonOemCarDamage);
	}

	/**
	 * Writes the car's make, model and body only if at least one is non-empty, replacing null
	 * parts with empty strings first; the write is keyed by assignment, load and car id.
	 */
	private void updateMakeModelToDb() {

		HashMap<String, Object> contentValues = new HashMap<String, Object>();
		Car car = _parentActivity.getmCarObj();
		if (car != null && ((car.getMake() != null && !car.getMake().isEmpty()) || (car.getModel() != null && !car.getModel().isEmpty()) || (car.getBody() != null && !car
				.getBody().isEmpty()))) {
			if (car.getMake() == null) {
				car.setMake("");
			}
			if (car.getModel() == null) {
				car.setModel("");
			}
			if (car.getBody() == null) {
				car.setBody("");
			}
			contentValues.put("Make", car.getMake());
			contentValues.put("Model", car.getModel());
			contentValues.put("Body", car.getBody());

			// write data to db to update make model
			CommonManager.getInstance().writeData(SQLiteConstants.MAKE_MODEL,
					new String[] { String.valueOf(_parentActivity.getAssignId()), String.valueOf(_parentActivity.getLoadNo()), String.valueOf(car.getCarId()) },
					contentValues, this);

		}
	}

	/**
	 * Applies the current decision to every car of the assignment and load: with
	 * subject-to-deliver each car is marked not inspected and subject to inspection; otherwise
	 * each is marked inspected and gets this same damage object instance.
	 */
	private void setForAllCars(NonOEMCarDamage nonOemCarDamage) {
		List<Car> listofCars = CommonManager.getInstance().getListofCars(_parentActivity.getAssignId(), _parentActivity.getLoadNo());
		// Only the two flags are written to the database per car; the shared damage object is set
		// only on the in-memory cars.
		if (_subtoDeliverChkBox.isChecked()) {
			for (Car car : listofCars) {
				car.setDestinationInspected(false);
				car.setDeliveredSubToInspection(true);
				updateDestinationInspectionDetailsToDb(car);
			}

		} else {
			for (Car car : listofCars) {
				car.setDestinationInspected(true);
				car.setDeliveredSubToInspection(false);
				updateDestinationInspectionDetailsToDb(car);
				if (null == car.getCarDamageObject()) {
					car.setCarDamageObject(new CarNonOEM());
				}
				car.getCarDamageObject().setDestinationDamage(nonOemCarDamage);
			}

		}

	}

	private void updateDestinationInspectionDetailsToDb(Car car) {
		HashMap<String, Object> contentValues = new HashMap<String, Object>();

		// Both flags are stored as the string of Utility.getIntFromBoolean's value.
		contentValues.put("IsDeliverSubjectInsp", String.valueOf(Utility.getIntFromBoolean(car.isDeliveredSubToInspection())));
		contentValues.put("IsDestinationInspected", String.valueOf(Utility.getIntFromBoolean(car.isDestinationInspected())));
		CommonManager.getInstance().writeData(SQLiteConstants.DEST_INSPECTION,
				new String[] { String.valueOf(_parentActivity.getAssignId()), String.valueOf(_parentActivity.getLoadNo()), String.valueOf(car.getCarId()) },
				contentValues, this);
	}

	/**
	 * This Method is used to Save the Damage Detail For Destination.
	 */
	private void saveDamageDetailsForDestination() {
		// Subject-to-deliver skips the damage save and only sets both flags true. Otherwise the
		// car is marked inspected; damage fields are filled only without no-visible-damage, and
		// saveDamageDatas runs either way.
		NonOEMCarDamage nonOemCarDamage = new NonOEMCarDamage();
		if (!_subtoDeliverChkBox.isChecked()) {
			String strMake = "", strModel = "", strType = "";
			if (makeSpinner.getSelectedItem() != null)
				strMake = makeSpinner.getSelectedItem().toString();
			if (modelSpinner.getSelectedItem() != null)
				strModel = modelSpinner.getSelectedItem().toString();
			if (typeSpinner.getSelectedItem() != null)
				strType = typeSpinner.getSelectedItem().toString();
			MLog.e("", "make:" + strMake + " model:" + strModel + " type:" + strType);
			_parentActivity.getmCarObj().setDestinationInspected(true);
			_parentActivity.getmCarObj().setDeliveredSubToInspection(false);
			if (_parentActivity.getmCarObj().getMake() == null || _parentActivity.getmCarObj().getMake().length() == 0) {
				_parentActivity.getmCarObj().setMake(strMake);
				_parentActivity.getmCarObj().setModel(strModel);
				_parentActivity.getmCarObj().setBody(strType);
			}

			if (!_noVisibleDamage.isChecked()) {
				nonOemCarDamage.setMake(strMake);
				nonOemCarDamage.setModel(strModel);
				nonOemCarDamage.setBody(strType);
				nonOemCarDamage.setAssignmentId(_parentActivity.getAssignId());
				nonOemCarDamage.setOriginSplitCount(_splitNumber);
				MLog.e("", "Device Density" + Utility.getDeviceDensity(getActivity()));
				nonOemCarDamage.setDeviceDensity(Utility.getDeviceDensity(getActivity()));
				if (mFrontImage != null && mFrontImage.getMapofPoint() != null) {
					List<DamageDetail> damageDetail = new ArrayList<DamageDetail>();
					DamageDetail damaDetal = new DamageDetail();
					damaDetal.setPositions(mFrontImage.getMapofPoint());
					damageDetail.add(damaDetal);
					nonOemCarDamage.setFrontDamagesDetailes(damageDetail);
					MLog.e("", "damage details saved");
					nonOemCarDamage.setImageHeight(mFrontImage.get_height());
					nonOemCarDamage.setImageWidth(mFrontImage.get_width());

				}
				if (mRearImage != null && mRearImage.getMapofPoint() != null) {
					List<DamageDetail> damageDetail = new ArrayList<DamageDetail>();
					DamageDetail damaDetal = new DamageDetail();
					damaDetal.setPositions(mRearImage.getMapofPoint());
					damageDetail.add(damaDetal);
					nonOemCarDamage.setRearDamagesDetailes(damageDetail);
					MLog.e("", "damage details saved");
					nonOemCarDamage.setImageHeight(mRearImage.get_height());
					nonOemCarDamage.setImageWidth(mRearImage.get_width());
				}

				if (null != _neededDatasObj._CarDamagePhotosFront) {
					nonOemCarDamage.setFrontDamageImages(_neededDatasObj._CarDamagePhotosFront.getDamageImages());
					nonOemCarDamage.setFrontComments(_neededDatasObj._CarDamagePhotosFront.getComments());
				}

				if (null != _neededDatasObj._CarDamagePhotosRear) {
					nonOemCarDamage.setRearDamageImages(_neededDatasObj._CarDamagePhotosRear.getDamageImages());
					nonOemCarDamage.setRearComments(_neededDatasObj._CarDamagePhotosRear.getComments());
				}
			}

			saveDamageDatas(nonOemCarDamage);

		} else {
			_parentActivity.getmCarObj().setDestinationInspected(true);
			_parentActivity.getmCarObj().setDeliveredSubToInspection(true);
		}
		// Apply-to-all runs after the current car is handled and receives the same damage object,
		// which is empty when subject-to-deliver or no-visible-damage was chosen.
		if (_applyToAll) {
			setForAllCars(nonOemCarDamage);
		}
		// The current car's flags are written last, after any apply-to-all updates.
		updateDestinationInspectionDetailsToDb(_parentActivity.getmCarObj());

	}

	/**
	 * Copies the inspection id of the old damage object, or creates a temporary one.
	 * 
	 * @param newOemObj
	 *            the new damage object
	 * @param oldNonOemObj
	 *            the previously stored damage object, may be null
	 */
	private void setInspectionId(NonOEMCarDamage newOemObj, NonOEMCarDamage oldNonOemObj) {
		// Reusing the stored inspection id keeps the new object tied to the same record; without a
		// stored object a temporary id from PreTripUtility is used.
		if (null != oldNonOemObj) {
			newOemObj.setInspectionId(oldNonOemObj.getInspectionId());
			MLog.e("", "oldNonOemObj Not null : " + oldNonOemObj.getInspectionId());
		} else {
			newOemObj.setInspectionId(PreTripUtility.getTempNonFleetCarId());
			MLog.e("", "NewOemObj id : " + newOemObj.getInspectionId());
		}
	}

	/**
	 * This method is used to save the damage datas.
	 * 
	 * @param nonOemCarDamage
	 *            NonOEMCarDamage model object
	 */
	private void saveDamageDatas(NonOEMCarDamage nonOemCarDamage) {
		NonOEMCarDamage oldNonOemObj = null;
		// 5 stands for the destination inspection
		int splitNumber = (_parentActivity.IsOrigin()) ? _splitNumber : 5;
		// The switch replaces the damage object for the split (0 and 1 share split 1, destination
		// uses 5) after copying its inspection id; a split outside 0 to 4 at origin replaces
		// nothing but the database write below still runs.
		MLog.e("", "split no in inspec: " + splitNumber);
		switch (splitNumber) {
		case 0:
		case 1:
			oldNonOemObj = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit1();
			setInspectionId(nonOemCarDamage, oldNonOemObj);
			_parentActivity.getmCarObj().getCarDamageObject().setDamageSplit1(nonOemCarDamage);
			break;
		case 2:
			oldNonOemObj = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit2();
			setInspectionId(nonOemCarDamage, oldNonOemObj);
			_parentActivity.getmCarObj().getCarDamageObject().setDamageSplit2(nonOemCarDamage);
			break;
		case 3:
			oldNonOemObj = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit3();
			setInspectionId(nonOemCarDamage, oldNonOemObj);
			_parentActivity.getmCarObj().getCarDamageObject().setDamageSplit3(nonOemCarDamage);
			break;
		case 4:
			oldNonOemObj = _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit4();
			setInspectionId(nonOemCarDamage, oldNonOemObj);
			_parentActivity.getmCarObj().getCarDamageObject().setDamageSplit4(nonOemCarDamage);
			break;
		case 5:
			oldNonOemObj = _parentActivity.getmCarObj().getCarDamageObject().getDestinationDamage();
			setInspectionId(nonOemCarDamage, oldNonOemObj);
			_parentActivity.getmCarObj().getCarDamageObject().setDestinationDamage(nonOemCarDamage);
			break;
		default:
			break;
		}

		// The delete carries the car id, the raw _splitNumber (not 5 at destination), the origin
		// flag, the VIN and the inspection id chosen above.
		if (_noVisibleDamage.isChecked()) {

			CommonManager.getInstance().writeData(
					SQLiteConstants.DELETE_CAR_INSPECTION_NON_OEM_CAR_DAMAGE,
					new String[] { String.valueOf(_parentActivity.getmCarId()), String.valueOf(_splitNumber),
							String.valueOf(Utility.getIntFromBoolean(_parentActivity.IsOrigin())), _parentActivity.getmCarObj().getVin(),
							String.valueOf(nonOemCarDamage.getInspectionId()) }, null, this);
		} else {
			// The damage object travels in the map under the string form of the same request
			// constant that is passed to writeData.
			HashMap<String, Object> conentVal = new HashMap<String, Object>();
			conentVal.put(String.valueOf(SQLiteConstants.CAR_INSPECTION_NON_OEM_CAR_DAMAGE), nonOemCarDamage);

			CommonManager.getInstance().writeData(
					SQLiteConstants.CAR_INSPECTION_NON_OEM_CAR_DAMAGE,
					new String[] { String.valueOf(_parentActivity.getmCarId()), String.valueOf(_splitNumber),
							String.valueOf(Utility.getIntFromBoolean(_parentActivity.IsOrigin())), _parentActivity.getmCarObj().getVin() }, conentVal, this);
		}

	}

	/**
	 * This method is used to start next activity CarInfoActivity.
	 */
	private void startCarInfoScreen() {
		// Passes car, load, assignment, VIN, the initiating screen id and the gate pass state to
		// the next screen.
		Intent intent = new Intent(getActivity(), CarInfoActivity.class);
		intent.putExtra(getString(R.string.selected_car_id_key), _parentActivity.getmCarId());
		intent.putExtra(getString(R.string.selected_load_id_key), _parentActivity.getLoadNo());
		intent.putExtra(getString(R.string.selected_assignment_id_key), _parentActivity.getAssignId());
		// Falls back to the car object's VIN when the host intent did not supply one.
		if (null == mVinNumber) {
			mVinNumber = _parentActivity.getmCarObj().getVin();
		}
		intent.putExtra(getString(R.string.selected_car_vin_no_key), mVinNumber);
		intent.putExtra(getString(R.string.initiated_screen_id_key), _parentActivity.getFlowInitiatedScreenId());
		intent.putExtra("gatePass", mGatePass.isChecked());
		Utility.startNewActivityWithIntent(getActivity(), intent);
	}

	/**
	 * On make spinner change
	 */
	private void onMakeSpinnerSelectionChanged() {
		// A disabled make spinner does nothing, and the "(Make)" placeholder does not reload the
		// model list.
		if (makeSpinner.isEnabled()) {
			String strMake = "";
			if (makeSpinner.getSelectedItem() != null) {
				strMake = makeSpinner.getSelectedItem().toString();
			}
			if (!"(Make)".equalsIgnoreCase(strMake)) {
				Collection<String> modelList = _parentActivity.getmCarInspectionHelper().getCarModelList(strMake);
				setModelSpinnerData(modelList);
			}
		}
	}

	/**
	 * On Car Model spinner change
	 */
	private void OnModelSpinnerSelectionChanged() {
		// Body choices depend on both make and model, and the "(Model)" placeholder is ignored.
		if (modelSpinner.isEnabled()) {
			String strMake = "", strModel = "";
			if (makeSpinner.getSelectedItem() != null) {
				strMake = makeSpinner.getSelectedItem().toString();
			}
			if (modelSpinner.getSelectedItem() != null) {
				strModel = modelSpinner.getSelectedItem().toString();
			}
			if (!"(Model)".equalsIgnoreCase(strModel)) {
				Collection<String> bodyList = _parentActivity.getmCarInspectionHelper().getCarBodyList(strMake, strModel);
				setBodySpinnerData(bodyList);
			}
		}

	}

	/**
	 * On Car body spinner change
	 */
	private void OnBodySpinnerSelectionChanged() {
		// Any real body choice switches from the spinners to the drawings and loads the image for
		// the side now shown, using the carBody resolved from make, model and body.
		MLog.e("", "body spinner called");

		if (typeSpinner.isEnabled()) {
			String strMake = "", strModel = "", strType = "";
			if (makeSpinner.getSelectedItem() != null) {
				strMake = makeSpinner.getSelectedItem().toString();
			}
			if (modelSpinner.getSelectedItem() != null) {
				strModel = modelSpinner.getSelectedItem().toString();
			}
			if (typeSpinner.getSelectedItem() != null) {
				strType = typeSpinner.getSelectedItem().toString();
			}
			// The "(Body)" placeholder keeps the spinners visible and leaves carBody unchanged.
			if (!strType.equalsIgnoreCase("(Body)")) {
				SetSpinnerVisibility(View.GONE);
				SetImageVisibility(View.VISIBLE);
				MLog.e("", "Car Body : " + strType);
				carBody = mInspectionutil.getCarBody(strMake, strModel, strType);

				if (null != carBody) {
					String imageName = "";
					// Only the currently visible side gets its image here.
					if (_neededDatasObj._isFront) {
						imageName = carBody.getFront().getSideName();
						mFrontImage.setImageFromResource(imageName, getActivity());
					} else {
						imageName = carBody.getRear().getSideName();
						mRearImage.setImageFromResource(imageName, getActivity());
					}
					MLog.e("", "image name : " + imageName);

				} else {
					MLog.e("", "carBody empty");
				}
			}
		}
	}

	/**
	 * This is to set the visibility of spinner layout
	 * 
	 * @param visibility
	 *            Integer value
	 */
	private void SetSpinnerVisibility(int visibility) {
		// Shows or hides the whole spinner container at once.
		_spinnerContainer.setVisibility(visibility);
	}

	/**
	 * This method is used to set the visibility of image view.
	 * 
	 * @param visibility
	 *            Integer value
	 */
	private void SetImageVisibility(int visibility) {
		// Shows or hides the whole drawing container at once.
		_imageContainer.setVisibility(visibility);
	}

	/**
	 * This method is used to check apply to all car.
	 * 
	 * @param isChecked
	 *            Boolean value
	 */
	private void applyAllChecked(Boolean isChecked) {
		// Only records the choice; it is applied when a destination inspection is saved.
		if (isChecked) {
			_applyToAll = true;
		} else {
			_applyToAll = false;
		}
	}

	/**
	 * This method is used to check no visible damage.
	 * 
	 * @param isChecked
	 *            Boolean value
	 */
	private void noVisibleDamageChcecked(Boolean isChecked) {
		// When the flag is set this change came from subjectToDeliverChecked, so the flag is
		// consumed and the containers stay as that method left them.
		if (_isFromSubToDeliver) {
			_isFromSubToDeliver = false;
		} else {
			if (isChecked) {
				_damageinfoContainer.setVisibility(View.GONE);
				_inspectionButtonContainer.setVisibility(View.GONE);
			} else {
				_damageinfoContainer.setVisibility(View.VISIBLE);
				_inspectionButtonContainer.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * This method is used to open the car photos screen.
	 */
	private void photosClicked() {
		// Opens the general car photos screen for this car with the origin flag; no result is
		// expected back.
		Intent intent = new Intent(getActivity(), CarPhotosActivity.class);
		intent.putExtra(getString(R.string.selected_car_id_key), _parentActivity.getmCarId());
		intent.putExtra(getString(R.string.selected_load_id_key), _parentActivity.getLoadNo());
		intent.putExtra(getString(R.string.selected_assignment_id_key), _parentActivity.getAssignId());
		intent.putExtra(getString(R.string.selected_car_vin_no_key), _parentActivity.getmCarObj().getVin());
		intent.putExtra("IsFromOrigin", _parentActivity.IsOrigin());
		Utility.startNewActivityWithIntent(getActivity(), intent);
	}

	/**
	 * This method is used to render and not render the car image.
	 */
	private void onClearSelected() {
		// Both drawings toggle together, and the button shows selected while the front drawing is
		// not rendering its marks.
		mFrontImage.setRender(!mFrontImage.isRender());
		mRearImage.setRender(!mRearImage.isRender());
		if (mFrontImage.isRender()) {
			_clearBtn.setSelected(false);
		} else {
			_clearBtn.setSelected(true);
		}
	}

	/**
	 * This method is used to check subject to dilvier car.
	 * 
	 * @param isChecked
	 *            Boolean value
	 */
	private void subjectToDeliverChecked(Boolean isChecked) {
		// Ticking hides the damage info and buttons, disables no-visible-damage and unticks it
		// with the flag set so that change is swallowed; unticking restores them.
		_isFromSubToDeliver = false;
		if (isChecked) {
			_damageinfoContainer.setVisibility(View.GONE);
			_damageinfoContainer.setVisibility(View.GONE);
			_inspectionButtonContainer.setVisibility(View.GONE);
			_noVisibleDamage.setEnabled(false);
			_isFromSubToDeliver = true;
			_noVisibleDamage.setChecked(false);
		} else {
			_damageinfoContainer.setVisibility(View.VISIBLE);
			_damageinfoContainer.setVisibility(View.VISIBLE);
			_inspectionButtonContainer.setVisibility(View.VISIBLE);
			_noVisibleDamage.setEnabled(true);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		MLog.e("", "onactivity result called");
		// Only a damage-photo result with RESULT_OK is handled, and the returned photo model goes
		// to the side currently shown.
		switch (requestCode) {
		case Constants.CAR_DAMAGES_SCREEN:
			if (resultCode == Activity.RESULT_OK) {
				MLog.e("", "Result ok in activity result");
				if (data.hasExtra("CarDamagePhotoModel")) {
					MLog.e("", "damage photo tag is present");
					if (_neededDatasObj._isFront) {
						MLog.e("", "inside front tag");
						_neededDatasObj._CarDamagePhotosFront = (CarDamagePhotosDataModel) data.getExtras().get("CarDamagePhotoModel");
						if (null != _neededDatasObj._CarDamagePhotosFront) {
							MLog.e("", "objec is presttn" + _neededDatasObj._CarDamagePhotosFront);
						}
					} else {
						_neededDatasObj._CarDamagePhotosRear = (CarDamagePhotosDataModel) data.getExtras().get("CarDamagePhotoModel");
					}

				}
			}
			break;

		}
	}

	/**
	 * This class is used to handle the spinner selections.
	 * 
	 */
	private class SpinnerListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
			// Routes by spinner id; the dent spinner only updates the shared mDentType, for
			// example position 3 gives 4.
			MLog.e("", "View id :" + spinner.getId() + " id: " + id);
			switch (spinner.getId()) {
			case R.id.make:
				onMakeSpinnerSelectionChanged();
				break;

			case R.id.model:
				OnModelSpinnerSelectionChanged();
				break;
			case R.id.type:
				OnBodySpinnerSelectionChanged();
				break;
			case R.id.dent:
				mDentType = position + 1;
				break;
			default:
				MLog.e("", "Default");
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		// OK saves when validation passes or when a visible gate pass is ticked; otherwise an
		// error dialog is shown with this fragment as its listener.
		switch (v.getId()) {

		case R.id.btn_Cancel:
			getActivity().finish();
			break;
		case R.id.btn_Ok:
			if (isValidateInspection()) {
				OkButtonClick();
			} else {
				if (mGatePass.getVisibility() == View.VISIBLE && mGatePass.isChecked()) {
					OkButtonClick();
				} else {
					PreTripUtility.onValidationFailed(getActivity(), this, R.string.err_carinspection_nodent, getString(R.string.error_title),
							getString(R.string.err_carinspection_nodent));
				}
			}
			break;

		case R.id.btn_carphoto:
			photosClicked();
			break;
		case R.id.btn_clear:
			onClearSelected();
			break;

		case R.id.btn_damagephoto:
			// Hands the helper the current side's photo model so existing photos are edited; the
			// result comes back through onActivityResult.
			_parentActivity.getmCarInspectionHelper().damagePhotosClicked(_parentActivity.getAssignId(), mVinNumber, _parentActivity.getLoadNo(),
					_neededDatasObj._isFront, _parentActivity.getmCarObj(), _splitNumber, true,
					(_neededDatasObj._isFront) ? _neededDatasObj._CarDamagePhotosFront : _neededDatasObj._CarDamagePhotosRear, this,
					_parentActivity.IsOrigin());
			break;
		case R.id.btn_front:
			_parentActivity.getmCarInspectionHelper().onFrontSelected(carBody, mFrontImage, mRearImage, this);
			break;
		case R.id.btn_rear:
			_parentActivity.getmCarInspectionHelper().onRearSelected(carBody, mFrontImage, mRearImage, this);
			break;
		case R.id.btn_reset:
			resetBtnClicked();
			break;

		}
	}

	private void OkButtonClick() {
		// The inspection time is set before saving so it is on the car object when the damage is
		// written.
		_parentActivity.getmCarObj().setInspectedDateTime(Utility.getCurrentServerDateandTime(getActivity()));
		if (_parentActivity.IsOrigin()) {
			saveDamageDetails();
			updateMakeModelToDb();
			startCarInfoScreen();
		} else {
			saveDamageDetailsForDestination();
			updateMakeModelToDb();
			getActivity().finish();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The gate pass box matches no case here.
		switch (buttonView.getId()) {
		case R.id.chk_No_visible_damage:
			noVisibleDamageChcecked(isChecked);
			break;
		case R.id.chk_applies:
			applyAllChecked(isChecked);
			break;
		case R.id.chk_subject_deliver:
			subjectToDeliverChecked(isChecked);
			break;
		}
	}

	@Override
	public void onDBReceived(Object response, int requestType) {
		// The progress indicator is hidden for every database response, but only request type 1
		// reloads the screen.
		_parentActivity.hideProgres();
		switch (requestType) {
		case 1:
			MLog.e("", "Got data in carinspection fragment");
			populateData(false);
			break;
		}
	}

	/**
	 * The validation dialog's callbacks do nothing, so dismissing it only closes the dialog.
	 */
	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
	}
}
