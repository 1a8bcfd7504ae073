/*
 * Shows a list of VIN strings using the car_with_bay_details layout, with make, model, year, bay
 * and two damage texts. These details all come from the single car set through setOldCar. That
 * same car fills every row whose VIN string is not null and not empty, and every row gets the same
 * highlight background.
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
import com.ralvarix.responsemodel.Car;

import java.util.ArrayList;
import java.util.List;

public class VinsLoadAdapter extends BaseAdapter {
	private List<String> mVinNumbers = new ArrayList<String>();
	private Context mContext;
	private int mSelectedPosition;
	private boolean isLockCheck;
	private Car oldCar;
	
	public VinsLoadAdapter(Context context, List<String> vinNumbers, int position) {
		this.mContext = context;
		this.mVinNumbers = vinNumbers;
		this.mSelectedPosition = position;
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
		View view = View.inflate(mContext, R.layout.car_with_bay_details, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.load_vin_layout);
		TextView loadVinContentText = (TextView) view.findViewById(R.id.load_vin_content_text);
		loadVinContentText.setText(mVinNumbers.get(position));
		TextView loadMakeContentText = (TextView) view.findViewById(R.id.load_make_content_text);
		TextView loadModelContentText = (TextView) view.findViewById(R.id.load_model_content_text);
		TextView loadYearContentText = (TextView) view.findViewById(R.id.load_year_content_text);
		TextView oktoShipText=(TextView) view.findViewById(R.id.ok_to_ship_text);
		TextView knownDmgText=(TextView) view.findViewById(R.id.vascor_text);
		TextView loadBayContentText = (TextView) view.findViewById(R.id.load_bay_content_text);
		// Detail fields are filled only when a car has been set and the row's VIN is non-empty.
		// Otherwise they keep the layout's defaults.
		if(getOldCar() != null && mVinNumbers.get(position) !=null && !mVinNumbers.get(position).isEmpty()){
			loadMakeContentText.setText(getOldCar().getMake());
			loadModelContentText.setText(getOldCar().getModel());
			loadYearContentText.setText(getOldCar().getYear());
			loadBayContentText.setText(getOldCar().getOther());
			if(getOldCar().getShipWithDamages() !=null && !getOldCar().getShipWithDamages().isEmpty()){
				// The width is 200 px either way: the default, or length times 10, which for the
				// only length checked, 20, is also 200.
				int max=200;
				int listsize=getOldCar().getShipWithDamages().length();
				if(listsize == 20){
					max=listsize*10;
				}
				oktoShipText.setWidth(max);
				oktoShipText.setText(getOldCar().getShipWithDamages());
			}
			String mVascorDmg = getOldCar().getVascorDamage();
			if(mVascorDmg !=null && mVascorDmg.length()>0){
				// Uses the same width rule as the ship-with-damages text.
				int max=200;
				int listsizeDmg=mVascorDmg.length();
				if(listsizeDmg == 20){
					max = listsizeDmg*10;
				}
				knownDmgText.setWidth(max);
				knownDmgText.setText(mVascorDmg);	
			}
		}
		// Applied to every row whatever its position.
		layout.setBackgroundResource(R.color.bg_color_origin_list_view_item);
		
			return view;
				
	}
	
	public Car getOldCar() {
		return oldCar;
	}
	
	/**
	 * Only rows built after this call show the new car's details.
	 */
	public void setOldCar(Car car) {
		this.oldCar=car;	
	}
	
	public void changeColorVin(boolean isLock){
		this.isLockCheck=isLock;
	}
		
}
