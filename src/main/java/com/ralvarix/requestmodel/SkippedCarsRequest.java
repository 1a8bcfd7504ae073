package com.ralvarix.requestmodel;

import com.ralvarix.responsemodel.SkippedCars;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cars skipped on a load; the route filter inherited from OpenCars picks the next oldest cars
 * to return.
 */
public class SkippedCarsRequest extends OpenCars {

	/**
	 * These keys must not repeat a key declared in OpenCars. Gson refuses to serialize a class
	 * hierarchy with two fields under one JSON name.
	 */
	@SerializedName("DRIVERID")
	private int driverId;
	@SerializedName("LOADNUMBER")
	private int loadNo;
	@SerializedName("ASSIGNMENTID")
	private int assignmentId;
	@SerializedName("CARID")
	private int carId;
	/**
	 * The setter keeps the caller's list itself. Changes made to that list before serializing are
	 * sent too.
	 */
	@SerializedName("SKIPPEDCARS")
	private List<SkippedCars> skippedCarsList;

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public void setLoadNo(int loadNo) {
		this.loadNo = loadNo;
	}

	public void setAssignmentId(int assignmentId) {
		this.assignmentId = assignmentId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setSkippedCarsList(List<SkippedCars> skippedCarsList) {
		this.skippedCarsList = skippedCarsList;
	}
}
