/*
 * getItemOffsets reserves a gap on each item's trailing side equal to the drawable's intrinsic
 * height or width. onDraw then paints the drawable into that gap for every child currently
 * attached.
 */
package tv.buka.theclass.ui.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider after each item: below it in a VERTICAL list, to its right in a HORIZONTAL one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean mVertical;
    private final Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        // Any orientation value other than LinearLayoutManager.VERTICAL is laid out as horizontal.
        mVertical = orientation == LinearLayoutManager.VERTICAL;
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mVertical) {
            // The offset must equal the size drawn in onDraw, so the divider lands in the reserved
            // gap rather than over the next item.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the children are drawn, so the dividers sit beneath the items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mVertical) {
                // The divider starts at the child's bottom edge, inside its reserved gap, and
                // spans the list's width within its padding.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
