/*
 * Holds vehicle-condition answers for an accident report as a Gson-mapped bean. Unlike the other
 * report models, its flags are Boolean wrappers, so each one can be true, false or null when the
 * JSON omits the key.
 */
package com.ralvarix.screens.accidentreport.modelclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* Vehicle Description Model Class*/

public class AccidentVehicleDescriptionModelClass {

    @Expose
    @SerializedName("ISMECHANICALDEFECTS")
    private Boolean isMechanicalDefects;

    @Expose
    @SerializedName("MECHANICALDESCRIPTION")
    private String mechanicalDescription;

    @Expose
    @SerializedName("ISWEARBELTS")
    private Boolean isWearBelts;


    @Expose
    @SerializedName("SOLOINCIDENT")
    private Boolean isSoloIncident;

    /**
     * Returns null if the flag was never set or deserialized, and assigning that result to a
     * primitive boolean throws NullPointerException.
     */
    public Boolean getMechanicalDefects() {
        return isMechanicalDefects;
    }

    public void setMechanicalDefects(Boolean mechanicalDefects) {
        isMechanicalDefects = mechanicalDefects;
    }

    public String getMechanicalDescription() {
        return mechanicalDescription;
    }

    public void setMechanicalDescription(String mechanicalDescription) {
        this.mechanicalDescription = mechanicalDescription;
    }

    public Boolean getWearBelts() {
        return isWearBelts;
    }

    public void setWearBelts(Boolean wearBelts) {
        isWearBelts = wearBelts;
    }

    public Boolean getSoloIncident() {
        return isSoloIncident;
    }

    public void setSoloIncident(Boolean soloIncident) {
        isSoloIncident = soloIncident;
    }
}
