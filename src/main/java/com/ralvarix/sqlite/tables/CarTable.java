/*
 * Defines the SQLite Car table: public constants hold its column names for other code to use in
 * queries, a private CREATE TABLE string is built from those constants, and two static hooks build
 * or rebuild the table on a caller-supplied SQLiteDatabase. Each car row belongs to a Load row
 * through a LoadNo column whose name and parent table come from LoadTable, so the two classes must
 * agree on that name. Every member is static, so no instance is needed.
 */
package com.ralvarix.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.ralvarix.util.MLog;

public class CarTable {

	// database table name
	public static final String CAR_TABLE_NAME = "Car";

	// Table columns
	public static final String CarId = "CarId";
	public static final String Dr_Assignment1 = "Dr_Assignment1";
	public static final String Dr_Assignment2 = "Dr_Assignment2";
	public static final String Dr_Assignment3 = "Dr_Assignment3";
	public static final String Dr_Assignment4 = "Dr_Assignment4";
	/**
	 * RateType and LoadedDirection are TEXT columns while VehiclePosition and InspectionLevel are
	 * INTEGER, so cursor reads should use getString for the first two and getInt for the other
	 * two.
	 */
	public static final String RateType = "RateType";
	public static final String LoadedDirection = "LoadedDirection";
	public static final String VehiclePosition = "VehiclePosition";
	public static final String InspectionLevel = "InspectionLevel";
	public static final String CarVin = "CarVin";
	public static final String LoacRecom = "LoacRecom";
	public static final String Weight = "Weight";
	public static final String Height = "Height";
	public static final String Length = "Length";
	public static final String Model = "Model";
	public static final String Make = "Make";
	public static final String Year = "Year";
	public static final String Body = "Body";
	public static final String DoorCount = "DoorCount";
	/**
	 * Yes/no flags such as IsFleetCar and IsDamagePhotoRequired are declared TEXT, so SQL
	 * comparisons must match whatever string the writer stored; DamagePhotoCount is the INTEGER
	 * among them.
	 */
	public static final String IsFleetCar = "IsFleetCar";
	public static final String IsDamagePhotoRequired = "IsDamagePhotoRequired";
	public static final String DamagePhotoCount = "DamagePhotoCount";
	public static final String CommonId = "CommonId";
	public static final String NewVin = "NewVin";
	public static final String Ref = "Ref";
	public static final String Color = "Color";
	/**
	 * Price is the only REAL column in this table.
	 */
	public static final String Price = "Price";
	public static final String Others = "Others";
	/**
	 * The column name IsOEM is also used by LoadTable.COLUMN_ISOEM, so a query joining Car and
	 * Load must qualify it with the table name or SQLite reports an ambiguous column.
	 */
	public static final String IsOEM = "IsOEM";
	public static final String Remark = "Remark";
	public static final String OriginName = "OriginName";
	public static final String OriginAddress1 = "OriginAddress1";
	public static final String OriginAddress2 = "OriginAddress2";
	public static final String OriginCity = "OriginCity";
	public static final String OriginState = "OriginState";
	public static final String OriginZip = "OriginZip";
	public static final String OriginTel = "OriginTel";
	public static final String OriginContact = "OriginContact";
	public static final String OriginPhone = "OriginPhone";
	public static final String OriginLocInstr = "OriginLocInstr";
	public static final String DestinName = "DestinName";
	public static final String DestinAddress1 = "DestinAddress1";
	public static final String DestinAddress2 = "DestinAddress2";
	public static final String DestinCity = "DestinCity";
	public static final String DestinState = "DestinState";
	public static final String DestinZip = "DestinZip";
	public static final String DestinTel = "DestinTel";
	public static final String DestinContact = "DestinContact";
	public static final String DestinPhone = "DestinPhone";
	public static final String DestinLocInstr = "DestinLocInstr";
	public static final String IsOriginInspected = "IsOriginInspected";
	public static final String IsDestinationInspected = "IsDestinationInspected";
	public static final String IsAddedByDriver = "IsAddedByDriver";
	public static final String IsToDrop = "IsToDrop";
	public static final String IsScannedOrigin = "IsScannedOrigin";
	public static final String IsScannedDest = "IsScannedDest";
	public static final String IsDeliverSubjectInsp = "IsDeliverSubjectInsp";
	/**
	 * All the day and hour window columns are TEXT, so ORDER BY or comparisons in SQL follow
	 * string order rather than numeric or time order; for example '9' sorts after '10'.
	 */
	public static final String DestinationFromDays = "DestinationFromDays";
	public static final String DestinationToDays = "DestinationToDays";
	public static final String OriginFromDays = "OriginFromDays";
	public static final String OriginToDays = "OriginToDays";
	public static final String DestinationDeliveryHoursFrom = "DestinationDeliveryHoursFrom";
	public static final String DestinationDeliveryHoursTo = "DestinationDeliveryHoursTo";
	public static final String OriginPickUpHoursTo = "OriginPickUpHoursTo";
	public static final String OriginDeliveryHoursFrom = "OriginDeliveryHoursFrom";
	public static final String OriginDeliveryHoursTo = "OriginDeliveryHoursTo";
	public static final String DestinationPickUpHoursTo = "DestinationPickUpHoursTo";
	public static final String DestinationPickUpHoursFrom = "DestinationPickUpHoursFrom";
	public static final String SplitNumber = "SplitNumber";
	public static final String OriginSplIns = "OriginSplIns";
	public static final String DestSplIns = "DestSplIns";
	/**
	 * SQLite matches column names without regard to case, so originInstruction clashes with
	 * LoadTable's OriginInstruction in a Car and Load join and must be qualified there.
	 */
	public static final String originInstruction = "originInstruction";
	public static final String destination = "destination";
	public static final String InspectedDateTime  = "InspectedDateTime" ;
	/**
	 * The Java constant is BodyRef but the stored column is Car_Body_ref; SQL must use the string
	 * value, which this constant supplies.
	 */
	public static final String BodyRef = "Car_Body_ref";
	public static final String PickUp = "PickUp";
	public static final String Deliver = "Deliver";
	public static final String OriginPickUpHoursFrom = "OriginPickUpHoursFrom";
	public static final String VascorDamage = "VascorDamage";
	
	/**
	 * ShipWithDamage, OEMNotes and OEMSeeGatePass also differ from their stored column names;
	 * OEMSeeGatePass is the one INTEGER column in this group.
	 */
	public static final String ShipWithDamage = "OKtoShipDamage";
	public static final String OEMNotes = "oemNotes";
	public static final String OEMSeeGatePass = "oemSeeGatePass";
	
	// Table schema
	private static final String CAR_TABLE_SCHEMA = "CREATE TABLE IF NOT EXISTS "
			+ CAR_TABLE_NAME
			+ " ("
			+ CarId
			+ " INTEGER PRIMARY KEY, "
			+ LoadTable.COLUMN_LOAD_NO
			+ " INTEGER REFERENCES "
			+ LoadTable.LOAD_TABLE_NAME
			+ " ("
			+ LoadTable.COLUMN_LOAD_NO
			+ ") ON DELETE CASCADE, "
			+ Dr_Assignment1
			+ " INTEGER, "
			+ Dr_Assignment2
			+ " INTEGER, "
			+ Dr_Assignment3
			+ " INTEGER, "
			+ Dr_Assignment4
			+ " INTEGER, "
			+ RateType
			+ " TEXT, "
			+ LoadedDirection
			+ " TEXT, "
			+ VehiclePosition
			+ " INTEGER, "
			+ InspectionLevel
			+ " INTEGER, "
			+ CarVin
			+ " TEXT,  "
			+ LoacRecom
			+ " TEXT, "
			+ Weight
			+ " TEXT, "
			+ Height
			+ " TEXT, "
			+ Length
			+ " TEXT, "
			+ Model
			+ " TEXT, "
			+ Make
			+ " TEXT, "
			+ Year
			+ " TEXT, "
			+ Body
			+ " TEXT, "
			+ DoorCount
			+ " TEXT, "
			+ IsFleetCar
			+ " TEXT, "
			+ IsDamagePhotoRequired
			+ " TEXT, "
			+ DamagePhotoCount
			+ " INTEGER, "
			+ CommonId
			+ " INTEGER, "
			+ NewVin
			+ " TEXT, " 
			+ Ref
			+ " TEXT,"
			+ Color
			+ " TEXT, "
			+ Price
			+ " REAL, "
			+ Others
			+ " TEXT, "
			+ IsOEM
			+ " TEXT, "
			+ Remark
			+ " TEXT, "
			+ OriginName
			+ " TEXT, "
			+ OriginAddress1
			+ " TEXT, "
			+ OriginAddress2
			+ " TEXT, "
			+ OriginCity
			+ " TEXT, "
			+ OriginState
			+ " TEXT, "
			+ OriginZip
			+ " TEXT, "
			+ OriginTel
			+ " TEXT, "
			+ OriginContact
			+ " TEXT, "
			+ OriginPhone
			+ " TEXT, "
			+ OriginLocInstr
			+ " TEXT, "
			+ DestinName
			+ " TEXT, "
			+ DestinAddress1
			+ " TEXT, "
			+ DestinAddress2
			+ " TEXT, "
			+ DestinCity
			+ " TEXT, "
			+ DestinState
			+ " TEXT, "
			+ DestinZip
			+ " TEXT, "
			+ DestinTel
			+ " TEXT, "
			+ DestinContact
			+ " TEXT, "
			+ DestinPhone
			+ " TEXT, "
			+ DestinLocInstr
			+ " TEXT, "
			+ IsOriginInspected
			+ " TEXT, "
			+ IsDestinationInspected
			+ " TEXT, "
			+ IsAddedByDriver
			+ " TEXT, "
			+ IsToDrop
			+ " TEXT, "
			+ IsScannedOrigin
			+ " TEXT, "
			+ IsScannedDest
			+ " TEXT, "
			+ IsDeliverSubjectInsp
			+ " TEXT, "
			+ DestinationFromDays
			+ " TEXT, "
			+ DestinationToDays
			+ " TEXT, "
			+ OriginFromDays
			+ " TEXT, "
			+ OriginToDays
			+ " TEXT, "
			+ DestinationDeliveryHoursFrom
			+ " TEXT, "
			+ DestinationDeliveryHoursTo
			+ " TEXT, "
			+ OriginPickUpHoursTo
			+ " TEXT, "
			+ OriginDeliveryHoursFrom
			+ " TEXT, "
			+ OriginDeliveryHoursTo
			+ " TEXT, "
			+ DestinationPickUpHoursTo
			+ " TEXT, "
			+ DestinationPickUpHoursFrom
			+ " TEXT, "
			+ SplitNumber
			+ " INTEGER, "
			+ OriginSplIns
			+ " TEXT, "
			+ DestSplIns
			+ " TEXT, "
			+ originInstruction
			+ " TEXT, "
			+ destination
			+ " TEXT, "
			+ InspectedDateTime
			+ " TEXT, "
					+ BodyRef 
					+ " TEXT, "
					+ PickUp 
					+ " TEXT, "
					+ Deliver
					+ " TEXT, "
					+ OriginPickUpHoursFrom 
					+ " TEXT ,"
					+ ShipWithDamage 
					+ " TEXT,"
					+ OEMNotes 
					+ " TEXT,"
					+ OEMSeeGatePass 
					+ " INTEGER,"
					+ VascorDamage 
					+ " TEXT)";
	

	/**
	 * Because the statement is CREATE TABLE IF NOT EXISTS, it changes nothing on a database that
	 * already has a Car table, even if the schema string has gained columns. CarId is INTEGER
	 * PRIMARY KEY, which makes it SQLite's rowid, so an insert without a CarId gets the next id
	 * assigned. The LoadNo delete cascade acts only when foreign key enforcement is on for the
	 * connection. If execSQL throws an SQLException the log line is not reached.
	 */
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(CAR_TABLE_SCHEMA);
		MLog.d("", "Car table created successfully... " + CAR_TABLE_SCHEMA);
	}

	/**
	 * Drops the Car table and rebuilds it with the current schema, so every stored car row is lost
	 * on each call and nothing is migrated between versions. Dropping first is what lets a changed
	 * schema take effect, since onCreate alone skips an existing table.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + CAR_TABLE_NAME);
		onCreate(db);
	}

}
