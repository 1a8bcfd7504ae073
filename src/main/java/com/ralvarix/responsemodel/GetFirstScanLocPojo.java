package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Name of the first inspection point of a truck or trailer.
 */
public class GetFirstScanLocPojo extends ResponseHeader {

	/**
	 * Null when the reply carries no LOCATIONNAME.
	 */
	@SerializedName("LOCATIONNAME")
	private String locationName;

	public String getLocationName() {
		return locationName;
	}
}
