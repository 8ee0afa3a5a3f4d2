package com.lanvavik.device.api

import com.lanvavik.device.entity.Device
import com.lanvavik.device.entity.HttpResult
import n6.a_2
import n6.f_2
import n6.p_2
import n6.s_2
import n6.t_2

/**
 * Every chId placeholder or parameter carries the device serial number passed as sn; all calls
 * suspend.
 */
interface DeviceService {

  @f_2("integrate/v3/devices/{chId}")
  suspend fun getDevice(
    @s_2("chId") sn: String,
  ): HttpResult<Device>

  @f_2("integrate/v3/device/mime")
  suspend fun listDevicesByType(
    @t_2("deviceTypes") deviceTypes: Int,
  ): HttpResult<List<Device>>

  @p_2("integrate/v3/device/network/{chId}")
  suspend fun setDeviceNetwork(
    @s_2("chId") sn: String,
  ): HttpResult<Any?>

  @p_2("integrate/v3/device/unbind")
  suspend fun unbindDevice(
    @a_2 body: Map<String, String>,
  ): HttpResult<Device?>
}
