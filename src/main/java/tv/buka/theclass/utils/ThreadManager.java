package tv.buka.theclass.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ExecutorService LONG_POOL = Executors.newFixedThreadPool(5);
    private static final ExecutorService SINGLE_POOL = Executors.newSingleThreadExecutor();

    /**
     * For long tasks such as network loads.
     */
    public static ExecutorService getLongPool() {
        return LONG_POOL;
    }

    /**
     * Runs its tasks one after another.
     */
    public static ExecutorService getSinglePool() {
        return SINGLE_POOL;
    }
}
