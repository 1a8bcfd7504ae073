package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The assignment number is an int, so it is sent as 0 when it is never set.
 */
public class GetSingleAssignmentRequest{

	@SerializedName("ASSIGNMENTNUMBER")
	private int assignNo;

	/**
	 * @return the assignNo
	 */
	public int getAssignNo() {
		return assignNo;
	}

	/**
	 * @param assignNo the assignNo to set
	 */
	public void setAssignNo(int assignNo) {
		this.assignNo = assignNo;
	}
	
}
