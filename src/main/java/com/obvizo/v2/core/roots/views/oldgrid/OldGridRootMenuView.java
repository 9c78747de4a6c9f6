/*
 * The root menu for the oldgrid browsing mode. initUI inflates the layout and binds a pager of
 * body indicators, a page-dot row, header and footer containers, a background view and a close
 * cross, sizing them for the configured icon count and screen height. onAddingIndicators gives
 * body indicators to the pager adapter and puts header and footer indicators into their
 * containers, then calls refreshUIElements. onRefreshUIElements notifies the adapter and rebuilds
 * the dots from its page count. Scrolling recolors the dots, the cross asks the menu controller to
 * hide the menu, and showing or hiding fades the whole view.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.CustomViewPager;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingUtils;
import com.obvizo.v2.core.roots.adapters.OldGridPagerAdapter;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

import java.util.List;

public class OldGridRootMenuView extends AbsRootMenuView implements View.OnClickListener {

    /**
     * Duration of both the fade-in and the fade-out, in milliseconds, as Animation.setDuration
     * expects.
     */
    private static long SLIDING_ANIMATION_DURATION = 300;

    // Views
    private CustomViewPager mCustomViewPager;

    private LinearLayout mDotsContainer;

    private FrameLayout mHeaderContainer;
    private LinearLayout mFooterContainer;
    private ViewGroup mBackgroundView;
    private ImageView mImageCrossClose;

    private OldGridPagerAdapter mPagerAdapter;

    /**
     * Generated in initUI for the ROOT location. onAddingIndicators reads its header and footer
     * flags, so initUI must run before indicators are added.
     */
    private OldGridBaseElementUIParams mUIParams;

    public OldGridRootMenuView(Context context) {
        super(context);
    }

    public OldGridRootMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OldGridRootMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The null check makes a refresh before initUI do nothing. The dots are rebuilt after
     * notifyDataSetChanged because the page count may have changed.
     */
    @Override
    protected void onRefreshUIElements() {
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
            initPageDotsUI();
        }
    }

    @Override
    protected void initUI() {

        // Parameters are generated before inflation, always for oldgrid mode, since
        // getGBBrowsingModeType returns a constant.
        mUIParams = new OldGridBaseElementUIParams().generateParameters(getGBBrowsingModeType(), GBBaseBrowsingElementItem.BrowsingElementLocation.ROOT);

        LayoutInflater.from(getContext()).inflate(R.layout.browsing_root_oldgrid_menu, this, true);

        mCustomViewPager = (CustomViewPager) findViewById(R.id.root_menu_viewpager);

        mDotsContainer = (LinearLayout) findViewById(R.id.root_menu_dots_container);

        mFooterContainer = (LinearLayout) findViewById(R.id.root_menu_footer_container);
        mHeaderContainer = (FrameLayout) findViewById(R.id.root_menu_header_container);

        mBackgroundView = (ViewGroup) findViewById(R.id.root_menu_background);

        mImageCrossClose = (ImageView) findViewById(R.id.iv_root_menu_cross);

        // This must come after the pager is bound because it edits the pager's layout params.
        setupViewPagerHeight();

        mImageCrossClose.setOnClickListener(this);
        mImageCrossClose.setColorFilter(BrowsingSettings.getGBSettingsRootBrowsingCloseiconcolor(getGBBrowsingModeType()), PorterDuff.Mode.SRC_IN);

        // The adapter receives the configured icon count, the same setting that drives the pager
        // height and the small-screen header rule below.
        mPagerAdapter = new OldGridPagerAdapter(BrowsingSettings.getGBSettingsRootBrowsingNbicons(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID));

        mCustomViewPager.setAdapter(mPagerAdapter);

        // Dots are recolored from onPageScrolled, where position is the leftmost visible page. For
        // example, while dragging from page 0 toward page 1, dot 0 stays lit until page 1 fully
        // settles.
        mCustomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setPageDotSelection(position);
            }

            @Override public void onPageSelected(int position) {
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        // Only when the icon count is not 4 and the screen is shorter than the threshold is the
        // header's top margin replaced by the small-config margin. The cast assumes the header's
        // parent is a RelativeLayout; otherwise it throws ClassCastException.
        if (BrowsingSettings.getGBSettingsRootBrowsingNbicons(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID) != 4
                && UiUtils.getScreenHeight(this.getContext()) < this.getResources().getDimensionPixelSize(R.dimen.browsing_old_grid_small_config_thresold)) {
            RelativeLayout.LayoutParams headerContainerParams = (RelativeLayout.LayoutParams) this.mHeaderContainer.getLayoutParams();
            headerContainerParams.topMargin = this.getResources().getDimensionPixelOffset(R.dimen.browsing_old_grid_top_margin_small_config);
            this.mHeaderContainer.setLayoutParams(headerContainerParams);
        }
    }

    @Override
    public void onShowMenu() {
        // The background is styled on every show from the current color, image and effect
        // settings, so setting changes appear the next time the menu opens. The background image
        // setting must be non-null because getImageUrl is called on it.
        BrowsingUtils.setMenuBackgroundEffect(getContext(), mBackgroundView,
                                                BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(getGBBrowsingModeType()),
                                                BrowsingSettings.getGBSettingsRootBrowsingBackgroundimage(getGBBrowsingModeType()).getImageUrl(),
                                                BrowsingSettings.getGBSettingsRootBrowsingBackgroundeffect(getGBBrowsingModeType()));
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(SLIDING_ANIMATION_DURATION);

        // The fade is attached before the visibility change so that it applies to that change.
        setAnimation(fadeIn);
        setVisibility(VISIBLE);
    }

    @Override
    public void onHiddingMenu() {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(SLIDING_ANIMATION_DURATION);

        // Attaching the fade-out before setting GONE lets the fade play as the view disappears
        // instead of the view vanishing at once.
        setAnimation(fadeOut);
        setVisibility(GONE);
    }

    @Override
    protected void onAddingIndicators(List<GBBaseBrowsingElementIndicator> listHeaderIndicators, List<GBBaseBrowsingElementIndicator> listBodyIndicators,
                                      List<GBBaseBrowsingElementIndicator> listFooterIndicators, List<GBBaseBrowsingElementIndicator> listRootIndicators) {
        // The adapter pages the body indicators. Header and footer indicators are added as static
        // views in list order.
        mPagerAdapter.refreshIndicators(listBodyIndicators);

        // When a section is disabled, its indicators are not added at all and its container is
        // hidden.
        if (mUIParams.mHeaderEnabled) {
            for (GBBaseBrowsingElementIndicator indicator : listHeaderIndicators) {
                mHeaderContainer.addView(indicator.getStaticView(getContext()));
            }
            mHeaderContainer.setVisibility(VISIBLE);
        } else
            mHeaderContainer.setVisibility(GONE);

        if (mUIParams.mFooterEnabled) {
            for (GBBaseBrowsingElementIndicator indicator : listFooterIndicators) {
                mFooterContainer.addView(indicator.getStaticView(getContext()));
            }
            mFooterContainer.setVisibility(VISIBLE);
        } else
            mFooterContainer.setVisibility(GONE);

        // The refresh runs after the adapter has the new body indicators, so the page count and
        // dots reflect them.
        refreshUIElements();
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getGBBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID;
    }

    @Override
    public void onClick(View v) {
        // Only the close cross is handled. Hiding is requested through
        // BrowsingMenuControllerHelper instead of by changing this view's visibility directly.
        if (v == mImageCrossClose) {
            BrowsingMenuControllerHelper.sendHideMenuAction(getContext());
        }
    }

    /**
     * With exactly 4 icons the pager gets the small height dimension. Any other count keeps the
     * height from the layout.
     */
    private void setupViewPagerHeight() {
        if (BrowsingSettings.getGBSettingsRootBrowsingNbicons(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID) == 4) {
            ViewGroup.LayoutParams params = mCustomViewPager.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.browsing_old_grid_pager_small_height);
            mCustomViewPager.setLayoutParams(params);
        }
    }

    private void initPageDotsUI() {
        // The dots are cleared and rebuilt on each refresh so their number matches the adapter's
        // current page count.
        mDotsContainer.removeAllViews();

        // One page or none shows no dots at all. For example, 3 pages give 3 dots: the first has
        // no left margin and the next two each have dotSpacing, so the row is 3 diameters plus 2
        // spacings wide.
        if (mPagerAdapter.getCount() > 1) {
            mDotsContainer.setVisibility(VISIBLE);
            int dotSpacing = getResources().getDimensionPixelOffset(R.dimen.browsing_old_grid_dots_pager_spacing);
            int dotDiameter = getResources().getDimensionPixelOffset(R.dimen.browsing_old_grid_dots_pager_diameter);
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotDiameter, dotDiameter);
                lp.setMargins(((i == 0) ? 0 : dotSpacing), 0, 0, 0);

                ImageView iv = new ImageView(getContext());
                iv.setLayoutParams(lp);

                // Each dot owns its own ShapeDrawable so setPageDotSelection can color the dots
                // one by one. The intrinsic size is set so the ImageView has a size to measure the
                // oval by.
                ShapeDrawable dotDrawable = new ShapeDrawable(new OvalShape());
                dotDrawable.setIntrinsicHeight(dotDiameter);
                dotDrawable.setIntrinsicWidth(dotDiameter);
                iv.setImageDrawable(dotDrawable);

                mDotsContainer.addView(iv);
            }

            // Colors the new dots at once for the current page, since onPageScrolled fires only
            // when the pager scrolls.
            setPageDotSelection(mCustomViewPager.getCurrentItem());
        } else {
            mDotsContainer.setVisibility(GONE);
        }
    }

    private void setPageDotSelection(int newIndex) {
        // Every dot is repainted: the dot at newIndex gets the pager-on color and the others the
        // pager-off color, so an index past the dot count leaves all dots off. The casts rely on
        // the container holding only the ImageViews built by initPageDotsUI.
        for (int i = 0; i < mDotsContainer.getChildCount(); i++) {
            ImageView iv = (ImageView) mDotsContainer.getChildAt(i);

            ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();
            int color = (i != newIndex) ?
                    BrowsingSettings.getGBSettingsRootBrowsingPagerOff(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID):
                    BrowsingSettings.getGBSettingsRootBrowsingPagerOn(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
            circle.getPaint().setColor(color);

            // Changing the paint color does not redraw the ImageView by itself, so each dot is
            // invalidated.
            iv.invalidate();
        }
    }
}
