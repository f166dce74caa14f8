package tv.buka.theclass.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * The images picked for a post: images is the confirmed choice, tempImgs the choice being made.
 */
public class BitmapHelper {
    private static final String TAG = "BitmapHelper";
    private static final int MAX_SIDE = 1280;

    public static List<String> images = new ArrayList<>();
    public static List<String> tempImgs = new ArrayList<>();

    public static void clearImagesAndTempImgs() {
        images.clear();
        tempImgs.clear();
    }

    public static void clearTempAndAddAllImages() {
        tempImgs.clear();
        tempImgs.addAll(images);
    }

    /**
     * Replaces each image in files with a JPEG copy in the cache dir, scaled down by powers of two
     * until no side is longer than MAX_SIDE. The originals are left as they are; a file that is no
     * image stays in the array.
     */
    public static void revisionImageSize(File[] files) {
        for (int i = 0; i < files.length; i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(files[i].getPath(), options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(files[i].getPath(), options);
            if (bitmap == null) {
                continue;
            }
            try {
                File copy = File.createTempFile("upload", ".jpg", UIUtil.getContext().getCacheDir());
                try (OutputStream out = new FileOutputStream(copy)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                files[i] = copy;
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
            bitmap.recycle();
        }
    }
}
