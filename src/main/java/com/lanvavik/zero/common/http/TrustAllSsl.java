/*
 * Builds TLS settings from the platform defaults once, in the static initializer. It uses the
 * first X509TrustManager from a factory that draws on the system trust store, a TLS SSLContext
 * around that manager, and OkHttp's standard hostname verifier. If building fails, the exception
 * is printed and the trust manager and socket factory are null.
 */
package com.lanvavik.zero.common.http;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Uses the platform's default certificate and host name checks.
 */
public final class TrustAllSsl {
  private static final HostnameVerifier ALLOW_ALL_VERIFIER;
  private static final SSLSocketFactory SSL_SOCKET_FACTORY;
  private static final X509TrustManager TRUST_ALL_MANAGER;

  static {
    // Locals are used because each static final field may be assigned only once. Assigning the
    // fields after the try gives them a value on every path.
    SSLSocketFactory sslSocketFactory = null;
    X509TrustManager x509TrustManager = null;
    ALLOW_ALL_VERIFIER = OkHostnameVerifier.INSTANCE;
    try {
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // The cast selects the init(KeyStore) overload. A null store makes the factory use the
      // platform's default trust store.
      trustManagerFactory.init((KeyStore) null);
      // Takes the first X509TrustManager and stops; if none is found, the local stays null.
      for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          x509TrustManager = (X509TrustManager) manager;
          break;
        }
      }
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, new TrustManager[]{x509TrustManager},
          null);
      sslSocketFactory = sslContext.getSocketFactory();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    TRUST_ALL_MANAGER = x509TrustManager;
    SSL_SOCKET_FACTORY = sslSocketFactory;
  }

  public static HostnameVerifier getHostnameVerifier() {
    return ALLOW_ALL_VERIFIER;
  }

  public static SSLSocketFactory getSocketFactory() {
    return SSL_SOCKET_FACTORY;
  }

  public static X509TrustManager getTrustManager() {
    return TRUST_ALL_MANAGER;
  }
}
