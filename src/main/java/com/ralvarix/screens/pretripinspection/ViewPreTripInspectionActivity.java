/*
 * Shows a driver's latest pre-trip inspection fetched from the server, as a driver/vehicle summary
 * page followed by one page per scanned location with its defects and photo. onCreate reads the
 * stored login row, then sends a view request with driver id, type and current timestamp behind a
 * progress dialog. onResponseReceived keeps the returned details in preTripDetails and renders
 * through showPreTripDetails. The shared curentPos (-1 for the summary, 0 to maxDefectsCount-1 for
 * locations) is moved by the prev/next listener, which also sets the button states, and every page
 * change re-renders from preTripDetails. When no locations were scanned, a message dialog appears
 * and either of its buttons closes the activity.
 */
package com.ralvarix.screens.pretripinspection;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.LocationDefect;
import com.ralvarix.requestmodel.LocationDefectDetails;
import com.ralvarix.requestmodel.PreTripInspectionReq;
import com.ralvarix.requestmodel.ScanLocationDetailPOJO;
import com.ralvarix.requestmodel.ViewPreTripInspectionReq;
import com.ralvarix.requestmodel.ViewPreTripInspectionReqPojo;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.responsemodel.ViewPreTripInspectionResponsePojo;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.util.DateFormater;
import com.ralvarix.util.MLog;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;
import com.ralvarix.widget.ExpandableListAdapter;
import com.ralvarix.widget.Group;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Receives the web response through ResponseListener and the message dialog's button clicks
 * through DialogListener.
 */
public class ViewPreTripInspectionActivity extends BaseActivity implements ResponseListener,DialogListener {

	/**
	 * Retrieving user id, user name, truck number and trailer number from
	 * sqlite
	 */
	private String oldTruckId = null;
	/**
	 * Login-row values; oldTruckId also stands in for the truck number in the no-data message when
	 * the server sends none.
	 */
	private String oldTrailerId = null;
	private String driverId = null;
	private String driverName = null;
	/**
	 * True from sending the view request until any response, including null, arrives.
	 */
	private boolean isReqSent = false;
	/**
	 * Null until a response carries details; every page is rendered from it.
	 */
	private PreTripInspectionReq preTripDetails = null;
	/**
	 * -1 selects the summary page; 0 and above index the scan location list.
	 */
	private int curentPos = -1;
	/**
	 * expandableListview defects holder
	 */
	private ExpandableListView viewPreTripHolder = null;
	private String driverType;
	private Drawable drawable;
	private Bitmap bitmap;

	private String TAG = Class.class.getName();
	/**
	 * Rebuilt for each location page by createDefectsAndDefectDetailsList and handed to a new list
	 * adapter.
	 */
	SparseArray<Group> groups = null;
	/**
	 * Stays -1 until a response has a non-null location list, then holds that list's size.
	 */
	private int maxDefectsCount = -1;
	/**
	 * Base64 text of the current location's photo, or null when it has none.
	 */
	private String imageByte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pre_trip_inspection_layout);
		LocationPermission();
		init();
	}

	private void init() {
		viewPreTripHolder = (ExpandableListView) findViewById(R.id.view_pretrip_defect_holder);
		((ImageButton) findViewById(R.id.view_pretrip_prev_button))
				.setOnClickListener(viewPreTripClickListener);
		((ImageButton) findViewById(R.id.view_pretrip_prev_button))
				.setEnabled(false);
		((ImageButton) findViewById(R.id.view_pretrip_nxt_button))
				.setOnClickListener(viewPreTripClickListener);
		// Driver details must be read first, because the request below needs the driver id and
		// type; with no login row the id stays null and no request is sent.
		collectInitialData();
		if (getDriverId() != null) {
			getServerPreTripInspectDetails();
		}
		((ImageView) findViewById(R.id.view_defect_image)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// drawable is only set by viewDefectImage, so tapping before any photo was decoded
				// does nothing.
				if (drawable != null)
					showImageDialaog(drawable);
			}
		});
	}

	private void showImageDialaog(Drawable vehicleIssueImage) {

		AlertDialog imageDialog = new AlertDialog.Builder(ViewPreTripInspectionActivity.this, R.style.DialogTheme).create();
		// The flag is added to the activity window, not the dialog, and is not cleared here.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.view_pre_trip_inspection_defect_image, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imgShow);
		// Converts dp to pixels rounded to nearest: at density 2.0 the image is (int)(800.5) = 800
		// by (int)(1300.5) = 1300 pixels.
		float scale = getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				(int)(400 * scale + 0.5f), (int)(650 * scale + 0.5f));
		imageView.setLayoutParams(param);
		imageView.setAdjustViewBounds(true);
		imageView.setImageDrawable(vehicleIssueImage);
		imageView.invalidate();
		imageDialog.setView(view);
		imageDialog.show();


	}


	private void getServerPreTripInspectDetails() {
		ViewPreTripInspectionReqPojo gettingPreTripInsp = new ViewPreTripInspectionReqPojo();
		ViewPreTripInspectionReq viewPreTripInspec = new ViewPreTripInspectionReq();
		viewPreTripInspec.setDriverId(getDriverId());
		viewPreTripInspec.setType(driverType);
		// Timestamp.toString gives the local time as yyyy-mm-dd hh:mm:ss.fffffffff.
		viewPreTripInspec.setTimeStamp(getTimeStamp());

		gettingPreTripInsp.setViewPreTripInspec(viewPreTripInspec);

		RequestManager webRequest = new RequestManager();
		webRequest.baseReq(ViewPreTripInspectionActivity.this,
				WSConstants.VIEW_PRE_TRIP_INSPECTION_RQ, gettingPreTripInsp);
		/**
		 * Showing the progress dialog till the response is received
		 */
		CustomProgressDialog.showProgressDialog(
				ViewPreTripInspectionActivity.this, "Please Wait...");
		setReqSent(true);
	}

	private String getTimeStamp() {
		Timestamp tsTemp = new Timestamp(System.currentTimeMillis());
		String tsStr = tsTemp.toString();
		return tsStr;
	}

	private void collectInitialData() {
		collectDriverDetails();
	}

	/**
	 * on response received from @RequestManager
	 */
	@Override
	public void onResponseReceived(Object response, int requestType) {
		// The flag and progress dialog are cleared before any branch, so a null or error response
		// does not leave the spinner up.
		setReqSent(false);
		CustomProgressDialog.hideProgressDialog();

		// A null response is treated as no connectivity; the dialog identifier is the request
		// type, so okButtonClicked can disable paging when no details were loaded.
		if (null == response) {

			MLog.i("", "No Connectivity");
			PreTripUtility.showMessage(ViewPreTripInspectionActivity.this,this, requestType,
					getString(R.string.error_title),
					getString(R.string.response_null),
					R.integer.priority_default_type);
		} else if (!isErrorFromServer((ResponseHeader) response,
				ViewPreTripInspectionActivity.this)) {
			switch (requestType) {
			case WSConstants.VIEW_PRE_TRIP_INSPECTION_RQ:
				ViewPreTripInspectionResponsePojo viewPreTrip = (ViewPreTripInspectionResponsePojo) response;
				// The assignment inside the condition keeps the details for later page changes.
				if ((preTripDetails = viewPreTrip.getPreTripInspctDetails()) != null) {
					if (preTripDetails.getScanLocDetails() != null) {
						maxDefectsCount = preTripDetails.getScanLocDetails()
								.size();
						// No scanned locations: instead of the summary, a message naming the truck
						// and date is shown.
						if (maxDefectsCount <= 0){
							// no defects scanned
							String date = preTripDetails.getTimeStamp();
							// Without an inspection timestamp the server date-time is used,
							// keeping only the text before the first space, so a value "D T"
							// becomes "D".
							if (date == null || date.length() == 0) {
								date = Utility
										.getCurrentServerDateandTime(this);
								if(date != null && !date.isEmpty()) {
									String[] dateAndTime = date.split(" ");
									if (dateAndTime != null
											&& dateAndTime.length > 0) {
										date = dateAndTime[0];

									}
								}
							}
							
							String truckNo = preTripDetails.getTruckNo();
							// A missing truck number or "-1" falls back to the truck id from the
							// login row.
							if(truckNo == null || truckNo.length() == 0 ||
									"-1".equalsIgnoreCase(truckNo))
							{
								truckNo = getOldTruckId();
							}
							String message = getString(R.string.no_pre_trip_inspection_data)
									+ " no: " + truckNo + " on " + date;
							MLog.e("", "Message to dialog: " + message);
							// The dialog identifier is the message string id, which both dialog
							// callbacks treat as a request to finish.
							PreTripUtility.showMessage(
									ViewPreTripInspectionActivity.this,
									this,
									R.string.no_pre_trip_inspection_data,
									null,
									message,
									R.integer.priority_default_type);
							// Leaves the switch before showPreTripDetails, so the empty inspection
							// is never drawn.
							break;
						}
						((ImageButton) findViewById(R.id.view_pretrip_nxt_button))
								.setEnabled(maxDefectsCount > 0 ? true : false);
					}
					// On the first response curentPos is still -1, so this draws the summary page.
					showPreTripDetails();
				}

				break;
			default:
				break;
			}
		}

	}

	/**
	 * display page based on curentPosition
	 */
	private void showPreTripDetails() {
		// -1 shows the summary; other positions render a location only after checking the list
		// exists and the index is within it.
		if (-1 == getCurentPos()) {
			enableDriverInfo();
			fetchDriverDetails();
		} else if (null != preTripDetails
				&& null != preTripDetails.getScanLocDetails()
				&& maxDefectsCount > 0
				&& preTripDetails.getScanLocDetails().size() > curentPos) {
			showDefectDetailsInfo();
			fetchDefectDetails(preTripDetails.getScanLocDetails().get(
					curentPos));

		}

	}

	private void updateNextButtonStatus(boolean b) {
		((ImageButton) findViewById(R.id.view_pretrip_nxt_button))
				.setEnabled(b);
	}

	private void updatePrevButtonStatus(boolean b) {
		((ImageButton) findViewById(R.id.view_pretrip_prev_button))
				.setEnabled(b);
	}

	/**
	 * fetch driver/vehicle details
	 */
	private void fetchDriverDetails() {
		((TextView) findViewById(R.id.driver_name_holder))
				.setText(getDriverName());

		((TextView) findViewById(R.id.driver_name_holder))
				.setText(getDriverName());

		// "-1" shows " - "; null leaves whatever text the view already has.
		String truckTrailerNoData = preTripDetails.getTruckNo();
		if (null != truckTrailerNoData) {
			if (truckTrailerNoData.equalsIgnoreCase("-1")) {
				noTruck();
			} else {
				((TextView) findViewById(R.id.truck_no_holder))
						.setText(truckTrailerNoData);
			}
		}

		truckTrailerNoData = preTripDetails.getTrailerNo();
		if (null != truckTrailerNoData) {
			if (truckTrailerNoData.equalsIgnoreCase("-1")) {
				noTrailer();
			} else {
				((TextView) findViewById(R.id.trailer_no_holder))
						.setText(truckTrailerNoData);
			}
		}
		/**
		 * getting date
		 */
		String strDate = preTripDetails.getInspectedDate();
		// If parsing fails, the date text may already be set while the time is not, since both sit
		// in one try.
		if (null != strDate) {
			DateFormater dateFormat = new DateFormater();
			try {
				((TextView) findViewById(R.id.driver_inspection_date_holder))
						.setText(dateFormat.convertStringToDate(strDate).toString());
				/**
				 * getting time
				 */
				((TextView) findViewById(R.id.driver_inspection_time_holder))
						.setText(dateFormat.convertStringToTime(strDate).toString());
			} catch (ParseException e) {
				MLog.e(TAG, "error: ParseException at date formating");
			}
		}

		/**
		 * driver signature
		 */
		String sign = preTripDetails.getSign();
		if (null != sign) {
			// The signature is Base64 image data; decodeByteArray returns null for bytes it cannot
			// decode, which clears the image view.
			byte[] signData = Base64.decode(sign, Base64.DEFAULT);
			Bitmap driverSign = BitmapFactory.decodeByteArray(signData, 0,
					signData.length);
			((ImageView) findViewById(R.id.driver_signature_holder))
					.setImageBitmap(driverSign);
		}

	}

	/**
	 * get array of defect details collected at recent scan
	 * 
	 * @param dataModel
	 */
	private void fetchDefectDetails(ScanLocationDetailPOJO dataModel) {

		// With no location model, the previous page's list, labels and image stay on screen.
		if (null == dataModel) {
			MLog.e(TAG, "no datamodel for expandable list for");
			return;
		}
		// groups must be rebuilt before the adapter below reads it through getGroups.
		createDefectsAndDefectDetailsList(dataModel);

		String data = dataModel.getScanLocationName();
		if (null == data) {
			data = "";
		}
		((TextView) findViewById(R.id.view_pretrip_location_holder))
				.setText(data);

		data = dataModel.getBarCode();
		if (null == data) {

		}
		((TextView) findViewById(R.id.view_pretrip_location_code_holder))
				.setText("");

		imageByte = dataModel.getImageByte();
		// showDefectDetailsInfo has just made the image views visible, so a location without a
		// photo must hide them again here.
		if (null == imageByte) {
			((ImageView) findViewById(R.id.view_defect_image)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.imageLayout)).setVisibility(View.GONE);
		} else {
			viewDefectImage(imageByte);
		}

		// A new adapter is built per page, so the list reflects only the current location's
		// defects.
		ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
				ViewPreTripInspectionActivity.this, getGroups());
		viewPreTripHolder.setAdapter(expListAdapter);

		

	
	}

	/**
	 * create the list of defects with defect detail as a child
	 * 
	 * @param dataModel
	 */
	private void createDefectsAndDefectDetailsList(ScanLocationDetailPOJO dataModel) {

		if (null == dataModel) {
			return;
		}
		ArrayList<LocationDefect> locdefects = dataModel
				.getDefectID();
		// A null defect list still replaces groups with an empty one, so the previous location's
		// defects are not shown.
		if (null == locdefects) {
			groups = new SparseArray<Group>();
			return;
		}

		groups = new SparseArray<Group>();
		Group defects = null;
		ArrayList<LocationDefectDetails> localDefectDet = null;
		String defect = null;
		String defectDetails = null;
		// index advances before the null check, so keys match list positions and null entries
		// leave gaps: [A, null, B] gives keys 0 and 2.
		int index = -1;
		for (LocationDefect locationDefect : locdefects) {
			index++;
			if (null == locationDefect) {
				continue;
			}
			defect = locationDefect.getDefectName();
			// Null names become empty strings so each non-null entry still gets a group or child
			// row.
			if (null == defect) {
				defect = "";
			}

			defects = new Group(defect);
			localDefectDet = locationDefect
					.getDefectDetails();
			if (null != localDefectDet) {
				for (LocationDefectDetails locationDefectDetails : localDefectDet) {
					if (null == locationDefectDetails) {
						continue;
					}
					defectDetails = locationDefectDetails
							.getDefectDetailName();

					if (null == defectDetails) {
						defectDetails = "";
					}
					defects.children.add(defectDetails);
				}
			}

			groups.append(index, defects);
		}

	}

	/**
	 * enable driver/vehicle info layout
	 */
	private void enableDriverInfo() {
		(((LinearLayout) findViewById(R.id.view_pretrip_driver_info_root_holder)))
				.setVisibility(View.VISIBLE);
		(((LinearLayout) findViewById(R.id.view_trip_inspect_location_details_root_holder)))
				.setVisibility(View.GONE);
		(((ExpandableListView) findViewById(R.id.view_pretrip_defect_holder)))
				.setVisibility(View.GONE);
		(((ImageView) findViewById(R.id.view_defect_image)))
				.setVisibility(View.GONE);
		(((LinearLayout) findViewById(R.id.imageLayout)))
				.setVisibility(View.GONE);
	}

	/**
	 * show defect details layout
	 */
	private void showDefectDetailsInfo() {
		(((LinearLayout) findViewById(R.id.view_pretrip_driver_info_root_holder)))
				.setVisibility(View.GONE);
		(((LinearLayout) findViewById(R.id.view_trip_inspect_location_details_root_holder)))
				.setVisibility(View.VISIBLE);
		(((ExpandableListView) findViewById(R.id.view_pretrip_defect_holder)))
				.setVisibility(View.VISIBLE);
		(((ImageView) findViewById(R.id.view_defect_image)))
				.setVisibility(View.VISIBLE);
		(((LinearLayout) findViewById(R.id.imageLayout)))
				.setVisibility(View.VISIBLE);
	}

	public boolean isReqSent() {
		return isReqSent;
	}

	public void setReqSent(boolean isReqSent) {
		this.isReqSent = isReqSent;
	}

	public int getCurentPos() {
		return curentPos;
	}

	public void setCurentPos(int curentPos) {
		this.curentPos = curentPos;
	}

	public SparseArray<Group> getGroups() {
		return groups;
	}

	public void setGroups(SparseArray<Group> groups) {
		this.groups = groups;
	}

	/**
	 * check whether the response carries a server error (response code 0
	 * with error code 1)
	 * 
	 * @param response
	 * @param mContext
	 * @return
	 */
	public static boolean isErrorFromServer(ResponseHeader response,
			Context mContext) {

		// Both conditions are needed: responseCode 0 with errorCode 2, or responseCode 1 with
		// errorCode 1, both return false.
		boolean checkResult = false;

		if (null != response
				&& response.getResponseCode() == 0) {

			if (1 == response
					.getErrorCode()) {
				checkResult = true;
			}
		}
		return checkResult;
	}

	private void noTrailer() {
		((TextView) findViewById(R.id.trailer_no_holder))
				.setText(" - ");
	}

	private void noTruck() {
		((TextView) findViewById(R.id.truck_no_holder))
				.setText(" - ");

	}

	/**
	 * Retrieving user id and user name from sqlite
	 */
	private void collectDriverDetails() {
		// The column order fixes the positions 0 to 4 read below.
		String[] columns = { "User_Id",
				"User_Name",
				"Truck_Id",
				"Trailer_Id",
				"User_Type" };
		LocalDBStorage ldb = new LocalDBStorage(
				ViewPreTripInspectionActivity.this);
		String[] values = ldb.getValues("login", columns,
				null, null);
		// No login row (null) or fewer than five stored values shows a toast and leaves the driver
		// details unset.
		if (null == values || 5 > values.length) {
			Toast.makeText(ViewPreTripInspectionActivity.this,
					"No driver details", Toast.LENGTH_LONG).show();
			return;
		}

		// A null id becomes "", so getDriverId is non-null and init still sends the request.
		if (null == (driverId = values[0])) {
			setDriverId("");
		}

		if (null == (driverName = values[1])) {
			setDriverName("");
		}

		if (null == (oldTruckId = values[2])) {
			MLog.e("", "OldTruck:" + oldTruckId);
			setOldTruckId("");
		}
		if (null == (oldTrailerId = values[3])) {
			MLog.e("", "oldTrailerId:" + oldTrailerId);
			setOldTrailerId("");
		}
		// A null driver type is only logged and is sent as null in the request.
		if (null == (driverType = values[4])) {
			MLog.e("", "driverType:" + driverType);
		}
	}

	public String getOldTruckId() {
		return oldTruckId;
	}

	public void setOldTruckId(String oldTruckId) {
		this.oldTruckId = oldTruckId;
	}

	public String getOldTrailerId() {
		return oldTrailerId;
	}

	public void setOldTrailerId(String oldTrailerId) {
		this.oldTrailerId = oldTrailerId;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	private View.OnClickListener viewPreTripClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// status is applied to the clicked button after the switch.
			boolean status = false;

			switch (v.getId()) {
			case R.id.view_pretrip_prev_button:
				// Moving back to -1 (the summary) disables prev; any location page keeps it
				// enabled.
				--curentPos;
				status = (curentPos >= 0) ? true
						: false;
				// Going back from the last page re-enables next: with 3 locations, moving from 2
				// to 1 gives 1 < 2, so next is enabled.
				if (maxDefectsCount > 0
						&& curentPos < maxDefectsCount - 1)
					updateNextButtonStatus(true);
				break;
			case R.id.view_pretrip_nxt_button:
				++curentPos;
				// Next stays enabled only while another location follows: with 3 locations, moving
				// from 1 to 2 fails 2 > 2, so next is disabled on the last page.
				status = (-2 < curentPos
						&& maxDefectsCount > 0 && maxDefectsCount - 1 > curentPos) ? true
						: false;

				// Prev is enabled on every location page, including the last one.
				updatePrevButtonStatus(curentPos >= 0);
				break;

			default:
				break;
			}
			((ImageButton) v).setEnabled(status);
			// The page is redrawn from preTripDetails for the new curentPos.
			showPreTripDetails();
		}
	};

	@Override
	public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
		MLog.e("", "ViewPreTrip ok");
		switch (dialogIdentifier) {
		
		// The no-data message closes the screen, since there is nothing to page through.
		case R.string.no_pre_trip_inspection_data:
		MLog.e("","ViewPreTrip ok for no pretrip data");
			finish();
			break;
		// The no-connectivity dialog uses the request type as its id; with no loaded locations
		// both paging buttons are disabled so the empty data cannot be paged.
		case WSConstants.VIEW_PRE_TRIP_INSPECTION_RQ:
			if (null == preTripDetails
					|| null == preTripDetails.getScanLocDetails()
					|| 0 == preTripDetails.getScanLocDetails().size()) {
				updateNextButtonStatus(false);
				updatePrevButtonStatus(false);
			}
			break;
		default:
			break;
		}
	
	}

	@Override
	public void cancelButtonCLicked(int dialogIdentifier) {
		  switch (dialogIdentifier) {
		  // Cancel on the no-data message closes the screen just as OK does.
		  case R.string.no_pre_trip_inspection_data:
		   finish();
		   break;
		  default:
		   break;
		  }
		 
		
	}
	
	/**
	 * decode the Base64 defect image and show it
	 * 
	 * @param encodedImage
	 */
	private void viewDefectImage(String encodedImage)
	{
		if (encodedImage != null) 
		{
			(((LinearLayout) findViewById(R.id.imageLayout)))
					.setVisibility(View.VISIBLE);
			// The Base64 text is decoded to bytes and then to a bitmap for both the inline view
			// and the enlarged dialog.
			byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			// Kept in the field so the image click handler can open it enlarged.
			drawable = new BitmapDrawable(getApplicationContext().getResources(), decodedByte);
			bitmap = decodedByte;
			((ImageView) findViewById(R.id.view_defect_image)).setImageDrawable(drawable);
		}
		else
		{
			(((ImageView) findViewById(R.id.view_defect_image)))
					.setVisibility(View.GONE);
			(((LinearLayout) findViewById(R.id.imageLayout)))
					.setVisibility(View.GONE);
		}

	}
}
