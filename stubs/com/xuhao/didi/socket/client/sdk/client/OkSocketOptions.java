// Stand-in for OkSocket's OkSocketOptions (com.xuhao.didi, not served): the reader protocol, byte order and
// connect timeout of a connection.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

public class OkSocketOptions {
    /**
     * Starts null, unlike OkSocket's defaults, which include a reader protocol; the connection's
     * reader needs one set through the Builder.
     */
    private IReaderProtocol readerProtocol;
    private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private int connectTimeoutMillis = 3000;

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return byteOrder;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder(OkSocketOptions base) {
            options.readerProtocol = base.readerProtocol;
            options.byteOrder = base.byteOrder;
            options.connectTimeoutMillis = base.connectTimeoutMillis;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
