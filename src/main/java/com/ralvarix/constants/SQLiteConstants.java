/*
 * Names the SQLite database file and its schema version, and lists integer codes for database
 * operations, grouped by comments into operation and inspection statuses.
 */
package com.ralvarix.constants;

/**
 * <h1>SQLiteConstants</h1>
 * All constants defined
 */

public class SQLiteConstants {

    public static final String DATABASE_NAME = "pat.db";
    public static final int DATABASE_VERSION = 7;
    // Operation Status
    public static final int ORG_POD = 11;
    public static final int DEST_POD = 2;
    public static final int GET_ASSIGNMENT = 1;
    public static final int REMOVE_OLD_CAR_POSITION = 31;
    public static final int UPDATE_EMPTY_VIN_DB = 32;
    public static final int UPDATE_OLD_INSPECTION_TIME = 36;
    public static final int OEM_NOTES = 37;
    public static final int OEM_SEE_GATE_PASS = 38;

    public static final int GET_ASSIGNMENT_WRITE = 17;
    public static final int IS_MSG_SENT = 29;
    public static final int CAR_INFO = 5;
    public static final int ORG_SCANNED_TO_LOAD = 6;
    public static final int DEST_SCANNED_TO_LOAD = 3;
    public static final int DEST_FAX_EMAIL = 4;
    public static final int ORG_FAX_EMAIL = 7;
    public static final int REFRESH_LOAD = 23;
    public static final int CAR_PHOTOS = 10;
    public static final int ORG_DROP = 8;
    public static final int REMOVE_CAR = 26;
    public static final int DELETE_CAR = 33;
    public static final int DELETE_LOAD = 34;
    public static final int DELETE_ASSIGNMENT = 35;
    //inspection Status
    public static final int ORG_INSPECTION = 22;
    public static final int DEST_INSPECTION = 21;

    public static final int ONE_MILE_CHECKED = 20;
    public static final int CONTACT_DETAILS = 19;
    public static final int ADD_CAR = 25;
    public static final int MAKE_MODEL = 27;
    public static final int NEW_VIN = 9;
    public static final int CAR_INSPECTION_NON_OEM_CAR_DAMAGE = 18;
    /**
     * Some names echo Constants but not its values: OLD_CAR_SKIP is 30 here and 18 there, and
     * CAR_COLLECT is 13 here and 11 there, while CAR_POSITION is 12 in both.
     */
    public static final int OLD_CAR_SKIP = 30;
    public static final int DELETE_CAR_INSPECTION_NON_OEM_CAR_DAMAGE = 28;
    public static final int CAR_INSPECTION_OEM_CAR_DAMAGE = 24;
    public static final int CAR_COLLECT = 13;
    public static final int CAR_POSITION = 12;
    public static final int UPDATE_PENDING_UPLOAD_INFO = 14;
    public static final int SET_RECEIPTED_ORIGIN = 15;
    public static final int SET_RECEIPTED_DEST = 16;
}
