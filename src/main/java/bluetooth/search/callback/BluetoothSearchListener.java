package bluetooth.search.callback;

import com.inuker.bluetooth.library.search.h_2;

/**
 * Same four events as BluetoothSearchCallback, with an identical method shape.
 */
public interface BluetoothSearchListener {
    void onSearchStarted();

    void onDeviceFound(h_2 bluetoothDevice);

    void onSearchStopped();

    void onSearchCanceled();
}
