/*
 * Gson model of a message reply, holding sender and driver identifiers, a priority flag, a subject
 * and a body; it is sent inside ReplayMessageRequestBase under the key ReplayMessageRequest.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class ReplayMessageRequest {

	/**
	 * The JSON key is COMUNICATORID exactly as annotated; the field name has no effect on it.
	 */
	@SerializedName("COMUNICATORID")
	private String communicatorId;
	/**
	 * Primitive int, so an unset driver id is sent as 0 rather than omitted; the key here is
	 * DRIVER_ID, not the DRIVERID used by the inspection models.
	 */
	@SerializedName("DRIVER_ID")
	private int driverId;

	@SerializedName("FROMUSER")
	private String fromUser;

	@SerializedName("PRIORITYFLAG")
	private String priorityFlag;
	@SerializedName("SUBJECT")
	private String subject;
	@SerializedName("MESSAGE")
	private String message;

	public String getCommunicatorId() {
		return communicatorId;
	}

	public void setCommunicatorId(String communicatorId) {
		this.communicatorId = communicatorId;
	}

	public int getDriverId() {
		return driverId;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getPriorityFlag() {
		return priorityFlag;
	}

	public void setPriorityFlag(String priorityFlag) {
		this.priorityFlag = priorityFlag;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
