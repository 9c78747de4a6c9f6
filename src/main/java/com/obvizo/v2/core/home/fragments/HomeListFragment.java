/*
 * Home screen that shows widgets in a pull-to-refresh recycler list under the navbar. onCreateView
 * inflates the list into the content view, turns load-more off, and builds a HomeListAdapter that
 * uses the first cell as its under-navbar spacer. It then registers the adapter and this fragment
 * on a WidgetsManager and starts loading. Each widget result goes both to the adapter, which fills
 * the list, and to this fragment, which shows or hides the under-navbar views. Every lifecycle
 * callback runs the superclass first and then forwards the event to the adapter's listeners, so
 * these callbacks rely on the adapter built in onCreateView.
 */
package com.obvizo.v2.core.home.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.home.adapters.HomeListAdapter;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

public class HomeListFragment extends HomeBaseFragment implements SwipeRefreshLayout.Callbacks, WidgetsManager.WidgetManagerListener
{

	// Widget manager
	private WidgetsManager			mWidgetsManager;

	// Recyclerview
	private GBRecyclerView			mRecyclerView;
	private HomeListAdapter		mHomeListAdapter;
	private SwipeRefreshLayout		mSwipeLayout;
    private boolean isNavbarTransparent = false;

	public HomeListFragment() {}

	public HomeListFragment(String pSectionId) {
		super(pSectionId);
	}

	/*
	 * LIFECYCLE
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.common_recyclerview_fragment, getContentView(), true);
        isNavbarTransparent = UiUtils.isNavbarTransparent(mSectionId);
        // The first cell is the reference the base scroll listener measures. It is set here,
        // before that listener is added to the list.
        mUnderNavBarRef = mFirstCell;
        // The navbar slides with scrolling only when the section's effect is HIDE, and the base
        // listener reads this flag.
        mNavbarDisparition = (mNavBarEffect == SettingsConstants.NavbarEffect.HIDE) ? true : false;
		mRecyclerView = (GBRecyclerView) v.findViewById(R.id.list);
		mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);

        //Pull Quick Actions
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        // Only pull-to-refresh is used, so onLoadMore does nothing.
        mSwipeLayout.setLoadMoreEnabled(false);
        mSwipeLayout.setCallbacks(this);

        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mBaseScrollListener);
        mHomeListAdapter = new HomeListAdapter(getActivity(), new GBBaseAdapterConfigs.Builder()
                .setFirstCell(mFirstCell) //First cell under navbar
                .setSearchEnabled(false).build(), mSectionId);
        mRecyclerView.setGBAdapter(mHomeListAdapter);


        mWidgetsManager = new WidgetsManager(getActivity(), mSectionId);

        // The adapter and this fragment receive the same results. The adapter updates the list,
        // and onDataRefreshedSuccess here toggles the under-navbar views.
        mWidgetsManager.addListener(mHomeListAdapter);
        mWidgetsManager.addListener(this);
        // Loading starts only after both listeners are registered, so the first result can reach
        // both of them.
        mWidgetsManager.loadWidgets();
        mUnderNavbar.setImageBitmap(null);
        // The saved state is passed to the adapter's ONCREATE listeners, and the later callbacks
        // forward their own events the same way.
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONCREATE, savedInstanceState);
		return v;
	}

    @Override
    public void onStart() {
        super.onStart();
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONSTART, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONRESUME, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONSTOP, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONPAUSE, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONDESTROY, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONSAVEINSTANCESTATE, outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mHomeListAdapter.callActivityLifecycleMethodListeners(GBBaseRecyclerAdapter.ActivityLifeCycleMethod.ONLOWMEMORY, null);
    }

    /*
     * SWIPE REFRESH
     */

    @Override
    public void onRefresh()
    {
        //Hide pull quick actions
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The refresh spinner is cleared after a fixed 2000 ms, whether or not
                // refreshWidgets has delivered data by then.
                mSwipeLayout.setRefreshing(false);
            }
        }, 2000);

        //Check server to get if there are new data
        mWidgetsManager.refreshWidgets();
    }

    @Override
    public void onLoadMore()
    {
    }

    @Override
    public void onDataRefreshedSuccess(List<GBWidgetItem> pList, boolean cleanPreviousData)
    {
        // Under navbar
        boolean useFirstCell = true;
        if (pList != null && !pList.isEmpty()) {
            GBWidgetItem widgetItem = pList.get(0);
            if (widgetItem.shouldBeginUnderNavbar()) {
                useFirstCell = false;
            } else {
                useFirstCell = true;
            }
        }

        // The under-navbar views are hidden only when the first item begins under the navbar and
        // the navbar is transparent. For example, a transparent navbar with such a first widget
        // gives GONE, while an opaque navbar or an empty list keeps them visible.
        if (useFirstCell || !isNavbarTransparent) {
            mUnderNavbar.setVisibility(View.VISIBLE);
            mUnderNavBarRef.setVisibility(View.VISIBLE);
        } else {
            mUnderNavbar.setVisibility(View.GONE);
            mUnderNavBarRef.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataRefreshedError()
    {

    }
}
