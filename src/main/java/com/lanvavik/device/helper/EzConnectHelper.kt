package com.lanvavik.device.helper

import android.content.Context
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * EZConnect provisioning: from the home Wi-Fi the phone broadcasts the home network's name and passphrase with the
 * attempt's uuid to a device listening for them; the device then joins and announces itself over mDNS with that
 * uuid, which serviceDiscoveryFlow waits for. The broadcast address is the setting "device.ez.host".
 */
class EzConnectHelper(private val context: Context) {

    fun connect(ssid: String, passphrase: String, deviceSsid: String, uuid: String) {
        val payload = listOf(ssid, passphrase, deviceSsid, uuid).joinToString("\u0000").toByteArray()
        thread {
            runCatching {
                DatagramSocket().use { socket ->
                    socket.broadcast = true
                    val host = InetAddress.getByName(System.getProperty("device.ez.host", "255.255.255.255"))
                    repeat(REPEAT) {
                        socket.send(DatagramPacket(payload, payload.size, host, PORT))
                        Thread.sleep(200)
                    }
                }
            }
        }
    }

    companion object {
        private const val PORT = 5001
        private const val REPEAT = 10
    }
}
