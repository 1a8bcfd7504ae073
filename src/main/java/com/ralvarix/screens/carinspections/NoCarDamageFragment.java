/*
 * Shows the no-damage choice for one car view: in origin mode only the no-visible-damage checkbox,
 * otherwise the delivery-status and apply-to-all checkboxes. newInstanceNoCarDamageFragment stores
 * the car view code and origin flag as arguments. onCreate reads them back and asks the host
 * activity's OEMCarInspectionController for the view's description, flagging a description equal
 * to "OTHERS". onCreateView then chooses the visible checkboxes from the origin flag. The host
 * must be an OEMCarInspectionActivity, because the controller is obtained by casting
 * getActivity().
 */
package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ralvarix.R;
import com.ralvarix.controllers.OEMCarInspectionController;

public class NoCarDamageFragment extends Fragment {

    private NoDamageOriginDestinationTransporter mNoDamageListener;
    /**
     * Defaults to origin mode, which also applies when the argument is missing.
     */
    private boolean mIsOriginMode = true;
    private String mCarViewDescription = null;
    private boolean mIsOtherCarView = false;
    private static final String OTHER_CARVIEW_DESC = "OTHERS";
    private int mCarViewCode = 0;
    private OEMCarInspectionController mOemController = null;
    /**
     * Keys under which the factory stores the arguments that onCreate reads back.
     */
    static final String CARVIEW_CODE_KEY = "OEM_CARVIEW_CODE_DATA_KEY";
    static final String ISORIGIN_CODE_KEY = "OEM_ISORIGIN_CODE_DATA_KEY";

    /**
     * @param carviewCode
     * @param isOriginIndicator
     * @return - Creates an instance of the NoCarDamageFragment
     */
    public static NoCarDamageFragment newInstanceNoCarDamageFragment(int carviewCode,
            boolean isOriginIndicator) {
        NoCarDamageFragment oemNoDamageHolder = new NoCarDamageFragment();
        Bundle noDamageFragment = new Bundle();
        noDamageFragment.putInt(CARVIEW_CODE_KEY, carviewCode);
        noDamageFragment.putBoolean(ISORIGIN_CODE_KEY, isOriginIndicator);
        oemNoDamageHolder.setArguments(noDamageFragment);
        // Initial data is configured in onCreate, once the fragment is attached to its activity.
        return oemNoDamageHolder;
    }

    /**
     * Fetches the controller once and reuses it, and the cast throws ClassCastException under any
     * other host activity type. Example: a description of "Others" sets mIsOtherCarView to true,
     * while a null description leaves it false.
     */
    private void configureInitialData(int carviewCode) {

        if (mOemController == null) {
            mOemController = ((OEMCarInspectionActivity) getActivity()).getOemCarInspectionController();
        }
        mCarViewDescription = mOemController.getRequestedOEMCarViewDescription(carviewCode);
        mIsOtherCarView = OTHER_CARVIEW_DESC.equalsIgnoreCase(mCarViewDescription);
    }

    /** @return car view description */
    public String getCarViewDescription() {
        return mCarViewDescription;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle) */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments set by the factory; they are kept across recreation.
        Bundle currentFragmentArgs = getArguments();
        if (currentFragmentArgs != null) {
            // A missing code falls back to 0, which is still passed to the controller lookup.
            mCarViewCode = currentFragmentArgs.getInt(CARVIEW_CODE_KEY, 0);
            configureInitialData(mCarViewCode);
            mIsOriginMode = currentFragmentArgs.getBoolean(ISORIGIN_CODE_KEY, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        if (container == null) {
            // Without a container no view is created, so the checkboxes are never inflated.
            return null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.no_damage_origin_destination_layout, container, false);
        CheckBox rbLayoutNoVisibleDamage = (CheckBox) v.findViewById(R.id.oem_origin_no_visible_damages);
        CheckBox rbLayoutDeliveryStatus = (CheckBox) v.findViewById(R.id.oem_destination_deliver_status);
        CheckBox rbLayoutApplyToAllVehicles = (CheckBox) v.findViewById(R.id.oem_destination_apply_all_vehicles);

        // Only visibility changes here; the checked states are neither read nor set.
        if (mIsOriginMode) {
            //For origin
            rbLayoutNoVisibleDamage.setVisibility(View.VISIBLE);
            rbLayoutDeliveryStatus.setVisibility(View.GONE);
            rbLayoutApplyToAllVehicles.setVisibility(View.GONE);
        } else {
            rbLayoutNoVisibleDamage.setVisibility(View.GONE);
            rbLayoutDeliveryStatus.setVisibility(View.VISIBLE);
            rbLayoutApplyToAllVehicles.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /** @return the noDamageListener */
    public NoDamageOriginDestinationTransporter getNoDamageListener() {
        return mNoDamageListener;
    }

    /** @param noDamageListener the noDamageListener to set */
    public void setNoDamageListener(NoDamageOriginDestinationTransporter noDamageListener) {
        mNoDamageListener = noDamageListener;
    }

}
