/*
 * Static helpers that load URL images into ImageViews through Glide, always using the context from
 * UIUtil. Plain loads use a placeholder and crossfade, while a CircleImageView is routed to a
 * bitmap-only load. Other paths add a blurred, semi-transparent variant and a circular crop
 * rendered through RoundedBitmapDrawable.
 */
package tv.buka.theclass.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;

public class ImgLoader {
    private static final String TAG = "ImgLoader";

    public static void loadToImg(String url, ImageView iv) {
        loadToImg(url, R.mipmap.img_holder, iv);
    }

    public static void loadToImg(String url, @DrawableRes int holderResId, ImageView iv) {
        // A CircleImageView is routed to the asBitmap load, which delivers a plain bitmap without
        // the crossFade animation.
        if (iv instanceof CircleImageView) {
            loadToImgAsBitmap(url, holderResId, iv);
        } else {
            Glide.with(getContext()).load(url)
                    .placeholder(holderResId)
                    .crossFade()
                    .into(iv);
        }
    }

    public static void loadToImgWithBlur(String url, ImageView iv) {
        // The 0.8 alpha stays on the view after the load, so later ordinary loads into this view
        // keep it unless it is reset.
        iv.setAlpha(0.8f);
        Glide.with(getContext()).load(url)
                .bitmapTransform(new BlurTransformation(UIUtil.getContext(),url))
                .placeholder(R.color.colorPrimary)
                .crossFade()
                .into(iv);
    }


    /**
     * 获取当前的环境上下文
     *
     * @return
     */
    public static Context getContext() {
        return UIUtil.getContext();
    }

    public static void loadToImgAsBitmap(String url, int holder, ImageView iv) {
        Glide.with(UIUtil.getContext()).load(url).asBitmap().placeholder(holder).into(iv);
    }

    public static void loadToCircleImage(String url, int holder, ImageView iv) {
        // The bitmap is centre-cropped first, then wrapped in a circular RoundedBitmapDrawable.
        // setCircular sets the corner radius to half the shorter side, so a square crop becomes a
        // full circle.
        Glide.with(UIUtil.getContext()).load(url).asBitmap().placeholder(holder).centerCrop().into(new BitmapImageViewTarget(iv) {
            @Override protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(UIUtil.getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
