/*
 * Defines the table of images attached to OEM damage entries, storing a name, URL and comments for
 * each image, with the same create and drop-then-recreate hooks.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class OemDamageImagesTable {

	public static final String OEM_DAMAGE_IMAGE_TABLE_NAME = "OemDamageImages";

	public static final String IMAGE_NAME = "ImageName";
	public static final String IMAGE_URL = "ImageUrl";
	public static final String IMAGE_COMMENTS = "ImageComments";

	/**
	 * The uniqueId column is not a key here, so one damage entry can have several images. Those
	 * images are deleted along with their entry when foreign keys are enabled.
	 */
	private static final String OEM_DAMAGE_IMAGE_TABLE_SCHEMA = "create table if not exists  "
			+ OEM_DAMAGE_IMAGE_TABLE_NAME + " (" + OEMDamageDetailsTable.ID + " integer, " + IMAGE_NAME + " text, "
			+ IMAGE_URL + " text, " + IMAGE_COMMENTS + " text, " + "FOREIGN KEY (" + OEMDamageDetailsTable.ID
			+ ") REFERENCES " + OEMDamageDetailsTable.OEM_DAMAGE_DETAILS_TABLE_NAME + "(" + OEMDamageDetailsTable.ID
			+ ") ON DELETE CASCADE" + ")";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(OEM_DAMAGE_IMAGE_TABLE_SCHEMA);
		MLog.d("", "OemDamageImagesTable table created successfully...");
	}

	public static void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		database.execSQL("DROP TABLE IF EXISTS " + OEM_DAMAGE_IMAGE_TABLE_NAME);
		onCreate(database);
	}

}
