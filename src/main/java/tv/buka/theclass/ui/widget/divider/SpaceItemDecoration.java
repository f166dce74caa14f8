package tv.buka.theclass.ui.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves bottom pixels below and right pixels to the right of every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mBottom;
    private final int mRight;

    public SpaceItemDecoration(int bottom, int right) {
        mBottom = bottom;
        mRight = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mRight, mBottom);
    }
}
