package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

/**
 * Holds car_skip records, which have no foreign key to Car and so stay when a car is deleted.
 */
public class CarSkippedTable {


    // Table Name
    public static final String CAR_SKIP_TABLE_NAME = "car_skip";
    /**
     * Every column, IDs and time included, is text, so sorting or comparing them follows string
     * order rather than numeric order.
     */
    public static final String CARID = "Car_Id";
    public static final String NOADDREASON = "NoAddReason";
    public static final String DRIVERID = "Driver_Id";
    public static final String LOADNUMBER = "LoadNumber";
    public static final String ASSIGNMENTID = "AssignMent_Id";
    public static final String VIN = "vin";
    public static final String TYPE = "TYPE";
    public static final String PROCESSED_TIME = "ProcessedTime";
    public static final String DAMAGED_CODE="damagedCode";

    /************************************************* CREATE TABLES *****************************************************************************************************/
    //Create Table Schema
    private static final String CAR_SKIP_TABLE_SCHEMA =
            "create table if not exists car_skip ("
                    + CARID + " text,"
                    + NOADDREASON + " text,"
                    + DRIVERID + " text,"
                    + LOADNUMBER + " text,"
                    + ASSIGNMENTID + " text,"
                    + VIN + " text,"
                    + TYPE + " text ,"
                    + PROCESSED_TIME + " text ,"
                    + DAMAGED_CODE + " text )";


    /**
     * Method contains the schema for the table creation. The table contains the various columns used for storing data.
     *
     * @param database ,   database obj.
     */
    public static void onCreate(SQLiteDatabase database) {

        // No primary key or unique constraint is declared, so the same car can be recorded more
        // than once.
        database.execSQL(CAR_SKIP_TABLE_SCHEMA);
        MLog.d("", "CAR_SKIP_TABLE table created successfully...");
    }


    /**
     * Method is used to upgrade the table by dropping existing table and creating a new one
     *
     * @param database   , database obj.
     * @param oldVersion , current verison no.
     * @param newVersion , new version no.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Dropped and recreated on every version change, so skip records are lost.
        database.execSQL("DROP TABLE IF EXISTS " + CAR_SKIP_TABLE_NAME);
        onCreate(database);

    }

}
