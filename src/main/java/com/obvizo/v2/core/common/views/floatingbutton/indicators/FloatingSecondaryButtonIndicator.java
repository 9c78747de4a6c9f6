/*
 * Binds one secondary floating-button entry to a recycler cell: the constructor stores a
 * FloatingButtonSecondaryUIParameters object, getViewCell builds the container view, and
 * refreshCell copies that object's title settings and small-size button parameters onto the cell's
 * views. The same parameters object serves as the cell model and as the UI parameters for every
 * section, and the unique id of its inner button parameters identifies it.
 */
package com.obvizo.v2.core.common.views.floatingbutton.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonSecondaryContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView;

public class FloatingSecondaryButtonIndicator extends
        GBRecyclerViewIndicator<FloatingButtonSecondaryContainerView, FloatingButtonSecondaryUIParameters, FloatingButtonSecondaryUIParameters> {

    /**
     * Custom Indicator that prepares a secondary button to be displayed on the layout.
     * @param uiParameters UI Parameters necessary to prepare the secondary button.
     */
    public FloatingSecondaryButtonIndicator(FloatingButtonSecondaryUIParameters uiParameters) {
        super(uiParameters);
    }

    @Override
    public FloatingButtonSecondaryContainerView getViewCell(Context context, ViewGroup parent) {
        // The parent is not used; the container inflates its own layout and sets its vertical
        // padding in its constructor.
        return new FloatingButtonSecondaryContainerView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<FloatingButtonSecondaryContainerView> holder, FloatingButtonSecondaryUIParameters model) {
        //NOTHING TO DO..
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<FloatingButtonSecondaryContainerView> viewHolder,
                            GBBaseRecyclerAdapter adapter, FloatingButtonSecondaryUIParameters model, int position, int columnPosition) {
        //HANDLE TITLE
        if (model.isTitleEnabled) {
            viewHolder.getView().getViewTextTitle().setVisibility(View.VISIBLE);
            viewHolder.getView().getViewTextTitle().setText(model.mTitle);
            viewHolder.getView().getViewTextTitle().setTextColor(model.mTitleColor);
            // A title without background gets null, so a recycled cell drops any background it
            // showed for an earlier model.
            viewHolder.getView().getViewTextTitle().setBackground(model.isTitleWithBackground ?
                    viewHolder.getView().getContext().getResources().getDrawable(R.drawable.floating_title_background) : null
            );
        } else {
            // GONE rather than INVISIBLE, so the hidden title takes no layout space beside the
            // button.
            viewHolder.getView().getViewTextTitle().setVisibility(View.GONE);
        }

        //UPDATE BUTTON UI
        viewHolder.getView().getViewFloatingButton().initUI(FloatingButtonView.FloatingButtonType.FLOATING_SMALL_SIZE, model.mFloatingButtonUIParams);
    }

    @Override
    public String getUIParamsId() {
        // The id is the inner button's mUniqueId as decimal text, so a unique id of 7 gives "7".
        return String.valueOf(getObjectData().mFloatingButtonUIParams.mUniqueId);
    }

    @Override
    public FloatingButtonSecondaryUIParameters getUIParameters(String sectionUid) {
        // sectionUid is not consulted; the stored parameters are returned for every section.
        return getObjectData();
    }
}
