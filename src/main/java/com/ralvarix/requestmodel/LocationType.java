package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the first scan location of a "truck" or a "trailer" is asked for.
 */
public class LocationType {

	/**
	 * If TYPE is never set, Gson leaves it out of the body rather than sending it empty.
	 */
	@SerializedName("TYPE")
	private String type;

	public void setType(String type) {
		this.type = type;
	}
}
