package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the outbox body under the "Outbox_Request" key; a null body is omitted by
 * default.
 */
public class OutboxRequestBase {
	@SerializedName("Outbox_Request")
	private OutboxRequest outboxRequest;

	/**
	 * @return the outboxRequest
	 */
	public OutboxRequest getOutboxRequest() {
		return outboxRequest;
	}

	/**
	 * @param outboxRequest
	 *            the outboxRequest to set
	 */
	public void setOutboxRequest(OutboxRequest outboxRequest) {
		this.outboxRequest = outboxRequest;
	}


}
