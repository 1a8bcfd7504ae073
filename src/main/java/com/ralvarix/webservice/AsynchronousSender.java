package com.ralvarix.webservice;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvarix.ATLIApplication;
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

public class AsynchronousSender extends AsyncTask<HttpRequest, Void, Object> {

	private ResponseListener mResponseListener;
	private int mRequestType;
	private DefaultHttpClient mHttpClient;

	public AsynchronousSender(ResponseListener listener, int reqType) {
		mResponseListener = listener;
		mRequestType = reqType;
		mHttpClient = WebServiceUtil.getThreadSafeClient();
	}

	protected Object doInBackground(HttpRequest... params) {
		HttpResponse res = null;
		Object object = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			// Timeout setting is in minutes; for example a setting of 2 gives 120000 ms here,
			// halved to 60000 ms for the socket read timeout below.
			int timeoutSocket = ATLIApplication.getWsConnectionTimeOut()*1000*60;
			// A connection timeout of zero means no limit on establishing the connection; only the
			// read wait is bounded.
			int timeoutConnection = 0;
			HttpConnectionParams.setConnectionTimeout(httpParams,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket / 2);
			mHttpClient.setParams(httpParams);
			// Only the first request is executed, and it must be an HttpUriRequest or the cast
			// fails into the catch below.
			res = mHttpClient.execute((HttpUriRequest) params[0]);
			System.out.println("reponse from server is @@@@@@"
					+ (res == null)
					+ " , "
					+ res.getStatusLine().getStatusCode());

			// The request type given to the constructor picks the model class the body is parsed
			// into.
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
	 * Runs on the UI thread; the listener receives the parsed object, or null on failure, along
	 * with the same request type it was sent with.
	 */
	protected void onPostExecute(Object object) {
		// Both branches make the same call; they differ only in the logged text.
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
		Object object = null;
		Parser parser = new Parser();
		// Types with no case here, such as 46, log an error and return null, which reaches the
		// listener like a failed request.
		switch (req_code) {
		//auth request
		case 1:
			object = parser.baseParser(response, LoginRSPojo.class);
			break;
		case 2:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 3:
			object = parser.baseParser(response, AssignmentDetails.class);
			break;
		case 4:
			object = parser.baseParser(response, CarPullerDetailsRS.class);
			break;	
		case 5:
		// These four request types share one endpoint and all parse to the plain response header.
		case 6:
		case 22:
		case 24:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 7:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 8:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 9:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 10:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 11:
			object = parser.baseParser(response, ContactDetailsRS.class);
			break;
		case 12:
			object = parser.baseParser(response, AssignmentRecommendationRS.class);
			break;
		case 13:
			object = parser.baseParser(response, LoadRecommendationRS.class);
			break;
		//request for current location
		case 14:
			object = parser.baseParser(response, GetLatLongRS.class);
			break;
		//request for update location
		case 15:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 16:
			object = parser.baseParser(response, CheckCall.class);
			break;
		case 17:
			object = parser.baseParser(response, ScanLocationDetails.class);
			break;
		case 18:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
			//Request for getting pre trip inspection details
		case 19:
			object = parser.baseParser(response, ViewPreTripInspectionResponsePojo.class);
			break;
		case 20:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 21:
			object = parser.baseParser(response, GetCompanyRS.class);
			break;
		case 23:
			object = parser.baseParser(response, FleetCarsResPojo.class);
			break;
		case 25:
			object = parser.baseParser(response, GetLoadRsPojo.class);
			break;
		case 26:
			object = parser.baseParser(response, GetCarRSPojo.class);
			break;
		case 27:
			object = parser.baseParser(response, Messages.class);
			break;
		case 28:
		// Both the log upload and the OEM details request are parsed as OEMDataDetails.
		case 29:
			object = parser.baseParser(response, OEMDataDetails.class);
			break;
		case 30:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 31:
			object = parser.baseParser(response, UpgradeApk.class);
			break;
		case 32:
		case 33:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 34:
			object = parser.baseParser(response, CheckCarIsPendingRS.class);
			break;
		case 35:
			object = parser.baseParser(response, OldestCarsResponse.class);
			break;
		case 36:
			object = parser.baseParser(response, CarHoldResponse.class);
			break;
		case 37:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 38:
			object = parser.baseParser(response, GetFirstScanLocPojo.class);
			break;
		case 39:
			object = parser.baseParser(response, AutoFillResponse.class);
			break;
		case 40:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 41:
			object = parser.baseParser(response, InboxResponse.class);
			break;
		case 42:
			object = parser.baseParser(response, OutboxResponse.class);
			break;
		case 43:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 44:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 45:
			object = parser.baseParser(response, MessageCountResponse.class);
			break;
		case 47:
			object = parser.baseParser(response, LockResponse.class);
			break;
		case 48:
				object = parser.baseParser(response, OldestCarsResponse.class);
			break;
		case 49:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 50:
			object = parser.baseParser(response, AddDroppedSkippedResponse.class);
			break;
		case 51:
			object = parser.baseParser(response, LoadDetailsResponse.class);
			break;
		case 52:
			object = parser.baseParser(response, ResponseHeader.class);
			break;
		case 53:
			object = parser.baseParser(response, LoadDetailsResponse.class);
			break;
		default:
			MLog.e("","Unknown commands");				
			break;
		}

		return object;
	}
}
