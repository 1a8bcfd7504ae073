/*
 * Company record that follows the header fields inherited from ResponseHeader. It has getters
 * only; Gson fills the fields from the reply.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * The company record printed on the documents, with its two settings for the app.
 */
public class GetCompanyRS extends ResponseHeader {

	@SerializedName("NAME")
	private String name;
	@SerializedName("ADDRESS1")
	private String address1;
	@SerializedName("ADDRESS2")
	private String address2;
	@SerializedName("CITY")
	private String city;
	@SerializedName("STATE")
	private String state;
	@SerializedName("ZIP")
	private String zip;
	@SerializedName("TELEPHONE")
	private String telephone;
	@SerializedName("FAX")
	private String fax;
	/**
	 * If the reply lacks this key, Gson leaves the field at the default false, and the same holds
	 * for CHECKCARINFOMANDATORY.
	 */
	@SerializedName("ISOEMADDEDBYSYSTEM")
	private boolean isOemAddedBySystem;
	@SerializedName("CHECKCARINFOMANDATORY")
	private boolean checkCarInfoMandatory;

	public String getName() {
		return name;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getFax() {
		return fax;
	}

	/**
	 * The getter is spelled getisOemAddedBySystem, and callers must use that exact name.
	 */
	public boolean getisOemAddedBySystem() {
		return isOemAddedBySystem;
	}

	public boolean isCheckCarInfoMandatory() {
		return checkCarInfoMandatory;
	}
}
