/*
 * Pairs a person's name with a killed-or-injured flag for a report's injured list. Gson maps the
 * ISKILLORINJUR key onto isKilled, and a missing key leaves the flag false.
 */
package com.ralvarix.requestmodel.accidentrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccidentPersonKilledDetails {

    @SerializedName("ISKILLORINJUR")
    @Expose
    private boolean isKilled;
    @SerializedName("PERSONNAME")
    @Expose
    private String personName;

    public boolean isKilled() {
        return isKilled;
    }

    public void setKilled(boolean killed) {
        isKilled = killed;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
