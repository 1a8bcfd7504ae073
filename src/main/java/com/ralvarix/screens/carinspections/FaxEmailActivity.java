/*
 * Lets the driver pick or type an email address and a three-part fax number for the current load's
 * origin or destination, then saves them. onCreate reads the load and assignment ids, picks origin
 * or destination mode, and fills the spinners from the load held by CommonManager. If the load has
 * neither email nor fax, the screen falls back to saved contacts or asks the backend for them
 * after a warning dialog. On OK, the input is checked, written to the load and the local database,
 * and stored as a new contact when it differs from the selected spinner entry. The result intent
 * reports 1 for OK and 0 for cancel.
 */
package com.ralvarix.screens.carinspections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.requestmodel.ContactLocation;
import com.ralvarix.requestmodel.ContactLocationPojo;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.ContactDetails;
import com.ralvarix.responsemodel.ContactDetailsRS;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaxEmailActivity extends BaseActivity  implements ResponseListener,DBListener,DialogListener,View.OnClickListener{
	
	//Global Variables
	private Spinner mNameSpinner;
	private Spinner mEmailSpinner;
	private Spinner mFaxSpinner;
	private EditText mNameHolder;
	private EditText mEmailHolder;
	private EditText mFax1Holder;
	private EditText mFax2Holder;
	private EditText mFax3Holder;
	/**
	 * Last successful contacts response; kept across recreation through onSaveInstanceState so the
	 * contacts survive without a second request.
	 */
	private ContactDetailsRS mContactDetailsRS;
	private ImageButton mOk;
	private ImageButton mCancel;
	/**
	 * Load and assignment ids from the launching intent; they select the Load in CommonManager and
	 * are matched against dropped-load notifications.
	 */
	private int mLoadNumber;
	private int mAssignId;
	private String mLocation;
	private String mDesLocation;
	/**
	 * True when the intent's is_origin flag is false or missing, so a missing flag means
	 * destination mode.
	 */
	private boolean mIsDestination=false;
	/**
	 * Cleared when contacts are restored from saved state, so the no-contact warning dialog is not
	 * shown a second time after recreation.
	 */
	private boolean mIsShowDialog=true;
	/**
	 * Static cache of fetched contacts keyed by location reference, shared by every instance of
	 * this screen so a later visit to the same location can skip the web request.
	 */
	private static HashMap<String, List<ContactDetails>> contactsHash=new HashMap<String, List<ContactDetails>>();
	
	private CommonManager  mCommonManagerobj=null ;
	/**
	 * Digit counts of the three fax fields; 3 + 3 + 4 = 10, the total the OK validation requires.
	 */
	private final static int MAX_FAX1_COUNT = 3;
	private final static int MAX_FAX2_COUNT = 3;
	private final static int MAX_FAX3_COUNT = 4;
	private final String CONTACTS="contacts";  
	
	/**
	 * Load being edited; set only by getOriginValues or getDestinationValues, and okButtonClick
	 * writes through it, so it must be set before OK is handled.
	 */
	private Load mLoad;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fax_email);
		setCustomTitleBar(getString(R.string.fax_email_title));
		// A restored contacts response means the dialog was already handled before recreation.
		if(null!=savedInstanceState && savedInstanceState.containsKey(CONTACTS))
		{
			mIsShowDialog=false;
			mContactDetailsRS=(ContactDetailsRS) savedInstanceState.get(CONTACTS);
		}
		
		// Intent data must be read before the spinners are filled, because it decides origin or
		// destination mode and which load to use.
		getDataFromBundle(getIntent().getExtras());
		initViews();
		
		setInitialValuesToSpinners();
	} 
	
	/*
	 * GET the data from bundle which is received from previous activities
	 */
	private void getDataFromBundle(Bundle bundle)
	{
		if(null!=bundle)
		{
			mLoadNumber=bundle.getInt(getString(R.string.selected_load_id_key));
			mAssignId=bundle.getInt(getString(R.string.selected_assignment_id_key));
			
			
			// The location string is read from the intent's extras, which is the same bundle
			// passed in here.
			mIsDestination=!bundle.getBoolean(getString(R.string.is_origin));
			if(bundle.containsKey(getString(R.string.location_key)))
			{
				if(mIsDestination)
					mDesLocation=getIntent().getStringExtra(getString(R.string.location_key));
				else
					mLocation=getIntent().getStringExtra(getString(R.string.location_key));
			}
		}
	}
	
	/*
	 * This method will show info dialog regarding NO Email/fax contacts available from backend
	 */
	private void getContactsDialog() 
	{
		// The dialog uses its string resource id as the identifier, so okButtonClicked can tell
		// origin from destination by that id.
		int warningStringResId=R.string.no_contact_info_dialog;
		if(mIsDestination)
			warningStringResId=R.string.no_contact_info_dialog_des;
		
		PreTripUtility.showMessage(this,this,warningStringResId , getString(R.string.title_warning), getString(warningStringResId),
				R.integer.priority_default_type);
	}
	
	/*
	 * This method will send request to backend to get Contacts(Name,Email Fax) for the given location
	 */
	private void sendGetContactsWS(String contactLocation)
	{
		// The request carries only the location reference; the reply reaches onResponseReceived
		// with request type GET_CONTACT_RQ.
		ContactLocationPojo contactLocationPojo=new ContactLocationPojo();
		ContactLocation location=new ContactLocation();
		location.setLocationRef(contactLocation);
		contactLocationPojo.setContactLocation(location);
		
		// Progress stays visible until onResponseReceived calls hideProgress.
		showProgres();
		RequestManager requestManager=new RequestManager();
		requestManager.baseReq(this,WSConstants.GET_CONTACT_RQ,contactLocationPojo);
		
	}
	
	/*
	 * This method will populate data regarding selected,same type of load origin/destination 
	 * according to instance data
	 */
	private void setInitialValuesToSpinners()
	{
		//check if Origin or Destination activity
		String[] data=null;
		// Returns null when assignment details are not loaded yet; a DB load then starts, and
		// onDBReceived calls this method again.
		if(!mIsDestination)
			data=getOriginValues();
		else
			data=getDestinationValues();
		
		if(null!=data)
		{
			// Contacts are offered only when the load has neither an email nor a fax; a name alone
			// does not count.
			if((data[1]==null || data[1].isEmpty())&&(data[2]==null || data[2].isEmpty()))
			{
				// Uses contacts restored from saved state if there are any; otherwise the warning
				// dialog leads to the cache or a web request.
				if(null!=mContactDetailsRS && mContactDetailsRS.getContactDetailsList().size()>0)
				 {
					setSpinners(mContactDetailsRS.getContactDetailsList());
				 }
				else
				{
					if(mIsShowDialog)
					getContactsDialog();
				}
			}
		}
		// Each field the load already holds becomes a single-entry spinner, and its text box is
		// filled from it; each empty field has its spinner hidden.
		if(null!=data)
		{
			if(null!=data[0] && data[0].length()>0)
			{
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,new String[]{data[0]}); 
			mNameSpinner.setAdapter(spinnerArrayAdapter);
			// The listeners set in initViews also copy the selection, but the holder is set here
			// directly so the text is in place at once.
			mNameHolder.setText(mNameSpinner.getSelectedItem().toString().trim());
			}
			else
			{
				mNameSpinner.setVisibility(View.GONE);
			}
			
			if(null!=data[1]&& data[1].length()>0)
			{
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,new String[]{data[1]}); 
			mEmailSpinner.setAdapter(spinnerArrayAdapter);
			mEmailHolder.setText(mEmailSpinner.getSelectedItem().toString().trim());
			}
			else
			{
				mEmailSpinner.setVisibility(View.GONE);
			}
			if(null!=data[2] && data[2].length()>0)
			{
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,new String[]{data[2]}); 
			mFaxSpinner.setAdapter(spinnerArrayAdapter);
			// Splits the one fax entry into the three fax boxes.
			setFaxText();
			}
			else
			{
				mFaxSpinner.setVisibility(View.GONE);
			}			
		}
	}

	/*
	 * This method will execute email validation
	 */
	private boolean singleEmailValidation(String email_address)
	{	
		// Null or empty input is invalid.
		boolean email_is_valid=false;
		if(null!=email_address && !email_address.isEmpty()){
		// Requires a local part, an @, a domain, a dot and a 2 to 4 letter suffix, all matched
		// against the whole string.
		String  regEx = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		Pattern pattObj = Pattern.compile(regEx);
		Matcher matcherObj = pattObj.matcher(email_address);
		if(matcherObj.matches())
		{
			
			email_is_valid=true;
		}
		}
		return email_is_valid;
	}
	
	/*
	 * This method will return Email/Fax for Selected Load Destination from OBJECT
	 */
	private String[] getDestinationValues()
	{
		// Index 0 holds the name, 1 the email and 2 the fax.
		String[] data=new String[3];
		mCommonManagerobj=CommonManager.getInstance();
		// Assignment details may not be in memory yet, for example after the process was
		// restarted.
		if(mCommonManagerobj.get_assignmentDetails()!=null)
		{
			mLoad=mCommonManagerobj.getLoadInDriverAssignment(mAssignId,mLoadNumber);
			data[0]=mLoad.getDestinationContactName();
			data[1]=mLoad.getDestinationContactEmail();
			data[2]=mLoad.getDestinationContactFax();	
		}
		else
		{
			// getData loads asynchronously and reports back through onDBReceived; the null return
			// tells the caller to skip filling the spinners for now.
			showProgres();
			mCommonManagerobj.getData(this);
			data=null;
		}
		return data;
	}
	
	/*
	 * Save the fetched contacts across recreation
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Stores only the contacts response; the load and the field values are rebuilt from the
		// intent and CommonManager.
		outState.putSerializable(CONTACTS, mContactDetailsRS);
		super.onSaveInstanceState(outState);
	}
	
	/*
	 * This method will return Email/Fax for Selected Load Origin from OBJECT
	 */
	private String[] getOriginValues()
	{
	// Mirrors getDestinationValues but reads the origin contact fields of the same load.
	String[] data=new String[3];
	mCommonManagerobj=CommonManager.getInstance();
	if(mCommonManagerobj.get_assignmentDetails()!=null)
	{
		mLoad=mCommonManagerobj.getLoadInDriverAssignment(mAssignId,mLoadNumber);
		data[0]=mLoad.getOriginContactName();
		data[1]=mLoad.getOriginContactEmail();
		data[2]=mLoad.getOriginContactFax();
		
	}
	else
	{
		showProgres();
		mCommonManagerobj.getData(this);
		data=null;
	}
	return data;
	}
	
	/*
	 * Initialize elements
	 */
	private void initViews()
	{
		// Listeners are attached here, so later code may rely on the spinners and holders
		// existing.
		mOk=(ImageButton)findViewById(R.id.ok);
		mOk.setOnClickListener(this);
		mCancel=(ImageButton)findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);
		
		mNameSpinner=(Spinner)findViewById(R.id.fax_email_name_spinner); 
		mEmailSpinner=(Spinner)findViewById(R.id.fax_email_email_spinner); 
		mFaxSpinner=(Spinner)findViewById(R.id.fax_email_fax_spinner); 
		
		//Name spinner select
		setNameSpinnerHolderCondition();
		//Email spinner select
		setEmailSpinnerHolderCondition();
		
		//Fax spinner select
		setFaxSpinnerHolderCondition();
		
		// The holders start empty; setInitialValuesToSpinners runs after this and fills them.
		mNameHolder=(EditText)findViewById(R.id.fax_email_name_holder);
		mNameHolder.setText("");
		mEmailHolder=(EditText)findViewById(R.id.fax_email_email_holder);
		mEmailHolder.setText("");
		mFax1Holder=(EditText)findViewById(R.id.fax_email_fax1_holder);
		mFax1Holder.setText("");
		mFax2Holder=(EditText)findViewById(R.id.fax_email_fax2_holder);
		mFax2Holder.setText("");
		mFax3Holder=(EditText)findViewById(R.id.fax_email_fax3_holder);
		mFax3Holder.setText("");
		
		// One shared watcher serves all three fax boxes and moves focus forward as each box fills.
		mFax1Holder.addTextChangedListener(generalTextWatcher);
		mFax2Holder.addTextChangedListener(generalTextWatcher);
		mFax3Holder.addTextChangedListener(generalTextWatcher);
		
	}

	/*
	 * Button Press Listener
	 (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Both buttons finish the screen; only OK validates and saves.
		switch (v.getId()) {
		case R.id.ok:
			okButtonClick();
			break;
		case R.id.cancel:
			cancelButtonClick();
			break;
		default:
			break;
		}
	}
	
	/*
	 * Set the Condition for Fax Number selection
	 */
	private void setFaxSpinnerHolderCondition() {
		// Picking a fax entry splits it into the three fax boxes.
		mFaxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				setFaxText();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
	

	}
	
	/*
	 * Set the Condition for Email id selection
	 */
	private void setEmailSpinnerHolderCondition()
	{
		// Picking an email copies it, trimmed, into the editable email box.
		mEmailSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mEmailHolder.setText(mEmailSpinner.getSelectedItem().toString().trim());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}

	/*
	 * Set the Condition for Name Selection
	 */
	private void setNameSpinnerHolderCondition()
	{
		
		// Picking a name copies it, trimmed, into the editable name box.
		mNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mNameHolder.setText(mNameSpinner.getSelectedItem().toString().trim());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}

	private void okButtonClick() 
	{
		System.out.println(" email: "+mEmailHolder.getText().toString().trim()+" length:"+mEmailHolder.getText().toString().trim().isEmpty());
		// At least one of email or fax is required; getFaxText joins the three boxes, so a fax
		// counts as empty only when all three are empty.
		if(mEmailHolder.getText().toString().trim().isEmpty() && getFaxText().isEmpty())
		{
			PreTripUtility.onValidationFailed(this,this, R.string.enter_email_or_fax, getString(R.string.error_title), getString(R.string.enter_email_or_fax));
		}
		else
		{
			
			//Fax validation
			int faxNumbLength=0;
			// A fax must come to 10 digits, either as one 10-character run or as three
			// dash-separated parts.
			if(getFaxText().trim().length()>0)
			{
					String str=getFaxText().trim();
					// With no dash the fax is simply the first box, for example 5551234567, which
					// passes because it has 10 characters.
					if(!str.contains("-"))
					{
						if(str.length()!=10)
						{
							PreTripUtility.onValidationFailed(this,this, R.string.phone_number_invalid, getString(R.string.error_title), getString(R.string.phone_number_invalid));
							return;
						}
						
					}
					else
					{
						
						 // Example: 555-123-4567 splits into 3, 3 and 4 characters, giving 10.
						 // 555-12-4567 adds nothing for the 2-character part and totals 7, so it
						 // fails. 555-123 has two parts, skips the loop and stays at 0, so it also
						 // fails.
						 String[] faxSplit=str.trim().split("-");
						 if(faxSplit.length==3)
						 {
							 int index=0;
							 while (index < faxSplit.length)
							 {
								 try
								 {
									 // parseLong throws on any non-digit, and the catch below
									 // turns that into the invalid-number error.
									 if(faxSplit[index].length()==3)
									 {
									 faxNumbLength=faxNumbLength+faxSplit[index].length();
									 Long.parseLong(faxSplit[index]);
									 }
									 else if(faxSplit[index].length()==4&&index==faxSplit.length-1)
									 {
										 faxNumbLength=faxNumbLength+faxSplit[index].length();
										 Long.parseLong(faxSplit[index]);
									 }
									 index++;
								 }
								 catch (Exception e)
								 {
									 
									 PreTripUtility.onValidationFailed(this,this, R.string.phone_number_invalid, getString(R.string.error_title), getString(R.string.phone_number_invalid));
										return;
								 }
							  }
						 }
						 // This check catches both wrong part lengths and a part count other than
						 // three.
						 if(faxNumbLength!=10)
						 {
							 PreTripUtility.onValidationFailed(this,this, R.string.phone_number_invalid, getString(R.string.error_title), getString(R.string.phone_number_invalid));
								return;	 
						 }
					}
			}
			//Email validation
			if(!mEmailHolder.getText().toString().trim().isEmpty() && !emailValidation(mEmailHolder.getText().toString().trim()))
			{
				PreTripUtility.onValidationFailed(this,this, R.string.invalid_email_address, getString(R.string.error_title), getString(R.string.invalid_email_address));
			}
			else
			{

				// These copies decide only whether a new contact record is saved; the load and its
				// DB row always get the full values typed in.
				String loadEmail=mEmailHolder.getText().toString().trim();
				String loadfax=getFaxText().trim();
				
				//For not saving common email and fax
				if(mEmailSpinner.getVisibility()==View.VISIBLE && loadEmail.equalsIgnoreCase(mEmailSpinner.getSelectedItem().toString().trim()))
				{
					// An email equal to the selected spinner entry, ignoring case, is already a
					// known contact, so it is not saved again.
					loadEmail="";
				}
				if(mFaxSpinner.getVisibility()==View.VISIBLE && loadfax.equalsIgnoreCase(mFaxSpinner.getSelectedItem().toString().trim()))
				{
					loadfax="";
				}
				//Instance variables
				ContactDetails contactDetails=new ContactDetails();
				// The load fields and their DB row are keyed by load number, with separate origin
				// and destination columns.
				if(!mIsDestination)
				{
				//for origin
					contactDetails.setLocation(mLocation);
					mLoad.setOrigFax(getFaxText());
					mLoad.setOrigEmail(mEmailHolder.getText().toString().trim());
					
					HashMap<String, Object> map = new HashMap<String, Object>();		
					map.put("OriginEmail", mLoad.getOrigEmail()); 
					map.put("OriginFax", mLoad.getOrigFax()); 		
					mCommonManagerobj.writeData(SQLiteConstants.ORG_FAX_EMAIL, new String[]{String.valueOf(mLoadNumber)},map, this);
				
				}
				else
				{
					//For destination
					contactDetails.setLocation(mDesLocation);
					mLoad.setDestFax(getFaxText());
					mLoad.setDestMail(mEmailHolder.getText().toString().trim());
					
					HashMap<String, Object> map = new HashMap<String, Object>();		
					map.put("DestinationEmail", mLoad.getDestMail()); 
					map.put("DestinationFax", mLoad.getDestFax()); 		
					mCommonManagerobj.writeData(SQLiteConstants.DEST_FAX_EMAIL, new String[]{String.valueOf(mLoadNumber)},map, this);
				}
				
				// A contact record is written only when the email or the fax is new, meaning it
				// differs from the spinner choice or the spinner is hidden.
				if((loadEmail!=null && !loadEmail.isEmpty())||(loadfax!=null && !loadfax.isEmpty()))
				{
				//For Contacts
				LocalDBStorage storage=new LocalDBStorage(this);
				// The driver reference comes from the first value of the login table's User_Ref
				// column.
				String[] data=storage.getValues("login", new String[]{"User_Ref"}, null, null);
				contactDetails.setDriverRef(data[0]);
				contactDetails.setContactName(mNameHolder.getText().toString().trim());
				contactDetails.setContactFax(loadfax);
				contactDetails.setContactEmail(loadEmail);
				
				HashMap<String, Object> map = new HashMap<String, Object>();		
				map.put(String.valueOf(SQLiteConstants.CONTACT_DETAILS), contactDetails);  
				mCommonManagerobj.writeData(SQLiteConstants.CONTACT_DETAILS, null, map, this);
				}
				// The result is set before finish so the caller receives 1 for a saved entry.
				setResultIntent(1);
				this.finish();
			}
		}
	}
	
	/*
	 * This method will execute email validation
	 */
	private boolean emailValidation(String email) 
	{
		// Null or empty input is invalid.
		boolean isValid=false;
		if(null!=email && !email.isEmpty())
		{
			String[] emailAddrArr=email.split(";");
			boolean validationFlag=false;
			if(null!=emailAddrArr && emailAddrArr.length!=0)
			{
				for (String emailAdd : emailAddrArr)
				{
					validationFlag=singleEmailValidation(emailAdd);
					if(!validationFlag)
					{
						break;
					}
				}
				isValid=validationFlag;
			}
		}
		return isValid;
	}

	/*
	 * Result 1 from Ok button click, 0 from cancel or back press
	 */
	private void setResultIntent(int result)
	{
		// The result code is always RESULT_OK; the caller tells OK from cancel by the FaxEmail
		// extra, 1 or 0.
		Intent intent=new Intent();
		intent.putExtra("FaxEmail",result);
		setResult(Activity.RESULT_OK, intent);
	}
	
	/*
	 * Cancel Button Click
	 */
	private void cancelButtonClick() {
		// Reports 0 so the caller knows nothing was saved.
		setResultIntent(0);
		this.finish();
	}
	/*
	 * Response from server (non-Javadoc)
	 * @see com.ralvarix.webservice.ResponseListener#onResponseReceived(java.lang.Object, int)
	 */
	@Override
	public void onResponseReceived(Object response, int requestType) 
	{
		// Progress is hidden before any check, so it also goes away when the call fails.
		hideProgress();
		if(null!=response)
		{
		// A response is used only when its error code is 0 and its response code is 1.
		if (((ResponseHeader) response).getErrorCode() == 0	&& ((ResponseHeader) response).getResponseCode() ==  1)
		{
			switch(requestType)
			{
			case WSConstants.GET_CONTACT_RQ:
				// The response is kept even when its list is empty, so it is what
				// onSaveInstanceState writes.
				mContactDetailsRS=(ContactDetailsRS) response;
				if(mContactDetailsRS.getContactDetailsList().size()>0)
				{
					setSpinners(mContactDetailsRS.getContactDetailsList());
					// Contacts are cached under the location this screen is handling, so returning
					// to it uses okButtonClicked's cache path.
					if(!mIsDestination)
						contactsHash.put(mLocation,mContactDetailsRS.getContactDetailsList());
					else
						contactsHash.put(mDesLocation,mContactDetailsRS.getContactDetailsList());
				}
				break;
			default:
				System.out.println("$$$ Nothing received from server..."+response);
			}
		}
		else
		{
			System.out.println("$$$ response is null");
		}
	 }
	}
	
	/*
	 * Need to handle Backpress of device
	 (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		// The result is set before super.onBackPressed finishes the activity, so it is delivered.
		setResultIntent(0);
		super.onBackPressed();
	}
	
	/*
	 * This method will fill the Spinners with the given contacts, preceded by an empty entry
	 */
	private void setSpinners(List<ContactDetails> data)
	{
		// Each array is one entry longer than the list; index 0 is an empty entry, so nothing is
		// picked at first. Example: two contacts give arrays of length 3.
		String[] names=new String[data.size()+1];
		String[] email=new String[data.size()+1];
		String[] fax=new String[data.size()+1];
		// With the empty entry selected, the holders are set to empty text and setFaxText changes
		// nothing.
		fax[0]="";
		email[0]="";
		names[0]="";
		
		for (int i=1; i<=data.size();i++ )
		{
			ContactDetails contactDetails=data.get((i - 1));
			names[i]=contactDetails.getContactName();
			email[i]=contactDetails.getContactEmail();
			fax[i]=contactDetails.getContactFax();
		}
		mNameSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, names));
		mNameHolder.setText(mNameSpinner.getSelectedItem().toString().trim());
		
		// Visibility follows only the first contact; an empty first value hides that spinner even
		// if later contacts have one.
		if(null!=names[1] && names[1].length()>0)
		mNameSpinner.setVisibility(View.VISIBLE);
		else
			mNameSpinner.setVisibility(View.GONE);
		
		
		mEmailSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, email));
		mEmailHolder.setText(mEmailSpinner.getSelectedItem().toString().trim());
		if(null!=email[1] && email[1].length()>0)
			mEmailSpinner.setVisibility(View.VISIBLE);
		else
			mEmailSpinner.setVisibility(View.GONE);
		
		
		// The adapter must be set before setFaxText, which reads the selected item.
		mFaxSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, fax));
		
		setFaxText();
		if(null!=fax[1] && fax[1].length()>0)
			mFaxSpinner.setVisibility(View.VISIBLE);
		else
			mFaxSpinner.setVisibility(View.GONE);
			
	}
	/**
	 * @return the contactsHash
	 */
	public static HashMap<String, List<ContactDetails>> getContactsHash()
	{
		// The returned map is the shared static cache itself.
		return contactsHash;
	}

	/**
	 * @param contactsHash the contactsHash to set
	 */
	public static void setContactsHash(HashMap<String, List<ContactDetails>> contactsHash)
	{
		// Replaces the cache for every instance of this screen.
		FaxEmailActivity.contactsHash = contactsHash;
	}
	
	/*
	 * Response from DataBase Listener
	(non-Javadoc)
	 * @see com.ralvarix.sqlite.DBListener#onDBReceived(java.lang.Object, int)
	 */
	@Override
	public void onDBReceived(Object obj,int reqType)
	{
		// Request type 1 marks the finished loading of the assignment object; the spinners are
		// filled again once the load is available.
		hideProgress();
		//assignment object filling completed
		if(reqType==1)
		{
			setInitialValuesToSpinners();
		}
		
	}
	
	/**
	 * if user click on okay button of popup
	 
	 * @param resultExpecting
	 * @param identifier
	 */
	@Override
	public void okButtonClicked(String resultExpecting,int identifier)
	{
		// Identifiers are the string resource ids used when each dialog was shown.
		switch (identifier)
		{

		
		case R.string.notification_current_load_deleted:
				Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
				break;
		case R.string.notification_current_assignment_deleted:
				Utility.callOriginListActivity(this, false, mLoadNumber, mAssignId);
				break;
		case R.string.notification_current_vin_deleted:
				// Only the dropped-VIN case passes true to the origin list screen.
				Utility.callOriginListActivity(this, true, mLoadNumber, mAssignId);
				break;
		case R.string.no_contact_info_dialog: //Origin
			// The cached contacts for this location are used if present; otherwise the cache is
			// replaced with an empty map and a request is sent.
			if(null!=contactsHash && null!=contactsHash.get(mLocation))
			{
				setSpinners(contactsHash.get(mLocation));
			}
			else
			{
				//has to request to server for contacts
				contactsHash=new HashMap<String, List<ContactDetails>>();
				sendGetContactsWS(mLocation);
			}
			break;
	
		case R.string.no_contact_info_dialog_des:
			// Same flow as the origin case, keyed by the destination location.
			if(null!=contactsHash && null!=contactsHash.get(mDesLocation))
			{
				setSpinners(contactsHash.get(mDesLocation));
			}
			else
			{
				//has to request to server for contacts
				contactsHash=new HashMap<String, List<ContactDetails>>();
				sendGetContactsWS(mDesLocation);
			}
			break;
		
		default:
			break;
		}
	}
	/**
	 * if user click on cancel button of popup
	 
	 * @param identifier
	 */
	@Override
	public void cancelButtonCLicked(int identifier)
	{
		
	}

	/*
	 * Text watcher
	 */
	private TextWatcher generalTextWatcher = new TextWatcher() 
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The box that changed is found by comparing the hash code of each box's Editable with
			// the changed text.
			if (mFax3Holder.getText().hashCode() == s.hashCode())
			{
				mFax3Holder_onTextChanged(s, start, before, count);
			}
			else if (mFax2Holder.getText().hashCode() == s.hashCode())
			{
				mFax2Holder_onTextChanged(s, start, before, count);
			}
			else if (mFax1Holder.getText().hashCode() == s.hashCode())
			{
				mFax1Holder_onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
		}

	
		@Override
		public void afterTextChanged(Editable str) 
		{
		}
	};
	/**
	 * The last fax box has no box after it, so it does nothing.
	 */
	private void mFax3Holder_onTextChanged(CharSequence s, int start, int before, int count) 
	{
		;
	}
		
	protected void mFax1Holder_onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Example: typing the third digit in the first box moves focus to the second box.
		if (MAX_FAX1_COUNT == s.length()) 
		{
			mFax2Holder.requestFocus();
		}
	}

	protected void mFax2Holder_onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Typing the third digit in the second box moves focus to the last box.
		if (MAX_FAX2_COUNT == s.length()) 
		{
			mFax3Holder.requestFocus();
		}
	}
	private void mFax3Holder_beforeTextChanged(CharSequence s, int start, int before, int count) 
	{
		;
	}
		
	protected void mFax1Holder_beforeTextChanged(CharSequence s, int start, int before, int count) 
	{
		;
	}

	protected void mFax2Holder_beforeTextChanged(CharSequence s, int start, int before, int count)
	{
		;
	}
	

	/*
	 * FAX number prepare functionality
	 */
	
	private String getFaxText() {
		// Example: boxes 555, 123 and 4567 give 555-123-4567. If only the first box holds
		// 5551234567, no dash is added.
		String favText = "";

		if (null != mFax1Holder && null != mFax1Holder.getEditableText()) {
			favText = favText + mFax1Holder.getEditableText().toString();
		}

		// An empty second or third box adds no dash, so the dash count shows how many boxes were
		// filled.
		if (null != mFax2Holder
				&& null != mFax2Holder.getEditableText()
				&& !mFax2Holder.getEditableText().toString().trim().isEmpty()) {
			favText = favText + '-'
					+ mFax2Holder.getEditableText().toString().trim();
		}

		if (null != mFax3Holder
				&& null != mFax3Holder.getEditableText()
				&& !mFax3Holder.getEditableText().toString().trim().isEmpty()) {
			favText = favText + '-'
					+ mFax3Holder.getEditableText().toString().trim();
		}
		return favText.trim();

	}
	
	private void setFaxText() {
		// The spinner must have an adapter, since the selected item is read without a null check.
		String faxNumb = mFaxSpinner.getSelectedItem().toString().trim();
		if (null != faxNumb && !faxNumb.isEmpty()) {
			// Spaces are turned into dashes, so "555 123 4567" splits the same way as
			// "555-123-4567".
			if (faxNumb.trim().contains(" ")) {
				faxNumb = faxNumb.trim().replace(' ', '-');
			}
			String fax1 = "";
			String fax2 = "";
			String fax3 = "";
			// Dashed input is split by position; parts after the third are dropped.
			if (faxNumb.contains("-")) {
				String[] faxSplit = faxNumb.split("-");
				if (faxSplit.length > 0) {
					fax1 = faxSplit[0];
				}
				if (faxSplit.length > 1) {
					fax2 = faxSplit[1];
				}
				if (faxSplit.length > 2) {
					fax3 = faxSplit[2];
				}
			} else {
				// Undashed input is cut 3, 3 and the rest: 5551234567 gives 555, 123 and 4567.
				// 55512 fills only the first box with 555.
				if (faxNumb.length() >= MAX_FAX1_COUNT) {
					fax1 = faxNumb.substring(0, MAX_FAX1_COUNT);
				}
				if (faxNumb.length() >= MAX_FAX1_COUNT + MAX_FAX2_COUNT) {
					fax2 = faxNumb.substring(MAX_FAX1_COUNT, MAX_FAX1_COUNT
							+ MAX_FAX2_COUNT);
				}
				if (faxNumb.length() > MAX_FAX1_COUNT + MAX_FAX2_COUNT
						) {
					fax3 = faxNumb.substring(MAX_FAX1_COUNT + MAX_FAX2_COUNT
							);
				}
			}
			// Only non-empty parts are written, so a box whose part is empty keeps its old text.
			if (fax1.length() > 0) {
				mFax1Holder.setText(fax1.trim());
			}
			if (fax2.length() > 0) {
				mFax2Holder.setText(fax2.trim());
			}
			if (fax3.length() > 0) {
				mFax3Holder.setText(fax3.trim());
			}

		}
	}
	
	/**
	 * Check for the availability of the car in the load or not
	 * @return
	 */
	private boolean isAvailableDroppedCar(int loadNo,int carId)
	{
		// True only when mLoad is set, has the given load number and holds a car with the given
		// id.
		boolean isAvailable=false;
		if(null != mLoad && mLoad.getListOfCars() !=null && mLoad.getListOfCars().size() > 0 && mLoad.getLoadNumber() == loadNo)
		{
			for(Car car:mLoad.getListOfCars())
			{
				if(car.getCarId() == carId)
				{
					isAvailable=true;
					break; 
				}
			}
		}
		
		return isAvailable;
	}
	/**
	 * Show notification dialog if load based on the notification dropped
	 * 
	 * @param assignmentNo
	 * @param loadNo
	 */
	public void showNotificationRefreshDialog(int assignmentNo,int loadNo,int carId)
	{
		 
		 // A positive load number takes priority; the assignment check runs only when the load
		 // number is not positive.
		 if(assignmentNo > 0 && loadNo > 0)
		 {
			 if(mLoadNumber == loadNo)
			 {
				 Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_load_deleted, 
						 getString(R.string.notification_current_load_deleted));
			 }
			 else
			 {
				 // A notification about another load is dismissed rather than shown here.
				 FCMDialogScreen.clearNotificationDialog();
			 }
		 }
		 else if(assignmentNo > 0)
		 {
			 // Only a drop of this screen's own assignment shows the dialog; any other
			 // assignment's notification is cleared.
			 if(mAssignId == assignmentNo)
			 {
				 Utility.showNotificationMessageDropDialog(this, this, R.string.notification_current_assignment_deleted, 
						 getString(R.string.notification_current_assignment_deleted));
			 }
			 else
			 {
				 FCMDialogScreen.clearNotificationDialog();
			 }
		 }
	}
}
