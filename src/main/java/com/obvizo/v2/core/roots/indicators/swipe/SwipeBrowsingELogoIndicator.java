/*
 * Binds a logo element to a swipe-menu cell. The cell shows either the element's title as styled
 * text or its image, never both. refreshCell then sets the padding from the header alignment in
 * the UI parameters.
 */
package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementLogo;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuELogoView;

public class SwipeBrowsingELogoIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuELogoView, SwipeBrowsingElementLogo, SwipeBaseElementUIParams> {

    public SwipeBrowsingELogoIndicator(SwipeBrowsingElementLogo objectData) {
        // The mode is fixed to swipe for this indicator.
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }

    @Override
    public SwipeMenuELogoView getViewCell(Context context, ViewGroup parent) {
        return new SwipeMenuELogoView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuELogoView> gbRecyclerViewHolder, SwipeBaseElementUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuELogoView> viewHolder,
                            GBBaseRecyclerAdapter adapter,
                            SwipeBaseElementUIParams uiParameters,
                            int position,
                            int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        // Each branch sets the visibility of both views, because a reused holder may still show
        // the other one.
        if (getObjectData().isShowTitle()) {
            viewHolder.getView().getViewTextLogo().setVisibility(View.VISIBLE);
            viewHolder.getView().getViewImageLogo().setVisibility(View.GONE);
            viewHolder.getView().getViewTextLogo().setGBSettingsFont(getObjectData().getTitleFont());
            viewHolder.getView().getViewTextLogo().setText(getObjectData().getTitleText());
        } else {
            viewHolder.getView().getViewTextLogo().setVisibility(View.GONE);
            viewHolder.getView().getViewImageLogo().setVisibility(View.VISIBLE);
            // The logo image is looked up through DataManager by its settings URL.
            viewHolder.getView().getViewImageLogo().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getImage().getImageUrl()));
        }

        // Only the header alignment is checked, whatever the element's location.
        if (uiParameters.mHeaderHorizontalAlignGravity == Gravity.LEFT) {
            int padding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
            // LEFT alignment puts the header margin on both the left and the right, with the
            // default padding on top and bottom. Example: a margin of 24 and a default of 8 give
            // 24, 8, 24, 8.
            viewHolder.getView().setPadding(uiParameters.mHeaderMarginLeft, padding, uiParameters.mHeaderMarginLeft, padding);
        } else {
            int padding = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
            // Any other alignment gets the default padding on all four sides.
            viewHolder.getView().setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public SwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        // New parameters are built per call from the mode and the element's location.
        return new SwipeBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
