package com.lanvavik.device.helper

/**
 * The phone's Wi-Fi as the configuration screens see it: not connected, on a device's access point (MS11- or
 * TC20- names), or on a home network of 2.4 or 5 GHz.
 */
enum class ConnectionState {
    UNCONNECTED,
    MS11,
    TC2X,
    FREQUENCY_2G,
    FREQUENCY_5G
}
