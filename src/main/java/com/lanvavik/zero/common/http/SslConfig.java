/*
 * Builds TLS settings that trust only the X.509 certificate read from the asset "root.crt". The
 * certificate goes into an empty key store, a trust manager is derived from that store, and a TLS
 * SSLContext built on that trust manager supplies the socket factory. The singleton's constructor
 * runs initSsl, which reads the static app, so getInstance stores the Application before it
 * touches the holder. If any step throws, the exception is printed and the factory and trust
 * manager stay null. Host names are checked by OkHttp's standard verifier.
 */
package com.lanvavik.zero.common.http;

import android.app.Application;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * @desc: 基于自定义SSL证书格式实现的单例类
 * Trusts only the certificate bundled in the assets as "root.crt".
 */
public final class SslConfig {

  /**
   * Both stay null until initSsl succeeds.
   */
  private SSLSocketFactory sslSocketFactory;
  private X509TrustManager trustManager;
  private final HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;
  /**
   * Static so that getInstance can set it before the singleton's constructor reads it.
   */
  private static Application app;

  public HostnameVerifier getHostnameVerifier() {
    return hostnameVerifier;
  }

  public SSLSocketFactory getSocketFactory() {
    return sslSocketFactory;
  }

  public X509TrustManager getTrustManager() {
    return trustManager;
  }

  public void initSsl() {
    try {
      // 自定义证书格式实现 Retrofit支持https单向验证, 客户端持有证书, 判断https请求是否为服务器返回
      CertificateFactory certificateFactory =
          CertificateFactory.getInstance("X.509");
      InputStream cerStream = app.getAssets().open("root.crt", 3);
      Certificate certificate;
      // The finally closes the asset stream even when parsing the certificate fails.
      try {
        certificate = certificateFactory.generateCertificate(cerStream);
      } finally {
        cerStream.close();
      }
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with null creates an empty store, which must happen before an entry can be added.
      keyStore.load(null, null);
      // The bundled certificate is the store's only entry, so it is the only trust anchor.
      keyStore.setCertificateEntry("ca", certificate);

      // 创建TrustManager
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);
      // The first trust manager the factory returns is used.
      trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
      // 创建SSLContext
      SSLContext sslContext = SSLContext.getInstance("TLS");
      /*
       *  通过SSLContext获取SSLSocketFactory对象
       */
      sslContext.init(null, new TrustManager[]{trustManager}, null);
      sslSocketFactory = sslContext.getSocketFactory();
    }
    catch (Exception e) {
      // A failure leaves both fields null, so getSocketFactory and getTrustManager then return
      // null.
      e.printStackTrace();
    }
  }

  /**
   * Overwrites app on every call, but initSsl reads it in the constructor, which runs once, on the
   * first call.
   */
  public static SslConfig getInstance(Application application) {
    app = application;
    return SslConfigHolder.INSTANCE;
  }

  private static final class SslConfigHolder {
    private static final SslConfig INSTANCE = new SslConfig();
  }

  private SslConfig() {
    initSsl();
  }
}
