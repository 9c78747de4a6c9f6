/*
 * A FrameLayout that makes itself square by measuring with its width spec in place of its height
 * spec. A flag that can be switched at runtime turns this off.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout as high as it is wide, while its square sizing is enabled (the default).
 */
public class SquareFrameLayout extends FrameLayout {

    /**
     * Read on every measure pass, which is why the setter must call requestLayout for a change to
     * take effect.
     */
    private boolean mSquareSizeEnabled = true;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** false: the layout takes the height of its layout params. */
    public void setSquareSizeEnabled(boolean enabled) {
        mSquareSizeEnabled = enabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes gives equal sizes: an exact 300 px wide spec yields
        // 300 x 300.
        super.onMeasure(widthMeasureSpec, mSquareSizeEnabled ? widthMeasureSpec : heightMeasureSpec);
    }
}
