package com.obvizo.v2.core.roots.indicators.little_swipe;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementCopyright;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuECopyrightView;

public class LittleSwipeBrowsingECopyrightIndicator extends GBBaseBrowsingElementIndicator<LittleSwipeMenuECopyrightView, LittleSwipeBrowsingElementCopyright, LittleSwipeBaseElementUIParams> {


    /***
     * Construct the element indicator :
     *
     * @param objectData the data that you have previously parsed in the browsing
     * @see GBRecyclerViewIndicator#GBRecyclerViewIndicator()
     */
    public LittleSwipeBrowsingECopyrightIndicator(LittleSwipeBrowsingElementCopyright objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE);
    }

    @Override
    public LittleSwipeMenuECopyrightView getViewCell(Context context, ViewGroup parent) {
        return new LittleSwipeMenuECopyrightView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<LittleSwipeMenuECopyrightView> gbRecyclerViewHolder, LittleSwipeBaseElementUIParams uiParameters) {
        // The element's location is passed along with the shared parameters, so the view is set up
        // for where it sits in the menu.
        gbRecyclerViewHolder.getView().initUI(uiParameters, getObjectData().getBrowsingElementLocation());
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<LittleSwipeMenuECopyrightView> viewHolder, GBBaseRecyclerAdapter adapter, LittleSwipeBaseElementUIParams uiParameters, int position, int columnPosition) {
        // The base refresh runs first, so the font and text set below are applied after it.
        super.refreshCell(viewHolder,adapter,uiParameters, position, columnPosition);

        // The font is set before the text, and both come from the element rather than from
        // uiParameters.
        viewHolder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getTitleFont());
        viewHolder.getView().getViewTextTitle().setText(getObjectData().getTitle());
    }

    @Override
    public LittleSwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType modeType) {
        // Parameters are built from the browsing mode and this element's menu location.
        return new LittleSwipeBaseElementUIParams().generateParameters(modeType, getObjectData().getBrowsingElementLocation());
    }
}
