// Stand-in for BluetoothKit's BleConnectResponse (com.inuker.bluetooth:library, not served); code 0 is success.
package com.inuker.bluetooth.library.connect.response;

public interface BleConnectResponse {
    void onResponse(int code, com.inuker.bluetooth.library.model.BleGattProfile profile);
}
