/*
 * Creates and rebuilds the CommissionInfo table: two text columns sit beside User_Ref and
 * User_Type, which exist only inside the schema string and together reference the login table.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class CommissionInfoTable {

	// database table name
	public static final String COMMISSION_INFO_TABLE_NAME = "CommissionInfo";

	// Table column names
	public static final String IsShowComission = "IsShowComission";
	/**
	 * The constant is CommissionText but the stored column is ComissionText, the string value.
	 */
	public static final String CommissionText = "ComissionText";
	

	// commission table schema
	private static final String COMMISSION_TABLE_SCHEMA = "CREATE TABLE IF NOT EXISTS "
			+ COMMISSION_INFO_TABLE_NAME
			+ " (" 
			+ IsShowComission
			+ " text, " 
			+ CommissionText
			+ " text, "
			+ "User_Ref" 
			+ " text, "
			+ "User_Type" 
			+ " text, "
			+ "FOREIGN KEY (" 
			+ "User_Ref" 
			+ ", "
			+ "User_Type" 
			+ ") REFERENCES login )";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(COMMISSION_TABLE_SCHEMA);
		MLog.d("", "CommissionInfo table created successfully...");
	}

	/**
	 * Drops and recreates the table, losing all rows.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + COMMISSION_INFO_TABLE_NAME);
		onCreate(db);
	}
}
