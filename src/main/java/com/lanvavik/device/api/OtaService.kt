/*
 * Declares one suspend GET that returns release notes for a device serial; the category query
 * defaults to 1.
 */
package com.lanvavik.device.api

import com.lanvavik.device.entity.DeviceReleaseNotes
import java.util.ArrayList
import retrofit2.http.GET
import retrofit2.http.Query

interface OtaService {

  @GET("ngs-file/device/otaList")
  suspend fun queryDeviceReleaseNotes(
    @Query("chId") sn: String,
    @Query("category") category: Int = 1,
  ): ArrayList<DeviceReleaseNotes>
}
