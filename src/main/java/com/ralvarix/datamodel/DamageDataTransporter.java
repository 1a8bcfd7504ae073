/*
 * Contract for a source that returns the marked damages for a given index.
 */
package com.ralvarix.datamodel;

import com.ralvarix.responsemodel.OEMCarDamageDetails;

import java.util.ArrayList;

public interface DamageDataTransporter {
	public ArrayList<OEMCarDamageDetails> getAllMarkedDamages(int index);
}
