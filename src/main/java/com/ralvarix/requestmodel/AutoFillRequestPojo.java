package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The typed part of a contact name to complete.
 */
public class AutoFillRequestPojo {

	/**
	 * Sent as typed. No trimming or minimum length is applied here.
	 */
	@SerializedName("SEARCHTEXT")
	private String searchText;

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
}
