package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body that pairs one assignment number with a list of load numbers.
 */
public class GetUpdateLoadsFromServer {

	@SerializedName("ASSIGNMENTNO")
	private String assignmentNo;
	
	/**
	 * The list is serialized as it stands; a null list is omitted by Gson's default settings.
	 */
	@SerializedName("LOADNO")
	private List<String> loadNumber;

	/**
	 * @return the assignmentNo
	 */
	public String getAssignmentNo() {
		return assignmentNo;
	}

	/**
	 * @param assignmentNo the assignmentNo to set
	 */
	public void setAssignmentNo(String assignmentNo) {
		this.assignmentNo = assignmentNo;
	}

	/**
	 * @return the loadNumber
	 */
	public List<String> getLoadNumber() {
		return loadNumber;
	}

	/**
	 * @param loadNumber the loadNumber to set
	 */
	public void setLoadNumber(List<String> loadNumber) {
		this.loadNumber = loadNumber;
	}
	
}
