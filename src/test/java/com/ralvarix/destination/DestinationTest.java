/*
 * Robolectric tests of delivery on the destination screen. The flow covers scanning or typing each
 * VIN, a no-damage inspection per car, the POD signature, the upload, and the print choices that
 * follow. Setup marks the first served load as receipted with an origin POD name before serveData
 * runs. openLoad must come first, because it sets destination and back, which scanAndInspect,
 * inspect, sign and print all use. Each next screen is built from the intent the previous one
 * started, and results are handed back with receiveResult.
 */
package com.ralvarix.destination;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.IntentPassingConstants;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.screens.carinspections.PODActivity;
import com.ralvarix.screens.destination.DestinationActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.widget.CarView;
import com.ralvarix.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Delivery of load 7001 (assignment 5001, three cars to LOC30), which the server holds receipted at origin. */
@RunWith(RobolectricTestRunner.class)
public class DestinationTest extends ServerTestBase {

	/**
	 * The load's cars in the order deliver handles them; the first goes through the barcode
	 * scanner and the others are typed.
	 */
	private static final String[] VINS = {"1HGCV1F34LA012345", "2T1BURHE5KC123456", "1FMCU9GD8KUA23456"};
	private DestinationActivity destination;
	/**
	 * Controller of the destination screen, kept so inspect can pause and resume it after each
	 * inspection.
	 */
	private ActivityController<DestinationActivity> back;

	@Before
	public void receiptedLoadOnAFreshDevice() throws Exception {
		// First load of the first served assignment, edited in place before serveData.
		JsonObject load = data.getAsJsonArray("assignments").get(0).getAsJsonObject().getAsJsonArray("LOADS").get(0).getAsJsonObject();
		load.addProperty("ISRECEIPTED", true);
		load.addProperty("ORIGPODNAME", "Yard Clerk");
		serveData();
	}

	@Test
	public void receiptedLoadIsDeliveredThenPrintsTheServersDealerCheckListAndBol() throws Exception {
		deliver("Dealer Porter");
		assertTrue(server.isDelivered(7001));
		assertEquals("Dealer Porter", server.load(7001).get("DESTPODNAME").getAsString());
		JsonObject sent = server.lastRequest("UploadData").getAsJsonObject("UploadDataRQ").getAsJsonArray("LOADS").get(0).getAsJsonObject();
		// A non-empty SIGN shows that the drawn signature went with the upload.
		assertFalse(sent.get("SIGN").getAsString().isEmpty());
		// The local record is updated after the success dialog, so wait for it.
		await(() -> new LocalDBStorage(destination).GetLoadInAssignment(7001).isDestReceipted());
		assertFalse(new LocalDBStorage(destination).GetLoadInAssignment(7001).isToBeUploaded());
		// After a successful upload the signature file is gone; the refused-upload test checks
		// that it stays.
		assertFalse(new File(Utility.getSignPath(), "des_sign_5001_LOC30.jpg").exists());
		// The receipt button's tag switches to the print string, and its click then opens the
		// choice list used by print.
		assertEquals(destination.getString(R.string.print), destination.findViewById(R.id.receipt_button).getTag());

		// Choice 1 is the dealer check list, fetched from the server under FILENAME
		// 5001_7001_DealerCheckList.
		Intent print = print(1);
		assertEquals("5001_7001_DealerCheckList", server.lastRequest("DealerCheck").getAsJsonObject("DealerCheckList").get("FILENAME").getAsString());
		assertArrayEquals(server.printFile("5001_7001_DealerCheckList.pdf"),
				Files.readAllBytes(new File(print.getStringExtra(IntentPassingConstants.INTENT_FILE_NAME)).toPath()));
		await(() -> !server.received("PrintPodLog").isEmpty());
		assertEquals(Constants.DEALER_CHECK_LIST, printLog().get("PRINTTYPE").getAsString());

		// Counted first so the await below waits for the log of this print, not the earlier one.
		int logs = server.received("PrintPodLog").size();
		File bol = new File(print(0).getStringExtra(IntentPassingConstants.INTENT_FILE_NAME));
		assertEquals("5001_7001_destination.pdf", bol.getName());
		// ISO-8859-1 maps each byte to one character, so the PDF text can be searched without
		// decoding errors.
		String text = new String(Files.readAllBytes(bol.toPath()), "ISO-8859-1");
		assertTrue(text.contains("Destination Bill of Lading") && text.contains("Delivered to Dealer Porter"));
		await(() -> server.received("PrintPodLog").size() > logs);
		assertEquals(Constants.DESTINATION_BOL, printLog().get("PRINTTYPE").getAsString());
	}

	@Test
	public void deliveryWithACarNotScannedIsRefused() throws Exception {
		openLoad();
		scanAndInspect(VINS[0]);
		scanAndInspect(VINS[1]);
		// With only two of the three cars scanned, receipt must show the scan-all message and open
		// no POD screen.
		destination.findViewById(R.id.receipt_button).performClick();
		assertTrue(dialogText().contains(destination.getString(R.string.scan_all_car)));
		assertNull(started(destination, PODActivity.class));
	}

	@Test
	public void refusedUploadStaysPendingAndTheLoadOpen() throws Exception {
		// The server refuses UploadData for this test.
		server.refusing("UploadData", true);
		openLoad();
		for (String vin : VINS) scanAndInspect(vin);
		sign("Dealer Porter");
		await(() -> dialogText().contains("The server could not process UploadData."));
		View ok = ShadowDialog.getLatestDialog().findViewById(R.id.single_ok_button);
		// The error dialog's OK is one of two buttons depending on which is shown, so the visible
		// one is used.
		if (ok == null || !ok.isShown()) ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button);
		ok.performClick();
		// A refused upload leaves the load undelivered and pending upload. It also keeps the
		// signature file, and the button goes back to receipt.
		assertFalse(server.isDelivered(7001));
		await(() -> new LocalDBStorage(destination).GetLoadInAssignment(7001).isToBeUploaded());
		assertFalse(new LocalDBStorage(destination).GetLoadInAssignment(7001).isDestReceipted());
		assertTrue(new File(Utility.getSignPath(), "des_sign_5001_LOC30.jpg").exists());
		assertEquals(destination.getString(R.string.receipt), destination.findViewById(R.id.receipt_button).getTag());
	}

	/** Home → Destination list (receipted loads only) → the load's screen. */
	private void openLoad() throws Exception {
		// Grid position 3 opens the destination list; with only load 7001 receipted, it has
		// exactly one row.
		BriefActivity brief = openLoadList(loginToHome(), 3);
		ListView list = (ListView) brief.findViewById(R.id.des_brief_list_view);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
		back = Robolectric.buildActivity(DestinationActivity.class, awaitStarted(brief, DestinationActivity.class)).setup();
		destination = back.get();
	}

	private void deliver(String name) throws Exception {
		openLoad();
		destination.findViewById(R.id.barcode_scan_button).performClick();
		// The scan button starts the ZXing scan intent, and its result is handed back as if the
		// scanner had read the first VIN.
		Intent scanner = shadowOf(destination).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(destination).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", VINS[0]));
		inspect();
		scanAndInspect(VINS[1]);
		scanAndInspect(VINS[2]);
		sign(name);
		// Wait until the upload that sign triggered reports success.
		await(() -> dialogText().contains(destination.getString(R.string.upload_success)));
	}

	/** The typed VIN is added, which opens its destination inspection: no visible damage, OK. */
	private void scanAndInspect(String vin) throws Exception {
		((EditText) destination.findViewById(R.id.vin_number_holder)).setText(vin);
		inspect();
	}

	private void inspect() throws Exception {
		destination.findViewById(R.id.add_button).performClick();
		Intent intent = awaitStarted(destination, InspectionFragmentActivity.class);
		// The inspection learns it came from the destination screen through initiated_screen_id
		// set to R.string.destination.
		assertEquals(R.string.destination, intent.getIntExtra(destination.getString(R.string.initiated_screen_id_key), 0));
		InspectionFragmentActivity screen = Robolectric.buildActivity(InspectionFragmentActivity.class, intent).setup().get();
		// Waits for the car image to load so the screen is ready before the box is ticked.
		await(() -> ((CarView) screen.findViewById(R.id.frontImage)).getDrawable() != null);
		((CheckBox) screen.findViewById(R.id.chk_No_visible_damage)).setChecked(true);
		screen.findViewById(R.id.btn_Ok).performClick();
		assertTrue(screen.isFinishing());
		// Pauses and resumes the destination screen as when returning from the inspection.
		back.pause().resume();
	}

	/** Receipt opens the destination POD; a name and a drawn signature, OK, and the upload goes. */
	private void sign(String name) throws Exception {
		destination.findViewById(R.id.receipt_button).performClick();
		Intent podIntent = awaitStarted(destination, PODActivity.class);
		// The POD screen is opened for the load's destination, LOC30.
		assertEquals("LOC30", podIntent.getStringExtra(destination.getString(R.string.location_key)));
		PODActivity pod = Robolectric.buildActivity(PODActivity.class, podIntent).setup().get();
		((EditText) pod.findViewById(R.id.receipt_condition_report_holder)).setText(name);
		View signature = pod.findViewById(R.id.signature_view);
		long t = SystemClock.uptimeMillis();
		// A down, move and up sequence draws one stroke, so the signature is not empty.
		signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
		signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 80, 40, 0));
		pod.findViewById(R.id.pod_ok).performClick();
		assertTrue(pod.isFinishing());
		// OK saves the signature as des_sign_5001_LOC30.jpg.
		assertTrue(new File(Utility.getSignPath(), "des_sign_5001_LOC30.jpg").exists());
		int uploads = server.received("UploadData").size();
		// The two activities were built separately, so the POD result is handed to the destination
		// screen by hand; this starts the upload.
		shadowOf(destination).receiveResult(podIntent, shadowOf(pod).getResultCode(), shadowOf(pod).getResultIntent());
		await(() -> server.received("UploadData").size() > uploads);
	}

	/** The print button's choice (0 destination BOL, 1 dealer check list) and the print screen it opens. */
	private Intent print(int choice) throws Exception {
		destination.findViewById(R.id.receipt_button).performClick();
		// The receipt button, now in print mode, shows a choice list; the given index picks the
		// item.
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(choice);
		return awaitStarted(destination, Activity_PrintPdf.class);
	}

	private JsonObject printLog() {
		// Unwraps the single key around the last PrintPodLog body; call it only after a log has
		// been received.
		return server.lastRequest("PrintPodLog").entrySet().iterator().next().getValue().getAsJsonObject();
	}
}
