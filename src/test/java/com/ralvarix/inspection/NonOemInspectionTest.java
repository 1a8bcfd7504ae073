/*
 * Exercises the non-OEM damage inspection screen for load 7001 of assignment 5001. open starts the
 * screen through OriginUtil, as the origin or destination screen would, and the tests then tap the
 * car silhouettes, tick boxes and press OK. Results are checked in three places: the in-memory Car
 * from CommonManager, SQLite tables read through rows, and the files the photo screens write.
 * Table writes land after the screen moves on, so those checks use await. The photo and camera
 * screens are driven by answering their for-result intents by hand.
 */
package com.ralvarix.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.ralvarix.R;
import com.ralvarix.ATLIApplication;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.Constants;
import com.ralvarix.datamodel.CarDamagePhotosDataModel;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.graphics.Point;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarPhotos;
import com.ralvarix.responsemodel.NonOEMCarDamage;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.carinspections.CarInfoActivity;
import com.ralvarix.screens.carinspections.CarPhotosActivity;
import com.ralvarix.screens.carinspections.InspectionFragmentActivity;
import com.ralvarix.sqlite.DataBaseHelper;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.widget.CarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Non-OEM damage inspection of load 7001, opened as the origin and destination screens open it. */
@RunWith(RobolectricTestRunner.class)
public class NonOemInspectionTest extends ServerTestBase {

	/**
	 * Every car here belongs to load 7001 of assignment 5001; open and car pass these two numbers
	 * to the app.
	 */
	private static final int ASSIGNMENT = 5001, LOAD = 7001;

	private static InspectionFragmentActivity open(Activity from, String vin, int carId, int screenId) throws Exception {
		// Starts the screen the app's own way, then builds the started intent into a live
		// activity. Waiting for the front image's drawable ensures the silhouette is loaded before
		// any tap.
		OriginUtil.inspectionButtonClicked(from, vin, carId, LOAD, ASSIGNMENT, screenId, "Standard");
		InspectionFragmentActivity screen = Robolectric.buildActivity(InspectionFragmentActivity.class,
				awaitStarted(from, InspectionFragmentActivity.class)).setup().get();
		await(() -> view(screen, R.id.frontImage) != null && view(screen, R.id.frontImage).getDrawable() != null);
		return screen;
	}

	private static CarView view(Activity screen, int id) {
		return (CarView) screen.findViewById(id);
	}

	/** A finger put down on the silhouette; the view does not take the rest of the gesture. */
	private static void tap(CarView car, float x, float y) {
		// x and y are in the view's own coordinates and become the stored point, as in
		// front|50.0##60.0##4.
		long now = SystemClock.uptimeMillis();
		car.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		// With an always-true condition, await only serves as a pause that lets work queued by the
		// click run.
		await(() -> true);
	}

	private static Car car(int carId) {
		return CommonManager.getInstance().getSelectedCar(ASSIGNMENT, LOAD, carId);
	}

	/**
	 * Each argument becomes text through String.valueOf. Each row comes back as its columns joined
	 * by '|', and a null column shows as the text null, as in 90012|null.
	 */
	private static List<String> rows(String sql, Object... args) {
		String[] params = new String[args.length];
		for (int i = 0; i < args.length; i++) params[i] = String.valueOf(args[i]);
		Cursor cursor = DataBaseHelper.getInstance(ATLIApplication.getContext()).getReadableDatabase().rawQuery(sql, params);
		List<String> found = new ArrayList<String>();
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			// For example, carside front with pointsWithDentType 50.0##60.0##4 gives
			// front|50.0##60.0##4.
			for (int i = 0; i < cursor.getColumnCount(); i++) row.append(i == 0 ? "" : "|").append(cursor.getString(i));
			found.add(row.toString());
		}
		cursor.close();
		return found;
	}

	private static List<String> points(int inspectionId) {
		// Sorted as text within each side, so 200.0##120.0##4 comes before 50.0##60.0##4, which
		// fixes the order the tests expect.
		return rows("SELECT carside, pointsWithDentType FROM NonOEM_DamageDetails WHERE ID = ? ORDER BY carside, pointsWithDentType", inspectionId);
	}

	/** Answers the screen's camera intent as the camera does: the picture goes to EXTRA_OUTPUT. */
	private static String takePicture(CarPhotosActivity photos) throws Exception {
		// The screen must have started image capture with request code TAKE_PHOTO and an output
		// Uri. A 40×30 JPEG is written there before the OK result is delivered, and the Uri's last
		// segment is returned as the file name the screen stores.
		click(photos, R.id.car_photos_take_button);
		ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(Constants.TAKE_PHOTO, camera.requestCode);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		OutputStream out = photos.getContentResolver().openOutputStream(output);
		out.write(jpeg.toByteArray());
		out.close();
		// The result has no data intent, because the picture was already written to EXTRA_OUTPUT.
		shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
		return output.getLastPathSegment();
	}

	@Test
	public void marksOnFrontAndRearAreStoredAndComeBack() throws Exception {
		HomeActivity home = loginToHome();
		InspectionFragmentActivity screen = open(home, "1HGCV1F34LA012345", 90011, R.string.origin);
		((Spinner) screen.findViewById(R.id.dent)).setSelection(3);
		await(() -> true);
		// With the dent picker at index 3, each tap is stored with dent type 4, the third part of
		// x##y##4.
		tap(view(screen, R.id.frontImage), 50, 60);
		tap(view(screen, R.id.frontImage), 200, 120);
		// Switches to the rear silhouette; the rear tap is then stored under the side rear.
		click(screen, R.id.btn_rear);
		assertTrue(view(screen, R.id.rearImage).isShown());
		tap(view(screen, R.id.rearImage), 100, 100);
		click(screen, R.id.btn_Ok);

		// OK goes on to CarInfoActivity carrying the inspected car's id.
		Intent info = awaitStarted(screen, CarInfoActivity.class);
		assertEquals(90011, info.getIntExtra(screen.getString(R.string.selected_car_id_key), 0));
		// The id of the split-1 inspection keys the rows checked below.
		int id = car(90011).getCarDamageObject().getDamageSplit1().getInspectionId();
		await(() -> points(id).size() == 3);
		// Two front points and one rear point, each stored as x##y##dent type.
		assertEquals(Arrays.asList("front|200.0##120.0##4", "front|50.0##60.0##4", "rear|100.0##100.0##4"), points(id));
		// An origin inspection is stored with OriginSplitCount 1 and IsDestination 0. The car's
		// make, model and body are also written to its Car row.
		assertEquals(Arrays.asList("Honda|Accord|Sedan|1|0"),
				rows("SELECT CarMake, CarModel, CarBody, OriginSplitCount, IsDestination FROM NonOEM_inspectionDetails WHERE ID = ?", id));
		assertEquals(Arrays.asList("Honda|Accord|Sedan"), rows("SELECT Make, Model, Body FROM Car WHERE CarId = 90011"));

		// as after a restart: the screen reads the assignments back from the database
		CommonManager.getInstance().clearAssignmentData();
		CommonManager.getInstance().set_assignmentDetails(null);
		InspectionFragmentActivity again = open(home, "1HGCV1F34LA012345", 90011, R.string.origin);
		// The reopened screen rebuilds the marks from the stored rows, in the order they were
		// tapped.
		assertEquals(Arrays.asList(new Point(50, 60, 4), new Point(200, 120, 4)), view(again, R.id.frontImage).getMapofPoint());
		assertEquals(Arrays.asList(new Point(100, 100, 4)), view(again, R.id.rearImage).getMapofPoint());
	}

	@Test
	public void okWithoutMarkOrTickIsRefused() throws Exception {
		HomeActivity home = loginToHome();
		InspectionFragmentActivity screen = open(home, "2T1BURHE5KC123456", 90012, R.string.origin);
		// OK with no mark and no tick shows the no-dent error, starts nothing and stores no split.
		click(screen, R.id.btn_Ok);
		assertTrue(dialogText().contains(screen.getString(R.string.err_carinspection_nodent)));
		assertNull(started(screen, CarInfoActivity.class));
		assertNull(car(90012).getCarDamageObject().getDamageSplit1());
	}

	@Test
	public void erasedMarkAndNoVisibleDamageLeaveNoPoints() throws Exception {
		HomeActivity home = loginToHome();
		InspectionFragmentActivity screen = open(home, "1FMCU9GD8KUA23456", 90013, R.string.origin);
		CarView front = view(screen, R.id.frontImage);
		tap(front, 80, 80);
		tap(front, 160, 40);
		// After btn_clear, the tap at 90, 90 adds no point, and the nearby mark at 80, 80 is gone.
		// Only 160, 40 stays, with dent type 1.
		click(screen, R.id.btn_clear);
		tap(front, 90, 90);
		assertEquals(Arrays.asList(new Point(160, 40, 1)), front.getMapofPoint());
		click(screen, R.id.btn_Ok);
		awaitStarted(screen, CarInfoActivity.class);
		int id = car(90013).getCarDamageObject().getDamageSplit1().getInspectionId();
		await(() -> points(id).size() == 1);

		InspectionFragmentActivity again = open(home, "1FMCU9GD8KUA23456", 90013, R.string.origin);
		((CheckBox) again.findViewById(R.id.chk_No_visible_damage)).setChecked(true);
		// Ticking no visible damage hides the dent picker but leaves OK usable.
		assertFalse(again.findViewById(R.id.dent).isShown());
		assertTrue(again.findViewById(R.id.btn_Ok).isShown());
		click(again, R.id.btn_Ok);
		awaitStarted(again, CarInfoActivity.class);
		// Saving with the tick replaces the earlier point with none, under the same inspection id,
		// and stores no front details.
		await(() -> points(id).isEmpty());
		NonOEMCarDamage stored = car(90013).getCarDamageObject().getDamageSplit1();
		assertEquals(id, stored.getInspectionId());
		assertNull(stored.getFrontDamagesDetailes());
	}

	@Test
	public void damagePhotoTakenComesBackAndIsStoredWithTheInspection() throws Exception {
		HomeActivity home = loginToHome();
		String vin = "2T1BURHE5KC123456";
		InspectionFragmentActivity screen = open(home, vin, 90012, R.string.origin);
		tap(view(screen, R.id.frontImage), 70, 70);
		// With a front mark present, the damage photo button starts CarPhotosActivity for a
		// result.
		click(screen, R.id.btn_damagephoto);
		ShadowActivity.IntentForResult forPhotos = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CarPhotosActivity.class.getName(), forPhotos.intent.getComponent().getClassName());

		CarPhotosActivity photos = Robolectric.buildActivity(CarPhotosActivity.class, forPhotos.intent).setup().get();
		String fileName = takePicture(photos);
		// The picture is saved in the damage photo folder for this VIN.
		assertTrue(new File(Utility.getCarDamagePhotoPath(vin), fileName).exists());
		click(photos, R.id.car_photos_done_button);

		// Done finishes with RESULT_OK and a CarDamagePhotoModel holding one image, with its file
		// name and non-empty bytes.
		assertTrue(photos.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
		Intent result = shadowOf(photos).getResultIntent();
		CarDamagePhotosDataModel model = (CarDamagePhotosDataModel) result.getSerializableExtra("CarDamagePhotoModel");
		assertEquals(1, model.getDamageImages().size());
		assertEquals(fileName, model.getDamageImages().get(0).getFileName());
		assertFalse(model.getDamageImages().get(0).getImageBytes().isEmpty());

		// Hands the photo result back to the inspection screen, as the system would when the photo
		// screen finishes.
		shadowOf(screen).receiveResult(forPhotos.intent, Activity.RESULT_OK, result);
		click(screen, R.id.btn_Ok);
		awaitStarted(screen, CarInfoActivity.class);
		int id = car(90012).getCarDamageObject().getDamageSplit1().getInspectionId();
		assertEquals(fileName, car(90012).getCarDamageObject().getDamageSplit1().getFrontDamageImages().get(0).getFileName());
		await(() -> !rows("SELECT FirstPhotoPath FROM CarDamagePhoto WHERE ID = ?", id).isEmpty());
		// Expected row: the file name, split 1, origin and front.
		assertEquals(Arrays.asList(fileName + "|1|1|1"),
				rows("SELECT FirstPhotoPath, DamageSplitNumber, IsOrigin, IsFront FROM CarDamagePhoto WHERE ID = ?", id));
	}

	@Test
	public void photoTakenWhileTheScreenWasRecreatedIsKept() throws Exception {
		InspectionFragmentActivity screen = open(loginToHome(), "1FMCU9GD8KUA23456", 90013, R.string.origin);
		click(screen, R.id.btn_carphoto);
		ActivityController<CarPhotosActivity> photos = Robolectric.buildActivity(CarPhotosActivity.class,
				awaitStarted(screen, CarPhotosActivity.class)).setup();
		click(photos.get(), R.id.car_photos_take_button);
		ShadowActivity.IntentForResult camera = shadowOf(photos.get()).getNextStartedActivityForResult();
		// The picture is written to the camera's output before the photo screen is recreated.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		OutputStream out = photos.get().getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		out.write(jpeg.toByteArray());
		out.close();
		photos.recreate(); // the system ended the screen while the camera was open
		shadowOf(photos.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The recreated instance gets the old camera intent's result and must still add the
		// picture: one child in the holder.
		assertEquals(1, ((ViewGroup) photos.get().findViewById(R.id.car_photos_holder)).getChildCount());
	}

	@Test
	public void carPhotosUpToTheMaximumAreStoredForTheCar() throws Exception {
		HomeActivity home = loginToHome();
		InspectionFragmentActivity screen = open(home, "1FMCU9GD8KUA23456", 90013, R.string.origin);
		click(screen, R.id.btn_carphoto);
		CarPhotosActivity photos = Robolectric.buildActivity(CarPhotosActivity.class, awaitStarted(screen, CarPhotosActivity.class)).setup().get();
		List<String> names = new ArrayList<String>();
		// Takes as many pictures as getMaxPhotoNumber allows, sleeping 2 ms so consecutive
		// pictures are not taken in the same millisecond.
		for (int i = 0; i < CarPhotos.getMaxPhotoNumber(); i++) {
			names.add(takePicture(photos));
			assertTrue(new File(Utility.getCarPhotoPath(), names.get(i)).exists());
			SystemClock.sleep(2);
		}
		// Once the maximum is reached, the take button is hidden.
		assertFalse(photos.findViewById(R.id.car_photos_take_button).isShown());
		click(photos, R.id.car_photos_done_button);

		assertEquals(names, car(90013).getOriginPhotos().getListPhotoFileNames());
		// The expected row holds exactly the first two names, which matches a maximum of two
		// photos per car.
		await(() -> rows("SELECT FirstPhotoPath, SecondPhotoPath, IsOrigin FROM CarPhoto WHERE CarId = 90013")
				.equals(Arrays.asList(names.get(0) + "|" + names.get(1) + "|1")));
	}

	@Test
	public void appliesToAllAtDestinationMarksEveryCarOfTheLoad() throws Exception {
		HomeActivity home = loginToHome();
		// Every car of the load is marked scanned at destination first, so the applies-to-all tick
		// has all of them to cover.
		for (Car each : CommonManager.getInstance().getListofCars(ASSIGNMENT, LOAD)) each.setScannedToLoadDest(true);
		InspectionFragmentActivity screen = open(home, "2T1BURHE5KC123456", 90012, R.string.destination);
		CheckBox applies = (CheckBox) screen.findViewById(R.id.chk_applies);
		assertTrue(applies.isShown());
		applies.setChecked(true);
		((CheckBox) screen.findViewById(R.id.chk_No_visible_damage)).setChecked(true);
		click(screen, R.id.btn_Ok);

		// At destination, OK finishes the screen instead of opening CarInfoActivity.
		assertTrue(screen.isFinishing());
		// All three cars of load 7001 get destination damage and the inspected flag, not just
		// 90012.
		for (int carId : new int[] {90011, 90012, 90013}) {
			assertTrue(car(carId).isDestinationInspected());
			assertNotNull(car(carId).getCarDamageObject().getDestinationDamage());
		}
		// One row per car, each with IsDestinationInspected set to 1.
		await(() -> rows("SELECT IsDestinationInspected FROM Car WHERE CarId IN (90011, 90012, 90013)").equals(Arrays.asList("1", "1", "1")));
	}

	@Test
	public void destinationInspectionShowsSplitReadOnlyAndStoresDestinationDamage() throws Exception {
		HomeActivity home = loginToHome();
		InspectionFragmentActivity screen = open(home, "1HGCV1F34LA012345", 90011, R.string.destination);
		// The destination layout has the front image button and shows the subject-to-deliver tick.
		assertNotNull(screen.findViewById(R.id.btn_frontimage));
		assertTrue(screen.findViewById(R.id.chk_subject_deliver).isShown());
		tap(view(screen, R.id.frontImage), 120, 60);
		click(screen, R.id.btn_Ok);

		assertTrue(screen.isFinishing());
		// The tap is stored as destination damage, while origin split 1 stays empty.
		NonOEMCarDamage destination = car(90011).getCarDamageObject().getDestinationDamage();
		assertNotNull(destination);
		assertNull(car(90011).getCarDamageObject().getDamageSplit1());
		int id = destination.getInspectionId();
		await(() -> points(id).size() == 1);
		assertEquals(Arrays.asList("1"), rows("SELECT IsDestination FROM NonOEM_inspectionDetails WHERE ID = ?", id));
		// IsDeliverSubjectInsp is 0 because the subject-to-deliver tick was left off.
		await(() -> rows("SELECT IsDestinationInspected, IsDeliverSubjectInsp FROM Car WHERE CarId = 90011").equals(Arrays.asList("1|0")));
	}

	@Test
	public void noteOfOneServedCarIsNotStoredForTheNextCar() throws Exception {
		// Adds OEMNOTES to the first car of load 7001 in the served data before login, so login
		// stores it.
		for (JsonElement a : data.getAsJsonArray("assignments"))
			for (JsonElement l : a.getAsJsonObject().getAsJsonArray("LOADS"))
				if (l.getAsJsonObject().get("LOADNUMBER").getAsInt() == LOAD)
					l.getAsJsonObject().getAsJsonArray("CARS").get(0).getAsJsonObject().addProperty("OEMNOTES", "Keys in glovebox");
		loginToHome();
		// Only 90011 has the note; the notes of the other cars are null, which rows shows as the
		// text null.
		assertEquals(Arrays.asList("90011|Keys in glovebox", "90012|null", "90013|null"),
				rows("SELECT CarId, oemNotes FROM Car WHERE LoadNo = ? ORDER BY CarId", LOAD));
	}
}
