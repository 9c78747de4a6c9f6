/*
 * Shows the user's history of redeemed loyalty gifts for one section, newest first, with an
 * empty-state panel and a fallback adapter for when the loyalty add-on is off. The lifecycle
 * matches the current-gifts list: newInstance puts the section id in the arguments, and onCreate
 * reads it and prepares the navbar flags and the fallback adapter. onCreateView builds the views
 * once, and each onResume requests the user reward list. The success callback keeps only gifts
 * with a non-empty redeemed-on value, sorts them with COMPARATOR_GIFTS_REDEEM_DATE and hands them
 * to the adapter. mApiRequestFinished links the callbacks to onCreateView, so the content is
 * hidden only while no response has come back.
 */
package com.obvizo.v2.core.loyalty.gifts.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GoneFishingRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.loyalty.GBBaseModel;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.loyalty.gifts.adapters.LoyaltyHistoricalGiftsRecyclerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoyaltyHistoricalListGiftsFragment extends SimpleNavbarFragment implements LoyaltyManager.GBLoyaltyApiListener {

    private static final String TAG = LoyaltyHistoricalListGiftsFragment.class.getSimpleName();

    private String mSectionId;
    /**
     * Written by both callbacks and read once, in the built-once block of onCreateView.
     */
    private boolean mApiRequestFinished = false;

    private ViewGroup mParentView, mRootView;
    private GBRecyclerView mRecyclerView;
    private ViewGroup mEmptyContainer;
    private LoyaltyHistoricalGiftsRecyclerAdapter mRecyclerAdapter;
    /**
     * Installed only by onRequestFailed, and only when the add-on is reported deactivated.
     */
    private GoneFishingRecyclerAdapter mGoneFishingAdapter;

    public static LoyaltyHistoricalListGiftsFragment newInstance(String sectionId){
        LoyaltyHistoricalListGiftsFragment loyaltyHistoricalGiftsFragment = new LoyaltyHistoricalListGiftsFragment();
        Bundle b = new Bundle();
        b.putString("sectionId", sectionId);
        loyaltyHistoricalGiftsFragment.setArguments(b);

        return loyaltyHistoricalGiftsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getString returns null for a missing key, so a missing argument leaves the
        // section id null.
        mSectionId = getArguments().getString("sectionId");

        mNavbarDisparition = Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.HIDE;

        // Navbar buttons
        mShowBackButton = true;
        mShowHomeButton = false;
        mShowMenuButton = false;

        // Built in onCreate, before any view exists, so the failure callback has it ready.
        mGoneFishingAdapter = new GoneFishingRecyclerAdapter(getActivity(), mSectionId);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Same request as the current-gifts list except that the fourth argument is false. It
        // repeats on every resume, so the history is requested again each time the fragment
        // returns.
        LoyaltyManager.instance().getUserRewardList(getActivity(), this, true, false, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built only once; later calls return the cached parent with the adapter and scroll
        // listener already attached.
        if (mParentView == null) {
            mParentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            mRootView = (ViewGroup) inflater.inflate(R.layout.loyalty_historical_list_gifts_fragment, getContentView(), true);

            mRecyclerView = (GBRecyclerView) mRootView.findViewById(R.id.listLoyaltyHistoricalGiftsRecyclerView);

            // Empty container views (Appears when the list is empty):
            mEmptyContainer = (ViewGroup) mRootView.findViewById(R.id.layoutLoyaltyGiftsEmptyListContainer);

            ImageView ivEmptyIcon = (ImageView) mEmptyContainer.findViewById(R.id.ivLoyaltyGiftsEmptyListIcon);
            ivEmptyIcon.setColorFilter(Settings.getGbsettingsSectionsRewardsHistoryIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);

            GBTextView tvEmptyText = (GBTextView) mRootView.findViewById(R.id.tvLoyaltyGiftsEmptyListText);
            // Set font
            GBSettingsFont emptySettingsFont = Settings.getGbsettingsSectionsRewardsHistoryTitlefont(mSectionId);
            // The title and the sub text below share this one font object, so size 0 applies to
            // both.
            emptySettingsFont.setSize(0);
            tvEmptyText.setGBSettingsFont(emptySettingsFont);
            tvEmptyText.setText(Languages.getNoGiftsRedeemed());

            GBTextView tvEmptySubText = (GBTextView) mRootView.findViewById(R.id.tvLoyaltyGiftsEmptyListSubText);
            tvEmptySubText.setGBSettingsFont(emptySettingsFont);
            tvEmptySubText.setText(Languages.getNoRedeemedForTheMoment());

            // Initialize the recyclerAdapter
            if (mRecyclerAdapter == null) {
                mRecyclerAdapter = new LoyaltyHistoricalGiftsRecyclerAdapter(getActivity(),
                        new GBBaseAdapterConfigs.Builder()
                                .setUseFirstCell(true)
                                .setSearchEnabled(false)
                                .setFirstCell(mFirstCell)
                                .build(),
                        mSectionId);
            }

            mRecyclerView.setGBAdapter(mRecyclerAdapter);
            // Hide the content until the first response arrives
            if (!mApiRequestFinished) {
                mRootView.setVisibility(View.INVISIBLE);
            }

            mNavbar.setTitle(Languages.getHistorical(), false);
            mNavbar.removeRightButtons();

            // Added inside the built-once block, so the listener is attached a single time per
            // fragment instance.
            mRecyclerView.addOnScrollListener(getOnScrollListener());

        }

        return mParentView;
    }

    /* GBLoyaltyApiListener */
    @Override
    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, List<GBBaseModel> listGbObjects, boolean fromCache) {
        // Other request types are ignored entirely here: neither visibility nor the finished flag
        // changes.
        if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST) {

            // The list is built even when the response is null, so a null response hands the
            // adapter an empty list and the empty panel appears.
            List<GBGiftDetail> listGifts = new ArrayList<>();
            if (listGbObjects != null) {
                // We would have a List of GBBaseModels but we need a list of GBGiftDetail, so we keep only the redeemed gifts
                for (GBBaseModel gbBaseModel : listGbObjects) {
                    // Example: three gifts whose redeemed-on values are null, an empty string and
                    // a non-empty value give a one-item list.
                    if (gbBaseModel instanceof GBGiftDetail && ((GBGiftDetail) gbBaseModel).getRedeemedOn() != null && !((GBGiftDetail) gbBaseModel).getRedeemedOn().isEmpty()) {
                        listGifts.add((GBGiftDetail) gbBaseModel);
                    }
                }
            }
            // We sort the list by the date the gifts were redeemed, most recent first
            Collections.sort(listGifts, COMPARATOR_GIFTS_REDEEM_DATE);

            // Nulls were filtered out above, so the comparator's null branches are not reached
            // from this call, and the sort puts the largest redeemed-on string first.
            mRecyclerAdapter.addListData(listGifts, true);
            mRootView.setVisibility(View.VISIBLE);
            // Unlike the failure path, the finished flag and the empty-state check are set here
            // only for the reward list response.
            mApiRequestFinished = true;
            updateEmptyListInfo();
        }
    }

    @Override
    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, GBBaseModel gbObject, boolean fromCache) {
    }

    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType requestType, String messageError) {
        if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST) {
            // Show a generic error only if the list is empty
            if (mRecyclerAdapter.getItemCount() == 0) {
                // The toast fires only while the adapter's getItemCount is zero, so a failed
                // refresh over an already shown history shows no message.
                Toast.makeText(getContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
            }
        }
        // The root is revealed on any failure, whatever the request type, so a failed first
        // request does not leave the screen invisible.
        mRootView.setVisibility(View.VISIBLE);
        // We set the value of the variable to determine if the first request to the API was done ONLY when we receive the result of the
        // request not necessary when this is started.
        mApiRequestFinished = true;

        // When the add-on is deactivated, the history adapter is swapped for the gone-fishing
        // adapter and the empty panel is hidden; otherwise the panel follows the current item
        // count.
        if (LoyaltyManager.instance().isAddonDeactivated() && mRecyclerView != null && mGoneFishingAdapter != null) {
            mRecyclerView.setGBAdapter(mGoneFishingAdapter);
            mEmptyContainer.setVisibility(View.GONE);
        }else{
            updateEmptyListInfo();
        }
    }

    /**
     * Safe to call before onCreateView. It shows the panel when the adapter is missing or
     * getGBItemsCount is zero or less, and hides it otherwise.
     */
    public void updateEmptyListInfo() {
        if (mEmptyContainer != null) {
            if (mRecyclerAdapter != null && mRecyclerAdapter.getGBItemsCount() > 0) {
                mEmptyContainer.setVisibility(View.GONE);
            } else {
                mEmptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    // We create a comparator to sort the gifts by the date in which were redeemed
    private static final Comparator<GBGiftDetail> COMPARATOR_GIFTS_REDEEM_DATE = new Comparator<GBGiftDetail>() {
        @Override
        public int compare(GBGiftDetail gift1, GBGiftDetail gift2) {
            // A null redeemed-on value on gift1 returns 1 and places it after gift2; a null on
            // gift2 returns -1 and places gift2 after gift1.
            if (gift1.getRedeemedOn() == null) {
                return 1;
            }
            if (gift2.getRedeemedOn() == null) {
                return -1;
            }
            // The arguments are swapped to give descending order. Example: gift1 "b" and gift2 "a"
            // give "a".compareTo("b") = -1, so "b" comes first. Ordering is by string value, so it
            // follows date order only when the stored strings sort that way.
            return (gift2.getRedeemedOn().compareTo(gift1.getRedeemedOn()));
        }
    };
}
