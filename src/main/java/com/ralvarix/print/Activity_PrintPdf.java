package com.ralvarix.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.widget.TextView;

import com.ralvarix.constants.IntentPassingConstants;
import com.ralvarix.util.MLog;
import com.ralvarix.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the name of the downloaded PDF named by the "fileName" extra, hands it to the system print
 * dialog and closes when printing ends, returning "PRINT" 1 when the document was handed over and 0
 * when it could not be (missing file, read or write failure, no print service).
 */
public class Activity_PrintPdf extends Activity {

	/**
	 * Set only after the whole file has been copied to the print system, so 1 means a complete
	 * handover.
	 */
	private boolean mIsWritten;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fileName = getIntent().getStringExtra(IntentPassingConstants.INTENT_FILE_NAME);
		// Callers pass either the bare name or the full path of a file in the PDF folder.
		File pdfFile = fileName == null ? null : new File(Utility.getPdfPath(), new File(fileName).getName());
		// A missing file ends the screen with result 0 before any view is set.
		if (pdfFile == null || !pdfFile.exists()) {
			MLog.e("", "print file missing : " + fileName);
			finishWithResult();
			return;
		}
		TextView name = new TextView(this);
		name.setText(pdfFile.getName());
		setContentView(name);
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		// No job comes back when the device has no print service, so nothing would end the screen.
		if (printManager.print(pdfFile.getName(), new PdfDocumentAdapter(pdfFile), null) == null) {
			finishWithResult();
		}
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra(IntentPassingConstants.PRINT, mIsWritten ? 1 : 0);
		// RESULT_OK is set even on failure. The PRINT extra tells the two cases apart.
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Passes the PDF through unchanged; the file already holds the laid-out pages.
	 */
	private class PdfDocumentAdapter extends PrintDocumentAdapter {
		private final File mFile;

		PdfDocumentAdapter(File file) {
			mFile = file;
		}

		@Override
		public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
				CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
			// Checked first so that a cancelled layout is not reported as finished.
			if (cancellationSignal.isCanceled()) {
				callback.onLayoutCancelled();
				return;
			}
			// The page count is left unknown. Passing true marks the content as changed, so the
			// system asks for a write.
			callback.onLayoutFinished(new PrintDocumentInfo.Builder(mFile.getName())
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
		}

		@Override
		public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
				CancellationSignal cancellationSignal, WriteResultCallback callback) {
			// The whole file is copied whatever pages are requested, and the result reports all
			// pages.
			try (InputStream in = new FileInputStream(mFile);
					OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
				byte[] buffer = new byte[8192];
				int read;
				// read returns -1 at the end of the file. It cannot return 0 here because the
				// buffer is never empty.
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				mIsWritten = true;
				callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
			} catch (IOException e) {
				MLog.e("", "print write failed : " + e.getMessage());
				callback.onWriteFailed(e.getMessage());
			}
		}

		@Override
		public void onFinish() {
			// Runs once the print system is done with the document, whether it was printed,
			// cancelled or failed. This ends the screen after a job has started.
			finishWithResult();
		}
	}
}
