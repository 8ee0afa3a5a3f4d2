// Stand-in for BluetoothKit's BleConnectOptions (com.inuker.bluetooth:library, not served): retry and timeout.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    public final int connectRetry;
    public final int connectTimeout;

    private BleConnectOptions(Builder builder) {
        connectRetry = builder.connectRetry;
        connectTimeout = builder.connectTimeout;
    }

    public static class Builder {
        private int connectRetry;
        /**
         * Left unset, the timeout stays 0 here, while BluetoothKit's builder defaults it to 30000
         * ms.
         */
        private int connectTimeout;

        public Builder setConnectRetry(int retry) {
            connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
