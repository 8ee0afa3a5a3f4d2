package com.lanvavik.spoon;

/**
 * The app's build constants (Gradle would generate this class). This build is a debug build with no
 * product flavour, so the non-release branches (the environment chosen on the recovery screen) apply.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.lanvavik.spoon";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
