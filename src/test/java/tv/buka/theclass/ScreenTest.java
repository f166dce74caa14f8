package tv.buka.theclass;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import tv.buka.theclass.ui.activity.MainActivity;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as its host does: launches the manifest's launcher activity and follows the
 * screens it opens, letting the app's clock and its network workers run.
 */
public abstract class ScreenTest extends ServerTest {
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The device holds a sticky connectivity broadcast from its start, which a receiver gets on registering. */
    @Before
    public void holdConnectivity() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Starts the launcher activity of the manifest. */
    protected static Activity launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Closes the screens a test opened, so that none stays subscribed to the app's event bus. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen the app had finished and destroyed itself
            }
        }
        screens.clear();
        // The next test is a new process of the app, whose files lie in other folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** What drives the screen's life as Android does: recreate() as a rotation does, destroy() once it finished. */
    protected static ActivityController<? extends Activity> controller(Activity screen) {
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get() == screen) return c;
        }
        throw new IllegalArgumentException(String.valueOf(screen));
    }

    /** Saves a login as an earlier session leaves it, so that the next start logs in by itself. */
    protected static void saveLogin(String phone, String pwd) {
        SharedUtil.putBoolean("isfirst", false);
        SharedUtil.putString(ConstantUtil.PHONE_NUM, phone);
        SharedUtil.putString(ConstantUtil.PWD, pwd);
    }

    /** Starts the app with a saved login and returns the main screen it reaches. */
    protected static Activity startLoggedIn(String phone, String pwd) throws Exception {
        saveLogin(phone, pwd);
        launch();
        Activity main = awaitNext();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    /** The next screen the app started, created and shown; null if it started none. */
    protected static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Waits for the next screen the app starts, and shows it. */
    protected static Activity awaitNext() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        Activity next;
        while ((next = next()) == null && System.currentTimeMillis() < end) {
            run(100);
        }
        return next;
    }

    /** Runs the app's clock for the given time, giving its workers real time to answer. */
    protected static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Runs the app until the condition holds, at most ten seconds of real time. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
        }
    }

    /** Taps the view and returns the screen it opened, if any. */
    protected static Activity click(View v) throws Exception {
        v.performClick();
        run(100);
        return next();
    }

    /** Taps the view and waits for the screen it opened to show the given view. */
    protected static Activity opens(View v, int id) throws Exception {
        Activity screen = click(v);
        until(() -> screen.findViewById(id) != null);
        return screen;
    }

    /** Taps the view and checks the toast it shows. */
    protected static void assertToast(String expected, View v) throws Exception {
        ShadowToast.reset();
        v.performClick();
        run(100);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Row i of the list the screen shows, once it shows. */
    protected static View item(Activity screen, int i) throws Exception {
        run(100);
        View[] row = new View[1];
        until(() -> {
            RecyclerView rv = find(screen.getWindow().getDecorView(), RecyclerView.class);
            RecyclerView.ViewHolder h = rv == null ? null : rv.findViewHolderForAdapterPosition(i);
            return (row[0] = h == null ? null : h.itemView) != null;
        });
        return row[0];
    }

    /** The first view of the type in the tree, depth first; null if none. */
    protected static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Drags the list's pull layout down (1) or up (-1) past its threshold and lets go. */
    protected static void pull(View list, int direction) throws InterruptedException {
        run(300);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            ((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, 150 + 300 * direction * Math.min(i, 2), 0));
        }
        run(300);
    }
}
