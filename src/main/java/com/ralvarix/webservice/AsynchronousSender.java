/*
 * Runs one HTTP request per task on a background thread, parses the reply into a response model
 * chosen by the request type, and hands the result to a ResponseListener on the UI thread. The
 * request type given to the constructor is the single key that picks the parser class in
 * invokeParser, and it is also echoed back to the listener. It must match one of the WSConstants
 * cases for the result to be non-null. Any failure on the way, from a missing request to a parse
 * error, ends as a null object passed to the listener.
 */
package com.ralvarix.webservice;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvarix.ATLIApplication;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.parser.Parser;
import com.ralvarix.responsemodel.AddDroppedSkippedResponse;
import com.ralvarix.responsemodel.AssignmentDetails;
import com.ralvarix.responsemodel.AssignmentRecommendationRS;
import com.ralvarix.responsemodel.AutoFillResponse;
import com.ralvarix.responsemodel.CarHoldResponse;
import com.ralvarix.responsemodel.CarPullerDetailsRS;
import com.ralvarix.responsemodel.CheckCall;
import com.ralvarix.responsemodel.CheckCarIsPendingRS;
import com.ralvarix.responsemodel.ContactDetailsRS;
import com.ralvarix.responsemodel.FleetCarsResPojo;
import com.ralvarix.responsemodel.GetCarRSPojo;
import com.ralvarix.responsemodel.GetCompanyRS;
import com.ralvarix.responsemodel.GetFirstScanLocPojo;
import com.ralvarix.responsemodel.GetLatLongRS;
import com.ralvarix.responsemodel.GetLoadRsPojo;
import com.ralvarix.responsemodel.InboxResponse;
import com.ralvarix.responsemodel.LoadDetailsResponse;
import com.ralvarix.responsemodel.LoadRecommendationRS;
import com.ralvarix.responsemodel.LockResponse;
import com.ralvarix.responsemodel.LoginRSPojo;
import com.ralvarix.responsemodel.MessageCountResponse;
import com.ralvarix.responsemodel.Messages;
import com.ralvarix.responsemodel.OEMDataDetails;
import com.ralvarix.responsemodel.OldestCarsResponse;
import com.ralvarix.responsemodel.OutboxResponse;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.responsemodel.ScanLocationDetails;
import com.ralvarix.responsemodel.UpgradeApk;
import com.ralvarix.responsemodel.ViewPreTripInspectionResponsePojo;
import com.ralvarix.util.MLog;
import com.ralvarix.webservice.utility.WebServiceUtil;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Each instance is an AsyncTask, so it can be executed only once; every request needs a new
 * sender.
 */
public class AsynchronousSender extends AsyncTask<HttpRequest, Void, Object> {

	private ResponseListener mResponseListener;
	private int mRequestType;
	/**
	 * Client obtained from WebServiceUtil in the constructor; doInBackground overwrites its
	 * parameters on every call.
	 */
	private DefaultHttpClient mHttpClient;

	public AsynchronousSender(ResponseListener listener, int reqType) {
		mResponseListener = listener;
		mRequestType = reqType;
		mHttpClient = WebServiceUtil.getThreadSafeClient();
	}

	/**
	 * Uses only the first request passed to execute, which must be an HttpUriRequest. An empty
	 * argument list or another request type throws, is caught below, and gives null.
	 */
	protected Object doInBackground(HttpRequest... params) {
		HttpResponse res = null;
		Object object = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			// The configured value is multiplied by 1000*60, so it is read as minutes and turned
			// into milliseconds; a setting of 2 gives 120000.
			int timeoutSocket = ATLIApplication.getWsConnectionTimeOut()*1000*60;
			// A connection timeout of 0 makes HttpClient wait for a connection indefinitely; only
			// waiting for data is bounded.
			int timeoutConnection = 0;
			HttpConnectionParams.setConnectionTimeout(httpParams,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket / 2);
			// The socket timeout set above is half the computed value, so a setting of 2 allows
			// 60000 ms without data. These params replace the client's own for this request.
			mHttpClient.setParams(httpParams);
			res = mHttpClient.execute((HttpUriRequest) params[0]);
			System.out.println("reponse from server is @@@@@@"
					+ (res == null)
					+ " , "
					+ res.getStatusLine().getStatusCode());

			// Parsing runs here on the worker thread, so the listener receives a ready model
			// object and no network or parsing work happens on the UI thread.
			object = invokeParser(res, mRequestType);
		} catch (Exception e) {
			System.out.println("catch from server is @@@@@@" + e.getMessage());
			object = null;
		}
		return object;
	}

	private void setPasswordCredentials() {
		UsernamePasswordCredentials defaultcreds = new UsernamePasswordCredentials(
				"USERNAME", "PASSWORD");
		mHttpClient.getCredentialsProvider()
				.setCredentials(
						new AuthScope(null, -1, AuthScope.ANY_SCHEME),
						defaultcreds);
	}

	/**
	 * Runs on the UI thread after doInBackground. Both listener branches deliver the same object
	 * and request type and differ only in the log line; with no listener the result is dropped
	 * after logging.
	 */
	protected void onPostExecute(Object object) {
		if(mResponseListener!=null&&mResponseListener instanceof Activity){
			MLog.e("","Request type in activity response:"+mRequestType);
			mResponseListener.onResponseReceived(object, mRequestType);	
		}else if(mResponseListener!=null&&!(mResponseListener instanceof Activity)){
			MLog.e("","Request type in nonactivity response:"+mRequestType);
			mResponseListener.onResponseReceived(object, mRequestType);
		}else{
			MLog.e("","mResponse Listner null");
		}
		
	}

	// Parses the server response into the model class matching the request type
	private Object invokeParser(HttpResponse response, int req_code) {
		// Stays null for request types that have no case below.
		Object object = null;
		Parser parser = new Parser();
		// Each case maps a request type to the model class handed to parser.baseParser.
		// RequestManager.getUrl keeps a parallel switch that picks the URL, so a new request type
		// needs a case in both.
		switch (req_code) {
		//auth request
		case WSConstants.LOGIN_RQ:
			object = parser.baseParser(response, LoginRSPojo.class);
			break;
		case WSConstants.COMMUNICATOR_MSG_ACK_REQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.GETASSIGNMENT_RQ:
			object = parser.baseParser(response, AssignmentDetails.class);
			break;
		case WSConstants.CAR_PULLER_RQ:
			object = parser.baseParser(response, CarPullerDetailsRS.class);
			break;	
		// These four upload requests share one URL in RequestManager, and all of them come back as
		// a plain ResponseHeader.
		case WSConstants.ORIGIN_UPLOAD_DATA_RQ:
		case WSConstants.DEST_UPLOAD_DATA_RQ:
		case WSConstants.CHECK_CALL_UPLOAD_DATA_RQ:
		case WSConstants.HOME_UPLOAD_DATA_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.CAR_PULLER_ENTRY_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.CAR_PULLER_DELETE_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.CAN_ADD_CAR:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.GET_MUTEX_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.GET_CONTACT_RQ:
			object = parser.baseParser(response, ContactDetailsRS.class);
			break;
		case WSConstants.GET_ASSIGNMENT_RECOMMENDATION_RQ:
			object = parser.baseParser(response, AssignmentRecommendationRS.class);
			break;
		case WSConstants.GET_LOAD_RECOMMENDATION_RQ:
			object = parser.baseParser(response, LoadRecommendationRS.class);
			break;
		//request for current location
		case WSConstants.GET_LAT_LONG_RQ:
			object = parser.baseParser(response, GetLatLongRS.class);
			break;
		//request for update location
		case WSConstants.UPDATE_LAT_LONG_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.CHECK_CALL_RQ:
			object = parser.baseParser(response, CheckCall.class);
			break;
		case WSConstants.SCAN_LOCATION_RQ:
			object = parser.baseParser(response, ScanLocationDetails.class);
			break;
		case WSConstants.PRE_TRIP_INSPECTION_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
			//Request for getting pre trip inspection details
		case WSConstants.VIEW_PRE_TRIP_INSPECTION_RQ:
			object = parser.baseParser(response, ViewPreTripInspectionResponsePojo.class);
			break;
		case WSConstants.DRIVER_PAY_COMMUNICATION_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.GET_COMPANY_RQ:
			object = parser.baseParser(response, GetCompanyRS.class);
			break;
		case WSConstants.GET_LOAD_FLEET_CAR_RQ:
			object = parser.baseParser(response, FleetCarsResPojo.class);
			break;
		case WSConstants.GET_LOAD_REQ:
			object = parser.baseParser(response, GetLoadRsPojo.class);
			break;
		case WSConstants.GET_CAR_REQ:
			object = parser.baseParser(response, GetCarRSPojo.class);
			break;
		case WSConstants.COMMUNICATOR_MSG_REQ:
			object = parser.baseParser(response, Messages.class);
			break;
		// Log zip uploads fall through to the OEM case, so their reply is parsed as
		// OEMDataDetails.
		case WSConstants.LOG_ZIP_REQ:
		case WSConstants.GET_OEM_INFO_REQ:
			object = parser.baseParser(response, OEMDataDetails.class);
			break;
		case WSConstants.UPLOAD_IMAGE_REQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.UPGRADE_APK_REQ:
			object = parser.baseParser(response, UpgradeApk.class);
			break;
		case WSConstants.GENERATE_DC_PDF_RQ:
		case WSConstants.GENERATE_ASSIGNMENT_PDF_RQ:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.CHECK_IF_CAR_IS_PENDING_RQ:
			object = parser.baseParser(response, CheckCarIsPendingRS.class);
			break;
		case WSConstants.GET_OLDEST_OPEN_CARS:
			object = parser.baseParser(response, OldestCarsResponse.class);
			break;
		case WSConstants.CHECK_CAR_IS_ONHOLD:
			object = parser.baseParser(response, CarHoldResponse.class);
			break;
		case WSConstants.PRINT_POD_LOG:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.GET_FIRST_SCAN_LOCATION:
			object = parser.baseParser(response, GetFirstScanLocPojo.class);
			break;
		case WSConstants.GET_MESSAGE_CONTACT:
			object = parser.baseParser(response, AutoFillResponse.class);
			break;
		case WSConstants.SEND_COMPOSE_MSG_DETAILS:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.GET_INBOX_MESSAGE:
			object = parser.baseParser(response, InboxResponse.class);
			break;
		case WSConstants.GET_OUTBOX_MESSAGE:
			object = parser.baseParser(response, OutboxResponse.class);
			break;
		case WSConstants.DELETE_MESSAGE:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.DELETE_ALL_MESSAGE:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.MESSAGE_COUNT:
			object = parser.baseParser(response, MessageCountResponse.class);
			break;
		case WSConstants.LOCK_VIN_NUMBER:
			object = parser.baseParser(response, LockResponse.class);
			break;
		case WSConstants.NEW_SKIPPED_CAR_DETAILS_LIST:
				// Parsed into the same OldestCarsResponse model as GET_OLDEST_OPEN_CARS, although
				// the two requests use different URLs.
				object = parser.baseParser(response, OldestCarsResponse.class);
			break;
		case WSConstants.ACCIDENT_REPORT_REQUEST:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.ADD_DROPPED_SKIPPED_REQUEST:
			object = parser.baseParser(response, AddDroppedSkippedResponse.class);
			break;
		case WSConstants.GET_NOTIFICATION_ASSIGNMENT_REQUEST:
			object = parser.baseParser(response, LoadDetailsResponse.class);
			break;
		case WSConstants.LOGOUT_REQUEST:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case WSConstants.GET_SINGLE_ASSIGNMENT_REQUEST:
			object = parser.baseParser(response, LoadDetailsResponse.class);
			break;
		// An unmatched type is only logged; the listener then receives null, just as it does for a
		// network failure.
		default:
			MLog.e("","Unknown commands");				
			break;
		}

		return object;
	}
}
