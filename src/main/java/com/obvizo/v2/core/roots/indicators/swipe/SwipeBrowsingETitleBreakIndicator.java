/*
 * Renders a swipe-menu title break: a text row whose look is driven mostly by the element's own
 * data. initCell only lets the view set itself up and marks the cell non-clickable. refreshCell
 * aligns the title by location, then applies the element's font, text, background colour and
 * minimum height. Padding combines a shared dimension resource with the body left margin from the
 * parameters.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementTitleBreak;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuETitleBreakView;

public class SwipeBrowsingETitleBreakIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuETitleBreakView, SwipeBrowsingElementTitleBreak, SwipeBaseElementUIParams> {

    //region Constructors
    /*================================================================================
    **	Constructors
    ================================================================================*/

    public SwipeBrowsingETitleBreakIndicator(SwipeBrowsingElementTitleBreak data) {
        super(data, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }
    //endregion

    //region ViewType management method
    /*================================================================================
    **	ViewType management method
    ================================================================================*/

    @Override
    public SwipeMenuETitleBreakView getViewCell(Context context, ViewGroup parent) {
        return new SwipeMenuETitleBreakView(context);
    }
    //endregion

    //region GBRecyclerViewHolder<T> callback methods
    /*================================================================================
    **	GBRecyclerViewHolder<T> callback methods
    ================================================================================*/

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuETitleBreakView> holder, SwipeBaseElementUIParams uiParameters) {
        // No data is passed at init time, so all content and styling are applied in refreshCell
        // and redone on every bind.
        holder.getView().initUI();
        setClickable(false);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuETitleBreakView> holder, GBBaseRecyclerAdapter adapter, SwipeBaseElementUIParams uiParameters, int realSectionPosition, int realPosition) {
        super.refreshCell(holder, adapter, uiParameters, realSectionPosition, realPosition);

        // Only the title's horizontal gravity depends on location. BODY and unknown locations fall
        // back to the body alignment.
        switch (getObjectData().getBrowsingElementLocation()){
            case HEADER:
                holder.getView().getViewTextTitle().setGravity(uiParameters.mHeaderHorizontalAlignGravity);
                break;
            case FOOTER:
                holder.getView().getViewTextTitle().setGravity(uiParameters.mFooterHorizontalAlignGravity);
                break;
            case BODY:
            default:
                holder.getView().getViewTextTitle().setGravity(uiParameters.mBodyHorizontalAlignGravity);
                break;
        }

        holder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getTitleFont());
        holder.getView().getViewTextTitle().setText(getObjectData().getTitle());
        // The background colour comes from the element, not from the location-based parameters
        // used by the separator and shortcut cells.
        holder.getView().setBackgroundColor(getObjectData().getBackgroundColor());
        // getDimensionPixelSize converts the dimension resource into whole pixels for the current
        // screen density.
        int defaultPadding = holder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        // The default padding goes above and below the whole row, with no side padding on the
        // container.
        holder.getView().setPadding(0, defaultPadding, 0, defaultPadding);
        // The title is indented on the left by the body margin and padded on the right by the
        // default value. With a body margin of 40 px and a default padding of 12 px, the text sits
        // within 40 px left and 12 px right.
        holder.getView().getViewTextTitle().setPadding(uiParameters.mBodyMarginLeft, 0, defaultPadding, 0);
        // The element's cell height is a floor; longer titles can still make the row taller.
        holder.getView().setMinimumHeight(getObjectData().getCellHeight());
    }
    //endregion

    //region Generics required methods
    /*================================================================================
    **	Generics required methods
    ================================================================================*/

    @Override
    public SwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType menuType) {
        return new SwipeBaseElementUIParams().generateParameters(menuType, getObjectData().getBrowsingElementLocation());
    }
    //endregion
}
