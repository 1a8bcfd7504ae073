package com.ralvarix.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that nests the fleet lookup under the "FleetReq" key.
 */
public class GetFleetCarsReqPojo {

	/**
	 * Gson writes this field under FleetReq whatever the field is called.
	 */
	@SerializedName("FleetReq")
	private GetFleetReq fleetReq;

	public void setFleetReq(GetFleetReq fleetReq) {
		this.fleetReq = fleetReq;
	}
}
