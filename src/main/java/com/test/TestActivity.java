/*
 * Shows a layout and listens for web-service responses, printing whether a request succeeded and
 * which type it was. Its click handler copies the app database out to external storage.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralvarix.R;
import com.ralvarix.responsemodel.AssignmentDetails;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.webservice.ResponseListener;
import com.test.Util.TestUtil;

public class TestActivity extends Activity implements ResponseListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp);
    }

    // Handling response
    @Override
    public void onResponseReceived(Object response, int requestType) {

        // Casting null gives null, so resp is null exactly when response is, and the printed flags
        // always match.
        ResponseHeader resp = (ResponseHeader) response;
        System.out.println("is response null " + (response == null) + " is header null " + (resp == null));
        // Success needs response code 1 and error code 0; any other pair, or a null response,
        // takes the "response is null" branch.
        if (resp != null && resp.getResponseCode() == 1 && resp.getErrorCode() == 0) {

            switch (requestType) {
                case 3: {
                    System.out.println("$$$ response received....");
                    // Only request type 3 is cast to AssignmentDetails; if the object is not one,
                    // this cast throws ClassCastException.
                    AssignmentDetails assignmentDetails = (AssignmentDetails) response;
                    break;
                }
                default:
                    System.out.println("$$$ Nothing received from server...");
            }
        } else {
            System.out.println("$$$ response is null");
        }
    }

    public void testOnClick(View view) {

        // Copies pat.db from app storage to the PAT/databases folder on external storage.
        TestUtil.pullDbFromLocalStorageToSDCard();
    }
}
