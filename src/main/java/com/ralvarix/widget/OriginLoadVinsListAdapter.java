/*
 * Lists the VINs of a load, one row per string, shared by the origin and destination screens. Each
 * row is inflated anew; a non-empty VIN gets its text, a highlight when it matches the selected
 * position, and two click handlers. Tapping the VIN sends the position to OriginFragmentActivity
 * or DestinationActivity, chosen by the origin flag, so the context must be the matching activity.
 * The details button opens the VIN's details through OriginUtil with the assign id, load number
 * and origin flag.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.screens.destination.DestinationActivity;
import com.ralvarix.util.OriginUtil;

import java.util.ArrayList;
import java.util.List;

public class OriginLoadVinsListAdapter extends BaseAdapter
{
	private Context mContext;
	private List<String> mVinNumbers = new ArrayList<String>();
	private int mLoadNumber;
	private callOriginScreen mCallOriginScreen;
	private int mSelectedPosition;
	private int mAssignId;
	/**
	 * Chooses both which activity receives a VIN tap and the flag passed to the details screen.
	 */
	private boolean mIsOrigin = true;
	/**
	 * Overwritten on every getView, so it only holds the most recently built row.
	 */
	private View convertView;

	public OriginLoadVinsListAdapter(Context context, int loadNumber, List<String> vinNumber,
	        int selectedPosition, int assignId, boolean isOrigin)
	{
		this.mContext = context;
		this.mVinNumbers = vinNumber;
		this.mLoadNumber = loadNumber;
		this.mSelectedPosition = selectedPosition;
		this.mIsOrigin = isOrigin;
		this.mAssignId = assignId;
	}

	@Override
	public int getCount()
	{
		return mVinNumbers.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mVinNumbers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getVinsListRow(position, false);
	}

	private View getVinsListRow(final int position, boolean isColorChange)
	{
		convertView = View.inflate(mContext, R.layout.origin_fragment_list_content, null);
		// Odd positions get the even drawable, the same alternation used by
		// NewOriginFragmentAdapter.
		if (position % 2 == 1)
		{
			convertView.setBackgroundResource(R.drawable.cell_gradient_bg_even);
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.cell_gradient_bg_odd);
		}
		// A zero-length VIN leaves a blank row with no text, highlight or click handling.
		if (mVinNumbers.get(position).length() > 0)
		{
			TextView loadVinContentText = (TextView) convertView
			        .findViewById(R.id.load_vin_content_text);
			Button detailsButton = (Button) convertView
			        .findViewById(R.id.load_vin_content_details_button);
			detailsButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Checked again at click time, since the list may have changed after the row
					// was built.
					if ((mContext != null) && (mVinNumbers != null) && (mVinNumbers.size() > position)
					        && (mVinNumbers.get(position).length() > 0)) {
                        OriginUtil.showDetailsActivity(mContext, mAssignId,
                                mVinNumbers.get(position), mLoadNumber, mIsOrigin);
                    }
				}
			});
			loadVinContentText.setText(mVinNumbers.get(position));
			loadVinContentText.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (getCount() > position)
					{
						// mContext is cast to the activity chosen by mIsOrigin, so it must be an
						// instance of that activity.
						if (mIsOrigin)
						{
							((OriginFragmentActivity) mContext).setItemAdapter(position);
						}
						else
						{
							((DestinationActivity) mContext).setItemSelectedAdapter(position);
						}
					}
				}
			});

			// The highlight goes on the inner load_vin_layout, not on the row itself, so the row
			// keeps its parity background.
			if (position == mSelectedPosition)
				((RelativeLayout) convertView.findViewById(R.id.load_vin_layout))
				        .setBackgroundResource(R.color.bg_color_origin_list_view_item);
		}
		return convertView;
	}

	public interface callOriginScreen
	{
		void callOriginFragment(int position);
	}

	public callOriginScreen getmCallOriginScreen()
	{
		return mCallOriginScreen;
	}

	public void setmCallOriginScreen(callOriginScreen mCallOriginScreen)
	{
		this.mCallOriginScreen = mCallOriginScreen;
	}
}
