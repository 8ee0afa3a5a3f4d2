// Stand-in for OkSocket's connection manager (com.xuhao.didi, not served): a real TCP client. It connects and
// reads on its own threads, splits what it reads into packets with the reader protocol, and reports every event
// to the registered adapters on the main thread.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.exceptions.UnConnectException;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class ConnectionManager {
    private final ConnectionInfo info;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private OkSocketOptions options = OkSocketOptions.getDefault();
    private volatile Socket socket;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    public void option(OkSocketOptions options) {
        this.options = options;
    }

    public void registerReceiver(SocketActionAdapter receiver) {
        receivers.add(receiver);
    }

    public void unRegisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    private void dispatch(Consumer<SocketActionAdapter> event) {
        main.post(() -> {
            for (SocketActionAdapter receiver : receivers) event.accept(receiver);
        });
    }

    public void connect() {
        if (isConnect()) return;
        Socket s = new Socket();
        socket = s;
        new Thread(() -> {
            try {
                s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutMillis());
            } catch (IOException e) {
                dispatch(r -> r.onSocketConnectionFailed(info, "action_connection_failed", new UnConnectException(e)));
                return;
            }
            dispatch(r -> r.onSocketConnectionSuccess(info, "action_connection_success"));
            read(s);
        }, "OkSocket-" + info.getIp() + ":" + info.getPort()).start();
    }

    private void read(Socket s) {
        IReaderProtocol protocol = options.getReaderProtocol();
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] header = new byte[protocol.getHeaderLength()];
                in.readFully(header);
                // No upper bound on the body length here, unlike OkSocket, which checks it against
                // the options' maximum read size.
                byte[] body = new byte[protocol.getBodyLength(header, options.getReadByteOrder())];
                in.readFully(body);
                OriginalData data = new OriginalData(header, body);
                dispatch(r -> r.onSocketReadResponse(info, "action_read_response", data));
            }
        } catch (IOException e) {
            // A socket closed by disconnect() ends without an error; a link the other side dropped ends with one.
            Exception cause = s.isClosed() ? null : e;
            closeQuietly(s);
            // Nothing reconnects afterwards; OkSocket's default reconnection manager retries after
            // a disconnection that carries an error.
            dispatch(r -> r.onSocketDisconnection(info, "action_disconnection", cause));
        }
    }

    public void send(ISendable sendable) {
        Socket s = socket;
        if (s == null) return;
        // One thread per send, so two sends may reach the socket in either order; OkSocket writes
        // queued sendables in turn on one writer thread.
        new Thread(() -> {
            try {
                synchronized (s) {
                    s.getOutputStream().write(sendable.parse());
                    s.getOutputStream().flush();
                }
                dispatch(r -> r.onSocketWriteResponse(info, "action_write_response", sendable));
            } catch (IOException ignored) {
                // the reader reports the broken link
            }
        }).start();
    }

    public void disconnect() {
        Socket s = socket;
        if (s != null) closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
