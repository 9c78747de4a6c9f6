/*
 * Binds a video to a minimal banner cell, which adds body text and an author avatar to the title,
 * subtitle and thumbnail. getViewCell creates a WVideoBannerMinimalCell. getUIParameters builds
 * that cell's own UIParameters through the banner settings generator. initCell and refreshCell
 * both cast the parameters they receive to that type, so the two must come from getUIParameters.
 * refreshCell pulls every value from the GBWidgetVideo returned by getObjectData, and reads the
 * widget's content-type settings by widget id.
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
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerMinimalCell;

public class GBWidgetVideoBannerMinimalIndicator extends
		WidgetBaseIndicator {

	public GBWidgetVideoBannerMinimalIndicator(GBWidgetItem widget) {
		super(widget);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder,
			GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
			CommonListCellBaseUIParameters commonParam, int currentItemInColumn,
			int numberOfColumns) {
		super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter,
				commonParam, currentItemInColumn, numberOfColumns);

		WVideoBannerMinimalCell cell = (WVideoBannerMinimalCell) gbRecyclerViewHolder.itemView;
		// The cast is done up front because the author-avatar flag lives only on the cell's own
		// UIParameters, not on the common parameter type.
		WVideoBannerMinimalCell.UIParameters params = (WVideoBannerMinimalCell.UIParameters) commonParam;

		GBVideo video = getObjectData().getVideo();

		cell.mTitle.setText(video.getTitle());

		String subtitle = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
		if (commonParam.mShowInfos && Utils.isStringNonNull(subtitle)) {
			cell.mSubtitle.setVisibility(View.VISIBLE);
			cell.mSubtitle.setText(subtitle);
		} else {
			cell.mSubtitle.setVisibility(View.GONE);
		}

		// The body text is formatted according to the widget's text content type setting, and only
		// when mShowText is set.
		if (((WVideoBannerMinimalCell.UIParameters) commonParam).mShowText) {
			cell.mBody.setText(video.formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId())));
		}

		if (commonParam.mShowThumb) {
			// The minimal banner requests the extra-large density thumbnail and hands over the
			// shared default bitmap for loadItemImage to use.
			DataManager.instance().loadItemImage(video.getXLargeThumbnailByDensity(), cell.mImage, commonParam.mDefaultBitmap);
		}
		
		// The avatar URL and the author name both come from the same video, fetched again through
		// getObjectData.
		if(params.mEnableAuthorAvatar){
			cell.mAuthorAvatar.setVisibility(View.VISIBLE);
			cell.mAuthorAvatar.setAvatarUI(getObjectData().getVideo().getAuthorAvatarUrl(), getObjectData().getVideo().getAuthor());
		}else{
			cell.mAuthorAvatar.setVisibility(View.GONE);
		}
	}

	@Override
	public View getViewCell(final Context context, ViewGroup arg1) {
		return new WVideoBannerMinimalCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder,
			CommonListCellBaseUIParameters commonParam) {
		WVideoBannerMinimalCell cell = (WVideoBannerMinimalCell) gbRecyclerViewHolder.itemView;
		// This fails with ClassCastException unless commonParam is the
		// WVideoBannerMinimalCell.UIParameters built by getUIParameters.
		cell.initUI(((WVideoBannerMinimalCell.UIParameters) commonParam));
	}



    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The cell-specific parameter class is created so that the text and author-avatar flags
        // are present when refreshCell casts to it.
        WVideoBannerMinimalCell.UIParameters mWidgetClassicCellUIParams = new WVideoBannerMinimalCell.UIParameters();
        return mWidgetClassicCellUIParams.generateWidgetBannerParameters(sectionId, widgetItem.getWidgetId());
    }

	@Override
	public GBWidgetVideo getObjectData() {
		return (GBWidgetVideo) super.getObjectData();
	}

}
