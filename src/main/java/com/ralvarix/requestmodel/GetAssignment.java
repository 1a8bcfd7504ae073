package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The load whose PDF the server is to write, and the file name (without ".pdf") to write it under.
 */
public class GetAssignment {

	/**
	 * Both ids are primitives, so any left unset go out as 0 rather than being omitted.
	 */
	@SerializedName("ASSIGNMENTID")
	private int ASSIGNMENTID;
	@SerializedName("LOADNO")
	private int LOADNO;
	@SerializedName("FILENAME")
	private String FILENAME;

	public void setASSIGNMENTID(int ASSIGNMENTID) {
		this.ASSIGNMENTID = ASSIGNMENTID;
	}

	public void setLOADNO(int LOADNO) {
		this.LOADNO = LOADNO;
	}

	public void setFILENAME(String FILENAME) {
		this.FILENAME = FILENAME;
	}
}
