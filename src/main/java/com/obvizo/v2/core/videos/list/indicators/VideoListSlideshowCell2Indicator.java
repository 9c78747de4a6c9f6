/*
 * Renders a single video with the classic list cell but without borders, reusing every other
 * binding step of VideoListClassicIndicator.
 */
package com.obvizo.v2.core.videos.list.indicators;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.views.VideoListClassicCell;

public class VideoListSlideshowCell2Indicator extends VideoListClassicIndicator {

    public VideoListSlideshowCell2Indicator(GBVideo dataObject) {
        super(dataObject);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<VideoListClassicCell> viewHolder, GBBaseRecyclerAdapter adapter, VideoListClassicCell.VideoListClassicUIParameters uiParameters, int itemPosition, int adapterPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, itemPosition, adapterPosition);

        // Runs after the inherited refresh, so the all-false border setting is the last one this
        // method applies to the view.
        viewHolder.getView().showBorders(false, false, false, false);
    }
}
