/*
 * Wraps a toolbar view and its left, title and right text views, and offers setters for text,
 * drawables, click listeners and visibility on them. The constructor binds the three views from
 * the given toolbar, so it must run before any setter. Left and right text of four or more
 * characters is shrunk to size 14 by checkTextSize. The one-argument setRight instead cuts text
 * longer than four characters and appends an ellipsis. Drawable setters go through setDrawable,
 * which acts only for a positive start resource.
 */
package tv.buka.theclass.ui.widget;

import android.support.annotation.DrawableRes;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.text.StringUtil;

public class ToolbarWrapper {

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    final String TAG = "ToolbarWrapper";

    private View mToolbar;

    @Bind(R.id.tv_left)
    TextView tvLeft;

    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.tv_title_bar)
    TextView tvTitle;

    public ToolbarWrapper(View toolbar) {
        if (toolbar == null && ConstantUtil.IS_TEST_MODE) {
            throw new IllegalArgumentException("toolbar is null");
        }
        mToolbar = toolbar;
        ViewUtil.bind(this, mToolbar);
    }

    public View getToolbar() {
        return mToolbar;
    }

    public void setLeft(@DrawableRes int resId) {
        // A zero or negative id clears the left view's compound drawables. A positive id shows the
        // view and uses the image as its background, after sizing the view to 18 by 18 dp.
        if (resId <= 0) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvLeft, null, null, null, null);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            setImageLayoutParams(tvLeft);
            tvLeft.setBackgroundDrawable(UIUtil.getDrawable(resId));
        }
    }

    /**
     * Edits the params object the view already holds, so the view must have layout params before
     * this runs.
     */
    private void setImageLayoutParams(TextView tv) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        lp.height = UIUtil.dip2px(18);
        lp.width = UIUtil.dip2px(18);
        tv.setLayoutParams(lp);
    }

    public void setLeft(String text, View.OnClickListener l) {
        //text如果不少于4个字, 文字大小14
        checkTextSize(text, tvLeft);
        tvLeft.setText(text);
        setLeft(l);
    }

    public void setLeft(View.OnClickListener l) {
        tvLeft.setOnClickListener(l);
    }

    public void setLeft(@DrawableRes int resId, View.OnClickListener l) {
        // The listener is only replaced when l is non-null, but the left view is made visible
        // either way.
        setDrawable(tvLeft, resId, 0, 0, 0);
        if (l != null)
            setLeft(l);
        tvLeft.setVisibility(View.VISIBLE);
    }

    public void setRight(String text) {
        // For example, "ABCDEF" becomes "ABCD…", while a four-character text stays whole; this
        // overload never changes the text size.
        if (!StringUtil.isEmpty(text) && text.length() > 4) {
            text = text.substring(0, 4) + "…";
        }
        tvRight.setText(text);
    }

    public void setRight(String text, View.OnClickListener l) {
        tvRight.setText(text);
        checkTextSize(text, tvRight);
        // The right view is hidden for empty text, and an existing listener is kept when l is
        // null.
        UIUtil.setViewVisibility(tvRight, !StringUtil.isEmpty(text));
        if (l != null) {
            tvRight.setOnClickListener(l);
        }
    }

    public void setRight(@DrawableRes int res, View.OnClickListener l) {
        // The view is visible unless res is -1; with res 0 it shows but gets no drawable, because
        // setDrawable needs a positive id.
        UIUtil.setViewVisibility(tvRight, res != -1);
        setDrawable(tvRight, res, 0, 0, 0);
        if (l != null) {
            tvRight.setOnClickListener(l);
        }
    }

    public void setRight(String text, @DrawableRes int res, View.OnClickListener l) {
        UIUtil.setViewVisibility(tvRight, res != -1);
        tvRight.setText(text);
        // The 4 dp gap separates the text from the drawable at its start.
        tvRight.setCompoundDrawablePadding(UIUtil.dip2px(4));
        setDrawable(tvRight, res, 0, 0, 0);
        if (l != null) {
            tvRight.setOnClickListener(l);
        }
    }

    private void checkTextSize(String text, TextView tv) {
        // For example, a four-character label is set to size 14. Shorter text keeps whatever size
        // the view already had, since nothing resets it.
        if (text != null && text.length() >= 4) {
            UIUtil.setTextSize(tv, 14);
        }
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(String title, @DrawableRes int resId) {
        tvTitle.setText(title);
        setDrawable(tvTitle, 0, 0, resId, 0);
    }

    public void setTitle(String title, View.OnClickListener l) {
        tvTitle.setText(title);
        tvTitle.setOnClickListener(l);
    }

    public void setBackOn(final ToolbarWrapper.OnBackPressedListener l) {
        // Puts the back icon on the left view and forwards each click to l.
        setLeft(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                l.onBackPressed();
            }
        });
    }

    public void showLeft(boolean show) {
        // INVISIBLE rather than GONE keeps the left view's space, so the title does not shift.
        tvLeft.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    private void setDrawable(TextView tv, @DrawableRes int start,
                             @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        // top, end and bottom are applied only together with a positive start; otherwise the
        // view's current drawables stay unchanged.
        if (start > 0)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv, start, top, end, bottom);
    }
}
