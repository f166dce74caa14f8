/*
 * Each tab entry becomes a TextView with equal weight, and the current index is tracked in
 * mCurrentTab. setCurrentTab recolours every tab and triggers a redraw that moves the underline. A
 * tap on the current tab reports a reselect. A tap elsewhere moves the selection before reporting
 * the select.
 */
package tv.buka.theclass.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;

/**
 * A row of equally wide text tabs. The current tab has the main colour and a line under it.
 */
public class CommonTabLayout extends LinearLayout {
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight = UIUtil.dip2px(2);
    /**
     * This must be set before any tab is tapped, because the click handler calls it without a null
     * check.
     */
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so this is needed for the indicator to appear.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(UIUtil.getColor(R.color.main));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                if (position == mCurrentTab) {
                    mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    mListener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The old selection is kept if it still exists, otherwise it is clamped to the last tab.
        // For example, tab 3 with two new tabs gives 1. With no tabs the index becomes -1,
        // getChildAt returns null and nothing is drawn.
        setCurrentTab(Math.min(mCurrentTab, tabs.size() - 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        mListener = l;
    }

    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(UIUtil.getColor(i == position
                    ? R.color.main : R.color.textColorSecondary));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
