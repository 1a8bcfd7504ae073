package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the location type under the "LocationType" key.
 */
public class GetFirstScanLocReq {

	/**
	 * The JSON key comes from the annotation, so renaming the field does not change it.
	 */
	@SerializedName("LocationType")
	private LocationType locationType;

	public void setLocationType(LocationType locationType) {
		this.locationType = locationType;
	}
}
