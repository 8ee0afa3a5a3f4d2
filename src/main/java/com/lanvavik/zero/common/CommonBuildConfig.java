/*
 * Holds fixed build constants: the package name, the release build type and debug switched off.
 */
package com.lanvavik.zero.common;

public final class CommonBuildConfig {
  public static final String packageName = "com.lanvavik.zero.common";
  public static final String buildType = "release";
  public static final boolean debug = false;
}
