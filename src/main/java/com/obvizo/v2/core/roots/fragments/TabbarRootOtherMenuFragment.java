/*
 * Fragment under a navbar that hosts a fullscreen tab bar menu view in a frame container. The menu
 * view may be attached before or after the layout exists. Whichever of
 * attachTabbarFullscreenMenuView and onCreateView finds both the view and the container places the
 * view, makes it fill the container and refreshes its UI.
 */
package com.obvizo.v2.core.roots.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.roots.views.tabbar.TabBarFullscreenRootMenuView;

public class TabbarRootOtherMenuFragment extends SimpleNavbarFragment {

    private ViewGroup layoutContainer;
    private FrameLayout layoutMenuContainer;

    private TabBarFullscreenRootMenuView attachedTabbarFullscreenMenuView;


    public TabbarRootOtherMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and cached, so later calls return the same view tree
        // with the menu already inside.
        if (layoutContainer == null) {
            layoutContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            inflater.inflate(R.layout.tabbar_root_other_menu_layout, getContentView(), true);

            layoutMenuContainer = (FrameLayout) layoutContainer.findViewById(R.id.layout_root_other_menu_container);
            if (attachedTabbarFullscreenMenuView != null) {
                layoutMenuContainer.removeAllViews();
                layoutMenuContainer.addView(attachedTabbarFullscreenMenuView);

                setupMenuLayoutParams();
            }
        }
        mNavbar.removeRightButtons();
        return layoutContainer;
    }

    private void setupMenuLayoutParams() {
        // manage layout params
        FrameLayout.LayoutParams lpMenu = (FrameLayout.LayoutParams)attachedTabbarFullscreenMenuView.getLayoutParams();
        lpMenu.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lpMenu.height = FrameLayout.LayoutParams.MATCH_PARENT;
        attachedTabbarFullscreenMenuView.refreshUIElements();
    }



    public void attachTabbarFullscreenMenuView(TabBarFullscreenRootMenuView attachView) {
        if (attachView != null) {
            // An Android view can have only one parent, so it is taken off its previous one first;
            // otherwise addView throws IllegalStateException.
            if (attachView.getParent() != null && attachView.getParent() instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup)attachView.getParent();
                parentView.removeView((View)attachView);
            }
            attachedTabbarFullscreenMenuView = attachView;
            if (layoutMenuContainer != null) {
                layoutMenuContainer.removeAllViews();
                layoutMenuContainer.addView(attachedTabbarFullscreenMenuView);

                setupMenuLayoutParams();
            }
        }
    }

    /**
     * True once any non-null view has been passed in, even before the container exists to show it.
     */
    public boolean isAlreadyViewAttached() {
        return attachedTabbarFullscreenMenuView != null;
    }
}
