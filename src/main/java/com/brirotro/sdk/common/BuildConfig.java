package com.brirotro.sdk.common;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final long buildTime = 1609743317162L;
    public static final String LIBRARY_PACKAGE_NAME = "com.brirotro.sdk.common";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 357;
    public static final String VERSION_NAME = "1.3.1";
}
