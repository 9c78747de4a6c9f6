/*
 * Binds one photo to a grid cell that shows only the photo's square image. initCell passes the
 * section's parameters to the cell's initUI. refreshCell loads the square image URL into the
 * cell's image view with the parameters' default bitmap, then turns all four borders off.
 * getViewWidth reports a fixed width value for every photo.
 */
package com.obvizo.v2.core.photos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.views.PhotoListGridCell;

public class PhotoListGridCellIndicator extends GBRecyclerViewIndicator<PhotoListGridCell, GBPhoto, PhotoListGridCell.PhotoListGridCellUIParameters> {


    public PhotoListGridCellIndicator(GBPhoto photo) {
        super(photo);
    }

    @Override
    public PhotoListGridCell getViewCell(Context context, ViewGroup parent) {
        return new PhotoListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<PhotoListGridCell> gbRecyclerViewHolder, PhotoListGridCell.PhotoListGridCellUIParameters uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<PhotoListGridCell> viewHolder, GBBaseRecyclerAdapter adapter, PhotoListGridCell.PhotoListGridCellUIParameters uiParameters, int position, int columnPosition) {
        // Uses getPhotoImageSquare rather than the getPhotoImage used by the edge-to-edge and
        // Instagram cells. The three trailing flags match those of the Pinterest cell.
        DataManager.instance().loadItemImage(getObjectData().getPhotoImageSquare().getUrl(),
                viewHolder.getView().getImageView(),
                uiParameters.mDefaultBitmap,
                false, true, false);
        viewHolder.getView().showBorders(false, false, false, false);
    }

    @Override
    public PhotoListGridCell.PhotoListGridCellUIParameters getUIParameters(String sectionId) {
        return new PhotoListGridCell.PhotoListGridCellUIParameters().generateParameters(sectionId);
    }

    @Override
    public float getViewWidth() {
        // A constant quarter, independent of the photo. Compare 0.5 for the square cell and one
        // over the column count for the Pinterest cell.
        return 0.25f;
    }


}
