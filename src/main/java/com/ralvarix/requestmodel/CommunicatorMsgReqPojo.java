package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the acknowledgement under the "CommunicatorMessage" key.
 */
public class CommunicatorMsgReqPojo {

	/**
	 * The key is CommunicatorMessage. A null body sends an empty object.
	 */
	@SerializedName("CommunicatorMessage")
	private CommunicatorMsgReq communicatorMessage;

	public void setCommunicatorMessage(CommunicatorMsgReq communicatorMessage) {
		this.communicatorMessage = communicatorMessage;
	}
}
