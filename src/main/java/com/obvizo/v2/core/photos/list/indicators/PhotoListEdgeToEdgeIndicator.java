/*
 * Binds one photo to a full-width edge-to-edge cell that shows the photo's relative date, its
 * title and its image. getViewCell creates the cell and initCell hands the section's UI parameters
 * to the cell's initUI. refreshCell fills the cell from the photo given to the constructor, which
 * it reads back through getObjectData(). getUIParameters builds a parameter object for a section
 * id, and refreshCell passes that object's default bitmap to the image loader.
 */
package com.obvizo.v2.core.photos.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.views.PhotoListEdgeToEdgeCell;
import com.obvizo.v2.core.photos.list.views.PhotoListEdgeToEdgeCell.PhotoListEdgeToEdgeCellUIParameters;

public class PhotoListEdgeToEdgeIndicator extends GBRecyclerViewIndicator<PhotoListEdgeToEdgeCell, GBPhoto, PhotoListEdgeToEdgeCellUIParameters> {

    public PhotoListEdgeToEdgeIndicator(GBPhoto dataObject) {
        super(dataObject);
    }

    @Override
    public PhotoListEdgeToEdgeCell getViewCell(Context context, ViewGroup parent) {
        return new PhotoListEdgeToEdgeCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<PhotoListEdgeToEdgeCell> gbRecyclerViewHolder, PhotoListEdgeToEdgeCellUIParameters uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<PhotoListEdgeToEdgeCell> viewHolder, GBBaseRecyclerAdapter adapter, PhotoListEdgeToEdgeCellUIParameters uiParameters, int position, int columnPosition) {
        PhotoListEdgeToEdgeCell cell = viewHolder.getView();

        // The relative time text is shown only when it is non-null and non-empty. Otherwise the
        // view is cleared and set GONE, so it takes no space and keeps no text from a photo bound
        // earlier.
        String strTimeAgo = getObjectData().getAgoString();
        if(strTimeAgo != null && !strTimeAgo.isEmpty()) {
            cell.getDateView().setText(strTimeAgo);
            cell.getDateView().setVisibility(View.VISIBLE);
        } else {
            cell.getDateView().setText("");
            cell.getDateView().setVisibility(View.GONE);
        }

        //set title
        String strTitle = getObjectData().getTitle();
        // Same rule as the date: a null or empty title empties the title view and collapses it, so
        // only a real title is displayed.
        if(strTitle != null && !strTitle.isEmpty()) {
            cell.getTitleView().setText(getObjectData().getTitle());
            cell.getTitleView().setVisibility(View.VISIBLE);
        } else {
            cell.getTitleView().setText("");
            cell.getTitleView().setVisibility(View.GONE);
        }

        //set image
        DataManager.instance().loadItemImage(getObjectData().getPhotoImage().getUrl(), cell.getImageView(),
                uiParameters.mDefaultBitmap,
                true, true, false);

        // borders managing
        cell.showBorders(false, false, false, false);
    }

    @Override
    public PhotoListEdgeToEdgeCellUIParameters getUIParameters(String sectionId) {
        // A new parameter object is built on every call instead of being cached per section.
        return new PhotoListEdgeToEdgeCellUIParameters().generateParameters(sectionId);
    }

}
