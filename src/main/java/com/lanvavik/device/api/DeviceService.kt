/*
 * Declares device endpoints as Retrofit suspend calls, each returning an HttpResult wrapper: read
 * one device by serial, list devices filtered by a numeric type, a PUT on the network path for a
 * serial, and an unbind PUT with a body.
 */
package com.lanvavik.device.api

import com.lanvavik.device.entity.Device
import com.lanvavik.device.entity.HttpResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DeviceService {

  /**
   * The sn argument fills the chId placeholder, which Retrofit URL-encodes as a path segment.
   */
  @GET("integrate/v3/devices/{chId}")
  suspend fun getDevice(
    @Path("chId") sn: String,
  ): HttpResult<Device>

  @GET("integrate/v3/device/mime")
  suspend fun listDevicesByType(
    @Query("deviceTypes") deviceTypes: Int,
  ): HttpResult<List<Device>>

  @PUT("integrate/v3/device/network/{chId}")
  suspend fun setDeviceNetwork(
    @Path("chId") sn: String,
  ): HttpResult<Any?>

  /**
   * The map is serialized as the request body by the Retrofit instance's converter, and the result
   * payload may be null.
   */
  @PUT("integrate/v3/device/unbind")
  suspend fun unbindDevice(
    @Body body: Map<String, String>,
  ): HttpResult<Device?>
}
