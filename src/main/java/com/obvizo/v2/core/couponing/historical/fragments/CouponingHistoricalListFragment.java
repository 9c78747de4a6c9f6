/*
 * Builds the redeemed-coupon list under a navbar, styled from the section's settings, and requests
 * the user's redeemed coupons when its view is first built. The API manager answers through the
 * two listener methods. A successful redeemed-coupons response replaces the adapter contents, and
 * the empty view is then shown or hidden by item count. An HTTP 410 failure swaps the list for the
 * gone-fishing cell. Views are kept in fields and reused, so setup and the request run once per
 * fragment instance.
 */
package com.obvizo.v2.core.couponing.historical.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.data.GBCouponingResponse;
import com.obvizo.v2.core.couponing.historical.adapters.CouponingListHistoricalRecyclerAdapter;
import com.obvizo.v2.core.couponing.views.CouponingListEmptyView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class CouponingHistoricalListFragment extends SimpleNavbarFragment implements GBCouponingApiManager.OnCouponingApiResponseListener {

    private static final String TAG = CouponingHistoricalListFragment.class.getSimpleName();

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String EXTRA_SECTION_ID = "sectionId";

    private String mSectionId;

    // Recycler
    private CouponingListHistoricalRecyclerAdapter mRecyclerAdapter;
    private GBRecyclerView mRecyclerView;
    private CouponingListEmptyView viewCouponingEmptyView;
    private GoneFishingCell mGoneFishingCell;

    // Views
    private ViewGroup viewParentView;
    private ViewGroup viewMainContainer;

    public static CouponingHistoricalListFragment newInstance(String sectionId) {
        CouponingHistoricalListFragment fragment = new CouponingHistoricalListFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_SECTION_ID, sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSectionId = bundle.getString(EXTRA_SECTION_ID);
        }

        // Sets the inherited flag only when the section's navbar effect setting is HIDE;
        // mSectionId stays null when no arguments were supplied.
        mNavbarDisparition = Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.HIDE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, styling and the coupon request happen only on the first call; later calls
        // return the same parent view without asking for coupons again.
        if (viewMainContainer == null) {
            // Set before super.onCreateView builds the parent view.
            mLocalCategoryEnabled = false;
            // Parent view
            viewParentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

            // Add main container
            viewMainContainer = (ViewGroup) inflater.inflate(R.layout.couponing_historical_list_layout, getContentView(), true);

            // List
            mRecyclerView = (GBRecyclerView) viewMainContainer.findViewById(R.id.list);
            viewCouponingEmptyView = (CouponingListEmptyView) viewMainContainer.findViewById(R.id.viewCouponingListTemplateEmptyView);
            mGoneFishingCell = (GoneFishingCell) viewMainContainer.findViewById(R.id.viewGoneFishingCell);

            if (mRecyclerAdapter == null) {
                // The first cell comes from the inherited mFirstCell, and search is turned off for
                // this list.
                mRecyclerAdapter = new CouponingListHistoricalRecyclerAdapter(getActivity(), new GBBaseAdapterConfigs.Builder()
                        .setUseFirstCell(true)
                        .setFirstCell(mFirstCell)
                        .setSearchEnabled(false)
                        .build(), mSectionId);
            }

            mRecyclerView.setGBAdapter(mRecyclerAdapter);

            // Global list UI
            viewCouponingEmptyView.setupUI(Settings.getGbsettingsSectionsHistoricalTitleFont(mSectionId),
                    Settings.getGbsettingsSectionsHistoricalSubtitleFont(mSectionId),
                    Settings.getGbsettingsSectionsHistoricalInfosFont(mSectionId).getColor(),
                    Settings.getGbsettingsSectionsHistoricalListbackgroundColor(mSectionId));

            // Texts shown when no coupon has been redeemed or the list cannot be loaded.
            viewCouponingEmptyView.setTitleText(Languages.getNoCouponRedeemed());
            viewCouponingEmptyView.setSubtTitleText(Languages.getComeBackLater());

            // Content view
            int contentTopMargin = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
            int contentBottomMargin = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
            int contentRightMargin = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
            int contentLeftMargin = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
            // Section margins are applied as recycler padding in left, top, right, bottom order.
            mRecyclerView.setPadding(contentLeftMargin, contentTopMargin, contentRightMargin, contentBottomMargin);

            // Navbar
            mNavbar.setTitle(Languages.getHistoricalCoupons(), false);

            // Navbar right buttons
            mNavbar.removeRightButtons();
            // The inherited menu button may be absent, hence the null check before hiding it.
            if (mMenuButton != null) {
                mMenuButton.setVisibility(View.GONE);
            }

            mNavbar.addLeftButton(CommonNavbarButton.createBackButton(getContext(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the host activity also plays its back animation.
                    getActivity().finish();
                }
            });

            mRecyclerView.addOnScrollListener(getOnScrollListener());
            // The fragment passes itself as listener, so the result arrives in onSuccessResponse
            // or onFailedResponse.
            GBCouponingApiManager.getInstance(getContext()).getUserRedeemedCoupons(mSectionId, true, this);
        }

        return viewParentView;
    }

    @Override
    public void onSuccessResponse(GBCouponingApiManager.RequestType type, GBCouponingResponse message, boolean isFromCache) {
        // Process the responses
        if (type != null && type == GBCouponingApiManager.RequestType.GET_USER_REDEEMED_COUPONS && message != null) {
            // Only GBCoupon entries are kept and any other objects are dropped; a null response
            // list gives an empty batch that still clears the adapter.
            List<GBCoupon> listCoupons = new ArrayList<>();
            if (message.getResponseListObjects() != null) {
                for (Object object : message.getResponseListObjects()) {
                    if (object instanceof GBCoupon)
                        listCoupons.add((GBCoupon) object);
                }
            }
            // Passing true replaces the current items instead of appending, so a second response
            // does not duplicate coupons.
            mRecyclerAdapter.addListData(listCoupons, true);
        }

        // Update empty list info
        updateEmptyListInfo();
    }

    @Override
    public void onFailedResponse(GBCouponingApiManager.RequestType type, GBCouponingResponse message) {
        GBLog.e(TAG, "onFailedResponse: " + type.name());

        // With a null message nothing on screen changes, not even the empty view.
        if (message != null) {
            // Gone fishing (HTTP 410 Gone)
            if (message.getHttpResponseCode() == 410)
                processGoneFishingLayout();
            else {
                // Update empty list info
                updateEmptyListInfo();
            }
        }
    }

    public void updateEmptyListInfo() {
        if (viewCouponingEmptyView != null) {
            // For example, 0 coupons or no adapter shows the empty view, while 3 coupons hide it.
            if (mRecyclerAdapter != null && mRecyclerAdapter.getGBItemsCount() > 0)
                viewCouponingEmptyView.setVisibility(View.GONE);
            else
                viewCouponingEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both the list and the empty view, so only the gone-fishing cell stays visible.
     */
    private void processGoneFishingLayout() {
        mGoneFishingCell.initUI(getActivity(), 0, 0, mSectionId);
        mGoneFishingCell.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        viewCouponingEmptyView.setVisibility(View.GONE);
    }
}
