package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Location report body; it carries load, assignment and truck numbers along with a GPS fix.
 */
public class GetLatLong extends CommonReqParams{

	@SerializedName("LOADNUMBER")
	private String loadNumber;
	@SerializedName("ASSIGNMENTNUMBER")
	private String assignmentNumber;
	@SerializedName("TRUCKNUMBER")
	private String truckNumber;
	/**
	 * Latitude and longitude default to 0.0, so a request sent before the setters run reports 0.0,
	 * 0.0 rather than omitting the fields.
	 */
	@SerializedName("LATITUDE")
	private double latitude = 00.000;
	@SerializedName("LONGITUDE")
	private double longitude = 00.000;
	/**
	 * Sent as false unless setGPSON is called; the Java name differs from the JSON key.
	 */
	@SerializedName("ISGPSENABLED")
	private boolean isGPSON = false;
	
	public boolean isGPSON() {
		return isGPSON;
	}
	public void setGPSON(boolean isGPSON) {
		this.isGPSON = isGPSON;
	}
	/**
	 * @return the loadNumber
	 */
	public String getLoadNumber() {
		return loadNumber;
	}
	/**
	 * @param loadNumber the loadNumber to set
	 */
	public void setLoadNumber(String loadNumber) {
		this.loadNumber = loadNumber;
	}
	/**
	 * @return the assignmentNumber
	 */
	public String getAssignmentNumber() {
		return assignmentNumber;
	}
	/**
	 * @param assignmentNumber the assignmentNumber to set
	 */
	public void setAssignmentNumber(String assignmentNumber) {
		this.assignmentNumber = assignmentNumber;
	}
	/**
	 * @return the truckNumber
	 */
	public String getTruckNumber() {
		return truckNumber;
	}
	/**
	 * @param truckNumber the truckNumber to set
	 */
	public void setTruckNumber(String truckNumber) {
		this.truckNumber = truckNumber;
	}
	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}
	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}
	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	
}
