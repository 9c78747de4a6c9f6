/*
 * Binds one video to the third "Une" grid cell layout. It fills the title, the subtitle if
 * present, and the thumbnail with its duration badge, then applies the cell's common padding, full
 * borders and its top space. The adapter creates the cell via getViewCell, sets it up with
 * initCell and section parameters from getUIParameters, and calls refreshCell on each bind.
 * Neither position nor column changes the result, so every item is laid out the same way.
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
import com.obvizo.v2.core.videos.list.views.VideoListGridUneCell3;

public class VideoListGridUneCell3Indicator extends GBRecyclerViewIndicator<VideoListGridUneCell3, GBVideo, VideoListGridUneCell3.VideoListGridUneCell3UIParameters> {

	public VideoListGridUneCell3Indicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public VideoListGridUneCell3 getViewCell(Context context, ViewGroup parent) {
        return new VideoListGridUneCell3(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListGridUneCell3> anIntHolder, VideoListGridUneCell3.VideoListGridUneCell3UIParameters uIParams) {
        anIntHolder.getView().initUI(uIParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListGridUneCell3> anIntHolder, GBBaseRecyclerAdapter adapter, VideoListGridUneCell3.VideoListGridUneCell3UIParameters uiParameters, int position, int columnPosition) {
        anIntHolder.getView().getTitle().setText(getObjectData().getTitle());

        // The subtitle is optional in this layout and is filled with the section-formatted text
        // only when present.
        if (anIntHolder.getView().getSubtitle() != null)
            anIntHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));

        if (anIntHolder.getView().getIcon() != null) {
            // Thumbnail loading and the duration badge both need the icon view; the parameters'
            // default bitmap is passed to the loader.
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), anIntHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

            if (anIntHolder.getView().getDuration() != null) {
                // A positive length shows the duration text; otherwise INVISIBLE keeps the badge's
                // space.
                if (getObjectData().getLength() > 0) {
                    anIntHolder.getView().getDuration().setVisibility(View.VISIBLE);
                    anIntHolder.getView().getDuration().setText(getObjectData().getDuration());
                }else{
                    anIntHolder.getView().getDuration().setVisibility(View.INVISIBLE);
                }
            }
        }

        // Padding, borders and top space are applied on every bind whatever the position, so
        // recycled cells get the same layout each time.
        anIntHolder.getView().addCommonPadding();
        anIntHolder.getView().showBorders(true, true, true, true);
        anIntHolder.getView().showTopSpace(true);
    }

    /**
     * New parameters are generated from the section id each time this is called.
     */
    @Override
    public VideoListGridUneCell3.VideoListGridUneCell3UIParameters getUIParameters(String sectionId) {
        return new VideoListGridUneCell3.VideoListGridUneCell3UIParameters().generateParameters(sectionId);
    }
}
