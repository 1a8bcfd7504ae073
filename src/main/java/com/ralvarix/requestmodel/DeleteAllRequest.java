/*
 * Each element becomes an object in the COMMUNICATORLIST array holding one COMMUNICATORDETAILID.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The messages to delete at once.
 */
public class DeleteAllRequest {

	@SerializedName("COMMUNICATORLIST")
	private ArrayList<DeleteAllRequestList> communicatorList;

	public void setCommunicatorList(ArrayList<DeleteAllRequestList> communicatorList) {
		this.communicatorList = communicatorList;
	}
}
