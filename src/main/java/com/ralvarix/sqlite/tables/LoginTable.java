/*
 * Defines the SQLite login table as column-name constants plus one CREATE statement, with static
 * hooks for a database helper. onCreate builds the table if it is absent and logs it. onUpgrade
 * drops the table and rebuilds it through onCreate. The message table reuses this table's name and
 * user columns, so renaming them changes that schema too.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class LoginTable {

	public static final String LOGIN_TABLE_NAME = "login";

	public static final String COLUMN_USER_REF = "User_Ref";
	public static final String COLUMN_PASSWORD = "Password";
	public static final String COLUMN_HAS_LOGGED_IN = "HasLoggedIn";
	public static final String COLUMN_USER_TYPE = "User_Type";
	public static final String COLUMN_SERVER_TIME = "ServerTime";
	public static final String COLUMN_LOCAL_TIME = "LocalTime";
	public static final String COLUMN_TRUCK_ID = "Truck_Id";
	public static final String COLUMN_TRAILER_ID = "Trailer_Id";
	public static final String COLUMN_USER_NAME = "User_Name";
	public static final String COLUMN_USER_ID = "User_Id";
	public static final String COLUMN_INSPECTION_TIME_GAP_OEM = "InspectionTimegapOem";
	public static final String COLUMN_INSPECTION_TIME_GAP_NON_OEM = "InspectionTimegapNonOem";
	public static final String COLUMN_WS_TIME_OUT = "WsTimeOut";
	public static final String COLUMN_PRETRIP_INSPECTION_TIME_GAP = "PreTripInspectionTimegap";
	public static final String COLUMN_SIGNAL_STRENGTH_THRESHOLD = "SignalStrengthThreshold";
	public static final String COLUMN_RECEIPT_TYPE = "ReceiptType";

	/**
	 * Rows are keyed by the pair of user reference and user type, so one reference can hold one
	 * row per type. Password is the only NOT NULL column, and ReceiptType is stored as the text
	 * '1' when an insert omits it. Times are kept as text, while the user id, gap, timeout and
	 * threshold columns are integers.
	 */
	private static final String LOGIN_TABLE_SCHEMA = "create table if not exists " + LOGIN_TABLE_NAME + " ("
			+ COLUMN_USER_REF + " text, " + COLUMN_PASSWORD + " text NOT NULL," + COLUMN_HAS_LOGGED_IN + " text,"
			+ COLUMN_USER_TYPE + " text," + COLUMN_SERVER_TIME + " text," + COLUMN_LOCAL_TIME + " text,"
			+ COLUMN_TRUCK_ID + " text," + COLUMN_TRAILER_ID + " text," + COLUMN_USER_NAME + " text," + COLUMN_USER_ID
			+ " INTEGER," + COLUMN_INSPECTION_TIME_GAP_OEM + " INTEGER," + COLUMN_INSPECTION_TIME_GAP_NON_OEM
			+ " INTEGER," + COLUMN_WS_TIME_OUT + " INTEGER," + COLUMN_PRETRIP_INSPECTION_TIME_GAP + " INTEGER,"
			+ COLUMN_SIGNAL_STRENGTH_THRESHOLD + " INTEGER," + COLUMN_RECEIPT_TYPE + " text default '1', " + "PRIMARY KEY("
			+ COLUMN_USER_REF + "," + COLUMN_USER_TYPE + ")" + ")";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(LOGIN_TABLE_SCHEMA);
		MLog.d("", "Login table created successfully...");
	}

	/**
	 * Every upgrade discards all stored login rows before recreating the empty table.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		database.execSQL("DROP TABLE IF EXISTS " + LOGIN_TABLE_NAME);
		onCreate(database);
	}
}
