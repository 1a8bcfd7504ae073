package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the car body under the "CarDetails" key.
 */
public class CarDetailsPojo {

	/**
	 * Serialised as CarDetails, the same name as the inner class.
	 */
	@SerializedName("CarDetails")
	private CarDetails carDetailsObj;

	public void setCarDetailsObj(CarDetails carDetailsObj) {
		this.carDetailsObj = carDetailsObj;
	}
}
