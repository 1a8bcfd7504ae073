package com.ralvarix.screens.carinspections;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvarix.R;
import com.ralvarix.controllers.OEMDamageDetailController;
import com.ralvarix.responsemodel.PartInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A fragment used to display damage details information. This is a container used to display the OEMDamageDetailController
   which controls most of the logic in this view.
 */
public class DamageDetailDialogFragment extends DialogFragment {

    /**
     * @interface DialogStateCommunicator a simple interface used to define an object which the controller can use
       to inform the fragment that an event has occurred.
     */
    public interface DialogStateCommunicator{
        /**
         * the dimiss method which will hide and dismiss this view.
         */
        public void dismiss();
    }

    /**
     * No frame plus the light dialog theme are applied in onCreate through setStyle.
     */
    int style = DialogFragment.STYLE_NO_FRAME;
    int theme = android.R.style.Theme_Holo_Light_Dialog;

    private OEMDamageDetailController oemDamageController;

    /**
     * On dismiss the controller is released and set to null before the fragment closes. Any later
     * setter or onCreateView builds a new one.
     */
    private DialogStateCommunicator dialogComm = new DialogStateCommunicator() {
        @Override
        public void dismiss() {
            oemDamageController.release();
            oemDamageController =  null;
            dialogDismiss();
        }
    };

    /**
     * Create a new instance of DamageDetailDialogFragment
     */
    static DamageDetailDialogFragment newInstance() {
        DamageDetailDialogFragment damageFrag = new DamageDetailDialogFragment();
        return damageFrag;
    }

    public DamageDetailDialogFragment(){
        // The controller is created in the constructor, so setters called before the fragment is
        // attached have somewhere to store their data.
        oemDamageController = new OEMDamageDetailController(this);
        oemDamageController.setDialogComm(dialogComm);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       //remove window frame
        setStyle(style, theme);
    }

    @Override
    public void onDestroy() {
        ((OEMCarInspectionActivity)getActivity()).setOptionShowing(false);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.oem_damage_details_layout, container, false);

        // A controller released by an earlier dismiss is rebuilt here before the view is handed to
        // it.
        if(oemDamageController == null){
            oemDamageController = new OEMDamageDetailController(this);
            oemDamageController.setDialogComm(dialogComm);
        }

        return oemDamageController.onCreateView(v);
    }

    /**
     * set a list of string descriptions of damage severities
     * @param damageSeveritiesDesc List<String> a list of string descriptions of damage severities
     */
    public void setDamageSeveritiesDesc(ArrayList<String> damageSeveritiesDesc){

        // The setters recreate the controller when needed, so they can be called in any order,
        // before or after a dismiss.
        if(oemDamageController == null){
            oemDamageController = new OEMDamageDetailController(this);
            oemDamageController.setDialogComm(dialogComm);
        }

        oemDamageController.setDamageSeveritiesDesc(damageSeveritiesDesc);
    }

    /**
     * set a list of string descriptions of damage types
     * @param damageTypesDesc List<String> a list of string descriptions of damageTypesDesc
     */
    public void setDamageTypesDesc(ArrayList<String> damageTypesDesc){

        if(oemDamageController == null){
            oemDamageController = new OEMDamageDetailController(this);
            oemDamageController.setDialogComm(dialogComm);
        }

        oemDamageController.setDamageTypesDesc(damageTypesDesc);
    }

    /**
     * set the selected grid which is associated with this damage
     * @param selectedGrid int the selected grid which is associated with this damage
     */
    public void setSelectedGrid(int selectedGrid){

        if(oemDamageController == null){
            oemDamageController = new OEMDamageDetailController(this);
            oemDamageController.setDialogComm(dialogComm);
        }

        oemDamageController.setSelectedGrid(selectedGrid);
    }

    /**
     * set the receiver of the OEMCarDamageObject which will contain the created
       and configured damage object.
     * @param damageDetailRcvr DamageDetailTransporter the receiver of the OEMCarDamageObject
     */
    public void setDamageDetailRcvr(DamageDetailTransporter damageDetailRcvr){

        if(oemDamageController == null){
            oemDamageController = new OEMDamageDetailController(this);
            oemDamageController.setDialogComm(dialogComm);
        }

        oemDamageController.setDamageDetailRcvr(damageDetailRcvr);
    }

    /**
     * set grid part data
     * @param gridParts the parts of the grid, keyed by name
     */
    public void setGridParts(LinkedHashMap<String,PartInfo> gridParts){
        // LinkedHashMap keeps the parts in insertion order, keyed by name.
        if(oemDamageController == null){
            oemDamageController = new OEMDamageDetailController(this);
            oemDamageController.setDialogComm(dialogComm);
        }

        oemDamageController.setGridParts(gridParts);
    }

    private void dialogDismiss(){
        dismiss();
    }
 }
