/*
 * Walks the launch path once: splash, login as the test driver, then home, building each screen
 * with Robolectric from the intent the screen before it started. After each screen is set up,
 * show() prints its visible texts and draws its window into a 480x800 PNG. The run leaves a text
 * trace and images, not assertions.
 */
package com.ralvarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvarix.constants.Constants;
import com.ralvarix.screens.HomeActivity;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way its users do, under Robolectric (its host here), against the stand-in
 * server: prints each screen that shows with its visible texts and saves a screenshot of it under
 * target/screens. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends ServerTestBase {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.ralvarix", SplashScreen.class.getName());
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		show(splash);
		// Advancing the main looper by SPLASH_TIME lets the splash's delayed step run, so the
		// intent for Login is already recorded when started() reads it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIME));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(splash, LoginActivity.class)).setup().get();
		show(login);
		typeLogin(login, "testdriver", "0000");
		// awaitStarted keeps idling the main looper, for up to thirty seconds, until the intent
		// Login started for Home appears.
		show(Robolectric.buildActivity(HomeActivity.class, awaitStarted(login, HomeActivity.class)).setup().get());
	}

	private static void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + screen.getClass().getSimpleName() + texts);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// The decor view is measured and laid out at exactly the bitmap's size before drawing, so
		// the whole window has a real size and fills the image.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
		// mkdirs creates target/screens on first use. Each file is named after the screen's class,
		// so a second run overwrites it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file.getAbsolutePath());
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with its whole subtree. Empty texts are
		// left out, so each printed line is a non-empty label.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("\n   ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
