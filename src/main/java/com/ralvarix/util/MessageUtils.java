/*
 * Builds and shows the app's common message dialog. It fills a CommonDialogDataModel with the
 * type, request code, title, text and a priority icon mapped from a priority resource id.
 */
package com.ralvarix.util;

import android.app.Activity;

import com.ralvarix.R;
import com.ralvarix.datamodel.CommonDialogDataModel;
import com.ralvarix.datamodel.DialogType;
import com.ralvarix.dialog.CommonDialog;
import com.ralvarix.dialog.DialogListener;

public class MessageUtils {
    public static void showMessage(Activity mActivity, DialogListener mDialogListener,int errorIdentifier,String titleMsg, String message,int messagePriorityId)
    {
        String title = titleMsg;
        // A null title is replaced by "Message"; an empty title is kept.
        if(titleMsg == null)
            title = "Message";
        // The remaining time is passed as 0 because only timer dialogs store it.
        CommonDialog dialog = new CommonDialog(mActivity, getMsgDataModel(DialogType.MESSAGE_DIALOG ,errorIdentifier,title,message,messagePriorityId, 0),mDialogListener);
        dialog.show();
    }
    public static CommonDialogDataModel getMsgDataModel(DialogType dialogType, int reqCode, String title, String dialogContentMessge, int messagePriorityId,long remaingTime)
    {
        CommonDialogDataModel cmnMsgDialogDataModel = new CommonDialogDataModel();
        cmnMsgDialogDataModel.setType(dialogType);
        cmnMsgDialogDataModel.setReqCode(reqCode);
        cmnMsgDialogDataModel.setDialogTitle(title);
        cmnMsgDialogDataModel.setDialogContent(dialogContentMessge);
        cmnMsgDialogDataModel.setPriorityId(getMessagePriorityId(messagePriorityId));
        // The countdown value is set only for TIMER_DIALOG and is ignored for every other type.
        if(DialogType.TIMER_DIALOG == dialogType)
        {
            cmnMsgDialogDataModel.setLeftCounterTime(remaingTime);
        }
        return cmnMsgDialogDataModel;
    }

    /**
     * Maps a priority resource id to its icon drawable, so any unknown id gets the default icon.
     * The switch cases need the R.integer ids to be compile-time constants.
     */
    private static int getMessagePriorityId(int messagePriorityId) {
        int messagePriorityIdentifier;
        switch (messagePriorityId)
        {
            case R.integer.priority_high_type:
                messagePriorityIdentifier = R.drawable.msg_high_priority;
                break;
            case R.integer.priority_medium_type:
                messagePriorityIdentifier = R.drawable.msg_medium_priority;
                break;
            case R.integer.priority_default_type:
                messagePriorityIdentifier = R.drawable.msg_default_priority;
                break;
            case R.integer.priority_low_type:
                messagePriorityIdentifier = R.drawable.msg_low_priority;
                break;
            default:
                messagePriorityIdentifier = R.drawable.msg_default_priority;
                break;
        }
        return messagePriorityIdentifier;
    }
}
