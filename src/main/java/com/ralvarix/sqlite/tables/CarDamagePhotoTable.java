package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

/**  ****************************************************************************************
 * 
 * Class Name         :  CarDamagePhotoTable.java
 * 
 * Purpose            :  Class to create the Car Damage photo table
 * 
 * Included Classes   :  class CarDamagePhotoTable
 * 
 ******************************************************************************************/
public class CarDamagePhotoTable {

	// Table Name
	public static final String CAR_DAMAGE_PHOTO_TABLE_NAME = "CarDamagePhoto";

	// Table Constants
	public static final String FirstPhotoPath = "FirstPhotoPath";
	/**
	 * Each damage entry stores up to three photo paths, each paired with its comment column below.
	 */
	public static final String SecondPhotoPath = "SecondPhotoPath";
	public static final String ThirdPhotoPath = "ThirdPhotoPath";

	public static final String FirstPhotoComment = "FirstPhotoComment";
	public static final String SecondPhotoComment = "SecondPhotoComment";
	public static final String ThirdPhotoComment = "ThirdPhotoComment";

	/**
	 * The damage split number, front flag and origin flag, together with ID, make up the primary
	 * key; inserting a row with the same four values fails.
	 */
	public static final String DamageSplitNumber = "DamageSplitNumber";
	public static final String IsFront = "IsFront";

	public static final String IsOrigin = "IsOrigin";

	// Schema for creating car damage photo table in the database
	private static final String CAR_DAMAGE_PHOTO_TABLE_SHEMA = "create table if not exists  " + CAR_DAMAGE_PHOTO_TABLE_NAME + " (ID integer, " + FirstPhotoPath + " text, " + SecondPhotoPath
			+ " text, " + ThirdPhotoPath + " text, " + FirstPhotoComment + " text, " + SecondPhotoComment + " text, " + ThirdPhotoComment + " text, "

			+ DamageSplitNumber + " text, " + IsFront + " text, " + IsOrigin + " text, PRIMARY KEY(ID,"+DamageSplitNumber+","+IsFront+","+IsOrigin+")"

			+ "FOREIGN KEY (ID)" + " REFERENCES " + "NonOEM_inspectionDetails" + "(ID) ON DELETE CASCADE)";

	/**
	 * Method contains the schema(Query) for the table creation. The table contains the
	 * various columns used for storing data.
	 * 
	 * @param pDatabase
	 *            , database obj.
	 */
	public static void onCreate(SQLiteDatabase pDatabase) {

		// Rows reference NonOEM_inspectionDetails by ID and are deleted with their parent once
		// foreign keys are on.
		pDatabase.execSQL(CAR_DAMAGE_PHOTO_TABLE_SHEMA);
		MLog.d("", "Car Damage Photo table created successfully...");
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
		database.execSQL("DROP TABLE IF EXISTS " + CAR_DAMAGE_PHOTO_TABLE_NAME);
		onCreate(database);
	}

}
