/*
 * Feeds a list with one row per load: a heading, and a panel that can be opened or closed showing
 * the car count plus the origin and destination of the load's first car. Opening a row first asks
 * the server whether any car on the load is pending, and the panel opens only when none is;
 * closing a row makes no request. Each panel's Print button asks the server to generate an
 * assignment PDF, downloads it on success and opens a print screen, and after either outcome logs
 * the print with the coordinates last given to setLaLng. One progress dialog is shared: each
 * request shows it and each callback hides it. A per-position flag array keeps each row open or
 * closed as rows are rebuilt.
 */
package com.ralvarix.widget;

import android.app.Activity;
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
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.print.Activity_PrintPdf;
import com.ralvarix.requestmodel.DriverInfo;
import com.ralvarix.requestmodel.GeneratePDFForAssignment;
import com.ralvarix.requestmodel.GetAssignment;
import com.ralvarix.requestmodel.LoadRecommendatonReq;
import com.ralvarix.requestmodel.LoadRecommendatonReqPojo;
import com.ralvarix.requestmodel.PrintPODLogDetails;
import com.ralvarix.requestmodel.PrintPODLogDetailsReq;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CheckCarIsPendingRS;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.util.MLog;
import com.ralvarix.util.OriginUtil;
import com.ralvarix.util.PreTripUtility;
import com.ralvarix.util.Utility;
import com.ralvarix.view.CustomProgressView;
import com.ralvarix.webservice.DownloadPdfFileFromUrl;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.io.File;
import java.util.List;

import org.apache.http.HttpRequest;

public class BriefListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<Load> mloads;
    private boolean mIsFromOrigin;
    /**
     * One flag per row, indexed by list position and sized from the list length in the
     * constructor; getView reads it to draw a rebuilt row open or closed, and the expand button's
     * listener writes it.
     */
    private boolean[] mIsExpand;
    /**
     * Stays 0.0 until setLaLng is called; read only when the print log request is built.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * A single dialog shared by the pending-car check, PDF generation, download and print log
     * requests.
     */
    private CustomProgressView prgView;
    private static final String LOAD_PREFIX = "Load#";
    private static final String SEPARATOR = " ";
    private static final String SEPARATOR_WITH_MINUS = " - ";
    private static final String CAR_PREFIX = " Car# ";
    /**
     * The origin and destination prefixes also act as markers: getView looks for them in each
     * detail string to pick the green or red pin icon.
     */
    private static final String ORG_PREFIX = "\nOrigin:";
    private static final String DES_PREFIX = "\nDestination:";

    public BriefListAdapter(Activity context, List<Load> loads,
                            boolean isFromOrigin) {
        mContext = context;
        mloads = loads;
        mIsFromOrigin = isFromOrigin;
        mIsExpand = new boolean[loads.size()];
        prgView = new CustomProgressView(mContext);
    }

    /**
     * The values are stored, not sent; setPrintDetails copies whatever is held at the time it
     * runs, which is inside the PDF generation callback.
     */
    public void setLaLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getCount() {
        return mloads.size();
    }

    @Override
    public Object getItem(int position) {
        return mloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift if the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the views added to
        // the details panel below always start from an empty layout and never pile up on a reused
        // row.
        View itemView = View.inflate(mContext, R.layout.des_brief_list_content, null);

        Button viewDetailsButton = (Button) itemView.findViewById(R.id.view_details_button);
        TextView loadText = (TextView) itemView.findViewById(R.id.load_text);

        Load load = mloads.get(position);
        // The heading is set only for a positive load number; otherwise the layout's own text
        // stays.
        if (load.getLoadNumber() > 0) {
            loadText.setText(getLoadsText(mloads.get(position)));
        }
        final LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(R.id.details_layout);
        detailsLayout.setBackgroundResource(R.drawable.detail_bg);
        // The panel, its Print button and the expand button's listener are built only when the
        // load has a car list; with a null list the button gets no listener.
        if (load.getListOfCars() != null && load.getListOfCars().size() >= 0) {

            // Always three strings in order: car line, origin block, destination block.
            String detailsText[] = getExpandText(load);
            boolean printAdded = false;
            for (String detail : detailsText) {
                TextView detailTextView = new TextView(mContext);
                detailTextView.setPadding(10, 10, 10, 10);
                // The car line contains neither marker, so it gets no icon and a wider left
                // padding of 60 instead.
                if (detail.contains(ORG_PREFIX)) {
                    detailTextView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.green_pin, 0, 0, 0);
                    detailTextView.setCompoundDrawablePadding(10);
                } else if (detail.contains(DES_PREFIX)) {
                    detailTextView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.red_pin, 0, 0, 0);
                    detailTextView.setCompoundDrawablePadding(10);
                } else {
                    detailTextView.setPadding(60, 10, 10, 10);
                }
                detailTextView.setText(detail);
                detailTextView.setTextColor(Color.BLACK);
                detailTextView.setTextSize(16);
                // Only the first detail, the car line, is wrapped in a RelativeLayout with the
                // Print button, so each row has exactly one Print button.
                if (!printAdded) {
                    RelativeLayout printLayout = new RelativeLayout(mContext);
                    RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // The id is position + 1 so it is never zero, because RelativeLayout treats a
                    // zero anchor id as no rule; position 0 gets id 1, which the button's LEFT_OF
                    // rule then refers to.
                    detailTextView.setId(position + 1);
                    detailTextView.setLayoutParams(textParam);
                    printLayout.addView(detailTextView);
                    Button printButton = new Button(mContext);
                    RelativeLayout.LayoutParams buttonParam = new
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    buttonParam.addRule(RelativeLayout.LEFT_OF, detailTextView.getId());
                    printButton.setPadding(15, 5, 15, 5);
                    printButton.setTypeface(Typeface.DEFAULT_BOLD);
                    printButton.setText("Print");
                    printButton.setLayoutParams(buttonParam);
                    // The position stored here is read back by printAssignmentButtonClicked to
                    // find the load.
                    printButton.setTag(position);
                    printButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MLog.e("", "assignment print button clicked");
                            printAssignmentButtonClicked(view);
                        }
                    });
                    detailsLayout.addView(printLayout);
                    printAdded = true;
                } else {
                    detailsLayout.addView(detailTextView);
                }
                // A one-pixel black divider follows each detail, giving three per row.
                View v = new View(mContext);
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
                v.setBackgroundColor(Color.BLACK);
                detailsLayout.addView(v);
            }
            // Restores the state saved in mIsExpand, because the row was just rebuilt from
            // scratch.
            if (mIsExpand[position]) {
                detailsLayout.setVisibility(View.VISIBLE);
                viewDetailsButton.setBackgroundResource(R.drawable.up_arrow);
            } else {
                detailsLayout.setVisibility(View.GONE);
                viewDetailsButton.setBackgroundResource(R.drawable.down_arrow);
            }
            // checkIfAnyCarIsPending reads this tag rather than the captured position.
            viewDetailsButton.setTag(position);
            viewDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening depends on a server check and happens later in its callback; closing
                    // is immediate and local.
                    if (!mIsExpand[position]) {
                        checkIfAnyCarIsPending(v);
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(
                                mContext, R.anim.out_animation);
                        animation.setDuration(500);
                        detailsLayout.setAnimation(animation);
                        detailsLayout.startLayoutAnimation();
                        animation.start();
                        detailsLayout.setVisibility(View.GONE);
                        viewDetailsButton
                                .setBackgroundResource(R.drawable.down_arrow);
                        // Cleared so the next getView for this position draws the row closed.
                        mIsExpand[position] = false;
                    }
                }

                // Called only from the pending-car callback when the server reports success and no
                // pending car.
                private void showDetail() {
                    detailsLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(mContext,
                            R.anim.in_animation);
                    animation.setDuration(500);
                    detailsLayout.setAnimation(animation);
                    detailsLayout.startLayoutAnimation();
                    animation.start();
                    viewDetailsButton.setBackgroundResource(R.drawable.up_arrow);
                    mIsExpand[position] = true;
                }

                private void checkIfAnyCarIsPending(View view) {
                    if (view.getTag() != null) {
                        // The tag holds the Integer position set above; it goes through
                        // String.valueOf and parseInt back to an int.
                        int loadPos = Integer.parseInt(String.valueOf(view.getTag()));
                        if (loadPos != -1) {
                            Load mLoad = mloads.get(loadPos);

                            // The request identifies the load by number, with type "LoadNo".
                            LoadRecommendatonReq loadRecommendatonReq = new LoadRecommendatonReq();
                            loadRecommendatonReq.setLoadNumber(mLoad.getLoadNumber());
                            loadRecommendatonReq.setType("LoadNo");
                            LoadRecommendatonReqPojo loadRecommendatonReqPojo = new LoadRecommendatonReqPojo();
                            loadRecommendatonReqPojo.setLoadRecommendatonReq(loadRecommendatonReq);

                            // The dialog is shown before the request and hidden first thing in the
                            // callback, whatever the outcome.
                            prgView.showProgressDialog("Please wait...");
                            RequestManager requestManager = new RequestManager();
                            requestManager.baseReq(new ResponseListener() {
                                @Override
                                public void onResponseReceived(Object response, int requestType) {
                                    prgView.hideProgressDialog();
                                    // The response is cast to CheckCarIsPendingRS; the callback
                                    // relies on RequestManager returning that type for
                                    // CHECK_IF_CAR_IS_PENDING_RQ.
                                    CheckCarIsPendingRS resp = (CheckCarIsPendingRS) response;
                                    // Code 1 with isPending false opens the panel; code 1 with a
                                    // pending car shows an error dialog whose listener methods are
                                    // empty; any other result shows the server message or, with no
                                    // response or no message, the generic text.
                                    if (resp != null && resp.getResponseCode() == 1) {
                                        if (resp.isPending()) {
                                            PreTripUtility.showErrorMessage(mContext, new DialogListener() {
                                                @Override
                                                public void okButtonClicked(
                                                        String resultExpecting,
                                                        int dialogIdentifier) {
                                                }

                                                @Override
                                                public void cancelButtonCLicked(int dialogIdentifier) {
                                                }

                                            }, mContext.getResources().getString(R.string.car_pending_msg), R.string.car_pending_msg);
                                        } else {
                                            showDetail();

                                        }
                                    } else if (resp != null && resp.getMessage() != null) {
                                        Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        String msg = "Something went wrong. Please try later.";
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                                    }

                                }
                            }, WSConstants.CHECK_IF_CAR_IS_PENDING_RQ, loadRecommendatonReqPojo);
                        }
                    }

                }
            });
        }
        itemView.setPadding(30, 10, 30, 10);
        return itemView;
    }

    private String getLoadsText(Load load) {
        // Example: load 1234 that is destination receipted gives "Load# 1234 - " plus the
        // dest_receipted string. Destination receipted wins over receipted, and receipted is shown
        // only when mIsFromOrigin is true.
        StringBuffer loadsText = new StringBuffer();
        loadsText.append(LOAD_PREFIX);
        loadsText.append(SEPARATOR);
        loadsText.append(load.getLoadNumber());
        if (load.isDestReceipted()) {
            loadsText.append(SEPARATOR_WITH_MINUS);
            loadsText.append(mContext.getString(R.string.dest_receipted));
        } else if (load.isReceipted() && mIsFromOrigin) {
            loadsText.append(SEPARATOR_WITH_MINUS);
            loadsText.append(mContext.getString(R.string.receipted));
        }
        return loadsText.toString();
    }

    private String[] getExpandText(Load load) {
        // These bare prefixes are returned unchanged when the load has no cars, so the panel then
        // shows just the labels.
        String detailsText[] = new String[]{CAR_PREFIX, ORG_PREFIX,
                DES_PREFIX};
        if (load.getListOfCars() != null && load.getListOfCars().size() > 0) {
            // The count comes from Utility.getCarCount, e.g. " Car# " followed by that count.
            detailsText[0] = detailsText[0]
                    + Utility.getCarCount(load);
            // Only the first car supplies the origin and destination shown for the whole load.
            Car car = load.getListOfCars().get(0);
            StringBuffer buffer = new StringBuffer();
            buffer.append(detailsText[1]);
            buffer.append('\n');
            buffer.append(car.getOriginName());
            buffer.append('\n');

            buffer.append(car.getOriginAddress1());
            buffer.append('\n');

            buffer.append(car.getOriginCity());
            buffer.append('\n');

            buffer.append(car.getOriginState());
            buffer.append('\n');

            buffer.append(car.getOriginTel());
            buffer.append('\n');
            // Resulting layout: "\nOrigin:\n" followed by name, address, city, state and phone,
            // each ending in a newline; the destination block below is built the same way.
            detailsText[1] = buffer.toString();

            StringBuffer destBuffer = new StringBuffer();
            destBuffer.append(detailsText[2]);
            destBuffer.append('\n');
            destBuffer.append(car.getDestinationName());
            destBuffer.append('\n');

            destBuffer.append(car.getDestinationAddress1());
            destBuffer.append('\n');

            destBuffer.append(car.getDestinationCity());
            destBuffer.append('\n');

            destBuffer.append(car.getDestinationState());
            destBuffer.append('\n');

            destBuffer.append(car.getDestinationTel());
            destBuffer.append('\n');
            detailsText[2] = destBuffer.toString();
        }
        return detailsText;
    }

    private void printAssignmentButtonClicked(View view) {
        if (view.getTag() != null) {
            int loadPos = Integer.parseInt(String.valueOf(view.getTag()));
            if (loadPos != -1) {
                final Load mLoad = mloads.get(loadPos);
                // When the host is a BriefActivity, its sendCheckLatLongWS runs before the PDF
                // request is sent.
                if (mContext instanceof BriefActivity) {
                    ((BriefActivity) mContext).sendCheckLatLongWS();
                }
                String fileName = getDownloadFileName(mLoad);
                // The local path uses the same name that downloadAssignmentPDF later requests, so
                // any existing copy under that name is deleted before a new one is asked for.
                File file = new File(Utility.getPdfPath() + File.separator
                        + fileName);
                if (file.exists()) {
                    file.delete();
                }
                GeneratePDFForAssignment genPDF = new GeneratePDFForAssignment();
                GetAssignment dealerChkList = new GetAssignment();
                dealerChkList.setASSIGNMENTID(mLoad.getAssignmentId());

                dealerChkList.setLOADNO(mLoad.getLoadNumber());
                // The server gets the name with any ".pdf" removed; whether there is one depends
                // on the assign_pdf_file_suffix string.
                dealerChkList.setFILENAME(fileName.replace(".pdf", ""));

                genPDF.setDealerCheckList(dealerChkList);
                RequestManager manager = new RequestManager();
                prgView.showProgressDialog("Please wait...");
                manager.baseReq(new ResponseListener() {
                    @Override
                    public void onResponseReceived(Object response, int requestType) {
                        prgView.hideProgressDialog();
                        ResponseHeader baseRs = (ResponseHeader) response;
                        boolean isPdfCreated = false;
                        // Only response code 1 counts as success and starts the download; anything
                        // else shows a toast, with the server message in front when one is
                        // present.
                        if (baseRs != null && baseRs.getResponseCode() == 1) {
                            isPdfCreated = true;
                            downloadAssignmentPDF(mLoad);
                        }

                        if (!isPdfCreated) {
                            String msg = "Failed to generate pdf. Please try again later.";
                            if (baseRs != null && baseRs.getMessage() != null) {
                                msg = baseRs.getMessage() + " : " + msg;
                            }
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and failure, so a print log entry is sent even
                        // when generation fails, and it starts while the download may still be
                        // running.
                        sendPrintPodDetails(mLoad);
                    }
                }, WSConstants.GENERATE_ASSIGNMENT_PDF_RQ, genPDF);

            }

        }
    }

    /**
     * The log response is not inspected; the callback only hides the progress dialog.
     */
    private void sendPrintPodDetails(Load load) {
        prgView.showProgressDialog("Please wait...");
        RequestManager requestManager = new RequestManager();
        PrintPODLogDetailsReq printPODLogDetailsReq = new PrintPODLogDetailsReq();
        PrintPODLogDetails podLogDetails = new PrintPODLogDetails();
        setPrintDetails(podLogDetails, load);
        printPODLogDetailsReq.setPrintPODLogDetails(podLogDetails);
        requestManager.baseReq(new ResponseListener() {
            @Override
            public void onResponseReceived(Object response, int requestType) {
                prgView.hideProgressDialog();
            }
        }, WSConstants.PRINT_POD_LOG, printPODLogDetailsReq);
    }

    private void setPrintDetails(PrintPODLogDetails podLogDetails, Load load) {
        PackageInfo pInfo = null;
        try {
            // If the package lookup fails the exception is swallowed and pInfo stays null, which
            // leads to an empty version string below.
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Driver reference and user type come from OriginUtil.getDriverInfo for the current
        // context.
        DriverInfo driverInfo = OriginUtil.getDriverInfo(mContext);
        podLogDetails.setAssignmentId(load.getAssignmentId());
        podLogDetails.setlOadNumber(load.getLoadNumber());
        podLogDetails.setDeviceId(Integer.parseInt("200"));
        podLogDetails.setEmpRef(driverInfo.getDriverRef());
        podLogDetails.setHandHeldUserType(driverInfo.getDriverType());
        if (pInfo != null) {
            podLogDetails.setMobileVersionNo(pInfo.versionName);
        } else {
            podLogDetails.setMobileVersionNo("");
        }

        // The coordinates are the latest values from setLaLng, or 0.0 if it was never called.
        podLogDetails.setLatitude(latitude);
        podLogDetails.setLongitude(longitude);
        podLogDetails.setPrintType(Constants.ASSIGNMENT_SHEET);
    }

    private void downloadAssignmentPDF(Load mLoad) {
        // Uses the same name as the generation request and the local file, so the three must stay
        // in step.
        String fileName = getDownloadFileName(mLoad);
        HttpRequest params[] = null;
        prgView.showProgressDialog("Please wait...");
        new DownloadPdfFileFromUrl(new PDFDownloadListener() {

            @Override
            public void onFileDownloaded(String localFilePath,
                                         boolean isDownloaded) {
                prgView.hideProgressDialog();
                // A failed download shows the failed_to_download_file message; a successful one
                // opens the print screen with the local path.
                if (!isDownloaded) {
                    Utility.showToast(mContext,
                            mContext.getResources().getString(
                                    R.string.failed_to_download_file));
                } else {
                    openPrintScreen(localFilePath);
                }
            }
        }, fileName).execute(params);
    }

    private String getDownloadFileName(Load mLoad) {
        StringBuffer fileName = new StringBuffer();
        // Example: assignment id 77 and load 1234 give "77_1234" followed by the
        // assign_pdf_file_suffix string.
        fileName.append(mLoad.getAssignmentId());
        fileName.append('_');
        fileName.append(mLoad.getLoadNumber());
        fileName.append(mContext.getString(R.string.assign_pdf_file_suffix));
        return fileName.toString();
    }

    private void openPrintScreen(String localFilePath) {
        Intent intent = new Intent(mContext, Activity_PrintPdf.class);
        // The print activity reads the local file path from the "fileName" extra.
        intent.putExtra("fileName", localFilePath);
        mContext.startActivity(intent);
    }
}
