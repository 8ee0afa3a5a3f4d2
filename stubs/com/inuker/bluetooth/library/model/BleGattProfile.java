// Stand-in for BluetoothKit's BleGattProfile (com.inuker.bluetooth:library, not served): the connected device's
// services; the callers never read it.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
