/*
 * Gson model of a POD print log record, sent inside PrintPODLogDetailsReq under the key
 * PrintPODLogDetails. It holds employee, load, assignment and device identifiers, the app version,
 * a latitude and longitude pair, and the print type.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrintPODLogDetails implements Serializable {

	@SerializedName("EMPREF")
	private String empRef;
	/**
	 * The numbers are boxed, so an unset field stays null, and with Gson's default settings a null
	 * field is left out of the JSON instead of being sent as 0. The accessors are getlOadNumber
	 * and setlOadNumber.
	 */
	@SerializedName("LOADNUMBER")
	private Integer lOadNumber;
	@SerializedName("ASSIGNMENTID")
	private Integer assignmentId;
	@SerializedName("DEVICEID")
	private Integer deviceId;
	@SerializedName("MOBILEVERSIONNO")
	private String mobileVersionNo;
	@SerializedName("HANDHELDUSERTYPE")
	private String handHeldUserType;
	/**
	 * Plain doubles with no range check or rounding; Gson writes them as JSON numbers.
	 */
	@SerializedName("LATITUDE")
	private Double latitude;
	@SerializedName("LONGITUDE")
	private Double longitude;
	@SerializedName("PRINTTYPE")
	private String printType;

	public String getEmpRef() {
		return empRef;
	}

	public void setEmpRef(String empRef) {
		this.empRef = empRef;
	}

	public Integer getlOadNumber() {
		return lOadNumber;
	}

	public void setlOadNumber(Integer lOadNumber) {
		this.lOadNumber = lOadNumber;
	}

	public Integer getAssignmentId() {
		return assignmentId;
	}

	public void setAssignmentId(Integer assignmentId) {
		this.assignmentId = assignmentId;
	}

	public Integer getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public String getMobileVersionNo() {
		return mobileVersionNo;
	}

	public void setMobileVersionNo(String mobileVersionNo) {
		this.mobileVersionNo = mobileVersionNo;
	}

	public String getHandHeldUserType() {
		return handHeldUserType;
	}

	public void setHandHeldUserType(String handHeldUserType) {
		this.handHeldUserType = handHeldUserType;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getPrintType() {
		return printType;
	}

	public void setPrintType(String printType) {
		this.printType = printType;
	}

}
