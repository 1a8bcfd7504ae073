/*
 * Holds one car entry of a load recommendation as Gson reads it from JSON: each upper-case key in
 * the payload is bound to the matching private field through @SerializedName, and the getters and
 * setters only read and write those fields. Every value, including height, length, weight, year
 * and price, is held as a String, so any arithmetic or comparison needs the caller to parse it
 * first.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadRecommendationDetails implements Serializable {
	
	/**
	 * Fixes the Java serialization version; changing it makes streams written with the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 29064614624526049L;

	
	/**
	 * Keys must match the payload exactly, including case; a key absent from the JSON leaves its
	 * field null.
	 */
	@SerializedName("CARHEIGHT")
	private String carHeight;
	
	@SerializedName("CARID")
	private String carId;
	
	@SerializedName("CARLENGTH")
	private String carLength;
	
	@SerializedName("CARMAKE")
	private String carMake;
	
	@SerializedName("CARMODEL")
	private String carModel;
	
	@SerializedName("CARVIN")
	private String carVin;
	
	@SerializedName("CARWEIGHT")
	private String carWeight;
	
	@SerializedName("CARYEAR")
	private String carYear;
	
	@SerializedName("LOADRECOMMENDATION")
	private String loadRecommendation;
	
	@SerializedName("OTHERCHARGE")
	private String otherCharge;
	
	/**
	 * Prices stay textual: a JSON value of 12.50 is handed back as the text "12.50", with no
	 * rounding or parsing here.
	 */
	@SerializedName("UNITPRICE")
	private String unitPrice;

	public String getCarHeight() {
		return carHeight;
	}

	public void setCarHeight(String carHeight) {
		this.carHeight = carHeight;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getCarMake() {
		return carMake;
	}

	public void setCarMake(String carMake) {
		this.carMake = carMake;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getCarVin() {
		return carVin;
	}

	public void setCarVin(String carVin) {
		this.carVin = carVin;
	}

	public String getCarWeight() {
		return carWeight;
	}

	public void setCarWeight(String carWeight) {
		this.carWeight = carWeight;
	}

	public String getCarYear() {
		return carYear;
	}

	public void setCarYear(String carYear) {
		this.carYear = carYear;
	}

	public String getLoadRecommendation() {
		return loadRecommendation;
	}

	public void setLoadRecommendation(String loadRecommendation) {
		this.loadRecommendation = loadRecommendation;
	}

	public String getOtherCharge() {
		return otherCharge;
	}

	public void setOtherCharge(String otherCharge) {
		this.otherCharge = otherCharge;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	

}
