// Stand-in for BluetoothKit's BleConnectStatusListener (com.inuker.bluetooth:library, not served).
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    /** status 0x10 connected, 0x20 disconnected. */
    public abstract void onConnectStatusChanged(String mac, int status);
}
