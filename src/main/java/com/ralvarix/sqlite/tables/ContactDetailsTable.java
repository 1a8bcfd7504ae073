/*
 * Holds the ContactDetails table of five text columns with no key, so the same DriverRef may
 * appear in many rows and duplicate rows are accepted; onCreate creates the table if absent and
 * onUpgrade drops and recreates it, discarding every row.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class ContactDetailsTable {
	// database table name
	public static final String CONTACT_DETAILS_TABLE_NAME = "ContactDetails";

	// Table column names

	public static final String COLUMN_DRIVER_REF = "DriverRef";
	public static final String COLUMN_FAX = "Fax";
	public static final String COLUMN_EMAIL = "Email";
	public static final String COLUMN_LOCATION = "Location";
	public static final String COLUMN_CONTACT_NAME = "ContactName";

	private static final String CONTACT_DETAILS_TABLE_SCHEMA = "CREATE TABLE IF NOT EXISTS "
			+ CONTACT_DETAILS_TABLE_NAME
			+ " ("
			+ COLUMN_DRIVER_REF
			+ " text, "
			+ COLUMN_FAX
			+ " text,"
			+ COLUMN_EMAIL
			+ " text, "
			+ COLUMN_LOCATION
			+ " text,"
			+ COLUMN_CONTACT_NAME + " text )";

	/**
	 * Has no effect if a ContactDetails table already exists.
	 */
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(CONTACT_DETAILS_TABLE_SCHEMA);
		MLog.d("", "Contact details table created successfully...");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + CONTACT_DETAILS_TABLE_NAME);
		onCreate(db);
	}
}
