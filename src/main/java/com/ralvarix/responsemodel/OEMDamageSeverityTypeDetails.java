/*
 * Carries the severity-code section of an OEM data response: a version number from VERSIONINFO and
 * the code/description pairs from SEVERITYCODES, each mapped to OEMDamageSeverityTypeInfo.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OEMDamageSeverityTypeDetails {

    @SerializedName("VERSIONINFO")
    private float oemDamageSeverityTypeVersion;

    /**
     * Stays null, not empty, when the SEVERITYCODES key is absent, so code that iterates it needs
     * a null check.
     */
    @SerializedName("SEVERITYCODES")
    private ArrayList<OEMDamageSeverityTypeInfo> oemDamageSeverityCodes;

    public float getOemDamageSeverityTypeVersion() {
        return oemDamageSeverityTypeVersion;
    }

    public void setOemDamageSeverityTypeVersion(float oemDamageSeverityTypeVersion) {
        this.oemDamageSeverityTypeVersion = oemDamageSeverityTypeVersion;
    }

    public ArrayList<OEMDamageSeverityTypeInfo> getOemDamageSeverityCodes() {
        return oemDamageSeverityCodes;
    }

    public void setOemDamageSeverityCodes(ArrayList<OEMDamageSeverityTypeInfo> oemDamageSeverityCodes) {
        this.oemDamageSeverityCodes = oemDamageSeverityCodes;
    }
}
