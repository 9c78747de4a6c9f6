/*
 * Draws a circular progress indicator centred in the largest square that fits the view: a filled
 * disc, a full ring in the empty colour, and an arc from twelve o'clock whose length is the
 * progress. initUI must be called to set the colours and the ring width, because until then the
 * paints have default colours and no stroke style. In indeterminate mode the arc is fixed at a
 * quarter turn and a rotate animation spins the whole view, so the motion comes from the animation
 * and not from redrawing.
 */
package com.obvizo.v2.core.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A round progress: a filled disc, an empty ring over it, and the filled part of the ring from the
 * top, clockwise. While indeterminate, a quarter of the ring turns.
 */
public class SCProgressCircle extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    /**
     * Always kept between 0 and 1 by setProgress.
     */
    private float mProgress;
    private boolean mIndeterminate;

    public SCProgressCircle(Context context) {
        super(context);
    }

    public SCProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The stroke width applies to both rings, but only the progress arc gets round caps, so its
     * ends are rounded while the empty ring stays a closed circle.
     */
    public void initUI(int backgroundColor, int emptyProgressColor, int progressColor, int strokeWidth) {
        mBackgroundPaint.setColor(backgroundColor);
        mEmptyPaint.setColor(emptyProgressColor);
        mProgressPaint.setColor(progressColor);
        for (Paint ring : new Paint[]{mEmptyPaint, mProgressPaint}) {
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(strokeWidth);
        }
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        invalidate();
    }

    /** The filled part of the ring, from 0 to 1. */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        // Returning early keeps a running animation from being restarted, which would make the
        // turn jump back to 0 degrees.
        if (indeterminate == mIndeterminate) {
            return;
        }
        mIndeterminate = indeterminate;
        if (indeterminate) {
            // The pivot is at half the view's own width and height, so the view turns about its
            // centre.
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One turn per second, and the linear interpolator keeps the speed even with no easing
            // at the ends of a turn.
            turn.setDuration(1000);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            startAnimation(turn);
        } else {
            clearAnimation();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on its path, so the ring bounds are inset by half a stroke to keep
        // it inside the square. Example: a 100x80 view with stroke 10 gives size 80, left 10, top
        // 0, and bounds from (15,5) to (85,75).
        float size = Math.min(getWidth(), getHeight());
        float inset = mEmptyPaint.getStrokeWidth() / 2f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRingBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // The disc uses the full radius, so it reaches under the outer edge of the ring.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, mBackgroundPaint);
        canvas.drawArc(mRingBounds, 0, 360, false, mEmptyPaint);
        // Starting at -90 puts the start at the top. The sweep is 90 degrees while indeterminate;
        // otherwise, for example, progress 0.4 sweeps 144 degrees clockwise.
        canvas.drawArc(mRingBounds, -90, (mIndeterminate ? 0.25f : mProgress) * 360, false, mProgressPaint);
    }
}
