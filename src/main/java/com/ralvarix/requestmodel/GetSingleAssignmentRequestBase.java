/*
 * Wraps a GetSingleAssignmentRequest under the key AssignmnetID.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class GetSingleAssignmentRequestBase {

	/**
	 * The JSON key is this exact spelling, so the receiving side must use the same one.
	 */
	@SerializedName("AssignmnetID")
	private GetSingleAssignmentRequest assignmentRequest;

	public GetSingleAssignmentRequest getAssignmentRequest() {
		return assignmentRequest;
	}

	public void setAssignmentRequest(GetSingleAssignmentRequest assignmentRequest) {
		this.assignmentRequest = assignmentRequest;
	}
}
