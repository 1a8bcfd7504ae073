package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the location under the "ContactLocation" key.
 */
public class ContactLocationPojo {

	/**
	 * The outer key and the inner class share the name ContactLocation.
	 */
	@SerializedName("ContactLocation")
	private ContactLocation contactLocation;

	public void setContactLocation(ContactLocation contactLocation) {
		this.contactLocation = contactLocation;
	}
}
