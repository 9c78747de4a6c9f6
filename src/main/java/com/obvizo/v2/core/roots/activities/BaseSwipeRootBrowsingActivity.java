/*
 * Drawer-based root browsing: it swaps in a layout with a DrawerLayout, places the menu view in
 * the drawer and keeps the drawer position and the base menu flag in step. showMenu and hideMenu
 * move the drawer only when the base state actually changed. Drawer callbacks call them back, and
 * the false result on the second call ends the loop. Subclasses supply the browsing mode and menu
 * view.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

public abstract class BaseSwipeRootBrowsingActivity<TypeMenu extends AbsRootMenuView>
        extends AbsRootBrowsingActivity<TypeMenu> implements DrawerLayout.DrawerListener {

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the base layout, so the content and menu containers must be looked up again
        // from this layout.
        setContentView(R.layout.browsing_root_base_swipe_activity);
        mContent = (ViewGroup) findViewById(R.id.root_activity_content);
        mMenuContainer = (ViewGroup) findViewById(R.id.root_menu_activity_container);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.root_activity_drawer_layout);
        setupDrawerLayout();
        initUI();
    }

    protected void setupDrawerLayout() {
        // getRootMenuView must already return a view here, because this runs before the subclass's
        // own onCreate code continues.
        mMenuContainer.addView(getRootMenuView());

        mDrawerLayout.closeDrawer(getMenuContainer());
        mDrawerLayout.addDrawerListener(this);
        if (BrowsingSettings.getGBSettingsRootBrowsingContentopacity(getBrowsingModeType())) {
            // semi-transparent black scrim over the content
            mDrawerLayout.setScrimColor(Integer.MIN_VALUE);
        } else {
            // A scrim color of 0 is fully transparent, so the content is not dimmed while the
            // drawer is open.
            mDrawerLayout.setScrimColor(0);
        }
    }

    @Override
    protected int getInitialNavigationDepth() {
        return 1;
    }

    @Override
    public boolean showMenu() {
        boolean result;

        // When the user swipes the drawer open, onDrawerOpened calls here; when code opens it, the
        // later callback gets false and does nothing more.
        if (super.showMenu()) {
            mDrawerLayout.openDrawer(getMenuContainer());
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean hideMenu() {
        boolean result;

        if (super.hideMenu()) {
            mDrawerLayout.closeDrawers();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Keeps the base flag and menu view in step when the drawer moves by gesture rather than
        // through showMenu or hideMenu.
        showMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        hideMenu();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

}
