/*
 * Lists the VIN strings of one load with alternating row backgrounds and a highlight on the
 * selected position. The details button opens the details screen through OriginUtil with the
 * assign id, VIN, load number and origin flag. Tapping the VIN text reports the position to the
 * host, OriginFragmentActivity when mIsOrigin is set and DestinationActivity otherwise, so the
 * context must be that type.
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

public class DestinationLoadVinsListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mVinNumbers = new ArrayList<String>();
	private int mLoadNumber, mSelectedPosition, mAssignId;
	/**
	 * Holds the last row built; inside getView the parameter of the same name shadows it.
	 */
	private View convertView;
	private boolean mIsOrigin;

	public DestinationLoadVinsListAdapter(Context context, int loadNumber, List<String> vinNumbers,
			int selectedPosition, int assignId, boolean isOrigin) {
		this.mContext = context;
		this.mVinNumbers = vinNumbers;
		this.mLoadNumber = loadNumber;
		this.mSelectedPosition = selectedPosition;
		this.mIsOrigin = isOrigin;
		this.mAssignId = assignId;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return getVinsListRow(position);
	}

	/**
	 * getVinsListRow() :: sets Vin details to the table row that is; to the list view
	 *
	 * @return View (Rows of Vin List)
	 */
	private View getVinsListRow(final int position) {
		convertView = View.inflate(mContext, R.layout.origin_fragment_list_content, null);

		/*
		 * Note::This logic is not used for highlight selected row
		 */
		if (position % 2 == 1) {
			// Position 1, the second row shown, gets the even drawable, so visible row numbers
			// starting at one stay consistent.
			convertView.setBackgroundResource(R.drawable.cell_gradient_bg_even);
		}else {
			convertView.setBackgroundResource(R.drawable.cell_gradient_bg_odd);
		}
		
		// A row with an empty VIN keeps only its background, with no text, handlers or highlight.
		if (mVinNumbers.get(position).length() > 0) {
			TextView loadVinContentText = (TextView) convertView.findViewById(R.id.load_vin_content_text);

			Button detailsButton = (Button) convertView.findViewById(R.id.load_vin_content_details_button);
			
			detailsButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the VIN again at click time, so it uses the list's current entry for
					// that position.
					if (mContext != null && mVinNumbers != null && mVinNumbers.get(position).length() > 0) {
						OriginUtil.showDetailsActivity(mContext, mAssignId, mVinNumbers.get(position),
								mLoadNumber, mIsOrigin);
					}
				}
			});
			
			loadVinContentText.setText(mVinNumbers.get(position));
			
			loadVinContentText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Skips the call if the list has shrunk below this position since the row was
					// drawn.
					if(getCount() > position){
						if(mIsOrigin)
							((OriginFragmentActivity) mContext).setItemAdapter(position);
						else
							((DestinationActivity) mContext).setItemSelectedAdapter(position);
					}
				}
			});
			
			// Only exact equality with the position given to the constructor highlights a row, so
			// a value outside the list highlights none.
			if(position == mSelectedPosition){
				((RelativeLayout) convertView.findViewById(R.id.load_vin_layout))
						.setBackgroundResource(R.color.bg_color_origin_list_view_item);
			}
		}
		return convertView;
	}
}
