package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the skipped cars under the "SkippedCarsRequest" key.
 */
public class SkippedCarsRequestBase {

	/**
	 * The whole body is this one key, with the SkippedCarsRequest fields nested inside it.
	 */
	@SerializedName("SkippedCarsRequest")
	private SkippedCarsRequest skippedCarsRequest;

	public void setSkippedCarsRequest(SkippedCarsRequest skippedCarsRequest) {
		this.skippedCarsRequest = skippedCarsRequest;
	}
}
