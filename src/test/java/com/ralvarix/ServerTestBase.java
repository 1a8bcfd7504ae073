package com.ralvarix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.requestmodel.CommonReqParams;
import com.ralvarix.requestmodel.MutexReq;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.screens.SplashScreen;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.sqlite.DataBaseHelper;
import com.ralvarix.stubserver.StubServer;
import com.ralvarix.util.LoginUtil;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.UploadDataUtil;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the stand-in server for each test; the app's requests run on AsyncTask threads. */
public abstract class ServerTestBase {

	/**
	 * Static so the static helpers can reach it; replaced before each test.
	 */
	protected static StubServer server;
	/** The served data: a test may change it, live, or before serveData() restarts the server on it. */
	protected static JsonObject data;

	/** Each test gets a fresh server and a device with no stored driver, assignments, car logs or queued pushes. */
	@Before
	public void startServerOnFreshDevice() throws Exception {
		// Fresh data for each test, so one test's changes to it do not reach the next.
		data = StubServer.loadData(null);
		// Every server binds the same port, so the previous one must be stopped first.
		server = new StubServer(StubServer.DEFAULT_PORT, data);
		server.start();
		// The car skip table is emptied on its own, in addition to clearDB.
		LoginUtil.clearDB(RuntimeEnvironment.getApplication());
		DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("car_skip", null, null);
		// With these granted the app does not stop on permission prompts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
		// The notification list is held statically and would otherwise carry over between tests.
		BaseActivity.getNotificationDataLis().clear();
		// FileProvider keeps the storage roots of the first test; each test has its own.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	@After
	public void stopTheServer() {
		// Frees the port for the next test's server.
		server.stop();
	}

	/** Restarts the server on the (changed) data. */
	protected static void serveData() throws Exception {
		// Stopped first because the new server binds the same port.
		server.stop();
		server = new StubServer(StubServer.DEFAULT_PORT, data);
		server.start();
	}

	/** The launcher's intent opens Splash, which gives way to Login after SPLASH_TIME. */
	protected static LoginActivity startToLogin() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.ralvarix", SplashScreen.class.getName());
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIME));
		Intent next = started(splash, LoginActivity.class);
		assertNotNull(next);
		// Splash must finish itself once it has started Login.
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	/**
	 * The click runs the login handler at once; its request then runs on a background thread.
	 */
	protected static void typeLogin(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.username_holder)).setText(user);
		((EditText) login.findViewById(R.id.password_holder)).setText(password);
		((ImageButton) login.findViewById(R.id.login)).performClick();
	}

	/** Logs the test driver in through the app and opens Home, which loads the served assignments. */
	protected static HomeActivity loginToHome() throws Exception {
		LoginActivity login = startToLogin();
		typeLogin(login, "testdriver", "0000");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, awaitStarted(login, HomeActivity.class)).setup().get();
		// The assignment details are set before the background DB writes end, so those are awaited
		// too.
		await(() -> CommonManager.getInstance().get_assignmentDetails() != null);
		awaitTasks(); // the assignments are written to the DB by background tasks
		return home;
	}

	/** The load is delivered from another device (a mutex id, then an upload of the receipted load). */
	protected static void deliverFromAnotherDevice(Context context, int number) throws Exception {
		// An array so the listener can set it and the waiting lambda can read it.
		final boolean[] done = new boolean[1];
		ResponseListener device = new ResponseListener() {
			@Override
			public void onResponseReceived(Object response, int requestType) {
				// The mutex reply carries the id in its message, which the upload needs; any
				// response of another type ends the wait, and the assertion below then checks that
				// the load was delivered.
				if (requestType == WSConstants.GET_MUTEX_RQ) {
					Load load = new Load();
					load.setLoadNumber(number);
					load.setReceipted(true);
					UploadDataRQ rq = new UploadDataRQ();
					rq.setLoads(new ArrayList<>(Collections.singletonList(load)));
					rq.setDriverInfo(OriginUtil.getDriverInfo(context));
					UploadDataReqPojo pojo = new UploadDataReqPojo();
					pojo.setUploadDataRQ(rq);
					// Passing this brings the upload's response back to the same listener.
					UploadDataUtil.sendUploadDataWs(context, this, pojo, ((ResponseHeader) response).getMessage(), WSConstants.HOME_UPLOAD_DATA_RQ);
				} else {
					done[0] = true;
				}
			}
		};
		MutexReq mutex = new MutexReq();
		mutex.setGetMutex(new CommonReqParams());
		// The request is sent straight from the test, without any screen.
		new RequestManager().baseReq(device, WSConstants.GET_MUTEX_RQ, mutex);
		await(() -> done[0]);
		assertTrue(server.isDelivered(number));
	}

	/** Waits until the app's background tasks (requests, DB writes) are done and their results handled. */
	protected static void awaitTasks() throws Exception {
		final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// a task handed to a starting worker is briefly neither queued nor active: idle three polls running
		final int[] quiet = {0};
		await(() -> (quiet[0] = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) >= 3);
	}

	/** Home's Origin (entry 0) or Destination (entry 3) opens the list of loads. */
	protected static BriefActivity openLoadList(HomeActivity home, int entry) throws Exception {
		((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, entry, entry);
		// The click only records an intent for BriefActivity, so the screen is built from it.
		return Robolectric.buildActivity(BriefActivity.class, awaitStarted(home, BriefActivity.class)).setup().get();
	}

	/** The row of that load in the list of loads. */
	protected static View loadRow(BriefActivity brief, int loadNumber) {
		ListView list = (ListView) brief.findViewById(R.id.des_brief_list_view);
		// Makes the list create its rows so the children below exist.
		shadowOf(list).populateItems();
		// The first row whose text contains a space followed by the number is taken.
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.load_text)).getText().toString().contains(" " + loadNumber))
				return list.getChildAt(i);
		throw new AssertionError("no row for load " + loadNumber);
	}

	/** Home → Origin list → the load's row → the load's screen, once it has asked for the company (request 21). */
	protected static ActivityController<OriginFragmentActivity> openOriginLoad(int loadNumber) throws Exception {
		BriefActivity brief = openLoadList(loginToHome(), 0);
		// Counted before the click, so only a GetCompany request made after opening the load ends
		// the wait.
		int company = server.received("GetCompany").size();
		((ViewGroup) loadRow(brief, loadNumber)).getChildAt(0).performClick();
		ActivityController<OriginFragmentActivity> origin = Robolectric.buildActivity(OriginFragmentActivity.class,
				awaitStarted(brief, OriginFragmentActivity.class)).setup();
		await(() -> server.received("GetCompany").size() > company);
		return origin;
	}

	/** The screen's fragment of that class. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T fragmentOf(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f)) return (T) f;
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Runs the main looper until the condition holds or thirty seconds pass (a slow machine). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// Thirty seconds of wall time; each round first runs the main looper's pending work so
		// results posted from background threads are handled.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// A condition that already holds returns without sleeping.
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** The next activity that the screen started for the given class, skipping other intents (permission requests). */
	protected static Intent started(Activity from, Class<?> screen) {
		Intent intent;
		// Each call takes intents off the recorded queue, so skipped ones are gone for later
		// calls; null when none is left.
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			// Intents without a component, such as implicit ones, are skipped.
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
		}
		return null;
	}

	/** Waits for the screen to start the given class and returns its intent. */
	protected static Intent awaitStarted(final Activity from, final Class<?> screen) throws Exception {
		final Intent[] found = new Intent[1];
		await(() -> (found[0] = started(from, screen)) != null);
		return found[0];
	}

	/** The texts of the dialog showing last, joined by newlines ("" when none shows). */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is looked at; a dismissed one counts as none.
		if (dialog == null || !dialog.isShowing()) return "";
		StringBuilder text = new StringBuilder();
		collectText(dialog.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) return;
		// Every visible TextView adds a line, including empty ones and buttons, since Button is a
		// TextView.
		if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text);
	}
}
