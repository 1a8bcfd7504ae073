/*
 * Carries the request for one page of the inbox. Gson writes each field under its SerializedName
 * key, so a Java field can be renamed without changing the JSON the server receives.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Which page of the driver's inbox to fetch.
 */
public class InboxRequest {

	@SerializedName("PAGENO")
	private int pageNo;
	@SerializedName("PAGESIZE")
	private int pageSize;
	@SerializedName("DRIVERID")
	private int driverId;
	@SerializedName("USERTYPE")
	private String userType;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
