/*
 * Collects truck and trailer odometer readings during the pre-trip inspection, then moves on to
 * the signature screen. Readings passed in under "odoTrack" and "odoTrailer" prefill the fields.
 * On submit, only the truck reading is checked: it must be non-empty and parse to a whole number
 * above zero. Otherwise the field gets an error icon and a validation dialog appears. A valid
 * submission starts PreTripSignature with the trimmed readings and finishes this screen.
 */
package com.ralvarix.screens.pretripinspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;

public class NewOdoMeterScreen extends BaseActivity implements DialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_pre_trip_odometer_screen);
        initView();
        getBundle();
    }

    /**
     * To  initiate the view
     */
    private void initView() {

        findViewById(R.id.submitButton).setOnClickListener(odometerSubmitEvent);

    }

    /**
     * To get the data value from previous activity
     */
    private void getBundle() {
        // A missing extra leaves its field empty rather than showing "null".
        Bundle getBundle = getIntent().getExtras();
        if (getBundle != null) {
            String trackOdo = getBundle.getString("odoTrack");
            String trailerOdo = getBundle.getString("odoTrailer");
            EditText truckOdoText = (EditText) findViewById(R.id.truckOdometer);
            truckOdoText.setText((null == trackOdo) ? "" : trackOdo);

            EditText trailerOdoText = (EditText) findViewById(R.id.trailerOdometer);
            trailerOdoText.setText((null == trailerOdo) ? "" : trailerOdo);
        }
    }


    private View.OnClickListener odometerSubmitEvent = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.submitButton:
                    validateOdometerSubmission();
                    break;
            }
        }
    };

    /**
     * Validation for truck Odometer
     */
    private void validateOdometerSubmission() {
        validateTruckOdo();
    }

    /**
     * Truck Odometer Validation
     */
    private void validateTruckOdo() {
        try {
            EditText truckOdo = (EditText) findViewById(R.id.truckOdometer);
            String truckOdometerReading = truckOdo.getText().toString();

            EditText trailerOdo = (EditText) findViewById(R.id.trailerOdometer);
            trailerOdo.getText().toString();

            // For example, "1200" parses to 1200 and passes, while "0" or an empty field fails and
            // marks the truck field.
            if (0 < truckOdometerReading.length()) {
                int truckNo = Integer.parseInt(truckOdometerReading);


                if (0 < truckNo) {
                    // Clears any error icon left by an earlier failed attempt.
                    truckOdo.setCompoundDrawables(null, null, null, null);
                    //call the intent
                    moveToNxtScreen();

                } else {
                    onOdoValidationFailed(R.id.truckOdometer);
                }
            } else {
                onOdoValidationFailed(R.id.truckOdometer);
            }
        } catch (Exception e) {
            MLog.e("Number formate exception ", e.getMessage());
        }
    }


    /**
     * If Odometer validation failed
     */
    private void onOdoValidationFailed(final int viewIdentifier) {
        switch (viewIdentifier) {
            case R.id.truckOdometer: {
                EditText truckOdometer = (EditText) findViewById(R.id.truckOdometer);
                // The icon is drawn at its intrinsic size at the right end of the field.
                truckOdometer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                PreTripUtility.onValidationFailed(this, this, R.integer.validation_failed_identifier, getString(R.string.error_title), getString(R.string.odometer_empty));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Move to signature screen
     */
    private void moveToNxtScreen() {
        Intent preTripNxtScreen = new Intent(this, PreTripSignature.class);
        preTripNxtScreen = loadNxtScreenData(preTripNxtScreen);
        startActivity(preTripNxtScreen);
        // Finishing removes this screen from the back stack, so going back from the signature
        // screen skips it.
        finish();
    }

    private Intent loadNxtScreenData(Intent preTripNxtScreen) {
        {
            String data = ((EditText) findViewById(R.id.truckOdometer)).getText().toString().trim();
            // Blank readings are left out of the intent, so the next screen sees the key as absent
            // rather than empty.
            if (0 < data.length()) {
                preTripNxtScreen.putExtra(getString(R.string.truck_odo_key), data);
            }

            data = ((EditText) findViewById(R.id.trailerOdometer)).getText().toString().trim();
            if (0 < data.length()) {
                preTripNxtScreen.putExtra(getString(R.string.trailor_odo_key), data);
            }
        }
        return preTripNxtScreen;
    }


    /**
     * Dialog populated listener
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

    }


    /**
     * Dialog populated listener
     */
    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }
}
