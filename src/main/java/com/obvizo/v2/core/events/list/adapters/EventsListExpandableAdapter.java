/*
 * Turns a flat event list into an expandable list with one header group per day, preceded by a
 * childless group that shows the fragment's top cell. The constructor reads the section's styling
 * and behaviour settings once. refreshDateGroups then splits the held event list into two parallel
 * lists, each group's events and each group's label, which the getters and view methods index by
 * group position. With event repetition on, events running past their day are also copied into the
 * groups of following days.
 */
package com.obvizo.v2.core.events.list.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.fragments.SimpleMulticatListFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.events.list.views.EventListClassicCell;
import com.obvizo.v2.core.events.list.views.EventListExpandableDateCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventsListExpandableAdapter extends BaseExpandableListAdapter {
    private Context c;
    private List<GBEvent> mEventsList;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private boolean mShowThumb;
    private Typeface mTitleTypeface;
    private int mTitleSize;
    private int mTitleColor;
    private Typeface mSubtitleTypeface;
    private int mSubtitleSize;
    private int mSubtitleColor;
    private int mCellBackgroundColor;
    private int mCesureOffset;
    private int mBorderColor;
    private int mDividerColor;
    private int mTimelineBackgroundSelectedColor;
    private int mTimelineColor;
    private int mTimelineSelectedColor;
    protected String mSectionId;
    private boolean mIsRtl = false;
    private Typeface mTimelineTypeface;
    private Typeface mTimelineInfosTypeface;
    private int mTimelineInfosColor;
    private int mTimelineInfosSelectedColor;
    private boolean mRepeatEvents = false;

    private SimpleMulticatListFragment mSimpleMulticatListFragment;

    /**
     * Parallel to mGroupDates: index i holds the events of group i, and refreshDateGroups always
     * adds to both lists in pairs so their lengths match.
     */
    private List<List<GBEvent>> mGroupLists = new ArrayList<List<GBEvent>>();
    /**
     * Index 0 holds the placeholder for the top cell; the others hold getGroupDate strings,
     * formatted dates for repeated days, or, for the last group, its last event's sort date.
     */
    private List<String> mGroupDates = new ArrayList<String>();
    private Bitmap mDefaultIcon;
    private SettingsConstants.ThumbFormat mThumbFormat;
    private SettingsConstants.ThumbPosition mThumbPosition;
    private SettingsConstants.SeparatorType mDividerType;
    /**
     * Set when the first child cell is built and also read by getGroupView, so day headers get
     * borders only once a child view exists.
     */
    private boolean showBorder;



    /**
     * Settings are read only here, so later setting changes need a new adapter; the event list is
     * kept by reference and is grouped only when refreshDateGroups runs.
     */
    public EventsListExpandableAdapter(SimpleMulticatListFragment simpleMulticatListFragment, Context c, String sectionId, List<GBEvent> eventsList) {
        mSimpleMulticatListFragment = simpleMulticatListFragment;
        this.c = c;

        mSectionId = sectionId;

        mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
        mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionId);

        mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);

        mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
        mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
        mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);

        mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
        mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
        mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);

        mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
        // The same list opacity is applied again to the selected timeline background below.
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);

        mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
        mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);
        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));

        mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);

        mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);

        mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);

        mTimelineBackgroundSelectedColor = Settings.getGbsettingsSectionsCellselectedcolor(sectionId);
        mTimelineBackgroundSelectedColor = UiUtils.addOpacity(mTimelineBackgroundSelectedColor, opacity);

        mTimelineTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTimelinefontFonturl(sectionId));
        mTimelineColor = Settings.getGbsettingsSectionsTimelinefontColor(sectionId);

        mTimelineInfosSelectedColor = Settings.getGbsettingsSectionsInfostimelineoncolor(sectionId);
        mTimelineInfosColor = Settings.getGbsettingsSectionsInfostimelinefontColor(sectionId);
        mTimelineInfosTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsInfostimelinefontUrl(sectionId));

        mTimelineSelectedColor = Settings.getGbsettingsSectionsTimelineoncolor(sectionId);

        mRepeatEvents = Settings.getGbsettingsSectionsRepeatevents(sectionId);

        mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);

        mEventsList = eventsList;
    }

    /**
     * Given the complete list of events, the method divides the list in
     * sub-groups, divided by day
     */
    public void refreshDateGroups() {

        // adding a first group to display the top cell
        mGroupLists.clear();
        // Group 0 is always an empty group that getGroupView draws as the top cell; it is added
        // even with no events, so a refreshed adapter never has zero groups.
        mGroupLists.add(new ArrayList<GBEvent>(0));
        mGroupDates.clear();
        mGroupDates.add("firstCell");

        int itemsListSize = mEventsList.size();

        // init
        if (itemsListSize != 0) {

            Date now = new Date();
            List<GBEvent> currentGroup = new ArrayList<GBEvent>();
            List<GBEvent> groupToReport = new ArrayList<GBEvent>();


            for (GBEvent currentEvent : mEventsList) {

                if (currentGroup.isEmpty()) {
                    currentGroup.add(currentEvent);
                    continue;
                }

                GBEvent previousEvent = currentGroup.get(currentGroup.size() - 1);

                Date currentSortDate = currentEvent.getDateObject(currentEvent.getSortDate());

                // An event joins the open group when its sort date is past or today, or its
                // when-string matches the previous event's ignoring case. Example: three past
                // events then one tomorrow give groups [e1,e2,e3] and [e4].
                boolean isOnSameDay = currentSortDate.before(now) || DateUtils.isToday(currentSortDate.getTime()) || previousEvent.getWhenString().equalsIgnoreCase(currentEvent.getWhenString());

                if (!isOnSameDay) {

                    if (mRepeatEvents) {
                        // Events carried over from earlier days go in front of this day's own
                        // events.
                        currentGroup.addAll(0, groupToReport);

                        // Stored as a copy because currentGroup is cleared and reused below.
                        mGroupLists.add(new ArrayList<GBEvent>(currentGroup));

                        mGroupDates.add(previousEvent.getGroupDate());

                        // The label just added is parsed back into a Date, the day from which
                        // continuing events are counted.
                        Date dayAfterPreviousGroupDate = currentEvent.getDateObject(mGroupDates.get(mGroupDates.size() - 1));
                        // Keeps the closed group's events that are not all-day and end on a later
                        // day.
                        groupToReport = getEventsToRepeat(currentGroup, dayAfterPreviousGroupDate);

                        dayAfterPreviousGroupDate.setTime(dayAfterPreviousGroupDate.getTime() + 86400000L);
                        Date currentEventDate = currentEvent.getDateObject(currentEvent.getSortDate());

                        // Fills the days between the closed group and the current event with
                        // groups of continuing events only, stopping when none continue or the
                        // current event's day is reached. Example: A on Monday ending Wednesday,
                        // then B on Thursday: Monday gets [A], Tuesday gets [A], and the Wednesday
                        // check drops A because it ends that day.
                        while (!groupToReport.isEmpty() && !org.apache.commons.lang3.time.DateUtils.isSameDay(currentEventDate, dayAfterPreviousGroupDate)) {
                            // The list object itself is stored; it stays unchanged because
                            // groupToReport is replaced by a new list below.
                            mGroupLists.add(groupToReport);
                            // A repeated day has no event of its own to label it, so the running
                            // date is formatted instead.
                            mGroupDates.add(CommonConstants.DATE_INPUT_FORMATTER_GMT1.getDateFormat().format(dayAfterPreviousGroupDate));
                            dayAfterPreviousGroupDate.setTime(dayAfterPreviousGroupDate.getTime() + 86400000L);

                            // Whatever still runs when the loop stops on the current event's day
                            // is put in front of the next group that closes, or of the final
                            // group.
                            groupToReport = getEventsToRepeat(groupToReport, dayAfterPreviousGroupDate);
                        }
                    } else {
                        // Without repetition each event appears once.
                        mGroupLists.add(new ArrayList<GBEvent>(currentGroup));
                        mGroupDates.add(previousEvent.getGroupDate());
                    }

                    currentGroup.clear();

                }

                currentGroup.add(currentEvent);

            }

            // Flushes the last open group, which is non-empty whenever the list had any events.
            if (!currentGroup.isEmpty()) {

                if (mRepeatEvents && !groupToReport.isEmpty()) {
                    currentGroup.addAll(0, groupToReport);
                }

                mGroupLists.add(currentGroup);
                // Unlike the other groups, the last one is labelled with the sort date of its last
                // event, not its group date.
                mGroupDates.add(currentGroup.get(currentGroup.size() - 1).getSortDate());
            }
        }
    }

    /**
     * Returns a new list each time, so the result can be stored in mGroupLists while the input
     * list is later cleared or replaced.
     */
    private ArrayList<GBEvent> getEventsToRepeat(List<GBEvent> events, Date refDate) {
        ArrayList<GBEvent> eventsToRepeat = new ArrayList<GBEvent>();
        for (GBEvent event : events) {
            if (weHaveToRepeatThisEvent(event, refDate)) {
                eventsToRepeat.add(event);
            }
        }

        return eventsToRepeat;
    }

    /**
     * Check if the event has to be shown again after the day "refDate"
     *
     * @param eventToReport
     * @param refDate
     */
    private boolean weHaveToRepeatThisEvent(GBEvent eventToReport, Date refDate) {

        boolean weHaveTo = false;

        // All-day events are never repeated, whatever their end date.
        if (!eventToReport.isAllDay()) {

            Date eventToReportEndDate = eventToReport.getDateObject(eventToReport.getEndDate());
            // The end must be after refDate and on another calendar day; an end later on refDate's
            // own day does not count.
            if (eventToReportEndDate.after(refDate) && !org.apache.commons.lang3.time.DateUtils.isSameDay(eventToReportEndDate, refDate)) {
                weHaveTo = true;
            }
        }

        return weHaveTo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Always null; the event at a position is read through
        // getGbeventWithGroupAndChildPositions.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids stay distinct only while each group has fewer than 100 children: group 2 child 3
        // gives 203, as does group 1 child 103, yet hasStableIds reports them as stable.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A cell is styled only when none is recycled; a recycled cell keeps its styling and just
        // gets the new event.
        if (convertView == null) {

            EventListClassicCell alc = new EventListClassicCell(c);
            alc.initUI(mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, 0,
                    null, mTimelineColor, 0, mTimelineTypeface, mIsRtl);

            showBorder = mBorderColor != 0;
            convertView = alc;
        }
        ((EventListClassicCell) convertView).refresh(mGroupLists.get(groupPosition).get(childPosition), mDefaultIcon, false);

        // The last flag is true only for the last child of the last group, the bottom cell of the
        // whole list.
        if (showBorder) {
            ((EventListClassicCell) convertView).showBorders(true, false, true, isLastChild && groupPosition == mGroupLists.size() - 1);
        }

        ((EventListClassicCell) convertView).showDivider(true);

        return convertView;
    }

    /**
     * Get the GBEvent with the specified group / child position
     *
     * @param groupPosition
     * @param childPosition
     */
    public GBEvent getGbeventWithGroupAndChildPositions(int groupPosition, int childPosition) {
        // Group 0 has no children, so any child position there is out of range.
        return mGroupLists.get(groupPosition).get(childPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Two group types keep the top cell and the day headers from being recycled into each
        // other, which the casts in getGroupView depend on.
        return groupPosition == 0 ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroupLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return mGroupLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GBLog.d("EXPANDABLE_ADAPTER", "gettingGROUPE VIEW " + groupPosition);

        if (groupPosition == 0) {
            if (convertView == null) {

                convertView = mSimpleMulticatListFragment.getFirstCell();

                Resources res = c.getResources();
                // Height starts at the navbar height and grows by the category bar height when
                // subsections are enabled and there is more than one; other category templates add
                // nothing.
                int height = res.getDimensionPixelSize(R.dimen.navbar_height);

                SettingsConstants.CategoryTemplate template = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);
                if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {
                    if (template == SettingsConstants.CategoryTemplate.CIRCLEBAND)
                        height += res.getDimensionPixelSize(R.dimen.circleband_height);
                    else if (template == SettingsConstants.CategoryTemplate.PAGER)
                        height += res.getDimensionPixelSize(R.dimen.category_pager_height);
                    else if (template == SettingsConstants.CategoryTemplate.DROPDOWN)
                        height += res.getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
                }

                convertView.setLayoutParams(new AbsListView.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT, height));
            }
        } else {
            if (convertView == null) {

                EventListExpandableDateCell alc = new EventListExpandableDateCell(c);

                alc.initUI(mTimelineTypeface, mTimelineColor, mTimelineSelectedColor, mTimelineInfosTypeface, mTimelineInfosColor, mTimelineInfosSelectedColor, mCellBackgroundColor, mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor);

                convertView = alc;
            }

            ((EventListExpandableDateCell) convertView).refresh(mGroupDates.get(groupPosition), isExpanded);

            // The second flag marks the first day header, group 1; the last flag is set for the
            // last group only while it is collapsed, since when expanded its last child takes that
            // flag.
            if (showBorder) {
                ((EventListExpandableDateCell) convertView).showBorders(true, groupPosition == 1, true, groupPosition == mGroupLists.size() - 1 && !isExpanded);
            }

            ((EventListExpandableDateCell) convertView).showDivider(groupPosition != 0 && !isExpanded);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
