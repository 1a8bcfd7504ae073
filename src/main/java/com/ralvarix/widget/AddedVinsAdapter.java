/*
 * Shows VIN strings as rows with alternating backgrounds and lets a tap toggle a highlight on a
 * row, keeping the last tapped position in mSelectedPosition.
 */
package com.ralvarix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvarix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class to provide the list of added VINs to origin filter list fragment.
 * 
 *
 */
public class AddedVinsAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mVinNumbers = new ArrayList<String>();

	/**
	 * A value of -1 means no row is selected.
	 */
	private int mSelectedPosition = -1;

	/**
	 * The list is kept, not copied, so later changes to it appear after notifyDataSetChanged.
	 */
	public AddedVinsAdapter(Context context, List<String> vinNumbers, int pos) {
		mContext = context;
		mVinNumbers = vinNumbers;
	}

	@Override
	public int getCount() {
		return mVinNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return mVinNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the background and
		// click listener are always set fresh.
		convertView = View.inflate(mContext,
				R.layout.origin_fragment_list_content, null);
		final RelativeLayout layout = (RelativeLayout) convertView
				.findViewById(R.id.load_vin_layout);
		TextView loadVinContentText = (TextView) convertView
				.findViewById(R.id.load_vin_content_text);
		convertView.findViewById(R.id.load_vin_content_details_button)
				.setVisibility(View.INVISIBLE);
		loadVinContentText.setText(mVinNumbers.get(position));
		// Odd and even rows get different gradients; for example, row 3 is odd and row 4 is even.
		if (position % 2 == 1) {
			layout.setBackgroundResource(R.drawable.cell_gradient_bg_odd);
		} else {
			layout.setBackgroundResource(R.drawable.cell_gradient_bg_even);
		}

		// Toggle the selection highlight of this row
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a row other than the selected one highlights it. Tapping the selected
				// row again clears the selection and restores its gradient.
				if (mSelectedPosition != position) {
					mSelectedPosition = position;
					layout.setBackgroundResource(R.color.bg_color_origin_list_view_item);

				} else {
					mSelectedPosition = -1;
					if (position % 2 == 1) {
						layout.setBackgroundResource(R.drawable.cell_gradient_bg_odd);
					} else {
						layout.setBackgroundResource(R.drawable.cell_gradient_bg_even);
					}

				}

			}
		});
		return convertView;
	}

}
