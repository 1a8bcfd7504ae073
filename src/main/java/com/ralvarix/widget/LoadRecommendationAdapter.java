/*
 * Shows load recommendations as rows that expand to reveal car details. A per-position flag array
 * remembers which rows are open, so a redraw keeps each row expanded or collapsed. The arrow
 * button toggles the flag and the panel directly. The VIN line and detail fields are filled on
 * every bind.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.responsemodel.LoadRecommendationDetails;

import java.util.List;

public class LoadRecommendationAdapter extends BaseAdapter {

	private List<LoadRecommendationDetails> mLoadRecommendations;
	private Context mContext;
	/**
	 * Sized from the list given to the constructor; positions added later have no flag.
	 */
	private boolean[] mIsExpand;

	public LoadRecommendationAdapter(Context context, List<LoadRecommendationDetails> mRecommendations) {
		this.mContext = context;
		this.mLoadRecommendations = mRecommendations;
		mIsExpand = new boolean[mRecommendations.size()];
	}

	@Override
	public int getCount() {
		return mLoadRecommendations.size();
	}

	@Override
	public LoadRecommendationDetails getItem(int position) {
		return mLoadRecommendations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = View.inflate(mContext, R.layout.load_recommendaton_content, null);

		final Button viewDetailsButton = (Button) view.findViewById(R.id.view_details_button);

		// Its values go through String.valueOf, so a null field shows the text "null".
		LoadRecommendationDetails details = mLoadRecommendations.get(position);

		final LinearLayout detailsLayout = (LinearLayout) view.findViewById(R.id.expandable);

		// Check to see this view collapsed or expanded
		if (mIsExpand[position]) {
			detailsLayout.setVisibility(View.VISIBLE);
			viewDetailsButton.setBackgroundResource(R.drawable.up_arrow);
		} else {
			detailsLayout.setVisibility(View.GONE);
			viewDetailsButton.setBackgroundResource(R.drawable.down_arrow);
		}
		viewDetailsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Changes the views in place without notifyDataSetChanged. The flag is what keeps
				// the state when the row is rebuilt.
				if (!mIsExpand[position]) {
					detailsLayout.setVisibility(View.VISIBLE);
					viewDetailsButton.setBackgroundResource(R.drawable.up_arrow);
					mIsExpand[position] = true;
				} else {
					detailsLayout.setVisibility(View.GONE);
					viewDetailsButton.setBackgroundResource(R.drawable.down_arrow);
					mIsExpand[position] = false;
				}

			}
		});

		((TextView) view.findViewById(R.id.vin_text)).setText(mContext.getString(R.string.car_vin_with_colon)
				+ details.getCarVin());
		((TextView) detailsLayout.findViewById(R.id.car_make)).setText(String.valueOf(details.getCarMake()));
		((TextView) detailsLayout.findViewById(R.id.car_model)).setText(String.valueOf(details.getCarModel()));
		((TextView) detailsLayout.findViewById(R.id.car_year)).setText(String.valueOf(details.getCarYear()));
		((TextView) detailsLayout.findViewById(R.id.car_weight)).setText(String.valueOf(details.getCarWeight()));
		((TextView) detailsLayout.findViewById(R.id.car_length)).setText(String.valueOf(details.getCarLength()));
		((TextView) detailsLayout.findViewById(R.id.car_height)).setText(String.valueOf(details.getCarHeight()));

		return view;
	}
}
