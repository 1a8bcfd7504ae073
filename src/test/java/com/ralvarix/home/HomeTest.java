/*
 * Drives the home screen under Robolectric against the served test data. Each test logs in to
 * reach HomeActivity, clicks grid entries by position, then checks what followed: the screens
 * started, the dialogs, the requests the server received, and the local database and files.
 * Several tests first stage a pending origin upload and re-run onResume, so the Upload Data entry
 * shows its marker. Request counts are read before an action, so each await waits for the count to
 * grow rather than for a fixed value.
 */
package com.ralvarix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.IntentPassingConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.screens.accidentreport.AccidentMainActivity;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.checkcall.CheckCallActivity;
import com.ralvarix.screens.message.MessageActivity;
import com.ralvarix.screens.pretripinspection.OdometerActivity;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.screens.viewassignment.ViewAssignmentBriefActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.tallania.log.LogUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

	/**
	 * Grid positions of the Refresh, Log Off and Upload Data entries. click passes each as both
	 * position and id. Positions 0 to 5 are covered by the screens array in
	 * eachEntryOpensItsScreen.
	 */
	private static final int REFRESH = 6, LOG_OFF = 7, UPLOAD_DATA = 8;

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		HomeActivity home = loginToHome();
		// Indexed by grid position: entry i must start screens[i]. BriefActivity appears at both 0
		// and 3, and the loop tells the two apart by the IS_FROM_ORIGIN extra.
		Class<?>[] screens = {BriefActivity.class, CheckCallActivity.class, ViewAssignmentBriefActivity.class,
				BriefActivity.class, OdometerActivity.class, ViewPreTripInspectionActivity.class};
		for (int i = 0; i < screens.length; i++) {
			click(home, i);
			Intent intent = started(home, screens[i]);
			assertNotNull(screens[i].getSimpleName(), intent);
			// Only position 0 must carry IS_FROM_ORIGIN true. The default passed is always the
			// opposite of the expected value, so a missing extra fails at both positions: at 0 it
			// yields false, at 3 it yields true.
			if (screens[i] == BriefActivity.class)
				assertEquals(i == 0, intent.getBooleanExtra(IntentPassingConstants.IS_FROM_ORIGIN, i != 0));
		}
		// The message icon and the accident report are outside the grid, so they are clicked as
		// plain views.
		home.findViewById(R.id.msg_icon).performClick();
		assertNotNull(started(home, MessageActivity.class));
		home.findViewById(R.id.accident_report).performClick();
		assertNotNull(started(home, AccidentMainActivity.class));
	}

	@Test
	public void refreshReplacesTheAssignmentsWithTheServedOnes() throws Exception {
		HomeActivity home = loginToHome();
		LocalDBStorage db = new LocalDBStorage(home);
		// Precondition: assignment 5003 is stored after login, so its absence afterwards shows
		// that the refresh removed it.
		assertTrue(db.isSelectedAssignmentAvailable("5003"));
		// the server drops assignment 5003 (load 7004) and gives the driver 5002 (load 7003)
		JsonArray assignments = data.getAsJsonArray("assignments");
		// Walks backwards so that removing index i does not shift the entries still to be visited.
		for (int i = assignments.size() - 1; i >= 0; i--) {
			JsonObject assignment = assignments.get(i).getAsJsonObject();
			if (assignment.get("ASSIGNMENTNUMBER").getAsInt() == 5003) assignments.remove(i);
			else assignment.addProperty("DRIVERREF", "DRV100");
		}
		// Count taken before the refresh, so the await below waits for a new GetAssignment call
		// rather than one made during login.
		int asked = server.received("GetAssignment").size();
		click(home, REFRESH);
		// Refresh first asks for confirmation; the fetch only follows once the dialog's OK is
		// pressed.
		assertTrue(dialogText().contains(home.getString(R.string.fetch_get_assignment_from_server)));
		press(R.id.dialog_ok_button);
		await(() -> server.received("GetAssignment").size() > asked);
		// Lets the work that stores the fetched assignments finish before the database is read.
		awaitTasks();
		// Load 7003 is now stored with its two cars under the newly given assignment 5002.
		assertEquals(2, db.getCarsInLoad(7003).size());
		assertEquals(5002, db.GetLoadInAssignment(7003).getAssignmentId());
		assertFalse(db.isSelectedAssignmentAvailable("5003"));
		// The origin list (grid entry 0) must show the kept load. For the dropped load 7004,
		// loadRow is expected to fail with an AssertionError.
		BriefActivity origin = openLoadList(home, 0);
		assertNotNull(loadRow(origin, 7003));
		assertThrows(AssertionError.class, () -> loadRow(origin, 7004));
	}

	@Test
	public void uploadDataSendsThePendingLoadAndClearsIt() throws Exception {
		HomeActivity home = loginToHome();
		// Staging the pending upload and resuming Home turns the Upload Data marker on.
		Load load = stagePendingOriginUpload(home, 7002);
		assertTrue(isBlinking(home));
		click(home, UPLOAD_DATA);
		await(() -> dialogText().contains(home.getString(R.string.upload_success)));
		// On the server the load is receipted, and the request carried load 7002 and driver
		// DRV100.
		assertTrue(server.load(7002).get("ISRECEIPTED").getAsBoolean());
		JsonObject sent = server.lastRequest("UploadData").getAsJsonObject("UploadDataRQ");
		assertEquals(7002, sent.getAsJsonArray("LOADS").get(0).getAsJsonObject().get("LOADNUMBER").getAsInt());
		assertEquals("DRV100", sent.getAsJsonObject("DRIVERINFO").get("DRIVERREF").getAsString());
		// After a successful upload the pending file is gone. The staged Load is receipted and no
		// longer waiting, and the marker goes off.
		assertNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		assertTrue(load.isReceipted());
		assertFalse(load.isToBeUploaded());
		assertFalse(isBlinking(home));
	}

	@Test
	public void refusedUploadShowsFailureAndKeepsTheFile() throws Exception {
		HomeActivity home = loginToHome();
		stagePendingOriginUpload(home, 7001);
		// The refusal is undone in finally, so a failed await does not leave the shared server
		// refusing for later tests.
		server.refusing("UploadData", true);
		try {
			click(home, UPLOAD_DATA);
			await(() -> dialogText().contains(home.getString(R.string.uploading_failed)));
		} finally {
			server.refusing("UploadData", false);
		}
		// Passes both when the load has no ISRECEIPTED field and when that field is false.
		assertFalse(server.load(7001).has("ISRECEIPTED") && server.load(7001).get("ISRECEIPTED").getAsBoolean());
		// On failure the pending data stays saved and the marker keeps blinking, so the upload can
		// be tried again.
		assertNotNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		assertTrue(isBlinking(home));
	}

	@Test
	public void logOffWithPendingDataAsksFirstAndEndsOnLogin() throws Exception {
		HomeActivity home = loginToHome();
		stagePendingOriginUpload(home, 7001);
		// With pending data, Log Off only asks at first: the Logout count must not change until OK
		// is pressed.
		int logouts = server.received("Logout").size();
		click(home, LOG_OFF);
		assertTrue(dialogText().contains(home.getString(R.string.upload_logout_message)));
		assertEquals(logouts, server.received("Logout").size());
		press(R.id.dialog_ok_button);
		awaitStarted(home, LoginActivity.class);
		// After OK exactly one Logout call is made, the in-memory assignments are cleared, and
		// Home finishes as the login screen starts.
		assertEquals(logouts + 1, server.received("Logout").size());
		assertNull(CommonManager.getInstance().get_assignmentDetails());
		assertTrue(home.isFinishing());
	}

	@Test
	public void badgeShowsTheServedUnreadCount() throws Exception {
		// Counts unread messages in the IN box of user 100 (those with an empty OPENEDDATE) from
		// the served data, before login, so the expected badge is known.
		int unread = 0;
		for (JsonObject m : server.box("100", "IN"))
			if (m.get("OPENEDDATE").getAsString().isEmpty()) unread++;
		// Guards against data with no unread messages, where a badge of 0 would prove little.
		assertTrue(unread > 0);
		HomeActivity home = loginToHome();
		String expected = String.valueOf(unread);
		// The count arrives asynchronously, so the badge text is polled until it matches.
		await(() -> expected.equals(((TextView) home.findViewById(R.id.count)).getText().toString()));
	}

	@Test
	public void crashLogIsSentOnceWhenHomeOpens() throws Exception {
		// Home is built by hand from the intent that login started, so the crash file can be
		// written before Home's first setup.
		LoginActivity login = startToLogin();
		typeLogin(login, "testdriver", "0000");
		Intent intent = awaitStarted(login, HomeActivity.class);
		// The crash log is written into the directory LogUtilities reports; mkdirs creates it if
		// absent.
		File dir = new File(LogUtilities.getSDCardPathToSaveCrash());
		dir.mkdirs();
		FileWriter crash = new FileWriter(new File(dir, Constants.CRASH_FILE_NAME + ".txt"));
		crash.write("java.lang.IllegalStateException: test crash");
		crash.close();
		int sent = server.received("LogZip").size();
		// Opening Home is what triggers the LogZip upload awaited next.
		Robolectric.buildActivity(HomeActivity.class, intent).setup();
		await(() -> server.received("LogZip").size() > sent);
		// The uploaded send.zip must hold both the crash log and config.xml.
		Set<String> names = zippedNames();
		assertTrue(names.toString(), names.contains(Constants.CRASH_FILE_NAME + ".txt") && names.contains("config.xml"));
		awaitTasks();
		// the next opening sends only what was logged since: no crash log
		Robolectric.buildActivity(HomeActivity.class, intent).setup();
		awaitTasks();
		// Passes if no second LogZip went out, or if one did and it lacks the crash log.
		assertTrue(server.received("LogZip").size() == sent + 1
				|| !zippedNames().contains(Constants.CRASH_FILE_NAME + ".txt"));
	}

	/**
	 * Lists the entry names of the last uploaded send.zip; try-with-resources closes the stream.
	 */
	private static Set<String> zippedNames() throws Exception {
		Set<String> names = new HashSet<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.uploadedFile("send.zip")))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null; ) names.add(e.getName());
		}
		return names;
	}

	/**
	 * Keeps the load's origin upload pending, as the origin screen does when it cannot be sent,
	 * and comes back to Home.
	 */
	private static Load stagePendingOriginUpload(HomeActivity home, int loadNumber) {
		// This Load is returned to the caller, and the upload test later checks its receipted and
		// pending flags.
		Load load = CommonManager.getInstance().getLoadInDriverAssignment(5001, loadNumber);
		List<Load> loads = new ArrayList<>(Collections.singletonList(load));
		// Builds the origin upload request for this one load, as the origin screen would, and
		// keeps its UploadDataRQ on the load as pending.
		UploadDataReqPojo pojo = PreTripUtility.getSyncUploadDataReq(WSConstants.ORIGIN_UPLOAD_DATA_RQ, OriginUtil.uploadData(home, loads, loadNumber, 5001));
		load.setToBeUploaded(pojo.getUploadDataRQ());
		// Re-runs onResume so Home shows the Upload Data marker for the staged data.
		new Instrumentation().callActivityOnResume(home);
		return load;
	}

	private static void click(HomeActivity home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.home_grid);
		// Item click with no view; the position also serves as the id.
		grid.performItemClick(null, position, position);
	}

	private static void press(int buttonId) {
		// Acts on the latest dialog, so it must follow the action that opened that dialog.
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	/** Whether the Upload Data entry shows its blinking marker. */
	private static boolean isBlinking(HomeActivity home) {
		GridView grid = (GridView) home.findViewById(R.id.home_grid);
		// Builds a fresh item view from the adapter, so the marker reflects the adapter's current
		// state.
		View entry = grid.getAdapter().getView(UPLOAD_DATA, null, grid);
		return entry.findViewById(R.id.available_data).getVisibility() == View.VISIBLE;
	}
}
