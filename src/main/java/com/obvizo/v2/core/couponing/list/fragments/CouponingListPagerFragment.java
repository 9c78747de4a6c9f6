/*
 * Shows a navbar pager of couponing list pages with a floating button menu layered on top.
 * onCreateView builds everything once. It inflates the pager layout into the navbar's content
 * view, gives the pager an adapter built from the section id, template type and navbar, then adds
 * and configures the floating button container. Menu clicks come back to onItemClick, which starts
 * the historical or saved coupon activity depending on the position.
 */
package com.obvizo.v2.core.couponing.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonSecondaryContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView;
import com.obvizo.v2.core.couponing.favorites.activities.CouponingFavoritesSavedActivity;
import com.obvizo.v2.core.couponing.historical.activities.CouponingHistoricalActivity;
import com.obvizo.v2.core.couponing.list.adapters.CouponingListPagerAdapter;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.SettingsConstants;

public class CouponingListPagerFragment extends SimpleNavbarPagerFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener {

    private static final String TAG = CouponingListPagerFragment.class.getSimpleName();

    /**
     * Created in onCreateView and added over the pager. It is null until the first view is built,
     * and setupFloatingButtons depends on it being set.
     */
    private FloatingButtonContainerView mFloatingButtonsContainer;

    private SettingsConstants.TemplateType mTemplateType;

    // Special layout to handle the floating buttons
    private ViewGroup viewMainContainer;

    /* No-arg constructor for automatic state store/restore */
    public CouponingListPagerFragment() {
        // Easy way to init the TemplateType in order to avoid NPE when the fragment is created without the good
        // construtor after a onDestroy (not a good solution)
        mTemplateType = SettingsConstants.TemplateType.COUPONING_LIST_CLASSIC;
    }

    /**
     * The section id and subsection index go to the navbar pager base class, while the template
     * type stays here for the adapter.
     */
    public CouponingListPagerFragment(String sectionId, int pSubsectionIndex, SettingsConstants.TemplateType templateType) {
        super(sectionId, pSubsectionIndex);

        mTemplateType = templateType;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Special management for the inflation to handle the floating buttons
        if (viewMainContainer == null) {
            // Runs only on the first call. Later calls return the same cached container, so the
            // pager, adapter and floating buttons are built once per fragment instance.
            viewMainContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            GBLog.i(TAG, "onCreateView");
            // Inflating the common_pager_fragment in the contentView of the SimpleNavbar
            inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);
            // Looked up only after the inflate above, since the pager exists only once
            // common_pager_fragment is attached into the content view inside this container.
            mPager = (ViewPager) viewMainContainer.findViewById(R.id.multicat_pager);

            // The pages are nested fragments, so the adapter uses the child fragment manager. It
            // also receives the section, the template type and the base class's navbar.
            CouponingListPagerAdapter adapter = new CouponingListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType, mNavbar);
            mPager.setAdapter(adapter);

            initPagerBehaviour();

            mFloatingButtonsContainer = new FloatingButtonContainerView(getContext());
            // Added as the last child of the main container, so it is drawn over the pager
            // content.
            viewMainContainer.addView(mFloatingButtonsContainer);
            setupFloatingButtons();
        }

        return viewMainContainer;
    }

    private void setupFloatingButtons() {
        // These main-button parameters are also the base for both secondary buttons, each cloned
        // with inverted colours and its own icon.
        FloatingButtonView.FloatingButtonUIParameters mainButtonUIParams = new FloatingButtonView.FloatingButtonUIParameters(
                0,
                mSectionId,
                getResources().getDrawable(R.drawable.ic_menu_material_android)
        );

        mFloatingButtonsContainer.initUI(mSectionId, mainButtonUIParams);

        // Each add returns an object that accepts the next add, so the history entry and then the
        // saved-coupons entry are queued in one chain that cleanAndCommit ends.
        mFloatingButtonsContainer.addSecondaryFloatingButton(new FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters(
                Languages.getHistoricalCoupons(),
                -1,
                mainButtonUIParams.cloneWithInvertedColorsNewIcon(
                        2,
                        mainButtonUIParams,
                        getResources().getDrawable(R.drawable.ic_couponing_history_btn)
                )))
                .addSecondaryFloatingButton(new FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters(
                        Languages.getSavedCoupons(),
                        -1,
                        mainButtonUIParams.cloneWithInvertedColorsNewIcon(
                                1,
                                mainButtonUIParams,
                                getResources().getDrawable(R.drawable.ic_couponing_empty_icon)
                        )))
                .cleanAndCommit();

        mFloatingButtonsContainer.setOnMenuClickListener(this);
    }

    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition) {
        // Only the position decides the action: 0 opens the historical coupons and 1 opens the
        // saved ones, both for this section. Any other position does nothing.
        switch (listIndicatorPosition) {
            case 0:
                CouponingHistoricalActivity.startActivity(getContext(), mSectionId);
                break;
            case 1:
                CouponingFavoritesSavedActivity.startActivity(getContext(), mSectionId);
                break;
            default:
                break;
        }
    }
}
