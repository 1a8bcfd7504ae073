/*
 * Background service that keeps the app's signal-strength state current and starts background work
 * from signal callbacks. onCreate registers a CustomPhoneStateListener for signal-strength
 * changes, and each callback stores the strength from SignalStrengthController in ATLIApplication
 * before checking the active connection. On mobile data it may restart a broken download and, once
 * an activity has stayed paused longer than BG_UPLOAD_TIME_LIMIT, runs a background upload; on any
 * other connection it zeroes the mobile strength.
 */
package com.ralvarix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.ralvarix.constants.Constants;
import com.ralvarix.datamodel.BackGroundUploadData;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.UpdateApkFromUrl;

import java.util.Calendar;

import org.apache.http.HttpRequest;

public class MobileStrengthListener extends Service {


    public void onCreate() {

        MLog.e("", "The new Service was Created");

        // The listener gets the service as its context and is registered once for each creation of
        // the service.
        TelephonyManager telephonyManager =(TelephonyManager)getSystemService(TELEPHONY_SERVICE);

        // Register our listener with the telephony manager
        // Listen for changes of the signal strength

        telephonyManager.listen(new CustomPhoneStateListener(this),PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and registers the listener again.
        return START_STICKY;
    }


    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }


    /*===========================================================================
     nested class to get the state of Mobile Signal strength and update that to Application class
  =============================================================================*/

    public static class CustomPhoneStateListener extends PhoneStateListener implements PDFDownloadListener {


        private Context mContext;

        public CustomPhoneStateListener(Context context) {

            mContext=context;

        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {

            SignalStrengthController signalController = new SignalStrengthController(mContext, signalStrength);
            // Stored before the connection check below, which overwrites it with 0 unless the
            // active network is mobile.
            ATLIApplication.setNetworkStrength(signalController.getSignalThreshold());
            MLog.e("", " Network Strength" + ATLIApplication.getNetworkStrength() + "%");


            ConnectivityManager cm =
                    (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if(isConnected)
            {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

                    ATLIApplication.setWifiStrength(0);


                    long CurrentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                    // Reads the pause time written by the base activities' onPause, or 0 after an
                    // onResume; the application context must already be set.
                    long prevtime = Utility.readPrevTime(ATLIApplication.getContext());
                    MLog.e("", "Upload Prev Time " + prevtime);
                    MLog.e("", " Upload Curent time" + Calendar.getInstance().getTimeInMillis() / 1000);

                    MLog.e("", "diff " + (Calendar.getInstance().getTimeInMillis() / 1000 - prevtime));


                    // resume a broken download once the mobile network is back
                    if (ATLIApplication.getNetworkStrength() != 0 && (ATLIApplication.isDownloadbroken() == true) && !ATLIApplication.isDownloading()) {


                        UpdateApkFromUrl mUpdateApkFromUrl;
                        // This listener receives the download's completion callback.
                        mUpdateApkFromUrl = new UpdateApkFromUrl(this, ATLIApplication.getDownloadUrl(), "PATSERVICE.zip");

                        HttpRequest[] params = null;
                        mUpdateApkFromUrl.execute(params);

                    }



                    // Zero means an activity is in the foreground, so no upload starts. If paused
                    // at time t, the first callback after t + BG_UPLOAD_TIME_LIMIT uploads, and
                    // later callbacks upload again because the time is not reset here.
                    if (prevtime != 0) {

                        if ((CurrentTime - prevtime) > Constants.BG_UPLOAD_TIME_LIMIT) {
                            MLog.e("", "Upload Now Mobile");
                            BackGroundUploadData backGroundUploadData = new BackGroundUploadData();
                            backGroundUploadData.onCall(mContext);
                        }


                    }


                } else {

                    ATLIApplication.setNetworkStrength(0);


                }
            }
            else
            {

                ATLIApplication.setNetworkStrength(0);
                ATLIApplication.setWifiStrength(0);

            }


            super.onSignalStrengthsChanged(signalStrength);
        }

        @Override
        public void onFileDownloaded(String localFilePath, boolean isDownloaded) {



        }
    }

}
