// Stand-in for BluetoothKit's BleUnnotifyResponse (com.inuker.bluetooth:library, not served); code 0 is success.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
