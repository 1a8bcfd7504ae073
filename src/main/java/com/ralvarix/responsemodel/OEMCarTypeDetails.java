/*
 * Holds the car-type section of an OEM data response: a version number, the list of car types, and
 * a default type given by both reference and name. Gson fills the fields by reflection from the
 * JSON keys named in the annotations, so the setters matter only to code that builds or edits the
 * object by hand.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OEMCarTypeDetails {

    /**
     * A missing VERSIONINFO key leaves this at 0.0f.
     */
    @SerializedName("VERSIONINFO")
    private float carTypeDetailsVersion;

    @SerializedName("CARTYPES")
    private ArrayList<CarTypeInfo> carTypesInfo;

    public float getCarTypeDetailsVersion() {
        return carTypeDetailsVersion;
    }

    public void setCarTypeDetailsVersion(float carTypeDetailsVersion) {
        this.carTypeDetailsVersion = carTypeDetailsVersion;
    }

    public ArrayList<CarTypeInfo> getCarTypesInfo() {
        return carTypesInfo;
    }

    public void setCarTypesInfo(ArrayList<CarTypeInfo> carTypesInfo) {
        this.carTypesInfo = carTypesInfo;
    }

    @SerializedName("DEFAULT_TYPE_REF")
    private String defaultTypeRef;

    @SerializedName("DEFAULT_TYPE_NAME")
    private String defaultTypeName;

    public String getDefaultTypeRef() {
        return defaultTypeRef;
    }

    public void setDefaultTypeRef(String defaultTypeRef) {
        this.defaultTypeRef = defaultTypeRef;
    }

    public String getDefaultTypeName() {
        return defaultTypeName;
    }

    public void setDefaultTypeName(String defaultTypeName) {
        this.defaultTypeName = defaultTypeName;
    }
}
