/*
 * Sets up logback in code so that every slf4j call reaches both a size-rolled text file in the log
 * directory and logcat, and supplies the directory paths that CompressManager zips. The static
 * context is the shared state here. The path getters return null until it is set, either by
 * configureLogbackDirectly or by CompressManager.getInstance. Configuration must run before
 * logging, because the file appender's path is built from that context when it is configured.
 */
package com.tallania.log;

import android.content.Context;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import com.ralvarix.util.Utility;

import java.io.File;

import org.slf4j.LoggerFactory;

public class LogUtilities {

    /**
     * Only its null-ness is read in this class, to decide whether the path getters return a path
     * or null.
     */
    public static Context context;

    /**
     * Configures logback in code instead of a logback config file.
     * <p/>
     * It also sets the context used for the log paths, so call it before logging.
     */
    public static void configureLogbackDirectly(Context ctxt) {

        // Must be set before the path getters below run; otherwise they return null and the
        // concatenation yields a file path starting with the text "null".
        context = ctxt;

        // reset the default context (which may already have been initialized)
        // since we want to reconfigure it
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Reset stops and detaches any appenders already on the context, so calling this method
        // again does not add duplicate outputs.
        lc.reset();

        // setup FileAppender
        PatternLayoutEncoder encoder1 = new PatternLayoutEncoder();
        encoder1.setContext(lc);
        encoder1.setPattern("%d{" + LogConstants.MAIL_SUBJECT_DATE_FORMAT + "} %msg%n");
        encoder1.start();

        RollingFileAppender<ILoggingEvent> fileAppender = new RollingFileAppender<ILoggingEvent>();
        fileAppender.setContext(lc);
        fileAppender.setName("logFile");
        fileAppender.setEncoder(encoder1);
        fileAppender.setAppend(true);
        // The active file is patlog.txt inside the log_dump directory under Utility.getPath().
        fileAppender.setFile(getSDCardPathToSaveLogs() + File.separator + LogConstants.LogFileName + ".txt");

        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(lc);
        // With min and max index both 1, a roll renames patlog.txt to patlog1.txt and replaces any
        // older patlog1.txt, so at most two log files exist.
        rollingPolicy.setMinIndex(1);
        rollingPolicy.setMaxIndex(1);//determines how many logfiles you need to create.
        rollingPolicy.setFileNamePattern(getSDCardPathToSaveLogs() + File.separator + LogConstants.LogFileName + "%i.txt");
        // Links the policy to the appender so it can rename the appender's active file when
        // rolling.
        rollingPolicy.setParent(fileAppender);
        rollingPolicy.start();

        SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = new SizeBasedTriggeringPolicy<>();
        triggeringPolicy.setMaxFileSize(LogConstants.LOG_FILE_MAX_SIZE);
        triggeringPolicy.start();

        // Both policies are attached before start() because the appender checks for them when it
        // starts.
        fileAppender.setRollingPolicy(rollingPolicy);
        fileAppender.setTriggeringPolicy(triggeringPolicy);
        fileAppender.start();

        // setup LogcatAppender
        PatternLayoutEncoder encoder2 = new PatternLayoutEncoder();
        encoder2.setContext(lc);
        // Logcat lines carry only the message, without the date prefix used in the file.
        encoder2.setPattern("%msg%n");
        encoder2.start();

        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(lc);
        logcatAppender.setEncoder(encoder2);
        logcatAppender.start();

        // add the fileAppender and logcatAppender to the root
        Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        root.addAppender(fileAppender);
        root.addAppender(logcatAppender);
    }

    public static String getSDCardPathToSaveLogs() {
        return context == null ? null : Utility.getPath() + File.separator + LogConstants.LOG_FILE_PATH;
    }

    /**
     * Built exactly like the log path, so crash output and logs share one directory.
     */
    public static String getSDCardPathToSaveCrash() {
        return context == null ? null : Utility.getPath() + File.separator + LogConstants.LOG_FILE_PATH;
    }

    /**
     * Logs at info level under this class's logger; nothing is written to the file until
     * configureLogbackDirectly has run.
     */
    public static void writeToLogFile(String debugData) {
        org.slf4j.Logger log = LoggerFactory.getLogger(LogUtilities.class);
        log.info(debugData);
    }
}
