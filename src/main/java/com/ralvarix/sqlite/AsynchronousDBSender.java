/*
 * Runs one local SQLite operation per instance on AsyncTask's background thread and reports back
 * to a DBListener on the main thread. An action code from SQLiteConstants chooses the operation.
 * doInBackground builds a LocalDBStorage from the listener's context. It asks
 * getActionTypeDBContentValues to turn the content map into either a ContentValues column set or a
 * model object stored under the action code as a string. It then calls the matching storage method
 * with positional entries from the where-clause array. Only GET_ASSIGNMENT and OLD_CAR_SKIP
 * produce a non-null result, which onPostExecute caches or forwards to a still-live listener.
 */
package com.ralvarix.sqlite;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.ralvarix.ATLIApplication;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.responsemodel.AssignmentDetails;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarDRInspection;
import com.ralvarix.responsemodel.CarOEM;
import com.ralvarix.responsemodel.CarPhotos;
import com.ralvarix.responsemodel.ContactDetails;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.NonOEMCarDamage;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * All input comes through the constructor; the Object returned by doInBackground is handed
 * unchanged to onPostExecute and from there to the listener.
 */
public class AsynchronousDBSender extends AsyncTask<Object, Void, Object> {

    /**
     * Set once in the constructor, it selects the branch in all three switch statements, so a code
     * with no case does no database work and yields a null result.
     */
    private int _actionType = -1;

    /**
     * Payload source for getActionTypeDBContentValues. For column updates its keys are column
     * names copied into ContentValues. For object actions the model object sits under the action
     * code converted with String.valueOf.
     */
    private HashMap<String, Object> mContentClauseValues;

    /**
     * Receives onDBReceived. Its runtime type also picks the storage context and the liveness
     * check made before delivery. When it is null, storage uses the application context and no
     * callback is made.
     */
    DBListener _dbListener = null;

    /**
     * Positional string arguments whose meaning depends on the action. Most Car updates read the
     * car id at index 2, OEM notes and gate-pass updates read it at index 0, and Load updates bind
     * the whole array to the LoadNo placeholder. Numeric entries go through Integer.parseInt or
     * Long.parseLong, so they must be decimal strings.
     */
    private String[] mWhereClauseValues;// where clause passed for updation.

    /**
     * Only stores the inputs; nothing touches the database until execute runs doInBackground. The
     * map reference is kept as given, so later changes to that map before the background thread
     * reads it change what gets written.
     */
    public AsynchronousDBSender(DBListener dbListener, int action, String[] whereClauseValues,
            HashMap<String, Object> contentClauseValues) {

        _actionType = action;
        _dbListener = dbListener;
        mWhereClauseValues = whereClauseValues;
        setmContentClauseValues(contentClauseValues);
    }

    @Override
    protected Object doInBackground(Object... params) {
        Object response = null;
        LocalDBStorage storage;

        // Chooses the Context for LocalDBStorage: the Activity itself, a Fragment's host activity,
        // or the application context for any other listener or a null one.
        if (_dbListener != null && _dbListener instanceof Activity)
            storage = new LocalDBStorage((Activity) _dbListener);
        else if (_dbListener != null && _dbListener instanceof Fragment) {
            storage = new LocalDBStorage(((Fragment) _dbListener).getActivity());
        } else
            storage = new LocalDBStorage(ATLIApplication.getContext());

        // Cases that need a payload fetch it through getActionTypeDBContentValues, which switches
        // on the same _actionType. A code added here therefore needs a matching case there, or its
        // payload comes back null.
        switch (_actionType) {

            case SQLiteConstants.GET_ASSIGNMENT:
                if (storage != null) {
                    // The fetched details become the task result, which onPostExecute loads into
                    // CommonManager before notifying the listener.
                    response = storage.getAssignmentDetails();
                }
                break;

            case SQLiteConstants.GET_ASSIGNMENT_WRITE:
                if (storage != null) {
                    storage.insertAssignmentDetails((AssignmentDetails) getActionTypeDBContentValues(), true);
                }
                break;

            case SQLiteConstants.DEST_POD:
                if (storage != null) {
                    // Every element of mWhereClauseValues is bound to the single LoadNo
                    // placeholder, so the array is expected to hold just the load number. Only map
                    // keys that are present become columns. For example, a map with only
                    // dest_pod_date and dest_pod_name produces no latitude or longitude column.
                    storage.updateValues("Load", (ContentValues) getActionTypeDBContentValues(),
                            "LoadNo= ?", mWhereClauseValues);
                }
                break;

            // Each of these actions updates one Car row selected by the car id at index 2. For
            // example, {"5", "9", "314"} targets CarId 314, and indexes 0 and 1 are not read here.
            // Each action contributes its own columns from getActionTypeDBContentValues.
            case SQLiteConstants.DEST_SCANNED_TO_LOAD:
            case SQLiteConstants.ORG_SCANNED_TO_LOAD:
            case SQLiteConstants.ORG_DROP:
            case SQLiteConstants.NEW_VIN:
            case SQLiteConstants.CAR_POSITION:
            case SQLiteConstants.DEST_INSPECTION:
            case SQLiteConstants.ORG_INSPECTION:
            case SQLiteConstants.MAKE_MODEL:
            case SQLiteConstants.REMOVE_OLD_CAR_POSITION:
            case SQLiteConstants.UPDATE_EMPTY_VIN_DB:
                if (storage != null) {
                    storage.updateValues("Car", (ContentValues) getActionTypeDBContentValues(),
                            "CarId= ?", new String[] {mWhereClauseValues[2]});
                }
                break;

            // Same Load update shape as DEST_POD: the whole array is bound to LoadNo, while each
            // action supplies a different set of columns.
            case SQLiteConstants.DEST_FAX_EMAIL:
            case SQLiteConstants.ORG_FAX_EMAIL:
            case SQLiteConstants.ORG_POD:
            case SQLiteConstants.CAR_COLLECT:
            case SQLiteConstants.SET_RECEIPTED_ORIGIN:
            case SQLiteConstants.SET_RECEIPTED_DEST:
            case SQLiteConstants.ONE_MILE_CHECKED:
            case SQLiteConstants.IS_MSG_SENT:
                if (storage != null) {
                    MLog.e("", " value " + _actionType);
                    storage.updateValues("Load", (ContentValues) getActionTypeDBContentValues(),
                            "LoadNo= ?", mWhereClauseValues);
                }
                break;

            case SQLiteConstants.CAR_INFO:
                if (storage != null) {
                    // Index 2 is parsed as the int id that goes with the CarDRInspection payload
                    // stored under String.valueOf(CAR_INFO).
                    storage.insertCarInspection(Integer.parseInt(mWhereClauseValues[2]),
                            (CarDRInspection) getActionTypeDBContentValues());
                }
                break;

            case SQLiteConstants.CAR_PHOTOS:
                if (storage != null) {
                    // Index 2 is the int id and index 3 an integer flag turned into a boolean by
                    // Utility.getBooleanFromInt. For example, {"", "", "42", "1"} passes 42 and
                    // the boolean derived from 1.
                    storage.insertCarPhotos(Integer.parseInt(mWhereClauseValues[2]),
                            (CarPhotos) getActionTypeDBContentValues(),
                            Utility.getBooleanFromInt(Integer.parseInt(mWhereClauseValues[3])));
                }
                break;

            // Reconciles pending upload data with the in-memory assignment and the database. A
            // load whose CommonManager copy is missing, or whose receipted flag differs, is
            // dropped from the pending data. A matching load has its rows deleted with
            // cascadeDelete and reinserted, and its in-memory entry replaced. For example, with
            // loads [A, B] where only B's flag differs, A is reinserted, then B is nulled and the
            // file is written as [A, null]. The final pass strips the null and writes [A].
            case SQLiteConstants.UPDATE_PENDING_UPLOAD_INFO:
                if (storage != null) {
                    UploadDataRQ value = (UploadDataRQ) getActionTypeDBContentValues();
                    if (value != null && value.getLoads() != null && value.getLoads().size() > 0) {
                        // Entries are replaced with null instead of removed, because List.set does
                        // not structurally change the list during the for-each loop, while a
                        // remove would throw ConcurrentModificationException. The nulls are
                        // stripped after the loop.
                        for (Load loadOb : value.getLoads()) {
                            if (loadOb == null) {
                                int index = value.getLoads().indexOf(loadOb);
                                value.getLoads().set(index, null);
                            } else {
                                Load ld = CommonManager.getInstance().getLoadInDriverAssignment(loadOb.getAssignmentId(),
                                        loadOb.getLoadNumber());
                                if (ld == null || ld.isReceipted() != loadOb.isReceipted()) {
                                    int index = value.getLoads().indexOf(loadOb);
                                    MLog.e("", " load number " + loadOb.getLoadNumber());
                                    value.getLoads().set(index, null);
                                    // The file is rewritten and checked right after each dropped
                                    // load, not only at the end, so each removal is persisted even
                                    // if a later iteration throws.
                                    Utility.writeObject("PendingUploadData.json", value);
                                    Utility.deletePendingUploadIfNotNeeded();
                                } else {
                                    // Deletion comes before insertion so the load's rows come only
                                    // from the uploaded copy. CommonManager receives the same
                                    // object so memory and database hold the same load.
                                    storage.cascadeDelete("Load", "LoadNo", loadOb.getLoadNumber());
                                    CommonManager.getInstance().replaceLoad(loadOb.getAssignmentId(), loadOb);
                                    storage.insertLoadDetails(loadOb.getAssignmentId(), loadOb, false);
                                }
                            }
                        }
                    }
                    // Skipped when value or its load list is null, since there is nothing to
                    // strip or rewrite.
                    if (value != null && value.getLoads() != null) {
                        // Strips every null entry, both those nulled in the loop and any that were
                        // null on arrival, before the final write.
                        value.getLoads().removeAll(Collections.singleton(null));
                        Utility.writeObject("PendingUploadData.json", value);
                        Utility.deletePendingUploadIfNotNeeded();
                    }
                }
                break;

            // Writes a non-OEM damage record: damage points first, then two photo sets told apart
            // by the true and false flag. All of them use the inspection id from the object plus
            // indexes 0 to 3. The index 2 flag goes negated to createMapofPoints but unchanged to
            // both photo inserts, and index 3 is passed as a plain string.
            case SQLiteConstants.CAR_INSPECTION_NON_OEM_CAR_DAMAGE:
                if (storage != null) {
                    NonOEMCarDamage carNonOemObj = (NonOEMCarDamage) getActionTypeDBContentValues();
                    if (carNonOemObj != null) {
                        MLog.e("", "ins db sender " + carNonOemObj.getInspectionId());
                        storage.createMapofPoints(carNonOemObj, carNonOemObj.getInspectionId(),
                                Integer.parseInt(mWhereClauseValues[0]), false,
                                !Utility.getBooleanFromInt(
                                        Integer.parseInt(mWhereClauseValues[2])));
                        storage.insertCarDamagePhotos(carNonOemObj, true, Integer.parseInt(mWhereClauseValues[1]),
                                Utility.getBooleanFromInt(
                                        Integer.parseInt(mWhereClauseValues[2])),
                                mWhereClauseValues[3]);
                        storage.insertCarDamagePhotos(carNonOemObj, false, Integer.parseInt(mWhereClauseValues[1]),
                                Utility.getBooleanFromInt(
                                        Integer.parseInt(mWhereClauseValues[2])),
                                mWhereClauseValues[3]);
                    }
                }
                break;

            case SQLiteConstants.CONTACT_DETAILS:
                if (storage != null) {
                    storage.insertContactDetails((ContactDetails) getActionTypeDBContentValues());
                }
                break;

            case SQLiteConstants.REFRESH_LOAD:
                if (storage != null) {
                    // Index 0 fills the position where the pending-upload branch passes the load's
                    // assignment id, with true instead of false as the last argument.
                    storage.insertLoadDetails(Integer.parseInt(mWhereClauseValues[0]),
                            (Load) getActionTypeDBContentValues(), true);
                }
                break;

            // Indexes 0 and 1 are parsed as ints, and index 1 also picks the damage list through
            // getOemDamageObject; index 2 becomes a boolean. For example, {"7", "2", "0"} inserts
            // the CarOEM's second damage split. Nothing is written when the payload is absent.
            case SQLiteConstants.CAR_INSPECTION_OEM_CAR_DAMAGE: {
                if (storage != null) {
                    CarOEM carOEM = (CarOEM) getActionTypeDBContentValues();
                    if(carOEM != null) {
                        storage.insertOemInspectionDetails(Integer.parseInt(mWhereClauseValues[0]),
                                Integer.parseInt(mWhereClauseValues[1]),
                                Utility.getBooleanFromInt(Integer.parseInt(mWhereClauseValues[2])),
                                getOemDamageObject(carOEM, Integer.parseInt(mWhereClauseValues[1])), false);
                    }
                }

            }
            break;
            case SQLiteConstants.ADD_CAR:
                if (storage != null) {
                    // insertCarForEachLoad takes a list, so the single Car payload is wrapped in a
                    // one-element list; index 1 is parsed as the int passed with it.
                    List<Car> carObj = new ArrayList<Car>();
                    carObj.add((Car) getActionTypeDBContentValues());
                    storage.insertCarForEachLoad(Integer.parseInt(mWhereClauseValues[1]), carObj, false);
                }
                break;
            case SQLiteConstants.REMOVE_CAR:
                if (storage != null) {
                    // Unlike the grouped Car updates, the car id for this delete is read from
                    // index 0.
                    storage.cascadeDelete("Car", "CarId", Integer.parseInt(mWhereClauseValues[0]));
                }
                break;

            // Removes what the non-OEM insert wrote. Index 4 is the int passed first to every
            // call. Dent details go for both "front" and "rear", and photos for both the true and
            // false flag, using the same index 1 and index 2 values as the insert.
            case SQLiteConstants.DELETE_CAR_INSPECTION_NON_OEM_CAR_DAMAGE:
                if (storage != null) {
                    storage.deleteNonOemDentDetails(Integer.parseInt(mWhereClauseValues[4]), "front");
                    storage.deleteNonOemDentDetails(Integer.parseInt(mWhereClauseValues[4]), "rear");
                    storage.deleteDamagePhotos(Integer.parseInt(mWhereClauseValues[4]),
                            Integer.parseInt(mWhereClauseValues[1]),
                            Utility.getBooleanFromInt(Integer.parseInt(mWhereClauseValues[2])),
                            true);
                    storage.deleteDamagePhotos(Integer.parseInt(mWhereClauseValues[4]),
                            Integer.parseInt(mWhereClauseValues[1]),
                            Utility.getBooleanFromInt(Integer.parseInt(mWhereClauseValues[2])),
                            false);
                }

                break;
            case SQLiteConstants.OLD_CAR_SKIP:
                if (storage != null) {
                    // The driver id is optional and becomes a string via String.valueOf, staying
                    // null when absent. Load number and assignment id are unboxed from Integer, so
                    // they must be stored as Integer values. A missing key throws
                    // NullPointerException, and another numeric type throws ClassCastException.
                    String driverID = null;
                    if (mContentClauseValues != null
                            && mContentClauseValues.containsKey(Constants.CAR_SKIP_DRIVER_ID))
                        driverID = String.valueOf(mContentClauseValues.get(Constants.CAR_SKIP_DRIVER_ID));
                    int loadNum = (Integer) mContentClauseValues.get(Constants.CAR_SKIP_LOAD_NUM);
                    int assignId = (Integer) mContentClauseValues.get(Constants.CAR_SKIP_ASSIGNMENT_ID);
                    // The skipped-car detail becomes the task result and reaches the listener
                    // through onPostExecute.
                    response = storage.getSkippedCarDetail(
                            driverID, loadNum, assignId, true);
                }
                break;
            case SQLiteConstants.DELETE_CAR:
                // These four actions take their arguments straight from mWhereClauseValues and
                // need no content payload. Only UPDATE_OLD_INSPECTION_TIME parses a value, reading
                // index 1 as a long.
                storage.deleteSelectedCarDetails(mWhereClauseValues[0], mWhereClauseValues[1]);
                break;
            case SQLiteConstants.DELETE_LOAD:
                storage.deleteSelectedLoadDetails(mWhereClauseValues[0]);
                break;
            case SQLiteConstants.DELETE_ASSIGNMENT:
                storage.deleteSelectedAssignmentDetails(mWhereClauseValues[0]);
                break;
            case SQLiteConstants.UPDATE_OLD_INSPECTION_TIME:
                storage.updateOldInspectionTime(mWhereClauseValues[0], Long.parseLong(mWhereClauseValues[1]));
                break;
            case SQLiteConstants.OEM_NOTES:
            case SQLiteConstants.OEM_SEE_GATE_PASS:
                // Same Car update as the grouped actions above, but the car id comes from index 0;
                // for example, {"314"} targets CarId 314.
                if (storage != null) {
                    storage.updateValues("Car", (ContentValues) getActionTypeDBContentValues(),
                            "CarId= ?", new String[] {mWhereClauseValues[0]});
                }
                break;
            default:
                break;
        }

        // Null for every action except GET_ASSIGNMENT and OLD_CAR_SKIP.
        return response;
    }

    /**
     * Maps a split number to one CarOEM damage list. 0 and 1 both give split 1, 2 to 4 give splits
     * 2 to 4, and 5 gives the destination damage. Any other number, or a null CarOEM, gives null.
     * A split with no list also returns null, so callers get null whenever that split has no
     * damage data.
     */
    private List<OEMCarDamageDetails> getOemDamageObject(CarOEM carOEM, int SplitNumber) {
        List<OEMCarDamageDetails> carOEMDamageObj = null;
        if (carOEM == null)
            return carOEMDamageObj;
        switch (SplitNumber) {
            case 0:
            case 1: {
                carOEMDamageObj = carOEM.getDamageSplit1() == null ? null : carOEM.getDamageSplit1();
            }
            break;
            case 2: {
                carOEMDamageObj = carOEM.getDamageSplit2() == null ? null : carOEM.getDamageSplit2();
            }
            break;
            case 3: {
                carOEMDamageObj = carOEM.getDamageSplit3() == null ? null : carOEM.getDamageSplit3();
            }
            break;
            case 4: {
                carOEMDamageObj = carOEM.getDamageSplit4() == null ? null : carOEM.getDamageSplit4();
            }
            break;
            case 5: {
                carOEMDamageObj = carOEM.getDestinationDamage() == null ? null : carOEM.getDestinationDamage();
            }

        }

        return carOEMDamageObj;
    }

    /**
     * Runs on the main thread. The assignment cache is updated before the callback, so the
     * listener already sees the new data in CommonManager. Delivery is skipped for a finishing
     * Activity, or for a Fragment that is detached or being removed. Any other non-null listener
     * is always called. Any exception, including one thrown by the listener, is caught and logged.
     */
    @Override
    protected void onPostExecute(Object result) {
        try {
            MLog.e("", "Actiontype : " + _actionType);
            // A null result leaves the cached assignment as it was; otherwise the cache is cleared
            // and then set to the freshly read details.
            if ((_actionType == SQLiteConstants.GET_ASSIGNMENT) && result != null) {
                CommonManager.getInstance().clearAssignmentData();
                CommonManager.getInstance().set_assignmentDetails((AssignmentDetails) result);
            }
            if (_dbListener != null && _dbListener instanceof Activity && !((Activity) _dbListener).isFinishing()) {
                MLog.e("", "Action type in activity response:" + _actionType);
                _dbListener.onDBReceived(result, _actionType);
            } else if (_dbListener != null && _dbListener instanceof Fragment) {
                MLog.e("", "Action type in Fragment response:" + _actionType);
                // no action performed when fragment has been detached.
                if (!((Fragment) _dbListener).isDetached() && !((Fragment) _dbListener).isRemoving())
                    _dbListener.onDBReceived(result, _actionType);
            } else if (_dbListener != null)
                _dbListener.onDBReceived(result, _actionType);

        } catch (Exception e) {
            MLog.e("DB Operation Error", e.getMessage());
        }
    }

    /**
     * Builds the payload for the current action from the content map. Column-update actions copy
     * their known keys into a new ContentValues as strings via String.valueOf, leaving out absent
     * or null keys. Object actions return the value stored under String.valueOf(action code)
     * unchanged, or null. Actions with no case here, or an empty map, give null. For example,
     * DEST_SCANNED_TO_LOAD with {"IsScannedDest": true} yields IsScannedDest = "true".
     */
    private Object getActionTypeDBContentValues() {

        Object contentValues = null;
        HashMap<String, Object> clauseMap = getmContentClauseValues();
        switch (_actionType) {

            case SQLiteConstants.DEST_POD:
                // A non-empty map holding none of these keys still yields an empty ContentValues
                // rather than null.
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object DEST_POD_DATE = clauseMap.get("dest_pod_date");
                    if (DEST_POD_DATE != null) {
                        columnValues.put("dest_pod_date", String.valueOf(DEST_POD_DATE));
                    }

                    Object DEST_POD_NAME = clauseMap.get("dest_pod_name");
                    if (DEST_POD_NAME != null) {
                        columnValues.put("dest_pod_name", String.valueOf(DEST_POD_NAME));
                    }

                    // ORG_POD writes the same latitude and longitude column names, so both POD
                    // actions set the same location columns of the Load row.
                    Object d_LATITUDE = clauseMap.get("latitude");
                    if (d_LATITUDE != null) {
                        columnValues.put("latitude", String.valueOf(d_LATITUDE));
                    }

                    Object d_LONGITUDE = clauseMap.get("longitude");
                    if (d_LONGITUDE != null) {
                        columnValues.put("longitude", String.valueOf(d_LONGITUDE));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.DEST_SCANNED_TO_LOAD:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object IS_SCANNED_DEST = clauseMap.get("IsScannedDest");
                    if (IS_SCANNED_DEST != null)
                        columnValues.put("IsScannedDest", String.valueOf(IS_SCANNED_DEST));
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.DEST_FAX_EMAIL:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object DEST_EMAIL = clauseMap.get("DestinationEmail");
                    if (DEST_EMAIL != null) {
                        columnValues.put("DestinationEmail", String.valueOf(DEST_EMAIL));
                    }

                    Object DEST_FAX = clauseMap.get("DestinationFax");
                    if (DEST_FAX != null) {
                        columnValues.put("DestinationFax", String.valueOf(DEST_FAX));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.CAR_INFO:
                if (!clauseMap.isEmpty()) {
                    // The payload here is the CarDRInspection object itself, looked up by the
                    // action code in string form rather than by a column name.
                    Object dropDetails = clauseMap.get(String.valueOf(SQLiteConstants.CAR_INFO));
                    if (dropDetails != null) {
                        contentValues = dropDetails;
                    }
                }
                break;

            case SQLiteConstants.ORG_SCANNED_TO_LOAD:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object IS_SCANNED_ORIGIN = clauseMap.get("IsScannedOrigin");
                    if (IS_SCANNED_ORIGIN != null)
                        columnValues.put("IsScannedOrigin", String.valueOf(IS_SCANNED_ORIGIN));
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.ORG_FAX_EMAIL:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object ORIGIN_EMAIL = clauseMap.get("OriginEmail");
                    if (ORIGIN_EMAIL != null) {
                        columnValues.put("OriginEmail", String.valueOf(ORIGIN_EMAIL));
                    }

                    Object ORIGIN_FAX = clauseMap.get("OriginFax");
                    if (ORIGIN_FAX != null) {
                        columnValues.put("OriginFax", String.valueOf(ORIGIN_FAX));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.ORG_DROP:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    // Writes IsScannedOrigin like ORG_SCANNED_TO_LOAD, plus IsToDrop and Remark,
                    // all in one Car row update.
                    Object IS_SCANNED_ORIGIN = clauseMap.get("IsScannedOrigin");
                    if (IS_SCANNED_ORIGIN != null) {
                        columnValues.put("IsScannedOrigin", String.valueOf(IS_SCANNED_ORIGIN));
                    }

                    Object IS_TO_DROP = clauseMap.get("IsToDrop");
                    if (IS_TO_DROP != null) {
                        columnValues.put("IsToDrop", String.valueOf(IS_TO_DROP));
                    }

                    Object REMARK = clauseMap.get("Remark");
                    if (REMARK != null) {
                        columnValues.put("Remark", String.valueOf(REMARK));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.NEW_VIN:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object NEW_VIN = clauseMap.get("NewVin");
                    if (NEW_VIN != null) {
                        columnValues.put("NewVin", String.valueOf(NEW_VIN));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.CAR_PHOTOS:
                if (!clauseMap.isEmpty()) {
                    Object photos = clauseMap.get(String.valueOf(SQLiteConstants.CAR_PHOTOS));
                    if (photos != null) {
                        contentValues = photos;
                    }
                }
                break;

            case SQLiteConstants.ORG_POD:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object ORIGIN_POD_DATE = clauseMap.get("org_pod_date");
                    if (ORIGIN_POD_DATE != null) {
                        columnValues.put("org_pod_date", String.valueOf(ORIGIN_POD_DATE));
                    }

                    Object ORIGIN_POD_NAME = clauseMap.get("org_pod_name");
                    if (ORIGIN_POD_NAME != null) {
                        columnValues.put("org_pod_name", String.valueOf(ORIGIN_POD_NAME));
                    }

                    Object O_LATITUDE = clauseMap.get("latitude");
                    if (O_LATITUDE != null) {
                        columnValues.put("latitude", String.valueOf(O_LATITUDE));
                    }

                    Object O_LONGITUDE = clauseMap.get("longitude");
                    if (O_LONGITUDE != null) {
                        columnValues.put("longitude", String.valueOf(O_LONGITUDE));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.CAR_POSITION:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object VEHICLE_POSITION = clauseMap.get("VehiclePosition");
                    if (VEHICLE_POSITION != null) {
                        columnValues.put("VehiclePosition", String.valueOf(VEHICLE_POSITION));
                    }

                    Object LOADED_DIRECTION = clauseMap.get("LoadedDirection");
                    if (LOADED_DIRECTION != null) {
                        columnValues.put("LoadedDirection", String.valueOf(LOADED_DIRECTION));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.CAR_COLLECT:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object receivedAmount = clauseMap.get("ReceivedAmount");
                    if (receivedAmount != null) {
                        columnValues.put("ReceivedAmount", String.valueOf(receivedAmount));
                    }

                    Object checkNo = clauseMap.get("CheckNo");
                    if (checkNo != null) {
                        // A blank check number is written too, so a cash payment clears the
                        // check number of an earlier check payment.
                        columnValues.put("CheckNo", String.valueOf(checkNo));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.UPDATE_PENDING_UPLOAD_INFO: {
                // No isEmpty check is made here; an empty map simply yields null from the lookup.
                Object localAssignments = clauseMap.get(String.valueOf(SQLiteConstants.UPDATE_PENDING_UPLOAD_INFO));
                if (localAssignments != null) {
                    contentValues = localAssignments;
                }
            }
            break;

            case SQLiteConstants.SET_RECEIPTED_ORIGIN:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    // IsReceipted and isDataToUpload can be set together, so marking receipt and
                    // flagging the upload happen in one Load row update.
                    Object IS_RECEIPTED = clauseMap.get("IsReceipted");
                    if (IS_RECEIPTED != null) {
                        columnValues.put("IsReceipted", String.valueOf(IS_RECEIPTED));
                    }

                    Object IS_DATA_TO_UPLOAD = clauseMap.get("isDataToUpload");
                    if (IS_DATA_TO_UPLOAD != null) {
                        columnValues.put("isDataToUpload", String.valueOf(IS_DATA_TO_UPLOAD));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.SET_RECEIPTED_DEST:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object IS_DESTINATIONRECEIPTED = clauseMap.get("IsDestReceipted");
                    if (IS_DESTINATIONRECEIPTED != null) {
                        columnValues.put("IsDestReceipted",
                                String.valueOf(IS_DESTINATIONRECEIPTED));
                    }

                    Object IS_DATA_TO_UPLOAD = clauseMap.get("isDataToUpload");
                    if (IS_DATA_TO_UPLOAD != null) {
                        columnValues.put("isDataToUpload", String.valueOf(IS_DATA_TO_UPLOAD));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.GET_ASSIGNMENT_WRITE: {
                // Also looked up without an isEmpty check; an empty map gives a null payload.
                Object assignMents = clauseMap.get(String.valueOf(SQLiteConstants.GET_ASSIGNMENT_WRITE));
                if (assignMents != null) {
                    contentValues = assignMents;
                }

            }
            break;

            case SQLiteConstants.CAR_INSPECTION_NON_OEM_CAR_DAMAGE: {
                if (!clauseMap.isEmpty()) {
                    Object dentPhotos = clauseMap.get(String.valueOf(SQLiteConstants.CAR_INSPECTION_NON_OEM_CAR_DAMAGE));
                    if (dentPhotos != null)
                        contentValues = dentPhotos;
                }

            }
            break;

            case SQLiteConstants.CONTACT_DETAILS: {
                if (!clauseMap.isEmpty()) {
                    Object contactObj = clauseMap.get(String.valueOf(SQLiteConstants.CONTACT_DETAILS));
                    if (contactObj != null)
                        contentValues = contactObj;
                }
            }
            break;

            case SQLiteConstants.ONE_MILE_CHECKED:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    // isMsgSent is also the only column IS_MSG_SENT writes, so either action can
                    // set it.
                    Object IS_ONE_MILE_CHECKED = clauseMap.get("isOneMileChecked");
                    if (IS_ONE_MILE_CHECKED != null) {
                        columnValues.put("isOneMileChecked", String.valueOf(IS_ONE_MILE_CHECKED));
                    }

                    Object IS_MSG_SENT = clauseMap.get("isMsgSent");
                    if (IS_MSG_SENT != null) {
                        columnValues.put("isMsgSent", String.valueOf(IS_MSG_SENT));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.DEST_INSPECTION:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object IS_DELIVER_SUBJECT_INSP = clauseMap.get("IsDeliverSubjectInsp");
                    if (IS_DELIVER_SUBJECT_INSP != null) {
                        columnValues.put("IsDeliverSubjectInsp", String.valueOf(IS_DELIVER_SUBJECT_INSP));
                    }

                    Object IS_DESTINATION_INSPECTED = clauseMap.get("IsDestinationInspected");
                    if (IS_DESTINATION_INSPECTED != null) {
                        columnValues.put("IsDestinationInspected", String.valueOf(IS_DESTINATION_INSPECTED));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.ORG_INSPECTION:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object IS_ORIGIN_INSPECTED = clauseMap.get("IsOriginInspected");
                    if (IS_ORIGIN_INSPECTED != null) {
                        columnValues.put("IsOriginInspected", String.valueOf(IS_ORIGIN_INSPECTED));
                    }

                    // SplitNumber is written in the same Car row update as IsOriginInspected.
                    Object SPLIT_NUMBER = clauseMap.get("SplitNumber");
                    if (SPLIT_NUMBER != null) {
                        columnValues.put("SplitNumber", String.valueOf(SPLIT_NUMBER));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.REFRESH_LOAD: {
                if (!clauseMap.isEmpty()) {
                    Object updateLoadObj = clauseMap.get(String.valueOf(SQLiteConstants.REFRESH_LOAD));
                    if (updateLoadObj != null)
                        contentValues = updateLoadObj;
                }

            }
            break;

            case SQLiteConstants.CAR_INSPECTION_OEM_CAR_DAMAGE: {
                if (!clauseMap.isEmpty()) {
                    Object oemObj = clauseMap.get(String.valueOf(SQLiteConstants.CAR_INSPECTION_OEM_CAR_DAMAGE));
                    if (oemObj != null)
                        contentValues = oemObj;
                }

            }
            break;

            case SQLiteConstants.ADD_CAR: {
                if (!clauseMap.isEmpty()) {
                    Object carObj = clauseMap.get(String.valueOf(SQLiteConstants.ADD_CAR));
                    if (carObj != null)
                        contentValues = carObj;
                }

            }
            break;

            case SQLiteConstants.MAKE_MODEL:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    // Make, Model and Body are each optional; for example, a map holding only
                    // Model produces a single Model column.
                    Object MAKE = clauseMap.get("Make");
                    if (MAKE != null) {
                        columnValues.put("Make", String.valueOf(MAKE));
                    }

                    Object MODEL = clauseMap.get("Model");
                    if (MODEL != null) {
                        columnValues.put("Model", String.valueOf(MODEL));
                    }

                    Object BODY = clauseMap.get("Body");
                    if (BODY != null) {
                        columnValues.put("Body", String.valueOf(BODY));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.IS_MSG_SENT:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    Object IS_MSG_SENT = clauseMap.get("isMsgSent");
                    if (IS_MSG_SENT != null) {
                        columnValues.put("isMsgSent", String.valueOf(IS_MSG_SENT));
                    }
                    contentValues = columnValues;
                }
                break;

            case SQLiteConstants.REMOVE_OLD_CAR_POSITION: {
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    // Same VehiclePosition column as CAR_POSITION, paired here with
                    // IsOriginInspected instead of LoadedDirection.
                    Object VEHICLE_POSITION = clauseMap.get("VehiclePosition");
                    if (VEHICLE_POSITION != null) {
                        columnValues.put("VehiclePosition", String.valueOf(VEHICLE_POSITION));
                    }

                    Object IS_ORIGIN_INSPECTED = clauseMap.get("IsOriginInspected");
                    if (IS_ORIGIN_INSPECTED != null) {
                        columnValues.put("IsOriginInspected", String.valueOf(IS_ORIGIN_INSPECTED));
                    }
                    contentValues = columnValues;
                }
            }
            break;

            case SQLiteConstants.UPDATE_EMPTY_VIN_DB:
                if (!clauseMap.isEmpty()) {
                    ContentValues columnValues = new ContentValues();
                    // Written to the Car row selected by index 2 in doInBackground.
                    Object CAR_VIN = clauseMap.get("CarVin");
                    if (CAR_VIN != null) {
                        columnValues.put("CarVin", String.valueOf(CAR_VIN));
                    }

                    contentValues = columnValues;
                }

                break;
            case SQLiteConstants.OEM_NOTES:
                if(!clauseMap.isEmpty()){
                    ContentValues columnValues = new ContentValues();
                    // Written to the Car row selected by index 0 in doInBackground, as is
                    // oemSeeGatePass below.
                    Object oem_notes = clauseMap.get("oemNotes");
                    if(oem_notes != null)
                        columnValues.put("oemNotes", String.valueOf(oem_notes));
                    contentValues = columnValues;
                }
                break;
            case SQLiteConstants.OEM_SEE_GATE_PASS:
                if(!clauseMap.isEmpty()){
                    ContentValues columnValues = new ContentValues();
                    Object oem_see_passes = clauseMap.get("oemSeeGatePass");
                    if(oem_see_passes != null)
                        columnValues.put("oemSeeGatePass", String.valueOf(oem_see_passes));
                    contentValues = columnValues;
                }
                break;
            default:
                break;
        }
        return contentValues;
    }

    /**
     * The map is read during doInBackground, so whichever map the setter last installed before the
     * background thread reaches the lookup is the one used.
     */
    public HashMap<String, Object> getmContentClauseValues() {
        return mContentClauseValues;
    }

    public void setmContentClauseValues(HashMap<String, Object> mContentClauseValues) {
        this.mContentClauseValues = mContentClauseValues;
    }
}
