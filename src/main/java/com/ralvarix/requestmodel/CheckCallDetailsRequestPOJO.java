package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the check-call body under the "GetCheckCallDetails" key.
 */
public class CheckCallDetailsRequestPOJO {

	/**
	 * Reuses the assignment body. Only this outer key differs from the assignment request.
	 */
	@SerializedName("GetCheckCallDetails")
	private AssignmentDetailsRequest getCheckCallDetails;

	public void setGetCheckCallDetails(AssignmentDetailsRequest getCheckCallDetails) {
		this.getCheckCallDetails = getCheckCallDetails;
	}
}
