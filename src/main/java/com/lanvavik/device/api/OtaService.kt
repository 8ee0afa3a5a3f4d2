package com.lanvavik.device.api

import com.lanvavik.device.entity.DeviceReleaseNotes
import java.util.ArrayList
import n6.f_2
import n6.t_2

interface OtaService {

  /**
   * The serial number goes out as chId; category defaults to 1.
   */
  @f_2("ngs-file/device/otaList")
  suspend fun queryDeviceReleaseNotes(
    @t_2("chId") sn: String,
    @t_2("category") category: Int = 1,
  ): ArrayList<DeviceReleaseNotes>
}
