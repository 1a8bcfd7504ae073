/*
 * Drives a four-spinner form for recording one vehicle damage: part, area, type and severity. The
 * caller hands in the part map, the type and severity lists, the receiver and the dialog
 * communicator through setters, then calls onCreateView to bind adapters and listeners. Each
 * selection fills a pending OEMCarDamageDetails, and picking a part also puts that part's area
 * into the area spinner. Save checks that part, type and severity are chosen, fills any fields
 * still empty, passes the record to the receiver and dismisses the dialog. Cancel resets the
 * spinners, drops the record and notifies the receiver.
 */
package com.ralvarix.controllers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.responsemodel.PartInfo;
import com.ralvarix.screens.carinspections.CarViewFragment;
import com.ralvarix.screens.carinspections.DamageDetailDialogFragment;
import com.ralvarix.screens.carinspections.DamageDetailTransporter;
import com.ralvarix.util.DateFormater;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class OEMDamageDetailController implements DialogListener {
	private Spinner damagePartHolder;
	private Spinner damageAreaHolder;
	private Spinner damageTypeHolder;
	private Spinner damageSeverityHolder;
	private ArrayAdapter<String> damageAreaAdapter;
	private ArrayList<String> damageSeveritiesDesc;
	private ArrayList<String> damageTypesDesc;
	private ArrayList<String> damageAreaDesc;
	/**
	 * The owning fragment; showErrorMsg can reach an Activity only when this is a CarViewFragment
	 * or a DamageDetailDialogFragment.
	 */
	private Object object;
	/**
	 * Only stored and returned in this class; it stays -1 until setSelectedGrid is called.
	 */
	private int selectedGrid = -1;
	/**
	 * Keys are the part descriptions shown in the part spinner, in the map's insertion order;
	 * values are looked up by the selected text.
	 */
	private LinkedHashMap<String, PartInfo> gridParts = null;
	/**
	 * Pending record, created lazily on the first selection or at save; set back to null on
	 * cancel, and after save when isOtherView is true.
	 */
	private OEMCarDamageDetails currentAddressedDamage = null;
	private DamageDetailTransporter damageDetailRcvr = null;
	private DamageDetailDialogFragment.DialogStateCommunicator dialogComm = null;
	private boolean isOtherView = false;

	public OEMDamageDetailController(Object object) {
		super();
		this.object = object;
	}

	/**
	 * Shared by the part, type and severity spinners and dispatched on view id; the area spinner
	 * has no listener.
	 */
	private AdapterView.OnItemSelectedListener damageDetailsSelectedListner = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			String damagePart = (String) parent.getItemAtPosition(position);
			// The blank placeholder at position 0 is skipped here, so picking it leaves earlier
			// values in the pending record.
			if(damagePart != null && !damagePart.isEmpty()) {
				switch(parent.getId()) {
					case R.id.oem_damage_part_holder:
						if(gridParts != null) {
							PartInfo selectedPart = gridParts.get(damagePart);
							if(selectedPart != null) {
								updateCurrentDamageDetails(R.id.oem_damage_part_holder, selectedPart, position);
								if(damageAreaAdapter != null) {
									// damageAreaDesc is the same list the area adapter wraps, so
									// it is changed in place and the adapter notified; afterwards
									// it holds exactly one entry, the chosen part's area
									// description.
									if(damageAreaDesc == null) {
										damageAreaDesc = new ArrayList<String>();
									} else {
										damageAreaDesc.clear();
									}
									damageAreaDesc.add(selectedPart.getAreaDescription());
									damageAreaAdapter.notifyDataSetChanged();
								}
							}
						}
						break;

					case R.id.oem_damage_severity_holder:
						// Only the description and position are passed; the code is looked up
						// through the receiver in updateCurrentDamageDetails.
						updateCurrentDamageDetails(R.id.oem_damage_severity_holder, damagePart, position);
						break;

					case R.id.oem_damage_type_holder:
						updateCurrentDamageDetails(R.id.oem_damage_type_holder, damagePart, position);
						break;
				}	
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		
		}
	};

	private View.OnClickListener buttonClickEventListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.damage_save_button:
					MLog.e("", "OEMDamageDetails onclick: save");
					//Validate Inputs
					if(!validateOEMDamageDetails()) {
						// Returning here skips the dismiss at the end, so the form stays open
						// behind the error message.
						return;
					}
					// Fills from the current spinner positions any code the listener has not yet
					// set.
					addOEMDamamgeDetails();
					
					if(currentAddressedDamage != null) {
						// Validation has already created the record, so it is non-null here;
						// setDamageDetailRcvr must have been called before save or cancel is
						// pressed.
						damageDetailRcvr.saveDamage(currentAddressedDamage);
					}
					// Only in this mode is the form cleared after a save, so the next damage
					// starts with blank spinners and a new record.
					if(isOtherView) {
						setAdapterEmpty();
						currentAddressedDamage = null;
					}
					
					break;

				case R.id.damage_cancel_button:
					setAdapterEmpty();
					MLog.e("", "OEMDamageDetails onclick: cancel");
					currentAddressedDamage = null;
					damageDetailRcvr.onCancel();
					break;
			}
			
			// Runs after both save and cancel, but not after a failed validation.
			if(dialogComm != null) {
				dialogComm.dismiss();
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {

	}

	/**
	 * @param parentView
	 * @return
	 */
	public View onCreateView(View parentView) {
		((LinearLayout) parentView.findViewById(R.id.oem_damage_details_root_holder)).setVisibility(View.VISIBLE);
		((Button) parentView.findViewById(R.id.damage_save_button)).setOnClickListener(buttonClickEventListener);
		((Button) parentView.findViewById(R.id.damage_cancel_button))
				.setOnClickListener(buttonClickEventListener);
		((Button) parentView.findViewById(R.id.damage_save_button)).setBackgroundResource(R.drawable.msg_default_priority);
		((Button) parentView.findViewById(R.id.damage_cancel_button)).setBackgroundResource(R.drawable.msg_default_priority);
		
		// Needs setDamageTypesDesc and setDamageSeveritiesDesc to have been called first; a null
		// gridParts only yields an empty part spinner.
		initOtherCarViewDamageResources(parentView);
		
		return parentView;
	}

	/**
	 * Load data to resources into resource holders
	 * */
	private void initOtherCarViewDamageResources(View v) {
		
		ArrayList<String> damagePartsDesc = null;
		
		if(gridParts != null) {
			Set<String> values = gridParts.keySet();
			// Part descriptions come from the map keys, in insertion order.
			damagePartsDesc = new ArrayList<String>(values);
		}
		
		damagePartHolder = (Spinner) v.findViewById(R.id.oem_damage_part_holder);
		if(damagePartsDesc == null) {
			damagePartsDesc = new ArrayList<String>();
		}
		
		// Puts a blank entry first so the spinner starts with nothing chosen and validation can
		// detect it. For example, ["Hood","Door"] becomes ["","Hood","Door"], and a second call
		// sees "" first and adds nothing.
		if(damagePartsDesc.size() > 0 && !damagePartsDesc.get(0).isEmpty()) {
			damagePartsDesc.add(0, "");
		}
		
		ArrayAdapter<String> damagePartAdapter = new ArrayAdapter<String>(v.getContext(), R.layout.multiline_spinner_drop_down, damagePartsDesc);
		damagePartAdapter.setDropDownViewResource(R.layout.multiline_spinner_drop_down);
		damagePartHolder.setAdapter(damagePartAdapter);
		damagePartHolder.setOnItemSelectedListener(damageDetailsSelectedListner);
		
		damageAreaHolder = (Spinner) v.findViewById(R.id.oem_damage_area_holder);		
		// A new empty list each time; it is filled only when a part is selected.
		damageAreaDesc = new ArrayList<String>();
		
		damageAreaAdapter = new ArrayAdapter<String>(v.getContext(), R.layout.multiline_spinner_drop_down, damageAreaDesc);
		damageAreaAdapter.setDropDownViewResource(R.layout.multiline_spinner_drop_down);
		damageAreaHolder.setAdapter(damageAreaAdapter);

		damageTypeHolder = (Spinner) v.findViewById(R.id.oem_damage_type_holder);
		// This inserts into the caller's list, held by reference, so the blank test stops repeated
		// onCreateView calls from stacking blanks.
		if(damageTypesDesc.size() > 0 && !damageTypesDesc.get(0).isEmpty()) {
			damageTypesDesc.add(0, "");
		}
		
		ArrayAdapter<String> damageTypeAdapter = new ArrayAdapter<String>(v.getContext(), R.layout.multiline_spinner_drop_down, damageTypesDesc);
		damageTypeAdapter.setDropDownViewResource(R.layout.multiline_spinner_drop_down);
		damageTypeHolder.setAdapter(damageTypeAdapter);
		damageTypeHolder.setOnItemSelectedListener(damageDetailsSelectedListner);
		
		damageSeverityHolder = (Spinner) v.findViewById(R.id.oem_damage_severity_holder);
		if(damageSeveritiesDesc.size() > 0 && !damageSeveritiesDesc.get(0).isEmpty()) {
			damageSeveritiesDesc.add(0, "");	
		}
		
		ArrayAdapter<String> damageSeverityAdapter = new ArrayAdapter<String>(v.getContext(), R.layout.multiline_spinner_drop_down, damageSeveritiesDesc);
		damageSeverityAdapter.setDropDownViewResource(R.layout.multiline_spinner_drop_down);
		damageSeverityHolder.setAdapter(damageSeverityAdapter);
		damageSeverityHolder.setOnItemSelectedListener(damageDetailsSelectedListner);
	}
	
	/**
	 * Puts each spinner back on its blank entry at index 0 and empties the area list; the listener
	 * ignores the blank that setSelection may report.
	 */
	private void setAdapterEmpty() {
		if(damageSeverityHolder != null) {
			damageSeverityHolder.setSelection(0);
		}
		
		if(damageTypeHolder != null) {
			damageTypeHolder.setSelection(0);
		}
		
		if(damagePartHolder != null) {
			damagePartHolder.setSelection(0);
		}
		
		if(damageAreaAdapter != null) {
			damageAreaDesc.clear();
			damageAreaAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Helps to store Selected Items into Current instance of Damage until save button clicked
	 *  The Data will be partially int code and string description.
	 * */
	private void updateCurrentDamageDetails(int damageDetailID, Object damage, int selectedPos) {
		// The inspection date is stamped when the record is created, usually at the first
		// selection and not at save. On ParseException the date stays unset and the record is
		// still used.
		if(currentAddressedDamage == null) {
			currentAddressedDamage = new OEMCarDamageDetails();
			// Date/Time that the damage was occurred 
			try {
				currentAddressedDamage.setInspectionDate(new DateFormater().convertStringToTimeMinSec(System.currentTimeMillis()));				
			} catch(ParseException e) {
				Log.e("Error", "=====>:"+e.getMessage());
			}
		}
		
		switch(damageDetailID) {

			case R.id.oem_damage_part_holder:
				/* Actual parts information passed as damage holds, selected damage */
				PartInfo selectedPartInfo = (PartInfo) damage;				
				currentAddressedDamage.setDamageAreaCode(selectedPartInfo.getAreaCode());
				currentAddressedDamage.setDamageAreaDescription(selectedPartInfo.getAreaDescription());
				
				currentAddressedDamage.setDamagePartCode(String.valueOf(selectedPartInfo.getPartCode()));
				currentAddressedDamage.setDamagePartDescription(selectedPartInfo.getPartCodeDescription());
				
				break;

			case R.id.oem_damage_severity_holder:
				// Description of the selected severity is passed as damage; its code comes from the receiver
				String severityDesc = String.valueOf(damage);
				if(severityDesc != null && !severityDesc.isEmpty()) {
					// Without a receiver no code can be looked up, so the severity stays unset;
					// addOEMDamamgeDetails retries at save because the code is still null.
					if(damageDetailRcvr != null) {
						// The position counts the blank placeholder at index 0, so the first real
						// severity arrives as position 1.
						int damageSeverityCode = damageDetailRcvr.getDamageSeverityCodeOf(selectedPos, severityDesc.trim());
						currentAddressedDamage.setDamageSeverityCode(String.valueOf(damageSeverityCode));
						currentAddressedDamage.setDamageSeverityDescription(severityDesc.trim());
					}
				}
				
				break;

			case R.id.oem_damage_type_holder:
				// Description of the selected type is passed as damage; its code comes from the receiver
				String damagetypeDesc = String.valueOf(damage);
				if(damagetypeDesc != null && !damagetypeDesc.isEmpty()) {
					if(damageDetailRcvr != null) {
						// Same position rule as for severity: the first real type is position 1.
						int damageTypeCode = damageDetailRcvr.getDamageTypeCodeOf(selectedPos, damagetypeDesc.trim());
						currentAddressedDamage.setDamageTypeCode(String.valueOf(damageTypeCode));
						currentAddressedDamage.setDamageTypeDescription(damagetypeDesc.trim());
					}
				}
				
				break;
		}
	}

	/**
	 * 
	 * @return This message will return the validated details of damage details
	 */
	private boolean validateOEMDamageDetails() {
		// Checks run in the order part, type, severity and stop at the first empty one, so only
		// one message is shown; the blank placeholder trims to length zero and fails.
		boolean status = true;
		if(currentAddressedDamage == null) {
			// Creating the record here means addOEMDamamgeDetails and the save step always find it
			// non-null.
			currentAddressedDamage = new OEMCarDamageDetails();
		}
		
		// check each components length. (length is zero means there is no data)
		if(damagePartHolder == null || damagePartHolder.getSelectedItem() == null || damagePartHolder.getSelectedItem().toString().trim().length() == 0) {
			showErrorMsg(1);
			status = false;
		}else if(damageTypeHolder == null || damageTypeHolder.getSelectedItem() == null || damageTypeHolder.getSelectedItem().toString().trim().length() == 0) {
			showErrorMsg(2);
			status = false;
		}else if(damageSeverityHolder == null || damageSeverityHolder.getSelectedItem() == null || damageSeverityHolder.getSelectedItem().toString().trim().length() == 0) {
			showErrorMsg(3);
			status = false;
		}
		
		return status;
	}

	/**
	 * Helps to show error message
	 */
	private void showErrorMsg(int type) {
		Activity currentActivity = null;
		// If the owner is neither fragment type, no message is shown, but validation still returns
		// false.
		if (object instanceof CarViewFragment) {
			currentActivity = ((CarViewFragment) object).getActivity();
		}else if(object instanceof DamageDetailDialogFragment){
			currentActivity = ((DamageDetailDialogFragment) object).getActivity();
		}
		
		// A type other than 1 to 3 leaves the message empty.
		String errorMsg = "";
		
		switch(type) {
			case 1: 
				errorMsg = ATLIApplication.getContext().getResources().getString(R.string.car_part_empty);
				break;
			case 2:
				errorMsg = ATLIApplication.getContext().getResources().getString(R.string.car_type_empty);
				break;
			case 3:
				errorMsg = ATLIApplication.getContext().getResources().getString(R.string.car_severity_empty);
				break;
		}
		
		if(currentActivity != null) {
			// Passes this controller as the dialog listener; its okButtonClicked and
			// cancelButtonCLicked do nothing, so closing the message has no further effect.
			PreTripUtility.showMessage(currentActivity, this, 0,
					currentActivity.getString(R.string.error_title), errorMsg, R.integer.priority_default_type);
		}
	}
	
	/**
	 * When save button pressed, Member variable will be consulted and make ready for Save handler
	 * */
	private void addOEMDamamgeDetails() {
		if(currentAddressedDamage == null) {
			currentAddressedDamage = new OEMCarDamageDetails();
		}
		
		// Each field is filled only while its code is still null, reading the spinner's current
		// selection.
		if(currentAddressedDamage.getDamagePartCode() == null) {	
			if(damagePartHolder != null) {
				int position = damagePartHolder.getSelectedItemPosition();
				String damagePart = (String) damagePartHolder.getItemAtPosition(position);
				if(damagePart == null || damagePart.isEmpty() || gridParts == null) {
					// An early return also skips the type and severity filling below; validation
					// has already rejected blank selections, so this mainly guards a description
					// missing from the map.
					return;
				}
				PartInfo selectedPart = gridParts.get(damagePart);
				if(selectedPart == null) {
					return;
				}
				updateCurrentDamageDetails(R.id.oem_damage_part_holder, selectedPart, position);
			}
		}
		
		if(currentAddressedDamage.getDamageTypeCode() == null) {
			if(damageTypeHolder != null) {
				int position = damageTypeHolder.getSelectedItemPosition();
				String damageType = (String) damageTypeHolder.getItemAtPosition(position);
				if(damageType == null || damageType.isEmpty()) {
					return;
				}
				updateCurrentDamageDetails(R.id.oem_damage_type_holder, damageType, position);
			}
		}
		
		if(currentAddressedDamage.getDamageSeverityCode() == null) {
			if(damageSeverityHolder != null) {
				int position = damageSeverityHolder.getSelectedItemPosition();
				String damageSeverity = (String) damageSeverityHolder.getItemAtPosition(position);
				// Severity is handled last, so it uses a plain condition instead of an early
				// return.
				if(damageSeverity != null && !damageSeverity.isEmpty()) {
					updateCurrentDamageDetails(R.id.oem_damage_severity_holder, damageSeverity, position);
				}
			}
		}
	}


	public void setDamageDetailRcvr(DamageDetailTransporter damageDetailRcvr) {
		this.damageDetailRcvr = damageDetailRcvr;
	}


	/**
	 * The list is kept by reference; initOtherCarViewDamageResources may insert a blank at its
	 * start and release clears it.
	 */
	public void setDamageSeveritiesDesc(ArrayList<String> damageSeveritiesDesc) {
		this.damageSeveritiesDesc = damageSeveritiesDesc;
	}


	public void setDamageTypesDesc(ArrayList<String> damageTypesDesc) {
		this.damageTypesDesc = damageTypesDesc;
	}


	public int getSelectedGrid() {
		return selectedGrid;
	}


	public void setSelectedGrid(int selectedGrid) {
		this.selectedGrid = selectedGrid;
	}


	public LinkedHashMap<String, PartInfo> getGridParts() {
		return gridParts;
	}


	/**
	 * Must be set before onCreateView for the part spinner to have entries.
	 */
	public void setGridParts(LinkedHashMap<String, PartInfo> gridParts) {
		this.gridParts = gridParts;
	}


	public DamageDetailDialogFragment.DialogStateCommunicator getDialogComm() {
		return dialogComm;
	}


	public void setDialogComm(DamageDetailDialogFragment.DialogStateCommunicator dialogComm) {
		this.dialogComm = dialogComm;
	}
	
	/**
	 * Clears the caller's lists and map in place before dropping the references; all three must be
	 * set, because clear is called without null checks. After this, onCreateView would fail.
	 */
	public void release() {
		damageSeveritiesDesc.clear();
		damageSeveritiesDesc = null;
		damageTypesDesc.clear();
		damageTypesDesc = null;
		gridParts.clear();
		gridParts = null;
		currentAddressedDamage = null;
		damageDetailRcvr = null;
		dialogComm = null;
	}

	public void setOtherView(boolean isOtherView) {
		this.isOtherView = isOtherView;
	}

	public boolean isOtherView() {
		return isOtherView;
	}

	/**
	 * Callbacks for the error message dialog; both leave the form unchanged.
	 */
	public void okButtonClicked(String resultExpecting, int requestCode) {
	}

	public void cancelButtonCLicked(int requestCode) {
	}

}
