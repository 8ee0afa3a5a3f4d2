/*
 * Callback for a Bluetooth scan: start, each found SearchResult, normal stop and cancellation.
 */
package bluetooth.search.callback;

import com.inuker.bluetooth.library.search.SearchResult;

public interface BluetoothSearchCallback {

    void onSearchStarted();

    void onDeviceFound(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
