/*
 * Extends the support library's pull-to-refresh layout with a load-more request and a header
 * check. The parent handles the downward pull and its spinner, and it calls the listener set by
 * setCallbacks. canChildScrollUp is where this class blocks that pull. checkLoadMore runs on each
 * scroll change in the window and after each finger lift, and asks for the next page once the list
 * cannot scroll further down. The loading flag is set before the request and blocks further
 * requests until the caller clears it with setLoadingMore(false), which also removes the loading
 * text.
 */
package com.obvizo.v2.core.common.views.swiperefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Wraps a vertical list: pulling it down from its top asks for a refresh, reaching its end asks
 * for the next page (while load more is enabled), with a loading text drawn at the bottom.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface Callbacks {
        void onRefresh();

        void onLoadMore();
    }

    /** Lists with a header of their own: the pull only starts while the header shows. */
    public interface HeaderListener {
        boolean isHeaderVisible();
    }

    /**
     * Skipped by getTarget, so the list is the first other child.
     */
    private final View mCircleView;
    private final Paint mLoadMorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Callbacks mCallbacks;
    private HeaderListener mHeaderListener;
    /**
     * When off, canChildScrollUp tells the parent the list can always scroll up, so a pull never
     * starts.
     */
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadMore();
        }
    };

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner view is the only child the parent class adds.
        mCircleView = getChildAt(0);
        mLoadMorePaint.setTextAlign(Paint.Align.CENTER);
        mLoadMorePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * @param categoryTemplate the category band shown under the navbar, which the spinner starts
     *                         below
     */
    public void initUI(String sectionId, SettingsConstants.CategoryTemplate categoryTemplate, int pullToRefreshColor, int loadMoreTextColor) {
        setColorSchemeColors(pullToRefreshColor);
        mLoadMorePaint.setColor(loadMoreTextColor);
        int top = getTopOffset(getContext(), categoryTemplate);
        // The spinner starts one diameter above the bottom of the bars, hidden under them, and
        // rests one diameter below it; with bars 150px high and an 80px spinner, it moves from 70
        // to 230.
        setProgressViewOffset(false, top - getProgressCircleDiameter(), top + getProgressCircleDiameter());
    }

    /** Height of the navbar and of the category band, which cover the top of the lists. */
    public static int getTopOffset(Context context, SettingsConstants.CategoryTemplate categoryTemplate) {
        // Every template has the navbar. CIRCLEBAND, PAGER and DROPDOWN add the height of their
        // band, and any other value, null included, adds nothing; a 56px navbar with a 90px pager
        // gives 146.
        int top = context.getResources().getDimensionPixelSize(R.dimen.navbar_height);
        if (categoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND) {
            top += context.getResources().getDimensionPixelSize(R.dimen.circleband_height);
        } else if (categoryTemplate == SettingsConstants.CategoryTemplate.PAGER) {
            top += context.getResources().getDimensionPixelSize(R.dimen.category_pager_height);
        } else if (categoryTemplate == SettingsConstants.CategoryTemplate.DROPDOWN) {
            top += context.getResources().getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
        }
        return top;
    }

    public void setCallbacks(final Callbacks callbacks) {
        mCallbacks = callbacks;
        // The parent calls this listener when a pull passes its trigger, and it forwards to the
        // same callbacks that checkLoadMore uses.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                callbacks.onRefresh();
            }
        });
    }

    public void setHeaderListener(HeaderListener headerListener) {
        mHeaderListener = headerListener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Invalidates so that dispatchDraw adds or removes the loading text at once.
     */
    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
        invalidate();
    }

    @Override
    public boolean canChildScrollUp() {
        // Returning true tells the parent the list is not at its top, which blocks the pull. That
        // happens when refresh is off or when a header listener reports its header hidden;
        // otherwise the parent's own check of the list decides.
        return !mRefreshEnabled || (mHeaderListener != null && !mHeaderListener.isHeaderVisible()) || super.canChildScrollUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Runs after the children have had the lift, so a list already at its end asks for the
        // next page on a new touch even when nothing scrolls.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            checkLoadMore();
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the text sits over the list.
        super.dispatchDraw(canvas);
        if (mLoadingMore) {
            // Centred, with its baseline one text size above the bottom padding; 14sp at a scale
            // of 2 is 28px, so in a 1000px view with no padding the baseline is at 972.
            canvas.drawText(Languages.getPullToRefreshLoading(), getWidth() / 2f,
                    getHeight() - getPaddingBottom() - mLoadMorePaint.getTextSize(), mLoadMorePaint);
        }
    }

    private void checkLoadMore() {
        View target = getTarget();
        // No page is asked for during a refresh, and a list too short to scroll counts as being at
        // its end.
        if (mLoadMoreEnabled && !mLoadingMore && !isRefreshing() && mCallbacks != null && target != null
                && !target.canScrollVertically(1)) {
            setLoadingMore(true);
            mCallbacks.onLoadMore();
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mCircleView) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
