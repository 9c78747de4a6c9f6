/*
 * Binds one video to a VideoListVisuelsCell: the cell is created plainly, styled once from
 * section-derived parameters, and on refresh gets its title, optional subtitle, thumbnail and
 * duration from the video, with null checks skipping any view the cell lacks.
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
import com.obvizo.v2.core.videos.list.views.VideoListVisuelsCell;

public class VideoListVisuelCellIndicator extends GBRecyclerViewIndicator<VideoListVisuelsCell, GBVideo, VideoListVisuelsCell.VideoListVisuelsUIParameters> {

	public VideoListVisuelCellIndicator(GBVideo dataObject) {
		super(dataObject);
	}

	@Override
	public VideoListVisuelsCell getViewCell(Context context, ViewGroup parent) {
		return new VideoListVisuelsCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder<VideoListVisuelsCell> viewHolder, VideoListVisuelsCell.VideoListVisuelsUIParameters uiParameters) {
		viewHolder.getView().initUI(uiParameters);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder<VideoListVisuelsCell> viewHolder, GBBaseRecyclerAdapter adapter, VideoListVisuelsCell.VideoListVisuelsUIParameters uiParameters, int itemPosition, int adapterPosition) {
		viewHolder.getView().getTitle().setText(getObjectData().getTitle());
		// With infos off the subtitle is GONE, so it takes no room; with infos on, its text is
		// formatted for this section's id.
		if (uiParameters.mShowInfos) {
			viewHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
			viewHolder.getView().getSubtitle().setVisibility(View.VISIBLE);
		} else {
			viewHolder.getView().getSubtitle().setVisibility(View.GONE);
		}

		// A cell without an icon view skips both the image load and the duration, since the
		// duration check sits inside this block.
		if (viewHolder.getView().getIcon() != null) {
			DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), viewHolder.getView().getIcon(), uiParameters.mDefaultBitmap, false, true, false);

			if (viewHolder.getView().getDuration() != null) {
				// A length of zero or less hides the duration as INVISIBLE, which keeps its space
				// so the layout does not shift between rows.
				if (getObjectData().getLength() > 0) {
					viewHolder.getView().getDuration().setVisibility(View.VISIBLE);
					viewHolder.getView().getDuration().setText(getObjectData().getDuration());
				} else {
					viewHolder.getView().getDuration().setVisibility(View.INVISIBLE);
				}
			}
		}

		viewHolder.getView().showBorders(true, true, true, true);
		// Only the first item, at itemPosition 0, drops the top space; every later row keeps it.
		viewHolder.getView().showTopSpace(itemPosition == 0? false : true);
	}

	@Override
	public VideoListVisuelsCell.VideoListVisuelsUIParameters getUIParameters(String parentSectionId) {
		return new VideoListVisuelsCell.VideoListVisuelsUIParameters().generateParameters(parentSectionId);
	}

}
