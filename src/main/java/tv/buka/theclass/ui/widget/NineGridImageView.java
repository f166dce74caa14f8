/*
 * setImagesData keeps existing children and adds or removes adapter-made image views until there
 * is one per shown item. It then has the adapter display each item and sends clicks to the adapter
 * with the item's index and the whole list. onMeasure and onLayout both derive the cell size from
 * the width through getCellSize, so they agree.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import tv.buka.theclass.utils.UIUtil;

/**
 * Up to nine images in square cells, three to a row. Without images it is GONE.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    private final int mGap = UIUtil.dip2px(4);
    /**
     * This must be set before a non-empty list is passed, because setImagesData calls it without a
     * null check.
     */
    private NineGridImageViewAdapter<T> mAdapter;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(final List<T> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Items after the ninth are not shown; for example, 12 items give 9 cells.
        int count = Math.min(list.size(), MAX);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            addView(mAdapter.generateImageView(getContext()));
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = (ImageView) getChildAt(i);
            mAdapter.onDisplayImage(getContext(), imageView, list.get(i));
            imageView.setOnClickListener(v -> mAdapter.onItemImageClick(getContext(), v, index, list));
        }
    }

    private int getCellSize(int width) {
        // The width left after padding and the two gaps is split three ways. For example, width
        // 320, no padding and a 12 px gap give (320 - 24) / 3 = 98.
        return (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width);
        // This is ceiling division: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        measureChildren(cellSpec, cellSpec);
        // Gaps count only between rows. With no children, rows is 0 and max keeps the gap term
        // from going negative.
        setMeasuredDimension(width, getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(rows - 1, 0) * mGap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // The column is i % 3 and the row is i / 3; for example, child 4 sits in column 1, row
            // 1.
            int left = getPaddingLeft() + i % COLUMNS * (cell + mGap);
            int top = getPaddingTop() + i / COLUMNS * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
