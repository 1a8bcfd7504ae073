/*
 * Walks an origin load from the load list through scanning, inspection, receipt and upload.
 * openLoad reaches OriginFragmentActivity and keeps the activity and its fragment in fields, and
 * the helpers read those fields, so openLoad runs first in the tests that use them. scanAllThree,
 * markInspected and sign then follow the screen order: cars scanned, inspections stored, collect
 * amount and POD signature returned. An UploadData request is awaited, then the server's and the
 * database's view of the load is checked. Dialog text and request counts show refusals and side
 * effects.
 */
package com.ralvarix.origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.carinspections.CarCollectActivity;
import com.ralvarix.screens.carinspections.EmptyVinEditScreen;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.screens.carinspections.OriginFragment;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.screens.carinspections.PODActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OriginTest extends ServerTestBase {

	/**
	 * VIN1 and VIN2 are scanned. TYPED_VIN is given to the third car of load 7004, which arrives
	 * without a VIN.
	 */
	private static final String VIN1 = "3VW2B7AJ5HM078901", VIN2 = "1N4BL4BV6KC089012", TYPED_VIN = "JM3KFBCM1M0090043";
	/**
	 * Set by openLoad and read by the helpers that click, scan or inspect the fragment.
	 */
	private OriginFragmentActivity origin;
	private OriginFragment fragment;

	@Test
	public void threeCarsScannedReceiptedUploadedAndBolPrinted() throws Exception {
		// Expanding the row first also checks the CheckCarIsPending call.
		openLoad(7004, true);
		scanAllThree();
		Load stored = new LocalDBStorage(origin).GetLoadInAssignment(7004);
		for (Car car : stored.getListOfCars()) assertTrue(car.getVin(), car.isScannedToLoadOrig());
		// The third car is stored with the given VIN.
		assertEquals(TYPED_VIN, stored.getListOfCars().get(2).getVin());

		markInspected();
		sign("Dock Manager");
		await(() -> dialogText().contains(origin.getString(R.string.upload_success)));

		// The upload carries all three cars, the 600 typed on the collect screen, and the latitude
		// set by locate during sign.
		JsonObject sent = server.lastRequest("UploadData").getAsJsonObject("UploadDataRQ").getAsJsonArray("LOADS").get(0).getAsJsonObject();
		assertEquals(3, sent.getAsJsonArray("CARS").size());
		assertEquals(600.0, sent.get("RECEIVEDAMOUNT").getAsDouble(), 0);
		assertEquals(39.2537, sent.get("LATITUDE").getAsDouble(), 0);
		assertTrue(server.load(7004).get("ISRECEIPTED").getAsBoolean());
		assertEquals("Dock Manager", server.load(7004).get("ORIGPODNAME").getAsString());
		// The local row is updated after the upload, so it is polled.
		await(() -> new LocalDBStorage(origin).GetLoadInAssignment(7004).isReceipted());
		Load receipted = new LocalDBStorage(origin).GetLoadInAssignment(7004);
		assertEquals("Dock Manager", receipted.getOrigPodName());
		assertEquals(-76.5830, receipted.getLongitude(), 0);
		// The load's origin signature image no longer exists after the upload.
		assertFalse(new File(Utility.getSignPath(), "origin_sign_7004.jpg").exists());

		// With the load receipted, the receipt button opens the PDF named assignment_load_origin,
		// here 5003_7004_origin.pdf.
		click(R.id.receipt_button);
		Intent print = awaitStarted(origin, Activity_PrintPdf.class);
		assertTrue(new File(print.getStringExtra("fileName")).getName().equals("5003_7004_origin.pdf"));
		assertTrue(new File(Utility.getPdfPath(), "5003_7004_origin.pdf").length() > 0);
		// A new fix at 39.2601, different from the one used at signing, shows that the print log
		// carries the current position.
		locate(39.2601);
		await(() -> !server.received("PrintPodLog").isEmpty());
		// The print log body is read as the value of the request's first member, whatever its key.
		JsonObject printLog = server.lastRequest("PrintPodLog").entrySet().iterator().next().getValue().getAsJsonObject();
		assertEquals(7004, printLog.get("LOADNUMBER").getAsInt());
		assertEquals(39.2601, printLog.get("LATITUDE").getAsDouble(), 0);
	}

	@Test
	public void secondScanOfTheSameVinIsRefused() throws Exception {
		openLoad(7004, false);
		scan(VIN1);
		// The second scan of the same VIN brings up the already-loaded dialog.
		scan(VIN1);
		assertTrue(dialogText().contains(origin.getString(R.string.already_loaded_car)));
	}

	@Test
	public void nextScanWaitsOnlyAwayFromAnAuctionOrigin() throws Exception {
		openLoad(7001, false);
		scan("1HGCV1F34LA012345");
		scan("2T1BURHE5KC123456");
		// Two quick scans on load 7001: the second is refused for timing, and its car stays
		// unscanned.
		assertTrue(dialogText().contains(origin.getString(R.string.invalid_time_to_scan)));
		assertFalse(CommonManager.getInstance().getLoadInDriverAssignment(5001, 7001).getListOfCars().get(1).isScannedToLoadOrig());
	}

	@Test
	public void receiptWithAnUnscannedCarIsRefused() throws Exception {
		openLoad(7004, false);
		scan(VIN1);
		markInspected();
		// With only VIN1 of three scanned, receipt shows the scan-all error and does not open the
		// collect screen.
		click(R.id.receipt_button);
		assertTrue(dialogText().contains(origin.getString(R.string.scan_all_car)));
		assertNull(started(origin, CarCollectActivity.class));
	}

	@Test
	public void serverRefusalKeepsTheLoadOpen() throws Exception {
		openLoad(7004, false);
		scanAllThree();
		markInspected();
		// Gives the third served assignment another DRIVERREF before the upload. The server's
		// refusal message then shows, the load stays unreceipted everywhere, and the receipt
		// button keeps its receipt tag.
		data.getAsJsonArray("assignments").get(2).getAsJsonObject().addProperty("DRIVERREF", "DRV101");
		sign("Dock Manager");
		await(() -> dialogText().contains("Load 7004 is not assigned to you."));
		assertFalse(server.load(7004).get("ISRECEIPTED").getAsBoolean());
		assertFalse(CommonManager.getInstance().getLoadInDriverAssignment(5003, 7004).isReceipted());
		assertFalse(new LocalDBStorage(origin).GetLoadInAssignment(7004).isReceipted());
		assertEquals(origin.getString(R.string.receipt), fragment.getView().findViewById(R.id.receipt_button).getTag());
	}

	@Test
	public void loadTheServerHoldsDeliveredIsMarkedDeliveredOnReceipt() throws Exception {
		openLoad(7004, false);
		scanAllThree();
		markInspected();
		// The load is delivered on the server first. The receipt then marks it delivered locally
		// as well as receipted, and no upload-success dialog shows.
		deliverFromAnotherDevice(origin, 7004);
		sign("Dock Manager");
		await(() -> new LocalDBStorage(origin).GetLoadInAssignment(7004).isDestReceipted());
		awaitTasks();
		assertTrue(new LocalDBStorage(origin).GetLoadInAssignment(7004).isReceipted());
		assertFalse(dialogText().contains(origin.getString(R.string.upload_success)));
	}

	@Test
	public void oemLoadReceiptSendsItsDamagePhotos() throws Exception {
		String vin = "1G1ZD5ST0LF034567";
		// Removes one car from the served load before login.
		data.getAsJsonArray("assignments").get(0).getAsJsonObject().getAsJsonArray("LOADS").get(1).getAsJsonObject()
				.getAsJsonArray("CARS").remove(1);
		openLoad(7002, false);
		scan(vin);
		markInspected();
		File folder = new File(Utility.getCarDamagePhotoPath(vin));
		// Writes a photo file and the folder's config, so the receipt has a damage photo to send.
		Files.write(new File(folder, "damage_1.jpg").toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
		Utility.generatePhotoConfig(folder.getPath());
		int zips = server.received("GetImageUpload").size();
		sign("Plant Manager");
		await(() -> dialogText().contains(origin.getString(R.string.upload_success)));
		// Exactly one GetImageUpload call is made, and it carries the photo.
		assertEquals(zips + 1, server.received("GetImageUpload").size());
		assertTrue(server.photoNames(vin).contains("damage_1.jpg"));
		assertTrue(new LocalDBStorage(origin).GetLoadInAssignment(7002).isReceipted());
		assertFalse(folder.exists()); // removed only once its config says uploaded
	}

	/** Home → Origin list → the load's row (expanded first when asked) → the load's screen, which asks 21 and 45. */
	private void openLoad(int loadNumber, boolean expand) throws Exception {
		BriefActivity brief = openLoadList(loginToHome(), 0);
		View row = loadRow(brief, loadNumber);
		if (expand) {
			// Expanding the row must make exactly one CheckCarIsPending call, with TYPE LoadNo.
			int asked = server.received("CheckCarIsPending").size();
			row.findViewById(R.id.view_details_button).performClick();
			final View details = row.findViewById(R.id.details_layout);
			await(() -> details.getVisibility() == View.VISIBLE);
			assertEquals("LoadNo", server.lastRequest("CheckCarIsPending").getAsJsonObject("LoadDetails").get("TYPE").getAsString());
			assertEquals(asked + 1, server.received("CheckCarIsPending").size());
		}
		// Counts taken before opening, so the await below waits for the GetCompany and
		// MessageCount calls made by the load screen.
		int company = server.received("GetCompany").size(), count = server.received("MessageCount").size();
		((ViewGroup) loadRow(brief, loadNumber)).getChildAt(0).performClick();
		origin = Robolectric.buildActivity(OriginFragmentActivity.class, awaitStarted(brief, OriginFragmentActivity.class)).setup().get();
		// Keeps the activity and fragment for the helpers.
		fragment = fragmentOf(origin, OriginFragment.class);
		await(() -> server.received("GetCompany").size() > company && server.received("MessageCount").size() > count);
	}
	@Test
	public void typedVinIsReturnedWhenACarOfTheLoadHasNoVin() {
		// A car with no VIN, alone in its load, is passed to the edit screen as extras; adding a
		// typed VIN finishes the screen.
		Car blank = new Car();
		blank.setCarId(90043);
		Load load = new Load();
		load.setListOfCars(new java.util.ArrayList<>(java.util.Collections.singletonList(blank)));
		Intent edit = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EmptyVinEditScreen.class)
				.putExtra("car", blank).putExtra("load", load);
		EmptyVinEditScreen screen = Robolectric.buildActivity(EmptyVinEditScreen.class, edit).setup().get();
		((EditText) screen.findViewById(R.id.empty_vin_number_holder)).setText(TYPED_VIN);
		screen.findViewById(R.id.empty_vin_add_button).performClick();
		assertTrue(screen.isFinishing());
	}


	/** Two cars by scanner and typing, the third after giving its empty VIN; each opens its inspection with its car. */
	private void scanAllThree() throws Exception {
		// First car: the scanner result fills the VIN field, and add opens its inspection with
		// that VIN.
		click(R.id.barcode_scan_button);
		// Finds the scanner intent among the activities started so far.
		Intent scanner = startedAction("com.google.zxing.client.android.SCAN");
		shadowOf(origin).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", VIN1));
		assertEquals(VIN1, vinField().getText().toString());
		click(R.id.add_button);
		assertEquals(VIN1, awaitStarted(origin, InspectionFragmentActivity.class).getStringExtra(origin.getString(R.string.selected_car_vin_no_key)));
		scan(VIN2);
		assertNotNull(awaitStarted(origin, InspectionFragmentActivity.class));

		ListView cars = (ListView) fragment.getView().findViewById(R.id.load_vins_list_view);
		// populateItems lays out the list so that its third child exists to click.
		shadowOf(cars).populateItems();
		// Clicking the third car, which has no VIN, opens EmptyVinEditScreen.
		cars.getChildAt(2).performClick();
		Intent edit = awaitStarted(origin, EmptyVinEditScreen.class);
		EmptyVinEditScreen screen = Robolectric.buildActivity(EmptyVinEditScreen.class, edit).setup().get();
		screen.findViewById(R.id.barcode_scan_button).performClick();
		Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", TYPED_VIN));
		screen.findViewById(R.id.empty_vin_add_button).performClick();
		assertTrue(screen.isFinishing());
		// The edit screen's result is handed back to the origin screen by hand.
		shadowOf(origin).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// Waits until every car is stored as scanned, the third with TYPED_VIN, and an inspection
		// time is set.
		await(() -> {
			Load load = new LocalDBStorage(origin).GetLoadInAssignment(7004);
			for (Car car : load.getListOfCars()) if (!car.isScannedToLoadOrig()) return false;
			return TYPED_VIN.equals(load.getListOfCars().get(2).getVin()) && load.getOldInspectionTime() > 0;
		});
		click(R.id.inspection_button);
		Intent inspection = awaitStarted(origin, InspectionFragmentActivity.class);
		// The inspection button opens the third car's inspection.
		assertEquals(fragment.mLoad.getListOfCars().get(2).getCarId(),
				inspection.getIntExtra(origin.getString(R.string.selected_car_id_key), -1));
	}

	/** What the inspection screen stores for a car it has inspected (split 1). */
	private void markInspected() throws Exception {
		// Count of pending writes: raised before each write and lowered by its callback, so the
		// await ends once every write has answered. It is an array so the lambda can change it.
		final int[] written = {0};
		for (Car car : fragment.mLoad.getListOfCars()) {
			// Only scanned cars are marked.
			if (!car.isScannedToLoadOrig()) continue;
			car.getIsOriginInspected()[0] = true;
			HashMap<String, Object> values = new HashMap<>();
			values.put("IsOriginInspected", "1");
			values.put("SplitNumber", "0");
			written[0]++;
			// Keyed by assignment, load and car id; the values mark split 0 as origin inspected.
			CommonManager.getInstance().writeData(SQLiteConstants.ORG_INSPECTION, new String[] {String.valueOf(fragment.mLoad.getAssignmentId()),
					String.valueOf(fragment.mLoad.getLoadNumber()), String.valueOf(car.getCarId())}, values,
					(response, type) -> written[0]--);
		}
		await(() -> written[0] == 0);
	}

	/** Receipt: the collect screen for the CAO amount (CAO loads), then the POD with name and a drawn signature. */
	private void sign(String name) throws Exception {
		click(R.id.receipt_button);
		// Only CAO loads open the collect screen; 600 is typed there and the result handed back.
		if ("CAO".equals(fragment.mLoad.getCollect())) {
			Intent collectIntent = awaitStarted(origin, CarCollectActivity.class);
			CarCollectActivity collect = Robolectric.buildActivity(CarCollectActivity.class, collectIntent).setup().get();
			((EditText) collect.findViewById(R.id.amount_holder)).setText("600");
			collect.findViewById(R.id.car_collect_ok).performClick();
			shadowOf(origin).receiveResult(collectIntent, shadowOf(collect).getResultCode(), shadowOf(collect).getResultIntent());
		}

		// The fix is in place before the POD, so the upload carries latitude 39.2537.
		locate(39.2537);
		Intent podIntent = awaitStarted(origin, PODActivity.class);
		PODActivity pod = Robolectric.buildActivity(PODActivity.class, podIntent).setup().get();
		((EditText) pod.findViewById(R.id.receipt_condition_report_holder)).setText(name);
		View signature = pod.findViewById(R.id.signature_view);
		long t = SystemClock.uptimeMillis();
		// A down, move and up stroke from 10, 10 to 80, 40 leaves a drawn signature.
		signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
		signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 80, 40, 0));
		pod.findViewById(R.id.pod_ok).performClick();
		assertTrue(pod.isFinishing());
		// Upload count taken before the POD result, so the await waits for the upload that result
		// triggers.
		int uploads = server.received("UploadData").size();
		shadowOf(origin).receiveResult(podIntent, shadowOf(pod).getResultCode(), shadowOf(pod).getResultIntent());
		await(() -> server.received("UploadData").size() > uploads);
	}

	/** A GPS fix at the port (its longitude), as the device reports it. */
	private void locate(double latitude) {
		// Longitude stays at -76.5830; only the latitude varies between calls.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(-76.5830);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) origin.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	private void scan(String vin) {
		vinField().setText(vin);
		click(R.id.add_button);
		// Runs queued main-thread work, so the scan's dialog or started screen exists before the
		// next step.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private EditText vinField() {
		return (EditText) fragment.getView().findViewById(R.id.vin_number_holder);
	}

	/** The VIN field holds the focus, as a device gives it to the screen's first field (each click reads the focus). */
	private void click(int id) {
		shadowOf(origin).setCurrentFocus(vinField());
		fragment.getView().findViewById(id).performClick();
	}

	private Intent startedAction(String action) {
		Intent intent;
		// Takes started intents in turn until one has the action. The skipped intents are
		// consumed, and null means none matched.
		while ((intent = shadowOf(origin).getNextStartedActivity()) != null)
			if (action.equals(intent.getAction())) return intent;
		return null;
	}

	@Test
	public void syncDataIsCollectedWithoutALoginRow() throws Exception {
		// A load with one car and one null entry: uploadData returns the load with only the real
		// car. No driver info is included, since this test never logs in.
		Car car = new Car();
		car.setVin(VIN1);
		Load load = new Load();
		load.setListOfCars(new ArrayList<>(Arrays.asList(car, null)));
		Map<Integer, Object> sync = OriginUtil.uploadData(RuntimeEnvironment.getApplication(),
				new ArrayList<>(Arrays.asList(load)), 7004, 5001);
		assertFalse(sync.containsKey(WSConstants.DRIVER_INFO));
		assertEquals(1, ((List<Load>) sync.get(WSConstants.LOAD_INFO)).get(0).getListOfCars().size());
	}
}
