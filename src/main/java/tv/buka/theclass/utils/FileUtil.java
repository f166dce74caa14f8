package tv.buka.theclass.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;

import java.io.File;

public class FileUtil {

    /**
     * A new file for the camera to write a photo to.
     */
    public static File getTempMediaFile() {
        File dir = UIUtil.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The content Uri through which the camera writes to the file, a file of getTempMediaFile.
     */
    public static Uri getContentUri(File file) {
        return FileProvider.getUriForFile(UIUtil.getContext(), "tv.buka.theclass.fileprovider", file);
    }

    /**
     * Folder for the downloaded update apk, ending with a separator.
     */
    public static String getDownloadDir() {
        return new File(UIUtil.getContext().getExternalCacheDir(), "update").getPath() + File.separator;
    }

    /**
     * Size of the internal and external cache dirs, e.g. "1.2 MB".
     */
    public static String getTotalCacheSize() {
        Context context = UIUtil.getContext();
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache() {
        Context context = UIUtil.getContext();
        deleteFile(context.getCacheDir());
        deleteFile(context.getExternalCacheDir());
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    private static long getSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }
}
