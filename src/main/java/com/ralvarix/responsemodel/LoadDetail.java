/*
 * Pairs an assignment number with that assignment's load details: Gson reads ASSIGNMENTNUMBER into
 * an int and ASSIGNMENTLOADDETAILS into a LoadDetailsResponse, whose list in turn holds Load
 * objects and their cars.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadDetail implements Serializable {

	@SerializedName("ASSIGNMENTNUMBER")
	private int assignmentNumber;

	@SerializedName("ASSIGNMENTLOADDETAILS")
	private LoadDetailsResponse loadDetailsResponse;

	public int getAssignmentNumber() {
		return assignmentNumber;
	}

	public void setAssignmentNumber(int assignmentNumber) {
		this.assignmentNumber = assignmentNumber;
	}

	public LoadDetailsResponse getLoadDetailsResponse() {
		return loadDetailsResponse;
	}

	public void setLoadDetailsResponse(LoadDetailsResponse loadDetailsResponse) {
		this.loadDetailsResponse = loadDetailsResponse;
	}
}
