package com.ralvarix.origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.SkippedCars;
import com.ralvarix.screens.carinspections.AddOldOEMCar;
import com.ralvarix.screens.carinspections.DropReasonActivity;
import com.ralvarix.screens.carinspections.OEMCarInspectionActivity;
import com.ralvarix.screens.carinspections.OriginFragment;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.OriginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Old OEM cars of load 7002's route (LOC21 to LOC31, CUST11), whose company adds OEM cars by system. */
@RunWith(RobolectricTestRunner.class)
public class OldOemCarTest extends ServerTestBase {

	private static final int LOAD = 7002;
	private static final String OLDEST = "1GNEVGKW1LJ112345", NEXT = "1GNEVGKW3LJ112399";
	private OriginFragmentActivity origin;

	/** The company adds OEM cars by system, and the route has a second, newer open car; no car_skip rows are left from before. */
	@Before
	public void companyAddingOemCarsBySystem() throws Exception {
		data.getAsJsonObject("company").addProperty("ISOEMADDEDBYSYSTEM", true);
		JsonObject next = data.getAsJsonArray("openCars").get(3).getAsJsonObject().deepCopy();
		next.addProperty("CAR_ID", 92005);
		next.addProperty("VIN", NEXT);
		data.getAsJsonArray("openCars").add(next);
		serveData();
	}

	@Test
	public void scannedOldestCarIsAddedLoggedAndInspected() throws Exception {
		AddOldOEMCar old = openOldCars();
		assertEquals(OLDEST, shown(old));

		old.findViewById(R.id.barcode_scan_button).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(old).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		shadowOf(old).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", OLDEST));
		old.findViewById(R.id.add_button).performClick();
		await(() -> car(OLDEST) != null && skipped(OLDEST) != null);

		JsonObject log = server.lastRequest("AddDroppedSkippedRequest").getAsJsonObject("AddDropSkipLog");
		assertEquals("Add", log.get("TYPE").getAsString());
		assertEquals(OLDEST, log.get("VIN").getAsString());
		Car stored = car(OLDEST);
		assertTrue(stored.isAddedByDriver() && stored.isScannedToLoadOrig() && stored.isOem());
		assertEquals("Added", skipped(OLDEST).get("TYPE").getAsString());
		assertEquals(NEXT, shown(old));

		ListView added = (ListView) old.findViewById(R.id.added_vins_list_view);
		shadowOf(added).populateItems();
		shadowOf(added).performItemClick(0);
		old.findViewById(R.id.inspection_button).performClick();
		Intent inspect = started(old, OEMCarInspectionActivity.class);
		assertEquals(stored.getCarId(), inspect.getIntExtra(old.getString(R.string.selected_car_id_key), 0));
		assertEquals(OLDEST, inspect.getStringExtra(old.getString(R.string.selected_car_vin_no_key)));
		assertEquals(R.string.add_oem_old_car_screen_title, inspect.getIntExtra(old.getString(R.string.initiated_screen_id_key), 0));
	}

	@Test
	public void vinOtherThanTheShownCarIsRefused() throws Exception {
		AddOldOEMCar old = openOldCars();
		((EditText) old.findViewById(R.id.vin_number_holder)).setText(NEXT);
		old.findViewById(R.id.add_button).performClick();
		assertTrue(dialogText().contains(old.getString(R.string.invalid_vin)));
		assertTrue(server.received("CanAdd").isEmpty());
		assertNull(car(NEXT));
		assertEquals(OLDEST, shown(old));
	}

	@Test
	public void skippedCarIsStoredWithItsReasonAndTheNextIsOffered() throws Exception {
		AddOldOEMCar old = openOldCars();
		old.findViewById(R.id.skip_button).performClick();
		Intent skipIntent = started(old, DropReasonActivity.class);
		assertEquals("Skipped", skipIntent.getStringExtra("screenType"));
		DropReasonActivity reason = Robolectric.buildActivity(DropReasonActivity.class, skipIntent).setup().get();
		((Spinner) reason.findViewById(R.id.damage_spinner)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		reason.findViewById(R.id.drop_reason_ok).performClick();
		assertTrue(dialogText().contains(reason.getString(R.string.drop_confirmation_message)));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
		await(reason::isFinishing);
		JsonObject log = server.lastRequest("AddDroppedSkippedRequest").getAsJsonObject("AddDropSkipLog");
		assertEquals("Skipped", log.get("TYPE").getAsString());
		assertEquals("Can't find", log.get("NOADDREASON").getAsString());

		shadowOf(old).receiveResult(skipIntent, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
		JsonObject row = skipped(OLDEST);
		assertEquals("Skipped", row.get("TYPE").getAsString());
		assertEquals("Can't find", row.get("NOADDREASON").getAsString());
		assertEquals("92004", row.get("CARID").getAsString());
		assertEquals(NEXT, shown(old));
		assertNull(car(OLDEST));
	}

	@Test
	public void carAddedOnAnEarlierVisitIsKeptWhenLeavingByBack() throws Exception {
		JsonObject earlier = data.getAsJsonArray("assignments").get(0).getAsJsonObject().getAsJsonArray("LOADS").get(1)
				.getAsJsonObject().getAsJsonArray("CARS").get(1).getAsJsonObject();
		earlier.addProperty("ISADDEDBYDRIVER", true);
		earlier.getAsJsonArray("ISORIGININSPECTED").set(0, new JsonPrimitive(true));
		serveData();
		AddOldOEMCar old = openOldCars();
		old.onBackPressed();
		assertTrue(old.isFinishing());
		awaitTasks();
		assertNotNull(car("3GNAXKEV5LS045678"));
	}

	@Test
	public void loadNotInTheAssignmentShowsTheErrorInsteadOfCrashing() throws Exception {
		origin = openOriginLoad(LOAD).get();
		Intent intent = new Intent(origin, AddOldOEMCar.class)
				.putExtra(origin.getString(R.string.add_car_or_fleet_screen_id_key), R.string.add_oem_old_car_screen_title)
				.putExtra(origin.getString(R.string.selected_load_id_key), 9999)
				.putExtra(origin.getString(R.string.selected_assignment_id_key), 5001);
		AddOldOEMCar old = Robolectric.buildActivity(AddOldOEMCar.class, intent).setup().get();
		assertTrue(dialogText().contains(old.getString(R.string.incomplete_load_data)));
	}

	/** Home → Origin list → load 7002 → add car, which asks the server for the old cars (48) and opens the old car screen. */
	private AddOldOEMCar openOldCars() throws Exception {
		origin = openOriginLoad(LOAD).get();
		OriginFragment fragment = fragmentOf(origin, OriginFragment.class);
		shadowOf(origin).setCurrentFocus(fragment.getView().findViewById(R.id.vin_number_holder));
		fragment.getView().findViewById(R.id.add_car_button).performClick();
		Intent intent = awaitStarted(origin, AddOldOEMCar.class);
		assertEquals(LOAD, intent.getIntExtra(origin.getString(R.string.selected_load_id_key), 0));
		AddOldOEMCar old = Robolectric.buildActivity(AddOldOEMCar.class, intent).setup().get();
		ListView oldest = (ListView) old.findViewById(R.id.vins_load_list_view);
		await(() -> oldest.getAdapter() != null);
		return old;
	}

	/** The VIN of the open car the screen offers, or null when it offers none. */
	private static String shown(AddOldOEMCar old) {
		ListView oldest = (ListView) old.findViewById(R.id.vins_load_list_view);
		return oldest.getAdapter().getCount() == 0 ? null : (String) oldest.getAdapter().getItem(0);
	}

	private Car car(String vin) {
		for (Car car : new LocalDBStorage(origin).GetLoadInAssignment(LOAD).getListOfCars())
			if (vin.equals(car.getVin())) return car;
		return null;
	}

	/** The car's car_skip row of the load as the receipt upload sends it. */
	private JsonObject skipped(String vin) {
		Load load = new LocalDBStorage(origin).GetLoadInAssignment(LOAD);
		for (SkippedCars row : new LocalDBStorage(origin).getSkippedCarDetail(OriginUtil.getDriverInfo(origin).getDriverId(),
				LOAD, load.getAssignmentId(), false)) {
			JsonObject sent = new Gson().toJsonTree(row).getAsJsonObject();
			if (vin.equals(sent.get("VIN").getAsString())) return sent;
		}
		return null;
	}
}
