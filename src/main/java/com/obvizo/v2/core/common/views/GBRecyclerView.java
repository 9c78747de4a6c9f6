/*
 * setGBAdapter always installs the adapter's layout manager, while setAdapter does so only when
 * none is set, which keeps a manager set earlier by hand. Snapping is changed by detaching any
 * previous SnapHelper before attaching the new one. The animation helpers act only on the children
 * currently laid out.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;

/**
 * RecyclerView of the app's lists: it takes its layout manager from its {@link GBBaseRecyclerAdapter}
 * and can snap horizontal lists page by page.
 */
public class GBRecyclerView extends RecyclerView {

    public enum SwipeHorizontalEffect {
        /** Free scrolling. */
        NONE,
        /** One item per swipe, the item filling the list. */
        PAGER_EFFECT,
        /** The item nearest the centre settles in the centre after a swipe. */
        CAROUSEL_PAGER_EFFECT
    }

    private SnapHelper mSnapHelper;

    public GBRecyclerView(Context context) {
        super(context);
    }

    public GBRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the adapter, with a new layout manager of the adapter's kind.
     */
    public void setGBAdapter(GBBaseRecyclerAdapter adapter) {
        // The manager is set first, so the overridden setAdapter finds one and does not create a
        // second.
        setLayoutManager(adapter.getLayoutManager(true));
        setAdapter(adapter);
    }

    /**
     * Sets the adapter; a list adapter brings a layout manager of its kind when the list has none yet.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (getLayoutManager() == null && adapter instanceof GBBaseRecyclerAdapter) {
            setLayoutManager(((GBBaseRecyclerAdapter) adapter).getLayoutManager(true));
        }
        super.setAdapter(adapter);
    }

    public void setSwipeHorizontalEffect(SwipeHorizontalEffect effect) {
        if (mSnapHelper != null) {
            // The old helper must be detached first, because attaching a snap helper to a list
            // that still has a fling listener throws an exception.
            mSnapHelper.attachToRecyclerView(null);
            mSnapHelper = null;
        }
        if (effect == SwipeHorizontalEffect.PAGER_EFFECT) {
            mSnapHelper = new PagerSnapHelper();
        } else if (effect == SwipeHorizontalEffect.CAROUSEL_PAGER_EFFECT) {
            // NONE leaves no helper attached, so scrolling is free.
            mSnapHelper = new LinearSnapHelper();
        }
        if (mSnapHelper != null) {
            mSnapHelper.attachToRecyclerView(this);
        }
    }

    /**
     * Starts the animation on each shown cell.
     *
     * @param inCascade true to start the cells one after the other, from the first one
     */
    public void showRecyclerChildsWithAnim(int animationResId, boolean inCascade) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child gets its own Animation instance, because the start offsets differ from
            // child to child.
            Animation animation = AnimationUtils.loadAnimation(getContext(), animationResId);
            if (inCascade) {
                // The starts are spread over one duration. For example, with 4 cells and a 400 ms
                // animation, the cells start 0, 100, 200 and 300 ms after the animation's own
                // offset.
                animation.setStartOffset(animation.getStartOffset() + i * animation.getDuration() / count);
            }
            getChildAt(i).startAnimation(animation);
        }
    }

    /**
     * Starts the animation on each shown cell at once.
     */
    public void hideRecyclerChildsWithAnim(int animationResId) {
        for (int i = 0; i < getChildCount(); i++) {
            // This only starts the animation and leaves the children's visibility as it was.
            getChildAt(i).startAnimation(AnimationUtils.loadAnimation(getContext(), animationResId));
        }
    }
}
