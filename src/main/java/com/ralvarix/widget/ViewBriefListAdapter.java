/*
 * Shows one expandable row per assignment id taken from the shared CommonManager, and lists that
 * assignment's loads inside the row. Each load becomes a box with its load number, car count, and
 * the origin and destination of its first car, plus a Print button. Expanded rows are remembered
 * by position in mIsExpand, because getView rebuilds every row from scratch. Print first asks the
 * server to generate the assignment PDF. When that reply arrives, a success code starts the
 * download and then the print screen, and in every case a print log request is sent afterwards.
 * All three requests share one progress view.
 */
package com.ralvarix.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.GeneratePDFForAssignment;
import com.ralvarix.requestmodel.GetAssignment;
import com.ralvarix.requestmodel.PrintPODLogDetails;
import com.ralvarix.requestmodel.PrintPODLogDetailsReq;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.viewassignment.ViewAssignmentBriefActivity;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.view.CustomProgressView;
import com.ralvarix.webservice.DownloadPdfFileFromUrl;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpRequest;

public class ViewBriefListAdapter extends BaseAdapter {

	/**
	 * One expand flag per row, indexed by list position. It is sized once in the constructor from
	 * the number of assignment ids.
	 */
	private boolean[] mIsExpand;
	private Context mContext;
	private List<Load> mloads;
	final private static String LOAD_PREFIX = "Load # ";
	final private static String CAR_PREFIX = " Car # ";
	final private static String ASSIGNMENT_PREFIX =" ASSIGNMENT #";
	/**
	 * Besides labelling text, the origin and destination prefixes act as markers: getView checks
	 * each detail string for them to choose the green or red pin.
	 */
	final private static String ORG_PREFIX = "\nOrigin:";
	final private static String DES_PREFIX ="\nDestination:";
	/**
	 * Replaced in the constructor by the CommonManager's id list. getCount, getItem and getView
	 * all read this list.
	 */
	private List<Integer> mAssignmentNumbers = new ArrayList<Integer>();
	/**
	 * Filled lazily by getmCommonManager, or injected through setmCommonManager. It is only used
	 * for the per-assignment load lookup in getView.
	 */
	private CommonManager mCommonManager=null;
	/**
	 * One progress dialog shared by the generate, download and print log requests, so each request
	 * shows it and hides it again.
	 */
	private CustomProgressView prgView;
    /**
     * Both coordinates start at 0 and change only through setLaLng. They are copied into the print
     * log in setPrintDetails.
     */
    private double latitude=0;
    private double longitude=0;
	
	
	/**
	 * Builds one row per assignment id from the shared CommonManager, not per entry of the loads
	 * list. The loads list is used only when Print is pressed, to pick that button's load.
	 */
	public ViewBriefListAdapter(Context context, List<Load> loads) {
		mContext = context;
		setMloads(loads);
		// Reads CommonManager.getInstance() directly rather than through getmCommonManager, so an
		// injected manager does not change the row set.
		mAssignmentNumbers = CommonManager.getInstance().getAllAssignmentIds();
		mIsExpand = new boolean[mAssignmentNumbers.size()];
		prgView = new CustomProgressView(mContext);
	}

	/**
	 * The stored values are used by the next print log that setPrintDetails builds.
	 */
	public void setLaLng(double lat,double lng) {
		latitude=lat;
		longitude=lng;
	}
	@Override
	public int getCount() {
		return mAssignmentNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return mAssignmentNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		// A fresh row is inflated on every call and convertView is ignored, so all detail views
		// and listeners are rebuilt each time.
		v = View.inflate(mContext, R.layout.des_brief_list_content,  null);
		final Button viewDetails = (Button) v.findViewById(R.id.view_details_button);
		TextView assignText = (TextView) v.findViewById(R.id.load_text);
		if (mAssignmentNumbers == null) {
			return null;
		}
		assignText.setText(ASSIGNMENT_PREFIX + mAssignmentNumbers.get(position));
		// Loads come from the manager by assignment id, not from mloads. mloads is used only to
		// resolve a Print click.
		List<Load> mLoads1= getmCommonManager().getLoadsInAssignment(mAssignmentNumbers.get(position));
		// An assignment with no loads shows only its header. The expand button is hidden but still
		// takes up its space.
		if (mLoads1 == null || mLoads1.size() == 0) {
			viewDetails.setVisibility(View.INVISIBLE);
			v.setPadding(30, 10, 30, 10);
			return v;
		}
		final LinearLayout RootdetailsLayout = (LinearLayout) v.findViewById(R.id.details_layout);
		// Each load gets its own vertical box with the detail background, and the boxes are
		// stacked inside details_layout.
		for(Load l: mLoads1){
			LinearLayout detailsLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
			detailsLayout.setOrientation(LinearLayout.VERTICAL);
			detailsLayout.setLayoutParams(params);
			detailsLayout.setBackgroundResource(R.drawable.detail_bg);
			List<Car> cars = l.getListOfCars();
			// Any non-null car list gets through. For an empty one getExpandText gives the bare
			// origin and destination prefixes.
			if (cars != null) {
				// Returns four strings in a fixed order: the load line, the car count line, the
				// origin block and the destination block.
				String[] detailsText = getExpandText(l.getLoadNumber(), l);
				boolean printAdded = false;
				for (String str : detailsText) {
					TextView detailsTextView = new TextView(mContext);
					detailsTextView.setPadding(10, 10, 10, 10);
					// The origin and destination blocks get a pin icon. The load and car lines get
					// a 60 px left indent so they line up with the text beside the pins.
					if (str.contains(ORG_PREFIX)) {
						detailsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_pin, 0, 0, 0);
						detailsTextView.setCompoundDrawablePadding(10);
					} else if (str.contains(DES_PREFIX)) {
						detailsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_pin, 0, 0, 0);
						detailsTextView.setCompoundDrawablePadding(10);
					} else {
						detailsTextView.setPadding(60, 10, 10, 10);
					}
					detailsTextView.setText(str);
					detailsTextView.setTextColor(Color.BLACK);
					detailsTextView.setTextSize(16);
					// Only the first string, the load line, is paired with a Print button inside a
					// RelativeLayout. The remaining strings are added straight to the box.
					if (!printAdded) {
						RelativeLayout printLayout = new RelativeLayout(mContext);
						RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						textParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						// The text view gets the id position + 1 so that the button's LEFT_OF rule
						// can refer to it. For example, row 0 uses id 1.
						detailsTextView.setId(position+1);
						detailsTextView.setLayoutParams(textParam);
						printLayout.addView(detailsTextView);
						Button print = new Button(mContext);
						RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						buttonParam.addRule(RelativeLayout.LEFT_OF, detailsTextView.getId());
						print.setPadding(15, 5, 15, 5);
						print.setTypeface(Typeface.DEFAULT_BOLD);
						print.setText("Print");
						print.setLayoutParams(buttonParam);
						printLayout.addView(print);
						// The tag holds this load's index in mloads. printAssignmentButtonClicked
						// reads it back to pick the entry of mloads.
						print.setTag(mloads.indexOf(l));
						print.setOnClickListener(new View.OnClickListener() {	
							@Override
							public void onClick(View v) {
								MLog.e("", "assignment print button clicked");
								printAssignmentButtonClicked(v);
							}
						});
						detailsLayout.addView(printLayout);
						printAdded = true;
					} else {
						detailsLayout.addView(detailsTextView);
					}
					// A 1 px black divider follows every detail string, including the last one.
					final View horizontalLine = new View(mContext);
					horizontalLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					horizontalLine.setBackgroundColor(Color.BLACK);
					detailsLayout.addView(horizontalLine);
				}
				// Because the row is rebuilt, its visibility and arrow are restored from the
				// stored flag. This runs once for each load with a car list. If no load has one,
				// the arrow keeps its layout defaults and gets no click handler.
				if (mIsExpand[position]) {
					RootdetailsLayout.setVisibility(View.VISIBLE);
					viewDetails.setBackgroundResource(R.drawable.up_arrow);
				} else {
					RootdetailsLayout.setVisibility(View.GONE);
					viewDetails.setBackgroundResource(R.drawable.down_arrow);
				}
				
				viewDetails.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Expanding shows the layout and then plays the in animation. Collapsing
						// plays the out animation and hides the layout at once. The flag is
						// flipped so the next getView keeps the state.
						if (!mIsExpand[position]) {
							RootdetailsLayout.setVisibility(View.VISIBLE);
							Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
							animation.setDuration(500);
							RootdetailsLayout.setAnimation(animation);
							RootdetailsLayout.startLayoutAnimation();
							animation.start();							
							viewDetails.setBackgroundResource(R.drawable.up_arrow);
							mIsExpand[position] = true;
						} else {
							Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.out_animation);
							animation.setDuration(500);
							RootdetailsLayout.setAnimation(animation);
							RootdetailsLayout.startLayoutAnimation();
							animation.start();
							RootdetailsLayout.setVisibility(View.GONE);
							viewDetails.setBackgroundResource(R.drawable.down_arrow);
							mIsExpand[position] = false;
						}
					}
				});
			}
			// The box is added even when the car list is null, in which case it holds no text.
			RootdetailsLayout.addView(detailsLayout);
		}
		v.setPadding(30, 10, 30, 10);
		return v;
	}
	
	/**
	 * The load line and car line are always filled, for example "Load # 42" and " Car # 3". The
	 * count comes from Utility.getCarCount. Origin and destination come only from the first car,
	 * one field per line, each followed by a newline. The caller must pass a load whose car list
	 * is not null.
	 */
	private String[] getExpandText(int lNumber, Load l){
		String[] text = new String[4];
		text[0] = LOAD_PREFIX;
		text[1] = CAR_PREFIX;
		text[2] = ORG_PREFIX;
		text[3] = DES_PREFIX;
		text[0] += lNumber;
		text[1] += Utility.getCarCount(l);
		// With no cars, the origin and destination entries keep only their prefixes, which still
		// carry the pin markers.
		if (l.getListOfCars().isEmpty()) {
			return text;
		}
		Car car = l.getListOfCars().get(0);
		StringBuffer org = new StringBuffer();
		org.append(text[2]).append('\n');
		org.append(car.getOriginName()).append('\n');
		org.append(car.getOriginAddress1()).append('\n');
		org.append(car.getOriginCity()).append('\n');
		org.append(car.getOriginState()).append('\n');
		org.append(car.getOriginTel()).append('\n');
		text[2] = org.toString();
		
		org = new StringBuffer();
		org.append(text[3]).append('\n');
		org.append(car.getDestinationName()).append('\n');
		org.append(car.getDestinationAddress1()).append('\n');
		org.append(car.getDestinationCity()).append('\n');
		org.append(car.getDestinationState()).append('\n');
		org.append(car.getDestinationTel()).append('\n');
		text[3] = org.toString();
		return text;
	}
	
	public List<Load> getMloads() {
		return mloads;
	}

	public void setMloads(List<Load> mloads) {
		this.mloads = mloads;
	}
	
	/**
	 * Created on first use, so a manager set earlier through setmCommonManager is kept.
	 */
	public CommonManager getmCommonManager() {
		if(mCommonManager==null){
			mCommonManager=CommonManager.getInstance();
		}
		return mCommonManager;
	}

	public void setmCommonManager(CommonManager mCommonManager) {
		this.mCommonManager = mCommonManager;
	}
	
	/**
	 * Handles a click on the print button of an assignment.
	 * @param v the clicked print button
	 */
	public void printAssignmentButtonClicked(View v) {

		// A button without a tag does nothing.
		if (v.getTag() == null) {
			return;
		}
		// The tag holds an Integer. Going through String.valueOf turns it back into an int.
		int pos = Integer.parseInt(String.valueOf(v.getTag()));
		// indexOf returns -1 when the load was not found in mloads at render time. Such a click is
		// ignored.
		if (pos == -1) {
			return;
		}
		final Load mLoad = mloads.get(pos);
		// For example, assignment 1001 with load 7 gives "1001_7" followed by the
		// assign_pdf_file_suffix string.
		final String fileName = getDownloadFileName(mLoad);
		// When the host is ViewAssignmentBriefActivity, it is asked to send its lat/long check
		// before printing.
		if(mContext instanceof ViewAssignmentBriefActivity){
			((ViewAssignmentBriefActivity)mContext).sendCheckLatLongWS();
		}
		File file = new File(Utility.getPdfPath() + File.separator
				+ fileName);
		// Any local file with this name is deleted before the new PDF is requested.
		if (file.exists()) {
			file.delete();
		}
		GeneratePDFForAssignment genPDF = new GeneratePDFForAssignment();
		GetAssignment dealerChkList = new GetAssignment();
		dealerChkList.setASSIGNMENTID(mLoad.getAssignmentId());
		dealerChkList.setLOADNO(mLoad.getLoadNumber());
		// The server is sent the same name with any ".pdf" removed.
		dealerChkList.setFILENAME(fileName.replace(".pdf", ""));
		genPDF.setDealerCheckList(dealerChkList);
		RequestManager manager = new RequestManager();
		prgView.showProgressDialog("Please wait...");
		// Only response code 1 starts the download. Any other reply, or no reply object, shows a
		// toast, with the server's message put in front when there is one. The print log is sent
		// after either branch.
		manager.baseReq(new ResponseListener() {
			@Override
			public void onResponseReceived(Object data, int reqType) {
				prgView.hideProgressDialog();
				ResponseHeader baseRs = (ResponseHeader) data;
				if (baseRs != null
						&& baseRs.getResponseCode() == 1) {
					downloadAssignmentPDF(mLoad);
				} else {
					String tmsg = "Failed to generate pdf. Please try again later.";
					if (baseRs != null && baseRs.getMessage() != null) {
						tmsg = baseRs.getMessage() + " : " + tmsg;
					}
					Toast.makeText(mContext, tmsg, Toast.LENGTH_SHORT).show();
				}
				sendPrintPodDetails(mLoad);
			}
		}, WSConstants.GENERATE_ASSIGNMENT_PDF_RQ, genPDF);	
	}
	

	/**
	 *Generating Print pod details
	 */
	private void sendPrintPodDetails(Load load) {
		
		// Shows the shared dialog and hides it on any response. The reply itself is not read.
		prgView.showProgressDialog("Please wait...");
		RequestManager requestManager=new RequestManager();
		PrintPODLogDetailsReq printPODLogDetailsReq=new PrintPODLogDetailsReq();
		PrintPODLogDetails podLogDetails=new PrintPODLogDetails();
		setPrintDetails(podLogDetails,load);
		printPODLogDetailsReq.setPrintPODLogDetails(podLogDetails);
		requestManager.baseReq(new ResponseListener() {
			@Override
			public void onResponseReceived(Object result, int request_type) {
				prgView.hideProgressDialog(); 
			}
		}, WSConstants.PRINT_POD_LOG, printPODLogDetailsReq);
	}
	
	/**
	 * This method is used to set values to print pod logger details
	 * 
	 */
	private void setPrintDetails(PrintPODLogDetails podLogDetails, Load load) {
		
		// Falls back to an empty version string if the package lookup fails.
		PackageInfo pInfo = null;
		try {
			pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			pInfo = null;
		}
		DriverInfo drivInfo=OriginUtil.getDriverInfo(mContext);
		podLogDetails.setAssignmentId(load.getAssignmentId());
		// The load number is always sent as 0 and the device id as 200. Only the assignment id
		// identifies what was printed.
		podLogDetails.setlOadNumber(0);
		podLogDetails.setDeviceId(Integer.parseInt("200"));
		podLogDetails.setEmpRef(drivInfo.getDriverRef());
		podLogDetails.setHandHeldUserType(drivInfo.getDriverType());
		if (pInfo != null) {
			podLogDetails.setMobileVersionNo(pInfo.versionName);
		} else {
			podLogDetails.setMobileVersionNo("");
		}
		podLogDetails.setLatitude(latitude);
		podLogDetails.setLongitude(longitude);
		podLogDetails.setPrintType(Constants.ASSIGNMENT_SHEET);	
	}
	
	
	private void downloadAssignmentPDF(Load load) {
		// Rebuilds the same file name that was sent with the generate request, so the download
		// fetches the PDF just made.
		final String  fileName = getDownloadFileName(load);
		HttpRequest [] params = null;
		prgView.showProgressDialog("Please wait...");
		new DownloadPdfFileFromUrl(new PDFDownloadListener() {	
			@Override
			public void onFileDownloaded(String localFilePath, boolean isDownloaded) {
				prgView.hideProgressDialog();
				// A failed download shows a toast. A successful one opens the print screen with
				// the local path.
				if (!isDownloaded) {
					Utility.showToast(mContext, mContext.getResources().getString(R.string.failed_to_download_file));
				}else {
					openPrintScreen(localFilePath);
				}
			}
		}, fileName).execute(params);
	}	 
	
	/**
	 * The name is the assignment id, an underscore, the load number, and then the suffix string
	 * resource.
	 */
	private String getDownloadFileName(Load load) {
		StringBuffer fileName = new StringBuffer();
		fileName.append(load.getAssignmentId());
		fileName.append('_');
		fileName.append(load.getLoadNumber());
		fileName.append(mContext.getString(R.string.assign_pdf_file_suffix));
		return fileName.toString();
	}
	
	private void openPrintScreen(String fileName) {
		Intent i = new Intent(mContext, Activity_PrintPdf.class);
		// The value passed under "fileName" is the full local path returned by the download.
		i.putExtra("fileName", fileName);
		mContext.startActivity(i);
	}
}
