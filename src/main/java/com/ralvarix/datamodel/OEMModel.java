package com.ralvarix.datamodel;

import com.ralvarix.responsemodel.CarTypeInfo;
import com.ralvarix.responsemodel.CarTypeView;
import com.ralvarix.responsemodel.CarViewInfo;
import com.ralvarix.responsemodel.DamageTypeInfo;
import com.ralvarix.responsemodel.OEMCarTypeDetails;
import com.ralvarix.responsemodel.OEMCarTypeViewDetails;
import com.ralvarix.responsemodel.OEMDamageSeverityTypeDetails;
import com.ralvarix.responsemodel.OEMDamageSeverityTypeInfo;
import com.ralvarix.responsemodel.OEMDamageTypeDetails;
import com.ralvarix.responsemodel.OEMDataDetails;
import com.ralvarix.util.MLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Helper class to hold the OEM data related to both the car and the damage (type and severity).
 */
public class OEMModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/** Helper map to hold the different car type code and their associated OEM data*/
	private LinkedHashMap<String, LinkedHashMap<Integer, CarViewInfo>> oemCarTypeViewHolder;
	
	/** Helper map to hold the active and required car view code and their associated details*/
	private LinkedHashMap<Integer, String> oemCarViewInfo;
	
	/** Helper map to hold the active and required damage type code and their associated details*/
	private LinkedHashMap<String, Integer> oemDamageTypeInfo;
	
	/** Helper map to hold the active and required damage severity type code and their associated details*/
	private LinkedHashMap<String, Integer> oemDamageSeverityInfo;

	/** Helper map to hold the car type code and its associated car type description */
	private LinkedHashMap<String, String> oemCarTypeInfo;
	
	/** The default car code for which the model data is got from the server. */
	private String defaultCarCode;
	
	/** The default car type for which the model data is got from the server. */
	private String defaultCarType;
	
	/**
	 * Organizes the OEM details received from the server
	 * 
	 * @param serverResponseData The OEM data that is received from the server
	 */
	public void organizeOEMData(OEMDataDetails serverResponseData){
		
		if(serverResponseData != null){
			
			// organizeOEMCarViewData must run before organizeOEMCarTypeViewData. Car views sent
			// without a code are resolved by matching their description against oemCarViewInfo,
			// which is only filled by the view step.
			OEMCarTypeViewDetails oemCarViewDetails = serverResponseData.getOemCarTypeViewDetails(); //This will have car view info
			
			OEMDamageTypeDetails oemDamageDetails =  serverResponseData.getDamageTypeDetails(); //This will have damage data
			
			OEMDamageSeverityTypeDetails oemDamageSeverityDetails = serverResponseData.getOemDamageSeverityDetails(); //This will have damage severity data
			
			OEMCarTypeDetails oemCarTypeDetails = serverResponseData.getCarTypeDetails();// This will have car type info
			
			/**
			 * Organize the view data
			 */
			organizeOEMCarViewData(oemCarViewDetails);
			
			/**
			 * Organize the damage type data
			 */
			organizeOEMDamageTypeData(oemDamageDetails);
			
			/**
			 * Organize the damage severity type data
			 */
			organizeOEMDamageSeverityData(oemDamageSeverityDetails);
			
			/**
			 * Organize the car type data
			 */
			organizeOEMCarTypeViewData(oemCarTypeDetails);
			
			// The default car code and type are set only when car type details were sent,
			// as organizeOEMCarTypeViewData also tolerates a null value.
			if (oemCarTypeDetails != null) {
				setDefaultCarCode(oemCarTypeDetails.getDefaultTypeRef());
				setDefaultCarType(oemCarTypeDetails.getDefaultTypeName());
			}
		}
		
	}

	/**
	 * Method to organize the received OEM damage severity data
	 * 
	 * @param oemDamageSeverityDetails the OEM server damage severity details
	 */
	private void organizeOEMDamageSeverityData(OEMDamageSeverityTypeDetails oemDamageSeverityDetails) {
		
		if (oemDamageSeverityDetails != null) {
			
			ArrayList<OEMDamageSeverityTypeInfo> oemDamageSeverityList = oemDamageSeverityDetails.getOemDamageSeverityCodes();
			
			if (oemDamageSeverityList != null && !oemDamageSeverityList.isEmpty()) {
				
				for (OEMDamageSeverityTypeInfo damageSeverity : oemDamageSeverityList) {
					
					//Extract each damage severity data
					if (damageSeverity != null) {
						
						int damageSeverityCode = damageSeverity.getSeverityTypeCode();
						
						String damageSeverityDesc = damageSeverity.getSeverityTypeDescription();
						
						if (damageSeverityDesc == null) {
							damageSeverityDesc = "";
						}
						
						if (oemDamageSeverityInfo == null) {
							oemDamageSeverityInfo = new LinkedHashMap<String, Integer>();
						}
						
						// The map is keyed by description, so two severities with the same
						// description keep only the last code, at the first one's insertion
						// position. All null descriptions collapse into the single key "".
						oemDamageSeverityInfo.put(damageSeverityDesc, damageSeverityCode);
					}
				}
			}
		}
	}

	/**
	 * Method to organize the received OEM damage type data
	 * 
	 * @param oemDamageTypeDetails the OEM server damage type details
	 */
	private void organizeOEMDamageTypeData(OEMDamageTypeDetails oemDamageTypeDetails) {
		
		if (oemDamageTypeDetails != null) {
			
			ArrayList<DamageTypeInfo> oemDamageTypeList = oemDamageTypeDetails.getDamageTypes();
			
			if (oemDamageTypeList != null && !oemDamageTypeList.isEmpty()) {
				
				MLog.e("","oemDamageTypeDetails is "+oemDamageTypeDetails);
				
				for (DamageTypeInfo damageType : oemDamageTypeList) {
					
					//Extract each damage type data
					if (damageType != null) {
						
						int damageTypeCode = damageType.getDamageTypeCode();
						
						String damageTypeDesc = damageType.getDamageTypeDescription();
						
						if (damageTypeDesc == null) {
							damageTypeDesc = "";
						}
						
						if (oemDamageTypeInfo == null) {
							oemDamageTypeInfo = new LinkedHashMap<String, Integer>();
						}
						
						// The map is keyed by description, so a repeated description keeps only
						// the last code. Lookups in getSelectedDamageTypeCode go from description
						// to code for this reason.
						oemDamageTypeInfo.put(damageTypeDesc, damageTypeCode);
					}
				}
				
				MLog.e("","oemDamageTypeInfo "+oemDamageTypeInfo);
				
				return;
			}
		}
		
		MLog.e("","oemDamageTypeDetails is null"+oemDamageTypeDetails);
		
		if (oemDamageTypeDetails != null) {
			MLog.e("","oemDamageTypeDetails.getDamageTypes() "+oemDamageTypeDetails.getDamageTypes());
		}
	}

	/**
	 * Method to organize the received OEM data applicable for each car type
	 * 
	 * @param oemCarTypeDetails the car type and its associated details
	 */
	private void organizeOEMCarTypeViewData(OEMCarTypeDetails oemCarTypeDetails) {
		
		if (oemCarTypeDetails != null) {
			
			ArrayList<CarTypeInfo> oemCarType = oemCarTypeDetails.getCarTypesInfo();
			
			if (oemCarType != null && !oemCarType.isEmpty()) {
				
				for (CarTypeInfo carTypeInfo : oemCarType) {
					
					//Extract each car type data
					if (carTypeInfo != null) {
						
						String carTypeCode = carTypeInfo.getCarTypeCode();
						
						if (carTypeCode == null || carTypeCode.isEmpty()) {
							
							continue;
						}
						
						if (oemCarTypeInfo == null) {
							oemCarTypeInfo = new LinkedHashMap<String, String>();
						}
						
						String carTypeDesc = carTypeInfo.getCarTypeDescription();
						
						if (carTypeDesc == null) {
							carTypeDesc = "";
						}
						
						// The car type is recorded with its description even if none of its views
						// survive, so oemCarTypeInfo can list types that have no entry in
						// oemCarTypeViewHolder.
						oemCarTypeInfo.put(carTypeCode, carTypeDesc);
						
						ArrayList<CarViewInfo> carTypeViews = carTypeInfo.getCarTypeViews();
						
						if (carTypeViews != null && !carTypeViews.isEmpty()) {
							
							// This is created only once a usable view is found, so a car type with
							// no usable views is never stored in oemCarTypeViewHolder.
							LinkedHashMap<Integer, CarViewInfo> typeCarViewDetails = null;
							
							for (CarViewInfo carViewInfo : carTypeViews) {
								
								if (carViewInfo == null) {
									continue;
								}
								
								String carViewCode = carViewInfo.getViewCode(); //The view code identity
								
								if (carViewCode == null || carViewCode.isEmpty()) {
									
									//Get the view description
									String carViewDesc = carViewInfo.getViewDescription();
									
									if (carViewDesc == null || carViewDesc.isEmpty()) {
										continue;
									}
									
									// When no view code was sent and no view list has been
									// organized, the view is dropped, because there is nothing to
									// match its description against.
									if (oemCarViewInfo == null || oemCarViewInfo.isEmpty()) {
										continue;
									}
									
									//No view code was sent, hence look it up from the known view descriptions
									Set<Integer> carViewCodes=oemCarViewInfo.keySet();
									for (Integer oemCarViewCode : carViewCodes) {
										
										String knownViewDesc=oemCarViewInfo.get(oemCarViewCode);
										if(knownViewDesc!=null && knownViewDesc.equalsIgnoreCase(carViewDesc)){
											
											carViewCode = String.valueOf(oemCarViewCode);
											carViewInfo.setViewCode(carViewCode);
											
											break;
										}
									}
									
									if (carViewCode == null || carViewCode.isEmpty()) {
										continue;
									}
								}
								
								if (typeCarViewDetails == null) {
									typeCarViewDetails = new LinkedHashMap<Integer, CarViewInfo>();
								}
								
								// Integer.parseInt throws NumberFormatException on a view code
								// that is not a plain integer, such as "A1". That aborts the whole
								// organize pass and leaves every later car type unstored.
								typeCarViewDetails.put(Integer.parseInt(carViewCode), carViewInfo);
							}
							
							if (typeCarViewDetails == null || typeCarViewDetails.size() == 0) {
								continue;
							}
							
							if (oemCarTypeViewHolder == null) {
								oemCarTypeViewHolder = new LinkedHashMap<String, LinkedHashMap<Integer, CarViewInfo>>();
							}
							
							MLog.e("", " carTypeCode " + carTypeCode.toUpperCase());
							
							// Keys are upper-cased here, and getNeededCarTypeDetails upper-cases
							// its argument to match. oemCarTypeInfo keeps the code's original
							// case.
							oemCarTypeViewHolder.put(carTypeCode.toUpperCase(), typeCarViewDetails);
							
						}
					}
				}
			}
		}
	}

	/**
	 * Method to organize the received OEM data applicable for the car views
	 * 
	 * @param serverOEMCarViewInfo the OEM sever car view details
	 */
	private void organizeOEMCarViewData(OEMCarTypeViewDetails serverOEMCarViewInfo) {
		
		if(serverOEMCarViewInfo != null){
			
			ArrayList<CarTypeView> oemCarViewList = serverOEMCarViewInfo.getOemCarTypeViewsDetails();
			
			if(oemCarViewList != null && !oemCarViewList.isEmpty()){
				
				MLog.e("","oemCarViewInfo"+serverOEMCarViewInfo);
				
				for (CarTypeView carTypeView : oemCarViewList) {
					
					//Extract each view data
					if(carTypeView != null){
						
						int carViewCode = carTypeView.getCarTypeViewId();
						
						String carViewDesc = carTypeView.getCarTypeViewDescription();
						
						if(carViewDesc == null){
							carViewDesc = "";
						}
						
						if(oemCarViewInfo == null){
							oemCarViewInfo = new LinkedHashMap<Integer, String>();
						}
						
						oemCarViewInfo.put(carViewCode, carViewDesc);
					}
				}
				
				MLog.e("","oemCarViewInfo "+oemCarViewInfo);
				
				return;
			}
			
		}
		
		MLog.e("","oemCarViewInfo is null"+serverOEMCarViewInfo);
		
	}

	/**
	 * TO get the car type specific view
	 * 
	 * @param carTypeChosen the car type for which the user wants the data to be got
	 * 
	 * @return the view users for the seleced car type
	 */
	public LinkedHashMap<Integer, CarViewInfo> getNeededCarTypeDetails(String carTypeChosen) {
		
		LinkedHashMap<Integer, CarViewInfo> typeCarViewDetails = null;
		
		if (carTypeChosen != null && !carTypeChosen.trim().isEmpty()) {
			
			if (oemCarTypeViewHolder != null && !oemCarTypeViewHolder.isEmpty()) {
				
				//Convert the code to upper case
				carTypeChosen = carTypeChosen.toUpperCase();
				
				if (oemCarTypeViewHolder.containsKey(carTypeChosen)) {
					
					MLog.e("", " getNeededCarTypeDetails " + carTypeChosen);
					
					/**
					 * User have chosen the desired car type, hence return the associated view information of
					 * 	the associated car type
					 */
					typeCarViewDetails = oemCarTypeViewHolder.get(carTypeChosen);
				}
			}
		}
		
		return typeCarViewDetails;
	}
	
	/**
	 * This method returns all the car views received from the server
	 * 
	 * @return the car view details
	 */
	public LinkedHashMap<Integer, String> getCarViewData(){ 
		
		return oemCarViewInfo;
	}

	/**
	 * This method returns all the damage type received from the server
	 * 
	 * @return the damage type details
	 */
	public LinkedHashMap<String, Integer> getDamamgeTypeData(){
		
		return oemDamageTypeInfo;
	}
	
	/**
	 * This method returns all the damage severity type received from the server
	 * 
	 * @return the damage severity details
	 */
	public LinkedHashMap<String, Integer> getDamageSeverityData(){
		
		return oemDamageSeverityInfo;
	}
	
	/**
	 * This method clears and releases all the held OEM data
	 * 
	 */
	private void startGarbageCollect(){
		
		if(oemCarTypeViewHolder != null){
			
			oemCarTypeViewHolder.clear();
			oemCarTypeViewHolder = null;
		}
		
		if(oemCarTypeInfo != null){
			
			oemCarTypeInfo.clear();
			oemCarTypeInfo = null;
		}
		
		if(oemCarViewInfo != null){
			
			oemCarViewInfo.clear();
			oemCarViewInfo = null;
		}
		
		if(oemDamageTypeInfo != null){
			
			oemDamageTypeInfo.clear();
			oemDamageTypeInfo = null;
		}
		
		if(oemDamageSeverityInfo != null){
			
			oemDamageSeverityInfo.clear();
			oemDamageSeverityInfo = null;
		}
		
	}
	
	/**
	 * This method clears all the held OEM data, to be called when the data is no longer needed
	 */
	public void onDestroy(){
		startGarbageCollect();
	}

	/**
	 * This method will return the view descriptions for the car type chosen
	 * 
	 * @param carTypeChosen The car type
	 * 
	 * @return THe view description
	 */
	public ArrayList<String> getTypeAssociatedViewsTitle(String carTypeChosen) {
		
		ArrayList<String> typeAssociatedViewsTitle = null;
		
		//Get the car type specific view code
		LinkedHashMap<Integer, CarViewInfo> selectedCarTypView = getNeededCarTypeDetails(carTypeChosen);
		
		if(selectedCarTypView != null && !selectedCarTypView.isEmpty()){
			
			if (oemCarViewInfo != null) {
				
				Set<Integer> carViewCode = selectedCarTypView.keySet(); // Get the view code
				
				if (carViewCode != null && !carViewCode.isEmpty()) {
					
					for (Integer viewCode : carViewCode) {
						
						//Get the view description
						String viewDesc = oemCarViewInfo.get(viewCode);
						
						if (viewDesc != null && !viewDesc.trim().isEmpty()) {
							
							if (typeAssociatedViewsTitle == null) {
								typeAssociatedViewsTitle = new ArrayList<String>();
							}
							
							typeAssociatedViewsTitle.add(viewDesc);
						}
					}
				}
			}
		}
		
		return typeAssociatedViewsTitle;
	}

	/**
	 * This method returns the car view description for the associated car view code
	 * 
	 * @param viewCode The car view code
	 * 
	 * @return The view description
	 */
	public String getRequestedCarViewDescription(int viewCode) {
		
		String carViewDesc = null;
		
		if (oemCarViewInfo != null && !oemCarViewInfo.isEmpty()) {
			
			carViewDesc = oemCarViewInfo.get(viewCode);
		}
		
		return carViewDesc;
	}

	/**
	 * This method is used to get the damage type code for the description chosen by the user
	 * 
	 * @param position The index that is clicked by the user
	 * @param selectedDamageDescription The user clicked damage type description
	 * 
	 * @return The selected damage type code
	 */
	public int getSelectedDamageTypeCode(int position, String selectedDamageDescription) {
		
		int damageTypeCode = -1;
		
		if (selectedDamageDescription != null && !selectedDamageDescription.isEmpty()) {
			
			if (oemDamageTypeInfo != null) {
				int count = oemDamageTypeInfo.size();
				if(count==0 || position>count){
					return damageTypeCode;
				}
				if (oemDamageTypeInfo.containsKey(selectedDamageDescription)) {
					return oemDamageTypeInfo.get(selectedDamageDescription);
				}
				//No exact match, hence look for a case insensitive one
				Set<String> damageType = oemDamageTypeInfo.keySet();
				for (String selectedDamageDesc : damageType) {
					if(selectedDamageDesc!=null && selectedDamageDesc.equalsIgnoreCase(selectedDamageDescription)){
						return oemDamageTypeInfo.get(selectedDamageDesc);
					}
				}
			}
		}
		
		return damageTypeCode;
	}
	
	/**
	 * This method is used to get the damage severity type code for the description chosen by the user
	 * 
	 * @param position The index that is clicked by the user
	 * @param selectedDamageDescription The user clicked damage severity type description
	 * 
	 * @return The selected damage severity type code
	 */
	public int getSelectedDamageSeverityCode(int position, String selectedDamageDescription) {
		
		int damageSeverityCode = -1;
		
		if (selectedDamageDescription != null && !selectedDamageDescription.isEmpty()) {
			
			if (oemDamageSeverityInfo != null && oemDamageSeverityInfo.size() != 0) {
				
				if (oemDamageSeverityInfo.containsKey(selectedDamageDescription)) {
					return oemDamageSeverityInfo.get(selectedDamageDescription);
				}
				//No exact match, hence look for a case insensitive one
				Set<String> damageSeverity=oemDamageSeverityInfo.keySet();
				for (String selectedDamageDesc : damageSeverity) {
					if(selectedDamageDesc!=null && selectedDamageDesc.equalsIgnoreCase(selectedDamageDescription)){
						return oemDamageSeverityInfo.get(selectedDamageDesc);
					}
				}
			}
		}
		return damageSeverityCode;
	}

	/**
	 * 
	 * Method returns all the damageTypes descriptions available
	 * 
	 * @return all the damage types descriptions as arraylist of strings
	 */
	public ArrayList<String> getAllDamageTypesDescription() {

		return getKeys(oemDamageTypeInfo);
	}

	/**
	 * This returns a new list of keys in insertion order, or null for a null or empty map.
	 */
	private ArrayList<String> getKeys(LinkedHashMap<String, Integer> source){
		
		ArrayList<String> damageTypesDescriptions = null;
		
		if(source != null && !source.isEmpty()){
			
			Set<String> keys = source.keySet();
			
			damageTypesDescriptions = new ArrayList<String>(keys);
		}
		
		return damageTypesDescriptions;
	}
	
	/**
	 * Method returns all the damageSeverities descriptions available
	 * 
	 * @return all the damageSeverities descriptions as arraylist of strings
	 */
	public ArrayList<String> getAllDamageSeverityDescription() {

		return getKeys(oemDamageSeverityInfo);
	}

	/**
	 * Method returns all the car view descriptions available
	 * 
	 * @return all the car view descriptions as arraylist of strings
	 */
	public ArrayList<String> getAllCarViewsDescription() {

		return getValues(oemCarViewInfo);
	}
	
	/**
	 * This returns the values in insertion order, so duplicate descriptions appear more than once.
	 * It returns null for a null or empty map.
	 */
	private ArrayList<String> getValues(LinkedHashMap<Integer, String> source){
		
		ArrayList<String> values = null;
		
		if(source != null && !source.isEmpty()){
			
			Collection<String> keys = source.values();
			
			values = new ArrayList<String>(keys);
		}
		
		return values;
	}
	
	/**
	 * @return the oemCarTypeViewHolder
	 */
	public LinkedHashMap<String, LinkedHashMap<Integer, CarViewInfo>> getOemCarTypeViewHolder() {
		return oemCarTypeViewHolder;
	}

	/**
	 * @param oemCarTypeViewHolder the oemCarTypeViewHolder to set
	 */
	public void setOemCarTypeViewHolder(
			LinkedHashMap<String, LinkedHashMap<Integer, CarViewInfo>> oemCarTypeViewHolder) {
		this.oemCarTypeViewHolder = oemCarTypeViewHolder;
	}

	/**
	 * @return the oemCarViewInfo
	 */
	public LinkedHashMap<Integer, String> getOemCarViewInfo() {
		return oemCarViewInfo;
	}

	/**
	 * @param oemCarViewInfo the oemCarViewInfo to set
	 */
	public void setOemCarViewInfo(LinkedHashMap<Integer, String> oemCarViewInfo) {
		this.oemCarViewInfo = oemCarViewInfo;
	}

	/**
	 * @return the oemDamageTypeInfo
	 */
	public LinkedHashMap<String, Integer> getOemDamageTypeInfo() {
		return oemDamageTypeInfo;
	}

	/**
	 * @param oemDamageTypeInfo the oemDamageTypeInfo to set
	 */
	public void setOemDamageTypeInfo(LinkedHashMap<String, Integer> oemDamageTypeInfo) {
		this.oemDamageTypeInfo = oemDamageTypeInfo;
	}

	/**
	 * @return the oemDamageSeverityInfo
	 */
	public LinkedHashMap<String, Integer> getOemDamageSeverityInfo() {
		return oemDamageSeverityInfo;
	}

	/**
	 * @param oemDamageSeverityInfo the oemDamageSeverityInfo to set
	 */
	public void setOemDamageSeverityInfo(
			LinkedHashMap<String, Integer> oemDamageSeverityInfo) {
		this.oemDamageSeverityInfo = oemDamageSeverityInfo;
	}

	/**
	 * @return the oemCarTypeInfo
	 */
	public LinkedHashMap<String, String> getOemCarTypeInfo() {
		
		// This getter is the only one that never returns null. It creates and keeps an empty map
		// when the map is unset.
		if (oemCarTypeInfo == null) {
			oemCarTypeInfo = new LinkedHashMap<String, String>();
		}
		
		return oemCarTypeInfo;
	}

	/**
	 * @param oemCarTypeInfo the oemCarTypeInfo to set
	 */
	public void setOemCarTypeInfo(LinkedHashMap<String, String> oemCarTypeInfo) {
		this.oemCarTypeInfo = oemCarTypeInfo;
	}
	
	/**
	 * This returns the first code, in insertion order, whose non-blank description equals
	 * oemCarDesc ignoring case. It returns null if there is none.
	 */
	public String getOEMCarTypeCode(String oemCarDesc){
		
		String typeCode = null;
		
		if (oemCarDesc != null && !oemCarDesc.trim().isEmpty()) {
			
			if (oemCarTypeInfo != null && !oemCarTypeInfo.isEmpty()) {
				
				Set<String> oemCarTypeCodeCollec = oemCarTypeInfo.keySet();
				
				for (String oemTypeCode : oemCarTypeCodeCollec) {
					
					if (oemTypeCode != null && !oemTypeCode.trim().isEmpty()) {
						
						String oemTypeDesc = oemCarTypeInfo.get(oemTypeCode);
						
						if (oemTypeDesc != null && !oemTypeDesc.trim().isEmpty() && oemCarDesc.equalsIgnoreCase(oemTypeDesc)) {
							
							typeCode = oemTypeCode;
							
							//Got what we want hence break out
							break;
						}
					}
				}
			}
		}
		
		return typeCode;
	}
	
	/**
	 * This matches the code ignoring case, unlike getNeededCarTypeDetails, which upper-cases the
	 * code. A matching code with a blank description is passed over, and null is returned.
	 */
	public String getOEMCarTypeDesc(String oemCarCode){
		
		String typeDesc = null;
		
		if (oemCarCode != null && !oemCarCode.trim().isEmpty()) {
			
			if (oemCarTypeInfo != null && !oemCarTypeInfo.isEmpty()) {
				
				Set<String> oemCarTypeCodeCollec = oemCarTypeInfo.keySet();
				
				for (String oemTypeCode : oemCarTypeCodeCollec) {
					
					if (oemTypeCode != null && !oemTypeCode.trim().isEmpty() && oemCarCode.equalsIgnoreCase(oemTypeCode)) {
						
						String oemTypeDesc = oemCarTypeInfo.get(oemTypeCode);
						
						if (oemTypeDesc != null && !oemTypeDesc.trim().isEmpty()) {
							
							typeDesc = oemTypeDesc;
							
							//Got what we want hence break out
							break;
						}
					}
				}
				
				MLog.e("","oem desc"+typeDesc);
			}
		}
		
		return typeDesc;
	}
	/**
	 * @param defaultCarCodeRef the defaultCarCode to set
	 */
	public void setDefaultCarCode(String defaultCarCodeRef) {
		this.defaultCarCode = defaultCarCodeRef;
	}

	/**
	 * @return the defaultCarCode
	 */
	public String getDefaultCarCode() {
		return defaultCarCode;
	}
	/**
	 * @param defaultCarType the defaultCarType to set
	 */
	public void setDefaultCarType(String defaultCarType) {
		this.defaultCarType = defaultCarType;
	}

	/**
	 * @return the defaultCarType
	 */
	public String getDefaultCarType() {
		return defaultCarType;
	}

}
