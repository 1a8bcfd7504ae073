/*
 * A skipped, dropped or added car that the app fills field by field and that goes out in
 * SkippedCarsRequest or in UploadDataRQ's SKIPPEDCARS list. It is Serializable because pending
 * uploads that contain it are stored on disk.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A car the driver skipped, dropped or added, as stored in car_skip and sent to the server.
 */
public class SkippedCars implements Serializable {

	private static final long serialVersionUID = -1271946950395826467L;

	/**
	 * The ids and the load number are Strings here, while SkippedCarsRequest sends DRIVERID,
	 * LOADNUMBER, ASSIGNMENTID and CARID as ints.
	 */
	@SerializedName("ASSIGNMENTID")
	private String ASSIGNMENTID;
	@SerializedName("CARID")
	private String CARID;
	@SerializedName("DRIVERID")
	private String DRIVERID;
	@SerializedName("LOADNUMBER")
	private String LOADNUMBER;
	@SerializedName("NOADDREASON")
	private String NOADDREASON;
	@SerializedName("VIN")
	private String VIN;
	@SerializedName("TYPE")
	private String TYPE;
	@SerializedName("PROCESSEDTIME")
	private String processedTime;
	/**
	 * This is the only field with a getter; Gson reads the others directly when it serializes the
	 * object.
	 */
	@SerializedName("DAMAGEDCODE")
	private String damagedCode;

	public void setASSIGNMENTID(String ASSIGNMENTID) {
		this.ASSIGNMENTID = ASSIGNMENTID;
	}

	public void setCARID(String CARID) {
		this.CARID = CARID;
	}

	public void setDRIVERID(String DRIVERID) {
		this.DRIVERID = DRIVERID;
	}

	public void setLOADNUMBER(String LOADNUMBER) {
		this.LOADNUMBER = LOADNUMBER;
	}

	public void setNOADDREASON(String NOADDREASON) {
		this.NOADDREASON = NOADDREASON;
	}

	public void setVIN(String VIN) {
		this.VIN = VIN;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public void setProcessedTime(String processedTime) {
		this.processedTime = processedTime;
	}

	public String getDamagedCode() {
		return damagedCode;
	}

	public void setDamagedCode(String damagedCode) {
		this.damagedCode = damagedCode;
	}
}
