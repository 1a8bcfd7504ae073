/*
 * Describes one assignment of a car puller to a car, as exchanged in JSON. It holds the numeric
 * ids of the car, the puller, the puller type and the assignment itself. It also holds who created
 * and modified the assignment, the amount paid, free-text remarks, and the puller's reference,
 * name and type as display strings. Every value is plain data with no checks. Int ids default to 0
 * and the amount to 0.0 when their keys are missing, so a 0 id cannot be told apart from an absent
 * one.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarPullerAssignEntries implements Serializable {
	private static final long serialVersionUID = 2168160120223773392L;
	@SerializedName("CARID")
	private int carId;
	@SerializedName("CARPULLERID")
	private int carPullerId;
	@SerializedName("CARPULLERTYPEID")
	private int carPullerTypeId;
	@SerializedName("ASSIGNID")
	private int assignId;
	/**
	 * Double, so an amount like 12.50 is kept; binary rounding can show in sums of many payments.
	 */
	@SerializedName("AMOUNTPAID")
	private double amountPaid;
	/**
	 * Stored as int ids, not names; 0 when CREATEDBY or MODIFIEDBY is absent.
	 */
	@SerializedName("CREATEDBY")
	private int createdBy;
	@SerializedName("MODIFIEDBY")
	private int modifiedBy;
	@SerializedName("REMARKS")
	private String remarks;
	/**
	 * Kept as the raw string from the ASSIGNDATE key; no parsing or format check happens here.
	 */
	@SerializedName("ASSIGNDATE")
	private String assignDate;
	@SerializedName("CAR_PULLER_REF")
	private String carPullerRef;
	@SerializedName("CAR_PULLER_NAME")
	private String carPullerName;
	@SerializedName("CAR_PULLER_TYPE")
	private String carPullerType;
	public int getCarId() {
		return carId;
	}
	public void setCarId(int carId) {
		this.carId = carId;
	}
	public int getCarPullerId() {
		return carPullerId;
	}
	public void setCarPullerId(int carPullerId) {
		this.carPullerId = carPullerId;
	}
	public int getCarPullerTypeId() {
		return carPullerTypeId;
	}
	public void setCarPullerTypeId(int carPullerTypeId) {
		this.carPullerTypeId = carPullerTypeId;
	}
	public int getAssignId() {
		return assignId;
	}
	public void setAssignId(int assignId) {
		this.assignId = assignId;
	}
	public double getAmountPaid() {
		return amountPaid;
	}
	public void setAmountPaid(double amountPaid) {
		this.amountPaid = amountPaid;
	}
	public int getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}
	public int getModifiedBy() {
		return modifiedBy;
	}
	public void setModifiedBy(int modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public String getAssignDate() {
		return assignDate;
	}
	/**
	 * The parameter name differs from the field but is assigned straight to assignDate.
	 */
	public void setAssignDate(String date) {
		this.assignDate = date;
	}
	
	public String getCarPullerRef() {
		return carPullerRef;
	}
	public void setCarPullerRef(String carPullerRef) {
		this.carPullerRef = carPullerRef;
	}
	public String getCarPullerName() {
		return carPullerName;
	}
	public void setCarPullerName(String carPullerName) {
		this.carPullerName = carPullerName;
	}
	public String getCarPullerType() {
		return carPullerType;
	}
	public void setCarPullerType(String carPullerType) {
		this.carPullerType = carPullerType;
	}
	
	
	
}
