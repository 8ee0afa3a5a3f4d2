/*
 * Treats null, empty and whitespace-only strings such as "  " as blank.
 */
package app.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
