/*
 * Callback for a finished PDF download, given the local path and whether the download succeeded.
 */
package com.ralvarix.webservice;

public interface PDFDownloadListener {
	public void onFileDownloaded(String fileName,boolean status);
}
