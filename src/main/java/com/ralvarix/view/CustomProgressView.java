/*
 * Shows and hides one non-cancelable, full-screen progress dialog that is created once per
 * instance and reused. showProgressDialog first dismisses a dialog that is already showing and
 * then rebuilds its content, so repeated calls replace the dialog rather than stack it.
 */
package com.ralvarix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvarix.R;

public class CustomProgressView {

	private Context context;
	private Dialog dialog;

	public CustomProgressView(Context mContext) {
		context = mContext;
		dialog = new Dialog(context, R.style.CustomMessageDialog);
	}

	public void showProgressDialog(String title) {
		if(isDialogShowing()){
			dismissDialog();
		}
		
		if(!isDialogShowing()){
			show(title);
		}
	}

	public void hideProgressDialog() {
		if(isDialogShowing()){
			dismissDialog();
		}
	}

	private void show(String title) {
		dialog.setCancelable(false);

		View view = View.inflate(context, R.layout.progress_view, null);

		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		dialog.setContentView(view, param);
		// A title that is null, empty or only whitespace hides the title view instead of showing
		// blank text.
		if (title != null && title.trim().length() >= 1) {
			((TextView) view.findViewById(R.id.progree_title)).setText(title);
		} else {
			((View) view.findViewById(R.id.progree_title))
					.setVisibility(View.GONE);
		}
		dialog.show();
	}

	private void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isDialogShowing() {
		if (dialog != null && dialog.isShowing()) {
			return true;
		}
		return false;
	}
	
}
