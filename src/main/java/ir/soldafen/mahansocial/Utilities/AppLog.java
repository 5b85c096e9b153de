/*
 * Writes info-level messages to Logcat under one fixed tag and returns Log.i's byte count.
 */
package ir.soldafen.mahansocial.Utilities;

import android.util.Log;

public class AppLog {

    private static final String APP_TAG = "AudioRecorder";

    public static int logString(String message) {

        return Log.i(APP_TAG, message);
    }
}
