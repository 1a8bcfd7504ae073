/*
 * Carries the damage-view section of an OEM data response: a version number read from VERSIONINFO
 * and the list of views read from DAMAGEVIEW.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OEMCarTypeViewDetails {
    @SerializedName("VERSIONINFO")
    private float oemCarTypeViewVersion;

    @SerializedName("DAMAGEVIEW")
    private ArrayList<CarTypeView> oemCarTypeViewsDetails;

    public float getOemCarTypeViewVersion() {
        return oemCarTypeViewVersion;
    }

    public void setOemCarTypeViewVersion(float oemCarTypeViewVersion) {
        this.oemCarTypeViewVersion = oemCarTypeViewVersion;
    }

    /**
     * Returns the stored list itself, not a copy, so caller edits change this object; null if
     * DAMAGEVIEW was absent.
     */
    public ArrayList<CarTypeView> getOemCarTypeViewsDetails() {
        return oemCarTypeViewsDetails;
    }

    public void setOemCarTypeViewsDetails(ArrayList<CarTypeView> oemCarTypeViewsDetails) {
        this.oemCarTypeViewsDetails = oemCarTypeViewsDetails;
    }
}
