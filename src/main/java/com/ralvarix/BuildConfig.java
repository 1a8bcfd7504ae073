package com.ralvarix;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.automaticautocarrier";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "AAT";
    public static final int VERSION_CODE = 76;
    public static final String VERSION_NAME = "AUTO.LIVE.2.0.76";
}
