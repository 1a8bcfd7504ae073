/*
 * Defines the SQLite Load table, one row per load keyed by LoadNo, a column name that CarTable
 * reuses for its own foreign key so car rows hang off a load. Each load in turn points at an
 * AssignmentNo in a table named Assignment, with deletes set to cascade down that chain when
 * SQLite foreign key enforcement is on. The public constants are the column names other code
 * should query by; the private schema string is built from them and run by onCreate, while
 * onUpgrade discards the table and rebuilds it.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class LoadTable
{
	// database table name
	public static final String LOAD_TABLE_NAME = "Load";

	// Table columns
	public static final String COLUMN_LOAD_NO = "LoadNo";
	public static final String COLUMN_CAR_COUNT = "CarCount";
	public static final String COLUMN_IS_SPLIT_LOAD = "IsSplitLoad";
	/**
	 * The four pod columns use lowercase underscored names unlike their neighbours; SQL must use
	 * these string values, not the constant names.
	 */
	public static final String COLUMN_DEST_POD_NAME = "dest_pod_name";
	public static final String COLUMN_DEST_POD_DATE = "dest_pod_date";
	public static final String COLUMN_ORG_POD_NAME = "org_pod_name";
	public static final String COLUMN_ORG_POD_DATE = "org_pod_date";
	public static final String COLUMN_ORIGIN_FAX = "OriginFax";
	public static final String COLUMN_ORIGIN_EMAIL = "OriginEmail";
	public static final String COLUMN_DESTINATION_FAX = "DestinationFax";
	public static final String COLUMN_DESTINATION_EMAIL = "DestinationEmail";
	public static final String COLUMN_CUSTREF = "CustRef";
	public static final String COLUMN_DESTIN_CONTACT_NAME = "DestinContactName";
	public static final String COLUMN_DESTIN_CONTACT_PHONE = "DestinContactPhone";
	public static final String COLUMN_DESTIN_CONTACT_FAX = "DestinContactFax";
	public static final String COLUMN_DESTIN_CONTACT_EMAIL = "DestinContactEmail";
	public static final String COLUMN_ORIGIN_CONTACT_NAME = "OriginContactName";
	public static final String COLUMN_ORIGIN_CONTACT_PHONE = "OriginContactPhone";
	public static final String COLUMN_ORIGIN_CONTACT_FAX = "OriginContactFax";
	public static final String COLUMN_ORIGIN_CONTACT_EMAIL = "OriginContactEmail";
	public static final String COLUMN_ORIGIN_REF = "OriginRef";
	public static final String COLUMN_DESTIN_REF = "DestinRef";
	public static final String COLUMN_ORIGIN_INSTRUCTION = "OriginInstruction";
	public static final String COLUMN_DESTIN_INSTRUCTION = "DestinInstruction";

	/**
	 * Amount and ReceivedAmount are REAL, while Collect, CheckNo and the two receipted flags are
	 * TEXT.
	 */
	public static final String COLUMN_COLLECT = "Collect";
	public static final String COLUMN_AMOUNT = "Amount";
	public static final String COLUMN_IS_RECEIPTED = "IsReceipted";
	public static final String COLUMN_CHECK_NO = "CheckNo";
	public static final String COLUMN_TYPE_OF_DR = "TypeOfDr";
	public static final String COLUMN_IS_DEST_RECEIPTED = "IsDestReceipted";
	public static final String COLUMN_RECEIVED_AMOUNT = "ReceivedAmount";

	/**
	 * IsOEM matches CarTable.IsOEM exactly, and OriginInstruction matches CarTable's
	 * originInstruction once case is ignored, as SQLite does for column names; a Car and Load join
	 * must qualify both.
	 */
	public static final String COLUMN_ISOEM = "IsOEM";
	public static final String COLUMN_IS_AUCTION_ORIGIN = "IsAuctionOrigin";
	public static final String COLUMN_LOAD_RECOM = "LoadRecom";
	public static final String COLUMN_IS_ONE_MILE_CHECKED = "isOneMileChecked";
	/**
	 * isMsgSent is INTEGER while the neighbouring is-flags are TEXT, so it is read with getInt and
	 * they with getString.
	 */
	public static final String COLUMN_IS_MSG_SENT = "isMsgSent";
	public static final String COLUMN_IS_DATA_TO_UPLOAD = "isDataToUpload";
	public static final String COLUMN_LATITUDE = "latitude";
	public static final String COLUMN_LONGITUDE = "longitude";
	
	/*
	 * For storing old inspection time
	 */
	public static final String OLD_INSPECTION_TIME = "oldInspectionTime";
	
	
	// Table schema
	private static final String LOAD_TABLE_SCHEMA = "CREATE TABLE IF NOT EXISTS "
			+ LOAD_TABLE_NAME
			+ " ("
			+ COLUMN_LOAD_NO
			+ " INTEGER PRIMARY KEY, "
			+ "AssignmentNo"
			+ " INTEGER REFERENCES "
			+ "Assignment"
			+ "("
			+ "AssignmentNo"
			+ ") ON DELETE CASCADE, "
			+ COLUMN_CAR_COUNT
			+ " INTEGER, "
			+ COLUMN_IS_SPLIT_LOAD
			+ " TEXT, "
			+ COLUMN_DEST_POD_NAME
			+ " TEXT, "
			+ COLUMN_DEST_POD_DATE
			+ " TEXT, "
			+ COLUMN_ORG_POD_NAME
			+ " TEXT, "
			+ COLUMN_ORG_POD_DATE
			+ " TEXT,"
			+ COLUMN_ORIGIN_FAX
			+ " TEXT,"
			+ COLUMN_ORIGIN_EMAIL
			+ " TEXT,"
			+ COLUMN_DESTINATION_FAX
			+ " TEXT,"
			+ COLUMN_DESTINATION_EMAIL
			+ " TEXT," +
			COLUMN_CUSTREF + " TEXT," + COLUMN_DESTIN_CONTACT_NAME + " TEXT, "
			+ COLUMN_DESTIN_CONTACT_PHONE + " TEXT, "
			+ COLUMN_DESTIN_CONTACT_FAX + " TEXT, "
			+ COLUMN_DESTIN_CONTACT_EMAIL + " TEXT, "
			+ COLUMN_ORIGIN_CONTACT_NAME + " TEXT, "
			+ COLUMN_ORIGIN_CONTACT_PHONE + " TEXT, "
			+ COLUMN_ORIGIN_CONTACT_FAX + " TEXT, "
			+ COLUMN_ORIGIN_CONTACT_EMAIL + " TEXT, "
			+ COLUMN_ORIGIN_REF + " TEXT, " + COLUMN_DESTIN_REF + " TEXT, "
			+ COLUMN_ORIGIN_INSTRUCTION + " TEXT, "
			+ COLUMN_DESTIN_INSTRUCTION + " TEXT, " + COLUMN_COLLECT
			+ " TEXT, " + COLUMN_AMOUNT + " REAL, " + COLUMN_IS_RECEIPTED
			+ " text," +
			COLUMN_IS_DEST_RECEIPTED + " text," +
			COLUMN_RECEIVED_AMOUNT + " REAL, " + COLUMN_CHECK_NO + " TEXT, "
			+ COLUMN_TYPE_OF_DR + " TEXT, " + COLUMN_ISOEM + " TEXT, "
			+ COLUMN_IS_AUCTION_ORIGIN + " TEXT, " + COLUMN_LOAD_RECOM
			+ " TEXT, " + COLUMN_IS_ONE_MILE_CHECKED + " TEXT, "
			+ COLUMN_IS_MSG_SENT + " INTEGER, " + COLUMN_IS_DATA_TO_UPLOAD
			+ " TEXT," + COLUMN_LATITUDE + " REAL," + COLUMN_LONGITUDE
			+ " REAL,"+ OLD_INSPECTION_TIME + " REAL)" ;

	/**
	 * CREATE TABLE IF NOT EXISTS leaves an existing Load table untouched. The REFERENCES clause to
	 * Assignment is accepted even if that table does not exist yet, since SQLite checks foreign
	 * keys only when rows change.
	 */
	public static void onCreate(SQLiteDatabase db)
	{
		db.execSQL(LOAD_TABLE_SCHEMA);
		MLog.d("", "Load table created successfully... " + LOAD_TABLE_SCHEMA);
	}

	/**
	 * Drops and recreates Load, losing every row. With foreign keys enforced, SQLite runs an
	 * implicit DELETE before dropping, so the cascade on CarTable's LoadNo also removes the cars
	 * of those loads.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS " + LOAD_TABLE_NAME);
		onCreate(db);
	}

}
