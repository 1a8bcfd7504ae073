/*
 * Holds the OEM damage data as up to four lists of OEMCarDamageDetails plus one destination list,
 * each filled by Gson from its own DAMAGELIST key. The fields have no initializer, so a list whose
 * key is absent stays null rather than empty. The getters return the stored list itself, not a
 * copy. As a result, adding to or clearing a returned list changes this object's state.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CarOEM implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Key is DAMAGELIST1 although the field is named damageSplit1; the other three split lists
	 * follow the same pattern.
	 */
	@SerializedName("DAMAGELIST1")
	private ArrayList<OEMCarDamageDetails> damageSplit1;
	@SerializedName("DAMAGELIST2")
	private ArrayList<OEMCarDamageDetails> damageSplit2;
	@SerializedName("DAMAGELIST3")
	private ArrayList<OEMCarDamageDetails> damageSplit3;
	@SerializedName("DAMAGELIST4")
	private ArrayList<OEMCarDamageDetails> damageSplit4;
	/**
	 * Bound to DESTINATIONDAMAGELIST; kept apart from the four numbered lists.
	 */
	@SerializedName("DESTINATIONDAMAGELIST")
	private ArrayList<OEMCarDamageDetails> destinationDamage;
	
	public ArrayList<OEMCarDamageDetails> getDamageSplit1() {
		return damageSplit1;
	}
	public void setDamageSplit1(ArrayList<OEMCarDamageDetails> damageSplit1) {
		this.damageSplit1 = damageSplit1;
	}
	public ArrayList<OEMCarDamageDetails> getDamageSplit2() {
		return damageSplit2;
	}
	public void setDamageSplit2(ArrayList<OEMCarDamageDetails> damageSplit2) {
		this.damageSplit2 = damageSplit2;
	}
	public ArrayList<OEMCarDamageDetails> getDamageSplit3() {
		return damageSplit3;
	}
	public void setDamageSplit3(ArrayList<OEMCarDamageDetails> damageSplit3) {
		this.damageSplit3 = damageSplit3;
	}
	public ArrayList<OEMCarDamageDetails> getDamageSplit4() {
		return damageSplit4;
	}
	public void setDamageSplit4(ArrayList<OEMCarDamageDetails> damageSplit4) {
		this.damageSplit4 = damageSplit4;
	}
	public ArrayList<OEMCarDamageDetails> getDestinationDamage() {
		return destinationDamage;
	}
	public void setDestinationDamage(
			ArrayList<OEMCarDamageDetails> destinationDamage) {
		this.destinationDamage = destinationDamage;
	}
	

	
}
