/*
 * Single-method callback invoked with a c_2 value and two a_2 values, named the current and
 * previous state codes.
 */
package socket.client.listener;

import com.xuhao.didi.socket.client.sdk.client.a_2;
import com.xuhao.didi.socket.client.sdk.client.connection.c_2;

public interface ConnectionStateListener {

    void onConnectionChanged(c_2 info,
                             a_2 stateCode,
                             a_2 preState);
}
