package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the PDF body under the "DealerCheckList" key.
 */
public class GeneratePDFForAssignment {

	/**
	 * The key is DealerCheckList, which matches neither the field nor the class name.
	 */
	@SerializedName("DealerCheckList")
	private GetAssignment dealerCheckList;

	public void setDealerCheckList(GetAssignment dealerCheckList) {
		this.dealerCheckList = dealerCheckList;
	}
}
