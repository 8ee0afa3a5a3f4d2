/*
 * Service path segments, each ending in "/" so that an endpoint path can be appended to it
 * directly.
 */
package com.lanvavik.zero.common.http.api;

public final class ServiceModules {
  public static final String USER_CENTER = "user_center/";
  public static final String MESSAGE_CENTER = "message_center/";
  public static final String INTEGRATE = "integrate/";
  public static final String SERVICE_APP_IM = "service_app_im/";
  public static final String APPLETS = "applets/";
  public static final String LANVAVIK_ADMIN = "lanvavik-admin/";
  public static final String USG = "usg/";
}
