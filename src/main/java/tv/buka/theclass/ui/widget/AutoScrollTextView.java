/*
 * Cycles through a list of strings in a TextSwitcher, one every three seconds, each new line
 * sliding up as the old one leaves upward. The Runnable mScroll advances mIndex, shows that text
 * and posts itself again. startAutoScroll starts this loop, and detaching from the window removes
 * it. Clicks report mIndex, the index of the text currently shown.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;

/**
 * Shows the texts of a list one after another, each sliding up into view.
 */
public class AutoScrollTextView extends TextSwitcher {

    public interface OnItemClickListener {
        /**
         * position is the index of the text shown.
         */
        void onItemClick(int position);
    }

    private static final long INTERVAL = 3000;
    private ArrayList<String> mTextList = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet; the first tick raises it to 0.
     */
    private int mIndex = -1;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // The index wraps around: with three texts it goes -1, 0, 1, 2, 0. An empty list makes
            // the modulo divide by zero, so the list needs at least one entry before the loop
            // starts.
            mIndex = (mIndex + 1) % mTextList.size();
            setText(mTextList.get(mIndex));
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switcher asks the factory for its two child views, which take turns showing the
        // current and the next text, so both get the same single-line, ellipsized style.
        setFactory(() -> {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(UIUtil.getColor(R.color.textColorPrimary));
            return tv;
        });
        // The fractions are of the view's own height. The new text enters from one height below,
        // and the old one leaves to one height above, each in 300 ms.
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    /**
     * The given list is kept by reference, not copied, and the running loop is not restarted; its
     * next tick shows index 0 of the new list.
     */
    public void setTextList(ArrayList<String> textList) {
        mTextList = textList;
        mIndex = -1;
    }

    public void startAutoScroll() {
        // Removing first keeps a second call from running two loops at once. run then shows the
        // next text right away instead of waiting three seconds.
        removeCallbacks(mScroll);
        mScroll.run();
    }

    public void setOnItemClickListener(final OnItemClickListener l) {
        // mIndex is read when the tap happens, so it is -1 if the tap comes before the first text
        // is shown.
        setOnClickListener(v -> l.onItemClick(mIndex));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop so it does not keep running after the view leaves the
        // window.
        removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }
}
