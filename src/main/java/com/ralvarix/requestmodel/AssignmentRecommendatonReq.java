package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the recommendations of one dispatch.
 */
public class AssignmentRecommendatonReq extends CommonReqParams {

	/**
	 * This is the only field sent, since CommonReqParams adds none.
	 */
	@SerializedName("DISPATCHID")
	private String dispatchId;

	public void setDispatchId(String dispatchId) {
		this.dispatchId = dispatchId;
	}
}
