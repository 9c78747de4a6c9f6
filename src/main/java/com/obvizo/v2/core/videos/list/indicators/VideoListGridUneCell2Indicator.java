/*
 * Binds one video to a two-column "Une" grid cell. It fills the title, an optional subtitle, and a
 * thumbnail with a duration badge, draws full borders, then sets padding that depends on the
 * cell's column. The adapter creates the cell via getViewCell, sets it up with initCell and
 * section parameters from getUIParameters, and calls refreshCell with a columnPosition on each
 * bind. getViewWidth reports 0.5f, and the padding switch handles columns 0 and 1.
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
import com.obvizo.v2.core.videos.list.views.VideoListGridUneCell2;

public class VideoListGridUneCell2Indicator extends GBRecyclerViewIndicator<VideoListGridUneCell2, GBVideo, VideoListGridUneCell2.VideoListGridUneCell2UIParameters> {

    public VideoListGridUneCell2Indicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public VideoListGridUneCell2 getViewCell(Context context, ViewGroup parent) {
        return new VideoListGridUneCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListGridUneCell2> anIntHolder, VideoListGridUneCell2.VideoListGridUneCell2UIParameters uIParams) {
        anIntHolder.getView().initUI(uIParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListGridUneCell2> anIntHolder, GBBaseRecyclerAdapter adapter, VideoListGridUneCell2.VideoListGridUneCell2UIParameters uiParameters, int position, int columnPosition) {
        anIntHolder.getView().getTitle().setText(getObjectData().getTitle());

        if (anIntHolder.getView().getSubtitle() != null)
            anIntHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));

        // The standard thumbnail and the duration badge are set only when the icon view exists.
        if (anIntHolder.getView().getIcon() != null) {
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), anIntHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

            if (anIntHolder.getView().getDuration() != null) {
                // Duration shows for a positive length and is INVISIBLE otherwise, keeping its
                // space.
                if (getObjectData().getLength() > 0) {
                    anIntHolder.getView().getDuration().setVisibility(View.VISIBLE);
                    anIntHolder.getView().getDuration().setText(getObjectData().getDuration());
                }else{
                    anIntHolder.getView().getDuration().setVisibility(View.INVISIBLE);
                }
            }
        }

        anIntHolder.getView().showBorders(true, true, true, true);

        // /2 is because there is a margin between columns & uiParameters.mMarginLeft is a good way to create margins everywhere.
        switch (columnPosition) {
        // mMarginLeft supplies the top padding and, halved, the inner side. With mMarginLeft = 20,
        // column 0 gets padding (0, 20, 10, 0) and column 1 gets (10, 20, 0, 0), a gap of 20
        // between columns. Integer division turns 15 into 7 per side, a gap of 14.
        case 0:
            anIntHolder.getView().setPadding(0, uiParameters.mMarginLeft, uiParameters.mMarginLeft / 2, 0);
            break;
        case 1:
            anIntHolder.getView().setPadding(uiParameters.mMarginLeft / 2, uiParameters.mMarginLeft, 0, 0);
            break;

        // Any column position other than 0 or 1 leaves the padding untouched, so a recycled view
        // keeps whatever its previous bind set.
        default:
            break;
        }
    }

    @Override
    public VideoListGridUneCell2.VideoListGridUneCell2UIParameters getUIParameters(String sectionId) {
        return new VideoListGridUneCell2.VideoListGridUneCell2UIParameters().generateParameters(sectionId);
    }

    /**
     * Fixed at 0.5f for every item, matching the two columns given padding above.
     */
    @Override
    public float getViewWidth() {
        return 0.5f;
    }
}
