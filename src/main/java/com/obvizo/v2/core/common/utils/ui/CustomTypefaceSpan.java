/*
 * Replaces the paint's typeface through one shared routine for both measuring and drawing, so
 * measured widths match the drawn text. Any style the old typeface had but the new one lacks is
 * simulated on the paint. A null typeface leaves the paint unchanged.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/** A span drawing its text with a given typeface (a font of the settings), keeping its style. */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface mTypeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (mTypeface == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        // These are the styles the current typeface has and the new one lacks. For example, with
        // an old bold italic typeface (3) and a new bold one (1), fake is 3 & ~1 = 2, so only
        // italic is simulated.
        int fake = (old == null ? 0 : old.getStyle()) & ~mTypeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(mTypeface);
    }
}
