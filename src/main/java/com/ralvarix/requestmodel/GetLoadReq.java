/*
 * Gson model for a load lookup that holds a driver reference, a load number and a type, each sent
 * under an upper-case JSON key. It does not extend CommonReqParams, so only these three keys are
 * written.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class GetLoadReq{

	
	@SerializedName("DRIVERREF")
	private String  driverRef;
	
	@SerializedName("LOADNO")
	private String  loadNumber;

	/**
	 * Any string is accepted; nothing here checks the value.
	 */
	@SerializedName("TYPE")
	private String  type;
	
	public String getDriverRef() {
		return driverRef;
	}

	public void setDriverRef(String driverRef) {
		this.driverRef = driverRef;
	}

	public String getLoadNumber() {
		return loadNumber;
	}

	public void setLoadNumber(String loadNumber) {
		this.loadNumber = loadNumber;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	
}
