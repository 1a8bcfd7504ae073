package com.tallania.log;

import com.ralvarix.constants.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the stack trace of an uncaught exception to stacktrace.txt in the crash log directory,
 * then hands the exception on to the handler that was installed before.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This is taken when the object is created, so it must be created before it is installed as
     * the default handler, or it would see itself.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String dir = LogUtilities.getSDCardPathToSaveCrash();
        // Without a crash directory nothing is written, but the exception is still handed on.
        if (dir != null) {
            try {
                // The file is opened for appending, so earlier crashes stay in it.
                PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, Constants.CRASH_FILE_NAME + ".txt"), true));
                // Locale.US keeps the timestamp format the same whatever the device language.
                writer.println(new SimpleDateFormat(LogConstants.MAIL_SUBJECT_DATE_FORMAT, Locale.US).format(new Date())
                        + " uncaught exception in thread " + thread.getName());
                ex.printStackTrace(writer);
                writer.close();
            } catch (IOException e) {
                LogUtilities.writeToLogFile("crash log not written: " + e.getMessage());
            }
        }
        // Handing on keeps the behaviour of the earlier handler, such as the system ending the
        // app; with none, the thread just ends after the trace is written.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
