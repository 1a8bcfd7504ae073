/*
 * Carries the user and device settings returned by the login service, filled by Gson from the JSON
 * object under the keys named in each @SerializedName. Besides plain values it nests the messages
 * shown at login and the car silhouette update details, each parsed with its own response type.
 * Two fields, localTime and password, carry no annotation, and toString builds a one-line summary
 * of the session with the password masked.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * class to hold service response of login
 */
public class LoginRS implements Serializable{

	/**
	 * Version tag for Java serialization; keep it unchanged so instances serialized earlier still
	 * deserialize.
	 */
	private static final long serialVersionUID = 3553851371777224010L;

	/**
	 * Primitive int fields stay 0 when their key is missing or null in the JSON, so a 0 cannot be
	 * told apart from an absent value.
	 */
	@SerializedName("BARCODELEN")
	private int barCodeLength;

	@SerializedName("COMMISSIONTEXT")
	private String commissionText;

	private String localTime;

	@SerializedName("HANDHELDNO")
	private String handHeldNumber;

	@SerializedName("ID")
	private int userId;

	@SerializedName("INSPECTIONINTERVAL")
	private int inspectionInterval;
	
	@SerializedName("LOADINTERVAL")
	private int loadInterval;

	@SerializedName("MOBILE_NO")
	private String mobileNumber;

	@SerializedName("NAME")
	private String name;

	/**
	 * Unannotated like localTime; besides parsing, only setPassword gives it a value.
	 */
	private String password;

	@SerializedName("PAYMENTTYPE")
	private String paymentType;

	@SerializedName("REF")
	private String userRef;

	@SerializedName("SMS_TITLE")
	private String smsTitle;

	@SerializedName("THRESHOLD_SIGNALSTRENGTH")
	private int thresholdSignalStrength;

	/**
	 * TICKS is kept as a String rather than a number, so values beyond the int range are held
	 * without overflow.
	 */
	@SerializedName("TICKS")
	private String ticks;

	@SerializedName("TRAILERID")
	private String trailerId;

	@SerializedName("TRUCKID")
	private int truckId;

	@SerializedName("TYPE")
	private String userType;

	@SerializedName("WSTIMEOUT")
	private int wsTimeOut;

	/**
	 * The accessors are isShowBonus and setShowBonus, so bean tools see a property named showBonus
	 * while Gson still binds the field to ISSHOWBONUS.
	 */
	@SerializedName("ISSHOWBONUS")
	private boolean isShowBonus;

	/**
	 * The explicit 0 matches the int default; Gson leaves it at 0 when MAX_CARS_PER_ASSIGNMENT is
	 * absent.
	 */
	@SerializedName("MAX_CARS_PER_ASSIGNMENT")
	private int driverMaxCarsPerAssignment = 0;

	/**
	 * Nested object parsed as a Messages response and null when the key is missing; note its
	 * mixed-case key, unlike most keys here.
	 */
	@SerializedName("CommunicatorLoginMessages")
	private Messages communicatorLoginMessages;

	/**
	 * Also a mixed-case key, parsed into CarImagesUrlsRS.
	 */
	@SerializedName("UpdateCarSilhouettesDetails")
	private CarImagesUrlsRS updateCarSilhouettesDetails;

	@SerializedName("CHECK_SIGNAL_STRENGTH")
	private int checkSignalStrength;

	@SerializedName("MILES")
	private String miles;

	/**
	 * Held as text although loadInterval is an int, so the two intervals need different handling
	 * by callers.
	 */
	@SerializedName("OEMLOADINTERVAL")
	private String oemLoadInterval;

	@SerializedName("MESSAGE_COUNT")
	private int messageCount;
	
	/**
	 * Separate from MAX_CARS_PER_ASSIGNMENT above; both default to 0.
	 */
	@SerializedName("MAX_CARS_PER_LOAD")
	private int maxCarsPerLoad;

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}


	/**
	 * @return the driverMaxCarsPerAssignment
	 */
	public int getDriverMaxCarsPerAssignment() {
		return driverMaxCarsPerAssignment;
	}



	/**
	 * @param driverMaxCarsPerAssignment the driverMaxCarsPerAssignment to set
	 */
	public void setDriverMaxCarsPerAssignment(int driverMaxCarsPerAssignment) {
		this.driverMaxCarsPerAssignment = driverMaxCarsPerAssignment;
	}



	/**
	 * @return the localTime
	 */
	public String getLocalTime() {
		return localTime;
	}

	/**
	 * @param localTime
	 *            the localTime to set
	 */
	public void setLocalTime(String localTime) {
		this.localTime = localTime;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getBarCodeLength() {
		return barCodeLength;
	}

	public void setBarCodeLength(int barCodeLength) {
		this.barCodeLength = barCodeLength;
	}

	public String getHandHeldNumber() {
		return handHeldNumber;
	}

	public void setHandHeldNumber(String handHeldNumber) {
		this.handHeldNumber = handHeldNumber;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getInspectionInterval() {
		return inspectionInterval;
	}

	public void setInspectionInterval(int inspectionInterval) {
		this.inspectionInterval = inspectionInterval;
	}

	public int getLoadInterval() {
		return loadInterval;
	}

	public void setLoadInterval(int loadInterval) {
		this.loadInterval = loadInterval;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getUserRef() {
		return userRef;
	}

	public void setUserRef(String userRef) {
		this.userRef = userRef;
	}

	public String getSmsTitle() {
		return smsTitle;
	}

	public void setSmsTitle(String smsTitle) {
		this.smsTitle = smsTitle;
	}

	public int getThresholdSignalStrength() {
		return thresholdSignalStrength;
	}

	public void setThresholdSignalStrength(int thresholdSignalStrength) {
		this.thresholdSignalStrength = thresholdSignalStrength;
	}

	public String getTicks() {
		return ticks;
	}

	public void setTicks(String ticks) {
		this.ticks = ticks;
	}

	/**
	 * @return the trailerId
	 */
	public String getTrailerId() {
		return trailerId;
	}

	/**
	 * @param trailerId
	 *            the trailerId to set
	 */
	public void setTrailerId(String trailerId) {
		this.trailerId = trailerId;
	}

	/**
	 * @return the truckId
	 */
	public int getTruckId() {
		return truckId;
	}

	/**
	 * @param truckId
	 *            the truckId to set
	 */
	public void setTruckId(int truckId) {
		this.truckId = truckId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public int getWsTimeOut() {
		return wsTimeOut;
	}

	public void setWsTimeOut(int wsTimeOut) {
		this.wsTimeOut = wsTimeOut;
	}

	public String getCommissionText() {
		return commissionText;
	}

	public void setCommissionText(String commissionText) {
		this.commissionText = commissionText;
	}

	public boolean isShowBonus() {
		return isShowBonus;
	}

	public void setShowBonus(boolean isShowBonus) {
		this.isShowBonus = isShowBonus;
	}

	public String getOemLoadInterval() {
		return oemLoadInterval;
	}

	public void setOemLoadInterval(String oemLoadInterval) {
		this.oemLoadInterval = oemLoadInterval;
	}

	public String getMiles() {
		return miles;
	}

	public void setMiles(String miles) {
		this.miles = miles;
	}

	/**
	 * Example: userRef "A1", userType "D", password "x", truckId 5 gives "Logged in UserRef A1
	 * User Type: D Password: **** TruckId 5 ..."; a null password prints null instead. Only the
	 * listed fields appear, so name, mobile number and the nested objects are left out.
	 */
	@Override
	public String toString() {
		// the password is masked so it never ends up in logs
		String string = "Logged in UserRef " + userRef + " User Type: "
				+ userType + " Password: " + (password == null ? null : "****") + " TruckId " + truckId
				+ " TrailerId " + trailerId + " UserId " + userId + " receipt type "
				+ paymentType;
		return string;
	}

	public void setCommunicatorLoginMessages(
			Messages communicatorLoginMessages) {
		this.communicatorLoginMessages = communicatorLoginMessages;
	}

	public Messages getCommunicatorLoginMessages() {
		return communicatorLoginMessages;
	}

	public void setUpdateCarSilhouettesDetails(
			CarImagesUrlsRS updateCarSilhouettesDetails) {
		this.updateCarSilhouettesDetails = updateCarSilhouettesDetails;
	}

	public CarImagesUrlsRS getUpdateCarSilhouettesDetails() {
		return updateCarSilhouettesDetails;
	}

	public int getCheckSignalStrength() {
		return checkSignalStrength;
	}

	public void setCheckSignalStrength(int checkSignalStrength) {
		this.checkSignalStrength = checkSignalStrength;
	}

	/**
	 * No relation to driverMaxCarsPerAssignment is enforced; both are plain stored values.
	 */
	public int getMaxCarsPerLoad() {
		return maxCarsPerLoad;
	}

	public void setMaxCarsPerLoad(int maxCarsPerLoad) {
		this.maxCarsPerLoad = maxCarsPerLoad;
	}
	
}
