/*
 * Shows a read-only view of one car's inspection: front and rear CarView diagrams with the damage
 * recorded for one split, plus make, model and type labels. The hosting InspectionFragmentActivity
 * supplies the car object and an inspection helper that draws images and damage and handles the
 * front, rear and damage-photo buttons. The split index comes from the fragment arguments and must
 * be read before the views are set up, since the dot shapes and the chosen damage list both depend
 * on it.
 */
package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvarix.BaseFragmentActivity;
import com.ralvarix.R;
import com.ralvarix.util.MLog;
import com.ralvarix.util.UtilsInspection;
import com.ralvarix.widget.CarView;

public class CarInspectionReadMode extends Fragment implements View.OnClickListener {
  InspectionFragmentActivity _parentActivity = null;
  private CarView mFrontImage, mRearImage;
  private int _splitNumber = 0;
  private Boolean _isFront = true;
  private String mVinNumber;
  private UtilsInspection.CarBody carBody;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.carinspection_readmode, null);
    MLog.e("", "onCreate called ..................");

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // _parentActivity is set only when the host is a BaseFragmentActivity; populateData does
    // nothing while it is null.
    if (getActivity() instanceof BaseFragmentActivity) {
      _parentActivity = (InspectionFragmentActivity) getActivity();
    }
    MLog.e("", "onViewCreated called ..................");
    // The order matters: _splitNumber must be loaded before initComponents passes it to
    // setDotShape and before populateData chooses a damage list.
    getDataFromBundle();
    initComponents(view);
    populateData();
  }

  private void initComponents(View view) {

    // The VIN comes from the activity's intent, not from the fragment arguments.
    if (getActivity().getIntent().hasExtra(getString(R.string.selected_car_vin_no_key))) {
      mVinNumber = getActivity().getIntent().getStringExtra(getString(R.string.selected_car_vin_no_key));
      ((TextView) view.findViewById(R.id.title_vin)).setText("VIN#: " + mVinNumber);
    }
    mFrontImage = (CarView) view.findViewById(R.id.btn_frontimage);
    mRearImage = (CarView) view.findViewById(R.id.btn_rearImage);
    mFrontImage.setDotShape(this._splitNumber, _parentActivity.IsOrigin());
    mRearImage.setDotShape(this._splitNumber, _parentActivity.IsOrigin());
    ImageButton btnRear = (ImageButton) view.findViewById(R.id.btn_rear);
    btnRear.setOnClickListener(this);
    ImageButton btnFront = (ImageButton) view.findViewById(R.id.btn_front);
    btnFront.setOnClickListener(this);
    ImageButton btnDamagePhoto = (ImageButton) view.findViewById(R.id.btn_damagePhoto);
    btnDamagePhoto.setOnClickListener(this);
  }

  private void getDataFromBundle() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key yields 0, which populateData treats the same as split 1.
      _splitNumber = bundle.getInt("splitIndex");
      MLog.e("", "Split Number in read: " + _splitNumber);
    }
  }

  void populateData() {
    if (_parentActivity != null) {
      if (_parentActivity.getmCarObj() != null) {
        MLog.e("", "Car Object is not null");
        // setImage returns make, model and type at indexes 0 to 2. Each value is appended to the
        // label's current text, so a label reading "Make" becomes "Make:  " followed by the value,
        // and a null result leaves the labels unchanged.
        String[] carInfo = _parentActivity.getmCarInspectionHelper()
            .setImage(_parentActivity.getmCarObj(), _isFront, mFrontImage, mRearImage, this);
        if (carInfo != null) {
          TextView txtMake = (TextView) getView().findViewById(R.id.txtMake);
          txtMake.setText(txtMake.getText() + ":  " + carInfo[0]);
          TextView txtModel = (TextView) getView().findViewById(R.id.txtModel);
          txtModel.setText(txtModel.getText() + ":  " + carInfo[1]);
          TextView txtType = (TextView) getView().findViewById(R.id.txtType);
          txtType.setText(txtType.getText() + ":  " + carInfo[2]);
        }
        int splitNumber = _parentActivity.getmCarObj().getSplitNumber();
        if (splitNumber == 0) {
          splitNumber++;
        }
        // Splits 0 and 1 both use the first damage split, and 2 to 4 use their own; any other
        // index draws no damage.
        switch (_splitNumber) {
          case 0:
          case 1:
            _parentActivity.getmCarInspectionHelper().setDamageDatas(
                _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit1(),
                mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
            break;
          case 2:
            _parentActivity.getmCarInspectionHelper().setDamageDatas(
                _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit2(),
                mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
            MLog.e("", "Split2");
            break;
          case 3:
            _parentActivity.getmCarInspectionHelper().setDamageDatas(
                _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit3(),
                mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
            break;
          case 4:
            _parentActivity.getmCarInspectionHelper().setDamageDatas(
                _parentActivity.getmCarObj().getCarDamageObject().getDamageSplit4(),
                mFrontImage, mRearImage, _parentActivity.IsOrigin(), false);
            break;
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_front:
        // carBody is whatever setCarBode last supplied and stays null if it was never called.
        _parentActivity.getmCarInspectionHelper()
            .onFrontSelected(carBody, mFrontImage, mRearImage, this);
        break;
      case R.id.btn_rear:
        _parentActivity.getmCarInspectionHelper().onRearSelected(carBody,
            mFrontImage, mRearImage, this);
        break;
      case R.id.btn_damagePhoto:
        _parentActivity.getmCarInspectionHelper().damagePhotosClicked(
            _parentActivity.getAssignId(), mVinNumber, _parentActivity.getLoadNo(), _isFront,
            _parentActivity.getmCarObj(), _splitNumber, false, null, this, true);
        break;
    }
  }

  /**
   * Needs initComponents to have run, since it changes the visibility of both CarViews; exactly
   * one of them is visible afterwards.
   */
  public void setIsFront(Boolean isFront) {
    this._isFront = isFront;
    if (isFront) {
      mFrontImage.setVisibility(View.VISIBLE);
      mRearImage.setVisibility(View.GONE);
    } else {
      mFrontImage.setVisibility(View.GONE);
      mRearImage.setVisibility(View.VISIBLE);
    }
  }

  public void setCarBode(UtilsInspection.CarBody carBody) {
    this.carBody = carBody;
  }
}
