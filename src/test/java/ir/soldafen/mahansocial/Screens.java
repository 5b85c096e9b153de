package ir.soldafen.mahansocial;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.stubserver.InternetCheck;
import ir.soldafen.mahansocial.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests need to drive screens: wait for the app's answers, find the next screen, read a screen. */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the stand-in server (once per JVM: its address must not change, because WebConf_v2 builds every URL
     * once from the SITE_ADDRESS setting) and points the app's setting at it, as a previous sign-in leaves it.
     */
    public static String serve() throws java.io.IOException {
        String site = StubServer.start();
        InternetCheck.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(Statics.MAHAN, 0).edit().putString("SITE_ADDRESS", site).commit();
        return site;
    }

    /**
     * A file in the app's own folder /sdcard/<storage_name>/All/, where it keeps what it downloads: the folder (one
     * the phone has) is made on this machine and the file left from an earlier run is removed.
     */
    public static File appFile(String name) {
        File file = new File("/sdcard/" + RuntimeEnvironment.getApplication().getString(R.string.storage_name) + "/All/", name);
        file.getParentFile().mkdirs();
        file.delete();
        return file;
    }

    /** Runs the main looper until the condition holds; the app's server calls answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts the given screen, and returns its intent (other screens it starts are passed over). */
    public static Intent waitForStart(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A finger's tap at the centre of the view: a down and an up sent to its window's root (or its row) there. */
    public static void tap(View view) {
        touch(view, 0);
    }

    /** A finger held on the centre of the view for longer than a long press takes. */
    public static void longPress(View view) {
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, int heldMillis) {
        View root = view.getRootView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        } else if (root.isLayoutRequested()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
        int[] at = new int[2], base = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(base);
        float x = at[0] - base[0] + view.getWidth() / 2f, y = at[1] - base[1] + view.getHeight() / 2f;
        if (view.getWidth() == 0 || view.getHeight() == 0) fail("a finger can't touch a view of no size");
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis + 50));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull down on the list, as far as the app sees it: the layout's refresh listener is called. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** The texts a person sees on the screen, one per line. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The same, for one part of a screen: a dialog's window, a row of a list. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
