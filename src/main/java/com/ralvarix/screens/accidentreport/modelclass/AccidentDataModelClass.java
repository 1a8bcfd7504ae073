/*
 * Holds the when-and-where details of an accident report as a plain Gson-mapped bean. Each private
 * field is bound to an upper-case JSON key through @SerializedName, and the getters and setters
 * only read and write that field, with no checks or conversion. Date and time are kept as
 * free-form strings, so any format rules belong to the code that fills or reads them. The two
 * flags are primitive booleans, so a missing JSON key reads back as false rather than as an absent
 * value.
 */
package com.ralvarix.screens.accidentreport.modelclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* Accident Data Model Class*/


public class AccidentDataModelClass {
    @Expose
    @SerializedName("ACCIDENTDATADATE")
    private String accidentDataDate;

    @Expose
    @SerializedName("ACCIDENTDATATIME")
    private String accidentDataTime;

    @Expose
    @SerializedName("ACCIDENTDATACITY")
    private String accidentDataCity;

    @Expose
    @SerializedName("ACCIDENTDATAADDRESS")
    private String accidentDataAddress;

    /**
     * The second address line has its own key and, like every String field here, stays null when
     * the JSON omits it.
     */
    @Expose
    @SerializedName("ACCIDENTDATAADDRESS2")
    private String accidentDataAddress2;

    @Expose
    @SerializedName("ACCIDENTDATAZIP")
    private String accidentDataZip;

    @Expose
    @SerializedName("ACCIDENTDATASTATE")
    private String accidentDataState;

    @Expose
    @SerializedName("ACCIDENTDATAROADWAY")
    private String accidentDataRoadway;

    @Expose
    @SerializedName("ACCIDENTDATALANDMARK")
    private String accidentDataLandmark;

    /**
     * Because this is a primitive boolean, JSON that lacks the key deserializes as false, and
     * serialization always writes a value for it.
     */
    @Expose
    @SerializedName("ISPERSONKILLED")
    private boolean isPersonKilled;

    @Expose
    @SerializedName("ISMEDICALTREATMENT")
    private boolean isMedicalTreatment;


    public String getAccidentDataDate() {
        return accidentDataDate;
    }

    public void setAccidentDataDate(String accidentDataDate) {
        this.accidentDataDate = accidentDataDate;
    }

    public String getAccidentDataTime() {
        return accidentDataTime;
    }

    public void setAccidentDataTime(String accidentDataTime) {
        this.accidentDataTime = accidentDataTime;
    }

    public String getAccidentDataCity() {
        return accidentDataCity;
    }

    public void setAccidentDataCity(String accidentDataCity) {
        this.accidentDataCity = accidentDataCity;
    }

    public String getAccidentDataAddress() {
        return accidentDataAddress;
    }

    public void setAccidentDataAddress(String accidentDataAddress) {
        this.accidentDataAddress = accidentDataAddress;
    }

    public String getAccidentDataAddress2() {
        return accidentDataAddress2;
    }

    public void setAccidentDataAddress2(String accidentDataAddress2) {
        this.accidentDataAddress2 = accidentDataAddress2;
    }

    public String getAccidentDataZip() {
        return accidentDataZip;
    }

    public void setAccidentDataZip(String accidentDataZip) {
        this.accidentDataZip = accidentDataZip;
    }

    public String getAccidentDataState() {
        return accidentDataState;
    }

    public void setAccidentDataState(String accidentDataState) {
        this.accidentDataState = accidentDataState;
    }

    public String getAccidentDataRoadway() {
        return accidentDataRoadway;
    }

    public void setAccidentDataRoadway(String accidentDataRoadway) {
        this.accidentDataRoadway = accidentDataRoadway;
    }

    public String getAccidentDataLandmark() {
        return accidentDataLandmark;
    }

    public void setAccidentDataLandmark(String accidentDataLandmark) {
        this.accidentDataLandmark = accidentDataLandmark;
    }

    public boolean isPersonKilled() {
        return isPersonKilled;
    }

    public void setPersonKilled(boolean personKilled) {
        isPersonKilled = personKilled;
    }

    public boolean isMedicalTreatment() {
        return isMedicalTreatment;
    }

    public void setMedicalTreatment(boolean medicalTreatment) {
        isMedicalTreatment = medicalTreatment;
    }
}
