/*
 * One key/value pair from the server's auto-fill data, bound by Gson from AUTOFILLKEY and
 * AUTOFILLVALUE; both stay as strings, with no checks on empty or duplicate keys.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class ListOfAutoFillValues {
	@SerializedName("AUTOFILLKEY")
	private String autoFillKey;

	@SerializedName("AUTOFILLVALUE")
	private String autoFillValue;

	public String getAutoFillKey() {
		return autoFillKey;
	}

	public void setAutoFillKey(String autoFillKey) {
		this.autoFillKey = autoFillKey;
	}

	public String getAutoFillValue() {
		return autoFillValue;
	}

	public void setAutoFillValue(String autoFillValue) {
		this.autoFillValue = autoFillValue;
	}

}
