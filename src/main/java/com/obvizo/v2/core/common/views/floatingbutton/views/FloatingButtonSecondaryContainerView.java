package com.obvizo.v2.core.common.views.floatingbutton.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.BaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.floatingbutton.views.FloatingButtonView.FloatingButtonUIParameters;

/**
 *<p>
 *     A view that represent a Secondary Floating Button, that will be displayed on a layout.
 * </p>
 */
public class FloatingButtonSecondaryContainerView extends RelativeLayout {

    /**
     * Each cell is a title next to a small floating button.
     */
    private GBTextView viewTextTitle;
    private FloatingButtonView viewFloatingButton;

    //region [CONSTRUCTORS]
    //---------------------------------------------------------------------------------------------------------------------------

    public FloatingButtonSecondaryContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public FloatingButtonSecondaryContainerView(Context context) {
        super(context);
        inflateLayout();
    }

    public FloatingButtonSecondaryContainerView(Context context, AttributeSet attrs, int defStyle) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.floating_secondary_buttons_container, this, true);
        viewTextTitle = (GBTextView) findViewById(R.id.tv_floating_title);
        viewFloatingButton = (FloatingButtonView) findViewById(R.id.btn_floating_button);
        int defaultFloatingMargin = getResources().getDimensionPixelSize(R.dimen.floating_button_bottom_margin);
        // Top and bottom padding set the vertical spacing between stacked secondary buttons.
        setPadding(0, defaultFloatingMargin, 0, defaultFloatingMargin);
    }

    //-----------------------------------------------------------------------
    //endregion [UI INFLATION]

    //region [PUBLIC METHODS]
    //-----------------------------------------------------------------------

    /**
     * @return The handler and the Manager of the secondary button's view.
     */
    public FloatingButtonView getViewFloatingButton() {
        return viewFloatingButton;
    }

    /**
     * @return The Text View that will represent the Title of the secondary button.
     */
    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    //-----------------------------------------------------------------------
    //endregion [PUBLIC METHODS]

    //region [ANIMATIONS]
    //-----------------------------------------------------------------------

    @Override
    public void startAnimation(Animation animation) {
        viewTextTitle.startAnimation(animation);
        viewFloatingButton.startAnimation(animation);
    }


    //-----------------------------------------------------------------------
    //endregion [ANIMATIONS]


    //region [CUSTOM UI PARAMS]
    //---------------------------------------------------------------------------------------------------------------------------

    /**
     * <p>
     *     Custom structure that will be used to configured the aspect and the content of the current secondary button.
     * </p>
     */
    public static class FloatingButtonSecondaryUIParameters extends BaseUIParameters {
        /**
         * Fields are public and read directly by the indicator when it binds.
         */
        public FloatingButtonUIParameters mFloatingButtonUIParams;

        public boolean isTitleEnabled;
        public String mTitle;
        public int mTitleColor;
        public boolean isTitleWithBackground;

        /**
         * @param title Title to display on the left of the secondary button when added to the layout.
         * @param titleColor Title's color to display on the left of the secondary button when added to the layout.
         * @param floatingButtonUIParameters UI Parameters of the secondary button itself.
         */
        public FloatingButtonSecondaryUIParameters(String title, int titleColor, FloatingButtonUIParameters floatingButtonUIParameters) {
            this.mFloatingButtonUIParams = floatingButtonUIParameters;
            // A title is always enabled here; set isTitleEnabled to false after construction to
            // hide it.
            setupTitle(title, titleColor);
        }

        /**
         * <p>
         *     Setup the title to be displayed on the left of the current secondary button.
         * </p>
         * @param title Title to display.
         * @param titleColor Title's color.
         */
        public void setupTitle(String title, int titleColor) {
            this.mTitle  = title;
            this.mTitleColor  = titleColor;
            // Every call turns the title on and resets the background flag to false, undoing any
            // earlier change to either one.
            this.isTitleEnabled = true;
            this.isTitleWithBackground = false;
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion [CUSTOM UI PARAMS]
}
