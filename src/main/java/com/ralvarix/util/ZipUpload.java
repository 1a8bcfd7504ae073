/*
 * Prepares a zip in the background and hands its file name to Compress.startZipUpload, or reports
 * failure to the listener. Upload type 1 zips the car damage photo folder into the temp
 * destination under a millisecond timestamp name; type 2 uses the fixed name send.zip without
 * zipping; any other type produces null. On null, type 1 also stores uploadStatus false before the
 * listener gets a null response for UPLOAD_IMAGE_REQ, and every other type reports LOG_ZIP_REQ.
 */
package com.ralvarix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvarix.ATLIApplication;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.webservice.ResponseListener;

import java.io.File;
import java.io.IOException;

public class ZipUpload extends AsyncTask<Void, Void, String> {
    ResponseListener listener;
    int uploadType;

    public ZipUpload(ResponseListener listener, int uploadType) {
        this.listener = listener;
        this.uploadType = uploadType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Void... params) {
        if (uploadType == 1) {
            String srcPath = Utility.getCarDamagePhotoPath();
            File directory = new File(srcPath);

            // Each run gets its own archive name unless two runs start in the same millisecond.
            String fileName = System.currentTimeMillis() + ".zip";
            File zipfile = new File(Utility.tempDestinationPath(), fileName);

            try {
                Compress.zip(directory, zipfile);
                return fileName;
            } catch (IOException e) {
                // An IOException falls through to return null, which onPostExecute treats as
                // failure.
                MLog.e("Image upload error ---- ", e.getMessage());
                Log.e("Image upload error -- ", e.getMessage());
            }
        }
        if (uploadType == 2) {
            return "send.zip";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null || result.trim().isEmpty()) {
            if (uploadType == 1) {

                try {
                    // The flag is written only when an activity is available, and the listener is
                    // notified either way.
                    if (ATLIApplication.getActivity() != null) {
                        SharedPreferences preferences = ATLIApplication.getActivity()
                                .getSharedPreferences("Preferences",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("uploadStatus", false);
                        editor.commit();
                    }

                } catch (Exception ex) {
                    MLog.e("Image upload error ---- ", ex.getMessage());
                }
                listener.onResponseReceived(null, WSConstants.UPLOAD_IMAGE_REQ);

            } else {
                listener.onResponseReceived(null, WSConstants.LOG_ZIP_REQ);
            }

        } else {
            Compress.startZipUpload(listener, uploadType, result);
            // The task drops its listener reference once the upload has been handed on.
            listener = null;
        }

    }
}
