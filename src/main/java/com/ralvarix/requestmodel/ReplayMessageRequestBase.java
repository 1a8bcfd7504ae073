/*
 * Envelope that nests one ReplayMessageRequest under the JSON key ReplayMessageRequest, giving a
 * body of the form {"ReplayMessageRequest": {...}}.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class ReplayMessageRequestBase {
	@SerializedName("ReplayMessageRequest")
	private ReplayMessageRequest replayMessageRequest;

	public ReplayMessageRequest getReplayMessageRequest() {
		return replayMessageRequest;
	}

	public void setReplayMessageRequest(
			ReplayMessageRequest replayMessageRequest) {
		this.replayMessageRequest = replayMessageRequest;
	}
}
