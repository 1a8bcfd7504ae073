/*
 * Builds the witness page of the accident report as a stack of form blocks inflated into
 * mWitnessesView. A pair of checkboxes decides whether witnesses are entered, showing or hiding
 * the blocks. Saved witnesses from the activity's request come back as one block each; otherwise
 * one empty block is shown. getWitnessesValues reads every block, stops at the first missing
 * required field with a message, and passes the result to the activity through
 * setFourthFragmentValues. The add button runs that check first, so a new block appears only when
 * the existing ones are complete.
 */
package com.ralvarix.screens.accidentreport;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportWitness;
import com.ralvarix.util.PreTripUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccidentWitnessesFragment extends Fragment implements DialogListener
{
    /**
     * The two boxes act as a pair: the listener checks the other box whenever one is unchecked, so
     * one of them stays checked.
     */
    private CheckBox mNoWitnessesYes,mNoWitnessesNo;
    private ImageButton mMoreAddWitnessesBtn;

    private LinearLayout mWitnessesView;
    private List<AccidentReportWitness> mWitnessList;
    public static final String TAG=AccidentWitnessesFragment.class.getName();
    /**
     * Witnesses are keyed by the title text, such as "Witnesses 2". The map is rebuilt from the
     * visible blocks on each call.
     */
    private HashMap<String, AccidentReportWitness> mWitnessHashMap=new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView=inflater.inflate(R.layout.accident_witnesses_fragment,container,false);
        AccidentReportRequest mReportRequest=((AccidentMainActivity)getActivity()).getReportRequest();
        // Without a request from the activity there are no saved witnesses, and the list falls
        // back to empty.
        mWitnessList=mReportRequest!=null ? mReportRequest.getAccidentReportWitnessList() : null;
        if(mReportRequest==null)
            mReportRequest=new AccidentReportRequest();
        if(mWitnessList==null)
            mWitnessList=new ArrayList<>();
        init(mRootView);
        // When getNoWitnesses is false, the yes box is checked and the witness blocks are shown.
        // Otherwise the no box is checked and they are hidden.
        if(!mReportRequest.getNoWitnesses()) {
            mNoWitnessesYes.setChecked(true);
            mNoWitnessesNo.setChecked(false);
            mWitnessesView.setVisibility(View.VISIBLE);
            mMoreAddWitnessesBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            mNoWitnessesYes.setChecked(false);
            mNoWitnessesNo.setChecked(true);
            mWitnessesView.setVisibility(View.GONE);
            mMoreAddWitnessesBtn.setVisibility(View.GONE);
        }
        // Saved witnesses each get a block; otherwise a single empty block is shown so there is
        // always one to fill in.
        if(mWitnessList.size()>0)
            setAllWitnessesValues();
        else
            createWitnessesView(null);
        return mRootView;
    }

    private void init(View v)
    {
        mWitnessesView=(LinearLayout)v.findViewById(R.id.witnesses_view);
        mMoreAddWitnessesBtn=(ImageButton)v.findViewById(R.id.add_witness_btn);
        mNoWitnessesYes=(CheckBox)v.findViewById(R.id.no_witnesses_yes);
        mNoWitnessesNo=(CheckBox)v.findViewById(R.id.no_witnesses_no);
        mMoreAddWitnessesBtn.setOnClickListener(onClickListener);
        mNoWitnessesYes.setOnCheckedChangeListener(onCheckedChangeListener);
        mNoWitnessesNo.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Calling setChecked on the other box runs this listener again for that box, but only when its
     * state changes. For example, checking yes while no is checked hides the add button, then
     * unchecking no re-enters and shows it again, so the nested call decides the final visibility.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId())
            {
                case R.id.no_witnesses_yes:
                    if(isChecked)
                    {
                        mWitnessesView.setVisibility(View.VISIBLE);
                        mMoreAddWitnessesBtn.setVisibility(View.GONE);
                        mNoWitnessesYes.setChecked(true);
                        mNoWitnessesNo.setChecked(false);
                    }
                    else
                    {
                        mWitnessesView.setVisibility(View.GONE);
                        mNoWitnessesNo.setChecked(true);
                        mNoWitnessesYes.setChecked(false);
                    }
                    break;
                case R.id.no_witnesses_no:
                    if(isChecked)
                    {
                        mWitnessesView.setVisibility(View.GONE);
                        mMoreAddWitnessesBtn.setVisibility(View.GONE);
                        mNoWitnessesYes.setChecked(false);
                        mNoWitnessesNo.setChecked(true);
                    }
                    else
                    {
                        mWitnessesView.setVisibility(View.VISIBLE);
                        mMoreAddWitnessesBtn.setVisibility(View.VISIBLE);
                        mNoWitnessesNo.setChecked(false);
                        mNoWitnessesYes.setChecked(true);
                    }
                    break;
            }
        }
    };

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.remove_witness:
                    // Depends on the layout shape: the remove button sits in a row whose parent is
                    // the whole witness block.
                    LinearLayout mSubView= (LinearLayout) v.getParent();
                    if(mSubView!=null) {
                        LinearLayout mMainView = (LinearLayout) mSubView.getParent();
                        if(mMainView!=null)
                        {
                            mWitnessesView.removeView(mMainView);
                            mWitnessesView.invalidate();
                            // The count is lowered so the next block's title number follows on.
                            // The remaining titles are renumbered so every block keeps a distinct
                            // title and key in mWitnessHashMap.
                            mWitnessViewCount--;
                            renumberWitnessTitles();
                        }
                    }
                    break;
                case R.id.add_witness_btn:
                    // Checks and stores every block first, so an incomplete block shows its error
                    // instead of a new block being added.
                    String status=getWitnessesValues();
                    if(status.equals("Success"))
                        createWitnessesView(null);
                    else
                        showErrorDialog(status);
                    break;
            }
        }
    };

    /**
     * Number for the next block title, starting at 1; raised on each creation and lowered on each
     * removal.
     */
    private int mWitnessViewCount=1;
    private void createWitnessesView(AccidentReportWitness accidentReportWitness)
    {
        LinearLayout mSubView= (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.accident_witnesses_view,mWitnessesView,false);
        FloatingActionButton mRemoveBtn= (FloatingActionButton) mSubView.findViewById(R.id.remove_witness);
        EditText mPinCode=(EditText)mSubView.findViewById(R.id.witnesses_zip_edit);
        mPinCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        EditText mPhone=(EditText)mSubView.findViewById(R.id.witnesses_phone_no_edit);
        mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The first block in the container gets no remove button, so at least one block stays once
        // created.
        if(mWitnessesView.getChildCount()>0)
            mRemoveBtn.setVisibility(View.VISIBLE);
        else
            mRemoveBtn.setVisibility(View.GONE);
        mRemoveBtn.setOnClickListener(onClickListener);
        mWitnessesView.addView(mSubView);
        TextView mTitle= (TextView) mSubView.findViewById(R.id.witnesses_title);
        // Titles double as keys in mWitnessHashMap, so they must be distinct; for example the
        // third block created reads "<witnesses text> 3".
        mTitle.setText(getActivity().getString(R.string.witnesses)+" "+mWitnessViewCount);
        mWitnessViewCount++;
        // A null argument gives an empty block; otherwise each field is filled from the saved
        // witness.
        if(accidentReportWitness!=null)
        {
            EditText mName=(EditText)mSubView.findViewById(R.id.witnesses_name_edit);
            mName.setText(accidentReportWitness.getWitnessesName());
            EditText mAddress=(EditText)mSubView.findViewById(R.id.witnesses_address_edit);
            mAddress.setText(accidentReportWitness.getWitnessesAddress());
            EditText mAddress2=(EditText)mSubView.findViewById(R.id.witnesses_address2_edit);
            mAddress2.setText(accidentReportWitness.getWitnessesAddress2());
            EditText mCity=(EditText)mSubView.findViewById(R.id.witnesses_city_edit);
            mCity.setText(accidentReportWitness.getWitnessesCity());
            EditText mState=(EditText)mSubView.findViewById(R.id.witnesses_state_edit);
            mState.setText(accidentReportWitness.getWitnessesState());
            EditText mZip=(EditText)mSubView.findViewById(R.id.witnesses_zip_edit);
            mZip.setText(accidentReportWitness.getWitnessesZip());
            EditText mEmail=(EditText)mSubView.findViewById(R.id.witnesses_email_edit);
            mEmail.setText(accidentReportWitness.getWitnessesEmail());
            EditText mPhnNo=(EditText)mSubView.findViewById(R.id.witnesses_phone_no_edit);
            mPhnNo.setText(accidentReportWitness.getWitnessesPhoneNo());
            EditText mWorkPlace=(EditText)mSubView.findViewById(R.id.witnesses_work_place_edit);
            mWorkPlace.setText(accidentReportWitness.getWitnessesWorkplace());
        }
    }

    /**
     * Numbers the blocks by position. For example, removing the second of three leaves titles 1
     * and 2, and with the count lowered to 3 the next new block is 3.
     */
    private void renumberWitnessTitles()
    {
        for(int i=0;i<mWitnessesView.getChildCount();i++)
        {
            TextView mTitle=(TextView)mWitnessesView.getChildAt(i).findViewById(R.id.witnesses_title);
            mTitle.setText(getActivity().getString(R.string.witnesses)+" "+(i+1));
        }
    }

    private void showErrorDialog(String msg)
    {
        PreTripUtility.showMessage(getActivity(),this, R.string.warning_title, "Warning", msg, R.integer.priority_default_type);
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {

    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }

    /**
     * Returns an error message, "Success" or "Skip". Name, address, city, state, zip and phone are
     * required; second address line, email and workplace are optional. On an error nothing is sent
     * to the activity.
     */
    public String getWitnessesValues()
    {
        String mStatus="";
        if(mWitnessHashMap==null)
            mWitnessHashMap=new HashMap<>();
        // When "no" is not checked, every block is validated and stored. Otherwise an empty list
        // is sent with the flag true and "Skip" is returned.
        if(!mNoWitnessesNo.isChecked())
        {
            // Cleared so that blocks removed since the last call leave no entries behind.
            mWitnessHashMap.clear();
            for(int i=0;i<mWitnessesView.getChildCount();i++)
            {
                LinearLayout mMainView= (LinearLayout) mWitnessesView.getChildAt(i);
                // The block's title is its key, which is why titles are renumbered after a
                // removal.
                String hashKey=((TextView)mMainView.findViewById(R.id.witnesses_title)).getText().toString().trim();
                String name=((EditText)mMainView.findViewById(R.id.witnesses_name_edit)).getText().toString().trim();
                String address1=((EditText)mMainView.findViewById(R.id.witnesses_address_edit)).getText().toString().trim();
                String address2=((EditText)mMainView.findViewById(R.id.witnesses_address2_edit)).getText().toString().trim();
                String city=((EditText)mMainView.findViewById(R.id.witnesses_city_edit)).getText().toString().trim();
                String state=((EditText)mMainView.findViewById(R.id.witnesses_state_edit)).getText().toString().trim();
                String zip=((EditText)mMainView.findViewById(R.id.witnesses_zip_edit)).getText().toString().trim();
                String email=((EditText)mMainView.findViewById(R.id.witnesses_email_edit)).getText().toString().trim();
                String phone=((EditText)mMainView.findViewById(R.id.witnesses_phone_no_edit)).getText().toString().trim();
                String workPlace=((EditText)mMainView.findViewById(R.id.witnesses_work_place_edit)).getText().toString().trim();
                if(name.length()==0)
                    return "Please enter name";
                else if(address1.length()==0)
                    return "Please enter address";
                else if(city.length()==0)
                    return "Please enter city";
                else if(state.length()==0)
                    return "Please enter state";
                else if(zip.length()==0)
                    return "Please enter zip";
                else if(phone.length()==0)
                    return "Please phone number";
                AccidentReportWitness witness=new AccidentReportWitness();
                witness.setWitnessesName(name);
                witness.setWitnessesAddress(address1);
                witness.setWitnessesAddress2(address2);
                witness.setWitnessesCity(city);
                witness.setWitnessesState(state);
                witness.setWitnessesZip(zip);
                witness.setWitnessesEmail(email);
                witness.setWitnessesPhoneNo(phone);
                witness.setWitnessesWorkplace(workPlace);
                // Every branch ends in put, which replaces any entry under the same title.
                if(mWitnessHashMap.size()>0)
                {
                    if(!mWitnessHashMap.containsKey(hashKey))
                        mWitnessHashMap.put(hashKey,witness);
                    else
                        mWitnessHashMap.put(hashKey,witness);
                }
                else
                    mWitnessHashMap.put(hashKey,witness);
            }
            ((AccidentMainActivity)getActivity()).setFourthFragmentValues(false, new ArrayList<>(mWitnessHashMap.values()));
            // The map values are sent, and they hold only the visible blocks.
            mStatus="Success";
        }
        else
        {
            ((AccidentMainActivity)getActivity()).setFourthFragmentValues(true, new ArrayList<>());
            mStatus="Skip";
        }
        return mStatus;
    }

    /**
     * Creates one block per saved witness in list order, numbered on from mWitnessViewCount.
     */
    private void setAllWitnessesValues()
    {
        for(AccidentReportWitness accidentReportWitness:mWitnessList)
        {
            createWitnessesView(accidentReportWitness);
        }
    }
}
