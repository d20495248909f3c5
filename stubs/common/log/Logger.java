// Stand-in for the SDK's debug logging facade (one class for every Logger import the code uses):
// each call prints through android.util.Log under the tag "HHSDK".
package common.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "HHSDK";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(String.valueOf(format), args));
    }

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
