package m3;

import java.nio.ByteOrder;

/**
 * Reads a number from raw bytes in a given byte order.
 */
public interface BytesReader {

    int getByteCount();

    int readInt(byte[] rawData, ByteOrder order);
}
