/*
 * Keeps one shared controller that adds, removes and looks up cars in a load of an assignment, and
 * checks a typed VIN against the VINs the load already holds. Most methods pass straight through
 * to a CommonManager that getCarDataModel fetches lazily. onVinValidation branches on the car
 * type: fleet VINs come from getLoadFleetCars and are cached per load number in fleetVins until
 * the load changes or updateLoadFleetDetails clears them, origin VINs are read fresh from the
 * load, and other cars always pass. getVinExamResult turns a VIN and a candidate list into one of
 * the VIN_CHECK_ result codes.
 */
package com.ralvarix.controllers;

import com.ralvarix.constants.Constants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class AddCarController {

	/**
	 * The JVM initializes this nested class on the first call to getInstance, and that builds the
	 * single instance.
	 */
	private static class AddCarSingletonHolder {

		public final static AddCarController INSTANCE = new AddCarController();
	};

	private CommonManager carDataModel = null;

	/**
	 * These are the results returned by onVinValidation. A value of -1 also covers an unknown car
	 * type and missing fleet data.
	 */
	public static final int VIN_CHECK_PARTIAL_RESULT_DIALOG = 0;
	public static final int VIN_CHECK_SUCCESS_RESULT = 1;
	public static final int VIN_CHECK_INVALID_RESULT = -1;
	public static final int VIN_CHECK_PARTIAL_VIN_RESULT = 2;
	public static final int VIN_CHECK_PREDICTABLE_PARTIAL_RESULT = 3;

	private AddCarController() {
	}

	public static AddCarController getInstance() {
		return AddCarSingletonHolder.INSTANCE;
	}

	/*
	 * For adding Driver added car to load in assigment.
	 *
	 *
	 */
	public void addDriverAddedCarToLoadInAssignment(final int mAssignmentNo,final int mLoadNo,final int mCarType, Car carToBeAdded){

		// A null car is replaced by an empty Car, so the flags below and the data model always get
		// an object.
		if(carToBeAdded == null){
			carToBeAdded = new Car();
		}

		carToBeAdded.setAddedByDriver(true);
		boolean isFleet =false;
		// Only FLEET_CAR_TYPE sets the fleet flag. Every other type, including ORG_CAR_TYPE,
		// leaves it false.
		switch(mCarType){

		case CommonManager.FLEET_CAR_TYPE:
			isFleet =true;
			break;
		case CommonManager.OTHERS_CAR_TYPE:
			isFleet =false;
			break;
			default:
				break;
		}
		carToBeAdded.setFleetCar(isFleet);
		getCarDataModel().addCarToLoadInAssignment(mAssignmentNo, mLoadNo, mCarType, carToBeAdded);
	}


	public void updateLoadDetails(int assignmentNumber, int loadNumber,
			int carPullerFleetCar) {
	}

	public ArrayList<String> getDriverAddedCarsDetails(int assignmentNo,
			int loadNo, int carPullerFleetCar) {
		return getCarDataModel().getDriverAddedCarsDetails(assignmentNo, loadNo, carPullerFleetCar);
	}

	public Load getLoadInDriverAssignment(int assignmentNo, int loadNo) {
		return getCarDataModel().getLoadInDriverAssignment(assignmentNo, loadNo);
	}

	public int onVinValidation(String mVinNumber, int mAssignmentNo, int mLoadNo,int mCarPullerFleetCarType) {
		MLog.e("", "on vin valid");
		int vinCheckResult = VIN_CHECK_INVALID_RESULT;
		/*
		 * Car type: 1 fleet car, 2 non-fleet car, 5 origin car
		 *
		 */
		switch (mCarPullerFleetCarType) {
		case CommonManager.FLEET_CAR_TYPE:
			MLog.e("", " startFleetVinValidation ");
			vinCheckResult = startFleetVinValidation(mVinNumber, mAssignmentNo, mLoadNo);
			break;
		case CommonManager.OTHERS_CAR_TYPE:
			vinCheckResult = startOtherCarValidation(mVinNumber, mAssignmentNo, mLoadNo);
			break;
		case CommonManager.ORG_CAR_TYPE:
			vinCheckResult = startOrgCarValidation(mVinNumber, mAssignmentNo, mLoadNo);
			break;
		default:
			break;
		}

		return vinCheckResult;
	}

	private int startOrgCarValidation(final String mVinNumber,final int mAssignmentNo,final int mLoadNo) {

		/*
		 * Check
		 * 1) For driver received Car vins
		 * 2) Sub string in driver-received car Vin if matches given Vin.
		 */
		return isInServerVins(mVinNumber, mAssignmentNo, mLoadNo);

	}

	private int isInServerVins(final String mVinNumber,final int mAssignmentNo,final int mLoadNo) {

		// Candidate VINs are rebuilt from the load on each call, unlike the fleet list, so changes
		// to the load are seen at once.
		ArrayList<String> serverVins = (ArrayList <String>)OriginUtil.removeEmptyVinsFromData(getLoadInDriverAssignment(mAssignmentNo,mLoadNo));

		return getVinExamResult(serverVins, mVinNumber);
	}

	/*
	 * Start Fleet Car Validation
	 */

	private int startFleetVinValidation(final String mVinNumber,final int mAssignmentNo,final int mLoadNo) {
		int isInServerFleets = isInServerFleets(mVinNumber, mLoadNo);
		switch (isInServerFleets) {
		default :
			break;
		}
		return isInServerFleets;
	}

	/**
	 * Cache shared between calls to isInServerFleets: the uppercased, non-empty fleet VINs of the
	 * load numbered fleetVinsLoadNo.
	 */
	private ArrayList<String> fleetVins = null;
	private int fleetVinsLoadNo;

	private int isInServerFleets(final String mVinNumber,final int mLoadNo) {
		MLog.e("", "imp calles");
		// The fleet VIN list is cached after the first build and reused while the load number stays
		// the same; a different load number or updateLoadFleetDetails makes it rebuild.
		if(fleetVins == null || fleetVinsLoadNo != mLoadNo){
			ConcurrentHashMap<Integer, ArrayList<Car>> loadFleetCars = getCarDataModel().getLoadFleetCars();

			// Returning here leaves any older cache in place. fleetVins is replaced only once the
			// load has a non-empty fleet list.
			if(loadFleetCars == null || loadFleetCars.isEmpty() || ! loadFleetCars.containsKey(mLoadNo)){
				MLog.e("", "isinserver fleet return invalid");
				return VIN_CHECK_INVALID_RESULT;
			} else {	 //fleet car present
				ArrayList<Car> loadFleet = loadFleetCars.get(mLoadNo);
				if(loadFleet == null || loadFleet.isEmpty()){
					MLog.e("", "isinserver fleet return invalid");
					return VIN_CHECK_INVALID_RESULT;
				}

				fleetVins = new ArrayList<String>(loadFleetCars.size());
				fleetVinsLoadNo = mLoadNo;
				for (Car fleetCar : loadFleet) {

					// Null cars and null or empty VINs are skipped, so the cached list can be
					// shorter than the fleet.
					if (fleetCar != null) {
						String carVin = fleetCar.getVin();
						if (carVin != null
								&& !carVin.isEmpty()) {
							MLog.e("", " fleet vin "+carVin);
							fleetVins.add(carVin.toUpperCase(Locale.US));
						}
					}
				}
			}
		}

		return getVinExamResult(fleetVins, mVinNumber);
	}

	private int getVinExamResult(ArrayList<String> checkSource,	final String checkableVin) {
		// A null VIN throws NullPointerException here. The exact match below uses the trimmed
		// text, but the length checks in the loop use s untrimmed.
		final String s = checkableVin.toUpperCase(Locale.US);
		int postExamResult = VIN_CHECK_INVALID_RESULT;
		if(checkSource != null){
			if(checkSource.contains(s.trim().toUpperCase(Locale.US))){
				postExamResult = VIN_CHECK_SUCCESS_RESULT;
			} else {

				final int checkVinLength = s.length();
				// With no exact match, each stored VIN shorter than the scan and found inside it
				// is checked, and a later match overwrites the result of an earlier one.
				for (String src : checkSource) {
					int srcLength = src.length();
					if(checkVinLength > srcLength && s.contains(src.toUpperCase(Locale.US))){
						// 17 is the full VIN length
						if(checkVinLength > Constants.ACTUAL_VIN_LENGTH){
							// Example with L = ACTUAL_VIN_LENGTH: a scan of L + 3 characters that
							// holds a stored VIN of exactly L characters gives
							// VIN_CHECK_PREDICTABLE_PARTIAL_RESULT (3). If the stored VIN found
							// inside is shorter than L, it gives VIN_CHECK_PARTIAL_RESULT_DIALOG
							// (0). endIndex - index is simply the stored VIN's length.
							int index = s.indexOf(
									src.toUpperCase(Locale.US));
							int endIndex = index + src.length();
							if(endIndex - index == Constants.ACTUAL_VIN_LENGTH){
								postExamResult = VIN_CHECK_PREDICTABLE_PARTIAL_RESULT;
							} else {

								postExamResult = VIN_CHECK_PARTIAL_RESULT_DIALOG;
							}

						} else if(checkVinLength ==  Constants.ACTUAL_VIN_LENGTH) {
							// A scan of exactly L characters that contains a shorter stored VIN
							// gives 2. A scan shorter than L never moves off -1 in this loop.
							postExamResult = VIN_CHECK_PARTIAL_VIN_RESULT;
						}
					}
				}
			}
		}
		return postExamResult;
	}



	private int startOtherCarValidation(final String mVinNumber,final int mAssignmentNo,final int mLoadNo) {

		// Other cars are accepted without any lookup.
		return VIN_CHECK_SUCCESS_RESULT;
	}

	/*
	 * End of Other Car Validation
	 */

	public Car getCarInServerFleets(int assignmeNo, int loadNo, Car carToBeAdded) {
		return getCarDataModel().getCarInServerFleets(assignmeNo, loadNo, carToBeAdded);
	}

	public void updateLoadFleetDetails(int assignmentNo, final int loadNo, ArrayList<Car> iterableFleet) {
		fleetVins = null;  //invalidate vins list to ensure the correct prediction on changed data.
		getCarDataModel().updateLoadFleetDetails(assignmentNo, loadNo, iterableFleet);
	}

	public String getDuplicateVin(final String mVinNumber,final int mAssignmentNo,final int mLoadNo,final int mDuplicateCarPullerFleetCar) {
		return getCarDataModel().getDuplicateVin(mVinNumber,mAssignmentNo,mLoadNo,mDuplicateCarPullerFleetCar);
	}

	public boolean removeCar(final int mAssignmentNo,final int mLoadNo,
			final int mCarPullerFleetCarType, final String mVinNumber, final int mLocationId) {
		return getCarDataModel().removeCar(mAssignmentNo, mLoadNo, mCarPullerFleetCarType, mVinNumber, mLocationId);
	}

	public void addCarToLoadInAssignment(int assignmentNo, int loadNo,
			int mCarPullerFleetCarType, Car carToBeAdded) {
		getCarDataModel().addCarToLoadInAssignment(assignmentNo, loadNo, mCarPullerFleetCarType, carToBeAdded);
	}

	public CommonManager getCarDataModel() {
		// Falls back to the shared CommonManager on first use. setCarDataModel can put in a
		// different manager beforehand.
		if(carDataModel ==  null){
			setCarDataModel(CommonManager.getInstance());
		}
		return carDataModel;
	}

	public void setCarDataModel(CommonManager carDataModel) {
		this.carDataModel = carDataModel;
	}

	public int getCarsCountInDriverAssignment(int assignmentNo,int loadNo, boolean providedAssignmentLoad){
		return getCarDataModel().getCarsCountInDriverAssignment(assignmentNo, loadNo, providedAssignmentLoad);
	}

}
