/*
 * A text view that shows a count: initButtonUI sets its look once, and setNumber updates the text
 * and hides the view whenever the count is not positive.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * Count shown over a toolbar button; hidden while the count is 0.
 */
public class NumericBadge extends TextView {

    /** BADGE: the count on a red oval; SIMPLE: the count as plain text. */
    public enum NumToolbarType {
        BADGE, SIMPLE
    }

    public NumericBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NumericBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericBadge(Context context) {
        super(context);
    }

    /** textColor is the colour of the count. */
    public void initButtonUI(NumToolbarType type, int textColor) {
        setGravity(Gravity.CENTER);
        setTextColor(textColor);
        // Only BADGE gets a background. SIMPLE clears any earlier one with null, so calling
        // initButtonUI again with the other type switches the look.
        setBackground(type == NumToolbarType.BADGE ? UiUtils.createOvalBackground(Color.RED) : null);
        // Starts at 0, so the badge stays GONE until a positive count arrives.
        setNumber(0);
    }

    public void setNumber(int number) {
        setText(String.valueOf(number));
        // Negative counts hide the view just as 0 does, and GONE also gives up its layout space.
        setVisibility(number > 0 ? VISIBLE : GONE);
    }
}
