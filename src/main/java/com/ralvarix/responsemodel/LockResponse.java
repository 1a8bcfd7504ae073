/*
 * Response carrying only a lock message text on top of ResponseHeader, read from the LOCKMESSAGE
 * key.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class LockResponse extends ResponseHeader{

	@SerializedName("LOCKMESSAGE")
	private String lockMessage;

	public String getLockMessage() {
		return lockMessage;
	}

	public void setLockMessage(String lockMessage) {
		this.lockMessage = lockMessage;
	}
	
}
