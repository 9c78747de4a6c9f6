/*
 * Lays a horizontal list under two spinners and turns gestures and scrolling into refresh and
 * load-more requests. onInterceptTouchEvent watches each gesture and takes over a rightward drag
 * that starts with the list at its left end. onTouchEvent then slides the list by half the
 * finger's travel and asks for a refresh if it is released far enough. checkLoadMore runs on every
 * scroll change in the window and after each finger lift, and asks for more items once the list
 * cannot scroll further right. The refreshing and loading flags stay set until the caller clears
 * them, and while either is set no new request is made.
 */
package com.obvizo.v2.core.common.views.swiperefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvizo.v2.data.SettingsConstants;

/**
 * Wraps a horizontal list: pulling it right from its first page asks for a refresh, reaching its
 * last page asks for the next items (while load more is enabled). A spinner shows at the left
 * edge while refreshing and at the right edge while loading more.
 */
public class HorizontalSwipeRefreshLayout extends FrameLayout {

    public interface Callbacks {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Both spinners are added in the constructor and skipped by getTarget, so the list is
     * whichever other child comes first.
     */
    private final ProgressBar mRefreshProgress;
    private final ProgressBar mLoadMoreProgress;
    private final int mTouchSlop;
    /**
     * A release counts as a refresh once the list has moved this far, which takes twice this much
     * finger travel.
     */
    private final int mTriggerDistance;
    private Callbacks mCallbacks;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadMoreEnabled;
    /**
     * Set once the current gesture has been taken as a pull; from then on onTouchEvent gets its
     * events instead of the list.
     */
    private boolean mDragging;
    /**
     * Where the current gesture went down, measured against by each later move.
     */
    private float mStartX;
    private float mStartY;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadMore();
        }
    };

    public HorizontalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp in pixels; at density 2 this is 128px, so the finger must travel 256px right before
        // a release triggers a refresh.
        mTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        mRefreshProgress = addProgress(context, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLoadMoreProgress = addProgress(context, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    private ProgressBar addProgress(Context context, int gravity) {
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        // Later children, such as the list, draw over the spinners until showProgress brings one
        // to the front.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return progress;
    }

    public void initUI(String sectionId, SettingsConstants.CategoryTemplate categoryTemplate, int pullToRefreshColor, int loadMoreColor) {
        mRefreshProgress.setIndeterminateTintList(ColorStateList.valueOf(pullToRefreshColor));
        mLoadMoreProgress.setIndeterminateTintList(ColorStateList.valueOf(loadMoreColor));
        // The spinners sit in the part of the list below the navbar and the category band.
        int top = SwipeRefreshLayout.getTopOffset(getContext(), categoryTemplate);
        ((LayoutParams) mRefreshProgress.getLayoutParams()).topMargin = top;
        ((LayoutParams) mLoadMoreProgress.getLayoutParams()).topMargin = top;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Only shows or hides the spinner. onTouchEvent sets this to true before calling onRefresh, so
     * the caller must clear it before another pull can start.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        showProgress(mRefreshProgress, refreshing);
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * checkLoadMore sets this to true before calling onLoadMore, so the caller must clear it
     * before more items can be asked for.
     */
    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
        showProgress(mLoadMoreProgress, loadingMore);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    private void showProgress(ProgressBar progress, boolean show) {
        progress.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // Moves the spinner to the end of the child order so it draws above the list;
            // getTarget still finds the list because it skips the spinners in any order.
            progress.bringToFront();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // A new gesture starts untaken, so the list keeps getting taps and scrolls until a
                // move qualifies.
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mStartX;
                View target = getTarget();
                // A move is taken only when callbacks are set, no refresh is running and the list
                // is at its left end. It must also go right past the touch slop and further
                // sideways than up or down. With a 16px slop, 20px right and 5px down is taken;
                // 20px right and 30px down is not.
                if (!mRefreshing && mCallbacks != null && target != null && dx > mTouchSlop
                        && dx > Math.abs(ev.getY() - mStartY) && !target.canScrollHorizontally(-1)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true steals the gesture: the list gets a cancel and the rest of the events go
        // to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pull in progress, these are events no child took, so they get the default
        // handling.
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        View target = getTarget();
        // Half the rightward distance since the gesture went down, and never negative; a finger
        // 300px right of its start gives a pull of 150.
        float pull = Math.max(0, ev.getX() - mStartX) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The list follows the pull up to twice the trigger distance; with a 128px trigger
                // it stops at 256px however far the finger goes.
                target.setTranslationX(Math.min(pull, mTriggerDistance * 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The list always slides back, whether or not the pull triggers, and a cancel
                // never triggers a refresh.
                target.animate().translationX(0).start();
                // The callbacks and the list were non-null when the drag began. With a 128px
                // trigger, a release at a pull of 150 refreshes and one at 100 does not.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= mTriggerDistance) {
                    setRefreshing(true);
                    mCallbacks.onRefresh();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Runs after the children have had the lift, so a list already at its right end asks for
        // more on a new touch even when nothing scrolls.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            checkLoadMore();
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scroll changes anywhere in the window reach checkLoadMore, not only those of this list;
        // the flags stop the extra calls from sending more than one request.
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * A list too short to scroll also counts as being at its end.
     */
    private void checkLoadMore() {
        View target = getTarget();
        if (mLoadMoreEnabled && !mLoadingMore && !mRefreshing && mCallbacks != null && target != null
                && !target.canScrollHorizontally(1)) {
            setLoadingMore(true);
            mCallbacks.onLoadMore();
        }
    }

    /**
     * The first child that is not a spinner, or null while the spinners are the only children.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshProgress && child != mLoadMoreProgress) {
                return child;
            }
        }
        return null;
    }
}
