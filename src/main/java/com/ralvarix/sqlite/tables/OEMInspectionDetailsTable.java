/*
 * Defines the OEM inspection table, one row per inspection of a car, with make, model, body, a
 * single inspection date, image size and device details. It exposes the create and
 * drop-then-recreate hooks. Its ID column is the parent key that OEM damage detail rows point to,
 * so those rows cascade from it.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class OEMInspectionDetailsTable {

	public static final String OEM_INSPECTION_DETAILS_TABLE_NAME = "OEM_inspectionDetails";

	public static final String ID = "ID";
	public static final String ASSIGNMENT_NO = "AssignmentNo";
	public static final String OriginSplitCount = "OriginSplitCount";
	public static final String IsDestination = "IsDestination";

	public static final String CarMake = "CarMake";

	public static final String CarModel = "CarModel";

	public static final String CarBody = "CarBody";

	public static final String InspectionDate = "InspectionDate";

	public static final String ImageHeight = "ImageHeight";
	public static final String ImageWidth = "ImageWidth";

	public static final String DeviceType = "DeviceType";
	public static final String AppVersion = "AppVersion";
	public static final String ScreenOrientation = "ScreenOrientation";


	/**
	 * The creation log message says non-OEM, but this builds the OEM
	 * inspection table named above. Deleting a referenced Car row cascades to these rows when
	 * foreign keys are enabled.
	 */
	private static final String OEM_INSPECTION_DETAILS_TABLE_SCHEMA = "create table if not exists  "
			+ OEM_INSPECTION_DETAILS_TABLE_NAME + " (" + ID + " integer primary key," + "CarId"
			+ " integer , " + ASSIGNMENT_NO + " integer, " + OriginSplitCount + " integer, " + IsDestination + " text, "
			+ CarMake + " text, " + CarModel + " text, " + CarBody + " text, " + InspectionDate + " text, "
			+ ImageHeight + " integer, " + ImageWidth + " integer, " + DeviceType + " text, " + AppVersion + " text,"
			+ "" + ScreenOrientation + " text, " + "FOREIGN KEY (" + "CarId" + ") REFERENCES "
			+ "Car" + "(" + "CarId" + ") ON DELETE CASCADE" + ")";

	/**
	 * Uses create if not exists, so calling it again on an existing database leaves the current
	 * table, its columns and its rows untouched.
	 */
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(OEM_INSPECTION_DETAILS_TABLE_SCHEMA);
		MLog.d("", "NonOEMInspectionDetails table created successfully...");
	}

	/**
	 * Dropping the table removes every stored inspection, and the empty table is then rebuilt from
	 * the same schema string.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		database.execSQL("DROP TABLE IF EXISTS " + OEM_INSPECTION_DETAILS_TABLE_NAME);
		onCreate(database);
	}

}
