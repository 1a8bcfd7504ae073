/*
 * Lists VIN strings for one load and marks a row with a tick once the matching car has been
 * inspected, at origin or at destination depending on mIsOrigin. Rows alternate odd and even
 * backgrounds, and the row at the position chosen at construction is highlighted. Tapping the VIN
 * text calls back into the host activity, which is cast to OriginFragmentActivity or
 * DestinationActivity according to the same mIsOrigin flag.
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
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.screens.destination.DestinationActivity;

import java.util.ArrayList;
import java.util.List;

public class VinsAddedToLoadAdapter extends BaseAdapter {
	private List<String> mVinNumbers = new ArrayList<String>();
	private Context mContext;
	/**
	 * Fixed at construction, so a new selection needs a new adapter.
	 */
	private int mSelectedPosition;
	/**
	 * Chooses both the tick rule in isTicked and the host activity class the click handler casts
	 * to.
	 */
	private boolean mIsOrigin;
	
	private Load mLoad;
	
	public VinsAddedToLoadAdapter(Context context, Load load, List<String> vinNumbers, int position, boolean isOrigin) {
		this.mContext = context;
		this.mVinNumbers = vinNumbers;
		this.mSelectedPosition = position;
		this.mIsOrigin = isOrigin;
		this.mLoad = load;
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
		View view = View.inflate(mContext, R.layout.origin_fragment_list_content, null);
		// Position 1, 3, 5 and so on get the odd background, and 0, 2, 4 the even one.
		if(position%2 == 1){
			view.setBackgroundResource(R.drawable.cell_gradient_bg_odd);
		}else{
			view.setBackgroundResource(R.drawable.cell_gradient_bg_even);
		}
		TextView loadVinContentText = (TextView) view.findViewById(R.id.load_vin_content_text);
		Button loadVinContentDetailsText = (Button) view.findViewById(R.id.load_vin_content_details_button);
		loadVinContentText.setText(mVinNumbers.get(position));
		// The details button only shows a tick. Unticked rows keep it invisible so its space stays
		// reserved.
		if(!isTicked(mVinNumbers.get(position))) {
			loadVinContentDetailsText.setVisibility(View.INVISIBLE);
		}else {
			loadVinContentDetailsText.setVisibility(View.VISIBLE);
			loadVinContentDetailsText.setText("");
			loadVinContentDetailsText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tick, 0, 0);
		}
		loadVinContentText.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Checks the position against the current count before calling the host.
				if(getCount() > position && mContext != null) {
					if(mIsOrigin) {
						((OriginFragmentActivity) mContext).setItemAdapterVinsAdded(position);
					}else { 
						((DestinationActivity) mContext).setItemSelectedAdapterVinsAdded(position);
					}
				}
			}
		});
		
		// The selected row's inner layout background is drawn over the alternating row background.
		if(position == mSelectedPosition ){
			RelativeLayout load_vin_layout = (RelativeLayout) view.findViewById(R.id.load_vin_layout);
			load_vin_layout.setBackgroundResource(R.color.bg_color_origin_list_view_item);
		}		
		return view;		
	}
	
	/**
	 * Only the first car whose VIN or new VIN equals the string, ignoring case, decides the
	 * result. At destination the car needs destination inspection or
	 * delivered-subject-to-inspection. At origin the rule in getInspectionDone applies. With no
	 * match, no cars or no load, the result is false.
	 */
	private boolean isTicked(String vinNo) {
		boolean check = false;
		if(mLoad != null && mLoad.getListOfCars() != null && mLoad.getListOfCars().size() > 0) {
			for(Car car : mLoad.getListOfCars()) {
				if((car.getVin() != null &&	car.getVin().equalsIgnoreCase(vinNo)) || (car.getNewVin() !=null && car.getNewVin().equalsIgnoreCase(vinNo))){
					if(!mIsOrigin) {
						if(car.isDestinationInspected() || car.isDeliveredSubToInspection()) {
							check = true;
						}
						break;
					} else {
					    check	= getInspectionDone(car);
					
						break;
					}		
				}
			}
		}
		return check;
	}
	
	/**
	 * True only if the car was scanned to the load at origin and at least one entry of its origin
	 * inspection array is true.
	 */
	private boolean getInspectionDone(Car car) {
		boolean check = false;
		if(car != null && car.isScannedToLoadOrig()){
			boolean inspectionDone[]= car.getIsOriginInspected();
			for(boolean isInspectionDone : inspectionDone) {
				if (isInspectionDone) {						
					check = true;
					break;
				}
			}
		}
		return check;
	}
}
