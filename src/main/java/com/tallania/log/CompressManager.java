package com.tallania.log;

import android.content.Context;

import com.ralvarix.util.Utility;

import java.io.File;

/**
 * Small utility class used to zip up SD card's log files.
 *
 */
public class CompressManager {

    private static CompressManager compressManager;
    private static String saveZipFile;

    protected CompressManager() {

    }

    /**
     * Also stores the context in LogUtilities on every call, even when the instance already
     * exists; the path getters return null until a context is set.
     */
    public static CompressManager getInstance(Context ctxt) {
        LogUtilities.context = ctxt;
        if (compressManager == null) {
            compressManager = new CompressManager();
        }
        return compressManager;
    }

    /**
     * Compresses the files of the given type.
     *
     * @param fileToCompress
     * @return path of zipped file
     */
    public String compressFilesAndGetPath(FilesToCompress fileToCompress) {
        String pathToSaveZippedFile = null;
        switch (fileToCompress) {
            case LOG:
                pathToSaveZippedFile = LogUtilities.getSDCardPathToSaveLogs();
                break;

            case CRASH:
                pathToSaveZippedFile = LogUtilities.getSDCardPathToSaveCrash();
                break;
        }
        // If fileToCompress is null the switch throws NullPointerException; both enum values
        // currently resolve to the same log directory.
        return compressFileContents(pathToSaveZippedFile);
    }

    /**
     * Utility used to compress the contents of the given path . It is expected
     * that the given path is a valid path and immediate contents are to be
     * attached.
     */
    private String compressFileContents(String pathToSaveZippedFile) {
        // A null path skips zipping and returns the previous saveZipFile, which is null before any
        // zip has been made.
        if (pathToSaveZippedFile != null) {
            File dir = new File(pathToSaveZippedFile);
            /*
             * Converts the list of files to the list of complete path.
			 */
            String[] files = dir.list();
            // dir.list() returns null when the directory is missing or unreadable, so that case is
            // treated like an empty directory.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Turns bare names into full paths, e.g. "patlog.txt" becomes
                    // "<logdir>/patlog.txt"; subdirectories are listed too, not only files.
                    files[i] = pathToSaveZippedFile + File.separator + files[i];
                }
                // Each call overwrites the same send.zip, so a caller must use the file before
                // compressing again.
                saveZipFile = Utility.getPath() + File.separator + "send.zip";
                Compress compress = new Compress(files, saveZipFile);
                compress.zip();
            } else {
                // An empty string, not null, signals that there was nothing to zip.
                saveZipFile = "";
                LogUtilities.writeToLogFile("No Logs happened yet");
            }
        }
        return saveZipFile;
    }
}
