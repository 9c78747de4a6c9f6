/*
 * Binds one video to the "Une" variant of the classic list row. It fills the title, the subtitle
 * when present, and the thumbnail with its duration badge, then sets borders and the divider by
 * position. The adapter creates the cell with getViewCell, sets it up with initCell and the
 * section's parameters from getUIParameters, and calls refreshCell on each bind. Unlike the plain
 * classic indicator, the subtitle is filled whenever its view exists, with no visibility flag and
 * no line limiting.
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
import com.obvizo.v2.core.videos.list.views.VideoListClassicUneCell;

public class VideoListClassicUneIndicator extends GBRecyclerViewIndicator<VideoListClassicUneCell, GBVideo, VideoListClassicUneCell.VideoListClassicUneUIParameters> {

    public VideoListClassicUneIndicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public VideoListClassicUneCell getViewCell(Context context, ViewGroup parent) {
        return new VideoListClassicUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<VideoListClassicUneCell> anIntHolder, VideoListClassicUneCell.VideoListClassicUneUIParameters uIParams) {
        anIntHolder.getView().initUI(uIParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListClassicUneCell> anIntHolder, GBBaseRecyclerAdapter adapter, VideoListClassicUneCell.VideoListClassicUneUIParameters uiParameters, int position, int columnPosition) {
        anIntHolder.getView().getTitle().setText(getObjectData().getTitle());

        // This cell may have no subtitle view, so the section-formatted subtitle is set only when
        // that view is present.
        if (anIntHolder.getView().getSubtitle() != null)
            anIntHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));


        if (anIntHolder.getView().getIcon() != null) {
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), anIntHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

            if (anIntHolder.getView().getDuration() != null) {
                // The duration badge shows when length is above 0; otherwise it becomes INVISIBLE
                // and keeps its space.
                if (getObjectData().getLength() > 0) {
                    anIntHolder.getView().getDuration().setVisibility(View.VISIBLE);
                    anIntHolder.getView().getDuration().setText(getObjectData().getDuration());
                }else{
                    anIntHolder.getView().getDuration().setVisibility(View.INVISIBLE);
                }
            }
        }

        // Left and right borders are always drawn, top only on position 0 and bottom only on the
        // last position, so a one-item list gets all four.
        anIntHolder.getView().showBorders(true, position == 0, true, position == adapter.getGBItemsCount() - 1);
        // With 3 items, positions 0 and 1 get a divider and position 2 does not.
        anIntHolder.getView().showDivider(!(position == adapter.getGBItemsCount() - 1));
    }

    @Override
    public VideoListClassicUneCell.VideoListClassicUneUIParameters getUIParameters(String sectionId) {
        return new VideoListClassicUneCell.VideoListClassicUneUIParameters().generateParameters(sectionId);
    }
}
