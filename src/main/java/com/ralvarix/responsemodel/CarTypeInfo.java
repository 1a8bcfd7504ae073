/*
 * Holds one car type, with its code and description, together with the list of CarViewInfo views
 * that belong to it. Each view in turn holds its grid entries, so this class is the top of a type
 * → views → grids tree.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarTypeInfo {
	
	@SerializedName("CARTYPE_CODE")
	private String carTypeCode;
	@SerializedName("CARTYPE_DESC")
	private String carTypeDescription;
	/**
	 * Stays null if the VIEWS key is missing; the getter hands back this same list, not a copy.
	 */
	@SerializedName("VIEWS")
	private ArrayList<CarViewInfo> carTypeViews;
	
	public String getCarTypeCode() {
		return carTypeCode;
	}
	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}
	public String getCarTypeDescription() {
		return carTypeDescription;
	}
	public void setCarTypeDescription(String carTypeDescription) {
		this.carTypeDescription = carTypeDescription;
	}
	
	public ArrayList<CarViewInfo> getCarTypeViews() {
		return carTypeViews;
	}
	public void setCarTypeViews(ArrayList<CarViewInfo> carTypeViews) {
		this.carTypeViews = carTypeViews;
	}
	
	

}
