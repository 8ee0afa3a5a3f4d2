// Stand-in for OkSocket's ConnectionInfo (com.xuhao.didi, not served): a TCP address.
package com.xuhao.didi.socket.client.sdk.client;

import java.util.Objects;

public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionInfo && ((ConnectionInfo) o).port == port && Objects.equals(((ConnectionInfo) o).ip, ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip, port);
    }
}
