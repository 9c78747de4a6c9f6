/*
 * Binds a video to a polaroid-style banner cell with a title, subtitle, body text, large image and
 * author avatar. getViewCell creates a WVideoBannerPolaroidCell, and getUIParameters builds that
 * cell's UIParameters from the banner settings for the widget. initCell and refreshCell cast the
 * parameters they receive to that type. refreshCell shows or hides each part based on those flags
 * or on the video's own data, and reads the widget's content-type settings by widget id.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerPolaroidCell;

public class GBWidgetVideoBannerPolaroidIndicator extends
		WidgetBaseIndicator {

	public GBWidgetVideoBannerPolaroidIndicator(GBWidgetItem widget) {
		super(widget);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder,
			GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
			CommonListCellBaseUIParameters commonParam, int currentItemInColumn,
			int numberOfColumns) {
		super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter,
				commonParam, currentItemInColumn, numberOfColumns);

		WVideoBannerPolaroidCell cell = (WVideoBannerPolaroidCell) gbRecyclerViewHolder.itemView;
		// The cast is needed for the author-avatar flag. The parameters must be the polaroid
		// cell's own UIParameters from getUIParameters, or this line throws.
		WVideoBannerPolaroidCell.UIParameters params = (WVideoBannerPolaroidCell.UIParameters) commonParam;
		
		GBVideo video = getObjectData().getVideo();

		cell.mTitle.setText(video.getTitle());

		String subtitle = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
		if (commonParam.mShowInfos && Utils.isStringNonNull(subtitle)) {
			cell.mSubtitle.setVisibility(View.VISIBLE);
			cell.mSubtitle.setText(subtitle);
		} else {
			cell.mSubtitle.setVisibility(View.GONE);
		}

		// The body is made visible and filled, or set to GONE, on every refresh, so its state
		// follows the current mShowText value.
		if (((WVideoBannerPolaroidCell.UIParameters) commonParam).mShowText) {
			cell.mBody.setVisibility(View.VISIBLE);
			cell.mBody.setText(video.formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId())));
		} else {
			cell.mBody.setVisibility(View.GONE);
		}

		// Image visibility depends on whether a large thumbnail string passes
		// Utils.isStringNonNull, not on mShowThumb. A video without one collapses the image slot.
		if(Utils.isStringNonNull(video.getLargeThumbnailByDensity())){
			cell.mImage.setVisibility(View.VISIBLE);
			
			// Unlike the other banner indicators, no default bitmap is passed to loadItemImage
			// here.
			DataManager.instance().loadItemImage(video.getLargeThumbnailByDensity(), cell.mImage, null);
		}else{
			cell.mImage.setVisibility(View.GONE);
		}
		
		// With the flag off, the author view is set to GONE. With it on, the view gets the video's
		// avatar URL and author name.
		if(params.mEnableAuthorAvatar){
			cell.viewImageAuthor.setVisibility(View.VISIBLE);
			cell.viewImageAuthor.setAvatarUI(getObjectData().getVideo().getAuthorAvatarUrl(), getObjectData().getVideo().getAuthor());
		}else{
			cell.viewImageAuthor.setVisibility(View.GONE);
		}

	}

	@Override
	public View getViewCell(final Context context, ViewGroup arg1) {
		return new WVideoBannerPolaroidCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder,
			CommonListCellBaseUIParameters commonParam) {
		WVideoBannerPolaroidCell cell = (WVideoBannerPolaroidCell) gbRecyclerViewHolder.itemView;
		// This fails with ClassCastException unless commonParam is the
		// WVideoBannerPolaroidCell.UIParameters built by getUIParameters.
		cell.initUI(((WVideoBannerPolaroidCell.UIParameters) commonParam));
	}


    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The cell-specific parameter class carries the text and author-avatar flags that
        // refreshCell reads after its cast.
        WVideoBannerPolaroidCell.UIParameters mWidgetClassicCellUIParams = new WVideoBannerPolaroidCell.UIParameters();
        return mWidgetClassicCellUIParams.generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
    }

	@Override
	public GBWidgetVideo getObjectData() {
		return (GBWidgetVideo) super.getObjectData(); 
	}

}
