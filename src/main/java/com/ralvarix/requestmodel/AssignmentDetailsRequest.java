package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Whose assignments (or check call) are asked for, and which kind.
 */
public class AssignmentDetailsRequest {

	@SerializedName("DRIVERREF")
	private String driverRef;
	/**
	 * Picks what is asked for. The same body serves both assignments and check calls.
	 */
	@SerializedName("TYPE")
	private String type;

	public void setDriverRef(String driverRef) {
		this.driverRef = driverRef;
	}

	public void setType(String type) {
		this.type = type;
	}
}
