/*
 * Robolectric tests of the login screen against the shared test server: a good login must reach
 * the home screen and its nine-entry grid, a wrong password must keep the driver on the login
 * screen with the server's message, and an empty user name must be stopped on the device. Each
 * test gets the screen from startToLogin and types credentials through typeLogin.
 */
package com.ralvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;

import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	@Test
	public void launcherLogsInToHomeWithNineEntries() throws Exception {
		final LoginActivity login = startToLogin();
		// The password is seeded into driver_prefs before logging in so the test can check that a
		// successful login removes it while storing the user name.
		SharedPreferences prefs = login.getSharedPreferences("driver_prefs", Context.MODE_PRIVATE);
		prefs.edit().putString("DRIVERINFO_PASSWORD", "0000").commit(); // as an earlier version kept it
		typeLogin(login, "testdriver", "0000");
		Intent home = awaitStarted(login, HomeActivity.class);
		assertEquals("testdriver", prefs.getString("DRIVERINFO_USERNAME", null));
		assertFalse(prefs.contains("DRIVERINFO_PASSWORD"));
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.home_grid);
		// The grid holds nine entries, and the last one, at index 8, must be the upload entry.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("Upload Data", grid.getAdapter().getItem(8));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		final LoginActivity login = startToLogin();
		typeLogin(login, "testdriver", "9999");
		await(() -> dialogText().contains("Invalid user name or password."));
		assertFalse(login.isFinishing());
		assertEquals(null, started(login, HomeActivity.class));
	}

	@Test
	public void emptyUserNameIsRefusedBeforeSending() throws Exception {
		LoginActivity login = startToLogin();
		// The Login count is taken before typing so it can be compared after the refusal dialog
		// and a 300 ms pause; an unchanged count shows no request went out for the empty name.
		int sent = server.received("Login").size();
		typeLogin(login, "", "0000");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogText().contains(login.getString(R.string.user_name_invalid)));
		Thread.sleep(300);
		assertEquals(sent, server.received("Login").size());
	}
}
