/*
 * Wraps LogoutDetails under the LogoutDetails JSON key. The @Expose mark has an effect only if the
 * Gson instance is built to exclude fields without it.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutRequest {
	@Expose
	@SerializedName("LogoutDetails")
	private LogoutDetails logoutDetails;

	/**
	 * @return the logoutDetails
	 */
	public LogoutDetails getLogoutDetails() {
		return logoutDetails;
	}

	/**
	 * @param logoutDetails
	 *            the logoutDetails to set
	 */
	public void setLogoutDetails(LogoutDetails logoutDetails) {
		this.logoutDetails = logoutDetails;
	}

}
