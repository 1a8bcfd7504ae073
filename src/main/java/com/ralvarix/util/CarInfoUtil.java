/*
 * Helpers for a car-inspection screen. Three methods turn a stored key count, interior condition
 * or fuel level into its position in a string-array resource, and fall back to position 0 when the
 * value is absent or unmatched. Two convert between a two-button RadioGroup and "YES"/"NO" text by
 * child position. The car puller flow runs in order: sendCarPullerScreenReq shows progress and
 * posts the request with the activity as listener; validCarPullerResponse checks the returned
 * lists; startCarPullerScreen opens CarPullerActivity for a result.
 */
package com.ralvarix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.CarPullerDetailsReq;
import com.ralvarix.requestmodel.CarPullerDetailsReqPojo;
import com.ralvarix.responsemodel.CarPullerDetailsRS;
import com.ralvarix.screens.carinspections.CarPullerActivity;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

public class CarInfoUtil {

	public static int getNoOfKeysIndex(Context context, int noOfKeys){

		int selPos = 0;
		// A negative count skips the lookup, so the method returns 0.
		if(noOfKeys >= 0){
			String[] noOfKeysArr = context.getResources().getStringArray(R.array.no_of_keys);
			for(int i=0; i < noOfKeysArr.length; i++){
				// Blank entries are tested first because parseInt would throw on empty text. For
				// example, with entries {"", "1", "2"} and noOfKeys 2, the loop stops at i = 2.
				if((noOfKeysArr[i].length() > 0) && (Integer.parseInt(noOfKeysArr[i]) == noOfKeys)){
					selPos = i;
					break;
				}
			}
		}
		return selPos;
	}

	public static int getInteriorConditionIndex(Context context, String interiorCondition){
		int selPos = 0;
		if(interiorCondition != null && interiorCondition.length() > 0){
			String[] interiorConditionArr = context.getResources().getStringArray(R.array.interior_condition);
			for(int i=0; i < interiorConditionArr.length; i++){
				// The match ignores case and the first matching entry wins; with no match, selPos
				// stays 0.
				if(interiorConditionArr[i].equalsIgnoreCase(interiorCondition)){
					selPos = i;
					break;
				}
			}
		}
		return selPos;
	}


	public static int getFuelLevelIndex(Context context, String fuelLevel){
		int selPos = 0;
		if(fuelLevel != null && fuelLevel.length() > 0){
			String[] fuelLevelArr = context.getResources().getStringArray(R.array.fuel_level);
			for(int i=0; i < fuelLevelArr.length; i++){
				if(fuelLevelArr[i].equalsIgnoreCase(fuelLevel)){
					selPos = i;
					break;
				}
			}
		}
		return selPos;
	}


	public static String getValueFromRadioGroup(RadioGroup rg){
		int radioButtonID = rg.getCheckedRadioButtonId();
		View radioButton = rg.findViewById(radioButtonID);
		// Only child positions 0 and 1 give a value. With nothing checked, or any other position,
		// the result is empty text.
		int idx = rg.indexOfChild(radioButton);
		String retText = "";
		if(idx == 0){
			retText = "YES";
		}else if(idx == 1){
			retText = "NO";
		}
		return retText;
	}

	public static void setSelectedByIndex(String Text, RadioGroup rg) {
		int index = -1;

		// Text must not be null. Any text other than "YES" or "NO" leaves the group's selection
		// unchanged.
		if(Text.equalsIgnoreCase("YES")){
			index = 0;
		}else if(Text.equalsIgnoreCase("NO")){
			index = 1;
		}

		if(index != -1)
		rg.check(rg.getChildAt(index).getId());
	}

	public static Boolean isSplitFirstDrive(int splitPosition){
		// Position 0 is treated as the first drive; every other position, including negatives,
		// gives false.
		return (splitPosition == 0) ? true : false;
	}

	public static void sendCarPullerScreenReq(Activity activity, int carId){
		CarPullerDetailsReqPojo carPullerDetailsReqPojo = new CarPullerDetailsReqPojo();
		CarPullerDetailsReq carPullerDetailsReq = new CarPullerDetailsReq();
		carPullerDetailsReq.setCarId(carId);
		carPullerDetailsReqPojo.setCarPullerDetailsReq(carPullerDetailsReq);
		((BaseActivity) activity).showProgres();
		RequestManager requestManager = new RequestManager();
		// 4: car puller details request code
		requestManager.baseReq((ResponseListener) activity, WSConstants.CAR_PULLER_RQ, carPullerDetailsReqPojo);
	}


	public static boolean validCarPullerResponse(final Activity activity, DialogListener mDialogListener, CarPullerDetailsRS carPullerDetails){
		boolean valid = true;

		// The info list is checked before the type list, so when both are missing only the info
		// error dialog appears.
		if(carPullerDetails.getCarPullerInfoList() == null || carPullerDetails.getCarPullerInfoList().size() == 0){
			valid = false;
			PreTripUtility.showMessage(activity, mDialogListener, R.string.car_puller_info_empty, activity.getString(R.string.error_title), activity.getString(R.string.car_puller_info_empty), R.integer.priority_default_type);
		}else if(carPullerDetails.getCarPullerType() == null || carPullerDetails.getCarPullerType().size() == 0){
			valid = false;
			PreTripUtility.showMessage(activity, mDialogListener, R.string.car_puller_type_empty, activity.getString(R.string.error_title), activity.getString(R.string.car_puller_type_empty), R.integer.priority_default_type);
		}

		return valid;
	}

	public static void startCarPullerScreen(Activity activity, int carId, int assignmentNumber, CarPullerDetailsRS carPullerDetailsRS, int loadNo) {
		Intent mIntent = new Intent(activity, CarPullerActivity.class);
		mIntent.putExtra(activity.getString(R.string.selected_car_id_key), carId);
		mIntent.putExtra(activity.getString(R.string.selected_load_id_key), loadNo);
		mIntent.putExtra(activity.getString(R.string.selected_assignment_id_key), assignmentNumber);
		// The receiving screen must read the response under this literal key, and putExtra needs
		// the response to be Serializable or Parcelable.
		mIntent.putExtra("CarPuller",carPullerDetailsRS );
		// 7: request code for the car puller screen result
		activity.startActivityForResult(mIntent, Constants.CAR_PULLER_SCREEN);
	}
}
