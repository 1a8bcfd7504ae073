/*
 * One message record: its text, an id and a priority flag, each read as a String from
 * HANDHELDMESSAGES, MESSAGEID and PRIORITYFLAG.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class MessageDetails {

	@SerializedName("HANDHELDMESSAGES")
	private String handHeldMessages;
	
	@SerializedName("MESSAGEID")
	private String messageId;

	/**
	 * Priority stays a raw string; this class applies no meaning or check to its values.
	 */
	@SerializedName("PRIORITYFLAG")
	private String priorityFlag;

	public String getHandHeldMessages() {
		return handHeldMessages;
	}

	public void setHandHeldMessages(String handHeldMessages) {
		this.handHeldMessages = handHeldMessages;
	}


	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getPriorityFlag() {
		return priorityFlag;
	}

	public void setPriorityFlag(String priorityFlag) {
		this.priorityFlag = priorityFlag;
	}	
	
}
