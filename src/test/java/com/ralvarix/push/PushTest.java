/*
 * Feeds data messages to FCMMessagingService under Robolectric and follows what the app does with
 * each one. It checks the tray notification, the dialog shown over the current screen, and the
 * changes to the local database, CommonManager and the queue from
 * BaseActivity.getNotificationDataLis. push builds each message from a type, title, body and
 * optional assignment, load and car keys, hands it to the service and idles the main looper. Tests
 * confirm each dialog through ok and then wait for its effects.
 */
package com.ralvarix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.fcm.FCMMessagingService;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.carinspections.OriginFragment;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.sqlite.LocalDBStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTestBase {

	private Application app;

	@Before
	public void freshDevice() {
		app = RuntimeEnvironment.getApplication();
	}

	/** The open load screen keeps the push for its next resume; its OK then drops the car from DB, memory and list. */
	@Test
	public void dropPushRemovesTheCarFromTheOpenLoad() throws Exception {
		// Opens the load screen before the push, so the push arrives while that screen is shown.
		ActivityController<OriginFragmentActivity> origin = openOriginLoad(7004);
		push("DROP", "Car removed", "Car 90042 was taken off load 7004.", "5003", "7004", "90042");
		NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(tray).size());
		assertEquals("Car removed", shadowOf(tray).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		// No dialog yet: it shows only after the pause and resume below.
		assertEquals("", dialogText());

		origin.pause().resume();
		await(() -> dialogText().contains("Car 90042 was taken off load 7004."));
		ok();
		// The load keeps two of its three cars in the database.
		await(() -> new LocalDBStorage(app).getCarsInLoad(7004).size() == 2);
		assertTrue(CommonManager.getInstance().checkCarIsUnAvailableOnLoad(5003, 7004, 90042));
		ListView cars = null;
		for (Fragment f : origin.get().getSupportFragmentManager().getFragments())
			if (f instanceof OriginFragment) cars = (ListView) f.getView().findViewById(R.id.load_vins_list_view);
		assertEquals(2, cars.getAdapter().getCount());
		// Neither remaining row is the dropped car.
		for (int i = 0; i < 2; i++) assertTrue(((Car) cars.getAdapter().getItem(i)).getCarId() != 90042);
		assertTrue(BaseActivity.getNotificationDataLis().isEmpty());
		// The OK also clears the tray notification.
		assertEquals(0, shadowOf(tray).size());
	}

	/** An assignment handed to the driver after login arrives by push: fetched (53), stored and listed. */
	@Test
	public void addPushBringsTheServedAssignmentIn() throws Exception {
		BriefActivity brief = openLoadList(loginToHome(), 0);
		assertTrue(new LocalDBStorage(app).getCarsInLoad(7003).isEmpty());
		// Hands assignment 5002 to the driver only after login, so the push is the only way it
		// reaches the device.
		data.getAsJsonArray("assignments").get(1).getAsJsonObject().addProperty("DRIVERREF", "DRV100");

		push("ADD", "New assignment", "Assignment 5002 is yours.", "5002", null, null);
		await(() -> dialogText().contains("Assignment 5002 is yours."));
		ok();
		await(() -> BaseActivity.getNotificationDataLis().isEmpty());
		// The request carries the number under the key AssignmnetID, spelled as the server expects
		// it.
		assertEquals(5002, server.lastRequest("GetSingleAssignment").getAsJsonObject("AssignmnetID").get("ASSIGNMENTNUMBER").getAsInt());
		assertEquals(2, new LocalDBStorage(app).getCarsInLoad(7003).size());
		assertEquals(5002, new LocalDBStorage(app).GetLoadInAssignment(7003).getAssignmentId());
		// The load list now has a row for load 7003.
		assertTrue(rowText((ListView) brief.findViewById(R.id.des_brief_list_view)).contains(" 7003"));
	}

	/** Drop pushes that empty a load leave the assignment's other load in place. */
	@Test
	public void dropPushesEmptyingALoadKeepTheOtherLoad() throws Exception {
		loginToHome();
		// Drops both cars of load 7002 one push at a time, waiting for queued work after each OK
		// before the next push.
		for (String car : new String[] {"90021", "90022"}) {
			push("DROP", "Car removed", "Car " + car + " was taken off load 7002.", "5001", "7002", car);
			await(() -> dialogText().contains("Car " + car));
			ok();
			awaitTasks();
		}
		// The emptied load is gone, while the assignment's other load keeps its three cars.
		assertNull(CommonManager.getInstance().getLoadInDriverAssignment(5001, 7002));
		assertEquals(3, CommonManager.getInstance().getLoadInDriverAssignment(5001, 7001).getListOfCars().size());
	}

	@Test
	public void logoutPushEndsOnLogin() throws Exception {
		HomeActivity home = loginToHome();
		push("LOGOUT", "Logged out", "Dispatch ended your session.", null, null, null);
		await(() -> dialogText().contains("Dispatch ended your session."));
		ok();
		awaitStarted(home, LoginActivity.class);
		assertTrue(BaseActivity.getNotificationDataLis().isEmpty());
	}

	/** A push arriving while another shows waits in the queue; each OK refreshes Home's message count. */
	@Test
	public void twoPushesAreShownOneAfterTheOther() throws Exception {
		loginToHome();
		push("MSG", "Dispatch", "First message", null, null, null);
		await(() -> dialogText().contains("First message"));
		push("MSG", "Dispatch", "Second message", null, null, null);
		// The second push joins the queue while the first dialog stays on screen.
		await(() -> BaseActivity.getNotificationDataLis().size() == 2);
		assertTrue(dialogText().contains("First message"));

		awaitTasks();
		// Counts MessageCount requests before the OKs; each OK must add one.
		int counts = server.received("MessageCount").size();
		ok();
		await(() -> dialogText().contains("Second message"));
		ok();
		await(() -> server.received("MessageCount").size() >= counts + 2);
		assertEquals("", dialogText());
		assertTrue(BaseActivity.getNotificationDataLis().isEmpty());
	}

	/** What Firebase hands the app's messaging service. */
	private static void push(String type, String title, String body, String assignNo, String loadNo, String carId) {
		// Each message gets priorityFlag 1; the optional keys are added only when given.
		RemoteMessage.Builder message = new RemoteMessage.Builder("dispatch@fcm.googleapis.com")
				.addData("type", type).addData("title", title).addData("body", body).addData("priorityFlag", "1");
		if (assignNo != null) message.addData("assignNo", assignNo);
		if (loadNo != null) message.addData("loadNo", loadNo);
		if (carId != null) message.addData("carId", carId);
		// setupService creates the service, and the message is passed straight to
		// onMessageReceived.
		Robolectric.setupService(FCMMessagingService.class).onMessageReceived(message.build());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Push dialogs are confirmed through their single OK button.
	 */
	private static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.single_ok_button).performClick();
	}

	/** The load text of each row of the list, one per line. */
	private static String rowText(ListView list) {
		// Creates the row views so getChildAt can read each row's text.
		shadowOf(list).populateItems();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			text.append(((TextView) list.getChildAt(i).findViewById(R.id.load_text)).getText()).append('\n');
		return text.toString();
	}
}
