// Stands in for com.pelveto.pulllayout.PullLayout: a pull layout around one child, its tips built in code.
package com.pelveto.pulllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelveto.pulllayout.base.BasePullLayout;

public class PullLayout extends BasePullLayout {
    private final int tipHeight;
    private final TextView header, footer;

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        header = tip(context);
        footer = tip(context);
    }

    private TextView tip(Context context) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, tipHeight));
        return tip;
    }

    @Override
    protected View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected int threshold() {
        return tipHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        header.layout(0, -tipHeight, r - l, 0);
        footer.layout(0, b - t, r - l, b - t + tipHeight);
    }

    @Override
    protected void onPull(float offset, int state) {
        header.setText(state == WORKING ? "正在刷新…" : state == ARMED ? "松开刷新" : "下拉刷新");
        footer.setText(state == WORKING ? "正在加载…" : state == ARMED ? "松开加载" : "上拉加载更多");
    }
}
