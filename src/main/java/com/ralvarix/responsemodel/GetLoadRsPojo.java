/*
 * Gson response carrying the ResponseHeader fields plus a single Load from the LOAD key, which is
 * null when the key is absent.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

public class GetLoadRsPojo extends ResponseHeader{

	@SerializedName("LOAD")
	private Load load;

	public void setLoad(Load load) {
		this.load=load;
	}

	public Load getLoad() {
		return load;
	}
}
