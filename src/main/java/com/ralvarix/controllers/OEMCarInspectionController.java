/*
 * Holds one shared OEMModel of inspection data and hands out its lookups, returning null, or -1
 * for the code lookups, whenever no model is held. The model comes either from startOEMInspection,
 * which reads it from the internal-storage file named by a string resource, or from
 * setOnRestoreSavedInstanceData, which takes it back from a Bundle filled by
 * getOnSaveInstanceData. Both loaders do nothing if a model is already held, so the one in memory
 * wins. onDestroy releases the model and clears the field, after which the getters return null
 * until a model is loaded again.
 */
package com.ralvarix.controllers;

import android.content.Context;
import android.os.Bundle;

import com.ralvarix.R;
import com.ralvarix.datamodel.OEMModel;
import com.ralvarix.responsemodel.CarViewInfo;
import com.ralvarix.util.HomeUtil;
import com.ralvarix.util.MLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OEMCarInspectionController {

	/**
	 * Class initialization of this nested holder creates the single instance on the first
	 * getInstance call.
	 */
	private static class OEMCarSingletonHolder {

		public final static OEMCarInspectionController INSTANCE = new OEMCarInspectionController();
	};

	private OEMModel oemCarInspectionModel;
	/**
	 * Bundle key under which the model is saved and looked up on restore.
	 */
	private static final String OEM_MODEL_KEY = "OEM_MODEL_DATA_KEY";

	public OEMModel getOemCarInspectionModel() {
		return oemCarInspectionModel;
	}

	public void setOemCarInspectionModel(OEMModel oemCarInspectionModel) {
		this.oemCarInspectionModel = oemCarInspectionModel;
	}

	private OEMCarInspectionController() {
	}

	public static OEMCarInspectionController getInstance() {
		return OEMCarSingletonHolder.INSTANCE;
	}

	public void startOEMInspection(Context mContext){
		if(oemCarInspectionModel == null){
			// The cast fails with ClassCastException if the read returns another type. A null
			// result keeps the field null, so the next call reads the file again.
			oemCarInspectionModel = (OEMModel)HomeUtil.getOEMDetails(mContext, mContext.getString(R.string.oem_data_internal_storage_filename));
			MLog.e("", "oemCarInspectionModel "+oemCarInspectionModel);
		}
	}

	public LinkedHashMap<String, String> getOemCarTypeInfo() {
		return oemCarInspectionModel != null ? oemCarInspectionModel.getOemCarTypeInfo() : null;
	}

	public LinkedHashMap<Integer, CarViewInfo> getNeededCarTypeDetails(String carTypeChosen) {
		LinkedHashMap<Integer, CarViewInfo> selectedCarTypeDetails = null;
		if(oemCarInspectionModel != null){
			MLog.e("", "oem car inspection model not null"+carTypeChosen);
			selectedCarTypeDetails = oemCarInspectionModel.getNeededCarTypeDetails(carTypeChosen);
		}
		MLog.e("", "selected type details");
		return selectedCarTypeDetails;
	}

	public LinkedHashMap<Integer, String> getCarViewData() {
		return oemCarInspectionModel != null ? oemCarInspectionModel.getCarViewData(): null;
	}

	public LinkedHashMap<String, Integer> getDamageTypeData() {
		return oemCarInspectionModel != null ? oemCarInspectionModel.getDamamgeTypeData(): null;
	}

	public LinkedHashMap<String, Integer> getDamageSeverityData() {
		return oemCarInspectionModel != null ? oemCarInspectionModel.getDamageSeverityData(): null;
	}

	public ArrayList<String> getTypeAssociatedViewsTitle(String carTypeChosen) {
		return oemCarInspectionModel != null ? oemCarInspectionModel.getTypeAssociatedViewsTitle(carTypeChosen): null;
	}

	public String getRequestedOEMCarViewDescription(int requestedCarViewCode) {
		return  oemCarInspectionModel != null ? oemCarInspectionModel.getRequestedCarViewDescription(requestedCarViewCode): null;
	}

	public ArrayList<String> getAllDamageTypesDescription() {
		return  oemCarInspectionModel == null ? null : oemCarInspectionModel.getAllDamageTypesDescription();
	}

	public ArrayList<String> getAllDamageSeverityDescription() {
		return  oemCarInspectionModel == null ? null : oemCarInspectionModel.getAllDamageSeverityDescription();
	}

	public int getSelectedDamageSeverityCode(int position,
			String selectedDamageDescription) {
		// A value of -1 means no model is loaded. Any other value comes from the model.
		return  oemCarInspectionModel == null ? -1 : oemCarInspectionModel.getSelectedDamageSeverityCode(position,
				selectedDamageDescription);
	}

	public int getSelectedDamageTypeCode(int position,
			String selectedDamageDescription) {
		return  oemCarInspectionModel == null ? -1 : oemCarInspectionModel.getSelectedDamageTypeCode(position,
				selectedDamageDescription);
	}

	public void onDestroy() {
		if(oemCarInspectionModel != null){
			// The model's own onDestroy runs before the reference is dropped, so a later
			// startOEMInspection reloads from storage.
			oemCarInspectionModel.onDestroy();
			oemCarInspectionModel = null;
		}
	}

	public String getOEMCarTypeDesc(String oemCarCode) {
		return  oemCarInspectionModel == null ? null : oemCarInspectionModel.getOEMCarTypeDesc(oemCarCode);
	}

	public String getOEMCarTypeCode(String oemCarDesc) {
		return  oemCarInspectionModel == null ? null : oemCarInspectionModel.getOEMCarTypeCode(oemCarDesc);
	}

	public Bundle getOnSaveInstanceData(Bundle dataHolder){
		MLog.e("", "getOnSaveInstanceData-Bundle:"+dataHolder);
		if(oemCarInspectionModel != null){
			// With no model, the passed Bundle is returned unchanged, even if it is null. A Bundle
			// is created only when there is something to save.
			if(dataHolder == null){
				dataHolder = new Bundle();
			}
			dataHolder.putSerializable(OEM_MODEL_KEY, oemCarInspectionModel);
		}
		return dataHolder;
	}

	public void setOnRestoreSavedInstanceData(Bundle dataHolder){
		MLog.e("", "setOnRestoreSavedInstanceData-Bundle:"+dataHolder);
		// Skips the restore when a model is already held or the key is absent.
		if(oemCarInspectionModel == null  && dataHolder != null
				&& dataHolder.containsKey(OEM_MODEL_KEY)){
			MLog.e("", "setOnRestoreSavedInstanceData submitting");
			oemCarInspectionModel = (OEMModel) dataHolder.getSerializable(OEM_MODEL_KEY);
		}
	}
	

}
