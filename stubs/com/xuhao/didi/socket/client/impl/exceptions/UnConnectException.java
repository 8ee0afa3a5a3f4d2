// Stand-in for OkSocket's UnConnectException (com.xuhao.didi, not served): a connection that failed, with its cause.
package com.xuhao.didi.socket.client.impl.exceptions;

public class UnConnectException extends RuntimeException {
    public UnConnectException(Throwable cause) {
        super(cause);
    }
}
