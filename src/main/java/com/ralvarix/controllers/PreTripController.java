package com.ralvarix.controllers;

import android.os.Bundle;

import com.ralvarix.datamodel.PreTripModel;
import com.ralvarix.requestmodel.PreTripInspectionReq;
import com.ralvarix.requestmodel.ScanLocationDetailPOJO;
import com.ralvarix.responsemodel.ScanLocationDetails;

import java.util.ArrayList;

/**
 * @class: PreTripController - PTController will be the MC for entire
 *         PreTripInspections process. This will use separate Model for
 *         backend stuffs and remaining views will see the result. All stuffs
 *         will be made possibl by singleton design pattern. So make sure, to
 *         finalize at destroy of projects.
 * */
public class PreTripController {

	// will hold all kinds of data
	private PreTripModel preTripModel = null;

	/**
	 * @constructor Although it declared as private, Java itself will take
	 *              care of Thread safe singleton design pattern
	 *              implementation through the holder class.
	 * */
	private PreTripController() {

	}

	/*
	 * Single instance holder
	 */
	private static class SingletonHolder {
		/**
		 * Built on first call to getInstance, since the holder class is loaded only then; class
		 * loading makes this thread safe without locks.
		 */
		public static final PreTripController INSTANCE = new PreTripController();
	}

	public static PreTripController getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Is used to return requested Scan Location details
	 * @param pos
	 *            specify the position of Scan Location detail
	 * */
	public ScanLocationDetails.ScanLocationDetail getScanLocationDetails(int pos) {
		return getPreTripModel().getScanLocationDetails(pos);
	}

	/**
	 * Is used to return requested Scan Location Detail POJO details
	 * @param barcodeId
	 *            specify the required barcode of location
	 * */
	public ScanLocationDetailPOJO getScanLocationDetail(String barcodeId) {
		return getPreTripModel().getScanLocationDetail(barcodeId);
	}

	/**
	 * @returns the index of successive Scan Location Detail POJO details
	 * */
	public int getNxtScanIndex(int currentIndex) {
		return getPreTripModel().getNxtScanIndex(currentIndex);
	}

	/**
	 * @returns the index of prior Scan Location Detail POJO details
	 * */
	public int getPrevScanIndex(int currentIndex) {
		return getPreTripModel().getPrevScanIndex(currentIndex);
	}

	/**
	 * It will erase all allocated space.
	 * */
	public void finalizer() {
		eraseMemory();
	}

	/**
	 *
	 * @method: to set initial Scan Location Detail details which means from
	 *          server
	 */
	public void setScanLocationDetails(ScanLocationDetails latestScnLocData) {
		getPreTripModel().updateScanLocationDetails(latestScnLocData);
	}

	/**
	 * Only drops the reference; the singleton itself lives on and any caller still holding the old
	 * model keeps using it.
	 */
	private void eraseMemory() {
		preTripModel = null;
	}

	/* setters and getters */
	/**
	 * @return the preTripModel, created on first access
	 */
	public PreTripModel getPreTripModel() {
		// The model is made lazily, so after finalizer clears it the next call gets a fresh, empty
		// model instead of null.
		if (preTripModel == null) {
			setPreTripModel(new PreTripModel());
		}
		return preTripModel;
	}

	/**
	 * @param pTModel
	 * the preTripModel to set
	 */
	public void setPreTripModel(PreTripModel pTModel) {
		this.preTripModel = pTModel;
	}

	/**
	 * This will check if you are going to scan trailer code.
	 * 
	 * @return true trailer scan<br>
	 *         false truck scan
	 */
	public boolean isScannedTrailor(int position) {
		return getPreTripModel().isTrailerCode(position);
	}

	/**
	 * This will deal with stacking of POJO to server request obj
	 * */
	public void setPreTripInspectionDetail(
			ScanLocationDetailPOJO scanLocationDetailPOJO) {
		getPreTripModel().addScanLocationDetailsToServer(scanLocationDetailPOJO);
	}

	/**
	 * Stores the selected defects for the given location.
	 * */
	public void setPrevSelectedDefects(int currentPosition,
			ArrayList<Integer> indexes) {
		// Indexes are kept per location position so the same defects can be shown again when
		// moving back to that location.
		getPreTripModel().putPrevSelectedPos(currentPosition, indexes);
	}

	public ArrayList<Integer> getPrevSelectedDefects(int position) {
		return getPreTripModel().getSelectedDefectPostion(position);
	}

	public void setTruckOdoMeterDetails(String odoter) {
		getPreTripModel().setTruckOdoToServer(odoter);
	}

	public void setTrailorOdoMeterDetails(String odoter) {
		getPreTripModel().setTrailorOdoToServer(odoter);
	}

	public PreTripInspectionReq getPreTripReq() {
		return getPreTripModel().getFinishedPreTripReq();
	}

	/**
	 * For back and front movement.
	 * @param newPos
	 */
	public void updateNxtPrev(int newPos) {
		getPreTripModel().updateNxtPrevindex(newPos);
	}

	/**
	 * will helps to store nxt valid scan time
	 * */
	public void updateNxtValidScanTime(long delay) {
		long nxtScnTime = 0;
		// A delay of zero or less means a scan is allowed now. A positive value is stored as is,
		// as an absolute time, not added to the current time.
		if (0 >= delay) {
			nxtScnTime = System.currentTimeMillis();
		} else {
			nxtScnTime = delay;
		}

		getPreTripModel().setNextValidScanTime(nxtScnTime);
	}

	/**
	 * @return nxt Valid Scan Left Time in milliSeconds
	 * */
	public long getNxtValidScanLeftTime() {
		// Negative once the stored time has passed; for example a stored time 2000 ms ago gives
		// -2000, meaning scanning is already allowed.
		return getPreTripModel().getNextValidScanTime()- System.currentTimeMillis(); 
	}
	
	/**
	 * Storing into Saved instance
	 * */
	public Bundle getOnSaveInstanceData(Bundle dataHolder) {
		return getPreTripModel().getOnSaveInstanceData(dataHolder);
	}
	
	/**
	 * Restoring Saved Instaces will work here
	 * */
	public void setOnRestoreSavedInstanceData(Bundle dataHolder) {
		getPreTripModel().setOnRestoreSavedInstanceData(dataHolder);
	}
}// end of PreTripController Class
