/*
 * Gathers helpers for the pre-trip and upload flows: folding queued request values into one
 * UploadDataRQ by field id, reading a stream into bytes or Base64 text, and building and showing
 * CommonDialog message, input, timer, communicator and motivational dialogs. The dialog helpers
 * all go through getMsgDataModel, which turns a priority resource id into a drawable through
 * getMessagePriorityId and stores an identifier as the model's request code. The remaining helpers
 * join and split comma-separated VIN check results, build a numeric temporary car id from the
 * clock, and show a yes/no AlertDialog wired straight to the DialogListener. Every member is
 * static and no state is kept between calls.
 */
package com.ralvarix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;

import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonDialogDataModel;
import com.ralvarix.datamodel.DialogType;
import com.ralvarix.dialog.CommonDialog;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.PreTripInspectionReq;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.CheckCall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PreTripUtility {

    /**
     * Folds every non-null entry of the map into a single UploadDataRQ and wraps it in an
     * UploadDataReqPojo; an empty map yields a request with no fields set.
     */
    public static UploadDataReqPojo getSyncUploadDataReq(int reqId, ConcurrentHashMap<Integer, Object> syncRequestFiledsCarrier) {
        UploadDataRQ uploadingData = new UploadDataRQ();
        // ConcurrentHashMap enumerates keys in no fixed order, so when PRE_TRIP_INSPECTION_RQ and
        // TRUCK_INFO are both present, whichever is applied last decides the scanned truck and
        // trailer.
        for (Enumeration<Integer> filedId = syncRequestFiledsCarrier.keys(); filedId.hasMoreElements(); ) {
            Integer id = filedId.nextElement();
            // Values are read from the live map, so an entry removed by another thread after
            // enumeration gives null and is skipped.
            if (syncRequestFiledsCarrier.containsKey(id)) {
                Object value = syncRequestFiledsCarrier.get(id);
                if (value != null) {
                    // fillSyncUploadData returns the carrier it was given, so one object
                    // accumulates every field.
                    uploadingData = fillSyncUploadData(uploadingData, id, value);

                }//end of if condition
            }//end of if condition
        }//end of for loop
        UploadDataReqPojo uploadData = new UploadDataReqPojo();
        uploadData.setUploadDataRQ(uploadingData);
        return uploadData;
    }//end of getSyncUploadDataReq method

    /**
     * Applies one field, chosen by childId, to the carrier and returns it; a null carrier is
     * replaced by a new one and a null value leaves it unchanged. The value must be of the type
     * its case casts to, otherwise a ClassCastException is thrown.
     */
    public static UploadDataRQ fillSyncUploadData(UploadDataRQ uploadCarrier,
                                                  int childId, Object reqIdFieldData) {
        if (uploadCarrier == null)
            uploadCarrier = new UploadDataRQ();
        if (reqIdFieldData != null) {
            switch (childId) {

                // Origin and destination entries only mark the request as the new web service;
                // their value is not stored in the request.
                case WSConstants.ORIGIN_UPLOAD_DATA_RQ:
                    uploadCarrier.setIsNewWebService(true);
                    break;

                case WSConstants.DEST_UPLOAD_DATA_RQ:
                    uploadCarrier.setIsNewWebService(true);
                    break;

                case WSConstants.PRE_TRIP_INSPECTION_RQ:
                    uploadCarrier.setIsNewWebService(true);
                    // Besides storing the inspection, its new truck and trailer numbers overwrite
                    // any scanned truck and trailer applied earlier.
                    PreTripInspectionReq preTripReq = (PreTripInspectionReq) reqIdFieldData;
                    uploadCarrier.setPretripInspection(preTripReq);
                    uploadCarrier.setScannedTruck(preTripReq.getNewTruckNo());
                    uploadCarrier.setTrilerNo(preTripReq.getNewTrailerNo());
                    break;

                case WSConstants.CHECK_CALL_UPLOAD_DATA_RQ:
                    uploadCarrier.setIsNewWebService(true);
                    uploadCarrier.setCheckCall((CheckCall) reqIdFieldData);
                    break;

                // Driver, truck, load, car puller and contact entries set data without touching
                // the new web service flag.
                case WSConstants.DRIVER_INFO:
                    uploadCarrier.setDriverInfo((DriverInfo) reqIdFieldData);
                    break;

                case WSConstants.TRUCK_INFO://TrucknTrailer-DialogResult    goes each time while we scan truck or trailer

                    // The value must be a String array of at least two elements, index 0 the truck
                    // and index 1 the trailer, e.g. {"T12", "R7"}.
                    String[] truck_trilor_id = (String[]) reqIdFieldData;
                    uploadCarrier.setScannedTruck(truck_trilor_id[0]);
                    uploadCarrier.setTrilerNo(truck_trilor_id[1]);
                    break;

                case WSConstants.LOAD_INFO:
                    uploadCarrier.setLoads((List) reqIdFieldData);
                    break;

                case WSConstants.CAR_PULLER_INFO:
                    uploadCarrier.setCarPullerAssignEntries((List) reqIdFieldData);
                    break;

                case WSConstants.CONTACT_INFO:
                    uploadCarrier.setContacts((List) reqIdFieldData);
                    break;

                case WSConstants.OEM_SKIPPED_CARS:
                    uploadCarrier.setIsNewWebService(true);
                    uploadCarrier.setSkippedCars((List) reqIdFieldData);
                    break;

                // Unknown ids leave the carrier as it was.
                default:
                    break;
            }
        }
        return uploadCarrier;
    }

    /**
     * Reads the stream to its end in 8 KB chunks and returns every byte read; the stream is left
     * open for the caller, and an empty stream gives an empty array.
     */
    public static byte[] readFully(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Only bytesRead bytes are written, so a short final chunk is not padded with leftover
        // buffer contents.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        return output.toByteArray();
    }

    /**
     * On an IOException this logs and returns an empty string, the same result an empty stream
     * gives, so callers cannot tell the two apart.
     */
    public static String convertToStream(InputStream inputStream) {
        String imageString = "";
        try {
            // Base64.DEFAULT inserts line breaks into longer output, so the text can span several
            // lines.
            imageString = Base64.encodeToString(readFully(inputStream), Base64.DEFAULT);
        } catch (IOException e) {
            MLog.e("", "Exception at convertToStream");
        }
        return imageString;
    }

    /**
     * Always titled Error with the default priority; a null msg is shown as the text Error.
     */
    public static void showErrorMessage(final Activity mActivity, final DialogListener mDialogListener, String msg, int errorIdentifier) {
        String content = msg;
        if (content == null)
            content = "Error";
        // The priority is mapped to a drawable here and mapped again inside getMsgDataModel, where
        // the drawable id matches no priority case and ends at the default drawable.
        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.MESSAGE_DIALOG, errorIdentifier, "Error", content, getMessagePriorityId(
                R.integer.priority_default_type), 0), mDialogListener);
        d.show();
    }

    /**
     * Input dialog using the caller's identifier as request code; only the title gets a fallback,
     * the content may be null.
     */
    public static void collectUserInput(final Activity mActivity, final DialogListener mDialogListener, String msgTitle, String msgContent,
                                        int errorIdentifier) {
        String title = msgTitle;
        if (title == null)
            title = "Error";
        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.INPUT_DIALOG, errorIdentifier, title, msgContent, getMessagePriorityId(
                R.integer.priority_default_type), 0), mDialogListener);
        d.show();

    }

    /**
     * Title and text are used as given, with no null fallback.
     */
    public static void onNoNetworkDialog(final Activity mActivity, final DialogListener mDialogListener, int errorIdentifier,
                                         String titleMsg, String msg) {
        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.MESSAGE_DIALOG, errorIdentifier, titleMsg, msg, getMessagePriorityId(
                R.integer.priority_default_type), 0), mDialogListener);
        d.show();
    }

    public static void onValidationFailed(final Activity mActivity, final DialogListener mDialogListener, int errorIdentifier,
                                          String titleMsg, String errorMessage) {
        // The request code comes from the validation_failed_identifier integer resource, so
        // listeners see that one code for every validation failure.
        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.MESSAGE_DIALOG, mActivity.getResources().getInteger(R.integer.validation_failed_identifier), titleMsg,
                errorMessage, getMessagePriorityId(R.integer.priority_default_type), 0), mDialogListener);
        d.show();
    }

    /**
     * The caller's priority integer resource id is turned into a drawable by getMsgDataModel; a
     * null title becomes Message.
     */
    public static void showMessage(final Activity mActivity, final DialogListener mDialogListener, int errorIdentifier,
                                   String titleMsg, String message, int messagePriorityId) {
        String title = titleMsg;
        if (title == null)
            title = "Message";
        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.MESSAGE_DIALOG, errorIdentifier, title, message, messagePriorityId, 0), mDialogListener);
        d.show();
    }

    public static void showCommunicatorMessage(final Activity mActivity, final DialogListener mDialogListener, int errorIdentifier,
                                               String titleMsg, String message, int messagePriorityId) {
        String title = titleMsg;
        if (title == null)
            title = "Message";
        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.COMMUNICATOR_DIALOG, errorIdentifier, title, message, messagePriorityId, 0), mDialogListener);
        d.show();
    }

    public static void showTimerMessage(final Activity mActivity, final DialogListener mDialogListener, int errorIdentifier,
                                        String titleMsg, String message, int messagePriorityId, long remainingTime) {
        String title = titleMsg;
        if (title == null)
            title = "Message";

        //positive times below 1000 are raised to 1000
        long timer = 0 < remainingTime && 1000 > remainingTime ? 1000 : remainingTime;

        // For example 250 becomes 1000, while 0, negative values and values from 1000 upward pass
        // through unchanged.
        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.TIMER_DIALOG, errorIdentifier, title, message, messagePriorityId, timer), mDialogListener);
        d.show();
    }

    /**
     * The counter time is stored only for TIMER_DIALOG, so for every other type remainingTime has
     * no effect on the model.
     */
    public static CommonDialogDataModel getMsgDataModel(DialogType type, int errorIdentifier, String titleMsg,
                                                        String message, int messagePriorityId, long remainingTime) {
        CommonDialogDataModel cmnMsgDialogDataModel = new CommonDialogDataModel();
        cmnMsgDialogDataModel.setType(type);
        cmnMsgDialogDataModel.setReqCode(errorIdentifier);
        cmnMsgDialogDataModel.setDialogTitle(titleMsg);
        cmnMsgDialogDataModel.setDialogContent(message);
        cmnMsgDialogDataModel.setPriorityId(getMessagePriorityId(messagePriorityId));
        if (DialogType.TIMER_DIALOG == type)
            cmnMsgDialogDataModel.setLeftCounterTime(remainingTime);
        return cmnMsgDialogDataModel;
    }//end of getMsgDataModel method

    /**
     * Low, medium and high priority ids get their own drawables; any other value, including the
     * default priority id, gets the default drawable.
     */
    private static int getMessagePriorityId(int messagePriorityId) {
        int messagePriorityIdentifier;
        switch (messagePriorityId) {
            case R.integer.priority_low_type:
                messagePriorityIdentifier = R.drawable.msg_low_priority;
                break;
            case R.integer.priority_medium_type:
                messagePriorityIdentifier = R.drawable.msg_medium_priority;
                break;
            case R.integer.priority_high_type:
                messagePriorityIdentifier = R.drawable.msg_high_priority;
                break;
            default://R.integer.priority_default_type
                messagePriorityIdentifier = R.drawable.msg_default_priority;
                break;
        }
        return messagePriorityIdentifier;
    }

    /**
     * Joins result and type with a comma, e.g. ABC123 and 2 give ABC123,2, which
     * extractVinPartialCheckResult splits back into two parts.
     */
    public static String formatVinPartialCheckResult(String vincheckResult, int checkResultType) {
        StringBuffer newVin = new StringBuffer(vincheckResult);
        newVin.append(',').append(checkResultType);
        return newVin.toString();
    }//end of formatVinPartialCheckResult method

    public static String[] extractVinPartialCheckResult(String partialDialogVin) {
        // A VIN holding a comma splits into more parts, and split drops trailing empty parts, so
        // ABC, gives a single element.
        String[] vinEtracts = partialDialogVin.split(",");
        return vinEtracts;
    }//end of extractVinPartialCheckResult method

    public static String[] extractVinDetails(String partialVin) {
        return partialVin.split(",");
    }//end of extractVinDetails method

    /**
     * Concatenates unpadded clock fields into one number, e.g. month 3, day 7, hour 2, minute 5,
     * second 9 give 37259.
     */
    public static int getTempNonFleetCarId() {
        StringBuffer temp = new StringBuffer(45);
        // Calendar.MONTH counts from 0 and Calendar.HOUR runs 0 to 11, so January and noon both
        // add the digit 0.
        temp.append(Calendar.getInstance().get(Calendar.MONTH)).
                append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).
                append(Calendar.getInstance().get(Calendar.HOUR)).
                append(Calendar.getInstance().get(Calendar.MINUTE)).
                append(Calendar.getInstance().get(Calendar.SECOND));

        return Integer.parseInt(temp.toString());
    }//End of method getTempNonFleetCarId

    /**
     * Returns true at the first true element; a null or empty array gives false.
     */
    public static boolean isCarOriginInspected(boolean[] isOriginInspected) {
        boolean result = false;
        if (isOriginInspected != null && isOriginInspected.length != 0)
            for (boolean isOriginInspect : isOriginInspected) {
                if (isOriginInspect) {
                    result = true;
                    break;
                }
            }//end of for loop
        return result;
    }//end of isCarOriginInspected method

    /**
     * @param mActivity           current activity until which it might get displayed.
     * @param mDialogListener     listener callback for results
     * @param errorIdentifier     request code
     * @param titleMsg            title of confirmation message
     * @param errorMessage        confirmation message
     */
    public static void onConfirmation(final Activity mActivity, final DialogListener mDialogListener, final int errorIdentifier,
                                      String titleMsg,
                                      String errorMessage) {

        // Uses a plain AlertDialog instead of a CommonDialog, with Yes and No labels from string
        // resources.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(titleMsg);
        alertDialog.setMessage(errorMessage);
        alertDialog.setPositiveButton(mActivity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A Yes answer reports a null result with the caller's identifier; the builder's
                // button handling dismisses the dialog afterwards.
                mDialogListener.okButtonClicked(null, errorIdentifier);
            }
        });

        alertDialog.setNegativeButton(mActivity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDialogListener.cancelButtonCLicked(errorIdentifier);
                // The listener is told before the dialog is cancelled.
                dialog.cancel();
            }
        });

        // No cancel listener is set, so leaving with the back button reaches neither listener
        // method.
        alertDialog.show();
    }

    /**
     * The dialog text comes from HomeUtil.getMotivationalMessage, and the request code is the
     * motivational_msg string resource id.
     */
    public static void showMotivationalMessage(final Activity mActivity, final DialogListener mDialogListener, int errorIdentifier,
                                               String titleMsg, String message, int messagePriorityId, long remainingTime) {
        String title = titleMsg;
        if (title == null)
            title = "Message";

        /*This method will generate motivation msg*/
        String motivationalMessage = HomeUtil.getMotivationalMessage(mActivity);

        CommonDialog d = new CommonDialog(mActivity, getMsgDataModel(
                DialogType.MOTIVATIONAL_DIALOG, R.string.motivational_msg, title, motivationalMessage, messagePriorityId, 0x0B4), mDialogListener);
        d.show();
    }
}//end of PreTripUtility class
