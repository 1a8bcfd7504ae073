/*
 * Gson response that adds to the ResponseHeader fields the fleet's cars, read from the CARS array.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FleetCarsResPojo extends ResponseHeader{
	@SerializedName("CARS")
	private ArrayList<Car> fleetCars;


	/**
	 * Returns the stored list itself, which is null when the response had no CARS key.
	 */
	public ArrayList<Car> getFleetCars() {
		return fleetCars;
	}

	public void setFleetCars(ArrayList<Car> fleetCars) {
		this.fleetCars = fleetCars;
	}


}
