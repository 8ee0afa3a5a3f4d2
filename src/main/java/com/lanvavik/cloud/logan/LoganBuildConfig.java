/*
 * Holds the fixed build constants for the com.lanvavik.cloud.logan module.
 */
package com.lanvavik.cloud.logan;

public final class LoganBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvavik.cloud.logan";
  public static final String BUILD_TYPE = "release";
}
