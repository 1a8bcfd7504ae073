/*
 * Builds and shows a modal Android dialog whose layout, buttons and behaviour depend on a
 * DialogType and on an integer request code (dialogIdentifier). Button clicks are reported back to
 * a DialogListener. Construction from a CommonDialogDataModel only stores values. show() then runs
 * showDialog, which inflates the layout, wires this object as the click listener, sizes the window
 * and displays it. onClick switches on the clicked view id and then on the identifier: most paths
 * call okButtonClicked or cancelButtonCLicked with the identifier and dismiss, while the VIN
 * partial-result input dialogs first validate through AddCarController and stay open on failure.
 * The timer and motivational types share the countDownTimer field, which onClick cancels when the
 * single OK button is pressed.
 */
package com.ralvarix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.controllers.AddCarController;
import com.ralvarix.datamodel.CommonDialogDataModel;
import com.ralvarix.datamodel.DialogType;
import com.ralvarix.util.DateFormater;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;

import java.text.ParseException;

/**
 * Acts as its own OnClickListener for every button it wires, so every click on those buttons lands
 * in onClick.
 */
public class CommonDialog implements OnClickListener {
	/**
	 * Indexes into the three-part array returned by PreTripUtility.extractVinDetails: VIN,
	 * assignment number, load number.
	 */
	public static final int VIN_POSITION = 0;
	public static final int ASSIGNMENT_POSITION = 1;
	public static final int LOAD_POSITION = 2;

	/**
	 * Drawable used as the title bar background in most dialog types; the priority id passed to
	 * the constructor replaces it.
	 */
	private int dialogPriorityId = R.drawable.msg_default_priority;

	/**
	 * Milliseconds the TIMER_DIALOG counts down from; showDialog raises values from 1 to 999 to
	 * 1000 before the timer starts.
	 */
	private long counterStartTime = 0;
	/** holds values required for counter scheduler */
	private CountDownTimer countDownTimer = null;
	/** Holds message to be displayed in a dialog */
	private String msgContent = null;
	/** Holds the title for dialog */
	private String msgTitle;

	private Dialog mDialog;
	private Context mContext;
	private View dialogView = null;
	/**
	 * Request code from the model. It chooses button sets and validation in the switches below and
	 * is handed back unchanged in every listener callback, so the caller can tell dialogs apart.
	 * The case labels compare it to resource ids and one Constants value.
	 */
	private int dialogIdentifier;
	private DateFormater dateFormat = null;
	private DialogType msgType;
	private DialogListener mPopupDialogListener;
	private EditText mInputTxt;
	private Button okButton, cancelButton;
	/**
	 * Filled only by extractVinDetails for the VIN partial-result input dialogs and read by the
	 * validation in onClick.
	 */
	private String mVinNo;
	private int assignmentNo, loadNo;

	/** Common message Linear layout reference */
	private LinearLayout mCommonMsgLyt;

	/** Actual constructor which has msgtitle, msgcontent inputs */
	private CommonDialog(Activity activity, DialogType type, int reqCode,
			String messageTitle, String content, int priorityId) {
		// Only stores values and creates the Dialog with the custom style; no view exists until
		// show() runs, so the listener can still be attached after this returns.
		mContext = activity;
		dialogIdentifier = reqCode;
		setDialogPriorityId(priorityId);
		setMsgType(type);
		setMsgTitle(messageTitle);
		setMsgContent(content);
		mDialog = new Dialog(mContext, R.style.CustomMessageDialog);
	}

	/** New constructor which take complete model as input */
	public CommonDialog(Activity activity,
			CommonDialogDataModel msgDialogDataModel,
			DialogListener mDialogListener) {
		// Delegates first so every model field, including the counter time, is stored before the
		// listener is attached.
		this(activity, msgDialogDataModel);
		mPopupDialogListener = mDialogListener;
	}

	/** Builds the dialog from the values held by the data model */
	private CommonDialog(Activity activity,
			CommonDialogDataModel msgDialogDataModel) {
		this(activity, msgDialogDataModel.getType(),
				msgDialogDataModel.getReqCode(),
				msgDialogDataModel.getDialogTitle(),
				msgDialogDataModel.getDialogContent(),
				msgDialogDataModel.getPriorityId());
		MLog.e("", "dialog called");
		// Read only by the TIMER_DIALOG branch; other types ignore it.
		setCounterStartTime(msgDialogDataModel.getLeftCounterTime());
	}

	/**
	 * Each call inflates a fresh view and, for the timed types, creates and starts a new timer in
	 * showDialog.
	 */
	public void show() {
		MLog.e("", "Msg type:" + getMsgType());
		showDialog(getMsgType());
	}

	/**
	 * Suppresses the deprecation warning for Display.getWidth, which is used below to size the
	 * window.
	 */
	@SuppressWarnings("deprecation")
	private void showDialog(DialogType type) {
		switch (type) {
		case ERROR_DIALOG:
			dialogView = View
					.inflate(mContext, R.layout.msg_dialog_screen, null);
			((TextView) dialogView.findViewById(R.id.dialog_title_text))
					.setText("Error");
			// Only a non-empty title replaces the default "Error"; unlike the other types, a title
			// made only of spaces is kept as it is.
			if (msgTitle != null && msgTitle.length() > 0) {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText(msgTitle);
			}

			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setText(msgContent);
			okButton = (Button) dialogView.findViewById(R.id.dialog_ok_button);
			cancelButton = (Button) dialogView
					.findViewById(R.id.dialog_cancel_button);
			// Both buttons route back to onClick; the single OK button is hidden, so only this
			// pair is usable.
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			((Button) dialogView.findViewById(R.id.single_ok_button))
					.setVisibility(View.GONE);
			break;

		case INPUT_DIALOG:
			dialogView = View.inflate(mContext, R.layout.input_dialog_screen,
					null);
			((TextView) dialogView.findViewById(R.id.dialog_title_text))
					.setText(msgTitle);
			// The positive button here is dialog_submit_button, so its clicks reach onClick under
			// that id, not dialog_ok_button.
			okButton = (Button) dialogView
					.findViewById(R.id.dialog_submit_button);
			cancelButton = (Button) dialogView
					.findViewById(R.id.dialog_cancel_button);
			mInputTxt = (EditText) dialogView
					.findViewById(R.id.input_edit_text);
			((Button) dialogView.findViewById(R.id.dialog_resendotp_button))
					.setOnClickListener(this);
			switch (dialogIdentifier) {
			// The bonus dialog is a plain agree/disagree prompt. Its input field is hidden, so its
			// text stays empty, and the empty-input branch of onClick is what confirms it.
			case R.integer.bonus_dialog_identifier:
				((Button) dialogView.findViewById(R.id.dialog_resendotp_button))
						.setVisibility(View.GONE);
				mInputTxt.setVisibility(View.GONE);
				okButton.setBackgroundResource(R.drawable.agree);
				cancelButton.setBackgroundResource(R.drawable.disagree);
				break;
			case R.string.vin_check_partial_result_add_car:
			case R.string.vin_check_partial_result_org:
			case R.string.vin_check_partial_result:
				((Button) dialogView.findViewById(R.id.dialog_resendotp_button))
						.setVisibility(View.GONE);
				mInputTxt.setVisibility(View.VISIBLE);
				// Must run before msgContent is overwritten below, because it parses the original
				// content into VIN, assignment and load numbers; the VIN then pre-fills the field
				// for correction.
				extractVinDetails(msgContent);
				mInputTxt.setText(mVinNo);
				// The parsed content is replaced by the generic prompt string, which is what the
				// input label shows.
				msgContent = mContext.getResources().getString(
						R.string.vin_check_partial_result);
				break;
			default:
				break;
			}
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			((TextView) dialogView.findViewById(R.id.dialog_title_text))
					.setBackgroundResource(getDialogPriorityId());
			((TextView) dialogView.findViewById(R.id.input_title_text))
					.setText(msgContent);
			break;

		case COMMUNICATOR_DIALOG:
			dialogView = View.inflate(mContext,
					R.layout.communicator_msg_dialog, null);

			// A null, empty or whitespace-only title falls back to "Message".
			if (msgTitle == null || msgTitle.trim().length() == 0) {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText("Message");
			} else {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText(msgTitle);
			}
			((TextView) dialogView.findViewById(R.id.dialog_title_text))
					.setBackgroundResource(getDialogPriorityId());
			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setText(msgContent);
			// Communicator dialogs get the single OK button and never the ok/cancel pair.
			int singleokVisibility = View.VISIBLE;
			int okCancelVisibility = View.GONE;
			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setMovementMethod(new ScrollingMovementMethod());
			setSingleOkViewVisibilty((ViewGroup) dialogView, singleokVisibility);
			setOkCancelViewVisibilty((ViewGroup) dialogView, okCancelVisibility);
			break;
		case MESSAGE_DIALOG:
			dialogView = View
					.inflate(mContext, R.layout.msg_dialog_screen, null);

			// Kept as a field so the upload success and failure cases below can swap its white
			// background for a coloured border.
			mCommonMsgLyt = (LinearLayout) dialogView
					.findViewById(R.id.common_dialog_msg_lyt);
			mCommonMsgLyt.setBackground(ContextCompat.getDrawable(mContext,
					R.drawable.white_background));

			okButton = (Button) dialogView.findViewById(R.id.dialog_ok_button);
			cancelButton = (Button) dialogView
					.findViewById(R.id.dialog_cancel_button);

			if (msgTitle == null || msgTitle.trim().length() == 0) {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText("Message");
			} else {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText(msgTitle);
			}
			((TextView) dialogView.findViewById(R.id.dialog_title_text))
					.setBackgroundResource(getDialogPriorityId());
			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setText(msgContent);
			singleokVisibility = View.VISIBLE;
			okCancelVisibility = View.GONE;
			// These defaults apply to any identifier not listed below: single OK button with the
			// alert icon.
			int iconId = R.drawable.alert;
			// Get the dialog identifier and hide the button visibility.
			switch (dialogIdentifier) {
			// Java needs every case label to be a distinct compile-time constant, so this
			// Constants value cannot equal any resource id listed below.
			case Constants.CAR_ALREADY_IN_POS:
				iconId = R.drawable.alert;
				singleokVisibility = View.GONE;
				okCancelVisibility = View.VISIBLE;
				break;
			// VIN incorrect dialog.
			case R.string.incorrect_barcode_title:
			case R.string.driver_id_null:
			case R.string.sign_odometer_empty:
			case R.string.no_units_available:
			case R.string.manual_sever_code_empty:
			case R.string.manual_qty_code_empty:
			case R.string.manual_location_code_empty:
			case R.string.manual_type_code_empty:
			case R.string.manual_spinner_area_code_empty:
			case R.integer.validation_failed_identifier:
			case R.string.error_lock_vin_from_server:
			case R.string.enpty_vin_cannot_remove:
			case R.string.error_delete_all_dialog:
			case R.string.outbox_msg_empty:
			case R.string.inbox_msg_empty:
			case R.string.msg_empty:
			case R.string.msg_subject_empty:
			case R.string.drop_ok_to_ship_dialog:
				singleokVisibility = View.VISIBLE;
				okCancelVisibility = View.GONE;
				iconId = R.drawable.alert;
				break;
			case R.string.nfc_enable:
				singleokVisibility = View.VISIBLE;
				okCancelVisibility = View.GONE;
				iconId = R.drawable.alert;
				break;
			// upload success message dialog
			case R.string.upload_success:
				// Uses a green border instead of the white background; iconId 0 passes no
				// drawable, so the content has no left icon.
				if(mCommonMsgLyt!=null){
				mCommonMsgLyt.setBackground(ContextCompat.getDrawable(mContext,
						R.drawable.green_border));}
				singleokVisibility = View.VISIBLE;
				okCancelVisibility = View.GONE;
				iconId = 0;
				break;
				// upload failed message dialog
			case R.string.uploading_failed:
				// Same as the success case but with a red border.
				if(mCommonMsgLyt!=null){
				mCommonMsgLyt.setBackground(ContextCompat.getDrawable(mContext,
						R.drawable.red_border));}
				singleokVisibility = View.VISIBLE;
				okCancelVisibility = View.GONE;
				iconId = 0;
				break;
			case R.string.no_item_selected:
			case R.string.clear_draw_diagram:
			case R.string.accident_upload_success:
			case R.string.notification_current_vin_deleted:
			case R.string.notification_current_load_deleted:
			case R.string.notification_current_assignment_deleted:
			case R.string.add_ok_to_ship_dialog:
				singleokVisibility = View.VISIBLE;
				okCancelVisibility = View.GONE;
				iconId = R.drawable.alert;
				break;
			case R.string.delete_car_conformation:
			case R.string.cancel_pretrip:
			case R.string.no_contact_info_dialog:
			case R.string.no_contact_info_dialog_des:
			case R.string.not_old_driver:
			case R.string.fetch_get_assignment_from_server:
			case R.string.car_collect_amount_validation:
			case R.string.lock_button_click_msg:
				singleokVisibility = View.GONE;
				okCancelVisibility = View.VISIBLE;
				iconId = R.drawable.alert;
				break;
			case R.string.lat_long_error_msg:
			case R.string.upload_logout_message:
			case R.string.delete_confirmation:
			case R.string.logout_message:
			case R.string.drop_confirmation_message:
			case R.string.damage_delete_confirmation:
				singleokVisibility = View.GONE;
				okCancelVisibility = View.VISIBLE;
				iconId = R.drawable.alert;
				break;
			case R.string.pre_trip_wrong_trailer_scanned:
			case R.string.pre_trip_wrong_truck_scanned:
				singleokVisibility = View.VISIBLE;
				okCancelVisibility = View.GONE;
				iconId = R.drawable.alert;
				break;
			case R.string.car_puller_dialog_content:
				singleokVisibility = View.GONE;
				okCancelVisibility = View.VISIBLE;
				iconId = R.drawable.alert;
				// Gives the ok/cancel pair yes/no images. setOkCancelViewVisibilty later looks up
				// the same button views again, so these backgrounds are kept.
				okButton.setBackgroundResource(R.drawable.yes_icon);
				cancelButton.setBackgroundResource(R.drawable.no_icon);
				break;
				// for confirming delete scanned VIN details.
			case R.string.confirm_delete_dialog:
			case R.string.confirm_delete_all_dialog:
			case R.string.is_car_info_check_mandatory:
			case R.string.second_drop_confirmation_message:
				singleokVisibility = View.GONE;
				okCancelVisibility = View.VISIBLE;
				iconId = R.drawable.alert;
				okButton.setBackgroundResource(R.drawable.yes_icon);
				cancelButton.setBackgroundResource(R.drawable.no_icon);
				break;
			case R.string.accident_attach_overwrite_four_msg:
			case R.string.accident_attach_overwrite_draw_msg:
			case R.string.accident_attach_overwrite_msg:
			case R.string.attach_overwrite_msg: 
				singleokVisibility = View.GONE;
				okCancelVisibility = View.VISIBLE;
				iconId = R.drawable.alert;
				// These overwrite prompts keep ok/cancel wording but with explicit ok and cancel
				// images.
				okButton.setBackgroundResource(R.drawable.ok);
				cancelButton.setBackgroundResource(R.drawable.cancel);
				break;
			default:
				break;
			}
			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
			// Exactly one of the single button or the ok/cancel pair is shown; each helper also
			// attaches this click listener when it makes its buttons visible.
			setSingleOkViewVisibilty((ViewGroup) dialogView, singleokVisibility);
			setOkCancelViewVisibilty((ViewGroup) dialogView, okCancelVisibility);
			break;
		case TIMER_DIALOG:
			// Worked case: a stored 400 ms becomes 1000, so the countdown lasts at least one
			// second; 0 or a negative value is passed through unchanged.
			if (0 < getCounterStartTime() && getCounterStartTime() < 1000) {
				setCounterStartTime(1000);
			}

			dialogView = View
					.inflate(mContext, R.layout.msg_dialog_screen, null);
			if (msgTitle == null || msgTitle.trim().length() == 0) {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText("Message");
			} else {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText(msgTitle);
			}
			((TextView) dialogView.findViewById(R.id.dialog_title_text))
					.setBackgroundResource(getDialogPriorityId());

			// Shows the message with the starting time before the first tick arrives.
			updateTimer(getCounterStartTime());
			singleokVisibility = View.VISIBLE;
			okCancelVisibility = View.GONE;
			iconId = R.drawable.alert;

			// Ticks each second, rewriting the content with msgContent plus the remaining time. On
			// finish it reports OK with the identifier and dismisses, as if the user had pressed
			// OK.
			setCountDownTimer(new CountDownTimer(getCounterStartTime(), 1000) {
				public void onTick(long millisUntilFinished) {
					updateTimer(millisUntilFinished);
				}

				public void onFinish() {
					mPopupDialogListener.okButtonClicked(null,
							dialogIdentifier);
					mDialog.dismiss();
				}

			});
			getCountDownTimer().start();
			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
			setSingleOkViewVisibilty((ViewGroup) dialogView, singleokVisibility);
			setOkCancelViewVisibilty((ViewGroup) dialogView, okCancelVisibility);
			break;
		// The single OK button works as a countdown: it shows numbers and is not clickable until
		// the timer ends.
		case MOTIVATIONAL_DIALOG:
			dialogView = View
					.inflate(mContext, R.layout.msg_dialog_screen, null);
			if (msgTitle == null || msgTitle.trim().length() == 0) {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText("Message");
			} else {
				((TextView) dialogView.findViewById(R.id.dialog_title_text))
						.setText(msgTitle);
			}
			((TextView) dialogView.findViewById(R.id.dialog_title_text))
					.setBackgroundResource(getDialogPriorityId());

			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setText(getMsgContent());
			singleokVisibility = View.VISIBLE;
			okCancelVisibility = View.GONE;
			iconId = R.drawable.alert;

			// The single OK button shows a countdown and becomes clickable when it ends
			setCountDownTimer(new CountDownTimer(3000, 500) {
				// Integer division counts half-seconds: 2600 ms left shows "5" and 1200 ms shows
				// "2", so the first tick can show a number above the initial "3".
				public void onTick(long millisUntilFinished) {
					setSingleOkViewText((ViewGroup) dialogView,
							"" + millisUntilFinished / 500);
				}

				// Clears the number, gives the button its normal OK image and only now makes it
				// clickable.
				public void onFinish() {
					MLog.e("", "onFinish");
					setSingleOkViewText((ViewGroup) dialogView, "");
					setSingleOkViewImage((ViewGroup) dialogView,
							R.drawable.ok_button_selector);
					setSingleOkClickSatus((ViewGroup) dialogView, true);
				}

			});

			((TextView) dialogView.findViewById(R.id.dialog_content_text))
					.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
			setSingleOkViewVisibilty((ViewGroup) dialogView, singleokVisibility);
			// State before the first tick: text "3", no background image and not clickable.
			setSingleOkViewText((ViewGroup) dialogView, "3");
			setSingleOkViewImage((ViewGroup) dialogView, 0);
			setSingleOkClickSatus((ViewGroup) dialogView, false);
			setOkCancelViewVisibilty((ViewGroup) dialogView, okCancelVisibility);
			// Started after the button is made visible, because the text, image and clickable
			// setters do nothing on a hidden button.
			getCountDownTimer().start();

			break;
		default:
			break;
		}

		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Most dialogs take 80% of the display width, e.g. a 1080 px display gives 864 px, with
		// the height wrapping the content.
		int width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8);

		LayoutParams param;

		switch (type) {
		// Communicator dialogs fill the parent in both directions.
		case COMMUNICATOR_DIALOG:
			param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			break;

		default:
			param = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
			break;
		}

		mDialog.setContentView(dialogView, param);
		// The back key cannot close it, so only the buttons, the timer or extractVinDetails end
		// the dialog.
		mDialog.setCancelable(false);

		// Skipped while the activity is finishing; any exception from show is logged and
		// swallowed, leaving the dialog unshown.
		if (!((Activity) mContext).isFinishing()) {
			try {
				mDialog.show();
			} catch (final Exception e) {
				Log.e("Error", "=====>:" + e.getMessage());
			}
		}
	}

	/**
	 * Switches first on the clicked view id, then on dialogIdentifier for the identifiers that
	 * need extra handling.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_ok_button:
			switch (dialogIdentifier) {
			// Validation results -1 and 0 mark the field with an error and keep the dialog open.
			// Results 1 and 2 send the typed VIN, formatted with the result, to the listener and
			// dismiss. Any other value does nothing.
			case R.string.vin_check_partial_result:
				String correctVin = mInputTxt.getText().toString().trim();
				// This path validates mVinNo, the VIN parsed from the message, with mode 1, while
				// correctVin, the typed text, is what gets forwarded.
				int result = AddCarController.getInstance().onVinValidation(
						mVinNo, assignmentNo, loadNo, 1);
				switch (result) {
				case -1:
				case 0:
					mInputTxt.setError("Invalid Vin");
					break;
				case 1:
				case 2:
					mPopupDialogListener.okButtonClicked(
							PreTripUtility.formatVinPartialCheckResult(
									correctVin, result), dialogIdentifier);
					mDialog.dismiss();
					break;

				default:
					break;
				}
				break;

			case R.string.vin_check_partial_result_add_car:
				correctVin = mInputTxt.getText().toString().trim();
				// Same handling as above with mode 2, again validating the parsed mVinNo.
				result = AddCarController.getInstance().onVinValidation(mVinNo,
						assignmentNo, loadNo, 2);
				switch (result) {
				case -1:
				case 0:
					mInputTxt.setError("Invalid Vin");
					break;
				case 1:
				case 2:
					mPopupDialogListener.okButtonClicked(
							PreTripUtility.formatVinPartialCheckResult(
									correctVin, result), dialogIdentifier);
					mDialog.dismiss();
					break;

				default:
					break;
				}
				break;

			case R.string.vin_check_partial_result_org:
				correctVin = mInputTxt.getText().toString().trim();
				// Validates the typed text with mode 5 and shows the error in red through
				// Html.fromHtml.
				result = AddCarController.getInstance()
						.onVinValidation(correctVin, assignmentNo, loadNo, 5);
				switch (result) {
				case -1:
				case 0:
					mInputTxt.setError(Html
							.fromHtml("<font color='red'>Invalid Vin</font>"));
					break;
				case 1:
				case 2:
					mPopupDialogListener.okButtonClicked(
							PreTripUtility.formatVinPartialCheckResult(
									correctVin, result), dialogIdentifier);
					mDialog.dismiss();
					break;

				default:
					break;
				}
				break;
			default:
				// Plain message and error dialogs just confirm and close.
				mPopupDialogListener.okButtonClicked(null, dialogIdentifier);
				mDialog.dismiss();
				break;
			}
			break;

		case R.id.dialog_submit_button:
			// Validation runs only when the field has text. With an empty field nothing happens
			// and the dialog stays open, except for the bonus dialog handled in the else branch.
			String scanCode = mInputTxt.getEditableText().toString();
			if (scanCode != null && scanCode.length() > 0) {
				switch (dialogIdentifier) {
				case R.string.vin_check_partial_result:
					// Unlike the OK-button path, every submit case validates the typed text rather
					// than mVinNo.
					String correctVin = mInputTxt.getText().toString().trim();
					int result = AddCarController
							.getInstance()
							.onVinValidation(
									correctVin,
									assignmentNo,
									loadNo,
									1);
					switch (result) {
					case -1:
					case 0:
						mInputTxt.setError("Invalid Vin");
						break;
					case 1:
					case 2:
						mPopupDialogListener.okButtonClicked(
								PreTripUtility.formatVinPartialCheckResult(
										correctVin, result), dialogIdentifier);
						mDialog.dismiss();
						break;

					default:
						break;
					}
					break;

				case R.string.vin_check_partial_result_add_car:
					correctVin = mInputTxt.getText().toString().trim();
					result = AddCarController.getInstance().onVinValidation(
							correctVin, assignmentNo, loadNo, 2);
					switch (result) {
					case -1:
					case 0:
						mInputTxt.setError("Invalid Vin");
						break;

					case 1:
					case 2:
						mPopupDialogListener.okButtonClicked(
								PreTripUtility.formatVinPartialCheckResult(
										correctVin, result), dialogIdentifier);
						mDialog.dismiss();
						break;

					default:
						break;
					}
					break;
				case R.string.vin_check_partial_result_org:
					correctVin = mInputTxt.getText().toString().trim();
					result = AddCarController
							.getInstance()
							.onVinValidation(
									correctVin,
									assignmentNo,
									loadNo,
									5);
					MLog.e("", " result " + result);
					switch (result) {
					case -1:
					case 0:
						// Focus is moved to the field so its error popup is shown.
						mInputTxt.requestFocus();
						mInputTxt.setError(Html
								.fromHtml("<font color='red'>Invalid Vin</font>"));

						break;

					case 1:
					case 2:
						mPopupDialogListener
								.okButtonClicked(
										PreTripUtility
												.formatVinPartialCheckResult(
														correctVin, result),
										dialogIdentifier);
						mDialog.dismiss();
						break;

					default:
						break;
					}
					break;

				default:
					mPopupDialogListener
							.okButtonClicked(null, dialogIdentifier);
					mDialog.dismiss();
					break;
				}
			} else {
				switch (dialogIdentifier) {
				// The bonus dialog hides its input, so its empty text reaches this branch and is
				// treated as agreement.
				case R.integer.bonus_dialog_identifier:
					mPopupDialogListener
							.okButtonClicked(null, dialogIdentifier);
					mDialog.dismiss();
					break;

				default:
					break;
				}
			}
			break;

		case R.id.dialog_resendotp_button:
			// Only clears the field; there is no listener call and the dialog stays open.
			scanCode = mInputTxt.getEditableText().toString();
			if (scanCode != null && scanCode.length() > 0) {
				mInputTxt.setText(null);
			}
			break;

		case R.id.single_ok_button:
			// Stops a running timer so its onFinish cannot report OK a second time after this
			// dismissal.
			if (getCountDownTimer() != null) {
				getCountDownTimer().cancel();
			}
			mPopupDialogListener.okButtonClicked(null, dialogIdentifier);
			mDialog.dismiss();
			break;
		case R.id.dialog_cancel_button:
			// The dialog is dismissed before the listener is notified, the reverse of the order
			// used on the OK paths.
			mDialog.dismiss();
			mPopupDialogListener.cancelButtonCLicked(dialogIdentifier);
			break;

		default:
			break;
		}
	}

	private void setButtonImage() {
		((Button) dialogView.findViewById(R.id.dialog_ok_button))
				.setBackgroundResource(R.drawable.no);
		((Button) dialogView.findViewById(R.id.dialog_cancel_button))
				.setBackgroundResource(R.drawable.agree);
	}

	/**
	 * When the button is shown it is also wired to this listener; hiding it leaves any listener in
	 * place.
	 */
	private void setSingleOkViewVisibilty(ViewGroup dialogView,
			int visibilityStatus) {
		((Button) dialogView.findViewById(R.id.single_ok_button))
				.setVisibility(visibilityStatus);
		if (visibilityStatus == View.VISIBLE) {
			((Button) dialogView.findViewById(R.id.single_ok_button))
					.setOnClickListener(this);
		}
	}

	/**
	 * Like the image and clickable setters below, this acts only while the single OK button is
	 * visible, so on dialogs that hide it the call does nothing.
	 */
	private void setSingleOkViewText(ViewGroup dialogView, String text) {
		int visibilityStatus = ((Button) dialogView
				.findViewById(R.id.single_ok_button)).getVisibility();
		if (visibilityStatus == View.VISIBLE) {
			((Button) dialogView.findViewById(R.id.single_ok_button))
					.setText(text);
		}
	}

	private void setSingleOkViewImage(ViewGroup dialogView, int image) {
		int visibilityStatus = ((Button) dialogView
				.findViewById(R.id.single_ok_button)).getVisibility();
		if (visibilityStatus == View.VISIBLE) {
			((Button) dialogView.findViewById(R.id.single_ok_button))
					.setBackgroundResource(image);
		}
	}

	private void setSingleOkViewEnable(ViewGroup dialogView,
			boolean visibilityStatus) {
		((Button) dialogView.findViewById(R.id.single_ok_button))
				.setEnabled(visibilityStatus);
		if (visibilityStatus) {
			((Button) dialogView.findViewById(R.id.single_ok_button))
					.setOnClickListener(this);
		}
	}

	private void setSingleOkClickSatus(ViewGroup dialogView, boolean clickStatus) {
		int visibilityStatus = ((Button) dialogView
				.findViewById(R.id.single_ok_button)).getVisibility();
		if (visibilityStatus == View.VISIBLE) {
			((Button) dialogView.findViewById(R.id.single_ok_button))
					.setClickable(clickStatus);
		}
	}

	/**
	 * The ok/cancel pair lives in one holder layout. When it is shown, the buttons are looked up
	 * again and wired to this listener, overwriting okButton and cancelButton.
	 */
	private void setOkCancelViewVisibilty(ViewGroup dialogView,
			int visibilityStatus) {
		((LinearLayout) dialogView.findViewById(R.id.dialog_ok_cance_holder))
				.setVisibility(visibilityStatus);
		switch (visibilityStatus) {
		case View.VISIBLE:
			okButton = (Button) dialogView.findViewById(R.id.dialog_ok_button);
			cancelButton = (Button) dialogView
					.findViewById(R.id.dialog_cancel_button);
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);

			break;

		default:
			break;
		}
	}

	/**
	 * @return the dialogPriorityId
	 */
	public int getDialogPriorityId() {
		return dialogPriorityId;
	}

	/**
	 * @param dialogPriorityId
	 *            the dialogPriorityId to set
	 */
	public void setDialogPriorityId(int dialogPriorityId) {
		this.dialogPriorityId = dialogPriorityId;
	}

	/**
	 * 
	 * @param remainTime
	 * @return String remaining time as minutes and seconds
	 * @throws ParseException
	 */
	private String getRemainingTime(long remainTime) throws ParseException {
		// Formats milliseconds as minutes and seconds through the lazily created DateFormater.
		return getDateFormat().convertStringToTimeMinSec(remainTime);
	}

	/**
	 * @return the msgContent
	 */
	public String getMsgContent() {
		return msgContent;
	}

	/**
	 * @param msgContent
	 *            the msgContent to set
	 */
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * Timer updating.
	 * 
	 */
	private void updateTimer(long remainingtime) {
		// Rebuilt from msgContent on each tick rather than appended to the current text, so old
		// times never pile up; on a ParseException the bare message is shown.
		String content = msgContent;
		try {
			content = content + " " + getRemainingTime(remainingtime);
		} catch (ParseException e) {
			MLog.e("", "Exception at parsing time");
			content = msgContent;
		}
		((TextView) dialogView.findViewById(R.id.dialog_content_text))
				.setText(content);
		((TextView) dialogView.findViewById(R.id.dialog_content_text))
				.invalidate();
	}

	private void extractVinDetails(String partialVin) {
		String[] vinEtracts = PreTripUtility.extractVinDetails(partialVin);
		// Needs exactly three parts; otherwise the dialog is dismissed and the listener gets a
		// cancel for this identifier. Integer.parseInt throws NumberFormatException if the
		// assignment or load part is not numeric.
		if (null != vinEtracts && 3 == vinEtracts.length) {
			mVinNo = vinEtracts[VIN_POSITION];
			assignmentNo = Integer.parseInt(vinEtracts[ASSIGNMENT_POSITION]);
			loadNo = Integer.parseInt(vinEtracts[LOAD_POSITION]);
		} else {
			mDialog.dismiss();
			mPopupDialogListener.cancelButtonCLicked(dialogIdentifier);
		}
	}

	/**
	 * @return the dateFormat
	 */
	public DateFormater getDateFormat() {
		// Created on first use; setDateFormat can supply another instance before the first timer
		// update.
		if (dateFormat == null) {
			dateFormat = new DateFormater();
		}
		return dateFormat;
	}

	/**
	 * @param dateFormat
	 *            the dateFormat to set
	 */
	public void setDateFormat(DateFormater dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * @return the counterStartTime
	 */
	public long getCounterStartTime() {
		return counterStartTime;
	}

	/**
	 * @param counterStartTime
	 *            the counterStartTime to set
	 */
	public void setCounterStartTime(long counterStartTime) {
		this.counterStartTime = counterStartTime;
	}

	/**
	 * @return the msgType
	 */
	public DialogType getMsgType() {
		return msgType;
	}

	/**
	 * @param msgType
	 *            the msgType to set
	 */
	public void setMsgType(DialogType msgType) {
		this.msgType = msgType;
	}

	/**
	 * @return the msgTitle
	 */
	public String getMsgTitle() {
		return msgTitle;
	}

	/**
	 * @param msgTitle
	 *            the msgTitle to set
	 */
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	/**
	 * @return the countDownTimer
	 */
	public CountDownTimer getCountDownTimer() {
		return countDownTimer;
	}

	/**
	 * @param countDownTimer
	 *            the countDownTimer to set
	 */
	public void setCountDownTimer(CountDownTimer countDownTimer) {
		// Shared by the timer and motivational dialogs; onClick cancels whatever timer is stored
		// here when the single OK button is pressed.
		this.countDownTimer = countDownTimer;
	}
}
