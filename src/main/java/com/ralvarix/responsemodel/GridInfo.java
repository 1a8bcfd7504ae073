/*
 * Gson-mapped grid entry holding its POSITION number and the PartInfo entries from LOCATIONS; it
 * is also Serializable, so it can be written with Java object serialization.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GridInfo implements Serializable {

	/**
	 * Changing this value makes GridInfo streams written with the old value fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("POSITION")
	private int gridPosition;

	@SerializedName("LOCATIONS")
	private ArrayList<PartInfo> gridPartsInfo;

	public int getGridPosition() {
		return gridPosition;
	}

	public void setGridPosition(int gridPosition) {
		this.gridPosition = gridPosition;
	}

	public ArrayList<PartInfo> getGridPartsInfo() {
		return gridPartsInfo;
	}

	public void setGridPartsInfo(ArrayList<PartInfo> gridPartsInfo) {
		this.gridPartsInfo = gridPartsInfo;
	}

	
}
