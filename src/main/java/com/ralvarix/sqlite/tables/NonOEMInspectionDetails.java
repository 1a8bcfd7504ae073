/*
 * Holds the non-OEM inspection records, one row per inspection linked to a car, with vehicle
 * description, front and rear date text, image size and device data. onCreate builds the table
 * only when it is absent, so a changed schema reaches an existing database only through onUpgrade.
 * onUpgrade drops the table and recreates it, losing the stored rows.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class NonOEMInspectionDetails {

	public static final String NON_OEM_INSPECTION_DETAILS_TABLE_NAME = "NonOEM_inspectionDetails";

	public static final String ID = "ID";
	public static final String ASSIGNMENT_NO = "AssignmentNo";
	public static final String OriginSplitCount = "OriginSplitCount";
	public static final String IsDestination = "IsDestination";
	public static final String CarMake = "CarMake";
	public static final String CarModel = "CarModel";
	public static final String CarBody = "CarBody";
	public static final String RearDate = "RearDate";
	public static final String FrontDate = "FrontDate";
	public static final String ImageHeight = "ImageHeight";
	public static final String ImageWidth = "ImageWidth";
	public static final String DeviceType = "DeviceType";
	public static final String AppVersion = "AppVersion";
	public static final String ScreenOrientation = "ScreenOrientation";

	/**
	 * ID is an INTEGER PRIMARY KEY and so doubles as the rowid, which SQLite fills in when an
	 * insert leaves it null; the non-OEM damage table keys its rows to it. CarId has no constant
	 * here and references the Car table's CarId, with deletes cascading when foreign keys are on.
	 */
	private static final String NON_OEM_INSPECTION_DETAILS_TABLE_SCHEMA = "create table if not exists  "
			+ NON_OEM_INSPECTION_DETAILS_TABLE_NAME + " (" + ID + " integer primary key," + "CarId"
			+ " integer , " + ASSIGNMENT_NO + " integer, " + OriginSplitCount + " integer, " + IsDestination + " text, "
			+ CarMake + " text, " + CarModel + " text, " + CarBody + " text, " + RearDate + " text, " + FrontDate
			+ " text, " + ImageHeight + " integer, " + ImageWidth + " integer, " + DeviceType + " text, " + AppVersion
			+ " text," + ScreenOrientation + " text, " + "FOREIGN KEY (" + "CarId" + ") REFERENCES "
			+ "Car" + "(" + "CarId" + ") ON DELETE CASCADE" + ")";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(NON_OEM_INSPECTION_DETAILS_TABLE_SCHEMA);
		MLog.d("", "NonOEMInspectionDetails table created successfully...");
	}

	public static void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		database.execSQL("DROP TABLE IF EXISTS " + NON_OEM_INSPECTION_DETAILS_TABLE_NAME);
		onCreate(database);
	}
}
