/*
 * Shows a shortcut row in the swipe menu and defines the UI parameters it uses.
 * SwipeShortcutUIParams extends the base element parameters with the shortcut's title font, icon
 * color and menu location, filled in by generateParameters. The view inflates its layout, and
 * initUI binds the shortcuts container and pads the row by the left margin of its menu section.
 * addShortcutChild then creates one SwipeMenuEShortcutChildView per link and appends it. initUI
 * must come first, because the container it binds is where the children go.
 */
package com.obvizo.v2.core.roots.views.swipe;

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

/**
 * Hosts the shortcuts container, whose padding is set from the element's section in initUI.
 */
public class SwipeMenuEShortcutView extends RelativeLayout {

    /*************************************************************************************************/
    /********************************************* CONSTANTS *****************************************/
    /*************************************************************************************************/

    /** Shortcuts UI parameters */
    public static class SwipeShortcutUIParams extends SwipeBaseElementUIParams {

        /* Navigation links UI parameters */
        public GBSettingsFont   shortcutsTitleFont;
        /**
         * Color used to tint icons not flagged as colored in SwipeMenuEShortcutChildView.
         */
        public int              shortcutsIconColor;

        /* Keep track of shortcut's location on the menu */
        public GBBaseBrowsingElementItem.BrowsingElementLocation browsingElementLocation;

        /* Keep track of the shortcut object */
        private GBBaseBrowsingElementShortcuts                   elementShortcut;

        /**
         * elementShortcut may be null; generateParameters then fills only the base values.
         */
        public SwipeShortcutUIParams(GBBaseBrowsingElementShortcuts elementShortcut) {
            this.elementShortcut = elementShortcut;
        }

        /**
         * Fills the base parameters for the mode and location, then copies the shortcut's font and
         * icon color and records the location.
         */
        @Override
        public SwipeShortcutUIParams generateParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType,
                                                        GBBaseBrowsingElementItem.BrowsingElementLocation browsingElementLocation) {
            // The base fields such as margins and gravities are set first, whether or not a
            // shortcut is present.
            super.generateParameters(gbBrowsingModeType, browsingElementLocation);

            // With a null shortcut, the font, color and location fields keep their previous
            // values, which are the Java defaults on a fresh instance.
            if( elementShortcut != null )
            {
                // Navigation links UI parameters
                this.shortcutsTitleFont   = this.elementShortcut.getTitleFont();
                this.shortcutsIconColor   = this.elementShortcut.getIconColor();

                // Keep track of the shortcut's location
                this.browsingElementLocation  = browsingElementLocation;
            }

            // Returns this instance so the call can be chained right after the constructor.
            return this;
        }
    }

    /*************************************************************************************************/
    /********************************************* ATTRIBUTES ****************************************/
    /*************************************************************************************************/

    /** Views attributes that'll be used to display data */
    private LinearLayout viewShortcutsContainer;

    /*************************************************************************************************/
    /********************************************* CONSTRUCTOR ***************************************/
    /*************************************************************************************************/

    public SwipeMenuEShortcutView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.browsing_swipe_shortcut_layout, this, true);
    }

    public SwipeMenuEShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.browsing_swipe_shortcut_layout, this, true);
    }

    public SwipeMenuEShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.browsing_swipe_shortcut_layout, this, true);
    }

    /**
     * Sets up the row container and its padding; call it before addShortcutChild.
     */
    public void initUI(SwipeShortcutUIParams uiParams, GBBaseBrowsingElementShortcuts gbBaseBrowsingElementShortcuts, GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener) {
        // Must be bound before addShortcutChild, which adds children to this container.
        viewShortcutsContainer = (LinearLayout) findViewById(R.id.linear_shortcuts_container);

        // Adjust parent's container parameters
        int defaultSidePadding     = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        // Vertical padding uses the same dimension as the default side padding.
        int defaultVerticalPadding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);

        // Compute sides padding according to alignment location
        int sidesPadding = defaultSidePadding;
        // The side padding comes from the section's left margin and is used on both sides. A
        // location outside these four cases keeps the default element padding.
        switch (gbBaseBrowsingElementShortcuts.getBrowsingElementLocation()) {
            case HEADER:
                sidesPadding = uiParams.mHeaderMarginLeft;
                break;
            case BODY:
            case ROOT:
                sidesPadding = uiParams.mBodyMarginLeft;
                break;
            case FOOTER:
                sidesPadding = uiParams.mFooterMarginLeft;
                break;
        }

        // Compute final padding for the shortcut's parent container
        int finalHorizontalPadding = sidesPadding;
        // For example, a header row with mHeaderMarginLeft of 24 px gets 24 px left and right, and
        // browsing_default_element_padding on top and bottom.
        int finalVerticalPadding  = defaultVerticalPadding;

        // Define horizontal and vertical padding
        setPadding(finalHorizontalPadding, finalVerticalPadding, finalHorizontalPadding, finalVerticalPadding);

    }

    /**
     * Creates a new child view for each call and appends it, so calling this twice for the same
     * link shows the icon twice. itemPosition and isLastItem decide the child's outer margins.
     */
    public void addShortcutChild(SwipeShortcutUIParams uiParams,
                                 GBBaseBrowsingElementShortcuts.ElementShortcutLink elementShortcutLink,
                                 GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener onElementIndicatorClickListener,
                                 GBBaseBrowsingElementItem.BrowsingElementLocation elementLocation, int itemPosition, boolean isLastItem) {
        // Instantiate a view that'll display the shortcut
        SwipeMenuEShortcutChildView childView = new SwipeMenuEShortcutChildView(getContext());

        // Initialize the view with its parameters
        childView.initUI(uiParams, elementShortcutLink, onElementIndicatorClickListener, elementLocation, itemPosition, isLastItem);

        // Add it to the shortcuts container
        viewShortcutsContainer.addView(childView);
    }

    /**
     * Returns null until initUI has run.
     */
    public LinearLayout getViewShortcutsContainer() {
        return viewShortcutsContainer;
    }
}
