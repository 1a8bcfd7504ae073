package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Header fields every reply carries. Success is RESPONSECODE 1 with ERRORCODE 0; a refusal is
 * RESPONSECODE 0 with ERRORCODE 1 and the MESSAGE to show.
 */
public class ResponseHeader {

	/**
	 * A field missing from the reply reads 0. A reply with no header therefore has RESPONSECODE 0
	 * and never counts as success.
	 */
	@SerializedName("RESPONSECODE")
	private int responseCode;

	@SerializedName("ERRORCODE")
	private int errorCode;

	@SerializedName("MESSAGE")
	private String message;

	public int getResponseCode() {
		return responseCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
