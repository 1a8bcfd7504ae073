package com.ralvarix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.responsemodel.InboxResponseList;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.message.MessageActivity;
import com.ralvarix.screens.message.ShowMessageActivity;
import com.ralvarix.screens.message.ShowVideoActivity;
import com.ralvarix.widget.AutoFillAdapter;
import com.ralvarix.widget.CustomInboxAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTestBase {

	private HomeActivity home;
	private MessageActivity messages;
	private Intent started;

	/** Each test starts from the seeded mailboxes and opens Messages from Home's message icon. */
	@Before
	public void openMessages() throws Exception {
		home = loginToHome();
		home.findViewById(R.id.msg_icon).performClick();
		messages = Robolectric.buildActivity(MessageActivity.class, awaitStarted(home, MessageActivity.class)).setup().get();
		await(() -> row(R.id.message_inbox_list, R.id.inbox_message_subject, "Assignment 5001") != null);
	}

	@Test
	public void composedMessageReachesTheFoundUsersInboxAndTheSendersOutbox() throws Exception {
		messages.findViewById(R.id.msg_compose_btn).performClick();
		pick("Saf", "Safety Department");
		pick("Disp", "Dispatch Office");
		pick("Saf", "Safety Department");
		assertEquals(2, ((ListView) messages.findViewById(R.id.add_to_name_list)).getAdapter().getCount());
		((EditText) messages.findViewById(R.id.subject_edit_box)).setText("Trailer tyre");
		((EditText) messages.findViewById(R.id.write_msg_box)).setText("Left rear tyre is low.");
		((RadioButton) messages.findViewById(R.id.high_layout).findViewById(R.id.radio_btn)).setChecked(true);
		messages.findViewById(R.id.send_btn).performClick();
		messages.findViewById(R.id.msg_out_box_btn).performClick();
		await(() -> row(R.id.message_outbox_list, R.id.outbox_message_subject, "Trailer tyre") != null);
		assertEquals(View.GONE, messages.findViewById(R.id.add_to_name_list).getVisibility());

		List<JsonObject> inbox = withSubject(server.box("901-C", "IN"), "Trailer tyre");
		assertEquals(1, inbox.size());
		assertEquals("Test Driver", inbox.get(0).get("FROMUSER").getAsString());
		assertEquals("High", inbox.get(0).get("PRIORITYFLAG").getAsString());
		assertEquals(1, withSubject(server.box("900-C", "IN"), "Trailer tyre").size());
	}

	@Test
	public void composeWithoutSubjectIsRefused() throws Exception {
		messages.findViewById(R.id.msg_compose_btn).performClick();
		pick("Disp", "Dispatch Office");
		((EditText) messages.findViewById(R.id.write_msg_box)).setText("No subject here.");
		messages.findViewById(R.id.send_btn).performClick();
		await(() -> dialogText().contains(messages.getString(R.string.msg_subject_empty)));
		assertTrue(server.received("SendComposeMessage").isEmpty());
	}

	@Test
	public void openingAnUnreadMessageMarksItReadAndTheCountDrops() throws Exception {
		await(() -> "3".equals(((TextView) home.findViewById(R.id.count)).getText().toString()));
		assertEquals("", openedDate("Assignment 5001"));
		ShowMessageActivity show = open("Assignment 5001");
		assertTrue(((TextView) show.findViewById(R.id.showSubject)).getText().toString().contains("Assignment 5001"));
		await(() -> !openedDate("Assignment 5001").isEmpty());
		assertEquals("", openedDate("Safety reminder"));

		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		await(() -> "2".equals(((TextView) home.findViewById(R.id.count)).getText().toString()));
	}

	@Test
	public void replyReachesTheSender() throws Exception {
		ShowMessageActivity show = open("Safety reminder");
		show.findViewById(R.id.btn_replay).performClick();
		assertEquals("Safety Department", ((EditText) show.findViewById(R.id.reply_to_box)).getText().toString());
		((EditText) show.findViewById(R.id.reply_write_msg_box)).setText("Done every morning.");
		server.refusing("SendComposeMessage", true);
		show.findViewById(R.id.reply_send_btn).performClick();
		await(() -> dialogText().contains("The server could not process SendComposeMessage."));
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.progree_title) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.single_ok_button).performClick();
		server.refusing("SendComposeMessage", false);
		show.findViewById(R.id.reply_send_btn).performClick();
		await(show::isFinishing);

		List<JsonObject> reply = withSubject(server.box("901-C", "IN"), "Safety reminder");
		assertEquals(1, reply.size());
		assertEquals("Done every morning.", reply.get(0).get("MESSAGE").getAsString());
		assertEquals("Test Driver", reply.get(0).get("FROMUSER").getAsString());
	}

	@Test
	public void deletingTheShownMessageRemovesItAndReloadsTheShownPage() throws Exception {
		ShowMessageActivity show = open("Assignment 5001");
		show.findViewById(R.id.btn_delete).performClick();
		clickDialogOk();
		await(show::isFinishing);
		shadowOf(messages).receiveResult(started, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());

		await(() -> row(R.id.message_inbox_list, R.id.inbox_message_subject, "Assignment 5001") == null);
		assertTrue(withSubject(server.box("100", "IN"), "Assignment 5001").isEmpty());
		assertNotNull(row(R.id.message_inbox_list, R.id.inbox_message_subject, "Safety reminder"));
		assertEquals(1, withSubject(server.box("900-C", "OUT"), "Assignment 5001").size());
	}

	@Test
	public void selectedInboxRowsAreDeletedTogether() throws Exception {
		for (String subject : new String[] {"Assignment 5001", "Pre-trip video"})
			((CheckBox) row(R.id.message_inbox_list, R.id.inbox_message_subject, subject).findViewById(R.id.inbox_check_box)).setChecked(true);
		messages.findViewById(R.id.delete_inbox_btn).performClick();
		clickDialogOk();

		await(() -> server.box("100", "IN").size() == 1);
		assertEquals("Safety reminder", server.box("100", "IN").get(0).get("SUBJECT").getAsString());
		await(() -> row(R.id.message_inbox_list, R.id.inbox_message_subject, "Assignment 5001") == null);
		assertEquals(1, withSubject(server.box("101", "IN"), "Safety reminder").size());
	}

	@Test
	public void selectAllDeletesEveryInboxMessage() throws Exception {
		((CheckBox) messages.findViewById(R.id.select_inbox_all)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		messages.findViewById(R.id.delete_inbox_btn).performClick();
		clickDialogOk();

		await(() -> server.box("100", "IN").isEmpty());
		assertEquals(1, withSubject(server.box("101", "IN"), "Safety reminder").size());
	}

	@Test
	public void checkAllSelectsRowsNotShown() throws Exception {
		ArrayList<InboxResponseList> list = new ArrayList<>();
		for (String id : new String[] {"1", "2"}) {
			InboxResponseList m = new InboxResponseList();
			m.setCommunicatorDetailId(id);
			list.add(m);
		}
		CustomInboxAdapter adapter = new CustomInboxAdapter(messages, list);
		adapter.checkAll();
		assertEquals(2, adapter.mSelectedDeleteMessageList.size());
		adapter.unCheckAll();
		assertEquals(0, adapter.mSelectedDeleteMessageList.size());
	}

	@Test
	public void messageWithVideoStreamsItFromThePrintServer() throws Exception {
		ShowMessageActivity show = open("Pre-trip video");
		assertEquals(View.VISIBLE, show.findViewById(R.id.showVideo).getVisibility());
		show.findViewById(R.id.showVideo).performClick();
		ShowVideoActivity video = Robolectric.buildActivity(ShowVideoActivity.class, started(show, ShowVideoActivity.class)).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.videoView);
		await(() -> shadowOf(view).getVideoURIString() != null);

		String url = shadowOf(view).getVideoURIString();
		assertEquals(video.getString(R.string.base_print_url) + "videos/pretrip-safety.mp4", url);
		byte[] head = new byte[8];
		try (InputStream in = new URL(url).openStream()) {
			assertEquals(8, in.read(head));
		}
		assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
	}

	/** Taps the inbox row with that subject and opens the message screen it starts. */
	private ShowMessageActivity open(String subject) throws Exception {
		row(R.id.message_inbox_list, R.id.inbox_message_subject, subject).findViewById(R.id.inboxLayout).performClick();
		started = awaitStarted(messages, ShowMessageActivity.class);
		return Robolectric.buildActivity(ShowMessageActivity.class, started).setup().get();
	}

	/** Types the start of a name in the To box, as the driver does, and picks the suggestion. */
	private void pick(String typed, String name) throws Exception {
		AutoCompleteTextView to = (AutoCompleteTextView) messages.findViewById(R.id.to_list_edit_box);
		to.setText("");
		for (int i = 1; i <= typed.length(); i++) {
			int requests = server.received("GetContectName").size();
			to.setText(typed.substring(0, i));
			to.setSelection(i);
			await(() -> server.received("GetContectName").size() > requests);
			awaitTasks();
		}
		await(() -> to.getAdapter() != null && indexOf((AutoFillAdapter) to.getAdapter(), name) >= 0);
		// Robolectric keeps the window visibility GONE, so no drop-down pops up: pass on the row tap it would
		int index = indexOf((AutoFillAdapter) to.getAdapter(), name);
		to.getOnItemClickListener().onItemClick(null, null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int indexOf(AutoFillAdapter adapter, String name) {
		for (int i = 0; i < adapter.suggestions.size(); i++)
			if (name.equals(adapter.suggestions.get(i).getAutoFillValue())) return i;
		return -1;
	}

	/** The shown row of a box list whose text view holds that text, or null. */
	private View row(int listId, int textId, String text) {
		ListView list = (ListView) messages.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(textId);
			if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
		}
		return null;
	}

	private String openedDate(String subject) {
		return withSubject(server.box("100", "IN"), subject).get(0).get("OPENEDDATE").getAsString();
	}

	private static List<JsonObject> withSubject(List<JsonObject> box, String subject) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : box) if (subject.equals(m.get("SUBJECT").getAsString())) out.add(m);
		return out;
	}

	private static void clickDialogOk() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View single = dialog.findViewById(R.id.single_ok_button);
		(single.getVisibility() == View.VISIBLE ? single : dialog.findViewById(R.id.dialog_ok_button)).performClick();
	}
}
