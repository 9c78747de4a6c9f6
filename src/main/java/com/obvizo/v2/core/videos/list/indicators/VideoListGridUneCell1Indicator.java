/*
 * Binds one video to the first "Une" grid cell layout, which uses the video's large thumbnail
 * instead of the standard one. The adapter creates the cell with getViewCell, sets it up once with
 * initCell and section parameters from getUIParameters, then calls refreshCell on each bind. The
 * title is always set and the subtitle only if its view exists. Every border is drawn regardless
 * of position.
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
import com.obvizo.v2.core.videos.list.views.VideoListGridUneCell1;

public class VideoListGridUneCell1Indicator extends GBRecyclerViewIndicator<VideoListGridUneCell1, GBVideo, VideoListGridUneCell1.VideoListGridUneCell1UIParameters> {

    public VideoListGridUneCell1Indicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public VideoListGridUneCell1 getViewCell(Context context, ViewGroup parent) {
        return new VideoListGridUneCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListGridUneCell1> anIntHolder, VideoListGridUneCell1.VideoListGridUneCell1UIParameters uIParams) {
        anIntHolder.getView().initUI(uIParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListGridUneCell1> anIntHolder, GBBaseRecyclerAdapter adapter, VideoListGridUneCell1.VideoListGridUneCell1UIParameters uiParameters, int position, int columnPosition) {
        anIntHolder.getView().getTitle().setText(getObjectData().getTitle());

        if (anIntHolder.getView().getSubtitle() != null)
            anIntHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));

        // Image and duration are handled only when the cell has its getRlIcon view. The image then
        // goes into getIcon, using getLargeThumbnail where the other video indicators here use
        // getThumbnail.
        if (anIntHolder.getView().getRlIcon() != null) {
            DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), anIntHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

            if (anIntHolder.getView().getDuration() != null) {
                // A length above 0 shows the duration text; otherwise the badge is INVISIBLE and
                // keeps its space.
                if (getObjectData().getLength() > 0) {
                    anIntHolder.getView().getDuration().setVisibility(View.VISIBLE);
                    anIntHolder.getView().getDuration().setText(getObjectData().getDuration());
                }else{
                    anIntHolder.getView().getDuration().setVisibility(View.INVISIBLE);
                }
            }
        }

        // Borders do not depend on position or column, so every item in this layout looks the
        // same.
        anIntHolder.getView().showBorders(true, true, true, true);
    }

    /**
     * Parameters are freshly generated for the given section id on each call.
     */
    @Override
    public VideoListGridUneCell1.VideoListGridUneCell1UIParameters getUIParameters(String sectionId) {
        return new VideoListGridUneCell1.VideoListGridUneCell1UIParameters().generateParameters(sectionId);
    }
}
