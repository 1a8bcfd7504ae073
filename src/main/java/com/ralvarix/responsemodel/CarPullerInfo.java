/*
 * Holds a single car puller's id, name and reference, plus a flag saying whether the entry is a
 * car puller. The flag is a boxed Boolean.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarPullerInfo implements Serializable {	
	private static final long serialVersionUID = -7990591477245134117L;
	@SerializedName("CAR_PULLER_ID")
	private int carPullerId;
	@SerializedName("CARID")
	private String carPullerName;
	@SerializedName("CAR_PULLER_REF")
	private String carPullerRef;
	/**
	 * Starts as false rather than null, so getIsCarPuller returns false when ISCARPULLER is
	 * absent. An explicit JSON null, or setIsCarPuller(null), still leaves it null, and unboxing
	 * it then throws.
	 */
	@SerializedName("ISCARPULLER")
	private Boolean isCarPuller=false;
	
	public Boolean getIsCarPuller() {
		return isCarPuller;
	} 
	public void setIsCarPuller(Boolean isCarPuller) {
		this.isCarPuller = isCarPuller;
	}
	public int getCarPullerId() {
		return carPullerId;
	}
	public void setCarPullerId(int carPullerId) {
		this.carPullerId = carPullerId;
	}
	public String getCarPullerName() {
		return carPullerName;
	}
	public void setCarPullerName(String carPullerName) {
		this.carPullerName = carPullerName;
	}
	public String getCarPullerRef() {
		return carPullerRef;
	}
	public void setCarPullerRef(String carPullerRef) {
		this.carPullerRef = carPullerRef;
	}
	
	
}
