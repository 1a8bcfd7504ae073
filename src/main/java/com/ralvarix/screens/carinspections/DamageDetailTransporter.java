package com.ralvarix.screens.carinspections;

import com.ralvarix.responsemodel.OEMCarDamageDetails;

/**
 * @interface DamageDetailTransporter - an interface used to pass information from a damage details window
   to an object which implements this interface. this is done so that the relationship between the receiver and
   the controller object is maintained since there will be different types of activities using the controller
   and each of these activities, use different methods or data to save information. so an interface can decouple
   the activity from the controller while ensuring that the controller can still pass information back as required.
 */
public interface DamageDetailTransporter {

    /**
     * this is the main communication method which will send the OEMCarDamageObject back to the
     receiver to be saved.
        @param details the OEM car damage object containing damage information.
     */
    void saveDamage(OEMCarDamageDetails details);

    /**
     * if no changes were made to the object or if the damage information was wrong and the damage details view was closed
     * without saving changes, this method should be called to ensure that the receiver knows.
     */
    void onCancel();

    /**
     * Gets the Damage Type Code of the selected description
     * @param selectedItem Item to get the code of
     * @param description the selected item's description
     * @return the code of the description provided.
     */
    int getDamageTypeCodeOf(int selectedItem, String description);

    /**
     * Gets the Damage Severity Code of the selected Description
     * @param selectedItem Item to get the code of
     * @param description the selected item's description
     * @return the code of the description provided.
     */
    int getDamageSeverityCodeOf(int selectedItem, String description);
}
