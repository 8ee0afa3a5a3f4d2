/*
 * Path segments for versioned endpoints, each ending in "/" so they can be joined to other
 * segments, plus patterns that test full paths for a v3 segment.
 */
package com.lanvavik.zero.common.http.api;

import java.util.regex.Pattern;

public final class ApiVersions {
  public final static String V2 = "v2/";
  public static final String INTEGRATE_V3 = "integrate/v3/";
  public static final String V3_1 = "v3_1/";
  public static final String NGS_REPORT = "ngs-report/";
  public static final String NGS_DEVICE = "ngs-device/";

  /**
   * Needs characters on both sides. "a/v3/b" and "a/v3_2/b" match; "a/v3_0/b" does not, because
   * the suffix digit must be 1 to 9.
   */
  public static final Pattern VERSION_PATTERN = Pattern.compile(".+/v3(_[1-9])?/.+");
  public static final Pattern V3_1_PATTERN = Pattern.compile(".+/v3_1/.+");
}
