/*
 * Maps server objects for assignments, loads, cars, inspections, photos and damage marks onto rows
 * of a local SQLite database, and rebuilds those objects from the rows. Writes go top-down. An
 * assignment writes its Assignment row and then each Load. Each load writes its Car rows, and each
 * car writes its inspection, questions, photos and either OEM or non-OEM damage data. Most of
 * these writes look for an existing row by key and update it, otherwise they insert. Reads go the
 * same way, from getAssignmentDetails through loads and cars into the child tables, and also read
 * photo and signature files from disk as Base64 text. Every method shares one writable database
 * handle and one Context, which several methods replace with the application context when it is
 * null.
 */
package com.ralvarix.sqlite;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.ATLIApplication;
import com.ralvarix.Base64;
import com.ralvarix.R;
import com.ralvarix.datamodel.AddCarDetails;
import com.ralvarix.graphics.Point;
import com.ralvarix.requestmodel.CarpullerAssignmentEntriesRQ;
import com.ralvarix.responsemodel.AssignmentDetails;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarDRInspection;
import com.ralvarix.responsemodel.CarNonOEM;
import com.ralvarix.responsemodel.CarOEM;
import com.ralvarix.responsemodel.CarPhotos;
import com.ralvarix.responsemodel.CarPullerAssignEntries;
import com.ralvarix.responsemodel.CarQuestions;
import com.ralvarix.responsemodel.ContactDetails;
import com.ralvarix.responsemodel.DamageDetail;
import com.ralvarix.responsemodel.DamageDetails;
import com.ralvarix.responsemodel.DamageImage;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.LoadDetail;
import com.ralvarix.responsemodel.LoadDetailsResponse;
import com.ralvarix.responsemodel.LoginRS;
import com.ralvarix.responsemodel.LoginRSPojo;
import com.ralvarix.responsemodel.NonOEMCarDamage;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.responsemodel.SkippedCars;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only two pieces of state across calls: the database handle taken once in the constructor,
 * and mContext, which is filled lazily when it is null. A new instance can be created wherever a
 * Context is at hand.
 */
public class LocalDBStorage {

    /**
     * Helper returned by DataBaseHelper.getInstance; it is used only to open mDatabase in the
     * constructor and is not read again.
     */
    private DataBaseHelper mDbHelper;
    /**
     * Writable handle used by every query, insert, update and delete in this class; no method here
     * closes it.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Used to read string resources for signature file names, to decode and read image files, and
     * to decide whether damage points are rescaled (only when it is an Activity). It falls back to
     * ATLIApplication.getContext() in several methods when null.
     */
    private Context mContext;

    /**
     * The database is opened here rather than on first use, so every method can rely on mDatabase
     * being set.
     */
    public LocalDBStorage(Context context) {
        mDbHelper = DataBaseHelper.getInstance(context);
        mDatabase = mDbHelper.getWritableDatabase();
        mContext = context;
    }

    /**
     * Removes every row of table whose whereColumn equals whereColumnId. The table and column
     * names are placed into the SQL text as given rather than bound as arguments, and the id is
     * written as a quoted literal.
     */
    public void cascadeDelete(String table, String whereColumn, int whereColumnId) {
        mDatabase.execSQL("DELETE FROM "+table+" WHERE "+whereColumn+
                " = '"+whereColumnId+"'");
    }

    /**
     * Empties the session tables (login, Message, CommissionInfo) and then all assignment tables.
     * Only rows are removed; the schema stays. The car_skip table is not in either list, so
     * skipped-car records survive this call.
     */
    public void clearAllTables(Context context) {
        mDatabase.delete("login", null, null);
        mDatabase.delete("Message", null, null);
        mDatabase.delete("CommissionInfo", null, null);
        clearAssignmentTables(context);
        MLog.e("", "clear all tables");
    }

    /**
     * Empties the fourteen tables that hold assignment, load, car, inspection, photo, damage,
     * contact and car-puller data. The login and car_skip tables are left as they are, so the user
     * stays logged in.
     */
    public void clearAssignmentTables(Context context) {
        mDatabase.delete("Assignment", null, null);
        mDatabase.delete("CarInspection", null, null);
        mDatabase.delete("CarPhoto", null, null);
        mDatabase.delete("CarDamagePhoto", null, null);
        mDatabase.delete("CarQuestions", null, null);
        mDatabase.delete("Car", null, null);
        mDatabase.delete("Load", null, null);
        mDatabase.delete("ContactDetails", null, null);
        mDatabase.delete("CarPuller", null, null);
        mDatabase.delete("NonOEM_DamageDetails", null, null);
        mDatabase.delete("OEM_inspectionDetails", null, null);
        mDatabase.delete("NonOEM_inspectionDetails", null, null);
        mDatabase.delete("OemDamageDetails", null, null);
        mDatabase.delete("OemDamageImages", null, null);
        new LocalDBStorage(context);
    }

    /**
     * Tests the Load table rather than Assignment: it returns true as soon as one load row exists,
     * whatever assignment it belongs to.
     */
    public boolean isDbHasAssignments() {
        Cursor cursor = mDatabase.query("Load", null, null, null, null, null, null);
        return cursor.getCount() > 0;
    }

    /**
     * Adds one login row per call, with HasLoggedIn set to "YES" and ReceiptType fixed at 1. It
     * returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails. Repeated
     * logins add more rows, and getLoginDetails and setValuesFromLoginTable both walk all rows, so
     * the most recently returned row wins.
     */
    public long insertLoginDetails(LoginRSPojo loginRSPojo) {

        long retVal = 0;
        System.out.println("$$$ insertLoginDetails " + loginRSPojo.getLoginUserDetails());
        if (loginRSPojo != null) {

            LoginRS loginDetailsRS = loginRSPojo.getLoginUserDetails();
            ContentValues cv = new ContentValues();
            cv.put("User_Ref", loginDetailsRS.getUserRef());
            cv.put("Password", loginDetailsRS.getPassword());
            cv.put("HasLoggedIn", "YES");
            cv.put("User_Type", loginDetailsRS.getUserType());
            cv.put("User_Name", loginDetailsRS.getName());
            cv.put("Truck_Id", loginDetailsRS.getTruckId());
            cv.put("Trailer_Id", loginDetailsRS.getTrailerId());
            cv.put("User_Id", loginDetailsRS.getUserId());
            cv.put("ServerTime", loginDetailsRS.getTicks());
            cv.put("LocalTime", loginDetailsRS.getLocalTime());
            cv.put("ReceiptType", 1);
            // The threshold and the three time gaps stored from here are the values
            // setValuesFromLoginTable later copies into ATLIApplication on every
            // getAssignmentDetails call.
            cv.put("SignalStrengthThreshold", loginDetailsRS.getThresholdSignalStrength());
            cv.put("InspectionTimegapNonOem",loginDetailsRS.getLoadInterval());
            cv.put("InspectionTimegapOem", loginDetailsRS.getOemLoadInterval());
            cv.put("WsTimeOut", loginDetailsRS.getWsTimeOut());
            cv.put("PreTripInspectionTimegap", loginDetailsRS.getInspectionInterval());

            retVal = mDatabase.insert("login", null, cv);
            System.out.println("$$$ value inserted to the LoginTable...");
        }
        return retVal;
    }

    /**
     * Writes one NonOEM_DamageDetails row per point, each tagged with the inspection ID and the
     * car side. A null list writes nothing.
     */
    private void insertNonOemDamageDetails(int idNumber, String carSide,
                                           List<com.ralvarix.graphics.Point> listOfPoint) {

        if (listOfPoint != null) {
            ContentValues cv = new ContentValues();
            for (com.ralvarix.graphics.Point damPoint : listOfPoint) {

                System.out.println("saving grid position 1");
                ContentValues values = new ContentValues();
                // ID here is the inspection ID, the same key getDamageDetailsList later uses
                // together with carside to read the points back.
                values.put("ID", idNumber);
                values.put("carside", carSide);
                values.put("position", 1);
                // The point is stored as one text value joined with "##": the text form of x, then
                // y, then the dent type. getDamageDetailsList splits on "##", parses each part
                // with Float.parseFloat and truncates to int, so a stored "120.0##45.0##3" comes
                // back as (120, 45, 3).
                values.put("pointsWithDentType", damPoint.getX() + "##"
                        + damPoint.getY() + "##" + damPoint.getDentType());
                mDatabase.insert("NonOEM_DamageDetails", null, values);
                MLog.d("damage points",values.toString());
            }
            System.out.println("values inserted into NonOEM_DamageDetails");
        }
    }

    public void deleteNonOemDentDetails(int dentId, String carSide) {
        Cursor cursor = mDatabase.query("NonOEM_DamageDetails", null, "ID= ? AND carside= ?",
                new String[]{String.valueOf(dentId), carSide}, null, null, null);
        if(null != cursor && cursor.getCount()>0){
            mDatabase.delete("NonOEM_DamageDetails", "ID= ?",
                    new String[]{dentId+""});
        }
    }

    /*
     * insert the image inspection details
     */
    public void insertNonOEMInspectionDetails(NonOEMCarDamage inspectionDetails,
                                              int carId, boolean isDestination) {

        // Upserts by inspection ID. A row with the same ID has all of these columns overwritten,
        // otherwise a new row is inserted. A null argument writes nothing.
        if (inspectionDetails != null) {
            ContentValues values = new ContentValues();
            values.put("ID", inspectionDetails.getInspectionId());
            values.put("CarId", carId);
            values.put("AssignmentNo", inspectionDetails.getAssignmentId());
            values.put("OriginSplitCount", inspectionDetails.getOriginSplitCount());
            // The boolean is bound as 1 or 0, which getOEMCarDamageObject and
            // getNonOEMCarDamageObject read back with getInt and getBooleanFromInt to sort rows
            // into destination or origin damage.
            values.put("IsDestination", isDestination);
            values.put("CarMake", inspectionDetails.getMake());
            values.put("CarModel", inspectionDetails.getModel());
            values.put("CarBody", inspectionDetails.getBody());
            values.put("RearDate", inspectionDetails.getRearDate());
            values.put("FrontDate", inspectionDetails.getFrontDate());
            values.put("ImageHeight", inspectionDetails.getImageHeight());
            values.put("ImageWidth", inspectionDetails.getImageWidth());
            values.put("DeviceType", inspectionDetails.getDeviceType());
            values.put("ScreenOrientation", inspectionDetails.getScreenOrientation());
            Cursor cursor = mDatabase.query("NonOEM_inspectionDetails", null, "ID= ?",
                    new String[]{String.valueOf(inspectionDetails.getInspectionId())}, null, null, null);
            if(null != cursor && cursor.getCount()>0){
                mDatabase.update("NonOEM_inspectionDetails", values, "ID= ?",
                        new String[]{String.valueOf(inspectionDetails.getInspectionId())});
            }else {
                long lg =mDatabase.insert("NonOEM_inspectionDetails", null, values);
                MLog.d("", lg+"");
            }
            System.out.println("InspectionDetails added to db....");
        }
    }

    /**
     * Package-private entry point for a full assignment download. For each LoadDetail it writes
     * one Assignment row and then upserts each of its loads, which cascades into cars and their
     * children. Assignment rows are inserted here with no existence check, unlike
     * insertNotificationAssignmentDetails.
     */
    void insertAssignmentDetails(AssignmentDetails assignmentDetails, boolean isFromServer) {

        System.out.println("$$$ASSGN: Assignmentdetails " + assignmentDetails.toString());
        LoginRS loginRS = this.getLoginDetails();
        List<LoadDetail> listOfAssignments = assignmentDetails.getAssignmentDetail();
        for (LoadDetail loadDetail : listOfAssignments) {
            int assignmentNo = loadDetail.getAssignmentNumber();
            // LoadCount is the number of LoadDetail entries in the whole response, so every
            // Assignment row written by one call gets the same value; e.g. a response with three
            // assignments stores 3 on each of the three rows.
            int loadCount = assignmentDetails.getAssignmentDetail().size();
            LoadDetailsResponse loadDetailsResponse = loadDetail.getLoadDetailsResponse();
            List<Load> listOfLoads = loadDetailsResponse.getLoadDetails();
            // DispatchId comes from the first load only and stays -1 when the assignment has no
            // loads. For example, loads with dispatch IDs 77 and 78 store 77. getAssignmentDetails
            // later hands this single value to every load it rebuilds.
            int dispatchId = -1;
            if (listOfLoads != null && listOfLoads.size() > 0) {
                dispatchId = listOfLoads.get(0).getDispatchId();
            }

            String userRef = "";
            String userType = "";

            // With no login row the user columns are stored as empty strings, not NULL.
            if (loginRS != null) {
                userRef = loginRS.getUserRef();
                userType = loginRS.getUserType();
            }

            ContentValues cv = new ContentValues();
            cv.put("User_Ref", userRef);
            cv.put("User_Type", userType);
            cv.put("AssignmentNo", assignmentNo);
            cv.put("LoadCount", loadCount);
            cv.put("DispatchId", dispatchId);
            mDatabase.insert("Assignment", null, cv);
            System.out.println("$$$ value inserted to the AssignmentTable...");
            if (listOfLoads != null && listOfLoads.size() > 0) {
                for (Load Load : listOfLoads) {
                    insertLoadDetails(assignmentNo, Load, isFromServer);
                }
            }
        }
    }

    /**
     * Writes one assignment that arrived outside a full download. Because of the early return, a
     * null or empty load list leaves the database untouched, so this path never creates an
     * Assignment row without loads. The row is upserted by AssignmentNo, and LoadCount is the
     * number of loads passed in.
     */
    public void insertNotificationAssignmentDetails(int assignmentNo, List<Load> listOfLoads) {

        if (listOfLoads == null || listOfLoads.size() == 0)
            return;

        int dispatchId = listOfLoads.get(0).getDispatchId();
        LoginRS loginRS = this.getLoginDetails();
        String userRef = "";
        String userType = "";
        if (loginRS != null) {
            userRef = loginRS.getUserRef();
            userType = loginRS.getUserType();
        }

        ContentValues cv = new ContentValues();
        cv.put("User_Ref", userRef);
        cv.put("User_Type", userType);
        cv.put("AssignmentNo", assignmentNo);
        cv.put("LoadCount", listOfLoads.size());
        cv.put("DispatchId", dispatchId);

        if (!alreadyPresentAssignment(assignmentNo)) {
            mDatabase.insert("Assignment", null, cv);
        }else {
            mDatabase.update("Assignment", cv, "AssignmentNo"
                    + "= ?", new String[]{assignmentNo+""});
        }
        System.out.println("$$$ value inserted to the AssignmentTable...");
        for (Load load : listOfLoads) {
            // Loads from this path are always treated as server data, so their damage points go
            // through the server branch in insertDent when mContext is an Activity.
            insertLoadDetails(assignmentNo, load, true);
        }
    }

    /**
     * True when at least one Assignment row has this number; the int is concatenated into the
     * selection rather than bound.
     */
    private boolean alreadyPresentAssignment(int assignNo) {
        Cursor cursor = mDatabase.query("Assignment", null, "AssignmentNo" + " = " + assignNo, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    /**
     * Upserts one Load row keyed by LoadNo, then writes its cars. A null Load writes nothing, and
     * a Load with no car list writes only its own row.
     */
    public void insertLoadDetails(int assignmentNo, Load Load, boolean isFromServer) {
        if (Load != null) {
            ContentValues cv = new ContentValues();
            int loadNumber = Load.getLoadNumber();
            System.out.println("loadNumber " + loadNumber);
            cv.put("LoadNo", loadNumber);
            cv.put("AssignmentNo", assignmentNo);
            if (Load.getListOfCars() != null) {
                // CarCount is only put when a car list exists, so an update without cars keeps the
                // previously stored count.
                cv.put("CarCount", Load.getListOfCars().size());
            }
            // Stored as the text "true" or "false", not 0/1; getLoadFromCursorObject reads it back
            // with getBooleanFromText.
            cv.put("IsSplitLoad", Boolean.toString(Load.isSplitLoad()));
            cv.put("dest_pod_name", Load.getDestPodName());
            cv.put("dest_pod_date", Load.getDestPodDate());
            cv.put("org_pod_name", Load.getOrigPodName());
            cv.put("org_pod_date", Load.getOrigPodDate());
            cv.put("OriginFax", Load.getOrigFax());
            cv.put("OriginEmail", Load.getOrigEmail());
            cv.put("DestinationFax", Load.getDestFax());
            cv.put("DestinationEmail", Load.getDestMail());
            cv.put("CustRef", Load.getCustRef());
            cv.put("DestinContactName", Load.getDestinationContactName());
            cv.put("DestinContactPhone", Load.getDestinationContactPhone());
            cv.put("DestinContactFax", Load.getDestinationContactFax());
            cv.put("DestinContactEmail", Load.getDestinationContactEmail());
            // These three local flags are reset to 0 on every write, including an update of an
            // existing load, so re-sending a load from the server clears them.
            cv.put("IsDestReceipted", 0);
            cv.put("isDataToUpload", 0);
            cv.put("isOneMileChecked", 0);
            cv.put("OriginContactName", Load.getOriginContactName());
            cv.put("OriginContactPhone", Load.getOriginContactPhone());
            cv.put("OriginContactFax", Load.getOriginContactFax());
            cv.put("OriginContactEmail", Load.getOriginContactEmail());
            cv.put("OriginRef", Load.getOriginRef());
            cv.put("DestinRef", Load.getDestinationRef());
            // Boolean values here are bound as 1 or 0; getLoadFromCursorObject reads them back
            // with Integer.parseInt on the string value, so these columns must not be NULL when
            // read.
            cv.put("IsReceipted", Load.isReceipted());
            cv.put("OriginInstruction", Load.getOrgInstruction());
            cv.put("DestinInstruction", Load.getDestInstruction());
            cv.put("Collect", Load.getCollect());
            cv.put("Amount", Load.getAmount());
            cv.put("ReceivedAmount", Load.getReceivedAmount());
            cv.put("CheckNo", Load.getCheckNo());
            cv.put("TypeOfDr", Load.getTypeOfDr());
            cv.put("IsOEM", Load.isOem());
            cv.put("IsAuctionOrigin", Load.isAuctionOrigin());
            cv.put("LoadRecom", Load.getLoadRecom());
            cv.put("latitude", Load.getLatitude());
            cv.put("longitude", Load.getLongitude());
            // Overwrites whatever updateOldInspectionTime stored earlier for this load with the
            // value carried by the incoming Load.
            cv.put("oldInspectionTime", Load.getOldInspectionTime());

            // The upsert uses findLoad, which counts rows with this LoadNo; with no such row a new
            // one is inserted, otherwise every column in cv replaces the stored value.
            if (!findLoad(loadNumber))
                mDatabase.insert("Load", null, cv);
            else
                mDatabase.update("Load", cv, "LoadNo"
                        + "= ?", new String[]{loadNumber + ""});
        }
        // Cars are written after the load row so that they can be found under this LoadNo straight
        // away.
        if (Load != null && Load.getListOfCars() != null) {
            insertCarForEachLoad(Load.getLoadNumber(), Load.getListOfCars(), isFromServer);
        }
        System.out.println("inserted into LoadTable...");

    }

    /**
     * Deletes only Car rows with this VIN. Inspection, photo, question and damage rows keyed by
     * CarId or inspection ID are not touched, unlike deleteSelectedCarDetails.
     */
    public void deleteCar(String VIN) {
        mDatabase.delete("Car", "CarVin= ?", new String[]{String.valueOf(VIN)});
    }

    /**
     * Upserts each car of one load by CarId, then writes its inspection, questions, origin and
     * destination photos, and its damage data. isFromServer is passed down to the damage writers,
     * which use it to decide whether points are rescaled to the device.
     */
    public void insertCarForEachLoad(int loadNo, List<Car> car, boolean isFromServer) {

        // One ContentValues object is reused across all cars and cleared for each car, so a
        // conditional column set for one car is not carried over to the next car.
        ContentValues cv = new ContentValues();
        for (Car cars : car) {
            cv.clear();
            int carId = cars.getCarId();
            cv.put("CarId", carId);
            cv.put("LoadNo", loadNo);
            cv.put("Dr_Assignment1", cars.getDrAss1());
            cv.put("Dr_Assignment2", cars.getDrAss2());
            cv.put("Dr_Assignment3", cars.getDrAss3());
            cv.put("Dr_Assignment4", cars.getDrAss4());
            cv.put("RateType", cars.getRateType());
            cv.put("LoadedDirection", cars.getLoadDirection());
            // Both branches end up storing getCarLoadPosition(), because the else branch only runs
            // when it is -1. That -1 is what getCarPositions later returns for such a car.
            if (cars.getCarLoadPosition() != -1) {
                cv.put("VehiclePosition", cars.getCarLoadPosition());
            } else {
                cv.put("VehiclePosition", -1);
            }
            // A level of -1 from the server is stored as 1; any other value is kept, e.g. -1
            // becomes 1 and 2 stays 2.
            if (cars.getImageInspectionLevel() != -1) {
                cv.put("InspectionLevel", cars.getImageInspectionLevel());
            } else {
                cv.put("InspectionLevel", 1);
            }
            cv.put("CarVin", cars.getVin());
            cv.put("LoacRecom", cars.getLoadRecomandation());
            cv.put("Weight", cars.getWeight());
            cv.put("Height", cars.getHeight());
            cv.put("Length", cars.getLength());
            cv.put("Model", cars.getModel());
            cv.put("Make", cars.getMake());
            cv.put("Year", cars.getYear());
            cv.put("Body", cars.getBody());
            if (cars.getNoOfDoors() != null) {
                cv.put("DoorCount", cars.getNoOfDoors());
            }
            // A split number of 0 is changed to 1 on the Car object itself, so the caller's object
            // also carries 1 after this call. getCarObjectFromCursor applies the same rule when
            // reading.
            if (cars.getSplitNumber() == 0) {
                cars.setSplitNumber(1);
            }
            cv.put("SplitNumber", cars.getSplitNumber());
            cv.put("IsDamagePhotoRequired", cars.isDamagePhotoRequired());
            cv.put("DamagePhotoCount", cars.getDamagePhotoMaxCount());
            cv.put("IsFleetCar", cars.isFleetCar());
            cv.put("CommonId", cars.getCommonId());
            cv.put("NewVin", cars.getNewVin());
            cv.put("Ref", cars.getCarRef());
            cv.put("Color", cars.getColor());
            cv.put("Price", cars.getPrice());
            cv.put("Others", cars.getOther());
            MLog.e("", "oem "+cars.isOem());
            // Stored as the string "1" or "0"; getCarObjectFromCursor uses this column to choose
            // between the OEM and non-OEM damage tables.
            cv.put("IsOEM", String.valueOf(Utility.getIntFromBoolean(cars.isOem())));
            cv.put("Remark", cars.getReMark());
            cv.put("OriginName", cars.getOriginName());
            cv.put("OriginAddress1", cars.getOriginAddress1());
            cv.put("OriginAddress2", cars.getOriginAddress2());
            cv.put("OriginCity", cars.getOriginCity());
            cv.put("OriginState", cars.getOriginState());
            cv.put("OriginZip", cars.getOriginZip());
            cv.put("OriginTel", cars.getOriginTel());
            cv.put("OriginContact", cars.getOriginContactName());
            cv.put("OriginPhone", cars.getOriginContactPhone());
            cv.put("OriginLocInstr", cars.getOriginLocationInstructions());
            cv.put("DestinName", cars.getDestinationName());
            cv.put("DestinAddress1", cars.getDestinationAddress1());
            cv.put("DestinAddress2", cars.getDestinationAddress2());
            cv.put("DestinCity", cars.getDestinationCity());
            cv.put("DestinState", cars.getDestinationState());
            cv.put("DestinZip", cars.getDestinationZip());
            cv.put("DestinTel", cars.getDestinationTel());
            cv.put("DestinContact", cars.getDestinationContactName());
            cv.put("DestinPhone", cars.getDestinationContactPhone());
            cv.put("DestinLocInstr", cars.getDestinationLocationInstructions());
            // put the boolean flag for original and destination

            int splitNumber = 0;
            if (cars.getSplitNumber() > 0) {
                splitNumber = cars.getSplitNumber() - 1;
            }
            cv.put("IsOriginInspected", cars.getIsOriginInspected()[splitNumber]);
            cv.put("IsDestinationInspected", cars.isDestinationInspected());
            cv.put("IsAddedByDriver", cars.isAddedByDriver());
            cv.put("IsToDrop", cars.isToBeDropped());
            cv.put("IsScannedOrigin", cars.isScannedToLoadOrig());
            cv.put("IsScannedDest", cars.isScannedToLoadDest());
            cv.put("IsDeliverSubjectInsp", cars.isDeliveredSubToInspection());
            cv.put("DestinationFromDays", cars.getDestinationFromDays());
            cv.put("DestinationToDays", cars.getDestinationTodays());
            cv.put("OriginFromDays", cars.getOriginFromDays());
            cv.put("OriginToDays", cars.getOriginTodays());
            cv.put("DestinationDeliveryHoursFrom", cars.getDestinationDeliveryHoursFrom());
            cv.put("DestinationDeliveryHoursTo", cars.getDestinationDeliveryHoursTo());
            cv.put("OriginPickUpHoursTo", cars.getOriginPickUpHoursTo());
            cv.put("OriginPickUpHoursFrom", cars.getOriginPickUpHoursFrom());
            // These optional columns are put only when a value is present. Because cv is cleared
            // per car, an update keeps the stored value whenever the server sends null.
            if (cars.getOriginDelveryHoursFrom() != null) {
                cv.put("OriginDeliveryHoursFrom", cars.getOriginDelveryHoursFrom());
            }
            if (cars.getOriginDeliveryHoursTo() != null) {
                cv.put("OriginDeliveryHoursTo", cars.getOriginDeliveryHoursTo());
            }
            if (cars.getDestinationPickUpHoursFrom() != null) {
                cv.put("DestinationPickUpHoursFrom", cars.getDestinationPickUpHoursFrom());
            }
            if (cars.getDestinationPickUpHoursTo() != null) {
                cv.put("DestinationPickUpHoursTo", cars.getDestinationPickUpHoursTo());
            }
            // A value of -1 means the field was not sent, so the column is left out and any stored
            // value is kept on update.
            if(cars.getPickUp() != -1){
                cv.put("PickUp", cars.getPickUp());
            }
            if(cars.getDeliver() != -1){
                cv.put("Deliver", cars.getDeliver());
            }
            if (cars.getBodyRef() != null) {
                cv.put("Car_Body_ref", cars.getBodyRef());
            }
            if (cars.getInspectedDateTime() != null) {
                cv.put("InspectedDateTime", cars.getInspectedDateTime());
            }
            if (cars.getShipWithDamages() != null) {
                cv.put("OKtoShipDamage", cars.getShipWithDamages());
            }
            if (cars.getVascorDamage() != null) {
                cv.put("VascorDamage", cars.getVascorDamage());
            }
            if(cars.getOemNotes() != null){
                cv.put("oemNotes", cars.getOemNotes());
            }
            // Always written as 1 or 0; getCarObjectFromCursor reads it with getInt and treats
            // only 1 as true.
            if(cars.isOEMGatePass()){
                cv.put("oemSeeGatePass", 1);
            }else{
                cv.put("oemSeeGatePass", 0);
            }
            if(cars.getOriginSpecialInstruction() != null)
            {
                cv.put("OriginSplIns", cars.getOriginSpecialInstruction());
            }
            if(cars.getDestinationSpecialInstruction() != null)
            {
                cv.put("DestSplIns",cars.getDestinationSpecialInstruction());
            }

            if(cars.getOriginInstruction() != null)
            {
                cv.put("originInstruction",cars.getOriginInstruction());
            }
            if(cars.getDestination() != null)
            {
                cv.put("destination",cars.getDestination());
            }
            // Upsert keyed by CarId, checked with alreadyPresentCar. The child writes below run
            // after it, whichever branch was taken.
            if (!alreadyPresentCar(carId))
                mDatabase.insert("Car", null, cv);
            else
                mDatabase
                        .update("Car", cv, "CarId" + "= ?", new String[]{carId + ""});

            // insertCarInspection ignores a null inspection, and insertCarPhotos ignores null
            // photos, so absent sections leave stored rows unchanged. Origin photos are written
            // before destination photos.
            insertCarInspection(carId, cars.getCarDrInsp());
            if (cars.getCarQuest() != null)
                insertCarQuestions(carId, cars.getCarQuest());
            insertCarPhotos(carId, cars.getOriginPhotos(), true);
            insertCarPhotos(carId, cars.getDestinationPhotos(), false);
            String carVin = cars.getVin();

            // Each non-null non-OEM split 1 to 4 is handled the same way. createMapofPoints writes
            // the inspection row and its front and rear points as an origin (non-destination)
            // inspection. The two insertCarDamagePhotos calls then store the front and rear photos
            // under that split number, marked as origin photos.
            CarNonOEM nonOemCarObject = cars.getCarDamageObject();
            if (nonOemCarObject != null) {
                if (nonOemCarObject.getDamageSplit1() != null) {
                    createMapofPoints(nonOemCarObject.getDamageSplit1(), nonOemCarObject
                            .getDamageSplit1().getInspectionId(), carId, isFromServer, false);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit1(), true, 1, true, carVin);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit1(), false, 1, true, carVin);
                }
                if (nonOemCarObject.getDamageSplit2() != null) {
                    createMapofPoints(nonOemCarObject.getDamageSplit2(), nonOemCarObject
                            .getDamageSplit2().getInspectionId(), carId, isFromServer, false);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit2(), true, 2, true, carVin);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit2(), false, 2, true, carVin);
                }
                if (nonOemCarObject.getDamageSplit3() != null) {
                    createMapofPoints(nonOemCarObject.getDamageSplit3(), nonOemCarObject
                            .getDamageSplit3().getInspectionId(), carId, isFromServer, false);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit3(), true, 3, true, carVin);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit3(), false, 3, true, carVin);
                }
                if (nonOemCarObject.getDamageSplit4() != null) {
                    createMapofPoints(nonOemCarObject.getDamageSplit4(), nonOemCarObject
                            .getDamageSplit4().getInspectionId(), carId, isFromServer, false);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit4(), true, 4, true, carVin);
                    insertCarDamagePhotos(nonOemCarObject.getDamageSplit4(), false, 4, true, carVin);
                }
            }

            CarOEM oemCarObject = cars.getCarOEMDamageDetails();
            if (oemCarObject != null) {
                // Each OEM split is written with its own split number, and never as a destination
                // inspection.
                if (oemCarObject.getDamageSplit1() != null) {
                    insertOemInspectionDetails(carId, 1, false,
                            oemCarObject.getDamageSplit1(), isFromServer);
                }
                if (oemCarObject.getDamageSplit2() != null) {
                    insertOemInspectionDetails(carId, 2, false,
                            oemCarObject.getDamageSplit2(), isFromServer);
                }
                if (oemCarObject.getDamageSplit3() != null) {
                    insertOemInspectionDetails(carId, 3, false,
                            oemCarObject.getDamageSplit3(), isFromServer);
                }
                if (oemCarObject.getDamageSplit4() != null) {
                    insertOemInspectionDetails(carId, 4, false,
                            oemCarObject.getDamageSplit4(), isFromServer);
                }

            }

            System.out.println("inserted car...");
        }

    }

    /**
     * Only non-empty answers and a non-empty CommonId are stored; if all five are empty nothing is
     * written. For example, only AnswerA "Yes" gives a row with AnswerA and CarId. The getters
     * must not return null, since isEmpty is called on each.
     */
    private void insertCarQuestions(int id, CarQuestions carQuest) {
        ContentValues cv = new ContentValues();
        if (!carQuest.getAnswerA().isEmpty())
            cv.put("AnswerA", carQuest.getAnswerA());
        if (!carQuest.getAnswerB().isEmpty())
            cv.put("AnswerB", carQuest.getAnswerB());
        if (!carQuest.getAnswerC().isEmpty())
            cv.put("AnswerC", carQuest.getAnswerC());
        if (!carQuest.getAnswerD().isEmpty())
            cv.put("AnswerD", carQuest.getAnswerD());
        if (!carQuest.getCarCommonId().isEmpty())
            cv.put("CommonId", carQuest.getCarCommonId());

        // CarId is added only after the size check, so it cannot make an otherwise empty set of
        // values count as content. The row is then upserted by CarId through
        // alreadyPresentCarQuestion.
        if (cv.size() > 0) {
            cv.put("CarId", id);
            if (!alreadyPresentCarQuestion(id))
                mDatabase.insert("CarQuestions", null, cv);
            else
                mDatabase.update("CarQuestions", cv, "CarId" + "= ?", new String[]{id + ""});
        }

    }

    /**
     * Writes the points of one car side for one inspection. A null or empty list leaves the stored
     * points of that inspection unchanged, because the delete below sits inside the same check.
     */
    private void insertDent(List<DamageDetail> damageDetailList, boolean fromServer,
                            int id, String nonOemCarSide) {
        if (mContext == null) {
            mContext = ATLIApplication.getContext();
        }
        if (damageDetailList != null && damageDetailList.size() > 0) {

            System.out.println("damage details not null : " + damageDetailList.size());
            // Runs before the loop, so points stored by an earlier write are removed rather than
            // duplicated when the side is written again.
            deleteNonOemDentDetails(id, nonOemCarSide);
            for (DamageDetail damageDetail : damageDetailList) {

                List<com.ralvarix.graphics.Point> listOfPoints = new ArrayList<com.ralvarix.graphics.Point>();

                listOfPoints = damageDetail.getPositions();
                MLog.d("", listOfPoints+" postion");
                // Each DamageDetail carries its own point list; entries with a null or empty list
                // add no rows.
                if (listOfPoints != null && listOfPoints.size() > 0) {
                    if (fromServer) {
                        MLog.e("", listOfPoints+" postion");
                        if (mContext instanceof Activity) {
                            List<Point> listPoint = Utility.transformToDeviceDensity(
                                    listOfPoints, (Activity) mContext);
                            damageDetail.setPositions(listPoint);
                        }
                    }

                    insertNonOemDamageDetails(id, nonOemCarSide, listOfPoints);

                }
            }

        }
    }

    /**
     * Writes the inspection header for one non-OEM split, then its front and then its rear points.
     * id keys the point rows, while carId keys the inspection header row; insertCarForEachLoad
     * passes the split's own inspection ID as id.
     */
    void createMapofPoints(NonOEMCarDamage nonOemCarDamage, int id, int carId,
                           boolean fromServer, boolean isDestinationInspection) {

        if (nonOemCarDamage != null) {

            insertNonOEMInspectionDetails(nonOemCarDamage, carId, isDestinationInspection);

            insertDent(nonOemCarDamage.getFrontDamagesDetailes(), fromServer, id,
                    "front");
            insertDent(nonOemCarDamage.getRearDamagesDetailes(), fromServer, id,
                    "rear");

        }

    }

    /*
     * insert car photos
     */
    public void insertCarPhotos(int carId, CarPhotos carPhotos, boolean isOriginPhotos) {

        // Stores up to two comments and two file names for one side of a car, writes the Base64
        // photo data to files in the car photo directory, and upserts the CarPhoto row by CarId. A
        // null CarPhotos writes nothing.
        ContentValues cv = new ContentValues();

        if (carPhotos != null) {
            if (carPhotos.getListPhotoComments() != null) {
                if (carPhotos.getListPhotoComments().size() > 0)
                    cv.put("FirstPhotoComment", carPhotos.getListPhotoComments()
                            .get(0));
                if (carPhotos.getListPhotoComments().size() > 1)
                    cv.put("SecondPhotoComment", carPhotos.getListPhotoComments()
                            .get(1));
            }

            if (carPhotos.getListPhotoFileNames() != null) {
                if (carPhotos.getListPhotoFileNames().size() > 0)
                    cv.put("FirstPhotoPath", carPhotos.getListPhotoFileNames()
                            .get(0));
                if (carPhotos.getListPhotoFileNames().size() > 1)
                    cv.put("SecondPhotoPath", carPhotos.getListPhotoFileNames()
                            .get(1));
            }
            if (mContext == null) {
                mContext = ATLIApplication.getContext();
            }

            // Photo data at index i is written under the file name at index i. A missing name
            // list, a bad Base64 string or a name that photoFilePath rejects raises an exception
            // that the empty catch swallows, so that photo is skipped but the row is still
            // written.
            if (carPhotos.getListPhotoBytes() != null) {
                if (carPhotos.getListPhotoBytes().size() > 0)
                    try {
                        Utility.decodedImage(mContext,
                                Base64.decode(carPhotos.getListPhotoBytes().get(0)),
                                photoFilePath(Utility.getCarPhotoPath(),
                                        carPhotos.getListPhotoFileNames().get(0)));
                    } catch (Exception e) {
                    }
                if (carPhotos.getListPhotoBytes().size() > 1)
                    try {
                        Utility.decodedImage(mContext,
                                Base64.decode(carPhotos.getListPhotoBytes().get(1)),
                                photoFilePath(Utility.getCarPhotoPath(),
                                        carPhotos.getListPhotoFileNames().get(1)));
                    } catch (Exception e) {
                    }
            }

            // IsOrigin is stored as the text "1" or "0"; getCarPhotosFromCursorObject parses it
            // with Integer.parseInt.
            if (isOriginPhotos) {
                cv.put("IsOrigin", "1");

            } else {
                cv.put("IsOrigin", "0");
            }

            cv.put("CarId", carId);
            // Keyed by CarId only: an existing row for the car is updated with these values,
            // otherwise a new row is inserted.
            Cursor cursor = mDatabase.query("CarPhoto", null, "CarId"
                    + "= ?", new String[]{carId + ""}, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                mDatabase.update("CarPhoto", cv, "CarId"
                        + "= ?", new String[]{"" + carId});
            } else {
                mDatabase.insert("CarPhoto", null, cv);
            }

        }
    }

    /**
     * Stores the front or rear damage photos of one non-OEM split. setPhotoDetails returns null
     * when that side has no images, and then nothing is written.
     */
    public void insertCarDamagePhotos(NonOEMCarDamage carDamage, boolean isFront,
                                      int damageSplitNumber, boolean isOriginPhotos, String vin) {

        if (carDamage != null) {

            ContentValues cv = setPhotoDetails(carDamage, isFront, vin);
            if (cv != null) {
                Utility.generatePhotoConfig(Utility.getCarDamagePhotoPath(vin));
                if (isOriginPhotos) {
                    cv.put("IsOrigin", "1");
                } else {
                    cv.put("IsOrigin", "0");
                }

                cv.put("DamageSplitNumber", damageSplitNumber);
                cv.put("IsFront", Utility.getIntFromBoolean(isFront));
                cv.put("ID", carDamage.getInspectionId());
                // Rows are keyed by four values: inspection ID, split number, origin flag and
                // side. A matching row is deleted and a fresh one inserted, so columns missing
                // from the new set, such as a third photo, do not survive from the old row.
                Cursor cursor = mDatabase.query("CarDamagePhoto",
                        null, "ID= ? AND DamageSplitNumber= ? AND IsOrigin= ? AND IsFront= ?",
                        new String[]{String.valueOf(carDamage.getInspectionId()),
                                String.valueOf(damageSplitNumber), String.valueOf(Utility.getIntFromBoolean(isOriginPhotos)), String.valueOf(Utility.getIntFromBoolean(isFront))},
                        null, null, null);
                // IsOrigin is stored as text and IsFront as an integer, and both are matched here
                // against the strings "1" or "0".
                if (null != cursor && cursor.getCount() > 0) {
                    deleteDamagePhotos(carDamage.getInspectionId(), damageSplitNumber, isOriginPhotos, isFront);
                }
                mDatabase.insert("CarDamagePhoto", null, cv);
            }
        }
    }

    /**
     * Removes only the matching database rows; image files already written to the damage photo
     * directory stay on disk.
     */
    public void deleteDamagePhotos(int inspectionId, int damageSplitNumber,
                                   boolean isOriginPhotos, boolean isFront) {
        mDatabase.delete("CarDamagePhoto", "ID= ? AND DamageSplitNumber= ? AND IsOrigin= ? AND IsFront= ?",
                new String[]{String.valueOf(inspectionId),
                        String.valueOf(damageSplitNumber), String.valueOf(Utility.getIntFromBoolean(isOriginPhotos)), String.valueOf(Utility.getIntFromBoolean(isFront))});

    }

    /**
     * Builds the photo columns for one side from its image and comment lists. It returns null when
     * there are no images and an empty ContentValues when there are more than three, since such
     * sizes fall to the default branch.
     */
    private ContentValues setPhotoDetails(NonOEMCarDamage carDamage, boolean isFront, String vin) {
        ContentValues cv = null;
        List<String> listOfComments;
        List<DamageImage> listOfDamagesImages;
        if (isFront) {
            listOfComments = carDamage.getFrontComments();
            listOfDamagesImages = carDamage.getFrontDamageImages();

        } else {
            listOfComments = carDamage.getRearComments();
            listOfDamagesImages = carDamage.getRearDamageImages();
        }
        if (listOfDamagesImages != null && listOfDamagesImages.size() > 0) {
            cv = new ContentValues();
            // The cases fall through on purpose, with a break only after case 0, so a size of n
            // fills photos n-1 down to 0. For example, three images start at case 2 and fill the
            // third, second and first columns, while two images start at case 1.
            switch (listOfDamagesImages.size() - 1) {
                case 2:
                    // An image without a file name is skipped, comment included. A comment is only
                    // taken when the comment list is long enough, but the list itself must not be
                    // null here.
                    if (listOfDamagesImages.get(2).getFileName() != null) {
                        if (listOfComments.size() > 2) {
                            cv.put("ThirdPhotoComment", listOfComments.get(2));
                        }
                        cv.put("ThirdPhotoPath", listOfDamagesImages.get(2).getFileName());
                        // Image data is decoded and written to the VIN's damage photo directory
                        // only when it is non-empty. Any failure, including a name rejected by
                        // photoFilePath, is swallowed, so the path column is still stored.
                        if(listOfDamagesImages.get(2).getImageBytes() != null && listOfDamagesImages.get(2).getImageBytes().length() >0) {
                            try {
                                Utility.decodedImage(
                                        mContext,
                                        Base64.decode(listOfDamagesImages.get(2)
                                                .getImageBytes()),
                                        photoFilePath(Utility.getCarDamagePhotoPath(vin),
                                                listOfDamagesImages.get(2)
                                                .getFileName()));
                            }catch (Exception e){
                            }
                        }
                    }
                case 1:
                    if (listOfDamagesImages.get(1).getFileName() != null) {
                        if (listOfComments.size() > 1) {
                            cv.put("SecondPhotoComment", listOfComments.get(1));
                        }
                        cv.put("SecondPhotoPath", listOfDamagesImages.get(1).getFileName());
                        if(listOfDamagesImages.get(1).getImageBytes() != null && listOfDamagesImages.get(1).getImageBytes().length() >0) {
                            try {
                                Utility.decodedImage(
                                        mContext,
                                        Base64.decode(listOfDamagesImages.get(1)
                                                .getImageBytes()),
                                        photoFilePath(Utility.getCarDamagePhotoPath(vin),
                                                listOfDamagesImages.get(1)
                                                .getFileName()));
                            }catch (Exception e){
                            }
                        }
                    }
                case 0:
                    if (listOfDamagesImages.get(0).getFileName() != null) {
                        if (listOfComments.size() > 0) {
                            cv.put("FirstPhotoComment", listOfComments.get(0));
                        }
                        cv.put("FirstPhotoPath", listOfDamagesImages.get(0).getFileName());
                        if(listOfDamagesImages.get(0).getImageBytes() != null && listOfDamagesImages.get(0).getImageBytes().length() >0) {
                            try {
                                Utility.decodedImage(
                                        mContext,
                                        Base64.decode(listOfDamagesImages.get(0)
                                                .getImageBytes()),
                                        photoFilePath(Utility.getCarDamagePhotoPath(vin),
                                                listOfDamagesImages.get(0)
                                                .getFileName()));
                            }catch (Exception e){
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return cv;
    }

    /**
     * Resolves both the base directory and base/fileName to canonical paths and requires the file
     * to lie strictly inside the base. For example, "a.jpg" under "/photos" passes, while
     * "../a.jpg" resolves outside and throws IOException, as does an empty name, which resolves to
     * the base itself.
     */
    private static String photoFilePath(String baseDir, String fileName) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid photo file name: " + fileName);
        }
        // The returned path is built from the arguments as given, not from the canonical forms
        // used only for the check.
        return baseDir + File.separator + fileName;
    }

    /**
     * Upserts one CarInspection row by CarId; a null inspection only logs. GatePass is bound as 1
     * or 0, which getCarInspectionDataFromCursor parses back with Integer.parseInt.
     */
    public void insertCarInspection(int carId, CarDRInspection carDRInspection) {
        if (carDRInspection != null) {
            ContentValues cv = new ContentValues();
            cv.put("CarId", carId);
            cv.put("Mileage", carDRInspection.getMileage());
            cv.put("Fuel", carDRInspection.getFuel());
            cv.put("Keys", carDRInspection.getKeys());
            cv.put("InteriorCondition", carDRInspection.getInteriorCondition());
            cv.put("Phone", carDRInspection.getPhone());
            cv.put("Books", carDRInspection.getBooks());
            cv.put("ConditionReport", carDRInspection.getReport());
            cv.put("Radio", carDRInspection.getRadio());
            cv.put("CD", carDRInspection.getCd());
            cv.put("SpareTire", carDRInspection.getTire());
            cv.put("Drivable", carDRInspection.getDrivable());
            cv.put("Glass", carDRInspection.getGlass());
            cv.put("NavigationDisk", carDRInspection.getNavigation());
            cv.put("Others", carDRInspection.getOther());
            cv.put("GatePass", carDRInspection.isGatePass());
            Cursor cursor = mDatabase.query("CarInspection", null, "CarId" + "= ?", new String[]{String.valueOf(carId)}, null, null, null);
            if(null != cursor && cursor.getCount()>0){
                mDatabase.update("CarInspection", cv,
                        "CarId" + "= ?", new String[]{String.valueOf(carId)});
            }else {
                mDatabase.insert("CarInspection", null, cv);
            }
            System.out.println("car inspection inserted...");
        } else {
            System.out.println("CarInspection is null...");
        }

    }

    /**
     * Walks every login row and keeps the last one, returning null when the table is empty.
     * Columns are read by position rather than by name, so the result depends on the login table's
     * column order.
     */
    public LoginRS getLoginDetails() {
        LoginRS loginRS = null;
        Cursor cursor = mDatabase.rawQuery("select * from " + "login",
                null);
        while (cursor.moveToNext()) {
            loginRS = new LoginRS();
            loginRS.setUserRef(cursor.getString(1));
            loginRS.setPassword(cursor.getString(2));
            loginRS.setUserType(cursor.getString(4));
        }
        return loginRS;
    }

    /**
     * Same walk as getLoginDetails, but the user type is read from position 3 instead of 4.
     */
    public LoginRS getLoginUserDetails() {
        LoginRS loginRS = null;
        Cursor cursor = mDatabase.rawQuery("select * from " + "login",
                null);
        while (cursor.moveToNext()) {
            loginRS = new LoginRS();
            loginRS.setUserRef(cursor.getString(1));
            loginRS.setPassword(cursor.getString(2));
            loginRS.setUserType(cursor.getString(3));
        }
        return loginRS;
    }


    /**
     * Returns the named columns of the first matching row as strings, in the order of columns, or
     * null when nothing matches. For example, columns {"DispatchId"} with AssignmentNo "12"
     * returns {"77"} if that row stores 77. columns must be non-null, since its length sizes the
     * result.
     */
    public String[] getValues(String tableName, String[] columns ,String whereColoumName, String[] whereColoumValue){
        String[] strings;
        Cursor cursor = mDatabase.query(tableName, columns, whereColoumName, whereColoumValue, null, null, null);
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            strings = new String[columns.length];
            for(int i =0 ; i<columns.length ; i++){
                strings[i] = cursor.getString(cursor.getColumnIndex(columns[i]));
            }
        }else {
            strings = null;
        }
        return strings;
    }

    /**
     * Copies one CarInspection row into a CarDRInspection; the cursor must already be on a row. A
     * NULL GatePass makes Integer.parseInt throw NumberFormatException.
     */
    private CarDRInspection getCarInspectionDataFromCursor(Cursor cursor) {
        CarDRInspection carDRInspection = new CarDRInspection();
        carDRInspection.setMileage(cursor.getDouble(cursor
                .getColumnIndex("Mileage")));
        carDRInspection.setFuel(cursor.getString(cursor
                .getColumnIndex("Fuel")));
        carDRInspection.setBooks(cursor.getString(cursor
                .getColumnIndex("Books")));
        carDRInspection.setKeys(cursor.getInt(cursor
                .getColumnIndex("Keys")));
        carDRInspection.setPhone(cursor.getString(cursor
                .getColumnIndex("Phone")));
        carDRInspection.setCd(cursor.getString(cursor
                .getColumnIndex("CD")));
        carDRInspection.setDrivable(cursor.getString(cursor
                .getColumnIndex("Drivable")));
        carDRInspection.setReport(cursor.getString(cursor
                .getColumnIndex("ConditionReport")));
        carDRInspection.setRadio(cursor.getString(cursor
                .getColumnIndex("Radio")));
        carDRInspection.setInteriorCondition(cursor.getString(cursor
                .getColumnIndex("InteriorCondition")));
        carDRInspection.setGatePass(Utility.getBooleanFromInt(Integer.parseInt(cursor
                .getString(cursor
                        .getColumnIndex("GatePass")))));
        carDRInspection.setGlass(cursor.getString(cursor
                .getColumnIndex("Glass")));
        carDRInspection.setOther(cursor.getString(cursor
                .getColumnIndex("Others")));
        carDRInspection.setNavigation(cursor.getString(cursor
                .getColumnIndex("NavigationDisk")));
        carDRInspection.setTire(cursor.getString(cursor
                .getColumnIndex("SpareTire")));
        return carDRInspection;
    }

    /**
     * Thin wrapper over SQLiteDatabase.update; the selection uses "?" placeholders filled from
     * whereColoumValue in order.
     */
    public void updateValues(String tableName, ContentValues cv ,String whereColoumName, String[] whereColoumValue){
        mDatabase.update(tableName, cv, whereColoumName, whereColoumValue);
    }

    /**
     * Sets IsAddedByDriver to the integer for false, so the car is no longer flagged as added by
     * the driver.
     */
    public void updateIsAddedByDriver(int CarId){
        ContentValues cv = new ContentValues();
        cv.put("IsAddedByDriver", Utility.getIntFromBoolean(false));
        updateValues("Car", cv, "CarId" + "= ?", new String[]{String.valueOf(CarId)});
    }

    /**
     * Collects the vehicle positions of every car in the assignment's loads. Load numbers of 0 are
     * skipped. The WHERE clause is built as "LoadNo= ? OR LoadNo= ?…" with one argument per load.
     * If no load numbers are found, an empty list is returned.
     */
    public List<Integer> getCarPositions(int assaignmentNo) {
        List<Integer> listOfCarPositions = new ArrayList<Integer>();
        MLog.e("", "assignment number"+assaignmentNo);
        List<Integer> integers = new ArrayList<Integer>();
        Cursor cursor = mDatabase.query("Load", new String[]{"LoadNo"}, "AssignmentNo" + "= ?", new String[]{String.valueOf(assaignmentNo)}, null, null, null);
        // On an empty cursor moveToFirst returns false and isAfterLast is true, so the loop body
        // never runs and the method returns the empty list.
        cursor.moveToFirst();  // move to first row
        while(!cursor.isAfterLast()) {
            if (cursor.getInt(cursor.getColumnIndex("LoadNo")) != 0) {
                integers.add(cursor.getInt(cursor.getColumnIndex("LoadNo")));
            }
            cursor.moveToNext();
        }
        cursor.close();
        if (integers.isEmpty()) {
            return listOfCarPositions;
        }

        String str = "LoadNo" + "= ?";
        String[] str1 = new String[integers.size()];
        str1[0] = String.valueOf(integers.get(0));
        for (int i=1 ; i<integers.size() ; i++){
            str += " OR "+"LoadNo" + "= ?";
            str1[i] = String.valueOf(integers.get(i));
        }

        // Positions come back in the order SQLite returns the rows, since there is no ORDER BY. A
        // car stored without a position contributes -1, as written by insertCarForEachLoad.
        Cursor carCursor = mDatabase.query("Car", new String[]{"VehiclePosition"}, str,
                str1, null, null, null);
        carCursor.moveToFirst();  // move to first row
        while(!carCursor.isAfterLast())
        {
            listOfCarPositions.add(carCursor.getInt(carCursor.getColumnIndex("VehiclePosition")));
            carCursor.moveToNext();
        }
        carCursor.close();
        return listOfCarPositions;
    }


    /**
     * Count(1) always yields exactly one row, so the loop runs once and the result is true when
     * any Car row has this VIN.
     */
    public Boolean FindCar(String vin){

        Cursor cursor = mDatabase.rawQuery("select Count(1) from Car where CarVin= ?", new String[]{String.valueOf(vin)});
        boolean check = false;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if(count > 0)
            {
                check = true;
            }
            else
            {
                check = false;
            }
        }
        return  check;
    }

    /**
     * True when a Car row with this id exists; the int is concatenated into the selection.
     * insertCarForEachLoad uses it to choose between insert and update.
     */
    private boolean alreadyPresentCar(int carId) {
        Cursor cursor = mDatabase.query("Car", null, "CarId" + " = " + carId, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    /**
     * Same existence test on CarQuestions, used by insertCarQuestions to pick insert or update.
     */
    private boolean alreadyPresentCarQuestion(int carId) {
        Cursor cursor = mDatabase.query("CarQuestions", null, "CarId" + " = " + carId, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0)
            return true;
        else
            return false;

    }

    /**
     * Existence test on Load by number; insertLoadDetails uses it for its upsert.
     */
    public boolean findLoad(int loadNo) {
        Cursor cursor = mDatabase.query("Load", null, "LoadNo" + " = " + loadNo, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns the origin, destination and customer references of the first row with this LoadNo,
     * in that column order, or null when no such load exists.
     */
    public AddCarDetails GetLoad(int LoadNo) {
        AddCarDetails addCarDetails;
        String[] columns = new String[]{"OriginRef", "DestinRef", "CustRef"};
        Cursor cursor = mDatabase.query("Load", columns, "LoadNo" + " = " + LoadNo, null, null, null, null);

        if (cursor.moveToNext()) {
            addCarDetails = new AddCarDetails();
            addCarDetails.setOriginRef(cursor.getString(0));
            addCarDetails.setDestinationRef(cursor.getString(1));
            addCarDetails.setCustRef(cursor.getString(2));
        } else {
            addCarDetails = null;
        }
        return addCarDetails;

    }

    /**
     * Rebuilds one Load in full, including its cars and signatures. The load must exist, because
     * getInt on an empty cursor throws. Its assignment must exist too, because otherwise getValues
     * returns null and strings[0] throws.
     */
    public Load GetLoadInAssignment(int LoadNo) {
        Load load;
        Cursor loadCursor = mDatabase.query("Load", null, "LoadNo" + " = " + LoadNo, null, null, null, null);

        loadCursor.moveToFirst();
        int assignmentNo = loadCursor.getInt(loadCursor.getColumnIndex("AssignmentNo"));

        String[] strings = getValues("Assignment", new String[]{"DispatchId"}, "AssignmentNo" + "= ?", new String[]{""+assignmentNo});

        int dispatchId = Integer.parseInt(strings[0]);

        load = getLoadFromCursorObject(loadCursor, dispatchId);

        return load;
    }

    /**
     * Load rows carry no dispatch ID, so the caller supplies the one from the Assignment row and
     * it is set on every load returned.
     */
    private List<Load> getLoads(int dispatchId, int assignmentNo) {
        List<Load> loads = new ArrayList<Load>();
        Cursor cursor = mDatabase.query("Load", null, "AssignmentNo" + "= ?", new String[]{String.valueOf(assignmentNo)}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();  // move to first row
            while(!cursor.isAfterLast())
            {
                loads.add(getLoadFromCursorObject(cursor, dispatchId)) ;
                cursor.moveToNext();
                MLog.e("", "inside load while");
            }
        }
        return loads;
    }

    /**
     * Maps one Load row, which must be the cursor's current row, onto a Load and then loads its
     * cars and signature images. Flag columns stored as 0/1 are parsed with Integer.parseInt from
     * their string form, so a NULL in any of them throws.
     */
    public Load getLoadFromCursorObject(Cursor loadCursor, int dispatchId){
        Load load = new Load();
        load.setMsgSent(loadCursor.getInt(loadCursor.getColumnIndex("isMsgSent")));
        load.setAmount(loadCursor.getDouble(loadCursor.getColumnIndex("Amount")));
        load.setAssignmentId(loadCursor.getInt(
                loadCursor.getColumnIndex("AssignmentNo")));
        load.setAuctionOrigin(Utility.getBooleanFromInt(Integer.parseInt(loadCursor
                .getString(loadCursor
                        .getColumnIndex("IsAuctionOrigin")))));
        load.setCheckNo(loadCursor.getString(loadCursor
                .getColumnIndex("CheckNo")));
        load.setCollect(loadCursor.getString(loadCursor
                .getColumnIndex("Collect")));
        load.setCustRef(loadCursor.getString(loadCursor
                .getColumnIndex("CustRef")));
        load.setDestFax(loadCursor.getString(loadCursor
                .getColumnIndex("DestinationFax")));
        load.setDestinationContactEmail(loadCursor
                .getString(loadCursor.getColumnIndex("DestinContactEmail")));
        load.setDestinationContactFax(loadCursor.getString(loadCursor
                .getColumnIndex("DestinContactFax")));
        load.setDestinationContactName(loadCursor.getString(loadCursor
                .getColumnIndex("DestinContactName")));
        load.setDestinationContactPhone(loadCursor.getString(loadCursor
                .getColumnIndex("DestinContactPhone")));
        load.setDestinationRef(loadCursor.getString(loadCursor
                .getColumnIndex("DestinRef")));
        load.setDestInstruction(loadCursor.getString(loadCursor
                .getColumnIndex("DestinInstruction")));
        load.setDestMail(loadCursor.getString(loadCursor
                .getColumnIndex("DestinationEmail")));
        load.setDestPodDate(loadCursor.getString(loadCursor
                .getColumnIndex("dest_pod_date")));
        load.setDestPodName(loadCursor.getString(loadCursor
                .getColumnIndex("dest_pod_name")));
        load.setDispatchId(dispatchId);
        load.setOrigFax(loadCursor.getString(loadCursor
                .getColumnIndex("OriginFax")));
        load.setLoadNumber(loadCursor.getInt(loadCursor
                .getColumnIndex("LoadNo")));
        // getCarsInLoad runs its own queries per car, so building one load reads every child table
        // for every car in it.
        load.setListOfCars(getCarsInLoad(load.getLoadNumber()));
        load.setLoadRecom(loadCursor.getString(loadCursor
                .getColumnIndex("LoadRecom")));
        load.setOem(Utility.getBooleanFromInt(Integer.parseInt(loadCursor
                .getString(loadCursor
                        .getColumnIndex("IsOEM")))));
        load.setOrgInstruction(loadCursor.getString(loadCursor
                .getColumnIndex("OriginInstruction")));
        load.setOrigEmail(loadCursor.getString(loadCursor
                .getColumnIndex("OriginEmail")));
        load.setOriginContactEmail(loadCursor.getString(loadCursor
                .getColumnIndex("OriginContactEmail")));
        load.setOriginContactFax(loadCursor.getString(loadCursor
                .getColumnIndex("OriginContactFax")));
        load.setOriginContactName(loadCursor.getString(loadCursor
                .getColumnIndex("OriginContactName")));
        load.setOriginContactPhone(loadCursor.getString(loadCursor
                .getColumnIndex("OriginContactPhone")));
        load.setOriginRef(loadCursor.getString(loadCursor
                .getColumnIndex("OriginRef")));
        load.setOrigPodDate(loadCursor.getString(loadCursor
                .getColumnIndex("org_pod_date")));
        load.setOrigPodName(loadCursor.getString(loadCursor
                .getColumnIndex("org_pod_name")));
        load.setReceipted(Utility.getBooleanFromInt(Integer.parseInt(loadCursor
                .getString(loadCursor
                        .getColumnIndex("IsReceipted")))));
        load.setDestReceipted(Utility.getBooleanFromInt(Integer.parseInt(loadCursor
                .getString(loadCursor
                        .getColumnIndex("IsDestReceipted")))));
        load.setUploadBoolean(Utility.getBooleanFromInt(Integer.parseInt(loadCursor
                .getString(loadCursor
                        .getColumnIndex("isDataToUpload")))));
        load.setOneMileChecked(Utility.getBooleanFromInt(Integer.parseInt(loadCursor
                .getString(loadCursor
                        .getColumnIndex("isOneMileChecked")))));
        load.setReceivedAmount(loadCursor.getDouble(loadCursor
                .getColumnIndex("ReceivedAmount")));
        load.setSplitLoad(Utility.getBooleanFromText(loadCursor.getString(loadCursor
                .getColumnIndex("IsSplitLoad"))));
        load.setTypeOfDr(loadCursor.getString(loadCursor
                .getColumnIndex("TypeOfDr")));
        load.setLatitude(loadCursor.getDouble(loadCursor.getColumnIndex("latitude")));
        load.setLongitude(loadCursor.getDouble(loadCursor.getColumnIndex("longitude")));
        load.setOldInspectionTime(loadCursor.getLong(loadCursor.getColumnIndex("oldInspectionTime")));

        if (mContext == null) {
            mContext = ATLIApplication.getContext();
        }

        // The origin signature file is named signature path, separator, origin prefix, load
        // number, image extension. If the file cannot be read, OrgSign is left unset.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Utility.getSignPath() + File.separator);
        stringBuffer.append(mContext.getString(R.string.origin_sign_file_prefix));
        stringBuffer.append(load.getLoadNumber());
        stringBuffer.append(mContext.getString(R.string.img_extension));
        if (Utility.getByteArrayFromImage(mContext, stringBuffer.toString()) != null) {
            String signString = Base64.encodeBytes(Utility.getByteArrayFromImage(mContext,
                    stringBuffer.toString()));
            if (signString != null) {
                load.setOrgSign(signString);
            }
        }
        // The destination signature file is named from the assignment id, "_", and the destination
        // ref with every "/" removed. For example, assignment 12 and ref "AB/45" give prefix +
        // "12_AB45" + extension. The destination ref must not be null, and a missing file sets
        // Sign to "".
        StringBuffer stringBufferSign = new StringBuffer();
        stringBufferSign.append(Utility.getSignPath() + File.separator);
        stringBufferSign.append(mContext.getString(R.string.des_sign_file_prefix));
        stringBufferSign.append(load.getAssignmentId());
        stringBufferSign.append("_");
        stringBufferSign.append(load.getDestinationRef().replace("/", ""));
        stringBufferSign.append(mContext.getString(R.string.img_extension));
        if (Utility.getByteArrayFromImage(mContext, stringBufferSign.toString()) != null) {// dest
            String signString = Base64.encodeBytes(Utility.getByteArrayFromImage(mContext,
                    stringBufferSign.toString()));
            if (signString != null) {
                load.setSign(signString);
            }
        } else {
            load.setSign("");
        }
        return load;
    }

    /**
     * Builds a full Car for each row with this LoadNo, including its inspection, photos and damage
     * data; the result is empty when the load has no cars.
     */
    public List<Car> getCarsInLoad(int loadNo) {
        List<Car> carList = new ArrayList<Car>();
        Cursor cursor = mDatabase.query("Car", null, "LoadNo" + "= ?", new String[]{String.valueOf(loadNo)}, null, null, null);
        cursor.moveToFirst();  // move to first row
        while(!cursor.isAfterLast())
        {
            MLog.e("", "inside car while loop");
            carList.add(getCarObjectFromCursor(cursor));

            cursor.moveToNext();
        }
        return carList;
    }
    /**
     * @return Car object containing the details of one car in the load
     */
    public Car getCarObjectFromCursor(Cursor cursor) {
        int carid = cursor.getInt(cursor.getColumnIndex("CarId"));
        MLog.e("", "carid : "+carid);
        Car car = null;
        {
            car = new Car();
            car.setAddedByDriver(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsAddedByDriver")))));
            car.setBody(cursor.getString(cursor
                    .getColumnIndex("Body")));
            car.setCarId(cursor.getInt(cursor
                    .getColumnIndex("CarId")));
            car.setCarLoadPosition(cursor.getInt(cursor
                    .getColumnIndex("VehiclePosition")));
            car.setCarRef(cursor.getString(cursor
                    .getColumnIndex("Ref")));
            car.setColor(cursor
                    .getString(cursor.getColumnIndex("Color")));
            car.setCommonId(cursor.getString(cursor
                    .getColumnIndex("CommonId")));
            car.setDeliveredSubToInspection(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsDeliverSubjectInsp")))));
            car.setDestinationAddress1(cursor.getString(cursor
                    .getColumnIndex("DestinAddress1")));
            car.setDamagePhotoMaxCount(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("DamagePhotoCount"))));
            car.setDamagePhotoRequired(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsDamagePhotoRequired")))));
            car.setDestinationAddress2(cursor.getString(cursor
                    .getColumnIndex("DestinAddress2")));
            car.setDestinationCity(cursor.getString(cursor
                    .getColumnIndex("DestinCity")));
            car.setDestinationContactName(cursor.getString(cursor
                    .getColumnIndex("DestinContact")));
            car.setDestinationContactPhone(cursor.getString(cursor
                    .getColumnIndex("DestinPhone")));
            car.setDestinationDeliveryHoursFrom(cursor.getString(cursor
                    .getColumnIndex("DestinationDeliveryHoursFrom")));
            car.setDestinationDeliveryHoursTo(cursor.getString(cursor
                    .getColumnIndex("DestinationDeliveryHoursTo")));
            car.setDestinationFromDays(cursor.getString(cursor
                    .getColumnIndex("DestinationFromDays")));
            car.setDestinationInspected(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsDestinationInspected")))));
            car.setDestinationLocationInstructions(cursor.getString(cursor
                    .getColumnIndex("DestinLocInstr")));
            car.setDestinationName(cursor.getString(cursor
                    .getColumnIndex("DestinName")));
            car.setDestinationState(cursor.getString(cursor
                    .getColumnIndex("DestinState")));
            car.setDestinationTel(cursor.getString(cursor
                    .getColumnIndex("DestinTel")));
            car.setDestinationTodays(cursor.getString(cursor
                    .getColumnIndex("DestinationToDays")));
            car.setDestinationZip(cursor.getString(cursor
                    .getColumnIndex("DestinZip")));
            car.setDrAss1(cursor.getInt(cursor
                    .getColumnIndex("Dr_Assignment1")));
            car.setDrAss2(cursor.getInt(cursor
                    .getColumnIndex("Dr_Assignment2")));
            car.setDrAss3(cursor.getInt(cursor
                    .getColumnIndex("Dr_Assignment3")));
            car.setDrAss4(cursor.getInt(cursor
                    .getColumnIndex("Dr_Assignment4")));
            car.setFleetCar(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsFleetCar")))));
            car.setHeight(cursor.getString(cursor
                    .getColumnIndex("Height")));
            car.setImageInspectionLevel(cursor.getInt(cursor
                    .getColumnIndex("InspectionLevel")));
            car.setLength(cursor.getString(cursor
                    .getColumnIndex("Length")));
            car.setLoadDirection(cursor.getString(cursor
                    .getColumnIndex("LoadedDirection")));
            car.setLoadRecomandation(cursor.getString(cursor
                    .getColumnIndex("LoacRecom")));
            car.setMake(cursor.getString(cursor
                    .getColumnIndex("Make")));
            car.setModel(cursor.getString(cursor
                    .getColumnIndex("Model")));
            car.setNewVin(cursor.getString(cursor
                    .getColumnIndex("NewVin")));
            car.setNoOfDoors(cursor.getString(cursor
                    .getColumnIndex("DoorCount")));
            car.setOem(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsOEM")))));
            car.setOriginAddress1(cursor.getString(cursor
                    .getColumnIndex("OriginAddress1")));
            car.setOriginAddress2(cursor.getString(cursor
                    .getColumnIndex("OriginAddress2")));
            car.setOriginCity(cursor.getString(cursor
                    .getColumnIndex("OriginCity")));
            car.setOriginContactName(cursor.getString(cursor
                    .getColumnIndex("OriginContact")));
            car.setOriginContactPhone(cursor.getString(cursor
                    .getColumnIndex("OriginPhone")));
            // The origin delivery hours are first filled from the pick-up columns, then replaced
            // further down by the delivery columns whenever those are not NULL.
            car.setOriginDeliveryHoursTo(cursor.getString(cursor
                    .getColumnIndex("OriginPickUpHoursTo")));
            car.setOriginDelveryHoursFrom(cursor.getString(cursor
                    .getColumnIndex("OriginPickUpHoursFrom")));
            car.setOriginFromDays(cursor.getString(cursor
                    .getColumnIndex("OriginFromDays")));
            // OriginInstruction starts as the location instruction and is replaced by the
            // originInstruction column further down when that column is not NULL.
            car.setOriginInstruction(cursor.getString(cursor
                    .getColumnIndex("OriginLocInstr")));
            car.setOriginLocationInstructions(cursor.getString(cursor
                    .getColumnIndex("OriginLocInstr")));
            car.setOriginName(cursor.getString(cursor
                    .getColumnIndex("OriginName")));
            car.setOriginPickUpHoursTo(cursor.getString(cursor
                    .getColumnIndex("OriginPickUpHoursTo")));
            car.setOriginPickUpHoursFrom(cursor.getString(cursor
                    .getColumnIndex("OriginPickUpHoursFrom")));
            car.setOriginState(cursor.getString(cursor
                    .getColumnIndex("OriginState")));
            car.setOriginTel(cursor.getString(cursor
                    .getColumnIndex("OriginTel")));
            car.setOriginTodays(cursor.getString(cursor
                    .getColumnIndex("OriginToDays")));
            car.setOriginZip(cursor.getString(cursor
                    .getColumnIndex("OriginZip")));
            car.setOther(cursor.getString(cursor
                    .getColumnIndex("Others")));
            car.setPrice(cursor
                    .getDouble(cursor.getColumnIndex("Price")));
            car.setRateType(cursor.getString(cursor
                    .getColumnIndex("RateType")));
            car.setReMark(cursor.getString(cursor
                    .getColumnIndex("Remark")));
            car.setScannedToLoadDest(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsScannedDest")))));
            car.setScannedToLoadOrig(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsScannedOrigin")))));
            car.setSplitNumber(cursor.getInt(cursor
                    .getColumnIndex("SplitNumber")));
            // A stored split of 0 is read as 1, and the origin-inspected flag goes to index
            // split-1, the same slot insertCarForEachLoad read it from when writing.
            if (car.getSplitNumber() == 0) {
                car.setSplitNumber(1);
            }
            car.getIsOriginInspected()[car.getSplitNumber() - 1] = Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsOriginInspected"))));
            car.setToBeDropped(Utility.getBooleanFromInt(Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex("IsToDrop")))));
            car.setVin(cursor.getString(cursor
                    .getColumnIndex("CarVin")));
            car.setWeight(cursor.getString(cursor
                    .getColumnIndex("Weight")));
            car.setYear(cursor.getString(cursor
                    .getColumnIndex("Year")));

            if (cursor.getString(cursor.getColumnIndex("OriginDeliveryHoursFrom")) != null) {
                car.setOriginDelveryHoursFrom(cursor.getString(cursor.getColumnIndex("OriginDeliveryHoursFrom")));
            }
            if (cursor.getString(cursor.getColumnIndex("OriginDeliveryHoursTo")) != null) {
                car.setOriginDeliveryHoursTo(cursor.getString(cursor.getColumnIndex("OriginDeliveryHoursTo")));
            }
            if (cursor.getString(cursor.getColumnIndex("DestinationPickUpHoursFrom")) != null) {
                car.setDestinationPickUpHoursFrom(cursor.getString(cursor.getColumnIndex("DestinationPickUpHoursFrom")));
            }
            if (cursor.getString(cursor.getColumnIndex("DestinationPickUpHoursTo")) != null) {
                car.setDestinationPickUpHoursTo(cursor.getString(cursor.getColumnIndex("DestinationPickUpHoursTo")));
            }
            // PickUp and Deliver are set only when stored; insertCarForEachLoad leaves them out
            // when the server sent -1, so the Car keeps its own default.
            if (cursor.getString(cursor.getColumnIndex("PickUp")) != null) {
                car.setPickUp(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PickUp"))));
            }
            if (cursor.getString(cursor.getColumnIndex("Deliver")) != null) {
                car.setDeliver(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Deliver"))));
            }

            if(cursor.getString(cursor.getColumnIndex("OriginSplIns")) != null) {
                car.setOriginSpecialInstruction(cursor.getString(cursor.getColumnIndex("OriginSplIns")));
            }
            if(cursor.getString(cursor.getColumnIndex("DestSplIns")) != null) {
                car.setDestinationSpecialInstruction(cursor.getString(cursor.getColumnIndex("DestSplIns")));
            }
            if (cursor.getString(cursor.getColumnIndex("Car_Body_ref")) != null) {
                car.setBodyRef(cursor.getString(cursor.getColumnIndex("Car_Body_ref")));
            }
            if(cursor.getString(cursor.getColumnIndex("originInstruction")) != null)
            {
                car.setOriginInstruction(cursor.getString(cursor.getColumnIndex("originInstruction")));
            }
            if(cursor.getString(cursor.getColumnIndex("destination")) != null)
            {
                car.setDestination(cursor.getString(cursor.getColumnIndex("destination")));
            }
            if (cursor.getString(cursor.getColumnIndex("InspectedDateTime")) != null) {
                car.setInspectedDateTime(cursor.getString(cursor.getColumnIndex("InspectedDateTime")));
            }
            if (cursor.getString(cursor.getColumnIndex("OKtoShipDamage")) != null) {
                car.setShipWithDamages(cursor.getString(cursor.getColumnIndex("OKtoShipDamage")));
            }
            if (cursor.getString(cursor.getColumnIndex("VascorDamage")) != null) {
                car.setVascorDamage(cursor.getString(cursor.getColumnIndex("VascorDamage")));
            }
            if(cursor.getString(cursor.getColumnIndex("oemNotes")) != null)
            {
                car.setOemNotes(cursor.getString(cursor.getColumnIndex("oemNotes")));
            }
            // getInt returns 0 for a NULL column, so only a stored 1 makes the gate-pass flag
            // true.
            final int OEMSeeGatePass = cursor.getInt(cursor.getColumnIndex("oemSeeGatePass"));
            if(OEMSeeGatePass == 1)
                car.setOEMGatePass(true);
            else
                car.setOEMGatePass(false);
            Cursor cursor1 = mDatabase.query(
                    "CarInspection", null,
                    "CarId" + "= ?", new String[]{String.valueOf(car.getCarId())},
                    null, null, null);
            // The inspection is attached only when a CarInspection row exists; otherwise the Car's
            // inspection stays unset.
            cursor1.moveToFirst();
            if (cursor1.getCount() > 0) {
                car.setCarDrInsp(getCarInspectionDataFromCursor(cursor1));
            }

            Cursor cursor2 = mDatabase.query("CarPhoto", null, "CarId" + "= ?", new String[]{String.valueOf(car.getCarId())}, null, null, null);
            MLog.e("", "car photo table car id"+ car.getCarId());
            // One CarPhoto row feeds both sides. getCarPhotosFromCursorObject fills lists only for
            // the side that matches the row's IsOrigin and returns empty lists for the other side.
            cursor2.moveToFirst();
            if (cursor2.getCount() > 0) {
                car.setOriginPhotos(getCarPhotosFromCursorObject(cursor2, true));
                car.setDestinationPhotos(getCarPhotosFromCursorObject(cursor2, false));
            }
            // The IsOEM flag decides which damage tables are read: OEM cars get the OEM inspection
            // tree, all other cars the non-OEM one.
            if(car.isOem()){

                CarOEM carOemDamage = getOEMCarDamageObject(car.getCarId(),
                        car.getVin());
                if (carOemDamage != null) {
                    car.setCarOEMDamageDetails(carOemDamage);
                }
            }else{
                car.setCarDamageObject(getNonOEMCarDamageObject(car.getCarId(), car.getVin()));
            }

        }
        return car;
    }


    /**
     * Groups OEM_inspectionDetails rows of one car. Destination rows go to the destination damage.
     * Origin rows go by split count, with 0 and 1 to split 1, then 2, 3 and 4 to their own split,
     * and any other count dropped. A later row with the same split replaces an earlier one.
     */
    private CarOEM getOEMCarDamageObject(int carId, String vinNumber) {
        CarOEM carOEM = new CarOEM();

        Cursor inspectionCursor = mDatabase.query ("OEM_inspectionDetails",
                null, "CarId= ?", new String[]{String.valueOf(carId)}, null, null, null);
        inspectionCursor.moveToFirst();

        while (!inspectionCursor.isAfterLast()) {
            OEMCarDamageDetails carDamage = new OEMCarDamageDetails();
            carDamage.setBodyRef(inspectionCursor.getString(inspectionCursor.getColumnIndex("CarBody")));
            carDamage.setAppType(inspectionCursor.getString(inspectionCursor.getColumnIndex("DeviceType")));
            carDamage.setAppVersion(inspectionCursor.getString(inspectionCursor.getColumnIndex("AppVersion")));
            carDamage.setImageHeight(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ImageHeight")));
            carDamage.setImageWidth(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ImageWidth")));
            carDamage.setInspectionId(inspectionCursor.getInt(inspectionCursor.getColumnIndex("ID")));
            carDamage.setMake(inspectionCursor.getString(inspectionCursor.getColumnIndex("CarMake")));
            carDamage.setModel(inspectionCursor.getString(inspectionCursor.getColumnIndex("CarModel")));
            int splitCount = inspectionCursor.getInt(inspectionCursor.getColumnIndex("OriginSplitCount"));
            boolean isOriginal;
            if (Utility.getBooleanFromInt(inspectionCursor.getInt(
                    inspectionCursor.getColumnIndex("IsDestination")))) {
                isOriginal = false;
            } else {
                isOriginal = true;
            }
            carDamage.setInspectionDate(inspectionCursor
                    .getString(inspectionCursor
                            .getColumnIndex("InspectionDate")));

            if (!isOriginal) {
                carOEM.setDestinationDamage(setOtherDamageDetails(carDamage));
            } else {
                switch (splitCount) {
                    case 0:
                    case 1:
                        carOEM.setDamageSplit1(setOtherDamageDetails(carDamage));
                        break;

                    case 2:
                        carOEM.setDamageSplit2(setOtherDamageDetails(carDamage));
                        break;

                    case 3:
                        carOEM.setDamageSplit3(setOtherDamageDetails(carDamage));
                        break;

                    case 4:
                        carOEM.setDamageSplit4(setOtherDamageDetails(carDamage));
                        break;

                    default:
                        break;
                }
            }

            inspectionCursor.moveToNext();
        }
        return carOEM;
    }

    /**
     * Builds one OEMCarDamageDetails per OemDamageDetails row of the inspection. Each entry starts
     * as a copy of the inspection header, then gets its own area, view, point, type, part,
     * severity and images.
     */
    private ArrayList<OEMCarDamageDetails> setOtherDamageDetails(
            OEMCarDamageDetails carbaseDamage) {

        ArrayList<OEMCarDamageDetails> inspDetailsList = new ArrayList<OEMCarDamageDetails>();
        Cursor carDamageCursor = mDatabase.query("OemDamageDetails", null,
                "ID"
                        + "= ?", new String[]{String
                        .valueOf(carbaseDamage.getInspectionId())}, null, null,
                null);
        carDamageCursor.moveToFirst();

        while (!carDamageCursor.isAfterLast()) {
            OEMCarDamageDetails carDamage = getNewInstanceInspection(carbaseDamage);
            carDamage.setDamageAreaCode(carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("AreaCode")));
            carDamage.setDamageAreaDescription(carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("AreaDescription")));
            carDamage.setCarViewID(carDamageCursor.getInt(carDamageCursor
                    .getColumnIndex("ViewCode")));
            String temPoints = carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("PointsWithDentType"));
            // Parses the "x##y##code" text written by insertOemDamageDetails; e.g. "120.7##45##3"
            // gives x 120, y 45 and code "3". An unparsable number becomes 0, and text without
            // "##" leaves the point and code unset.
            if (temPoints != null && temPoints.contains("##")) {
                String[] strPoints = temPoints.split("##");
                if (strPoints != null) {
                    if (strPoints.length > 0) {
                        try {
                            carDamage.setxPoint((int) Double.parseDouble(strPoints[0]));
                        } catch (Exception e) {
                            carDamage.setxPoint(0);
                        }
                    }
                    if (strPoints.length > 1) {
                        try {
                            carDamage.setyPoint((int) Double.parseDouble(strPoints[1]));
                        } catch (Exception e) {
                            carDamage.setyPoint(0);
                        }
                    }
                    if (strPoints.length > 2) {
                        carDamage.setDamageTypeCode(strPoints[2]);
                    }
                }
            }
            carDamage.setDamageTypeDescription(carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("TypeDescription")));
            carDamage.setDamagePartCode(carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("DamageCode")));
            carDamage.setDamagePartDescription(carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("DamageDescription")));
            carDamage.setDamageSeverityCode(carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("DamageSeverityCode")));
            carDamage.setDamageSeverityDescription(carDamageCursor.getString(carDamageCursor
                    .getColumnIndex("DamageSeverityDesc")));
            // "1" and "0" set the manual flag; any other text leaves the default. A NULL value
            // makes equals throw.
            String status = carDamageCursor.getString(carDamageCursor.getColumnIndex("Manual"));
            if(status.equals("1")){
                carDamage.setManual(true);
            }else if(status.equals("0")){
                carDamage.setManual(false);
            }
            // Images are joined through uniqueId, the autoincrement key of the damage row, which
            // insertOemDamageDetails also used when storing them.
            carDamage.setDamageDetails(getDamageDetails(carDamageCursor.getInt(
                    carDamageCursor.getColumnIndex("uniqueId"))));
            inspDetailsList.add(carDamage);

            carDamageCursor.moveToNext();
        }
        return inspDetailsList;
    }

    /**
     * Copies only the inspection-level fields, so each damage entry carries its inspection's
     * metadata without sharing one object.
     */
    private OEMCarDamageDetails getNewInstanceInspection(OEMCarDamageDetails carbaseDamage) {
        OEMCarDamageDetails carDamage = new OEMCarDamageDetails();
        carDamage.setAppType(carbaseDamage.getAppType());
        carDamage.setBodyRef(carbaseDamage.getBodyRef());
        carDamage.setAppVersion(carbaseDamage.getAppVersion());
        carDamage.setImageHeight(carbaseDamage.getImageHeight());
        carDamage.setImageWidth(carbaseDamage.getImageWidth());
        carDamage.setInspectionId(carbaseDamage.getInspectionId());
        carDamage.setMake(carbaseDamage.getMake());
        carDamage.setModel(carbaseDamage.getModel());
        carDamage.setInspectionDate(carbaseDamage.getInspectionDate());
        return carDamage;
    }

    /**
     * Returns one DamageDetails per OemDamageImages row linked to the damage uniqueId, and an
     * empty list when there are none.
     */
    private ArrayList<DamageDetails> getDamageDetails(int uniqueId) {
        ArrayList<DamageDetails> damageDetailsList = new ArrayList<DamageDetails>();

        Cursor damageImageCursor = mDatabase.query("OemDamageImages",
                null, "uniqueId" + "= ?", new String[]{String.valueOf(uniqueId)},
                null, null, null);
        damageImageCursor.moveToFirst();

        while (!damageImageCursor.isAfterLast()) {
            DamageDetails damageDetails = new DamageDetails();
            damageDetails.setDamageComments(damageImageCursor.getString(damageImageCursor
                    .getColumnIndex("ImageComments")));
            damageDetails.setDamageImageName(damageImageCursor.getString(damageImageCursor
                    .getColumnIndex("ImageName")));
            damageDetails.setDamageImageUrl(damageImageCursor.getString(damageImageCursor
                    .getColumnIndex("ImageUrl")));
            damageDetailsList.add(damageDetails);

            damageImageCursor.moveToNext();
        }
        return damageDetailsList;
    }

    /**
     * Rebuilds the non-OEM damage of one car from its inspection rows. For each row it attaches
     * damage photos and front and rear point lists, then places it by the same destination and
     * split rules as getOEMCarDamageObject.
     */
    private CarNonOEM getNonOEMCarDamageObject(int carId, String vinNumber) {

        CarNonOEM carNonOEM = null;

        carNonOEM = new CarNonOEM();

        Cursor inspectionCursor = mDatabase.query ("NonOEM_inspectionDetails",
                null, "CarId= ?", new String[]{String.valueOf(carId)}, null, null,
                null);
        inspectionCursor.moveToFirst();

        while (!inspectionCursor.isAfterLast()) {
            NonOEMCarDamage carDamage = new NonOEMCarDamage();
            carDamage.setAssignmentId(inspectionCursor.getInt(inspectionCursor
                    .getColumnIndex("AssignmentNo")));
            carDamage.setBody(inspectionCursor.getString(inspectionCursor
                    .getColumnIndex("CarBody")));
            carDamage.setDeviceType(inspectionCursor.getString(inspectionCursor
                    .getColumnIndex("DeviceType")));
            carDamage.setFrontDate(inspectionCursor.getString(inspectionCursor
                    .getColumnIndex("FrontDate")));
            carDamage.setImageHeight(inspectionCursor.getInt(inspectionCursor
                    .getColumnIndex("ImageHeight")));
            carDamage.setImageWidth(inspectionCursor.getInt(inspectionCursor
                    .getColumnIndex("ImageWidth")));
            carDamage.setInspectionId(inspectionCursor.getInt(inspectionCursor
                    .getColumnIndex("ID")));
            carDamage.setMake(inspectionCursor.getString(inspectionCursor
                    .getColumnIndex("CarMake")));
            carDamage.setModel(inspectionCursor.getString(inspectionCursor
                    .getColumnIndex("CarModel")));
            carDamage.setOriginSplitCount(inspectionCursor.getInt(inspectionCursor
                    .getColumnIndex("OriginSplitCount")));
            boolean isOriginal;
            if (Utility.getBooleanFromInt(inspectionCursor.getInt(
                    inspectionCursor.getColumnIndex("IsDestination")))) {
                isOriginal = false;
            } else {
                isOriginal = true;
            }
            carDamage
                    .setRearDate(inspectionCursor.getString(inspectionCursor
                            .getColumnIndex("RearDate")));
            carDamage.setScreenOrientation(inspectionCursor.getString(inspectionCursor
                    .getColumnIndex("ScreenOrientation")));

            // isOriginal decides which IsOrigin value getDamageImages looks for, so destination
            // inspections read the photos stored with IsOrigin "0".
            carDamage = getDamageImages(carDamage, carDamage.getInspectionId(), carDamage.getOriginSplitCount(), isOriginal, vinNumber);
            carDamage.setFrontDamagesDetailes(getDamageDetailsList(carDamage
                    .getInspectionId(), "front"));
            carDamage.setRearDamagesDetailes(getDamageDetailsList(carDamage
                    .getInspectionId(), "rear"));

            if (!isOriginal) {
                carNonOEM.setDestinationDamage(carDamage);
            } else {
                switch (carDamage.getOriginSplitCount()) {
                    case 0:
                    case 1:
                        carNonOEM.setDamageSplit1(carDamage);
                        break;

                    case 2:
                        carNonOEM.setDamageSplit2(carDamage);
                        break;

                    case 3:
                        carNonOEM.setDamageSplit3(carDamage);
                        break;

                    case 4:
                        carNonOEM.setDamageSplit4(carDamage);
                        break;

                    default:
                        break;
                }

            }

            inspectionCursor.moveToNext();
        }
        return carNonOEM;
    }

    /**
     * Always returns a list with exactly one DamageDetail, holding every point of that inspection
     * and side, which is empty when no rows exist. Each stored "x##y##type" needs all three parts,
     * or the array access throws; e.g. "120.6##45.2##3" gives (120, 45, 3).
     */
    private List<DamageDetail> getDamageDetailsList(int inspectionId, String carSide){
        DamageDetail damageDetail;
        List<DamageDetail> damageDetailsList = null;
        Cursor damageDetailCursor = mDatabase
                .query("NonOEM_DamageDetails", null,
                        "ID= ? AND carside= ?", new String[]{String
                                .valueOf(inspectionId), carSide}, null,
                        null, null);
        List<Point> listPoints = new ArrayList<Point>();
        if(null != damageDetailCursor && damageDetailCursor.getCount()>0){
            damageDetailCursor.moveToFirst();

            while (!damageDetailCursor.isAfterLast()) {
                int x, y, dentType;
                String[] strArray = damageDetailCursor
                        .getString(
                                damageDetailCursor
                                        .getColumnIndex("pointsWithDentType"))
                        .split("##");
                x = (int) Float.parseFloat(strArray[0]);
                y = (int) Float.parseFloat(strArray[1]);
                dentType = (int) Float.parseFloat(strArray[2]);
                MLog.e("", "X: "+x+"Y: "+y+" denttype :"+dentType);
                com.ralvarix.graphics.Point pointObj = new Point(x, y, dentType);
                listPoints.add(pointObj);
                damageDetailCursor.moveToNext();
            }
        }
        damageDetail = new DamageDetail();
        damageDetail.setPositions(listPoints);
        damageDetailsList = new ArrayList<DamageDetail>();
        damageDetailsList.add(damageDetail);
        return damageDetailsList;

    }

    /**
     * Selects the photo rows of one inspection, split and origin flag. Front and rear rows are
     * each applied to the object, and if two rows have the same side, the later row wins.
     */
    private NonOEMCarDamage getDamageImages(NonOEMCarDamage nonOemCarDamage,
                                            int inspectionId, int splitCount, Boolean isOriginal, String CarVin) {
        Cursor damageImageCursor = mDatabase.query(
                "CarDamagePhoto", null,
                "ID= ? AND DamageSplitNumber= ? AND IsOrigin= ?",
                new String[]{String.valueOf(inspectionId),
                        String.valueOf(splitCount), String.valueOf(Utility.getIntFromBoolean(isOriginal))}, null, null, null);
        damageImageCursor.moveToFirst();

        while (!damageImageCursor.isAfterLast())
        {
            nonOemCarDamage = getDamageImagesFromCursor(nonOemCarDamage, damageImageCursor, CarVin);
            damageImageCursor.moveToNext();
        }
        return nonOemCarDamage;
    }

    /**
     * Reads up to three photo files named in the row from the VIN's damage photo directory. Only
     * files that can be read are added, each with its comment, so comment and image positions stay
     * aligned. For example, a missing first file and a present second file give one image and the
     * second comment. If nothing is found, the side is left unchanged.
     */
    private NonOEMCarDamage getDamageImagesFromCursor(
            NonOEMCarDamage nonOemCarDamage, Cursor damageImageCursor, String CarVin) {

        if (mContext == null) {
            mContext = ATLIApplication.getContext();
        }

        boolean isFront = Utility.getBooleanFromInt(Integer.parseInt(damageImageCursor
                .getString(damageImageCursor
                        .getColumnIndex("IsFront"))));
        List<DamageImage> damageImageList = new ArrayList<DamageImage>();
        DamageImage damageImage = null;
        List<String> listOfComments = new ArrayList<String>();

        String fileName = damageImageCursor.getString(damageImageCursor.getColumnIndex("FirstPhotoPath"));
        byte[] photoBytes = null;
        if (fileName != null && fileName.length() > 0) {
            photoBytes = Utility.getByteArrayFromImage(mContext,
                    Utility.getCarDamagePhotoPath(CarVin) + File.separator + fileName);
        }
        if (photoBytes != null) {
            if (Base64.encodeBytes(photoBytes) != null) {
                damageImage = new DamageImage();
                damageImage.setFileName(fileName);
                String imageString = Base64.encodeBytes(photoBytes);
                damageImage.setImageBytes(imageString);
                if(damageImageCursor.getString(damageImageCursor.getColumnIndex("FirstPhotoComment")) != null){
                    listOfComments.add(damageImageCursor.getString(damageImageCursor.getColumnIndex("FirstPhotoComment")));
                }
                damageImageList.add(damageImage);
            }
        }
        fileName = damageImageCursor.getString(damageImageCursor.getColumnIndex("SecondPhotoPath"));
        photoBytes = null;
        if (fileName != null && fileName.length() > 0) {
            photoBytes = Utility.getByteArrayFromImage(mContext,
                    Utility.getCarDamagePhotoPath(CarVin) + File.separator + fileName);
        }
        if (photoBytes != null) {
            if ((Base64.encodeBytes(photoBytes)) != null) {
                damageImage = new DamageImage();
                damageImage.setFileName(fileName);
                String imageString = Base64.encodeBytes(photoBytes);
                damageImage.setImageBytes(imageString);
                if(damageImageCursor.getString(damageImageCursor.getColumnIndex("SecondPhotoComment")) != null){
                    listOfComments.add(damageImageCursor.getString(damageImageCursor.getColumnIndex("SecondPhotoComment")));
                }
                damageImageList.add(damageImage);
            }
        }
        fileName = damageImageCursor.getString(damageImageCursor.getColumnIndex("ThirdPhotoPath"));
        photoBytes = null;
        if (fileName != null && fileName.length() > 0) {
            photoBytes = Utility.getByteArrayFromImage(mContext,
                    Utility.getCarDamagePhotoPath(CarVin) + File.separator + fileName);
        }
        if (photoBytes != null) {
            if ((Base64.encodeBytes(photoBytes)) != null) {
                damageImage = new DamageImage();
                damageImage.setFileName(fileName);
                String imageString = Base64.encodeBytes(photoBytes);
                damageImage.setImageBytes(imageString);
                if(damageImageCursor.getString(damageImageCursor.getColumnIndex("ThirdPhotoComment")) != null){
                    listOfComments.add(damageImageCursor.getString(damageImageCursor.getColumnIndex("ThirdPhotoComment")));
                }
                damageImageList.add(damageImage);
            }
        }

        if (damageImageList != null && damageImageList.size() > 0) {
            if (isFront) {
                nonOemCarDamage.setFrontComments(listOfComments);
                nonOemCarDamage.setFrontDamageImages(damageImageList);
            } else {
                nonOemCarDamage.setRearComments(listOfComments);
                nonOemCarDamage.setRearDamageImages(damageImageList);
            }
        }
        return nonOemCarDamage;
    }

    /**
     * @return carPhotos object with the car photos (from origin/destination)
     */
    public CarPhotos getCarPhotosFromCursorObject(Cursor carPhotoCursor, boolean isOriginalPhoto) {

        if (mContext == null) {
            mContext = ATLIApplication.getContext();
        }

        CarPhotos carPhotos = new CarPhotos();
        List<String> photoComment = new ArrayList<String>();
        List<String> photoPath = new ArrayList<String>();
        List<String> photoBytes = new ArrayList<String>();
        boolean isOrg = Utility.getBooleanFromInt(Integer.parseInt(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("IsOrigin"))));
        if (isOriginalPhoto && isOrg) {
            photoComment.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("FirstPhotoComment")));
            photoComment.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("SecondPhotoComment")));
            photoPath.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("FirstPhotoPath")));
            photoPath.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("SecondPhotoPath")));
        } else if (!isOriginalPhoto && !isOrg){
            photoComment.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("FirstPhotoComment")));
            photoComment.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("SecondPhotoComment")));
            photoPath.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("FirstPhotoPath")));
            photoPath.add(carPhotoCursor.getString(carPhotoCursor.getColumnIndex("SecondPhotoPath")));
        }
        carPhotos.setListPhotoComments(photoComment);
        carPhotos.setListPhotoFileNames(photoPath);

        if (photoPath != null && photoPath.size() > 0) {
            for (String eachPath : photoPath) {
                if(eachPath != null && eachPath.length() > 0) {
                    String str = Base64.encodeBytes(Utility.getByteArrayFromImage(mContext,
                            Utility.getCarPhotoPath() + File.separator + eachPath));
                    photoBytes.add(str);
                }
            }
            carPhotos.setListPhotoBytes(photoBytes);
        }
        return carPhotos;
    }


    /**
     * Inserts one row per call with no existence check; the table is emptied by
     * clearAssignmentTables.
     */
    public void insertContactDetails(ContactDetails contactDetails) {
        ContentValues cv = new ContentValues();
        cv.put("DriverRef",
                contactDetails.getDriverRef());
        cv.put("Email",
                contactDetails.getContactEmail());
        cv.put("Fax",
                contactDetails.getContactFax());
        cv.put("Location",
                contactDetails.getLocation());
        cv.put("ContactName",
                contactDetails.getContactName());
        mDatabase.insert("ContactDetails", null, cv);
    }

    // function to insert car pullers details
    public void insertCarPullerTable(CarpullerAssignmentEntriesRQ carPullerRq) {

        // Appends one CarPuller row per entry with no existence check; the entry list must not be
        // null. deleteSelectedCarDetails removes these rows by CarId.
        for (CarPullerAssignEntries carPullerAssignEntries : carPullerRq.getCarPullerAssignEntries()) {
            ContentValues cv = new ContentValues();
            cv.put("AmountPaid",
                    carPullerAssignEntries.getAmountPaid());
            cv.put("AssignId",
                    carPullerAssignEntries.getAssignId());
            cv.put("CarId",
                    carPullerAssignEntries.getCarId());
            cv.put("CarPullerId",
                    carPullerAssignEntries.getCarPullerId());
            cv.put("CarPullerTypeId",
                    carPullerAssignEntries.getCarPullerTypeId());
            cv.put("CreatedBy",
                    carPullerAssignEntries.getCreatedBy());
            cv.put("ModifiedBy",
                    carPullerAssignEntries.getModifiedBy());
            mDatabase.insert("CarPuller", null, cv);
        }
    }

    /**
     * Returns every ContactDetails row in the order SQLite returns them, and an empty list when
     * the table is empty.
     */
    public List<ContactDetails> getContactDetails() {
        List<ContactDetails> contactDetailsList = new ArrayList<ContactDetails>();
        Cursor cursor = mDatabase.query("ContactDetails", null, null, null, null, null, null);
        cursor.moveToFirst();  // move to first row
        while(!cursor.isAfterLast())
        {
            contactDetailsList.add(getContactDetailFromCursor(cursor));
            cursor.moveToNext();
        }
        return contactDetailsList;
    }

    private ContactDetails getContactDetailFromCursor(Cursor cursor) {
        ContactDetails contactDetails = new ContactDetails();

        contactDetails.setLocation(cursor.getString(cursor
                .getColumnIndex("Location")));
        contactDetails.setDriverRef(cursor.getString(cursor
                .getColumnIndex("DriverRef")));
        contactDetails.setContactEmail(cursor.getString(cursor
                .getColumnIndex("Email")));
        contactDetails.setContactFax(cursor.getString(cursor
                .getColumnIndex("Fax")));
        contactDetails.setContactName(cursor.getString(cursor
                .getColumnIndex("ContactName")));

        return contactDetails;
    }

    /**
     * Returns every CarPuller row as an entry object, and an empty list when there are none.
     */
    public List<CarPullerAssignEntries> getCarPullers() {
        List<CarPullerAssignEntries> carPullersInfo = new ArrayList<CarPullerAssignEntries>();

        Cursor cursor = mDatabase.query("CarPuller", null, null, null, null, null, null);
        cursor.moveToFirst();  // move to first row
        while(!cursor.isAfterLast())
        {
            carPullersInfo.add(getCarPullerFromCursor(cursor));
            cursor.moveToNext();
        }
        return carPullersInfo;
    }

    private CarPullerAssignEntries getCarPullerFromCursor(Cursor cursor) {
        CarPullerAssignEntries carPullersInfo = new CarPullerAssignEntries();

        carPullersInfo.setCarId(cursor.getInt(cursor
                .getColumnIndex("CarId")));
        carPullersInfo.setAmountPaid(cursor.getDouble(cursor
                .getColumnIndex("AmountPaid")));
        carPullersInfo.setAssignId(cursor.getInt(cursor
                .getColumnIndex("AssignId")));
        carPullersInfo.setCarPullerId(cursor.getInt(cursor
                .getColumnIndex("CarPullerId")));
        carPullersInfo.setCarPullerTypeId(cursor.getInt(cursor
                .getColumnIndex("CarPullerTypeId")));
        carPullersInfo.setCreatedBy(cursor.getInt(cursor
                .getColumnIndex("CreatedBy")));
        carPullersInfo.setModifiedBy(cursor.getInt(cursor
                .getColumnIndex("ModifiedBy")));
        return carPullersInfo;
    }

    /**
     * @return AssignmentDetails object with the detailed assignment details
     */
    public AssignmentDetails getAssignmentDetails() {
        // Refreshes ATLIApplication's interval and threshold settings from the login table as a
        // side effect of every call, before the assignments are rebuilt.
        setValuesFromLoginTable();

        AssignmentDetails assignmentDetails = new AssignmentDetails();

        List<LoadDetail> listOfLoads = new ArrayList<LoadDetail>();

        Cursor cursor = mDatabase.query("Assignment", null, null, null, null, null, null);
        cursor.moveToFirst();  // move to first row
        while(!cursor.isAfterLast())
        {
            LoadDetail loadDetail = new LoadDetail();
            loadDetail.setAssignmentNumber(cursor.getInt(cursor
                    .getColumnIndex("AssignmentNo")));
            LoadDetailsResponse loadDetailsResponse = new LoadDetailsResponse();
            // The Assignment row's DispatchId is handed to every load of that assignment, because
            // Load rows do not store it.
            loadDetailsResponse.setLoadDetails(getLoads(cursor
                    .getInt(cursor.getColumnIndex("DispatchId")), loadDetail.getAssignmentNumber()));
            loadDetail.setLoadDetailsResponse(loadDetailsResponse);
            listOfLoads.add(loadDetail);
            cursor.moveToNext();
        }
        assignmentDetails.setAssignmentDetail(listOfLoads);
        return assignmentDetails;

    }

    /**
     * Copies the four login settings into ATLIApplication. The last row read wins, and an empty
     * login table leaves the current settings unchanged.
     */
    private void setValuesFromLoginTable() {

        Cursor cursor = mDatabase.query("login", null, null, null, null, null, null);
        cursor.moveToFirst();  // move to first row
        while(!cursor.isAfterLast())
        {
            ATLIApplication.setInspectionTimeNonOem(cursor.getInt(cursor.getColumnIndex("InspectionTimegapNonOem")));
            ATLIApplication.setInspectionTimeOem(cursor.getInt(cursor.getColumnIndex("InspectionTimegapOem")));
            ATLIApplication.setStrengthThreshold(cursor.getInt(cursor.getColumnIndex("SignalStrengthThreshold")));
            ATLIApplication.setPretripInspectionTime(cursor.getInt(cursor.getColumnIndex("PreTripInspectionTimegap")));
            cursor.moveToNext();
        }

    }


    /*
     * insert the image inspection details
     */
    public void insertOemInspectionDetails(int carId, int split, boolean isDestination,
                                           List<OEMCarDamageDetails> listInspectionDetails, boolean isFromServer) {
        // Does nothing for a null or empty list. Otherwise it first removes the car's inspection
        // rows for this split, then writes one header and one damage row per entry.
        if (listInspectionDetails != null && 1 <= listInspectionDetails.size()) {
            deleteOemDentDetails(carId, split);
            // Deleting a table's entry from SQLITE_SEQUENCE makes AUTOINCREMENT start again from
            // the largest existing key. On an empty table that means uniqueId numbering starts
            // over at 1.
            if(isTableEmpty("OemDamageDetails")){
                restartAutoIncrement("OemDamageDetails");
            }
            for (OEMCarDamageDetails inspectionDetails : listInspectionDetails) {
                if (inspectionDetails != null) {
                    ContentValues values = new ContentValues();
                    values.put("ID", inspectionDetails.getInspectionId());
                    values.put("CarId", carId);
                    // A split of 0 is stored as 1, matching deleteOemDentDetails and the reading
                    // side, which places split 0 and 1 in the same slot.
                    if(split == 0){
                        split = 1;
                    }
                    values.put("OriginSplitCount", split);
                    values.put("IsDestination", isDestination);
                    values.put("CarMake", inspectionDetails.getMake());
                    values.put("CarModel", inspectionDetails.getModel());
                    values.put("CarBody", inspectionDetails.getBodyRef());
                    values.put("InspectionDate", inspectionDetails.getInspectionDate());
                    values.put("ImageHeight", inspectionDetails.getImageHeight());
                    values.put("ImageWidth", inspectionDetails.getImageWidth());
                    values.put("DeviceType", inspectionDetails.getAppType());
                    values.put("AppVersion", inspectionDetails.getAppVersion());
                    // Entries that share an inspection ID upsert the same header row, so only the
                    // last entry's header values remain.
                    Cursor cursor = mDatabase.query("OEM_inspectionDetails", null, "ID"+ "= ?",
                            new String[]{String.valueOf(inspectionDetails.getInspectionId())}, null, null, null);
                    if(null != cursor && cursor.getCount()>0){
                        mDatabase.update("OEM_inspectionDetails", values, "ID" + "= ?",
                                new String[]{String.valueOf(inspectionDetails.getInspectionId())});
                    }else {
                        long lg =mDatabase.insert("OEM_inspectionDetails", null, values);
                        MLog.d("", lg+"");
                    }

                    insertOemDamageDetails(inspectionDetails.getInspectionId(), inspectionDetails, isFromServer);
                    System.out.println("InspectionDetails added to db....");
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Stores one OEM damage mark and its images. The damage type code must parse as an int,
     * because it also serves as the point's dent type, and a non-numeric code throws
     * NumberFormatException.
     */
    public void insertOemDamageDetails(int inspectionId, OEMCarDamageDetails damageDetails, boolean isFromServer) {
        if (damageDetails != null) {
            List<Point> listTransform = new ArrayList<Point>();
            Point point = new Point(damageDetails.getxPoint(), damageDetails.getyPoint(),
                    Integer.parseInt(damageDetails.getDamageTypeCode()));
            listTransform.add(point);
            if( isFromServer && mContext instanceof Activity){
                MLog.e("","Points transformed");
                Utility.transformToDeviceDensity(listTransform, (Activity)mContext);
            }
            if (null != listTransform && listTransform.size() > 0) {
                damageDetails.setxPoint((int) listTransform.get(0).getX());
                damageDetails.setyPoint((int) listTransform.get(0).getY());
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("ID", inspectionId);
            contentValues.put("ViewCode", damageDetails.getCarViewID());
            // Stored as "x##y##code", the format setOtherDamageDetails splits on "##" when
            // reading.
            contentValues.put("PointsWithDentType", damageDetails.getxPoint()
                    + "##" + damageDetails.getyPoint() + "##" + damageDetails.getDamageTypeCode());
            contentValues.put("TypeDescription", damageDetails.getDamageTypeDescription());
            contentValues.put("AreaCode", damageDetails.getDamageAreaCode());
            contentValues.put("AreaDescription", damageDetails.getDamageAreaDescription());
            contentValues.put("DamageCode", damageDetails.getDamagePartCode());
            contentValues.put("DamageDescription", damageDetails.getDamagePartDescription());
            contentValues.put("DamageSeverityCode", damageDetails.getDamageSeverityCode());
            contentValues.put("DamageSeverityDesc", damageDetails.getDamageSeverityDescription());
            if(damageDetails.isManual()){
                contentValues.put("Manual", "1");
            }else {
                contentValues.put("Manual", "0");
            }
            // The new row's uniqueId is read back as the table's maximum right after the insert,
            // so no other insert into OemDamageDetails may come between these two calls.
            mDatabase.insert("OemDamageDetails", null, contentValues);
            insertOemDamageImages(getAutoGeneratedID(), damageDetails.getDamageDetails());
        }
    }


    /**
     * Deletes the table's row from SQLite's AUTOINCREMENT bookkeeping; the table name goes into
     * the SQL text as given.
     */
    private void restartAutoIncrement(String tableName){
        mDatabase.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '"+tableName+"'");
    }

    /*
     * returns true when the table has no rows
     */
    private boolean isTableEmpty(String tableName){
        Cursor cur = mDatabase.rawQuery("SELECT COUNT(*) FROM "+tableName,null);
        if (cur != null) {
            cur.moveToFirst();                          // Always one row returned.
            if (cur.getInt (0) == 0) {                  // Zero count means empty table.
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * MAX over an empty table yields NULL, which getInt reports as 0.
     */
    public int getAutoGeneratedID() {
        int id;
        Cursor cur = mDatabase.rawQuery( "SELECT MAX(uniqueId) FROM OemDamageDetails", null);
        cur.moveToFirst();
        id = cur.getInt(0);
        cur.close();
        return id;
    }

    /**
     * Removes the OEM_inspectionDetails rows for one car and origin split, so
     * insertOemInspectionDetails can write that split again.
     */
    public void deleteOemDentDetails(int carId , int split) {
        // Rows of split 0 are stored as split 1 (see insertOemInspectionDetails).
        if (split == 0) {
            split = 1;
        }
        Cursor cursor = mDatabase.query("OEM_inspectionDetails", null, "CarId= ? AND OriginSplitCount= ?",
                new String[]{String.valueOf(carId), String.valueOf(split)}, null, null, null);
        if(null != cursor && cursor.getCount()>0){
            mDatabase.delete("OEM_inspectionDetails", "CarId= ? AND OriginSplitCount= ?",
                    new String[]{String.valueOf(carId), String.valueOf(split)});
        }
    }

    /**
     * Links each image to its damage row through damageUniqueId. Entries that are null, or that
     * have neither a name nor a URL, are skipped, and a null list writes nothing.
     */
    private void insertOemDamageImages(int damageUniqueId,
                                       ArrayList<DamageDetails> listOfDamageDetailImages) {
        if (null != listOfDamageDetailImages) {
            for (DamageDetails damageDetailsObj : listOfDamageDetailImages) {
                if ( (null != damageDetailsObj) && (damageDetailsObj.getDamageImageName() != null ||
                        damageDetailsObj.getDamageImageUrl() != null)) {
                    ContentValues cv = new ContentValues();
                    cv.put("uniqueId", damageUniqueId);
                    cv.put("ImageComments", damageDetailsObj.getDamageComments());
                    cv.put("ImageName", damageDetailsObj.getDamageImageName());
                    cv.put("ImageUrl", damageDetailsObj.getDamageImageUrl());
                    mDatabase.insert("OemDamageImages",
                            null, cv);
                }
            }
        }
    }

    /**
     * Records one skipped car. When cause contains ": ", the second piece after splitting on it is
     * stored: "Skipped: damaged" stores "damaged", and "A: b: c" stores "b". Otherwise cause is
     * stored whole. A null load writes nothing, and cause must not be null.
     */
    public void insertSkippedCarDetails(String carId, String vin,String cause,Load load,String processTime,String damagedCode){

        if(load != null) {
            String reason = null;
            if (cause.contains(": ")) {
                String[] splitReason = cause.split(": ");
                if (splitReason.length > 1) {
                    reason = splitReason[1];
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("Car_Id", carId);
            if(reason != null)
            {
                cv.put("NoAddReason", reason);
            }
            else
            {
                cv.put("NoAddReason", cause);
            }
            // The driver id comes from OriginUtil using mContext, and TYPE from OriginUtil's
            // current activity type.
            cv.put("Driver_Id", OriginUtil.getDriverInfo(mContext).getDriverId());
            cv.put("LoadNumber", load.getLoadNumber());
            cv.put("AssignMent_Id", load.getAssignmentId());
            cv.put("vin", vin);
            cv.put("TYPE", OriginUtil.getActivityType());
            cv.put("ProcessedTime", processTime);
            cv.put("damagedCode", damagedCode);
            mDatabase.insert("car_skip", null, cv);
        }
    }

    /**
     * Returns the skipped-car records for one driver, load and assignment. When isReqFromDriver is
     * true, rows whose TYPE is "Added" are left out of the list.
     */
    public ArrayList<SkippedCars> getSkippedCarDetail(String driverID, int loadNumber, int assignID, boolean isReqFromDriver)
    {
        Cursor cur = mDatabase.rawQuery("SELECT * FROM car_skip where Driver_Id = ? and LoadNumber = ? and AssignMent_Id = ?",
                new String[]{String.valueOf(driverID), String.valueOf(loadNumber), String.valueOf(assignID)});
        ArrayList<SkippedCars> listOfSkippedObjects = new ArrayList<SkippedCars>();
        if(null != cur && cur.getCount()>0){
            while (cur.moveToNext()){
                SkippedCars details = setSkippedData(cur, isReqFromDriver);
                if(details !=null){
                    listOfSkippedObjects.add(details);}
            }
        }
        return listOfSkippedObjects;
    }

    private SkippedCars setSkippedData(Cursor cursor, boolean isReqFromDriver) {
        SkippedCars carSkippedResponse = new SkippedCars();
        // TYPE must not be NULL, since equals is called on it. Returning null here is how rows are
        // left out of the list.
        if((cursor.getString(cursor.getColumnIndex("TYPE"))).equals("Added") && isReqFromDriver){
            carSkippedResponse = null;
        }else {
            carSkippedResponse.setASSIGNMENTID(cursor.getString(cursor.getColumnIndex("AssignMent_Id")));
            carSkippedResponse.setCARID(cursor.getString(cursor.getColumnIndex("Car_Id")));
            carSkippedResponse.setDRIVERID(cursor.getString(cursor.getColumnIndex("Driver_Id")));
            carSkippedResponse.setLOADNUMBER(cursor.getString(cursor.getColumnIndex("LoadNumber")));
            carSkippedResponse.setNOADDREASON(cursor.getString(cursor.getColumnIndex("NoAddReason")));
            carSkippedResponse.setVIN(cursor.getString(cursor.getColumnIndex("vin")));
            carSkippedResponse.setTYPE(cursor.getString(cursor.getColumnIndex("TYPE")));
            carSkippedResponse.setProcessedTime(cursor.getString(cursor.getColumnIndex("ProcessedTime")));
            carSkippedResponse.setDamagedCode(cursor.getString(cursor.getColumnIndex("damagedCode")));
            // A damaged code stored as NULL or as the literal text "null" is returned as "".
            if(carSkippedResponse.getDamagedCode() == null || carSkippedResponse.getDamagedCode().equals("null")){
                carSkippedResponse.setDamagedCode("");
            }
        }
        return carSkippedResponse;
    }

    /**
     * Removes every skipped-car record for the driver, load and assignment; the select first only
     * confirms that at least one exists.
     */
    public void deleteSkippedCarFromDb(String driverID, int loadNum, int assignID)
    {
        Cursor cur = mDatabase.rawQuery("SELECT * FROM car_skip where Driver_Id = ? and LoadNumber = ? and AssignMent_Id = ?",
                new String[]{String.valueOf(driverID), String.valueOf(loadNum), String.valueOf(assignID)});
        if(null != cur && cur.getCount()>0) {
            mDatabase.delete("car_skip", "Driver_Id= ? AND LoadNumber= ? AND AssignMent_Id= ?",
                    new String[]{driverID, String.valueOf(loadNum), String.valueOf(assignID)});
        }
    }
    /**
     * Removes every skipped-car record of one car id.
     */
    public void deleteOneRowSkippedCarFromDb(String carId)
    {
        Cursor cur = mDatabase.rawQuery("SELECT * FROM car_skip where Car_Id = ?", new String[]{String.valueOf(carId)});
        if(null != cur && cur.getCount()>0) {
            mDatabase.delete("car_skip", "Car_Id" + "= ?",
                    new String[]{carId});
        }
    }

    /**
     * True when at least one Load row has this number; the string is bound as the argument.
     */
    public boolean isSelectedLoadAvailable(String loadNumber){

        Cursor cur = mDatabase.rawQuery("SELECT * FROM Load where LoadNo = ?", new String[]{String.valueOf(loadNumber)});
        if(cur != null && cur.getCount()>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Removes only the Load row; the Car rows that reference this LoadNo are left in place.
     */
    public void deleteSelectedLoadDetails(String loadNumber){

        if(isSelectedLoadAvailable(loadNumber)) {
            mDatabase.delete("Load", "LoadNo" + "= ?", new String[]{loadNumber});
        }
    }

    public boolean isSelectedCarAvailable(String carId){

        Cursor cur = mDatabase.rawQuery("SELECT * FROM Car where CarId = ?", new String[]{String.valueOf(carId)});
        if(cur != null && cur.getCount()>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Removes the car and the rows keyed by its CarId, plus its skipped-car records, then
     * recomputes the load's CarCount. Rows keyed by inspection ID rather than CarId are not
     * touched here.
     */
    public void deleteSelectedCarDetails(String carId, String loadNumber){

        if(isSelectedCarAvailable(carId)) {
            mDatabase.delete("Car", "CarId" + " = ?", new String[]{carId});
            deleteOneRowSkippedCarFromDb(carId);
            mDatabase.delete("CarPhoto", "CarId" + "= ?", new String[]{carId});
            mDatabase.delete("CarQuestions", "CarId" + "= ?", new String[]{carId});
            mDatabase.delete("OEM_inspectionDetails", "CarId" + "= ?", new String[]{carId});
            mDatabase.delete("CarInspection", "CarId" + "= ?", new String[]{carId});
            mDatabase.delete("CarPuller", "CarId" + "= ?", new String[]{carId});
            mDatabase.delete("OEM_inspectionDetails", "CarId" + "= ?", new String[]{carId});

            updateLoadCount(loadNumber);
        }
    }

    /**
     * Rebuilds the whole load, including cars and signature files, just to count its cars. The
     * load and its assignment must exist, and loadNumber must parse as an int.
     */
    public void updateLoadCount(String loadNumber){
        Load load = GetLoadInAssignment(Integer.parseInt(loadNumber));
        ContentValues cv = new ContentValues();
        cv.put("CarCount", load.getListOfCars().size());
        mDatabase.update("Load", cv, "LoadNo"+ "= ?", new String[]{String.valueOf(loadNumber)});
    }

    /**
     * True when at least one Assignment row has this number.
     */
    public boolean isSelectedAssignmentAvailable(String assignNumber){

        Cursor cur = mDatabase.rawQuery("SELECT * FROM Assignment where AssignmentNo = ?", new String[]{String.valueOf(assignNumber)});
        if(cur != null && cur.getCount()>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Removes only the Assignment row; its Load and Car rows remain.
     */
    public void deleteSelectedAssignmentDetails(String assignNumber){

        if(isSelectedAssignmentAvailable(assignNumber)) {
            mDatabase.delete("Assignment", "AssignmentNo" + "= ?", new String[]{assignNumber});
        }
    }

    /**
     * Stores a new inspection time for the load; a later insertLoadDetails for the same load
     * replaces it with the server's value.
     */
    public void updateOldInspectionTime(String loadNumber, long time){

        ContentValues cv = new ContentValues();
        cv.put("oldInspectionTime", time);
        updateValues("Load", cv, "LoadNo" + "= ?", new String[]{String.valueOf(loadNumber)});
    }


    /**
     * SQL text constants for callers that run their own raw queries. GET_ASSIGNMENT_BRIEF joins
     * each car to its load on the load number and takes one "?" for that number. SQLite matches
     * table and column names case-insensitively, so "car" and "load" refer to Car and Load.
     * GET_CAR_COUNT takes one "?" for the load number.
     */
    public interface QueryFactory {
        public static final String SELECT_ALL = "select * from ";
        public static final String GET_ASSIGNMENT_BRIEF = "select c.OriginName,c.originAddress1,c.origincity,c.originstate," +
                "l.OriginContactPhone,c.DestinName,c.DestinAddress1,c.DestinCity,c.DestinState,l.DestinContactPhone " +
                "from car c inner join load l on c.loadno = l.loadno where c.loadno = ?";

        public static final String GET_CAR_COUNT = "select count(CarId) from Car where LoadNo= ?";
    }
}
