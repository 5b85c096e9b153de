package ir.soldafen.mahansocial.Utilities;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread from code that has no Activity at hand (e.g. Volley progress
 * callbacks).
 */
public class Utils {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
