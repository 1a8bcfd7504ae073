package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the inbox body under the "Inbox_Request" key.
 */
public class InboxRequestBase {

	@SerializedName("Inbox_Request")
	private InboxRequest InboxRequest;

	/**
	 * @return the inboxRequest
	 */
	public InboxRequest getInboxRequest() {
		return InboxRequest;
	}

	/**
	 * @param inboxRequest the inboxRequest to set
	 */
	public void setInboxRequest(InboxRequest inboxRequest) {
		// This assigns the field, which is named InboxRequest, not the type.
		InboxRequest = inboxRequest;
	}
}
