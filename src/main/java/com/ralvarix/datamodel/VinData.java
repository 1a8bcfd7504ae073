/*
 * Holds one VIN entry with its display state (background color, selection flag and right-side
 * drawable id) as a serializable bean whose equality depends only on the VIN text.
 */
package com.ralvarix.datamodel;

import java.io.Serializable;

public class VinData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String vinNum;
	private int bgColor;
	private boolean inSelect;
	private int rightDrawableId;
	
	public String getVinNum() {
		return vinNum;
	}
	public void setVinNum(String vinNum) {
		this.vinNum = vinNum;
	}
	
	public int getBgColor() {
		return bgColor;
	}
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	public boolean isInSelect() {
		return inSelect;
	}
	public void setInSelect(boolean inSelect) {
		this.inSelect = inSelect;
	}
	public int getRightDrawableId() {
		return rightDrawableId;
	}
	public void setRightDrawableId(int rightDrawableId) {
		this.rightDrawableId = rightDrawableId;
	}
	@Override
	public boolean equals(Object o) {
		if(null == o || !(o instanceof VinData)){
			return false;
		}
		final VinData other = (VinData)o;
		// Two entries match when their VIN strings are equal ignoring case, so "abc1" equals
		// "ABC1"; color, selection and drawable are not compared.
		return other.getVinNum().equalsIgnoreCase(getVinNum());
	}
	
	
	
}
