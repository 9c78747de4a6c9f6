/*
 * Shows its drawable as a centered square as wide as the view, with corners rounded by a fraction
 * set through setImageRadius. onDraw takes the bitmap of a BitmapDrawable, or of the second layer
 * of a TransitionDrawable, and copies it. It then passes the copy to getCroppedBitmap, which
 * scales, center-crops and masks it. Other drawables, a zero radius or an unmeasured view fall
 * back to the normal ImageView drawing.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    private float mRadius = 0.5f;
    /**
     * Static, so all instances share one Paint and one pair of rectangles, which the static
     * getCroppedBitmap reuses on each call.
     */
    private static final RectF mRectF = new RectF();
    private static final Rect mRect = new Rect();
    private static final Paint mPaint = new Paint();
    private Bitmap mBitmap;

    public RoundedImageView(Context context) {
        super(context);
        initView();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
    }

    /**
     * Set the radius of the corners in the drawing.
     *
     * @param pRadius {@code [0-1]} where 0 is a square and 1 is a fully rounded
     *                drawing.
     */
    public void setImageRadius(float pRadius) {
        // Values are clamped to 0..1; the view is not invalidated, so the change shows on the next
        // draw.
        if (pRadius < 0)
            pRadius = 0;
        mRadius = (pRadius > 1) ? 1 : pRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();

        if (mRadius == 0 || getWidth() == 0 || getHeight() == 0
                || drawable == null) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof TransitionDrawable) {
            // Layer 1 is the target of the transition, so the final image is rounded rather than
            // the starting one. Drawables that are not bitmaps fall back to the normal drawing.
            final Drawable target = ((TransitionDrawable) drawable).getDrawable(1);
            mBitmap = (target instanceof BitmapDrawable) ? ((BitmapDrawable) target).getBitmap() : null;
        } else {
            mBitmap = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
        }

        if (null == mBitmap) {
            super.onDraw(canvas);
        } else {
            // The copy is a mutable ARGB_8888 bitmap; copy returns null when it fails, which falls
            // back to the plain drawing.
            mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            int w = getWidth();

            if (null == mBitmap) {
                super.onDraw(canvas);
            } else {
                mBitmap = getCroppedBitmap(mBitmap, w, mRadius);
                // Drawn at the top-left corner, so padding and scale type are not applied.
                canvas.drawBitmap(mBitmap, 0, 0, null);
            }

        }

    }

    /**
     * The radius parameter is the side of the output square, not a corner radius. A bitmap of
     * another size is scaled until its shorter side equals that side and is then cropped to the
     * center; 100x300 with side 200 scales to 200x600 and keeps rows 200 to 399.
     */
    public static Bitmap getCroppedBitmap(Bitmap bmp, int radius, float cornerRadius) {
        Bitmap sBmp;
        if (bmp.getWidth() != radius || bmp.getHeight() != radius) {
            if (bmp.getHeight() >= bmp.getWidth()) {
                sBmp = Bitmap.createScaledBitmap(bmp, radius, bmp.getHeight() * radius / bmp.getWidth(), true);
                bmp = Bitmap.createBitmap(sBmp, 0, sBmp.getHeight() / 2 - sBmp.getWidth() / 2, sBmp.getWidth(),
                        sBmp.getWidth());
            } else {
                sBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * radius / bmp.getHeight(), radius, true);
                bmp = Bitmap.createBitmap(sBmp, sBmp.getWidth() / 2 - sBmp.getHeight() / 2, 0, sBmp.getHeight(),
                        sBmp.getHeight());
            }

        }

        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        mRectF.set(0, 0, radius, radius);
        mRect.set(0, 0, bmp.getWidth(), bmp.getHeight());

        canvas.drawARGB(0, 0, 0, 0);
        // Corner radius is half the side, halved as an integer, times cornerRadius: side 200 with
        // 0.5 gives 50 px, and 1 gives a full circle; SRC_IN then keeps the bitmap only where this
        // shape was painted.
        canvas.drawRoundRect(mRectF, (radius / 2) * cornerRadius, (radius / 2) * cornerRadius, mPaint);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, mRect, mRectF, mPaint);
        // Cleared because the Paint is shared, so the next round rectangle is painted normally.
        mPaint.setXfermode(null);

        return output;
    }
}
