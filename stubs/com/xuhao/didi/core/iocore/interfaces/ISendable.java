// Stand-in for OkSocket's ISendable (com.xuhao.didi, not served): a packet to send.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
