/*
 * Builds a cached map of image albums from the MediaStore and hands out copies of its values.
 * getImagesBucketList is synchronized on the single instance, so concurrent callers do not run
 * overlapping queries, and the map is only replaced under that lock.
 */
package tv.buka.theclass.utils.image;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.buka.theclass.bean.ImageBucket;
import tv.buka.theclass.bean.ImageItem;
import tv.buka.theclass.utils.UIUtil;

/**
 * The device's images from the MediaStore, grouped by album, newest first. Runs the query once
 * unless asked to refresh.
 */
public class AlbumHelper {
    private static final AlbumHelper INSTANCE = new AlbumHelper();
    /**
     * Maps album id to bucket, in the order albums first appear in the newest-first query; null
     * until the first call.
     */
    private Map<String, ImageBucket> mBuckets;

    public static AlbumHelper getHelper() {
        return INSTANCE;
    }

    /**
     * A new list each call, so the caller may change it.
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (mBuckets == null || refresh) {
            // refresh replaces the whole map; lists returned earlier keep the old buckets.
            mBuckets = queryBuckets();
        }
        return new ArrayList<>(mBuckets.values());
    }

    private Map<String, ImageBucket> queryBuckets() {
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = UIUtil.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // query may return null. In that case the loop adds nothing and an empty map is
            // cached; try-with-resources skips closing a null resource.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the order of columns: 0 is the file path, 1 the album id,
                // 2 the album name.
                ImageBucket bucket = buckets.get(cursor.getString(1));
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(2);
                    buckets.put(cursor.getString(1), bucket);
                }
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(0);
                bucket.imageList.add(item);
            }
        }
        return buckets;
    }
}
