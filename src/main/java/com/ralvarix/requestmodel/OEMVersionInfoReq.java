/*
 * Request body that adds four float version numbers and an app version string to the
 * CommonReqParams fields. The floats cover the OEM image view, car type, damage type and damage
 * severity data.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class OEMVersionInfoReq extends CommonReqParams {
	/**
	 * Primitive floats start at 0.0, so any version that is never set is still sent, as 0.0,
	 * rather than left out.
	 */
	@SerializedName("OEM_IMAGE_VIEW_VERSION")
	private float oemCarTypeViewVersion;
	/**
	 * The annotation fixes the key as APP_VERSION, so the capital A in the field name has no
	 * effect on the JSON.
	 */
	@SerializedName("APP_VERSION")
	private String AppVersion;
	@SerializedName("CARTYPE_VERSION")
	private float carTypeDetailsVersion;
	@SerializedName("DAMAGETYPE_VERSION")
	private float damageTypeDetailsVersion;
	@SerializedName("DAMAGESEVERITY_VERSION")
	private float damageSeverityDetailsVersion;
	

	public float getOemCarTypeViewVersion() {
		return oemCarTypeViewVersion;
	}

	public void setOemCarTypeViewVersion(float oemCarTypeViewVersion) {
		this.oemCarTypeViewVersion = oemCarTypeViewVersion;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public float getCarTypeDetailsVersion() {
		return carTypeDetailsVersion;
	}

	public void setCarTypeDetailsVersion(float carTypeDetailsVersion) {
		this.carTypeDetailsVersion = carTypeDetailsVersion;
	}

	public float getDamageTypeDetailsVersion() {
		return damageTypeDetailsVersion;
	}

	public void setDamageTypeDetailsVersion(float damageTypeDetailsVersion) {
		this.damageTypeDetailsVersion = damageTypeDetailsVersion;
	}

	public float getDamageSeverityDetailsVersion() {
		return damageSeverityDetailsVersion;
	}

	public void setDamageSeverityDetailsVersion(float damageSeverityDetailsVersion) {
		this.damageSeverityDetailsVersion = damageSeverityDetailsVersion;
	}

}
