package tv.buka.theclass.utils;

import tv.buka.theclass.base.BaseApplication;

/**
 * Access to the activity stack that BaseApplication keeps.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void removeAllActivity() {
        BaseApplication.removeAll();
    }
}
