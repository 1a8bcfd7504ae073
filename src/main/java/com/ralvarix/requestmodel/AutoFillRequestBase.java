package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the autofill body under the "AutoFillRequest" key.
 */
public class AutoFillRequestBase {

	/**
	 * Gson drops a null inner body, leaving an empty object.
	 */
	@SerializedName("AutoFillRequest")
	private AutoFillRequestPojo autoFillRequest;

	public void setAutoFillRequest(AutoFillRequestPojo autoFillRequest) {
		this.autoFillRequest = autoFillRequest;
	}
}
