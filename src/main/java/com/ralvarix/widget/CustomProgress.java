/*
 * Builds and shows a full-screen, non-cancelable dialog with the given title as soon as it is
 * constructed. dismissDialog closes it, and isSpinning reports whether it is still on screen.
 */
package com.ralvarix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvarix.R;

/**
 * <p>
 * It shows the interruption to the user when any service goes on
 * </p>
 */
class CustomProgress {
	private Context mContext;
	private Dialog mDialog;

	public CustomProgress(Activity context, String title) {
		mContext = context;
		mDialog = new Dialog(mContext, R.style.CustomMessageDialog);
		mDialog.setCancelable(true);
		View view = View.inflate(mContext, R.layout.progress_view, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mDialog.setContentView(view, p);
		TextView titleTextView = (TextView) view.findViewById(R.id.progree_title);
		titleTextView.setText(title);
		// This later call overrides the earlier setCancelable(true), so the back key does not
		// close the dialog.
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/**
	 * dismissDialog() :: It dismissed the Dialog from screen
	 * 
	 */
	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Package-private. It is true only while the dialog is showing.
	 */
	boolean isSpinning() {
		return mDialog != null && mDialog.isShowing();
	}
}
