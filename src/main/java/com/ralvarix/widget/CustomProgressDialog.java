package com.ralvarix.widget;

import android.app.Activity;

/**
 * <p>
 * It Manages the User Interruption while a service goes on
 * </p>
 */
public class CustomProgressDialog {
	/**
	 * Holds only the most recent dialog. Showing a second one dismisses the first before it is
	 * replaced.
	 */
	private static CustomProgress mCustomProgress = null;

	/**
	 * 
	 * @param activity
	 *            current Activity Object
	 * @param title
	 *            Title which need to show on the progress dialog
	 * @Function showProgressDialog()
	 */

	public static void showProgressDialog(Activity activity, String title) {
		// Nothing is shown for a null or finishing activity, and the previous reference is kept.
		if (activity != null && !activity.isFinishing()) {
			if (mCustomProgress != null) {
				mCustomProgress.dismissDialog();
			}
			mCustomProgress = new CustomProgress(activity, title);
		}
	}

	/**
	 * 
	 * @Function hideProgressDialog()
	 */

	public static void hideProgressDialog() {
		if (mCustomProgress != null) {
			mCustomProgress.dismissDialog();
		}
	}
}
