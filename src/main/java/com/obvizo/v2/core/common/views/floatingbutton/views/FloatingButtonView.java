package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;

/**
 * <p>
 *     A view that represent a Floating Button composed by a an Image background that contains an icon.
 * </p>
 * <strong>Required Resources : layout "floating_button_view.xml"</strong>
 */
public class FloatingButtonView extends RelativeLayout {

    /**
     * The type sets the background and icon pixel sizes in initUI.
     */
    public enum FloatingButtonType {
        FLOATING_NORMAL_SIZE,
        FLOATING_SMALL_SIZE
    }

    private FloatingButtonType floatingButtonType;
    private ImageView viewBackgroundImage;
    private ImageView viewImageIcon;
    private FloatingButtonUIParameters uiParameters;

    //region [CONSTRUCTORS]
    //---------------------------------------------------------------------------------------------------------------------------

    public FloatingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public FloatingButtonView(Context context) {
        super(context);
        inflateLayout();
    }

    public FloatingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion [CONSTRUCTORS]

    //region [UI INFLATION]
    //-----------------------------------------------------------------------

    /**
     * Inflates the layout f the current component.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.floating_button_view, this, true);
        viewBackgroundImage = (ImageView) findViewById(R.id.iv_floating_background_image);
        viewImageIcon = (ImageView) findViewById(R.id.iv_floating_icon_image);
    }

    //-----------------------------------------------------------------------
    //endregion [UI INFLATION]

    //region [INITIALIZATION METHODS]
    //-----------------------------------------------------------------------

    /**
     * <p>
     *     You must call this method once before using the current button.
     * </p>
     * @param floatingButtonType The type of the current Button. It will determinate the background's size and the icon's size.
     * @param uiParameters UI Parameters to apply on the current button, such as the background's colors and the icon's color.
     */
    public void initUI(FloatingButtonType floatingButtonType, FloatingButtonUIParameters uiParameters) {
        this.floatingButtonType = floatingButtonType;
        this.uiParameters = uiParameters;

        //UPDATE SIZE
        ViewGroup.LayoutParams lpBackgroundImage = viewBackgroundImage.getLayoutParams();
        ViewGroup.LayoutParams lpIconImage = viewImageIcon.getLayoutParams();
        // Only the two enum values set sizes; the layout params are changed in place and then set
        // again so the new size is applied.
        switch (floatingButtonType) {
            case FLOATING_NORMAL_SIZE:
                lpBackgroundImage.height = lpBackgroundImage.width = getResources().getDimensionPixelSize(R.dimen.floating_button_normal_background_size);
                lpIconImage.height = lpIconImage.width = getResources().getDimensionPixelSize(R.dimen.floating_button_normal_icon_size);
                break;
            case FLOATING_SMALL_SIZE:
                lpBackgroundImage.height = lpBackgroundImage.width = getResources().getDimensionPixelSize(R.dimen.floating_button_secondary_background_size);
                lpIconImage.height = lpIconImage.width = getResources().getDimensionPixelSize(R.dimen.floating_button_secondary_icon_size);
                break;
        }
        viewBackgroundImage.setLayoutParams(lpBackgroundImage);
        viewImageIcon.setLayoutParams(lpIconImage);

        //SETTING MINIMUM SIZE
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.floating_button_normal_background_size));
        setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.floating_button_normal_background_size));

        //UPDATE VIEWS
        viewBackgroundImage.setImageDrawable(UiUtils.createOvalBackground(this.uiParameters.mBackgroundColor));
        viewImageIcon.setImageDrawable(uiParameters.mIcon);
        // MULTIPLY tints the icon by its own pixels, so it shows the tint best on a white icon;
        // the container's plain setColorFilter calls use the default mode instead.
        viewImageIcon.setColorFilter(uiParameters.mIconColor, PorterDuff.Mode.MULTIPLY);
    }



    //-----------------------------------------------------------------------
    //endregion [INITIALIZATION METHODS]

    //region [UI PARAMETERS]
    //---------------------------------------------------------------------------------------------------------------------------

    /**
     * Structure that will be composed of all UI parameters necessary for the configuration of the current button.
     */
    public static class FloatingButtonUIParameters {
        public int mUniqueId;
        /**
         * These defaults are overwritten by both constructors.
         */
        public int mBackgroundColor = Color.WHITE;
        public int mIconColor = Color.BLACK;
        public Drawable mIcon;

        /**
         *
         * @param uniqueId Unique Id for this button.
         * @param backgroundColor Color to display for the current color's background.
         * @param iconColor Color to display for the current icon.
         * @param icon The icon to display
         */
        public FloatingButtonUIParameters(int uniqueId, int backgroundColor, int iconColor, Drawable icon) {
            this.mBackgroundColor = backgroundColor;
            this.mIconColor = iconColor;
            this.mIcon = icon;
            this.mUniqueId = uniqueId;
        }

        /**
         * @param uniqueId Unique Id for this button.
         * @param sectionUid Section Uid to used for the default theme.
         * @param icon The icon to display
         */
        public FloatingButtonUIParameters(int uniqueId, String sectionUid, Drawable icon) {
            this.mUniqueId = uniqueId;
            // The icon and background colors come from the section's action button settings.
            this.mIconColor = Settings.getGbsettingsSectionsActionButtoncolor(sectionUid);
            this.mBackgroundColor = Settings.getGbsettingsSectionsActionButtonbackgroundcolor(sectionUid);
            this.mIcon = icon;
        }

        /**
         * Clone the given base ui parameters to generate the current object with inverted colors.
         * @param baseUi Base UI to parse.
         * @param newIcon New icon to use
         * @return The new UI Parameters with inverted colors.
         */
        public FloatingButtonUIParameters cloneWithInvertedColorsNewIcon(int uniqueId, FloatingButtonUIParameters baseUi, Drawable newIcon) {
            // Background and icon colors swap: for example white on black becomes black on white.
            // baseUi is used instead of this object.
            return new FloatingButtonUIParameters(uniqueId, baseUi.mIconColor, baseUi.mBackgroundColor, newIcon);
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion [UI PARAMETERS]


    //region [GETTERS]
    //---------------------------------------------------------------------------------------------------------------------------

    /**
     * @return The background image of the button.
     */
    public ImageView getViewBackgroundImage() {
        return viewBackgroundImage;
    }

    /**
     * @return The icon image of the button.
     */
    public ImageView getViewImageIcon() {
        return viewImageIcon;
    }


    //---------------------------------------------------------------------------------------------------------------------------
    //endregion [GETTERS]
}
