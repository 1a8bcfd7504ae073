/*
 * Runs a multi-step accident report wizard in one frame, showing one fragment per step and
 * gathering every step's answers into a single AccidentReportRequest. The Next and Back buttons
 * and the system back key pick the following or previous step from the class of the current
 * fragment. Moving forward first asks that fragment to validate, which returns "Success",
 * sometimes "Skip", or a message shown in a warning dialog. Each setter that stores step data
 * rewrites a JSON draft keyed by the driver id, which onCreate reloads. Finish uploads the
 * request, and a zero error code shows a success message and deletes the draft.
 */
package com.ralvarix.screens.accidentreport;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvarix.ATLIApplication;
import com.ralvarix.BaseFragmentActivity;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.accidentrequest.AccidentPersonDetails;
import com.ralvarix.requestmodel.accidentrequest.AccidentPersonKilledDetails;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportVehicleInfo;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportWitness;
import com.ralvarix.requestmodel.accidentrequest.AccidentRequestBase;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.accidentreport.modelclass.AccidentDataModelClass;
import com.ralvarix.screens.accidentreport.modelclass.AccidentInvestigationModelClass;
import com.ralvarix.screens.accidentreport.modelclass.AccidentVehicleDescriptionModelClass;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.AccidentUtils;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own dialog listener, click listener and web-service response listener, so the
 * warnings, the success message and the upload reply all call back into this class.
 */
public class AccidentMainActivity extends BaseFragmentActivity implements DialogListener, ResponseListener, View.OnClickListener
{
    /**
     * Next shows on every step except the signature step, where Finish takes its place; Back is
     * hidden again whenever the wizard returns to the driver step.
     */
    private ImageView mNextBtn, mBackBtn, mFinishBtn;
    /**
     * Starts as an empty request so the setters always have a target; onCreate replaces it with
     * the saved draft when one is found.
     */
    private AccidentReportRequest mReportRequest = new AccidentReportRequest();

    /**
     * Filled from the local login table by collectDriverDetails, which turns a missing value into
     * an empty string rather than null.
     */
    private String driverId = null;
    private String driverName = null;
    private String driverType = null;
    private String driverRef = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accident_main_activity);
        init();
        // Driver details must be read before the draft lookup, because the draft is keyed by the
        // driver id.
        collectDriverDetails();
        AccidentReportRequest data = AccidentUtils.readJSONFile(getDriverId());
        if (data != null)
            mReportRequest = data;
        // Always opens on the driver information step, even when a draft was restored.
        commonFragmentCall("", AccidentDriverInfoFragment.TAG);
    }

    private void init()
    {
        mNextBtn = findViewById(R.id.accident_next_btn);
        mBackBtn = findViewById(R.id.accident_back_btn);
        mFinishBtn = findViewById(R.id.accident_finish_btn);
        mBackBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
    }

    private void showErrorDialog(String msg)
    {
        // Hides any progress spinner first so it does not stay over the warning.
        hideProgres();
        // The warning title id also serves as the dialog identifier; okButtonClicked acts only on
        // the upload-success id, so dismissing a warning does nothing more.
        PreTripUtility.showMessage(this, this, R.string.warning_title, getString(R.string.warning_title), msg, R.integer.priority_default_type);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.accident_back_btn:
                backBtnClick();
                break;
            case R.id.accident_finish_btn:
            {
                // Finish is made visible only on entering the signature step, so the current
                // fragment is expected to be AccidentSignatureFragment; its check returns
                // "Success" or the message to show.
                String str = ((AccidentSignatureFragment) getCurrentFragment()).getAllAccidentValues();
                if (str.equals("Success"))
                {
                    if (mReportRequest != null)
                    {
                        // The spinner stays up until onResponseReceived hides it.
                        showProgres();
                        AccidentRequestBase base = new AccidentRequestBase();
                        base.setAccidentReportRequest(mReportRequest);
                        RequestManager requestManager = new RequestManager();
                        // Sends the whole request wrapped in AccidentRequestBase; the reply comes
                        // back to onResponseReceived under ACCIDENT_REPORT_REQUEST.
                        requestManager.baseReq(this, WSConstants.ACCIDENT_REPORT_REQUEST, base);
                    }
                }
                else
                    showErrorDialog(str);
                break;
            }
            case R.id.accident_next_btn:
                nextBtnClick();
                break;
        }
    }

    /**
     * Moves forward one step, in the order driver info, description, diagram, vehicle info,
     * witnesses, accident data, investigation, signature, and only after the current step
     * validates; on the signature step nothing happens.
     */
    private void nextBtnClick()
    {
        if (getCurrentFragment() instanceof AccidentDriverInfoFragment)
        {
            AccidentReportRequest data = ((AccidentDriverInfoFragment) getCurrentFragment()).getAllDetails();
            // A null result keeps the wizard on the driver step, and no dialog is shown from here.
            if (data != null)
            {
                setFirstFragmentValues(data);
                // Back becomes available once the wizard leaves the first step.
                mBackBtn.setVisibility(View.VISIBLE);
                commonFragmentCall("", AccidentDescriptionFragment.TAG);
            }
        }
        else if (getCurrentFragment() instanceof AccidentDescriptionFragment)
        {
            String data = ((AccidentDescriptionFragment) getCurrentFragment()).getDescription();
            // A null or empty description blocks the step.
            if (data != null && !data.isEmpty())
            {
                setSecondFragmentValues(data);
                commonFragmentCall("", AccidentDrawDiagramFragment.TAG);
            }
            else showErrorDialog("Please fill any accident description");
        }
        else if (getCurrentFragment() instanceof AccidentDrawDiagramFragment)
        {
            String str = ((AccidentDrawDiagramFragment) getCurrentFragment()).getDraw();
            if (!str.equals("Success"))
                showErrorDialog(str);
            else
                commonFragmentCall("", AccidentVehicleInfoFragment.TAG);
        }
        else if (getCurrentFragment() instanceof AccidentVehicleInfoFragment)
        {
            String str = ((AccidentVehicleInfoFragment) getCurrentFragment()).saveVehicleData();
            // Vehicle info, and witnesses below, may also answer "Skip", which advances without an
            // error.
            if (str.equals("Success") || str.equals("Skip"))
                commonFragmentCall("", AccidentWitnessesFragment.TAG);
            else
                showErrorDialog(str);
        }
        else if (getCurrentFragment() instanceof AccidentWitnessesFragment)
        {
            String str = ((AccidentWitnessesFragment) getCurrentFragment()).getWitnessesValues();
            if (str.equals("Success") || str.equals("Skip"))
                commonFragmentCall("", AccidentDataFragment.TAG);
            else
                showErrorDialog(str);
        }
        else if (getCurrentFragment() instanceof AccidentDataFragment)
        {
            String str = ((AccidentDataFragment) getCurrentFragment()).getAccidentData();
            if (str.equals("Success"))
                commonFragmentCall("", AccidentInvestigationFragment.TAG);
            else
                showErrorDialog(str);
        }
        else if (getCurrentFragment() instanceof AccidentInvestigationFragment)
        {
            String str = ((AccidentInvestigationFragment) getCurrentFragment()).checkAllFieldIsValid();
            if (str.equals("Success"))
            {
                // Entering the signature step swaps Next for Finish; leaving that step backwards
                // swaps them back.
                mNextBtn.setVisibility(View.GONE);
                mFinishBtn.setVisibility(View.VISIBLE);
                commonFragmentCall("", AccidentSignatureFragment.TAG);
            }
            else
                showErrorDialog(str);
        }
    }

    /**
     * Mirrors onBackPressed for every step except the first, where the on-screen Back button is
     * hidden and this method does nothing.
     */
    private void backBtnClick()
    {
        if (getCurrentFragment() instanceof AccidentDescriptionFragment)
        {
            mBackBtn.setVisibility(View.GONE);
            commonFragmentCall("", AccidentDriverInfoFragment.TAG);
        }
        else if (getCurrentFragment() instanceof AccidentDrawDiagramFragment)
            commonFragmentCall("", AccidentDescriptionFragment.TAG);
        else if (getCurrentFragment() instanceof AccidentVehicleInfoFragment)
        {
            commonFragmentCall("", AccidentDrawDiagramFragment.TAG);
        }
        else if (getCurrentFragment() instanceof AccidentWitnessesFragment)
        {
            commonFragmentCall("", AccidentVehicleInfoFragment.TAG);
        }
        else if (getCurrentFragment() instanceof AccidentDataFragment)
            commonFragmentCall("", AccidentWitnessesFragment.TAG);
        else if (getCurrentFragment() instanceof AccidentInvestigationFragment)
            commonFragmentCall("", AccidentDataFragment.TAG);
        else if (getCurrentFragment() instanceof AccidentSignatureFragment)
        {
            mNextBtn.setVisibility(View.VISIBLE);
            mFinishBtn.setVisibility(View.GONE);
            commonFragmentCall("", AccidentInvestigationFragment.TAG);
        }
    }

    /**
     * The system back key walks the wizard one step backwards rather than popping the fragment
     * back stack; only on the first step does it leave the activity.
     */
    @Override
    public void onBackPressed()
    {
        if (getCurrentFragment() instanceof AccidentDriverInfoFragment)
        {
            finish();
            super.onBackPressed();
        }
        else if (getCurrentFragment() instanceof AccidentDescriptionFragment)
        {
            mBackBtn.setVisibility(View.GONE);
            commonFragmentCall("", AccidentDriverInfoFragment.TAG);
        }
        else if (getCurrentFragment() instanceof AccidentDrawDiagramFragment)
            commonFragmentCall("", AccidentDescriptionFragment.TAG);
        else if (getCurrentFragment() instanceof AccidentVehicleInfoFragment)
        {
            commonFragmentCall("", AccidentDrawDiagramFragment.TAG);
        }
        else if (getCurrentFragment() instanceof AccidentWitnessesFragment)
        {
            commonFragmentCall("", AccidentVehicleInfoFragment.TAG);
        }
        else if (getCurrentFragment() instanceof AccidentDataFragment)
            commonFragmentCall("", AccidentWitnessesFragment.TAG);
        else if (getCurrentFragment() instanceof AccidentInvestigationFragment)
            commonFragmentCall("", AccidentDataFragment.TAG);
        else if (getCurrentFragment() instanceof AccidentSignatureFragment)
        {
            mNextBtn.setVisibility(View.VISIBLE);
            mFinishBtn.setVisibility(View.GONE);
            commonFragmentCall("", AccidentInvestigationFragment.TAG);
        }
    }

    /**
     * The current step is whichever fragment sits in the wizard frame, and the navigation methods
     * branch on its class.
     */
    private Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(R.id.accident_frame_layout);
    }

    private void clearBackStack()
    {
        FragmentManager fragmentM = getSupportFragmentManager();
        // The count is read once, so this pops exactly as many entries as existed when the loop
        // began.
        for (int i = 0, count = fragmentM.getBackStackEntryCount(); i < count; i++)
            fragmentM.popBackStackImmediate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        try
        {
            super.onConfigurationChanged(newConfig);
            // Forwards the change to the visible step; any exception, such as there being no
            // fragment in the frame yet, is only logged.
            getCurrentFragment().onConfigurationChanged(newConfig);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Calling the fragments by using this common fragment call method
    private void commonFragmentCall(String Title, String fragmentTag)
    {
        // Both pops empty the back stack before the new step is added, so earlier steps are not
        // kept there; going back rebuilds the previous step through this same method.
        getSupportFragmentManager().popBackStack();
        clearBackStack();
        // Passing false reuses a fragment the manager still holds under this tag before a new
        // instance is created.
        Fragment mFragment = getFragmentInstance(this, fragmentTag, false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.accident_frame_layout, mFragment, fragmentTag);
        ft.addToBackStack(null);
        ft.commit();
        // Clears any spinner left over from an earlier action each time the step changes.
        hideProgres();
    }

    /**
     * Returns null for a null or empty tag, or on API 17 and later when the activity is null,
     * destroyed or finishing.
     */
    public android.support.v4.app.Fragment getFragmentInstance(FragmentActivity mActivity, String tag, boolean isAlwaysNew)
    {
        android.support.v4.app.Fragment mFragment = null;
        if (tag == null || tag.isEmpty() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing())))
            return mFragment;
        if (!isAlwaysNew)
            mFragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (mFragment == null)
        {
            try
            {
                // The tag also serves as the class name, so a fragment's TAG must be its fully
                // qualified class name for this reflective creation to work; any failure is logged
                // and null is returned.
                Class<?> cls = Class.forName(tag);
                mFragment = (android.support.v4.app.Fragment) cls.newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return mFragment;
    }

    /**
     * Copies only the driver step's fields, so values of later steps from a restored draft are
     * kept, then rewrites the draft.
     */
    public void setFirstFragmentValues(AccidentReportRequest firstFragmentValues)
    {
        mReportRequest.setDriverName(firstFragmentValues.getDriverName());
        mReportRequest.setAccidentDate(firstFragmentValues.getAccidentDate());
        mReportRequest.setTruckNo(firstFragmentValues.getTruckNo());
        mReportRequest.setTerminal(firstFragmentValues.getTerminal());
        mReportRequest.setTrailerNo(firstFragmentValues.getTrailerNo());
        mReportRequest.setAccidentLocation(firstFragmentValues.getAccidentLocation());
        mReportRequest.setLatitude(firstFragmentValues.getLatitude());
        mReportRequest.setLongitude(firstFragmentValues.getLongitude());
        createJsonFile();
    }

    public void setSecondFragmentValues(String data)
    {
        mReportRequest.setAccidentDescription(data);
        createJsonFile();
    }

    public void setDiagramValues(String diagram)
    {
        mReportRequest.setDiagramImageByte(diagram);
        createJsonFile();
    }

    public void setThirdFragmentVehicleInfoValues(List<AccidentReportVehicleInfo> data)
    {
        mReportRequest.setAccidentReportVehicleInfoList(data);
        createJsonFile();
    }

    /**
     * A null model is ignored and leaves the draft untouched, as in the other model setters.
     */
    public void setThirdFragmentDefectDetails(AccidentVehicleDescriptionModelClass data)
    {
        if (data != null)
        {
            mReportRequest.setMechanicalDefects(data.getMechanicalDefects());
            mReportRequest.setMechanicalDescription(data.getMechanicalDescription());
            mReportRequest.setSoloIncident(data.getSoloIncident());
            mReportRequest.setWearBelts(data.getWearBelts());
            createJsonFile();
        }
    }

    public void setFourthFragmentValues(boolean bool, List<AccidentReportWitness> data)
    {
        mReportRequest.setNoWitnesses(bool);
        mReportRequest.setAccidentReportWitnessList(data);
        createJsonFile();
    }

    public void setSixthFragmentValues(AccidentInvestigationModelClass data)
    {
        if (data != null)
        {
            mReportRequest.setDepartment(data.getDepartment());
            mReportRequest.setBadgeNo(data.getBadgeNo());
            mReportRequest.setInvesticationOfficer(data.getInvesticationOfficer());
            mReportRequest.setCitedName(data.getCitedName());
            mReportRequest.setInvestigation(data.getInvestigation());
            mReportRequest.setCitationIssue(data.getIscitationIssue());
            mReportRequest.setCharges(data.getCharges());
            createJsonFile();
        }
    }

    public void setAccidentDataValues(AccidentDataModelClass data)
    {
        if (data != null)
        {
            mReportRequest.setAccidentDataDate(data.getAccidentDataDate());
            mReportRequest.setAccidentDataTime(data.getAccidentDataTime());
            mReportRequest.setAccidentDataAddress(data.getAccidentDataAddress());
            mReportRequest.setAccidentDataCity(data.getAccidentDataCity());
            mReportRequest.setAccidentDataState(data.getAccidentDataState());
            mReportRequest.setAccidentDataZip(data.getAccidentDataZip());
            mReportRequest.setAccidentDataAddress2(data.getAccidentDataAddress2());
            mReportRequest.setKilled(data.isPersonKilled());
            mReportRequest.setAccidentDataRoadway(data.getAccidentDataRoadway());
            mReportRequest.setAccidentDataLandmark(data.getAccidentDataLandmark());
            mReportRequest.setMedicalTreatment(data.isMedicalTreatment());
            createJsonFile();
        }
    }

    public void setPersonKilledDetails(List<AccidentPersonKilledDetails> data)
    {
        mReportRequest.setPersonKilledList(data);
        createJsonFile();
    }

    public void setPersonDetails(ArrayList<AccidentPersonDetails> data)
    {
        mReportRequest.setAccidentPersonDetails(data);
        createJsonFile();
    }

    /**
     * Takes only the signature image and the photo list from the passed request; its other fields
     * are ignored.
     */
    public void setAccidentSign(AccidentReportRequest data)
    {
        if (data != null)
        {
            mReportRequest.setSignImageByte(data.getSignImageByte());
            mReportRequest.setAccidentReportImageList(data.getAccidentReportImageList());
            createJsonFile();
        }
    }

    /**
     * Reads the login columns in the listed order, so indexes 0, 1, 4 and 5 give the driver id,
     * name, type and reference.
     */
    private void collectDriverDetails()
    {
        LocalDBStorage dbStorage = new LocalDBStorage(this);
        String columId[] = new String[]{"User_Id", "User_Name", "Truck_Id", "Trailer_Id", "User_Type", "User_Ref"};
        String[] result = dbStorage.getValues("login", columId, null, null);
        // Fewer than five values only shows a toast; the method carries on regardless.
        if (5 > (result != null ? result.length : 0))
            Toast.makeText(this, "No driver details", Toast.LENGTH_LONG).show();
        driverId = result != null ? result[0] : null;
        // Null values become empty strings, so later file names and requests are built from ""
        // instead of null.
        if (driverId == null)
            setDriverId("");
        driverName = result != null ? result[1] : null;
        if (driverName == null)
            setDriverName("");
        driverType = result != null ? result[4] : null;
        if (driverType == null)
            setDriverType("");
        driverRef = result != null ? result[5] : null;
        if (driverRef == null)
            setDriverRef("");
    }

    public AccidentReportRequest getReportRequest()
    {
        return mReportRequest;
    }

    /**
     * Replaces the whole request without writing the draft; the next setter call writes it.
     */
    public void setReportRequest(AccidentReportRequest mReportRequest)
    {
        this.mReportRequest = mReportRequest;
    }

    public String getDriverId()
    {
        return driverId;
    }

    public void setDriverId(String driverId)
    {
        this.driverId = driverId;
    }

    public String getDriverName()
    {
        return driverName;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = driverName;
    }

    public String getDriverType()
    {
        return driverType;
    }

    public void setDriverType(String driverType)
    {
        this.driverType = driverType;
    }

    public String getDriverRef()
    {
        return driverRef;
    }

    public void setDriverRef(String driverRef)
    {
        this.driverRef = driverRef;
    }

    /**
     * Acts only on the upload-success message: acknowledging it runs the back-key logic and then
     * finishes the activity.
     */
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier)
    {
        switch (dialogIdentifier)
        {
            case R.string.accident_upload_success:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier)
    {

    }

    /**
     * Only the accident upload reply is handled, and ValidateResponse decides whether it is usable
     * before it is cast to ResponseHeader.
     */
    @Override
    public void onResponseReceived(Object response, int requestType)
    {
        switch (requestType)
        {
            case WSConstants.ACCIDENT_REPORT_REQUEST:
                hideProgres();
                if (Utility.ValidateResponse(this, this, response, requestType))
                {
                    ResponseHeader data = (ResponseHeader) response;
                    // An error code of 0 marks a successful upload; any other code leaves the
                    // draft on disk.
                    if (data.getErrorCode() == 0)
                    {
                        PreTripUtility.showMessage(this, this, R.string.accident_upload_success, ATLIApplication.getContext().getResources()
                                .getString(R.string.success_accident), ATLIApplication.getContext().getResources().getString(R.string.accident_upload_success)
                                , R.integer.priority_default_type);
                        // The path is the accident photo folder, the driver id and
                        // "_accident.json"; a driver id of 42 gives "42_accident.json", and an
                        // empty id gives "_accident.json".
                        File draftFile = new File(Utility.getAccidentPhotoPath() + File.separator + getDriverId() +
                                "_accident.json");
                        if (draftFile.exists())
                        {
                            try
                            {
                                File file = draftFile.getCanonicalFile();
                                file.delete();
                                // If deleting the canonical file did not remove it, the name is
                                // also tried through Context.deleteFile, which looks in the app's
                                // private files folder.
                                if (draftFile.exists())
                                    getApplicationContext().deleteFile(draftFile.getName());
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Serializes the request with Gson inside the same AccidentRequestBase wrapper the upload
     * uses, then parses the text into a JSONObject for AccidentUtils; a parse failure is logged
     * and no draft is written.
     */
    private void createJsonFile()
    {
        if (mReportRequest != null)
        {
            AccidentRequestBase base = new AccidentRequestBase();
            base.setAccidentReportRequest(mReportRequest);
            JSONObject jsonObject = null;
            Gson gson = new GsonBuilder().create();
            String stringResult = gson.toJson(base);
            try
            {
                jsonObject = new JSONObject(stringResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (jsonObject != null)
                AccidentUtils.createJSONFile(jsonObject, getDriverId());
        }
    }

    /**
     * Reloads the diagram step through the usual step switch.
     */
    public void callNewDrawFragment()
    {
        commonFragmentCall("", AccidentDrawDiagramFragment.TAG);
    }
}
