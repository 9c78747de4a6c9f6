/*
 * Fills the logo row of the little-swipe menu with a single image. initCell sets up the view from
 * the shared parameters and paints it with the header background color. refreshCell then loads the
 * element's logo bitmap from the settings bitmaps by its URL.
 */
package com.obvizo.v2.core.roots.indicators.little_swipe;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementLogo;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuELogoView;

public class LittleSwipeBrowsingELogoIndicator extends GBBaseBrowsingElementIndicator<LittleSwipeMenuELogoView, LittleSwipeBrowsingElementLogo, LittleSwipeBaseElementUIParams> {


    /***
     * Construct the element indicator :
     *
     * @param objectData the data that you have previously parsed in the browsing
     * @see GBRecyclerViewIndicator#GBRecyclerViewIndicator()
     */
    public LittleSwipeBrowsingELogoIndicator(LittleSwipeBrowsingElementLogo objectData) {
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE);
    }

    @Override
    public LittleSwipeMenuELogoView getViewCell(Context context, ViewGroup parent) {
        // Each holder gets a new logo view built from the context.
        return new LittleSwipeMenuELogoView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<LittleSwipeMenuELogoView> gbRecyclerViewHolder, LittleSwipeBaseElementUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);

        // The header background color is used whatever this element's location is.
        gbRecyclerViewHolder.getView().setBackgroundColor(uiParameters.mHeaderBackgroundcolor);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<LittleSwipeMenuELogoView> viewHolder, GBBaseRecyclerAdapter adapter, LittleSwipeBaseElementUIParams uiParameters, int position, int columnPosition) {
        // The base refresh runs first, so the logo bitmap is set after it.
        super.refreshCell(viewHolder,adapter,uiParameters, position, columnPosition);

        ImageView ivLogo = viewHolder.getView().getViewImageLogo();

        // The bitmap is looked up in DataManager's settings bitmaps by the logo image URL on each
        // bind.
        ivLogo.setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getImage().getImageUrl()));
    }

    @Override
    public LittleSwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType modeType) {
        // Parameters are built from the browsing mode and this element's menu location.
        return new LittleSwipeBaseElementUIParams().generateParameters(modeType, getObjectData().getBrowsingElementLocation());
    }
}
