/*
 * Builds the device and OTA Retrofit service proxies lazily from two Retrofit instances supplied
 * by init. init must run before either service is first read, or the lateinit access throws.
 */
package com.lanvavik.device.api

import retrofit2.Retrofit

object DeviceApi {

  private lateinit var mDeviceRetrofit: Retrofit

  private lateinit var mOtaRetrofit: Retrofit

  /**
   * Each proxy is created once and cached, so a later init call does not affect a proxy that
   * already exists.
   */
  private val deviceServiceLazy = lazy {
    mDeviceRetrofit.create(DeviceService::class.java)
  }

  private val otaServiceLazy = lazy {
    mOtaRetrofit.create(OtaService::class.java)
  }

  @JvmStatic
  fun init(deviceRetrofit: Retrofit, otaRetrofit: Retrofit) {
    this.mDeviceRetrofit = deviceRetrofit
    this.mOtaRetrofit = otaRetrofit
  }

  val deviceService: DeviceService
    get() = deviceServiceLazy.value

  val otaService: OtaService
    get() = otaServiceLazy.value
}
