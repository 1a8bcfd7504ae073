/*
 * Defines the table of damage entries for OEM inspections, each carrying view, position, area,
 * damage and severity codes with their descriptions. It sits in the middle of a chain of cascading
 * foreign keys: each entry points up to an OEM inspection, and the damage images table points down
 * to its entries.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class OEMDamageDetailsTable {

	public static final String OEM_DAMAGE_DETAILS_TABLE_NAME = "OemDamageDetails";

	public static final String ID = "uniqueId";
	public static final String VIEW_CODE = "ViewCode";
	public static final String POSITION = "Position";
	public static final String POINTS_WITH_DENT_TYPE = "PointsWithDentType";
	public static final String TYPE_DESC = "TypeDescription";
	public static final String AREA_CODE = "AreaCode";
	public static final String AREA_DESC = "AreaDescription";
	public static final String DAMAGE_CODE = "DamageCode";
	public static final String DAMAGE_DESC = "DamageDescription";
	public static final String DAMAGE_SEVERITY_CODE = "DamageSeverityCode";
	public static final String DAMAGE_SEVERITY_DESC = "DamageSeverityDesc";
	public static final String ISMANUAL = "Manual";

	/**
	 * uniqueId uses AUTOINCREMENT, so SQLite never hands an id freed by a delete to a new entry.
	 * The separate ID column holds the owning inspection's key and may repeat across entries. With
	 * foreign keys on, deleting an inspection removes its entries and, through the images table,
	 * their images.
	 */
	private static final String OEM_DAMAGE_DETAILS_TABLE_SCHEMA = "create table if not exists  "
			+ OEM_DAMAGE_DETAILS_TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ OEMInspectionDetailsTable.ID + " integer," + VIEW_CODE + " integer, " + POSITION + " integer, "
			+ POINTS_WITH_DENT_TYPE + " text, " + TYPE_DESC + " text, " + AREA_CODE + " integer, " + AREA_DESC
			+ " text, " + DAMAGE_CODE + " integer, " + DAMAGE_DESC + " text, " + DAMAGE_SEVERITY_CODE + " integer, "
			+ DAMAGE_SEVERITY_DESC + " text, " + ISMANUAL + " text, " + "FOREIGN KEY (" + OEMInspectionDetailsTable.ID
			+ ") REFERENCES " + OEMInspectionDetailsTable.OEM_INSPECTION_DETAILS_TABLE_NAME + "("
			+ OEMInspectionDetailsTable.ID + ") ON DELETE CASCADE" + ")";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(OEM_DAMAGE_DETAILS_TABLE_SCHEMA);
		MLog.d("", "OemDamageDetails table created successfully...");
	}

	public static void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		database.execSQL("DROP TABLE IF EXISTS " + OEM_DAMAGE_DETAILS_TABLE_NAME);
		onCreate(database);
	}
}
