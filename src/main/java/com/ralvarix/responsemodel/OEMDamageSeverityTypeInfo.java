/*
 * One severity entry: a numeric code paired with its text description, read by Gson from CODE and
 * CODEDESC.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class OEMDamageSeverityTypeInfo {

    /**
     * A primitive int, so an absent CODE reads as 0 and looks the same as a real code 0.
     */
    @SerializedName("CODE")
    private int severityTypeCode;

    @SerializedName("CODEDESC")
    private String severityTypeDescription;

    public int getSeverityTypeCode() {
        return severityTypeCode;
    }

    public void setSeverityTypeCode(int severityTypeCode) {
        this.severityTypeCode = severityTypeCode;
    }

    public String getSeverityTypeDescription() {
        return severityTypeDescription;
    }

    public void setSeverityTypeDescription(String severityTypeDescription) {
        this.severityTypeDescription = severityTypeDescription;
    }
}
