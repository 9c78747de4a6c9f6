/*
 * Shows the fullscreen list of tab bar entries, the "others" menu that the bottom bar forwards its
 * fullscreen-flagged indicators to. initUI inflates the layout, builds the tab bar UI params for
 * the root location, binds the recycler view to the adapter and applies the background color, plus
 * a bitmap when the configured image is valid. onAddingIndicators puts the root indicators into
 * that same adapter, and onRefreshUIElements tells it to redraw. Showing and hiding fade the view
 * over the sliding duration while switching its visibility.
 */
package com.obvizo.v2.core.roots.views.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.adapters.TabBarMenuRecyclerAdapter;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import java.util.List;

public class TabBarFullscreenRootMenuView extends AbsRootMenuView {

    /**
     * Static and non-final, so the layout that initUI inflates can be changed globally for every
     * instance.
     */
    public static int LAYOUT_ID = R.layout.browsing_tabbar_fullscreen_layout;
    /**
     * Duration in milliseconds for both the fade-in and the fade-out.
     */
    private static long SLIDING_ANIMATION_DURATION = 200;


    private ViewGroup layoutHeaderContainer;
    private GBRecyclerView gbRecyclerView;
    private ImageView mBackgroundImage;
    private TabBarMenuRecyclerAdapter mGBRecyclerAdapter;

    private TabBarBaseElementUIParams uiParams;

    public TabBarFullscreenRootMenuView(Context context) {
        super(context);
    }

    public TabBarFullscreenRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBarFullscreenRootMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRefreshUIElements() {
        // No null check is needed here, because getRecyclerViewAdapter creates the adapter when it
        // does not exist yet.
        getRecyclerViewAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initUI() {
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this,true);

        // Uses the same mode and location as the bottom tab bar. From these params only the
        // "other" background color and image are read in this class.
        uiParams = new TabBarBaseElementUIParams().generateParameters(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR, GBBaseBrowsingElementItem.BrowsingElementLocation.ROOT);

        layoutHeaderContainer = (ViewGroup) findViewById(R.id.layout_root_menu_header);
        gbRecyclerView = (GBRecyclerView) findViewById(R.id.root_menu_recyclerview);
        mBackgroundImage = (ImageView) findViewById(R.id.iv_root_menu_bg_image);

        // The lazy getter is what makes the recycler view and onAddingIndicators share one adapter
        // instance.
        gbRecyclerView.setGBAdapter(getRecyclerViewAdapter());
        // The color is always applied. The bitmap is set only when the image object exists and
        // reports itself valid; otherwise the image view keeps whatever the layout gives it.
        setBackgroundColor(uiParams.otherBackgroundcolor);
        if(uiParams.otherBackgroundimage != null && uiParams.otherBackgroundimage.isValid()){
            mBackgroundImage.setImageBitmap(DataManager.instance().getSettingsBitmap(uiParams.otherBackgroundimage.getImageUrl()));
        }
    }

    /**
     * Creates the adapter on the first call and returns that same instance on every later call. It
     * is configured with no first cell, search disabled and an empty string as the last argument.
     */
    protected TabBarMenuRecyclerAdapter getRecyclerViewAdapter() {
        if (mGBRecyclerAdapter == null) {
            mGBRecyclerAdapter = new TabBarMenuRecyclerAdapter(getContext(), new GBBaseAdapterConfigs.Builder()
                .setFirstCell(null)
                .setLayoutManagerOrientation(1)
                .setSearchEnabled(false)
                .setUseFirstCell(false)
                .build(), "");
        }
        return mGBRecyclerAdapter;
    }

    @Override
    public void onShowMenu() {
        // Add an alpha and fade it
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(SLIDING_ANIMATION_DURATION);

        // The animation is attached rather than started, so it runs when the view is next drawn,
        // which the switch to VISIBLE brings about. Alpha goes from 0 to 1 and slows toward the
        // end.
        setAnimation(alphaAnimation);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddingMenu() {
        // Add an alpha and fade it
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Mirrors the fade-in: alpha goes from 1 to 0 and speeds up toward the end, over the same
        // 200 ms.
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(SLIDING_ANIMATION_DURATION);

        setAnimation(alphaAnimation);
        setVisibility(View.GONE);
    }

    @Override
    protected void onAddingIndicators(List<GBBaseBrowsingElementIndicator> listHeaderIndicators, List<GBBaseBrowsingElementIndicator> listBodyIndicators, List<GBBaseBrowsingElementIndicator> listFooterIndicators, List<GBBaseBrowsingElementIndicator> listRootIndicators) {
        // Attach the list of indicators to the recycler adapter
        if(listRootIndicators != null && !listRootIndicators.isEmpty()){
            // Only a non-null, non-empty list is passed on, so a null or empty list leaves the
            // adapter's current data as it was. This method does not refresh the adapter itself.
            getRecyclerViewAdapter().addListData(listRootIndicators, true);
        }
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getGBBrowsingModeType() {
        // Reports the same mode as the bottom tab bar, because both views belong to tab bar
        // browsing.
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR;
    }
}
