/*
 * Renders a swipe-menu shortcut row: one cell whose container holds a child view for each
 * displayable link of the element. initCell passes the parameters, the element and the click
 * listener to SwipeMenuEShortcutView, so clicks are handled by the shortcut children and not by
 * the cell. refreshCell sets alignment and colours by location, then rebuilds the container's
 * children from the element's link list on every bind. getUIParameters builds
 * SwipeShortcutUIParams from the element itself, plus the mode and location.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEShortcutView;

public class SwipeBrowsingEShortcutsIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuEShortcutView, SwipeBrowsingElementShortcuts, SwipeMenuEShortcutView.SwipeShortcutUIParams> {

    //region Constructors
    /*================================================================================
    **	Constructors
    ================================================================================*/

    public SwipeBrowsingEShortcutsIndicator(SwipeBrowsingElementShortcuts data) {
        super(data, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }
    //endregion

    //region ViewType management method
    /*================================================================================
    **	ViewType management method
    ================================================================================*/

    @Override
    public SwipeMenuEShortcutView getViewCell(Context context, ViewGroup parent) {
        return new SwipeMenuEShortcutView(context);
    }
    //endregion

    //region GBRecyclerViewHolder<T> callback methods
    /*================================================================================
    **	GBRecyclerViewHolder<T> callback methods
    ================================================================================*/

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuEShortcutView> holder, SwipeMenuEShortcutView.SwipeShortcutUIParams uiParameters) {
        // The indicator's listener is given to the view here and again to each child added in
        // refreshCell. The cell itself is made non-clickable so that only the shortcuts react to
        // taps.
        holder.getView().initUI(uiParameters, getObjectData(), onElementIndicatorClickListener);
        setClickable(false);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuEShortcutView> holder, GBBaseRecyclerAdapter adapter, SwipeMenuEShortcutView.SwipeShortcutUIParams uiParameters, int realSectionPosition, int realPosition) {
        super.refreshCell(holder, adapter, uiParameters, realSectionPosition, realPosition);

        // Counts only the links actually added, so each child receives its position among the
        // visible shortcuts. For links [valid, invalid, valid], the two children get indexes 0 and
        // 1.
        int itemAdded = 0;
        switch (getObjectData().getBrowsingElementLocation()) {

            case HEADER:
                holder.getView().getViewShortcutsContainer().setGravity(uiParameters.mHeaderHorizontalAlignGravity);
                holder.getView().setBackgroundColor(uiParameters.mHeaderBackgroundcolor);
                break;

            case FOOTER:
                holder.getView().getViewShortcutsContainer().setGravity(uiParameters.mFooterHorizontalAlignGravity);
                holder.getView().setBackgroundColor(uiParameters.mFooterBackgroundcolor);
                break;

            // BODY and any unrecognised location share this branch. Only here is a minimum height
            // applied, and the background is cleared to transparent.
            case BODY:
            default:
                holder.getView().getViewShortcutsContainer().setGravity(uiParameters.mBodyHorizontalAlignGravity);
                holder.getView().setMinimumHeight(uiParameters.mBodyCellheight);
                holder.getView().setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // The holder's view is reused across binds, so the old shortcut children must be removed
        // first. Without this, each refresh would append a further copy of every link.
        holder.getView().getViewShortcutsContainer().removeAllViews();
        for (int i = 0; i < getObjectData().getListLinks().size(); i++) {
            GBBaseBrowsingElementShortcuts.ElementShortcutLink link = getObjectData().getListLinks().get(i);

            // Links that report themselves not valid to display are skipped and do not advance
            // itemAdded.
            if (link.isValidToDisplay() == false) {
                continue;
            }

            // The last-item flag compares the raw list index with the final index of the full
            // list. It is therefore true only when the link at the list's final position is the
            // one being added.
            holder.getView().addShortcutChild(uiParameters, link, onElementIndicatorClickListener, getObjectData().getBrowsingElementLocation(), itemAdded, i == (getObjectData().getListLinks().size() - 1));

            itemAdded++;
        }
    }
    //endregion

    //region Generics required methods
    /*================================================================================
    **	Generics required methods
    ================================================================================*/

    @Override
    public SwipeMenuEShortcutView.SwipeShortcutUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        // Unlike the plain swipe parameters, these are built from the element's own data and then
        // specialised for the mode and location.
        return new SwipeMenuEShortcutView.SwipeShortcutUIParams(getObjectData()).generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
    //endregion
}
