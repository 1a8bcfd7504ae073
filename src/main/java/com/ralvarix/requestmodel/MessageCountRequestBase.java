package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * @category Model class for Request parameters for Message count
 * 
 */
public class MessageCountRequestBase {
	/**
	 * The body is nested under the "MessageCount" key; a null body is left out of the JSON by
	 * Gson's defaults.
	 */
	@SerializedName("MessageCount")
	private MessageCountRequest messageCountRequest;

	/**
	 * @return the messageCountRequest
	 */
	public MessageCountRequest getMessageCountRequest() {
		return messageCountRequest;
	}

	/**
	 * @param messageCountRequest
	 *            the messageCountRequest to set
	 */
	public void setMessageCountRequest(
			MessageCountRequest messageCountRequest) {
		this.messageCountRequest = messageCountRequest;
	}


}
