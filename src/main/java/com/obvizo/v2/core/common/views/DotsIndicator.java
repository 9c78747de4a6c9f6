/*
 * Subclasses supply the section's colours. refreshUI rebuilds the dots and reapplies the
 * remembered selection, and setSelection recolours every dot.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * Row of dots, one per page, the selected page's dot in the "on" colour of the section.
 */
public abstract class DotsIndicator extends LinearLayout {

    private int mOnColor;
    private int mOffColor;
    /**
     * Kept across calls to refreshUI, so a rebuilt row keeps marking the same page.
     */
    private int mSelection;

    public DotsIndicator(Context context) {
        super(context);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Makes one dot per page in the section's colours.
     */
    public void refreshUI(Context context, String sectionId, int pagesCount) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getBackgroundColor(sectionId));
        mOnColor = getOnColor(sectionId);
        mOffColor = getOffColor(sectionId);
        // All old dots are removed first, so calling refreshUI again with a smaller count leaves
        // no extra dots.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.pager_dot_indicator_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.pager_dot_indicator_margin);
        // Each dot is a square of pager_dot_indicator_size with that margin on its left and right.
        // A pagesCount of 0 gives an empty row.
        for (int i = 0; i < pagesCount; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        setSelection(mSelection);
    }

    public void setSelection(int position) {
        mSelection = position;
        for (int i = 0; i < getChildCount(); i++) {
            // A new oval background is made for every dot on every call. A position outside
            // 0..count-1 leaves all dots in the off colour.
            getChildAt(i).setBackground(UiUtils.createOvalBackground(i == position ? mOnColor : mOffColor));
        }
    }

    protected abstract int getBackgroundColor(String sectionId);

    protected abstract int getOnColor(String sectionId);

    protected abstract int getOffColor(String sectionId);
}
