/*
 * Shows one inbox or outbox message passed in the launching intent's extras, and lets the driver
 * reply to an inbox message or delete either kind. onCreate reads the serialized list item, fills
 * the name, subject, message and date views, and records the communicator id and message type that
 * later requests need. The shared clickListener switches between the read view and the reply
 * panel. A delete first shows a confirmation dialog, and its OK button leads to
 * deleteMessageFromServer, while a reply builds a compose request. Both requests come back through
 * onResponseReceived, which sets a result intent and finishes only on error code 0.
 */
package com.ralvarix.screens.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.ComposeMessageRequest;
import com.ralvarix.requestmodel.ComposeMessageRequestBase;
import com.ralvarix.requestmodel.ComposeMessageToList;
import com.ralvarix.requestmodel.DeleteMessageRequest;
import com.ralvarix.requestmodel.DeleteMessageRequestBase;
import com.ralvarix.responsemodel.InboxResponseList;
import com.ralvarix.responsemodel.OutboxResponseList;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.util.MessageUtils;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.util.ArrayList;

/***
 * This class contains ShowingMessage functionality.
 * 
 */
public class ShowMessageActivity extends BaseActivity implements
        ResponseListener, DialogListener {

    /**
     * Title bar text, set to the inbox or outbox label followed by the show-message label.
     */
    private TextView mTitleText;

    /** The delete button. */
    private ImageButton mDelete;

    /** The show video image button. */
    private ImageButton mShowVideo;

    /** The outbox delete image button. */
    private ImageButton mOutboxDelete;

    /** The reply image button. */
    private ImageButton mReply;

    /** The reply cancel button. */
    private ImageButton mReplyCancel;

    /** The reply send button. */
    private ImageButton mReplySend;

    /** The scroll view. */
    private ScrollView mScrollView;

    /**
     * Row holding the reply and delete buttons. It is shown for inbox messages and hidden for
     * outbox messages and while the reply panel is open.
     */
    private LinearLayout mBtnLayout;

    /** The view for TO and FROM. */
    private TextView mFromORto;

    /** The view for contact name. */
    private TextView mNameShowTextView;

    /** The view for contact date. */
    private TextView mDateShowTextView;

    /** The view for contact subject. */
    private TextView mSubjectShowTextView;

    /** The view for message. */
    private TextView mMessageShowTextView;

    /** The communicator id. */
    private String mCommnuicatorId;

    /**
     * Either Constants.OUTBOXDELETE or Constants.INBOXDELETE. It is sent as the delete request's
     * type and returned as the TYPE extra of a delete result.
     */
    private String mMessageType;

    /** The string name. */
    private String mName;

    /** The string subject. */
    private String mSubject;

    /** The string message. */
    private String mMessage;

    /** The string date. */
    private String mDate;

    /** The string of formated message. */
    private String mFormatedString;

    /** The inbox response. */
    private InboxResponseList mInboxResponseList;

    /** the OutBoxResponseList. */
    private OutboxResponseList mOutboxResponseList;

    /** The replay layout. */
    private LinearLayout mReplyLayout;

    /** The edit box for reply to. */
    private EditText mReplyToName;

    /** The edit box for reply message. */
    private EditText mReplyMessage;

    /** The edit box for reply subject. */
    private EditText mReplySubject;

    /** The driver id. */
    private int mDriverId;

    /** The driver type. */
    private String mDriverType;

    /** The priority flag. */
    private String mPriorityFlag;

    /** The video path. */
    private String mVideoPath;

    /** The list ArrayList of ComposeMessageToList. */
    private ArrayList<ComposeMessageToList> composeMessageToLists = new ArrayList<ComposeMessageToList>();

    /**
     * Wires the views, then fills them from whichever list item the extras carry, and attaches the
     * click listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_message_activity);
        mTitleText = (TextView) findViewById(R.id.title_text);

        mShowVideo = (ImageButton) findViewById(R.id.showVideo);
        mScrollView = (ScrollView) findViewById(R.id.scrollViewMessage);
        mFromORto = (TextView) findViewById(R.id.fromORto);
        mReply = (ImageButton) findViewById(R.id.btn_replay);
        mDelete = (ImageButton) findViewById(R.id.btn_delete);
        mOutboxDelete = (ImageButton) findViewById(R.id.btn_delete_outbox);
        mBtnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        mNameShowTextView = (TextView) findViewById(R.id.showCantactName);
        mDateShowTextView = (TextView) findViewById(R.id.showDate);
        mSubjectShowTextView = (TextView) findViewById(R.id.showSubject);
        mMessageShowTextView = (TextView) findViewById(R.id.showMessage);
        mReplyLayout = (LinearLayout) findViewById(R.id.replay_layout);
        mReplyToName = (EditText) mReplyLayout.findViewById(R.id.reply_to_box);
        mReplySubject = (EditText) mReplyLayout
                .findViewById(R.id.reply_subject_edit_box);
        mReplyMessage = (EditText) mReplyLayout
                .findViewById(R.id.reply_write_msg_box);
        mReplyCancel = (ImageButton) mReplyLayout
                .findViewById(R.id.reply_close_btn);
        mReplySend = (ImageButton) mReplyLayout
                .findViewById(R.id.reply_send_btn);
        // The video button stays hidden unless an inbox message with a non-empty video path turns
        // it on below.
        mShowVideo.setVisibility(View.GONE);
        mShowVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty path does nothing, so no player screen opens without a video.
                if (mVideoPath != null && !mVideoPath.equals("")) {
                    Intent i = new Intent(ShowMessageActivity.this,
                            ShowVideoActivity.class);
                    i.putExtra(Constants.VIDEO, mVideoPath);
                    Utility.startNewActivityWithIntent(ShowMessageActivity.this,
                            i);
                }
            }
        });
        // Without extras, neither list item is set and the detail views keep their layout
        // defaults.
        Bundle b = getIntent().getExtras();
        if (null != b) {
            mOutboxResponseList = (OutboxResponseList) b
                    .getSerializable(Constants.OUTBOX);
            mInboxResponseList = (InboxResponseList) b
                    .getSerializable(Constants.INBOX);
            // Bundle.getInt yields 0 when the key is missing.
            mDriverId = b.getInt(getString(R.string.driver_id_key));
            mDriverType = getIntent().getStringExtra(
                    getString(R.string.driver_type_key));
        }
        // Outbox messages show the recipient under the TO label and offer only the outbox delete
        // button.
        if (mOutboxResponseList != null) {
            mOutboxDelete.setVisibility(View.VISIBLE);
            mBtnLayout.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
            mTitleText.setText(getString(R.string.out_box) + " "
                    + getString(R.string.showMessage));
            mName = mOutboxResponseList.getOutboxToUser();
            mSubject = mOutboxResponseList.getOutboxSubject();
            mMessage = mOutboxResponseList.getOutboxMessage();
            mDate = mOutboxResponseList.getOutboxSentDate();
            mFromORto.setText(Constants.TO);
            mMessageType = Constants.OUTBOXDELETE;
            mCommnuicatorId = mOutboxResponseList.getOutboxCommunicatorDetailId();
            setValues(mName, mSubject, mMessage, mDate);
        }
        // This block runs after the outbox one, so if both extras are present the inbox values
        // overwrite the outbox ones.
        if (mInboxResponseList != null) {
            mOutboxDelete.setVisibility(View.GONE);
            mBtnLayout.setVisibility(View.VISIBLE);
            mTitleText.setText(getString(R.string.inbox) + " "
                    + getString(R.string.showMessage));
            mFromORto.setText(Constants.FROM);
            mName = mInboxResponseList.getFromUser();
            mSubject = mInboxResponseList.getSubject();
            mMessage = mInboxResponseList.getMessage();
            mDate = mInboxResponseList.getSentDate();
            mPriorityFlag = mInboxResponseList.getPriorityFlag();
            mVideoPath = mInboxResponseList.getVideoPath();
            mMessageType = Constants.INBOXDELETE;
            mCommnuicatorId = mInboxResponseList.getCommunicatorDetailId();
            // For example, a video path of "" hides the button, while any non-empty path shows it.
            if ((null != mVideoPath) && (!mVideoPath.equals(""))) {
                mShowVideo.setVisibility(View.VISIBLE);
            } else {
                mShowVideo.setVisibility(View.GONE);
            }

            setValues(mName, mSubject, mMessage, mDate);
        }
        mReply.setOnClickListener(clickListener);
        mReplySend.setOnClickListener(clickListener);
        mReplyCancel.setOnClickListener(clickListener);
        mDelete.setOnClickListener(clickListener);
        mOutboxDelete.setOnClickListener(clickListener);

    }

    /** The clickListener. */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_replay:
                    // Posting the scroll defers it until after the reply panel made visible by
                    // setReplayValues has been laid out, so the view can scroll to its new bottom.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    // While replying, the button row is hidden and the outbox delete button is
                    // shown instead, so the message can still be deleted.
                    mOutboxDelete.setVisibility(View.VISIBLE);
                    mBtnLayout.setVisibility(View.GONE);
                    setReplayValues();
                    break;
                case R.id.btn_delete:
                    deleteMessage();
                    break;
                case R.id.reply_send_btn:
                    replayFromServer();
                    break;
                // Closing the reply clears all three edit boxes and the recipient list, then
                // restores the inbox button row.
                case R.id.reply_close_btn:
                    mOutboxDelete.setVisibility(View.GONE);
                    mBtnLayout.setVisibility(View.VISIBLE);
                    mReplyMessage.setText(null);
                    mReplySubject.setText(null);
                    mReplyToName.setText(null);
                    composeMessageToLists = new ArrayList<ComposeMessageToList>();
                    mReplyLayout.setVisibility(View.GONE);
                    break;
                case R.id.btn_delete_outbox:
                    deleteMessage();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks for confirmation before deleting the message.
     */
    private void deleteMessage() {
        // With no communicator id, no confirmation appears and nothing can be deleted.
        if (null != mCommnuicatorId) {
            // The dialog identifier R.string.confirm_delete_dialog routes the OK press back to
            // okButtonClicked, which sends the delete.
            MessageUtils
                    .showMessage(
                            this,
                            this,
                            R.string.confirm_delete_dialog,
                            ATLIApplication.getContext().getResources().getString(
                                    R.string.warning_title),
                            ATLIApplication.getContext().getResources().getString(
                                    R.string.confirm_delete_dialog),
                            R.integer.priority_default_type);
        }
    }

    /**
     * Pads each value with blank lines and a tab. The message goes through Html.fromHtml, so its
     * markup is rendered rather than shown as text.
     */
    private void setValues(final String name, final String suject, final String message, final String date) {
        mSubjectShowTextView.setText("\n\n" + "\t" + suject + "\n\n");
        mNameShowTextView.setText("\n\n" + "\t" + name + "\n\n");
        mMessageShowTextView.setText(Html.fromHtml("\n\n\n" + " \t" + message
                + "\n\n\n"));
        mDateShowTextView.setText("\n\n" + "\t" + date + "\n\n");
        // Keeps the rendered message as plain text without tags so that setReplayValues can quote
        // it in the reply box.
        mFormatedString = mMessageShowTextView.getText().toString();
    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        hideProgress();
        if (Utility.ValidateResponse(this, this, response, requestType)) {
            // Both reply and delete responses are read only through their ResponseHeader error
            // code.
            ResponseHeader messageResponse = (ResponseHeader) response;
            // 40 is the reply response, 43 the delete response
            switch (requestType) {
                case WSConstants.SEND_COMPOSE_MSG_DETAILS:
                    // A reply or delete that fails with a non-zero error code keeps the screen
                    // open.
                    if (messageResponse.getErrorCode() == 0) {
                        setReplayResult();
                        finish();
                    }
                    break;
                case WSConstants.DELETE_MESSAGE:
                    if (messageResponse.getErrorCode() == 0) {
                        setDeleteResult();
                        finish();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Sets the delete results.
     */
    private void setDeleteResult() {
        Intent i = new Intent();
        i.putExtra(Constants.TYPE, mMessageType);
        // Deletes and replies both use result code 20. The caller can tell them apart by the TYPE
        // extra, which holds the message type here.
        setResult(20, i);
    }

    /**
     * Sets the reply message results.
     */
    private void setReplayResult() {
        Intent i = new Intent();
        // An empty TYPE extra marks the result as a sent reply rather than a delete.
        i.putExtra(Constants.TYPE, "");
        setResult(20, i);
    }

    /**
     * Deleting message from server.
     */
    private void deleteMessageFromServer() {
        showProgres();
        DeleteMessageRequest deleteMessageRequest = new DeleteMessageRequest();
        deleteMessageRequest.setCommunicatorDetailId(mCommnuicatorId);
        // The type tells the server whether the id refers to an inbox or an outbox entry.
        deleteMessageRequest.setType(mMessageType);
        DeleteMessageRequestBase base = new DeleteMessageRequestBase();
        base.setDeleteMessageRequest(deleteMessageRequest);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.DELETE_MESSAGE, base);
    }

    /**
     * Setting reply message values.
     */
    private void setReplayValues() {
        mReplyLayout.setVisibility(View.VISIBLE);
        mReplyToName.setText(mName);
        mReplySubject.setText(mSubject);
        // The original message is quoted below blank lines so the driver can type a reply above
        // it.
        mReplyMessage.setText("\n\n\n" + " \t" + mFormatedString + "\n\n\n");
    }

    /**
     * Sends the reply message to server.
     */
    private void replayFromServer() {
        showProgres();
        ComposeMessageToList list = new ComposeMessageToList();
        // A sender whose user type is "C" gets a "-C" suffix on the key. For example, sender id 57
        // becomes "57-C", while any other type stays "57".
        if ((mInboxResponseList.getUserType() != null)
                && (mInboxResponseList.getUserType().length() > 0)
                && mInboxResponseList.getUserType().equals("C")) {
            list.setAutoFillKey(mInboxResponseList.getSentFromUserId() + "-" + "C");
        } else {
            list.setAutoFillKey(mInboxResponseList.getSentFromUserId());
        }
        // The sender's display name goes with the key as the recipient's shown value.
        list.setAutoFillValue(mName);
        // Each send names the recipient once, also when it is sent again after a failure.
        composeMessageToLists = new ArrayList<ComposeMessageToList>();
        composeMessageToLists.add(list);
        ComposeMessageRequest composeMessageRequest = new ComposeMessageRequest();
        composeMessageRequest.setComposeMessageToLists(composeMessageToLists);
        // The request carries the driver's id and type from the extras and reuses the original
        // message's priority flag.
        composeMessageRequest.setDriverId(mDriverId);
        composeMessageRequest.setFlag(mPriorityFlag);
        composeMessageRequest.setUserType(mDriverType);
        composeMessageRequest
                .setMessage(mReplyMessage.getText().toString().trim());
        composeMessageRequest.setSubject(mReplySubject.getText().toString()
                .trim());
        ComposeMessageRequestBase base = new ComposeMessageRequestBase();
        base.setComposeMessageRequest(composeMessageRequest);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.SEND_COMPOSE_MSG_DETAILS, base);
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        switch (dialogIdentifier) {
            // Only the delete confirmation has an action, and confirming it sends the delete
            // request.
            case R.string.confirm_delete_dialog:
                deleteMessageFromServer();
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the delete confirmation only closes the dialog, and the message stays.
     */
    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {
    }
}
