package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The location whose contacts are asked for.
 */
public class ContactLocation {

	/**
	 * Only the reference is sent. If it is unset, an empty object goes out.
	 */
	@SerializedName("LOCATIONREF")
	private String locationRef;

	public void setLocationRef(String locationRef) {
		this.locationRef = locationRef;
	}
}
