package com.ralvarix.origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.controllers.AddCarController;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.SkippedCars;
import com.ralvarix.screens.carinspections.AddCar;
import com.ralvarix.screens.carinspections.DenyingReasonActivity;
import com.ralvarix.screens.carinspections.DropReasonActivity;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.screens.carinspections.OriginFragment;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.OriginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OriginCarsTest extends ServerTestBase {

	private static final String NEW_VIN = "5YJ3E1EA7KF012345", FLEET_VIN = "1HGCV1F36LA078901";
	private OriginFragmentActivity origin;
	private OriginFragment fragment;

	@Test
	public void addedCarIsStoredWithItsAddedRowLoggedInspectedAndListed() throws Exception {
		openLoad(7001);
		AddCar add = openAddCar(R.id.add_car_button);
		typeAndAdd(add, NEW_VIN);
		await(() -> car(7001, NEW_VIN) != null && skipped(7001, NEW_VIN) != null);

		JsonObject log = server.lastRequest("AddDroppedSkippedRequest").getAsJsonObject("AddDropSkipLog");
		assertEquals("Add", log.get("TYPE").getAsString());
		assertEquals(NEW_VIN, log.get("VIN").getAsString());
		assertEquals(NEW_VIN, server.lastRequest("CanAdd").getAsJsonObject("CarDetails").get("VIN").getAsString());
		Car stored = car(7001, NEW_VIN);
		assertTrue(stored.isAddedByDriver() && stored.isScannedToLoadOrig() && !stored.isFleetCar());
		JsonObject row = skipped(7001, NEW_VIN);
		assertEquals("Added", row.get("TYPE").getAsString());
		assertEquals(String.valueOf(stored.getCarId()), row.get("CARID").getAsString());
		assertFalse(row.get("PROCESSEDTIME").getAsString().isEmpty());

		ListView added = (ListView) add.findViewById(R.id.vins_added_to_load_list_view);
		shadowOf(added).populateItems();
		shadowOf(added).performItemClick(0);
		add.findViewById(R.id.done_button).performClick();
		assertTrue(dialogText().contains(add.getString(R.string.inspection_incomplete)));
		add.findViewById(R.id.inspection_button).performClick();
		Intent inspect = started(add, InspectionFragmentActivity.class);
		assertEquals(stored.getCarId(), inspect.getIntExtra(add.getString(R.string.selected_car_id_key), 0));
		assertEquals(NEW_VIN, inspect.getStringExtra(add.getString(R.string.selected_car_vin_no_key)));

		fragment.mLoad.getListOfCars().get(3).getIsOriginInspected()[0] = true;
		add.findViewById(R.id.done_button).performClick();
		assertTrue(add.isFinishing());
		backTo(add);
		assertEquals(4, ((ListView) fragment.getView().findViewById(R.id.load_vins_list_view)).getAdapter().getCount());
	}

	@Test
	public void vinOnHoldAndVinTheServerRefusesAreNotAdded() throws Exception {
		openLoad(7001);
		AddCar add = openAddCar(R.id.add_car_button);
		typeAndAdd(add, "1N4BL4BV6KC101234");
		await(() -> dialogText().contains(add.getString(R.string.car_is_hold)));
		assertTrue(server.received("CanAdd").isEmpty());

		typeAndAdd(add, "5NPD84LF3LH056789");
		await(() -> dialogText().contains("VIN 5NPD84LF3LH056789 is already on load 7003."));
		assertTrue(server.received("AddDroppedSkippedRequest").isEmpty());
		assertEquals(3, fragment.mLoad.getListOfCars().size());
		assertEquals(3, new LocalDBStorage(origin).GetLoadInAssignment(7001).getListOfCars().size());
	}

	@Test
	public void assignmentLimitStopsAFurtherAdd() throws Exception {
		data.getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonObject("LoginUserDetails")
				.addProperty("MAX_CARS_PER_ASSIGNMENT", 6);
		openLoad(7001);
		AddCar add = openAddCar(R.id.add_car_button);
		typeAndAdd(add, "WBA8E9G51GNT01234");
		await(() -> fragment.mLoad.getListOfCars().size() == 4);
		int asked = server.received("CheckCarIsOnhold").size();
		typeAndAdd(add, "JTDKARFU7K3012345");
		assertTrue(dialogText().contains(add.getString(R.string.cannot_add_more_to_assignment, 6)));
		assertEquals(asked, server.received("CheckCarIsOnhold").size());
		assertEquals(4, fragment.mLoad.getListOfCars().size());
	}

	@Test
	public void fleetCarIsPickedFromTheServedList() throws Exception {
		openLoad(7001);
		AddCar add = openAddCar(R.id.add_fleet_car);
		await(() -> server.lastRequest("GetLoadFleet") != null);
		JsonObject asked = server.lastRequest("GetLoadFleet").getAsJsonObject("FleetReq");
		assertEquals("7001", asked.get("LISTIDS").getAsString());
		ListView fleet = (ListView) add.findViewById(R.id.fleet_vins_list_view);
		await(() -> fleet.getAdapter() != null);
		assertEquals(1, fleet.getAdapter().getCount());
		assertEquals(FLEET_VIN, fleet.getAdapter().getItem(0));

		typeAndAdd(add, FLEET_VIN);
		await(() -> car(7001, FLEET_VIN) != null);
		Car stored = car(7001, FLEET_VIN);
		assertEquals(91001, stored.getCarId());
		assertTrue(stored.isFleetCar() && stored.isAddedByDriver() && stored.isScannedToLoadOrig());
		assertTrue(server.received("CanAdd").isEmpty());
	}

	@Test
	public void fleetVinOfOneLoadIsNotValidForAnother() throws Exception {
		AddCarController cars = AddCarController.getInstance();
		Car fleet = new Car();
		fleet.setVin(FLEET_VIN);
		cars.updateLoadFleetDetails(5001, 7998, new ArrayList<>(Collections.singletonList(fleet)));
		assertEquals(AddCarController.VIN_CHECK_SUCCESS_RESULT, cars.onVinValidation(FLEET_VIN, 5001, 7998, 1));
		assertEquals(AddCarController.VIN_CHECK_INVALID_RESULT, cars.onVinValidation(FLEET_VIN, 5001, 7999, 1));
	}

	@Test
	public void fleetCarListedByItsNewVinIsStoredAsThatFleetCar() throws Exception {
		// not FLEET_VIN: CommonManager's driver VINs outlive a test, and FLEET_VIN is added above
		JsonObject fleetCar = data.getAsJsonArray("fleetCars").get(0).getAsJsonObject();
		fleetCar.addProperty("VIN", "LA078955");
		fleetCar.addProperty("NEWVIN", "1HGCV1F36LA078955");
		openLoad(7001);
		AddCar add = openAddCar(R.id.add_fleet_car);
		ListView fleet = (ListView) add.findViewById(R.id.fleet_vins_list_view);
		await(() -> fleet.getAdapter() != null);
		assertEquals("1HGCV1F36LA078955", fleet.getAdapter().getItem(0));
		typeAndAdd(add, "1HGCV1F36LA078955");
		await(() -> car(7001, "LA078955") != null);
		assertEquals(91001, car(7001, "LA078955").getCarId());
		assertEquals("1HGCV1F36LA078955", car(7001, "LA078955").getNewVin());
	}

	@Test
	public void droppedCarIsStoredWithTheReasonTheDriverPicked() throws Exception {
		openLoad(7001);
		selectRow(1);
		fragment.getView().findViewById(R.id.drop_car_button).performClick();
		Intent dropIntent = awaitStarted(origin, DropReasonActivity.class);
		assertEquals("Dropped", dropIntent.getStringExtra("screenType"));
		DropReasonActivity drop = Robolectric.buildActivity(DropReasonActivity.class, dropIntent).setup().get();
		((Spinner) drop.findViewById(R.id.damage_spinner)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drop.findViewById(R.id.drop_reason_ok).performClick();
		assertTrue(dialogText().contains("2T1BURHE5KC123456"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
		await(drop::isFinishing);
		JsonObject log = server.lastRequest("AddDroppedSkippedRequest").getAsJsonObject("AddDropSkipLog");
		assertEquals("Dropped", log.get("TYPE").getAsString());
		assertEquals("Won't fit", log.get("NOADDREASON").getAsString());

		shadowOf(origin).receiveResult(dropIntent, shadowOf(drop).getResultCode(), shadowOf(drop).getResultIntent());
		await(() -> car(7001, "2T1BURHE5KC123456").isToBeDropped() && skipped(7001, "2T1BURHE5KC123456") != null);
		assertEquals("Test Driver: Won't fit", car(7001, "2T1BURHE5KC123456").getReMark());
		JsonObject row = skipped(7001, "2T1BURHE5KC123456");
		assertEquals("Dropped", row.get("TYPE").getAsString());
		assertEquals("Won't fit", row.get("NOADDREASON").getAsString());
		assertFalse(row.get("PROCESSEDTIME").getAsString().isEmpty());
		assertEquals(2, ((ListView) fragment.getView().findViewById(R.id.load_vins_list_view)).getAdapter().getCount());
	}
	@Test
	public void carDeletedPushOnTheDenyScreenOpenedWithoutItsCarIsNoCrash() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DenyingReasonActivity.class)
				.putExtra("loadNo", 7002).putExtra("assignmentNo", 5001);
		Robolectric.buildActivity(DenyingReasonActivity.class, intent).setup().get().showNotificationRefreshDialog(5001, 7002, 90021);
	}


	@Test
	public void oemDropWithoutReplacementIsDeniedWithAReason() throws Exception {
		data.getAsJsonObject("company").addProperty("ISOEMADDEDBYSYSTEM", true);
		openLoad(7002);
		dropWithReason(2);
		assertTrue(dialogText().contains(origin.getString(R.string.second_drop_confirmation_message)));

		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_button).performClick();
		DenyingReasonActivity deny = Robolectric.buildActivity(DenyingReasonActivity.class,
				awaitStarted(origin, DenyingReasonActivity.class)).setup().get();
		((Spinner) deny.findViewById(R.id.deny_spinner)).setSelection(2);
		deny.findViewById(R.id.deny_reason_ok).performClick();
		await(deny::isFinishing);
		JsonObject log = server.lastRequest("AddDroppedSkippedRequest").getAsJsonObject("AddDropSkipLog");
		assertEquals("Denied", log.get("TYPE").getAsString());
		assertEquals("1G1ZD5ST0LF034567", log.get("VIN").getAsString());
		assertEquals("Can't find", log.get("NOADDREASON").getAsString());
		await(() -> skipped(7002, "1G1ZD5ST0LF034567") != null && car(7002, "1G1ZD5ST0LF034567").isToBeDropped());
	}

	@Test
	public void dropOfTheLastCarIsRefused() throws Exception {
		JsonArray cars = data.getAsJsonArray("assignments").get(0).getAsJsonObject().getAsJsonArray("LOADS")
				.get(0).getAsJsonObject().getAsJsonArray("CARS");
		cars.remove(2);
		cars.remove(1);
		openLoad(7001);
		fragment.getView().findViewById(R.id.drop_car_button).performClick();
		assertTrue(dialogText().contains(origin.getString(R.string.drop_reason_one_car)));
		assertNull(started(origin, DropReasonActivity.class));
	}

	@Test
	public void carAddedWithItsFullVinLeavesTheAddedListWhenDropped() throws Exception {
		data.getAsJsonArray("assignments").get(0).getAsJsonObject().getAsJsonArray("LOADS").get(0).getAsJsonObject()
				.getAsJsonArray("CARS").get(1).getAsJsonObject().addProperty("VIN", "KC123456");
		openLoad(7001);
		((EditText) fragment.getView().findViewById(R.id.vin_number_holder)).setText("2T1BURHE5KC123456");
		fragment.getView().findViewById(R.id.add_button).performClick();
		ListView added = (ListView) fragment.getView().findViewById(R.id.vins_added_to_load_list_view);
		assertEquals(1, added.getAdapter().getCount());
		selectRow(1);
		dropWithReason(1);
		assertEquals(0, added.getAdapter().getCount());
	}

	@Test
	public void dropWithNothingFocusedStillOpensTheReasons() throws Exception {
		openLoad(7001);
		shadowOf(origin).setCurrentFocus(null);
		fragment.getView().findViewById(R.id.drop_car_button).performClick();
		assertEquals("Dropped", awaitStarted(origin, DropReasonActivity.class).getStringExtra("screenType"));
	}

	/** A car the driver adds to a load with no car is added as it is; loads not held have no car and are not all receipted. */
	@Test
	public void loadsWithoutCarsOrNotHeldAreNoCrash() throws Exception {
		loginToHome();
		CommonManager cars = CommonManager.getInstance();
		cars.getLoadInDriverAssignment(5003, 7004).getListOfCars().clear();
		Car added = new Car();
		added.setVin("5YJ3E1EA7KF054321");
		added.setAddedByDriver(true);
		cars.addCarToLoadInAssignment(5003, 7004, CommonManager.OTHERS_CAR_TYPE, added);
		assertEquals(added, cars.getLoadInDriverAssignment(5003, 7004).getListOfCars().get(0));

		assertFalse(cars.isAllDestReceipted(5999));
		assertNull(cars.getCarFromLoadNumberAndVin(5001, 7999, NEW_VIN));
		assertNull(cars.newGetCarFromLoadNumberAndVin(5999, 7001, 0, NEW_VIN));
		assertTrue(cars.getListofCars(5001, 7999).isEmpty());
	}

	/** Home → Origin list → the load's row → the load's screen. */
	private void openLoad(int loadNumber) throws Exception {
		origin = openOriginLoad(loadNumber).get();
		fragment = fragmentOf(origin, OriginFragment.class);
		shadowOf(origin).setCurrentFocus(fragment.getView().findViewById(R.id.vin_number_holder));
	}

	private AddCar openAddCar(int button) throws Exception {
		fragment.getView().findViewById(button).performClick();
		Intent intent = awaitStarted(origin, AddCar.class);
		return Robolectric.buildActivity(AddCar.class, intent).setup().get();
	}

	private void typeAndAdd(AddCar add, String vin) {
		((EditText) add.findViewById(R.id.add_vin_number_holder)).setText(vin);
		add.findViewById(R.id.add_vin_button).performClick();
	}

	private void backTo(Activity screen) {
		shadowOf(origin).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Drop on the selected car, the reason at that spinner position, OK and its confirmation, and the result back to Origin. */
	private void dropWithReason(int reason) throws Exception {
		fragment.getView().findViewById(R.id.drop_car_button).performClick();
		Intent dropIntent = awaitStarted(origin, DropReasonActivity.class);
		DropReasonActivity drop = Robolectric.buildActivity(DropReasonActivity.class, dropIntent).setup().get();
		((Spinner) drop.findViewById(R.id.damage_spinner)).setSelection(reason);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drop.findViewById(R.id.drop_reason_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
		await(drop::isFinishing);
		shadowOf(origin).receiveResult(dropIntent, shadowOf(drop).getResultCode(), shadowOf(drop).getResultIntent());
	}

	private void selectRow(int position) {
		ListView cars = (ListView) fragment.getView().findViewById(R.id.load_vins_list_view);
		shadowOf(cars).populateItems();
		cars.getChildAt(position).performClick();
	}

	private Car car(int loadNumber, String vin) {
		for (Car car : new LocalDBStorage(origin).GetLoadInAssignment(loadNumber).getListOfCars())
			if (vin.equals(car.getVin())) return car;
		return null;
	}

	/** The car's car_skip row of the load as the receipt upload sends it. */
	private JsonObject skipped(int loadNumber, String vin) {
		Load load = new LocalDBStorage(origin).GetLoadInAssignment(loadNumber);
		for (SkippedCars row : new LocalDBStorage(origin).getSkippedCarDetail(OriginUtil.getDriverInfo(origin).getDriverId(),
				loadNumber, load.getAssignmentId(), false)) {
			JsonObject sent = new Gson().toJsonTree(row).getAsJsonObject();
			if (vin.equals(sent.get("VIN").getAsString())) return sent;
		}
		return null;
	}
}
