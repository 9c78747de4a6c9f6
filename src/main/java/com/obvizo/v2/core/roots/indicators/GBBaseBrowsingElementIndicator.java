/*
 * Base for recycler row indicators that each wrap one browsing element item. UI parameters are
 * chosen by the browsing mode fixed at construction, not by section id, and the parameter id is
 * extended with the item's location. Each bound view sends its clicks to this indicator, which
 * passes the item to the registered listener. getStaticView builds a cell outside any recycler and
 * keeps it, so refreshStaticView can rebind it later.
 */
package com.obvizo.v2.core.roots.indicators;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

public abstract class GBBaseBrowsingElementIndicator<ViewType extends View, ObjectDataType extends GBBaseBrowsingElementItem, UIParametersType extends GBBaseBrowsingElementIndicator.AbsBrowsingIndicatorUIParameters> extends GBRecyclerViewIndicator<ViewType, ObjectDataType, UIParametersType> implements View.OnClickListener {

    private ObjectDataType objectData;

    private BrowsingSettings.GBBrowsingModeType gbBrowsingModeType;
    private boolean isClickable;

    private boolean isSelectedItem;
    private boolean isTheLastInTheGroup;

    /**
     * Set only by getStaticView; until then refreshStaticView does nothing.
     */
    private ViewType mViewNonRecycable;


    public static abstract class AbsBrowsingIndicatorUIParameters extends CommonListCellBaseUIParameters {

    }


    public GBBaseBrowsingElementIndicator(ObjectDataType objectData, BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        super();

        this.objectData = objectData;
        this.gbBrowsingModeType = gbBrowsingModeType;

        // New indicators are clickable by default, so clicks reach the listener as soon as one is
        // set.
        this.isClickable = true;
    }

    @Override
    public ObjectDataType getObjectData() {
        return this.objectData;
    }


    public ViewType getStaticView(Context context) {
        // Each call builds and keeps a new view with no parent, replacing any earlier static view.
        this.mViewNonRecycable = getViewCell(context, null);
        initCell(getRecycleViewHolder(this.mViewNonRecycable), getUIParameters(gbBrowsingModeType));
        return mViewNonRecycable;
    }

    public void refreshStaticView(Context context) {
        if (mViewNonRecycable != null) {
            // Rebinds with a null adapter and with position and column 0, so an overriding
            // refreshCell must cope with a null adapter.
            refreshCell(getRecycleViewHolder(this.mViewNonRecycable), null,  getUIParameters(gbBrowsingModeType), 0, 0);
        }
    }

    public abstract UIParametersType getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType);

    @Override
    public UIParametersType getUIParameters(String sectionId) {
        // sectionId is ignored; the parameters depend only on the browsing mode.
        return getUIParameters(gbBrowsingModeType);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder<ViewType> viewHolder, GBBaseRecyclerAdapter adapter, UIParametersType uiParameters, int position, int columnPosition) {
        // Setting the listener on each bind makes a recycled view send its clicks to the indicator
        // now bound to it. An override that skips this call leaves the view without the listener.
        viewHolder.getView().setOnClickListener(this);
    }

    @Override
    public String getUIParamsId() {
        return super.getUIParamsId() + getObjectData().getBrowsingElementLocation();
    }

    /**
     * Null until set, and clicks are ignored while it is null.
     */
    protected OnElementIndicatorClickListener onElementIndicatorClickListener;

    public static interface OnElementIndicatorClickListener {
        public void onClick(GBBaseBrowsingElementItem gbBaseBrowsingElementItem);
    }

    @Override
    public void onClick(View v) {
        if (onElementIndicatorClickListener != null && isClickable()) {
            onElementIndicatorClickListener.onClick(getObjectData());
        }
    }

    public void setSelectedElement(boolean isSelected){
        // Only the flag is stored; no view is refreshed here.
        this.isSelectedItem = isSelected;
    }

    public boolean isSelectedItem() {
        return isSelectedItem;
    }

    public void setTheLastInTheGroup(boolean isTheLastInTheGroup) {
        this.isTheLastInTheGroup = isTheLastInTheGroup;
    }

    public boolean isTheLastInTheGroup() {
        return isTheLastInTheGroup;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setOnElementIndicatorClickListener(OnElementIndicatorClickListener onElementIndicatorClickListener) {
        this.onElementIndicatorClickListener = onElementIndicatorClickListener;
    }
}
