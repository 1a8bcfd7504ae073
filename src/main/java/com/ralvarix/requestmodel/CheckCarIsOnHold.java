package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The VIN whose hold status is asked for, with its customer.
 */
public class CheckCarIsOnHold {

	@SerializedName("VIN")
	private String vin;
	/**
	 * The key is CUSTOMERREF here, while CarDetails sends the customer as CUSTREF.
	 */
	@SerializedName("CUSTOMERREF")
	private String customerRef;

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setCustomerRef(String customerRef) {
		this.customerRef = customerRef;
	}
}
