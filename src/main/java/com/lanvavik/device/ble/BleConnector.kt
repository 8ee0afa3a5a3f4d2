/*
 * Holds one process-wide BLE client and publishes the payloads a device sends on notifySubject.
 * init must run first: it creates the client, sets a global RxJava error handler and drops the
 * recorded device when the adapter turns off. Registering statusListener enables notifications and
 * requests an MTU on each connect. responseListener joins split 0x78 frames before it publishes
 * them.
 */
package com.lanvavik.device.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import com.lanvavik.device.util.ByteUtils
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.UUID
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener

/**
 * 蓝牙连接器
 */
class BleConnector private constructor() {

  private lateinit var client: BluetoothClient
  /**
   * Holds the last address that statusListener saw connect; a disconnect does not clear it.
   */
  private var macAddress: String? = null

  /**
   * Does nothing unless an address is recorded and still connected; in that case it only
   * disconnects that address.
   */
  fun reconnect() {
    if (!TextUtils.isEmpty(macAddress) && isConnected(macAddress))
      client.disconnect(macAddress)
  }

  fun init(application: Context) {
    // The guard turns repeated init calls into no-ops, so the receiver is registered and the error
    // handler is set only once.
    if (!::client.isInitialized) {
      client = BluetoothClient(application)
      BleDeviceConnector.setContext(application.applicationContext)
      // Undeliverable RxJava errors are logged here instead of reaching the thread's uncaught
      // exception handler.
      RxJavaPlugins.setErrorHandler(::logError)
      val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          // Bluetooth adapter switched off
          if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED &&
            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF
          ) {
            if (macAddress != null) {
              client.unnotify(macAddress, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_CHARACTERISTIC_UUID) {}
              client.disconnect(macAddress)
            }
          }
        }
      }
      val intentFilter = IntentFilter()
      intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
      application.registerReceiver(receiver, intentFilter)
    }
  }

  // connection status 2 means the device is connected
  fun isConnected(mac: String?) = client.getConnectStatus(mac) == 2

  private val statusListener = object : BleConnectStatusListener() {
    override fun onConnectStatusChanged(mac: String, status: Int) {
      when (status) {
        // connected
        16 -> {
          macAddress = mac
          client.notify(mac, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_CHARACTERISTIC_UUID, responseListener)
          client.requestMtu(mac, 80) { _, _ -> }
        }
        // disconnected
        32 -> {
          client.unnotify(mac, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_CHARACTERISTIC_UUID) {}
          Log.d("【GA10】", "蓝牙连接断开")
          // An empty array tells notifySubject subscribers that the link dropped.
          notifySubject.onNext(ByteArray(0))
        }
      }
    }
  }

  /**
   * Only registers statusListener for this address; it does not disconnect anything.
   */
  fun disconnect(mac: String?) {
    client.registerConnectStatusListener(mac, statusListener)
  }

  private val responseListener = object : BleNotifyResponse {

    private var expectLength: Int = 0

    private val resp0x78 = HashMap<Byte, ByteArray>()

    override fun onResponse(code: Int) {
      Log.d("【GA10】", "notifyResponse:$code")
    }

    override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
      Log.i("【GA10】", "onNotify: ${ByteUtils.toHexString(value).chunked(2).joinToString(" ")}")
      // Frames whose byte 9 is 0x78 arrive in parts keyed by byte 10, so a resent key replaces its
      // part instead of being counted twice.
      if (value.size > 10 && value[9] == 0x78.toByte()) {
        resp0x78[value[10]] = value
        if (value[10] == 0.toByte() && value.size >= 14) {
          // bytes 12..13 hold the expected total length, right-aligned into an int
          val lengthBytes = ByteArray(4)
          val rawLength = value.copyOfRange(12, 14)
          rawLength.copyInto(lengthBytes, 4 - rawLength.size, 0, rawLength.size)
          // ByteBuffer reads big-endian, so bytes 0x01 0x2C give 300.
          expectLength = ByteBuffer.wrap(lengthBytes).int
        }
        val length = resp0x78.values.sumOf { it.size }
        Log.i("【GA10】", "resp0x78.size: ${length}")
        // The sizes include each part's header bytes. expectLength stays 0 until part 0 arrives,
        // so nothing is emitted before it. For example, two 150-byte parts with expectLength 300
        // emit one 300-byte array.
        if (resp0x78.values.sumOf { it.size } == expectLength) {
          notifySubject.onNext(resp0x78.values.reduce { acc, bytes -> acc + bytes })
          resp0x78.clear()
          expectLength = 0
        }
      } else {
        // Frames of ten bytes or fewer, and frames with any other byte 9, pass through unchanged.
        notifySubject.onNext(value)
      }
    }
  }

  val notifySubject: Subject<ByteArray> = PublishSubject.create()

  companion object {

    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BleConnector() }

    // Throws if it is read before init, because the lateinit client is still unset.
    @JvmStatic
    val client: BluetoothClient
      get() = instance.client

    @JvmStatic
    val instance
      get() = instanceLazy.value

    private fun logError(e: Throwable) {
      Log.e("【MS11】", e.toString())
    }
  }
}
