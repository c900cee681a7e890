/*
 * Sends info and error messages to the Android log under one fixed tag.
 */
package app.siads;

import android.util.Log;

/**
 * Log do aplicativo
 */
public class AppLogger {

    private static final String TAG = "ColetorSiads";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
