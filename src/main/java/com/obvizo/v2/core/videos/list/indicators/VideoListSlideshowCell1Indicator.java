/*
 * Adapts a list of items to one slideshow row in a recycler: it builds a VideoListSlideshowCell1,
 * configures it with section-derived UI parameters plus the listener captured at construction, and
 * on each refresh hands the cell the whole item list rather than a single item.
 */
package com.obvizo.v2.core.videos.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.videos.list.views.VideoListSlideshowCell1;

import java.util.List;

public class VideoListSlideshowCell1Indicator extends GBRecyclerViewIndicator<VideoListSlideshowCell1, List<GBItem>, VideoListSlideshowCell1.VideoListSlideshowCell1UIParameters> {

	/**
	 * Stored as given at construction, never checked here, and handed to the cell in initCell.
	 */
	private VideoListSlideshowCell1.SlideshowListener mSlideshowListener;

	public VideoListSlideshowCell1Indicator(List<GBItem> dataObject, VideoListSlideshowCell1.SlideshowListener pListener) {
		super(dataObject);

		this.mSlideshowListener = pListener;
	}

	@Override
	public VideoListSlideshowCell1 getViewCell(Context context, ViewGroup parent) {
		return new VideoListSlideshowCell1(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder<VideoListSlideshowCell1> viewHolder, VideoListSlideshowCell1.VideoListSlideshowCell1UIParameters uiParameters) {
		viewHolder.getView().initUI(uiParameters, mSlideshowListener);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder<VideoListSlideshowCell1> viewHolder, GBBaseRecyclerAdapter adapter, VideoListSlideshowCell1.VideoListSlideshowCell1UIParameters uiParameters, int itemPosition, int adapterPosition) {
		// The entire list goes to the cell on every refresh; the position arguments are ignored,
		// so the same slides show wherever the row sits.
		viewHolder.getView().refresh(getObjectData());
	}

	@Override
	public VideoListSlideshowCell1.VideoListSlideshowCell1UIParameters getUIParameters(String parentSectionId) {
		return new VideoListSlideshowCell1.VideoListSlideshowCell1UIParameters().generateParameters(parentSectionId);
	}

}
