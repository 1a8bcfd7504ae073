package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class MutexReq {

	/**
	 * The body uses the plain common request fields, nested under the "GetMutex" key.
	 */
	@SerializedName("GetMutex")
	private CommonReqParams getMutex;

	/**
	 * @param getMutex the getMutex to set
	 */
	public void setGetMutex(CommonReqParams getMutex) {
		this.getMutex = getMutex;
	}

	/**
	 * @return the getMutex
	 */
	public CommonReqParams getGetMutex() {
		return getMutex;
	}

}
