package com.obvizo.v2.core.couponing.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.couponing.list.adapters.CouponingListCouponsRecyclerAdapter;

public class CouponingListVisualFragment extends CouponingListBaseFragment {

    private static final String TAG = CouponingListVisualFragment.class.getSimpleName();

    /**
     * No-arg constructor for automatic state store/restore
     */
    public CouponingListVisualFragment() {
    }

    /**
     * The visual template always uses TEMPLATE_VISUAL, so callers pass only the section and
     * subsection.
     */
    public CouponingListVisualFragment(String sectionId, int subsectionId) {
        // We always use the CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_VISUAL as our TemplateType
        // We don't expose this parameter in our constructor.
        super(CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_VISUAL, sectionId, subsectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The top padding depends on the section settings, so it is computed for this section
        // rather than taken from a fixed dimension.
        int marginTop = UiUtils.calculateListTopPadding(getContext(), mSectionId);

        // extra bottom padding so the last items can scroll above the floating button
        mRecyclerView.setPadding(0, marginTop, 0, getResources().getDimensionPixelOffset(R.dimen.list_with_floating_button_additional_bottom_padding));
        // With clipToPadding off, items scroll through the padded areas instead of being cut off
        // at the padding edge.
        mRecyclerView.setClipToPadding(false);

        return view;
    }

}
