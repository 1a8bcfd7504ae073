/*
 * Shows one assignment as an HTML sheet in a WebView and prints it. onCreate sends a company
 * request and reads the assignment's loads from CommonManager. When the company response arrives,
 * CreateHTMLFile writes an HTML file with a company header, a table per load and weight and
 * payment totals, then loads that file. The print button does two things at once: it starts a
 * location fix with a timeout, and it asks the server to generate a PDF for the first load. After
 * the PDF is generated it is downloaded, the print screen opens, and a print log is sent. The
 * location callbacks write the latitude and longitude fields, and setPrintDetails reads them. The
 * mWriter field is shared between CreateHTMLFile and DoWrite.
 */
package com.ralvarix.screens.viewassignment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.ralvarix.BaseActivity;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.requestmodel.CommonReqParams;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.GeneratePDFForAssignment;
import com.ralvarix.requestmodel.GetAssignment;
import com.ralvarix.requestmodel.GetCompanyReqPojo;
import com.ralvarix.requestmodel.PrintPODLogDetails;
import com.ralvarix.requestmodel.PrintPODLogDetailsReq;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.GetCompanyRS;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.OEMCarDamageDetails;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.Utility;
import com.ralvarix.view.CustomProgressView;
import com.ralvarix.webservice.DownloadPdfFileFromUrl;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;
import com.ralvarix.widget.CustomProgressDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpRequest;

/**
 * The activity itself is the listener for web responses, data loads, dialog buttons, location
 * updates and the location API client's connection callbacks, so all of those callbacks arrive in
 * the methods below.
 */
public class ViewAssignment extends BaseActivity implements DBListener, ResponseListener,
        DialogListener, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed to startResolutionForResult when a location-services connection error
     * can be resolved.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 123;
    /**
     * Assignment whose loads are shown. It stays 1 until getDataFromBundle reads the intent, which
     * also falls back to 1 when the extra is missing.
     */
    private int mAssignmentNumber = 1;
    /**
     * Loads of this assignment, taken from CommonManager. CreateHTMLFile reads every load, and the
     * print button uses only the first.
     */
    private List<Load> mLoads;
    private WebView mWebView;
    /**
     * Opened by CreateHTMLFile and written through DoWrite. It is only valid during one
     * CreateHTMLFile call and is closed before the page is loaded.
     */
    private BufferedWriter mWriter;
    private CommonManager mCommonManagerobj = null;
    /**
     * Result of the last ValidateResponse call. okButtonClicked reads it to decide whether a plain
     * dialog's OK closes the screen.
     */
    private boolean mIsWSSuccess;
    /**
     * Progress view shown during PDF generation and download. It is separate from the
     * CustomProgressDialog used for the print log.
     */
    private CustomProgressView prgView;


    /**** location related fields *****/
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private Location mCurrentLocation;
    /**
     * True until the first onConnected starts updates. After that it is false, so a later
     * reconnect in onStart does not request updates again.
     */
    private boolean mRequestingLocationUpdates = true;
    private String mLastUpdateTime;
    private LocationRequest mLocationRequest;
    private Timer locBgTimer;
    /**
     * Cleared when reqLocationUpdate starts waiting and set by disconnectLocClient. Only the first
     * fix after a print press is stored.
     */
    private boolean isLocReceived;

    /**
     * Seconds counted by the timer task since startBgTimer reset it to 0.
     */
    protected int timerCount;
    /**
     * Message code the timer thread posts to msgHandler when waiting for a location has timed out.
     */
    protected static final int STOP_REQ = 100;
    /**
     * Set only when print is pressed with GPS enabled. Both the timeout path and onLocationChanged
     * store coordinates only when it is true.
     */
    private boolean sendRequest=false;

    /**
     * Coordinates sent with the print log. They stay 0 until a fix or the timeout fallback stores
     * values.
     */
    double  latitude=0,longitude=0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. So the timeout raised on the Timer thread is handled on the UI thread, where the
     * progress dialog can be hidden.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STOP_REQ) {
                MLog.d("", "Loc timer expired>>>");
                // Stops the timer first so no further ticks run. The location is then marked as
                // handled, so a late onLocationChanged does not overwrite the fallback.
                cancelTimer();
                disconnectLocClient();

                // When no fix arrived in time, the last known location is used instead. If that is
                // also null, sendLocation stores 0,0.
                if (sendRequest) {
                    sendLocation(getLastKnownLocation());
                }
            }

        }
    };

    /**
     * Company response used for the sheet header. While it is null, the header cell is written
     * empty.
     */
    private GetCompanyRS mGetCompanyRS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_assignment);
        prgView = new CustomProgressView(this);
        // The permission request comes first so that the later location calls, which each check
        // the permission, can find it granted.
        LocationPermission();
        initViews();
        // The page is not built here but in onResponseReceived, after the company data arrives.
        // The header can only be filled at that point.
        sendGetCompanyReq();
        getDataFromBundle();
        getValuesFromCommonManager();
        // Only builds the client. Connecting happens in onStart, and onConnected then starts
        // location updates.
        setupLocationClient();
    }

    private void sendGetCompanyReq() {
        // Progress is hidden in onResponseReceived, which receives GET_COMPANY_RQ because this
        // activity is passed as the listener.
        showProgres();
        RequestManager requestManager = new RequestManager();
        GetCompanyReqPojo getCompanyReqPojo = new GetCompanyReqPojo();
        CommonReqParams commonReqParams = new CommonReqParams();
        getCompanyReqPojo.setGetCompany(commonReqParams);
        requestManager.baseReq(this, WSConstants.GET_COMPANY_RQ, getCompanyReqPojo);
    }

    /*************
     * get assignment id from the intent
     *************/

    private void getDataFromBundle() {
        // The key comes from a string resource. A missing extra gives assignment 1.
        mAssignmentNumber = getIntent().getIntExtra(getString(R.string.selected_assignment_id_key), 1);
    }

    /*************
     * get all assigment details from common manager
     *************/
    private void getValuesFromCommonManager() {
        // When assignment details are already loaded, the loads for mAssignmentNumber are taken
        // from them. Otherwise a progress indicator is shown and CommonManager is asked to load
        // the data, with this activity as its DBListener.
        mCommonManagerobj = CommonManager.getInstance();
        if(mCommonManagerobj.get_assignmentDetails() != null) {
            mLoads = mCommonManagerobj.getLoadsInAssignment(mAssignmentNumber);
            if (mLoads == null || mLoads.size() == 0) {
                // An assignment with no loads has nothing to show, so the screen is closed.
                onBackPressed();
                finish();
            }
        } else {
            // Shown while CommonManager loads the data, with this activity passed as its listener.
            showProgres();
            mCommonManagerobj.getData(this);
        }
    }

    private void initViews() {
        mWebView = (WebView) findViewById(R.id.view_assignment_web_view);

        // The print handler checks mLoads at click time, because the loads may be read after the
        // views are set up.
        Button mPrintButton = (Button) findViewById(R.id.print_assign_button);
        mPrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location request starts before the PDF request, so a fix can arrive while
                // the PDF is being generated. setPrintDetails reads the coordinates only later,
                // when the log is sent.
                if (mLoads != null && mLoads.size() > 0) {
                    sendCheckLatLongWS();
                    // Only the first load's assignment id and load number are sent to the PDF
                    // generator.
                    printAssignmentButtonClicked(mLoads.get(0));
                } else {
                    Utility.showToast(ViewAssignment.this, "No Loads in this assignment.");
                }
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView opens no selection or
                // context menu.
                return true;
            }
        });
        mWebView.setLongClickable(false);
    }

    @Override
    public void onResponseReceived(Object response, int requestType) {
        // Every request sent with this activity as listener lands here, including the print log
        // from sendPrintPodDetails. Those fall to the default case.
        hideProgress();
        // The activity is also passed as the dialog listener, so OK on a validation dialog ends in
        // okButtonClicked, which reads mIsWSSuccess.
        mIsWSSuccess = Utility.ValidateResponse(this, this, response,
                requestType);
        if (mIsWSSuccess) {
            switch (requestType) {

                case WSConstants.GET_COMPANY_RQ:
                    System.out.println("$$$ response received....");
                    /* set data to the fields */
                    mGetCompanyRS = (GetCompanyRS) response;
                    // Building the page only now means the header always has company data when the
                    // request succeeds.
                    CreateHTMLFile();
                    break;
                // Print log responses and any other request type are only written to the console.
                default:
                    System.out.println("$$$ Nothing received from server..." + response);
                    break;
            }

        } else {
            System.out.println("$$$ response is null");
        }
    }

    private void sendPrintPodDetails() {
        // Uses CustomProgressDialog rather than prgView; disconnectLocClient also hides this
        // dialog.
        CustomProgressDialog.showProgressDialog(this, "Please wait...");
        RequestManager requestManager = new RequestManager();
        PrintPODLogDetailsReq printPODLogDetailsReq = new PrintPODLogDetailsReq();
        PrintPODLogDetails podLogDetails = new PrintPODLogDetails();
        setPrintDetails(podLogDetails);
        printPODLogDetailsReq.setPrintPODLogDetails(podLogDetails);
        requestManager.baseReq(this, WSConstants.PRINT_POD_LOG, printPODLogDetailsReq);
    }

    /**
     * Fills the print log entry. A failed package lookup leaves pInfo null and sends an empty
     * version string. The load number is fixed at 0 and the device id at 200. The latitude and
     * longitude are whatever the location callbacks last stored, or 0,0 if nothing arrived yet.
     */
    private void setPrintDetails(PrintPODLogDetails podLogDetails) {
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        DriverInfo driverInfo = OriginUtil.getDriverInfo(this);

        podLogDetails.setAssignmentId(mAssignmentNumber);
        podLogDetails.setlOadNumber(0);
        podLogDetails.setDeviceId(200);
        // driverInfo is used without a null check.
        podLogDetails.setEmpRef(driverInfo.getDriverRef());
        podLogDetails.setHandHeldUserType(driverInfo.getDriverType());
        if (pInfo != null) {
            podLogDetails.setMobileVersionNo(pInfo.versionName);
        } else {
            podLogDetails.setMobileVersionNo("");
        }
        podLogDetails.setLatitude(latitude);
        podLogDetails.setLongitude(longitude);
        podLogDetails.setPrintType(Constants.ASSIGNMENT_SHEET);
    }

    @Override
    public void onDBReceived(Object response, int requestType) {
    }

    /*************
     * Callback method when user presses ok/cancel button on dialog
     * @param resultExpecting is the string which might be passed by dialog
     * @param dialogIdentifier is the int to check
     *************/
    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        // The deleted-assignment dialog clears the notification dialog and leaves this screen. For
        // other dialogs, OK closes the screen only when the last web response failed validation.
        if(dialogIdentifier==R.string.notification_current_assignment_deleted){
            FCMDialogScreen.clearNotificationDialog();
            onBackPressed();
            finish();
        }
        else {
            if (!mIsWSSuccess) {
                finish();
            }
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {
    }

    private void DoWrite(String strHTML) {
        try {
            // Each chunk is flushed as it is written. An IOException is ignored, so the remaining
            // writes still go ahead.
            mWriter.write(strHTML);
            mWriter.flush();
        } catch (IOException e) {
        }
    }

    /*************
     * this method create a html file from data
     *************/
    private void CreateHTMLFile() {
        /* file name */
        String fileName = Utility.getTripSheetPath() + File.separator
                + mAssignmentNumber + getString(R.string.html_extension);

        // The file is named after the assignment in the trip sheet folder; for example, assignment
        // 57 gives the folder path, the separator, "57" and the html extension resource. A
        // FileOutputStream opened this way replaces any earlier sheet for the same assignment.
        try {
            mWriter = new BufferedWriter(new OutputStreamWriter
                    (new FileOutputStream(fileName)));
            // Starts at 800 and grows by 140 per load with cars, by 15 per car row and by 15 per
            // payment line. For example, two loads of three cars each with no payment lines give
            // 800 + 280 + 90 = 1170.
            int height = 800;
            // Total weight across all loads. It is never reset per load.
            double weight = 0.0;
            // The per-load CAO and COD totals are reset at the start of each load.
            double CAOUnit = 0.0;
            double CODUnit = 0.0;
            // Three parallel lists that share one index per load that has cars. The totals loop
            // reads them together.
            List<Integer> listLoadno = new ArrayList<>();
            List<Double> listCaoUnit = new ArrayList<>();
            List<Double> listCodUnit = new ArrayList<>();

            /* HTML tags start here */
            DoWrite("<HTML>");
            DoWrite("<head>");
            DoWrite("<STYLE TYPE=\"text/css\">");
            DoWrite("TD{font-family: Arial; font-size: 10pt;}");
            DoWrite("TH{font-family: Arial; font-size: 10pt;}");
            DoWrite("body{font-family: Arial; font-size: 10pt;}");
            DoWrite("</STYLE>");
            DoWrite("</head>");
            DoWrite("<BODY>");

            /* Print Table start here */

            DoWrite("<table align='top' border='2' cellspacing='0' cellpadding='0' width='670px'>");
            DoWrite("<TH width='100%'>");

            // Without a company response the outer header table is still written, but with an
            // empty cell.
            if (mGetCompanyRS != null) {

                DoWrite("<table border='0' align='right' cellspacing='0' cellpadding='0' width='670px'>");
                DoWrite("<TR><TD align = 'center'><b>" + mGetCompanyRS.getName() + "</b></TD></TR>");
                DoWrite("<TR><TD align = 'center'><b>" + mGetCompanyRS.getAddress1() + "</b></TD></TR>");
                DoWrite("<TR><TD align = 'center'><b>" + mGetCompanyRS.getAddress2() + "</b></TD></TR>");
                DoWrite("<TR><TD align = 'center'><b>" + mGetCompanyRS.getCity() + ", " + mGetCompanyRS.getState() + " " + mGetCompanyRS.getZip() + "</b></TD></TR>");
                DoWrite("<TR><TD align = 'center'><b>Voice: " + mGetCompanyRS.getTelephone() + " Fax: " + mGetCompanyRS.getFax() + "</b></TD></TR>");
                DoWrite("</TABLE>");


            }


            DoWrite("</TH>");
            DoWrite("</TABLE>");

            DoWrite("<h3 style=\"text-align:center;width=670px;width: 670px;\"><strong>Assignment Sheet</h3>");

            if (mLoads != null) {
                for (Load load : mLoads) {
                    // Loads with a null or empty car list are skipped entirely. They add nothing
                    // to the three lists, so the indices stay aligned.
                    if(load.getListOfCars() != null && load.getListOfCars().size() > 0) {
                        listLoadno.add(load.getLoadNumber());
                        height += 140;
                        // The first car supplies the origin and destination shown for the whole
                        // load.
                        Car car = load.getListOfCars().get(0);

                        /* Create sub title for HTML */

                        DoWrite("<h4 style=\"text-align:center;width=670px;width: 670px;\">" + "LOAD# " + load.getLoadNumber() + "</h4>");

                        /* Create TABLE top HTML */
                        CAOUnit = 0;
                        CODUnit = 0;

                        DoWrite("<table align='below' RULES='Cols' border='2' cellspacing='0' cellpadding='0' width='670px'>");
                        DoWrite("<TH width='50%'>Origin</TH>\n<TH width='50%'>Destination</TH>");
                        // The sequence row appears only when either the pickup or delivery
                        // sequence is positive.
                        if (car.getPickUp() > 0 || car.getDeliver() > 0) {
                            DoWrite("<TR>");
                            DoWrite("<TD align = 'center'>" + "PickupSeq:" + car.getPickUp() + "</TD>");
                            DoWrite("<TD align = 'center'>" + "DeliverySeq:" + car.getDeliver() + "</TD>");

                            DoWrite("</TR>");
                        }
                        DoWrite("<TR>");
                        DoWrite("<TD align = 'center'>" + car.getOriginName() + "</TD>");
                        DoWrite("<TD align = 'center'>" + car.getDestinationName() + "</TD>");
                        DoWrite("</TR>");
                        DoWrite("<TR>");
                        DoWrite("<TD align = 'center'>" + car.getOriginAddress1() + " " + car.getOriginAddress2() + "</TD>");
                        DoWrite("<TD align = 'center'>" + car.getDestinationAddress1() + " " + car.getDestinationAddress2() + "</TD>");
                        DoWrite("</TR>");
                        DoWrite("<TR>");
                        DoWrite("<TD align = 'center'>" + car.getOriginCity() + " " + car.getOriginState() + " " + car.getOriginZip() + "</TD>");
                        DoWrite("<TD align = 'center'>" + car.getDestinationCity() + " " + car.getDestinationState() + " " + car.getDestinationZip() + "</TD>");
                        DoWrite("</TR>");
                        DoWrite("<TR>");
                        DoWrite("<TD align = 'center'>" + "Tel: " + car.getOriginTel() + "</TD>");
                        DoWrite("<TD align = 'center'>" + "Tel: " + car.getDestinationTel() + "</TD>");
                        DoWrite("</TR>");
                        // The contact row is written when at least one side has a non-empty name.
                        // The other side gets an empty cell so the two columns stay aligned.
                        if ((car.getOriginContactName() != null && car.getOriginContactName().length() > 0)
                                || (car.getDestinationContactName() != null && car.getDestinationContactName().length() > 0)) {
                            DoWrite("<TR>");
                            DoWrite("<TD align = 'center'>");
                            if (car.getOriginContactName() != null && car.getOriginContactName().length() > 0)
                                DoWrite("Contact:" + car.getOriginContactName());
                            DoWrite("</TD><TD align = 'center'>");
                            if (car.getDestinationContactName() != null && car.getDestinationContactName().length() > 0)
                                DoWrite("Contact:" + car.getDestinationContactName());
                            DoWrite("</TD></TR>\n");
                        }
                        // Same rule as the contact row, applied to contact phones.
                        if ((car.getOriginContactPhone() != null && car.getOriginContactPhone().length() > 0)
                                || (car.getDestinationContactPhone() != null && car.getDestinationContactPhone().length() > 0)) {
                            DoWrite("<TR>");
                            DoWrite("<TD align = 'center'>");
                            if (car.getOriginContactPhone() != null && car.getOriginContactPhone().length() > 0)
                                DoWrite("Phone: " + car.getOriginContactPhone());
                            DoWrite("</TD><TD align = 'center'>");
                            if (car.getDestinationContactPhone() != null && car.getDestinationContactPhone().length() > 0)
                                DoWrite("Phone: " + car.getDestinationContactPhone());
                            DoWrite("</TD></TR>\n");
                        }
                        DoWrite("</Table>\n");
                        /* Table Body and column name start here */
                        DoWrite("<table  align='below' border='1' cellspacing='0' cellpadding='0' width='670px'>");
                        /* table header */
                        DoWrite("<TH>#</TH>");
                        // The header has 12 columns, which matches colspan 12 on the OEM damage
                        // row below.
                        DoWrite("<TH>Make</TH>");
                        DoWrite("<TH>Model</TH>");
                        DoWrite("<TH>VIN#</TH>");
                        DoWrite("<TH>YR</TH>");
                        DoWrite("<TH>Ref#</TH>");
                        DoWrite("<TH>Color</TH>");
                        DoWrite("<TH>WT</TH>");
                        DoWrite("<TH>HT</TH>");
                        DoWrite("<TH>LT</TH>");
                        DoWrite("<TH>LR</TH>");
                        DoWrite("<TH>Others</TH>");
                        // Zero-based counter, printed as carNo + 1 so rows are numbered from 1.
                        int carNo = 0;
                        for (Car car1 : load.getListOfCars()) {
                            /* Print Table Body */
                            DoWrite("<TR width='670px'>");
                            DoWrite("<TD>" + (carNo + 1) + "</TD>");
                            DoWrite("<TD>" + car1.getMake() + "</TD>");
                            DoWrite("<TD>" + car1.getModel() + "</TD>");
                            DoWrite("<TD>" + car1.getVin() + "</TD>");
                            DoWrite("<TD>" + car1.getYear() + "</TD>");
                            DoWrite("<TD>" + car1.getCarRef() + "</TD>");
                            DoWrite("<TD>" + car1.getColor() + "</TD>");
                            DoWrite("<TD>" + car1.getWeight() + "</TD>");

                            // A weight that fails to parse adds 0 to the total while the cell
                            // still shows the raw text. For example, "3500" adds 3500.0 and "N/A"
                            // adds 0.
                            double w=0;
                            try
                            { w = Double.parseDouble(car1.getWeight());}
                            catch (Exception ex)
                            {

                            }
                            weight += w;

                            // The car's price goes to the CAO or COD total depending on the load's
                            // collect type, compared case-insensitively with the string resources.
                            // Any other type adds to neither.
                            if(load.getCollect().equalsIgnoreCase(getString(R.string.payment_type_cao))){
                                CAOUnit += car1.getPrice();
                            }
                            if(load.getCollect().equalsIgnoreCase(getString(R.string.payment_type_cod))){
                                CODUnit += car1.getPrice();
                            }
                            // Height, length, recommendation and other cells follow the weight
                            // cell, keeping the header's column order.
                            DoWrite("<TD>" + car1.getHeight() + "</TD>");
                            DoWrite("<TD>" + car1.getLength() + "</TD>");
                            DoWrite("<TD>" + car1.getLoadRecomandation() + "</TD>");
                            DoWrite("<TD>" + car1.getOther() + "</TD>");
                            DoWrite("</TR>");
                            // OEM cars get one more full-width row of damage notes under their
                            // data row.
                            if (car1.isOem()) {
                                String OKToShip = "";
                                String CarDamages = "";
                                String Vascor = "";
                                // The note is built in order: the ship-with-damages text, then a
                                // single "| Origin : " marker if any of the four split lists is
                                // non-empty, then the damage entries, then the extra damage text.
                                if (car1.getShipWithDamages() != null && !car1.getShipWithDamages().isEmpty()) {
                                    CarDamages += "OK to Ship : " + car1.getShipWithDamages() + " ";
                                }
                                if (car1.getCarOEMDamageDetails() == null) {
                                    // An OEM car not inspected yet has no damage object.
                                } else if (car1.getCarOEMDamageDetails().getDamageSplit1() != null && car1.getCarOEMDamageDetails().getDamageSplit1().size() > 0) {
                                    CarDamages += "| Origin : ";
                                } else if (car1.getCarOEMDamageDetails().getDamageSplit2() != null && car1.getCarOEMDamageDetails().getDamageSplit2().size() > 0) {
                                    CarDamages += "| Origin : ";
                                } else if (car1.getCarOEMDamageDetails().getDamageSplit3() != null && car1.getCarOEMDamageDetails().getDamageSplit3().size() > 0) {
                                    CarDamages += "| Origin : ";
                                } else if (car1.getCarOEMDamageDetails().getDamageSplit4() != null && car1.getCarOEMDamageDetails().getDamageSplit4().size() > 0) {
                                    CarDamages += "| Origin : ";
                                }

                                // Appends one "part - type - severity" entry for each element of
                                // splits 1 to 4, in that order.
                                List<OEMCarDamageDetails> CarDamageDetailsList;
                                if (car1.getCarOEMDamageDetails() != null) {
                                    if (car1.getCarOEMDamageDetails().getDamageSplit1() != null && car1.getCarOEMDamageDetails().getDamageSplit1().size() > 0) {
                                        CarDamageDetailsList = car1.getCarOEMDamageDetails().getDamageSplit1();
                                        for (OEMCarDamageDetails DetailsList : CarDamageDetailsList) {
                                            CarDamages += " " + DetailsList.getDamagePartCode() + " - " + DetailsList.getDamageTypeCode() + " - " + DetailsList.getDamageSeverityCode() + " ";
                                        }
                                    }
                                    if (car1.getCarOEMDamageDetails().getDamageSplit2() != null && car1.getCarOEMDamageDetails().getDamageSplit2().size() > 0) {
                                        CarDamageDetailsList = car1.getCarOEMDamageDetails().getDamageSplit2();
                                        for (OEMCarDamageDetails DetailsList : CarDamageDetailsList) {
                                            CarDamages += " " + DetailsList.getDamagePartCode() + " - " + DetailsList.getDamageTypeCode() + " - " + DetailsList.getDamageSeverityCode() + " ";
                                        }
                                    }
                                    if (car1.getCarOEMDamageDetails().getDamageSplit3() != null && car1.getCarOEMDamageDetails().getDamageSplit3().size() > 0) {
                                        CarDamageDetailsList = car1.getCarOEMDamageDetails().getDamageSplit3();
                                        for (OEMCarDamageDetails DetailsList : CarDamageDetailsList) {
                                            CarDamages += " " + DetailsList.getDamagePartCode() + " - " + DetailsList.getDamageTypeCode() + " - " + DetailsList.getDamageSeverityCode() + " ";
                                        }
                                    }
                                    if (car1.getCarOEMDamageDetails().getDamageSplit4() != null && car1.getCarOEMDamageDetails().getDamageSplit4().size() > 0) {
                                        CarDamageDetailsList = car1.getCarOEMDamageDetails().getDamageSplit4();
                                        for (OEMCarDamageDetails DetailsList : CarDamageDetailsList) {
                                            CarDamages += " " + DetailsList.getDamagePartCode() + " - " + DetailsList.getDamageTypeCode() + " - " + DetailsList.getDamageSeverityCode() + " ";
                                        }
                                    }
                                }
                                // The extra damage text is prefixed with its own label and comes
                                // last.
                                if (car1.getVascorDamage() != null && !car1.getVascorDamage().isEmpty()) {
                                    Vascor = "| Vascor : " + car1.getVascorDamage();
                                }
                                String DamageNotesToBeDisplayed = "";
                                DamageNotesToBeDisplayed = "" + OKToShip + "" + CarDamages + "" + Vascor + "";
                                // Notes are capped at 130 characters plus "...". For example, a
                                // 150-character note shows its first 130 characters.
                                if (DamageNotesToBeDisplayed.length() > 130) {
                                    DoWrite("<TR> <TD colspan = '12'>  " + DamageNotesToBeDisplayed.substring(0, 130) + "..." + "</TD></TR>");
                                } else {
                                    DoWrite("<TR> <TD colspan = '12'>  " + DamageNotesToBeDisplayed + "</TD></TR>");
                                }
                            }
                            height = height + 15;
                            carNo += 1;
                        }

                        // Added after the car loop so each load's totals sit at the same index as
                        // its load number.
                        listCodUnit.add(CODUnit);
                        listCaoUnit.add(CAOUnit);

                        /* Print Table End tags */
                        DoWrite("</TABLE>");
                        DoWrite("<br><br>");
                    }
                }
            }

            DoWrite("<br>");

            DoWrite("<table width='670px'>");
            DoWrite("<tr>");
            DoWrite("<td align='right'>");
            // Printed by string concatenation of a double, so 7000 appears as "7000.0".
            DoWrite("Total weight: "+ weight);
            DoWrite("</td>");
            DoWrite("</TR>");

            String strToDisplay;

            // One line is written per load that has a positive CAO or COD total. For example, load
            // 12 with CAO 1250.5 and COD 0 produces "Load# 12:  / CAO $1250.50". Locale.US keeps a
            // dot as the decimal separator.
            for (int x=0;x<listLoadno.size();x++) {
                strToDisplay= "";
                if(listCaoUnit.get(x) > 0)
                {
                    strToDisplay = strToDisplay+ " / CAO $" + String.format(Locale.US, "%.2f", listCaoUnit.get(x)) ;
                }
                if(listCodUnit.get(x) > 0)
                {
                    if(strToDisplay.length() > 0)
                        strToDisplay = strToDisplay +" / COD $" + String.format(Locale.US,"%.2f", listCodUnit.get(x)) ;
                    else
                        strToDisplay =  strToDisplay +" / COD $" + String.format(Locale.US,"%.2f", listCodUnit.get(x)) ;
                }
                if(strToDisplay.length() > 0)
                {
                    DoWrite("<tr>");
                    DoWrite("<td align='left'>");
                    DoWrite("Load# " + listLoadno.get(x) + ": " + strToDisplay);
                    DoWrite("</td>");
                    DoWrite("</tr>");
                    height = height + 15;
                }
            }

            DoWrite("</table>");


            /* HTML end tags */
            DoWrite("</BODY>");
            DoWrite("</HTML>");
            // Closing before loadUrl means the WebView reads the complete file.
            mWriter.close();
            mWebView.loadUrl("file://" + fileName);
            mWebView.getSettings().setSaveFormData(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            // The custom client keeps file links inside this WebView.
            mWebView.setWebViewClient(new MyWebViewClient());

        } catch (Exception ex) {
            // Any failure, such as a file that cannot be opened or a null field, is only logged,
            // and the new page is not loaded.
            MLog.e("Error Occured: ", ex.getMessage() + "");
        }
    }

    /************
     * MyWebView has method to take care of webpage
     ************/

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("file://")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Deletes any old local copy, then asks the server to generate the PDF. A response code of 1
     * starts the download. Any other result shows a toast and still sends the print log.
     */
    private void printAssignmentButtonClicked(final Load mLoad) {
        // For example, assignment 57, load 3 gives "57_3" followed by the file suffix resource.
        final String fileName = getDownloadFileName(mLoad);
        File file = new File(Utility.getPdfPath() + File.separator
                + fileName);
        if (file.exists()) {
            file.delete();
        }

        GeneratePDFForAssignment genPDF = new GeneratePDFForAssignment();
        GetAssignment dealerChkList = new GetAssignment();
        dealerChkList.setASSIGNMENTID(mLoad.getAssignmentId());
        dealerChkList.setLOADNO(mLoad.getLoadNumber());
        // The server receives the name without ".pdf".
        dealerChkList.setFILENAME(fileName.replace(".pdf", ""));

        genPDF.setDealerCheckList(dealerChkList);
        RequestManager manager = new RequestManager();

        prgView.showProgressDialog("Please wait...");

        // An anonymous listener keeps this response out of the activity's onResponseReceived.
        manager.baseReq(new ResponseListener() {
            @Override
            public void onResponseReceived(Object response, int requestType) {
                prgView.hideProgressDialog();
                ResponseHeader baseRs = (ResponseHeader) response;
                if (baseRs != null && baseRs.getResponseCode() == 1) {//download file
                    downloadAssignmentPDF(mLoad);
                } else {
                    String msg = "Failed to generate pdf. Please try again later.";
                    if (baseRs != null && baseRs.getMessage() != null) {
                        // The server's message, when present, is placed before the generic text.
                        msg = baseRs.getMessage() + " : " + msg;
                    }
                    Toast.makeText(ViewAssignment.this, msg, Toast.LENGTH_SHORT).show();
                    sendPrintPodDetails();// even when fail we are doing log complete here
                }
            }
        }, WSConstants.GENERATE_ASSIGNMENT_PDF_RQ, genPDF);
    }

    private void downloadAssignmentPDF(Load mLoad) {
        final String fileName = getDownloadFileName(mLoad);
        HttpRequest[] params = null;

        // When the download finishes, the progress view is hidden, the print log is sent, and then
        // either the print screen opens or a failure toast is shown.
        PDFDownloadListener listener = new PDFDownloadListener() {
            @Override
            public void onFileDownloaded(String localFilePath, boolean isDownloaded) {
                prgView.hideProgressDialog();
                // The log is sent whether or not the download succeeded.
                sendPrintPodDetails();
                if (!isDownloaded) {
                    Utility.showToast(ViewAssignment.this, getString(R.string.failed_to_download_file));
                } else {
                    openPrintScreen(localFilePath);
                }
            }
        };

        // The downloader is given the same name that was used when asking the server to generate
        // the file.
        prgView.showProgressDialog("Please wait...");
        DownloadPdfFileFromUrl downloadPdfFileFromUrl = new
                DownloadPdfFileFromUrl(listener, fileName);
        downloadPdfFileFromUrl.execute(params);
    }

    /**
     * Builds "<assignmentId>_<loadNumber>" followed by the suffix resource. Both the generate
     * request and the download use this name.
     */
    private String getDownloadFileName(Load mLoad) {
        StringBuffer fileName = new StringBuffer();
        fileName.append(mLoad.getAssignmentId());
        fileName.append('_');
        fileName.append(mLoad.getLoadNumber());
        fileName.append(getString(R.string.assign_pdf_file_suffix));

        return fileName.toString();
    }

    private void openPrintScreen(String localFilePath) {
        Intent intent = new Intent(this, Activity_PrintPdf.class);
        // Activity_PrintPdf receives the downloaded file's path under the "fileName" extra.
        intent.putExtra("fileName", localFilePath);
        startActivity(intent);
    }

    private void setupLocationClient() {
        // Create a new location client, using the enclosing class to
        // handle callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }


    /**
     * Replaces mLocationRequest with a balanced-power request at a 1 second interval. Nothing
     * happens without fine or coarse permission, so no timeout runs and the coordinates stay as
     * they were.
     */
    private void reqLocationUpdate() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setInterval(1000);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);

            // The timer starts as the request is made, so the wait is measured from the print
            // press.
            startBgTimer();
            isLocReceived = false;
        }


    }

    /**
     * High-accuracy request at a 1 second interval, used by startLocationUpdates when no request
     * exists yet.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * Starts a background timer.
     */
    private void startBgTimer() {
        // The task runs on the Timer's own thread every 1000 ms from now, so it only posts to
        // msgHandler and does not touch views.
        timerCount = 0;
        locBgTimer = new Timer();
        locBgTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                timerCount++;
                // give up waiting for a location update after 30 seconds
                if (timerCount == Constants.TIME_LIMIT_FOR_LOCATION_FETCHER) {
                    msgHandler.sendEmptyMessage(STOP_REQ);
                }
            }
        }, 0, 1000);
    }

    /**
     * Cancels the background timer.
     */
    private void cancelTimer() {
        // Clearing the field means a second call, from the handler or from onLocationChanged, does
        // nothing.
        if (locBgTimer != null) {
            locBgTimer.cancel();
            locBgTimer.purge();
            locBgTimer = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop ties location work to the visible lifetime.
        // onConnected fires after each connect.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every non-null update refreshes mCurrentLocation and its formatted time.
        if (location != null) {
            mCurrentLocation = location;
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        }

        // Only the first update after a print press with GPS enabled stores coordinates.
        // disconnectLocClient then sets isLocReceived and blocks later ones.
        if (!isLocReceived && sendRequest) {
            cancelTimer();
            disconnectLocClient();
            // A null location stores 0,0.
            sendLocation(location);
        }
    }


    /**
     * Marks the pending fix as handled and hides the progress dialog. The API client stays
     * connected.
     */
    private void disconnectLocClient() {
        CustomProgressDialog.hideProgressDialog();
        isLocReceived = true;
    }

    private void sendLocation(Location location) {
        // For example, a fix at 41.5, -87.6 stores those values, while no fix stores 0,0.
        if (location != null) {
            locationReceived(location.getLatitude(), location.getLongitude());
        } else {
            locationReceived(0.0, 0.0);
        }
    }

    /**
     * Stores the received coordinates for the print log.
     */
    private void locationReceived(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    /**
     * Returns the last known location.
     */
    private Location getLastKnownLocation() {
        Location loc = null;
        // Returns null without permission. A location from the provider is returned and is also
        // cached in mLastLocation when nothing is cached or it is newer and has a speed. When the
        // provider gives null, the cached mLastLocation is returned instead.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location lastLoc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (lastLoc != null) {
                MLog.d("", "last known location " + lastLoc.getLatitude());
                if (mLastLocation == null || (lastLoc.getTime() >= mLastLocation.getTime() && lastLoc.hasSpeed())) {
                    mLastLocation = lastLoc;
                }
                loc = lastLoc;
            } else if (mLastLocation != null) {
                return mLastLocation;
            }

            MLog.d("", "unable to get last known location");
        }
        return loc;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable error starts the resolution activity, and a failure to send that intent is
        // ignored. Other errors show a toast with the error code.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
            }
        } else {
            String msg = "Location services connection failed with code " + connectionResult.getErrorCode();
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Caches the last location and, on the first connection only, starts continuous updates.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mRequestingLocationUpdates) {
                startLocationUpdates();
                mRequestingLocationUpdates = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    protected void startLocationUpdates() {
        // Falls back to the high-accuracy request when reqLocationUpdate has not created one.
        if (mLocationRequest == null) {
            mLocationRequest = createLocationRequest();
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates go to onLocationChanged, which stores coordinates only while a print request
            // is waiting.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    protected void stopLocationUpdates() {
        // Removes this activity as the update listener.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        // Each value is restored only when its key is present, so absent keys keep the field's
        // current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("requestingLocationUpdatesKey")) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean("requestingLocationUpdatesKey");
            }
            if (savedInstanceState.keySet().contains("locationKey")) {
                mCurrentLocation = savedInstanceState.getParcelable("locationKey");
            }
            if (savedInstanceState.keySet().contains("lastUpdateTime")) {
                mLastUpdateTime = savedInstanceState.getString("lastUpdateTime");
            }
        }
    }


    private void sendCheckLatLongWS() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Without the GPS provider no fix is requested. sendRequest stays as it was, and the print
        // log uses the coordinates already stored.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            sendRequest=true;
            reqLocationUpdate();
        }
    }

    public void refreshAssignmentFromNotification(int assgnNo,int loadNo){
        // Same assignment with a positive load number reloads the loads and rebuilds the page; for
        // example, (57, 2) on assignment 57 rebuilds. Same assignment with load number 0 or less
        // shows the deleted-assignment dialog, whose OK leaves the screen. Any other assignment
        // only clears the notification dialog.
        if(loadNo>0 && mAssignmentNumber == assgnNo) {
            getValuesFromCommonManager();
            CreateHTMLFile();
        }else  if (mAssignmentNumber == assgnNo) {
        Utility.showNotificationMessageDropDialog(this, this,  R.string.notification_current_assignment_deleted, getString(R.string.notification_current_assignment_deleted));
    }
    else{
        FCMDialogScreen.clearNotificationDialog();
        }
        // Runs on every path, after whichever branch was taken.
        FCMDialogScreen.clearNotificationDialog();
    }
}
