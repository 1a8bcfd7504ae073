/*
 * Gson response that adds to ResponseHeader an int destination and two flags read from HASLATLONG
 * and ISMILEEXCEEDED, stored exactly as received.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class GetLatLongRS extends ResponseHeader {
	@SerializedName("DESTINATION")
	private int destination;

	@SerializedName("HASLATLONG")
	private boolean hasLatLong;

	/**
	 * A response without ISMILEEXCEEDED leaves this false, the same as an explicit false.
	 */
	@SerializedName("ISMILEEXCEEDED")
	private boolean isMileExceed;

	public int getDestination() {
		return destination;
	}

	public void setDestination(int destination) {
		this.destination = destination;
	}

	public boolean isHasLatLong() {
		return hasLatLong;
	}

	public void setHasLatLong(boolean hasLatLong) {
		this.hasLatLong = hasLatLong;
	}

	public boolean isMileExceed() {
		return isMileExceed;
	}

	public void setMileExceed(boolean isMileExceed) {
		this.isMileExceed = isMileExceed;
	}

}
