// Stand-in for the stephentuso Welcome library (first-run intro screens), written for this project.
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Starts the given intro activity the first time show() is called on this install, and never
 * again: the start is remembered in SharedPreferences. A recreated host (saved state passed to
 * show) that already started the intro does not start it a second time.
 */
public class WelcomeHelper {
    private static final String PREFS = "welcome_screen";
    private static final String STATE_STARTED = "welcome_screen_started";
    private static final int REQUEST_CODE = 1;

    private final Activity activity;
    private final Class<?> welcomeActivityClass;
    private boolean started;

    public WelcomeHelper(Activity activity, Class<?> welcomeActivityClass) {
        this.activity = activity;
        this.welcomeActivityClass = welcomeActivityClass;
    }

    /** Starts the intro if it was never shown; returns whether it was started now. */
    public boolean show(Bundle savedInstanceState) {
        started = savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED, false);
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String shownKey = "shown_" + welcomeActivityClass.getName();
        if (started || prefs.getBoolean(shownKey, false)) {
            return false;
        }
        prefs.edit().putBoolean(shownKey, true).apply();
        activity.startActivityForResult(new Intent(activity, welcomeActivityClass), REQUEST_CODE);
        started = true;
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean(STATE_STARTED, started);
        }
    }
}
