/*
 * Keeps one process-wide, in-memory copy of a driver's assignments and answers questions about
 * them. set_assignmentDetails splits the server response into driverAssignments (assignment number
 * to load number to Load) and driverVins (assignment number to load number to VIN strings). The
 * query methods walk these maps, and the add and remove methods change the loads and car lists
 * inside them, so set_assignmentDetails must run before any lookup returns data. Fleet cars per
 * load come separately through updateLoadFleetDetails, which getCarInServerFleets needs first.
 * Check calls and pre-trip requests are recorded as pending uploads through Utility, and database
 * reads and writes go through AsynchronousDBSender.
 */
package com.ralvarix.datamodel;

import android.content.Context;

import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.PreTripInspectionReq;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.responsemodel.AssignmentDetails;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarDRInspection;
import com.ralvarix.responsemodel.CheckCall;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.LoadDetail;
import com.ralvarix.responsemodel.LoadDetailsResponse;
import com.ralvarix.sqlite.AsynchronousDBSender;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The constructor is private, so the holder class below makes the only instance.
 */
public class CommonManager {

	/**
	 * The holder class is first initialised when getInstance reads INSTANCE, so the manager is
	 * built lazily; JVM class initialisation builds it exactly once, even with concurrent callers.
	 */
	private static class CommonManagerSingletonHolder {
		public static final CommonManager INSTANCE = new CommonManager();
	}

	/**
	 * Raw server response kept beside the indexed maps; isAllDestReceipted and getPendingLoads
	 * check that it is non-null before they trust the maps.
	 */
	private AssignmentDetails _assignmentDetails = null;
	/**
	 * Written only through set_checkCall, which also records or clears the matching pending
	 * upload.
	 */
	private CheckCall _checkCall = null;

	/**
	 * Written once: setDriverInfo ignores new values until clearUploadInfo sets this back to null.
	 */
	private DriverInfo driverInfo = null;

	/**
	 * Assignment number to (load number to Load); getDriverAssignments creates it on first use,
	 * and clearAssignmentData sets it back to null.
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>> driverAssignments = null;
	/**
	 * Server fleet cars keyed by load number only, with no assignment level, so equal load numbers
	 * in two assignments share one entry; it stays null until updateLoadFleetDetails runs.
	 */
	private ConcurrentHashMap<Integer, ArrayList<Car>> loadFleetCars = null;
	/**
	 * Assignment number to load number to VIN strings, used by the duplicate checks;
	 * addCarToLoadInAssignment and removeCar update it, while the add and remove methods near the
	 * end change only driverAssignments, and clearAssignmentData leaves it in place.
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, ArrayList<String>>> driverVins = null;
	private PreTripInspectionReq pretripInspectionReq;

	private CommonManager() {

	}

	public static CommonManager getInstance() {
		return CommonManagerSingletonHolder.INSTANCE;
	}

	public AssignmentDetails get_assignmentDetails() {
		return _assignmentDetails;
	}

	/**
	 * The response is indexed before the field is stored. A null argument only clears this field
	 * and leaves the maps untouched.
	 */
	public void set_assignmentDetails(AssignmentDetails _assignmentDetails) {
		// Indexing adds to the existing maps: each assignment in the response replaces its own
		// entry, and assignments missing from the new response remain until clearAssignmentData
		// runs.
		organiseDriverAssignmentData(_assignmentDetails);
		this._assignmentDetails = _assignmentDetails;
	}

	/**
	 * Returns null, not an empty list, when no load with cars is receipted.
	 */
	public List<Load> getReceiptedLoads() {
		return getRequestedLoads(RECEIPTED_LOADS);
	}

	/**
	 * Visits every load of every assignment in map iteration order, so loads are not ordered by
	 * number. ALL_CAR_TYPE takes each load, RECEIPTED_LOADS takes only receipted ones, and any
	 * other value matches nothing. The list is created at the first match, so no match gives null.
	 */
	private ArrayList<Load> getRequestedLoads(int requestedType) {
		ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>> assignments = getDriverAssignments();

		ArrayList<Load> requestedLoads = null;
		if (assignments == null) {
			return requestedLoads;
		}

		Enumeration<ConcurrentHashMap<Integer, Load>> loads = assignments.elements();

		while (loads.hasMoreElements()) {
			ConcurrentHashMap<Integer, Load> load = loads.nextElement();
			if (load != null && !load.isEmpty()) {
				Enumeration<Load> selectedLoad = load.elements();
				if (selectedLoad != null) {

					Load assignedLoad = null;

					while (selectedLoad.hasMoreElements()) {
						assignedLoad = selectedLoad.nextElement();
						if (assignedLoad != null) {
							Load requestedLoad = null;
							// Loads with no cars are never returned, even for ALL_CAR_TYPE. For
							// example, with load 10 (three cars, receipted) and load 11 (no cars),
							// both getAllLoads and getReceiptedLoads give only load 10.
							if (assignedLoad.getListOfCars().size() != 0) {
								switch (requestedType) {
								case ALL_CAR_TYPE:

									requestedLoad = assignedLoad;

									break;

								case RECEIPTED_LOADS:
									if (assignedLoad.isReceipted()) {
										requestedLoad = assignedLoad;
									}
									break;

								default:
									break;
								}
							}
							if (requestedLoad != null) {
								// Logs each match for every request type, not only receipted ones.
								MLog.e("", " receipted load number"
										+ assignedLoad.getLoadNumber());
								if (requestedLoads == null) {
									requestedLoads = new ArrayList<Load>();
								}
								requestedLoads.add(requestedLoad);
							}
						}
					}
				}
			}
		}
		return requestedLoads;
	}

	public List<Load> getAllLoads() {
		return getRequestedLoads(ALL_CAR_TYPE);
	}

	/**
	 * Function to get data from database
	 */
	public void getData(DBListener listener) {
		// The read runs asynchronously with no parameters or values; the listener gets the result
		// after this method has returned.
		AsynchronousDBSender dbComunicator = new AsynchronousDBSender(listener,
				SQLiteConstants.GET_ASSIGNMENT, null, null);

		dbComunicator.execute((Object) null);
	}

	/**
	 * Function to write data to Database
	 */
	public void writeData(int actionType, String[] params,
			HashMap<String, Object> contentValues, DBListener dbListener) {
		// The action type, params and content values are passed unchanged, and the write finishes
		// after this call returns.
		AsynchronousDBSender dbComunicator = new AsynchronousDBSender(
				dbListener, actionType, params, contentValues);

		dbComunicator.execute((Object[]) null);
	}

	/**
	 * Function to get car details based on the provided Vin Number
	 * 
	 * @param loadNumber
	 *            - load Number value
	 * @param vinNumber
	 *            - car Vin Number
	 * @return
	 */
	public Car getCarFromLoadNumberAndVin(int assignId, int loadNumber,
			String vinNumber) {

		// Compares only the car's original vin, ignoring case; the first matching car wins, and an
		// unknown load or no match gives null.
		Load load = getLoadInAssignment(assignId, loadNumber);

		// getLoadInAssignment returns null for an unknown assignment or load.
		if (load != null && load.getListOfCars().size() > 0) {
			for (Iterator<Car> iterator = load.getListOfCars().iterator(); iterator
					.hasNext();) {
				Car car = iterator.next();

				if (car.getVin().equalsIgnoreCase(vinNumber)) {

					return car;
				}

			}
		}
		return null;
	}

	/**
	 * A carId of 0 means search by VIN; any other carId ignores the VIN. The VIN test is
	 * case-sensitive against the input upper-cased in Locale.US, so an input of "1abc" matches a
	 * stored "1ABC", while a stored lower-case VIN never matches.
	 */
	public Car newGetCarFromLoadNumberAndVin(int assignId, int loadNumber,
			int carId, String vinNumber) {
		Load load = getLoadInAssignment(assignId, loadNumber);
		if (load != null && load.getListOfCars().size() > 0) {
			for (Iterator<Car> iterator = load.getListOfCars().iterator(); iterator
					.hasNext();) {
				Car car = iterator.next();
				if (carId == 0) {
					if (car.getVin().equals(
							vinNumber.toUpperCase(Locale.US))) {

						return car;
					}

				} else {
					if (car.getCarId() == carId) {
						return car;
					}

				}
			}
		}
		return null;
	}

	/**
	 * Its parameter order (carId, loadNo, assignment) is the reverse of getSelectedCar's, which
	 * the call below puts right; null when the car or its inspection is missing.
	 */
	public CarDRInspection getCarInfo(int carId, int loadNo, int assignmentNumber) {
		Car car = getSelectedCar(assignmentNumber, loadNo, carId);
		if (car != null) {
			if (car.getCarDrInsp() != null) {
				return car.getCarDrInsp();
			}
		}
		return null;
	}

	/**
	 * Returns 0 when nothing matches. That is the same value newGetCarFromLoadNumberAndVin reads
	 * as search by VIN.
	 */
	public int getCarId(int assignId, int loadNumber, String vinNumber) {

		Load load = getLoadInAssignment(assignId, loadNumber);

		if (load != null) {
			for (Iterator<Car> iterator = load.getListOfCars().iterator(); iterator
					.hasNext();) {
				Car car = iterator.next();

				if (car.getVin().equalsIgnoreCase(vinNumber)) {

					return car.getCarId();
				}

			}
		}

		return 0;
	}

	/**
	 * Keeps cars that are not to be dropped and whose origin inspection passes
	 * PreTripUtility.isCarOriginInspected. An unknown load or empty car list gives null; cars
	 * present but none qualifying give an empty list.
	 */
	public ArrayList<Car> getInspectedCarPosition(int assignmentNumber,
			int loadNumber, int carId) {
		ArrayList<Car> loadedCarPositions = null;
		Load selectedLoad = getLoadInDriverAssignment(assignmentNumber,
				loadNumber);
		if (selectedLoad != null) {
			ArrayList<Car> loadedCars = (ArrayList<Car>) selectedLoad
					.getListOfCars();

			if (loadedCars != null && !loadedCars.isEmpty()) {
				for (Car car : loadedCars) {
					if (car != null) {
						if (loadedCarPositions == null) {
							loadedCarPositions = new ArrayList<Car>();
						}
						if (!car.isToBeDropped()
								&& PreTripUtility.isCarOriginInspected(car
										.getIsOriginInspected())) {
							loadedCarPositions.add(car);
						}

					}
				}
			}
		}
		return loadedCarPositions;
	}

	/**
	 * Linear search for the first car whose load position equals currentPos; loadedCars must not
	 * be null, and no match gives null.
	 */
	public Car getCarAtPosition(ArrayList<Car> loadedCars, int currentPos) {

		Car car = null;
		for (Iterator<Car> carListIter = loadedCars.iterator(); carListIter
				.hasNext();) {
			car = carListIter.next();
			if (car.getCarLoadPosition() == currentPos)
				return car;
		}
		return null;
	}

	/**
	 * Returns null, never an empty list, when there are no assignments; ids come in map iteration
	 * order.
	 */
	public List<Integer> getAllAssignmentIds() {

		ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>> driversAssignments = getDriverAssignments();
		if (driversAssignments == null) {
			return null;
		}

		if (driversAssignments.isEmpty()) {
			return null;
		}

		Enumeration<Integer> assignments = driversAssignments.keys();
		ArrayList<Integer> assignment = null;

		if (assignments == null) {
			return null;
		}

		if (!assignments.hasMoreElements()) {
			return null;
		}

		while (assignments.hasMoreElements()) {
			Integer assignmentId = assignments.nextElement();
			if (assignmentId != null) {
				if (assignment == null) {
					assignment = new ArrayList<Integer>();
				}

				assignment.add(assignmentId);
			}
		}

		return assignment;
	}

	/**
	 * Null for an unknown assignment or one with no loads; otherwise the loads in map iteration
	 * order.
	 */
	public List<Load> getLoadsInAssignment(int assignementNumber) {

		ArrayList<Load> assignLoad = null;

		ConcurrentHashMap<Integer, Load> loadsInAssign = getLoadsInDriverAssignment(assignementNumber);

		if (loadsInAssign == null) {
			return assignLoad;
		}

		if (loadsInAssign.isEmpty()) {
			return assignLoad;
		}

		Enumeration<Load> loads = loadsInAssign.elements();

		if (loads == null) {
			return assignLoad;
		}

		if (!loads.hasMoreElements()) {
			return assignLoad;
		}

		while (loads.hasMoreElements()) {
			Load load = loads.nextElement();
			if (load != null) {
				if (assignLoad == null) {
					assignLoad = new ArrayList<Load>();
				}

				assignLoad.add(load);
			}
		}
		return assignLoad;
	}

	/**
	 * Checks for all the Car types are scanned to Destination
	 * 
	 * @param loadNumber
	 * @return
	 */
	public boolean isAllVinScannedAtDestination(int assignmentId, int loadNumber) {

		// An unknown load or a null car list gives false, while an empty car list gives true
		// because the loop never runs.
		Boolean isVinsScanned = true;
		Load load = getLoadInAssignment(assignmentId, loadNumber);

		if (load == null) {
			// isVinsScanned is still true here, so this expression always yields false.
			return isVinsScanned == true ? false : true;
		}

		List<Car> carList = load.getListOfCars();

		if (carList == null) {
			return isVinsScanned == true ? false : true;
		}

		// Stops at the first car not scanned at its destination. With three cars where only the
		// second is unscanned, the result is false after two checks.
		for (Car car : load.getListOfCars()) {
			if (!car.isScannedToLoadDest()) {
				isVinsScanned = false;
				break;
			}
		}
		return isVinsScanned;
	}

	/**
	 * Returns whether all Destinations for that assignment is confirmed.
	 * 
	 * @param assignmentId
	 * @return
	 */
	public boolean isAllDestReceipted(int assignmentId) {
		// True only when details are loaded, the assignment has loads, and every load is
		// destination-receipted; otherwise false.
		boolean result = false;
		if (_assignmentDetails != null
				&& _assignmentDetails.getAssignmentDetail() != null) {
			List<Load> loads = getLoadsInAssignment(assignmentId);
			// getLoadsInAssignment returns null for an unknown or empty assignment.
			if (loads == null) {
				return result;
			}
			for (Load load : loads) {
				if (!load.isDestReceipted()) {
					return result;
				}
			}
			return true;
		}
		return result;
	}

	/**
	 * With a check call present, the whole request is stored as a pending check-call upload;
	 * otherwise null is passed to clear that pending entry, and the field is cleared too.
	 */
	public void set_checkCall(UploadDataRQ uploadDataRQ) {
		if (uploadDataRQ != null && uploadDataRQ.getCheckCall() != null) {
			Utility.pendingUpload(uploadDataRQ, Constants.PENDING_UPLOAD_DATA_CHECKCALL_TYPE);
			_checkCall = uploadDataRQ.getCheckCall();
		} else {
			Utility.pendingUpload(null, Constants.PENDING_UPLOAD_DATA_CHECKCALL_TYPE);
			_checkCall = null;
		}

	}

	public CheckCall get_checkCall() {
		return _checkCall;
	}

	/**
	 * Null when no details are loaded, and an empty list when details exist but nothing is
	 * waiting. It builds on getAllLoads, so a load with no cars is never pending.
	 */
	public List<Load> getPendingLoads() {
		List<Load> loads = new ArrayList<Load>();
		if (_assignmentDetails != null
				&& _assignmentDetails.getAssignmentDetail() != null) {
			List<Load> allLoads = getAllLoads();
			if (allLoads != null && allLoads.size() > 0) {
				for (Load load : allLoads) {
					if (load.isToBeUploaded()) {
						MLog.e("", "pending " + load.getLoadNumber());
						loads.add(load);
					}
				}
			}
		} else {
			loads = null;
		}
		return loads;

	}

	/**
	 * Car-type codes. ALL_CAR_TYPE and RECEIPTED_LOADS also serve as request types for
	 * getRequestedLoads. No switch in this class has a case for ORG_CAR_TYPE, so it takes each
	 * switch's default branch.
	 */
	public static final int FLEET_CAR_TYPE = 1;
	public static final int OTHERS_CAR_TYPE = 2;
	public static final int ALL_CAR_TYPE = 3;
	public static final int RECEIPTED_LOADS = 4;
	public static final int ORG_CAR_TYPE = 5;

	public PreTripInspectionReq getPretripInspectionReq() {
		return pretripInspectionReq;
	}

	/**
	 * Same pattern as set_checkCall, using the pre-trip pending-upload type.
	 */
	public void setPretripInspectionReq(UploadDataRQ uploadDataRQ) {

		if (uploadDataRQ != null && uploadDataRQ.getPretripInspection() != null) {
			Utility.pendingUpload(uploadDataRQ, Constants.PENDING_UPLOAD_DATA_PRETRIP_TYPE);
			pretripInspectionReq = uploadDataRQ.getPretripInspection();
		} else {
			Utility.pendingUpload(null, Constants.PENDING_UPLOAD_DATA_PRETRIP_TYPE);
			this.pretripInspectionReq = null;
		}

	}

	/**
	 * Fleet and other types return only driver-added cars of that type whose origin inspection
	 * passed. Any other carType lists every driver-added car, inspected or not. Each entry is the
	 * car's newVin, or its vin when newVin is empty.
	 */
	public ArrayList<String> getDriverAddedCarsDetails(int assignmentNo,
			int loadNo, int carType) {
		ArrayList<String> driverAddedCarsDetails = null;

		switch (carType) {
		case FLEET_CAR_TYPE:
			driverAddedCarsDetails = getDriverAddedFleetCarsDetails(
					assignmentNo, loadNo);
			break;

		case OTHERS_CAR_TYPE:
			driverAddedCarsDetails = getDriverAddedOtherCarsDetails(
					assignmentNo, loadNo);
			break;

		default:
			ArrayList<Car> driverAddedCars = getDriverCars(assignmentNo, loadNo,
					ALL_CAR_TYPE, true);
			driverAddedCarsDetails = extractCarVinDetails(driverAddedCars);
			break;
		}

		return driverAddedCarsDetails;
	}

	/**
	 * Function returns the fleet vin numbers selected by driver while in pre
	 * trip inspection
	 * 
	 * @param assignmentNo
	 * @param loadNo
	 * @return
	 */
	private ArrayList<String> getDriverAddedFleetCarsDetails(int assignmentNo,
			int loadNo) {

		// The true flag selects driver-added cars, filtered to fleet cars by getDriverAddedCars.
		ArrayList<Car> driverAddedFleetCars = getDriverCars(assignmentNo,
				loadNo, FLEET_CAR_TYPE, true);
		return extractCarVinDetails(driverAddedFleetCars);
	}

	/**
	 * Function returns the Other vin numbers selected by driver while in pre
	 * trip inspection
	 * 
	 * @param assignmentNo
	 * @param loadNo
	 * @return
	 */
	private ArrayList<String> getDriverAddedOtherCarsDetails(int assignmentNo,
			int loadNo) {

		// Same as the fleet helper, filtered to non-fleet cars.
		ArrayList<Car> driverAddedOtherCars = getDriverCars(assignmentNo,
				loadNo, OTHERS_CAR_TYPE, true);

		return extractCarVinDetails(driverAddedOtherCars);
	}

	/**
	 * Null input gives null. The list is created at the first non-null car, so a list holding only
	 * null cars gives null, while a car with neither VIN gives an empty list.
	 */
	private ArrayList<String> extractCarVinDetails(ArrayList<Car> cars) {
		ArrayList<String> extractedCarsVin = null;
		if (cars == null)

		{
			return null;
		}

		for (Car car : cars) {
			if (car != null) {
				String carVin = car.getNewVin();
				// newVin takes priority: newVin "X1ABC" and vin "1ABC" yield "X1ABC"; an empty
				// newVin falls back to "1ABC".
				if (carVin == null || carVin.length() == 0) {
					carVin = car.getVin();
				}
				if (extractedCarsVin == null) {
					extractedCarsVin = new ArrayList<String>();
				}
				if (carVin != null) {
					extractedCarsVin.add(carVin);
				}
			}
		}

		return extractedCarsVin;
	}

	/**
	 * Adds the server response fleet Details to the common manager's Fleet car
	 * map which is keyed by the load number so that the Car details
	 * can be used from one place inside the Application Processes.
	 */
	public void updateLoadFleetDetails(int assignmentNo, int loadNo,
			ArrayList<Car> loadFleetCars) {
		MLog.e("", " update Load Fleet Details common manager ");
		// A null list is ignored. Otherwise the list replaces any earlier list for loadNo;
		// assignmentNo plays no part in the key.
		if (loadFleetCars != null) {
			ConcurrentHashMap<Integer, ArrayList<Car>> fleetCar = getLoadFleetCars();
			if (fleetCar == null) {
				fleetCar = new ConcurrentHashMap<Integer, ArrayList<Car>>();
			}
			fleetCar.put(loadNo, loadFleetCars);

			// Reads back the list just stored and logs each VIN.
			for (Car car : fleetCar.get(loadNo)) {
				MLog.e("", "Added vin " + car.getVin());
			}

			setLoadFleetCars(fleetCar);
		}
	}

	/**
	 * Public entry point for the private lookup below, with the same null results.
	 */
	public Load getLoadInDriverAssignment(int assignmentNo, int loadNo) {
		return getLoadInAssignment(assignmentNo, loadNo);
	}

	/**
	 * Vin Number duplicate check for the given car type.
	 * 
	 * @param mVinNumber
	 * @return null if not a duplicate, else the load Number containing the vin
	 */
	public String getDuplicateVin(String mVinNumber, int assignmentNo,
			int loadNo, int carType) {

		// Fleet VINs are checked only inside the given assignment and load, while other VINs are
		// checked across every assignment and load. Any other carType gives null. A hit returns
		// the load number as text.
		String result = null;

		switch (carType) {
		case CommonManager.FLEET_CAR_TYPE:

			result = getDuplicateFleetVin(mVinNumber, assignmentNo, loadNo);
			break;

		case CommonManager.OTHERS_CAR_TYPE:

			result = getDuplicateInOthersCarTypeVin(mVinNumber, loadNo);

			break;

		default:
			break;
		}

		return result;

	}

	/**
	 * For example, with driverVins {7: {10: ["1ABC"]}}, the call ("1abc", 7, 10) returns "10",
	 * while ("1abc", 7, 11) returns null because only load 11 is searched.
	 */
	private String getDuplicateFleetVin(String mVinNumber, int assignmentNo,
			int loadNumber) {

		String duplicatVinLoad = null;

		if (driverVins == null) {
			return duplicatVinLoad;
		}
		if (!driverVins.containsKey(assignmentNo)) {
			return duplicatVinLoad;
		}
		ConcurrentHashMap<Integer, ArrayList<String>> driveerAssign = driverVins
				.get(assignmentNo);

		if (driveerAssign == null) {
			return duplicatVinLoad;
		}
		if (driveerAssign.isEmpty()) {
			return duplicatVinLoad;
		}
		if (!driveerAssign.containsKey(loadNumber)) {
			return duplicatVinLoad;
		}

		ArrayList<String> vinLoads = driveerAssign.get(loadNumber);

		if (vinLoads == null) {
			return duplicatVinLoad;
		}
		if (vinLoads.isEmpty()) {
			return duplicatVinLoad;
		}

		for (String vin : vinLoads) {

			if (vin != null && !vin.isEmpty()) {
				if (vin.equalsIgnoreCase(mVinNumber)) {
					duplicatVinLoad = String.valueOf(loadNumber);
					return duplicatVinLoad;
				}
			}
		}
		return duplicatVinLoad;

	}

	/**
	 * @param mVinNumber
	 * @return null if not available else returns the load Number containing the
	 *         vin value
	 */
	private String getDuplicateInOthersCarTypeVin(String mVinNumber,
			int loadNumber) {

		String duplicatVinLoad = null;
		if (driverVins == null) {
			return duplicatVinLoad;
		}
		Enumeration<ConcurrentHashMap<Integer, ArrayList<String>>> assignLoads = driverVins
				.elements();

		while (assignLoads.hasMoreElements()) {
			ConcurrentHashMap<Integer, ArrayList<String>> loads = assignLoads
					.nextElement();
			if (loads == null) {
				continue;
			}
			if (loads.isEmpty()) {
				continue;
			}

			Enumeration<Integer> loadNos = loads.keys();
			while (loadNos.hasMoreElements()) {
				Integer loadNo = loadNos.nextElement();
				ArrayList<String> loadVins = loads.get(loadNo);
				if (loadVins == null) {
					continue;
				}
				if (loadVins.isEmpty()) {
					continue;
				}
				for (String vin : loadVins) {
					if (vin != null && !vin.isEmpty()) {
						if (vin.equalsIgnoreCase(mVinNumber)) {
							duplicatVinLoad = String.valueOf(loadNo);
							return duplicatVinLoad;
						}
					}
				}
			}
		}

		return duplicatVinLoad;
	}

	/**
	 * Based on the parameter the driver added car details are returned.
	 * 
	 * @param carType
	 *            - Fleet or Others
	 * @return - ArrayList<Car> containing the car details
	 */
	public ArrayList<Car> getDriverCars(int assignmentNo, int loadNo,
			int carType, boolean isDriverAddedCar) {
		// With isDriverAddedCar false, carType plays no part and the load's whole car list is
		// returned.
		if (isDriverAddedCar) {
			return getDriverAddedCars(assignmentNo, loadNo, carType);
		} else {
			return getCarsInLoad(assignmentNo, loadNo);
		}
	}

	/**
	 * Null when the load is unknown, has no cars, or holds no car with carId.
	 */
	public Car getSelectedCar(int assignmentNo, int loadNo, int carId) {

		Car selectedCar = null;

		ArrayList<Car> loadedCars = getCarsInLoad(assignmentNo, loadNo);

		if (loadedCars == null) {
			return selectedCar;
		}
		if (loadedCars.isEmpty()) {
			return selectedCar;
		}

		for (Car car : loadedCars) {

			if (car == null) {
				continue;
			}

			if (car.getCarId() == carId) {
				selectedCar = car;
				break;
			}

		}
		return selectedCar;
	}

	/**
	 * Returns what the Load's getListOfCars gives, cast to ArrayList; null for an unknown load.
	 */
	private ArrayList<Car> getCarsInLoad(int assignmentNo, int loadNo) {
		ArrayList<Car> driverAddedCarsDetails = null;

		Load load = getLoadInAssignment(assignmentNo, loadNo);
		if (load != null) {
			driverAddedCarsDetails = (ArrayList<Car>) load.getListOfCars();
		}
		return driverAddedCarsDetails;
	}

	/**
	 * Only driver-added cars can be removed. A car matches on its newVin, falling back to vin,
	 * ignoring case, or on carId; the first match is removed. On success the VIN is also removed
	 * from driverVins for this assignment and load.
	 */
	public boolean removeCar(int assignmentNo, int loadNo, int cartype,
			String carVin, int carId) {
		boolean result = false;
		String removingCarVin = null;
		Load load = getLoadInAssignment(assignmentNo, loadNo);
		if (load != null) {
			ArrayList<Car> loadedCars = (ArrayList<Car>) load.getListOfCars();

			if (loadedCars != null && !loadedCars.isEmpty()) {
				for (Car car : loadedCars) {

					if (car == null) {
						continue;
					}
					if (!car.isAddedByDriver()) {
						continue;
					}
					removingCarVin = car.getNewVin();
					if (removingCarVin == null || removingCarVin.isEmpty()) {
						removingCarVin = car.getVin();
					}

					if (removingCarVin.equalsIgnoreCase(carVin)
							|| carId == car.getCarId()) {
						// The break right after the removal is needed because the for-each would
						// throw ConcurrentModificationException on its next step over the changed
						// list.
						loadedCars.remove(car);
						result = true;
						break;
					}
				}

				if (result && driverVins != null && !driverVins.isEmpty()) {
					if (driverVins.containsKey(assignmentNo)) {
						ConcurrentHashMap<Integer, ArrayList<String>> assigned = driverVins
								.get(assignmentNo);
						if (assigned != null) {
							if (assigned.containsKey(loadNo)) {
								ArrayList<String> carList = assigned
										.get(loadNo);
								if (carList != null && !carList.isEmpty()) {
									for (String vin : carList) {
										if (vin != null && !vin.isEmpty()) {
											// This matches the carVin argument, not the removed
											// car's VIN. One entry is removed, and the loop then
											// breaks for the same iteration reason as above.
											if (vin
													.equalsIgnoreCase(carVin)) {
												carList.remove(vin);
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Clears all the assignment information
	 */
	public void clearAssignmentData() {
		// A later getDriverAssignments call recreates an empty map. driverVins and loadFleetCars
		// are not reset here.
		_assignmentDetails = null;

		driverAssignments = null;
	}

	/**
	 * Clears all the assignment and upload information
	 */
	public void clearAll() {
		// Clears the upload state first, then the assignment data.
		clearUploadInfo();
		clearAssignmentData();
	}

	/**
	 * Clears all the upload information - upload Pending information
	 */
	public void clearUploadInfo() {

		// Deletes the pending-upload file. The two setter calls with null then clear their pending
		// entries through Utility and null their fields, and nulling driverInfo lets setDriverInfo
		// accept a new value.
		Utility.deleteFile(Utility.getPath() + File.separator
				+ "PendingUploadData.json");

		set_checkCall(null);

		driverInfo = null;
		setPretripInspectionReq(null);
	}

	/**
	 * Utility Method returns the list of car values from the Assignment Loads
	 * for the Particular Load, when carType is equals to Common manager's
	 * CarTypes
	 * 
	 * @param loadNo
	 * @param carType
	 * @return
	 */
	private ArrayList<Car> getDriverAddedCars(int assignmentNo, int loadNo,
			int carType) {

		// ALL_CAR_TYPE returns every driver-added car. Fleet or other types also require the car
		// to match that type and to pass the origin-inspection check. The list is created at the
		// first driver-added car, so null means none were driver-added, while an empty list means
		// none matched the filter.
		ArrayList<Car> driverAddedCarsDetails = null;
		Load load = getLoadInAssignment(assignmentNo, loadNo);
		if (load != null) {
			ArrayList<Car> loadedCars = (ArrayList<Car>) load.getListOfCars();

			if (loadedCars != null && !loadedCars.isEmpty()) {

				for (Car car : loadedCars) {
					if (car != null && car.isAddedByDriver()) {
						if (driverAddedCarsDetails == null) {
							driverAddedCarsDetails = new ArrayList<Car>();
						}

						if (ALL_CAR_TYPE == carType) {
							driverAddedCarsDetails.add(car);
						} else {
							// For example, a driver-added fleet car that has passed origin
							// inspection is returned for FLEET_CAR_TYPE, and a non-fleet one for
							// OTHERS_CAR_TYPE.
							int loadedCarType = car.isFleetCar() ? FLEET_CAR_TYPE
									: OTHERS_CAR_TYPE;

							if (loadedCarType == carType
									&& PreTripUtility
											.isCarOriginInspected(car
													.getIsOriginInspected())
							) {

								driverAddedCarsDetails.add(car);

							}

						}

					}
				}
			}
		}
		return driverAddedCarsDetails;
	}

	/**
	 * Organise's the assignment data individually as Assignment , loads inside
	 * assignment, and list of cars inside a load.
	 * 
	 * @param driverAssignData
	 *            - Server main response
	 */
	private void organiseDriverAssignmentData(AssignmentDetails driverAssignData) {

		// Entries that are null, have a negative assignment number, or have no load response are
		// skipped; assignment 0 is accepted.
		if (driverAssignData == null) {
			return;
		}

		ArrayList<LoadDetail> driverAssigns = (ArrayList<LoadDetail>) driverAssignData
				.getAssignmentDetail();

		if (driverAssigns == null || driverAssigns.isEmpty()) {
			return;
		}

		for (LoadDetail loadDetail : driverAssigns) {

			if (loadDetail == null) {
				continue;
			}
			int assignmentNo = loadDetail.getAssignmentNumber();
			LoadDetailsResponse assignmentLoads = loadDetail
					.getLoadDetailsResponse();
			if (assignmentNo < 0 || assignmentLoads == null) {
				continue;
			}

			organiseAssignmentLoadsData(assignmentLoads, assignmentNo);
		}

	}

	/**
	 * Builds a new load map for the assignment and replaces its entry, so loads missing from this
	 * response are dropped. VINs are collected per load for driverVins.
	 */
	private void organiseAssignmentLoadsData(
			LoadDetailsResponse assignLoads, int assignmentNo) {
		if (assignLoads == null) {
			return;
		}
		ArrayList<Load> assignmentLoads = (ArrayList<Load>) assignLoads.getLoadDetails();

		ConcurrentHashMap<Integer, Load> loads = new ConcurrentHashMap<Integer, Load>();
		ConcurrentHashMap<Integer, ArrayList<String>> loadedCars = null;

		if (assignmentLoads != null && !assignmentLoads.isEmpty()) {

			for (Load load : assignmentLoads) {

				if (load == null) {
					continue;
				}
				int loadNo = load.getLoadNumber();
				loads.put(loadNo, load);

				ArrayList<Car> loadCars = (ArrayList<Car>) load
						.getListOfCars();

				if (loadCars != null && !loadCars.isEmpty()) {
					ArrayList<String> loadCarVins = null;
					for (Car car : loadCars) {
						if (car != null) {
							String carVin = car.getNewVin();
							// A car whose newVin is null is not recorded at all, even if vin is
							// set. An empty newVin falls back to vin: newVin "" with vin "1ABC"
							// records "1ABC". The other helpers also fall back when newVin is
							// null.
							if (carVin != null) {
								if (carVin.isEmpty()) {
									carVin = car.getVin();

									if (carVin == null || carVin.isEmpty()) {
										continue;
									}
								}

								if (driverVins == null) {
									driverVins = new ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, ArrayList<String>>>();
								}

								if (loadCarVins == null) {
									loadCarVins = new ArrayList<String>();
								}
								loadCarVins.add(carVin);

							}
						}
					}
					if (loadCarVins != null && !loadCarVins.isEmpty()) {
						if (loadedCars == null) {
							loadedCars = new ConcurrentHashMap<Integer, ArrayList<String>>();
						}
						loadedCars.put(loadNo, loadCarVins);
					}
				}
			}
		}

		// Stored even when the response held no loads, so the assignment exists with an empty load
		// map.
		getDriverAssignments().put(assignmentNo, loads);

		// The VIN entry is replaced only when at least one VIN was found; otherwise VIN lists from
		// an earlier response stay for this assignment.
		if (loadedCars != null && !loadedCars.isEmpty()) {

			if (driverVins == null) {
				driverVins = new ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, ArrayList<String>>>();
			}
			driverVins.put(assignmentNo, loadedCars);
		}
	}

	/**
	 * Appends the car to the load and records its VIN in driverVins. A driver-added non-fleet car
	 * first gets its route copied from the load's first car. carType plays no part here.
	 */
	public void addCarToLoadInAssignment(int assignmentNo, int loadNo,
			int carType, Car carToBeAdded) {

		if (carToBeAdded != null) {
			Load selectedLoad = getLoadInAssignment(assignmentNo, loadNo);
			if (selectedLoad != null) {
				ArrayList<Car> loadCars = (ArrayList<Car>) selectedLoad
						.getListOfCars();
				// A null or empty list is swapped for a new one, which setListOfCars then stores
				// on the load.
				if (loadCars == null || loadCars.isEmpty()) {
					loadCars = new ArrayList<Car>();
				}
				if (carToBeAdded.isAddedByDriver()) {
					if (!carToBeAdded.isFleetCar()) {
						carToBeAdded = updateDriverAddedCarDetails(loadCars,
								carToBeAdded);
					}
				}

				if (carToBeAdded != null) {
					loadCars.add(carToBeAdded);
				}

				selectedLoad.setListOfCars(loadCars);
				// Puts the load back only when the assignment already exists in driverAssignments.
				updateLoadDetails(assignmentNo, loadNo, selectedLoad);

			}
			// This VIN bookkeeping runs even when the load was not found, so driverVins can hold a
			// VIN for a load that has no car list.
			String carVin = carToBeAdded.getNewVin();
			if (carVin == null || carVin.isEmpty()) {
				carVin = carToBeAdded.getVin();
			}

			if (carVin == null || carVin.isEmpty()) {
				return;
			}

			// The assignment and load levels are created as needed. For example, adding "1ABC" to
			// assignment 7, load 10 with nothing stored yet gives {7: {10: ["1ABC"]}}.
			ConcurrentHashMap<Integer, ArrayList<String>> loads = null;
			if (driverVins == null) {
				driverVins = new ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, ArrayList<String>>>();
			}

			if (driverVins.containsKey(assignmentNo)) {
				loads = driverVins.get(assignmentNo);
			}
			if (loads == null) {
				loads = new ConcurrentHashMap<Integer, ArrayList<String>>();
			}

			ArrayList<String> loadedCars = null;
			if (loads.containsKey(loadNo)) {
				loadedCars = loads.get(loadNo);
			}
			if (loadedCars == null) {
				loadedCars = new ArrayList<String>();
			}

			loadedCars.add(carVin);
			loads.put(loadNo, loadedCars);
			driverVins.put(assignmentNo, loads);
		}
	}

	/**
	 * Requires updateLoadFleetDetails to have run first. Searches that load's server fleet list
	 * for the car's newVin, or its vin when newVin is empty, and returns a copy of the match, or
	 * null.
	 */
	public Car getCarInServerFleets(int assignmentNo, int loadNo,
									Car carToBeAdded) {
		Car selectedFleet = null;
		ConcurrentHashMap<Integer, ArrayList<Car>> loadFleets = getLoadFleetCars();

		if (loadFleets.containsKey(loadNo)) {
			ArrayList<Car> fleetCars = loadFleets.get(loadNo);
			if (fleetCars == null || fleetCars.isEmpty()) {
				return selectedFleet;
			}

			String searchingFleetCar = carToBeAdded.getNewVin();
			if (searchingFleetCar == null || searchingFleetCar.isEmpty()) {
				searchingFleetCar = carToBeAdded.getVin();
			}

			selectedFleet = getSelectedFleetCar(searchingFleetCar, fleetCars);

		}

		return selectedFleet;
	}

	/**
	 * A fleet car matches when the searched string contains its VIN, ignoring case in Locale.US.
	 * For example, a scanned "X1ABC99" matches fleet VIN "1ABC". The first match wins.
	 */
	private Car getSelectedFleetCar(String searchingFleetCar,
									ArrayList<Car> fleetCars) {

		if (fleetCars == null || fleetCars.isEmpty()) {
			return null;
		}
		if (searchingFleetCar == null || searchingFleetCar.isEmpty()) {
			return null;
		}

		Car car = null;

		for (Car fleetCar : fleetCars) {

			if (fleetCar == null) {
				continue;
			}
			String fleetVin = fleetCar.getVin();
			if (fleetVin == null || fleetVin.isEmpty()) {
				continue;
			}

			if (searchingFleetCar.toUpperCase(Locale.US).contains(
					fleetVin.toUpperCase(Locale.US))) {
				// Sets newVin on the stored server fleet car itself before copying, so that entry
				// in loadFleetCars keeps the scanned string.
				fleetCar.setNewVin(searchingFleetCar);
				car = fleetCar;
				break;
			}
		}

		return updateDriverAddedFleetCarDetails(car);

	}

	/**
	 * Copies vehicle, route, VIN, flag and id fields into a new Car. Fields not set here, such as
	 * added-by-driver or rate type, keep whatever new Car() gives.
	 */
	private Car updateDriverAddedFleetCarDetails(Car sourceCar) {

		if (sourceCar == null) {
			return null;
		}

		Car selectedFleetCarClone = new Car();

		selectedFleetCarClone.setBody(sourceCar.getBody());
		selectedFleetCarClone.setDestinationAddress1(sourceCar
				.getDestinationAddress1());
		selectedFleetCarClone.setDestinationAddress2(sourceCar
				.getDestinationAddress2());

		selectedFleetCarClone.setDestinationCity(sourceCar
				.getDestinationCity());

		selectedFleetCarClone.setDestinationContactName(sourceCar
				.getDestinationContactName());

		selectedFleetCarClone.setDestinationContactPhone(sourceCar
				.getDestinationContactPhone());

		selectedFleetCarClone
				.setDestinationLocationInstructions(sourceCar
						.getDestinationLocationInstructions());

		selectedFleetCarClone.setDestinationName(sourceCar
				.getDestinationName());

		selectedFleetCarClone.setDestinationState(sourceCar
				.getDestinationState());

		selectedFleetCarClone.setDestinationZip(sourceCar
				.getDestinationZip());

		selectedFleetCarClone.setHeight(sourceCar.getHeight());
		selectedFleetCarClone.setLength(sourceCar.getLength());

		selectedFleetCarClone.setLoadRecomandation(sourceCar
				.getLoadRecomandation());

		selectedFleetCarClone.setMake(sourceCar.getMake());
		selectedFleetCarClone.setModel(sourceCar.getModel());
		selectedFleetCarClone.setNoOfDoors(sourceCar.getNoOfDoors());

		selectedFleetCarClone.setOriginAddress1(sourceCar
				.getOriginAddress1());
		selectedFleetCarClone.setOriginAddress2(sourceCar
				.getOriginAddress2());

		selectedFleetCarClone.setOriginCity(sourceCar.getOriginCity());

		selectedFleetCarClone.setOriginContactName(sourceCar
				.getOriginContactName());

		selectedFleetCarClone.setOriginContactPhone(sourceCar
				.getOriginContactPhone());

		selectedFleetCarClone.setOriginLocationInstructions(sourceCar
				.getOriginLocationInstructions());

		selectedFleetCarClone.setOriginName(sourceCar.getOriginName());
		selectedFleetCarClone.setOriginState(sourceCar.getOriginState());
		selectedFleetCarClone.setOriginZip(sourceCar.getOriginZip());
		selectedFleetCarClone.setWeight(sourceCar.getWeight());
		selectedFleetCarClone.setYear(sourceCar.getYear());

		selectedFleetCarClone.setVin(sourceCar.getVin());
		selectedFleetCarClone.setNewVin(sourceCar.getNewVin());
		selectedFleetCarClone.setFleetCar(sourceCar.isFleetCar());
		selectedFleetCarClone.setOem(sourceCar.isOem());

		selectedFleetCarClone.setScannedToLoadOrig(sourceCar
				.isScannedToLoadOrig());
		selectedFleetCarClone.setScannedToLoadDest(sourceCar
				.isScannedToLoadDest());

		selectedFleetCarClone.setCarId(sourceCar.getCarId());
		// A split number of 0 stays 0, and any other value becomes 1; for example, 3 becomes 1.
		selectedFleetCarClone.setSplitNumber(1);
		if (sourceCar.getSplitNumber() == 0) {
			selectedFleetCarClone.setSplitNumber(0);
		}

		return selectedFleetCarClone;

	}

	/**
	 * Changes carToBeAdded in place and returns it, so the result is never null. Origin,
	 * destination, load recommendation and rate type come from the load's first car, while the
	 * car's own vehicle details are left alone.
	 */
	private Car updateDriverAddedCarDetails(ArrayList<Car> loadCars,
											Car carToBeAdded) {

		// With no car in the load there is nothing to copy, and the car is added as it is.
		if (loadCars == null || loadCars.isEmpty()) {
			return carToBeAdded;
		}
		Car firstCar = loadCars.get(0);

		carToBeAdded.setDestinationAddress1(firstCar.getDestinationAddress1());

		carToBeAdded.setDestinationAddress2(firstCar.getDestinationAddress2());
		carToBeAdded.setDestinationCity(firstCar.getDestinationCity());
		carToBeAdded.setDestinationContactName(firstCar
				.getDestinationContactName());

		carToBeAdded.setDestinationContactPhone(firstCar
				.getDestinationContactPhone());

		carToBeAdded.setDestinationLocationInstructions(firstCar
				.getDestinationLocationInstructions());

		carToBeAdded.setDestinationName(firstCar.getDestinationName());
		carToBeAdded.setDestinationState(firstCar.getDestinationState());
		carToBeAdded.setDestinationZip(firstCar.getDestinationZip());

		carToBeAdded.setLoadRecomandation(firstCar.getLoadRecomandation());
		carToBeAdded.setOriginAddress1(firstCar.getOriginAddress1());
		carToBeAdded.setOriginAddress2(firstCar.getOriginAddress2());
		carToBeAdded.setOriginCity(firstCar.getOriginCity());
		carToBeAdded.setOriginContactName(firstCar.getOriginContactName());
		carToBeAdded.setOriginContactPhone(firstCar.getOriginContactPhone());
		carToBeAdded.setOriginLocationInstructions(firstCar
				.getOriginLocationInstructions());

		carToBeAdded.setOriginName(firstCar.getOriginName());
		carToBeAdded.setOriginState(firstCar.getOriginState());
		carToBeAdded.setOriginZip(firstCar.getOriginZip());
		// Same split rule as the fleet copy: the first car's 0 gives 0, and any other value gives
		// 1.
		carToBeAdded.setSplitNumber(1);
		if (firstCar.getSplitNumber() == 0) {
			carToBeAdded.setSplitNumber(0);
		}
		carToBeAdded.setRateType(firstCar.getRateType());
		return carToBeAdded;
	}

	/**
	 * Null when the assignment is unknown; otherwise the stored load map itself, so changes to it
	 * change the manager's state.
	 */
	private ConcurrentHashMap<Integer, Load> getLoadsInDriverAssignment(
			int assignmentNo) {
		ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>> driverAssignment = getDriverAssignments();

		ConcurrentHashMap<Integer, Load> assignmentLoads = null;

		if (driverAssignment != null) {
			if (driverAssignment.containsKey(assignmentNo)) {
				assignmentLoads = driverAssignment.get(assignmentNo);
			}
		}

		return assignmentLoads;
	}

	/**
	 * Null for an unknown assignment or load.
	 */
	private Load getLoadInAssignment(int assignmentNo, int loadNo) {
		Load requestedLoad = null;
		ConcurrentHashMap<Integer, Load> assignmentLoads = getLoadsInDriverAssignment(assignmentNo);

		if (assignmentLoads != null && assignmentLoads.containsKey(loadNo)) {
			requestedLoad = assignmentLoads.get(loadNo);
		}

		return requestedLoad;
	}

	/**
	 * Does nothing for an unknown assignment or a null load, so a new assignment is never created
	 * here.
	 */
	private void updateLoadDetails(int assignmentNo, int loadNo, Load load) {

		ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>> assignments = getDriverAssignments();

		if (load != null) {
			if (assignments != null) {
				if (assignments.containsKey(assignmentNo)) {
					ConcurrentHashMap<Integer, Load> assignmentLoads = assignments
							.get(assignmentNo);
					if (assignmentLoads == null) {
						assignmentLoads = new ConcurrentHashMap<Integer, Load>();
					}
					assignmentLoads.put(loadNo, load);
					assignments.put(assignmentNo, assignmentLoads);
				}
			}
		}
	}

	//Used to replace the existing load object for a assignment
	public void replaceLoad(int assignId, Load load) {

		// Keyed by the load's own number; for an unknown assignment nothing is stored, and a null
		// load throws on getLoadNumber.
		updateLoadDetails(assignId, load.getLoadNumber(), load);

	}

	/**
	 * Function to get the list of cars for a specific load in a Assignment
	 * 
	 * @param assignId
	 * @param loadNo
	 * @return
	 */
	public List<Car> getListofCars(int assignId, int loadNo) {
		// An empty list is returned rather than null.
		Load load = getLoadInDriverAssignment(assignId, loadNo);
		// An unknown assignment or load has no cars.
		return load == null ? new ArrayList<Car>() : load.getListOfCars();
	}

	/**
	 * Never returns null, so the null checks on its result in other methods never fire.
	 */
	public ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>> getDriverAssignments() {
		if (driverAssignments == null) {
			driverAssignments = new ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>>();
		}
		return driverAssignments;
	}

	public void setDriverAssignments(
			ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Load>> driverAssignments) {
		this.driverAssignments = driverAssignments;
	}

	/**
	 * May be null until updateLoadFleetDetails runs.
	 */
	public ConcurrentHashMap<Integer, ArrayList<Car>> getLoadFleetCars() {
		return loadFleetCars;
	}

	public void setLoadFleetCars(
			ConcurrentHashMap<Integer, ArrayList<Car>> loadFleetCars) {
		this.loadFleetCars = loadFleetCars;
	}

	/**
	 * Context must implement DBListener, or the cast throws ClassCastException. The current
	 * details are stored under the write action code, turned into a string, and the write runs
	 * asynchronously.
	 */
	public void writeAssignmentDetails(Context context) {

		HashMap<String, Object> contentValues = new HashMap<String, Object>();

		String key = String.valueOf(SQLiteConstants.GET_ASSIGNMENT_WRITE);
		Object value = get_assignmentDetails();
		contentValues.put(key, value);

		AsynchronousDBSender dbComunicator = new AsynchronousDBSender(
				(DBListener) context, SQLiteConstants.GET_ASSIGNMENT_WRITE, null,
				contentValues);

		dbComunicator.execute((Object[]) null);
	}

	public DriverInfo getDriverInfo() {
		return driverInfo;
	}

	/**
	 * The first non-null value wins, and later calls are ignored until clearUploadInfo runs.
	 */
	public void setDriverInfo(DriverInfo driverInfo) {
		if (this.driverInfo == null) {
			this.driverInfo = driverInfo;
		}
	}

	/**
	 * Based on the data provided the collection of cars is returned
	 * 
	 * @param assignmentNo
	 *            - required
	 * @param loadNo
	 *            - value optional ( based on excludeProvidedLoad )
	 * @param excludeProvidedLoad
	 *            - indicated whether the provided loadNo should be included in
	 *            the cars check or not.
	 * @return
	 */
	public int getCarsCountInDriverAssignment(int assignmentNo, int loadNo,
									   boolean excludeProvidedLoad) {
		int count = 0;
		ConcurrentHashMap<Integer, Load> assignmentLoads = getLoadsInDriverAssignment(assignmentNo);
		if (assignmentLoads != null) {
			if (!assignmentLoads.isEmpty()) {
				Collection<Load> loads = assignmentLoads.values();

				for (Load load : loads) {
					if (load == null) {
						continue;
					}
					if (!excludeProvidedLoad) {
						count += OriginUtil.getCarsInLoad(load);
						continue;
					}

					if (loadNo == load.getLoadNumber()) {

						continue;
					}
					count += OriginUtil.getCarsInLoad(load);
				}
			}
		}

		return count;
	}

	/**
	 * The first loop clears to-be-dropped flags while the load holds at most two cars, and the
	 * second removes the car with carId. An emptied load is removed from the assignment. True when
	 * the assignment was still present.
	 */
	public boolean removeCarFromCommonManager(int assignNo, int loadNo, int carId) {
		boolean result = false;
		Load load = getLoadInAssignment(assignNo, loadNo);
		if (load != null) {
			if (load.getListOfCars() != null
					&& load.getListOfCars().size() > 0) {
				for (int i = 0; i < load.getListOfCars().size(); i++) {
					// For example, with two cars where one is marked to be dropped, that flag is
					// cleared before the removal leaves one car.
					if (load.getListOfCars().size() <= 2) {
						if (load.getListOfCars().get(i).isToBeDropped()) {
							load.getListOfCars().get(i).setToBeDropped(false);
						}
					}
				}
				for (int i = 0; i < load.getListOfCars().size(); i++) {
					if (load.getListOfCars().get(i).getCarId() == carId) {
						load.getListOfCars().remove(i);
					}
				}
				// This is the stored load map, so removing the emptied load here already changes
				// driverAssignments.
				ConcurrentHashMap<Integer, Load> loads = getLoadsInDriverAssignment(assignNo);
				if (loads == null) {
					loads = new ConcurrentHashMap<Integer, Load>();
				}
				if (load.getListOfCars().size() == 0) {
					loads.remove(loadNo);
				}
				if (getDriverAssignments() == null
						|| getDriverAssignments().size() <= 0) {

				} else {
					// The assignment is removed and then put back while the map still holds a
					// load: this one with at least one car, or, when this load was emptied and
					// removed, the assignment's other loads.
					if (getDriverAssignments().containsKey(assignNo)) {
						getDriverAssignments().remove(assignNo);
						// If the removed load was the assignment's last one, loads is empty, the
						// assignment is not put back, and it disappears.
						if (loads.size() > 0) {
							load = loads.get(loadNo);

							if (load == null || load.getListOfCars().size() > 0) {
								getDriverAssignments().put(assignNo, loads);
							}
						}
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Removes loadNo from the assignment's load map, and removes the assignment when no loads
	 * remain. False when the assignment is unknown or has no loads.
	 */
	public boolean removeLoadFromCommonManager(int assignNo, int loadNo) {
		boolean result = false;

		ConcurrentHashMap<Integer, Load> loads = getLoadsInDriverAssignment(assignNo);

		if (loads != null && loads.size() > 0) {
			if (getDriverAssignments() == null
					|| getDriverAssignments().size() <= 0) {

			} else {
				if (getDriverAssignments().containsValue(loads)) {
					getDriverAssignments().remove(loads);
					if (loads.containsKey(loadNo)) {
						loads.remove(loadNo);
					}
					if (loads.size() == 0) {
						getDriverAssignments().remove(assignNo);
					} else {
						getDriverAssignments().put(assignNo, loads);
					}

					result = true;

				}

			}
		}
		return result;

	}

	/**
	 * Appends the car to the load's list without recording its VIN in driverVins. True whenever
	 * the assignment has loads, even if loadNo is absent and nothing was added.
	 */
	public boolean addCarFromCommonManager(int assignNo, int loadNo, Car car) {
		boolean result = false;
		ConcurrentHashMap<Integer, Load> listLoads = getLoadsInDriverAssignment(assignNo);

		if (listLoads != null && listLoads.size() != 0) {
			if (listLoads.containsKey(loadNo)) {
				Load load = listLoads.get(loadNo);

				if (getDriverAssignments().containsKey(assignNo)) {
					getDriverAssignments().remove(assignNo);
				}
				listLoads.remove(loadNo);
				load.getListOfCars().add(car);
				listLoads.put(loadNo, load);
				getDriverAssignments().put(assignNo, listLoads);

			}
			result = true;
		}

		return result;

	}


	/**
	 * Stores the load only when the assignment already exists; otherwise nothing is stored, yet
	 * the result is still true.
	 */
	public boolean addLoadToCommonManager(int assignNo, int loadNo, Load load) {
		ConcurrentHashMap<Integer, Load> listLoads = getLoadsInDriverAssignment(assignNo);
		if(listLoads==null){
			listLoads = new ConcurrentHashMap<Integer, Load>();
		}
		if (getDriverAssignments().containsKey(assignNo)) {

			getDriverAssignments().remove(assignNo);
			listLoads.put(loadNo, load);
			getDriverAssignments().put(assignNo, listLoads);

		} 
		return true;
	}


	/**
	 * Loads are merged into the existing map, or a new one, keyed by their own numbers. The
	 * assignment entry is written inside the loop, so an empty list stores nothing.
	 */
	public boolean addAssignmentToCommonManager(int assignNo,
			List<Load> loadList) {
		ConcurrentHashMap<Integer, Load> listLoads = getLoadsInDriverAssignment(assignNo);
		if(listLoads==null){
			listLoads = new ConcurrentHashMap<Integer, Load>();
		}
		for (Load load : loadList) {
            listLoads.put(load.getLoadNumber(), load);
			getDriverAssignments().put(assignNo, listLoads);
		}
		
		return true;
	}
/**
 * True when the load is unknown, has no cars, or holds no car with carId; false as soon as one is
 * found.
 */
public boolean checkCarIsUnAvailableOnLoad(int assignNo,int loadNo,int carId){
	boolean result=true;
	Load load=getLoadInAssignment(assignNo, loadNo);
	if(load!=null){
		if(load.getListOfCars()!=null&&load.getListOfCars().size()!=0){
			for(Car car:load.getListOfCars()){
				if(car.getCarId()==carId){
					
					result=false;
					break;
				}
			}
		}
	}
	return result;
}

}
