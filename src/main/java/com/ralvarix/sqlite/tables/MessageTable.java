/*
 * Creates and rebuilds the SQLite message table, whose rows carry an id, a priority, the text, a
 * read state and the login key they belong to.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class MessageTable {

	public static final String MESSAGE_TABLE_NAME = "Message";

	public static final String MessageId = "MessageId";
	public static final String PriorityFlag = "PriorityFlag";
	public static final String Message = "Message";
	public static final String IsRead = "IsRead";

	/**
	 * MessageId is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it null, and
	 * PriorityFlag defaults to 1. The foreign key names no parent columns, so SQLite matches it in
	 * order against the login table's two-column primary key.
	 */
	private static final String MESSAGE_TABLE_SCHEMA = "CREATE TABLE IF NOT EXISTS " + MESSAGE_TABLE_NAME + " (" + MessageId
			+ " integer primary key, " + PriorityFlag + " integer default 1, " + Message + " text, " + IsRead
			+ " text, " + LoginTable.COLUMN_USER_REF + " text, " + LoginTable.COLUMN_USER_TYPE + " text, "
			+ "FOREIGN KEY (" + LoginTable.COLUMN_USER_REF + ", " + LoginTable.COLUMN_USER_TYPE + ") REFERENCES "
			+ LoginTable.LOGIN_TABLE_NAME + " )";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(MESSAGE_TABLE_SCHEMA);
		MLog.d("", "Message table created successfully...");
	}

	public static void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {
		database.execSQL("DROP TABLE IF EXISTS " + MESSAGE_TABLE_NAME);
		onCreate(database);
	}
}
