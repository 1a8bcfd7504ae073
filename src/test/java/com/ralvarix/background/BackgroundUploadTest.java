/*
 * Robolectric tests of the upload that runs while the app is in the background: a staged
 * origin-receipt upload must be sent once a network comes up after the pause limit has passed.
 * Helpers stage pending loads and a damage photo, push the app into the background by back-dating
 * its pause time, and fake Wi-Fi or mobile-data state through Robolectric shadows. Tests compare
 * the server's request counts before and after the network change, so counts must be taken after
 * login, staging and backgrounding. settle gives work on other threads time to finish before the
 * counts are read.
 */
package com.ralvarix.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.ralvarix.ATLIApplication;
import com.ralvarix.MobileStrengthListener;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.requestmodel.UploadDataReqPojo;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadTest extends ServerTestBase {

	/**
	 * VIN whose damage-photo folder stageDamagePhoto fills and whose photo names the server
	 * reports back.
	 */
	private static final String VIN = "1HGCV1F34LA012345";

	@Test
	public void wifiInBackgroundSendsThePendingUploadOnce() throws Exception {
		HomeActivity home = loginToHome();
		stagePending(home, 7001, 7002);
		File photo = stageDamagePhoto();
		goToBackground(home);
		// Counts are taken only after staging and backgrounding, so only requests caused by the
		// network change are measured; each must rise by exactly one.
		int mutexes = server.received("GetMutex").size(), uploads = server.received("UploadData").size();
		int zips = server.received("GetImageUpload").size();
		wifiConnected(-60);
		await(() -> server.photoNames(VIN).contains(photo.getName()));
		// generatePhotoConfig wrote config.txt into the photo folder; waiting until it reads as
		// true shows the photo has been marked as uploaded.
		await(() -> Utility.getBooleanFromText(read(new File(photo.getParentFile(), "config.txt"))));
		// settle runs before the counts so that a second, duplicate send would still be caught by
		// the exact comparisons.
		settle();
		assertEquals(mutexes + 1, server.received("GetMutex").size());
		assertEquals(uploads + 1, server.received("UploadData").size());
		assertEquals(zips + 1, server.received("GetImageUpload").size());
		assertNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		LocalDBStorage db = new LocalDBStorage(home);
		// Each load must be receipted on the server, in CommonManager's copy under assignment
		// 5001, and in the local database, with no upload still flagged.
		for (int number : new int[] {7001, 7002}) {
			assertTrue(server.load(number).get("ISRECEIPTED").getAsBoolean());
			Load load = CommonManager.getInstance().getLoadInDriverAssignment(5001, number);
			assertTrue(load.isReceipted() && !load.isDestReceipted() && !load.isToBeUploaded());
			assertTrue(db.GetLoadInAssignment(number).isReceipted());
		}
		assertFalse(Utility.isUploadingBg(home));
	}

	/** A refused mutex is asked again five seconds later, without holding the UI thread meanwhile. */
	@Test
	public void refusedMutexIsAskedAgainLater() throws Exception {
		HomeActivity home = loginToHome();
		stagePending(home, 7001);
		goToBackground(home);
		int mutexes = server.received("GetMutex").size();
		server.refusing("GetMutex", true);
		wifiConnected(-60);
		// Waits only until at least one new GetMutex has arrived; the refusal is switched off
		// right after, so the retry is answered normally.
		await(() -> server.received("GetMutex").size() > mutexes);
		server.refusing("GetMutex", false);
		settle();
		// Exactly one request after settle: the retry has not happened yet, because it waits on
		// the main looper's clock, which has not moved.
		assertEquals(mutexes + 1, server.received("GetMutex").size());
		// Advancing the main looper by five seconds of scheduled time fires the retry, after which
		// the receipt reaches the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(() -> server.load(7001).get("ISRECEIPTED").getAsBoolean());
	}

	@Test
	public void wifiAtTheThresholdSendsNothing() throws Exception {
		HomeActivity home = loginToHome();
		stagePending(home, 7001);
		goToBackground(home);
		int mutexes = server.received("GetMutex").size();
		// An RSSI of -99 must trigger nothing: no GetMutex is sent, the pending data stays stored,
		// and the load stays flagged for upload.
		wifiConnected(-99);
		settle();
		assertEquals(mutexes, server.received("GetMutex").size());
		assertNotNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		assertTrue(CommonManager.getInstance().getLoadInDriverAssignment(5001, 7001).isToBeUploaded());
	}

	@Test
	public void loadsTheServerHoldsDeliveredAreMarkedDelivered() throws Exception {
		HomeActivity home = loginToHome();
		// The server already holds 7004 as delivered before the receipt is staged, so the upload
		// must end with the local load both receipted and destination-receipted.
		deliverFromAnotherDevice(home, 7004);
		Load load = stagePending(home, 7004);
		goToBackground(home);
		wifiConnected(-60);
		LocalDBStorage db = new LocalDBStorage(home);
		await(() -> db.GetLoadInAssignment(7004).isDestReceipted());
		assertTrue(load.isReceipted() && load.isDestReceipted() && !load.isToBeUploaded());
		assertNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		// Lets the remaining background work run before the test ends.
		settle();
	}

	/** Every screen starts the signal service; a signal change on mobile data sends the upload once. */
	@Test
	public void mobileSignalInBackgroundSendsThePendingUploadOnce() throws Exception {
		HomeActivity home = loginToHome();
		Load load = stagePending(home, 7001);
		// The home screen's first started service must be the signal listener.
		Intent service = shadowOf(home).getNextStartedService();
		assertEquals(MobileStrengthListener.class.getName(), service.getComponent().getClassName());
		// The service is started twice, with start ids 1 and 2, so the single upload asserted
		// below also covers a repeated start.
		MobileStrengthListener listener = Robolectric.buildService(MobileStrengthListener.class, service)
				.create().startCommand(0, 1).startCommand(0, 2).get();
		goToBackground(home);
		// Mobile data is made the active network; no Wi-Fi info is set in this test.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		int mutexes = server.received("GetMutex").size(), uploads = server.received("UploadData").size();
		// A GSM cell with RSSI -73 is pushed through the telephony shadow; the listener must turn
		// it into a strength of 64 in ATLIApplication.
		shadowOf((TelephonyManager) listener.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
				SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.<CellSignalStrength>singletonList(
						CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
		assertEquals(64, ATLIApplication.getNetworkStrength());
		await(() -> !load.isToBeUploaded());
		settle();
		assertEquals(mutexes + 1, server.received("GetMutex").size());
		assertEquals(uploads + 1, server.received("UploadData").size());
		assertNull(Utility.readObject(Constants.PENDING_UPLOAD_DATA));
		assertTrue(server.load(7001).get("ISRECEIPTED").getAsBoolean());
	}

	/** Keeps the loads' origin receipts pending, as the origin screen does when they cannot be sent. */
	private static Load stagePending(HomeActivity home, int... numbers) {
		Load load = null;
		// For each number, the last load in CommonManager with that number is used; each number
		// must match a load, or the request cannot be built. The load gets the origin UploadData
		// request built for that single load, and the load of the last number is returned.
		for (int number : numbers) {
			for (Load l : CommonManager.getInstance().getAllLoads()) if (l.getLoadNumber() == number) load = l;
			List<Load> loads = new ArrayList<>(Collections.singletonList(load));
			UploadDataReqPojo pojo = PreTripUtility.getSyncUploadDataReq(WSConstants.ORIGIN_UPLOAD_DATA_RQ,
					OriginUtil.uploadData(home, loads, number, load.getAssignmentId()));
			load.setToBeUploaded(pojo.getUploadDataRQ());
		}
		return load;
	}

	/** A damage photo as the photo screen leaves it: in the VIN's folder, marked not yet uploaded. */
	private static File stageDamagePhoto() throws Exception {
		String folder = Utility.getCarDamagePhotoPath(VIN);
		File photo = new File(folder, "damage_1.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// The content is a few bytes; the tests check only the file name on the server and the
			// upload flag in config.txt.
			out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
		}
		Utility.generatePhotoConfig(folder);
		return photo;
	}

	/** The driver leaves the app; the upload waits BG_UPLOAD_TIME_LIMIT seconds from the pause. */
	private static void goToBackground(HomeActivity home) {
		// Pausing records the pause time that readPrevTime returns. Writing it back
		// BG_UPLOAD_TIME_LIMIT + 1 earlier makes the elapsed time one more than the limit, so the
		// next network event may upload at once.
		new Instrumentation().callActivityOnPause(home);
		long pausedAt = Utility.readPrevTime(home);
		assertTrue(pausedAt > 0);
		Utility.writePrevTime(home, pausedAt - Constants.BG_UPLOAD_TIME_LIMIT - 1);
	}

	/** Wi-Fi comes up with the given RSSI: Android's state and connectivity broadcasts. */
	private static void wifiConnected(int rssi) {
		Application app = RuntimeEnvironment.getApplication();
		// The shadows are set before the broadcasts, so receivers that read the Wi-Fi RSSI or the
		// active network see the new state.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setRssi(rssi);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Lets the app's remaining background work (database writes, photo upload) run out. */
	private static void settle() throws Exception {
		// Waits 1.5 seconds of wall time by polling await until the deadline has passed.
		long end = System.currentTimeMillis() + 1500;
		await(() -> System.currentTimeMillis() > end);
	}

	private static String read(File file) throws Exception {
		// A missing file reads as an empty string; the text is trimmed so a trailing newline does
		// not change the result.
		return file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath())).trim() : "";
	}
}
