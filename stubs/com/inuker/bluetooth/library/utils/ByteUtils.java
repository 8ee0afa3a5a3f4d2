// Stand-in for BluetoothKit's ByteUtils (com.inuker.bluetooth:library, not served): bytes as hex text.
package com.inuker.bluetooth.library.utils;

public class ByteUtils {
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
