/*
 * A navigation bar button view that shows either a one-line text title or an icon, both taken from
 * an inflated layout. The static factories create a button, read the section's colours and icon
 * image through Settings, and then call one of the init methods. initUI shows text whenever a
 * non-empty title is given. The menu and back factories load a configured image and tint it unless
 * it is marked as coloured, and the two-state factory makes the icon follow the view's selected
 * state.
 */
package com.obvizo.v2.core.common.views.navbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;

public class CommonNavbarButton extends RelativeLayout {

    /**
     * Found once after inflation; initUI, initMenuButton and initBackButton all write into them,
     * so each constructor must call inflateUI first.
     */
    private TextView mTitle;
    private ImageView mIcon;

    public CommonNavbarButton(Context context) {
        super(context);
        inflateUI(context);
    }

    public CommonNavbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateUI(context);
    }

    public CommonNavbarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateUI(context);
    }

    private void inflateUI(Context context) {
        // The layout is attached directly to this RelativeLayout, so the two lookups below search
        // this view's own children.
        LayoutInflater.from(context).inflate(R.layout.common_navbar_button, this, true);
        mTitle = (TextView) findViewById(R.id.navbar_button_title);
        mIcon = (ImageView) findViewById(R.id.navbar_button_icon);
    }

    /**
     * Only one child stays visible: a non-empty title hides the icon and shows one line of text
     * coloured by a state list built from pTextColor. A null or empty title hides the title and
     * shows pIcon, which may be null.
     */
    public void initUI(String pTitle, int pTextColor, Drawable pIcon) {
        if (pTitle != null && pTitle.length() > 0) {
            mIcon.setVisibility(View.GONE);
            mTitle.setText(pTitle);
            mTitle.setTextColor(UiUtils.generateColorStateList(pTextColor));
            mTitle.setLines(1);
        } else {
            mTitle.setVisibility(View.GONE);
            mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mIcon.setImageDrawable(pIcon);
        }
    }

    /**
     * Enabled gives opacity 1 and disabled gives 0.5; the superclass call still updates the
     * enabled state that clicks and drawable states depend on.
     */
    @Override
    public void setEnabled(boolean pIsEnabled) {
        // Disabled state is shown through transparency
        setAlpha(pIsEnabled == true ? 1f : 0.5f);
        super.setEnabled(pIsEnabled);
    }

    /**
     * Loads the section's menu-button image by URL and tints it with a pressed state in the menu
     * icon colour, unless the image is flagged as coloured. The settings image must be non-null;
     * createMenuButton checks this before calling.
     */
    public void initMenuButton(String pSectionId) {
        GBSettingsImage icon = Settings.getGbsettingsSectionsNavbarMenubuttonIconImage(pSectionId);

        Drawable iconDrawable = DataManager.instance().getSettingsDrawable(icon.getImageUrl());

        if (!icon.isColored()) {
            iconDrawable = UiUtils.createIconDrawableColorWithPressedState(iconDrawable, Settings.getGbsettingsSectionsNavbarMenubuttonIconcolor(pSectionId));
        }

        mIcon.setImageDrawable(iconDrawable);
    }

    /**
     * Same steps as initMenuButton, using the back-button image and colour settings;
     * createBackButton makes the same null and URL check first.
     */
    public void initBackButton(String pSectionId) {
        GBSettingsImage icon = Settings.getGbsettingsSectionsNavbarBackbuttonIconImage(pSectionId);

        Drawable iconDrawable = DataManager.instance().getSettingsDrawable(icon.getImageUrl());

        if (!icon.isColored()) {
            iconDrawable = UiUtils.createIconDrawableColorWithPressedState(iconDrawable, Settings.getGbsettingsSectionsNavbarBackbuttonIconcolor(pSectionId));
        }

        mIcon.setImageDrawable(iconDrawable);
    }


    /**
     * If no back icon is configured or its URL is not a valid string, the button keeps its
     * inflated defaults and is still returned.
     */
    public static CommonNavbarButton createBackButton(Context context, String pSectionId) {
        GBSettingsImage iconImage = Settings.getGbsettingsSectionsNavbarBackbuttonIconImage(pSectionId);
        CommonNavbarButton button = new CommonNavbarButton(context);
        if (iconImage != null && Utils.isStringValid(iconImage.getImageUrl())) {
            button.initBackButton(pSectionId);
        }
        return button;
    }


    /**
     * Both an arrow drawable and a title are passed, but initUI prefers the title, so this button
     * shows the localised ok text and the tinted arrow is never displayed.
     */
    public static CommonNavbarButton createOkButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.left_arrow, context.getString(R.string.ok_string));
    }

    /**
     * This factory and the other icon-only ones below differ only in the drawable resource; a null
     * title makes initUI show the tinted icon.
     */
    public static CommonNavbarButton createPreviousButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.left_arrow, null);
    }

    public static CommonNavbarButton createNextButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.right_arrow, null);
    }

    public static CommonNavbarButton createOverflowButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.toolbar_overflow_button, null);
    }

    public static CommonNavbarButton createSettingsButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.navbar_button_gear, null);
    }

    public static CommonNavbarButton createSpamButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.spam, null);
    }

    public static CommonNavbarButton createFilterButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.navbar_filter_icon, null);
    }

    /**
     * Generate menu button from section settings
     */
    public static CommonNavbarButton createMenuButton(Context context, String pSectionId) {
        // The image and its URL are checked before initMenuButton dereferences them.
        GBSettingsImage iconImage = Settings.getGbsettingsSectionsNavbarMenubuttonIconImage(pSectionId);
        CommonNavbarButton button = new CommonNavbarButton(context);
        if (iconImage != null && Utils.isStringValid(iconImage.getImageUrl())) {
            button.initMenuButton(pSectionId);
        }
        return button;
    }

    public static CommonNavbarButton createShareButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.ic_share_navbar, null );
    }

    public static CommonNavbarButton createFavoriteButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.ic_couponing_favorite, null);
    }

    public static CommonNavbarButton createCloseButton(Context context, String pSectionId) {
        return createButton(context, pSectionId, R.drawable.cross, null);
    }

    private static CommonNavbarButton createButton(Context context, String pSectionId, int resId, String pTitle) {
        return createButton(context, pSectionId, resId, pTitle, null);
    }

    /**
     * A resId of -1 means no icon, so initUI gets a null drawable. The same section button-icon
     * colour tints the icon and colours the title text.
     */
    private static CommonNavbarButton createButton(Context context, String pSectionId, int resId, String pTitle, View pTopRight) {
        CommonNavbarButton button = new CommonNavbarButton(context);
        Drawable icon = null;
        if (resId != -1) {
            int tintColor = Settings.getGbsettingsSectionsNavbarButtoniconcolor(pSectionId);
            icon = UiUtils.createIconDrawableColorWithPressedState(DataManager.instance().getDrawableFromResources(resId), tintColor);
        }

        int textColor = Settings.getGbsettingsSectionsNavbarButtoniconcolor(pSectionId);
        button.initUI(pTitle, textColor, icon);

        // pTopRight is added after initUI, so it is drawn above the title and icon and pinned to
        // the top-right corner.
        if (pTopRight != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            button.addView(pTopRight, params);
        }

        return button;
    }


    //Two states buttons
    public static CommonNavbarButton createTwoStatesButton(Context context, String pSectionId, int pResIdSelected, int pResIdUnselected) {

        int height = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);

        return createTwoStatesButton(context, pSectionId, pResIdSelected, pResIdUnselected, height);
    }

    /**
     * Both resources are loaded as bitmaps, tinted with the section's button icon colour and
     * wrapped in BitmapDrawables, one for the selected state and one for every other state.
     */
    private static CommonNavbarButton createTwoStatesButton(Context context, String pSectionId, int pResIdSelected, int pResIdUnselected, int pWidth) {
        CommonNavbarButton button = new CommonNavbarButton(context);

        Bitmap iconPressed = null;
        Bitmap iconUnpressed = null;

        if (pResIdSelected != -1 && pResIdUnselected != 1) {
            int tintColor = Settings.getGbsettingsSectionsNavbarButtoniconcolor(pSectionId);
            iconPressed = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(pResIdSelected), tintColor);
            iconUnpressed = UiUtils.createColoredBitmap(DataManager.instance().getBitmapFromResources(pResIdUnselected), tintColor);
        }

        button.initUIForTwoStatesButton(new BitmapDrawable(iconPressed), new BitmapDrawable(iconUnpressed), pWidth);
        return button;
    }

    private void initUIForTwoStatesButton(BitmapDrawable iconPressed, BitmapDrawable iconUnpressed, int pWidth) {
        // These lookups find the same inflated children that the constructor stored in the fields.
        TextView title = (TextView) findViewById(R.id.navbar_button_title);
        ImageView icon = (ImageView) findViewById(R.id.navbar_button_icon);

        title.setVisibility(View.GONE);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        StateListDrawable states = new StateListDrawable();

        // StateListDrawable uses the first matching state set, and the empty set matches every
        // state, so the selected entry must be added first.
        states.addState(new int[]{android.R.attr.state_selected}, iconPressed);
        states.addState(new int[]{}, iconUnpressed);

        icon.setImageDrawable(states);
    }
}
