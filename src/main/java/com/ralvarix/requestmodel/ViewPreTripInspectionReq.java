/*
 * Request for the latest pre-trip inspection. Here DRIVERID is a String, not an int as in the
 * inbox and count requests, so callers must pass the id already converted to text.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the driver's latest pre-trip inspection.
 */
public class ViewPreTripInspectionReq {

	@SerializedName("DRIVERID")
	private String driverId;
	@SerializedName("TYPE")
	private String type;
	@SerializedName("TIMESTAMP")
	private String timeStamp;

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
