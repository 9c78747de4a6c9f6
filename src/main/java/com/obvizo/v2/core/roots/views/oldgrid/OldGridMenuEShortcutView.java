/*
 * A RelativeLayout that shows a shortcuts element as a list of child entries. initUI clears its
 * container, builds one OldGridMenuEShortcutChildView per link of the shortcuts element, and
 * applies vertical padding. The nested OldGridShortcutUIParams carries the font and icon color
 * those children read, copied from the shortcuts element when generateParameters is called. Every
 * child receives the same click listener, so a tap on any entry reports its own link to one
 * handler.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementShortcuts;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

public class OldGridMenuEShortcutView extends RelativeLayout {

    /**
     * Bound in initUI. addShortcutChild and the getter depend on it, so neither should be used
     * before initUI.
     */
    private LinearLayout viewShortcutsContainer;


    public OldGridMenuEShortcutView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_shortcut_layout, this, true);
    }

    public OldGridMenuEShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_shortcut_layout, this, true);
    }

    public OldGridMenuEShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.browsing_oldgrid_shortcut_layout, this, true);
    }

    public void initUI(OldGridShortcutUIParams uiParams, GBBaseBrowsingElementShortcuts gbBaseBrowsingElementShortcuts, GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener) {
        viewShortcutsContainer = (LinearLayout)findViewById(R.id.linear_shortcuts_container);

        // Clearing first makes initUI repeatable: a second call rebuilds the list instead of
        // appending duplicate entries.
        viewShortcutsContainer.removeAllViews();
        // Children are added in the order of getListLinks(), and an empty list leaves the
        // container empty. Each child gets the element's own location, not the location stored in
        // uiParams.
        for (GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink : gbBaseBrowsingElementShortcuts.getListLinks()) {
            addShortcutChild(uiParams, elementShortcutLink, onElementIndicatorClickListener, gbBaseBrowsingElementShortcuts.getBrowsingElementLocation());
        }

        // Only top and bottom padding is set. Left and right are reset to 0, which overrides any
        // horizontal padding from the layout.
        int padding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        setPadding(0, padding, 0, padding);
    }

    /**
     * This is public, so entries can also be appended after initUI, which must already have bound
     * the container. Each child is fully initialized before it is attached.
     */
    public void addShortcutChild(OldGridShortcutUIParams uiParams, GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink, GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener, GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation) {
        OldGridMenuEShortcutChildView viewShortcutChild = new OldGridMenuEShortcutChildView(getContext());
        viewShortcutChild.initUI(uiParams, elementShortcutLink, onElementIndicatorClickListener, elementLocation);
        viewShortcutsContainer.addView(viewShortcutChild);
    }

    public LinearLayout getViewShortcutsContainer() {
        return viewShortcutsContainer;
    }

    /*****************
     Settings
    *****************/
    public static class OldGridShortcutUIParams extends OldGridBaseElementUIParams {

        /**
         * The shortcuts element whose font and icon color are copied in generateParameters. It may
         * be null, and then those fields keep their Java defaults: a null font, color 0 and a null
         * location.
         */
        private GBBaseBrowsingElementShortcuts elementShortcut;

        public GBSettingsFont shortcutsTitleFont;
        public int shortcutsIconColor;
        public GBBaseBrowsingElementItem.BrowsingElementLocation browsingElementLocation;

        public OldGridShortcutUIParams(GBBaseBrowsingElementShortcuts elementShortcut) {
            this.elementShortcut = elementShortcut;
        }

        /**
         * Fills the base parameters first, then copies the shortcut-specific ones. It returns this
         * so creation and generation can be chained, as in new
         * OldGridShortcutUIParams(element).generateParameters(mode, location).
         */
        @Override
        public OldGridShortcutUIParams generateParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType, GBBaseBrowsingElementItem.BrowsingElementLocation browsingElementLocation ) {
            super.generateParameters(gbBrowsingModeType, browsingElementLocation );

            if (elementShortcut != null) {
                this.shortcutsTitleFont = elementShortcut.getTitleFont();
                this.shortcutsIconColor = elementShortcut.getIconColor();
                // The location is stored only when an element is present. With a null element it
                // stays null even though a location was passed in.
                this.browsingElementLocation = browsingElementLocation ;
            }

            return this;
        }
    }

}
