package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the location body under the "GetLatLong" key.
 */
public class GetLatLongRequestPOJO {

	@SerializedName("GetLatLong")
	private GetLatLong getLatLong;

	/**
	 * @param getLatLong the getLatLong to set
	 */
	public void setGetLatLong(GetLatLong getLatLong) {
		this.getLatLong = getLatLong;
	}

	/**
	 * @return the getLatLong
	 */
	public GetLatLong getGetLatLong() {
		return getLatLong;
	}
	
}
