package com.ralvarix.util;

import android.content.Context;

import com.tallania.log.LogUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * App logger: each line goes through logback's root appenders set up by LogUtilities, that is to
 * logcat and to the rolling log file patlog.txt.
 */
public class MLog {

    /**
     * One logger for every call. The tag goes into the message text, so logback cannot filter by
     * tag.
     */
    private static final Logger LOG = LoggerFactory.getLogger("MLog");

    /**
     * Sets up the appenders the methods below write through. Call it once before relying on lines
     * in the log file.
     */
    public static void initFile(Context context) {
        LogUtilities.configureLogbackDirectly(context);
    }

    public static void e(String tag, String msg) {
        // An empty tag, as the callers pass, leaves a leading space in the line.
        LOG.error(tag + " " + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LOG.error(tag + " " + msg, tr);
    }

    public static void d(String tag, String msg) {
        LOG.debug(tag + " " + msg);
    }

    public static void i(String tag, String msg) {
        LOG.info(tag + " " + msg);
    }

    public static void v(String tag, String msg) {
        // v maps to trace, the level below debug.
        LOG.trace(tag + " " + msg);
    }

    public static void writeToFile(String tag, String msg) {
        // Goes to LogUtilities directly, not through the logger and its level.
        LogUtilities.writeToLogFile(tag + " " + msg);
    }
}
