/*
 * Collects the app's shared values in one class: numeric codes for screens, requests and
 * permissions, file and preference names, toolbar titles, status and flag words, and a few limits
 * and timings. Fields declared static final with constant values are inlined into callers at
 * compile time. MyWIFIReceiver imports BG_UPLOAD_TIME_LIMIT from here.
 */
package com.ralvarix.constants;

/**
 * <h1>Constants</h1>
 * All constants defined
 */

public class Constants {


    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final String FALSE_TEXT = "False";
    public static final String TRUE_TEXT = "True";

    public static final String DEFAULT = "default";
    /**
     * 8 * 60 * 60 evaluates to 28800, eight hours when counted in seconds; the product is computed
     * in int and then widened to long.
     */
    public static final long SESSION_TIMEOUT = 8 * 60 * 60;
    /**
     * EMPTY_VIN_EDIT holds 20, the same value as MESSAGEREQUESTCODE, so code that dispatches on
     * these numbers alone cannot tell the two apart.
     */
    public static final int OLD_CAR_SKIP = 18, OLD_CAR_REMOVE = 19, EMPTY_VIN_EDIT = 20;
    public static final int SPLASH_TIME = 3000;
    public static final int IMAGE_ANIMATION_TIME_HOME = 5000;
    //number of cars added while dropping
    public static final String CARS_PER_LOAD = "cars_per_load";
    //remove empty car from load cache file
    public static final String REMOVE_EMPTY_CAR = "RemoveEmptyCar.json";
    public static final int MAX_CARS_PER_LOAD = 10;

    public static final String PLEASE_WAIT = "Please wait...";
    public static final int CHECK_SIG_STRENGTH_ENABLE = 1;
    public static final int COMPRESS_QUALITY = 30;
    public static final String CHECK_SIG_STRENGTH = "check_sig_strength";
    public static final String CAR_SIDE_FRONT = "front";
    public static final String CAR_SIDE_REAR = "rear";
    public static final String HOLD_YES = "yes";
    public static String HOLD_TRUE = "true";
    public static String CAR_SKIP_DRIVER_ID = "CAR_SKIP_DRIVER_ID";
    public static String CAR_SKIP_ASSIGNMENT_ID = "CAR_SKIP_ASSIGNMENT_ID";
    public static String CAR_SKIP_LOAD_NUM = "CAR_SKIP_LOAD_NUM";
    public static final int TIME_LIMIT_FOR_LOCATION_FETCHER = 30;

    //file names
    public static final String PENDING_UPLOAD_DATA = "PendingUploadData.json";
    //type of activity
    public static final int PENDING_UPLOAD_DATA_LOAD_TYPE = 1, PENDING_UPLOAD_DATA_CHECKCALL_TYPE = 2,
            PENDING_UPLOAD_DATA_PRETRIP_TYPE = 3;
    public static final String COMMUNICATOR_HASH_MAP_IDS = "CommunicatorHashMapIds.json";
    //communicator queue priority
    public static final int COMMUNICATOR_HIGH_PRORITY = 1, COMMUNICATOR_MEDIUM_PRORITY = 2,
            COMMUNICATOR_LOW_PRORITY = 3;
    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 123;
    public static final String SHARED_PREF_FILE = "atli_shared_pref";
    //sq lite
    public static final String WHERE_SUFFIX = "= ?";
    /**
     * Selection fragments with ? placeholders: for columns a and b, a + WHERE_SUFFIX_WITH_AND + b
     * + WHERE_SUFFIX builds "a= ? AND b= ?", and each ? takes one bound argument in order.
     */
    public static final String WHERE_SUFFIX_WITH_AND = "= ? AND ";

    //Tool Bar title
    public static String TOOL_BAR_TITLE = "TOOL_BAR_TITLE";
    //for tool bar
    public static String ASSIGNMENT_SHEET = "Assignment sheet";
    public static String ORIGIN_BOL = "Origin BOL";
    public static String DEALER_CHECK_LIST = "Dealer check list";
    public static String DESTINATION_BOL = "Destination BOL";


    public static final String CAR_STRING = "car";
    public static final String DRIVER_ID_STRING = "driverId";
    public static final String ASSIGNMENT_NO_STRING = "assignmentNo";
    public static final String LOAD_NO_STRING = "loadNo";
    //flags
    public static String TRUCK = "truck";
    public static String TRAILER = "trailer";
    /**
     * Pod Status
     */
    public static String DROPPED = "Dropped";
    public static String SKIPPED = "Skipped";
    public static String DENIED = "Denied";
    //communication
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static String IMAGENAME = "Image Name";
    public static String IMAGEBYTE = "Image Byte";
    public static String ATTACHCOMMENT = "Comment";
    public static String TYPE = "Type";
    public static String INBOXDELETE = "InboxDelete";
    public static String OUTBOXDELETE = "OutboxDelete";
    public static String INBOX = "Inbox";
    public static String OUTBOX = "Outbox";
    public static String VIDEO = "Video";
    /**
     * Request codes 88 to 92 continue with ACCIDENT_PHOTO at 93 and ACCIDENT_RESULT_UPLOAD_IMAGE
     * at 94, so code comparing a returned request code can tell each one apart.
     */
    public static int REQUEST_LOCATION = 88;
    public static int REQUEST_WRITE_EXTRNAL_STORAGE = 89;
    public static int REQUEST_CAMERA = 90;
    public static int REQUEST_VIDEO = 91;
    public static int REQUEST_CALL = 92;
    public static String FROM = "From :";
    public static String TO = "To :";
    /**
     * Counted in seconds: MyWIFIReceiver compares it with the difference of two epoch-second
     * values, so an upload needs more than 60 seconds since the stored time.
     */
    public static final long BG_UPLOAD_TIME_LIMIT = 60;
    public static final int LOCATION_PERMISSION = 31;
    public static final String CRASH_FILE_NAME = "stacktrace";
    public static final String LOG_FILE_NAME = "patlog";
    public static final String LOG_ZIP_NAME = "send.zip";
    public static final String SCREENSHOT_FILE_NAME = "screenshot";
    /**
     * Comparing a double with == against this value also matches -0.0, since Java treats the two
     * zeros as equal.
     */
    public static final double INVALID_LAT_LONG = 0.0;
    /**
     * Index constants 0 to 4; SPLITTER below has no regex metacharacters, so
     * "x##y".split(SPLITTER)[SPLIT_1] yields "y".
     */
    public static final int SPLIT_0 = 0;
    public static final int SPLIT_1 = 1;
    public static final int SPLIT_2 = 2;
    public static final int SPLIT_3 = 3;
    public static final int SPLIT_4 = 4;
    public static final String INT_VALUE_FOR_BOOLEAN_FALSE = "0";
    public static final String INT_VALUE_FOR_BOOLEAN_TRUE = "1";
    /**
     * Holds the same text, "0", as INT_VALUE_FOR_BOOLEAN_FALSE, so string equality cannot
     * distinguish the two.
     */
    public static final String IS_MESSAGE_OPENED = "0";
    public static final String MAX_CARS_IN_ASSIGNMENT_FOR_DRIVER = "driver_max_cars_in_assignment";
    /**
     * The annotation applies to OTHER, the next declaration, even though a comment sits between
     * them.
     */
    @SuppressWarnings("SpellCheckingInspection")
    //flag and values
    public static String OTHER = "Other";
    //manual inspection
    public static int MANUANINSPECTIONRESULTCODE = 22;
    /**
     * Read as a date pattern, the letters are case-sensitive: MM is the month and mm the minutes,
     * and HH gives the hour from 00 to 23.
     */
    public static final String DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";
    public static final String SCREEN_TYPE_STRING = "screenType";
    public static final int PRINT = 13;
    public static final int CAR_COLLECT = 11;
    public static final int CAR_POSITION = 12;
    public static final int CAR_INFO_SCAN_BAR_CODE = 15;
    public static final int CAR_PULLER_SCREEN = 7;
    public static final int TAKE_PHOTO = 6;
    /**
     * Screen codes span 1 to 17; ORIGIN_POD_SCREEN and DESTINATION both hold 5, so they cannot
     * both be case labels in one switch.
     */
    public static final int ORIGIN_SCAN_BAR_CODE = 1;
    public static final int DES_SCAN_BAR_CODE = 8;
    public static final int ORIGIN_DROP_CAR = 2;
    public static final int ORIGIN_FAX_EMAIL = 3;
    public static final int ORIGIN_POD_SCREEN = 5;
    public static final int DES_FAX_EMAIL = 9;
    public static final int DES_POD_SCREEN = 10;
    public static final int DESTINATION = 5;
    public static final int ORIGIN_ADD_CAR = 4;
    public static final int DESTINATION_SCREEN = 17;
    public static final int ORIGIN_SCREEN = 16;
    /**
     * Three inspection levels, 1 tough, 2 medium and 3 minimal; the OEM codes below reuse the
     * values 1 to 3 for part, damage type and severity.
     */
    public static final int IMAGE_INSPECTION_TOUGH = 1;
    public static final int IMAGE_INSPECTION_MEDIUM = 2;
    public static final int IMAGE_INSPECTION_MINIMAL = 3;
    public static final int CAR_DAMAGES_SCREEN = 14;

    public static final int DC_VIEW = 1101;
    public static final int DC_PRINT = 1102;


    public static final int CAR_ALREADY_IN_POS = 12121;
    public static final String SPLITTER = "##";
    public static final String MODEL = "(Model)";
    public static final String MAKE = "(Make)";

    public static final String VIN_PREFIX = "VIN#: ";
    /**
     * 17 is the standard VIN length, and VIN_PREFIX "VIN#: " is six characters, so a prefixed VIN
     * is 23 characters long.
     */
    public static final int ACTUAL_VIN_LENGTH = 17;
    public static final int OEM_PART = 1;
    public static final int OEM_DAMAGE_TYPE = 2;
    public static final int OEM_DAMAGE_SEVERITY = 3;
    public static final int ACCIDENT_PHOTO = 93;
    public static final int ACCIDENT_RESULT_UPLOAD_IMAGE = 94;
    public static final String BODY = "(Body)";
    public static final int MESSAGEREQUESTCODE = 20;
    public static final int REPLAYMESSAGEREQUESTCODE = 21;

}
