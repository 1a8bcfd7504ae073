/*
 * Robotium instrumentation tests that launch the target app's splash screen. testLogin types into
 * the first two text fields and presses the first image button. testLoginhome visits the home
 * screen modules in a fixed order and then logs off. The launcher class is looked up by name when
 * the class loads. Each test builds a new Solo in setUp and releases it in tearDown.
 */
package com.test.robotium;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

@SuppressWarnings("rawtypes")
public class LoginTestCase extends ActivityInstrumentationTestCase2 {

    private static final String TARGET_PACKAGE_ID = "com.ralvarix";
    private static final String LAUNCHER_ACTIVITY_FULL_CLASSNAME = "com.ralvarix.screens.SplashScreen";
    private static Class<?> launcherActivityClass;

    private Solo solo;
    private Activity activity;
    private Resources res;
    private Context context;

    static {
        try {
            // A static initializer cannot throw a checked exception, so a missing launcher class
            // is rethrown unchecked and the test class fails to load.
            launcherActivityClass = Class.forName(LAUNCHER_ACTIVITY_FULL_CLASSNAME);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public LoginTestCase() throws ClassNotFoundException {
        super(TARGET_PACKAGE_ID, launcherActivityClass);
    }

    @Override
    protected void setUp() throws Exception {
        // getActivity launches the activity under test, and Solo needs that activity, so this call
        // must come first.
        activity = getActivity();
        solo = new Solo(getInstrumentation(), activity);
        // This is the test package's own context, so res holds the test app's resources rather
        // than the target app's.
        context = getInstrumentation().getContext();
        res = context.getResources();
    }

    public void testLogin() throws Throwable {
        solo.takeScreenshot();
        solo.waitForActivity("com.ralvarix.screens.LoginActivity");

        // Text field indexes follow their order on screen: 0 for the user name, 1 for the
        // password; image button 0 submits.
        solo.enterText(0, "testdriver");
        solo.enterText(1, "0000");
        solo.clickOnImageButton(0);
    }

    public void testLoginhome() throws Throwable {
        solo.takeScreenshot();
        solo.waitForActivity("com.ralvarix.screens.HomeActivity");
        solo.waitForDialogToClose();
        // Order matters: each helper ends by returning to the home screen so the next one can find
        // its text.
        brief("Origin");
        checkCall();
        brief("View Assignment");
        brief("Destination");
        pretrip();

        viewPreTrip();
        refresh();
        uploadData();

        logoff();
    }

    private void viewPreTrip() {
        solo.clickOnText("View pre-trip Inspection");
        solo.waitForActivity("com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity");
        solo.goBack();
    }

    private void pretrip() {
        solo.clickOnText("Pre-trip Inspection");
        solo.waitForActivity("com.ralvarix.screens.pretripinspection.OdometerActivity");
        solo.goBack();
    }

    private void uploadData() {
        solo.waitForText("Upload Data");
        solo.clickOnText("Upload Data");
        solo.waitForDialogToOpen();
        solo.clickOnButton(0);
    }

    private void refresh() {
        solo.clickOnText("Refresh");
        // Confirms with dialog button 1, then waits three separate times for a dialog to close, to
        // cover dialogs that close one after another.
        solo.clickOnButton(1);
        solo.waitForDialogToClose();
        solo.waitForDialogToClose();
        solo.waitForDialogToClose();
    }

    private void checkCall() {
        solo.clickOnText("Check Call");
        solo.waitForActivity("com.ralvarix.screens.checkcall.CheckCallActivity");
        // Each field is cleared first so the typed text is not appended to a prefilled value.
        solo.clearEditText(0);
        solo.enterText(0, "545");
        solo.clearEditText(1);
        solo.enterText(1, "ab");
        solo.clickOnImageButton(0);
        solo.waitForDialogToClose();
        solo.waitForDialogToOpen();
        solo.clickOnButton(0);
    }

    private void logoff() {
        solo.clickOnText("Log off");
        solo.clickOnButton(1);

    }

    /**
     * Opens a module by its visible text, waits for BriefActivity, presses buttons 0 and 2, then
     * goes back to the home screen.
     */
    private void brief(String moduleName) {
        solo.waitForText(moduleName);
        solo.clickOnText(moduleName);

        solo.waitForActivity("com.ralvarix.screens.BriefActivity");
        solo.clickOnButton(0);
        solo.clickOnButton(2);
        solo.goBack();
    }



    @Override
    protected void tearDown() throws Exception {
        try {
            // Errors from Solo cleanup are ignored so that finishing the activity and
            // super.tearDown still run.
            solo.finalize();
        } catch (Throwable e) {
        }
        getActivity().finish();
        super.tearDown();
    }

}
