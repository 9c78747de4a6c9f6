/*
 * Binds one video to a grid cell. It fills the title, a subtitle shown or hidden by the section's
 * info flag, and a thumbnail with a duration badge, and draws borders on every side. The adapter
 * gets the cell from getViewCell, sets it up via initCell with parameters from getUIParameters,
 * then calls refreshCell on each bind; position and column do not affect the result. getViewWidth
 * reports a fixed 0.5f for every item.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.views.VideoListGridCell;

public class VideoListGridCellIndicator extends GBRecyclerViewIndicator<VideoListGridCell, GBVideo, VideoListGridCell.VideoListGridCellUIParameters> {

    public VideoListGridCellIndicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public VideoListGridCell getViewCell(Context context, ViewGroup parent) {
        return new VideoListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListGridCell> anIntHolder, VideoListGridCell.VideoListGridCellUIParameters uIParams) {
        anIntHolder.getView().initUI(uIParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListGridCell> anIntHolder, GBBaseRecyclerAdapter adapter, VideoListGridCell.VideoListGridCellUIParameters uiParameters, int position, int columnPosition) {
        anIntHolder.getView().getTitle().setText(getObjectData().getTitle());

        if (anIntHolder.getView().getSubtitle() != null) {
            // Visibility is set in both branches, so a recycled cell whose subtitle was hidden
            // earlier is shown again when mShowInfos is true.
            if (uiParameters.mShowInfos) {
                anIntHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
                anIntHolder.getView().getSubtitle().setVisibility(View.VISIBLE);
            }else{
                anIntHolder.getView().getSubtitle().setVisibility(View.GONE);
            }
        }

        if (anIntHolder.getView().getIcon() != null) {
            // The standard thumbnail is loaded into the icon, and the parameters' default bitmap
            // is passed to DataManager's loader along with it.
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), anIntHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

            if (anIntHolder.getView().getDuration() != null) {
                // A positive length shows the duration text; 0 or less leaves the badge INVISIBLE
                // so the cell layout does not shift.
                if (getObjectData().getLength() > 0) {
                    anIntHolder.getView().getDuration().setVisibility(View.VISIBLE);
                    anIntHolder.getView().getDuration().setText(getObjectData().getDuration());
                }else{
                    anIntHolder.getView().getDuration().setVisibility(View.INVISIBLE);
                }
            }
        }

        // All four borders are drawn whatever the position or column, so every grid cell is framed
        // the same way.
        anIntHolder.getView().showBorders(true, true, true, true);
    }

    @Override
    public VideoListGridCell.VideoListGridCellUIParameters getUIParameters(String sectionId) {
        return new VideoListGridCell.VideoListGridCellUIParameters().generateParameters(sectionId);
    }

    /**
     * Returns 0.5f for every video, the same value as the two-column Une grid cell indicator.
     */
    @Override
    public float getViewWidth() {
        return 0.5f;
    }
}
