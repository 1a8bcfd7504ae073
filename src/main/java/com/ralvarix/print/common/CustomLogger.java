package com.ralvarix.print.common;

import android.content.Context;
import android.util.Log;

import com.ralvarix.util.Utility;
import com.tallania.log.LogConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logger of the print module: logs to logcat and appends to printlog.txt beside the app log, so
 * the log upload zips it too.
 */
public class CustomLogger {

    private static File logFile;

    public static void initFile(Context context) {
        logFile = new File(Utility.getPath() + File.separator + LogConstants.LOG_FILE_PATH, "printlog.txt");
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        // Until initFile runs, messages go to logcat only.
        if (logFile == null) return;
        try {
            // Opened in append mode for each message, so earlier lines are kept.
            FileWriter writer = new FileWriter(logFile, true);
            // Uses the mail subject's date pattern, with the US locale so the digits stay Latin.
            writer.write(new SimpleDateFormat(LogConstants.MAIL_SUBJECT_DATE_FORMAT, Locale.US).format(new Date())
                    + " " + tag + " " + msg + "\n");
            writer.close();
        } catch (IOException e) {
            Log.e(tag, "print log not written: " + e.getMessage());
        }
    }
}
