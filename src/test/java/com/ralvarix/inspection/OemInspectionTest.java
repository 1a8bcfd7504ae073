/*
 * Robolectric tests of OEM car-damage inspection for load 7002 in assignment 5001. Damages tapped
 * on a car view or typed on the manual tab must be stored in the local database with their codes
 * and photos, bad input must be blocked with a message, and served inspection rows must be stored
 * under the right split. open starts the inspection through OriginUtil and waits until the screen
 * has stepped through its tabs, and done presses the done button. damages and inspections read the
 * stored rows back by SQL as compact strings. Several tests edit the shared served data and call
 * serveData before logging in, so the app receives the changed cars.
 */
package com.ralvarix.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.carinspections.CarPhotosActivity;
import com.ralvarix.screens.carinspections.CarPositionActivity;
import com.ralvarix.screens.carinspections.OEMCarInspectionActivity;
import com.ralvarix.sqlite.DataBaseHelper;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.sqlite.tables.OEMInspectionDetailsTable;
import com.ralvarix.util.HomeUtil;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.widget.CarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * OEM damage inspection of load 7002 at origin; the screen is wider than the 320-pixel car views, as phones are.
 * The split's tab host is the framework's own (Robolectric's stand-in ShadowTabHost takes any index).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = {OemInspectionTest.FrameworkTabHost.class, OemInspectionTest.FrameworkTabSpec.class})
public class OemInspectionTest extends ServerTestBase {

	// A shadow with no methods of its own replaces Robolectric's default TabHost shadow, so calls
	// fall through to the real TabHost code.
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	// Passed to every open, so all tests inspect cars of the same load and assignment.
	private static final int LOAD = 7002, ASSIGNMENT = 5001;

	@Test
	public void tappedAndManualDamagesAreStoredWithTheirCodes() throws Exception {
		HomeActivity home = loginToHome();
		assertNotNull(HomeUtil.getOEMDetails(home, home.getString(R.string.oem_data_internal_storage_filename)));
		OEMCarInspectionActivity oem = open(home, "1G1ZD5ST0LF034567", 90021);
		FragmentTabHost tabs = (FragmentTabHost) oem.findViewById(android.R.id.tabhost);
		// Four tabs: the tests use tab 2 for the other view and tab 3 for manual input.
		assertEquals(4, tabs.getTabWidget().getTabCount());

		// third column, lower row of the RIGHT view: grid 7, the right front wheel
		CarView car = (CarView) visible(oem, R.id.oem_car_type_view);
		Fragment right = current(oem);
		// A single ACTION_DOWN at 70% of the width and 75% of the height is enough to open the
		// damage dialog, added as child fragment DAMAGE of the current tab.
		car.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
				car.getWidth() * 0.7f, car.getHeight() * 0.75f, 0));
		// The spinners can only be read once the dialog fragment has its view.
		await(() -> right.getChildFragmentManager().findFragmentByTag("DAMAGE") != null
				&& right.getChildFragmentManager().findFragmentByTag("DAMAGE").getView() != null);
		View dialog = right.getChildFragmentManager().findFragmentByTag("DAMAGE").getView();
		Spinner part = (Spinner) dialog.findViewById(R.id.oem_damage_part_holder);
		assertEquals("Wheel right front - panel", part.getItemAtPosition(1));
		part.setSelection(1);
		((Spinner) dialog.findViewById(R.id.oem_damage_type_holder)).setSelection(4);
		((Spinner) dialog.findViewById(R.id.oem_damage_severity_holder)).setSelection(2);
		// Idling lets the spinner selection callbacks run before save reads the choices.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.damage_save_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, car.getMapofPoint().size());

		// its photo goes through the photo screen and comes back on the damage
		visible(oem, R.id.oem_damage_photos_button).performClick();
		// The photos button starts the photo screen for a result. The test drives it by hand:
		// take, a fake camera writes a small JPEG to EXTRA_OUTPUT, then both results are passed
		// back.
		ShadowActivity.IntentForResult forPhotos = shadowOf(oem).getNextStartedActivityForResult();
		CarPhotosActivity photos = Robolectric.buildActivity(CarPhotosActivity.class, forPhotos.intent).setup().get();
		photos.findViewById(R.id.car_photos_take_button).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = photos.getContentResolver().openOutputStream(output)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
		photos.findViewById(R.id.car_photos_done_button).performClick();
		shadowOf(oem).receiveResult(forPhotos.intent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The photos button's text shows the damage's photo count, now 1.
		assertEquals("1", ((TextView) oem.findViewById(R.id.oem_damage_photos_button)).getText().toString());

		tabs.setCurrentTab(3);
		Spinner area = (Spinner) visible(oem, R.id.manual_input_area_list_spinner);
		assertEquals(5, area.getCount());
		addManual(oem, "12", "07", "3");

		done(oem);
		awaitStarted(oem, CarPositionActivity.class);
		awaitDamages(90021, 2);
		// Rows come as part|area|type|severity|manual|view. The tapped damage sorts first (Manual
		// 0) and keeps its area code; the manual one has an empty area and keeps the typed type 07
		// with its leading zero.
		assertEquals("[511|51|4|2|0|1, 12||07|3|1|1]", damages(90021).toString());
		try (Cursor c = db().rawQuery("SELECT ImageName FROM OemDamageImages", null)) {
			assertTrue(c.moveToFirst());
			assertEquals(output.getLastPathSegment(), c.getString(0));
			// The image name stored for the damage must be the camera file's name, which begins
			// with the part's name and codes.
			assertTrue(c.getString(0).startsWith("Wheel right front51142_"));
		}
	}

	@Test
	public void saveOnTheOtherViewWithoutPartsShowsTheMessage() throws Exception {
		// Empties the GRIDS of every OTHERS view in every car type; serveData then serves the
		// altered data before login.
		for (JsonElement type : data.getAsJsonObject("oem").getAsJsonObject("CARTYPEVERSIONINFO").getAsJsonArray("CARTYPES"))
			for (JsonElement view : type.getAsJsonObject().getAsJsonArray("VIEWS"))
				if ("OTHERS".equals(view.getAsJsonObject().get("VIEW_DESCRITPTION").getAsString()))
					view.getAsJsonObject().add("GRIDS", new JsonArray());
		serveData();
		OEMCarInspectionActivity oem = open(loginToHome(), "3GNAXKEV5LS045678", 90022);
		((FragmentTabHost) oem.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		visible(oem, R.id.damage_save_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogText().contains(oem.getString(R.string.car_part_empty)));
	}

	@Test
	public void doneWithNoDamageAtOriginIsRefused() throws Exception {
		HomeActivity home = loginToHome();
		OEMCarInspectionActivity oem = open(home, "3GNAXKEV5LS045678", 90022);
		// Done with no damage at origin must show the no-dent message and start no position
		// screen. After a 300 ms pause and idling, nothing may have been stored either.
		done(oem);
		assertTrue(dialogText().contains(oem.getString(R.string.err_carinspection_nodent)));
		assertNull(started(oem, CarPositionActivity.class));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, damages(90022).size());
	}

	@Test
	public void damageDeletedFromTheListIsGoneFromTheDatabase() throws Exception {
		HomeActivity home = loginToHome();
		OEMCarInspectionActivity oem = open(home, "3GNAXKEV5LS045678", 90022);
		((FragmentTabHost) oem.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		addManual(oem, "12", "07", "3");
		addManual(oem, "34", "02", "1");
		done(oem);
		awaitDamages(90022, 2);

		// Reopening the same car loads the two stored manual damages into the list.
		oem = open(home, "3GNAXKEV5LS045678", 90022);
		// The delete button's parent is the row that also holds the part text.
		View row = (View) visible(oem, R.id.manual_oem_damage_delete_button).getParent();
		String deleted = ((TextView) row.findViewById(R.id.manual_oem_damage_part_holder)).getText().toString();
		row.findViewById(R.id.manual_oem_damage_delete_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting asks for confirmation; OK must be pressed before done.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		done(oem);
		awaitDamages(90022, 1);
		String left = damages(90022).get(0);
		// The remaining row must not start with the deleted part's first two characters and "|";
		// for example, if "12" was deleted, the row left must not start with "12|".
		assertTrue(left, !left.startsWith(deleted.substring(0, 2) + "|"));
	}

	@Test
	public void photoOfAManualDamageIsStoredWithIt() throws Exception {
		// With photos mandatory, adding a manual damage opens the photo screen, whose request is
		// taken right after addManual.
		car90022().addProperty("IS_DAMAGEPHOTO_MANDATORY", true);
		serveData();
		OEMCarInspectionActivity oem = open(loginToHome(), "3GNAXKEV5LS045678", 90022);
		((FragmentTabHost) oem.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		addManual(oem, "12", "07", "3");
		ShadowActivity.IntentForResult forPhotos = shadowOf(oem).getNextStartedActivityForResult();
		CarPhotosActivity photos = Robolectric.buildActivity(CarPhotosActivity.class, forPhotos.intent).setup().get();
		photos.findViewById(R.id.car_photos_take_button).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
		try (OutputStream out = photos.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
		photos.findViewById(R.id.car_photos_done_button).performClick();
		shadowOf(oem).receiveResult(forPhotos.intent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		done(oem);
		awaitDamages(90022, 1);
		// Exactly one image row must be stored with the damage.
		try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM OemDamageImages", null)) {
			assertTrue(c.moveToFirst());
			assertEquals(1, c.getInt(0));
		}
	}

	@Test
	public void servedDamagesOfOneViewAreAllShownWhenAManualOneLiesBetween() throws Exception {
		// One view's served list holds two tapped damages at (60,40) and (200,40), with a manual
		// one between them; both tapped damages must be returned.
		com.google.gson.JsonArray split1 = new com.google.gson.JsonArray();
		split1.add(oemDamage(60, 40, false));
		split1.add(oemDamage(0, 0, true));
		split1.add(oemDamage(200, 40, false));
		com.google.gson.JsonObject damages = new com.google.gson.JsonObject();
		damages.add("DAMAGELIST1", split1);
		car90022().add("CARDAMAGEOEMOBJECT", damages);
		serveData();
		OEMCarInspectionActivity oem = open(loginToHome(), "3GNAXKEV5LS045678", 90022);
		assertEquals(2, oem.getRequestedDamageDetails(1, 1).size());
	}

	private static com.google.gson.JsonObject car90022() {
		// The second car of the second load in the first assignment; tests that edit it rely on
		// the served data having this shape.
		return data.getAsJsonArray("assignments").get(0).getAsJsonObject().getAsJsonArray("LOADS").get(1).getAsJsonObject()
				.getAsJsonArray("CARS").get(1).getAsJsonObject();
	}

	private static com.google.gson.JsonObject oemDamage(int x, int y, boolean manual) {
		com.google.gson.JsonObject d = new com.google.gson.JsonObject();
		d.addProperty("VIEWID", 1);
		d.addProperty("X", x);
		d.addProperty("Y", y);
		// Manual damages get code 12, tapped ones 51.
		d.addProperty("CODE", manual ? "12" : "51");
		d.addProperty("CODEDESC", "Wheel right front - panel");
		d.addProperty("DAMAGETYPE", "4");
		d.addProperty("DAMAGETYPEDESC", "Dent");
		d.addProperty("DAMAGESEVERITY", "2");
		d.addProperty("ISMANUAL", manual);
		return d;
	}

	/** "No visible damage" at destination clears the destination's rows only; the origin's stay. */
	@Test
	public void noVisibleDamageAtDestinationKeepsTheOriginDamage() throws Exception {
		// The car is served with inspection 801 in split 1; ticking no visible damage at
		// destination and pressing done must finish the screen and keep only that row.
		car90022().add("CARDAMAGEOEMOBJECT", JsonParser.parseString("{DAMAGELIST1: [{INSPECTIONID: 801, DAMAGETYPE: '7'}]}"));
		OEMCarInspectionActivity oem = open(loginToHome(), "3GNAXKEV5LS045678", 90022, R.string.destination);
		((CheckBox) visible(oem, R.id.oem_origin_no_visible_damages)).setChecked(true);
		done(oem);
		assertTrue(oem.isFinishing());
		awaitTasks();
		assertEquals(Arrays.asList("801|1"), inspections());
	}

	/** Leaving the screen while it still steps through the tabs stops the steps. */
	@Test
	public void leavingWhileTheTabsAreSteppedThroughIsNoCrash() throws Exception {
		HomeActivity home = loginToHome();
		// The screen is destroyed right after setup; the 2.5 second sleep and idle let any pending
		// tab steps fire, and the test passes if none of them throws.
		OriginUtil.inspectionOEMButtonClicked(home, "3GNAXKEV5LS045678", 90022, LOAD, ASSIGNMENT, R.string.origin, "Standard");
		Robolectric.buildActivity(OEMCarInspectionActivity.class, awaitStarted(home, OEMCarInspectionActivity.class)).setup()
				.pause().stop().destroy();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saving a split-0 inspection again replaces its rows, stored under split 1. */
	@Test
	public void inspectionSavedAgainOnSplitZeroReplacesItsRows() throws Exception {
		loginToHome();
		LocalDBStorage storage = new LocalDBStorage(RuntimeEnvironment.getApplication());
		// Two inspections are stored for split 0; only the second, 902, may remain, stored as
		// split 1.
		for (int id : new int[] {901, 902}) {
			OEMCarDamageDetails damage = new OEMCarDamageDetails();
			damage.setInspectionId(id);
			damage.setDamageTypeCode("7");
			storage.insertOemInspectionDetails(90022, 0, false, Collections.singletonList(damage), false);
		}
		assertEquals(Arrays.asList("902|1"), inspections());
	}

	@Test
	public void quantityTooLargeForANumberIsRefused() throws Exception {
		HomeActivity home = loginToHome();
		OEMCarInspectionActivity oem = open(home, "3GNAXKEV5LS045678", 90022);
		((FragmentTabHost) oem.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		((EditText) visible(oem, R.id.manual_input_loc_id)).setText("12");
		((EditText) oem.findViewById(R.id.manual_input_type_id)).setText("07");
		((EditText) oem.findViewById(R.id.manual_input_seve_id)).setText("3");
		((EditText) oem.findViewById(R.id.manual_input_qty_id)).setText("99999999999");
		oem.findViewById(R.id.manual_input_add_damage).performClick();
		assertTrue(dialogText().contains(oem.getString(R.string.manual_qty_code_empty)));
	}

	@Test
	public void upgradeFromAnOlderVersionCreatesTheOemTables() {
		// The OEM table is dropped and the stored version is set back to 6. The query can only
		// succeed if reopening the helper creates the table again; finally recreates it with
		// onCreate whatever the outcome.
		DataBaseHelper helper = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS OEM_inspectionDetails");
		db.setVersion(6);
		helper.close();
		try {
			helper.getWritableDatabase().query("OEM_inspectionDetails", null, null, null, null, null, null).close();
		} finally {
			OEMInspectionDetailsTable.onCreate(helper.getWritableDatabase());
		}
	}

	private static OEMCarInspectionActivity open(HomeActivity home, String vin, int carId) throws Exception {
		return open(home, vin, carId, R.string.origin);
	}

	/** The car's inspection opened from that screen (origin or destination), once its tabs are stepped through. */
	private static OEMCarInspectionActivity open(HomeActivity home, String vin, int carId, int screen) throws Exception {
		// screen is the string id R.string.origin or R.string.destination, passed on to OriginUtil
		// unchanged.
		OriginUtil.inspectionOEMButtonClicked(home, vin, carId, LOAD, ASSIGNMENT, screen, "Standard");
		OEMCarInspectionActivity oem = Robolectric.buildActivity(OEMCarInspectionActivity.class,
				awaitStarted(home, OEMCarInspectionActivity.class)).setup().get();
		// firstCheckManualValues turns false once the screen has stepped through its tabs.
		await(() -> !oem.firstCheckManualValues);
		return oem;
	}

	private static Fragment current(OEMCarInspectionActivity oem) {
		Fragment split = oem.getSupportFragmentManager().findFragmentById(R.id.oem_inspection_content_holder);
		// The tab fragment shown inside the split fragment that holds the inspection content.
		return split.getChildFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/** The view with that id once it is laid out on the screen. */
	private static View visible(OEMCarInspectionActivity oem, int id) throws Exception {
		// A width above zero means the view has been laid out on the screen.
		await(() -> oem.findViewById(id) != null && oem.findViewById(id).getWidth() > 0);
		return oem.findViewById(id);
	}

	private static void addManual(OEMCarInspectionActivity oem, String location, String type, String severity) throws Exception {
		((EditText) visible(oem, R.id.manual_input_loc_id)).setText(location);
		((EditText) oem.findViewById(R.id.manual_input_type_id)).setText(type);
		((EditText) oem.findViewById(R.id.manual_input_seve_id)).setText(severity);
		((EditText) oem.findViewById(R.id.manual_input_qty_id)).setText("1");
		oem.findViewById(R.id.manual_input_add_damage).performClick();
		// Idling lets the add handler and any dialog it opens run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void done(OEMCarInspectionActivity oem) {
		oem.findViewById(R.id.done_damages_button_event).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitDamages(int carId, int count) throws Exception {
		await(() -> damages(carId).size() == count);
	}

	private static SQLiteDatabase db() {
		return DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
	}

	/** part|area|type|severity|manual|view of each stored damage of the car, tapped ones first. */
	private static List<String> damages(int carId) {
		List<String> rows = new ArrayList<>();
		// Damages are joined to the car through the inspection ID and sorted by Manual, then
		// DamageCode, so tapped damages come first.
		try (Cursor c = db().rawQuery(
				"SELECT d.DamageCode, d.AreaCode, d.PointsWithDentType, d.DamageSeverityCode, d.Manual, d.ViewCode"
						+ " FROM OemDamageDetails d JOIN OEM_inspectionDetails i ON d.ID = i.ID WHERE i.CarId = ? ORDER BY d.Manual, d.DamageCode",
				new String[] {String.valueOf(carId)})) {
			while (c.moveToNext()) {
				String points = c.getString(2);
				// The type is the text after the last "##" in PointsWithDentType, for example
				// "...##4" gives "4"; a null area becomes an empty field.
				rows.add(c.getString(0) + "|" + (c.isNull(1) ? "" : c.getString(1)) + "|" + points.substring(points.lastIndexOf("##") + 2)
						+ "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
			}
		}
		return rows;
	}

	@Test
	public void servedOemDamageOfEachSplitIsStoredUnderThatSplit() throws Exception {
		// Adds two served damage lists to the first car of load 7002 in every assignment; login
		// must store 801 under split 1 and 802 under split 2.
		for (JsonElement a : data.getAsJsonArray("assignments"))
			for (JsonElement l : a.getAsJsonObject().getAsJsonArray("LOADS"))
				if (l.getAsJsonObject().get("LOADNUMBER").getAsInt() == LOAD)
					l.getAsJsonObject().getAsJsonArray("CARS").get(0).getAsJsonObject().add("CARDAMAGEOEMOBJECT", JsonParser.parseString(
							"{DAMAGELIST1: [{INSPECTIONID: 801, DAMAGETYPE: '7'}], DAMAGELIST2: [{INSPECTIONID: 802, DAMAGETYPE: '7'}]}"));
		loginToHome();
		assertEquals(Arrays.asList("801|1", "802|2"), inspections());
	}

	/** ID|split of each stored OEM inspection row. */
	private static List<String> inspections() {
		List<String> splits = new ArrayList<>();
		// Sorted by ID, so the expected lists follow inspection order.
		try (Cursor c = db().rawQuery("SELECT ID, OriginSplitCount FROM OEM_inspectionDetails ORDER BY ID", null)) {
			while (c.moveToNext()) splits.add(c.getString(0) + "|" + c.getString(1));
		}
		return splits;
	}
}
