/*
 * Response that adds a single car-hold flag, read from the BOOLEANVALUE key, to the fields it
 * inherits from ResponseHeader.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarHoldResponse extends ResponseHeader implements Serializable {
	/**
	 * Stays false if BOOLEANVALUE is absent, so a missing key reads as "not on hold".
	 */
	@SerializedName("BOOLEANVALUE")
	private boolean isCarHold;

	public boolean getisCarHold() {
		return isCarHold;
	}

	public void setisCarHold(boolean isCarHold) {
		this.isCarHold = isCarHold;
	}
	
}
