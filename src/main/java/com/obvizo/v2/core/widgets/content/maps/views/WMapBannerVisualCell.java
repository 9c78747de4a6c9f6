/*
 * Builds a map banner cell at nine tenths of the screen width showing a title, subtitle, distance,
 * image and an address icon. Constructors inflate the visual layout into mContent, findViews
 * caches the views, and initUI sizes the content, applies fonts, tints the icon and chooses the
 * info container's padding from the cell background colour. UIParameters overrides
 * generateWidgetBannerParameters, not generateWidgetParameters, and only zeroes the side margins
 * there, so fonts and background colour come from the base banner parameters.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapBannerVisualCell extends WidgetCommonCell {
    public GBTextView mTitle;

    public GBTextView mSubtitle;

    public GBTextView mDistance;

    public ImageView mImage;

    public ViewGroup mCellInfosContainer;


    public WMapBannerVisualCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_visual_cell, mContent, true);
    }

    public WMapBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_visual_cell, mContent, true);
}

    public WMapBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_map_banner_visual_cell, mContent, true);
        
    }

    @Override
    protected void findViews() {
        mTitle = (GBTextView)findViewById(R.id.cell_title);
        mSubtitle = (GBTextView)findViewById(R.id.cell_subtitle);
        mDistance = (GBTextView)findViewById(R.id.map_distance);
        mImage = (ImageView)findViewById(R.id.cell_image);
        mCellInfosContainer = (ViewGroup)findViewById(R.id.cell_infos_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters cellParameters) {
        super.initUI(cellParameters);

        // Takes 90% of the screen's x dimension and truncates, e.g. 1080 gives 972 px and 1081
        // gives 972.9, stored as 972.
        int screenWidth = (int) (UiUtils.getScreenDimensions(getContext()).x * 0.9);

        ViewGroup.LayoutParams lpContainerParams = mContent.getLayoutParams();
        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) lpContainerParams;
        // Assumes mContent's parent is a FrameLayout; this width replaces the one given in the
        // layout file.
        lpFrameContainerParams.width = screenWidth;
        mContent.setLayoutParams(lpFrameContainerParams);
        invalidate();

        //Set text fonts
        mTitle.setGBSettingsFont(cellParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(cellParameters.mSubtitleFont);
        // Distance text is set to opaque white with no font lookup, whatever colours the fonts
        // carry.
        mDistance.setTextColor(0xFFFFFFFF);

        //Set address icon
        Bitmap originalMapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_address_icon);
        // Tinted with the subtitle font colour, so mSubtitleFont must not be null here.
        Bitmap tintedMapIcon = UiUtils.createColoredBitmap(originalMapIcon, cellParameters.mSubtitleFont.getColor());
        ImageView imageMapIcon = ((ImageView)findViewById(R.id.map_icon));
        imageMapIcon.setImageBitmap(tintedMapIcon);

        //Set padding on the banner items
        int margin = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
        // A background colour of 0 drops the left padding; any other value gets the same padding
        // on all four sides.
        if (cellParameters.mCellBackgroundColor == 0) {
            mCellInfosContainer.setPadding(0, margin, margin, margin);
        } else {
            mCellInfosContainer.setPadding(margin, margin, margin, margin);
        }
    }

    public static class UIParameters extends WidgetCommonBaseUIParameters {

        /**
         * super fills fonts and colours first, and only the side margins are changed after it.
         */
        @Override
        public WidgetCommonBaseUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
            super.generateWidgetBannerParameters(sectionId, widgetId);

            mMarginLeft = 0;
            mMarginRight = 0;

            return this;
        }
    }
}
