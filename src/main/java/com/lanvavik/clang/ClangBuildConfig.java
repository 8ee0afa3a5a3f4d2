/*
 * Holds the fixed build constants for the com.lanvavik.clang module.
 */
package com.lanvavik.clang;

public final class ClangBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvavik.clang";
  public static final String BUILD_TYPE = "release";
}
