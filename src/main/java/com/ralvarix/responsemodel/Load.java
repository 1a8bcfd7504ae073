/*
 * Holds one load as the server sends it. Gson fills each annotated field from its upper-case key,
 * including the nested CARS list of Car objects, and the getters and setters pass values through
 * unchanged. A few fields carry no @SerializedName (destination receipting, the upload, one-mile
 * and message flags, and the old inspection time), and they are set through their setters.
 * setToBeUploaded is the only method with behaviour: it forwards the request to Utility's
 * pending-upload handling and then sets the upload flag, while setUploadBoolean sets the flag
 * alone.
 */
package com.ralvarix.responsemodel;

import com.ralvarix.constants.Constants;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.util.Utility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Load implements Serializable, Cloneable {

	/**
	 * Fixed stream version id: changing it makes Load objects serialized with the old value fail
	 * to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 3837215390946465766L;

	/**
	 * These ids are read as ints, so a missing DISPATCHID or ASSIGNMENTID key leaves 0, which
	 * cannot be told apart from a real id of 0.
	 */
	@SerializedName("DISPATCHID")
	private int dispatchId;

	@SerializedName("ASSIGNMENTID")
	private int assignmentId;

	/**
	 * The key SPLITLOAD binds to isSplitLoad, with accessors isSplitLoad and setSplitLoad; Gson
	 * goes by the annotation, so renaming these does not affect parsing.
	 */
	@SerializedName("SPLITLOAD")
	private boolean isSplitLoad;

	/**
	 * The POD dates are kept as raw strings; nothing here parses them or checks their format.
	 */
	@SerializedName("DESTPODDATE")
	private String destPodDate;

	@SerializedName("DESTPODNAME")
	private String destPodName;

	@SerializedName("ORIGPODDATE")
	private String origPodDate;

	@SerializedName("ORIGPODNAME")
	private String origPodName;

	@SerializedName("ORIGFAX")
	private String origFax;

	@SerializedName("ORIGEMAIL")
	private String origEmail;

	@SerializedName("DESTFAX")
	private String destFax;

	@SerializedName("DESTEMAIL")
	private String destMail;

	@SerializedName("CUSTREF")
	private String custRef;

	/**
	 * Starts as three nulls. When CUSTEMAIL is present, Gson replaces the whole array with one
	 * sized to the JSON array, so the length is three only when the key is absent. The elements
	 * are Gson's generic values; for example, a JSON string arrives as a String.
	 */
	@SerializedName("CUSTEMAIL")
	private Object[] custEmail = new Object[3];

	/**
	 * Follows the same rule as custEmail: three nulls until CUSTFAX replaces the array.
	 */
	@SerializedName("CUSTFAX")
	private Object[] custFax = new Object[3];

	@SerializedName("DESTINATIONCONTACTNAME")
	private String destinationContactName;

	@SerializedName("DESTINATIONCONTACTPHONE")
	private String destinationContactPhone;

	@SerializedName("DESTINATIONCONTACTFAX")
	private String destinationContactFax;

	@SerializedName("DESTINATIONCONTACTEMAIL")
	private String destinationContactEmail;

	@SerializedName("ORIGINCONTACTNAME")
	private String originContactName;

	@SerializedName("ORIGINCONTACTPHONE")
	private String originContactPhone;

	@SerializedName("ORIGINCONTACTFAX")
	private String originContactFax;

	@SerializedName("ORIGINCONTACTEMAIL")
	private String originContactEmail;

	@SerializedName("ORIGINREF")
	private String originRef;

	@SerializedName("DESTINATIONREF")
	private String destinationRef;

	@SerializedName("ORGINSTRUCTION")
	private String orgInstruction;

	@SerializedName("DESTINSTRUCTION")
	private String destInstruction;

	@SerializedName("TYPEOFDR")
	private String typeOfDr;

	@SerializedName("COLLECT")
	private String collect;

	/**
	 * Booleans default to false, so a response without ISOEM or ISAUCTIONORIGIN reads as false.
	 */
	@SerializedName("ISOEM")
	private boolean isOem;

	@SerializedName("ISAUCTIONORIGIN")
	private boolean isAuctionOrigin;

	@SerializedName("LOADRECOM")
	private String loadRecom;

	@SerializedName("LOADNUMBER")
	private int loadNumber;

	/**
	 * Both signature fields are plain strings stored as received; their encoding is not
	 * interpreted here.
	 */
	@SerializedName("SIGN")
	private String sign;

	@SerializedName("ORGSIGN")
	private String orgSign;

	/**
	 * Only this receipt flag comes from the response; isDestReceipted below has no annotation and
	 * is set through setDestReceipted.
	 */
	@SerializedName("ISRECEIPTED")
	private boolean isReceipted;

	private boolean isDestReceipted;

	/**
	 * Holds the result of the last call to setToBeUploaded or setUploadBoolean; setUploadBoolean
	 * changes it without touching pending-upload handling.
	 */
	private boolean isToBeUploaded;

	private boolean isOneMileChecked;

	/**
	 * An int despite the is- name; isMsgSent() returns the number as stored, which starts at 0.
	 */
	private int isMsgSent;

	/**
	 * The hold states arrive as strings, not booleans, and their getters isNoHold and isOnHold
	 * return that text unconverted.
	 */
	@SerializedName("NOHOLD")
	private String isNoHold;

	@SerializedName("ONHOLD")
	private String isOnHold;

	/**
	 * Amount and received amount are independent doubles; nothing here relates one to the other or
	 * rounds them.
	 */
	@SerializedName("AMOUNT")
	private double amount;

	@SerializedName("RECEIVEDAMOUNT")
	private double receivedAmount;

	@SerializedName("CHECKNO")
	private String checkNo;

	/**
	 * Explicit 0.0 defaults: a response without LATITUDE or LONGITUDE leaves the load at 0.0, 0.0,
	 * the same as a real position at that point.
	 */
	@SerializedName("LATITUDE")
	private double latitude = 0.0;

	@SerializedName("LONGITUDE")
	private double longitude = 0.0;

	/**
	 * Has no annotation and holds a long time value set through setOldInspectionTime; this class
	 * does not fix its unit.
	 */
	private long oldInspectionTime;

	/**
	 * Null when CARS is missing from the response; an empty JSON array gives an empty list
	 * instead.
	 */
	@SerializedName("CARS")
	private List<Car> listOfCars;

	public long getOldInspectionTime() {
		return oldInspectionTime;
	}

	public void setOldInspectionTime(long oldInspectionTime) {
		this.oldInspectionTime = oldInspectionTime;
	}

	public int getDispatchId() {
		return dispatchId;
	}

	public void setDispatchId(int dispatchId) {
		this.dispatchId = dispatchId;
	}

	public int getAssignmentId() {
		return assignmentId;
	}

	public void setAssignmentId(int assignmentId) {
		this.assignmentId = assignmentId;
	}

	public boolean isSplitLoad() {
		return isSplitLoad;
	}

	public void setSplitLoad(boolean isSplitLoad) {
		this.isSplitLoad = isSplitLoad;
	}

	/**
	 * Returns the live list, so adding or removing cars through it changes this load.
	 */
	public List<Car> getListOfCars() {
		return listOfCars;
	}

	public void setListOfCars(List<Car> listOfCars) {
		this.listOfCars = listOfCars;
	}

	public String getDestPodDate() {
		return destPodDate;
	}

	public void setDestPodDate(String destPodDate) {
		this.destPodDate = destPodDate;
	}

	public String getDestPodName() {
		return destPodName;
	}

	public void setDestPodName(String destPodName) {
		this.destPodName = destPodName;
	}

	public String getOrigPodDate() {
		return origPodDate;
	}

	public void setOrigPodDate(String origPodDate) {
		this.origPodDate = origPodDate;
	}

	public String getOrigPodName() {
		return origPodName;
	}

	public void setOrigPodName(String origPodName) {
		this.origPodName = origPodName;
	}

	public String getOrigFax() {
		return origFax;
	}

	public void setOrigFax(String origFax) {
		this.origFax = origFax;
	}

	public String getOrigEmail() {
		return origEmail;
	}

	public void setOrigEmail(String origEmail) {
		this.origEmail = origEmail;
	}

	public String getDestFax() {
		return destFax;
	}

	public void setDestFax(String destFax) {
		this.destFax = destFax;
	}

	public String getDestMail() {
		return destMail;
	}

	public void setDestMail(String destMail) {
		this.destMail = destMail;
	}

	public String getCustRef() {
		return custRef;
	}

	public void setCustRef(String custRef) {
		this.custRef = custRef;
	}

	/**
	 * Returns the array itself, so writing to an element changes this load's stored emails.
	 */
	public Object[] getCustEmail() {
		return custEmail;
	}

	/**
	 * Stores the caller's array reference, replacing the three-slot default; null is accepted.
	 */
	public void setCustEmail(Object[] custEmail) {
		this.custEmail = custEmail;
	}

	public Object[] getCustFax() {
		return custFax;
	}

	public void setCustFax(Object[] custFax) {
		this.custFax = custFax;
	}

	public String getDestinationContactName() {
		return destinationContactName;
	}

	public void setDestinationContactName(String destinationContactName) {
		this.destinationContactName = destinationContactName;
	}

	public String getDestinationContactPhone() {
		return destinationContactPhone;
	}

	public void setDestinationContactPhone(String destinationContactPhone) {
		this.destinationContactPhone = destinationContactPhone;
	}

	public String getDestinationContactFax() {
		return destinationContactFax;
	}

	public void setDestinationContactFax(String destinationContactFax) {
		this.destinationContactFax = destinationContactFax;
	}

	public String getDestinationContactEmail() {
		return destinationContactEmail;
	}

	public void setDestinationContactEmail(String destinationContactEmail) {
		this.destinationContactEmail = destinationContactEmail;
	}

	public String getOriginContactName() {
		return originContactName;
	}

	public void setOriginContactName(String originContactName) {
		this.originContactName = originContactName;
	}

	public String getOriginContactPhone() {
		return originContactPhone;
	}

	public void setOriginContactPhone(String originContactPhone) {
		this.originContactPhone = originContactPhone;
	}

	public String getOriginContactFax() {
		return originContactFax;
	}

	public void setOriginContactFax(String originContactFax) {
		this.originContactFax = originContactFax;
	}

	public String getOriginContactEmail() {
		return originContactEmail;
	}

	public void setOriginContactEmail(String originContactEmail) {
		this.originContactEmail = originContactEmail;
	}

	public String getOriginRef() {
		return originRef;
	}

	public void setOriginRef(String originRef) {
		this.originRef = originRef;
	}

	public String getDestinationRef() {
		return destinationRef;
	}

	public void setDestinationRef(String destinationRef) {
		this.destinationRef = destinationRef;
	}

	public String getOrgInstruction() {
		return orgInstruction;
	}

	public void setOrgInstruction(String orgInstruction) {
		this.orgInstruction = orgInstruction;
	}

	public String getDestInstruction() {
		return destInstruction;
	}

	public void setDestInstruction(String destInstruction) {
		this.destInstruction = destInstruction;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getReceivedAmount() {
		return receivedAmount;
	}

	public void setReceivedAmount(double receivedAmount) {
		this.receivedAmount = receivedAmount;
	}

	public String getCheckNo() {
		return checkNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public String getTypeOfDr() {
		return typeOfDr;
	}

	public void setTypeOfDr(String typeOfDr) {
		this.typeOfDr = typeOfDr;
	}

	public boolean isOem() {
		return isOem;
	}

	public void setOem(boolean isOem) {
		this.isOem = isOem;
	}

	public boolean isAuctionOrigin() {
		return isAuctionOrigin;
	}

	public void setAuctionOrigin(boolean isAuctionOrigin) {
		this.isAuctionOrigin = isAuctionOrigin;
	}

	public String getLoadRecom() {
		return loadRecom;
	}

	public void setLoadRecom(String loadRecom) {
		this.loadRecom = loadRecom;
	}

	public void setLoadNumber(int loadNumber) {
		this.loadNumber = loadNumber;
	}

	public int getLoadNumber() {
		return loadNumber;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSign() {
		return sign;
	}

	public void setOrgSign(String orgSign) {
		this.orgSign = orgSign;
	}

	public String getOrgSign() {
		return orgSign;
	}

	public void setReceipted(boolean isReceipted) {
		this.isReceipted = isReceipted;
	}

	public boolean isReceipted() {
		return isReceipted;
	}

	public void setDestReceipted(boolean isDestReceipted) {
		this.isDestReceipted = isDestReceipted;
	}

	public boolean isDestReceipted() {
		return isDestReceipted;
	}

	public boolean isToBeUploaded() {
		return isToBeUploaded;
	}

	/**
	 * Sets the flag without calling Utility.pendingUpload, so pending-upload handling is not
	 * touched.
	 */
	public void setUploadBoolean(boolean isToBeUploaded) {
		this.isToBeUploaded = isToBeUploaded;
	}

	/**
	 * Hands the request to the pending upload handling and marks this load
	 * for upload; a null request or one without loads clears the mark.
	 */
	public void setToBeUploaded(UploadDataRQ uploadDataRQ) {
		// Both checks are needed: a non-null request whose getLoads() is null takes the else
		// branch and is not forwarded.
		if (uploadDataRQ != null && uploadDataRQ.getLoads() != null) {
			// The request is forwarded before the flag is set, so if pendingUpload throws,
			// isToBeUploaded keeps its previous value.
			Utility.pendingUpload(uploadDataRQ, Constants.PENDING_UPLOAD_DATA_LOAD_TYPE);
			isToBeUploaded = true;
		} else {
			// Passes null with the load-type constant instead of the request, even when a request
			// object was given.
			Utility.pendingUpload(null, Constants.PENDING_UPLOAD_DATA_LOAD_TYPE);
			isToBeUploaded = false;
		}

	}

	public void setOneMileChecked(boolean isOneMileChecked) {
		this.isOneMileChecked = isOneMileChecked;
	}

	public boolean isOneMileChecked() {
		return isOneMileChecked;
	}

	/**
	 * Named like a boolean check, but it returns the stored int unchanged.
	 */
	public int isMsgSent() {
		return isMsgSent;
	}

	public void setMsgSent(int isMsgSent) {
		this.isMsgSent = isMsgSent;
	}

	/**
	 * Returns the ONHOLD text as received, or null when the key was absent.
	 */
	public String isOnHold() {
		return isOnHold;
	}

	public void setOnHold(String isOnHold) {
		this.isOnHold = isOnHold;
	}

	public String isNoHold() {
		return isNoHold;
	}

	public void setNoHold(String isNoHold) {
		this.isNoHold = isNoHold;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
