/*
 * Downloads a file into Utility.getPath(), resuming from the bytes already on disk when the server
 * answers with a content range, then unzips it there and deletes the archive. A wake lock is held
 * from construction until onPostExecute, and an optional progress dialog is shown, updated and
 * dismissed around the work. While bytes are written, application-wide flags record the running
 * download and its URL; they are cleared only when progress reaches 100.
 */
package com.ralvarix.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.ralvarix.ATLIApplication;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpRequest;

/**
 * This class get updated Apk file from the Url specified using passed Asynctask.
 *
 */
public class UpdateApkFromUrl extends AsyncTask<HttpRequest, Integer, Object> {
	/**
	 * Called unconditionally in onPostExecute, so it must not be null.
	 */
	private PDFDownloadListener mApkDownloadListener;

	private String mUrlString;

	private String mFileSavedPath;

	private String mFileName;

	private ProgressDialog mProgressDialog;

	private PowerManager.WakeLock wakeLock;

	/**
	 * Downloads the User associated file from the Server.
	 *
	 * @param apkDownloadListener
	 *            The litener interface
	 * @param url
	 *            url for the apk file
	 * @param fileName
	 *            desired name to save the file in device after download
	 */
	public UpdateApkFromUrl(PDFDownloadListener apkDownloadListener,
			String url, String fileName) {
		mApkDownloadListener = apkDownloadListener;
		mFileName = fileName;
		mUrlString = url;
		PowerManager pm = (PowerManager) ATLIApplication.getContext()
				.getSystemService(Context.POWER_SERVICE);
		// Acquired at construction rather than in onPreExecute, so the lock is held until
		// onPostExecute releases it.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My wakelook");
		wakeLock.acquire();

	}

	public void setProgressDialog(ProgressDialog progressDialog) {
		mProgressDialog = progressDialog;
	}

	@Override
	protected Object doInBackground(HttpRequest... arg0) {

		try {

			File parent = new File(Utility.getPath());
			if (!parent.exists()) {
				parent.mkdirs();
			}

			long total = 0;
			URL url = new URL(mUrlString);
			File outputfile = new File(parent, mFileName);
			mFileSavedPath = outputfile.getAbsolutePath();
			long startTime = System.currentTimeMillis();
			MLog.d("", "download begining");
			MLog.d("", "download url:" + url);
			MLog.d("", "downloaded file name:" + mFileName);

			HttpURLConnection c = (HttpURLConnection) url.openConnection();

			// Resume a partial download if the file already exists
			if (outputfile.exists()) {
				String range = "bytes=" + outputfile.length() + "-";
				c.setRequestProperty("Range", range);
			}
			c.connect();
			int respCode = c.getResponseCode();
			// Integer division groups codes by hundreds, so 200 and 206 both give 2 and pass.
			int respCodeCat = respCode / 100;
			if (respCodeCat != 2) {
				throw new Exception("Invalid response code!");
			} else if (respCodeCat == 2) {
				String contentRange = c.getHeaderField("content-range");

				long bytesFrom = 0;
				if (contentRange != null) {
					// Skips as many characters as bytes= has and keeps the number before the dash;
					// for example, bytes 4096-9999/10000 gives 4096.
					bytesFrom = Long.valueOf(contentRange.substring(
							"bytes=".length()).split("-")[0]);
				}
				// Without a content range the server sends the whole file, so the old partial file
				// is removed and writing starts at zero.
				if (null == contentRange && outputfile.exists()) {
					outputfile.delete();
				}
				// The content length covers only the bytes sent now, so the start offset is added
				// to get the full size.
				total = bytesFrom + c.getContentLength();
				InputStream inputStreamReader = new BufferedInputStream(
						c.getInputStream());

				RandomAccessFile raf = new RandomAccessFile(outputfile, "rw");
				raf.seek(bytesFrom);
				byte data[] = new byte[1024];
				int count;
				int progres = 0;

				while ((count = inputStreamReader.read(data, 0, 1024)) != -1) {
					// Checked before writing, so the loop ends on the first read after progress
					// reaches 100.
					if (progres == 100) {
						break;
					}
					ATLIApplication.setDownloading(true);
					ATLIApplication.setDownloadbroken(true);
					ATLIApplication.setDownloadUrl(mUrlString);
					bytesFrom += count;
					raf.write(data, 0, count);
					// Percent of the full file; for example, 5120 of 10240 bytes gives 50.
					progres = (int) ((bytesFrom * 100) / total);
					if (mProgressDialog != null) mProgressDialog.setProgress(progres);
					MLog.e("", "downloaded progress" + progres);
				}
				if (progres == 100) {
					ATLIApplication.setDownloading(false);
					ATLIApplication.setDownloadbroken(false);
					ATLIApplication.setDownloadUrl(null);
				}
				raf.close();
				inputStreamReader.close();
			}

			Utility.unzip(mFileSavedPath, Utility.getPath());
			Utility.deleteFile(Utility.getPath() + File.separator + mFileName);
			long timeTaken = (System.currentTimeMillis() - startTime) / 1000;
			MLog.e("", "download ready in" + timeTaken + " sec");

			return null;

		} catch (IOException e) {
			// On failure the listener receives a null path, and the broken flag and URL stay as
			// the loop set them.
			ATLIApplication.setDownloading(false);
			mFileSavedPath = null;
			MLog.d("", "Error: " + e);
		} catch (Exception e) {
			ATLIApplication.setDownloading(false);
			mFileSavedPath = null;
			MLog.e("", "Exception");
		}
		return null;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mProgressDialog != null) mProgressDialog.show();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			wakeLock.release();
		} catch (Exception e) {
		}
		if (mProgressDialog != null) mProgressDialog.dismiss();
		mApkDownloadListener.onFileDownloaded(mFileSavedPath, true);
	}

}
