/*
 * Draws a row of round page dots. setCount rebuilds the row with one ImageView per page, sized
 * from the screen density, and marks the first dot as focused. switchIndicator then marks one dot
 * focused and the rest default, so setCount must come first. Both dot drawables are created once
 * and shared by every dot.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CircularIndicator extends LinearLayout {

    private ImageView[] mImgs;
    private ImageView[] mIndicators;
    private GradientDrawable mCircularDrawableDefault;
    private GradientDrawable mCircularDrawableFocused;

    public CircularIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircularIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
    }

    public void setCount(int count) {
        removeAllViews();
        mIndicators = new ImageView[count];

        for (int i = 0; i < count; i++) {
            ImageView imgView = new ImageView(getContext());

            float density = getResources().getDisplayMetrics().density;
            // At density 2.0, dimens is 8 px, so each dot is 12x12 px with an 8 px margin on every
            // side.
            int dimens = (int) (4 * density);
            int width = (int) (dimens * 1.5);
            int height = width;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(dimens, dimens, dimens, dimens);
            imgView.setLayoutParams(params);//设置Imageview的样式
            mIndicators[i] = imgView;
            if (i == 0) {
                // setCount colors dots through their background, while switchIndicator sets the
                // image drawable instead.
                mIndicators[i].setBackgroundDrawable(getIndicatorFocused(width));
            } else {
                mIndicators[i].setBackgroundDrawable(getIndicatorDefault(width));
            }
            addView(mIndicators[i]);//将小圆点添加进去
        }
    }

    public void switchIndicator(int position) {
        if (mIndicators == null) {
            throw new IllegalStateException("need set the count previous.");
        }
        // A position at or past the end is clamped to the length, which matches no index, so every
        // dot then gets the default drawable.
        position = Math.min(position, mIndicators.length);
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView iv = mIndicators[i];
            // getWidth() is 0 before layout, but the radius only matters when a cached drawable is
            // first created.
            iv.setImageDrawable(i == position ? getIndicatorFocused(iv.getWidth()) : getIndicatorDefault(iv.getWidth()));
        }
    }

    private Drawable getIndicatorDefault(float circularRadius) {
        // Cached: the radius from the first call is kept and later radii are ignored, and this
        // single instance is shared by all default dots.
        if (mCircularDrawableDefault == null) {
            mCircularDrawableDefault = new GradientDrawable();
            mCircularDrawableDefault.setColor(Color.argb(255, 128, 128, 128));
            mCircularDrawableDefault.setCornerRadius(circularRadius);
        }
        return mCircularDrawableDefault;
    }

    private Drawable getIndicatorFocused(float circularRadius) {
        // Created once with the first radius passed and shared by every focused dot; later radii
        // are ignored.
        if (mCircularDrawableFocused == null) {
            mCircularDrawableFocused = new GradientDrawable();
            mCircularDrawableFocused.setColor(Color.WHITE);
            mCircularDrawableFocused.setCornerRadius(circularRadius);
        }
        return mCircularDrawableFocused;
    }
}
