/*
 * Holds one person's medical-treatment entry for an accident report: the treatment name and place,
 * two image strings and an unknown flag, with plain getters and setters. Gson reads and writes the
 * fields directly under their @SerializedName keys. Renaming a field or an accessor therefore
 * leaves the JSON unchanged, but editing a key string changes what is sent and parsed. No setter
 * checks its input, so any String field may be null after parsing or construction.
 */
package com.ralvarix.requestmodel.accidentrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccidentPersonDetails {

    @SerializedName("MEDICALTREATMENTNAME")
    @Expose
    private String medicalTreatmentName;
    @SerializedName("MEDICALTREATMENTPLACE")
    @Expose
    private String medicalTreatmentPlace;
    /**
     * The JSON keys say PERSON while the field and accessor names say Scene; FRONTPERSONIMAGEBYTE
     * and REARPERSONIMAGEBYTE are the names the other side of the JSON sees.
     */
    @SerializedName("FRONTPERSONIMAGEBYTE")
    @Expose
    private String frontSceneImageByte;
    @SerializedName("REARPERSONIMAGEBYTE")
    @Expose
    private String rearSceneImageByte;
    /**
     * A primitive, so JSON without an ISUNKNOWN key leaves it at false rather than null.
     */
    @SerializedName("ISUNKNOWN")
    @Expose
    private boolean isUnknown;

    public String getMedicalTreatmentName() {
        return medicalTreatmentName;
    }

    public void setMedicalTreatmentName(String medicalTreatmentName) {
        this.medicalTreatmentName = medicalTreatmentName;
    }

    public String getMedicalTreatmentPlace() {
        return medicalTreatmentPlace;
    }

    public void setMedicalTreatmentPlace(String medicalTreatmentPlace) {
        this.medicalTreatmentPlace = medicalTreatmentPlace;
    }

    public String getFrontSceneImageByte() {
        return frontSceneImageByte;
    }

    public void setFrontSceneImageByte(String frontSceneImageByte) {
        this.frontSceneImageByte = frontSceneImageByte;
    }

    public String getRearSceneImageByte() {
        return rearSceneImageByte;
    }

    public void setRearSceneImageByte(String rearSceneImageByte) {
        this.rearSceneImageByte = rearSceneImageByte;
    }

    public boolean isUnknown() {
        return isUnknown;
    }

    public void setUnknown(boolean unknown) {
        isUnknown = unknown;
    }
}
