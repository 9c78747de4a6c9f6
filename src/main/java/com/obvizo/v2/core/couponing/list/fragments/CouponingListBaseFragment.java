/*
 * Runs a coupon list screen for one subsection. onCreate reads the content URL, category filter,
 * sort order and navbar-hide flag from settings. onCreateView sets up the empty view and the
 * gone-fishing cell and starts the refresh spinner. loadData, onRefresh and onLoadMore all ask
 * GBCouponingApiManager for available coupons, with this fragment as the listener. Each success
 * adds the response's coupons to a running list, gives the adapter a copy, and stores the content
 * URL and next page that the following request will use. A failure shows the gone-fishing layout
 * for HTTP 410 and otherwise shows the empty view.
 */
package com.obvizo.v2.core.couponing.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager;
import com.obvizo.v2.core.couponing.data.GBCouponingResponse;
import com.obvizo.v2.core.couponing.details.activities.CouponingDetailsActivity;
import com.obvizo.v2.core.couponing.list.adapters.CouponingListCouponsRecyclerAdapter;
import com.obvizo.v2.core.couponing.views.CouponingListEmptyView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class CouponingListBaseFragment extends AbsBaseListFragment
        implements SwipeRefreshLayout.Callbacks, GBCouponingApiManager.OnCouponingApiResponseListener
{
    //region [Members]

    protected View mLayoutView;
    protected CouponingListEmptyView mEmptyView;
    protected GoneFishingCell mGoneFishingCell;

    private final static String TAG = CouponingListBaseFragment.class.getSimpleName();
    protected String contentUrl;
    protected String categoryId;
    protected String categoryOrder;
    private List<String> listCategories;
    /**
     * -1 means no further page. Requests start from it, and load-more is enabled only when a
     * response sets another value.
     */
    private int nextPage = -1;
    private CouponingListCouponsRecyclerAdapter mRecyclerAdapter;
    private CouponingListCouponsRecyclerAdapter.CouponingListType mCouponingListType;
    /**
     * Holds every coupon loaded so far, across pages. It is cleared when a first page arrives and
     * sent whole to the details screen.
     */
    private List<GBCoupon> coupons = new ArrayList<>();

    //endregion [Members]

    //region [Constructor]

    public CouponingListBaseFragment()
    {
        // The no-argument path has no list type argument, so the type comes from the runtime
        // subclass. Any other subclass gets UNKNOWN, for which the adapter builds no rows.
        if (this instanceof CouponingListVisualFragment)
            mCouponingListType = CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_VISUAL;
        else if (this instanceof CouponingListClassicFragment)
            mCouponingListType = CouponingListCouponsRecyclerAdapter.CouponingListType.TEMPLATE_CLASSIC;
        else
            mCouponingListType = CouponingListCouponsRecyclerAdapter.CouponingListType.UNKNOWN;
    }

    public CouponingListBaseFragment(CouponingListCouponsRecyclerAdapter.CouponingListType couponingListType,
                                     String sectionIndex, int subsectionIndex)
    {
        super(sectionIndex, subsectionIndex);
        mCouponingListType = couponingListType;
    }

    //endregion [Constructor]

    //region [Fragment Lifecycle]

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only the starting value; every success response replaces contentUrl with the one it
        // returns.
        contentUrl = Settings.getGbsettingsSectionsSubsectionsContentsourceObject(mSectionId, mSubsectionIndex).getRequestString();
        categoryId = Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex);
        categoryOrder = Settings.getGbsettingsSectionsSubsectionsOrder(mSectionId, mSubsectionIndex);

        // If the id is null or equals "[ALL]" ignoring case, listCategories stays null and is
        // passed that way to every request. Otherwise it holds exactly one id.
        if (categoryId != null && !categoryId.equalsIgnoreCase("[ALL]"))
        {
            listCategories = new ArrayList<>();
            listCategories.add(categoryId);
        }

        // true only when the section's navbar effect is HIDE.
        mNavbarDisparition = Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.HIDE;
    }

    //endregion [Fragment Lifecycle]

    //region [Layout & Init]

    @Override
    public int getLayoutId()
    {
        return R.layout.couponing_list_template;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mLayoutView = super.onCreateView(inflater, container, savedInstanceState);
        mEmptyView = (CouponingListEmptyView) mLayoutView.findViewById(R.id.viewCouponingListTemplateEmptyView);
        mGoneFishingCell = (GoneFishingCell) mLayoutView.findViewById(R.id.viewGoneFishingCell);

        // Load-more starts disabled and is turned on only by a success response that carries a
        // next page.
        mSwipeLayout.setLoadMoreEnabled(false);
        mSwipeLayout.setRefreshEnabled(true);
        mEmptyView.setupUI(Settings.getGbsettingsSectionsTitlefont(mSectionId),
                           Settings.getGbsettingsSectionsSubtitlefont(mSectionId),
                           Settings.getGbsettingsSectionsInfosfont(mSectionId).getColor(),
                           Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));
        mEmptyView.setTitleText(Languages.getNoCouponsAvailable());
        mEmptyView.setSubtTitleText(Languages.getComeBackLater());

        // The spinner shows until the first callback arrives; both onSuccessResponse and
        // onFailedResponse turn it off.
        if (mSwipeLayout != null)
            mSwipeLayout.setRefreshing(true);

        return mLayoutView;
    }

    //endregion [Layout & Init]

    //region [Data handling]

    @Override
    protected void loadData()
    {
        // Uses the current nextPage, which is -1 on a first load.
        GBCouponingApiManager.getInstance(getActivity())
                .getUserAvailableCoupons(getActivity(), mSectionId, listCategories, true, contentUrl, categoryOrder, CouponingListBaseFragment.this, nextPage);
    }

    //endregion [Data handling]

    //region [Server Callbacks]

    @Override
    public void onSuccessResponse(GBCouponingApiManager.RequestType requestType, GBCouponingResponse gbCouponingResponse, boolean isFromCache)
    {
        GBLog.i(TAG, "onSuccessResponse: " + requestType.name() + " ResponseCode: " + gbCouponingResponse.getHttpResponseCode());
        hideProgressBar();

        switch (requestType)
        {
            case GET_USER_AVAILABLE_COUPONS:

                if (gbCouponingResponse != null)
                {
                    // A first page replaces what is held; later pages append. For example, two
                    // pages of 10 coupons leave 20 in coupons, and the adapter receives all 20.
                    if (gbCouponingResponse.isFirstPage())
                        coupons.clear();

                    if (gbCouponingResponse.getResponseListObjects() != null)
                    {
                        for (GBCoupon object : gbCouponingResponse.getResponseListObjects())
                            coupons.add(object);
                    }

                    // The adapter is given a copy, so later appends to coupons don't change the
                    // list it received.
                    onUpdateAdapterData(new ArrayList<>(coupons));
                    // These are read after the adapter update, and the next onLoadMore or
                    // onRefresh uses them.
                    contentUrl = gbCouponingResponse.getContentUrl();
                    nextPage = gbCouponingResponse.getNextPage();
                }

                break;
        }

        // Runs after the switch for every request type, so the spinners stop even for requests not
        // handled above.
        if (mSwipeLayout != null)
        {
            mSwipeLayout.setRefreshing(false);
            mSwipeLayout.setLoadingMore(false);
            // For example, nextPage 3 enables load-more and nextPage -1 disables it.
            mSwipeLayout.setLoadMoreEnabled(nextPage != -1);
        }
    }

    @Override
    public void onFailedResponse(GBCouponingApiManager.RequestType requestType, GBCouponingResponse gbCouponingResponse)
    {
        GBLog.e(TAG, "onFailedResponse: " + requestType.name());
        hideProgressBar();

        // Any failure disables load-more, so only a pull-to-refresh starts a new request.
        if (mSwipeLayout != null)
        {
            mSwipeLayout.setRefreshing(false);
            mSwipeLayout.setLoadingMore(false);
            mSwipeLayout.setLoadMoreEnabled(false);
        }

        // Only HTTP 410 switches to the gone-fishing layout. A null response or any other code
        // goes to updateEmptyListInfo, which keeps rows that were loaded earlier.
        if (gbCouponingResponse != null && gbCouponingResponse.getHttpResponseCode() == 410)
        {
            processGoneFishingLayout();
        }
        else
        {
            updateEmptyListInfo();
        }
    }

    /**
     * Swaps the list and empty view out for the gone-fishing cell.
     */
    private void processGoneFishingLayout()
    {
        mGoneFishingCell.initUI(getActivity(), 0, 0, mSectionId);
        mGoneFishingCell.setVisibility(View.VISIBLE);
        mSwipeLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }


    //endregion [Server Callbacks]

    //region [User Interactions]

    @Override
    public void onRefresh()
    {
        // Resets paging and passes -1 directly, but keeps the contentUrl from the last response
        // instead of rereading it from settings.
        nextPage = -1;
        StatsManager.getInstance().trackEvent("Section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));
        GBCouponingApiManager.getInstance(getActivity())
                .getUserAvailableCoupons(getActivity(), mSectionId, listCategories, true, contentUrl, categoryOrder, CouponingListBaseFragment.this, -1);
    }

    @Override
    public void onLoadMore()
    {
        // Asks for the page, with the content URL, that the last success response returned.
        GBCouponingApiManager.getInstance(getActivity())
                .getUserAvailableCoupons(getActivity(), mSectionId, listCategories, true, contentUrl, categoryOrder, CouponingListBaseFragment.this, nextPage);
    }

    @Override
    protected void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, int listPosition)
    {
        // Only coupon cells open details. The details screen receives the full accumulated coupons
        // list and the current contentUrl.
        if (viewIndicator.getObjectData() instanceof GBCoupon)
        {
            GBCoupon gbCoupon = (GBCoupon) viewIndicator.getObjectData();
            CouponingDetailsActivity.startActivityFromList(getContext(), mSectionId,
                    String.valueOf(gbCoupon.getId()), contentUrl, gbCoupon.getListCategories(), gbCoupon.getSortRequested(), coupons);
        }
    }

    //endregion [User Interactions]

    //region [Adapter]

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String mSectionID)
    {
        // Built once and reused on later calls, with the list type chosen in the constructor.
        if (mRecyclerAdapter == null)
        {
            mRecyclerAdapter = new CouponingListCouponsRecyclerAdapter(searchMulticatListFragment,
                    mSectionId, mCouponingListType);
        }
        return mRecyclerAdapter;
    }

    //endregion [Adapter]

    //region Utils

    public void updateEmptyListInfo()
    {
        if (mEmptyView != null)
        {
            // The empty view shows when there is no adapter yet or it holds zero items.
            if (mRecyclerAdapter != null && mRecyclerAdapter.getGBItemsCount() > 0)
            {
                mEmptyView.setVisibility(View.GONE);
            }
            else
            {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    //endregion Utils
}
