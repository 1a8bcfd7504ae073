package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

/**  ****************************************************************************************
 * 
 * Class Name         :  CarInspectionTable.java
 * 
 * Purpose            :  Class to create the Car Inspection table
 * 
 * Included Classes   :  Class CarInspectionTable
 * 
 ******************************************************************************************/
public class CarInspectionTable {

	// Table Name
	public static final String CAR_INSPECTION_TABLE_NAME = "CarInspection";

	// Table Constants
	public static final String Mileage = "Mileage";
	/**
	 * Mileage is stored as real and Keys as integer; every other inspection column is text.
	 */
	public static final String Fuel = "Fuel";
	public static final String Keys = "Keys";
	public static final String InteriorCondition = "InteriorCondition";
	public static final String Phone = "Phone";
	public static final String Books = "Books";
	public static final String ConditionReport = "ConditionReport";
	public static final String Radio = "Radio";
	public static final String CD = "CD";
	public static final String SpareTire = "SpareTire";
	public static final String Drivable = "Drivable";
	public static final String Glass = "Glass";
	public static final String NavigationDisk = "NavigationDisk";
	public static final String Others = "Others";
	/**
	 * Gate pass is the last data column before the foreign key clause in the schema.
	 */
	public static final String GatePass = "GatePass";

	// Create Table Schema
	private static final String CARINSPECTION_TABLE_SCHEMA = "create table if not exists  " + CAR_INSPECTION_TABLE_NAME + " (CarId integer primary key, " + Mileage + " real, "
			+ Fuel + " text, " + Keys + " integer, " + InteriorCondition + " text, " + Phone + " text, " + Books + " text, " + ConditionReport + " text, " + Radio + " text, " + CD + " text, "
			+ SpareTire + " text, " + Drivable + " text, " + Glass + " text, " + NavigationDisk + " text, " + Others + " text,"
			+ GatePass + " text ," +   "FOREIGN KEY (CarId)" + " REFERENCES " + "Car" + "(CarId) ON DELETE CASCADE)";

	/**
	 * Method contains the schema for the table creation. The table contains the
	 * various columns used for storing data.
	 * 
	 * @param pDatabase
	 *            , database obj.
	 */
	public static void onCreate(SQLiteDatabase pDatabase) {

		// CarId is the primary key, so a car has at most one inspection row, and deleting the car
		// deletes it.
		pDatabase.execSQL(CARINSPECTION_TABLE_SCHEMA);
		MLog.d("", "CarInspection table created successfully...");
	}

	/**
	 * Method is used to upgrade the table by dropping existing table and
	 * creating a new one
	 * 
	 * @param database
	 *            , database obj.
	 * @param oldVersion
	 *            ,current verison no.
	 * @param newVersion
	 *            , new version no.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

		// Dropped and recreated on every version change, so inspection data is not carried over.
		database.execSQL("DROP TABLE IF EXISTS " + CAR_INSPECTION_TABLE_NAME);
		onCreate(database);
	}

}
