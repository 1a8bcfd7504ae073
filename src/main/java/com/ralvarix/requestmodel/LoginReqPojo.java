/*
 * Wraps a LoginReq under the LoginDetails key; the accessors are named after the key, not the
 * field.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class LoginReqPojo {

	@SerializedName("LoginDetails")
	private LoginReq loginReq;

	public void setLoginDetails(LoginReq loginReq) {
		this.loginReq = loginReq;
	}

	public LoginReq getLoginDetails() {
		return loginReq;
	}


}
