/*
 * Gathers everything one upload carries into a single object that Gson writes to JSON and Java
 * serialization keeps on disk while the upload waits. HomeActivity reads the stored copy back,
 * replaces its driver info, wraps it in UploadDataReqPojo and sends it with the id from the mutex
 * reply. The getters cover only the loads, check call and inspection, which other code reads back
 * after loading the stored copy.
 */
package com.ralvarix.requestmodel;

import com.ralvarix.responsemodel.CarPullerAssignEntries;
import com.ralvarix.responsemodel.CheckCall;
import com.ralvarix.responsemodel.ContactDetails;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.SkippedCars;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Everything the device uploads at once; id is the one issued by the mutex request. Kept on disk
 * while the upload is pending.
 */
public class UploadDataRQ implements Serializable {

	/**
	 * Fixed so that uploads stored on disk still load after compatible changes to this class.
	 * Changing it makes every saved pending upload unreadable.
	 */
	private static final long serialVersionUID = 3562383722097312170L;

	@SerializedName("ID")
	private String id;
	/**
	 * Every non-null field must be Serializable, or writing the pending upload to disk fails with
	 * NotSerializableException. This covers the list elements too; ContactDetails and SkippedCars
	 * qualify.
	 */
	@SerializedName("DRIVERINFO")
	private DriverInfo driverInfo;
	@SerializedName("SCANNEDTRUCK")
	private String scannedTruck;
	/**
	 * The JSON key is spelled TRILERNO. Changing the spelling changes what the server receives.
	 */
	@SerializedName("TRILERNO")
	private String trilerNo;
	/**
	 * Set through setIsNewWebService. Gson reads the field itself, so the setter's name has no
	 * effect on the key.
	 */
	@SerializedName("ISNEWWEBSERVICE")
	private boolean isNewWebService;
	@SerializedName("LOADS")
	private List<Load> loads;
	@SerializedName("CARPULLERASSIGNENTRIES")
	private List<CarPullerAssignEntries> carPullerAssignEntries;
	@SerializedName("CONTACTS")
	private List<ContactDetails> contacts;
	@SerializedName("SKIPPEDCARS")
	private List<SkippedCars> skippedCars;
	@SerializedName("CHECKCALL")
	private CheckCall checkCall;
	@SerializedName("PRETRIPINSPECTION")
	private PreTripInspectionReq pretripInspection;

	public void setId(String id) {
		this.id = id;
	}

	public void setDriverInfo(DriverInfo driverInfo) {
		this.driverInfo = driverInfo;
	}

	public void setScannedTruck(String scannedTruck) {
		this.scannedTruck = scannedTruck;
	}

	public void setTrilerNo(String trilerNo) {
		this.trilerNo = trilerNo;
	}

	public void setIsNewWebService(boolean isNewWebService) {
		this.isNewWebService = isNewWebService;
	}

	public List<Load> getLoads() {
		return loads;
	}

	public void setLoads(List<Load> loads) {
		this.loads = loads;
	}

	public void setCarPullerAssignEntries(List<CarPullerAssignEntries> carPullerAssignEntries) {
		this.carPullerAssignEntries = carPullerAssignEntries;
	}

	public void setContacts(List<ContactDetails> contacts) {
		this.contacts = contacts;
	}

	public void setSkippedCars(List<SkippedCars> skippedCars) {
		this.skippedCars = skippedCars;
	}

	public CheckCall getCheckCall() {
		return checkCall;
	}

	public void setCheckCall(CheckCall checkCall) {
		this.checkCall = checkCall;
	}

	public PreTripInspectionReq getPretripInspection() {
		return pretripInspection;
	}

	public void setPretripInspection(PreTripInspectionReq pretripInspection) {
		this.pretripInspection = pretripInspection;
	}
}
