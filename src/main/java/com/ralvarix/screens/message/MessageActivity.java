/*
 * Runs the messaging screen. A ViewFlipper holds an inbox page, an outbox page and a compose page,
 * and three toolbar buttons switch between them by child index 0, 1 and 2, which matches the order
 * init adds them. Every server call goes through RequestManager with this activity as listener.
 * onResponseReceived routes each reply by its request type to inbox, outbox, compose,
 * contact-suggestion or delete handling. Inbox and outbox each keep a page counter that a request
 * sets and a successful reply advances, so Next asks for the following page and a return from
 * ShowMessageActivity reloads the page on screen. The driver id and type read from the local login
 * table go into every list and send request.
 */
package com.ralvarix.screens.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.AutoFillRequestBase;
import com.ralvarix.requestmodel.AutoFillRequestPojo;
import com.ralvarix.requestmodel.ComposeMessageRequest;
import com.ralvarix.requestmodel.ComposeMessageRequestBase;
import com.ralvarix.requestmodel.ComposeMessageToList;
import com.ralvarix.requestmodel.DeleteAllRequest;
import com.ralvarix.requestmodel.DeleteAllRequestList;
import com.ralvarix.requestmodel.InboxRequest;
import com.ralvarix.requestmodel.InboxRequestBase;
import com.ralvarix.requestmodel.MessageDeleteAllRequestBase;
import com.ralvarix.requestmodel.OutboxRequest;
import com.ralvarix.requestmodel.OutboxRequestBase;
import com.ralvarix.responsemodel.AutoFillResponse;
import com.ralvarix.responsemodel.InboxResponse;
import com.ralvarix.responsemodel.InboxResponseList;
import com.ralvarix.responsemodel.ListOfAutoFillValues;
import com.ralvarix.responsemodel.OutboxResponse;
import com.ralvarix.responsemodel.OutboxResponseList;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.LoginUtil;
import com.ralvarix.util.MessageUtils;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.AutoFillAdapter;
import com.ralvarix.widget.CustomInboxAdapter;
import com.ralvarix.widget.CustomOutboxAdapter;
import com.ralvarix.widget.SelectedToNameListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the text watcher for the recipient field, the listener for web-service replies and the
 * listener for dialog buttons; each dialog is told apart by the string resource id passed to
 * showMessage as its identifier.
 */
public class MessageActivity extends BaseActivity implements TextWatcher, ResponseListener, DialogListener {


    private LayoutInflater mInflater;
    private ViewFlipper mViewFlipper;
    /**
     * Recipients picked on the compose page, sent as the To list; kept in step with map.
     */
    private ArrayList<ComposeMessageToList> composeMessageToLists = new ArrayList<>();
    private AutoCompleteTextView mToAutoCompleteTextView;
    private ListView mSelectedNameListView;
    private SelectedToNameListAdapter mSelectedNameListAdapter;
    private LinearLayout mLowSizeLayout;
    private ImageView mLowImgView;
    private TextView mLowText;
    private RadioButton mLowFlag;
    private LinearLayout mHighSizeLayout;
    private ImageView mHighImgView;
    private TextView mHighText;
    private RadioButton mHighFlag;
    private LinearLayout mMediumSizeLayout;
    private ImageView mMediumImgView;
    private TextView mMediumText;
    private RadioButton mMediumFlag;
    private ImageButton mSend;
    private ImageButton mNextBtn;
    private ListView mMessageInboxList;
    private CheckBox mSelectAll;
    private TextView mCurrentMsgCount, mTotalMsgCount, mCurrentPageNo;
    /**
     * Stays 0 when the login row has no usable id; getValidComposeMessageValues refuses to send in
     * that case.
     */
    private int mDriverId = 0;
    private String mDriverType;
    private AutoFillAdapter autoFillAdapter;
    private ListView mMessageOutBoxList;
    private ImageButton mInbox, mOutbox, mCompose, mDelete, mRefresh, mOutboxRefresh;
    private TextView mOutboxCurrentMsgCount, mOutboxTotalMsgCount, mOutboxCurrentPageNo;
    /**
     * Rows of the last inbox page loaded, replaced wholesale by each reply and read by
     * adapterInboxItemClick to pick the message opened.
     */
    private ArrayList<InboxResponseList> mInboxResponsesList = new ArrayList<>();
    /**
     * Rows of the last outbox page loaded, replaced by each reply and bounds-checked by the outbox
     * row click handler.
     */
    private ArrayList<OutboxResponseList> mOutboxResponsesList = new ArrayList<>();
    private InboxResponse mInboxResponse;
    private OutboxResponse mOutboxResponse;
    /**
     * Rows per page, sent in both inbox and outbox requests.
     */
    private int pageSize = 10;
    private CustomInboxAdapter inboxAdapter;
    private CustomOutboxAdapter outboxAdapter;
    private EditText mSubjectEditText, mMessageEditText;
    /**
     * Ids picked for deletion, captured when the delete button is pressed and kept until the
     * confirm dialog's OK sends them; reset after the delete reply.
     */
    private ArrayList<String> deleteAllSelectedList;
    //Selected in Name List
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Page to request next: set to the page asked for, then raised by one when its reply arrives.
     * Example: loading page 1 leaves 2, so Next fetches page 2 and a reload fetches 2 - 1 = 1.
     */
    private int outboxPageNo;
    /**
     * Same scheme as outboxPageNo, for the inbox.
     */
    private int inboxPageNo;
    /**
     * Set to true when an unread inbox message is opened.
     */
    private boolean inboxOrOutbox;

    /**
     * The title starts as Inbox because child 0, the inbox page, is shown first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        setCustomTitleBar(getString(R.string.inbox));
        init();
    }

    /**
     * Driver details are read first because both page requests carry the driver id and type. The
     * three setXViewFlipper calls add pages in inbox, outbox, compose order, which the button
     * handlers rely on as child indexes 0, 1 and 2.
     */
    private void init() {
        getDriverDetails();
        getInboxMessageFromServer(1);
        getOutboxMessageFromServer(1);
        mViewFlipper = (ViewFlipper) findViewById(R.id.msg_flipper);
        mInbox = (ImageButton) findViewById(R.id.msg_inbox_btn);
        mOutbox = (ImageButton) findViewById(R.id.msg_out_box_btn);
        mCompose = (ImageButton) findViewById(R.id.msg_compose_btn);
        mInflater = this.getLayoutInflater();
        mInbox.setOnClickListener(msgClickEventListeners);
        mOutbox.setOnClickListener(msgClickEventListeners);
        mCompose.setOnClickListener(msgClickEventListeners);
        setInboxViewFlipper();
        setOutboxViewFlipper();
        setComposeViewFlipper();
    }

    private void getDriverDetails() {
        LocalDBStorage db = new LocalDBStorage(this);
        // The code takes index 1 as the user type and index 2 as the numeric user id; index 0 is
        // not read here.
        String[] driverDetails = db.getValues("login", new String[]{"User_Ref", "User_Type", "User_Id"}, null, null);
        if (driverDetails != null && driverDetails.length > 0) {
            // Each index is bounds-checked and empty values skipped, so a short or partial row
            // leaves the defaults of a null type and id 0.
            if (1 < driverDetails.length && driverDetails[1] != null && !driverDetails[1].isEmpty()) {
                mDriverType = driverDetails[1];
            }
            if (2 < driverDetails.length && driverDetails[2] != null && !driverDetails[2].isEmpty()) {
                mDriverId = Integer.parseInt(driverDetails[2]);
            }
        }
    }

    /**
     * Builds the inbox page: a list with a header row (select-all, delete, refresh) and a footer
     * row (counts, page number, Next), both added before any adapter is set, so the header takes
     * position 0.
     */
    private void setInboxViewFlipper() {
        View inboxView = mInflater.inflate(R.layout.custom_inbox_layout, null);
        mMessageInboxList = (ListView) inboxView.findViewById(R.id.message_inbox_list);
        View inboxHeaderView = mInflater.inflate(R.layout.custom_inbox_header_view, null);
        mSelectAll = (CheckBox) inboxHeaderView.findViewById(R.id.select_inbox_all);
        mDelete = (ImageButton) inboxHeaderView.findViewById(R.id.delete_inbox_btn);
        mRefresh = (ImageButton) inboxHeaderView.findViewById(R.id.refresh_inbox_btn);
        View inboxFooterView = mInflater.inflate(R.layout.custom_inbox_footer_view, null);
        mCurrentMsgCount = (TextView) inboxFooterView.findViewById(R.id.current_msg_count);
        mTotalMsgCount = (TextView) inboxFooterView.findViewById(R.id.total_msg_count);
        mCurrentPageNo = (TextView) inboxFooterView.findViewById(R.id.current_page);
        mNextBtn = (ImageButton) inboxFooterView.findViewById(R.id.next);
        mMessageInboxList.setDivider(null);
        mMessageInboxList.addHeaderView(inboxHeaderView);
        mMessageInboxList.addFooterView(inboxFooterView);
        mRefresh.setOnClickListener(msgClickEventListeners);
        mDelete.setOnClickListener(msgClickEventListeners);
        // Bound to this footer's button now; mNextBtn is reassigned to the outbox footer's button
        // later, which does not change this binding. It requests inboxPageNo, which already points
        // one past the page shown.
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInboxMessageFromServer(inboxPageNo);
            }
        });
        mViewFlipper.addView(inboxView);
        // Ticking or clearing select-all marks or unmarks every row in the current adapter; before
        // the first inbox reply there is no adapter and the change does nothing.
        mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (inboxAdapter != null) {
                    if (isChecked) {
                        inboxAdapter.checkAll();
                    } else {
                        inboxAdapter.unCheckAll();
                    }
                }
            }
        });
    }

    /**
     * Shared by the three toolbar buttons and the inbox header's delete and refresh buttons,
     * dispatching on view id; refresh always goes back to page 1.
     */
    private View.OnClickListener msgClickEventListeners = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.msg_inbox_btn:
                    inboxBtnClick();
                    break;
                case R.id.msg_out_box_btn:
                    outboxBtnClick();
                    break;
                case R.id.msg_compose_btn:
                    composeBtnClick();
                    break;
                case R.id.delete_inbox_btn:
                    deleteButtonClick();
                    break;
                case R.id.refresh_inbox_btn:
                    getInboxMessageFromServer(1);
                    break;
            }
        }
    };

    private void deleteButtonClick() {
        // The selection is taken from the adapter at click time; with no adapter or nothing
        // selected an error dialog is shown instead of the confirmation.
        deleteAllSelectedList = inboxAdapter != null ? inboxAdapter.mSelectedDeleteMessageList : null;
        if (deleteAllSelectedList != null && deleteAllSelectedList.size() > 0) {
            // The confirmation carries confirm_delete_all_dialog as its identifier, which
            // okButtonClicked matches to run the delete.
            MessageUtils.showMessage(this, this, R.string.confirm_delete_all_dialog, ATLIApplication.getContext().getResources().getString(R.string.warning_title), ATLIApplication.getContext().getResources().getString(R.string.confirm_delete_all_dialog), R.integer.priority_default_type);
        } else {
            MessageUtils.showMessage(this, this, R.string.error_delete_all_dialog, ATLIApplication.getContext().getResources().getString(R.string.error_title), ATLIApplication.getContext().getResources().getString(R.string.error_delete_all_dialog), R.integer.priority_default_type);
        }

    }

    /**
     * Public entry for opening an inbox message; position is used as-is as an index into the
     * current page's rows, and nothing happens while that list is empty.
     */
    public void adapterInboxItemClick(int position) {
        if (mInboxResponsesList != null && mInboxResponsesList.size() != 0) {
            InboxResponseList list = mInboxResponsesList.get(position);
            showInboxMessageScreen(list);
        }
    }

    /**
     * Builds the outbox page with a refresh header and the same footer layout as the inbox; row
     * clicks for this list are handled here.
     */
    private void setOutboxViewFlipper() {
        View outBoxView = mInflater.inflate(R.layout.custom_outbox_layout, null);
        mMessageOutBoxList = (ListView) outBoxView.findViewById(R.id.message_outbox_list);
        View outboxHeaderView = mInflater.inflate(R.layout.custom_outbox_header_view, null);
        mOutboxRefresh = (ImageButton) outboxHeaderView.findViewById(R.id.refresh_outbox_btn);
        View OutBoxFooterView = mInflater.inflate(R.layout.custom_inbox_footer_view, null);
        mOutboxCurrentMsgCount = (TextView) OutBoxFooterView.findViewById(R.id.current_msg_count);
        mOutboxTotalMsgCount = (TextView) OutBoxFooterView.findViewById(R.id.total_msg_count);
        mOutboxCurrentPageNo = (TextView) OutBoxFooterView.findViewById(R.id.current_page);
        // Reassigns mNextBtn to this footer's button; the inbox Next listener is already attached
        // and keeps working.
        mNextBtn = (ImageButton) OutBoxFooterView.findViewById(R.id.next);
        mMessageOutBoxList.setDivider(null);
        mMessageOutBoxList.addFooterView(OutBoxFooterView);
        mMessageOutBoxList.addHeaderView(outboxHeaderView);
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests outboxPageNo, already advanced past the page shown by the last reply.
                getOutboxMessageFromServer(outboxPageNo);
            }
        });
        mOutboxRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOutboxMessageFromServer(1);
            }
        });
        mMessageOutBoxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header row
                int index = position - 1;
                // Clicks on the header, the footer or past the current rows fall outside 0..size-1
                // and are ignored. Example: with 10 rows the footer sits at position 11, giving
                // index 10, which is rejected.
                if (mOutboxResponsesList == null || index < 0 || index >= mOutboxResponsesList.size()) {
                    return;
                }
                OutboxResponseList outboxList = mOutboxResponsesList.get(index);
                showOutboxMessageScreen(outboxList);

            }
        });
        mViewFlipper.addView(outBoxView);
    }

    /**
     * Compose is added last, so it becomes child 2.
     */
    private void setComposeViewFlipper() {
        View composeMsgView = mInflater.inflate(R.layout.message_compose, null);
        setComposeMessageDetails(composeMsgView);
        mViewFlipper.addView(composeMsgView);
    }

    /**
     * Title and animations are set on every tap, but the child changes only when another page is
     * on screen.
     */
    private void inboxBtnClick() {
        setCustomTitleBar(getString(R.string.inbox));
        mViewFlipper.setInAnimation(this, R.anim.genie_effect_center);
        mViewFlipper.setOutAnimation(this, R.anim.genie_effect_out_center);
        if (mViewFlipper.getDisplayedChild() != 0) {
            mViewFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Child 1 is the outbox page added second in init.
     */
    private void outboxBtnClick() {
        setCustomTitleBar(getString(R.string.out_box));
        mViewFlipper.setInAnimation(this, R.anim.genie_effect_center);
        mViewFlipper.setOutAnimation(this, R.anim.genie_effect_out_center);
        if (mViewFlipper.getDisplayedChild() != 1) {
            mViewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Child 2 is the compose page added last in init.
     */
    private void composeBtnClick() {
        setCustomTitleBar(getString(R.string.compose));
        mViewFlipper.setInAnimation(this, R.anim.genie_effect_center);
        mViewFlipper.setOutAnimation(this, R.anim.genie_effect_out_center);
        if (mViewFlipper.getDisplayedChild() != 2) {
            mViewFlipper.setDisplayedChild(2);
        }
    }

    /**
     * An empty open date marks the message as not yet opened: a communicator request is sent with
     * its communicator id and inboxOrOutbox is set; a null date skips this step. The message,
     * driver id and driver type then go to ShowMessageActivity, whose result is handled in
     * onActivityResult.
     */
    private void showInboxMessageScreen(InboxResponseList newToList) {
        if (newToList != null) {
            if (newToList.getOpenDate() != null) {
                if (newToList.getOpenDate().equals("")) {
                    inboxOrOutbox = true;
                    ArrayList<String> msgId = new ArrayList<>();
                    msgId.add(newToList.getCommunicatorId());
                    LoginUtil.sendCommunicatorMsgReq(this, String.valueOf(mDriverId), msgId, mDriverType);
                }
            }
            Bundle b = new Bundle();
            b.putSerializable(Constants.INBOX, newToList);
            b.putInt(getString(R.string.driver_id_key), mDriverId);
            b.putString(getString(R.string.driver_type_key), mDriverType);
            Intent i = new Intent(this, ShowMessageActivity.class);
            i.putExtras(b);
            startActivityForResult(i, Constants.MESSAGEREQUESTCODE);
        }
    }

    /**
     * Outbox messages open without the communicator request and without driver details; only the
     * message itself is passed.
     */
    private void showOutboxMessageScreen(OutboxResponseList newToList) {
        if (newToList != null) {
            Bundle b = new Bundle();
            b.putSerializable(Constants.OUTBOX, newToList);
            Intent i = new Intent(this, ShowMessageActivity.class);
            i.putExtras(b);
            startActivityForResult(i, Constants.MESSAGEREQUESTCODE);
        }
    }

    /**
     * Wires the compose page: recipient autocomplete, subject, body, three priority rows that
     * reuse one layout (each control found by the shared ids radio_btn, image_flag and
     * text_size_diff under its own parent) and the send button. Medium starts checked.
     */
    private void setComposeMessageDetails(View view) {
        if (view != null) {
            mToAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.to_list_edit_box);
            mSelectedNameListView = (ListView) view.findViewById(R.id.add_to_name_list);
            mSelectedNameListView.setDivider(null);
            mSubjectEditText = (EditText) view.findViewById(R.id.subject_edit_box);
            mLowSizeLayout = (LinearLayout) view.findViewById(R.id.low_layout);
            mLowFlag = (RadioButton) mLowSizeLayout.findViewById(R.id.radio_btn);
            mLowImgView = (ImageView) mLowSizeLayout.findViewById(R.id.image_flag);
            mLowText = (TextView) mLowSizeLayout.findViewById(R.id.text_size_diff);
            mLowText.setText(R.string.low);
            mLowImgView.setImageResource(R.drawable.orangeflag);
            mHighSizeLayout = (LinearLayout) view.findViewById(R.id.high_layout);
            mHighFlag = (RadioButton) mHighSizeLayout.findViewById(R.id.radio_btn);
            mHighImgView = (ImageView) mHighSizeLayout.findViewById(R.id.image_flag);
            mHighText = (TextView) mHighSizeLayout.findViewById(R.id.text_size_diff);
            mHighText.setText(R.string.high);
            mHighImgView.setImageResource(R.drawable.redflag);
            mMediumSizeLayout = (LinearLayout) view.findViewById(R.id.medium_layout);
            mMediumFlag = (RadioButton) mMediumSizeLayout.findViewById(R.id.radio_btn);
            mMediumImgView = (ImageView) mMediumSizeLayout.findViewById(R.id.image_flag);
            mMediumText = (TextView) mMediumSizeLayout.findViewById(R.id.text_size_diff);
            mMediumText.setText(R.string.medium);
            mMediumImgView.setImageResource(R.drawable.greenflag);
            mMediumFlag.setChecked(true);
            mMessageEditText = (EditText) view.findViewById(R.id.write_msg_box);
            mSend = (ImageButton) view.findViewById(R.id.send_btn);
            // Every edit of the recipient field triggers a contact lookup through onTextChanged.
            mToAutoCompleteTextView.addTextChangedListener(this);
            mToAutoCompleteTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            mToAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The name is read from the adapter's suggestions at the clicked position, so
                    // the adapter must exist; it is created by the first contact reply.
                    String name = autoFillAdapter.suggestions.get(position).getAutoFillValue();
                    ComposeMessageToList newToList = new ComposeMessageToList();
                    mSelectedNameListView.setVisibility(View.VISIBLE);
                    // map holds every picked name, so a name already listed is ignored.
                    if (map.size() > 0) {
                        if (!map.containsValue(name)) {
                            newToList.setAutoFillKey(autoFillAdapter.suggestions.get(position).getAutoFillKey());
                            newToList.setAutoFillValue(autoFillAdapter.suggestions.get(position).getAutoFillValue());
                            composeMessageToLists.add(newToList);
                            map.put(name, name);
                            setSelectedNameToList(composeMessageToLists);
                            // Clearing the field fires onTextChanged, which sends one more lookup
                            // with empty text.
                            mToAutoCompleteTextView.setText("");
                        }
                    } else {
                        // With no name picked yet there is nothing to compare against, so the
                        // first choice is always added.
                        newToList.setAutoFillKey(autoFillAdapter.suggestions.get(position).getAutoFillKey());
                        newToList.setAutoFillValue(autoFillAdapter.suggestions.get(position).getAutoFillValue());
                        composeMessageToLists.add(newToList);
                        map.put(name, name);
                        setSelectedNameToList(composeMessageToLists);
                        mToAutoCompleteTextView.setText("");
                    }
                }
            });
            // The three radio buttons sit in separate layouts, so no RadioGroup keeps them
            // exclusive; each listener clears the other two when its own button becomes checked.
            // Being unchecked triggers nothing, since only isChecked true acts.
            mLowFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mLowFlag.setChecked(true);
                        mHighFlag.setChecked(false);
                        mMediumFlag.setChecked(false);
                    }
                }
            });
            mHighFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mLowFlag.setChecked(false);
                        mHighFlag.setChecked(true);
                        mMediumFlag.setChecked(false);
                    }
                }
            });
            mMediumFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mLowFlag.setChecked(false);
                        mHighFlag.setChecked(false);
                        mMediumFlag.setChecked(true);
                    }
                }
            });
            mSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation runs first; the request is sent only when every check passes.
                    getValidComposeMessageValues();
                }
            });

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s, trimmed, and sends one lookup per change, including when
        // the field is cleared.
        getContactNamesFromServer(mToAutoCompleteTextView.getText().toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own error
     * dialog: driver id, then recipients, subject and body. Only the driver-id dialog has an OK
     * action, which leaves the screen.
     */
    private void getValidComposeMessageValues() {
        if (mDriverId == 0) {
            MessageUtils.showMessage(this, this, R.string.driver_id_null, ATLIApplication.getContext().getResources().getString(R.string.error_title), ATLIApplication.getContext().getResources().getString(R.string.driver_id_null_message), R.integer.priority_default_type);
        } else if (composeMessageToLists.size() == 0) {
            MessageUtils.showMessage(this, this, R.string.contact_list_empty, ATLIApplication.getContext().getResources().getString(R.string.error_title), ATLIApplication.getContext().getResources().getString(R.string.contact_list_empty), R.integer.priority_default_type);
        } else if (mSubjectEditText.getText().toString().isEmpty()) {
            MessageUtils.showMessage(this, this, R.string.msg_subject_empty, ATLIApplication.getContext().getResources().getString(R.string.error_title), ATLIApplication.getContext().getResources().getString(R.string.msg_subject_empty), R.integer.priority_default_type);
        } else if (mMessageEditText.getText().toString().isEmpty()) {
            MessageUtils.showMessage(this, this, R.string.msg_empty, ATLIApplication.getContext().getResources().getString(R.string.error_title), ATLIApplication.getContext().getResources().getString(R.string.msg_empty), R.integer.priority_default_type);
        } else {
            sendMessageFromServer();
        }
    }

    /**
     * Public; takes a row position, removes that recipient from the list and its name from map so
     * it can be picked again, then resizes the list view before the adapter redraws. Nothing
     * happens while the list is empty.
     */
    public void removeNameFromAdapter(int position) {
        if (composeMessageToLists.size() != 0) {
            map.remove(composeMessageToLists.remove(position).getAutoFillValue());
            setListViewHeightBasedOnChildren(mSelectedNameListView);
            mSelectedNameListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new adapter over the composeMessageToLists field each time; the argument is only
     * checked for null. The ListView is then sized to fit every row.
     */
    private void setSelectedNameToList(ArrayList<ComposeMessageToList> mSelectedArrayList) {
        if (mSelectedArrayList != null) {
            mSelectedNameListView.setVisibility(View.VISIBLE);
            mSelectedNameListAdapter = new SelectedToNameListAdapter(composeMessageToLists, this);
            mSelectedNameListView.setAdapter(mSelectedNameListAdapter);
            setListViewHeightBasedOnChildren(mSelectedNameListView);
        }
    }

    /**
     * Sizes a ListView to show every row without scrolling, by measuring each row view and adding
     * the dividers between rows. Example: three rows of 48 px with 2 px dividers give 144 + 2 × 2
     * = 148.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        //for children height
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // Carries the list's current width but in UNSPECIFIED mode, so rows are measured
            // without a width bound.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passes the previous row back as convertView so the adapter may reuse it across
                // iterations.
                view = listAdapter.getView(i, view, listView);
                if (i == 0) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                view.measure(desiredWidth,View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Builds the compose request from the recipients, driver details, priority and trimmed subject
     * and body, then sends it as SEND_COMPOSE_MSG_DETAILS. The progress shown here is hidden when
     * the reply arrives.
     */
    private void sendMessageFromServer() {
        showProgres();
        ComposeMessageRequest composeMessageRequest = new ComposeMessageRequest();
        composeMessageRequest.setComposeMessageToLists(composeMessageToLists);
        composeMessageRequest.setDriverId(mDriverId);
        composeMessageRequest.setUserType(mDriverType);
        // Priority is Low, then High, else Medium, so with neither Low nor High checked the
        // message goes out as Medium.
        if (mLowFlag.isChecked()) {
            composeMessageRequest.setFlag("Low");
        } else if (mHighFlag.isChecked()) {
            composeMessageRequest.setFlag("High");
        } else {
            composeMessageRequest.setFlag("Medium");
        }
        composeMessageRequest.setMessage(mMessageEditText.getText().toString().trim());
        composeMessageRequest.setSubject(mSubjectEditText.getText().toString().trim());
        ComposeMessageRequestBase base = new ComposeMessageRequestBase();
        base.setComposeMessageRequest(composeMessageRequest);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.SEND_COMPOSE_MSG_DETAILS, base);
    }

    /**
     * Page 0 becomes 1, so a reload from onActivityResult while the counter is 1 (1 - 1 = 0) still
     * asks for page 1. The counter is set before sending and raised only when the reply arrives.
     */
    private void getOutboxMessageFromServer(int pageNo) {
        if (pageNo == 0) {
            pageNo = 1;
        }
        outboxPageNo = pageNo;
        showProgres();
        OutboxRequest outboxRequest = new OutboxRequest();
        outboxRequest.setPageNo(pageNo);
        outboxRequest.setPageSize(pageSize);
        outboxRequest.setDriverId(mDriverId);
        outboxRequest.setUserType(mDriverType);
        OutboxRequestBase outboxRequestBase = new OutboxRequestBase();
        outboxRequestBase.setOutboxRequest(outboxRequest);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.GET_OUTBOX_MESSAGE, outboxRequestBase);
    }

    /**
     * Same paging rules as the outbox request.
     */
    private void getInboxMessageFromServer(int pageNo) {
        if (pageNo == 0) {
            pageNo = 1;
        }
        inboxPageNo = pageNo;
        showProgres();
        InboxRequest inboxRequest = new InboxRequest();
        inboxRequest.setPageNo(pageNo);
        inboxRequest.setPageSize(pageSize);
        inboxRequest.setDriverId(mDriverId);
        inboxRequest.setUserType(mDriverType);
        InboxRequestBase inboxRequestBase = new InboxRequestBase();
        inboxRequestBase.setInboxRequest(inboxRequest);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.GET_INBOX_MESSAGE, inboxRequestBase);
    }

    /**
     * No progress indicator is shown for lookups, although the reply still calls hideProgress.
     */
    private void getContactNamesFromServer(String name) {
        AutoFillRequestPojo autoFillRequest = new AutoFillRequestPojo();
        autoFillRequest.setSearchText(name);
        AutoFillRequestBase autoFillRequestBase = new AutoFillRequestBase();
        autoFillRequestBase.setAutoFillRequest(autoFillRequest);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.GET_MESSAGE_CONTACT, autoFillRequestBase);
    }

    /**
     * The first non-null reply creates the adapter and attaches it with threshold 0; later replies
     * are appended with addAll rather than replacing earlier suggestions.
     */
    private void setAutoFilleNames(List<ListOfAutoFillValues> autoFillResponsePojos) {
        if (autoFillResponsePojos != null) {
            if (autoFillAdapter == null) {
                autoFillAdapter = new AutoFillAdapter(autoFillResponsePojos, getApplicationContext());
                mToAutoCompleteTextView.setThreshold(0);
                mToAutoCompleteTextView.setAdapter(autoFillAdapter);
            } else {
                autoFillAdapter.addAll(autoFillResponsePojos);
            }
        }
    }

    /**
     * Wraps each selected id in its own entry, keeping selection order, and sends them all in one
     * DELETE_ALL_MESSAGE request; no progress indicator is shown.
     */
    private void deleteAllMessageFromServer(ArrayList<String> list) {
        ArrayList<DeleteAllRequestList> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DeleteAllRequestList deleteAllRequestList = new DeleteAllRequestList();
            deleteAllRequestList.setCommunicatorDetailId(list.get(i));
            arrayList.add(deleteAllRequestList);
        }
        DeleteAllRequest deleteAllRequest = new DeleteAllRequest();
        deleteAllRequest.setCommunicatorList(arrayList);
        MessageDeleteAllRequestBase base = new MessageDeleteAllRequestBase();
        base.setDeleteAllRequest(deleteAllRequest);
        RequestManager requestManager = new RequestManager();
        requestManager.baseReq(this, WSConstants.DELETE_ALL_MESSAGE, base);
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        switch (dialogIdentifier) {
            case R.string.driver_id_null:
                onBackPressed();
                finish();
                break;
            case R.string.confirm_delete_all_dialog:
                // Unchecking select-all fires its listener, which unchecks every row in the
                // adapter.
                mSelectAll.setChecked(false);
                deleteAllMessageFromServer(deleteAllSelectedList);
                break;
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case Constants.MESSAGEREQUESTCODE:
                // The result extras say which list changed. Only that list is reloaded, at the
                // page shown (the stored page number already points at the next one).
                if (data!=null && data.getExtras()!=null){
                    String type = data.getExtras().getString(Constants.TYPE);
                    if (type!=null && type.equals(Constants.INBOXDELETE)){
                        // Example: after page 2 loaded the counter is 3, so this reloads page 2.
                        getInboxMessageFromServer(inboxPageNo - 1);
                    }else if(type!=null && type.equals(Constants.OUTBOXDELETE)){
                        getOutboxMessageFromServer(outboxPageNo - 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        hideProgress();
        if (requestType == WSConstants.GET_MESSAGE_CONTACT) {
            if (response != null) {
                AutoFillResponse autoFillResponseBase = (AutoFillResponse) response;
                setAutoFilleNames(autoFillResponseBase.getListOfAutoFillValues());
            }
        } else if (Utility.ValidateResponse(this, this, response, requestType)) {
            switch (requestType) {
                case WSConstants.SEND_COMPOSE_MSG_DETAILS:
                    hideProgress();
                    ResponseHeader messageResponse = (ResponseHeader) response;
                    // Error code 0 means the send succeeded: a success dialog is shown, the outbox
                    // reloads from page 1 and the compose form is reset. Any other code leaves the
                    // form as typed.
                    if (messageResponse.getErrorCode() == 0) {
                        MessageUtils.showMessage(this, this, R.string.outbox_msg_empty, ATLIApplication.getContext().getResources().getString(R.string.message), ATLIApplication.getContext().getResources().getString(R.string.send_msg_success_dialog), R.integer.priority_default_type);
                        getOutboxMessageFromServer(1);
                        // Recipients get a fresh list and map is emptied at the same time, keeping
                        // the two in step; the name list stays hidden until a new pick shows it.
                        composeMessageToLists = new ArrayList<>();
                        map.clear();
                        mSelectedNameListView.setVisibility(View.GONE);
                        // Clearing the field also fires onTextChanged and one more lookup.
                        mToAutoCompleteTextView.setText(null);
                        mSubjectEditText.setText("");
                        mMessageEditText.setText("");
                        // High and Low are cleared and Medium is left untouched;
                        // sendMessageFromServer treats that state as Medium.
                        mHighFlag.setChecked(false);
                        mLowFlag.setChecked(false);
                    }
                    break;
                case WSConstants.GET_INBOX_MESSAGE:
                    getInboxMessageResponse(response);
                    break;
                case WSConstants.GET_OUTBOX_MESSAGE:
                    getOutboxMessageResponse(response);
                    break;
                case WSConstants.DELETE_ALL_MESSAGE:
                    // After a delete the selection is emptied and the inbox reloads from page 1.
                    deleteAllSelectedList = new ArrayList<>();
                    getInboxMessageFromServer(1);
                    break;
            }
        }
    }

    /**
     * A null reply shows an empty-outbox dialog and leaves the page counter alone. Otherwise the
     * counter goes up by one, the footer shows the first record, total and page number, and the
     * rows are replaced.
     */
    private void getOutboxMessageResponse(Object response) {
        hideProgress();
        mOutboxResponse = new OutboxResponse();
        OutboxResponse iBase = (OutboxResponse) response;
        if (iBase == null) {
            MessageUtils.showMessage(this, this, R.string.outbox_msg_empty, ATLIApplication.getContext().getResources().getString(R.string.error_title), ATLIApplication.getContext().getResources().getString(R.string.outbox_msg_empty), R.integer.priority_default_type);
        } else {
            mOutboxResponse = iBase;
            outboxPageNo ++;
            // Concatenating with an empty string makes a String whatever the getter returns, so
            // setText shows the value rather than reading it as a resource id.
            mOutboxCurrentMsgCount.setText("" + mOutboxResponse.getOutboxFirstRecords());
            mOutboxTotalMsgCount.setText("" + mOutboxResponse.getOutboxTotalRecords());
            mOutboxCurrentPageNo.setText("" +mOutboxResponse.getOutboxPageNumber());
            mOutboxResponsesList = mOutboxResponse.getOutboxList();
            // The adapter is replaced only when the new page has rows; for an empty or null list
            // the earlier adapter stays attached while mOutboxResponsesList holds the new value,
            // and the row click handler checks bounds against that new value.
            if (mOutboxResponsesList != null && mOutboxResponsesList.size() > 0) {
                outboxAdapter = new CustomOutboxAdapter(this, mOutboxResponsesList);
                mMessageOutBoxList.setAdapter(outboxAdapter);
            }
        }
    }

    /**
     * Same flow as the outbox reply, for the inbox page and its footer.
     */
    private void getInboxMessageResponse(Object response) {
        hideProgress();
        mInboxResponse = new InboxResponse();
        InboxResponse iBase = (InboxResponse) response;
        if (iBase == null) {
            MessageUtils.showMessage(this, this, R.string.inbox_msg_empty, ATLIApplication.getContext().getResources().getString(R.string.error_title), ATLIApplication.getContext().getResources().getString(R.string.inbox_msg_empty), R.integer.priority_default_type);
        } else {
            mInboxResponse = iBase;
            inboxPageNo ++;
            mCurrentMsgCount.setText("" + mInboxResponse.getFirstRecords());
            mTotalMsgCount.setText("" + mInboxResponse.getTotalMessageRecords());
            mCurrentPageNo.setText("" +mInboxResponse.getPageNo());
            mInboxResponsesList = mInboxResponse.getInboxList();
            // As with the outbox, an empty page keeps the previous adapter attached, and
            // select-all and delete then act on that adapter.
            if (mInboxResponsesList != null  && mInboxResponsesList.size() > 0) {
                inboxAdapter = new CustomInboxAdapter(this, mInboxResponsesList);
                mMessageInboxList.setAdapter(inboxAdapter);
            }
        }
    }
}
