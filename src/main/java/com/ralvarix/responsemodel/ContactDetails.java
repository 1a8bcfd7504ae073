/*
 * A location contact that arrives in a server reply and goes back in UploadDataRQ's CONTACTS list.
 * The same upper-case keys serve both directions, and a getter and a setter exist for each of the
 * five fields.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A contact (name, email, fax) of a location; also sent back with the upload.
 */
public class ContactDetails implements Serializable {

	/**
	 * Fixed because pending uploads that hold these contacts are stored by Java serialization. A
	 * different value makes those stored uploads fail to load.
	 */
	private static final long serialVersionUID = 7113520963377541290L;

	@SerializedName("LOCATION")
	private String location;
	@SerializedName("DRIVERREF")
	private String driverRef;
	@SerializedName("CONTACTNAME")
	private String contactName;
	@SerializedName("CONTACTEMAIL")
	private String contactEmail;
	@SerializedName("CONTACTFAX")
	private String contactFax;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDriverRef() {
		return driverRef;
	}

	public void setDriverRef(String driverRef) {
		this.driverRef = driverRef;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactFax() {
		return contactFax;
	}

	public void setContactFax(String contactFax) {
		this.contactFax = contactFax;
	}
}
