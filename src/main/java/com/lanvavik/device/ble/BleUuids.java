/*
 * Fixed UUIDs for the device's GATT service and its write and notify characteristics. ChunkWriter
 * sends data through SERVICE_UUID and WRITE_CHARACTERISTIC_UUID.
 */
package com.lanvavik.device.ble;

import java.util.UUID;

public class BleUuids {
    public static final UUID SERVICE_UUID;
    public static final UUID WRITE_CHARACTERISTIC_UUID;
    public static final UUID NOTIFY_CHARACTERISTIC_UUID;

    static {
        SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        WRITE_CHARACTERISTIC_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
        NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    }
}
