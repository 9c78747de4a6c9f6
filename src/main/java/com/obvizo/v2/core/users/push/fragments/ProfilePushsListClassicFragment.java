/*
 * Shows the push history as an endless list. mPushs backs a hand-built adapter, mNextPage holds
 * the page to ask for next, and mLoading keeps only one request in flight. The first page is
 * requested from onCreateView, and later pages whenever the list is scrolled to its last row.
 * Answers come back through pushsRetrieved or pushsNotRetrieved, and both clear mLoading. A page
 * number of zero or below ends the paging.
 */
package com.obvizo.v2.core.users.push.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications the device received (the push history of the backend), page after page as
 * the list scrolls to its end; a tap opens the link of the notification.
 */
public class ProfilePushsListClassicFragment extends SimpleNavbarFragment implements IDataManager.PushsListener {

    /**
     * Rows in display order; the adapter and the click listener index into this list directly.
     */
    private final List<GBPush> mPushs = new ArrayList<>();
    /**
     * The page to request next. It is set from the nextPage value of each answer and to -1 after
     * an error, and a value of 0 or less stops loadNextPage.
     */
    private int mNextPage = 1;
    /**
     * True while a request is pending. onScroll fires repeatedly, and this flag keeps it from
     * asking for the same page twice.
     */
    private boolean mLoading;
    private BaseAdapter mAdapter;

    public ProfilePushsListClassicFragment() {
        super();
    }

    public ProfilePushsListClassicFragment(String sectionId) {
        super(sectionId, -1);
    }

    public static ProfilePushsListClassicFragment newInstance(String sectionId) {
        return new ProfilePushsListClassicFragment(sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        showBackButton(true);
        mNavbar.setTitle(Languages.getPush(), true);
        ListView list = (ListView) inflater.inflate(R.layout.profile_pushs_list_fragment, getContentView(), true).findViewById(R.id.list);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPushs.size();
            }

            @Override
            public Object getItem(int position) {
                return mPushs.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are plain LinearLayouts holding the message as child 0 and the date as
                // child 1. A recycled cell is reused as it is, and only its texts change.
                LinearLayout cell = (LinearLayout) convertView;
                if (cell == null) {
                    cell = new LinearLayout(parent.getContext());
                    cell.setOrientation(LinearLayout.VERTICAL);
                    int padding = UiUtils.convertDpToPixel(10, parent.getContext());
                    cell.setPadding(padding, padding, padding, padding);
                    GBTextView message = new GBTextView(parent.getContext());
                    message.setGBSettingsFont(Settings.getGbsettingsSectionsPushhistoryTitlefont(mSectionId));
                    cell.addView(message);
                    GBTextView date = new GBTextView(parent.getContext());
                    date.setGBSettingsFont(Settings.getGbsettingsSectionsPushhistoryDatefont(mSectionId));
                    cell.addView(date);
                }
                GBPush push = mPushs.get(position);
                ((GBTextView) cell.getChildAt(0)).setText(push.getMessage());
                ((GBTextView) cell.getChildAt(1)).setText(push.getDate());
                return cell;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String link = mPushs.get(position).getLink();
                // The link is handled inside the app when processInternalLink accepts it;
                // otherwise it opens as a custom or external web page. An empty link does nothing.
                if (Utils.isStringValid(link)
                        && !GBLinksManager.instance().processInternalLink(link, GBLinkContextBundle.createSectionContext(getActivity(), link, mSectionId))) {
                    GBLinksManager.instance().goToCustomOrExternalWeb(getActivity(), link, mSectionId);
                }
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible: with 20 rows, the first visible at 14 and 6
                // visible, 14 + 6 >= 20 asks for the next page. The count check skips the empty
                // list shown before the first page arrives.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        // Requests page 1 at once; the scroll listener takes over for the pages after it.
        loadNextPage();
        return v;
    }

    private void loadNextPage() {
        if (!mLoading && mNextPage > 0) {
            mLoading = true;
            DataManager.instance().getPushs(this, mSectionId, mNextPage, mNextPage > 1, mNextPage == 1, true, false);
        }
    }

    @Override
    public void pushsRetrieved(IDataManager.PushsContainer container) {
        mLoading = false;
        // An answer that is not marked isLoadMore replaces the rows instead of being added after
        // them.
        if (!container.isLoadMore) {
            mPushs.clear();
        }
        mPushs.addAll(container.pushs);
        mNextPage = container.nextPage;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pushsNotRetrieved() {
        mLoading = false;
        // An error stops the paging for the life of the fragment, and scrolling does not retry.
        mNextPage = -1;
    }
}
