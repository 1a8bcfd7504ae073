/*
 * Shows one row per car in a load: VIN, make, model, year and bay, plus ok-to-ship and
 * known-damage columns when the adapter is built for OEM. getView builds a new row on every call,
 * colours it by position parity and by the selected position, then fills it from the Car at that
 * position. Tapping a row sends the position back to the hosting OriginFragmentActivity through
 * setItemAdapter. The details button opens the car details through OriginUtil, using the assign id
 * and load number given at construction.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.util.OriginUtil;

import java.util.List;

public class NewOriginFragmentAdapter extends BaseAdapter
{
	/**
	 * Used to inflate rows, and cast to OriginFragmentActivity when a row is tapped, so it must be
	 * that activity.
	 */
	private Context mContext;
	private List<Car> mListOfCars;
	/**
	 * Fixed at construction, so highlighting another row needs a new adapter.
	 */
	private int mSelectedPosition;
	/**
	 * Passed with mAssignId to OriginUtil.showDetailsActivity when the details button is pressed.
	 */
	private int mLoadNumber;
	private int mAssignId;
	/**
	 * True shows the ok-to-ship and known-damage columns, false hides them (GONE).
	 */
	private boolean isOem;

	public NewOriginFragmentAdapter(Context context, List<Car> listOfCars,
	        int selectedPosition, int loadNumber, int assignId, boolean isOEM)
	{
		this.mContext = context;
		this.mListOfCars = listOfCars;
		this.mSelectedPosition = selectedPosition;
		this.mLoadNumber = loadNumber;
		this.mAssignId = assignId;
		this.isOem = isOEM;
	}

	@Override
	public int getCount()
	{
		return mListOfCars.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mListOfCars.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so each call inflates a fresh row and no state carries over
		// between positions.
		View view = View.inflate(mContext, R.layout.new_origin_fragment_adapter, null);

		// Changing bg color for alternative rows
		if (position % 2 == 1)
		{
			// Odd positions get the "even" drawable and even positions the "odd" one, so row 0
			// uses cell_gradient_bg_odd.
			view.setBackgroundResource(R.drawable.cell_gradient_bg_even);
		}
		else
		{
			view.setBackgroundResource(R.drawable.cell_gradient_bg_odd);
		}

		Button detailsButton = (Button) view
		        .findViewById(R.id.origin_load_vin_content_details_button);
		TextView loadVinContentText = (TextView) view.findViewById(R.id.origin_load_vin_content_text);
		TextView loadMakeContentText = (TextView) view
		        .findViewById(R.id.origin_load_make_content_text);
		TextView loadModelContentText = (TextView) view
		        .findViewById(R.id.origin_load_model_content_text);
		TextView loadYearContentText = (TextView) view
		        .findViewById(R.id.origin_load_year_content_text);
		TextView okToShipText = (TextView) view.findViewById(R.id.origin_load_ok_to_ship_text);
		TextView vascorText = (TextView) view.findViewById(R.id.origin_load_vascor_text);
		TextView loadBayContentText = (TextView) view.findViewById(R.id.origin_load_bay_content_text);

		// Visibility is set in both branches, so every row matches the flag given at construction.
		if (!isOem)
		{
			okToShipText.setVisibility(View.GONE);
			vascorText.setVisibility(View.GONE);
		}
		else
		{
			okToShipText.setVisibility(View.VISIBLE);
			vascorText.setVisibility(View.VISIBLE);
		}

		if ((mListOfCars != null) && (mListOfCars.size() > 0))
		{
			// A car marked as "To be dropped" keeps an empty row without data or click handling
			if (mListOfCars.get(position).isToBeDropped())
			{
				return view;
			}

			// The selection colour replaces the parity background set above, for this position
			// only.
			if (position == mSelectedPosition)
				view.setBackgroundResource(R.color.bg_color_origin_list_view_item);
			loadVinContentText.setText(mListOfCars.get(position).getVin());
			loadMakeContentText.setText(mListOfCars.get(position).getMake());
			loadModelContentText.setText(mListOfCars.get(position).getModel());
			loadYearContentText.setText(mListOfCars.get(position).getYear());

			// The bay column shows the car's "Other" value
			loadBayContentText.setText(mListOfCars.get(position).getOther());

			String okToShip = mListOfCars.get(position).getShipWithDamages();
			// A null value is skipped, so the text stays whatever the layout defines.
			if (okToShip != null)
			{
				okToShipText.setText(okToShip);
			}

			String knownDamage = mListOfCars.get(position).getVascorDamage();
			if (knownDamage != null)
			{
				vascorText.setText(knownDamage);
			}

			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Checked at click time, because the list may have shrunk after the row was
					// built.
					if (getCount() > position)
					{
						((OriginFragmentActivity) mContext).setItemAdapter(position);
					}
				}
			});

			detailsButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (mContext != null && mListOfCars != null && mListOfCars.size() > 0)
					{
						// The final true argument is passed in every case, unlike
						// OriginLoadVinsListAdapter, which passes its origin flag.
						OriginUtil.showDetailsActivity(mContext, mAssignId,
						        mListOfCars.get(position).getVin(), mLoadNumber, true);
					}

				}
			});
		}
		return view;
	}
}
