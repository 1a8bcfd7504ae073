/*
 * Gson writes the list as the CARPULLERASSIGNENTRIES array; the getter returns the held list
 * itself, so changing it changes what is sent.
 */
package com.ralvarix.requestmodel;

import com.ralvarix.responsemodel.CarPullerAssignEntries;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Car puller entries to store for a car.
 */
public class CarpullerAssignmentEntriesRQ {

	@SerializedName("CARPULLERASSIGNENTRIES")
	private List<CarPullerAssignEntries> carPullerAssignEntries;

	public List<CarPullerAssignEntries> getCarPullerAssignEntries() {
		return carPullerAssignEntries;
	}

	public void setCarPullerAssignEntries(List<CarPullerAssignEntries> carPullerAssignEntries) {
		this.carPullerAssignEntries = carPullerAssignEntries;
	}
}
