/*
 * Unread-count request body. HomeActivity fills it on each resume, but only when the driver id
 * read at login is not 0.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Whose unread messages to count.
 */
public class MessageCountRequest {

	@SerializedName("DRIVERID")
	private int driverId;
	@SerializedName("USERTYPE")
	private String userType;

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
