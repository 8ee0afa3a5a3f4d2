/*
 * Listener for Bluetooth scan events: start, every discovered SearchResult device, stop, and
 * cancellation.
 */
package bluetooth.search.callback;

import com.inuker.bluetooth.library.search.SearchResult;

public interface BluetoothSearchListener {
    void onSearchStarted();

    void onDeviceFound(SearchResult bluetoothDevice);

    void onSearchStopped();

    void onSearchCanceled();
}
