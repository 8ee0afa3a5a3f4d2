/*
 * Stand-in for the Flutter embedding's StandardMessageCodec: writes and reads the standard values
 * (null, booleans, int, long, double, strings, byte arrays, lists, maps) as bytes.
 */
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec {
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTE_ARRAY = 8, LIST = 12, MAP = 13;

    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            stream.write(INT);
            // Big-endian, the ByteBuffer default, where Flutter's codec uses the native byte
            // order.
            stream.write(ByteBuffer.allocate(4).putInt(((Number) value).intValue()).array(), 0, 4);
        } else if (value instanceof Long) {
            stream.write(LONG);
            stream.write(ByteBuffer.allocate(8).putLong((Long) value).array(), 0, 8);
        } else if (value instanceof Double || value instanceof Float) {
            stream.write(DOUBLE);
            // No padding before the double; Flutter's codec first aligns it to a multiple of
            // eight.
            stream.write(ByteBuffer.allocate(8).putDouble(((Number) value).doubleValue()).array(), 0, 8);
        } else if (value instanceof String) {
            stream.write(STRING);
            writeBytes(stream, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTE_ARRAY);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            stream.write(LIST);
            writeSize(stream, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            stream.write(MAP);
            writeSize(stream, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // Also reached by BigInteger and typed arrays, which Flutter's codec writes.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    protected Object readValue(ByteBuffer buffer) {
        // An empty buffer throws BufferUnderflowException, where Flutter's codec throws
        // IllegalArgumentException.
        return readValueOfType(buffer.get(), buffer);
    }

    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return buffer.getInt();
            case LONG: return buffer.getLong();
            case DOUBLE: return buffer.getDouble();
            case STRING: return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTE_ARRAY: return readBytes(buffer);
            case LIST: {
                int size = buffer.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = buffer.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        // Always four bytes; Flutter's codec writes sizes below 254 in one byte.
        stream.write(ByteBuffer.allocate(4).putInt(size).array(), 0, 4);
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }
}
