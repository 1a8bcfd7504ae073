package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Number of unread messages in the inbox.
 */
public class MessageCountResponse extends ResponseHeader {

	/**
	 * A count missing from the reply reads 0. HomeActivity then shows it with the zero-count
	 * border.
	 */
	@SerializedName("MESSAGE_COUNT")
	private int count;

	public int getCount() {
		return count;
	}
}
