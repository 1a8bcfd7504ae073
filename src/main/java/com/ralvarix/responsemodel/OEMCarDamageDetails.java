package com.ralvarix.responsemodel;

import com.ralvarix.screens.carinspections.OEMCarDamagePhotosModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Inherits from the photo model in the screens package, so super.clone and serialization depend on
 * that parent class too.
 */
public class OEMCarDamageDetails extends OEMCarDamagePhotosModel implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Image width, height and density record the drawing surface the point was captured on.
	 */
	@SerializedName("IMAGEWIDTH")
	private int imageWidth;

	@SerializedName("IMAGEHEIGHT")
	private int imageHeight; 

	@SerializedName("DEVICEDENSITY")
	private float deviceDensity;  


	@SerializedName("DAMAGEID")
	private int damageID;

	@SerializedName("MAKE")
	private String make; 

	@SerializedName("MODEL")
	private String model;

	@SerializedName("BODY_REF")
	private String bodyRef;

	@SerializedName("AREACODE")
	private String damageAreaCode;

	@SerializedName("AREADESC")
	private String damageAreaDescription;

	@SerializedName("CODE")
	private String damagePartCode;

	@SerializedName("CODEDESC")
	private String damagePartDescription;

	@SerializedName("DAMAGETYPE")
	private String damageTypeCode;

	@SerializedName("DAMAGETYPEDESC")
	private String damageTypeDescription;

	@SerializedName("DAMAGESEVERITY")
	private String damageSeverityCode;

	@SerializedName("DAMAGESEVERITYDESC")
	private String damageSeverityDescription;

	/**
	 * Point coordinates are ints; they default to 0 when the key is absent, which is
	 * indistinguishable from the origin.
	 */
	@SerializedName("X")
	private int xPoint;

	@SerializedName("Y")
	private int yPoint;

	@SerializedName("VIEWID")
	private int carViewID;

	@SerializedName("APPTYPE")
	private String appType;

	@SerializedName("APPVERSION")
	private String appVersion;

	@SerializedName("INSPECTIONID")
	private int inspectionId;
	
	/**
	 * Not bound to an upper-case key, so server JSON never fills it; set it through the setter.
	 */
	private String inspectionDate;
	
	/**
	 * Gson maps the field directly, so the isManual getter name does not affect the key ISMANUAL.
	 */
	@SerializedName("ISMANUAL")
	private boolean isManual;

	

	/**
	 * @return the isManual
	 */
	public boolean isManual() {
		return isManual;
	}

	/**
	 * @param isManual the isManual to set
	 */
	public void setManual(boolean isManual) {
		this.isManual = isManual;
	}

	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @return the make
	 */
	public String getMake() {
		return make;
	}

	/**
	 * @param make the make to set
	 */
	public void setMake(String make) {
		this.make = make;
	}


	/**
	 * @return the bodyRef
	 */
	public String getBodyRef() {
		return bodyRef;
	}

	/**
	 * @param bodyRef the bodyRef to set
	 */
	public void setBodyRef(String bodyRef) {
		this.bodyRef = bodyRef;
	}

	/**
	 * @return the damageAreaCode
	 */
	public String getDamageAreaCode() {
		return damageAreaCode;
	}

	/**
	 * @param damageAreaCode the damageAreaCode to set
	 */
	public void setDamageAreaCode(String damageAreaCode) {
		this.damageAreaCode = damageAreaCode;
	}

	/**
	 * @return the damageAreaDescription
	 */
	public String getDamageAreaDescription() {
		return damageAreaDescription;
	}

	/**
	 * @param damageAreaDescription the damageAreaDescription to set
	 */
	public void setDamageAreaDescription(String damageAreaDescription) {
		this.damageAreaDescription = damageAreaDescription;
	}

	/**
	 * @return the damagePartCode
	 */
	public String getDamagePartCode() {
		return damagePartCode;
	}

	/**
	 * @param damagePartCode the damagePartCode to set
	 */
	public void setDamagePartCode(String damagePartCode) {
		this.damagePartCode = damagePartCode;
	}

	/**
	 * @return the damagePartDescription
	 */
	public String getDamagePartDescription() {
		return damagePartDescription;
	}

	/**
	 * @param damagePartDescription the damagePartDescription to set
	 */
	public void setDamagePartDescription(String damagePartDescription) {
		this.damagePartDescription = damagePartDescription;
	}

	/**
	 * @return the damageTypeCode
	 */
	public String getDamageTypeCode() {
		return damageTypeCode;
	}

	/**
	 * @param damageTypeCode the damageTypeCode to set
	 */
	public void setDamageTypeCode(String damageTypeCode) {
		this.damageTypeCode = damageTypeCode;
	}

	/**
	 * @return the damageTypeDescription
	 */
	public String getDamageTypeDescription() {
		return damageTypeDescription;
	}

	/**
	 * @param damageTypeDescription the damageTypeDescription to set
	 */
	public void setDamageTypeDescription(String damageTypeDescription) {
		this.damageTypeDescription = damageTypeDescription;
	}

	/**
	 * @return the damageSeverityCode
	 */
	public String getDamageSeverityCode() {
		return damageSeverityCode;
	}

	/**
	 * @param damageSeverityCode the damageSeverityCode to set
	 */
	public void setDamageSeverityCode(String damageSeverityCode) {
		this.damageSeverityCode = damageSeverityCode;
	}

	/**
	 * @return the damageSeverityDescription
	 */
	public String getDamageSeverityDescription() {
		return damageSeverityDescription;
	}

	/**
	 * @param damageSeverityDescription the damageSeverityDescription to set
	 */
	public void setDamageSeverityDescription(String damageSeverityDescription) {
		this.damageSeverityDescription = damageSeverityDescription;
	}

	/**
	 * @return the xPoint
	 */
	public int getxPoint() {
		return xPoint;
	}

	/**
	 * @param xPoint the xPoint to set
	 */
	public void setxPoint(int xPoint) {
		this.xPoint = xPoint;
	}

	/**
	 * @return the yPoint
	 */
	public int getyPoint() {
		return yPoint;
	}

	/**
	 * @param yPoint the yPoint to set
	 */
	public void setyPoint(int yPoint) {
		this.yPoint = yPoint;
	}

	/**
	 * @return the carViewID
	 */
	public int getCarViewID() {
		return carViewID;
	}

	/**
	 * @param carViewID the carViewID to set
	 */
	public void setCarViewID(int carViewID) {
		this.carViewID = carViewID;
	}

	/**
	 * @return the imageHeight
	 */
	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 * @param imageHeight the imageHeight to set
	 */
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	/**
	 * @return the imageWidth
	 */
	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 * @param imageWidth the imageWidth to set
	 */
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	/**
	 * @return the appType
	 */
	public String getAppType() {
		return appType;
	}

	/**
	 * @param appType the appType to set
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * @return the deviceDensity
	 */
	public float getDeviceDensity() {
		return deviceDensity;
	}

	/**
	 * @param deviceDensity the deviceDensity to set
	 */
	public void setDeviceDensity(float deviceDensity) {
		this.deviceDensity = deviceDensity;
	}

	/**
	 * @return the damageID
	 */
	public int getDamageID() {
		return damageID;
	}

	/**
	 * @param damageID the damageID to set
	 */
	public void setDamageID(int damageID) {
		this.damageID = damageID;
	}

	/**
	 * @return the inspectionDate
	 */
	public String getInspectionDate() {
		return inspectionDate;
	}

	/**
	 * @param inspectionDate the inspectionDate to set
	 */
	public void setInspectionDate(String inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setInspectionId(int inspectionId) {
		this.inspectionId = inspectionId;
	}

	public int getInspectionId() {
		return inspectionId;
	}

	/**
	 * Public and free of a checked exception only if the parent's clone allows that; the copy is
	 * shallow unless the parent deep-copies.
	 */
	@Override
	public Object clone() {
		return super.clone();
	}

}
