package com.ralvarix.screens.carinspections;

/**
 * Interface to report the user's no damage and delivery items selections
 * 
 */
public interface NoDamageOriginDestinationTransporter {

    /**
     * isOriginSelection says whether the choice came from the origin or the destination screen.
     */
    void onNoDamageSelection(boolean isNoDamageRadioSelected, int carViewCode, boolean isOriginSelection);

}
