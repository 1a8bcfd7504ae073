/*
 * Describes one car damage record split into front and rear sides, each with its own date, image
 * list, comment list and damage detail list. Around these it records the car's make, model and
 * body, the inspection, assignment and split identifiers, and the device type, screen orientation,
 * image size and density. Gson binds each field to the mixed-case key in its @SerializedName, and
 * the getters and setters only pass the fields through.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NonOEMCarDamage implements Serializable {
	/**
	 * Java serialization version; it must stay the same for existing serialized forms to load.
	 */
	private static final long serialVersionUID = 859338486003884819L;
	@SerializedName("DeviceType")
	private String deviceType;
	
	@SerializedName("ScreenOrientation")
	private String screenOrientation;
	
	@SerializedName("Make")
	private String make; 
	
	@SerializedName("Model")
	private String model;
	
	
	@SerializedName("Body")
	private String body;
	
	/**
	 * Dates are plain Strings; no format is parsed or checked here.
	 */
	@SerializedName("RearDate")
	private String rearDate;
	
	@SerializedName("FrontDate")
	private String frontDate;
	
	/**
	 * Identifier ints default to 0 when their key is missing, so 0 cannot be told apart from a
	 * missing value.
	 */
	@SerializedName("InspectionId")
	private int inspectionId;
	
	@SerializedName("AssignmentId")
	private int assignmentId;
	
	@SerializedName("OriginSplitCount")
	private int originSplitCount;
	
	/**
	 * Image width, height and density are stored together as received; nothing here scales
	 * coordinates by them.
	 */
	@SerializedName("ImageHeight")
	private int imageHeight; 
	
	@SerializedName("ImageWidth")
	private int imageWidth;
	
	/**
	 * A float keeps fractional densities such as 1.5 or 2.75.
	 */
	@SerializedName("DeviceDensity")
	private float deviceDensity;  

	public int getInspectionId() {
		return inspectionId;
	}



	public void setInspectionId(int inspectionId) {
		this.inspectionId = inspectionId;
	}



	public int getAssignmentId() {
		return assignmentId;
	}



	public void setAssignmentId(int assignmentId) {
		this.assignmentId = assignmentId;
	}



	public int getOriginSplitCount() {
		return originSplitCount;
	}



	public void setOriginSplitCount(int originSplitCount) {
		this.originSplitCount = originSplitCount;
	}



	public String getDeviceType() {
		return deviceType;
	}



	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}



	public int getImageHeight() {
		return imageHeight;
	}



	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}



	public int getImageWidth() {
		return imageWidth;
	}



	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}



	/**
	 * Declared after the accessors above but bound the same way, since Gson does not depend on
	 * declaration order.
	 */
	@SerializedName("RearDamageImages")
	private List<DamageImage> rearDamageImages;
	
	@SerializedName("FrontDamageImages")
	private List<DamageImage> frontDamageImages;
	
	/**
	 * Nothing here keeps the front and rear lists the same length or aligned by index with the
	 * images.
	 */
	@SerializedName("RearComments")
	private List<String> rearComments;
	
	@SerializedName("FrontComments")
	private List<String> frontComments;
	
	/**
	 * The spelling Detailes is part of the JSON key; changing it in the annotation would stop
	 * these lists from being read.
	 */
	@SerializedName("RearDamagesDetailes")
	private List<DamageDetail> rearDamagesDetailes;
	
	@SerializedName("FrontDamagesDetailes")
	private List<DamageDetail> frontDamagesDetailes;

	
	
	
	public String getScreenOrientation() {
		return screenOrientation;
	}

	public void setScreenOrientation(String screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public String getMake() {
		return make;
	}



	public void setMake(String make) {
		this.make = make;
	}



	public String getModel() {
		return model;
	}



	public void setModel(String model) {
		this.model = model;
	}



	public String getBody() {
		return body;
	}



	public void setBody(String body) {
		this.body = body;
	}



	public String getRearDate() {
		return rearDate;
	}



	public void setRearDate(String rearDate) {
		this.rearDate = rearDate;
	}



	public String getFrontDate() {
		return frontDate;
	}



	public void setFrontDate(String frontDate) {
		this.frontDate = frontDate;
	}



	/**
	 * Returns the list object itself, so changes made through it alter this instance.
	 */
	public List<DamageImage> getRearDamageImages() {
		return rearDamageImages;
	}



	public void setRearDamageImages(List<DamageImage> rearDamageImages) {
		this.rearDamageImages = rearDamageImages;
	}



	public List<DamageImage> getFrontDamageImages() {
		return frontDamageImages;
	}



	public void setFrontDamageImages(List<DamageImage> frontDamageImages) {
		this.frontDamageImages = frontDamageImages;
	}
	
	
	
	

	public List<String> getRearComments() {
		return rearComments;
	}



	public void setRearComments(List<String> rearComments) {
		this.rearComments = rearComments;
	}



	public List<String> getFrontComments() {
		return frontComments;
	}



	public void setFrontComments(List<String> frontComments) {
		this.frontComments = frontComments;
	}



	public List<DamageDetail> getRearDamagesDetailes() {
		return rearDamagesDetailes;
	}



	public void setRearDamagesDetailes(List<DamageDetail> rearDamagesDetailes) {
		this.rearDamagesDetailes = rearDamagesDetailes;
	}



	public List<DamageDetail> getFrontDamagesDetailes() {
		return frontDamagesDetailes;
	}



	public void setFrontDamagesDetailes(List<DamageDetail> frontDamagesDetailes) {
		this.frontDamagesDetailes = frontDamagesDetailes;
	}



	/**
	 * Returns the density exactly as set or parsed, with no rounding.
	 */
	public float getDeviceDensity() {
		return deviceDensity;
	}



	public void setDeviceDensity(float deviceDensity) {
		this.deviceDensity = deviceDensity;
	}
	
	
	

}
