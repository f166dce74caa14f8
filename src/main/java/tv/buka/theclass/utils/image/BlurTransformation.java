/*
 * A Glide BitmapTransformation that blurs each loaded bitmap with RenderScriptImageEdit at radius
 * 20. The caller-supplied cache id keys the blurred result in Glide's cache.
 */
package tv.buka.theclass.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.RenderScriptImageEdit;
import tv.buka.theclass.utils.UIUtil;

public class BlurTransformation extends BitmapTransformation {

    private final Context mContext;
    /**
     * Used to build the cache key; ImgLoader passes the image url.
     */
    private final String mCacheId;

    public BlurTransformation(Context context, String cacheId) {
        super(context);
        mContext = context;
        mCacheId = cacheId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
            int outHeight) {
        // Blurs a mutable ARGB_8888 copy so the source bitmap Glide passed in is left unchanged.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        boolean runOnMainThread = UIUtil.isRunInMainThread();
        // Logs whether Glide ran this transform on the main thread.
        LogUtil.d("BlurTransformation", "transform","runOnMainThread: "+runOnMainThread );

        return RenderScriptImageEdit.blurBitmap(blurredBitmap, 20, mContext);
    }

    @Override public String getId() {
        // Glide keys the transformed result by this id, so the same cacheId always maps to the
        // same blurred cache entry.
        return mCacheId+"2";
    }
}
