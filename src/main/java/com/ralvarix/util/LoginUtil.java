/*
 * Static login helpers. They check the username and password fields and build the login request.
 * They also send an acknowledgement for communicator messages and keep per-driver lists of message
 * ids in a serialized map file.
 */
package com.ralvarix.util;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.CommunicatorMsgReq;
import com.ralvarix.requestmodel.CommunicatorMsgReqPojo;
import com.ralvarix.requestmodel.LoginReq;
import com.ralvarix.requestmodel.LoginReqPojo;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;

public class LoginUtil {
    public static void initializeDB(Context mContext)
    {
        //Initializing DB
        LocalDBStorage localDBStorage = new LocalDBStorage(mContext);
    }
    public static void clearDB(Context mContext)
    {
        //Clearing DB
        LocalDBStorage localDBStorage = new LocalDBStorage(mContext);
        localDBStorage.clearAllTables(mContext);
    }
    public static boolean validateLogin(Context mContext, EditText username, EditText password, DialogListener mDialogListener)
    {
        boolean validationResult = true;
        // Only one error is reported per call. The password is checked only when the username is
        // non-empty.
        if(Utility.isEditTextEmpty(username))
        {
            // mContext must be an Activity because of this cast. The error icon goes in the
            // field's right-hand drawable slot.
            PreTripUtility.onValidationFailed((Activity) mContext, mDialogListener, R.string.car_puller_type_empty, mContext.getString(R.string.error_title),
                    mContext.getString(R.string.user_name_invalid));
            username.setCompoundDrawablesWithIntrinsicBounds(R.drawable.username_icon_small, 0, R.drawable.error, 0);
            validationResult = false;
        }
        else if(Utility.isEditTextEmpty(password))
        {
            PreTripUtility.onValidationFailed((Activity) mContext, mDialogListener, R.string.password_invalid, mContext.getString(R.string.error_title),
                    mContext.getString(R.string.password_invalid));
            password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.password_icon_small, 0, R.drawable.error, 0);
            validationResult = false;
        }
        return validationResult;
    }
    public static LoginReqPojo getLoginReqPojo(Context mContext, String username,String password, String mRefreshedToken)
    {
        LoginReqPojo loginReqPojo = new LoginReqPojo();
        LoginReq loginReq = new LoginReq();
        // Both values are trimmed, so a null username or password throws here.
        loginReq.setUserName(username.trim());
        loginReq.setPassword(password.trim());
        loginReq.setDeviceId("200");
        loginReq.setDeviceFcmToken(mRefreshedToken);
        loginReqPojo.setLoginDetails(loginReq);
        return loginReqPojo;
    }

    public static void sendCommunicatorMsgReq(Context context, String driverId, List<String> messageId,String driverType) {
        CommunicatorMsgReq communicatorMsgReq = new CommunicatorMsgReq();
        communicatorMsgReq.setDriverId(driverId);
        communicatorMsgReq.setUserType(driverType);
        communicatorMsgReq.setIsOpened("0");
        communicatorMsgReq.setMessageId(messageId);
        CommunicatorMsgReqPojo communicatorMsgReqPojo = new CommunicatorMsgReqPojo();
        communicatorMsgReqPojo.setCommunicatorMessage(communicatorMsgReq);
        // context must be both an Activity and a ResponseListener. The progress dialog is shown
        // before the request, and the reply comes back through that listener.
        CustomProgressDialog.showProgressDialog((Activity) context, "Please Wait...");
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq((ResponseListener) context, WSConstants.COMMUNICATOR_MSG_ACK_REQ, communicatorMsgReqPojo);
    }

    /**
     *
     * write communicator details to internal storage.
     */
    public static void writeCommunicatorObj(Context mContext, HashMap<String,List<String>> messageIds)
    {
        // The whole map, keyed by driver id, is saved under one fixed file name; mContext is not
        // used.
        Utility.writeObject("CommunicatorHashMapIds.json", messageIds);
    }
    public static List<String> readCommunicatorObj(Context mContext,String driverId)
    {
        Object obj =  Utility.readObject("CommunicatorHashMapIds.json");
        // The cast is unchecked. The method returns null when the file is absent or holds no entry
        // for driverId.
        HashMap<String,List<String>> messageIds = (HashMap<String, List<String>>) obj;
        if(messageIds != null && messageIds.containsKey(driverId))
        {
            return messageIds.get(driverId);
        }
        return null;
    }
}
