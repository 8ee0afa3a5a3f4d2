/*
 * Connection kinds, each carrying the integer code stored in value that identifies it.
 */
package com.lanvavik.device.entity

enum class ConnectionType(val value: Int) {
    AP(1),
    BLE(2),
    EZ(3),
    SPECIAL1(200),
    SPECIAL2(400)
}
