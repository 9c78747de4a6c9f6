/*
 * Keeps a rank-sorted list of indicators behind up to two header rows (the first cell and the
 * search view) and turns an adapter position into an indicator index by subtracting
 * getHeaderCount. View types are handed out lazily in getItemViewType and stored together with the
 * indicator that last asked for them; onCreateViewHolder uses that indicator to build the cell.
 * onBindViewHolder refreshes each cell from its indicator with UI parameters cached per indicator
 * class and UI parameters id. The layout manager from getLayoutManager drives span sizes and
 * column positions, and lifecycle-aware cell views are held weakly so that
 * callActivityLifecycleMethodListeners can reach them.
 */
package com.obvizo.v2.core.common.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.BaseUIParameters;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base adapter of the app's lists. Subclasses turn their data into a list of
 * {@link GBRecyclerViewIndicator} (addListData, then addGBListIndicators); each indicator creates
 * and fills its own cell. The configs may put a first cell (the space under the navbar) and a search
 * view before the indicators' cells.
 *
 * @param <T> type of the data given to addListData
 */
public abstract class GBBaseRecyclerAdapter<T> extends RecyclerView.Adapter<GBRecyclerViewHolder> {

    public enum GBRecyclerLayoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
    }

    public enum ActivityLifeCycleMethod {
        ONCREATE,
        ONSTART,
        ONRESUME,
        ONPAUSE,
        ONSTOP,
        ONDESTROY,
        ONSAVEINSTANCESTATE,
        ONLOWMEMORY
    }

    /**
     * Implemented by the cell views that follow the lifecycle of the screen (map views); the adapter
     * registers them when it creates them.
     */
    public interface OnActivityLifecycleMethod {
        void onActivityMethodCalled(ActivityLifeCycleMethod method, Bundle state);
    }

    public interface OnClickRecyclerAdapterViewListener {
        /**
         * @param listIndicatorPosition index of the indicator in the adapter's list of indicators,
         *                              -1 when the cell is no longer in the list
         */
        void onItemClick(View itemView, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition);
    }

    /**
     * Negative values cannot collide with indicator view types, which count up from 0.
     */
    private static final int VIEW_TYPE_FIRST_CELL = -1;
    private static final int VIEW_TYPE_SEARCH = -2;

    /** Blocks by rank, then by rank inside the block; the sort keeps the order of equal ranks. */
    private static final Comparator<GBRecyclerViewIndicator> RANK_ORDER = new Comparator<GBRecyclerViewIndicator>() {
        @Override
        public int compare(GBRecyclerViewIndicator a, GBRecyclerViewIndicator b) {
            // Orders first by the block rank, then by the rank inside the block; for example ranks
            // (1,5) sort before (2,0).
            if (a.getRankPositionList() != b.getRankPositionList()) {
                return Integer.compare(a.getRankPositionList(), b.getRankPositionList());
            }
            return Integer.compare(a.getRankChildListPosition(), b.getRankChildListPosition());
        }
    };

    protected Context mContext;
    protected GBBaseAdapterConfigs mAdapterConfigs;
    protected String mSectionId;

    /**
     * Holds only indicators; adapter positions are offset from it by getHeaderCount.
     */
    private final List<GBRecyclerViewIndicator> mListIndicators = new ArrayList<>();
    /** UI parameters by indicator class and UI parameters id, built once each. */
    private final Map<String, BaseUIParameters> mUIParameters = new HashMap<>();
    /** View type by indicator class and UI parameters id, or by indicator for the views not reused. */
    private final Map<Object, Integer> mViewTypes = new HashMap<>();
    /**
     * Maps each view type to the latest indicator that returned it, which onCreateViewHolder uses
     * to build the cell.
     */
    private final SparseArray<GBRecyclerViewIndicator> mViewTypeIndicators = new SparseArray<>();
    /**
     * The weak keys let a cell view that is no longer referenced drop out of the set on its own.
     */
    private final Set<OnActivityLifecycleMethod> mLifecycleListeners = Collections.newSetFromMap(new WeakHashMap<OnActivityLifecycleMethod, Boolean>());

    /**
     * Set by getLayoutManager; setStaggeredFullSpan does nothing until then or when it is not
     * staggered.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private OnClickRecyclerAdapterViewListener mOnClickRecyclerAdapterViewListener;
    private GBRecyclerViewHolder mFirstCellViewHolder;
    /**
     * True once the list has taken the current first-cell holder, so that a later creation makes a
     * new one.
     */
    private boolean mFirstCellViewHolderInList;
    private View mDefaultFirstCell;

    private final GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Headers and out-of-range positions map to no indicator and take the whole row.
            int columns = getGBColumnsCount();
            GBRecyclerViewIndicator indicator = getGBRecycleViewIndicator(position - getHeaderCount());
            if (indicator == null) {
                return columns;
            }
            // The width is a fraction of the row, rounded and kept between 1 and the column count;
            // with 3 columns, 0.5 gives 2, 0.1 gives 1 and 2.0 gives 3.
            return Math.max(1, Math.min(columns, Math.round(indicator.getViewWidth() * columns)));
        }
    };

    /**
     * Adapter of a list fragment: the first cell and the search view come from the fragment.
     */
    public GBBaseRecyclerAdapter(SearchMulticatListFragment fragment, String sectionId) {
        // getActivity may be null if the fragment is not attached, and the adapter would then hold
        // a null context.
        this(fragment.getActivity(), new GBBaseAdapterConfigs.Builder(fragment).build(), sectionId);
    }

    public GBBaseRecyclerAdapter(Context context, GBBaseAdapterConfigs adapterConfigs, String sectionId) {
        mContext = context;
        mAdapterConfigs = adapterConfigs;
        mSectionId = sectionId;
    }

    /**
     * Turns the data into indicators and hands them to {@link #addGBListIndicators}.
     */
    public abstract void addListData(List<T> listData, boolean cleanListBefore);

    public abstract int getGBColumnsCount();

    public abstract GBRecyclerLayoutManagerType getLayoutManagerType();

    /**
     * Adds indicators to the list, after removing all of them if cleanListBefore, else after
     * removing those of the groups the new indicators belong to. The list stays ordered by rank.
     */
    protected void addGBListIndicators(List<? extends GBRecyclerViewIndicator> listIndicators, boolean cleanListBefore) {
        if (cleanListBefore) {
            // Full replacement: groups are ignored.
            mListIndicators.clear();
        } else {
            // Only the groups present in the new batch are replaced; indicators with a null group
            // are never removed here.
            Set<String> groups = new HashSet<>();
            for (GBRecyclerViewIndicator indicator : listIndicators) {
                if (indicator.getGroupId() != null) {
                    groups.add(indicator.getGroupId());
                }
            }
            // For example, existing A(g1), B(g2), C(no group) plus new D(g1) leaves B, C and D.
            for (Iterator<GBRecyclerViewIndicator> it = mListIndicators.iterator(); it.hasNext(); ) {
                String group = it.next().getGroupId();
                if (group != null && groups.contains(group)) {
                    it.remove();
                }
            }
        }
        mListIndicators.addAll(listIndicators);
        // Collections.sort is stable, so indicators with equal ranks keep their insertion order.
        Collections.sort(mListIndicators, RANK_ORDER);
        // A full refresh, because the removals and the sort can move any position.
        notifyDataSetChanged();
    }

    /**
     * Removes every indicator.
     */
    public void resetContent() {
        mListIndicators.clear();
        notifyDataSetChanged();
    }

    /**
     * @return the number of indicators, the first cell and the search view left out
     */
    public int getGBItemsCount() {
        return mListIndicators.size();
    }

    /**
     * @return the indicator at this index of the list of indicators, null if there is none
     */
    public GBRecyclerViewIndicator getGBRecycleViewIndicator(int index) {
        // Returns null rather than throwing, which lets the span lookup treat header positions as
        // full-width.
        return (index >= 0 && index < mListIndicators.size()) ? mListIndicators.get(index) : null;
    }

    public GBBaseAdapterConfigs getAdapterConfigs() {
        return mAdapterConfigs;
    }

    public void setOnClickRecyclerAdapterViewListener(OnClickRecyclerAdapterViewListener listener) {
        mOnClickRecyclerAdapterViewListener = listener;
    }

    /**
     * The holder of the first cell, made on the first call, before the list lays it out.
     */
    public GBRecyclerViewHolder getGBFirstCellViewHolder() {
        // Lets the caller measure or use the first cell before the list exists; onCreateViewHolder
        // then hands out this same holder first.
        if (mFirstCellViewHolder == null) {
            mFirstCellViewHolder = createHeaderViewHolder(getFirstCellView());
        }
        return mFirstCellViewHolder;
    }

    /**
     * @param createNew true to make a new layout manager (for a new RecyclerView), false to get the
     *                  one in use
     */
    public RecyclerView.LayoutManager getLayoutManager(boolean createNew) {
        // A new manager replaces the kept one, and the span lookup is shared with it; later
        // layouts read getGBColumnsCount again.
        if (mLayoutManager == null || createNew) {
            final int orientation = mAdapterConfigs.getLayoutManagerOrientation();
            switch (getLayoutManagerType()) {
                case GRID_LAYOUT:
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, getGBColumnsCount(), orientation, false);
                    gridLayoutManager.setSpanSizeLookup(mSpanSizeLookup);
                    mLayoutManager = gridLayoutManager;
                    break;
                case STAGGERED_GRID_LAYOUT:
                    mLayoutManager = new StaggeredGridLayoutManager(getGBColumnsCount(), orientation);
                    break;
                default:
                    mLayoutManager = new LinearLayoutManager(mContext, orientation, false);
                    break;
            }
        }
        return mLayoutManager;
    }

    /**
     * Forwards a lifecycle call of the screen to the cell views that follow it.
     */
    public void callActivityLifecycleMethodListeners(ActivityLifeCycleMethod method, Bundle state) {
        // Iterates over a copy, so a listener may change the set, or a weak entry may vanish,
        // without breaking the loop.
        for (OnActivityLifecycleMethod listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onActivityMethodCalled(method, state);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mListIndicators.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first cell is checked before the search view, so if both configs name the same
        // position the first cell wins.
        if (mAdapterConfigs.isUseFirstCell() && position == mAdapterConfigs.getUseFirstCellPosition()) {
            return VIEW_TYPE_FIRST_CELL;
        }
        if (mAdapterConfigs.isSearchEnabled() && position == mAdapterConfigs.getSearchViewPosition()) {
            return VIEW_TYPE_SEARCH;
        }
        // Assumes the header positions come before the indicators; the index is the position minus
        // the header count.
        GBRecyclerViewIndicator indicator = mListIndicators.get(position - getHeaderCount());
        // Reusable views share one type per indicator class and UI parameters id; any other
        // indicator gets a type of its own, keyed by the indicator object.
        Object key = indicator.isViewAllowedReuse() ? getIndicatorKey(indicator) : indicator;
        Integer viewType = mViewTypes.get(key);
        if (viewType == null) {
            // New types are numbered in order of first use: 0, 1, 2 and so on.
            viewType = mViewTypes.size();
            mViewTypes.put(key, viewType);
        }
        // The latest indicator of a view type creates the next view of that type.
        mViewTypeIndicators.put(viewType, indicator);
        return viewType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public GBRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FIRST_CELL) {
            // The holder handed out before the list was laid out serves first.
            if (mFirstCellViewHolder == null || mFirstCellViewHolderInList) {
                mFirstCellViewHolder = createHeaderViewHolder(getFirstCellView());
            }
            mFirstCellViewHolderInList = true;
            return mFirstCellViewHolder;
        }
        if (viewType == VIEW_TYPE_SEARCH) {
            // Each call wraps the same search view in a new container, taking it out of any
            // previous one.
            return createHeaderViewHolder(mAdapterConfigs.getSearchView());
        }
        final GBRecyclerViewIndicator indicator = mViewTypeIndicators.get(viewType);
        View view = indicator.getViewCell(parent.getContext(), parent);
        // Default params are used when the cell sets none: full width, and height that wraps in a
        // vertical list or fills in a horizontal one.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    isVertical() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final GBRecyclerViewHolder holder = new GBRecyclerViewHolder(view);
        // initCell runs once per holder, while refreshCell runs on every bind.
        indicator.initCell(holder, getUIParameters(indicator));
        // Lifecycle-aware cell views are registered only once, when their holder is made.
        if (view instanceof OnActivityLifecycleMethod) {
            mLifecycleListeners.add((OnActivityLifecycleMethod) view);
        }
        // Indicators that handle their clicks themselves set their own listener in refreshCell.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCellClick(holder, v);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(GBRecyclerViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        // Header rows have no indicator, so nothing is refreshed for them; they are only sized and
        // spanned.
        if (viewType == VIEW_TYPE_FIRST_CELL || viewType == VIEW_TYPE_SEARCH) {
            if (viewType == VIEW_TYPE_FIRST_CELL && isVertical()) {
                // The holder's view is a HeaderContainer, and child 0 is the first-cell content,
                // whose height is set on each bind.
                View firstCell = ((ViewGroup) holder.itemView).getChildAt(0);
                ViewGroup.LayoutParams params = firstCell.getLayoutParams();
                params.height = getFirstCellHeight();
                firstCell.setLayoutParams(params);
            }
            setStaggeredFullSpan(holder.itemView, true);
            return;
        }
        final int index = position - getHeaderCount();
        GBRecyclerViewIndicator indicator = mListIndicators.get(index);
        holder.setCurrentRecyclerViewIndicator(indicator);
        // A width of 1 or more spans every column in a staggered grid; smaller widths take one
        // column.
        setStaggeredFullSpan(holder.itemView, indicator.getViewWidth() >= 1f);

        BaseUIParameters uiParameters = getUIParameters(indicator);
        // The column is computed with the adapter position, not the index, because the span lookup
        // counts the headers.
        final int columnPosition = getColumnPosition(position, index);
        indicator.refreshCell(holder, this, uiParameters, index, columnPosition);
        indicator.onPostRefreshCell(holder, this, uiParameters, index, columnPosition);
    }

    /**
     * The custom height, else that of the navbar and of the bands under it, which cover the top of
     * the list (none where the list begins under a transparent navbar).
     */
    private int getFirstCellHeight() {
        // Any value of 0 or more wins; a negative value means that no custom height is set.
        if (mAdapterConfigs.getCustomFirstCellHeight() >= 0) {
            return mAdapterConfigs.getCustomFirstCellHeight();
        }
        // Under a transparent navbar the list starts at the very top, so the first cell takes no
        // height.
        if (Utils.shouldFirstcellTopWithTransparency(mSectionId)) {
            return 0;
        }
        // The refresh layout's top offset depends on the category template of the section, or on
        // NONE when the section has no categories.
        int height = SwipeRefreshLayout.getTopOffset(mContext, Settings.getGbsettingsSectionsHasCategories(mSectionId)
                ? Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId) : SettingsConstants.CategoryTemplate.NONE);
        // The sorting tabs add their height only when more than one sorting target is enabled.
        if (Settings.getGbsettingsSectionsSortingTargetsEnabled(mSectionId).size() > 1) {
            height += mContext.getResources().getDimensionPixelSize(R.dimen.sorting_tab_height);
        }
        return height;
    }

    private int getHeaderCount() {
        return (mAdapterConfigs.isUseFirstCell() ? 1 : 0) + (mAdapterConfigs.isSearchEnabled() ? 1 : 0);
    }

    private boolean isVertical() {
        return mAdapterConfigs.getLayoutManagerOrientation() == RecyclerView.VERTICAL;
    }

    private static String getIndicatorKey(GBRecyclerViewIndicator indicator) {
        // The class name and the UI parameters id together form the key of both the view type and
        // the UI parameters cache.
        return indicator.getClass().getName() + ':' + indicator.getUIParamsId();
    }

    private BaseUIParameters getUIParameters(GBRecyclerViewIndicator indicator) {
        final String key = getIndicatorKey(indicator);
        BaseUIParameters uiParameters = mUIParameters.get(key);
        if (uiParameters == null) {
            // Built on first use and then shared by every cell with the same key; the section id
            // is the adapter's own.
            uiParameters = indicator.getUIParameters(mSectionId);
            mUIParameters.put(key, uiParameters);
        }
        return uiParameters;
    }

    private int getColumnPosition(int adapterPosition, int index) {
        switch (getLayoutManagerType()) {
            case GRID_LAYOUT:
                // For a grid, the span lookup gives the first column the cell occupies, given the
                // spans of the cells before it.
                return mSpanSizeLookup.getSpanIndex(adapterPosition, getGBColumnsCount());
            case STAGGERED_GRID_LAYOUT:
                // For a staggered grid the column is taken as the index modulo the column count;
                // for example, index 5 with 2 columns gives 1.
                return index % getGBColumnsCount();
            default:
                return 0;
        }
    }

    private void setStaggeredFullSpan(View itemView, boolean fullSpan) {
        if (!(mLayoutManager instanceof StaggeredGridLayoutManager)) {
            return;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Nothing is changed when the flag already matches, which avoids setting the layout params
        // again on every bind.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) params).isFullSpan() == fullSpan) {
            return;
        }
        // Params of another kind are wrapped in staggered params, keeping their width and height.
        StaggeredGridLayoutManager.LayoutParams staggeredParams = params instanceof StaggeredGridLayoutManager.LayoutParams
                ? (StaggeredGridLayoutManager.LayoutParams) params
                : new StaggeredGridLayoutManager.LayoutParams(params);
        staggeredParams.setFullSpan(fullSpan);
        itemView.setLayoutParams(staggeredParams);
    }

    private View getFirstCellView() {
        // A first cell given by the configs takes precedence over the blank default.
        if (mAdapterConfigs.getFirstCell() != null) {
            return mAdapterConfigs.getFirstCell();
        }
        // The blank default view is made once and then moved between holders like a given first
        // cell.
        if (mDefaultFirstCell == null) {
            mDefaultFirstCell = new View(mContext);
        }
        return mDefaultFirstCell;
    }

    /**
     * The first cell and the search view are single views: each new holder takes the view into its
     * own container.
     */
    private GBRecyclerViewHolder createHeaderViewHolder(View content) {
        FrameLayout container = new HeaderContainer(content.getContext());
        container.setLayoutParams(isVertical()
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A view can have only one parent, so the content is detached from its previous container
        // first.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        container.addView(content);
        return new GBRecyclerViewHolder<>(container);
    }

    /**
     * Holds the first cell or the search view, whose owner may give them layout params of another
     * kind of parent.
     */
    private static class HeaderContainer extends FrameLayout {

        HeaderContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The owner may have given the content layout params of another kind; they are
            // converted to FrameLayout params before measuring.
            View content = getChildAt(0);
            if (content != null && !checkLayoutParams(content.getLayoutParams())) {
                content.setLayoutParams(generateLayoutParams(content.getLayoutParams()));
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void onCellClick(GBRecyclerViewHolder holder, View view) {
        if (mOnClickRecyclerAdapterViewListener != null) {
            final int position = holder.getAdapterPosition();
            // A holder no longer in the list reports -1; otherwise the header count is subtracted
            // to give the indicator index.
            final int index = position == RecyclerView.NO_POSITION ? -1 : position - getHeaderCount();
            // The indicator comes from the holder's last bind, not from the list, so it stays
            // available even when the index is -1.
            mOnClickRecyclerAdapterViewListener.onItemClick(view, holder.getCurrentRecyclerViewIndicator(), index);
        }
    }
}
