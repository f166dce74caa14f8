/*
 * Holds process-wide state set up in onCreate: the application context, a Handler, and the id of
 * the thread that created them. A lifecycle callback adds each activity to sActivities when it is
 * created and removes it when it is destroyed. This keeps a list of live activities that removeAll
 * can finish in one pass. The static getters return null or 0 until onCreate has run.
 */
package tv.buka.theclass.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    public static boolean hasLoginOn;
    public static boolean isUpdate;
    private static Context sContext;
    /**
     * The no-argument Handler binds to the looper of the creating thread, which is the main thread
     * in Application.onCreate, so posted work runs there.
     */
    private static Handler sHandler;
    private static long sMainThreadId;
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sHandler = new Handler();
        // Callers can compare this id with the current thread's id to tell whether they are on the
        // main thread.
        sMainThreadId = Thread.currentThread().getId();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities stay in this list from creation until destruction, even while stopped
                // in the back stack.
                sActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static long getMainThreadId() {
        return sMainThreadId;
    }

    /**
     * Finishes every live activity.
     */
    public static void removeAll() {
        removeAll(null);
    }

    /**
     * Finishes every live activity except {@code except}.
     */
    public static void removeAll(Activity except) {
        // A copy is iterated so the list can change while activities finish, without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(sActivities)) {
            // With except null no activity matches, so every listed activity is finished.
            if (activity != except) {
                activity.finish();
            }
        }
    }
}
