/*
 * Builds the home menu grid. Labels come from the Menu_Options string array and icons from
 * mMenuOptionsDrawables at the same index. The cell labelled exactly "Upload Data" shows a
 * blinking indicator while setAvailableData(true) is in effect.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarix.R;

public class HomeGridAdapter extends BaseAdapter {
	private String[] mMenuOptions;
	private LayoutInflater mInflater;
	private boolean isAvailable;
	private Context mContext;

	/**
	 * Indexed by grid position, so its order must match Menu_Options, and a position past its nine
	 * entries throws.
	 */
	private int[] mMenuOptionsDrawables = { R.drawable.origin_dest, R.drawable.check_call, R.drawable.view_icon,
			R.drawable.origin_dest, R.drawable.pre_trip, R.drawable.view_icon, R.drawable.refresh, R.drawable.log_off,
			R.drawable.upload };

	public HomeGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		Resources res = context.getResources();
		mMenuOptions = res.getStringArray(R.array.Menu_Options);
		mContext = context;
	}

	@Override
	public int getCount() {
		return mMenuOptions.length;
	}

	@Override
	public Object getItem(int position) {
		return mMenuOptions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.home_grid_content, null);

		ImageView iconView = (ImageView) view.findViewById(R.id.grid_content_image);
		iconView.setImageResource(mMenuOptionsDrawables[position]);

		TextView iconTitle = (TextView) view.findViewById(R.id.grid_content_text);
		iconTitle.setText(mMenuOptions[position]);

		ImageView isAvailableData = (ImageView) view.findViewById(R.id.available_data);

		// Matched on the exact label text, so if the resource label changes the indicator never
		// shows.
		if (mMenuOptions[position].equals("Upload Data")) {
			if (isAvailable) {
				// Fades from opaque to clear over 500 ms and then back, repeating forever, so each
				// blink takes one second.
				Animation startAnimation = new AlphaAnimation(1.0f, 0.0f);
				startAnimation.setDuration(500);
				startAnimation.setInterpolator(new LinearInterpolator());
				startAnimation.setRepeatCount(Animation.INFINITE);
				startAnimation.setRepeatMode(Animation.REVERSE);
				isAvailableData.startAnimation(startAnimation);
				isAvailableData.setVisibility(View.VISIBLE);
			} else {
				isAvailableData.setVisibility(View.GONE);
			}
		} else {
			isAvailableData.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Redraws the grid so the Upload Data cell starts or stops its indicator.
	 */
	public void setAvailableData(boolean check) {
		isAvailable = check;
		notifyDataSetChanged();
	}
}
