/*
 * Response listing older cars, holding a message, response and error codes, and the cars array. It
 * declares its own status fields instead of extending ResponseHeader, and each field carries
 * @Expose so it is kept by a Gson instance that excludes fields without that annotation.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OldestCarsResponse {
    @SerializedName("MESSAGE")
    @Expose
    private String MESSAGE;
    @SerializedName("RESPONSECODE")
    @Expose
    private Integer RESPONSECODE;
    @SerializedName("ERRORCODE")
    @Expose
    private Integer ERRORCODE;

    public Integer getRESPONSECODE() {
        return RESPONSECODE;
    }

    public void setRESPONSECODE(Integer RESPONSECODE) {
        this.RESPONSECODE = RESPONSECODE;
    }

    public Integer getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(Integer ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    /**
     * Starts as an empty list, so when CARS is absent from the JSON the getter returns an empty
     * list rather than null.
     */
    @SerializedName("CARS")
    @Expose
    private ArrayList<Car> oldOemCars=new ArrayList<>();

    public ArrayList<Car> getoldOemCars() {
        return oldOemCars;
    }

    public void setoldOemCars(ArrayList<Car> CARS) {
        this.oldOemCars = CARS;
    }

}
