/*
 * Declares shared constants: int codes 1 through 53, each named once except 2, a separate block
 * from 100 through 105, and two String values. Nothing here computes anything. The numbers matter
 * only as values compared elsewhere, so changing one changes what every user of that name sends or
 * matches.
 */
package com.ralvarix.constants;

public class WSConstants {

	/**
	 * Shares the value 2 with COMMUNICATOR_MSG_ACK_REQ, so Java rejects both names as case labels
	 * in one switch, and an int alone cannot tell them apart.
	 */
	public static final int	LOAD_ALREADY_DELEVERED_ERR_CODE	= 2;
	/**
	 * A String rather than an int, so it must be compared with equals, not ==.
	 */
	public static final String APP_TYPE = "200";
	public static final int COMMUNICATOR_MSG_ACK_REQ = 2;

	/**
	 * Codes 30 through 38 run consecutively here. The compiler does not catch a reused number, so
	 * a new code must be checked against every name in this class.
	 */
	public static final int UPLOAD_IMAGE_REQ = 30;
	public static final int UPGRADE_APK_REQ = 31;
	public static final int GENERATE_DC_PDF_RQ = 32;
	public static final int GENERATE_ASSIGNMENT_PDF_RQ = 33;
	public static final int CHECK_IF_CAR_IS_PENDING_RQ = 34;
	public static final int GET_OLDEST_OPEN_CARS = 35;
	public static final int CHECK_CAR_IS_ONHOLD = 36;
	public static final int PRINT_POD_LOG = 37;
	public static final int GET_FIRST_SCAN_LOCATION = 38;
	public static final String OUTPUT_TYPE = "1";

	/**
	 * The codes below are not in numeric order. Together with the other blocks they fill 1 through
	 * 53 without gaps, so the next free value is 54.
	 */
	public static final int LOGIN_RQ = 1;
	public static final int ORIGIN_UPLOAD_DATA_RQ = 5;
	public static final int HOME_UPLOAD_DATA_RQ = 24;
	public static final int DEST_UPLOAD_DATA_RQ = 6;
	public static final int CAR_PULLER_DELETE_RQ = 8;
	public static final int CAN_ADD_CAR = 9;
	public static final int GETASSIGNMENT_RQ = 3;
	public static final int CAR_PULLER_RQ = 4;
	public static final int CAR_PULLER_ENTRY_RQ = 7;
	public static final int GET_CONTACT_RQ = 11;
	public static final int GET_MUTEX_RQ = 10;
	public static final int COMMUNICATOR_MSG_REQ = 27;
	public static final int DRIVER_PAY_COMMUNICATION_RQ = 20;
	public static final int GET_OEM_INFO_REQ = 29;
	public static final int LOG_ZIP_REQ = 28;
	public static final int PRE_TRIP_INSPECTION_RQ = 18;
	public static final int VIEW_PRE_TRIP_INSPECTION_RQ = 19;
	public static final int SCAN_LOCATION_RQ = 17;
	public static final int UPDATE_LAT_LONG_RQ = 15; //request that only updates Lat Long entries
    public static final int GET_LOAD_REQ = 25;
    public static final int GET_CAR_REQ = 26;
    public static final int GET_LAT_LONG_RQ = 14;
	public static final int GET_LOAD_RECOMMENDATION_RQ = 13;
	public static final int GET_ASSIGNMENT_RECOMMENDATION_RQ = 12;
	public static final int CHECK_CALL_RQ = 16;
	public static final int CHECK_CALL_UPLOAD_DATA_RQ = 22;
	public static final int GET_LOAD_FLEET_CAR_RQ = 23;
	public static final int GET_COMPANY_RQ = 21;

	/**
	 * Values 100 to 105 stand apart from the 1 to 53 run, but the names that follow in this group
	 * go back to 39.
	 */
	public static final int DRIVER_INFO = 100;
	public static final int TRUCK_INFO = 101;
	public static final int LOAD_INFO = 102;
	public static final int CAR_PULLER_INFO = 103;
	public static final int CONTACT_INFO = 104;
	public static final int  OEM_SKIPPED_CARS = 105;
	public static final int  GET_MESSAGE_CONTACT = 39;
	public static final int  SEND_COMPOSE_MSG_DETAILS = 40;
	public static final int  GET_INBOX_MESSAGE = 41;
	public static final int  GET_OUTBOX_MESSAGE = 42;
	public static final int  DELETE_MESSAGE = 43;
	public static final int  DELETE_ALL_MESSAGE = 44;
	public static final int  MESSAGE_COUNT = 45;
	public static final int REPLAY_MESSAGE_FROM_SERVER = 46;

	public static final int LOCK_VIN_NUMBER = 47;


	public static final int NEW_SKIPPED_CAR_DETAILS_LIST = 48;
	public static final int  ACCIDENT_REPORT_REQUEST = 49;
	public static final int  ADD_DROPPED_SKIPPED_REQUEST = 50;
	public static final int GET_NOTIFICATION_ASSIGNMENT_REQUEST = 51;
	public static final int LOGOUT_REQUEST = 52;
	public static final int GET_SINGLE_ASSIGNMENT_REQUEST = 53;
}
