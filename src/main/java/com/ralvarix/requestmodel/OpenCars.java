/*
 * Filter for open cars that adds origin, destination and customer references and an OEM flag to
 * the CommonReqParams fields, each marked @Expose for Gson.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenCars extends CommonReqParams {
	@Expose
	@SerializedName("ORIGINREF")
	private String ORIGINREF;
	@Expose
	@SerializedName("DESTINATIONREF")
	private String DESTINATIONREF;
	@Expose
	@SerializedName("CUSTOMERREF")
	private String CUSTOMERREF;
	
	/**
	 * Primitive boolean, so it defaults to false and Gson writes it even when it is never set.
	 */
	@Expose
	@SerializedName("ISOEM")
	private boolean ISOEM;

	public String getORIGINREF() {
		return ORIGINREF;
	}

	public void setORIGINREF(String ORIGINREF) {
		this.ORIGINREF = ORIGINREF;
	}

	public String getDESTINATIONREF() {
		return DESTINATIONREF;
	}

	public void setDESTINATIONREF(String DESTINATIONREF) {
		this.DESTINATIONREF = DESTINATIONREF;
	}

	public String getCUSTOMERREF() {
		return CUSTOMERREF;
	}

	public void setCUSTOMERREF(String CUSTOMERREF) {
		this.CUSTOMERREF = CUSTOMERREF;
	}
	public boolean getISOEM() {
		return ISOEM;
	}
	public void setISOEM(boolean iSOEM) {
		this.ISOEM = iSOEM;
	}

}
