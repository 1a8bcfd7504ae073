package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

/****************************************************************************************
 * 
 * Class Name         :  CarPullerTable.java
 * 
 * Purpose            :  Class to create the CarPuller table
 * 
 * Included Classes   :  Class CarPullerTable
 * 
 ******************************************************************************************/
public class CarPullerTable {

	// Table Name
	public static final String CAR_PULLER_TABLE_NAME = "CarPuller";

	// Table Constants
	public static final String COLUMN_CAR_PULLER_ID = "CarPullerId";
	/**
	 * The ID columns are int, the amount paid is real, and the created and modified fields are
	 * text.
	 */
	public static final String COLUMN_CAR_PULLER_TYPE_ID = "CarPullerTypeId";
	public static final String COLUMN_ASSIGN_ID = "AssignId";
	public static final String COLUMN_AMOUNT_PAID = "AmountPaid";
	public static final String COLUMN_CREATED_BY = "CreatedBy";
	public static final String COLUMN_MODIFIED_BY = "ModifiedBy";

	// Create Table Schema
	private static final String CAR_PULLER_TABLE_SCHEMA = "CREATE TABLE IF NOT EXISTS " + CAR_PULLER_TABLE_NAME + " (CarId int, " + COLUMN_CAR_PULLER_ID + " int," + COLUMN_CAR_PULLER_TYPE_ID
			+ " int, " + COLUMN_ASSIGN_ID + " int, " + COLUMN_AMOUNT_PAID + " real, " + COLUMN_CREATED_BY + " text," + COLUMN_MODIFIED_BY + " text," + "FOREIGN KEY (CarId)"
			+ " REFERENCES " + "Car" + "(CarId) ON DELETE CASCADE)";

	/**
	 * Method contains the schema for the table creation. The table contains the
	 * various columns used for storing data.
	 * 
	 * @param pDatabase
	 *            , database obj.
	 */
	public static void onCreate(SQLiteDatabase pDatabase) {

		// No primary key is declared, so a car can have several puller rows and duplicate rows are
		// accepted; all of them go when the Car row is deleted.
		pDatabase.execSQL(CAR_PULLER_TABLE_SCHEMA);
		MLog.d("", "Car Puller table created successfully...");
	}

	/**
	 * Method is used to upgrade the table by dropping existing table and
	 * creating a new one
	 * 
	 * @param pDatabase
	 *            , database obj.
	 * @param oldVersion
	 *            ,current verison no.
	 * @param newVersion
	 *            , new version no.
	 */
	public static void onUpgrade(SQLiteDatabase pDatabase, int oldVersion, int newVersion) {

		// Dropped and recreated on every version change, so puller records are lost.
		pDatabase.execSQL("DROP TABLE IF EXISTS " + CAR_PULLER_TABLE_NAME);
		onCreate(pDatabase);
	}
}
