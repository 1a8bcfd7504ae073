package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the car puller body under the "CarPullerDetailsReq" key.
 */
public class CarPullerDetailsReqPojo {

	/**
	 * The key matches the inner class name, but only the annotation decides what is sent.
	 */
	@SerializedName("CarPullerDetailsReq")
	private CarPullerDetailsReq carPullerDetailsReq;

	public void setCarPullerDetailsReq(CarPullerDetailsReq carPullerDetailsReq) {
		this.carPullerDetailsReq = carPullerDetailsReq;
	}
}
