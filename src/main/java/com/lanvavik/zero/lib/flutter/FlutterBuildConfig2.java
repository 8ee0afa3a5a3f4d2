/*
 * Fixed build settings for this library: its package name, a release build type, and debugging
 * switched off.
 */
package com.lanvavik.zero.lib.flutter;

public final class FlutterBuildConfig2 {
    public static final String PACKAGE_NAME = "com.lanvavik.zero.lib.flutter";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
