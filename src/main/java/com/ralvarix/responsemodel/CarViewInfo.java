/*
 * Holds one view of a car type: an image name, a description, a view code and the list of GridInfo
 * entries placed on that view.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CarViewInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("IMAGE_NAME")
	private String viewLocalImageName;
	/**
	 * Gson matches this key exactly as spelled (VIEW_DESCRITPTION). Changing the string makes the
	 * description stay null for payloads that use this spelling.
	 */
	@SerializedName("VIEW_DESCRITPTION")
	private String viewDescription;
	@SerializedName("VIEW_CODE")
	private String viewCode;
	/**
	 * Null when GRIDS is absent; the getter returns the live list.
	 */
	@SerializedName("GRIDS")
	private ArrayList<GridInfo> carViewGridsInfo;
	
	public String getViewLocalImageName() {
		return viewLocalImageName;
	}
	public void setViewLocalImageName(String viewLocalImageName) {
		this.viewLocalImageName = viewLocalImageName;
	}
	public String getViewDescription() {
		return viewDescription;
	}
	public void setViewDescription(String viewDescription) {
		this.viewDescription = viewDescription;
	}
	public String getViewCode() {
		return viewCode;
	}
	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}
	
	public ArrayList<GridInfo> getCarViewGridsInfo() {
		return carViewGridsInfo;
	}
	public void setCarViewGridsInfo(ArrayList<GridInfo> carViewGridsInfo) {
		this.carViewGridsInfo = carViewGridsInfo;
	}
	
}
