/*
 * Envelope that nests one PrintPODLogDetails under the JSON key PrintPODLogDetails, giving a body
 * of the form {"PrintPODLogDetails": {...}}; a null detail is omitted under Gson's default
 * settings.
 */
package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrintPODLogDetailsReq implements Serializable{
	@SerializedName("PrintPODLogDetails")
	private PrintPODLogDetails printPODLogDetails;

	public PrintPODLogDetails getPrintPODLogDetails() {
		return printPODLogDetails;
	}

	public void setPrintPODLogDetails(PrintPODLogDetails printPODLogDetails) {
		this.printPODLogDetails = printPODLogDetails;
	}
}
