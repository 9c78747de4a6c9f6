/*
 * Builds the cell for the classic photo banner, which holds a single image. Each constructor
 * inflates the classic banner layout into the inherited mContent container. findViews keeps the
 * image view for callers, who reach it through getViewImage. initUI adds this banner's own padding
 * on top of the shared base setup.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Cell display for the photo banner classic widget
 */
public class WPhotoBannerClassicCell extends WidgetCommonCell {

    private ImageView   viewImage;

    /**
     * The three constructors differ only in the super constructor they call, and each inflates the
     * same layout with attachToRoot set to true.
     */
    public WPhotoBannerClassicCell(Context aContext, AttributeSet aAttrs, int aDefStyle) {
        super(aContext, aAttrs, aDefStyle);

        LayoutInflater l_Inflater = LayoutInflater.from(getContext());
        l_Inflater.inflate(R.layout.widget_photo_banner_classic_layout, mContent, true);
    }

    public WPhotoBannerClassicCell(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        LayoutInflater l_Inflater = LayoutInflater.from(getContext());
        l_Inflater.inflate(R.layout.widget_photo_banner_classic_layout, mContent, true);
    }

    public WPhotoBannerClassicCell(Context aContext) {
        super(aContext);

        LayoutInflater l_Inflater = LayoutInflater.from(getContext());
        l_Inflater.inflate(R.layout.widget_photo_banner_classic_layout, mContent, true);
    }

    @Override
    protected void findViews() {
        // Looks up the banner image inside the inflated classic layout and keeps it for
        // getViewImage.
        viewImage = (ImageView) findViewById(R.id.ivWPhotoBannerClassicImage);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters aParams) {
        super.initUI(aParams);

        // Horizontal padding is half the dimension and vertical padding is the full dimension,
        // using integer division; for example, 16px gives 8, 16, 8, 16, and 15px gives 7, 15, 7,
        // 15.
        int l_Padding = getResources().getDimensionPixelSize(R.dimen.widget_photo_banner_classic_cell_padding);
        setPadding(l_Padding / 2, l_Padding, l_Padding / 2, l_Padding);
    }

    public ImageView getViewImage() {
        return viewImage;
    }
}
