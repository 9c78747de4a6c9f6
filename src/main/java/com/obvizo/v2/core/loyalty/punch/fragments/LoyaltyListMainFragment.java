/*
 * Builds the loyalty section screen: from the section's settings it creates up to two child tab
 * fragments (punch card, then club card), adds them hidden to one container, and shows the one
 * asked for by the host activity's intent. A tab bar is created only when both tabs exist, and its
 * clicks come back through notifyChangeSorting to the same show/hide logic. A floating button menu
 * opens the historical and gift list activities. onCreate must run before onCreateView, and
 * setupTabFragments must fill mListTabFragments before changeSelectedTab is first called.
 */
package com.obvizo.v2.core.loyalty.punch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonSecondaryContainerView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView;
import com.obvizo.v2.core.common.views.sorting.SortingTab;
import com.obvizo.v2.core.common.views.sorting.SortingTabBlock;
import com.obvizo.v2.core.common.views.sorting.SortingTabCapsule;
import com.obvizo.v2.core.common.views.sorting.SortingTabMaterial;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftListActivity;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyHistoricalListGiftsActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyListMainFragment extends SimpleNavbarFragment implements RootActivity.SortingChangeListener, GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener {

    private final static String TAG = LoyaltyListMainFragment.class.getSimpleName();

    /**
     * Tab requested by the host intent; PUNCHARD maps to tab index 0 and CLUBCARD to index 1 in
     * onCreateView.
     */
    public enum LoyaltyPunchTabSelection {
        PUNCHARD,
        CLUBCARD
    }

    private ViewGroup mSortingTabsContainer;
    private ViewGroup mFragmentContainer;

    private ViewGroup mParentLayout;
    private FloatingButtonContainerView mFloatingButtonsContainer;

    /**
     * Holds the enabled tab fragments in tab order: punch card first, then club card, so the list
     * index is the tab index.
     */
    private List<Fragment>    mListTabFragments;
    /**
     * Index of the tab now shown; -1 until the first changeSelectedTab call, so that first call
     * only shows a fragment and hides none.
     */
    private int               currentTabSelected = -1;
    /**
     * Stays null unless both tabs are enabled, since the tab bar is built only for more than one
     * fragment.
     */
    private SortingTab        mSortingTab;

    // Manage passed arguments
    private LoyaltyPunchTabSelection mExtraTabSelection;

    private ViewGroup mLayoutContainer;

    public LoyaltyListMainFragment() { super(); }

    public LoyaltyListMainFragment(String pSectionId) {
        super(pSectionId, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the extra from the host activity's intent, not from fragment arguments, so every
        // instance in that activity gets the same starting tab.
        Intent intent = getActivity().getIntent();
        mExtraTabSelection = (LoyaltyPunchTabSelection) intent.getSerializableExtra("EXTRA_TAB_SELECTION");

        // Falls back to the punch card tab when the extra is absent.
        if(mExtraTabSelection == null) {
            mExtraTabSelection = LoyaltyPunchTabSelection.PUNCHARD;
        }
    }

    public View onCreateView(LayoutInflater pInflater2, ViewGroup pParent2, Bundle pSavedParams2) {
        // Only inflate if original has not already been created
        if (mParentLayout == null) {

            // The returned layout is cached, so a later call to onCreateView returns the same view
            // tree with its child fragments and selected tab intact.
            mParentLayout = (ViewGroup) super.onCreateView(pInflater2, pParent2, pSavedParams2);
            GBLog.i(TAG, "onCreateView");

            // The fragment's own layout is attached inside the content view provided by the navbar
            // parent.
            pInflater2.inflate(R.layout.loyalty_list_main_fragment, getContentView(), true);

            mFragmentContainer          = (ViewGroup)              mParentLayout.findViewById(R.id.layoutLoyaltyPunchListFragmentsContainer);
            mLayoutContainer            = (ViewGroup)              mParentLayout.findViewById(R.id.layoutLoyaltyPunchListMainContainer);
            mSortingTabsContainer       = (ViewGroup)              mParentLayout.findViewById(R.id.layoutLoyaltyPunchListTopTabs);
            mFloatingButtonsContainer   = (FloatingButtonContainerView) mParentLayout.findViewById(R.id.floating_buttons_container);

            // Background color and opacity come from the section settings and apply to the frame
            // behind the lists.
            getContentView().findViewById(R.id.frameLoyaltyPunchBackgroundContainer).setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));
            getContentView().findViewById(R.id.frameLoyaltyPunchBackgroundContainer).setAlpha(Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId));

            // Must run before changeSelectedTab, which reads mListTabFragments.
            setupTabFragments();

            // Pushes the content down by the navbar height so the tabs start below the navbar.
            mLayoutContainer.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);

            // Display the requested tab
            switch (mExtraTabSelection) {
                case PUNCHARD:
                    changeSelectedTab(0);
                    break;
                case CLUBCARD:
                    // If only the club card is enabled the list has one fragment, so
                    // changeSelectedTab clamps index 1 down to 0.
                    changeSelectedTab(1);
                    break;
                default:
                    break;
            }

            // Setup floating buttons
            setupFloatingButtons();
        }

        // Always refresh, even when the layout already exists
        LoyaltyManager.instance().getUserRewardList(getActivity(), null,true, true);

        return mParentLayout;
    }

    private void setupFloatingButtons() {
        // Create the main button
        FloatingButtonView.FloatingButtonUIParameters mainButtonUIParams = new FloatingButtonView.FloatingButtonUIParameters(0,
                                                                                       mSectionId,
                                                                                       getResources().getDrawable(R.drawable.ic_menu_material_android));

        // Create the floating buttons based on main's button UI params
        mFloatingButtonsContainer.initUI(mSectionId, mainButtonUIParams);
        // Buttons are chained and added in order (historical, then my gifts); cleanAndCommit
        // finalizes the menu after both are added.
        mFloatingButtonsContainer
                // "Historical" button
                .addSecondaryFloatingButton(new FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters(Languages.getHistorical(),
                                                                                    -1,
                                                                                    mainButtonUIParams.cloneWithInvertedColorsNewIcon(2,
                                                                                                                                      mainButtonUIParams,
                                                                                                                                      getResources().getDrawable(R.drawable.loyalty_navbar_gifthistory_icon))))
                // "My gifts" button
                .addSecondaryFloatingButton(new FloatingButtonSecondaryContainerView.FloatingButtonSecondaryUIParameters(Languages.getMyGifts(),
                                                                                    -1,
                                                                                    mainButtonUIParams.cloneWithInvertedColorsNewIcon(1,
                                                                                            mainButtonUIParams,
                                                                                            getResources().getDrawable(R.drawable.loyalty_navbar_gift_icon))))
                // Everything is created: let's commit
                .cleanAndCommit();

        // Clicks on the menu come back to onItemClick in this fragment.
        mFloatingButtonsContainer.setOnMenuClickListener(this);
    }

    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition) {
        // Position 0 opens the historical gifts screen and 1 opens the user's gift list; any other
        // position is ignored.
        switch (listIndicatorPosition) {
            // "Historical" clicked
            case 0:
                LoyaltyHistoricalListGiftsActivity.startActivity(getActivity(), mSectionId);
                break;
            // "My gifts" clicked
            case 1:
                LoyaltyGiftListActivity.startActivity(getActivity());
                break;
            default:
                break;
        }
    }

    //
    //  Sorting Methods
    //

    @Override
    public void notifyChangeSorting(int pTabIndex) {
        // Called by the tab bar with the tapped index, which matches the mListTabFragments order.
        changeSelectedTab(pTabIndex);
    }

    private void changeTabSelection(int index) {
        // Skipped when no tab bar exists (one tab) or the index is negative (no tab enabled).
        if(index >= 0 && mSortingTab != null)
            mSortingTab.setSelection(index);

    }

    private void changeSelectedTab(int pTabIndex) {
        // the pTabIndex is not correct if there is only one Fragment
        if(pTabIndex >= mListTabFragments.size())
            pTabIndex = mListTabFragments.size() -1;

        // With no fragments, the clamp above gives -1, this loop does nothing and
        // currentTabSelected becomes -1.
        for (int k = 0; k < mListTabFragments.size(); k++) {
            Fragment tmpFragment  = mListTabFragments.get(k);
            int enterAnim;
            int exitAnim          ;
            // Going to the first tab uses the backward slide; any other index slides forward.
            // Example: from club card (1) to punch card (0) uses the back animations.
            if(pTabIndex == 0) {
                enterAnim = R.anim.activity_back_enter_lateral_animation;
                exitAnim  = R.anim.activity_back_exit_lateral_animation;
            } else {
                enterAnim = R.anim.activity_forward_enter_lateral_animation;
                exitAnim  = R.anim.activity_forward_exit_lateral_animation;
            }
            // The target is tested first, so reselecting the current tab shows it again instead of
            // hiding it.
            if (k == pTabIndex) {
                getChildFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim).show(tmpFragment).commit();
            } else if (k == currentTabSelected) {
                getChildFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim).hide(tmpFragment).commit();
            }
        }
        // Keeps the tab bar's highlight in line with the shown fragment, including when the change
        // comes from the intent rather than a tab tap.
        changeTabSelection(pTabIndex);
        currentTabSelected = pTabIndex;

    }

    private Fragment  getPunchTemplateFragment() {

        LoyaltyListPunchBaseFragment fragment;

        // The progress template gets its own fragment; every other template, including unknown
        // ones, uses the rounded or square layout.
        switch (Settings.getGbsettingsSectionsTemplate(mSectionId)) {

            case LOYALTY_LIST_PROGRESS:
                fragment = new LoyaltyListPunchProgressFragment(mSectionId);
                break;
            default :
                fragment = new LoyaltyListPunchRoundedOrSquareFragment(mSectionId);
                break;

        }
        return (Fragment)fragment;
    }

    //
    //  Setup Tab related Fragement/View/...
    //

    private void setupTabFragments() {
        mListTabFragments = new ArrayList<>();
        boolean isPunchCardEnabled = Settings.getGbsettingsSectionsPunchenabled(mSectionId);
        boolean isClubCardEnabled = Settings.getGbsettingsSectionsClubcardenabled(mSectionId);

        if (isPunchCardEnabled) {
            Fragment punchCardFragment =  getPunchTemplateFragment();
            // Each fragment is added and then hidden in separate commits, so none is visible until
            // changeSelectedTab shows one.
            getChildFragmentManager().beginTransaction().add(mFragmentContainer.getId(), punchCardFragment).commit();
            mListTabFragments.add(punchCardFragment);
            getChildFragmentManager().beginTransaction().hide(punchCardFragment).commit();
        }

        // Added after the punch card fragment, so it takes index 1 when both are enabled and index
        // 0 when it is alone.
        if (isClubCardEnabled) {
            Fragment clubCardFragment = LoyaltyClubCardFragment.newInstance(mSectionId);
            getChildFragmentManager().beginTransaction().add(mFragmentContainer.getId(), clubCardFragment).commit();
            mListTabFragments.add(clubCardFragment);
            getChildFragmentManager().beginTransaction().hide(clubCardFragment).commit();

        }

        // A single tab needs no tab bar, and mSortingTab then stays null.
        if(mListTabFragments.size() > 1) {
            mSortingTab = initializeTabbar(mSortingTabsContainer, true);
        }

    }

    private SortingTab initializeTabbar(ViewGroup containerLayout, boolean showTabs) {
        // BLOCK and CAPSULE pick their own tab bar styles; any other template falls back to the
        // material style.
        final SettingsConstants.TabTemplate tabTemplate = Settings.getGbsettingsSectionsSortingTemplate(mSectionId);
        SortingTab tabbar;

        switch (tabTemplate) {

            case BLOCK:
                tabbar = new SortingTabBlock(getActivity());
                break;
            case CAPSULE:
                tabbar = new SortingTabCapsule(getActivity());
                break;
            default:
                tabbar = new SortingTabMaterial(getActivity());
                break;

        }
        // Both names are always added; this matches the fragments only because the tab bar is
        // built when both tabs are enabled, in punch card then club card order.
        List<String> tabsName = new ArrayList<>();
        tabsName.add(Languages.getPunches());
        tabsName.add(Languages.getClubCard());
        tabbar.initUIWithTabsName(getActivity(), mSectionId, this, tabsName);
        containerLayout.addView(tabbar);


        // The only caller passes true, so the container stays visible.
        if (!showTabs) {
            containerLayout.setVisibility(View.GONE);
        }

        return tabbar;
    }

}
