/*
 * Holds string keys named for values passed between screens, such as saved inspection objects,
 * edit and origin flags, scanner modes and location state. A key's text is what gets matched, so a
 * writer and a reader must use the same constant.
 */
package com.ralvarix.constants;

public class IntentPassingConstants {
    public static final String CARINSPC_SAVE_DATA = "CarInspcSaveData";
    public static final String CAR_DAMAGE_PHOTOS_DATA_MODEL = "CarDamagePhotoModel";
    public static final String CAR_DAMAGE_SAVED_OBJECT = "CapturedDamageSavedObject";
    public static final String CAR_PHOTO_SAVED_OBJECT = "CarPhotoSavedObject";
    public static final String CAR_INFO_SAVED_OBJ = "carInfoSavedObj";
    public static final String IS_ALLOW_EDIT = "IsAllowEdit";
    public static String IS_FROM_SAVED_STATE = "isFromSavedState";
    public static final String IS_FRONT = "IsFront";
    public static final String IS_FROM_ORIGIN = "IsFromOrigin";
    public static final String FAX_EMAIL = "FaxEmail";
    public static final String DAMAGED_CODE = "damagedCode";
    public static final String IS_RECEIPTED = "IsReceipted";
    /**
     * This PRINT is the String "PRINT", while Constants.PRINT is the int 13, so with both
     * statically imported a bare PRINT is ambiguous.
     */
    public static final String PRINT = "PRINT";
    /**
     * The constant name ISORIGIN differs from its key text fromOriginScr, and IS_FROM_ORIGIN is a
     * separate key, IsFromOrigin.
     */
    public static final String ISORIGIN = "fromOriginScr";
    public static final String CAR_PULLER = "CarPuller";
    public static final String IS_ADDED_BY_DRIVER = "IsAddedByDriver";
    public static final String DRIVER_REF = "DriverRef";
    public static final String IS_FLEET_CAR = "IsFleetCar";
    public static final String DROPPED_REASON = "DroppedReason";
    public static final String SPLITINDEX = "splitIndex";
    public static final String LOCATION_KEY = "locationKey";
    public static final String REQUESTING_LOCATION_UPDATES_KEY = "requestingLocationUpdatesKey";
    public static final String LAST_UPDATED_TIME_STRING_KEY = "lastUpdateTime";
    public static final String PROCESSED_TIME = "processedTime";
    public static final String SWITCH_TO_NEW_SCANNER_IDENTIFIER = "switchToNewScanner";
    public static final String SWITCH_TO_OLD_SCANNER_IDENTIFIER = "switchToOldScanner";
    /**
     * The plural constant name SCAN_MODES holds the singular key SCAN_MODE.
     */
    public static final String SCAN_MODES = "SCAN_MODE";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String IS_FROM_DESTINATION = "IsFromDestination";
    public static final String INTENT_FILE_NAME = "fileName";
    public static final String DAMAGE_SPLIT_NUMBER = "DamageSplitNumber";
    public static final String OK_OR_CANCEL = "OkorCancel";

}
