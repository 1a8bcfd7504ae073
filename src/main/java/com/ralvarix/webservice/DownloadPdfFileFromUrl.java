/*
 * Downloads one PDF from the print server into the local PDF folder on a background thread, then
 * reports the local path and a success flag to a PDFDownloadListener on the UI thread.
 * doInBackground ignores its arguments and always returns null, so the outcome travels through the
 * isDownloaded and mFileSavedPath fields. When the download has not succeeded, onPostExecute asks
 * Utility to delete the local file before it notifies the listener.
 */
package com.ralvarix.webservice;

import android.os.AsyncTask;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.print.common.CustomLogger;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;
import com.ralvarix.webservice.utility.WebServiceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadPdfFileFromUrl extends AsyncTask<HttpRequest, Void, Object> {

    /**
     * Read in onPostExecute instead of the task's return value; it becomes true only after the
     * whole body has been copied to disk.
     */
    private boolean isDownloaded = false;
    private DefaultHttpClient mHttpClient;
    private PDFDownloadListener mPdfDownloadListener;
    private String mFileSavedPath;
    private String mFileName = null;
    private String mUrl = "";

    public DownloadPdfFileFromUrl(PDFDownloadListener pdfDownloadListener, String fileName) {
        mHttpClient = WebServiceUtil.getThreadSafeClient();
        // The file name is appended directly to the base print URL, and it is also used as the
        // local file name.
        mUrl = ATLIApplication.getContext().getString(R.string.base_print_url) + fileName;
        mPdfDownloadListener = pdfDownloadListener;
        mFileName = fileName;
    }

    @Override
    protected Object doInBackground(HttpRequest... params) {
        try {
            CustomLogger.e("", "Download pdf file - Server url :  " + mUrl);
            URL myFileUrl = new URL(mUrl);
            HttpGet request = new HttpGet(myFileUrl.toURI());
            HttpResponse response = mHttpClient.execute(request);
            if (response == null) {
                return null;
            }
            HttpEntity entity = response.getEntity();

            if (entity == null) {
                return null;
            }
            // A non-200 reply has its entity consumed before returning, which releases the
            // connection. The save path stays unset and isDownloaded stays false.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                entity.consumeContent();
                return null;
            }
            // BufferedHttpEntity holds the whole body in memory before anything is written out.
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
            InputStream bufIs = bufHttpEntity.getContent();
            mFileSavedPath = Utility.getPdfPath() + File.separator + mFileName;
            CustomLogger.e("", "Download pdf file - Client url :  " + mFileSavedPath);
            // A failure while writing the file is logged here so the input stream still gets closed
            try {
                FileOutputStream fos = new FileOutputStream(mFileSavedPath);
                try {
                    int bytesRead = -1;
                    byte[] buffer = new byte[1024];
                    double totalFileSize = 0;
                    // Copies the body in 1024-byte chunks; totalFileSize is summed only for the
                    // log.
                    while ((bytesRead = bufIs.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                        totalFileSize += bytesRead;
                    }
                    isDownloaded = true;
                    CustomLogger.e("", "Downloaded pdf file - File Size :  " + totalFileSize);
                    fos.flush();
                } finally {
                    fos.close();
                }
                fos.close();
            } catch (Exception e) {
                isDownloaded = false;
                CustomLogger.e("", "Download pdf file - exception :  " + e.getLocalizedMessage());
            }
            bufIs.close();
        } catch (Exception e) {
            isDownloaded = false;
            CustomLogger.e("", "Download pdf file - exception :  " + e.getLocalizedMessage());
            MLog.e("", "Pdf Download Exception");
        }
        return null;
    }

    protected void onPostExecute(Object taskData) {
        super.onPostExecute(taskData);
        if (!isDownloaded) {
            Utility.deleteLocalFileIfExists(mFileSavedPath);
        }
        // The listener gets the full local path, which is null if the request failed before the
        // path was built.
        mPdfDownloadListener.onFileDownloaded(mFileSavedPath, isDownloaded);
    }
}
