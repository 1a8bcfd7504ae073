/*
 * Carries the police-investigation and citation part of an accident report as a Gson-mapped bean.
 * Its fields are bound by @SerializedName to fixed upper-case JSON keys, and those key strings,
 * not the Java names, decide which JSON matches. The accessors only pass values through. The two
 * flags are primitive booleans read through get-prefixed getters, so an absent key yields false.
 */
package com.ralvarix.screens.accidentreport.modelclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* Accident Investigation Model Class*/

public class AccidentInvestigationModelClass {
    @Expose
    @SerializedName("ISINVESTICATION")
    private boolean isInvestigation;

    @Expose
    @SerializedName("DEPARTMENT")
    private String department;

    @Expose
    @SerializedName("BADGENO")
    private String badgeNo;

    @Expose
    @SerializedName("INVESTICATIONOFFICER")
    private String investicationOfficer;

    /**
     * This is the citation flag. citedName and charges are separate strings, and nothing here
     * clears or checks them when the flag is false.
     */
    @Expose
    @SerializedName("ISCITATIONISSUE")
    private boolean iscitationIssue;

    @Expose
    @SerializedName("CITEDNAME")
    private String citedName;

    @Expose
    @SerializedName("CHARGES")
    private String charges;

    public boolean getInvestigation() {
        return isInvestigation;

    }

    public void setInvestigation(boolean investigation) {
        isInvestigation = investigation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getBadgeNo() {
        return badgeNo;
    }

    public void setBadgeNo(String badgeNo) {
        this.badgeNo = badgeNo;
    }

    public String getInvesticationOfficer() {
        return investicationOfficer;
    }

    public void setInvesticationOfficer(String investicationOfficer) {
        this.investicationOfficer = investicationOfficer;
    }

    public boolean getIscitationIssue() {
        return iscitationIssue;
    }

    public void setIscitationIssue(boolean iscitationIssue) {
        this.iscitationIssue = iscitationIssue;
    }

    public String getCitedName() {
        return citedName;
    }

    public void setCitedName(String citedName) {
        this.citedName = citedName;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }
}
