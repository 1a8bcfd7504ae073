/*
 * Adds a numeric LOADNUMBER and a TYPE string to the CommonReqParams fields for a load details
 * request.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class LoadRecommendatonReq extends CommonReqParams{
	
	/**
	 * Declared as an int, so an unset value is sent as 0 instead of being left out.
	 */
	@SerializedName("LOADNUMBER")
	private int loadNumber;
	@SerializedName("TYPE")
	private String type;
	
	public void setLoadNumber(int loadNumber) {
		this.loadNumber = loadNumber;
	}

	public int getLoadNumber() {
		return loadNumber;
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
