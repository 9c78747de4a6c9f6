/*
 * Draws a filled, anti-aliased triangle whose colour is set by setColor. The path is rebuilt from
 * the current size on every draw, so the triangle follows any resize.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Right triangle filling the lower right half of the view, from its bottom left corner to its top
 * right corner: the slanted edge of a card's body over its image.
 */
public class TriangleShapeView extends View {

    /**
     * Until setColor is called, the paint keeps Paint's default black.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public TriangleShapeView(Context context) {
        super(context);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first; otherwise each draw would add another triangle to the old path.
        mPath.reset();
        // Vertices are bottom left, top right, then bottom right. On a 200 x 100 view these are
        // (0,100), (200,0) and (200,100).
        mPath.moveTo(0, getHeight());
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(getWidth(), getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
