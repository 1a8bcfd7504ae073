/*
 * Wraps a GetLoadReq under the LoadRequest key, so Gson emits it as a nested JSON object.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class GetLoadReqPojo {

	@SerializedName("LoadRequest")
	private GetLoadReq getLoadReq;

	public void setGetLoadReq(GetLoadReq getLoadReq) {
		this.getLoadReq = getLoadReq;
	}

	public GetLoadReq getGetLoadReq() {
		return getLoadReq;
	}

}
