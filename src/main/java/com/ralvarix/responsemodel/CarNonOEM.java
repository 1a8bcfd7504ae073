/*
 * Groups up to four damage splits plus a destination damage entry, each a NonOEMCarDamage bound to
 * its own JSON key. It can also pick out the first usable make/model/body triple among those
 * splits. GetMakeModelBody scans splits 1 to 4 in a fixed order and returns the first one whose
 * three values are all present. destinationDamage is never consulted in that scan.
 */
package com.ralvarix.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarNonOEM implements Serializable {
	private static final long serialVersionUID = -8028105816548845014L;
	
	@SerializedName("DAMAGESPLIT1")
	private NonOEMCarDamage damageSplit1;
	@SerializedName("DAMAGESPLIT2")
	private NonOEMCarDamage damageSplit2;
	@SerializedName("DAMAGESPLIT3")
	private NonOEMCarDamage damageSplit3;
	@SerializedName("DAMAGESPLIT4")
	private NonOEMCarDamage damageSplit4;
	@SerializedName("DESTINATIONDAMAGE")
	private NonOEMCarDamage destinationDamage;
	
	public NonOEMCarDamage getDamageSplit1() {
		return damageSplit1;
	}
	public void setDamageSplit1(NonOEMCarDamage damageSplit1) {
		this.damageSplit1 = damageSplit1;
	}
	public NonOEMCarDamage getDamageSplit2() {
		return damageSplit2;
	}
	public void setDamageSplit2(NonOEMCarDamage damageSplit2) {
		this.damageSplit2 = damageSplit2;
	}
	public NonOEMCarDamage getDamageSplit3() {
		return damageSplit3;
	}
	public void setDamageSplit3(NonOEMCarDamage damageSplit3) {
		this.damageSplit3 = damageSplit3;
	}
	public NonOEMCarDamage getDamageSplit4() {
		return damageSplit4;
	}
	public void setDamageSplit4(NonOEMCarDamage damageSplit4) {
		this.damageSplit4 = damageSplit4;
	}
	public NonOEMCarDamage getDestinationDamage() {
		return destinationDamage;
	}
	public void setDestinationDamage(NonOEMCarDamage destinationDamage) {
		this.destinationDamage = destinationDamage;
	}
	
	
	/**
	 * True only when make, model and type are each non-null and non-empty. A value made of a
	 * single space has length 1, so it passes.
	 */
	private Boolean isValidValues(String make, String modle, String type){
		if(make!=null && make.length()>0  && 
		   modle!=null && modle.length()>0 && 
		   type!=null && type.length()>0){
		   return true;	
		}
		return false;
	}
	
	//Get Make Modle Type
	public String[] GetMakeModelBody(){
		if(damageSplit1!=null && isValidValues(damageSplit1.getMake(), damageSplit1.getModel(), damageSplit1.getBody())){
			return new String[]{damageSplit1.getMake(),damageSplit1.getModel(),damageSplit1.getBody()}; 
		}
		else if(damageSplit2!=null && isValidValues(damageSplit2.getMake(), damageSplit2.getModel(), damageSplit2.getBody())){
			return new String[]{damageSplit2.getMake(),damageSplit2.getModel(),damageSplit2.getBody()}; 
		}
		
		else if(damageSplit3!=null && isValidValues(damageSplit3.getMake(), damageSplit3.getModel(), damageSplit3.getBody())){
			return new String[]{damageSplit3.getMake(),damageSplit3.getModel(),damageSplit3.getBody()}; 
		}
		
		else if(damageSplit4!=null && isValidValues(damageSplit4.getMake(), damageSplit4.getModel(), damageSplit4.getBody())){
			return new String[]{damageSplit4.getMake(),damageSplit4.getModel(),damageSplit4.getBody()}; 
		}
		// Reached when none of the four splits gives a complete triple.
		return null;
	}
	

}
