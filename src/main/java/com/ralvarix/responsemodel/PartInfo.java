/*
 * One part entry: the area it belongs to, as code and description, and the part's own numeric code
 * and description, mapped by Gson from the JSON keys.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public  class PartInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("AREA_CODE")
    private String areaCode;

    @SerializedName("AREA_DESC")
    private String areaDescription;

    /**
     * The part code is an int while the area code is a String, so a missing CODE reads as 0 rather
     * than null.
     */
    @SerializedName("CODE")
    private int partCode;

    @SerializedName("CODE_DESCRIPTION")
    private String partCodeDescription;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaDescription() {
        return areaDescription;
    }

    public void setAreaDescription(String areaDescription) {
        this.areaDescription = areaDescription;
    }

    public int getPartCode() {
        return partCode;
    }

    public void setPartCode(int partCode) {
        this.partCode = partCode;
    }

    public String getPartCodeDescription() {
        return partCodeDescription;
    }

    public void setPartCodeDescription(String partCodeDescription) {
        this.partCodeDescription = partCodeDescription;
    }
}
