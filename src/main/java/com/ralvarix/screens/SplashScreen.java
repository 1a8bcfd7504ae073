package com.ralvarix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;

/**
 * Launcher screen: shown for SPLASH_TIME, then replaced by the login screen. Leaving it earlier
 * cancels the switch.
 */
public class SplashScreen extends BaseActivity {

	/**
	 * The no-argument Handler binds to the looper of the creating thread, the main thread here, so
	 * the switch runs on the UI thread.
	 */
	private final Handler mHandler = new Handler();
	private final Runnable mStartLogin = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(SplashScreen.this, LoginActivity.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		mHandler.postDelayed(mStartLogin, Constants.SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		// The same Runnable instance is needed for removal, which is why it is kept in a field.
		mHandler.removeCallbacks(mStartLogin);
		super.onDestroy();
	}
}
