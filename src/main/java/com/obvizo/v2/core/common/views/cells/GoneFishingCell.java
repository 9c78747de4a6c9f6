/*
 * Turns the base cell into a placeholder whose content area shows one image, loaded from the
 * disabled-image URL in Settings, and is at least the screen height minus the navbar height. The
 * constructors inflate gone_fishing_cell into mContent, which the base constructor has already
 * found. initUI styles the base cell with a plain separator and section margins, adds common
 * padding, loads the image and sizes and colors the content.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class GoneFishingCell extends CommonCell {

    /**
     * Null until initUI finds it by id.
     */
    public ImageView mIcon;

    public GoneFishingCell(Context context) {
        super(context);
        // mContent was set by the super constructor, so inflating into it here works.
        LayoutInflater.from(context).inflate(R.layout.gone_fishing_cell, mContent, true);
    }

    public GoneFishingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.gone_fishing_cell, mContent, true);
    }

    public GoneFishingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gone_fishing_cell, mContent, true);
    }

    public void initUI( Context c, int customBgColor, int customBorderColor, String sectionId) {
        // Plain separator with color 0; customBgColor goes on the root, and sectionId supplies the
        // side margins.
        super.initUI(c, customBorderColor, SettingsConstants.SeparatorType.PLAIN, 0, sectionId, customBgColor);
        addCommonPadding();

        mIcon = (ImageView) findViewById(R.id.gone_fishing_imageview);

        String goneFishingImage = Settings.getDisabledimageImageurl();
        mIcon.setImageDrawable(DataManager.getDefaultDrawable(goneFishingImage, 0));

        Point size = UiUtils.getScreenDimensions(c);
        // Example: with a 1920 px screen height and a 168 px navbar height, the minimum content
        // height is 1752 px.
        mContent.setMinimumHeight(size.y-c.getResources().getDimensionPixelSize(R.dimen.navbar_height));

        // Colors mContent as well as the root, which the base initUI already painted.
        mContent.setBackgroundColor(customBgColor);
    }

}
