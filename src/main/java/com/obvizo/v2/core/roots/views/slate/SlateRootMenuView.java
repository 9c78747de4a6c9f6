/*
 * Shows the root menu in "slate" mode: one vertical recycler list holding header, body and
 * (optionally) footer indicators, an optional footer strip below the list, a styled background and
 * a close cross. onAddingIndicators puts the indicators into order and hands them to the lazily
 * created adapter, then triggers a refresh that ends in onRefreshUIElements. onShowMenu reapplies
 * the slate background settings and runs a fade-in, then a slide-in for the list and a delayed one
 * for the footer; onHiddingMenu fades out and hides. initUI binds every view field the other
 * methods use, so it has to run before them.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingUtils;
import com.obvizo.v2.core.roots.adapters.SlateMenuRecyclerAdapter;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.indicators.common.CommonListGapIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks only so the close cross can ask the menu controller to hide the menu.
 */
public class SlateRootMenuView extends AbsRootMenuView implements View.OnClickListener {

    /*************************************************************************************************/
    /********************************************* CONSTANTS *****************************************/
    /*************************************************************************************************/

    /** Constants used for element animations */
    private static long SLIDING_ANIMATION_DURATION = 200;

    /*************************************************************************************************/
    /********************************************* ATTRIBUTES ****************************************/
    /*************************************************************************************************/

    /** Views attributes that'll be used to display data */
    private GBRecyclerView            mRecyclerView;
    /**
     * Holds the static views of footer indicators when the footer is enabled and not floating;
     * otherwise it is set to GONE.
     */
    private LinearLayout              mFooterContainer;
    /**
     * Receives the background color, image and effect each time the menu is shown.
     */
    private ViewGroup                 mBackgroundView;
    /**
     * Close button; its icon is tinted once in initUI with the slate close-icon color using
     * MULTIPLY.
     */
    private ImageView                 mImageCrossClose;

    /**
     * Created on the first call to getRecyclerViewAdapter and reused afterwards; read it through
     * that getter rather than directly.
     */
    private SlateMenuRecyclerAdapter mGBRecyclerAdapter;


    /*************************************************************************************************/
    /********************************************* CONSTRUCTOR ***************************************/
    /*************************************************************************************************/

    public SlateRootMenuView(Context context) {
        super(context);
    }

    public SlateRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlateRootMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /*************************************************************************************************/
    /******************************************* ABSTRACT METHODS ************************************/
    /*************************************************************************************************/

    @Override
    protected void initUI() {
        // Inflate the root view
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_root_slate_menu, this, true);

        // Bind some views
        mRecyclerView     = (GBRecyclerView) findViewById(R.id.root_menu_recyclerview);
        mFooterContainer  = (LinearLayout) findViewById(R.id.root_menu_footer_container);
        mBackgroundView   = (ViewGroup) findViewById(R.id.root_menu_background);
        mImageCrossClose  = (ImageView) findViewById(R.id.iv_root_menu_cross);

        // This is normally the first call to the getter, so the adapter instance is created here.
        mRecyclerView.setGBAdapter(getRecyclerViewAdapter());
        // Turns off the over-scroll glow at the ends of the menu list.
        mRecyclerView.setOverScrollMode(GBRecyclerView.OVER_SCROLL_NEVER);

        // Callback on the "Cross" button
        mImageCrossClose.setOnClickListener(this);

        // Apply color on the cross button
        mImageCrossClose.setColorFilter(BrowsingSettings.getGBSettingsRootBrowsingCloseiconcolor(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Lazy getter that builds the adapter once, as a vertical list (orientation 1) with search and
     * the first cell disabled. Each later call returns the same instance, which is why
     * onAddingIndicators and onRefreshUIElements can both call it.
     */
    protected SlateMenuRecyclerAdapter getRecyclerViewAdapter() {
        if( mGBRecyclerAdapter == null )
        {
            // The adapter is built with this view's context and the configuration from the builder
            // below.
            mGBRecyclerAdapter =  new SlateMenuRecyclerAdapter(getContext(),
                    new GBBaseAdapterConfigs.Builder()
                            .setFirstCell(null)
                            // Vertical orientation
                            .setLayoutManagerOrientation(1)
                            .setSearchEnabled(false)
                            .setUseFirstCell(false)
                            .build(), "");

            // Use stable IDs
            mGBRecyclerAdapter.setHasStableIds(true);
        }

        // Never null once this method returns, because the adapter is created above when missing.
        return mGBRecyclerAdapter;
    }

    /**
     * Reads the background settings on every show, so any change to them appears the next time the
     * menu opens.
     */
    @Override
    public void onShowMenu() {
        // Apply menu background
        BrowsingSettings.BrowsingBgEffectType effectType = BrowsingSettings.getGBSettingsRootBrowsingBackgroundeffect(getGBBrowsingModeType());
        // The background image is passed as its URL together with the color and the chosen effect
        // type.
        BrowsingUtils.setMenuBackgroundEffect(getContext(), mBackgroundView,
                      BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(getGBBrowsingModeType()),
                      BrowsingSettings.getGBSettingsRootBrowsingBackgroundimage(getGBBrowsingModeType()).getImageUrl(),
                      effectType);
        // Footer strip color comes from its own setting, separate from the menu background.
        mFooterContainer.setBackgroundColor(BrowsingSettings.getGBSettingsRootBrowsingFooterBackgroundcolor(getGBBrowsingModeType()));

        // Alpha animation for the container
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        // Decelerating fade from fully transparent to opaque over SLIDING_ANIMATION_DURATION (200
        // ms).
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(SLIDING_ANIMATION_DURATION);
        // setAnimation only attaches the fade; it plays when the view is next drawn, which the
        // visibility change below brings about.
        setAnimation(animation);

        // The list and footer animations below start only after the container has been made
        // visible.
        setVisibility(VISIBLE);

        // Animate the recycler view
        mRecyclerView.showRecyclerChildsWithAnim(R.anim.slate_menu_in, false);

        //  Slide in the footer
        Animation footerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slate_menu_in);
        // The footer waits for exactly one run of the list's in-animation, so it slides in after
        // the list. For example, if slate_menu_in lasted 300 ms, the footer would start at 300 ms
        // and end at 600 ms.
        long animationDelay = footerAnimation.getDuration();
        footerAnimation.setStartOffset(animationDelay);
        mFooterContainer.startAnimation(footerAnimation);
    }

    /**
     * Mirrors onShowMenu: an accelerating fade from opaque to transparent over the same 200 ms,
     * then the view is set to GONE.
     */
    @Override
    public void onHiddingMenu() {
        // Alpha animation for the container
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(SLIDING_ANIMATION_DURATION);
        setAnimation(animation);
        setVisibility(GONE);
    }

    /**
     * Builds the single list that the recycler adapter shows, in this order: header items, a gap,
     * body items, then, if the footer floats, another gap and the footer items. Example: header on
     * with 2 items, 3 body items and a floating footer with 1 item gives 2+1+3+1+1 = 8 entries. A
     * non-floating footer goes into mFooterContainer instead, and an empty or disabled footer
     * hides that container.
     */
    @Override
    protected void onAddingIndicators(List<GBBaseBrowsingElementIndicator> listHeaderIndicators, List<GBBaseBrowsingElementIndicator> listBodyIndicators, List<GBBaseBrowsingElementIndicator> listFooterIndicators, List<GBBaseBrowsingElementIndicator> listRootIndicators) {
        // Create a list used to keep in memory all the element indicators we'll pass to the adapter
        List<GBRecyclerViewIndicator> listRecyclerIndicators = new ArrayList<>();

        // Add Header elements
        if( BrowsingSettings.getGBSettingsRootBrowsingHeaderEnabled(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE) )
        {
            // Add Header elements to the recyclerView's adapter one
            listRecyclerIndicators.addAll(listHeaderIndicators);

            // Add a gap indicator to separate Header from Body
            listRecyclerIndicators.add(new CommonListGapIndicator(getResources().getDimensionPixelSize(R.dimen.browsing_slate_gap_height)));
        }

        // Add Body elements
        listRecyclerIndicators.addAll(listBodyIndicators);

        // Add Footer elements
        if( BrowsingSettings.getGBSettingsRootBrowsingFooterEnabled(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE) && !listFooterIndicators.isEmpty())
        {
            // If footer is floating on top of the body element, we add it inside the list
            if( BrowsingSettings.getGBSettingsRootBrowsingFooterFloating(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE) )
            {
                // Add a gap indicator to separate Footer from Body
                listRecyclerIndicators.add(new CommonListGapIndicator(getResources().getDimensionPixelSize(R.dimen.browsing_slate_gap_height)));
                // The footer items scroll inside the list after the body, so the separate footer
                // strip is hidden.
                listRecyclerIndicators.addAll(listFooterIndicators);

                mFooterContainer.setVisibility(GONE);
            }
            // Else if its elements are displayed below the list, we add its elements to the footer container
            else
            {
                // The footer stays fixed below the list, with each indicator shown as its static
                // view.
                mFooterContainer.setVisibility(VISIBLE);

                // Views are appended one after another in the footer indicators' list order.
                for (GBBaseBrowsingElementIndicator gbBaseBrowsingElementIndicator : listFooterIndicators)
                    mFooterContainer.addView(gbBaseBrowsingElementIndicator.getStaticView(getContext()));
            }
        }
        else
            mFooterContainer.setVisibility(GONE);

        // Add elements indicators to the adapter
        getRecyclerViewAdapter().addListData(listRecyclerIndicators, true);


        // Refresh the menu's adapter
        refreshUIElements();
    }

    /**
     * Makes the adapter redraw all rows. Calling the getter creates the adapter if it does not
     * exist yet.
     */
    @Override
    protected void onRefreshUIElements() {
        // Refresh the menu's adapter
        if( getRecyclerViewAdapter() != null )
            getRecyclerViewAdapter().notifyDataSetChanged();
    }

    /**
     * Slate mode key that onShowMenu passes to its BrowsingSettings lookups.
     */
    @Override
    protected BrowsingSettings.GBBrowsingModeType getGBBrowsingModeType() {
        // The other settings lookups in this class pass this same constant directly.
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE;
    }

    /**
     * Clicks on any view other than the close cross are ignored.
     */
    @Override
    public void onClick(View v) {
        // The cross does not hide this view itself; it sends a hide action through
        // BrowsingMenuControllerHelper, which drives the menu state.
        if( v == mImageCrossClose)
            BrowsingMenuControllerHelper.sendHideMenuAction(getContext());
    }

}
