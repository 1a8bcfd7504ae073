/*
 * Gson writes both fields as strings under DRIVERID and ISAGREE, including the agreement flag.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's answer to the bonus message.
 */
public class BonusRq {

	@SerializedName("DRIVERID")
	private String driverId;
	@SerializedName("ISAGREE")
	private String isAgree;

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}
}
