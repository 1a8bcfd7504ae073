package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the recommendation body under the "AssignmentDetails" key.
 */
public class AssignmentRecommendatonReqPojo {

	/**
	 * The JSON key is AssignmentDetails. With default Gson, a null body is left out.
	 */
	@SerializedName("AssignmentDetails")
	private AssignmentRecommendatonReq assignmentRecommendatonReq;

	public void setAssignmentRecommendatonReq(AssignmentRecommendatonReq assignmentRecommendatonReq) {
		this.assignmentRecommendatonReq = assignmentRecommendatonReq;
	}
}
