/*
 * Reads the first four bytes of an array as an int in the caller's byte order, returning 0 for
 * null or too-short input.
 */
package app.bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import m3.BytesReader;

/**
 * Read int from bytes[].
 */
public class BytesIntReader implements BytesReader {
    @Override
    public int getByteCount() {
        return 4;
    }

    @Override
    public int readInt(byte[] rawData, ByteOrder order) {
        if (rawData == null || rawData.length < getByteCount()) {
            return 0;
        }

        ByteBuffer buffer = ByteBuffer.wrap(rawData);
        buffer.order(order);

        // Only bytes 0 to 3 are read, so {0,0,1,0} gives 256 in big-endian order and 65536 in
        // little-endian order.
        return buffer.getInt();
    }
}
