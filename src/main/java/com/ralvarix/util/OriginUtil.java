/*
 * Static helpers for the origin (loading) step of a car load. They filter a Load's cars into VIN
 * lists, counts and VIN-to-car-id maps, decide whether a car may be dropped, judge signal strength
 * and timing, and open the details, inspection, drop-reason, POD, fax/email, scanner and add-car
 * screens with their extras and request codes. Most filters skip cars with a null or empty VIN and
 * cars marked to be dropped, and they compare VINs upper-cased. The drop, skip and remove
 * launchers first record a reason type in the static activityType. uploadData gathers driver,
 * truck/trailer, car puller, contact, skipped-car and load data into one map keyed by WSConstants;
 * the loads first pass through removeEmptyCars, which strips VIN-less cars from a copy made
 * through a temporary file.
 */
package com.ralvarix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.BaseFragmentActivity;
import com.ralvarix.R;
import com.ralvarix.SignalStrengthController;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.screens.carinspections.AddCar;
import com.ralvarix.screens.carinspections.AddOldOEMCar;
import com.ralvarix.screens.carinspections.DetailsActivity;
import com.ralvarix.screens.carinspections.DropReasonActivity;
import com.ralvarix.screens.carinspections.FaxEmailActivity;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.screens.carinspections.OEMCarInspectionActivity;
import com.ralvarix.screens.carinspections.OldestOpenCars;
import com.ralvarix.screens.carinspections.OriginFragment;
import com.ralvarix.screens.carinspections.PODActivity;
import com.ralvarix.sqlite.LocalDBStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class OriginUtil {

    /**
     * Process-wide reason type (DROPPED or SKIPPED) set by the drop, skip and remove launchers
     * just before they open DropReasonActivity. Each launch overwrites it, so it only reflects the
     * most recent flow.
     */
    public static String activityType;

    public static String getActivityType() {
        return activityType;
    }

    public static void setActivityType(String activityType) {
        OriginUtil.activityType = activityType;
    }

    /**
     * Opens DetailsActivity for one car. The VIN, load number and assignment id travel under keys
     * read from string resources, and a literal "IsFromOrigin" flag tells the screen which flow
     * opened it.
     */
    public static void showDetailsActivity(Context context, int assignId, String vinNumber, int loadNumber, boolean isFromOriginScreen) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(context.getString(R.string.selected_car_vin_no_key), vinNumber);
        intent.putExtra(context.getString(R.string.selected_load_id_key), loadNumber);
        intent.putExtra(context.getString(R.string.selected_assignment_id_key), assignId);
        intent.putExtra("IsFromOrigin", isFromOriginScreen);
        Utility.startNewActivityWithIntent(context, intent);
    }

    /**
     * Reports weak signal only when the signal-check preference equals CHECK_SIG_STRENGTH_ENABLE,
     * the telephony network type maps to a known name, and both Wi-Fi and mobile strength are
     * below the application threshold. For example, with threshold 2: Wi-Fi 1 and mobile 1 gives
     * true, but Wi-Fi 1 and mobile 3 gives false. Every other path returns the initial false.
     */
    public static boolean isSignalStrengthWeek(Context context) {
        boolean isSignalWeek = false;
        // Asks the hosting activity, if it is one of the two base types, to refresh its current
        // values before the ATLIApplication strengths are read below.
        if (context instanceof BaseActivity){
            ((BaseActivity)context).setCurrentValues();
        } else if (context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)context).setCurrentValues();
        }
        MLog.e("", " ATLIApplication.wifiStrength " + ATLIApplication.getWifiStrength());
        MLog.e("", " ATLIApplication.networkStrength " + ATLIApplication.getNetworkStrength());
        if (Constants.CHECK_SIG_STRENGTH_ENABLE == Utility.readIntFromPref(context, Constants.CHECK_SIG_STRENGTH)) {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = mTelephonyManager.getNetworkType();
            String networkName = SignalStrengthController.getNetworkTypeString(networkType);
            // An unrecognised network type leaves the result false, so readings are never judged
            // weak when the radio type is unknown.
            if (networkName != null && !"UNKNOWN".equals(networkName)) {
                if (ATLIApplication.getWifiStrength() < ATLIApplication.getStrengthThreshold()) {
                    if (ATLIApplication.getNetworkStrength() < ATLIApplication.getStrengthThreshold()) {
                        isSignalWeek = true; //its weak
                    } else {
                        isSignalWeek = false;
                    }
                } else {
                    isSignalWeek = false;
                }

            }
        }
        return isSignalWeek;
    }


    /**
     * Builds VIN/car-id pairs for every car that has a non-null VIN and is not marked to be
     * dropped. An empty VIN is still included here, unlike removeEmptyVinsFromData. A null load or
     * an empty car list gives an empty list, never null.
     */
    public static List<OriginFragment.setOriginVinNoListFields> addAllVinsFromData(Load load) {
        List<OriginFragment.setOriginVinNoListFields> allVinList = new ArrayList<OriginFragment.setOriginVinNoListFields>();
        if (null != load && load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            for (Car car : load.getListOfCars()) {
                if (car.getVin()!= null && !car.isToBeDropped()) {
                    allVinList.add(new OriginFragment.setOriginVinNoListFields(car.getVin().toUpperCase(Locale.ENGLISH), car.getCarId()));
                }
            }
        }

        return allVinList;
    }

    /**
     * Returns the upper-cased (English locale) VINs of cars that have a non-empty VIN and are not
     * marked to be dropped. The order follows the load's car list, and duplicates are kept.
     */
    public static List<String> removeEmptyVinsFromData(Load load) {
        List<String> totalVinNumbers = new ArrayList<String>();
        if (null != load && load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            for (Car car : load.getListOfCars()) {
                if (car.getVin() != null && !car.getVin().isEmpty() && !car.isToBeDropped()) {
                    totalVinNumbers.add(car.getVin().toUpperCase(Locale.ENGLISH));
                }
            }
        }
        return totalVinNumbers;
    }

    /**
     * Counts the same cars that removeEmptyVinsFromData would list, without building the list. A
     * null load or an empty car list gives 0.
     */
    public static int getCarsInLoad(Load load) {
        int carsInSelectedLoad = 0;
        if(load!= null && load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            for (Car car : load.getListOfCars()){
                if(car.getVin() != null && !car.getVin().isEmpty() && !car.isToBeDropped()) {
                    carsInSelectedLoad++;
                }
            }
        }
        return carsInSelectedLoad;
    }

    /**
     * Runs the drop checks first and opens the drop-reason screen only if they pass. On success it
     * sets the activity type to DROPPED and sends the car together with the load, assignment and
     * driver numbers. The answer comes back to the fragment's activity result under
     * ORIGIN_DROP_CAR.
     */
    public static void dropCarButtonSelected(final OriginFragment originFragment, DialogListener mDialogListener, List<String> totalVinNumbers, Car car, int assignmentId, int driverId, int loadNo) {
        if (dropCarValid(originFragment, mDialogListener, totalVinNumbers, car)) {
            setActivityType(Constants.DROPPED);
            Bundle b = new Bundle();
            b.putInt("loadNo", loadNo);
            b.putInt("assignmentNo", assignmentId);
            b.putInt("driverId", driverId);
            b.putSerializable("car", car);
            b.putString("screenType", "Dropped");
            Intent intent = new Intent(originFragment.getActivity(), DropReasonActivity.class);
            intent.putExtras(b);
            originFragment.startActivityForResult(intent, Constants.ORIGIN_DROP_CAR);
        }
    }


    /**
     * Opens the drop-reason screen in "Skipped" mode for an old OEM car without any validation. It
     * sets the activity type to SKIPPED, uses the no-add-reason title, and returns the result to
     * AddOldOEMCar under OLD_CAR_SKIP.
     */
    public static void skipButtonSeletced(final AddOldOEMCar addOldOEMCar, Car car, int assignmentId, int driverId, int loadNo) {
        setActivityType(Constants.SKIPPED);
        Bundle b = new Bundle();
        b.putInt("loadNo", loadNo);
        b.putInt("assignmentNo", assignmentId);
        b.putInt("driverId", driverId);
        b.putSerializable("car", car);
        b.putString("screenType", "Skipped");
        b.putString(Constants.TOOL_BAR_TITLE, addOldOEMCar.getResources().getString(R.string.no_add_reason_title));
        Intent intent = new Intent(addOldOEMCar, DropReasonActivity.class);
        intent.putExtras(b);
        addOldOEMCar.startActivityForResult(intent, Constants.OLD_CAR_SKIP);
    }


    /**
     * Same extras as the skip flow, but the activity type is DROPPED, the screen type is "Removed"
     * and the request code is OLD_CAR_REMOVE, so the caller can tell the two results apart.
     */
    public static void removeButtonSeletced(final AddOldOEMCar addOldOEMCar, Car car, int assignmentId, int driverId, int loadNo) {
        setActivityType(Constants.DROPPED);
        Intent intent = new Intent(addOldOEMCar, DropReasonActivity.class);
        Bundle b = new Bundle();
        b.putInt("loadNo", loadNo);
        b.putInt("assignmentNo", assignmentId);
        b.putInt("driverId", driverId);
        b.putSerializable("car", car);
        b.putString("screenType", "Removed");
        b.putString(Constants.TOOL_BAR_TITLE, addOldOEMCar.getResources().getString(R.string.no_add_reason_title));
        intent.putExtras(b);
        addOldOEMCar.startActivityForResult(intent, Constants.OLD_CAR_REMOVE);

    }

    /**
     * Same drop checks as dropCarValid, but the list holds VIN/car-id pairs, so its size counts
     * those entries rather than plain VIN strings.
     */
    private static boolean newDropCarValidInCarId(final OriginFragment originFragment, DialogListener mDialogListener, List<OriginFragment.setOriginVinNoListFields> totalVinNumbers, Car car) {
        boolean status = true;
        int errorId = -1;
        final String fullLoad = originFragment.getString(R.string.fullLoad).toUpperCase(Locale.ENGLISH);

        // The first matching rule wins. An error is raised first when the car count equals the
        // configured invalid_drop_car_count, then when the car's rate type matches the full-load
        // text (case ignored), then when the driver added the car, with separate messages for
        // fleet and non-fleet cars.
        if (originFragment.getActivity().getResources().getInteger(R.integer.invalid_drop_car_count) == totalVinNumbers.size()) {
            errorId = R.string.drop_reason_one_car;
        } else if (fullLoad.equalsIgnoreCase(car.getRateType())) {
            errorId = R.string.full_load_car_drop;
        } else if (car.isAddedByDriver()) {
            if (!car.isFleetCar()) {
                errorId = R.string.add_by_driver;
            } else {
                errorId = R.string.add_by_driver_fleet;
            }
        }

        if (-1 != errorId) {
            status = false;
            PreTripUtility.onValidationFailed(originFragment.getActivity(), mDialogListener, errorId, originFragment.getActivity().getString(R.string.error_title), originFragment.getActivity().getString(errorId));
        }
        return status;
    }

    /**
     * Drop check for the oldest-open-cars screen. It uses the same rule order as the
     * OriginFragment overload, but it reads resources and shows the error dialog directly on the
     * activity.
     */
    private static boolean dropCarValid(final OldestOpenCars openCars, DialogListener mDialogListener, List<String> totalVinNumbers, Car car) {
        boolean status = true;
        int errorId = -1;
        final String fullLoad = openCars.getString(R.string.fullLoad).toUpperCase(Locale.ENGLISH);

        if (openCars.getResources().getInteger(R.integer.invalid_drop_car_count) == totalVinNumbers.size()) {
            errorId = R.string.drop_reason_one_car;
        } else if (fullLoad.equalsIgnoreCase(car.getRateType())) {
            errorId = R.string.full_load_car_drop;
        } else if (car.isAddedByDriver()) {
            if (!car.isFleetCar()) {
                errorId = R.string.add_by_driver;
            } else {
                errorId = R.string.add_by_driver_fleet;
            }
        }

        // Any error id other than -1 means a rule fired. The dialog then receives both the id and
        // its resolved text, and false stops the caller from opening the drop screen.
        if (-1 != errorId) {
            status = false;
            PreTripUtility.onValidationFailed(openCars, mDialogListener, errorId, openCars.getString(R.string.error_title), openCars.getString(errorId));
        }
        return status;
    }
    /**
     * Drop check used by dropCarButtonSelected. It returns true when no rule fires; otherwise it
     * shows an error dialog through the fragment's activity and returns false.
     */
    private static boolean dropCarValid(final OriginFragment originFragment, DialogListener mDialogListener, List<String> totalVinNumbers, Car car) {
        boolean status = true;
        int errorId = -1;
        final String fullLoad = originFragment.getString(R.string.fullLoad).toUpperCase(Locale.ENGLISH);

        if (originFragment.getActivity().getResources().getInteger(R.integer.invalid_drop_car_count) == totalVinNumbers.size()) {
            errorId = R.string.drop_reason_one_car;
        } else if (fullLoad.equalsIgnoreCase(car.getRateType())) {
            errorId = R.string.full_load_car_drop;
        } else if (car.isAddedByDriver()) {
            if (!car.isFleetCar()) {
                errorId = R.string.add_by_driver;
            } else {
                errorId = R.string.add_by_driver_fleet;
            }
        }

        if (-1 != errorId) {
            status = false;
            PreTripUtility.onValidationFailed(originFragment.getActivity(), mDialogListener, errorId, originFragment.getActivity().getString(R.string.error_title), originFragment.getActivity().getString(errorId));
        }
        return status;
    }

    /**
     * to start bar code screen.
     */
    public static void scanBarcodeButtonClicked(OriginFragment originFragment, int requestCode, String scannerToStart) {
        // A negative requestCode is passed through unchanged, and any other value is replaced by
        // ORIGIN_SCAN_BAR_CODE. For example, -5 stays -5, while 7 becomes ORIGIN_SCAN_BAR_CODE.
        int scannerRequestCode = Constants.ORIGIN_SCAN_BAR_CODE;
        if (requestCode < 0) {
            scannerRequestCode = requestCode;
        } else {
            scannerRequestCode = Constants.ORIGIN_SCAN_BAR_CODE;
        }

        // A null or blank scanner choice falls back to "switchToNewScanner", so
        // Utility.startBarcodeScanner always receives a non-empty choice.
        if (scannerToStart == null || scannerToStart.trim().isEmpty()) {
            scannerToStart = "switchToNewScanner";
        }
        Utility.startBarcodeScanner(originFragment, scannerRequestCode, scannerToStart);
    }

    /**
     * True only when strictly more than timeRemaining milliseconds have passed since
     * lastAddedCarTime. For example, a car added at 10,000 with timeRemaining 30,000 is still
     * false at 40,000 and becomes true at 40,001.
     */
    public static boolean isAddedTimeValid(long lastAddedCarTime, long timeRemaining) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long timeDifference = currentTime - lastAddedCarTime;
        boolean isTimeValid = timeRemaining < timeDifference;
        return isTimeValid;
    }

    /**
     * Exact, case-sensitive match, so callers should pass VINs upper-cased the same way as the
     * lists built here.
     */
    public static boolean isAlreadyAddedVin(String vinNo, List<String> vinNumbersAdded) {
        return vinNumbersAdded.contains(vinNo);
    }

    /**
     * Returns the inspection time limit in milliseconds for the car whose VIN matches, ignoring
     * case. OEM and non-OEM cars use separate application settings, each in seconds and multiplied
     * by 1000, so a setting of 60 gives 60000. If several cars match, the last one wins. No match
     * gives 0. The load and its car list must be non-null because they are iterated without
     * checks.
     */
    public static int getTimeLimitForNextVin(String vinNo, Load load) {
        int expirationTime = 0;
        for (Car car : load.getListOfCars()) {
            if (car.getVin() != null && car.getVin().equalsIgnoreCase(vinNo)) {
                MLog.e("", "" + car.isOem());
                if (car.isOem())
                    expirationTime = ATLIApplication.getInspectionTimeOem() * 1000;
                else
                    expirationTime = ATLIApplication.getInspectionTimeNonOem() * 1000;
            }
        }
        return expirationTime;
    }

    /**
     * Opens the general inspection screen. A null typeofdr is replaced by an empty string so the
     * extra is always present.
     */
    public static void inspectionButtonClicked(Context context, String vinNumber, int carId, int loadNumber, int assignmentId, int inspectionInitiatedScreenId, String typeofdr) {
        if (typeofdr == null)
            typeofdr = "";
        Intent intent = new Intent(context, InspectionFragmentActivity.class);
        intent.putExtra(context.getString(R.string.selected_car_id_key), carId);
        intent.putExtra(context.getString(R.string.selected_load_id_key), loadNumber);
        intent.putExtra(context.getString(R.string.selected_car_vin_no_key), vinNumber);
        intent.putExtra(context.getString(R.string.selected_assignment_id_key), assignmentId);
        intent.putExtra(context.getString(R.string.initiated_screen_id_key), inspectionInitiatedScreenId);
        intent.putExtra(context.getString(R.string.typeofdr), typeofdr);
        Utility.startNewActivityWithIntent(context, intent);
    }

    /**
     * Mirrors inspectionButtonClicked with identical extras, but it targets
     * OEMCarInspectionActivity.
     */
    public static void inspectionOEMButtonClicked(Context context, String vinNumber, int carId, int loadNumber, int assignmentId, int inspectionInitiatedScreenId, String typeofdr) {
        if (typeofdr == null)
            typeofdr = "";
        Intent intent = new Intent(context, OEMCarInspectionActivity.class);
        intent.putExtra(context.getString(R.string.selected_car_id_key), carId);
        intent.putExtra(context.getString(R.string.selected_load_id_key), loadNumber);
        intent.putExtra(context.getString(R.string.selected_car_vin_no_key), vinNumber);
        intent.putExtra(context.getString(R.string.selected_assignment_id_key), assignmentId);
        intent.putExtra(context.getString(R.string.initiated_screen_id_key), inspectionInitiatedScreenId);
        intent.putExtra(context.getString(R.string.typeofdr), typeofdr);
        Utility.startNewActivityWithIntent(context, intent);
    }


    /**
     * Valid when the selected position lies in the range from 0 up to, but not including,
     * lastVisibleItemPosition. With a last position of 5, positions 0 to 4 pass, while 5 and -1
     * fail.
     */
    public static boolean validateInspectionClicked(int selectedUnassignedCarPosition, int lastVisibleItemPosition) {
        return selectedUnassignedCarPosition < lastVisibleItemPosition && selectedUnassignedCarPosition >= 0;
    }


    /**
     * Opens the POD screen for the assignment and load, and the result returns to the fragment
     * under ORIGIN_POD_SCREEN.
     */
    public static void startPodScreen(OriginFragment originFragment, int assignmentId, int loadNumber) {
        Intent intent = new Intent(originFragment.getActivity(), PODActivity.class);
        intent.putExtra(originFragment.getString(R.string.selected_assignment_id_key), assignmentId);
        intent.putExtra(originFragment.getString(R.string.selected_load_id_key), loadNumber);
        originFragment.startActivityForResult(intent, Constants.ORIGIN_POD_SCREEN);
    }

    /**
     * to start addcar screen
     */
    public static void addCarButtonClicked(OriginFragment originFragment, int loadNumber, int assignmentNo) {
        // The screen-id extra carries the resource id of the add-new-car title itself, not its
        // text, so the receiving screen can tell which mode it was opened in.
        Intent intent = new Intent(originFragment.getActivity(), AddCar.class);
        MLog.e("", "To send Load no:" + loadNumber + " assign no:" + assignmentNo);
        intent.putExtra(originFragment.getActivity().getString(R.string.add_car_or_fleet_screen_id_key), R.string.add_new_car_screen_title);
        intent.putExtra(originFragment.getActivity().getString(R.string.selected_load_id_key), loadNumber);
        intent.putExtra(originFragment.getActivity().getString(R.string.selected_assignment_id_key), assignmentNo);
        originFragment.startActivityForResult(intent, Constants.ORIGIN_ADD_CAR);
    }

    /*
    * start the faxemail screen.
    * */
    public static void startFaxEmailScreen(OriginFragment context, int assignId, int loadNumber, String location) {
        // Opens the fax/email screen with the is_origin flag set to true, and the result returns
        // to the fragment under ORIGIN_FAX_EMAIL.
        Intent intent = new Intent(context.getActivity(), FaxEmailActivity.class);
        intent.putExtra(context.getString(R.string.selected_load_id_key), loadNumber);
        intent.putExtra(context.getString(R.string.selected_assignment_id_key), assignId);
        intent.putExtra(context.getString(R.string.location_key), location);
        intent.putExtra(context.getString(R.string.is_origin), true);
        context.startActivityForResult(intent, Constants.ORIGIN_FAX_EMAIL);
    }

    /**
     * Lists the VINs of cars already scanned to the load at origin. The new VIN is preferred and
     * the original VIN is used when the new one is empty. Cars with neither are skipped, as are
     * cars marked to be dropped. VINs are upper-cased with the English locale.
     */
    public static List<String> removeEmptyVinsForVinNumbersAlreadyAdded(Load load) {
        List<String> totalVinNumbers = new ArrayList<String>();
        String vin;
        if (null != load && load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            for (Car car : load.getListOfCars()) {
                if (car != null && car.isScannedToLoadOrig()) {
                    vin = car.getNewVin();
                    if (vin == null || vin.isEmpty()) {
                        vin = car.getVin();
                        if (vin == null || vin.isEmpty())
                            continue;
                    }
                    if (!car.isToBeDropped())
                        totalVinNumbers.add(vin.toUpperCase(Locale.ENGLISH));
                }
            }
        }
        return totalVinNumbers;
    }

    /**
     * Same selection as removeEmptyVinsForVinNumbersAlreadyAdded, further limited to cars that the
     * driver added and that are not fleet cars.
     */
    public static List<String> removeEmptyVinsForVinNumbersAddedByDriver(Load load) {
        List<String> totalVinNumbers = new ArrayList<String>();
        String vin;
        if (null != load && load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            for (Car car : load.getListOfCars()) {
                if (car != null && car.isScannedToLoadOrig()) {
                    vin = car.getNewVin();
                    if (vin == null || vin.isEmpty()) {
                        vin = car.getVin();
                        if (vin == null || vin.isEmpty())
                            continue;
                    }
                    if (!car.isToBeDropped() && car.isAddedByDriver() && !car.isFleetCar())
                        totalVinNumbers.add(vin.toUpperCase(Locale.ENGLISH));
                }
            }
        }
        return totalVinNumbers;
    }

    /**
     * collects the data needed for a sync request.
     */
    public static ConcurrentHashMap<Integer, Object> uploadData(Context mContext, List<Load> load, int loadNumber, int assignmentNo) {
        // A ConcurrentHashMap rejects null values, which is why the driver info and truck/trailer
        // entries are added only when present.
        ConcurrentHashMap<Integer, Object> syncRequestFiledsCarrier = new ConcurrentHashMap<Integer, Object>();
        DriverInfo driverInfo = getDriverInfo(mContext);
        if (driverInfo != null)
            syncRequestFiledsCarrier.put(WSConstants.DRIVER_INFO, driverInfo);
        String[] columnNames = new String[]{"Truck_Id", "Trailer_Id"};
        LocalDBStorage dbStorage = new LocalDBStorage(mContext);
        // Reads the truck and trailer ids from the local "login" table, in the column order given
        // above.
        String[] truckTrailerIds = dbStorage.getValues("login", columnNames, null, null);
        if (truckTrailerIds != null)
            syncRequestFiledsCarrier.put(WSConstants.TRUCK_INFO, truckTrailerIds);
        syncRequestFiledsCarrier.put(WSConstants.CAR_PULLER_INFO, dbStorage.getCarPullers());
        // The map receives the filtered copy returned by removeEmptyCars, not the list the caller
        // passed in.
        load = removeEmptyCars(load);
        syncRequestFiledsCarrier.put(WSConstants.LOAD_INFO, load);
        syncRequestFiledsCarrier.put(WSConstants.CONTACT_INFO, dbStorage.getContactDetails());
        // Skipped OEM car details depend on the driver id, so they are added only when a login row
        // exists.
        if (driverInfo != null) {
            dbStorage.getSkippedCarDetail(driverInfo.getDriverId(), loadNumber, assignmentNo, false);
            syncRequestFiledsCarrier.put(WSConstants.OEM_SKIPPED_CARS, dbStorage.getSkippedCarDetail(driverInfo.getDriverId(), loadNumber, assignmentNo, false));
        }
        return syncRequestFiledsCarrier;
    }


    /**
     * Returns a copy of the loads without cars that are null or have a null or empty VIN. The copy
     * is made by writing the list to a temporary file and reading it back, and the file is deleted
     * afterwards. The original list is scanned while removals happen on the copy. A null or empty
     * input is returned as is.
     */
    private static  List<Load> removeEmptyCars(List<Load> loads){
        List<Load>loadsNew=loads;
        if(null!=loads&&loads.size()!=0) {
            List<Load> loadData = new ArrayList<Load>();
            // work on a deep copy so the loads being iterated stay untouched
            Utility.writeObject("RemoveEmptyCar.json", loads);
            loadsNew = (List<Load>) Utility.readObject("RemoveEmptyCar.json");
            for (Load load : loads) {
                int deleted = 0;
                int position = -1;
                if(null!=load&&load.getListOfCars()!=null&&load.getListOfCars().size()!=0) {
                    for (Car car : load.getListOfCars()) {
                        position++;
                        if (null == car || null == car.getVin() || car.getVin().isEmpty()) {
                            // Finds the same load in the copy by its position in the original
                            // list, since the copy holds separate objects.
                            int loadIndex = loads.indexOf(load);
                            // A null car is located by its loop position. A non-null car is
                            // located by matching its car id, and the last match wins.
                            int carIndex = null == car ? position : 0;
                            for (int i = 0; null != car && i < load.getListOfCars().size(); i++) {
                                if (null != load.getListOfCars().get(i) && load.getListOfCars().get(i).getCarId() == car.getCarId()) {
                                    carIndex = i;
                                }
                            }

                            if (carIndex != -1&&null!=loadsNew&&loadsNew.get(loadIndex).getListOfCars().size()!=0) {
                                // Subtracting the number already removed from this load keeps
                                // indexes aligned as the copy shrinks. For example, with cars [A,
                                // empty B, empty C], B is removed at index 1, then C (original
                                // index 2) is removed at 2-1=1, leaving [A].
                                loadsNew.get(loadIndex).getListOfCars().remove(carIndex - deleted);
                                deleted++;
                            }
                        }
                    }
                }
            }
            Utility.deleteFile(Utility.getPath() + File.separator + "RemoveEmptyCar.json");
        }
        return loadsNew;
    }

    /**
     * Builds DriverInfo from the local "login" table. Reference, id, name and type are taken in
     * the column order listed. Returns null when no row is stored.
     */
    public static DriverInfo getDriverInfo(Context mContext) {
        DriverInfo driverInfo = new DriverInfo();
        String[] columnNames = new String[]{"User_Ref", "User_Id", "User_Name", "User_Type"};
        LocalDBStorage dbStorage = new LocalDBStorage(mContext);
        String[] driverData = dbStorage.getValues("login", columnNames, null, null);
        if (driverData != null) {
            driverInfo.setDriverRef(driverData[0]);
            driverInfo.setDriverId(driverData[1]);
            driverInfo.setDriverName(driverData[2]);
            driverInfo.setDriverType(driverData[3]);
        } else {
            driverInfo = null;
        }
        return driverInfo;
    }

    /**
     * Maps each selected VIN, upper-cased, to its car id. The new VIN is preferred; when it is
     * empty the original VIN is used, and only in that case are to-be-dropped cars skipped. A
     * later car with the same VIN overwrites an earlier one. Returns null for a null or empty
     * load, and also when no car qualifies.
     */
    public static HashMap<String, Integer> getSelectedVinCarIds(Load load) {
        if (null != load && load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            HashMap<String, Integer> selectedCarIds = null;
            for (Car car : load.getListOfCars()) {
                if (car == null)
                    continue;
                String vin = car.getNewVin();
                if (vin == null || vin.isEmpty()) {
                    vin = car.getVin();
                    if (vin == null || vin.isEmpty())
                        continue;
                    if (car.isToBeDropped())
                        continue;
                }
                if (selectedCarIds == null)
                    selectedCarIds = new HashMap<String, Integer>();
                selectedCarIds.put(vin.toUpperCase(), car.getCarId());

            }
            return selectedCarIds;
        } else
            return null;

    }

    /**
     * Like getSelectedVinCarIds, but when falling back to the original VIN it also skips cars that
     * the driver did not add. Cars with a non-empty new VIN are mapped without either the drop
     * check or the driver-added check.
     */
    public static HashMap<String, Integer> getSelectedVinCarIdsAddedByDriver(Load load) {
        if (null != load && load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            HashMap<String, Integer> selectedCarIds = null;
            for (Car car : load.getListOfCars()) {
                if (car == null)
                    continue;
                String vin = car.getNewVin();
                if (vin == null || vin.isEmpty()) {
                    vin = car.getVin();
                    if (vin == null || vin.isEmpty())
                        continue;
                    if (car.isToBeDropped())
                        continue;
                    if(!car.isAddedByDriver())
                        continue;
                }
                if (selectedCarIds == null)
                    selectedCarIds = new HashMap<String, Integer>();
                selectedCarIds.put(vin.toUpperCase(), car.getCarId());

            }
            return selectedCarIds;
        } else
            return null;

    }

    /**
     * to start add old OEM car screen
     */
    public static void addOEMOldCarButtonClicked(Activity context, int loadNumber, int assignmentNo, Load load) {
        // Opens AddOldOEMCar with the whole Load attached under "Load" and the old-OEM title
        // resource id as the screen id. It reuses the ORIGIN_ADD_CAR request code, and the result
        // returns to the calling activity.
        Intent intent = new Intent(context, AddOldOEMCar.class);
        MLog.e("", "To send Load no:" + loadNumber + " assign no:" + assignmentNo);
        intent.putExtra("Load", load);
        intent.putExtra(context.getString(R.string.add_car_or_fleet_screen_id_key), R.string.add_oem_old_car_screen_title);
        intent.putExtra(context.getString(R.string.selected_load_id_key), loadNumber);
        intent.putExtra(context.getString(R.string.selected_assignment_id_key), assignmentNo);
        context.startActivityForResult(intent, Constants.ORIGIN_ADD_CAR);
    }


}
