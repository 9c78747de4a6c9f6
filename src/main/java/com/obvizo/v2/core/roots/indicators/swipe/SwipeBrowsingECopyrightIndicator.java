package com.obvizo.v2.core.roots.indicators.swipe;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementCopyright;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuECopyrightView;

public class SwipeBrowsingECopyrightIndicator extends GBBaseBrowsingElementIndicator<SwipeMenuECopyrightView, SwipeBrowsingElementCopyright, SwipeBaseElementUIParams> {

    public SwipeBrowsingECopyrightIndicator(SwipeBrowsingElementCopyright objectData) {
        // The mode is fixed to swipe for this indicator.
        super(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }

    @Override
    public SwipeMenuECopyrightView getViewCell(Context context, ViewGroup parent) {
        return new SwipeMenuECopyrightView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SwipeMenuECopyrightView> gbRecyclerViewHolder, SwipeBaseElementUIParams uiParameters) {
        // initUI receives the element's location in addition to the parameters.
        gbRecyclerViewHolder.getView().initUI(uiParameters, getObjectData().getBrowsingElementLocation());
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<SwipeMenuECopyrightView> viewHolder,
                            GBBaseRecyclerAdapter adapter,
                            SwipeBaseElementUIParams uiParameters,
                            int position,
                            int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        // The font is applied before the text, and both come from the element rather than from the
        // shared parameters.
        viewHolder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getTitleFont());
        viewHolder.getView().getViewTextTitle().setText(getObjectData().getTitle());
        // Top, right and bottom reuse the login top/bottom padding dimension. The left padding
        // always comes from the footer margin, whatever the element's location.
        int topbottom = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_swipe_login_top_bottom_padding);
        viewHolder.getView().setPadding(uiParameters.mFooterMarginLeft, topbottom, topbottom, topbottom);
    }

    @Override
    public SwipeBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        // New parameters are built per call from the mode and the element's location.
        return new SwipeBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
}
