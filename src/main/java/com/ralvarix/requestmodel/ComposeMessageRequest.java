/*
 * Gson writes every field under its upper-case key and omits null ones. driverId is a primitive
 * int, unlike the string ids in other request bodies, so it is always sent and goes as 0 when
 * never set.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A message to send: recipients, sender, priority (Low, Medium, High), subject and text.
 */
public class ComposeMessageRequest {

	/**
	 * Each recipient is a key/value pair taken from the autofill reply.
	 */
	@SerializedName("COMPOSEMESSAGETOLISTS")
	private ArrayList<ComposeMessageToList> composeMessageToLists;
	@SerializedName("DRIVERID")
	private int driverId;
	@SerializedName("USERTYPE")
	private String userType;
	/**
	 * Sent under PRIORITYFLAG.
	 */
	@SerializedName("PRIORITYFLAG")
	private String flag;
	@SerializedName("SUBJECT")
	private String subject;
	@SerializedName("MESSAGE")
	private String message;

	public void setComposeMessageToLists(ArrayList<ComposeMessageToList> composeMessageToLists) {
		this.composeMessageToLists = composeMessageToLists;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
