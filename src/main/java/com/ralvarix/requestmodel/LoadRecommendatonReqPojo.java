/*
 * Wraps a LoadRecommendatonReq under the LoadDetails key. Gson reads the private field directly,
 * so the accessor names do not change the JSON.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class LoadRecommendatonReqPojo {

	@SerializedName("LoadDetails")
	private LoadRecommendatonReq loadRecommendatonReq;

	public void setLoadRecommendatonReq(LoadRecommendatonReq loadRecommendatonReq) {
		this.loadRecommendatonReq = loadRecommendatonReq;
	}

	public LoadRecommendatonReq getLoadRecommendatonReq() {
		return loadRecommendatonReq;
	}


}
