/*
 * Serializable, cloneable holder for a list of DamageDetails, which Gson maps from the DAMAGEIMAGE
 * key.
 */
package com.ralvarix.screens.carinspections;

import com.ralvarix.responsemodel.DamageDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model holding the damage photos list.
 * 
 */
public class OEMCarDamagePhotosModel implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private static final int MAX_DAMAGE_PICTURES = 3;
	
	@SerializedName("DAMAGEIMAGE")
    private ArrayList<DamageDetails> damageDetails;

	/** @return the damageDetails */
	public ArrayList<DamageDetails> getDamageDetails() {
		return damageDetails;
	}

	/** @param damageDetails the damageDetails to set */
	public void setDamageDetails(ArrayList<DamageDetails> damageDetails) {
		this.damageDetails = damageDetails;
	}
	
	/** Shallow copy whose damage list is dropped when non-empty. */
	@Override
	public Object clone(){
	    // Object.clone copies fields only, so the copy would share the original's list. A
	    // non-empty list is therefore set to null on the copy, while a null or empty list is kept,
	    // and an empty list stays shared. Example: an original with two items gives a clone whose
	    // damageDetails is null. Because the class implements Cloneable, the catch branch does not
	    // run for it.
	    Object returnValue = null;
	    try{
	        returnValue = super.clone();
	        ArrayList<DamageDetails> mDamageDetails = ((OEMCarDamagePhotosModel)returnValue).damageDetails;
	        if(mDamageDetails != null && !mDamageDetails.isEmpty()){
	            ((OEMCarDamagePhotosModel)returnValue).damageDetails = null;
	        }
	        
	    }catch(CloneNotSupportedException cloneEx){
	    }
	    return returnValue;
	}
}
