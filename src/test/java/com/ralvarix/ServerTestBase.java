package com.ralvarix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvarix.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;

/** Starts the stand-in server for a test class; the app's requests run on AsyncTask threads. */
public abstract class ServerTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer(StubServer.DEFAULT_PORT, StubServer.loadData(null));
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds or ten seconds pass. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}
}
