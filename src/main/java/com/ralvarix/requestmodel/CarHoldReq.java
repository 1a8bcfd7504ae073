package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the hold check under the "CheckCarIsOnHold" key.
 */
public class CarHoldReq {

	/**
	 * This wrapper adds nothing to the body except nesting it under this key.
	 */
	@SerializedName("CheckCarIsOnHold")
	private CheckCarIsOnHold checkCarIsOnHold;

	public void setCheckCarIsOnHold(CheckCarIsOnHold checkCarIsOnHold) {
		this.checkCarIsOnHold = checkCarIsOnHold;
	}
}
