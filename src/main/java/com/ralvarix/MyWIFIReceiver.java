/*
 * Reacts to a connectivity broadcast by turning the Wi-Fi RSSI into a rough strength percentage
 * and storing it in ATLIApplication. Only while Wi-Fi is the active, connected network does it go
 * further: it restarts a broken download, and it may start a background upload. The upload runs
 * only when the stored previous time is nonzero, more than BG_UPLOAD_TIME_LIMIT seconds have
 * passed since it, and the percentage exceeds the application's strength threshold. On another
 * connected network type the Wi-Fi strength is reset to zero, and with no connection both
 * strengths are reset.
 */
package com.ralvarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralvarix.datamodel.BackGroundUploadData;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.PDFDownloadListener;
import com.ralvarix.webservice.UpdateApkFromUrl;

import java.util.Calendar;

import org.apache.http.HttpRequest;

import static com.ralvarix.constants.Constants.BG_UPLOAD_TIME_LIMIT;

/**
 * WIFI receiver that tracks signal strength, resumes a broken download
 * and triggers the background data upload.
 */
public class MyWIFIReceiver extends BroadcastReceiver implements PDFDownloadListener {
    /**
     * Called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        WifiManager wifiManager;
        WifiInfo wifiinfo;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiinfo = wifiManager.getConnectionInfo();
        // rough signal percentage from the RSSI value in dBm
        final int per = 2 * (wifiinfo.getRssi() + 100);
        // Stored before the connection checks, so a later branch may overwrite it with zero.
        // Example: -60 dBm gives 2 * 40 = 80, -100 gives 0, and -50 or stronger gives 100 or more.
        ATLIApplication.setWifiStrength(per);
        long prevtime = Utility.readPrevTime(context);
        MLog.e("", "Upload Prev Time " + prevtime);
        MLog.e("", " Upload Curent time" + (Calendar.getInstance().getTimeInMillis() / 1000));
        MLog.e("", "diff " + ((Calendar.getInstance().getTimeInMillis() / 1000) - prevtime));
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The null check short-circuits, so getType below is never reached when there is no active
        // network.
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                ATLIApplication.setNetworkStrength(0);
                long CurrentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                // A per of zero means exactly -100 dBm, which skips the resume, and the
                // isDownloading test keeps another download from starting while one is flagged as
                // running.
                if (per != 0 && ATLIApplication.isDownloadbroken() && !ATLIApplication.isDownloading()) {
                    HttpRequest[] params = null;
                    new UpdateApkFromUrl(this, ATLIApplication.getDownloadUrl(), "PATSERVICE.zip").execute(params);
                }
                // Both times are in whole seconds, so with a limit of 60 the upload needs more
                // than a minute since the stored time, and a stored time of 0 never triggers it.
                if (prevtime != 0 && (CurrentTime - prevtime) > BG_UPLOAD_TIME_LIMIT) {
                    if (per > ATLIApplication.getStrengthThreshold()) {
                        MLog.e("", "Upload Now Wifi");
                        BackGroundUploadData backGroundUploadData = new BackGroundUploadData();
                        backGroundUploadData.onCall(context);
                    }
                }
            } else {
                ATLIApplication.setWifiStrength(0);
            }
        } else {
            ATLIApplication.setNetworkStrength(0);
            ATLIApplication.setWifiStrength(0);
        }
    }

    @Override
    public void onFileDownloaded(String localFilePath, boolean isDownloaded) {

    }
}
