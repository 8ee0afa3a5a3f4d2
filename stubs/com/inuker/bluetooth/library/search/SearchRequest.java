// Stand-in for BluetoothKit's SearchRequest (com.inuker.bluetooth:library, not served): a BLE scan of a duration.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    public final int duration;
    public final int times;

    private SearchRequest(Builder builder) {
        duration = builder.duration;
        times = builder.times;
    }

    public static class Builder {
        private int duration;
        private int times;

        /**
         * Each call overwrites here, where BluetoothKit's builder adds times scan tasks per call.
         */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(this);
        }
    }
}
