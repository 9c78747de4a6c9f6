/*
 * Feeds every touch event to a GestureDetector before the pager handles it, so the detector sees
 * the whole gesture even when the pager takes it for paging. The detector's results go to the
 * listener, which can be set at any time or left null.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ViewPager that also reports taps on its pages and the vertical scrolls and flings made on it.
 */
public class CustomViewPager extends ViewPager {

    public interface OnPagerListener {
        void onPagerClick();

        /** @param y vertical distance scrolled since the last call, positive upwards */
        void onScroll(float y);

        /** @param y vertical speed of the fling, negative upwards */
        void onFling(float y);
    }

    private OnPagerListener mOnPagerListener;
    private final GestureDetector mGestureDetector;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnPagerListener != null) {
                    mOnPagerListener.onPagerClick();
                }
                // dispatchTouchEvent ignores this return value, so a tap never keeps the pager
                // from receiving the event.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mOnPagerListener != null) {
                    // distanceY is the previous position minus the current one, so a finger moving
                    // up gives a positive value.
                    mOnPagerListener.onScroll(distanceY);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly vertical flings are reported. A fling of (vx 300, vy -900) is passed
                // on as -900, while (900, 300) is left to paging.
                if (mOnPagerListener != null && Math.abs(velocityY) > Math.abs(velocityX)) {
                    mOnPagerListener.onFling(velocityY);
                }
                return false;
            }
        });
    }

    public void setOnPagerListener(OnPagerListener listener) {
        mOnPagerListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
