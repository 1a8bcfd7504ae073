/*
 * One element of DeleteAllRequest's list; its id is sent as a string.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One message to delete.
 */
public class DeleteAllRequestList {

	@SerializedName("COMMUNICATORDETAILID")
	private String communicatorDetailId;

	public void setCommunicatorDetailId(String communicatorDetailId) {
		this.communicatorDetailId = communicatorDetailId;
	}
}
