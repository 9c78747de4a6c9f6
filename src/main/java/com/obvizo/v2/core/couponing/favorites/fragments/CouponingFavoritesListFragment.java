/*
 * Shows the user's favourite coupons for one section under a navbar that has only a back button.
 * onCreateView builds the view tree once, wires the adapter and requests the favourites. onResume
 * repeats the request whenever the view already exists, which includes the first resume right
 * after that initial request. Responses return through onSuccessResponse or onFailedResponse.
 * These fill the adapter and then show either the list, the empty-state view or, on HTTP 410, the
 * gone-fishing cell. Tapping a coupon opens its details screen with the same section id.
 */
package com.obvizo.v2.core.couponing.favorites.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.data.GBCouponingResponse;
import com.obvizo.v2.core.couponing.details.activities.CouponingDetailsActivity;
import com.obvizo.v2.core.couponing.favorites.adapters.CouponingListFavoriteCouponsRecyclerAdapter;
import com.obvizo.v2.core.couponing.views.CouponingListEmptyView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class CouponingFavoritesListFragment extends SimpleNavbarFragment
implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener, GBCouponingApiManager.OnCouponingApiResponseListener {

    /**
     * Tag for the error log written in onFailedResponse.
     */
    private static final String TAG = CouponingFavoritesListFragment.class.getSimpleName();

    private GBRecyclerView mRecyclerView;
    private CouponingListFavoriteCouponsRecyclerAdapter mRecyclerAdapter;
    private CouponingListEmptyView viewCouponingEmptyView;
    private GoneFishingCell mGoneFishingCell;

    private ViewGroup viewParentView;
    private ViewGroup viewMainContainer;

    private String mSectionId;
    
    /***************************************************************************
     * Constructors
     ***************************************************************************/
    
    public CouponingFavoritesListFragment(){}

    /**
     * The section id travels in the fragment arguments, which the framework keeps, so onCreate
     * finds it again after a recreation.
     */
    public static CouponingFavoritesListFragment newInstance(String sectionId){
        CouponingFavoritesListFragment fragment = new CouponingFavoritesListFragment();
        Bundle params = new Bundle();
        params.putString("sectionId", sectionId);
        fragment.setArguments(params);
        return fragment;
    }

    /***************************************************************************
     * Lifecycle
     ***************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mSectionId stays null, and that null is then passed to every Settings
        // and API call below.
        Bundle args = getArguments();
        if(args != null){
            mSectionId = args.getString("sectionId");
        }

        // Inherited flag, true only when the section's navbar effect is HIDE.
        mNavbarDisparition = (Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.HIDE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips the request while the view has not been built yet.
        if(viewMainContainer != null){
            GBCouponingApiManager.getInstance(getContext()).getUserFavoriteCoupons(mSectionId, getActivity(), true, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only once per fragment instance; later calls return the same
        // viewParentView with its adapter and data intact.
        if(viewMainContainer == null){

            mLocalCategoryEnabled = false;
            viewParentView = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);

            // With attachToRoot true, inflate returns the root it attached to (the content view),
            // so the lookups below search that whole content view.
            viewMainContainer = (ViewGroup)inflater.inflate(R.layout.couponing_favorites_list_layout, getContentView(), true);
            mRecyclerView = (GBRecyclerView)viewMainContainer.findViewById(R.id.list);
            viewCouponingEmptyView = (CouponingListEmptyView)viewMainContainer.findViewById(R.id.viewCouponingListTemplateEmptyView);
            mGoneFishingCell = (GoneFishingCell)viewMainContainer.findViewById(R.id.viewGoneFishingCell);

            // Init recycler view
            if(mRecyclerAdapter == null){
                // The adapter is reused if it already exists, so its items survive a rebuild; the
                // first cell comes from the inherited mFirstCell.
                mRecyclerAdapter = new CouponingListFavoriteCouponsRecyclerAdapter(getActivity(), new GBBaseAdapterConfigs.Builder()
                    .setUseFirstCell(true)
                    .setFirstCell(mFirstCell)
                    .setSearchEnabled(false)
                    .build(), mSectionId);
                mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
            }
            mRecyclerView.setGBAdapter(mRecyclerAdapter);

            // Setup the main view empty
            viewCouponingEmptyView.setupUI(Settings.getGbsettingsSectionsSavedTitleFont(mSectionId),
                    Settings.getGbsettingsSectionsSavedSubtitleFont(mSectionId),
                    Settings.getGbsettingsSectionsSavedInfosFont(mSectionId).getColor(),
                    Settings.getGbsettingsSectionsSavedListbackgroundColor(mSectionId));
            // These texts are what a user with no saved coupons sees, once updateEmptyListInfo
            // makes the view visible.
            viewCouponingEmptyView.setTitleText(Languages.getNoCouponSaved());
            viewCouponingEmptyView.setSubtTitleText(Languages.getComeBackLater());

            // Init margins
            int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
            int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
            int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
            int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
            // The section margins are applied as padding on the list, in setPadding's left, top,
            // right, bottom order.
            mRecyclerView.setPadding(marginLeft, marginTop, marginRight, marginBottom);

            // Setup the navbar
            mNavbar.setTitle(Languages.getSavedCoupons(), false);
            if(mMenuButton != null){
                mMenuButton.setVisibility(View.GONE);
            }
            mNavbar.addLeftButton(CommonNavbarButton.createBackButton(getContext(), mSectionId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through the host activity's finish, so the back transition
                    // animation plays there too.
                    getActivity().finish();
                }
            });
            mNavbar.removeRightButtons();

            mRecyclerView.addOnScrollListener(getOnScrollListener());

            // First load; the result arrives through onSuccessResponse or onFailedResponse on this
            // fragment.
            GBCouponingApiManager.getInstance(getContext()).getUserFavoriteCoupons(mSectionId, getActivity(), true, this);
        }

        return viewParentView;
    }
    
    /***************************************************************************
     * Overrides
     ***************************************************************************/

    @Override
    public void onSuccessResponse(GBCouponingApiManager.RequestType requestType, GBCouponingResponse responseData, boolean isFromCache) {
        // A null request type or null response still reaches updateEmptyListInfo, so the empty
        // view reflects the current adapter contents.
        if(requestType != null){
            switch (requestType){
                case GET_USER_FAVORITE_COUPONS:
                    if(responseData != null){
                        // Only GBCoupon entries are kept; any other object, or a missing list,
                        // leaves fewer or no coupons. The adapter is still called with wipeData
                        // true.
                        List<GBCoupon> listCoupons = new ArrayList<>();
                        if(responseData.getResponseListObjects() != null){
                            for(Object obj : responseData.getResponseListObjects()){
                                if(obj instanceof GBCoupon){
                                    listCoupons.add((GBCoupon) obj);
                                }
                            }
                        }
                        mRecyclerAdapter.addListData(listCoupons, true);
                    }
                    break;
                default:
                    break;
            }
        }
        updateEmptyListInfo();
    }

    @Override
    public void onFailedResponse(GBCouponingApiManager.RequestType requestType, GBCouponingResponse responseData) {
        // Unlike onSuccessResponse, this path assumes a non-null requestType and responseData, and
        // dereferences both.
        GBLog.e(TAG, "onFailedResponse: "+requestType.name());
        // HTTP 410 switches to the gone-fishing cell. Any other failure falls back to the
        // empty-state check against whatever the adapter already holds.
        if(responseData.getHttpResponseCode() == 410){
            processGoneFishingLayout();
        } else {
            updateEmptyListInfo();
        }
    }

    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition) {
        // The instanceof test already rejects null. The coupon id is turned into a String for the
        // details screen, for example id 42 becomes "42".
        if(viewIndicator.getObjectData() != null && viewIndicator.getObjectData() instanceof GBCoupon){
            CouponingDetailsActivity.startActivityFromFavoriteCoupons(getContext(), mSectionId, String.valueOf(((GBCoupon) viewIndicator.getObjectData()).getId()));
        }
    }

    /***************************************************************************
     * Actions
     ***************************************************************************/

    public void updateEmptyListInfo() {
        // The null check allows a call before onCreateView has found the empty view.
        if(viewCouponingEmptyView != null){
            // A missing adapter or zero items both count as empty and show the empty view.
            if(mRecyclerAdapter != null && mRecyclerAdapter.getGBItemsCount() > 0){
                viewCouponingEmptyView.setVisibility(View.GONE);
            } else {
                viewCouponingEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both the list and the empty view so that only the gone-fishing cell is shown.
     */
    private void processGoneFishingLayout() {
        mGoneFishingCell.initUI(getActivity(), 0, 0, mSectionId);
        mGoneFishingCell.setVisibility(View.VISIBLE);

        mRecyclerView.setVisibility(View.GONE);
        viewCouponingEmptyView.setVisibility(View.GONE);
    }
}
