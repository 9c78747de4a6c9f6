/*
 * Shows one photo's full image in a view that is itself the image target, with no separate cell UI
 * to set up. refreshCell loads the photo's image URL straight into the view through the
 * three-argument loadItemImage, with a null default bitmap. getUIParameters builds only the common
 * base parameters, and getViewWidth reports a fixed 0.5.
 */
package com.obvizo.v2.core.photos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.photos.list.views.PhotoListSquareImageView;

public class PhotoListSquareIndicator extends GBRecyclerViewIndicator<PhotoListSquareImageView, GBPhoto, CommonListCellBaseUIParameters> {

    public PhotoListSquareIndicator(GBPhoto dataObject) {
        super(dataObject);
    }

    @Override
    public PhotoListSquareImageView getViewCell(Context context, ViewGroup parent) {
        return new PhotoListSquareImageView(context);
    }

    /**
     * Left empty, so refreshCell alone prepares the view.
     */
    @Override
    public void initCell(GBRecyclerViewHolder<PhotoListSquareImageView> gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<PhotoListSquareImageView> viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The view itself is passed as the target, and null means no default bitmap is supplied.
        DataManager.instance().loadItemImage(getObjectData().getPhotoImage().getUrl(), viewHolder.getView(), null);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new CommonListCellBaseUIParameters().generateParameters(sectionId);
    }

    @Override
    public float getViewWidth() {
        return 0.5f;
    }
}
