package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the request under the "ViewPreTripInspec" key.
 */
public class ViewPreTripInspectionReqPojo {

	/**
	 * The body is a single ViewPreTripInspec object. The key's exact case is what Gson writes.
	 */
	@SerializedName("ViewPreTripInspec")
	private ViewPreTripInspectionReq viewPreTripInspec;

	public void setViewPreTripInspec(ViewPreTripInspectionReq viewPreTripInspec) {
		this.viewPreTripInspec = viewPreTripInspec;
	}
}
