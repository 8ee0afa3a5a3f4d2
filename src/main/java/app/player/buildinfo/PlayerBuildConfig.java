/*
 * Holds fixed build constants for a release build with debug off and a library package name.
 */
package app.player.buildinfo;

public final class PlayerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.core";
  public static final String BUILD_TYPE = "release";
}
