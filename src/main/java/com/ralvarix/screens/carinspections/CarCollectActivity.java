/*
 * Lets a driver record the payment collected for a load. The load number and assignment id come
 * from the launching intent, and the load is looked up in the shared CommonManager. When
 * assignment details are absent, data is fetched first and the lookup is retried from
 * onDBReceived. The expected amount, collect value and any saved received amount and check number
 * are shown. On OK the inputs are validated, a differing amount asks for confirmation, and the
 * received amount and check number are written back before finishing with an OkorCancel extra of
 * 1; cancel and back return 0.
 */
package com.ralvarix.screens.carinspections;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;

import java.util.HashMap;
import java.util.Locale;

public class CarCollectActivity extends BaseActivity implements
    DBListener, View.OnClickListener, DialogListener {

  private int mLoadNumber;
  private CommonManager mCommonManagerobj = null;
  private int mAssignId;
  private RadioButton mCash, mCheck;
  /**
   * Expected amount from the load; validateAmount compares the typed amount against it to decide
   * whether to ask for confirmation.
   */
  private double mAmount = 0.0;
  private String mCollect = "";
  private EditText mCheckNo;
  private EditText mAmountHolder;
  private ImageButton mOk, mCancel;
  /**
   * Stays null until the CommonManager lookup finds the load; processCarCollection then saves
   * nothing and isAvailableDroppedCar returns false.
   */
  private Load mLoad;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before initViews, which shows mLoadNumber, and before the lookup, which needs both
    // ids; without extras both stay 0.
    getDataFromBundle(getIntent().getExtras());
    setContentView(R.layout.car_collect);
    setCustomTitleBar(getString(R.string.car_collect_title));
    initViews();
    getValuesFromCommonManager();
  }

  private void getDataFromBundle(Bundle extras) {
    if (null != extras) {
      mLoadNumber = extras.getInt(getString(R.string.selected_load_id_key));
      setmAssignId(extras.getInt(getString(R.string.selected_assignment_id_key)));
    }
  }

  private void getValuesFromCommonManager() {
    mCommonManagerobj = CommonManager.getInstance();
    // Without assignment details the else branch loads data asynchronously, and onDBReceived with
    // request type 1 calls this method again so the first branch runs.
    if (mCommonManagerobj.get_assignmentDetails() != null) {
      // Getting from common manager
      mLoad = mCommonManagerobj.getLoadInDriverAssignment(mAssignId, mLoadNumber);
      if (mLoad != null) {
        mAmount = mLoad.getAmount();
        mCollect = mLoad.getCollect();
        ((TextView) findViewById(R.id.collect_value)).setText(mCollect);
        ((TextView) findViewById(R.id.amount_value)).setText("$ " + String.format(Locale.US, "%.2f", mAmount));
        // The received amount is shown with two decimals, so 12.50 is prefilled as "12.50".
        // Saving without editing stores the same value.
        if (mLoad.getReceivedAmount() > 0.0) {
          this.mAmountHolder.setText(String.format(Locale.US, "%.2f", mLoad.getReceivedAmount()));
        }
        // A saved check number preselects Check and fills the field; otherwise Cash is
        // preselected, which hides the check number row through the listener set in initViews.
        if (mLoad.getCheckNo() != null && !mLoad.getCheckNo().isEmpty()) {
          mCheckNo.setText(mLoad.getCheckNo());
          mCheck.setChecked(true);
        } else {
          mCash.setChecked(true);
        }
      }
    } else {
      showProgres();
      mCommonManagerobj.getData(this);
    }
  }

  private void initViews() {
    ((TextView) findViewById(R.id.load_value)).setText(String.valueOf(this.mLoadNumber));
    mCheckNo = (EditText) findViewById(R.id.check_no_holder);
    mAmountHolder = (EditText) findViewById(R.id.amount_holder);
    // Restricts typing to a decimal number with at most two fraction digits (see filter).
    mAmountHolder.setFilters(new InputFilter[]{this.filter});
    mCash = (RadioButton) findViewById(R.id.cash_radio);
    mCheck = (RadioButton) findViewById(R.id.check_radio);
    mOk = (ImageButton) findViewById(R.id.car_collect_ok);
    mOk.setOnClickListener(this);
    mCancel = (ImageButton) findViewById(R.id.car_collect_cancel);
    mCancel.setOnClickListener(this);

    final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.check_no_layout);
    // Only mCash has a listener, and it fires on both checking and unchecking, so selecting Check
    // (which unchecks Cash in the group) shows the check number row and selecting Cash hides it.
    mCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mCash.isChecked()) {
          linearLayout.setVisibility(View.GONE);
        } else {
          linearLayout.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // ok
      case R.id.car_collect_ok:
        this.okButtonClicked();
        break;

      // cancel
      case R.id.car_collect_cancel:
        this.cancelButtonClicked();
        break;
    }
  }

  private void okButtonClicked() {

    if (this.isValidCollectScreen()) {
      this.validateAmount();

    }
  }

  private void validateAmount() {
    // Parses the same text that isValidCollectScreen already parsed successfully before this
    // method is reached.
    final double collectAmount = Double.parseDouble(this.mAmountHolder.getText().toString().trim());
    // Exact comparison: expected 100.0 with "100" typed parses to 100.0 and saves directly; "99.5"
    // opens the confirmation dialog, where OK saves and cancel leaves the screen open unchanged.
    if ((this.mAmount != collectAmount)) {
      PreTripUtility.showMessage(this, new DialogListener() {
        @Override
        public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
          processCarCollection();
        }

        @Override
        public void cancelButtonCLicked(int dialogIdentifier) {
        }
      }, R.string.car_collect_amount_validation, getString(R.string.confirmation),
          getString(R.string.car_collect_amount_validation), 0);

    } else {
      this.processCarCollection();
    }
  }

  /**
   * Nothing is saved when no load was found. With Cash selected the check number is cleared;
   * otherwise it is overwritten when one is entered.
   */
  private void processCarCollection() {
    if (mLoad == null) {
      return;
    }
    mLoad.setReceivedAmount(Double.parseDouble(mAmountHolder.getText().toString().trim()));
    if (mCash.isChecked()) {
      mLoad.setCheckNo("");
    } else if (mCheckNo.getText().toString().trim().length() > 0) {
      mLoad.setCheckNo(mCheckNo.getText().toString().trim());
    }

    HashMap<String, Object> contentValues = new HashMap<String, Object>();
    // Stored as text from String.valueOf, so 12.5 is written as "12.5".
    contentValues.put("ReceivedAmount", String.valueOf(mLoad.getReceivedAmount()));
    contentValues.put("CheckNo", mLoad.getCheckNo());

    // The row is selected by load number; the activity finishes right after the call rather than
    // waiting for a database callback.
    mCommonManagerobj.writeData(SQLiteConstants.CAR_COLLECT,
        new String[]{String.valueOf(mLoadNumber)}, contentValues, this);
    this.setResultIntent(1);
    this.finish();
  }


  /**
   * The result code is RESULT_OK for both paths; callers tell save from cancel by OkorCancel being
   * 1 or 0.
   */
  private void setResultIntent(int value) {
    Intent intent = new Intent();
    MLog.e("", "Value" + value);
    intent.putExtra("OkorCancel", value);
    setResult(RESULT_OK, intent);
  }

  private void cancelButtonClicked() {
    this.setResultIntent(0);
    this.finish();
  }

  @Override
  public void onBackPressed() {
    this.setResultIntent(0);
    super.onBackPressed();
  }

  /**
   * Checks run in order: a payment type is selected, the amount is non-empty, parses and is
   * non-zero, then a check number exists when Check is chosen. The first failure shows an error
   * dialog and returns false.
   */
  private boolean isValidCollectScreen() {
    boolean isValidCollectScreen = false;

    if (!mCash.isChecked() && !mCheck.isChecked()) {
      PreTripUtility.onValidationFailed(this, this, R.string.select_cash_or_check,
          getString(R.string.error_title), getString(R.string.select_cash_or_check));
    } else if (Utility.isEditTextEmpty(this.mAmountHolder)) {
      PreTripUtility.onValidationFailed(this, this, R.string.amount_empty,
          getString(R.string.error_title), getString(R.string.amount_empty));
    } else {
      try {
        double collectAmount = Double.parseDouble(this.mAmountHolder.getText().toString().trim());
        // Rejects "0" and "0.00", which pass the input filter but parse to zero.
        if (collectAmount == 0) {
          PreTripUtility.onValidationFailed(this, this, R.string.amount_empty,
              getString(R.string.error_title), getString(R.string.amount_empty));
          return isValidCollectScreen;
        }
      } catch (Exception exception) {
        // Reached when parsing throws, for example when only "." was typed, which the filter
        // allows; the same amount-empty message is shown.
        PreTripUtility.onValidationFailed(this, this, R.string.amount_empty,
            getString(R.string.error_title), getString(R.string.amount_empty));
        return isValidCollectScreen;
      }
      if (!mCash.isChecked() && Utility.isEditTextEmpty(this.mCheckNo)) {
        PreTripUtility.onValidationFailed(this, this, R.string.check_empty,
            getString(R.string.error_title), getString(R.string.check_empty));
      } else {
        isValidCollectScreen = true;
      }
    }

    return isValidCollectScreen;
  }

  @Override
  public void onDBReceived(Object response, int requestType) {
    hideProgress();
    // Progress is hidden for any request type, but only type 1 reloads the screen values.
    if (requestType == 1) {
      getValuesFromCommonManager();
    }
  }

  public int getmAssignId() {
    return mAssignId;
  }

  public void setmAssignId(int mAssignId) {
    this.mAssignId = mAssignId;
  }

  /**
   * Builds the text as it would look after the edit and accepts it only if it still matches the
   * pattern; returning null keeps the edit.
   */
  InputFilter filter = new InputFilter() {
    final int maxDigitsAfterDecimalPoint = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
      StringBuilder builder = new StringBuilder(dest);
      builder.replace(dstart, dend, source
          .subSequence(start, end).toString());
      // Matches digits with an optional point and up to two decimals, the empty string, or a lone
      // ".". For example "12.3" plus "4" gives "12.34" and is accepted, while a further "5" gives
      // "12.345" and is dropped.
      String regex = "[0-9]+((\\.[0-9]{0,2})?)||(\\.)?";
      if (!builder.toString().matches(regex)) {
        // For a deletion that would leave invalid text, the removed characters are returned so
        // they stay. Deleting "1" from "1.5" would leave ".5", which does not match, so the
        // deletion is undone.
        if (source.length() == 0) {
          return dest.subSequence(dstart, dend);
        }
        return "";
      }
      return null;
    }
  };

  @Override
  public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
    // The dialog identifiers are the string resource ids passed by showNotificationRefreshDialog.
    switch (dialogIdentifier) {
      case R.string.notification_current_vin_deleted:
        // onBackPressed records a result of 0 before closing.
        this.onBackPressed();
        finish();
        break;
      case R.string.notification_current_load_deleted:
        // Closes both this screen and OriginFragmentActivity's context.
        this.getActivity().finish();
        OriginFragmentActivity.getContext().finish();
        break;
      case R.string.notification_current_assignment_deleted:
        this.getActivity().finish();
        OriginFragmentActivity.getContext().finish();
        break;
    }
  }

  @Override
  public void cancelButtonCLicked(int dialogIdentifier) {

  }

  private boolean isAvailableDroppedCar(int loadNo, int carId) {
    boolean isDeliveredCar = false;
    // True only when the current load matches loadNo and its car list contains carId.
    if (mLoad != null && mLoad.getListOfCars() != null && mLoad.getListOfCars().size() > 0) {
      if (mLoad.getLoadNumber() == loadNo) {
        for (Car car : mLoad.getListOfCars()) {
          if (car.getCarId() == carId) {
            isDeliveredCar = true;
            break;
          }
        }
      }
    }
    return isDeliveredCar;
  }

  /**
   * Tests the most specific case first: car, then load, then assignment. A matching item shows a
   * drop dialog and any other item clears the notification dialog. If assignmentNo is not
   * positive, nothing happens.
   */
  public void showNotificationRefreshDialog(int assignmentNo, int loadNo, int carId) {
    if (assignmentNo > 0 && loadNo > 0 && carId > 0) {
      if (isAvailableDroppedCar(loadNo, carId)) {
        Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_vin_deleted,
            getString(R.string.notification_current_vin_deleted));
      } else {
        FCMDialogScreen.clearNotificationDialog();
      }
    } else if (assignmentNo > 0 && loadNo > 0) {
      if (this.mLoadNumber == loadNo) {
        Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted,
            getString(R.string.notification_current_load_deleted));
      } else {
        FCMDialogScreen.clearNotificationDialog();
      }
    } else if (assignmentNo > 0) {
      if (this.mAssignId == assignmentNo) {
        Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted,
            getString(R.string.notification_current_assignment_deleted));
      } else {
        FCMDialogScreen.clearNotificationDialog();
      }
    }
  }

}
