/*
 * Gson request body that adds a LISTIDS string and an ISOEM flag to the fields it inherits from
 * CommonReqParams.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class GetFleetReq extends CommonReqParams{

	@SerializedName("LISTIDS")
	private String commonIds;
	
	/**
	 * Starts as false, so Gson writes ISOEM as false unless setOem is called.
	 */
	@SerializedName("ISOEM")
	private boolean isOem=false;
	

	public String getCommonIds() {
		return commonIds;
	}

	public void setCommonIds(String commonIds) {
		this.commonIds = commonIds;
	}

	public boolean isOem() {
		return isOem;
	}

	public void setOem(boolean isOem) {
		this.isOem = isOem;
	}
}
