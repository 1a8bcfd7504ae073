package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the assignment body under the "GetAssignment" key.
 */
public class AssignmentDetailsRequestPOJO {

	/**
	 * Gson writes the body under this key, not under the field name. Renaming the field leaves the
	 * JSON unchanged.
	 */
	@SerializedName("GetAssignment")
	private AssignmentDetailsRequest getAssignment;

	public void setGetAssignment(AssignmentDetailsRequest getAssignment) {
		this.getAssignment = getAssignment;
	}
}
