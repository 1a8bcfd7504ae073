package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a car of the load or assignment asked about is still pending.
 */
public class CheckCarIsPendingRS extends ResponseHeader {

	/**
	 * If BOOLEANVALUE is missing from the reply this stays false, so an absent value means "not
	 * pending".
	 */
	@SerializedName("BOOLEANVALUE")
	private boolean pending;

	public boolean isPending() {
		return pending;
	}
}
