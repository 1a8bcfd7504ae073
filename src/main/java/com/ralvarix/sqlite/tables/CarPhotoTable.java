package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

/**  ****************************************************************************************
 * 
 * Class Name         :  CarPhotoTable.java
 * 
 * Purpose            :  Class to create the Car Photo table
 * 
 * Included Classes   :  Class CarPhotoTable
 * 
 ******************************************************************************************/
public class CarPhotoTable {

	// Table Name
	public static final String CARPHOTO_TABLE_NAME = "CarPhoto";

	// Table Constants
	public static final String FirstPhotoPath = "FirstPhotoPath";
	/**
	 * Two photo paths per car, each paired with a comment column.
	 */
	public static final String SecondPhotoPath = "SecondPhotoPath";
	public static final String FirstPhotoComment = "FirstPhotoComment";
	public static final String SecondPhotoComment = "SecondPhotoComment";
	/**
	 * Origin flag is stored as text, the same way as in the damage photo table.
	 */
	public static final String IsOrigin = "IsOrigin";

	// Schema for creating car photo path table in the database
	private static final String CARPHOTO_TABLE_SCHEMA = "create table if not exists  " + CARPHOTO_TABLE_NAME + " (CarId integer primary key, " + FirstPhotoPath + " text, "
			+ SecondPhotoPath + " text, " + FirstPhotoComment + " text, " + SecondPhotoComment + " text, " + IsOrigin + " text " + ",FOREIGN KEY (CarId) " + "REFERENCES "
			+ "Car" + "(CarId) ON DELETE CASCADE)";

	/**
	 * Method contains the schema for the table creation. The table contains the
	 * various columns used for storing data.
	 * 
	 * @param pDatabase
	 *            , database obj.
	 */
	public static void onCreate(SQLiteDatabase pDatabase) {

		// CarId is the primary key, so a car has at most one photo row; it is removed along with
		// its Car row.
		pDatabase.execSQL(CARPHOTO_TABLE_SCHEMA);
		MLog.d("", "CarPhoto table created successfully...");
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

		// Dropped and recreated on every version change, so the stored photo paths are lost.
		database.execSQL("DROP TABLE IF EXISTS " + CARPHOTO_TABLE_NAME);
		onCreate(database);
	}

}
