/*
 * Holds one kind of car puller: its numeric type id, its display name and its payable amount.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarPullerType implements Serializable {
	private static final long serialVersionUID = -5944283207607257319L;
	@SerializedName("CAR_PULLER_TYPE_ID")
	private int carPullerTypeId;
	@SerializedName("CAR_PULLER_TYPE")
	private String carPullerType;
	/**
	 * The amount is kept as a String exactly as received; callers must parse it before doing any
	 * arithmetic.
	 */
	@SerializedName("AMOUNT_PAYABLE")
	private String amountPayable;
	public int getCarPullerTypeId() {
		return carPullerTypeId;
	}
	public void setCarPullerTypeId(int carPullerTypeId) {
		this.carPullerTypeId = carPullerTypeId;
	}
	public String getCarPullerType() {
		return carPullerType;
	}
	public void setCarPullerType(String carPullerType) {
		this.carPullerType = carPullerType;
	}
	public String getAmountPayable() {
		return amountPayable;
	}
	public void setAmountPayable(String amountPayable) {
		this.amountPayable = amountPayable;
	}
	
	
}
