package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

/****************************************************************************************
 * 
 * Class Name         :  CarQuestionsTable.java
 * 
 * Purpose            :  Class to create the car questions table
 * 
 * Included Classes   :  class CarQuestionsTable
 * 
 ******************************************************************************************/
public class CarQuestionsTable {

	// Table Name
	public static final String CARQUESTIONS_TABLE_NAME = "CarQuestions";

	// Table Constants
	public static final String AnswerA = "AnswerA";
	/**
	 * The four answer columns are free text with no constraint on their values.
	 */
	public static final String AnswerB = "AnswerB";
	public static final String AnswerC = "AnswerC";
	public static final String AnswerD = "AnswerD";

	// Schema for creating car questions table in the database
	private static final String CARQUESTIONS_TABLE_SCHEMA = "create table if not exists " + CARQUESTIONS_TABLE_NAME
			+ " ( CarId integer primary key,CommonId integer ," + AnswerA + " text, " + AnswerB + " text, " + AnswerC + " text, " + AnswerD + " text" + ",FOREIGN KEY (CarId) "
			+ "REFERENCES " + "Car" + "(CarId) ON DELETE CASCADE)";

	/**
	 * Method contains the schema for the table creation. The table contains the
	 * various columns used for storing data.
	 * 
	 * @param pDatabase
	 *            , database obj.
	 */
	public static void onCreate(SQLiteDatabase pDatabase) {

		// CarId is the primary key, so a car has at most one answer row; CommonId is not
		// constrained, and rows cascade away with their car.
		pDatabase.execSQL(CARQUESTIONS_TABLE_SCHEMA);
		MLog.d("", "CarQuestions table created successfully...");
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

		// Dropped and recreated on every version change, so stored answers are lost.
		database.execSQL("DROP TABLE IF EXISTS " + CARQUESTIONS_TABLE_NAME);
		onCreate(database);
	}

}
