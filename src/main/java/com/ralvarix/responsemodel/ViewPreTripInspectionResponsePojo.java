/*
 * Reply that reuses PreTripInspectionReq for its details, the same type UploadDataRQ sends as
 * PRETRIPINSPECTION, so one shape serves both directions.
 */
package com.ralvarix.responsemodel;

import com.ralvarix.requestmodel.PreTripInspectionReq;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's latest stored pre-trip inspection.
 */
public class ViewPreTripInspectionResponsePojo extends ResponseHeader {

	@SerializedName("PRETRIPINSPCTDETAILS")
	private PreTripInspectionReq preTripInspctDetails;

	public PreTripInspectionReq getPreTripInspctDetails() {
		return preTripInspctDetails;
	}
}
