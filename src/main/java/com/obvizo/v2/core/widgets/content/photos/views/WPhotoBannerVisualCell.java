/*
 * Builds the cell for the visual photo banner, with an image, a title and a subtitle inside an
 * info container. The constructors inflate the visual layout into mContent, and findViews keeps
 * the children. initUI reads only fields of the base parameter type, so no cast or nested
 * parameter class is needed. It sets mContent to 90% of the screen width, applies the fonts and
 * subtitle visibility, and pads the info container depending on the cell background colour.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Cell display for the photo banner visual widget
 */
public class WPhotoBannerVisualCell extends WidgetCommonCell {

    private static final String TAG = WPhotoBannerVisualCell.class.getSimpleName();

    private ViewGroup     viewInfosContainer;
    private ImageView     viewImage;
    private GBTextView  viewTextTitle;
    private GBTextView  viewTextSubtitle;

    /**
     * Each constructor inflates the visual banner layout into the inherited mContent container.
     */
    public WPhotoBannerVisualCell(Context aContext, AttributeSet aAttrs, int aDefStyle) {
        super(aContext, aAttrs, aDefStyle);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_visual_layout, mContent, true);
    }

    public WPhotoBannerVisualCell(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_visual_layout, mContent, true);
    }

    public WPhotoBannerVisualCell(Context aContext) {
        super(aContext);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_banner_visual_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        // Resolves the image, title, subtitle and info container from the inflated visual layout.
        viewImage = (ImageView) findViewById(R.id.ivWPhotoBannerVisualImage);
        viewTextTitle = (GBTextView) findViewById(R.id.tvWPhotoBannerVisualTitle);
        viewTextSubtitle = (GBTextView) findViewById(R.id.tvWPhotoBannerVisualSubtitle);
        viewInfosContainer = (ViewGroup) findViewById(R.id.cell_infos_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters aParams) {
        super.initUI(aParams);

        // Uses 90% of the screen's x dimension, truncated by the int cast; a 1080px wide screen
        // gives 972, and a 1081px screen gives 972 as well.
        int l_LianeWidth = (int) (UiUtils.getScreenDimensions(getContext()).x * 0.9);

        // resize container
        FrameLayout.LayoutParams l_lpFrameContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // mContent's params must be FrameLayout.LayoutParams, and only the width is changed.
        l_lpFrameContainerParams.width = l_LianeWidth;
        mContent.setLayoutParams(l_lpFrameContainerParams);

        invalidate();

        viewTextTitle.setGBSettingsFont(aParams.mTitleFont);
        viewTextSubtitle.setGBSettingsFont(aParams.mSubtitleFont);
        // When mShowInfos is false, the subtitle is GONE and leaves no space, while the title
        // stays visible.
        viewTextSubtitle.setVisibility(aParams.mShowInfos ? View.VISIBLE : View.GONE);

        int l_PaddingContainer = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_items_padding);
        // A transparent cell background gets zero left padding, and any other colour gets the
        // dimension on all four sides. For example, a 12px dimension gives 0,12,12,12 in the
        // transparent case and 12,12,12,12 otherwise.
        if (aParams.mCellBackgroundColor == Color.TRANSPARENT) {
            viewInfosContainer.setPadding(0, l_PaddingContainer, l_PaddingContainer, l_PaddingContainer);
        } else {
            viewInfosContainer.setPadding(l_PaddingContainer, l_PaddingContainer, l_PaddingContainer, l_PaddingContainer);
        }
    }

    public ImageView getViewImage() {
        return viewImage;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

}
