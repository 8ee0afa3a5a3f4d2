package com.lanvavik.zero.common.entity.env;

/**
 * The service URLs of one environment, as ApiManager.initEnv stores them in the preferences.
 */
public abstract class EnvConfig {
  public String environment;
  public String ydlUrl;
  public String ryUrl;
  public String h5Url;
  public String newH5Url;
  public String ihH5Url;
  public String medlinkerAuthH5Url;
  public String medlinkerH5Url;
  public String adminUrl;
  public String nimEnvironment;
}
