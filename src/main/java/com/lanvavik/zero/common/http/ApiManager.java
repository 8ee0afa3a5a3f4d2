/*
 * Sets up the app's HTTP stack: one shared OkHttpClient, and three Retrofit instances (ydl, ry and
 * admin) that differ only in base URL. initEnv picks an environment name, turns it into a set of
 * URLs with buildEnvConfig and writes them to preferences. Each Retrofit's create() later reads
 * its base URL back from those preferences through getEnvironmentUrl, so initEnv must run before
 * any getter is first used; SslHelper.init does this. The client's TLS pieces come from SslHelper,
 * so SslHelper's flag and Application should also be set before the client is first built.
 */
package com.lanvavik.zero.common.http;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvavik.zero.common.AppContext;
import com.lanvavik.zero.common.entity.env.DefaultEnvConfig;
import com.lanvavik.zero.common.entity.env.EnvConfig;
import com.lanvavik.zero.common.http.adapter.FlowCallAdapterFactory;
import com.lanvavik.zero.common.http.interceptor.HeaderInterceptor;
import com.lanvavik.zero.common.http.interceptor.ResponseWrapInterceptor2;
import com.lanvavik.zero.common.http.interceptor.RetryInterceptor;
import com.lanvavik.zero.common.http.interceptor.ServiceUrlInterceptor;
import com.lanvavik.zero.common.log.OkHttpLogger;
import com.lanvavik.zero.common.util.GlobalFlags;
import com.lanvavik.zero.common.util.LazySingleton;
import com.lanvavik.zero.common.util.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import network.AppInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiManager {

  /**
   * Keys used only by getEnvironmentUrl to choose which stored base URL to read.
   */
  private final static int ENV_RY = 1;
  private final static int ENV_YDL = 0;
  private final static int ENV_ADMIN = 2;
  /**
   * One Gson shared by all three converters, so every API parses dates as "yyyy-MM-dd HH:mm:ss".
   */
  private static final Gson gson =
      new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
  /**
   * create() supplies the value that LazySingleton returns from getValue; all three Retrofit
   * instances get their client through getOkHttpClient.
   */
  private static final LazySingleton<OkHttpClient> okHttpClient =
      new LazySingleton<OkHttpClient>() {
        @Override
        protected OkHttpClient create() {
          HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new OkHttpLogger());
          // HEADERS logs request and response lines plus headers, but not bodies.
          logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
          // OkHttp runs application interceptors in the order they are added, so logging comes
          // last and sees the request after the header, URL, retry and wrap interceptors have
          // acted. The TLS factory, trust manager and hostname verifier come from SslHelper, which
          // chooses between the bundled-certificate config and the platform default. Connect, read
          // and write each time out after 30 seconds.
          return new OkHttpClient.Builder()
              .addInterceptor(new HeaderInterceptor())
              .addInterceptor(new ServiceUrlInterceptor())
              .addInterceptor(new RetryInterceptor())
              .addInterceptor(new AppInterceptor())
              .addInterceptor(new ResponseWrapInterceptor2())
              .addInterceptor(logging)
              .sslSocketFactory(SslHelper.getSocketFactory(),
                  SslHelper.getTrustManager())
              .hostnameVerifier(SslHelper.getHostnameVerifier())
              .connectTimeout(30, TimeUnit.SECONDS)
              .readTimeout(30, TimeUnit.SECONDS)
              .writeTimeout(30, TimeUnit.SECONDS)
              .build();
        }
      };

  private static final LazySingleton<Retrofit> ydlRetrofit =
      new LazySingleton<Retrofit>() {
        @Override
        protected Retrofit create() {
          // The three Retrofit instances share this client, and with it its interceptors and
          // connection pool.
          OkHttpClient client = getOkHttpClient();
          // The base URL is read from preferences when create() runs and stays fixed in the built
          // Retrofit. Retrofit tries call adapter factories in the order added, so the RxJava
          // adapter is asked before the Flow adapter.
          return new Retrofit.Builder()
              .baseUrl(getEnvironmentUrl(ENV_YDL))
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .addCallAdapterFactory(FlowCallAdapterFactory.Companion.createSync())
              .client(client)
              .build();
        }
      };

  private static final LazySingleton<Retrofit> ryRetrofit =
      new LazySingleton<Retrofit>() {
        @Override
        protected Retrofit create() {
          OkHttpClient client = getOkHttpClient();
          return new Retrofit.Builder()
              .baseUrl(getEnvironmentUrl(ENV_RY))
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .addCallAdapterFactory(FlowCallAdapterFactory.Companion.createSync())
              .client(client)
              .build();
        }
      };

  private static final LazySingleton<Retrofit> adminRetrofit =
      new LazySingleton<Retrofit>() {
        @Override
        protected Retrofit create() {
          OkHttpClient client = getOkHttpClient();
          return new Retrofit.Builder()
              .baseUrl(getEnvironmentUrl(ENV_ADMIN))
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .addCallAdapterFactory(FlowCallAdapterFactory.Companion.createSync())
              .client(client)
              .build();
        }
      };
  /**
   * Set by initEnv and used as the Context for writing the environment preferences.
   */
  private static Application application;

  /**
   * Reads a base URL that initEnv stored under a fixed key, using the app-wide context rather than
   * the stored Application.
   */
  private static String getEnvironmentUrl(int env) {
    switch (env) {
      case ENV_YDL:
        return PreferenceUtils.getString(AppContext.getContext(),
            "environment_ydl");
      case ENV_RY:
        return PreferenceUtils.getString(AppContext.getContext(),
            "environment_ry");
      case ENV_ADMIN:
        return PreferenceUtils.getString(AppContext.getContext(),
            "environment_admin");
      // Reached only for an int other than the three ENV_ constants; no caller in this class
      // passes one.
      default:
        return "";
    }
  }

  private static OkHttpClient getOkHttpClient() {
    return okHttpClient.getValue();
  }

  public Retrofit getAdminApi() {
    return adminRetrofit.getValue();
  }

  public Retrofit getRyApi() {
    return ryRetrofit.getValue();
  }

  public Retrofit getYdlApi() {
    return ydlRetrofit.getValue();
  }

  private DefaultEnvConfig buildEnvConfig(String env) {
    DefaultEnvConfig default_ = new DefaultEnvConfig();
    if ("release".equals(env)) {
      default_.environment = env;
      default_.ydlUrl = "https://app.health-app.example/service_app_im/";
      default_.ryUrl = "https://api.health-app.example/";
      default_.h5Url = "https://www.patient-portal.example/appV1.1.1/";
      default_.newH5Url = "https://h5.patient-portal.example/";
      default_.ihH5Url = "https://ih.patient-portal.example/";
      default_.medlinkerAuthH5Url = "https://passport-qa.partner-clinic.example/";
      default_.medlinkerH5Url = "http://web-qa.partner-clinic.example/";
      default_.adminUrl = "https://app.health-app.example/";
      default_.nimEnvironment = env;
    } else {
      default_.environment = env;
      default_.ydlUrl = "https://app-" + env + ".health-app.example/service_app_im/";
      default_.ryUrl = "https://api-" + env + ".health-app.example/";
      default_.h5Url = "https://www-" + env + ".patient-portal.example/appV1.1.1/";
      default_.newH5Url = "https://h5-" + env + ".patient-portal.example/";
      default_.ihH5Url = "https://ih-" + env + ".patient-portal.example/";
      default_.medlinkerAuthH5Url = "https://passport-qa.partner-clinic.example/";
      default_.medlinkerH5Url = "http://web-qa.partner-clinic.example/";
      default_.adminUrl = "https://app-" + env + ".health-app.example/";
      default_.nimEnvironment = env;
    }
    return default_;
  }

  /**
   * Holder idiom: the JVM creates INSTANCE when ApiManagerHolder is first loaded, on the first
   * call here, and class initialization is thread-safe.
   */
  public static ApiManager getInstance() {
    return ApiManagerHolder.INSTANCE;
  }

  /**
   * Resolves the environment name, builds its URLs and stores them under the keys that
   * getEnvironmentUrl and other readers use.
   */
  public void initEnv(Application app) {
    application = app;
    String env = "release";
    // When the flag reports not enabled, the stored "selected_env" is used, defaulting to
    // "app-test2"; otherwise the name stays "release".
    if (GlobalFlags.INSTANCE.isNotEnabled()) {
      env = PreferenceUtils.getString(application, "selected_env", "app-test2");
    }
    // Keeps the text after the first dash: "app-test2" has its dash at index 3, so substring(4)
    // gives "test2". "release" has no dash, so indexOf returns -1 and substring(0) keeps the whole
    // name. For "a-b-c" the result is "b-c".
    env = env.substring(env.indexOf("-") + 1);
    EnvConfig default_ = buildEnvConfig(env);
    // All ten keys are written in one edit. Only the ydl, ry and admin URLs are read back in this
    // class.
    PreferenceUtils.edit(application)
        .putString("environment_ydl", default_.ydlUrl)
        .putString("environment_ry", default_.ryUrl)
        .putString("environment_h5", default_.h5Url)
        .putString("environment_new_h5", default_.newH5Url)
        .putString("environment_ih_h5", default_.ihH5Url)
        .putString("environment_medlinker_auth_h5", default_.medlinkerAuthH5Url)
        .putString("environment_medlinker_h5", default_.medlinkerH5Url)
        .putString("environment_admin", default_.adminUrl)
        .putString("current_environment", default_.environment)
        .putString("nim_environment", default_.nimEnvironment)
        .commit();
  }

  private static class ApiManagerHolder {
    private static final ApiManager INSTANCE = new ApiManager();
  }

  /**
   * Private so that the holder's INSTANCE is the only ApiManager.
   */
  private ApiManager() {
  }
}
