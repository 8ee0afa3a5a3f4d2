// Stand-in for OkSocket's OkSocket (com.xuhao.didi, not served): one connection manager for each address.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkSocket {
    private static final Map<ConnectionInfo, ConnectionManager> MANAGERS = new ConcurrentHashMap<>();

    public static ConnectionManager open(ConnectionInfo info) {
        return MANAGERS.computeIfAbsent(info, ConnectionManager::new);
    }
}
