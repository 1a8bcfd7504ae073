package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One recipient of a message: user key and display name, as the autofill reply gives them.
 */
public class ComposeMessageToList {

	/**
	 * Copy both values from the same autofill entry so that the key and the display name stay
	 * paired.
	 */
	@SerializedName("AUTOFILLKEY")
	private String autoFillKey;
	@SerializedName("AUTOFILLVALUE")
	private String autoFillValue;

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
