/*
 * Request that sends a scanned barcode and an int scan type on top of the fields of
 * CommonReqParams; an unset scanType is sent as 0. It travels wrapped by ScanLocationReqPojo.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

public class ScanLocationReq extends CommonReqParams {

	@SerializedName("BARCODE") private String barCode;
  	@SerializedName("SCANTYPE") private int scanType;
	
	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}
	
}
