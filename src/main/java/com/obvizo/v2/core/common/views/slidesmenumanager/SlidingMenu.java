/*
 * Hosts two layers, a menu container behind and a content container above, and opens the menu by
 * translating the content sideways by the menu width. showMenu and showContent animate the
 * content's translationX and the menu's alpha. mMenuShowing holds the target state, while
 * mDragging tracks a swipe detected in onInterceptTouchEvent and completed in onTouchEvent.
 * attachToActivity moves the activity's existing views into the content layer, and dispatchDraw
 * paints a shadow along the content's moving edge. The slide distance is mBehindWidth at the
 * moment showMenu runs, so it stays 0 until setBehindWidthRes is called.
 */
package com.obvizo.v2.core.common.views.slidesmenumanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the content of a screen: the content slides aside to show it, by showMenu() or by
 * a swipe from the menu's edge, and slides back on a tap on the content or a swipe back.
 */
public class SlidingMenu extends FrameLayout {

    /** Side of the menu. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /** Where a swipe can open the menu: from the edge of the content, from anywhere, or not at all. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    /** What attachToActivity slides: the whole window (action bar too) or the content only. */
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIMATION_DURATION = 250;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    /**
     * Minimum horizontal travel, in pixels, before a move counts as a swipe.
     */
    private final int mTouchSlop;
    /**
     * In TOUCHMODE_MARGIN, a swipe must start within this distance of the screen edge on the
     * menu's side.
     */
    private final int mEdgeMargin;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindWidth;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private float mFadeDegree;
    /**
     * The target state, set when each animation starts rather than when it ends.
     */
    private boolean mMenuShowing;
    /**
     * True from the move that starts an opening swipe until the next ACTION_UP.
     */
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        // The menu layer is added first, so the content layer draws over it. Its width stays
        // WRAP_CONTENT until setBehindWidthRes fixes it.
        addView(mBehind, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 48 dp in pixels, for example 96 px at density 2.0.
        mEdgeMargin = (int) (48 * getResources().getDisplayMetrics().density);
        // Hidden until showMenu makes it visible.
        mBehind.setVisibility(INVISIBLE);
    }

    public void setMode(int mode) {
        mMode = mode;
        ((LayoutParams) mBehind.getLayoutParams()).gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        mBehind.requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setBehindWidthRes(int resId) {
        mBehindWidth = getResources().getDimensionPixelSize(resId);
        // Relies on the layout params the constructor's addView already gave the menu container.
        mBehind.getLayoutParams().width = mBehindWidth;
        mBehind.requestLayout();
    }

    /** How much the menu is faded while the content covers it, from 0 (not) to 1. */
    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    /**
     * Puts the activity's content (or whole window) above the menu.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup host;
        if (slideStyle == SLIDING_WINDOW) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            // Any slideStyle other than SLIDING_WINDOW is treated as sliding the content only,
            // taking the children of android.R.id.content.
            host = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // Always removes index 0 and re-adds it, which keeps the children's order in mAbove; each
        // child must leave its old parent before it can be added elsewhere.
        while (host.getChildCount() > 0) {
            View child = host.getChildAt(0);
            host.removeViewAt(0);
            mAbove.addView(child);
        }
        // This view then becomes the host's only child.
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        // Detached first, because a view that already has a parent cannot be added again.
        if (menu.getParent() instanceof ViewGroup) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        // Only one menu is kept; any earlier menu is dropped.
        mBehind.removeAllViews();
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu() {
        mMenuShowing = true;
        mBehind.setVisibility(VISIBLE);
        // Starts from the faded alpha (for example 0.65 for a fade degree of 0.35) and animates to
        // fully opaque while the content slides.
        mBehind.setAlpha(1 - mFadeDegree);
        mBehind.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
        // The content moves right by the menu width for a LEFT menu and left for a RIGHT one,
        // uncovering the menu.
        mAbove.animate().translationX(mMode == RIGHT ? -mBehindWidth : mBehindWidth).setDuration(ANIMATION_DURATION).start();
    }

    public void showContent() {
        mMenuShowing = false;
        mBehind.animate().alpha(1 - mFadeDegree).setDuration(ANIMATION_DURATION).start();
        mAbove.animate().translationX(0).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Checked because showMenu may have been called during this animation, in which
                // case the menu must stay visible.
                if (!mMenuShowing) {
                    mBehind.setVisibility(INVISIBLE);
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded for every gesture, and any earlier drag is
                // cleared.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A tap on the content shown beside the menu closes the menu.
                return mMenuShowing && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // The swipe must head away from the menu's side by more than the touch slop. For a
                // LEFT menu with a 16 px slop, dx 20 qualifies, while dx 10 and dx -30 do not.
                boolean towardsOpening = mMode == RIGHT ? dx < -mTouchSlop : dx > mTouchSlop;
                // The move must also be more horizontal than vertical, start where the touch mode
                // allows, and happen while the menu is closed.
                if (!mMenuShowing && towardsOpening && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && canOpenFrom(mDownX)) {
                    mDragging = true;
                }
                // Once this returns true, the gesture is taken from the children and its later
                // events go to onTouchEvent.
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP acts. A drag opens the menu fully without following the finger, and any
        // other gesture arriving here closes an open menu.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mDragging) {
                mDragging = false;
                showMenu();
            } else if (mMenuShowing) {
                showContent();
            }
        }
        // Returning true keeps the rest of the gesture with this view once it arrives here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it lies on top, and only while the menu is visible.
        if (mShadowDrawable != null && mShadowWidth > 0 && mBehind.getVisibility() == VISIBLE) {
            // This is the content's drawn edge on the menu's side, including its translation. For
            // a LEFT menu with left 0 and translation 300, the edge is 300 and the shadow spans
            // from 300 minus its width up to 300.
            int edge = (int) (mMode == RIGHT ? mAbove.getRight() + mAbove.getTranslationX() : mAbove.getLeft() + mAbove.getTranslationX());
            int left = mMode == RIGHT ? edge : edge - mShadowWidth;
            mShadowDrawable.setBounds(left, 0, left + mShadowWidth, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    private boolean isOnContent(float x) {
        float translation = mAbove.getTranslationX();
        // Hit-tests against where the content is drawn, not its untranslated layout bounds.
        return x >= mAbove.getLeft() + translation && x <= mAbove.getRight() + translation;
    }

    private boolean canOpenFrom(float x) {
        switch (mTouchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                // For example, on a 1080 px wide view with a 96 px margin, a RIGHT menu opens only
                // from x >= 984.
                return mMode == RIGHT ? x >= getWidth() - mEdgeMargin : x <= mEdgeMargin;
            // TOUCHMODE_NONE and any unknown value never allow a swipe to open the menu.
            default:
                return false;
        }
    }
}
