/*
 * Stacks a title over settings cells in a vertical layout. initContainer adds the title as a
 * child, so it must run before the cells are added for the title to stay on top.
 */
package com.obvizo.v2.core.settings.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * A titled group of settings cells: the title, then the cells added to it, on the list background.
 */
public class SettingsListClassicCellContainer extends LinearLayout {

    public SettingsListClassicCellContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void initContainer(int backgroundColor, String title, int titleColor, int titleSize, Typeface titleTypeface, boolean isRTL) {
        setBackgroundColor(backgroundColor);
        TextView titleView = new TextView(getContext());
        // 12 dp converted to pixels for the screen. The bottom padding is half that, 6 dp, so the
        // title sits closer to the first cell.
        int padding = UiUtils.convertDpToPixel(12);
        titleView.setPadding(padding, padding, padding, padding / 2);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(titleSize);
        titleView.setTypeface(titleTypeface);
        titleView.setGravity(isRTL ? Gravity.RIGHT : Gravity.LEFT);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
