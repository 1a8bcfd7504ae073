/*
 * Copies a file from the app's private data directory into a PAT folder on external storage. One
 * method copies the database and the other a text file, using the same steps: empty the target,
 * stream the source across in 1 KB chunks, then close both streams. Any exception ends the method
 * without a report, and the target may be left empty or partly written.
 */
package com.test.Util;

import android.os.Environment;

import com.ralvarix.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TestUtil {

    public static void pullDbFromLocalStorageToSDCard() {
        System.out.println("pullDbFromLocalStorageToSDCard");
        FileOutputStream fos = null;
        InputStream ips = null;
        try {

            File outputFile = new File(Environment.getExternalStorageDirectory() + "/PAT/databases/pat.db");
            MLog.e("", "external storage " + Environment.getExternalStorageDirectory());
            File inputFile = new File(Environment.getDataDirectory() + "/data/com.ralvarix/databases/pat.db");

            // On the first run the parent folder is created before the file. Otherwise the old
            // copy is deleted and recreated, so each copy starts from an empty file.
            if (!outputFile.exists()) {
                MLog.e("", "creating new outputFile");
                File outPutDir = new File(Environment.getExternalStorageDirectory() + "/PAT/databases/");
                outPutDir.mkdirs();
                outputFile.createNewFile();
            } else {
                MLog.e("", "deleting and creating new outputFile");
                outputFile.delete();
                outputFile.createNewFile();
            }

            fos = new FileOutputStream(outputFile);
            ips = new FileInputStream(inputFile);
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, and a file read into a non-empty buffer does not
            // return 0, so the loop ends only once all bytes are copied.
            while ((len = ips.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

        } catch (Exception e) {
            // The finally block still runs after this return, so any streams already opened are
            // closed.
            return;
        } finally {
            // Closes whichever streams were opened; an exception while closing is ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (ips != null) {
                    ips.close();
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Same steps as the database copy, for files/Test.txt into PAT/files.
     */
    public static void pullLogFile() {
        FileOutputStream fos = null;
        InputStream ips = null;
        try {

            File outputFile = new File(Environment.getExternalStorageDirectory() + "/PAT/files/Test.txt");
            MLog.e("", "external storage " + Environment.getExternalStorageDirectory());
            File inputFile = new File(Environment.getDataDirectory() + "/data/com.ralvarix/files/Test.txt");

            if (!outputFile.exists()) {
                MLog.e("", "creating new outputFile");
                File outPutDir = new File(Environment.getExternalStorageDirectory() + "/PAT/files/");
                outPutDir.mkdirs();
                outputFile.createNewFile();
            } else {
                MLog.e("", "deleting and creating new outputFile");
                outputFile.delete();
                outputFile.createNewFile();
            }

            fos = new FileOutputStream(outputFile);
            ips = new FileInputStream(inputFile);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = ips.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

        } catch (Exception e) {
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (ips != null) {
                    ips.close();
                }
            } catch (Exception e2) {
            }
        }

    }


}
