/*
 * Binds one photo to a cell of a multi-column layout that shows only the photo's
 * getPhotoImagePinterest image. initCell passes the section's parameters to the cell's initUI.
 * refreshCell loads that image URL into the cell's image with the parameters' default bitmap and
 * turns all borders off. The width value comes from the column count defined in
 * PhotoListPinterestRecyclerAdapter.
 */
package com.obvizo.v2.core.photos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.adapters.PhotoListPinterestRecyclerAdapter;
import com.obvizo.v2.core.photos.list.views.PhotoListPinterestCell;
import com.obvizo.v2.core.photos.list.views.PhotoListPinterestCell.PhotoListPinterestCellUIParameters;

public class PhotoListPinterestCellIndicator extends GBRecyclerViewIndicator<PhotoListPinterestCell, GBPhoto, PhotoListPinterestCellUIParameters> {


    public PhotoListPinterestCellIndicator(GBPhoto photo) {
        super(photo);
    }

    @Override
    public PhotoListPinterestCell getViewCell(Context context, ViewGroup parent) {
        return new PhotoListPinterestCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<PhotoListPinterestCell> gbRecyclerViewHolder, PhotoListPinterestCellUIParameters uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<PhotoListPinterestCell> viewHolder, GBBaseRecyclerAdapter adapter, PhotoListPinterestCellUIParameters uiParameters, int position, int columnPosition) {
        DataManager.instance().loadItemImage(getObjectData().getPhotoImagePinterest().getUrl(),
                viewHolder.getView().getImg(),
                uiParameters.mDefaultBitmap,
                false, true, false);
        viewHolder.getView().showBorders(false, false, false, false);
    }

    @Override
    public PhotoListPinterestCellUIParameters getUIParameters(String sectionId) {
        return new PhotoListPinterestCellUIParameters().generateParameters(sectionId);
    }

    @Override
    public float getViewWidth() {
        // If the column count is an integer, the 1.0f operand keeps the division in floating
        // point. With 2 columns this gives 0.5, where 1 / 2 would give 0. More columns give a
        // smaller value.
        return 1.0f / PhotoListPinterestRecyclerAdapter.PHOTO_PINTEREST_COLUMNS_NUMBER;
    }

}
