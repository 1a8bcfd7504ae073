/*
 * Robolectric tests that log in against the test server, open the View Assignment list, and drive
 * its rows, the assignment sheet and printing. They check the screens, the requests the server
 * received and the files written. The runner only records activity starts, so each test builds the
 * next activity itself from the intent the previous one started. openList must run first, because
 * it sets brief, which rows, row and openSheet read. PrintSpooler replaces PrintManager, and its
 * static printed file is reset before each test so a test can tell whether anything reached the
 * spooler.
 */
package com.ralvarix.assignments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.viewassignment.ViewAssignment;
import com.ralvarix.screens.viewassignment.ViewAssignmentBriefActivity;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.DownloadPdfFileFromUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewAssignmentTest.PrintSpooler.class)
public class ViewAssignmentTest extends ServerTestBase {

	/**
	 * Assignment that every row, sheet and print check targets; servedLoads filters the served
	 * data by this number.
	 */
	private static final int ASSIGNMENT = 5001;
	/**
	 * Null until openList sets it in the current test, since JUnit makes a fresh instance per
	 * test; rows, row and openSheet all need it.
	 */
	private ViewAssignmentBriefActivity brief;

	/** Stands in for the device's print spooler: lays out and writes the job into a file, then ends it. */
	@Implements(PrintManager.class)
	public static class PrintSpooler {
		/**
		 * Static because Robolectric creates the shadow instances itself; tests read the spooled
		 * PDF from here. It stays null until a job has been spooled.
		 */
		static File printed;

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
			// Spooling is posted to the main looper, so the adapter runs only after print returns
			// and once the test lets the looper run. That is why tests await the print screen
			// finishing before reading printed.
			new Handler(Looper.getMainLooper()).post(() -> spool(adapter));
			// The returned PrintJob is built by reflection with null info and manager, so callers
			// get a non-null job that holds no state.
			return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, null),
					ClassParameter.from(PrintManager.class, null));
		}

		/**
		 * Calls the adapter in the order the print framework uses: start, layout, write, finish.
		 * Layout gets no old attributes and an A4 page; both result callbacks are empty, so
		 * anything reported through them is ignored.
		 */
		private static void spool(PrintDocumentAdapter adapter) {
			try {
				// A new temp file for each spool, assigned before the adapter runs.
				printed = File.createTempFile("spooled", ".pdf");
				adapter.onStart();
				adapter.onLayout(null, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(),
						new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {}, new Bundle());
				// Opened read-write and closed by try-with-resources before onFinish runs.
				try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_WRITE)) {
					adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, out, new CancellationSignal(),
							new PrintDocumentAdapter.WriteResultCallback() {});
				}
				adapter.onFinish();
			} catch (Exception e) {
				// Rethrown as an AssertionError so an adapter failure fails the test instead of
				// being lost inside the posted task.
				throw new AssertionError(e);
			}
		}
	}

	@Before
	public void freshServerAndDevice() throws Exception {
		// printed is static and outlives a test, so it is cleared here;
		// missingFileReturnsPrintZero relies on it being null.
		PrintSpooler.printed = null;
	}

	@Test
	public void listShowsStoredAssignmentsAndOpensTheSheet() throws Exception {
		openList();
		List<String> shown = new ArrayList<>();
		for (View row : rows()) shown.add(((TextView) row.findViewById(R.id.load_text)).getText().toString());
		List<String> stored = new ArrayList<>();
		// Expected rows are the stored ids in stored order, each with the row text's leading space
		// and prefix; id 5001 gives " ASSIGNMENT #5001".
		for (int id : CommonManager.getInstance().getAllAssignmentIds()) stored.add(" ASSIGNMENT #" + id);
		assertEquals(stored, shown);
		assertTrue(shown.contains(" ASSIGNMENT #" + ASSIGNMENT));

		ViewAssignment sheet = openSheet();
		// sheetHtml waits until the sheet has loaded its HTML file, then returns that file's text
		// for the checks below.
		String html = sheetHtml(sheet);
		assertTrue(html.contains("Ralvarix Auto Transport"));
		for (JsonObject load : servedLoads()) {
			assertTrue(html.contains("LOAD# " + load.get("LOADNUMBER").getAsInt()));
			for (JsonElement car : load.getAsJsonArray("CARS"))
				assertTrue(html.contains(car.getAsJsonObject().get("VIN").getAsString()));
		}
		assertFalse(html.contains("3VW2B7AJ5HM078901"));
	}

	@Test
	public void pendingCarBlocksOpening() throws Exception {
		data.getAsJsonArray("pendingVins").add("1G1ZD5ST0LF034567");
		openList();
		// Counted before the click so the await below waits for this click's request, not an
		// earlier one.
		int asked = server.received("CheckCarIsPending").size();
		((ViewGroup) row(ASSIGNMENT)).getChildAt(0).performClick();
		// With the VIN added to pendingVins, the test expects the check to end in the pending
		// dialog and no sheet to start.
		await(() -> server.received("CheckCarIsPending").size() > asked);
		await(() -> dialogText().contains(brief.getString(R.string.car_pending_msg)));
		assertNull(started(brief, ViewAssignment.class));
	}

	@Test
	public void printFromSheetPrintsThePdfTheServerMade() throws Exception {
		openList();
		ViewAssignment sheet = openSheet();
		// The return value is unused; the call makes the print click happen only after the sheet
		// has loaded.
		sheetHtml(sheet);
		sheet.findViewById(R.id.print_assign_button).performClick();
		Intent print = awaitStarted(sheet, Activity_PrintPdf.class);
		JsonObject asked = body("AssignmentSheet");
		assertEquals(ASSIGNMENT, asked.get("ASSIGNMENTID").getAsInt());
		// Expected name is assignment, load number and suffix; with LOADNO 7001 it would read
		// 5001_7001_assignment.pdf.
		String name = ASSIGNMENT + "_" + asked.get("LOADNO").getAsInt() + "_assignment.pdf";
		File local = new File(print.getStringExtra("fileName"));
		assertEquals(new File(Utility.getPdfPath(), name), local);
		// Bytes the server holds under that name; the downloaded local file must match them
		// exactly.
		byte[] served = server.printFile(name);
		assertArrayEquals(served, Files.readAllBytes(local.toPath()));
		// ISO-8859-1 maps each byte to one character, so the binary PDF decodes without loss and
		// its text markers can be searched.
		String pdf = new String(served, StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF") && pdf.contains("Assignment Sheet") && pdf.contains("Load " + asked.get("LOADNO").getAsInt()));
		for (JsonElement car : server.load(asked.get("LOADNO").getAsInt()).getAsJsonArray("CARS"))
			assertTrue(pdf.contains(car.getAsJsonObject().get("VIN").getAsString()));
		// The print log is sent in the background, so wait for it before reading its body.
		await(() -> server.lastRequest("PrintPodLog") != null);
		assertEquals(ASSIGNMENT, body("PrintPodLog").get("ASSIGNMENTID").getAsInt());
		assertEquals("DRV100", body("PrintPodLog").get("EMPREF").getAsString());

		// The print screen is built from the intent the sheet started; its content's first child
		// shows the file name.
		ActivityController<Activity_PrintPdf> printer = Robolectric.buildActivity(Activity_PrintPdf.class, print).setup();
		ViewGroup shown = (ViewGroup) printer.get().findViewById(android.R.id.content);
		assertEquals(name, ((TextView) shown.getChildAt(0)).getText().toString());
		// The screen finishes on its own once the spooler has run on the main looper. After that
		// the result extra PRINT is 1, and the spooled file must equal the served bytes.
		await(() -> printer.get().isFinishing());
		assertEquals(1, shadowOf(printer.get()).getResultIntent().getIntExtra("PRINT", -1));
		assertArrayEquals(served, Files.readAllBytes(PrintSpooler.printed.toPath()));
	}

	@Test
	public void eachLoadsPrintButtonPrintsThatLoad() throws Exception {
		openList();
		View row = row(ASSIGNMENT);
		row.findViewById(R.id.view_details_button).performClick();
		ViewGroup details = (ViewGroup) row.findViewById(R.id.details_layout);
		assertEquals(servedLoads().size(), details.getChildCount());
		for (int i = 0; i < details.getChildCount(); i++) {
			// Each child of details_layout is one load. Its first child holds the "Load # N" label
			// first and that load's Print button second.
			ViewGroup printLayout = (ViewGroup) ((ViewGroup) details.getChildAt(i)).getChildAt(0);
			// Strips the label prefix, so "Load # 7002" gives "7002", which is compared as a
			// string with the request's LOADNO.
			String loadNo = ((TextView) printLayout.getChildAt(0)).getText().toString().replace("Load # ", "");
			// Counted before the click so exactly one new AssignmentSheet request per button can
			// be asserted.
			int asked = server.received("AssignmentSheet").size();
			((Button) printLayout.getChildAt(1)).performClick();
			Intent print = awaitStarted(brief, Activity_PrintPdf.class);
			assertEquals(asked + 1, server.received("AssignmentSheet").size());
			assertEquals(loadNo, body("AssignmentSheet").get("LOADNO").getAsString());
			assertEquals(ASSIGNMENT + "_" + loadNo + "_assignment.pdf", new File(print.getStringExtra("fileName")).getName());
		}
	}

	@Test
	public void loadWithoutCarsStillListsItsPrintButton() throws Exception {
		// Gson's add replaces the existing CARS member, so the second served load now has no cars.
		// servedLoads returns the objects inside data, so the edit reaches data before openList.
		servedLoads().get(1).add("CARS", new JsonArray());
		openList();
		View row = row(ASSIGNMENT);
		row.findViewById(R.id.view_details_button).performClick();
		ViewGroup details = (ViewGroup) row.findViewById(R.id.details_layout);
		// Index 1 is the load whose cars were emptied above.
		ViewGroup printLayout = (ViewGroup) ((ViewGroup) details.getChildAt(1)).getChildAt(0);
		assertEquals("Load # 7002", ((TextView) printLayout.getChildAt(0)).getText().toString());
		assertEquals("Print", ((Button) printLayout.getChildAt(1)).getText().toString());
	}

	@Test
	public void originListShowsTheServersMessageWhenThePendingCheckIsRefused() throws Exception {
		HomeActivity home = loginToHome();
		((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, 0, 0);
		BriefActivity origin = Robolectric.buildActivity(BriefActivity.class, awaitStarted(home, BriefActivity.class)).setup().get();
		ListView list = (ListView) origin.findViewById(R.id.des_brief_list_view);
		shadowOf(list).populateItems();
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.load_text)).getText().toString().contains(" 7001")) row = list.getChildAt(i);
		// Removing load 7001 from every assignment after the rows were built keeps its row on
		// screen while the data no longer holds the load.
		for (JsonElement a : data.getAsJsonArray("assignments"))
			a.getAsJsonObject().getAsJsonArray("LOADS").remove(server.load(7001));
		row.findViewById(R.id.view_details_button).performClick();
		await(() -> "Load 7001 not found.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// After the server's message, the details stay hidden.
		assertEquals(View.GONE, row.findViewById(R.id.details_layout).getVisibility());
	}

	@Test
	public void missingFileReturnsPrintZero() throws Exception {
		// Deleted first so no file from another run can be found.
		new File(Utility.getPdfPath(), "9999_1_assignment.pdf").delete();
		Intent print = new Intent(RuntimeEnvironment.getApplication(), Activity_PrintPdf.class)
				.putExtra("fileName", Utility.getPdfPath() + File.separator + "9999_1_assignment.pdf");
		Activity_PrintPdf printer = Robolectric.buildActivity(Activity_PrintPdf.class, print).setup().get();
		// The screen finishes during setup with PRINT 0, and nothing reaches the spooler.
		assertTrue(printer.isFinishing());
		assertEquals(0, shadowOf(printer).getResultIntent().getIntExtra("PRINT", -1));
		assertNull(PrintSpooler.printed);
	}

	/** Home → View Assignment: the list of the stored assignments. */
	private void openList() throws Exception {
		HomeActivity home = loginToHome();
		((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, 2, 2);
		brief = Robolectric.buildActivity(ViewAssignmentBriefActivity.class,
				awaitStarted(home, ViewAssignmentBriefActivity.class)).setup().get();
	}

	/** From the open list: the assignment's row → request 34 by assignment → its sheet, which asks 21. */
	private ViewAssignment openSheet() throws Exception {
		// Counted before the click so exactly one new CheckCarIsPending request can be asserted.
		int asked = server.received("CheckCarIsPending").size();
		((ViewGroup) row(ASSIGNMENT)).getChildAt(0).performClick();
		Intent open = awaitStarted(brief, ViewAssignment.class);
		JsonObject check = body("CheckCarIsPending");
		assertEquals(asked + 1, server.received("CheckCarIsPending").size());
		// The check is sent with TYPE AssignNo and carries the assignment number in its LOADNUMBER
		// field.
		assertEquals("AssignNo", check.get("TYPE").getAsString());
		assertEquals(ASSIGNMENT, check.get("LOADNUMBER").getAsInt());
		assertEquals(ASSIGNMENT, open.getIntExtra(brief.getString(R.string.selected_assignment_id_key), -1));
		return Robolectric.buildActivity(ViewAssignment.class, open).setup().get();
	}

	/** Waits for the sheet to show and returns the HTML it wrote. */
	private String sheetHtml(ViewAssignment sheet) throws Exception {
		// The sheet's HTML file is named after the assignment, for example 5001.html, under the
		// trip sheet path.
		File file = new File(Utility.getTripSheetPath(), ASSIGNMENT + ".html");
		WebView web = (WebView) sheet.findViewById(R.id.view_assignment_web_view);
		// The WebView loading this file URL shows the file has been written, so it is read only
		// after that.
		await(() -> ("file://" + file.getPath()).equals(shadowOf(web).getLastLoadedUrl()));
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private List<View> rows() {
		ListView list = (ListView) brief.findViewById(R.id.des_brief_list_view);
		// populateItems makes the ListView create its row views, which otherwise would not exist
		// without a layout pass.
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
		return rows;
	}

	private View row(int assignment) {
		for (View row : rows())
			if (((TextView) row.findViewById(R.id.load_text)).getText().toString().endsWith("#" + assignment)) return row;
		throw new AssertionError("no row for assignment " + assignment);
	}

	/** The request last sent to that path, inside its one wrapping key. */
	private static JsonObject body(String path) {
		// lastRequest gives null until a request to the path has arrived, so call this only after
		// one was seen; the value of the first entry is the body under its wrapper key.
		return server.lastRequest(path).entrySet().iterator().next().getValue().getAsJsonObject();
	}

	/**
	 * Returns the JsonObjects inside data, not copies, so callers can edit the served loads
	 * through them.
	 */
	private List<JsonObject> servedLoads() {
		List<JsonObject> loads = new ArrayList<>();
		for (JsonElement a : data.getAsJsonArray("assignments"))
			if (a.getAsJsonObject().get("ASSIGNMENTNUMBER").getAsInt() == ASSIGNMENT)
				for (JsonElement l : a.getAsJsonObject().getAsJsonArray("LOADS")) loads.add(l.getAsJsonObject());
		return loads;
	}

	@Test
	public void missingPdfDoesNotBlockTheNextRequest() throws Exception {
		// One-element array because the lambda can only capture effectively final locals; it stays
		// null until the callback runs.
		final Boolean[] downloaded = new Boolean[1];
		// Asks for a file the server does not hold; the callback receives the name and a success
		// flag.
		new DownloadPdfFileFromUrl((name, ok) -> downloaded[0] = ok, "no_such_file.pdf").execute();
		await(() -> downloaded[0] != null);
		assertFalse(downloaded[0]);
		loginToHome(); // its requests go through the same shared client
	}
}
