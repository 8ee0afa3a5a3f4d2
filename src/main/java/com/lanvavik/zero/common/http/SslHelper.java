/*
 * Switches between SslConfig, based on the bundled certificate, and TrustAllSsl, based on the
 * platform defaults, for the three TLS pieces ApiManager's client uses. The flag stays false until
 * init runs, so the getters fall back to TrustAllSsl. init also runs ApiManager.initEnv, so
 * calling it early prepares both TLS and base URLs.
 */
package com.lanvavik.zero.common.http;

import android.app.Application;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Chooses between the bundled-certificate SSL config and the platform default one.
 */
public final class SslHelper {
  private static Application application;
  private static boolean customSslEnabled;

  public static void init(Application app, boolean enabled) {
    customSslEnabled = enabled;
    application = app;
    ApiManager.getInstance().initEnv(app);
  }

  public static HostnameVerifier getHostnameVerifier() {
    // Each call goes through SslConfig.getInstance, which stores application again before
    // returning the singleton.
    return customSslEnabled ? SslConfig.getInstance(application)
        .getHostnameVerifier() : TrustAllSsl.getHostnameVerifier();
  }

  public static SSLSocketFactory getSocketFactory() {
    return customSslEnabled ? SslConfig.getInstance(application)
        .getSocketFactory() : TrustAllSsl.getSocketFactory();
  }

  public static X509TrustManager getTrustManager() {
    return customSslEnabled ? SslConfig.getInstance(application)
        .getTrustManager() : TrustAllSsl.getTrustManager();
  }

  public static boolean isCustomSslEnabled() {
    return customSslEnabled;
  }
}
