package com.obvizo.v2.core.roots.views.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.tabbar.ITabBarElementValidation;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. It shows the root indicators that are not flagged for the fullscreen menu, and
 * hands the flagged ones to an attached TabBarFullscreenRootMenuView.
 */
public class TabBarBottomRootMenuView extends AbsRootMenuView {

    private static final String TAG = TabBarBottomRootMenuView.class.getSimpleName();

    /**
     * Public and non-final, so other code can swap in the layout inflated by initUI().
     */
    public static int LAYOUT_ID = R.layout.browsing_tabbar_bottom_layout;

    /**
     * The view containing the frame for the top border line
     */
    private FrameLayout viewTopBorder;

    /**
     * The view containing the list (LinearLayout) of all the elements
     */
    private LinearLayout viewElementsContainer;

    /**
     * The element width depending on the number of elements displayed
     */
    private int itemWidth = 0;

    /**
     * The UI parameters of the bottom tab bar
     */
    private TabBarBaseElementUIParams uIParams;

    /**
     * The attached fullscreen menu view to be displayed for the other menu items (if available)
     */
    private TabBarFullscreenRootMenuView mAttachedFullscreenMenuView;

    public TabBarBottomRootMenuView(Context context) {
        super(context);
    }

    public TabBarBottomRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBarBottomRootMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
     * Initialize the UI of the bottom tab bar (non-Javadoc)
     * @see com.obvizo.v2.core.roots.views.AbsRootMenuView#initUI()
     */
    @Override
    protected void initUI() {
        // Inflate the menu layout and get the base components
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this, true);
        viewElementsContainer = (LinearLayout) findViewById(R.id.layout_menu_elements_container);
        viewTopBorder = (FrameLayout) findViewById(R.id.layout_border_top);

        // Initialize the UI Parameters
        uIParams = new TabBarBaseElementUIParams().generateParameters(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR, GBBaseBrowsingElementItem.BrowsingElementLocation.ROOT);

        // Update the background and the border
        if (uIParams.backgroundImage != null && uIParams.backgroundImage.isValid()) {
            // A valid background image takes priority over the background color.
            setBackground(DataManager.instance().getSettingsDrawable(uIParams.backgroundImage.getImageUrl()));
        } else {
            setBackgroundColor(uIParams.backgroundColor);
        }
        viewTopBorder.setBackgroundColor(uIParams.borderColor);
    }

    /*
     * (non-Javadoc)
     * @see com.obvizo.v2.core.roots.views.AbsRootMenuView#onShowMenu()
     */
    @Override
    public void onShowMenu() {
        if(mAttachedFullscreenMenuView != null){
            mAttachedFullscreenMenuView.onShowMenu();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.obvizo.v2.core.roots.views.AbsRootMenuView#onHiddingMenu()
     */
    @Override
    public void onHiddingMenu() {
        if(mAttachedFullscreenMenuView != null){
            mAttachedFullscreenMenuView.onHiddingMenu();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.obvizo.v2.core.roots.views.AbsRootMenuView#onAddingIndicators(java.util.List, java.util.List, java.util.List, java.util.List)
     */
    @Override
    protected void onAddingIndicators(List<GBBaseBrowsingElementIndicator> listHeaderIndicators,
            List<GBBaseBrowsingElementIndicator> listBodyIndicators,
            List<GBBaseBrowsingElementIndicator> listFooterIndicators,
            List<GBBaseBrowsingElementIndicator> listRootIndicators) {
        // Always clear the container before adding the items
        viewElementsContainer.removeAllViews();

        // An empty list hides the whole bar and skips the division by size.
        if (!listRootIndicators.isEmpty()) {
            // Split the width into at most 5 slots
            if (listRootIndicators.size() > 4) {
                // Each slot is at most a fifth of the screen. For example, 1080 px with 3 items
                // gives 360 px each, and with 7 items gives 216 px each. The width is based on all
                // root indicators, including fullscreen ones, so bottom items can leave unused
                // space.
                itemWidth = UiUtils.getScreenWidth(getContext()) / 5;
            } else {
                itemWidth = UiUtils.getScreenWidth(getContext()) / listRootIndicators.size();
            }

            // Make the view visible
            setVisibility(View.VISIBLE);
            // Counts only the items actually placed on the bottom bar.
            int bottomItemsCounter = 0;
            // Add all the indicators on the TabBar
            for (GBBaseBrowsingElementIndicator indicator : listRootIndicators) {
                // Check the location of the elements if ON MAIN MENU or NO
                GBBaseBrowsingElementItem elementItem = indicator.getObjectData();
                // Indicators whose item does not implement ITabBarElementValidation are skipped in
                // both loops, so they appear nowhere.
                if (elementItem instanceof ITabBarElementValidation) {
                    if (!((ITabBarElementValidation) elementItem).isOnFullscreenMenu()) {
                        bottomItemsCounter++;
                        // Add the indicators to the bottom bar
                        View itemView = indicator.getStaticView(getContext());
                        viewElementsContainer.addView(itemView);
                        // Update their layout width
                        LinearLayout.LayoutParams lpIndicator = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        // The cast assumes addView() gave LinearLayout params, which holds because
                        // the container is a LinearLayout.
                        lpIndicator.width = itemWidth;
                        lpIndicator.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        itemView.setLayoutParams(lpIndicator);
                        // Add the separators
                        if (bottomItemsCounter == listRootIndicators.size() && listRootIndicators.size() <= 5) {
                            // Flag the indicator as the bottom tab bar's last indicator 
                            // to avoid showing the separator in this case
                            indicator.setTheLastInTheGroup(true);
                        }
                    }
                }
            }

            // Manage the fullscreen root menu indicators
            // Check if we have elements with the flag to be displayed in the "Others" menu
            List<GBBaseBrowsingElementIndicator> listFullscreenIndicators = new ArrayList<>();
            // A second pass collects the items flagged for the fullscreen menu. They keep their
            // original order.
            for (GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listRootIndicators) {
                GBBaseBrowsingElementItem elementItem = gbBaseBrowsingElementIndicator.getObjectData();
                if (elementItem instanceof ITabBarElementValidation) {
                    if (((ITabBarElementValidation) elementItem).isOnFullscreenMenu()) {
                        listFullscreenIndicators.add(gbBaseBrowsingElementIndicator);
                    }
                }
            }

            // If we have indicators for the fullscreen menu, send them to it
            if (!listFullscreenIndicators.isEmpty()) {
                // With no attached fullscreen view, the flagged items are silently dropped.
                if(mAttachedFullscreenMenuView != null){
                    mAttachedFullscreenMenuView.onAddingIndicators(listHeaderIndicators, listBodyIndicators, listFooterIndicators, listFullscreenIndicators);
                }
            }
        } else {
            GBLog.e(TAG, "List of indicators is empty");
            // Make the view invisible
            setVisibility(View.GONE);
        }

        // Update the UI Elements
        refreshUIElements();
    }

    /*
     * (non-Javadoc)
     * @see com.obvizo.v2.core.roots.views.AbsRootMenuView#onRefreshUIElements()
     */
    @Override
    protected void onRefreshUIElements() {
        // Only the fullscreen view is refreshed. The bottom bar views are static.
        if(mAttachedFullscreenMenuView != null){
            mAttachedFullscreenMenuView.refreshUIElements();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.obvizo.v2.core.roots.views.AbsRootMenuView#getGBBrowsingModeType()
     */
    @Override
    protected BrowsingSettings.GBBrowsingModeType getGBBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR;
    }

    /**
     * This must be called with a non-null view. It initialises that view with this bar's click
     * listener, so clicks in the fullscreen menu go through the same handler.
     */
    public void attachFullscreenMenuView(TabBarFullscreenRootMenuView attachedFullscreenMenuView){
        mAttachedFullscreenMenuView = attachedFullscreenMenuView;
        // Init the fullscreen view with the OnclickListener in the parent
        mAttachedFullscreenMenuView.initMenuUI(onElementIndicatorClickListener);
    }
}
