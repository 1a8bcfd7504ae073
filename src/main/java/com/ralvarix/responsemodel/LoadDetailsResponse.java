/*
 * Gson response that adds to ResponseHeader the LOADDETAILS array of Load objects; the list
 * reference is returned and stored without copying.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoadDetailsResponse extends ResponseHeader implements
		Serializable {

	@SerializedName("LOADDETAILS")
	private List<Load> loadDetails;

	public List<Load> getLoadDetails() {
		return loadDetails;
	}

	public void setLoadDetails(List<Load> loadDetails) {
		this.loadDetails = loadDetails;
	}

}
