/*
 * One inbox message row as Gson reads it from an INBOXLIST array: ids, sender and recipient,
 * subject and body, sent and opened dates, a priority flag, a user type and a video path. Every
 * field is a String, so ids, dates and the flag arrive unparsed, and any conversion is left to the
 * code that reads them. The class implements Serializable, so a row can be written with Java
 * object serialization.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InboxResponseList implements Serializable {

	@SerializedName("COMMUNICATORDETAILID")
	private String communicatorDetailId;

	/**
	 * The key is spelled COMUNICATORID, unlike the field; Gson binds only by this annotation text,
	 * so the text must stay as the server sends it.
	 */
	@SerializedName("COMUNICATORID")
	private String communicatorId;

	@SerializedName("FROMUSER")
	private String fromUser;

	/**
	 * A response without OPENEDDATE leaves this null.
	 */
	@SerializedName("OPENEDDATE")
	private String openDate;

	@SerializedName("MESSAGE")
	private String message;

	@SerializedName("SUBJECT")
	private String subject;

	@SerializedName("SENTDATE")
	private String sentDate;

	/**
	 * Kept as a String rather than a boolean, so any value the server sends is accepted without
	 * conversion.
	 */
	@SerializedName("PRIORITYFLAG")
	private String priorityFlag;

	@SerializedName("SENTFROMUSERID")
	private String sentFromUserId;

	@SerializedName("USERTYPE")
	private String userType;

	@SerializedName("VIDEOPATH")
	private String videoPath;

	@SerializedName("TOUSER")
	private String toUser;
	
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getCommunicatorDetailId() {
		return communicatorDetailId;
	}

	public void setCommunicatorDetailId(String communicatorDetailId) {
		this.communicatorDetailId = communicatorDetailId;
	}

	public String getCommunicatorId() {
		return communicatorId;
	}

	public void setCommunicatorId(String communicatorId) {
		this.communicatorId = communicatorId;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getOpenDate() {
		return openDate;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSentDate() {
		return sentDate;
	}

	public void setSentDate(String sentDate) {
		this.sentDate = sentDate;
	}

	public String getPriorityFlag() {
		return priorityFlag;
	}

	public void setPriorityFlag(String priorityFlag) {
		this.priorityFlag = priorityFlag;
	}

	public String getSentFromUserId() {
		return sentFromUserId;
	}

	public void setSentFromUserId(String sentFromUserId) {
		this.sentFromUserId = sentFromUserId;
	}

	public String getToUser() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

}
