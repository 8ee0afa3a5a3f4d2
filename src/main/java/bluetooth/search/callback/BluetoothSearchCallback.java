package bluetooth.search.callback;

import com.inuker.bluetooth.library.search.h_2;

/**
 * Receives search lifecycle events: start, each device found, stop and cancel.
 */
public interface BluetoothSearchCallback {

    void onSearchStarted();

    void onDeviceFound(h_2 device);

    void onSearchStopped();

    void onSearchCanceled();
}
