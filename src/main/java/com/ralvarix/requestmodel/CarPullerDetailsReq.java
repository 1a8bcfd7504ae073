package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The car whose puller details are fetched or deleted.
 */
public class CarPullerDetailsReq {

	/**
	 * A primitive, so an unset id is still sent, as 0.
	 */
	@SerializedName("CARID")
	private int carId;

	public void setCarId(int carId) {
		this.carId = carId;
	}
}
