package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One message to delete and the box it is in.
 */
public class DeleteMessageRequest {

	@SerializedName("COMMUNICATORDETAILID")
	private String communicatorDetailId;
	/**
	 * Both fields are strings, and any left unset are omitted from the JSON.
	 */
	@SerializedName("TYPE")
	private String type;

	public void setCommunicatorDetailId(String communicatorDetailId) {
		this.communicatorDetailId = communicatorDetailId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
