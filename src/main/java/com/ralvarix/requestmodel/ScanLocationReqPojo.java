/*
 * Envelope that nests one ScanLocationReq under the JSON key ScanLocation, giving a body of the
 * form {"ScanLocation": {...}}.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class ScanLocationReqPojo
{
	@SerializedName("ScanLocation") private ScanLocationReq scanLocPojo;

	public ScanLocationReq getScanLocPojo() 
	{
		return scanLocPojo;
	}

	public void setScanLocPojo(ScanLocationReq scanLocPojo) 
	{
		this.scanLocPojo = scanLocPojo;
	}
}
