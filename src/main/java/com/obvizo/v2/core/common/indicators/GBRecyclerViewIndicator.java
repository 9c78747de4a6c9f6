/*
 * The base type of one cell in a recycler list. It carries the cell's data, layout width, ranking
 * and group, and a view type that defaults to a hash of the class name. Subclasses create the cell
 * view, prepare it once with the UI parameters built for the section, and fill it at each bind.
 * getUIParamsId is the key under which indicators share those parameters and cell views.
 */
package com.obvizo.v2.core.common.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.BaseUIParameters;

/**
 * Describes one cell of a {@link GBBaseRecyclerAdapter}: it holds the cell's data, creates the cell
 * view, sets it up once with the UI parameters of its section (initCell) and fills it with its data
 * at each bind (refreshCell).
 * <p>
 * The adapter shares one UI parameters object, and one kind of cell view, between the indicators of
 * a class that report the same {@link #getUIParamsId()}.
 */
public abstract class GBRecyclerViewIndicator<ViewType extends View, ObjectDataType, UIParametersType extends BaseUIParameters> {

    /**
     * The cell's data, given at construction; there is no setter.
     */
    private ObjectDataType mObjectData;
    /**
     * Defaults to the hash code of the class name, so every indicator of one class gets the same
     * view type.
     */
    private int mViewType;
    /** Part of the row width the cell takes, 1 being the whole row. */
    private float mViewWidth = 1f;
    /** Order of the indicator's block in the list, then its order inside the block. */
    private int mRankPositionList;
    /**
     * With mRankPositionList, this orders the indicators: first by block, then by place inside the
     * block.
     */
    private int mRankChildListPosition;
    /** Indicators of one group are replaced together when the group is added again. */
    private String mGroupId;

    public GBRecyclerViewIndicator() {
        // Computed from the runtime class, so a subclass gets its own default view type without
        // overriding anything.
        mViewType = getClass().getName().hashCode();
    }

    public GBRecyclerViewIndicator(ObjectDataType objectData) {
        // this() runs first so the default view type is set before the data is stored.
        this();
        mObjectData = objectData;
    }

    /**
     * Creates the cell view; parent is null when the cell is shown outside a list.
     */
    public abstract ViewType getViewCell(Context context, ViewGroup parent);

    /**
     * Sets up a new cell view with the UI parameters, once per view.
     */
    public abstract void initCell(GBRecyclerViewHolder<ViewType> holder, UIParametersType uiParameters);

    /**
     * Fills the cell with this indicator's data.
     *
     * @param position       index of the indicator in the adapter's list of indicators
     * @param columnPosition column of the cell in a grid, 0 in a single column
     */
    public abstract void refreshCell(GBRecyclerViewHolder<ViewType> holder, GBBaseRecyclerAdapter adapter, UIParametersType uiParameters, int position, int columnPosition);

    /**
     * Hook called by the adapter right after {@link #refreshCell}, for the cells that need a second
     * pass once filled; nothing to do by default.
     */
    public void onPostRefreshCell(GBRecyclerViewHolder<ViewType> holder, GBBaseRecyclerAdapter adapter, UIParametersType uiParameters, int position, int columnPosition) {
    }

    /**
     * Builds the UI parameters of the cell for the section.
     */
    public abstract UIParametersType getUIParameters(String sectionId);

    public ObjectDataType getObjectData() {
        return mObjectData;
    }

    /**
     * Key of the UI parameters (and of the kind of cell view) this indicator uses.
     */
    public String getUIParamsId() {
        // By default the key is the view type as text. For example, a view type of 12345 gives
        // "12345", so indicators share parameters exactly when they share a view type. Overriding
        // this changes which indicators share.
        return String.valueOf(getViewType());
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        // Changing the view type also changes the default getUIParamsId key, since that key is
        // derived from it.
        mViewType = viewType;
    }

    public float getViewWidth() {
        return mViewWidth;
    }

    public void setViewWidth(float viewWidth) {
        mViewWidth = viewWidth;
    }

    /**
     * @return false when the cell view must serve this indicator only
     */
    public boolean isViewAllowedReuse() {
        // The default of true lets the adapter give this cell a view that has already served other
        // indicators.
        return true;
    }

    public int getRankPositionList() {
        return mRankPositionList;
    }

    public void setRankPositionList(int rankPositionList) {
        mRankPositionList = rankPositionList;
    }

    public int getRankChildListPosition() {
        return mRankChildListPosition;
    }

    public void setRankChildListPosition(int rankChildListPosition) {
        mRankChildListPosition = rankChildListPosition;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Wraps a cell view made outside a list in a holder bound to this indicator.
     */
    public GBRecyclerViewHolder<ViewType> getRecycleViewHolder(ViewType view) {
        // The holder is made on the spot and bound to this indicator, so
        // getCurrentRecyclerViewIndicator returns this indicator for a cell shown outside a list.
        GBRecyclerViewHolder<ViewType> holder = new GBRecyclerViewHolder<>(view);
        holder.setCurrentRecyclerViewIndicator(this);
        return holder;
    }
}
