package com.ralvarix.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.CommonReqParams;
import com.ralvarix.requestmodel.MutexReq;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;

/**
 * This will serve all the functions related to upload data sync
 */
public class UploadDataUtil {

    /**
     * This will serve function for make a request for upload data request service.
     */
    public static void sendUploadDataWs(Context context, ResponseListener rl, UploadDataReqPojo dataReqPojo,
                                        String id, int reqId) {
        // Stamps the upload with the mutex id before sending; getUploadDataRQ must not be null.
        dataReqPojo.getUploadDataRQ().setId(id);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(rl, reqId, dataReqPojo);
    }

    /**
     * This will serve function for making request for unique mutex id from server.
     * @return whether request has been send or not
     */
    public static boolean sendMutexIdReq(ResponseListener rl, Context context, DialogListener dl) {
        boolean result = true;
        // Blocks a new request only when a dialog can be shown; with a null context or listener
        // the uploading check is skipped and a request is always sent.
        if (((context != null) && (dl != null)) && Utility.isUploadingBg(context)) {
            PreTripUtility.showMessage((Activity) context, dl, R.string.is_uploading_bg,
                    context.getString(R.string.message_title), context.getString
                            (R.string.is_uploading_bg), R.integer
                            .priority_default_type);
            result = false;
        } else {
            MutexReq mutexReq = new MutexReq();
            mutexReq.setGetMutex(new CommonReqParams());
            RequestManager requestManager = new RequestManager();
            // The uploading flag is set before the request goes out, so a second call in the
            // meantime sees it set. Request code 10 also identifies the null-response dialog in
            // parseGetMutex.
            Utility.setUploadingBg(context, true);
            requestManager.baseReq(rl, WSConstants.GET_MUTEX_RQ,
                    mutexReq);
        }

        return result;
    }//end of sendMutexIdReq method

    /**
     * Asks for the mutex id again after five seconds, without holding the calling (UI) thread in
     * the meantime.
     */
    public static void sendMutexIdReqLater(final ResponseListener rl, final Context context, final DialogListener dl) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sendMutexIdReq(rl, context, dl);
            }
        }, 5000L);
    }

    /**
     * This will serve function for parsing the response received for mutex id api.
     */
    public static String parseGetMutex(Context context, ResponseListener rl,
                                       DialogListener dl, Object response, int countMutex) {
        String message = "";
        if (context == null)
            return message;
        else if (response == null)
            PreTripUtility.showMessage((Activity) context, dl,
                    WSConstants.GET_MUTEX_RQ,
                    context.getString(R.string.error_title),
                    context.getString(R.string.response_null),
                    R.integer.priority_default_type);
        else if (response != null && ((ResponseHeader) response).getResponseCode() == 1) {
            ResponseHeader mutexRS = (ResponseHeader) response;

            message = mutexRS.getMessage();

        } else {
            try {
                if (countMutex < 3) {
                    CustomProgressDialog.showProgressDialog((Activity) context, "Please wait...");
                    sendMutexIdReqLater(rl, context, dl);
                } else {
                    CustomProgressDialog.hideProgressDialog();
                    PreTripUtility.showMessage((Activity) context, dl,
                            R.string.uploading_failed,
                            context.getString(R.string.message_title),
                            context.getString(R.string.uploading_failed),
                            R.integer.priority_high_type);
                }
            } catch (Exception e) {

            }
        }
        return message;
    }//end of parseGetMutex method
}//end of UploadDataUtil class
