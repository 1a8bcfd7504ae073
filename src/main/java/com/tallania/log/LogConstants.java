package com.tallania.log;

public class LogConstants {

    /**
     * Base name for the active file patlog.txt and the rolled file patlog1.txt.
     */
    public static final String LogFileName = "patlog";

    /**
     * Directory name where the logs and crash logs are saved.
     */
    public static final String LOG_FILE_PATH = "log_dump";

    /**
     * Sets the maximum size of the log file.
     * This will create patlog.txt and patlog1.txt only, since the rolling max index is 1
     */
    public static final String LOG_FILE_MAX_SIZE = "1MB";

    /**
     * The leading space is part of the pattern, so every log line's timestamp starts with a space.
     */
    public static String MAIL_SUBJECT_DATE_FORMAT = " yyyy-MM-dd HH:mm:ss";
}
