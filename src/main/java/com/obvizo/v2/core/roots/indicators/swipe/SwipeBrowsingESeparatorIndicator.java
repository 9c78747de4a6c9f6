/*
 * Turns a swipe-menu separator element into a recycler cell. getViewCell builds a bare
 * SwipeMenuESeparatorView, and initCell hands it the element once. refreshCell then recolours it
 * on every bind, based on whether the element sits in the header, footer or body. The colours come
 * from the SwipeBaseElementUIParams that getUIParameters builds for the swipe mode and the
 * element's location.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementSeparator;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuESeparatorView;

public class SwipeBrowsingESeparatorIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuESeparatorView, SwipeBrowsingElementSeparator, SwipeBaseElementUIParams> {

    //region Constructors
    /*================================================================================
    **	Constructors
    ================================================================================*/

    public SwipeBrowsingESeparatorIndicator(SwipeBrowsingElementSeparator data) {
        super(data, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }
    //endregion

    //region ViewType management method
    /*================================================================================
    **	ViewType management method
    ================================================================================*/

    @Override
    public SwipeMenuESeparatorView getViewCell(Context context, ViewGroup parent) {
        return new SwipeMenuESeparatorView(context);
    }
    //endregion

    //region GBRecyclerViewHolder<T> callback methods
    /*================================================================================
    **	GBRecyclerViewHolder<T> callback methods
    ================================================================================*/

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuESeparatorView> holder, SwipeBaseElementUIParams uiParameters) {
        // The view only receives the element data here. Colouring waits for refreshCell, so a
        // recycled view gets the right colour each time it is bound. The separator is marked as
        // not clickable, so it is not handled as a selectable menu entry.
        holder.getView().initUI(getObjectData());
        setClickable(false);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuESeparatorView> holder, GBBaseRecyclerAdapter adapter, SwipeBaseElementUIParams uiParameters, int realSectionPosition, int realPosition) {
        // The base refresh runs first, so the background set below is the one left on the view.
        super.refreshCell(holder, adapter, uiParameters, realSectionPosition, realPosition);

        // HEADER and FOOTER take their own colours from the parameters, and BODY is cleared to
        // transparent. Any other location leaves the background from the view's previous bind.
        switch (getObjectData().getBrowsingElementLocation()){
            case HEADER:
                holder.getView().setBackgroundColor(uiParameters.mHeaderBackgroundcolor);
                break;
            case FOOTER:
                holder.getView().setBackgroundColor(uiParameters.mFooterBackgroundcolor);
                break;
            case BODY:
                holder.getView().setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                break;
        }
    }
    //endregion

    //region Generics required methods
    /*================================================================================
    **	Generics required methods
    ================================================================================*/

    @Override
    public SwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType menuType) {
        // A fresh parameter set is built on each call, keyed on both the mode and this element's
        // location. That is why the header and footer colour fields read in refreshCell hold
        // values for this element.
        return new SwipeBaseElementUIParams().generateParameters(menuType, getObjectData().getBrowsingElementLocation());
    }
    //endregion
}
