/*
 * Writes messages to the Android log at error level under one fixed tag.
 */
package n3;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
