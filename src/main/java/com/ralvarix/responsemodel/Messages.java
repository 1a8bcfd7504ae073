/*
 * Wraps the list under the key Messages in a ResponseHeader-based response; LoginRS embeds one for
 * login-time messages.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Messages extends ResponseHeader implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null if the key is absent.
	 */
	@SerializedName("Messages")
	private List<MessageDetails> messages;

	public void setMessages(List<MessageDetails> messages) {
		this.messages = messages;
	}

	public List<MessageDetails> getMessages() {
		return messages;
	}
	
	
}
