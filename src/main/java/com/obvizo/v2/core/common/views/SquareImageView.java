/*
 * An ImageView that makes itself square by measuring with its width spec in place of its height
 * spec. A flag that can be switched at runtime turns this off.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView as high as it is wide, while its square sizing is enabled (the default).
 */
public class SquareImageView extends ImageView {

    /**
     * Read on every measure pass, which is why the setter must call requestLayout for a change to
     * take effect.
     */
    private boolean mSquareSizeEnabled = true;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** false: the view takes the height of its layout params. */
    public void setSquareSizeEnabled(boolean enabled) {
        mSquareSizeEnabled = enabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec, so an exact 200 px wide spec yields 200 x
        // 200.
        super.onMeasure(widthMeasureSpec, mSquareSizeEnabled ? widthMeasureSpec : heightMeasureSpec);
    }
}
