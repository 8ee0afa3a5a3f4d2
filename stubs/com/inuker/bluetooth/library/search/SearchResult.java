// Stand-in for BluetoothKit's SearchResult (com.inuker.bluetooth:library, not served): a device found by a scan.
package com.inuker.bluetooth.library.search;

public class SearchResult {
    private final String address;

    public SearchResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
