/*
 * Holds a damage view's id and description, bound to the DAMAGEVIEW_ID and DAMAGEVIEW_DESC keys.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class CarTypeView {
	
	/**
	 * int, so 0 when DAMAGEVIEW_ID is absent.
	 */
	@SerializedName("DAMAGEVIEW_ID")
	private int carTypeViewId;
	@SerializedName("DAMAGEVIEW_DESC")
	private String carTypeViewDescription;
	
	public int getCarTypeViewId() {
		return carTypeViewId;
	}
	public void setCarTypeViewId(int carTypeViewId) {
		this.carTypeViewId = carTypeViewId;
	}
	public String getCarTypeViewDescription() {
		return carTypeViewDescription;
	}
	public void setCarTypeViewDescription(String carTypeViewDescription) {
		this.carTypeViewDescription = carTypeViewDescription;
	}
	

}
