/*
 * Response that bundles three car-puller payloads on top of the ResponseHeader fields. These are
 * the list of puller types, the list of puller infos and one assignment record. Any of the three
 * is null when its key is missing from the JSON, so readers should check each one before use.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarPullerDetailsRS extends ResponseHeader implements Serializable {
	private static final long serialVersionUID = -3121849427350938744L;
	@SerializedName("CARPULLERTYPE")
	private List<CarPullerType> carPullerType; 
	public List<CarPullerType> getCarPullerType() {
		return carPullerType;
	}
	public void setCarPullerType(List<CarPullerType> carPullerType) {
		this.carPullerType = carPullerType;
	}
	
	@SerializedName("CARPULLERINFOLIST")
	private List<CarPullerInfo> carPullerInfoList; 
	public void setCarPullerInfoList(List<CarPullerInfo> carPullerInfoList) {
		this.carPullerInfoList = carPullerInfoList;
	}
	public List<CarPullerInfo> getCarPullerInfoList() {
		return carPullerInfoList;
	}
	
	/**
	 * A single CarPullerAssignEntries, not a list, under PULLERASSIGNDETAILS.
	 */
	@SerializedName("PULLERASSIGNDETAILS")
    private CarPullerAssignEntries pullerAssignDetails; 
	public void setPullerAssignDetails(CarPullerAssignEntries pullerAssignDetails) {
		this.pullerAssignDetails = pullerAssignDetails;
	}
	public CarPullerAssignEntries getPullerAssignDetails() {
		return pullerAssignDetails;
	}
	
	
	
	
}
