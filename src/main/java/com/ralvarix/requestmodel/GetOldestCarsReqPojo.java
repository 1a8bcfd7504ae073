/*
 * Wraps an OpenCars filter under the OpenCars JSON key; @Expose matters only when Gson is built to
 * exclude fields without it.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOldestCarsReqPojo {
	

	@Expose
	@SerializedName("OpenCars")
	private OpenCars OpenCars;	

	public OpenCars getOpenCars() {
		return OpenCars;
	}

	public void setOpenCars(OpenCars OpenCars) {
		this.OpenCars = OpenCars;
	}
	
	

}
