package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The car a driver wants to add to a load, to ask whether it may be added.
 */
public class CarDetails {

	@SerializedName("VIN")
	private String vin;
	@SerializedName("CUSTREF")
	private String custRef;
	/**
	 * The field names are shortened, but the JSON keys are the full names in the annotations.
	 * References left unset are omitted rather than sent as null.
	 */
	@SerializedName("DESTINATIONREF")
	private String destRef;
	@SerializedName("ORIGINREF")
	private String originRef;

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setCustRef(String custRef) {
		this.custRef = custRef;
	}

	public void setDestRef(String destRef) {
		this.destRef = destRef;
	}

	public void setOriginRef(String originRef) {
		this.originRef = originRef;
	}
}
