/*
 * Extends ScrollView through onScrollChanged, the one place that drives both the parallax offset
 * and the callback, in that order.
 */
package com.obvizo.v2.core.about.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view of the about pages: it reports each scroll to its callback and moves the header view
 * it is given at half the scroll speed (parallax).
 */
public class AboutScrollView extends ScrollView {

    public interface OnScrollChangedCallback {
        void onScroll(int oldY, int newY);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;
    private View mHeader;

    public AboutScrollView(Context context) {
        super(context);
    }

    public AboutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    /** The view moved at half speed, null for none. */
    public void setHeaderToParallax(View header) {
        // The previous header is reset first, so a replaced header is not left shifted.
        if (mHeader != null) {
            mHeader.setTranslationY(0);
        }
        mHeader = header;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mHeader != null) {
            // Negative overscroll counts as 0. For example, t = 300 shifts the header down 150 px,
            // so on screen it rises only 150 px while the content rises 300.
            mHeader.setTranslationY(Math.max(0, t) / 2f);
        }
        if (mOnScrollChangedCallback != null) {
            // Passes the old and then the new vertical offset; the horizontal values are not
            // passed on.
            mOnScrollChangedCallback.onScroll(oldt, t);
        }
    }
}
