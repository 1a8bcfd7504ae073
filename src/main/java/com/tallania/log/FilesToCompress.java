package com.tallania.log;

/**
 * Enum to represent the zip file types.
 */
public enum FilesToCompress {
    /**
     * Result zip file for the log files.
     */
    LOG,

    /**
     * Result zip file for the crash log/uncaughtExceptions.
     */
    CRASH
}
