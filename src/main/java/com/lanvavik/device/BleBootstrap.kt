/*
 * Initializes the BLE connector singleton with a context and keeps an optional callback; each call
 * replaces the previous callback.
 */
package com.lanvavik.device

import android.content.Context
import com.lanvavik.device.ble.BleConnector

object BleBootstrap {

  var callback: ((Int, String) -> Unit)? = null

  @JvmStatic
  fun init(context: Context, callback: ((Int, String) -> Unit)? = null) {
    BleConnector.instance.init(context)
    this.callback = callback
  }
}
