/*
 * Robolectric tests of the check-call screen opened from the home grid. A saved check call must
 * reach the server and fill the screen again when it is reopened, and a refused upload must stay
 * pending until home's upload entry sends it. Check times of an earlier day must not reappear, and
 * a refused mutex must be asked again later. start builds the screen and waits until the field
 * chosen by stampedTime holds a time; fill types the hours and the remark before save is clicked.
 */
package com.ralvarix.checkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.Constants;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.checkcall.CheckCallActivity;
import com.ralvarix.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckCallTest extends ServerTestBase {

	/**
	 * Positions in the home grid: 1 opens the check-call screen, 8 is the upload entry.
	 */
	private static final int CHECK_CALL = 1, UPLOAD_DATA = 8;

	@Test
	public void savedCheckCallReachesTheServerAndShowsWhenReopened() throws Exception {
		HomeActivity home = loginToHome();
		Intent intent = openFromHome(home);
		CheckCallActivity screen = start(intent);
		// Read before saving so it can be compared with the AM or PM value the server stored.
		String stamped = stampedTime(screen);
		fill(screen, "10.5", "Resting at the yard");
		screen.findViewById(R.id.save).performClick();
		await(() -> dialogText().contains(screen.getString(R.string.check_call_success)));
		JsonObject stored = server.checkCall("DRV100");
		assertEquals("10.5", stored.get("AVAILABLEHOURS").getAsString());
		assertEquals("Resting at the yard", stored.get("REMARK").getAsString());
		// Which of AMCHECK and PMCHECK holds the time depends on the hour, so either field may
		// match.
		assertTrue(stamped.equals(stored.get("AMCHECK").getAsString()) || stamped.equals(stored.get("PMCHECK").getAsString()));
		assertNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		// Confirming the success dialog must finish the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.single_ok_button).performClick();
		assertTrue(screen.isFinishing());

		// Reopening with the same intent must show the saved values again.
		CheckCallActivity reopened = start(intent);
		assertEquals("10.5", text(reopened, R.id.available_hours));
		assertEquals("Resting at the yard", text(reopened, R.id.remark));
	}

	@Test
	public void refusedCheckCallStaysPendingAndHomeUploadsItLater() throws Exception {
		HomeActivity home = loginToHome();
		CheckCallActivity screen = start(openFromHome(home));
		stampedTime(screen);
		fill(screen, "7", "Waiting for the ferry");
		// The refusal is undone in finally, so the server answers normally even if the await
		// fails.
		server.refusing("UploadData", true);
		try {
			screen.findViewById(R.id.save).performClick();
			await(() -> dialogText().contains("The server could not process UploadData."));
		} finally {
			server.refusing("UploadData", false);
		}
		// The failed save must leave the whole request, remark included, in PENDING_UPLOAD_DATA.
		UploadDataRQ pending = (UploadDataRQ) Utility.readObject(Constants.PENDING_UPLOAD_DATA);
		assertNotNull(pending);
		assertEquals("Waiting for the ferry", pending.getCheckCall().getRemark());
		ShadowDialog.getLatestDialog().findViewById(R.id.single_ok_button).performClick();
		screen.finish();

		// Resuming home refreshes the grid, whose upload entry must then show the available-data
		// marker.
		new Instrumentation().callActivityOnResume(home);
		GridView grid = (GridView) home.findViewById(R.id.home_grid);
		assertEquals(View.VISIBLE, grid.getAdapter().getView(UPLOAD_DATA, null, grid).findViewById(R.id.available_data).getVisibility());
		grid.performItemClick(null, UPLOAD_DATA, UPLOAD_DATA);
		await(() -> dialogText().contains(home.getString(R.string.upload_success)));
		assertEquals("Waiting for the ferry", server.checkCall("DRV100").get("REMARK").getAsString());
		assertNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
	}

	@Test
	public void checkTimesOfAnEarlierDayAreNotShownAgain() throws Exception {
		HomeActivity home = loginToHome();
		Intent intent = openFromHome(home);
		CheckCallActivity screen = start(intent);
		screen.findViewById(R.id.save).performClick();
		await(() -> dialogText().contains(screen.getString(R.string.check_call_success)));
		String now = Utility.getCurrentServerDateandTime(screen);
		// Keeps the current year from the server time and uses 01-01 at eight in the morning, or
		// 01-02 when today is 01-01, so the date always differs from today's.
		String earlier = (now.startsWith("01-01") ? "01-02-" : "01-01-") + now.substring(6, 10) + " 08:00:00";
		server.checkCall("DRV100").addProperty("AMCHECK", earlier);
		server.checkCall("DRV100").addProperty("PMCHECK", earlier);
		CheckCallActivity reopened = start(intent);
		// Neither field may show the earlier day's time once the screen is reopened.
		assertTrue(!earlier.equals(text(reopened, R.id.am_check_call)) && !earlier.equals(text(reopened, R.id.pm_check_call)));
	}

	/** A refused mutex is asked again five seconds later, and the screen is not held meanwhile. */
	@Test
	public void refusedMutexIsAskedAgainLater() throws Exception {
		CheckCallActivity screen = start(openFromHome(loginToHome()));
		fill(screen, "9", "Loading at the port");
		int asked = server.received("GetMutex").size();
		server.refusing("GetMutex", true);
		screen.findViewById(R.id.save).performClick();
		// Polls every 20 ms, up to 1500 times (30 seconds), until a new GetMutex arrives.
		for (int i = 0; i < 1500 && server.received("GetMutex").size() == asked; i++) Thread.sleep(20); // refused, not yet handled
		server.refusing("GetMutex", false);
		awaitTasks();
		// Exactly one mutex request: the retry waits for the main looper's clock.
		assertEquals(asked + 1, server.received("GetMutex").size());
		// Five seconds of looper time fire the retry, which then lets the save go through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(() -> dialogText().contains(screen.getString(R.string.check_call_success)));
		assertEquals("Loading at the port", server.checkCall("DRV100").get("REMARK").getAsString());
	}

	private static Intent openFromHome(HomeActivity home) throws Exception {
		((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, CHECK_CALL, CHECK_CALL);
		return awaitStarted(home, CheckCallActivity.class);
	}

	/** Starts the screen and waits for request 16 to fill it; returns the server time it stamped. */
	private static CheckCallActivity start(Intent intent) throws Exception {
		// setup runs the activity through its create, start and resume steps.
		CheckCallActivity screen = Robolectric.buildActivity(CheckCallActivity.class, intent).setup().get();
		await(() -> !stampedTime(screen).isEmpty());
		return screen;
	}

	/** The current server time goes into the AM field before noon, else into the PM field. */
	private static String stampedTime(CheckCallActivity screen) {
		String am = text(screen, R.id.am_check_call), pm = text(screen, R.id.pm_check_call);
		String now = Utility.getCurrentServerDateandTime(screen);
		// Characters 11 to 12 of the server time are the hour: "09" picks the AM field, "12" or
		// later the PM field.
		return Integer.parseInt(now.substring(11, 13)) < 12 ? am : pm;
	}

	private static void fill(CheckCallActivity screen, String hours, String remark) {
		((EditText) screen.findViewById(R.id.available_hours)).setText(hours);
		((EditText) screen.findViewById(R.id.remark)).setText(remark);
	}

	private static String text(CheckCallActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
