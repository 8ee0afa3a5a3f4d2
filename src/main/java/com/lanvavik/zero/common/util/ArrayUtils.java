package com.lanvavik.zero.common.util;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * {@link Arrays} related operations.
 */
public final class ArrayUtils {

    /**
     * Array of zero length.
     */
    private static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Return {@link List} based on {@code array}.
     * <p/>
     * See {@link Arrays#asList(Object...)}.
     *
     * @param array Source array.
     * @return List based {@code array}.
     */
    public static List<?> asList(@Nullable Object array) {
        // Arrays.asList gives a fixed-size list; for an object array it writes through to the
        // caller's array.
        return Arrays.asList(toObjectArray(array));
    }

    /**
     * Convert array of primitive or array of object to object array.
     *
     * @param source Source array.
     * @return Object array.
     */

    public static Object[] toObjectArray(@Nullable Object source) {
        // Return immediately if it is already an object array or null.
        if (source instanceof Object[]) {
            // Returned as is, with no copy.
            return (Object[]) source;
        } else if (source == null) {
            // A null source gives an empty list rather than an exception.
            return EMPTY_ARRAY;
        }

        // Check if it is an array.
        Class<?> sourceClass = source.getClass();
        if (!sourceClass.isArray()) {
            throw new IllegalArgumentException("Source is not an array: " + source);
        }

        // Check length.
        int length = Array.getLength(source);
        if (length == 0) {
            // An empty primitive array also maps to the shared empty array.
            return EMPTY_ARRAY;
        }

        // Create target array.
        Class<?> itemClass = Array.get(source, 0).getClass();
        // The element type comes from the first element, so an int[] becomes an Integer[] of boxed
        // values.
        Object[] target = (Object[]) Array.newInstance(itemClass, length);

        // Copy to object array.
        for (int i = 0; i < length; ++i) {
            target[i] = Array.get(source, i);
        }

        return target;
    }
}
