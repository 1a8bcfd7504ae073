/*
 * Gson target holding the OEM damage records found under key DAMAGELIST1.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OEMCarDamadeDetailsList {

	@SerializedName("DAMAGELIST1")
	private ArrayList<OEMCarDamageDetails> damageSplit1;
}
