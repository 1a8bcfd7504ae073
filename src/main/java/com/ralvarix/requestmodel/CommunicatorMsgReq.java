/*
 * Gson writes the fields under their upper-case keys and, by default, leaves out any still null.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Marks the login messages with these ids as read by the driver.
 */
public class CommunicatorMsgReq {

	@SerializedName("DRIVERID")
	private String driverId;
	@SerializedName("USERTYPE")
	private String userType;
	@SerializedName("ISOPENED")
	private String isOpened;
	/**
	 * A list, so several messages are marked read in one request; it is sent as a JSON array.
	 */
	@SerializedName("MESSAGEID")
	private List<String> messageId;

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setIsOpened(String isOpened) {
		this.isOpened = isOpened;
	}

	public void setMessageId(List<String> messageId) {
		this.messageId = messageId;
	}
}
