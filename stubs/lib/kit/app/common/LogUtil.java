// Stand-in for the vendor kit's logger lib.kit.app.common.LogUtil (not served): the two calls SerialPort makes,
// written to the Android log.
package lib.kit.app.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String message, int value) {
        Log.e(TAG, message + " " + value);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
