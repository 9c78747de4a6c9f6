/*
 * Shows the placeholder for an empty coupon list: a background, a title, a subtitle and an icon
 * inflated from one layout. Every constructor runs initUI to inflate the layout and look up the
 * child views. After that, setupUI applies the colors and fonts, and the two setters fill in the
 * text.
 */
package com.obvizo.v2.core.couponing.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * View that is displayed when the list of coupons is empty
 */
public class CouponingListEmptyView extends FrameLayout {
    /** -------------------------
     * VIEWS ---------
     -------------------------*/
    private ViewGroup viewBackground = null;
    private GBTextView viewTVTitle = null;
    private GBTextView viewTVSubtitle = null;
    private ImageView viewIVIcon = null;

    /** ----------------------------
     * MEMBERS ---------
     ----------------------------*/
    private boolean isActive = true;

    /** ------------------------
     * LIFECYCLE METHODS -----
     ------------------------*/
    public CouponingListEmptyView(Context context) {
        super(context);
        initUI(context);
    }

    public CouponingListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CouponingListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /** ------------------------
     * INIT METHODS -----
     ------------------------*/
    private void initUI(Context context) {
        // Inflates straight into this FrameLayout with attachToRoot true, so the findViewById
        // calls below search the newly inflated children.
        LayoutInflater.from(context).inflate(R.layout.couponing_list_empty_layout, this, true);

        //Views
        viewBackground = (ViewGroup) findViewById(R.id.frameCouponingListEmptyBackground);
        viewTVTitle = (GBTextView) findViewById(R.id.tvCouponingListEmptyTitle);
        viewTVSubtitle = (GBTextView) findViewById(R.id.tvCouponingListEmptySubtitle);
        viewIVIcon = (ImageView) findViewById(R.id.ivCouponingListEmptyIcon);
    }

    /**
     * Setup the UI with the given fonts and colors
     */
    public void setupUI(GBSettingsFont gbSettingsTitleFont, GBSettingsFont gbSettingsSubTitleFont, Integer iconColor, int backgroundColor){
        //Background
        viewBackground.setBackgroundColor(backgroundColor);

        //Title
        if(gbSettingsTitleFont != null){
            // Sets size 0 on the caller's own font object before applying it, so the caller sees
            // that change too; a null font skips this step and is passed on as is.
            gbSettingsTitleFont.setSize(0);
        }
        viewTVTitle.setGBSettingsFont(gbSettingsTitleFont);

        //Subtitle
        if(gbSettingsSubTitleFont != null){
            gbSettingsSubTitleFont.setSize(0);
        }
        viewTVSubtitle.setGBSettingsFont(gbSettingsSubTitleFont);

        //Icon
        if(iconColor != null){
            // Tints the icon by multiplying its pixels with the color; with null, the icon keeps
            // whatever filter it already had.
            viewIVIcon.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void setTitleText(String text){
        // Null text is ignored, which leaves the previous title in place.
        if(text != null){
            viewTVTitle.setText(text);
        }
    }

    public void setSubtTitleText(String text){
        // Null is ignored in the same way, so the earlier subtitle stays.
        if(text != null){
            viewTVSubtitle.setText(text);
        }
    }
}
