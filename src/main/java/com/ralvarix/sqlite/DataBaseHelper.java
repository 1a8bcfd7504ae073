package com.ralvarix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.sqlite.tables.AssignmentTable;
import com.ralvarix.sqlite.tables.CarDamagePhotoTable;
import com.ralvarix.sqlite.tables.CarInspectionTable;
import com.ralvarix.sqlite.tables.CarPhotoTable;
import com.ralvarix.sqlite.tables.CarPullerTable;
import com.ralvarix.sqlite.tables.CarQuestionsTable;
import com.ralvarix.sqlite.tables.CarSkippedTable;
import com.ralvarix.sqlite.tables.CarTable;
import com.ralvarix.sqlite.tables.CommissionInfoTable;
import com.ralvarix.sqlite.tables.ContactDetailsTable;
import com.ralvarix.sqlite.tables.LoadTable;
import com.ralvarix.sqlite.tables.LoginTable;
import com.ralvarix.sqlite.tables.MessageTable;
import com.ralvarix.sqlite.tables.NonOEMDamageDetailsTable;
import com.ralvarix.sqlite.tables.NonOEMInspectionDetails;
import com.ralvarix.sqlite.tables.OEMDamageDetailsTable;
import com.ralvarix.sqlite.tables.OEMInspectionDetailsTable;
import com.ralvarix.sqlite.tables.OemDamageImagesTable;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;

import java.io.File;

/****************************************************************************************
 * 
 * Class Name         :  DataBaseHelper.java
 * 
 * Purpose            :  Database class 
 * 
 * Included Classes   :  Class DataBaseHelper extends SQLiteOpenHelper
 * 
 ******************************************************************************************/
public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * Single shared helper, so every caller works on the same open database connection.
	 */
	private static DataBaseHelper mDBHelper = null;

	public static DataBaseHelper getInstance(Context context) {

		if (mDBHelper == null) {
			// Holds the application context rather than the caller's, so a short-lived screen is
			// not kept alive by this static field.
			mDBHelper = new DataBaseHelper(context.getApplicationContext());

		}
		return mDBHelper;
	}

	private DataBaseHelper(Context context) {
		// Raising this version number makes every existing install run onUpgrade, which drops and
		// recreates the listed tables and discards their rows.
		super(context, SQLiteConstants.DATABASE_NAME, null, SQLiteConstants.DATABASE_VERSION);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// SQLite leaves foreign key enforcement off on each new connection, so it is switched on
		// here on every open; without it the ON DELETE CASCADE clauses in the child tables do
		// nothing.
		db.execSQL("PRAGMA foreign_keys=ON;");
		super.onOpen(db);
	}

	/**
	 * Called when no database exists on disk and the helper class needs to
	 * create a new one. Clears the stored files directory and creates all
	 * tables.
	 * 
	 * @param database
	 *            , the database.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Files under the stored path are removed whenever the database is created from scratch,
		// so files from earlier data are not left behind.
		Utility.deleteDirectory(new File(Utility.getPath()));

		// Login table
		LoginTable.onCreate(database);

		// Assignment_table table
		AssignmentTable.onCreate(database);

		// Load_table table
		LoadTable.onCreate(database);

		// Car table
		CarTable.onCreate(database);

		// Car Questions table
		CarQuestionsTable.onCreate(database);

		// Car InspectionTable table
		CarInspectionTable.onCreate(database);

		// Car photo table
		CarPhotoTable.onCreate(database);

		// Car Damage photo table
		CarDamagePhotoTable.onCreate(database);

		// CommissionInfo table
		CommissionInfoTable.onCreate(database);

		// message table
		MessageTable.onCreate(database);

		// NON OEM damage details table
		NonOEMDamageDetailsTable.onCreate(database);

		// NON OEM IDTable table
		NonOEMInspectionDetails.onCreate(database);

		// Contact details Table
		ContactDetailsTable.onCreate(database);

		// CarPuller Details Table
		CarPullerTable.onCreate(database);

		// OEM Car Info
		OEMInspectionDetailsTable.onCreate(database);

		// OEM damage images
		OemDamageImagesTable.onCreate(database);

		// OEM Car Damage
		OEMDamageDetailsTable.onCreate(database);

		// CarSkipped Table
		CarSkippedTable.onCreate(database);

		// Logged only after all tables are created; an SQL error in any table schema throws before
		// this line.
		MLog.e("", "Table Created");

	}

	/**
	 * onUpgrade method when Table Details need to be modified or updated, the
	 * database version may be incremented and implemented here.
	 * 
	 * @param database
	 * @param oldversion
	 * @param newversion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldversion, int newversion) {

		// Login table
		LoginTable.onUpgrade(database, oldversion, newversion);

		// Assignment table
		AssignmentTable.onUpgrade(database, oldversion, newversion);

		// Load_table table
		LoadTable.onUpgrade(database, oldversion, newversion);

		// Car table
		CarTable.onUpgrade(database, oldversion, newversion);

		// Car Questions table
		CarQuestionsTable.onUpgrade(database, oldversion, newversion);

		// Car Inspection table
		CarInspectionTable.onUpgrade(database, oldversion, newversion);

		// Car photo table
		CarPhotoTable.onUpgrade(database, oldversion, newversion);

		// Car Damage photo table
		CarDamagePhotoTable.onUpgrade(database, oldversion, newversion);

		// CommissionInfo table
		CommissionInfoTable.onUpgrade(database, oldversion, newversion);

		// message table
		MessageTable.onUpgrade(database, oldversion, newversion);

		// NON OEM damage details table
		NonOEMDamageDetailsTable.onUpgrade(database, oldversion, newversion);

		// NON OEM IDTable table
		NonOEMInspectionDetails.onUpgrade(database, oldversion, newversion);

		// Contact details Table
		ContactDetailsTable.onUpgrade(database, oldversion, newversion);

		// CarPuller Details Table
		CarPullerTable.onUpgrade(database, oldversion, newversion);

		// OEM Car Info
		OEMInspectionDetailsTable.onUpgrade(database, oldversion, newversion);

		// OEM damage images
		OemDamageImagesTable.onUpgrade(database, oldversion, newversion);

		// OEM Car Damage
		OEMDamageDetailsTable.onUpgrade(database, oldversion, newversion);

		// CarSkipped Table
        CarSkippedTable.onUpgrade(database, oldversion, newversion);


	}

}
