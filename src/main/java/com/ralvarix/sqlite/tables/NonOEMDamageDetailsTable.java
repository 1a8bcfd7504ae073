/*
 * Defines the table of damage marks recorded for non-OEM inspections, each row pointing back to
 * its inspection by ID, with the same create and drop-then-recreate hooks as the other tables.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class NonOEMDamageDetailsTable {

	public static final String NON_OEM_DAMAGE_DETAILS_TABLE_NAME = "NonOEM_DamageDetails";

	public static final String CAR_SIDE = "carside";
	public static final String POSITION = "position";
	public static final String POINTS_DENT_TYPE = "pointsWithDentType";

	/**
	 * ID is not unique here, so one inspection can own many damage rows. When foreign keys are
	 * enabled, deleting the inspection deletes these rows too, and an insert passes only if its ID
	 * exists in the inspection table.
	 */
	private static final String NON_OEM_DAMAGE_DETAILS_TABLE_SCHEMA = "create table if not exists "
			+ NON_OEM_DAMAGE_DETAILS_TABLE_NAME + " (" + NonOEMInspectionDetails.ID + " integer, " + CAR_SIDE
			+ " text, " + POSITION + " integer, " + POINTS_DENT_TYPE + " text, " + "FOREIGN KEY (" + NonOEMInspectionDetails.ID
			+ ") REFERENCES " + NonOEMInspectionDetails.NON_OEM_INSPECTION_DETAILS_TABLE_NAME + "("
			+ NonOEMInspectionDetails.ID + ") ON DELETE CASCADE" + ")";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(NON_OEM_DAMAGE_DETAILS_TABLE_SCHEMA);
		MLog.d("", "NonOEM_DamageDetails table created successfully...");
	}

	public static void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		database.execSQL("DROP TABLE IF EXISTS " + NON_OEM_DAMAGE_DETAILS_TABLE_NAME);
		onCreate(database);
	}

}
