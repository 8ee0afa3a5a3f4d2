/*
 * Holds the fixed build constants for the com.lanvavik.device module.
 */
package com.lanvavik.device;

public final class DeviceBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvavik.device";
  public static final String BUILD_TYPE = "release";
}
