/*
 * Holds one vehicle inspection record as read from or written to JSON by Gson, with each field
 * bound to an upper-case key through @SerializedName. Gson reads and writes the fields directly,
 * not through the accessors. So the Java field names can change freely, but the annotation strings
 * must match the payload keys exactly. Primitive fields (mileage, keys, the gate pass flag) fall
 * back to 0, 0 or false when their key is missing. The String fields stay null in that case.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarDRInspection implements Serializable {
	
	private static final long serialVersionUID = -6023548495115236922L;
	@SerializedName("COLOR")
	private String color;
	@SerializedName("MILEAGE")
	private double mileage;
	@SerializedName("FUEL")
	private String fuel;
	@SerializedName("KEYS")
	private int keys;
	@SerializedName("INTERIORCONDITION")
	private String interiorCondition;
	@SerializedName("PHONE")
	private String phone;
	@SerializedName("BOOKS")
	private String books;
	@SerializedName("REPORT")
	private String report;
	@SerializedName("RADIO")
	private String radio;
	@SerializedName("CD")
	private String cd;
	@SerializedName("TIRE")
	private String tire;
	@SerializedName("DRIVABLE")
	private String drivable;
	@SerializedName("GATEPASS")
	private boolean isGatePass;
	@SerializedName("GLASS")
	private String glass;
	@SerializedName("OTHER")
	private String other;
	@SerializedName("NAVIGATION")
	private String navigation;
	
	
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public double getMileage() {
		return mileage;
	}
	public void setMileage(double mileage) {
		this.mileage = mileage;
	}
	public String getFuel() {
		return fuel;
	}
	public void setFuel(String fuel) {
		this.fuel = fuel;
	}
	public int getKeys() {
		return keys;
	}
	public void setKeys(int keys) {
		this.keys = keys;
	}
	public String getInteriorCondition() {
		return interiorCondition;
	}
	public void setInteriorCondition(String interiorCondition) {
		this.interiorCondition = interiorCondition;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBooks() {
		return books;
	}
	public void setBooks(String books) {
		this.books = books;
	}
	public String getReport() {
		return report;
	}
	public void setReport(String report) {
		this.report = report;
	}
	public String getRadio() {
		return radio;
	}
	public void setRadio(String radio) {
		this.radio = radio;
	}
	public String getCd() {
		return cd;
	}
	public void setCd(String cd) {
		this.cd = cd;
	}
	public String getTire() {
		return tire;
	}
	public void setTire(String tire) {
		this.tire = tire;
	}
	public String getDrivable() {
		return drivable;
	}
	public void setDrivable(String drivable) {
		this.drivable = drivable;
	}

	public String getGlass() {
		return glass;
	}
	public void setGlass(String glass) {
		this.glass = glass;
	}
	public String getNavigation() {
		return navigation;
	}
	public void setNavigation(String navigation) {
		this.navigation = navigation;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	/**
	 * Returns false both when the payload said false and when GATEPASS was missing.
	 */
	public boolean isGatePass() {
		return isGatePass;
	}
	public void setGatePass(boolean isGatePass) {
		this.isGatePass = isGatePass;
	}
	
	
}
