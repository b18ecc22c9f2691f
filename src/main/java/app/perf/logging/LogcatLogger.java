/*
 * Sends each message to Android's Log at debug, error, info or warn level under one fixed tag, and
 * is reached through a lazily created shared instance.
 */
package app.perf.logging;

import android.util.Log;

public class LogcatLogger {
    public static LogcatLogger instance;

    /**
     * Synchronized so that concurrent first callers don't each create an instance.
     */
    public static synchronized LogcatLogger getInstance() {
        if (instance == null) {
            instance = new LogcatLogger();
        }

        return instance;
    }

    public void debug(String message) {
        Log.d("FirebasePerformance", message);
    }

    public void error(String message) {
        Log.e("FirebasePerformance", message);
    }

    public void info(String message) {
        Log.i("FirebasePerformance", message);
    }

    public void warn(String message) {
        Log.w("FirebasePerformance", message);
    }
}
