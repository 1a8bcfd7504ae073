/*
 * Drives the screens reached from the origin screen of one load under Robolectric against the stub
 * server. It checks what each screen shows, what it sends to the server, and what it leaves in the
 * local database and in the shared CommonManager state. Each test starts from the seeded JSON
 * loaded in freshDevice and may edit it, so edits must come before serveData to be served. Tests
 * move between screens by waiting for the Intent an activity starts and building the next activity
 * from it. The helpers chain inspection, car info, position and puller screens in that order, and
 * keep the intents and screens they pass so a test can hand results back with receiveResult.
 */
package com.ralvarix.origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.carinspections.AssignmentRecommendationFragment;
import com.ralvarix.screens.carinspections.CarCollectActivity;
import com.ralvarix.screens.carinspections.CarInfoActivity;
import com.ralvarix.screens.carinspections.CarPositionActivity;
import com.ralvarix.screens.carinspections.CarPullerActivity;
import com.ralvarix.screens.carinspections.DetailsActivity;
import com.ralvarix.screens.carinspections.FaxEmailActivity;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.screens.carinspections.LoadRecommendationFragment;
import com.ralvarix.screens.carinspections.OriginFragment;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.screens.carinspections.PODActivity;
import com.ralvarix.sqlite.DataBaseHelper;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.stubserver.StubServer;
import com.ralvarix.util.OriginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The screens beside the origin list of load 7004 (auction origin, CAO $600, cars 90041–90043 at LOC20). */
@RunWith(RobolectricTestRunner.class)
public class OriginSideTest extends ServerTestBase {

	/**
	 * VIN1 belongs to CAR1 and VIN2 to CAR2: the confirmation for a slot held by CAR2 is expected
	 * to name VIN2.
	 */
	private static final int ASSIGNMENT = 5003, LOAD = 7004, CAR1 = 90041, CAR2 = 90042;
	private static final String VIN1 = "3VW2B7AJ5HM078901", VIN2 = "1N4BL4BV6KC089012";
	/**
	 * Set by openLoad, or directly by a test; click, scan and storedLoad read these, so they can
	 * only run after one of those.
	 */
	private OriginFragmentActivity origin;
	private OriginFragment fragment;

	@Before
	public void freshDevice() throws Exception {
		data = StubServer.loadData(null); // as seeded: each test changes it before serveData()
		// Resets the contacts held statically on FaxEmailActivity, so each test starts with none.
		FaxEmailActivity.setContactsHash(null);
	}

	/**
	 * The first load of the third seeded assignment; properties added to this object before
	 * serveData change what the server hands out for the load.
	 */
	private JsonObject load7004() {
		return data.getAsJsonArray("assignments").get(2).getAsJsonObject().getAsJsonArray("LOADS").get(0).getAsJsonObject();
	}

	@Test
	public void detailsAndPagerShowTheServedRecommendation() throws Exception {
		serveData();
		openLoad();
		// Without LOADRECOM on the load the pager has two pages; adding it makes three, as the
		// load recommendation tests show.
		assertEquals(2, ((ViewPager) origin.findViewById(R.id.origin_viewpager)).getAdapter().getCount());
		View page = fragmentOf(origin, AssignmentRecommendationFragment.class).getView();
		// The remark is filled only once the served recommendation arrives, so the test waits for
		// it before reading the other fields.
		await(() -> text(page, R.id.org_remark).equals("Gate 4 open 6am-6pm"));
		assertEquals("Capital Auto Group", text(page, R.id.cust_name));
		assertEquals("Laurel", text(page, R.id.des_city));
		// Reads the DISPATCHID inside the AssignmentDetails of the last recommendation request.
		assertEquals(8004, server.lastRequest("GetAssignmentRecommendation").getAsJsonObject("AssignmentDetails").get("DISPATCHID").getAsInt());

		ListView cars = (ListView) fragment.getView().findViewById(R.id.load_vins_list_view);
		// Robolectric does not lay out list rows by itself; populateItems creates them so
		// getChildAt(0) returns the first car's row.
		shadowOf(cars).populateItems();
		cars.getChildAt(0).findViewById(R.id.origin_load_vin_content_details_button).performClick();
		// The details button starts DetailsActivity; the captured Intent is used to build that
		// screen with the same extras.
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, awaitStarted(origin, DetailsActivity.class)).setup().get();
		ViewFlipper flipper = (ViewFlipper) details.findViewById(R.id.view_flipper);
		// The flipper is filled after the screen starts, so the test waits for its three pages:
		// common, origin and destination, in that order.
		await(() -> flipper.getChildCount() == 3);
		View common = flipper.getChildAt(0), originPage = flipper.getChildAt(1), destination = flipper.getChildAt(2);
		assertEquals("CAO", text(common, R.id.collect_holder));
		// The amount is shown as a plain double with one decimal, unlike the collect screen's "$
		// 600.00".
		assertEquals("$600.0", text(common, R.id.amount_holder));
		assertEquals("Bottom deck", text(common, R.id.load_recommentation_holder));
		assertEquals("58", text(common, R.id.height_holder));
		assertEquals("Port of Baltimore Auto Terminal", text(originPage, R.id.name_holder));
		assertEquals("Gate 4 open 6am-6pm", text(originPage, R.id.origin_remarks_holder));
		assertEquals("Deliver to the service lane", text(destination, R.id.origin_remarks_holder));
		assertEquals("Capital Honda", text(destination, R.id.name_holder));
		details.findViewById(R.id.destination_details).performClick();
		// The destination button flips to the third page, index 2.
		assertEquals(2, flipper.getDisplayedChild());
	}
	/** A refused recommendation shows the retry row, and its retry fills the page. */
	@Test
	public void refusedRecommendationIsRetried() throws Exception {
		serveData();
		// While refused, the recommendation call fails and the page shows its retry row instead of
		// the details.
		server.refusing("GetAssignmentRecommendation", true);
		openLoad();
		View page = fragmentOf(origin, AssignmentRecommendationFragment.class).getView();
		await(() -> page.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
		server.refusing("GetAssignmentRecommendation", false);
		page.findViewById(R.id.retry).performClick();
		await(() -> text(page, R.id.org_remark).equals("Gate 4 open 6am-6pm"));
	}

	@Test
	public void carDeletedPushOnDetailsOfAnUnknownVinIsNoCrash() {
		// Opens details for a VIN the load does not hold, then raises the refresh dialog for a car
		// push; the check passes if nothing throws.
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, DetailsActivity.class).putExtra(app.getString(R.string.selected_load_id_key), 7004)
				.putExtra(app.getString(R.string.selected_assignment_id_key), 5003).putExtra(app.getString(R.string.selected_car_vin_no_key), "NOSUCHVIN");
		Robolectric.buildActivity(DetailsActivity.class, intent).setup().get().showNotificationRefreshDialog(5003, 7004, 90041);
	}


	@Test
	public void loadRecommendationPageOnlyWhenTheLoadHasOne() throws Exception {
		// Giving the load a LOADRECOM adds a third pager page for the load recommendation.
		load7004().addProperty("LOADRECOM", "Heavy cars on the bottom deck");
		serveData();
		openLoad();
		assertEquals(3, ((ViewPager) origin.findViewById(R.id.origin_viewpager)).getAdapter().getCount());
		ListView list = (ListView) fragmentOf(origin, LoadRecommendationFragment.class).getView().findViewById(R.id.des_brief_list_view);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// The request wraps its object under one key whose name is not checked, so the first
		// entry's value is taken.
		JsonObject asked = server.lastRequest("GetLoadRecommendation").entrySet().iterator().next().getValue().getAsJsonObject();
		assertEquals(LOAD, asked.get("LOADNUMBER").getAsInt());
		assertEquals("LoadNo", asked.get("TYPE").getAsString());
	}

	@Test
	public void loadRecommendationPageAlsoWhenTheLoadIsReadFromTheDatabase() throws Exception {
		load7004().addProperty("LOADRECOM", "Heavy cars on the bottom deck");
		serveData();
		HomeActivity home = loginToHome();
		// Clears the assignment details held in CommonManager before the origin screen is built
		// straight from an Intent rather than through the origin list.
		CommonManager.getInstance().set_assignmentDetails(null);
		Intent intent = new Intent(home, OriginFragmentActivity.class)
				.putExtra(home.getString(R.string.selected_load_id_key), LOAD)
				.putExtra(home.getString(R.string.selected_assignment_id_key), ASSIGNMENT);
		origin = Robolectric.buildActivity(OriginFragmentActivity.class, intent).setup().get();
		await(() -> ((ViewPager) origin.findViewById(R.id.origin_viewpager)).getAdapter().getCount() == 3);
		// The load recommendation page still gets its arguments in this case.
		assertNotNull(fragmentOf(origin, LoadRecommendationFragment.class).getArguments());
	}

	@Test
	public void contactsComeBackAndTheChosenOneIsStoredForTheLoad() throws Exception {
		JsonObject port = data.getAsJsonArray("locations").get(0).getAsJsonObject();
		// With neither email nor fax on the location, the fax/email screen first shows the
		// no-contact dialog and then asks GetContacts for the location.
		port.remove("CONTACTEMAIL");
		port.remove("CONTACTFAX");
		serveData();
		openLoad();
		FaxEmailActivity fax = openFaxEmail();
		assertTrue(dialogText().contains(fax.getString(R.string.no_contact_info_dialog)));
		pressOk();
		// The spinners are filled from the GetContacts reply; three entries are expected in the
		// email spinner.
		await(() -> ((Spinner) fax.findViewById(R.id.fax_email_email_spinner)).getCount() == 3);
		assertEquals("LOC20", server.lastRequest("GetContacts").getAsJsonObject("ContactLocation").get("LOCATIONREF").getAsString());
		choose(fax, R.id.fax_email_name_spinner, 2);
		choose(fax, R.id.fax_email_email_spinner, 2);
		choose(fax, R.id.fax_email_fax_spinner, 2);
		// The fax is split over several fields; the first one takes the leading group of the
		// chosen fax number.
		assertEquals("410", ((EditText) fax.findViewById(R.id.fax_email_fax1_holder)).getText().toString());
		fax.findViewById(R.id.ok).performClick();
		assertTrue(fax.isFinishing());
		// The screen finishes with the extra FaxEmail set to 1 when OK is accepted.
		assertEquals(1, shadowOf(fax).getResultIntent().getIntExtra("FaxEmail", 0));
		await(() -> "office@portbalt-auto.test".equals(storedLoad().getOrigEmail()));
		assertEquals("410-555-0128", storedLoad().getOrigFax());
		// A contact chosen from the served list is stored on the load only; no local contact is
		// added, unlike a typed address.
		assertTrue(new LocalDBStorage(origin).getContactDetails().isEmpty());

		CheckBox box = (CheckBox) fragment.getView().findViewById(R.id.fax_or_email_receipt);
		// Hands the fax screen's result to the origin screen using the Intent saved by
		// openFaxEmail; that result checks the receipt box.
		shadowOf(origin).receiveResult(started, shadowOf(fax).getResultCode(), shadowOf(fax).getResultIntent());
		assertTrue(box.isChecked());
		click(R.id.fax_or_email_receipt);
		// Unchecking the box clears the stored email and fax of the load, which the wait below
		// checks.
		assertFalse(box.isChecked());
		await(() -> storedLoad().getOrigEmail().isEmpty() && storedLoad().getOrigFax().isEmpty());
	}

	@Test
	public void aTypedAddressIsKeptAsANewContactOfTheLocation() throws Exception {
		serveData();
		openLoad();
		FaxEmailActivity fax = openFaxEmail();
		// This location has a contact email, so the screen prefills it and never asks GetContacts.
		assertEquals("mross@portbalt-auto.test", ((EditText) fax.findViewById(R.id.fax_email_email_holder)).getText().toString());
		assertNull(server.lastRequest("GetContacts"));
		((EditText) fax.findViewById(R.id.fax_email_email_holder)).setText("yard@portbalt-auto.test");
		fax.findViewById(R.id.ok).performClick();
		// A typed address that is not among the known contacts is stored as a new local contact of
		// LOC20, with an empty fax.
		await(() -> new LocalDBStorage(origin).getContactDetails().size() == 1);
		assertEquals("yard@portbalt-auto.test", new LocalDBStorage(origin).getContactDetails().get(0).getContactEmail());
		assertEquals("LOC20", new LocalDBStorage(origin).getContactDetails().get(0).getLocation());
		assertEquals("", new LocalDBStorage(origin).getContactDetails().get(0).getContactFax());
		await(() -> "yard@portbalt-auto.test".equals(storedLoad().getOrigEmail()));
	}

	@Test
	public void aCaoAmountOtherThanTheLoadsIsConfirmedAndStored() throws Exception {
		serveData();
		openLoad();
		// Both VINs are scanned, the third car is marked to be dropped and every car is marked
		// inspected before the receipt button opens the collection screen.
		scan(VIN1);
		scan(VIN2);
		Load load = CommonManager.getInstance().getLoadInDriverAssignment(ASSIGNMENT, LOAD);
		load.getListOfCars().get(2).setToBeDropped(true);
		for (Car car : load.getListOfCars()) car.getIsOriginInspected()[0] = true;
		click(R.id.receipt_button);
		Intent intent = awaitStarted(origin, CarCollectActivity.class);
		CarCollectActivity collect = Robolectric.buildActivity(CarCollectActivity.class, intent).setup().get();
		// The collection screen shows the load's amount with a space and two decimals.
		assertEquals("$ 600.00", text(collect.getWindow().getDecorView(), R.id.amount_value));
		((RadioButton) collect.findViewById(R.id.check_radio)).setChecked(true);
		((EditText) collect.findViewById(R.id.amount_holder)).setText("550");
		((EditText) collect.findViewById(R.id.check_no_holder)).setText("4417");
		collect.findViewById(R.id.car_collect_ok).performClick();
		// 550 differs from the load's 600, so OK shows a confirmation instead of finishing.
		assertFalse(collect.isFinishing());
		assertTrue(dialogText().contains(collect.getString(R.string.car_collect_amount_validation)));
		pressOk();
		assertTrue(collect.isFinishing());
		// Once confirmed, the screen finishes with OkorCancel 1, and the amount and check number
		// reach the stored load.
		assertEquals(1, shadowOf(collect).getResultIntent().getIntExtra("OkorCancel", -1));
		await(() -> storedLoad().getReceivedAmount() == 550.0);
		assertEquals("4417", storedLoad().getCheckNo());
		// Feeding the collect result back to the origin screen makes it start PODActivity.
		shadowOf(origin).receiveResult(intent, shadowOf(collect).getResultCode(), shadowOf(collect).getResultIntent());
		assertNotNull(started(origin, PODActivity.class));
	}

	@Test
	public void carInfoAndPositionAreStoredAndATakenSlotIsClearedFromTheOtherCar() throws Exception {
		JsonObject other = load7004().getAsJsonArray("CARS").get(1).getAsJsonObject();
		// The second car is served with split 4, then marked inspected in memory at index 3 and in
		// the database with split 3, so both copies show it as already placed.
		other.addProperty("SPLITNUMBER", 4);
		serveData();
		HomeActivity home = loginToHome();
		Car second = CommonManager.getInstance().getSelectedCar(ASSIGNMENT, LOAD, CAR2);
		second.getIsOriginInspected()[3] = true;
		writeInspected(CAR2, 3);

		CarPositionActivity position = toPosition(home);
		// The stored row follows the choices made in toPosition: spinner positions 3, 3 and 2 come
		// back as 2, 1/2 and Good, and only the glass group, set to its second button, stores NO.
		assertEquals("12500|2|1/2|Good|YES|YES|YES|YES|YES|YES|YES|NO",
				row("SELECT Mileage, Keys, Fuel, InteriorCondition, Phone, Books, ConditionReport, Radio, CD, SpareTire, Drivable, Glass FROM CarInspection WHERE CarId = ?", CAR1));
		EditText slot = (EditText) position.findViewById(R.id.vehicle_position_holder);
		// The position field opens with 1.
		assertEquals("1", slot.getText().toString());
		slot.setText("2");
		((RadioButton) position.findViewById(R.id.vehicle_direction_back)).setChecked(true);
		position.findViewById(R.id.position_ok).performClick();
		// Slot 2 is held by the second car, so OK first asks for confirmation naming that car's
		// VIN.
		assertTrue(dialogText().contains(VIN2));
		pressOk();
		String back = ((RadioButton) position.findViewById(R.id.vehicle_direction_back)).getText().toString();
		// The direction is stored as the back button's label text; the car that lost the slot gets
		// position 0 and is no longer counted as origin inspected.
		await(() -> ("2|" + back).equals(row("SELECT VehiclePosition, LoadedDirection FROM Car WHERE CarId = ?", CAR1))
				&& "0|0".equals(row("SELECT VehiclePosition, IsOriginInspected FROM Car WHERE CarId = ?", CAR2)));
		assertFalse(second.getIsOriginInspected()[3]);
		assertEquals(0, second.getCarLoadPosition());
		// A second dialog reports the removal; after its OK the screen moves on and sends
		// CarPullerDetails.
		assertTrue(dialogText().contains("removed from position 2"));
		pressOk();
		await(() -> server.lastRequest("CarPullerDetails") != null);
	}

	@Test
	public void aTakenSlotWithoutADirectionIsRefusedAfterTheConfirmation() throws Exception {
		serveData();
		HomeActivity home = loginToHome();
		CommonManager.getInstance().getSelectedCar(ASSIGNMENT, LOAD, CAR2).getIsOriginInspected()[0] = true;
		writeInspected(CAR2, 1);
		CarPositionActivity position = toPosition(home);
		((EditText) position.findViewById(R.id.vehicle_position_holder)).setText("2");
		position.findViewById(R.id.position_ok).performClick();
		assertTrue(dialogText().contains(VIN2));
		pressOk();
		// The confirmation is accepted, but with no direction chosen a select-direction dialog
		// follows and nothing is saved.
		assertTrue(dialogText().contains(position.getString(R.string.select_direction)));
		awaitTasks();
		// Both cars keep their earlier positions: the first car at 1 facing Forward and the second
		// at 2.
		assertEquals("1|Forward", row("SELECT VehiclePosition, LoadedDirection FROM Car WHERE CarId = ?", CAR1));
		assertEquals("2", row("SELECT VehiclePosition FROM Car WHERE CarId = ?", CAR2));
	}

	@Test
	public void carInfoLeftBlankSurvivesASecondRecreation() throws Exception {
		serveData();
		HomeActivity home = loginToHome();
		Intent intent = new Intent(home, CarInfoActivity.class).putExtra(home.getString(R.string.selected_load_id_key), LOAD)
				.putExtra(home.getString(R.string.selected_assignment_id_key), ASSIGNMENT)
				.putExtra(home.getString(R.string.selected_car_id_key), CAR1).putExtra(home.getString(R.string.selected_car_vin_no_key), VIN1);
		ActivityController<CarInfoActivity> info = Robolectric.buildActivity(CarInfoActivity.class, intent).setup();
		info.recreate();
		// The first recreation restores state; the second saves that restored state again with the
		// fuel still blank, and the screen must stay open.
		info.recreate(); // the restored screen saves its state again, with the fuel left blank
		assertFalse(info.get().isFinishing());
	}

	@Test
	public void aReceivedAmountWithCentsIsPrefilledWithItsCents() throws Exception {
		serveData();
		HomeActivity home = loginToHome();
		CommonManager.getInstance().getLoadInDriverAssignment(ASSIGNMENT, LOAD).setReceivedAmount(550.5);
		CarCollectActivity collect = Robolectric.buildActivity(CarCollectActivity.class, collectIntent(home, LOAD)).setup().get();
		// A received amount of 550.5 is prefilled with two decimals, as 550.50.
		assertEquals("550.50", ((EditText) collect.findViewById(R.id.amount_holder)).getText().toString());
	}

	@Test
	public void cashAfterAnEarlierCheckPaymentClearsTheCheckNumber() throws Exception {
		serveData();
		HomeActivity home = loginToHome();
		CommonManager.getInstance().getLoadInDriverAssignment(ASSIGNMENT, LOAD).setCheckNo("4417");
		CarCollectActivity collect = Robolectric.buildActivity(CarCollectActivity.class, collectIntent(home, LOAD)).setup().get();
		// A check number already on the load preselects the check button.
		assertTrue(((RadioButton) collect.findViewById(R.id.check_radio)).isChecked());
		((RadioButton) collect.findViewById(R.id.cash_radio)).setChecked(true);
		((EditText) collect.findViewById(R.id.amount_holder)).setText("600");
		collect.findViewById(R.id.car_collect_ok).performClick();
		// Cash with the load's own amount of 600 finishes at once, with no confirmation.
		assertTrue(collect.isFinishing());
		// Switching to cash empties the check number in memory, and after the queued work, in the
		// stored load too.
		assertEquals("", CommonManager.getInstance().getLoadInDriverAssignment(ASSIGNMENT, LOAD).getCheckNo());
		awaitTasks();
		assertEquals("", new LocalDBStorage(home).GetLoadInAssignment(LOAD).getCheckNo());
	}

	@Test
	public void collectOkForALoadNotInTheAssignmentDoesNotCrash() throws Exception {
		serveData();
		// Load 9999 is not in the assignment, so the screen has no amount to compare with.
		CarCollectActivity collect = Robolectric.buildActivity(CarCollectActivity.class, collectIntent(loginToHome(), 9999)).setup().get();
		((RadioButton) collect.findViewById(R.id.cash_radio)).setChecked(true);
		((EditText) collect.findViewById(R.id.amount_holder)).setText("600");
		collect.findViewById(R.id.car_collect_ok).performClick();
		pressOk(); // 600 is not the load's amount (none): the confirmation
		// After the confirmation's OK the screen stays open; the check is only that nothing
		// crashes.
		assertFalse(collect.isFinishing());
	}

	/**
	 * Builds the collection Intent for the given load under the fixed assignment.
	 */
	private static Intent collectIntent(Activity from, int load) {
		return new Intent(from, CarCollectActivity.class).putExtra(from.getString(R.string.selected_load_id_key), load)
				.putExtra(from.getString(R.string.selected_assignment_id_key), ASSIGNMENT);
	}

	@Test
	public void aCarPullerEntryReachesTheServerAndTheCarCountsAsInspected() throws Exception {
		serveData();
		CarPullerActivity puller = toPuller(loginToHome());
		// fillPuller picks the third entry in both spinners, which yields the 3.50 amount checked
		// below.
		fillPuller(puller);
		puller.findViewById(R.id.ok).performClick();
		await(puller::isFinishing);
		// The server holds the entry per car, with the chosen puller, type, amount and name.
		JsonObject stored = server.pullerEntry(CAR1);
		assertEquals(12, stored.get("CARPULLERID").getAsInt());
		assertEquals(2, stored.get("CARPULLERTYPEID").getAsInt());
		assertEquals(3.5, stored.get("AMOUNTPAID").getAsDouble(), 0);
		assertEquals("Kim Walsh", stored.get("CAR_PULLER_NAME").getAsString());

		CarPositionActivity position = lastPosition;
		// Hands the puller result to the position screen using the Intent saved by toPuller; it
		// then starts the origin screen for the load and finishes.
		shadowOf(position).receiveResult(pullerIntent, shadowOf(puller).getResultCode(), shadowOf(puller).getResultIntent());
		Intent back = awaitStarted(position, OriginFragmentActivity.class);
		assertEquals(LOAD, back.getIntExtra(position.getString(R.string.selected_load_id_key), 0));
		assertTrue(position.isFinishing());
		// The car is stored as origin inspected with split 0, and the in-memory car agrees.
		await(() -> "1|0".equals(row("SELECT IsOriginInspected, SplitNumber FROM Car WHERE CarId = ?", CAR1)));
		assertTrue(CommonManager.getInstance().getSelectedCar(ASSIGNMENT, LOAD, CAR1).getIsOriginInspected()[0]);

		toPuller(loginToHome()).onBackPressed(); // Back on the saved entry leaves it
		CarPullerActivity again = toPuller(loginToHome());
		// For a car with a saved entry the cancel button reads delete, and pressing it removes the
		// entry from the server.
		assertEquals(again.getString(R.string.delete), ((TextView) again.findViewById(R.id.cancel)).getText().toString());
		again.findViewById(R.id.cancel).performClick();
		await(again::isFinishing);
		assertNull(server.pullerEntry(CAR1));
	}

	@Test
	public void aCarPullerEntryIsKeptLocallyWhenTheServerCannotBeReached() throws Exception {
		serveData();
		CarPullerActivity puller = toPuller(loginToHome());
		fillPuller(puller);
		// With the server stopped, OK keeps the entry locally and shows the response_null dialog
		// while the screen stays open.
		server.stop();
		puller.findViewById(R.id.ok).performClick();
		await(() -> !new LocalDBStorage(puller).getCarPullers().isEmpty());
		assertEquals(CAR1, new LocalDBStorage(puller).getCarPullers().get(0).getCarId());
		assertEquals(12, new LocalDBStorage(puller).getCarPullers().get(0).getCarPullerId());
		assertEquals(3.5, new LocalDBStorage(puller).getCarPullers().get(0).getAmountPaid(), 0);
		assertTrue(dialogText().contains(puller.getString(R.string.response_null)));
		assertFalse(puller.isFinishing());
	}

	@Test
	public void aFailedDeleteLeavesTheScreenOpenAndStoresNothing() throws Exception {
		serveData();
		toPuller(loginToHome());
		// First saves an entry while the server is up, so the next puller screen offers delete.
		fillPuller(lastPuller);
		lastPuller.findViewById(R.id.ok).performClick();
		await(lastPuller::isFinishing);

		CarPullerActivity again = toPuller(loginToHome());
		server.stop();
		again.findViewById(R.id.cancel).performClick();
		await(() -> dialogText().contains(again.getString(R.string.response_null)));
		assertFalse(again.isFinishing());
		// The failed delete neither closes the screen nor writes a local puller row.
		assertTrue(new LocalDBStorage(again).getCarPullers().isEmpty());
	}

	// ---- helpers ----

	private Intent started;
	/**
	 * Set by toPuller and toPosition, so tests can feed a puller result to the screen that started
	 * it.
	 */
	private Intent pullerIntent;
	private CarPositionActivity lastPosition;
	private CarPullerActivity lastPuller;

	/** Home → Origin list → load 7004 → its origin screen. */
	private void openLoad() throws Exception {
		// openOriginLoad returns a controller for the opened screen; the origin fragment is then
		// taken from it.
		origin = openOriginLoad(LOAD).get();
		fragment = fragmentOf(origin, OriginFragment.class);
	}

	private FaxEmailActivity openFaxEmail() throws Exception {
		click(R.id.fax_or_email_receipt);
		started = awaitStarted(origin, FaxEmailActivity.class);
		return Robolectric.buildActivity(FaxEmailActivity.class, started).setup().get();
	}

	/** The inspection of car 90041 with no visible damage, then its car info filled and saved. */
	private CarPositionActivity toPosition(Activity from) throws Exception {
		// Starts the origin inspection of the first car as the inspection button does.
		OriginUtil.inspectionButtonClicked(from, VIN1, CAR1, LOAD, ASSIGNMENT, R.string.origin, "Standard");
		InspectionFragmentActivity inspection = Robolectric.buildActivity(InspectionFragmentActivity.class,
				awaitStarted(from, InspectionFragmentActivity.class)).setup().get();
		// The inspection view appears after the screen starts, so the test waits for the checkbox
		// before using it.
		await(() -> inspection.findViewById(R.id.chk_No_visible_damage) != null);
		((CheckBox) inspection.findViewById(R.id.chk_No_visible_damage)).setChecked(true);
		inspection.findViewById(R.id.btn_Ok).performClick();
		CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, awaitStarted(inspection, CarInfoActivity.class)).setup().get();
		// The car info screen asks GetCompany when it opens; the fields are filled only after that
		// request.
		await(() -> !server.received("GetCompany").isEmpty());
		((EditText) info.findViewById(R.id.mileage)).setText("12500");
		((Spinner) info.findViewById(R.id.no_of_keys)).setSelection(3);
		((Spinner) info.findViewById(R.id.fuel_level)).setSelection(3);
		((Spinner) info.findViewById(R.id.interior_condition)).setSelection(2);
		// Each yes/no group gets its first button, except all_glass_ok, which gets its second.
		for (int id : new int[] {R.id.floor_mats, R.id.books, R.id.condition_report, R.id.radio, R.id.ent_system,
				R.id.spare_tire, R.id.drivable, R.id.all_glass_ok, R.id.navigation_disk}) {
			RadioGroup group = (RadioGroup) info.findViewById(id);
			group.check(group.getChildAt(id == R.id.all_glass_ok ? 1 : 0).getId());
		}
		info.findViewById(R.id.done).performClick();
		// Kept in lastPosition so a later puller result can be handed back to this same screen.
		lastPosition = Robolectric.buildActivity(CarPositionActivity.class, awaitStarted(info, CarPositionActivity.class)).setup().get();
		return lastPosition;
	}

	/** Position 1 facing front, request 4, the puller question answered OK: the puller screen. */
	private CarPullerActivity toPuller(Activity from) throws Exception {
		CarPositionActivity position = toPosition(from);
		((RadioButton) position.findViewById(R.id.vehicle_direction_front)).setChecked(true);
		// Counts earlier CarPullerDetails requests so the wait below only passes on a new one.
		int asked = server.received("CarPullerDetails").size();
		position.findViewById(R.id.position_ok).performClick();
		await(() -> server.received("CarPullerDetails").size() > asked);
		// The one-element array lets the lambda record the started Intent. Either the puller
		// question dialog shows and its OK starts the screen, or the screen was already started.
		Intent[] found = new Intent[1];
		await(() -> dialogText().contains(position.getString(R.string.car_puller_dialog_content))
				|| (found[0] = started(position, CarPullerActivity.class)) != null);
		if (found[0] == null) pressOk();
		pullerIntent = found[0] != null ? found[0] : awaitStarted(position, CarPullerActivity.class);
		lastPuller = Robolectric.buildActivity(CarPullerActivity.class, pullerIntent).setup().get();
		return lastPuller;
	}

	private static void fillPuller(CarPullerActivity puller) {
		((Spinner) puller.findViewById(R.id.car_puller_type_spinner)).setSelection(2);
		((Spinner) puller.findViewById(R.id.car_puller_spinner)).setSelection(2);
		// Runs the spinner listeners posted to the main looper, which fill in the amount.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3.50", ((TextView) puller.findViewById(R.id.amount_holder)).getText().toString());
	}

	/** What the inspection stores for a car it has inspected (DB 22). */
	private void writeInspected(int carId, int split) throws Exception {
		// Writes IsOriginInspected 1 and the split for the car keyed by assignment, load and car,
		// then waits until the write's callback sets the flag.
		final boolean[] done = {false};
		java.util.HashMap<String, Object> values = new java.util.HashMap<>();
		values.put("IsOriginInspected", "1");
		values.put("SplitNumber", String.valueOf(split));
		CommonManager.getInstance().writeData(SQLiteConstants.ORG_INSPECTION, new String[] {String.valueOf(ASSIGNMENT), String.valueOf(LOAD), String.valueOf(carId)},
				values, (response, type) -> done[0] = true);
		await(() -> done[0]);
	}

	private void choose(Activity screen, int spinnerId, int position) {
		((Spinner) screen.findViewById(spinnerId)).setSelection(position);
		// Lets the selection listener run before the next spinner is set.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void scan(String vin) {
		((EditText) fragment.getView().findViewById(R.id.vin_number_holder)).setText(vin);
		click(R.id.add_button);
	}

	private void click(int id) {
		// The VIN field is made the current focus before every click made through this helper.
		shadowOf(origin).setCurrentFocus(fragment.getView().findViewById(R.id.vin_number_holder));
		fragment.getView().findViewById(id).performClick();
		// Runs the work the click posted to the main looper before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Load storedLoad() {
		return new LocalDBStorage(origin).GetLoadInAssignment(LOAD);
	}

	/**
	 * Uses the single OK button when it is shown, and otherwise the dialog's OK button, so one
	 * helper serves both dialog layouts. It needs a dialog to have been shown.
	 */
	private static void pressOk() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View ok = dialog.findViewById(R.id.single_ok_button);
		if (ok == null || !ok.isShown()) ok = dialog.findViewById(R.id.dialog_ok_button);
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the first result row's columns with a bar, each read as text. For example, numbers
	 * come back as "0|0", and no row gives an empty string.
	 */
	private static String row(String sql, Object arg) {
		Cursor cursor = DataBaseHelper.getInstance(ATLIApplication.getContext()).getReadableDatabase().rawQuery(sql, new String[] {String.valueOf(arg)});
		List<String> values = new ArrayList<>();
		if (cursor.moveToFirst())
			for (int i = 0; i < cursor.getColumnCount(); i++) values.add(cursor.getString(i));
		cursor.close();
		return String.join("|", values);
	}
}
