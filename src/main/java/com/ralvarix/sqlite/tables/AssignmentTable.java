package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

/****************************************************************************************
 * 
 * Class Name         :  AssignmentTable.java
 * 
 * Purpose            :  Class to create the assignment table
 * 
 * Included Classes   :  Class AssignmentTable
 * 
 ******************************************************************************************/
public class AssignmentTable {

	// Table Name
	public static final String ASSIGNMENT_TABLE_NAME = "Assignment";

	// Table Constants
	public static final String COLUMN_ASSIGNMENT_NO = "AssignmentNo";
	/**
	 * Column names are public so queries elsewhere use the same strings as the schema.
	 */
	public static final String COLUMN_LOAD_COUNT = "LoadCount";
	public static final String COLUMN_DISPATCH_ID = "DispatchId";

	// Create Table Schema
	private static final String ASSIGNMENT_TABLE_SCHEMA = "CREATE TABLE IF NOT EXISTS " + ASSIGNMENT_TABLE_NAME + " (User_Ref text, User_Type text,"
			+ COLUMN_ASSIGNMENT_NO + " INTEGER PRIMARY KEY," + COLUMN_LOAD_COUNT + " INTEGER," + COLUMN_DISPATCH_ID + " INTEGER";

	/**
	 * Method contains the schema for the table creation. The table contains the
	 * various columns used for storing data.
	 * 
	 * @param database
	 *            , database obj.
	 */
	public static void onCreate(SQLiteDatabase database) {

		// The schema string leaves the column list open, and the closing parenthesis is added
		// here; adding a column to the schema must go before this suffix.
		database.execSQL(ASSIGNMENT_TABLE_SCHEMA + " ) ");
		MLog.d("", "Assignment table created successfully...");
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

		// Every version change drops the table, whatever the old and new versions are, so all
		// assignment rows are lost.
		database.execSQL("DROP TABLE IF EXISTS " + ASSIGNMENT_TABLE_NAME);
		onCreate(database);
	}

}
