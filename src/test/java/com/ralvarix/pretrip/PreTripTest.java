/*
 * Drives the pre-trip inspection screens end to end under Robolectric against the test server
 * inherited from ServerTestBase: login, the odometer entry, scanning each point, picking defects,
 * attaching a photo, signing and reading the stored inspection back. Each screen the app starts is
 * rebuilt here from the Intent captured off the activity that started it. Results go back to the
 * caller through receiveResult, the way onActivityResult would deliver them. The scan screen's
 * controller is kept in a field, so the @After method can tear it down and one test can recreate
 * it. Tests also change shared state: the scan wait in ATLIApplication and the PreTripController
 * model.
 */
package com.ralvarix.pretrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.Constants;
import com.ralvarix.controllers.PreTripController;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.pretripinspection.AttachImageScreen;
import com.ralvarix.screens.pretripinspection.DefectDetailsActivity;
import com.ralvarix.screens.pretripinspection.NewOdoMeterScreen;
import com.ralvarix.screens.pretripinspection.OdometerActivity;
import com.ralvarix.screens.pretripinspection.PreTripSignature;
import com.ralvarix.screens.pretripinspection.ScanLocation;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.util.Utility;
import com.ralvarix.widget.TouchImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class PreTripTest extends ServerTestBase {

	/**
	 * Positions of the Pre-trip and View pre-trip entries in the home grid; performItemClick gets
	 * each value as both the position and the id.
	 */
	private static final int PRE_TRIP = 4, VIEW_PRE_TRIP = 5;
	/**
	 * Barcodes in scan order: four with TRK501 and five with TRL601. The full test expects truck
	 * 501 and trailer 601 to show after them, and "Trailer front" to be asked for fifth.
	 */
	private static final String[] POINTS = { "TRK501-01", "TRK501-02", "TRK501-03", "TRK501-04",
			"TRL601-05", "TRL601-06", "TRL601-07", "TRL601-08", "TRL601-09" };

	/**
	 * Set by toScanLocation; the turning test recreates through it and closeScanScreen tears it
	 * down.
	 */
	private ActivityController<ScanLocation> scanScreen;

	@After
	public void closeScanScreen() {
		// Still null when a test never reached the scan screen, as in the odometer test.
		if (scanScreen != null) scanScreen.pause().stop().destroy();
	}

	@Test
	public void fullInspectionWithTrailerIsStoredAndViewedBack() throws Exception {
		HomeActivity home = loginToHome();
		// the served 12-minute wait between points, shortened to one second for the first gap
		ATLIApplication.setPretripInspectionTime(1);
		// This reading is checked again later on the second odometer screen and as the stored
		// ODOMETER.
		ScanLocation scan = toScanLocation(home, "12345");
		// The first location's name comes from the server, so the test waits for it before
		// scanning.
		await(() -> "Cab - driver side".equals(text(scan, R.id.scan_location_name_holder)));

		for (int p = 0; p < POINTS.length; p++) {
			scanPoint(scan, POINTS[p]);
			// The second code arrives within the one-second gap, so it is refused and no defects
			// load. The gap is then set to zero, a real second passes, and the same code is
			// submitted again once the dialog is closed.
			if (p == 1) {
				assertTrue(dialogText().contains(scan.getString(R.string.invalid_time_to_scan)));
				assertNull(defects(scan).getAdapter());
				ATLIApplication.setPretripInspectionTime(0);
				Thread.sleep(1000);
				pressOk();
				scan.findViewById(R.id.barcode_submit_button).performClick();
			}
			// A scan is accepted only when the defect list gets its adapter.
			await(() -> defects(scan).getAdapter() != null);
			// Third point: the Tires row opens the detail screen, its first detail is chosen and
			// returned, and a photo is attached. The stored record later holds "Low pressure" and
			// "tyre low" for this point.
			if (p == 2) {
				clickRow(defects(scan), 2);
				assertEquals("Tires", ((TextView) defects(scan).getChildAt(2)).getText().toString());
				Intent details = startedForResult(scan, DefectDetailsActivity.class.getName());
				DefectDetailsActivity defect = Robolectric.buildActivity(DefectDetailsActivity.class, details).setup().get();
				clickRow((ListView) defect.findViewById(R.id.defects_details_holder), 0);
				defect.findViewById(R.id.pret_trip_defect_details_submit_button).performClick();
				// Hands the detail screen's result code and data to the scan screen, as the system
				// would on finish.
				shadowOf(scan).receiveResult(details, shadowOf(defect).getResultCode(), shadowOf(defect).getResultIntent());
				attachPhoto(scan);
			} else {
				// Row 0 is the choice stored as "No Defect" for every point but the third.
				clickRow(defects(scan), 0);
			}
			scan.findViewById(R.id.nxt_button).performClick();
			// After the fourth point the next location must be the trailer's, so the fifth scan is
			// checked as a trailer point.
			if (p == 3) await(() -> "Trailer front".equals(text(scan, R.id.scan_location_name_holder)));
		}
		assertEquals("501", text(scan, R.id.truck_id_holder));
		assertEquals("601", text(scan, R.id.trailor_id_holder));

		// no trailer reading was given at the start, so it is asked for before signing
		NewOdoMeterScreen odometers = Robolectric.buildActivity(NewOdoMeterScreen.class,
				awaitStarted(scan, NewOdoMeterScreen.class)).setup().get();
		// The truck reading typed at the start is carried to this screen.
		assertEquals("12345", text(odometers, R.id.truckOdometer));
		((EditText) odometers.findViewById(R.id.trailerOdometer)).setText("678");
		odometers.findViewById(R.id.submitButton).performClick();

		PreTripSignature sign = Robolectric.buildActivity(PreTripSignature.class,
				awaitStarted(odometers, PreTripSignature.class)).setup().get();
		View pad = sign.findViewById(R.id.signature_view);
		// One down, move, up stroke puts a line on the pad; the stored SIGN must then be
		// non-empty.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 40, 0));
		sign.findViewById(R.id.pre_trip_finish_button).performClick();
		// The upload is saved as pending before it is sent, and it is cleared by the time the
		// success dialog shows.
		UploadDataRQ pending = (UploadDataRQ) Utility.readObject(Constants.PENDING_UPLOAD_DATA);
		assertNotNull(pending.getPretripInspection());
		await(() -> dialogText().contains(sign.getString(R.string.pre_trip_success)));
		assertNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		pressOk();
		assertNotNull(awaitStarted(sign, HomeActivity.class));

		// The inspection that the test server stored under "100".
		JsonObject stored = server.pretrip("100");
		assertEquals("12345", stored.get("ODOMETER").getAsString());
		assertEquals("678", stored.get("TRAILER_ODOMETER").getAsString());
		assertEquals("501", stored.get("NEWTRUCKNO").getAsString());
		assertEquals("601", stored.get("NEWTRAILERNO").getAsString());
		assertFalse(stored.get("SIGN").getAsString().isEmpty());
		JsonArray points = stored.getAsJsonArray("SCANLOCDETAILS");
		// One entry per scanned point, in the order scanned.
		assertEquals(POINTS.length, points.size());
		for (int p = 0; p < POINTS.length; p++) {
			JsonObject point = points.get(p).getAsJsonObject();
			assertEquals(POINTS[p], point.get("BARCODE").getAsString());
			JsonObject defect = point.getAsJsonArray("DEFECTID").get(0).getAsJsonObject();
			assertEquals(p == 2 ? "Tires" : "No Defect", defect.get("DEFECTNAME").getAsString());
			// Only the third point carries image bytes.
			assertEquals(p == 2, !point.get("IMAGEBYTE").getAsString().isEmpty());
		}
		JsonObject tires = points.get(2).getAsJsonObject().getAsJsonArray("DEFECTID").get(0).getAsJsonObject();
		assertEquals("Low pressure", tires.getAsJsonArray("DEFECTDETAILS").get(0).getAsJsonObject()
				.get("DEFECTDETAILNAME").getAsString());
		assertEquals("tyre low", points.get(2).getAsJsonObject().get("IMAGEDESCRIPTION").getAsString());

		((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, VIEW_PRE_TRIP, VIEW_PRE_TRIP);
		ViewPreTripInspectionActivity view = Robolectric.buildActivity(ViewPreTripInspectionActivity.class,
				awaitStarted(home, ViewPreTripInspectionActivity.class)).setup().get();
		await(() -> "501".equals(text(view, R.id.truck_no_holder)));
		assertEquals("601", text(view, R.id.trailer_no_holder));
		assertEquals("Test Driver", text(view, R.id.driver_name_holder));
		// Three Next presses reach "Cab - passenger side", the third point, whose Tires detail and
		// photo are checked.
		for (int i = 0; i < 3; i++) view.findViewById(R.id.view_pretrip_nxt_button).performClick();
		assertEquals("Cab - passenger side", text(view, R.id.view_pretrip_location_holder));
		ExpandableListAdapter shown = ((ExpandableListView) view.findViewById(R.id.view_pretrip_defect_holder))
				.getExpandableListAdapter();
		// One defect group, whose first child is the chosen detail's name.
		assertEquals(1, shown.getGroupCount());
		assertEquals("Low pressure", shown.getChild(0, 0));
		ImageView photo = (ImageView) view.findViewById(R.id.view_defect_image);
		assertNotNull(photo.getDrawable());
		// Tapping the photo opens a dialog with a zoomable TouchImageView showing the same
		// picture.
		photo.performClick();
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		assertNotNull(((TouchImageView) zoom.findViewById(R.id.imgShow)).getDrawable());
	}

	@Test
	public void barcodeOfAnotherPointIsRefused() throws Exception {
		ScanLocation scan = toScanLocation(loginToHome(), "500");
		// a trailer's code: the server sends no truck details for it
		scanPoint(scan, POINTS[4]);
		await(() -> dialogText().contains(scan.getString(R.string.incorrect_barcode_title)));
		assertNull(defects(scan).getAdapter());
		pressOk();

		// The second point's code given first is also refused, while the points are not yet known.
		scanPoint(scan, POINTS[1]);
		await(() -> dialogText().contains(scan.getString(R.string.incorrect_barcode_title)));
		assertNull(defects(scan).getAdapter());
		pressOk();

		// A valid first point loads the rest of the points.
		passPoint(scan, POINTS[0]);
		// the points are known now: the code is checked here against point 2's own
		scanPoint(scan, POINTS[2]);
		// No wait is needed: scanPoint has already idled the main looper, and the dialog is
		// showing.
		assertTrue(dialogText().contains(scan.getString(R.string.incorrect_barcode_title)));
		assertNull(defects(scan).getAdapter());
	}

	@Test
	public void otherTruckWarnsAndOneWithoutTrailerEndsAfterItsOwnPoints() throws Exception {
		// A reading of "500" is used here only to reach the scan screen.
		ScanLocation scan = toScanLocation(loginToHome(), "500");
		await(() -> !text(scan, R.id.scan_location_name_holder).isEmpty());
		// Counts the first-location requests so far, so the check at the end can show that none
		// more was sent.
		int firstPointsAsked = server.received("GetFirstScanLocation").size();
		ATLIApplication.setPretripInspectionTime(0);
		// A code of truck 502 while the inspection was opened for another truck: a warning, and
		// after OK the screen switches to 502.
		scanPoint(scan, "TRK502-01");
		await(() -> dialogText().contains(scan.getString(R.string.pre_trip_wrong_truck_scanned)));
		pressOk();
		assertEquals("502", text(scan, R.id.truck_id_holder));
		clickRow(defects(scan), 0);
		scan.findViewById(R.id.nxt_button).performClick();
		// Truck 502 has two points and no trailer, so the odometer screen follows its second
		// point.
		passPoint(scan, "TRK502-02");
		assertNotNull(awaitStarted(scan, NewOdoMeterScreen.class));
		assertEquals(firstPointsAsked, server.received("GetFirstScanLocation").size());
	}

	@Test
	public void zeroOrTooLongOdometerIsRefusedAndSkipGoesOn() throws Exception {
		HomeActivity home = loginToHome();
		((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, PRE_TRIP, PRE_TRIP);
		OdometerActivity odometer = Robolectric.buildActivity(OdometerActivity.class,
				awaitStarted(home, OdometerActivity.class)).setup().get();
		((EditText) odometer.findViewById(R.id.truckOdometer)).setText("0");
		odometer.findViewById(R.id.submitButton).performClick();
		// Lets the posted dialog appear before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogText().contains(odometer.getString(R.string.odometer_empty)));
		assertNull(started(odometer, ScanLocation.class));
		pressOk();
		((EditText) odometer.findViewById(R.id.truckOdometer)).setText("12345678901");
		odometer.findViewById(R.id.submitButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogText().contains(odometer.getString(R.string.odometer_empty)));
		assertNull(started(odometer, ScanLocation.class));

		// Skip goes on without a reading, handing the old truck and trailer ids 501 and 601 to the
		// scan screen.
		odometer.findViewById(R.id.skipButton).performClick();
		Intent next = started(odometer, ScanLocation.class);
		assertNotNull(next);
		assertEquals("501", next.getStringExtra(odometer.getString(R.string.old_truck_key)));
		assertEquals("601", next.getStringExtra(odometer.getString(R.string.old_trailer_key)));
	}

	@Test
	public void defectDetailWithoutNameIsSubmitted() throws Exception {
		// Removes the name from the first detail of the third defect at the first truck's first
		// scan location, then serveData serves the changed data.
		data.getAsJsonArray("trucks").get(0).getAsJsonObject().getAsJsonArray("TRUCKSCANLOCDETAILS").get(0).getAsJsonObject()
				.getAsJsonArray("DEFECTID").get(2).getAsJsonObject().getAsJsonArray("DEFECTDETAILS").get(0).getAsJsonObject()
				.remove("DEFECTDETAILNAME");
		serveData();
		ScanLocation scan = toScanLocation(loginToHome(), "500");
		scanPoint(scan, POINTS[0]);
		await(() -> defects(scan).getAdapter() != null);
		// Row 2 is the defect whose detail has lost its name; submitting it must still end with
		// RESULT_OK.
		clickRow(defects(scan), 2);
		Intent details = startedForResult(scan, DefectDetailsActivity.class.getName());
		DefectDetailsActivity defect = Robolectric.buildActivity(DefectDetailsActivity.class, details).setup().get();
		clickRow((ListView) defect.findViewById(R.id.defects_details_holder), 0);
		defect.findViewById(R.id.pret_trip_defect_details_submit_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(defect).getResultCode());
	}

	@Test
	public void turningTheDeviceKeepsTheInspection() throws Exception {
		ScanLocation scan = toScanLocation(loginToHome(), "12345");
		ATLIApplication.setPretripInspectionTime(0);
		passPoint(scan, POINTS[0]);
		scanPoint(scan, POINTS[1]);
		await(() -> defects(scan).getAdapter() != null);
		clickRow(defects(scan), 0);
		// recreate runs the same destroy and rebuild as a configuration change, with saved state.
		ScanLocation turned = scanScreen.recreate().get();
		awaitTasks(); // lets the re-sent first-location request land before Next
		turned.findViewById(R.id.nxt_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Next after the rebuild must go on to the third point rather than end the inspection at
		// the odometer screen.
		assertNull(started(turned, NewOdoMeterScreen.class));
		assertEquals("Cab - passenger side", text(turned, R.id.scan_location_name_holder));
	}

	@Test
	public void signatureScreenRestoredWithoutTheScanScreenSendsTheScannedTruck() throws Exception {
		ScanLocation scan = toScanLocation(loginToHome(), "500");
		await(() -> !text(scan, R.id.scan_location_name_holder).isEmpty());
		ATLIApplication.setPretripInspectionTime(0);
		scanPoint(scan, "TRK502-01");
		await(() -> dialogText().contains(scan.getString(R.string.pre_trip_wrong_truck_scanned)));
		pressOk();
		clickRow(defects(scan), 0);
		scan.findViewById(R.id.nxt_button).performClick();
		passPoint(scan, "TRK502-02");
		NewOdoMeterScreen odometers = Robolectric.buildActivity(NewOdoMeterScreen.class,
				awaitStarted(scan, NewOdoMeterScreen.class)).setup().get();
		// Submit with no trailer reading, since truck 502 has no trailer.
		odometers.findViewById(R.id.submitButton).performClick();
		Intent toSign = awaitStarted(odometers, PreTripSignature.class);

		// the system ends the screens and later restores the signature screen from its saved state
		ActivityController<PreTripSignature> first = Robolectric.buildActivity(PreTripSignature.class, toSign).setup();
		Bundle saved = new Bundle();
		// Saves the signature screen's state into saved, then ends that instance.
		first.saveInstanceState(saved).pause().stop().destroy();
		PreTripController.getInstance().finalizer(); // the process ends, so the shared model starts empty
		// setup(saved) builds a new instance from the same Intent and restores it from the bundle.
		PreTripSignature sign = Robolectric.buildActivity(PreTripSignature.class, toSign).setup(saved).get();

		View pad = sign.findViewById(R.id.signature_view);
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 40, 0));
		sign.findViewById(R.id.pre_trip_finish_button).performClick();
		await(() -> server.pretrip("100") != null);
		// String.valueOf prints the JsonElement as JSON text, quotes included; it must be the
		// scanned truck 502, not the first one.
		assertEquals("\"502\"", String.valueOf(server.pretrip("100").get("NEWTRUCKNO")));
	}

	/** Home's Pre-trip entry, a truck reading, Submit: the scan screen as the app opens it. */
	private ScanLocation toScanLocation(HomeActivity home, String truckReading) throws Exception {
		((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, PRE_TRIP, PRE_TRIP);
		OdometerActivity odometer = Robolectric.buildActivity(OdometerActivity.class,
				awaitStarted(home, OdometerActivity.class)).setup().get();
		((EditText) odometer.findViewById(R.id.truckOdometer)).setText(truckReading);
		odometer.findViewById(R.id.submitButton).performClick();
		// Kept in the field, so it can be torn down after the test or recreated.
		scanScreen = Robolectric.buildActivity(ScanLocation.class, awaitStarted(odometer, ScanLocation.class)).setup();
		return scanScreen.get();
	}

	/** Scan button, the scanner answers with the code, then Submit. */
	private static void scanPoint(ScanLocation scan, String code) {
		scan.findViewById(R.id.scan_barcode_button).performClick();
		// The app asks the zxing scanner action for a result; the test answers it with
		// SCAN_RESULT.
		Intent scanner = startedForResult(scan, "com.google.zxing.client.android.SCAN");
		shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
		scan.findViewById(R.id.barcode_submit_button).performClick();
		// Runs the work posted by Submit, so dialogs and the defect list can be checked right
		// after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scans the point, takes its first answer and goes on to the next point. */
	private static void passPoint(ScanLocation scan, String code) throws Exception {
		scanPoint(scan, code);
		await(() -> defects(scan).getAdapter() != null);
		clickRow(defects(scan), 0);
		scan.findViewById(R.id.nxt_button).performClick();
	}

	/** Attach image, the camera writes its picture to the file it was given, a comment, OK. */
	private static void attachPhoto(ScanLocation scan) throws Exception {
		scan.findViewById(R.id.attach_image_textview).performClick();
		Intent attachIntent = startedForResult(scan, AttachImageScreen.class.getName());
		AttachImageScreen attach = Robolectric.buildActivity(AttachImageScreen.class, attachIntent).setup().get();
		attach.findViewById(R.id.new_picture).performClick();
		// The camera intent names its output file in EXTRA_OUTPUT. A 64 by 48 JPEG is written
		// under that name in the pre-trip photo folder, so the app finds a picture there.
		Intent camera = startedForResult(attach, MediaStore.ACTION_IMAGE_CAPTURE);
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = new FileOutputStream(new File(Utility.getPreTripPhotoPath(), output.getLastPathSegment()))) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// No data Intent, because the picture is already in the file.
		shadowOf(attach).receiveResult(camera, Activity.RESULT_OK, null);
		((EditText) attach.findViewById(R.id.comments)).setText("tyre low");
		attach.findViewById(R.id.ok).performClick();
		shadowOf(scan).receiveResult(attachIntent, shadowOf(attach).getResultCode(), shadowOf(attach).getResultIntent());
	}

	/**
	 * Takes entries from the shadow's queue of activities started for result until one matches by
	 * action or by component class name. Entries skipped or taken are gone, so a second call for
	 * the same start throws.
	 */
	private static Intent startedForResult(Activity from, String actionOrClass) {
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
			Intent intent = next.intent;
			if (actionOrClass.equals(intent.getAction())
					|| intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName()))
				return intent;
		}
		// Reached when the queue is empty, so a missing start fails the test.
		throw new AssertionError(actionOrClass + " was not started");
	}

	private static ListView defects(ScanLocation scan) {
		return (ListView) scan.findViewById(R.id.defects_holder);
	}

	/**
	 * Idles first so the list has laid out its rows. getChildAt counts only visible rows, hence
	 * row minus the first visible position: row 2 with first visible 0 is child 2. Idles again so
	 * the click's posted work runs.
	 */
	private static void clickRow(ListView list, int row) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void pressOk() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View ok = dialog.findViewById(R.id.single_ok_button);
		// The latest dialog shows either a single OK button or an OK among two buttons; the single
		// one is used when present and shown.
		if (ok == null || !ok.isShown()) ok = dialog.findViewById(R.id.dialog_ok_button);
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
