/*
 * Top-level OEM data response that adds four nested sections to what ResponseHeader carries: car
 * types, damage types, damage views and damage severities, each with its own version number. Gson
 * builds each section object from the key named on its field in one pass over the JSON. Any
 * section whose key is absent stays null, so callers must check each getter on its own.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class OEMDataDetails extends ResponseHeader {

    @SerializedName("CARTYPEVERSIONINFO")
    private OEMCarTypeDetails carTypeDetails;

    @SerializedName("DAMAGETYPEVERSIONINFO")
    private OEMDamageTypeDetails damageTypeDetails;

    /**
     * The DAMAGEVIEWINFO section is read into the car-type view model, not a separate damage-view
     * class.
     */
    @SerializedName("DAMAGEVIEWINFO")
    private OEMCarTypeViewDetails oemCarTypeViewDetails;

    @SerializedName("DAMAGESEVERITYVERSIONINFO")
    private OEMDamageSeverityTypeDetails oemDamageSeverityDetails;

    public OEMCarTypeViewDetails getOemCarTypeViewDetails() {
        return oemCarTypeViewDetails;
    }

    public void setOemCarTypeViewDetails(OEMCarTypeViewDetails oemCarTypeViewDetails) {
        this.oemCarTypeViewDetails = oemCarTypeViewDetails;
    }

    public OEMCarTypeDetails getCarTypeDetails() {
        return carTypeDetails;
    }

    public void setCarTypeDetails(OEMCarTypeDetails carTypeDetails) {
        this.carTypeDetails = carTypeDetails;
    }

    public OEMDamageTypeDetails getDamageTypeDetails() {
        return damageTypeDetails;
    }

    public void setDamageTypeDetails(OEMDamageTypeDetails damageTypeDetails) {
        this.damageTypeDetails = damageTypeDetails;
    }

    public OEMDamageSeverityTypeDetails getOemDamageSeverityDetails() {
        return oemDamageSeverityDetails;
    }

    public void setOemDamageSeverityDetails(OEMDamageSeverityTypeDetails oemDamageSeverityDetails) {
        this.oemDamageSeverityDetails = oemDamageSeverityDetails;
    }
}
