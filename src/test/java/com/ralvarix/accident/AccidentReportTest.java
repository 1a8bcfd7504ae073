/*
 * Drives the accident report wizard end to end: it logs in to Home, opens the report, fills each
 * step through the helper methods and presses Next. Each test then checks the step shown, the
 * in-memory request or the JSON the server received. The helpers share the home and controller
 * fields; openFromHome sets home, so reopen needs an earlier openFromHome in the same test. Photos
 * are answered by writing a small JPEG into the file the camera intent names, and the signature by
 * three synthetic touch events.
 */
package com.ralvarix.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.requestmodel.accidentrequest.AccidentPersonKilledDetails;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportWitness;
import com.ralvarix.ServerTestBase;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.accidentreport.AccidentDataFragment;
import com.ralvarix.screens.accidentreport.AccidentDescriptionFragment;
import com.ralvarix.screens.accidentreport.AccidentDrawDiagramFragment;
import com.ralvarix.screens.accidentreport.AccidentDriverInfoFragment;
import com.ralvarix.screens.accidentreport.AccidentInvestigationFragment;
import com.ralvarix.screens.accidentreport.AccidentMainActivity;
import com.ralvarix.screens.accidentreport.AccidentSignatureFragment;
import com.ralvarix.screens.accidentreport.AccidentVehicleInfoFragment;
import com.ralvarix.screens.accidentreport.AccidentWitnessesFragment;
import com.ralvarix.screens.accidentreport.DrawView;
import com.ralvarix.util.AccidentUtils;
import com.ralvarix.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Each test starts from the fresh device and server of ServerTestBase, plus a GPS fix at LAT/LNG.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentReportTest extends ServerTestBase {

	/**
	 * The simulated fix; the first test expects exactly these values, within 1e-6, in LATITUDE and
	 * LONGITUDE of the sent report.
	 */
	private static final double LAT = 41.8781, LNG = -87.6298;
	/**
	 * Read back from the reopened vehicle step and from VEHICLEVIN of the sent report.
	 */
	private static final String VIN = "1HGCM82633A004352";
	/**
	 * Every text field of one vehicle card, each filled by fillVehicle.
	 */
	private static final int[] VEHICLE_FIELDS = {R.id.vehicle_type_edit, R.id.vehicle_make_edit, R.id.vehicle_model_edit,
			R.id.vehicle_year_edit, R.id.vehicle_vin_edit, R.id.vehicle_driver_name_edit, R.id.vehicle_driver_address_edit,
			R.id.vehicle_driver_address2_edit, R.id.vehicle_driver_city_edit, R.id.vehicle_driver_state_edit,
			R.id.vehicle_driver_zip_edit, R.id.vehicle_driver_email_edit, R.id.vehicle_license_plate_edit,
			R.id.vehicle_license_exp_date_edit, R.id.vehicle_license_state_edit, R.id.vehicle_owner_name_edit,
			R.id.vehicle_reg_address_edit, R.id.vehicle_phone_no_edit, R.id.vehicle_phone_no1_edit,
			R.id.vehicle_insurance_no_edit, R.id.vehicle_policy_no_edit};
	/**
	 * The photo buttons of one vehicle card; the REARIMAGEBYTE check relies on fillVehicle
	 * answering the camera for each of them.
	 */
	private static final int[] VEHICLE_PHOTOS = {R.id.vehicle_add_driver_license_image, R.id.vehicle_add_driver_address_image,
			R.id.vehicle_add_reg_address_image, R.id.vehicle_add_policy_image, R.id.vehicle_add_front_image,
			R.id.vehicle_add_rear_image, R.id.vehicle_add_left_image, R.id.vehicle_add_right_image};

	/**
	 * Set by openFromHome and used again by reopen, which clicks Home's accident entry once more.
	 */
	private HomeActivity home;
	/**
	 * Controller of the report that is open now; reopen replaces it.
	 */
	private ActivityController<AccidentMainActivity> controller;

	@Before
	public void deviceAtKnownPosition() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LNG);
		here.setTime(System.currentTimeMillis());
		// Robolectric's LocationManager shadow takes the fix as the GPS location the app reads.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
				.simulateLocation(here);
	}

	/**
	 * Fills the report up to the accident data step, tears the screen down and reopens it, and
	 * expects every earlier answer back from the draft. It then finishes and sends the report and
	 * expects the draft file to be deleted once the success dialog shows.
	 */
	@Test
	public void reportLeftHalfwayReopensFromItsDraftAndIsSent() throws Exception {
		AccidentMainActivity report = toVehicleInfo("Rear-ended at a light");
		assertStep(report, AccidentVehicleInfoFragment.class);
		fillVehicle(report, "Sedan", VIN);
		next(report);
		assertStep(report, AccidentWitnessesFragment.class);
		fillWitness(report, "Ann Lee");
		next(report);
		assertStep(report, AccidentDataFragment.class);
		// The screen goes through its teardown lifecycle, so the next open has to restore the
		// answers from the draft.
		controller.pause().stop().destroy();

		// reopened is never reassigned, so the lambda at the end can capture it; report is
		// reassigned here and could not be captured.
		AccidentMainActivity reopened = report = reopen();
		// A reopened report starts again at the first step, with the terminal value typed earlier
		// restored.
		assertStep(report, AccidentDriverInfoFragment.class);
		assertEquals("T-9", field(report, R.id.terminal_layout).getText().toString());
		next(report);
		assertEquals("Rear-ended at a light",
				((EditText) report.findViewById(R.id.accident_description_edit_text)).getText().toString());
		next(report);
		// draw_image being visible is the sign checked for the restored diagram.
		assertEquals(View.VISIBLE, report.findViewById(R.id.draw_image).getVisibility());
		next(report);
		assertEquals("Sedan", ((EditText) report.findViewById(R.id.vehicle_type_edit)).getText().toString());
		assertEquals(VIN, ((EditText) report.findViewById(R.id.vehicle_vin_edit)).getText().toString());
		next(report);
		// A checked no_witnesses_yes goes with a filled witness block and ISNOWITNESSES false
		// below; the solo test clicks no_witnesses_no for the opposite.
		assertTrue(((CheckBox) report.findViewById(R.id.no_witnesses_yes)).isChecked());
		assertEquals("Ann Lee", ((EditText) report.findViewById(R.id.witnesses_name_edit)).getText().toString());
		next(report);
		fillAccidentData(report);
		next(report);
		assertStep(report, AccidentInvestigationFragment.class);
		next(report);
		assertStep(report, AccidentSignatureFragment.class);
		assertEquals(View.VISIBLE, report.findViewById(R.id.accident_finish_btn).getVisibility());
		// Two photos here, counted later as the two entries of ACCIDENTREPORTIMAGE.
		takePhoto(report, R.id.add_accident_photo);
		takePhoto(report, R.id.add_accident_photo);
		sign(report);
		// The draft must exist before sending; after success it must be gone.
		File draft = draft(report);
		assertTrue(draft.exists());

		// Counting the reports already stored lets the wait match exactly one new report instead
		// of a fixed total.
		int stored = server.accidentReports().size();
		report.findViewById(R.id.accident_finish_btn).performClick();
		// await keeps running the main looper and polling the server until the new report has
		// arrived.
		await(() -> server.accidentReports().size() == stored + 1);
		JsonObject sent = server.accidentReports().get(stored);
		assertEquals("Rear-ended at a light", sent.get("ACCIDENTDESCRIPTION").getAsString());
		assertEquals(LAT, sent.get("LATITUDE").getAsDouble(), 1e-6);
		assertEquals(LNG, sent.get("LONGITUDE").getAsDouble(), 1e-6);
		// The diagram, the rear photo and the signature are checked only as non-empty strings;
		// their contents are not compared.
		assertFalse(sent.get("DIAGRAMIMAGEBYTE").getAsString().isEmpty());
		JsonArray vehicles = sent.getAsJsonArray("ACCIDENTREPORTVEHICLEINFO");
		assertEquals(1, vehicles.size());
		JsonObject vehicle = vehicles.get(0).getAsJsonObject();
		assertEquals("Sedan", vehicle.get("VEHICLETYPE").getAsString());
		assertEquals(VIN, vehicle.get("VEHICLEVIN").getAsString());
		assertFalse(vehicle.get("REARIMAGEBYTE").getAsString().isEmpty());
		assertFalse(sent.get("ISSOLOINCIDENT").getAsBoolean());
		assertFalse(sent.get("ISNOWITNESSES").getAsBoolean());
		JsonArray witnesses = sent.getAsJsonArray("ACCIDENTREPORTWITNESSINFO");
		assertEquals(1, witnesses.size());
		assertEquals("Ann Lee", witnesses.get(0).getAsJsonObject().get("WITNESSNAME").getAsString());
		assertEquals(2, sent.getAsJsonArray("ACCIDENTREPORTIMAGE").size());
		assertFalse(sent.get("SIGNIMAGEBYTE").getAsString().isEmpty());
		// The draft is checked only after the success dialog shows.
		await(() -> dialogText().contains(reopened.getString(R.string.accident_upload_success)));
		assertFalse(draft.exists());
	}

	/**
	 * Next on an empty description or an empty diagram shows that step's error in a dialog and
	 * stays on the same step.
	 */
	@Test
	public void anEmptyStepShowsItsErrorAndDoesNotAdvance() throws Exception {
		AccidentMainActivity report = openFromHome();
		fillDriverInfo(report);
		next(report);
		assertStep(report, AccidentDescriptionFragment.class);
		next(report);
		assertTrue(dialogText().contains("Please fill any accident description"));
		assertStep(report, AccidentDescriptionFragment.class);
		((EditText) report.findViewById(R.id.accident_description_edit_text)).setText("Hit a post");
		next(report);
		assertStep(report, AccidentDrawDiagramFragment.class);
		next(report);
		assertTrue(dialogText().contains("Please draw something about accident"));
		assertStep(report, AccidentDrawDiagramFragment.class);
		// Nothing was drawn, so the draft read back holds no diagram bytes.
		assertNull(AccidentUtils.readJSONFile(report.getDriverId()).getDiagramImageByte());
	}

	/**
	 * A solo incident with no witnesses sends empty vehicle and witness lists. The first send is
	 * refused and must keep the draft; the second goes through.
	 */
	@Test
	public void soloIncidentWithoutWitnessesSkipsThoseSteps() throws Exception {
		AccidentMainActivity report = toVehicleInfo("Slid into a ditch");
		report.findViewById(R.id.solo_incident_yes).performClick();
		// Yes to solo incident hides the vehicle cards, so no fillVehicle is needed before Next.
		assertEquals(View.GONE, report.findViewById(R.id.vehicle_info).getVisibility());
		next(report);
		assertStep(report, AccidentWitnessesFragment.class);
		report.findViewById(R.id.no_witnesses_no).performClick();
		next(report);
		fillAccidentData(report);
		next(report);
		// The second Next passes the investigation step with no input and reaches the signature
		// step.
		next(report);
		takePhoto(report, R.id.add_accident_photo);
		sign(report);

		int stored = server.accidentReports().size();
		// While this flag is set, the server refuses AccidentReportRequest and the app shows the
		// server's message in a dialog.
		server.refusing("AccidentReportRequest", true);
		report.findViewById(R.id.accident_finish_btn).performClick();
		await(() -> dialogText().contains("The server could not process AccidentReportRequest."));
		assertTrue(draft(report).exists());
		server.refusing("AccidentReportRequest", false);
		report.findViewById(R.id.accident_finish_btn).performClick();
		await(() -> server.accidentReports().size() == stored + 1);
		JsonObject sent = server.accidentReports().get(stored);
		assertTrue(sent.get("ISSOLOINCIDENT").getAsBoolean());
		assertEquals(0, sent.getAsJsonArray("ACCIDENTREPORTVEHICLEINFO").size());
		assertTrue(sent.get("ISNOWITNESSES").getAsBoolean());
		assertEquals(0, sent.getAsJsonArray("ACCIDENTREPORTWITNESSINFO").size());
	}

	/**
	 * Adds two cards after the first, removes the third and then the second, edits the first, and
	 * expects only the edited first card and the defect flag in the request.
	 */
	@Test
	public void vehicleSaveKeepsEditsDropsRemovedCardsAndDefects() throws Exception {
		AccidentMainActivity report = toVehicleInfo("Side swipe");
		LinearLayout cards = report.findViewById(R.id.vehicle_info);
		fillVehicle(report, 0, "Sedan", VIN);
		report.findViewById(R.id.add_vehicle_btn).performClick();
		fillVehicle(report, 1, "Van", VIN);
		report.findViewById(R.id.add_vehicle_btn).performClick();
		// Removing index 2 before index 1 keeps the index of the card clicked next valid; the
		// other order would shift the third card to index 1.
		cards.getChildAt(2).findViewById(R.id.remove_vehicle_info).performClick();
		cards.getChildAt(1).findViewById(R.id.remove_vehicle_info).performClick();
		((EditText) cards.getChildAt(0).findViewById(R.id.vehicle_type_edit)).setText("Coupe");
		report.findViewById(R.id.mechanical_defect_yes).performClick();
		((EditText) report.findViewById(R.id.mechanical_defect_description)).setText("Brakes");
		next(report);
		assertStep(report, AccidentWitnessesFragment.class);
		// Read straight from the activity's request, which Next filled in, not from the server.
		assertEquals(1, report.getReportRequest().getAccidentReportVehicleInfoList().size());
		assertEquals("Coupe", report.getReportRequest().getAccidentReportVehicleInfoList().get(0).getVehicleType());
		assertTrue(report.getReportRequest().getMechanicalDefects());
	}

	/**
	 * Removes the middle one of three witness blocks, then adds a fourth; the saved names must be
	 * exactly the three that remain, in any order, hence the set.
	 */
	@Test
	public void witnessesSentAreTheBlocksLeftAfterARemove() throws Exception {
		AccidentMainActivity report = toVehicleInfo("Side swipe");
		report.findViewById(R.id.solo_incident_yes).performClick();
		next(report);
		LinearLayout blocks = report.findViewById(R.id.witnesses_view);
		fillWitness(blocks.getChildAt(0), "Ann");
		report.findViewById(R.id.add_witness_btn).performClick();
		fillWitness(blocks.getChildAt(1), "Bob");
		report.findViewById(R.id.add_witness_btn).performClick();
		fillWitness(blocks.getChildAt(2), "Cy");
		blocks.getChildAt(1).findViewById(R.id.remove_witness).performClick();
		// After the remove there are two blocks left, so the added block is child 2 again.
		report.findViewById(R.id.add_witness_btn).performClick();
		fillWitness(blocks.getChildAt(2), "Di");
		next(report);
		assertStep(report, AccidentDataFragment.class);
		Set<String> names = new HashSet<>();
		for (AccidentReportWitness w : report.getReportRequest().getAccidentReportWitnessList()) names.add(w.getWitnessesName());
		assertEquals(new HashSet<>(Arrays.asList("Ann", "Cy", "Di")), names);
	}

	/**
	 * The same remove-then-add sequence for killed or injured rows: three rows, remove the middle
	 * one, add one, and all three remaining names must be kept.
	 */
	@Test
	public void killedOrInjuredRowsLeftAfterARemoveAreAllKept() throws Exception {
		AccidentMainActivity report = toVehicleInfo("Side swipe");
		report.findViewById(R.id.solo_incident_yes).performClick();
		next(report);
		report.findViewById(R.id.no_witnesses_no).performClick();
		next(report);
		fillAccidentData(report);
		// killed_yes shows the first name row; the others come from the add button.
		report.findViewById(R.id.killed_yes).performClick();
		LinearLayout rows = report.findViewById(R.id.person_killed_injured);
		((EditText) rows.getChildAt(0).findViewById(R.id.name_killed_injured)).setText("Ann");
		report.findViewById(R.id.add_killed_injured_person_name_btn).performClick();
		((EditText) rows.getChildAt(1).findViewById(R.id.name_killed_injured)).setText("Bob");
		report.findViewById(R.id.add_killed_injured_person_name_btn).performClick();
		((EditText) rows.getChildAt(2).findViewById(R.id.name_killed_injured)).setText("Cy");
		rows.getChildAt(1).findViewById(R.id.person_killed_remove).performClick();
		// With the middle row gone two rows remain, so the new row lands at index 2.
		report.findViewById(R.id.add_killed_injured_person_name_btn).performClick();
		((EditText) rows.getChildAt(2).findViewById(R.id.name_killed_injured)).setText("Di");
		next(report);
		assertStep(report, AccidentInvestigationFragment.class);
		Set<String> names = new HashSet<>();
		for (AccidentPersonKilledDetails p : report.getReportRequest().getPersonKilledList()) names.add(p.getPersonName());
		assertEquals(new HashSet<>(Arrays.asList("Ann", "Cy", "Di")), names);
	}

	/** Home → a new report with the driver info and one vehicle on the diagram → the vehicle info step. */
	private AccidentMainActivity toVehicleInfo(String description) throws Exception {
		AccidentMainActivity report = openFromHome();
		fillDriverInfo(report);
		toDiagramWithDescription(report, description);
		// The diagram step refuses Next with nothing drawn, so one dropped icon lets it pass.
		dropVehicleIcon(report);
		next(report);
		return report;
	}

	private AccidentMainActivity openFromHome() throws Exception {
		// Kept in the field so reopen can click Home's entry again later.
		home = loginToHome();
		return reopen();
	}

	/** Opens the report through Home's entry. */
	private AccidentMainActivity reopen() {
		home.findViewById(R.id.accident_report).performClick();
		// started skips other intents, such as permission requests, and returns null if the click
		// started no report.
		Intent intent = started(home, AccidentMainActivity.class);
		assertNotNull(intent);
		controller = Robolectric.buildActivity(AccidentMainActivity.class, intent).setup();
		// Lets work posted during setup run before the caller looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static File draft(AccidentMainActivity report) {
		// The driver's id followed by _accident.json, in the accident photo folder.
		return new File(Utility.getAccidentPhotoPath(), report.getDriverId() + "_accident.json");
	}

	private static void next(AccidentMainActivity report) {
		report.findViewById(R.id.accident_next_btn).performClick();
		// Idling after the click lets a posted step change or dialog settle, so the next assertion
		// sees it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertStep(AccidentMainActivity report, Class<? extends Fragment> step) {
		// The current step is the class of the fragment now in accident_frame_layout.
		assertEquals(step, report.getSupportFragmentManager().findFragmentById(R.id.accident_frame_layout).getClass());
	}

	private static EditText field(Activity activity, int layoutId) {
		// The labelled rows share one layout whose input is accident_details_edit; the row's
		// layout id picks which row.
		return (EditText) activity.findViewById(layoutId).findViewById(R.id.accident_details_edit);
	}

	private static void fillDriverInfo(AccidentMainActivity report) {
		assertStep(report, AccidentDriverInfoFragment.class);
		// The date row comes pre-filled, so only the other four fields are typed.
		assertFalse(field(report, R.id.date_layout).getText().toString().isEmpty());
		field(report, R.id.terminal_layout).setText("T-9");
		field(report, R.id.track_no_layout).setText("TR-12");
		field(report, R.id.trailer_layout).setText("TL-4");
		field(report, R.id.location_layout).setText("I-90 exit 12");
	}

	private static void toDiagramWithDescription(AccidentMainActivity report, String description) {
		// The first Next leaves driver info; the second, with the description typed, reaches the
		// diagram.
		next(report);
		((EditText) report.findViewById(R.id.accident_description_edit_text)).setText(description);
		next(report);
		assertStep(report, AccidentDrawDiagramFragment.class);
	}

	/** Long-presses the first vehicle icon and drops it in the middle of the diagram. */
	private static void dropVehicleIcon(AccidentMainActivity report) {
		View icon = report.findViewById(R.id.vehicle1);
		icon.performLongClick();
		DrawView diagram = report.findViewById(R.id.drag_view);
		// A drag-started and then a drop event are dispatched straight to the diagram, both
		// carrying the icon as local state and the diagram's centre as position.
		for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP})
			diagram.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(icon)
					.setX(diagram.getWidth() / 2f).setY(diagram.getHeight() / 2f).build());
		shadowOf(Looper.getMainLooper()).idle();
		// The drop adds one view to the diagram, while the source icon stays visible in its place.
		assertEquals(1, diagram.getChildCount());
		assertEquals(View.VISIBLE, icon.getVisibility());
	}

	private static void fillVehicle(AccidentMainActivity report, String type, String vin) throws Exception {
		fillVehicle(report, 0, type, vin);
	}

	private static void fillVehicle(AccidentMainActivity report, int index, String type, String vin) throws Exception {
		LinearLayout card = (LinearLayout) ((LinearLayout) report.findViewById(R.id.vehicle_info)).getChildAt(index);
		// Each field first gets "x" followed by its numeric id, so none is empty; type and VIN are
		// then overwritten with the values the tests check.
		for (int id : VEHICLE_FIELDS) ((EditText) card.findViewById(id)).setText("x" + id);
		((EditText) card.findViewById(R.id.vehicle_type_edit)).setText(type);
		((EditText) card.findViewById(R.id.vehicle_vin_edit)).setText(vin);
		for (int id : VEHICLE_PHOTOS) takePhoto(report, card.findViewById(id));
	}

	private static void fillWitness(AccidentMainActivity report, String name) {
		// The witness answer must already be checked yes before the first block is filled.
		assertTrue(((CheckBox) report.findViewById(R.id.no_witnesses_yes)).isChecked());
		// Given the container, findViewById inside the other overload finds the first matching
		// fields, which belong to the first block.
		fillWitness(report.findViewById(R.id.witnesses_view), name);
	}

	private static void fillWitness(View block, String name) {
		((EditText) block.findViewById(R.id.witnesses_name_edit)).setText(name);
		((EditText) block.findViewById(R.id.witnesses_address_edit)).setText("1 Main St");
		((EditText) block.findViewById(R.id.witnesses_city_edit)).setText("Gary");
		((EditText) block.findViewById(R.id.witnesses_state_edit)).setText("IN");
		((EditText) block.findViewById(R.id.witnesses_zip_edit)).setText("46402");
		((EditText) block.findViewById(R.id.witnesses_phone_no_edit)).setText("5551234");
	}

	private static void fillAccidentData(AccidentMainActivity report) {
		assertStep(report, AccidentDataFragment.class);
		field(report, R.id.acc_data_date_layout).setText("2024-03-05");
		field(report, R.id.acc_data_Time_layout).setText("04:30 PM");
		field(report, R.id.acc_data_address_layout).setText("I-90 exit 12");
		field(report, R.id.acc_data_city_layout).setText("Gary");
		field(report, R.id.acc_data_state_layout).setText("IN");
		field(report, R.id.acc_data_zip_code_layout).setText("46402");
		field(report, R.id.acc_data_roadway_layout).setText("Dry");
		field(report, R.id.acc_data_landmark_layout).setText("Toll plaza");
	}

	private static void takePhoto(AccidentMainActivity report, int buttonId) throws Exception {
		takePhoto(report, report.findViewById(buttonId));
	}

	/** Presses the photo button and answers the camera intent with a picture in its EXTRA_OUTPUT file. */
	private static void takePhoto(AccidentMainActivity report, View button) throws Exception {
		button.performClick();
		// Takes the camera request that the click just made.
		ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes into the photo folder under the last path segment of the app's output Uri, on the
		// assumption that this is where the app reads the picture.
		try (OutputStream out = new FileOutputStream(new File(Utility.getAccidentPhotoPath(), output.getLastPathSegment()))) {
			// A 64x48 JPEG at quality 90 is enough to give non-empty image bytes.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result is RESULT_OK with no data Intent, as for a camera that writes to
		// EXTRA_OUTPUT.
		shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sign(AccidentMainActivity report) {
		View pad = report.findViewById(R.id.signature_view);
		// One stroke from (10,10) to (60,40): down, a move 50 ms later and an up 100 ms later, all
		// with t as the gesture's down time.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 40, 0));
	}
}
