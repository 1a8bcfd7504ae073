/*
 * Response carrying one check-call record on top of the ResponseHeader fields. It holds an int id,
 * a driver reference, the AM and PM check values, the available hours and a remark. All of them
 * except the id are kept as strings exactly as received.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCall extends ResponseHeader implements Serializable {
	
	@SerializedName("ID")
	private int id;
	@SerializedName("DRIVERREF")
	private String driverRef;
	@SerializedName("AMCHECK")
	private String amCheck;
	@SerializedName("PMCHECK")
	private String pmCheck;
	/**
	 * Kept as text; no numeric range or format is enforced here.
	 */
	@SerializedName("AVAILABLEHOURS")
	private String availableHours;
	@SerializedName("REMARK")
	private String remark;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDriverRef() {
		return driverRef;
	}
	public void setDriverRef(String driverRef) {
		this.driverRef = driverRef;
	}
	public String getAmCheck() {
		return amCheck;
	}
	public void setAmCheck(String amCheck) {
		this.amCheck = amCheck;
	}
	public String getPmCheck() {
		return pmCheck;
	}
	public void setPmCheck(String pmCheck) {
		this.pmCheck = pmCheck;
	}
	public String getAvailableHours() {
		return availableHours;
	}
	public void setAvailableHours(String availableHours) {
		this.availableHours = availableHours;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
