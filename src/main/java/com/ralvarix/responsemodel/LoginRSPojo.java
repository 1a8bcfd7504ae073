/*
 * Top-level login response: Gson reads the LoginUserDetails object into LoginRS and the
 * VERSIONINFO object into PostLoginDataVersionInfo, alongside what ResponseHeader holds.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

/** 
* 
* This Class is to keep Response from login webservice
* 
*/
public class LoginRSPojo extends ResponseHeader{
	
	@SerializedName("LoginUserDetails")
	private LoginRS loginUserDetails;
	
	/**
	 * The JSON key VERSIONINFO differs from the field name, so the field can be renamed but the
	 * annotation value cannot.
	 */
	@SerializedName("VERSIONINFO")
	private PostLoginDataVersionInfo serverDataVersionInfo;

	public void setLoginUserDetails(LoginRS loginUserDetails) {
		this.loginUserDetails = loginUserDetails;
	}

	public LoginRS getLoginUserDetails() {
		return loginUserDetails;
	}

	public PostLoginDataVersionInfo getServerDataVersionInfo() {
		return serverDataVersionInfo;
	}

	public void setServerDataVersionInfo(PostLoginDataVersionInfo serverDataVersionInfo) {
		this.serverDataVersionInfo = serverDataVersionInfo;
	}
}
