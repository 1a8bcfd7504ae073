/*
 * Carries the damage-type section of an OEM data response: a version number from VERSIONINFO and a
 * list of damage types from DAMAGETYPE, each mapped to DamageTypeInfo.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OEMDamageTypeDetails {

    @SerializedName("VERSIONINFO")
    private float damageTypeDetailsVersion;

    @SerializedName("DAMAGETYPE")
    private ArrayList<DamageTypeInfo> damageTypes;

    public float getDamageTypeDetailsVersion() {
        return damageTypeDetailsVersion;
    }

    public void setDamageTypeDetailsVersion(float damageTypeDetailsVersion) {
        this.damageTypeDetailsVersion = damageTypeDetailsVersion;
    }

    /**
     * Returns the stored list itself, or null when DAMAGETYPE was missing.
     */
    public ArrayList<DamageTypeInfo> getDamageTypes() {
        return damageTypes;
    }

    public void setDamageTypes(ArrayList<DamageTypeInfo> damageTypes) {
        this.damageTypes = damageTypes;
    }

}
