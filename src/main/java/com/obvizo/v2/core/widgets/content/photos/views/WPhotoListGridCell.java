/*
 * Builds the cell for the grid view of the photo list, which shows one image. Unlike the other
 * photo cells, the constructors look up the cell_content view by id and inflate the grid cell
 * layout into it. findViews keeps the image for getImageView, and initUI adds nothing to the base
 * setup.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Cell display for the photo list grid view (Photos Widget)
 */
public class WPhotoListGridCell extends WidgetCommonCell {

    private ImageView mImageView;

    /**
     * cell_content is looked up by id instead of using mContent, and the grid cell layout is
     * attached to whatever view that id resolves to.
     */
    public WPhotoListGridCell(Context aContext) {
        super(aContext);

        ViewGroup l_Content = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_list_grid_cell, l_Content, true);

    }

    public WPhotoListGridCell(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        ViewGroup l_Content = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_list_grid_cell, l_Content, true);
    }

    public WPhotoListGridCell(Context aContext, AttributeSet aAttrs, int aDefStyleAttr) {
        super(aContext, aAttrs, aDefStyleAttr);

        ViewGroup l_Content = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater l_Inflater = LayoutInflater.from(aContext);
        l_Inflater.inflate(R.layout.widget_photo_list_grid_cell, l_Content, true);
    }

    @Override
    protected void findViews() {
        // Keeps the grid image from the inflated layout for getImageView.
        mImageView = (ImageView) findViewById(R.id.ivPhotoListGridClassicCellView);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters aParams) {
        super.initUI(aParams);
    }

    public ImageView getImageView() {
        return mImageView;
    }

}
