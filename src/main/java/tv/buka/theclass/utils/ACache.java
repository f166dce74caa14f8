/*
 * The key is used as the file name, so put overwrites any earlier value stored under the same key.
 * I/O failures are logged rather than thrown: put loses the value and getAsString returns null.
 */
package tv.buka.theclass.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Strings kept as files in the app's cache dir, one file per key.
 */
public class ACache {
    private static final String TAG = "ACache";
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // The folder is created up front so put can open files in it; mkdirs is harmless when the
        // folder already exists.
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), TAG));
    }

    public void put(String key, String value) {
        try (BufferedSink sink = Okio.buffer(Okio.sink(new File(mDir, key)))) {
            sink.writeUtf8(value);
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Null when nothing is cached under the key.
     */
    public String getAsString(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }
}
