/*
 * Wraps an OEMVersionInfoReq under the OEMVersionInfo key, so Gson writes it as the only member of
 * the outer JSON object.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class OEMVersionInfoReqPojo {

	@SerializedName("OEMVersionInfo")
	private OEMVersionInfoReq oemVersionInfo;

	/**
	 * @return the oemVersionInfo
	 */
	public OEMVersionInfoReq getOemVersionInfo() {
		return oemVersionInfo;
	}

	/**
	 * @param oemVersionInfo
	 *            the oemVersionInfo to set
	 */
	public void setOemVersionInfo(OEMVersionInfoReq oemVersionInfo) {
		this.oemVersionInfo = oemVersionInfo;
	}

}
