package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the message under the "ComposeMessageRequest" key.
 */
public class ComposeMessageRequestBase {

	/**
	 * The outer key has the same name as the inner class, ComposeMessageRequest.
	 */
	@SerializedName("ComposeMessageRequest")
	private ComposeMessageRequest composeMessageRequest;

	public void setComposeMessageRequest(ComposeMessageRequest composeMessageRequest) {
		this.composeMessageRequest = composeMessageRequest;
	}
}
