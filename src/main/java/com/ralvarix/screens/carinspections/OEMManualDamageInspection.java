/*
 * Collects one manually typed damage entry from four text fields and an area spinner in a given
 * layout and hands it to a DamageDetailTransporter. onCreateView must be called first with the
 * view holding these widgets. It attaches this object as text watcher to all four fields, fills
 * the spinner and wires the add button. Pressing add validates the fields in order, passes the
 * parsed quantity to the host OEMCarInspectionActivity, builds an OEMCarDamageDetails marked
 * manual, gives it to the receiver, and then clears the form.
 */
package com.ralvarix.screens.carinspections;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.util.DateFormater;
import com.ralvarix.util.MessageUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class OEMManualDamageInspection implements DialogListener ,TextWatcher {

    /**
     * While this is null, pressing add still builds the entry and sets the quantity on the
     * activity, but nothing is saved, recorded or cleared.
     */
    private DamageDetailTransporter damageDetailRcvr = null;
    /**
     * Gains one element for each entry handed to the receiver, in the order they were saved.
     */
    private ArrayList<OEMCarDamageDetails> damageDetailsSource = new ArrayList<OEMCarDamageDetails>();

    /**
     * Supplies strings, colors and dialogs, and on add it is cast to OEMCarInspectionActivity, so
     * it must be of that type.
     */
    private Activity mActivity;
    private String mLocationCode;
    private String mTypeCode;
    private String mQuentity;
    private String mSeverityCode;
    private EditText mLoc,mType,mSeve,mQty;

    private ArrayAdapter<String> adapter;
    private OEMCarDamageDetails currentAddressedDamage;
    private Spinner mAreaSpinner;
    private ImageButton mAddIds;
    
    private String mAreaName;

    public OEMManualDamageInspection(Activity activity) {
        mActivity = activity;
    }

    /**
     * Must run before anything else touches the fields, since every widget reference is assigned
     * here; returns the same view it was given.
     */
    public View onCreateView(View view) {
        mLoc = (EditText) view.findViewById(R.id.manual_input_loc_id);
        mType = (EditText) view.findViewById(R.id.manual_input_type_id);
        mSeve = (EditText) view.findViewById(R.id.manual_input_seve_id);
        mQty = (EditText) view.findViewById(R.id.manual_input_qty_id);
        
        mLoc.addTextChangedListener(this);
        mType.addTextChangedListener(this);
        mSeve.addTextChangedListener(this);
        mQty.addTextChangedListener(this);
        
        mAreaSpinner = (Spinner) view.findViewById(R.id.manual_input_area_list_spinner);
        // Called after mAreaSpinner is assigned, because setSpinner attaches the adapter to it.
        setSpinner();
        mAddIds = (ImageButton) view.findViewById(R.id.manual_input_add_damage);
        mAddIds.setOnClickListener(onClickListener);
        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            @SuppressLint("ResourceAsColor")
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Child 0 is the spinner's displayed selection, which is recolored black on each
                // selection.
                TextView tv = (TextView) parent.getChildAt(0);
                tv.setTextColor(mActivity.getResources().getColor(R.color.font_color_black));
                hideKeyborad(mActivity);
                mAreaName = (String) parent.getItemAtPosition(position);
                if(mAreaName != null) {
                  
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        return view;
    }

    /**
     * Values are trimmed, so a field holding only spaces counts as empty. The checks run location,
     * type, severity, quantity, and only the first empty field is reported: with location "12" and
     * both type and severity blank, only the type message appears.
     */
    private void getDamageDetails() {

        mLocationCode = mLoc.getText().toString().trim();
        mTypeCode = mType.getText().toString().trim();
        mQuentity = mQty.getText().toString().trim();
        mSeverityCode = mSeve.getText().toString().trim();
        
        if(mLocationCode.equals("")) {
            errorDialog(R.string.manual_location_code_empty, mActivity
                    .getString(R.string.warning_title),
                    mActivity.getString(R.string.manual_location_code_empty));
        } else if(mTypeCode.equals("")) {
            errorDialog(R.string.manual_type_code_empty, mActivity.getString(R.string.warning_title),
                    mActivity.getString(R.string.manual_type_code_empty));
        } else if(mSeverityCode.equals("")) {
            errorDialog(R.string.manual_sever_code_empty, mActivity
                    .getString(R.string.warning_title),
                    mActivity.getString(R.string.manual_sever_code_empty));
        } else if(mQuentity.equals("")) {
            errorDialog(R.string.manual_qty_code_empty, mActivity.getString(R.string.warning_title),
                    mActivity.getString(R.string.manual_qty_code_empty));
        } else  {           
               setValueFromListView();
              
        }

    }
    
    /**
     * setText fires this object's onTextChanged, but with every field empty no focus move is
     * scheduled.
     */
    private void clearValues() {
        mLocationCode = null;
        mLoc.setText(null);
        mTypeCode = null;
        mType.setText(null);
        mQuentity = null;
        mQty.setText(null);
        mSeverityCode = null;
        mSeve.setText(null);
        mAreaName = null;
    }

    /**
     * The empty first item is the spinner's initial selection, ahead of the four letter choices.
     */
    private void setSpinner() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("");
        list.add("R");
        list.add("L");
        list.add("O");
        list.add("I");      
        adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_dropdown_item_1line, list);
        mAreaSpinner.setAdapter(adapter);

    }

    private void setValueFromListView() {
        currentAddressedDamage = new OEMCarDamageDetails();
        DateFormater df = new DateFormater();
        try {
            // The current time becomes the inspection date; a ParseException leaves the date
            // unset, and the entry is still built.
            currentAddressedDamage.setInspectionDate(df.convertStringToTimeMinSec(System.currentTimeMillis()));
        }
        catch(ParseException e) {
        }
        // The quantity goes to the activity, not onto the entry, and it is set before the receiver
        // check. Example: "3" passes 3, while "3a" or a value beyond int range such as
        // "3000000000" throws NumberFormatException.
        try {
            ((OEMCarInspectionActivity) mActivity).setManualQuantity(Integer.parseInt(mQuentity));
        } catch(NumberFormatException e) {
            errorDialog(R.string.manual_qty_code_empty, mActivity.getString(R.string.warning_title),
                    mActivity.getString(R.string.manual_qty_code_empty));
            return;
        }
        // A quantity that is not a whole number is reported and nothing is added.
        currentAddressedDamage.setManual(true);
        currentAddressedDamage.setDamagePartCode(mLocationCode);
        currentAddressedDamage.setDamageTypeCode(mTypeCode);
        currentAddressedDamage.setDamageSeverityCode(mSeverityCode);
        // Saving, recording and clearing happen together, so the form keeps its text when there is
        // no receiver.
        if(damageDetailRcvr != null) {
            damageDetailRcvr.saveDamage(currentAddressedDamage);
            damageDetailsSource.add(currentAddressedDamage);
            clearValues();
        }
    }

    /**
     * The message's string resource id doubles as the request type passed back to this listener,
     * whose callbacks do nothing.
     */
    private void errorDialog(int id, String title, String msg) {
        MessageUtils.showMessage(mActivity, this, id, title, msg,
                R.integer.priority_default_type);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only the add button is handled; the keyboard is hidden afterwards whether validation
            // passed or not.
            switch(view.getId()) {
            case R.id.manual_input_add_damage:
                getDamageDetails();
                hideKeyborad(mActivity);
                break;
            default:
                break;
            }

        }

    };

    @Override
    public void okButtonClicked(String resultExpecting, int requestType) {
      
    }

    @Override
    public void cancelButtonCLicked(int requestType) {
        
    }

    /**
     * @param damageDetailTransporter the damageDetailRcvr to set
     */
    public void setDamageDetailRcvr(DamageDetailTransporter damageDetailTransporter) {
        damageDetailRcvr = damageDetailTransporter;
    }
    
    /**
     * Does nothing when no view has focus, and any exception from the focus lookup or the input
     * method manager is swallowed.
     */
    public static void hideKeyborad(Activity activity) {
        try{
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        }catch(Exception e){
            
        }
    }

    /**
     * Built without a looper argument, so it uses the looper of the thread that constructs this
     * object, and the delayed focus changes run there.
     */
    private Handler handler = new Handler();
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       
        
    }

    /** Moves focus to the next field once the current one is filled. */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
       
        // One watcher serves all four fields, so the field is picked by focus rather than from s.
        // Location and type advance after 2 characters, severity after 1, and quantity hides the
        // keyboard after its first character, each 100 ms later. Example: typing "1" then "2" in
        // location moves focus to type shortly after the "2".
        if(mLoc.isFocused() && mLoc.getText().toString().length() == 2){
        	handler.postDelayed(new Runnable() {
  				
  				@Override
  				public void run() {
  					mType.requestFocus();				
  				}
  			}, 100);
          
        }
        if(mType.isFocused() && mType.getText().toString().length() == 2){
        	handler.postDelayed(new Runnable() {
  				
  				@Override
  				public void run() {
  					mSeve.requestFocus();				
  				}
  			}, 100);
            
        }
        if(mSeve.isFocused() && mSeve.getText().toString().length() == 1){
        	handler.postDelayed(new Runnable() {
  				
  				@Override
  				public void run() {
  					mQty.requestFocus();				
  				}
  			}, 100);
            
        }
        if(mQty.isFocused() && mQty.getText().toString().length() == 1){
        	handler.postDelayed(new Runnable() {
  				
  				@Override
  				public void run() {
  					hideKeyborad(mActivity);		
  				}
  			}, 100);           
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }

}
