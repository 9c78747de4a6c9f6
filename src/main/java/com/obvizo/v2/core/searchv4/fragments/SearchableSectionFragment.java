/*
 * Builds a section screen whose navbar holds a search field and whose body shows a recent-search
 * list above the subclass content. onCreateView creates the view tree once. It themes and inflates
 * the base layout, then wires the recent-search container and the navbar search view back to this
 * fragment as their listener. Last, it starts keyboard tracking and touch handling. Search focus,
 * keyboard visibility and recent-search clicks all drive the same two pieces of state: whether the
 * recent list is visible and which overlay color the navbar uses.
 */
package com.obvizo.v2.core.searchv4.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.searchv4.views.NavbarSearchView;
import com.obvizo.v2.core.searchv4.views.RecentSearchContainerView;
import com.obvizo.v2.data.Settings;

/**
 * Base fragment for sections with a search field in the navbar and a list of recent searches.
 * Subclasses put their content into the layout returned by {@link #getLayoutContent()}.
 */
public abstract class SearchableSectionFragment extends SimpleNavbarFragment implements NavbarSearchView.OnSearchListener, RecentSearchContainerView.OnRecentSearchSelectedListener {

    /**
     * Root view built by the first onCreateView and returned unchanged by later calls, so the
     * whole setup below runs once per fragment instance.
     */
    private View mFragmentLayout;

    private ViewGroup mLayoutContent;

    private NavbarSearchView mNavbarSearchView;

    /**
     * Shown while the search field has focus or the keyboard is open, and hidden otherwise;
     * protected so subclasses can reach it.
     */
    protected RecentSearchContainerView mRecentSearchContainerView;

    /**
     * Navbar overlay colors computed once in onCreateView from the configured navbar background;
     * the focused one uses the higher opacity factor, 0.18 against 0.10.
     */
    private int mNavbarBackgroundColorOnFocus;

    private int mNavbarBackgroundColorOffFocus;

    /**
     * Last keyboard state seen by the layout listener, so onKeyboardVisibilityChanged runs only
     * when the state flips and not on every layout pass.
     */
    private boolean isKeyboardOpen = false;

    /**
     * Kept together with the listener so onDestroyView can unregister that same listener from that
     * same view tree.
     */
    private View mActivityRootView;

    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    public SearchableSectionFragment() {
        super();
    }

    public SearchableSectionFragment(String sectionId, int subsectionId) {
        super(sectionId, subsectionId);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFragmentLayout == null) {

            // Cloning the inflater with an AppCompat no-action-bar theme makes both the base
            // fragment view and the search layout inflate under that theme.
            ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_NoActionBar);
            layoutInflater = layoutInflater.cloneInContext(context);

            // Get Fragment rootView
            mFragmentLayout = super.onCreateView(layoutInflater, container, savedInstanceState);

            // Inflate our layout into the content view
            layoutInflater.inflate(com.obvizo.empb.R.layout.searchable_section_base_layout, getContentView(), true);

            // Offset content by the navbar height
            getContentView().setPadding(0, getResources().getDimensionPixelSize(com.obvizo.empb.R.dimen.navbar_height), 0, 0);

            // Get layout in which we'll put content
            mLayoutContent = (ViewGroup) mFragmentLayout.findViewById(com.obvizo.empb.R.id.layout_content);

            // Init Recent Search Container
            mRecentSearchContainerView = (RecentSearchContainerView) mFragmentLayout.findViewById(com.obvizo.empb.R.id.recent_search_container);
            // Receives the same section id that is later passed to the navbar search view.
            mRecentSearchContainerView.initUI(mSectionId);
            mRecentSearchContainerView.setOnRecentSearchSelectedListener(this);

            // Remove right buttons and hide title
            mNavbar.removeRightButtons();
            mNavbar.getTitle().setVisibility(View.GONE);
            mNavbar.getTitleImage().setVisibility(View.GONE);


            // Set color according to the navbar bg color
            int navbarBackgroundColor = Settings.getGbsettingsNavbarBackgroundcolor();
            int baseColor = Color.WHITE;
            // This compares the packed ARGB values as signed ints. For example, opaque #333333 is
            // below opaque #666666, so the overlays are black, while opaque #FFFFFF is -1 and
            // keeps them white.
            if (navbarBackgroundColor < Color.parseColor("#666666")) baseColor = Color.BLACK;
            mNavbarBackgroundColorOnFocus = UiUtils.addOpacity(baseColor, 0.18f);
            mNavbarBackgroundColorOffFocus = UiUtils.addOpacity(baseColor, 0.10f);

            // Init navbar search view
            mNavbarSearchView = new NavbarSearchView(getContext());
            mNavbarSearchView.initUI(mSectionId, this);
            mNavbar.addLeftView(mNavbarSearchView);
            // The cast relies on addLeftView having placed the view inside a LinearLayout parent;
            // only then are the layout params non-null and of this type.
            LinearLayout.LayoutParams lpSearch = (LinearLayout.LayoutParams) mNavbarSearchView.getLayoutParams();
            lpSearch.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            mNavbarSearchView.setLayoutParams(lpSearch);

            // Keyboard tracking and touch handling are set up last, after the views they use
            // exist; setupUITouches reaches only the views in the tree at this point.
            setListenerKeyboardVisibility();

            setupUITouches(mFragmentLayout);
        }

        return mFragmentLayout;
    }


    /**
     * Walks the tree depth-first and gives every view except text fields a touch listener that
     * hides the keyboard and collapses the recent list. This replaces any touch listener a view
     * already had, since a view holds only one.
     */
    public void setupUITouches(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    UiUtils.hideSoftKeyboard(getActivity());
                    onKeyboardVisibilityChanged(false);
                    // Returning false leaves the event unconsumed, so clicks and scrolling on the
                    // touched view still work.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUITouches(innerView);
            }
        }
    }

    /**
     * The search view calls this on focus changes; gaining focus shows recent searches and the
     * stronger overlay, and losing it hides them and restores the lighter overlay.
     */
    @Override
    public void onSearchFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mRecentSearchContainerView.setVisibility(View.VISIBLE);
            mNavbar.setBackgroundOverlayColor(mNavbarBackgroundColorOnFocus);
        } else {
            mRecentSearchContainerView.setVisibility(View.GONE);
            mNavbar.setBackgroundOverlayColor(mNavbarBackgroundColorOffFocus);
        }

    }


    /**
     * Does the same show/hide and color switch as a focus change; on close it also clears focus
     * from the search field so it does not stay focused once the keyboard is gone.
     */
    private void onKeyboardVisibilityChanged(boolean opened) {
        if (opened) {
            mRecentSearchContainerView.setVisibility(View.VISIBLE);
            mNavbar.setBackgroundOverlayColor(mNavbarBackgroundColorOnFocus);
        } else {
            mRecentSearchContainerView.setVisibility(View.GONE);
            mNavbar.setBackgroundOverlayColor(mNavbarBackgroundColorOffFocus);
            mNavbarSearchView.getEditText().clearFocus();
        }
    }

    /**
     * Fills the field with the chosen keyword, hides the list, then runs the search with that
     * keyword.
     */
    @Override
    public void onRecentSearchClick(String item) {
        mNavbarSearchView.setSearchKeyword(item);
        mRecentSearchContainerView.setVisibility(View.GONE);
        mNavbarSearchView.executeSearch();
    }

    private void setListenerKeyboardVisibility() {
        final View activityRootView =
                getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mActivityRootView = activityRootView;

        mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The decor root spans the whole window, while the content view shrinks when the
                // window is resized for the keyboard, so their height difference approximates the
                // keyboard height.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                float density = activityRootView.getResources().getDisplayMetrics().density;
                // A gap above 100 dp counts as an open keyboard, for example a 1920 px root with
                // 1100 px content gives 820.
                if (heightDiff > 100 * density) { // if more than 100 dp, its probably a keyboard...
                    if (!isKeyboardOpen) {
                        onKeyboardVisibilityChanged(true);
                    }
                    isKeyboardOpen = true;
                } else {
                    if (isKeyboardOpen) {
                        onKeyboardVisibilityChanged(false);
                    }
                    isKeyboardOpen = false;
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener);
    }

    @Override
    public void onDestroyView() {
        // Both fields stay null if onCreateView never built the layout, and then there is nothing
        // to unregister.
        if (mActivityRootView != null && mKeyboardLayoutListener != null) {
            mActivityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardLayoutListener);
        }
        super.onDestroyView();
    }


    /**
     * Container inside the base layout where subclasses add their own views; null until
     * onCreateView has run.
     */
    public ViewGroup getLayoutContent() {
        return mLayoutContent;
    }
}
