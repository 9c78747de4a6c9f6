/*
 * Shows the user's current loyalty gifts for one configured section as a list, with an empty-state
 * panel and a fallback adapter for when the loyalty add-on is off. newInstance stores the section
 * id in the arguments, and onCreate reads it back to pick the navbar behaviour and build the
 * fallback adapter. onCreateView builds the view tree once and reuses it afterwards. Every
 * onResume asks LoyaltyManager for the reward list with this fragment as listener, and the
 * callbacks fill the adapter, reveal the hidden content and toggle the empty panel.
 * mApiRequestFinished is shared between the callbacks and onCreateView, so the content starts
 * hidden only when no response has arrived before the views are built.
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
import com.obvizo.v2.core.loyalty.gifts.adapters.LoyaltyGiftsListRecyclerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyGiftsListFragment extends SimpleNavbarFragment implements LoyaltyManager.GBLoyaltyApiListener {

    private static final String TAG = LoyaltyGiftsListFragment.class.getSimpleName();

    private String mSectionId;
    /**
     * Set only by the request callbacks and read in onCreateView: if a response has already
     * arrived when the view is built, the root is not hidden.
     */
    private boolean mApiRequestFinished = false;

    /**
     * mParentView also serves as the built-once flag for onCreateView, and mRootView is the
     * content inflated into the parent's content view.
     */
    private ViewGroup mParentView, mRootView;
    private ViewGroup mFrameBackground;
    private GBRecyclerView mRecyclerView;
    private ViewGroup mEmptyContainer;
    /**
     * Holds the last non-null list taken from a successful response and stays null until then;
     * onRequestFailed uses that null to decide whether to show the error toast.
     */
    private List<GBGiftDetail> mListGifts;
    private LoyaltyGiftsListRecyclerAdapter mRecyclerAdapter;
    private GoneFishingRecyclerAdapter mGoneFishingAdapter;

    /**
     * The section id travels in the arguments bundle under "sectionId", so onCreate can read it
     * back after the system recreates the fragment.
     */
    public static LoyaltyGiftsListFragment newInstance(String sectionId){
        LoyaltyGiftsListFragment loyaltyGiftsListFragment = new LoyaltyGiftsListFragment();
        Bundle b = new Bundle();
        b.putString("sectionId", sectionId);
        loyaltyGiftsListFragment.setArguments(b);

        return loyaltyGiftsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is not null-checked, so instances must come from newInstance; a missing
        // key yields a null section id.
        mSectionId = getArguments().getString("sectionId", null);

        // The flag is true only when the section's configured navbar effect is HIDE.
        mNavbarDisparition = Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.HIDE;

        // Navbar buttons
        mShowBackButton = true;
        mShowHomeButton = false;
        mShowMenuButton = false;

        // Created before any view exists, so onRequestFailed can swap it in later.
        mGoneFishingAdapter = new GoneFishingRecyclerAdapter(getActivity(), mSectionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is requested again each time the
        // fragment returns to the foreground; results arrive through the listener methods below.
        LoyaltyManager.instance().getUserRewardList(getActivity(), this, true, true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view tree is built only on the first call. Later calls return the same
        // mParentView with its adapter, listeners and visibility intact.
        if (mParentView == null) {

            mParentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            mRootView = (ViewGroup) inflater.inflate(R.layout.loyalty_gifts_list_fragment, getContentView(), true);

            mFrameBackground = (ViewGroup) mRootView.findViewById(R.id.frameLoyaltyGiftsListFragmentBackground);
            mRecyclerView = (GBRecyclerView) mRootView.findViewById(R.id.listLoyaltyGiftsRecyclerView);

            mFrameBackground.setBackgroundColor(Settings.getGbsettingsSectionsRewardsListbackgroundcolor(mSectionId));
            mFrameBackground.setAlpha(Settings.getGbsettingsSectionsRewardsListbackgroundopacity(mSectionId));

            mEmptyContainer = (ViewGroup) mRootView.findViewById(R.id.layoutLoyaltyGiftsEmptyListContainer);

            ImageView ivEmptyIcon = (ImageView) mEmptyContainer.findViewById(R.id.ivLoyaltyGiftsEmptyListIcon);
            ivEmptyIcon.setColorFilter(Settings.getGbsettingsSectionsRewardsIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);

            GBTextView tvEmptyText = (GBTextView) mRootView.findViewById(R.id.tvLoyaltyGiftsEmptyListText);
            // Set font
            GBSettingsFont emptyTextFont = Settings.getGbsettingsSectionsRewardsTitlefont(mSectionId);
            emptyTextFont.setSize(0);
            tvEmptyText.setGBSettingsFont(emptyTextFont);
            tvEmptyText.setText(Languages.getNothingToRedeem());

            // The sub text fetches its own font object from the same title setting and gets the
            // same size 0 before being applied.
            GBSettingsFont emptySubTextFont = Settings.getGbsettingsSectionsRewardsTitlefont(mSectionId);
            emptySubTextFont.setSize(0);
            GBTextView tvEmptySubText = (GBTextView) mRootView.findViewById(R.id.tvLoyaltyGiftsEmptyListSubText);
            tvEmptySubText.setGBSettingsFont(emptySubTextFont);
            tvEmptySubText.setText(Languages.getNoGiftsComeBackLater());

            // Initialize the recyclerAdapter
            if (mRecyclerAdapter == null) {
                mRecyclerAdapter = new LoyaltyGiftsListRecyclerAdapter(getActivity(),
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
            mNavbar.removeRightButtons();
            mNavbar.setTitle(Languages.getMyGifts(), false);

            // The scroll listener comes from the superclass and is attached once, together with
            // the rest of the tree.
            mRecyclerView.addOnScrollListener(getOnScrollListener());

        }
        return mParentView;
    }

    /* GBLoyaltyApiListener */
    @Override
    public void onRequestListSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, List<GBBaseModel> listGbObjects, boolean fromCache) {
        // For any other request type the method only marks the request as finished and refreshes
        // the empty panel.
        if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST) {
            if (listGbObjects != null) {
                // Example: a response of three models where two are GBGiftDetail produces a
                // two-item list; other model types are dropped without notice.
                List<GBGiftDetail> newListGits = new ArrayList<>();
                // We would have a List of GBBaseModels but we need a list of GBGiftDetail so we just convert the objects
                for (GBBaseModel gbBaseModel : listGbObjects) {
                    if (gbBaseModel instanceof GBGiftDetail) {
                        newListGits.add((GBGiftDetail) gbBaseModel);
                    }
                }
                mListGifts = newListGits;
                // The filtered list replaces mListGifts and goes to the adapter; the root is made
                // visible only here and in onRequestFailed.
                mRecyclerAdapter.addListData(mListGifts, true);
                // The null check covers a response that arrives before onCreateView has built the
                // tree.
                if (mRootView != null) {
                    mRootView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Set even for a null list or another request type, so a later onCreateView does not hide
        // the content.
        mApiRequestFinished = true;
        updateEmptyListInfo();
    }

    @Override
    public void onRequestSuccess(LoyaltyManager.GBLoyaltyApiRequestType requestType, GBBaseModel gbObject, boolean fromCache) {
    }

    @Override
    public void onRequestFailed(LoyaltyManager.GBLoyaltyApiRequestType requestType, String messageError) {
        if (requestType == LoyaltyManager.GBLoyaltyApiRequestType.GET_USERREWARD_LIST) {
            // Show a generic error only if no list has been loaded yet
            if (mListGifts == null) {
                Toast.makeText(getActivity(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
            }
        }
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
        //We set the value of the variable to determine if the first request to the API was done ONLY when we receive the result of the
        //request not necessary when this is started.
        mApiRequestFinished = true;

        // When LoyaltyManager reports the add-on as deactivated, the gift list is replaced by the
        // gone-fishing adapter and the empty panel is hidden; otherwise the usual empty-state
        // check runs.
        if (LoyaltyManager.instance().isAddonDeactivated() && mRecyclerView != null && mGoneFishingAdapter != null) {
            mRecyclerView.setAdapter(mGoneFishingAdapter);
            mEmptyContainer.setVisibility(View.GONE);
        }else{
            updateEmptyListInfo();
        }
    }

    // Shows the empty view when the adapter has no items
    public void updateEmptyListInfo() {
        // Guarded for calls made before onCreateView, when mEmptyContainer is still null. A
        // missing adapter counts as empty and shows the panel.
        if (mEmptyContainer != null) {
            if (mRecyclerAdapter != null && mRecyclerAdapter.getGBItemsCount() > 0) {
                mEmptyContainer.setVisibility(View.GONE);
            } else {
                mEmptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
