/*
 * Maps one damage-type entry from the server's JSON through Gson: an int code, a text description,
 * a short code and a font size, each bound by its upper-case key and exposed through plain getters
 * and setters that check nothing.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class DamageTypeInfo {

	@SerializedName("DAMAGETYPECODE")
	private int damageTypeCode;

	@SerializedName("DAMAGETYPEDESC")
	private String damageTypeDescription;

	@SerializedName("SHORTDAMAGETYPECODE")
	private String shortDamageTypeCode;

	/**
	 * Kept as an int, so a response without FONTSIZE leaves it at 0.
	 */
	@SerializedName("FONTSIZE")
	private int fontSize;

	public String getShortDamageTypeCode() {
		return shortDamageTypeCode;
	}

	public void setShortDamageTypeCode(String shortDamageTypeCode) {
		this.shortDamageTypeCode = shortDamageTypeCode;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getDamageTypeCode() {
		return damageTypeCode;
	}

	public void setDamageTypeCode(int damageTypeCode) {
		this.damageTypeCode = damageTypeCode;
	}

	public String getDamageTypeDescription() {
		return damageTypeDescription;
	}

	public void setDamageTypeDescription(String damageTypeDescription) {
		this.damageTypeDescription = damageTypeDescription;
	}

}
