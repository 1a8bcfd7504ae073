/*
 * Holds one recommended assignment as Gson parses it from upper-case JSON keys: car count,
 * customer name, pickup and delivery sequence numbers, origin and destination city, state and
 * remark, and a load number. It only stores these values, through paired getters and setters.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssignmentRecommendationDetails implements Serializable {

    /**
     * With this fixed serialVersionUID, Java serialization still accepts streams written before a
     * field was added or renamed; that field comes back as null or 0.
     */
    private static final long serialVersionUID = 3327303056618712495L;
    
    @SerializedName("CARCOUNT")
    private int carCount;
    
    @SerializedName("CUSTOMERNAME")
    private String customerName;
    
    @SerializedName("DELIVERYSEQ")
    private int deliverySeq;

    @SerializedName("DESTINATIONSTATE")
    private String destinationState;

    @SerializedName("DESTINATIONCITY")
    private String destinatonCity;

    @SerializedName("DESTINATIONREMARK")
    private String destinationRemark;

    /**
     * loadNo is a String, so the LOADNO value is kept as text, not as a number.
     */
    @SerializedName("LOADNO")
    private String loadNo;

    @SerializedName("ORIGINCITY")
    private String originCity;

    @SerializedName("ORIGINREMARK")
    private String originRemark;

    @SerializedName("ORIGINSTATE")
    private String originState;

    /**
     * pickupSeq and deliverySeq stay 0 when their keys are absent, the same as a real 0.
     */
    @SerializedName("PICKUPSEQ")
    private int pickupSeq;


    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getCarCount () {
        return carCount;
    }


    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getDeliverySeq() {
        return deliverySeq;
    }

    public void setDeliverySeq(int deliverySeq) {
        this.deliverySeq = deliverySeq;
    }

    public String getDestinatonCity() {
        return destinatonCity;
    }

    public void setDestinatonCity(String destinationCity) {
        this.destinatonCity = destinationCity;
    }

    public String getDestinationState() {
        return destinationState;
    }

    public void setDestinationState(String destinationState) {
        this.destinationState = destinationState;
    }

    public String getLoadNo() {
        return loadNo;
    }

    public void setLoadNo(String loadNo) {
        this.loadNo = loadNo;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getOriginRemark() {
        return originRemark;
    }

    public void setOriginRemark(String originRemark) {
        this.originRemark = originRemark;
    }

    public String getOriginState() {
        return originState;
    }

    public void setOriginState(String originState) {
        this.originState = originState;
    }

    public int getPickupSeq() {
        return pickupSeq;
    }

    public void setPickupSeq(int pickupSeq) {
        this.pickupSeq = pickupSeq;
    }

    public void setDestinationRemark(String destinationRemark) {
        this.destinationRemark = destinationRemark;
    }

    public String getDestinationRemark() {
        return destinationRemark;
    }
}
