/*
 * A panel listing recent searches under a localized title. initUI finds the children, styles them
 * from the section's settings, loads RecentSearchManager's list into a
 * RecentSearchsRecyclerAdapter and registers itself for item clicks. Clicked recent-search rows
 * are forwarded as their text to an OnRecentSearchSelectedListener. setVisibility reloads the list
 * each time the panel is asked to appear and refuses to show it when the list is empty.
 */
package com.obvizo.v2.core.searchv4.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.searchv4.adapters.RecentSearchsRecyclerAdapter;
import com.obvizo.v2.core.searchv4.data.RecentSearchManager;
import com.obvizo.v2.core.searchv4.indicators.RecentSearchRecyclerIndicator;
import com.obvizo.v2.data.Settings;

public class RecentSearchContainerView extends RelativeLayout implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener
{

    private GBTextView mTitleView;
    private GBRecyclerView mRecyclerView;
    private ViewGroup mHeaderContainer;
    private View mBottomDivider;

    private RecentSearchsRecyclerAdapter mRecyclerAdapter;
    private OnRecentSearchSelectedListener onRecentSearchSelectedListener;


    public RecentSearchContainerView(Context context)
    {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.search_recent_container_layout, this, true);
    }

    public RecentSearchContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.search_recent_container_layout, this, true);
    }

    public RecentSearchContainerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.search_recent_container_layout, this, true);
    }

    /**
     * Must run before any setVisibility(View.VISIBLE) call, since that path uses the adapter
     * created here.
     */
    public void initUI(String sectionId)
    {
        mRecyclerView = (GBRecyclerView) findViewById(R.id.cell_recyclerview);
        mTitleView = (GBTextView) findViewById(R.id.header_title);
        mHeaderContainer = (ViewGroup) findViewById(R.id.header_container);
        mBottomDivider = findViewById(R.id.divider_bottom);

        mTitleView.setText(Languages.getRecentSearchTitle());
        mTitleView.setTextColor(Settings.getGbsettingsSectionsSubtitlefont(sectionId).getColor());
        this.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(sectionId), Settings.getGbsettingsSectionsListbackgroundopacity(sectionId)));

        // The adapter is built with search turned off and without a first cell.
        mRecyclerAdapter = new RecentSearchsRecyclerAdapter(getContext(), new GBBaseAdapterConfigs.Builder().setSearchEnabled(false).setUseFirstCell(false).build(), sectionId);
        mRecyclerView.setGBAdapter(mRecyclerAdapter);
        // The same load is repeated in setVisibility, so the list matches the manager whenever the
        // panel is shown.
        mRecyclerAdapter.addListData(RecentSearchManager.getInstance().getListRecentSearchs(), true);
        mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);

        mBottomDivider.setBackgroundColor(Settings.getGbsettingsSectionsSeparatorcolor(sectionId));

        // allows to click on this view even though touch event are not handled
        this.setClickable(true);
    }

    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition)
    {
        // Only recent-search rows are forwarded and their data is cast to String; clicks on other
        // indicator types, or with no listener set, are ignored.
        if (onRecentSearchSelectedListener != null && viewIndicator instanceof RecentSearchRecyclerIndicator)
            onRecentSearchSelectedListener.onRecentSearchClick((String) viewIndicator.getObjectData());
    }

    /**
     * Hiding always goes through, while showing depends on the list being non-empty after
     * reloading.
     */
    @Override
    public void setVisibility(int visibility)
    {

        // With an empty list the call changes nothing, so a panel that is already visible stays
        // visible and a hidden one stays hidden.
        if (visibility == View.VISIBLE)
        {
            // update adapter data
            mRecyclerAdapter.addListData(RecentSearchManager.getInstance().getListRecentSearchs(), true);

            // don't allow to show empty recent search list
            if (mRecyclerAdapter.getGBItemsCount() > 0)
                super.setVisibility(visibility);
        }
        else
        {
            super.setVisibility(visibility);
        }
    }

    /**
     * A null listener is allowed; item clicks are then dropped.
     */
    public void setOnRecentSearchSelectedListener(OnRecentSearchSelectedListener onRecentSearchSelectedListener)
    {
        this.onRecentSearchSelectedListener = onRecentSearchSelectedListener;
    }

    // -------------------------------------- //
    //       On Recent Search Selected        //
    // -------------------------------------- //
    public interface OnRecentSearchSelectedListener
    {
        void onRecentSearchClick(String text);
    }

}
