// Stand-in for the Google Mobile Ads SDK internals, under the names this app uses. No network:
// the SDK's log, written to android.util.Log.
package vendor.mobile.platform.core.platform;

import android.util.Log;

public class Logger {
    private static final String TAG = "Ads";

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
