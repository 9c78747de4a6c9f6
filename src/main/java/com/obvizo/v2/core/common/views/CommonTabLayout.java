/*
 * Works on the tab views inside the strip of the TabLayout. init stretches the tabs and removes
 * their padding, setupTabs replaces each tab's content with a styled label, and
 * setTabBackgroundColor paints one tab. All three act only on the tabs that exist when they are
 * called, so tabs added later get none of this.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * TabLayout whose tabs show their titles in a font of the settings and can each take a
 * background colour.
 */
public class CommonTabLayout extends TabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lets the tabs fill the bar, their backgrounds reaching the tab edges. To call once the tabs
     * exist (after setupWithViewPager).
     */
    public void init() {
        setTabGravity(GRAVITY_FILL);
        for (int i = 0; i < getTabCount(); i++) {
            View tabView = getTabView(i);
            if (tabView != null) {
                tabView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Shows each tab's title in the font, in its colour, or its selected colour on the selected
     * tab.
     *
     * @param tabWidth the width of each tab, 0 to let the bar decide
     */
    public void setupTabs(GBSettingsFont font, int tabWidth) {
        // The selected state is listed first because a ColorStateList uses the first state set
        // that matches. The empty set matches every tab, so placing it first would hide the
        // selected colour.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{font.getSelectedColor(), font.getColor()});
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            GBTextView title = new GBTextView(getContext());
            title.setGBSettingsFont(font);
            title.setTextColor(colors);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setText(tab.getText());
            tab.setCustomView(title);
            View tabView = getTabView(i);
            if (tabView != null && tabWidth > 0) {
                // tabWidth only sets a minimum width, so a tab can still grow wider than tabWidth.
                tabView.setMinimumWidth(tabWidth);
            }
        }
    }

    public void setTabBackgroundColor(int position, int color) {
        View tabView = getTabView(position);
        if (tabView != null) {
            tabView.setBackgroundColor(color);
        }
    }

    // The tab views are the children of the strip, the only child of the layout.
    private View getTabView(int position) {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        // A position past the strip's last tab gives null, and the callers skip null.
        return strip != null && position < strip.getChildCount() ? strip.getChildAt(position) : null;
    }
}
