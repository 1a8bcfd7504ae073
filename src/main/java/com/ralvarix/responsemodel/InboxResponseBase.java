/*
 * Outer wrapper whose only JSON key, InboxRespone, holds the InboxResponse; Gson matches that key
 * text exactly.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class InboxResponseBase {

	@SerializedName("InboxRespone")
	private InboxResponse InboxRespone;

	public InboxResponse getInboxRespone() {
		return InboxRespone;
	}

	public void setInboxRespone(InboxResponse inboxRespone) {
		InboxRespone = inboxRespone;
	}

}
