/*
 * Login request body that callers fill through setters alone. Gson reads the private fields by
 * reflection and writes them under the upper-case keys, so a field that is never set goes out as
 * null or is omitted, depending on how Gson is configured.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials of a login, with the device id and its push token.
 */
public class LoginReq {

	@SerializedName("USERNAME")
	private String userName;
	@SerializedName("PASSWORD")
	private String password;
	@SerializedName("DEVICEID")
	private String deviceId;
	@SerializedName("DEVICEFCMTOKEN")
	private String deviceFcmToken;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceFcmToken(String deviceFcmToken) {
		this.deviceFcmToken = deviceFcmToken;
	}
}
