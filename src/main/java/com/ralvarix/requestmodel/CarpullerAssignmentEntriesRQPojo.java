package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the car puller entries under the "AssignmentEntriesRQ" key.
 */
public class CarpullerAssignmentEntriesRQPojo {

	/**
	 * The key is AssignmentEntriesRQ, without the Carpuller prefix of the class name. The getter
	 * lets callers fill the nested list.
	 */
	@SerializedName("AssignmentEntriesRQ")
	private CarpullerAssignmentEntriesRQ assignmentEntriesRQ;

	public CarpullerAssignmentEntriesRQ getAssignmentEntriesRQ() {
		return assignmentEntriesRQ;
	}

	public void setAssignmentEntriesRQ(CarpullerAssignmentEntriesRQ assignmentEntriesRQ) {
		this.assignmentEntriesRQ = assignmentEntriesRQ;
	}
}
