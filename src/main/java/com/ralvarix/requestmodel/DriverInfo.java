/*
 * Gson maps it to the upper-case keys, and being Serializable lets it travel in an Intent or
 * Bundle. Every field is a String, ids included, and each has a plain getter and setter.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in driver, sent with every upload.
 */
public class DriverInfo implements Serializable {

	/**
	 * A fixed value keeps stored or passed copies readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -5017389270612483516L;

	@SerializedName("DRIVERID")
	private String driverId;
	@SerializedName("DRIVERREF")
	private String driverRef;
	@SerializedName("DRIVERNAME")
	private String driverName;
	@SerializedName("DRIVERTYPE")
	private String driverType;

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverRef() {
		return driverRef;
	}

	public void setDriverRef(String driverRef) {
		this.driverRef = driverRef;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}
}
