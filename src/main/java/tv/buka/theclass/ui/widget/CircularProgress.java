/*
 * Each onDraw strokes an arc from mStartAngle, then moves the start 6 degrees on and asks for the
 * next frame with postInvalidateOnAnimation. The view therefore redraws itself frame after frame,
 * and the arc advances 6 degrees per frame.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;

/**
 * An indeterminate spinner: a three-quarter arc that turns while the view is drawn.
 */
public class CircularProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mStartAngle;

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(UIUtil.dip2px(3));
        mPaint.setColor(UIUtil.getColor(R.color.main));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is inset by the whole stroke width so that the stroke, which is centred on the
        // arc, stays inside the view.
        float inset = mPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mBounds, mStartAngle, 270, false, mPaint);
        // The modulo keeps the angle within 0 to 354; for example, 354 + 6 wraps to 0.
        mStartAngle = (mStartAngle + 6) % 360;
        postInvalidateOnAnimation();
    }
}
