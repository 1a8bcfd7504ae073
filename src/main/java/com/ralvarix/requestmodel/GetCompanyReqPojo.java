package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the plain common request fields under the "GetCompany" key.
 */
public class GetCompanyReqPojo {

	/**
	 * Gson writes this field under the GetCompany key, so renaming the field does not change the
	 * JSON.
	 */
	@SerializedName("GetCompany")
	private CommonReqParams getCompany;

	public void setGetCompany(CommonReqParams getCompany) {
		this.getCompany = getCompany;
	}
}
