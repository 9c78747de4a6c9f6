/*
 * Shows a row of shortcut buttons in the slate menu. A caller builds SlateShortcutUIParams with
 * the shortcuts element and fills it through generateParameters. It then calls initUI, which binds
 * the container and applies alignment, padding and height. refresh clears the container and adds
 * one SlateMenuEShortcutChildView per link, skipping the logout link when no valid user is
 * present. initUI must come before refresh or addShortcutChild, since both use the container that
 * initUI looks up.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

public class SlateMenuEShortcutView extends RelativeLayout {


    private LinearLayout viewShortcutsContainer;

    public SlateMenuEShortcutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_shortcut_layout, this, true);
    }

    public SlateMenuEShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_shortcut_layout, this, true);
    }

    public SlateMenuEShortcutView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_slate_shortcut_layout, this, true);
    }

    public static class SlateShortcutUIParams extends SlateBaseElementUIParams {
        /**
         * Held only to copy its title font and icon colour during generateParameters. It may be
         * null.
         */
        private GBBaseBrowsingElementShortcuts elementShortcut;
        public GBSettingsFont shortcutsTitleFont;
        public int shortcutsIconColor;
        public GBBaseBrowsingElementItem.BrowsingElementLocation browsingElementLocation;
        /**
         * This field hides the inherited horizontalAlignGravity. Code that reads it through a
         * SlateShortcutUIParams reference, as this view and the child view do, gets this value.
         * Code that reads it through a SlateBaseElementUIParams reference gets the one the base
         * method set.
         */
        public int horizontalAlignGravity;

        public SlateShortcutUIParams(GBBaseBrowsingElementShortcuts elementShortcut) {
            this.elementShortcut = elementShortcut;
        }

        @Override
        public SlateShortcutUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
            // The base call fills the shared fields first. The shortcut-specific fields, including
            // browsingElementLocation, are only set when a shortcuts element was supplied.
            super.generateParameters(mode, location);

            if (elementShortcut != null) {
                shortcutsTitleFont = elementShortcut.getTitleFont();
                shortcutsIconColor = elementShortcut.getIconColor();
                browsingElementLocation = location;
            }
            // Unlike the inherited value, this alignment is always read for BROWSING_MODE_SLATE,
            // whatever mode was passed in, with CENTER_HORIZONTAL as the second argument. The
            // child view compares against that constant when it places footer icons.
            horizontalAlignGravity = Settings.convertHorizontalSettingsAlignToGravity(BrowsingSettings.getGBSettingsRootBrowsingHorizontalalign(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SLATE), Gravity.CENTER_HORIZONTAL);
            return this;
        }

    }

    /**
     * The container gravity combines the horizontal alignment with CENTER_VERTICAL, and the row
     * itself gets the default padding and cellHeight as its minimum height.
     */
    public void initUI(SlateShortcutUIParams uiParams) {
        viewShortcutsContainer = (LinearLayout) findViewById(R.id.linear_shortcuts_container);
        viewShortcutsContainer.setGravity(uiParams.horizontalAlignGravity | Gravity.CENTER_VERTICAL);

        final int padding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        setPadding(0, padding, 0, padding);
        setMinimumHeight(uiParams.cellHeight);
    }

    public void addShortcutChild(SlateShortcutUIParams uiParams, GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink, GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener, GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation) {
        SlateMenuEShortcutChildView slateMenuEShortcutChildView = new SlateMenuEShortcutChildView(getContext());
        // The child is attached before initUI runs, because initUI casts its layout params to
        // LinearLayout.LayoutParams, and those only exist once the child sits in this container.
        viewShortcutsContainer.addView(slateMenuEShortcutChildView);
        slateMenuEShortcutChildView.initUI(uiParams, elementShortcutLink, onElementIndicatorClickListener, elementLocation);
    }

    public void refresh(SlateShortcutUIParams uiParams, GBBaseBrowsingElementShortcuts gbBaseBrowsingElementShortcuts, GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener) {
        // Clearing first lets refresh be called repeatedly without duplicating children. The
        // location given to each child comes from the shortcuts element, not from the parameters.
        viewShortcutsContainer.removeAllViews();
        for (GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink : gbBaseBrowsingElementShortcuts.getListLinks()) {
            // Logout shortcut is only shown to a logged-in user
            if (elementShortcutLink.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_ACTION_LOGOUT && !GBAppApiUser.instance().isValid()) {
                continue;
            }
            addShortcutChild(uiParams, elementShortcutLink, onElementIndicatorClickListener, gbBaseBrowsingElementShortcuts.getBrowsingElementLocation());
        }
    }

}
