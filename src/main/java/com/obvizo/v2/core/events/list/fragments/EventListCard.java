/*
 * Shows a section's events as a scrolling list of cards, with a floating round date bubble that
 * tracks the date group at the top of the list. onCreateView reads the section settings and wires
 * up the pull-to-refresh layout, the adapter, the tap-to-detail action and the scroll listeners,
 * then asks DataManager for items. DataManager answers through itemsRetrieved or
 * itemsNotRetrieved. A successful load merges the page into mListItems, drops past events, sorts
 * the list, hands it to the adapter and seeds the bubble from row 0. On every scroll, the top two
 * visible rows are compared with the group recorded in mCurrentShownDateIndicator, and the date
 * label moves between the bubble and the cells' own date containers.
 */
package com.obvizo.v2.core.events.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.adapters.EventsListCardAdapter;
import com.obvizo.v2.core.events.list.indicator.EventListCardIndicator;
import com.obvizo.v2.core.events.list.views.EventListCardCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * The date bubble works only when rows are EventListCardCell views whose holders carry
 * EventListCardIndicator objects; every cast below depends on this.
 */
public class EventListCard extends SearchMulticatListFragment {

    private static final String TAG = EventListCard.class.getSimpleName();

    private EventsListCardAdapter mEventsListCardAdapter;

    // Recycler mEventsList
    private GBRecyclerView mEventsList;
    // Events Data Array
    private ArrayList<GBEvent> mListItems = new ArrayList<>(0);
    // Events Swipe Layout
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Pixel padding of an event cell, reused as slack in every threshold that compares a row's
     * edges with the bubble's edges.
     */
    private int mCellPadding;
    /**
     * Indicator of the row whose date the bubble currently shows; its group index decides whether
     * a newly visible row needs a different label.
     */
    private EventListCardIndicator mCurrentShownDateIndicator;
    /**
     * The floating bubble, placed by absolute margins over the list rather than inside any row.
     */
    private ViewGroup mDateIndicator;
    // Date indicator animation
    private Animation mDateIndicatorAnimation;
    /**
     * These three values come from section settings and are passed to Utils each time date text is
     * written, in the bubble or in a cell.
     */
    private int mDateBackgroundColor;
    private int mDateColor;
    private int mBulletDisplay;
    private int mTopThreshold;

    /**
     * Android recreates fragments through the public no-argument constructor, so this one must
     * exist alongside the parameterised one.
     */
    public EventListCard() {
        super();
    }

    /**
     * The section id and subsection index are kept by the superclass and later select both the
     * settings and the data page to request.
     */
    public EventListCard(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    // LIFE-CYCLE
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base fragment builds the outer view, and the events layout is attached inside its
        // content view; attachToRoot is true, so the returned view is the parent.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.events_list_fragment, getContentView(), true);

        // Section margins
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        // Margins are per section; the horizontal ones become padding on the swipe layout and the
        // vertical ones padding on the list.
        int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);

        // Assumes the parent fragment is a SimpleNavbarPagerFragment, otherwise this cast throws.
        mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
        mUnderNavBarRef = mFirstCell;
        // True only when the parent's navbar effect is HIDE.
        mNavbarDisparition = ((SimpleNavbarPagerFragment) getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;

        // Manage SwipeRefreshLayout
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        // The pull-to-refresh and load-more gestures call back into this fragment, which later
        // checks isRefreshing and isLoadingMore to decide how to merge new data.
        mSwipeLayout.initUI(mSectionId,
                mCategoryTemplate,
                Settings.getGbsettingsNavbarPulltorefresh(),
                Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);
        mEventsList = (GBRecyclerView) v.findViewById(R.id.list);
        mSwipeLayout.setPadding(marginLeft, 0, marginRight, 0);
        mEventsList.setPadding(0, marginTop, 0, marginBottom);

        // Setting the Adapter
        mEventsListCardAdapter = new EventsListCardAdapter(this, mSectionId);
        mEventsList.setAdapter(mEventsListCardAdapter);

        GBLog.d(TAG, "mSubsectionIndex = " + mSubsectionIndex);

        // Setting Click listener
        mEventsListCardAdapter.setOnClickRecyclerAdapterViewListener(new GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener() {
            @Override
            public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition) {

                // The detail intent receives the whole current event list together with the tapped
                // adapter position.
                Intent i = NavigationAndDetailsFactory.createEventDetailIntent(mSectionId, getmListItems(), listIndicatorPosition, getActivity());
                startActivity(i);
                NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
            }
        });

        mEventsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved up, that is, the user scrolled down the
                // list.
                checkFirstRecyclerIndicatorAndUpdateDateIndicator(dy > 0);
            }
        });

        // The inherited scroll listener runs alongside the date-bubble listener added above.
        mEventsList.addOnScrollListener(getOnScrollListener());

        mBulletDisplay = Settings.getGbsettingsSectionsBulletDisplay(mSectionId);
        mDateColor = Settings.getGbsettingsSectionsDateColor(mSectionId);
        mDateBackgroundColor = Settings.getGbsettingsSectionsDateBackgroundColor(mSectionId);
        mDateIndicator = (ViewGroup) v.findViewById(R.id.event_date_indicator);

        RelativeLayout.LayoutParams dateIndicatorLayoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.event_date_indicator_width), getResources().getDimensionPixelSize(R.dimen.event_date_indicator_height));
        // margin top is based on cell top padding, navbar height, section marginTop and category
        // bar height
        int dateIndicatorMarginTop = getResources().getDimensionPixelSize(R.dimen.navbar_height) + marginTop + getCategoryOffset() + getResources().getDimensionPixelSize(R.dimen.event_list_cell_padding);
        // margin left is same as cell left padding
        int dateIndicatorMarginLeft = (marginLeft + getResources().getDimensionPixelSize(R.dimen.event_list_cell_padding));
        // To set margins in a RelativeLayout, LayoutParams are used
        dateIndicatorLayoutParams.setMargins(dateIndicatorMarginLeft, dateIndicatorMarginTop, 0, 0);
        // Set background and size of the View for date indicator, generate oval background
        mDateIndicator.setBackground(UiUtils.createOvalBackground(GBApplication.getAppContext(), mDateBackgroundColor, mDateBackgroundColor));
        // Example of the bubble's position with navbar height 56, section marginTop 10, category
        // offset 0 and cell padding 8: top margin 74. With marginLeft 4, the left margin is 12, so
        // the bubble sits on the first cell's padded corner.
        mDateIndicator.setLayoutParams(dateIndicatorLayoutParams);

        // Animation for date indicator
        mDateIndicatorAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);

        // Getting the dimen from resources
        mCellPadding = getResources().getDimensionPixelSize(R.dimen.event_list_cell_padding);

        mTopThreshold = mDateIndicator.getTop() - (mCellPadding * 2);

        // Get data from DataManager
        showProgressBar();
        // The progress bar stays visible until one of the two DataManager callbacks hides it.
        getData();

        return v;
    }

    // DATA METHODS
    private void getData() {
        // Passes this fragment as the callback target for the result.
        DataManager.instance().getItems(this, mSectionId,  mSubsectionIndex, true);
    }

    /**
     * On failure the list is left as it was. The bubble is hidden only when the adapter has no
     * rows, so a failed refresh or load-more keeps the rows already shown.
     */
    @Override
    public void itemsNotRetrieved() {
        hideProgressBar();
        // Only one spinner is cleared; when the layout reports refreshing, the load-more state is
        // not checked.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }
        if (mEventsListCardAdapter.getGBItemsCount() == 0) {
            // Data not retrieve and empty list: hide the date indicator
            toggleDateIndicator(false);
        }
    }

    /**
     * Three cases: a refresh replaces the list, a load-more appends to it, and a first load
     * (neither spinner active) also replaces it.
     */
    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        // Events retrieved
        hideProgressBar();
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            getmListItems().clear();
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        } else {
            // First loading
            getmListItems().clear();
        }
        // Remember the next page for load more
        mNextPage = container.nextPage;
        // A null next page means there are no further pages, so load-more is switched off.
        mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
        // Add events to mListItems
        getmListItems().addAll((Collection<? extends GBEvent>) (Collection) container.items);
        removeOldEvents();
        // The whole list is re-sorted by GBEvent's natural order, so a load-more page is merged
        // into place instead of simply appended at the end.
        Collections.sort(getmListItems());
        // Adding list into adapter
        mEventsListCardAdapter.addListData(getmListItems(), true);
        if (mEventsListCardAdapter.getGBItemsCount() == 0) {
            // Data retrieved but empty list: hide the date indicator
            toggleDateIndicator(false);
        } else {
            // Row 0's indicator seeds mCurrentShownDateIndicator, which the scroll logic then
            // compares against.
            initDateIndicator((EventListCardIndicator) mEventsListCardAdapter.getGBRecycleViewIndicator(0));
        }
    }

    /**
     * The cutoff is today at 00:01 local time (seconds and milliseconds keep their current
     * values). The loop runs backwards so that removing an element does not shift the ones still
     * to be checked.
     */
    private void removeOldEvents() {
        // Start of today (00:01)
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(1);
        GBEvent event;

        // Remove events that started and ended before today
        for (int i = getmListItems().size() - 1; i >= 0; --i) {
            event = getmListItems().get(i);
            // For all-day events this rewrites the stored date string in place, replacing its
            // first "00:" with "12:".
            if (event.isAllDay()) {
                // "12:" doesn't fit perfectly but that's better than nothing.
                event.setDate(event.getDate().replaceFirst("00:", "12:"));
            }
            // An event is dropped only when both its start and its end fall before the cutoff.
            // Example: yesterday 09:00 to yesterday 18:00 is removed, while yesterday 09:00 to
            // today 10:00 is kept.
            if (event.getDateObject(event.getDate()).before(date) && event.getDateObject(event
                    .getEndDate()).before(date))
                getmListItems().remove(i);
        }
    }

    /**
     * Returns the live list itself, so callers such as the detail intent and the adapter share
     * this instance.
     */
    public ArrayList<GBEvent> getmListItems() {
        return mListItems;
    }

    /**
     * Check if new recycler view holder is the First in group and update the date indicator if visible view top
     * is less than date indicator top
     *
     * @param scrollDown - if scroll was down
     */
    private void checkFirstRecyclerIndicatorAndUpdateDateIndicator(boolean scrollDown) {
        // The list's layout manager is assumed to be a LinearLayoutManager.
        int firstVisibleItemPosition = ((LinearLayoutManager) mEventsListCardAdapter.getLayoutManager(false)).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((LinearLayoutManager) mEventsListCardAdapter.getLayoutManager(false)).findLastVisibleItemPosition();
        // Nothing happens while row 0 is at least partly visible, when no row is visible (-1), or
        // when there is at most one item.
        if (firstVisibleItemPosition <= 0 || mEventsListCardAdapter.getGBItemsCount() <= 1) {
            return;
        }

        // Get event view holders and EventListCardIndicators
        GBRecyclerViewHolder firstEventViewHolder = ((GBRecyclerViewHolder) mEventsList.findViewHolderForAdapterPosition
                (firstVisibleItemPosition));
        // This relies on the row after the first visible one being laid out. Without its holder
        // there is nothing to compare, so the update is skipped.
        GBRecyclerViewHolder secondEventViewHolder = ((GBRecyclerViewHolder) mEventsList.findViewHolderForAdapterPosition
                (firstVisibleItemPosition + 1));
        if (secondEventViewHolder == null) {
            return;
        }
        // Both rows must hold EventListCardIndicator objects, since their group index and
        // first-in-group flag drive every decision below.
        EventListCardIndicator firstEventListCardIndicator = (EventListCardIndicator) firstEventViewHolder.getCurrentRecyclerViewIndicator();
        EventListCardIndicator secondEventListCardIndicator = (EventListCardIndicator) secondEventViewHolder
                .getCurrentRecyclerViewIndicator();
        EventListCardCell firstCellView = (EventListCardCell) firstEventViewHolder.itemView;
        EventListCardCell secondCellView = (EventListCardCell) secondEventViewHolder.itemView;

        // SCROLL DOWN
        if (scrollDown) {
            // Check second visible item
            if (mCurrentShownDateIndicator.getGroupInfo().getGroupIndex() != secondEventListCardIndicator.getGroupInfo()
                    .getGroupIndex()) {
                // Example with bubble top 74, bottom 130 and padding 8. At second-row top 138 or
                // less, the first cell shows its own date pinned to its bottom and the bubble
                // hides, so the label appears to be pushed up. At 66 or less, the bubble switches
                // to the new group and shows again.
                if (secondEventListCardIndicator.getGroupInfo().isFirstInTheGroup()) {
                    if (secondEventViewHolder.itemView.getTop() <= (mDateIndicator.getBottom() + mCellPadding)) {
                        firstCellView.toggleMoveDateContainerToBottom(true);
                        firstCellView.toggleDateContainer(true);
                        Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(firstEventListCardIndicator
                                .getObjectData(), mBulletDisplay), firstCellView.getDateContainer(), mDateColor);
                        toggleDateIndicator(false);
                    }
                    if (secondEventViewHolder.itemView.getTop() <= (mDateIndicator.getTop() - mCellPadding)) {
                        updateDateIndicator(secondEventViewHolder, true);
                        firstCellView.toggleDateContainer(true);
                        Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(firstEventListCardIndicator
                                .getObjectData(), mBulletDisplay), firstCellView.getDateContainer(), mDateColor);
                    }

                }
            }
        }
        // SCROLL UP
        if (!scrollDown) {
            // Check first visible item, show the current visible cell's indicator
            if (firstEventViewHolder.itemView.getBottom() <= (mDateIndicator.getTop() - (mCellPadding * 2))) {
                // Once the first row's bottom is two paddings above the bubble's top and the two
                // rows differ in group, the first row (if it starts its group) shows its date at
                // the bottom and the second row's label is hidden.
                if (secondEventListCardIndicator.getGroupInfo().getGroupIndex() != firstEventListCardIndicator.getGroupInfo()
                        .getGroupIndex()) {
                    if (firstEventListCardIndicator.getGroupInfo().isFirstInTheGroup()) {
                        firstCellView.toggleMoveDateContainerToBottom(true);
                        firstCellView.toggleDateContainer(true);
                        Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(firstEventListCardIndicator
                                .getObjectData(), mBulletDisplay), firstCellView.getDateContainer(), mDateColor);
                        secondCellView.toggleDateContainer(false);
                    }
                }
            }

            // While the second row's top (plus padding) is still at or below the bubble's top and
            // that row starts a group, the bubble hides and the second cell shows its own date at
            // the top.
            if (secondEventViewHolder.itemView.getTop() + mCellPadding >= mDateIndicator.getTop()) {
                if (secondEventListCardIndicator.getGroupInfo().isFirstInTheGroup()) {
                    toggleDateIndicator(false);
                    Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(secondEventListCardIndicator
                            .getObjectData(), mBulletDisplay), secondCellView.getDateContainer(), mDateColor);
                    secondCellView.toggleMoveDateContainerToBottom(false);
                    secondCellView.toggleDateContainer(true);
                }
            }
            // First cell reaches below the date indicator
            if (firstEventViewHolder.itemView.getBottom() >= (mDateIndicator.getBottom() + mCellPadding)) {
                updateDateIndicator(firstEventViewHolder, true);
                firstCellView.toggleDateContainer(false);
            }
            // Same group, hide date text and show DateIndicator
            if (firstEventListCardIndicator.getGroupInfo().getGroupIndex() == secondEventListCardIndicator.getGroupInfo().getGroupIndex()) {
                firstCellView.toggleDateContainer(false);
                secondCellView.toggleDateContainer(false);
                updateDateIndicator(firstEventViewHolder, true);
            }
        }

        // Change the date text also in the real cell
        if (scrollDown) {
            // Every visible row after the first that starts a group other than the bubble's shows
            // its date in its own container, at the top.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                GBRecyclerViewHolder eventViewHolder = ((GBRecyclerViewHolder) mEventsList.findViewHolderForAdapterPosition(i));
                EventListCardIndicator eventListCardIndicator = (EventListCardIndicator) eventViewHolder.getCurrentRecyclerViewIndicator();
                if (eventListCardIndicator.getGroupInfo().isFirstInTheGroup() && i > firstVisibleItemPosition) {
                    if (mCurrentShownDateIndicator.getGroupInfo().getGroupIndex() != eventListCardIndicator.getGroupInfo().getGroupIndex()) {
                        EventListCardCell cellView = (EventListCardCell) eventViewHolder.itemView;
                        Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(eventListCardIndicator.getObjectData(),
                                mBulletDisplay), cellView.getDateContainer(), mDateColor);
                        cellView.toggleDateContainer(true);
                        cellView.toggleMoveDateContainerToBottom(false);
                    }
                }
            }
        }
    }

    /**
     * The text and the recorded group change only when the row's group differs from the one shown;
     * visibility is always set from show.
     */
    private void updateDateIndicator(GBRecyclerViewHolder eventViewHolder, boolean show) {
        if (show) {
            EventListCardIndicator eventListCardIndicator = (EventListCardIndicator) eventViewHolder.getCurrentRecyclerViewIndicator();
            // If event cell has a different date, show it in the date indicator
            if (mCurrentShownDateIndicator.getGroupInfo().getGroupIndex() != eventListCardIndicator.getGroupInfo().getGroupIndex()) {
                setCurrentShownDate(eventListCardIndicator);
                Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(eventListCardIndicator.getObjectData(),
                        mBulletDisplay), mDateIndicator, mDateColor);
                ((EventListCardCell) eventViewHolder.itemView).toggleDateContainer(false);
            }
        }
        toggleDateIndicator(show);
    }

    /**
     * A null indicator from the adapter hides the bubble; otherwise the bubble records and shows
     * that row's date.
     */
    private void initDateIndicator(EventListCardIndicator firstEventListCardIndicator) {
        if (firstEventListCardIndicator == null) {
            // No first indicator: hide the date indicator
            toggleDateIndicator(false);
        } else {
            setCurrentShownDate(firstEventListCardIndicator);
            Utils.setDateIndicatorsText(Utils.getDateIndicatorsValues(firstEventListCardIndicator.getObjectData(),
                    mBulletDisplay), mDateIndicator, mDateColor);
            toggleDateIndicator(true);
        }
    }

    // *************************************************************************************************************
    // METHODS
    // *************************************************************************************************************

    private void toggleDateIndicator(boolean toggle) {
        // GONE also removes the bubble from layout, rather than just making it invisible.
        mDateIndicator.setVisibility(toggle ? View.VISIBLE : View.GONE);
    }

    /**
     * The single place where the shown group is recorded; every group comparison reads the
     * indicator stored here.
     */
    private void setCurrentShownDate(EventListCardIndicator eventListCardIndicator) {
        mCurrentShownDateIndicator = eventListCardIndicator;
    }
}
