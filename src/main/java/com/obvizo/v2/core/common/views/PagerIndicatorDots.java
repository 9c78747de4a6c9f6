/*
 * Draws a row of dots that follows the position of a RecyclerView using a LinearLayoutManager.
 * setRecyclerView attaches a scroll listener and an adapter data observer. Scrolling selects the
 * dot of the first visible item. An adapter change rebuilds the row from the item count and then
 * reselects. setupDotsColors loads and tints the on and off drawables and rebuilds the row, while
 * selectOnDotPageSelected swaps the drawables of the old and new dot; the row stays empty unless
 * the adapter has more than one item.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;

public class PagerIndicatorDots extends FrameLayout
{
    private static final String TAG = PagerIndicatorDots.class.getSimpleName();

    /**
     * DESIGN_CLASSIC loads the same resource for on and off, so only the tint colors tell them
     * apart, while DESIGN_EMPTY_FULL loads separate on and off resources.
     */
    public static enum IndicatorDotDesignType {DESIGN_CLASSIC, DESIGN_EMPTY_FULL}


    private Drawable mOnPagerDrawable;
    private Drawable mOffPagerDrawable;
    private int mDotsSize;
    /**
     * Index of the dot showing the on drawable, or -1 when none does; every rebuild of the row
     * resets it to -1.
     */
    private int mCurrentDotSelectionPosition;
    private LinearLayout mLinearDotsContainer;
    private IndicatorDotDesignType mIndicatorDotDesignType;

    private RecyclerView.AdapterDataObserver mAdapterDataObserver;
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Set only when setRecyclerView got a RecyclerView that already had an adapter; while null,
     * getTotalItems returns 0 and getFirstVisibleItemPosition returns -1.
     */
    private RecyclerView mRecyclerView;


    public PagerIndicatorDots(Context context)
    {
        super(context);
        initUI(context);
    }

    public PagerIndicatorDots(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUI(context);
    }

    public PagerIndicatorDots(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.pager_indicator_dots_layout, this, true);

        mDotsSize = getResources().getDimensionPixelSize(R.dimen.pager_dot_indicator_size);
        mLinearDotsContainer = (LinearLayout) findViewById(R.id.linearPagerIndicatorDotsContainer);

        mCurrentDotSelectionPosition = -1;
        // Color -1 is opaque white, so the MULTIPLY filter leaves the drawables unchanged; no
        // RecyclerView is attached yet, so the rebuild this triggers counts 0 items and adds no
        // dots.
        setupDotsColors(IndicatorDotDesignType.DESIGN_CLASSIC, -1, -1);


        mAdapterDataObserver = new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                super.onChanged();
                // Only the whole-data-set callback is overridden; it rebuilds the row for the
                // adapter's new item count and reselects.
                updateUIDotsContainer();
            }

        };
        mOnScrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step; selectOnDotPageSelected does nothing when the
                // position equals the current selection.
                selectOnDotPageSelected(getFirstVisibleItemPosition());
            }
        };
    }


    /**
     * Returns the adapter's item count, or 0 with an error log when no RecyclerView or adapter is
     * attached.
     */
    private int getTotalItems()
    {
        int totalItems = 0;

        if (mRecyclerView != null && mRecyclerView.getAdapter() != null)
        {
            totalItems = mRecyclerView.getAdapter().getItemCount();
        }
        else
        {
            GBLog.e(TAG, "Trying to get the total items but the RecyclerView is null!");
        }

        return totalItems;
    }


    /**
     * Mid-swipe, when no item is fully visible, the current dot is kept: with dot 3 selected and a
     * swipe back showing parts of items 2 and 3, 3 stays selected instead of jumping to 2.
     */
    private int getFirstVisibleItemPosition()
    {
        int position = -1;

        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null &&
            mRecyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager )
        {
            // When no item is completely visible, keep the current selection
            // if it is different from the default value (-1)

            if( ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == -1 &&
                mCurrentDotSelectionPosition > -1 )
            {
                position = mCurrentDotSelectionPosition;
            }
            else
            {
                position = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        }

        return position;
    }


    public void removeRecyclerView()
    {
        if (mRecyclerView != null)
        {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);

            // The adapter may be missing or the observer not registered
            try
            {
                mRecyclerView.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
            }
            catch (Exception ex) { }

            mRecyclerView = null;
        }
    }

    /**
     * The previous RecyclerView's scroll listener is removed first. A RecyclerView without an
     * adapter counts as none. Colors are applied last because setupDotsColors also rebuilds the
     * row, which needs mRecyclerView already set to count items.
     */
    public void setRecyclerView(RecyclerView recyclerView, IndicatorDotDesignType indicatorDotDesignType, int onPageColor, int offPageColor)
    {
        if (mRecyclerView != null)
        {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }

        if (recyclerView != null && recyclerView.getAdapter() != null)
        {
            mRecyclerView = recyclerView;
            mRecyclerView.addOnScrollListener(mOnScrollListener);

            // The observer may already be registered on this adapter
            try
            {
                // registerAdapterDataObserver throws IllegalStateException for an observer already
                // registered, so unregistering first lets the registration below succeed; if it
                // was not registered, the unregister throws instead and that is ignored.
                mRecyclerView.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
            }
            catch (IllegalStateException ex) { }

            mRecyclerView.getAdapter().registerAdapterDataObserver(mAdapterDataObserver);
        }
        else
        {
            mRecyclerView = null;
        }

        setupDotsColors(indicatorDotDesignType, onPageColor, offPageColor);
    }

    /**
     * Does nothing when the row has no dots, as with 0 or 1 items. A position past the end is
     * clamped, so with 4 dots, position 6 becomes 3. A position of -1 only turns the current dot
     * off.
     */
    public void selectOnDotPageSelected(int pagePosition)
    {
        if (mLinearDotsContainer.getChildCount() > 0)
        {
			// in case the pagePosition is bigger than the number of dots, adapt it dynamically
            if (pagePosition >= mLinearDotsContainer.getChildCount())
            {
                pagePosition = mLinearDotsContainer.getChildCount() - 1;
            }

            if (pagePosition != mCurrentDotSelectionPosition)
            {
                if (mCurrentDotSelectionPosition > -1)
                {
                    ImageView dotSelection = (ImageView) mLinearDotsContainer.getChildAt(mCurrentDotSelectionPosition);

                    if(dotSelection != null)
                    {
                        dotSelection.setImageDrawable(mOffPagerDrawable);
                    }
                }

                if (pagePosition > -1)
                {
                    ImageView dotSelection = (ImageView) mLinearDotsContainer.getChildAt(pagePosition);

                    if(dotSelection != null)
                    {
                        dotSelection.setImageDrawable(mOnPagerDrawable);
                        dotSelection.findFocus();
                    }
                }

                mCurrentDotSelectionPosition = pagePosition;
            }
        }
    }

    /**
     * Drawables are reloaded only when the design type differs from the last one; the first call
     * always loads because the stored type starts null. The MULTIPLY tint is reapplied on every
     * call, scaling the drawable's colors by the given color.
     */
    private void setupDotsColors(IndicatorDotDesignType indicatorDotDesignType, int onPagerColor, int offPagerColor)
    {
        if (indicatorDotDesignType != mIndicatorDotDesignType)
        {
            mIndicatorDotDesignType = indicatorDotDesignType;

            // Set the ON and OFF drawables
            switch(indicatorDotDesignType)
            {
                case DESIGN_CLASSIC:
                    mOnPagerDrawable = getResources().getDrawable(R.drawable.pager_classic_dot);
                    mOffPagerDrawable = getResources().getDrawable(R.drawable.pager_classic_dot);
                    break;
                case DESIGN_EMPTY_FULL:
                    mOnPagerDrawable = getResources().getDrawable(R.drawable.pager_on_dot);
                    mOffPagerDrawable = getResources().getDrawable(R.drawable.pager_off_dot);
                    break;

                default:
                    break;
            }
        }

        mOnPagerDrawable.setColorFilter(onPagerColor, PorterDuff.Mode.MULTIPLY);
        mOffPagerDrawable.setColorFilter(offPagerColor, PorterDuff.Mode.MULTIPLY);

        updateUIDotsContainer();
    }

    /**
     * Rebuilding resets the selection to -1, so it is reapplied afterwards and the chosen dot is
     * always repainted.
     */
    private void updateUIDotsContainer()
    {
        setupDotsContainer(getTotalItems());

        selectOnDotPageSelected(getFirstVisibleItemPosition());
    }

    /**
     * Takes effect only at the next rebuild; existing dots keep their size.
     */
    public void setDotsSize(int dotsSize)
    {
        mDotsSize = dotsSize;
    }

    /**
     * All dots share the one off drawable instance.
     */
    private void setupDotsContainer(int numTotalDots)
    {
        final int dotSize   = mDotsSize;
        final int dotMargin = getResources().getDimensionPixelSize(R.dimen.pager_dot_indicator_margin);

        mLinearDotsContainer.removeAllViews();

        if(numTotalDots > 1)
        {
            for(int i = 0; i < numTotalDots; i++)
            {
                ImageView ivDot = new ImageView(getContext());
                // The dot is added before its layout params are read because addView gives it
                // default LinearLayout.LayoutParams; before that getLayoutParams would return
                // null.
                mLinearDotsContainer.addView(ivDot);

                ivDot.setImageDrawable(mOffPagerDrawable);
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)ivDot.getLayoutParams();
                lParams.height = dotSize;
                lParams.width  = dotSize;
                lParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);

                ivDot.setLayoutParams(lParams);
            }

            mLinearDotsContainer.invalidate();
        }

        // Reset even when no dots were added, so the next selection is always treated as a change.
        mCurrentDotSelectionPosition = -1;
    }
}
