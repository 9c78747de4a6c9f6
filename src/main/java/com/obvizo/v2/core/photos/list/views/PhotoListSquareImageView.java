/*
 * Image view that always measures as a square: its height spec is replaced by its width spec, and
 * CENTER_CROP fills that square by cropping the picture's longer side.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Bare photo cell of the square template: an image cropped to a square as wide as its column.
 */
public class PhotoListSquareImageView extends ImageView {

    public PhotoListSquareImageView(Context context) {
        this(context, null);
    }

    public PhotoListSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height match the width, so a 360-pixel column
        // gives a 360 by 360 cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
