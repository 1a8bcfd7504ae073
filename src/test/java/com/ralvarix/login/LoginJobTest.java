package com.ralvarix.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.ServerTestBase;
import com.ralvarix.constants.Constants;
import com.ralvarix.datamodel.OEMModel;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.HomeUtil;
import com.ralvarix.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends ServerTestBase {

	@Test
	public void messagesBonusAndNewerOemDataEndOnHome() throws Exception {
		int fetched = server.received("GetOemDetails").size();
		LoginActivity login = startToLogin();
		typeLogin(login, "jdoe", "1234");
		await(() -> dialogText().contains("New fuel card policy"));
		click(R.id.single_ok_button);
		await(() -> dialogText().contains("Your commission for this month"));
		JsonObject ack = server.lastRequest("CommunicatorMessageAck").getAsJsonObject("CommunicatorMessage");
		assertEquals("101", ack.get("DRIVERID").getAsString());
		assertEquals("[\"L1\"]", ack.get("MESSAGEID").toString());
		click(R.id.dialog_submit_button);
		awaitStarted(login, HomeActivity.class);

		assertEquals(Constants.TRUE_TEXT, server.bonusAnswer("101"));
		assertEquals(fetched + 1, server.received("GetOemDetails").size());
		OEMModel oem = (OEMModel) HomeUtil.getOEMDetails(login, login.getString(R.string.oem_data_internal_storage_filename));
		assertArrayEquals(new Object[] {"SD", "SUV"}, oem.getOemCarTypeInfo().keySet().toArray());
		assertEquals("oem_suv_front", oem.getNeededCarTypeDetails("SUV").get(1).getViewLocalImageName());
		assertEquals(1.0f, HomeUtil.getCarTypeVersion(login), 0f);

		String[] row = new LocalDBStorage(login).getValues("login", new String[] {"User_Ref", "User_Type"}, null, null);
		assertArrayEquals(new String[] {"DRV101", "D"}, row);
		assertEquals(45, ATLIApplication.getInspectionTimeOem());
		assertEquals(30, ATLIApplication.getInspectionTimeNonOem());
		assertEquals(720, ATLIApplication.getPretripInspectionTime());
		assertEquals(12, Utility.readIntFromPref(login, "driver_max_cars_in_assignment"));
		long serverNow = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.US).parse(Utility.getCurrentServerDateandTime(login)).getTime();
		assertTrue(Math.abs(serverNow - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void secondLoginWithUnchangedVersionsFetchesNoOemData() throws Exception {
		int fetched = server.received("GetOemDetails").size();
		LoginActivity login = startToLogin();
		typeLogin(login, "testdriver", "0000");
		awaitStarted(login, HomeActivity.class);
		assertEquals(fetched + 1, server.received("GetOemDetails").size());

		login = startToLogin();
		typeLogin(login, "testdriver", "0000");
		awaitStarted(login, HomeActivity.class);
		assertEquals(fetched + 1, server.received("GetOemDetails").size());
	}

	@Test
	public void otherDriverIsWarnedAndGoesOnOnlyOnOk() throws Exception {
		LoginActivity login = startToLogin();
		typeLogin(login, "testdriver", "0000");
		awaitStarted(login, HomeActivity.class);

		LoginActivity other = startToLogin();
		typeLogin(other, "jdoe", "1234");
		await(() -> dialogText().contains(other.getString(R.string.not_old_driver)));
		click(R.id.dialog_cancel_button);
		assertEquals("", ((EditText) other.findViewById(R.id.username_holder)).getText().toString());
		assertEquals("DRV100", loginRef(other));

		typeLogin(other, "jdoe", "1234");
		await(() -> dialogText().contains(other.getString(R.string.not_old_driver)));
		click(R.id.dialog_ok_button);
		assertEquals("DRV101", loginRef(other));
	}

	private static String loginRef(LoginActivity activity) {
		return new LocalDBStorage(activity).getValues("login", new String[] {"User_Ref"}, null, null)[0];
	}

	private static void click(int button) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		await(() -> true);
	}
}
