/*
 * Zips every file below a directory into one archive, walking subdirectories recursively, and
 * sends a prepared zip as a multipart upload. The upload type picks both the request and the
 * directory the file is read from.
 */
package com.ralvarix.util;

import com.ralvarix.constants.WSConstants;
import com.ralvarix.webservice.RequestManager;
import com.ralvarix.webservice.ResponseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a directory tree for upload and posts the zip: damage photos (upload type 1) as request 30,
 * the log zip send.zip (upload type 2) as request 28.
 */
public class Compress {

    /**
     * Entries are named by their path below directory, e.g. "VIN1/photo.jpg".
     */
    public static void zip(File directory, File zipfile) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
        try {
            // An empty prefix keeps the top directory's own name out of the entry names.
            addToZip(out, directory, "");
        } finally {
            out.close();
        }
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        // listFiles returns null for a non-directory or on an I/O error; nothing is added then.
        if (children == null) return;
        byte[] buffer = new byte[8192];
        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories only extend the prefix, so empty folders get no entry.
                addToZip(out, child, prefix + child.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + child.getName()));
            FileInputStream in = new FileInputStream(child);
            try {
                // read returns -1 at the end of the file, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }

    public static void startZipUpload(ResponseListener listener, int uploadType, String fileName) {
        // Any type other than 1 is sent as the log zip.
        if (uploadType == 1) {
            new RequestManager().multipartUploadReq(listener, WSConstants.UPLOAD_IMAGE_REQ, Utility.tempDestinationPath(), fileName);
        } else {
            new RequestManager().multipartUploadReq(listener, WSConstants.LOG_ZIP_REQ, Utility.getPath(), fileName);
        }
    }
}
