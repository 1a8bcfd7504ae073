package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the upload under the "UploadDataRQ" key.
 */
public class UploadDataReqPojo {

	/**
	 * HomeActivity fills this from the saved upload and then edits that same object through the
	 * getter.
	 */
	@SerializedName("UploadDataRQ")
	private UploadDataRQ uploadDataRQ;

	public UploadDataRQ getUploadDataRQ() {
		return uploadDataRQ;
	}

	public void setUploadDataRQ(UploadDataRQ uploadDataRQ) {
		this.uploadDataRQ = uploadDataRQ;
	}
}
